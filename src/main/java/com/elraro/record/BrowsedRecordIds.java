package com.elraro.record;

import android.text.TextUtils;

import com.elraro.util.PreferenceHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The ids of the life records already reported as browsed, kept in the preferences per user and
 * baby (comma-joined), so the home timeline reports each record once. getIds reads those of the
 * current user and baby.
 */
public class BrowsedRecordIds {

    private static final String KEY_PREFIX = "BrowsedRecordIds_";

    private BrowsedRecordIds() {
    }

    private static String key(String userId, String babyId) {
        return KEY_PREFIX + userId + "_" + babyId;
    }

    /** The ids saved for the current user and baby; empty when none. */
    public static List<String> getIds() {
        PreferenceHelper sp = new PreferenceHelper(null);
        String saved = sp.getString(key(sp.getString("Key_Userid"), sp.getString("sBabyId")));
        List<String> ids = new ArrayList<String>();
        if (!TextUtils.isEmpty(saved)) {
            for (String id : saved.split(",")) {
                if (!TextUtils.isEmpty(id)) {
                    ids.add(id);
                }
            }
        }
        return ids;
    }

    /** Saves the ids as the browsed ones of the user and baby, in place of those saved before. */
    public static void save(String userId, String babyId, List<String> ids) {
        new PreferenceHelper(null).putString(key(userId, babyId), ids == null ? "" : TextUtils.join(",", ids));
    }
}
