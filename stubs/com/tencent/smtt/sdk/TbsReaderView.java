// Stand-in for the Tencent X5 (TBS) web SDK: the X5 office document reader view. The stand-in has no document engine: preOpen answers
// that no file type can be opened, and the view stays empty.
package com.tencent.smtt.sdk;

import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;

public class TbsReaderView extends FrameLayout {

    public interface ReaderCallback {
        void onCallBackAction(Integer actionType, Object args, Object result);
    }

    public TbsReaderView(Context context, ReaderCallback callback) {
        super(context);
    }

    /** Whether a file of this type (its extension) can be opened: none can without the engine. */
    public boolean preOpen(String fileType, boolean isInstall) {
        return false;
    }

    public void openFile(Bundle bundle) {
    }

    public void onStop() {
    }
}
