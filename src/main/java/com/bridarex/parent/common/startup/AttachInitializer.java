package com.bridarex.parent.common.startup;

/**
 * Start-up work that SBApplication.attachBaseContext runs before MultiDex.install. It may only
 * touch classes of the primary dex file; the app's own start-up runs later in onCreate.
 */
public final class AttachInitializer {

    private AttachInitializer() {
    }

    public static void init() {
        // Nothing in the primary dex file needs to be set up before MultiDex.install.
    }
}
