// Stand-in for the ArcSoft face engine (com.arcsoft.face, native): one detected face, its rectangle
// in the frame.
package com.arcsoft.face;

import android.graphics.Rect;

public class FaceInfo {

    private final Rect rect;

    public FaceInfo(Rect rect) {
        this.rect = rect;
    }

    public Rect getRect() {
        return rect;
    }
}
