/*
 * Keeps muted group ids in one preference string; every query or change reads and splits it
 * afresh, and a change writes the whole set back joined by commas, so stored order is not kept.
 * The methods are synchronized on the single instance so two changes cannot overwrite each other's
 * read-modify-write.
 */
package com.elraro.util;

import android.text.TextUtils;

import java.util.HashSet;
import java.util.Set;

/**
 * The chat groups whose messages give no notification, kept in the app's preferences as a
 * comma-joined list of group ids.
 */
public class MutedGroups {

    private static final String KEY = "muted_groups";

    private static final MutedGroups INSTANCE = new MutedGroups();

    public static MutedGroups getInstance() {
        return INSTANCE;
    }

    private Set<String> load() {
        Set<String> set = new HashSet<String>();
        String joined = new PreferenceHelper(null).getString(KEY);
        if (!TextUtils.isEmpty(joined)) {
            // Empty pieces are skipped, so a stored "a,,b" gives {a, b}.
            for (String id : joined.split(",")) {
                if (!TextUtils.isEmpty(id)) {
                    set.add(id);
                }
            }
        }
        return set;
    }

    private void store(Set<String> set) {
        new PreferenceHelper(null).putString(KEY, TextUtils.join(",", set));
    }

    public synchronized boolean isMuted(String groupId) {
        return !TextUtils.isEmpty(groupId) && load().contains(groupId);
    }

    public synchronized void mute(String groupId) {
        if (TextUtils.isEmpty(groupId)) {
            return;
        }
        Set<String> set = load();
        // Writes only when the id was new, so muting twice leaves the preferences untouched.
        if (set.add(groupId)) {
            store(set);
        }
    }

    public synchronized void unmute(String groupId) {
        Set<String> set = load();
        if (set.remove(groupId)) {
            store(set);
        }
    }
}
