// Stand-in for the Tencent live-video SDK (com.tencent.rtmp, a native player): the view a live
// stream is drawn into; here a plain FrameLayout that a player may add its video surface to.
package com.tencent.rtmp.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class TXCloudVideoView extends FrameLayout {

    public TXCloudVideoView(Context context) {
        super(context);
    }

    public TXCloudVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The SDK's debug overlay; the stand-in draws none. */
    public void showLog(boolean show) {
    }
}
