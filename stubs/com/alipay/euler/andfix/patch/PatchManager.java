// Stand-in for the AndFix hot-patch engine (Alipay build): no native patching happens here. It keeps the
// app version it was started for and can remove stored patches; no patch is ever loaded.
package com.alipay.euler.andfix.patch;

import android.content.Context;

import java.io.File;

public class PatchManager {
    private final File patchDir;
    private String appVersion;

    public PatchManager(Context context, Object logger) {
        this.patchDir = new File(context.getFilesDir(), "apatch");
    }

    public void init(String appVersion, boolean debug) {
        this.appVersion = appVersion;
    }

    public String getAppVersion() {
        return appVersion;
    }

    /** Deletes the stored patches (keepCurrent is ignored: none is ever in use here). */
    public void cleanPatches(boolean keepCurrent) {
        File[] files = patchDir.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }
}
