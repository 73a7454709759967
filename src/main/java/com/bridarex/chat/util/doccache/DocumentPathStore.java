/*
 * Keeps document cache entries in one PrefsStore and separates the kinds by a one-character key
 * prefix. "0" holds recorded file names, "1" the path per key, "2" the file name per key, "3" the
 * key owning each path, and "4" the last clean time.
 */
package com.bridarex.chat.util.doccache;

import android.text.TextUtils;

import com.bridarex.video.utils.PrefsStore;

public class DocumentPathStore {
    private PrefsStore store = new PrefsStore() {
        @Override
        protected String getPrefsName() {
            return "";
        }
    };

    public void putFileName(String key, String value) {
        putOrRemove("0" + key, value);
    }

    public String getFileName(String key) {
        return store.getString("0" + key);
    }

    public void putFilePath(String key, String value) {
        putOrRemove("1" + key, value);
    }

    public String getFilePath(String key) {
        return store.getString("1" + key);
    }

    public void putThumbPath(String key, String value) {
        putOrRemove("2" + key, value);
    }

    public String getThumbPath(String key) {
        return store.getString("2" + key);
    }

    public void putLocalPath(String key, String value) {
        putOrRemove("3" + key, value);
    }

    public String getLocalPath(String key) {
        return store.getString("3" + key);
    }

    public void setLastCleanTime(long value) {
        store.putLong("4", value);
    }

    public long getLastCleanTime() {
        return store.getLong("4");
    }

    /**
     * Null or empty values remove the entry, so callers clear a mapping by passing null.
     */
    private void putOrRemove(String key, String value) {
        if (TextUtils.isEmpty(value)) {
            store.remove(key);
        } else {
            store.putString(key, value);
        }
    }
}
