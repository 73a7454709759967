package com.easemob.chatuidemo.utils;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;

import com.library.bqmm.UnicodeToEmoji;

/**
 * Chat text with its emoji shown as pictures: the old chat list sets the result on its text rows.
 * The pictures are the app's own emoji set (UnicodeToEmoji), as the input bar of the new chat uses.
 */
public class SmileUtils {

    public static Spannable getSmiledText(Context context, CharSequence text) {
        Spannable spannable = new SpannableString(text == null ? "" : text);
        UnicodeToEmoji.unicodeToEmoji(context, spannable);
        return spannable;
    }
}
