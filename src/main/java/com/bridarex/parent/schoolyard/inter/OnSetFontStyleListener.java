/*
 * Two callbacks: one sets the font style of a view and one resets it.
 */
package com.bridarex.parent.schoolyard.inter;

import android.view.View;

public interface OnSetFontStyleListener {
    void resetFontStyle(View view);

    void setFontStyle(View view);
}
