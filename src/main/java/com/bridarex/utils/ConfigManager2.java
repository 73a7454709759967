package com.bridarex.utils;

import android.widget.TextView;

/**
 * The configured wording (document keys such as "TY-A0040", module codes such as "jz000004")
 * under the names the older screens use; every form reads DocumentManager, which falls back to
 * the given default when no configured text is there.
 */
public class ConfigManager2 {

    private static final ConfigManager2 INSTANCE = new ConfigManager2();

    private ConfigManager2() {
    }

    public static ConfigManager2 getInstance() {
        return INSTANCE;
    }

    public String getString(String key, CharSequence defaultText) {
        return DocumentManager.getInstance().getDescription(key, defaultText);
    }

    public String getText(String key, CharSequence defaultText) {
        return getString(key, defaultText);
    }

    public String getModuleName(String key, CharSequence defaultText) {
        return getString(key, defaultText);
    }

    public String getConfig(String key) {
        return DocumentManager.getInstance().getDescription(key);
    }

    /** Shows the configured text for key on textView, or defaultText when none is configured. */
    public void setConfigText(String key, TextView textView, CharSequence defaultText) {
        DocumentManager.getInstance().setDescriptionText(key, textView, defaultText);
    }

    public void bindStat(String key, TextView textView, CharSequence defaultText) {
        setConfigText(key, textView, defaultText);
    }
}
