// Stand-in for the lance splash-ad SDK (com.lance): an ad stand-in, so there is never an ad to
// show: getSplashActivity hands back no layout.
package com.lance.frame;

import android.app.Activity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lance.framecore.extern.SplashActListener;

public final class SplashLoader {

    private static final SplashLoader INSTANCE = new SplashLoader();

    private SplashLoader() {
    }

    public static SplashLoader getInstance(Activity activity, String logoAsset) {
        return INSTANCE;
    }

    /** The layout showing the splash ad, or null when there is no ad (always, here). */
    public RelativeLayout getSplashActivity(Activity activity, SplashActListener listener, TextView skipView) {
        return null;
    }
}
