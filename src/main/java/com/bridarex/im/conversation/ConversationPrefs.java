package com.bridarex.im.conversation;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.quatevex.common.Core;

public class ConversationPrefs {

    private static ConversationPrefs INSTANCE = null;
    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;
    private static final String prefix = "";
    private static final String picPrefix = "pic_";

    public ConversationPrefs() {
        prefs = Core.getInstance().getSharedPreferences(prefix, Context.MODE_PRIVATE);
        editor = prefs.edit();

        clearAll(); // 清空SP
    }

    public static ConversationPrefs getInstance() {
        if (INSTANCE == null) {
            synchronized (ConversationPrefs.class) {
                if (INSTANCE == null) {
                    INSTANCE = new ConversationPrefs();
                }
            }
        }
        return INSTANCE;
    }

    private void clearAll() {
        SharedPreferences sharedPreferences = Core.getInstance().getSharedPreferences(prefix, Context.MODE_PRIVATE);
        sharedPreferences.edit().clear().apply();
    }

    private void stageValue(String key, String value) {
        if (!TextUtils.isEmpty(key)) {
            key = prefix + key;

            if (TextUtils.isEmpty(value)) {
                editor.remove(key);
            } else {
                editor.putString(key, value);
            }
        }
    }


    private void stageValueCopy(String key, String value) {
        if (!TextUtils.isEmpty(key)) {
            key = prefix + picPrefix + key;

            if (TextUtils.isEmpty(value)) {
                editor.remove(key);
            } else {
                editor.putString(key, value);
            }
        }
    }


    private void commitEdits() {
        editor.commit();
    }


    public String getValue(String key) {
        return prefs.getString(prefix + key, "");
    }

    public String readValue(String key) {
        return prefs.getString(prefix + picPrefix + key, "");
    }

    public void setValue(String key, String value) {
        stageValue(key, value);
        commitEdits();
    }

    public void setValuePair(String key1, String value1, String value2) {
        stageValue(key1, value1);
        stageValueCopy(key1, value2);
        commitEdits();
    }
}
