// Stand-in for the ZBar scanner library (com.zbar.lib): the handler that runs the native ZBar
// decoder on camera frames. The stand-in has no decoder engine, so no result is ever delivered;
// it only keeps the activity's calls working.
package com.zbar.lib;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.google.zxing.BarcodeFormat;

import java.util.Vector;

public final class ScannerActivityHandler extends Handler {

    public ScannerActivityHandler(Activity activity, Vector<BarcodeFormat> decodeFormats, String characterSet) {
        super(Looper.getMainLooper());
    }

    public void restartDecode() {
    }

    public void restartPreviewAndDecode() {
    }

    public void decodeImageFile(String path) {
    }

    public void quit() {
        removeCallbacksAndMessages(null);
    }

    public void quitSynchronously() {
        removeCallbacksAndMessages(null);
    }
}
