package com.elraro.storage.record;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * Remembers the addresses of files already uploaded to Qiniu (the domain plus the content's
 * hash), so the same content is not sent twice. Kept in the "qiniu_upload_record" preferences.
 */
public class UploadRecordStore {

    private static final String PREFS = "qiniu_upload_record";

    private final SharedPreferences prefs;

    public UploadRecordStore(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public boolean exists(String url) {
        return !TextUtils.isEmpty(url) && prefs.getBoolean(url, false);
    }

    public void record(String url) {
        if (!TextUtils.isEmpty(url)) {
            prefs.edit().putBoolean(url, true).apply();
        }
    }
}
