package com.quatevex.arcface.lib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Overlay of the camera preview where the face engine marks the faces it finds. With the engine
 * stand-in no face is marked, so clearing only redraws the empty overlay.
 */
public class FaceRectView extends View {

    public FaceRectView(Context context) {
        super(context);
    }

    public FaceRectView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void clearFaceInfo() {
        postInvalidate();
    }
}
