// Stand-in for the lance splash-ad SDK (com.lance): told about the splash ad's life.
package com.lance.framecore.extern;

import android.widget.TextView;

public interface SplashActListener {
    void onADDismissed();

    void onNoAD(int code, String message);

    void onADPresent();

    void onADClicked();

    void onADTick(TextView skipView, long millisUntilFinished);
}
