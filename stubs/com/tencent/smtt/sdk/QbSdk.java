// Stand-in for the Tencent X5 (TBS) web SDK: start-up of the X5 engine. The stand-in has no X5 engine: pages run in the platform web
// view, so the start-up reports the core as ready and the X5 view as not loaded.
package com.tencent.smtt.sdk;

import android.content.Context;

public class QbSdk {

    public interface PreInitCallback {
        void onCoreInitFinished();

        void onViewInitFinished(boolean isX5Core);
    }

    private QbSdk() {
    }

    public static void initX5Environment(Context context, PreInitCallback callback) {
        if (callback != null) {
            callback.onCoreInitFinished();
            callback.onViewInitFinished(false);
        }
    }
}
