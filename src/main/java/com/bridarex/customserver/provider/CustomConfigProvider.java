/*
 * Supplies the OpenIM app key by packing five per-build key constants into a static array in a
 * fixed order; initAppKey always returns the entry at index 4.
 */
package com.bridarex.customserver.provider;

import com.elraro.zthome.libopenim.provider.IAliYWConfigProvider;

public class CustomConfigProvider implements IAliYWConfigProvider {
    private static final String OPENIM_KEY_DEBUG = "YOUR_OPENIM_APP_KEY_DEBUG";
    private static final String OPENIM_KEY_NIGHTLY = "YOUR_OPENIM_APP_KEY_NIGHTLY";
    private static final String OPENIM_KEY_TRIAL = "YOUR_OPENIM_APP_KEY_TRIAL";
    private static final String OPENIM_KEY_RELEASE = "YOUR_OPENIM_APP_KEY_RELEASE";
    private static final String OPENIM_KEY_BETA = "YOUR_OPENIM_APP_KEY_RELEASE";


    static String[] OPENIM_KEYS = new String[5];

    static {
        OPENIM_KEYS[0] = OPENIM_KEY_DEBUG;
        OPENIM_KEYS[1] = OPENIM_KEY_NIGHTLY;
        OPENIM_KEYS[2] = OPENIM_KEY_TRIAL;
        OPENIM_KEYS[3] = OPENIM_KEY_RELEASE;
        OPENIM_KEYS[4] = OPENIM_KEY_BETA;
    }

    /**
     * Initialized after the static block because static initializers run in source order, so index
     * 4 already holds OPENIM_KEY_BETA when this is read.
     */
    public static final String KEY_DEFAULT = OPENIM_KEYS[4];

    @Override
    public String initAppKey() {
        return KEY_DEFAULT;
    }
}
