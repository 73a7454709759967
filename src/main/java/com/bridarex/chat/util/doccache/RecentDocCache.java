/*
 * Keeps the set of recently assigned document paths as boolean true entries in their own
 * PrefsStore. Unknown paths read as false, and clearRecent empties the set.
 */
package com.bridarex.chat.util.doccache;

import com.bridarex.video.utils.PrefsStore;

public class RecentDocCache {
    private PrefsStore store = new PrefsStore() {
        @Override
        protected String getPrefsName() {
            return "ztjyP_im_doc_path_recent";
        }
    };

    public void clearRecent() {
        store.clearAll();
    }

    public void addRecent(String key) {
        store.putBoolean(key, true);
    }

    public boolean isRecent(String key) {
        return store.getBooleanOrDefault(key, false);
    }
}
