// Stand-in for the ZBar scanner library (com.zbar.lib): finishes the scanning activity after five
// minutes without activity.
package com.zbar.lib;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public final class InactivityTimer {

    private static final long INACTIVITY_DELAY_MS = 5 * 60 * 1000L;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable finish;

    public InactivityTimer(final Activity activity) {
        finish = new Runnable() {
            @Override
            public void run() {
                activity.finish();
            }
        };
        onActivity();
    }

    /** Starts the countdown again. */
    public void onActivity() {
        handler.removeCallbacks(finish);
        handler.postDelayed(finish, INACTIVITY_DELAY_MS);
    }

    public void shutdown() {
        handler.removeCallbacks(finish);
    }
}
