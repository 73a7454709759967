// Stand-in for the BQMM sticker SDK: supplies the drawables of unicode emoji.
package com.ixdetec.bqmmsdk.ui.keyboard;

import android.graphics.drawable.Drawable;

public interface IBQMMUnicodeEmojiProvider {
    Drawable getDrawableFromCodePoint(int codePoint);
}
