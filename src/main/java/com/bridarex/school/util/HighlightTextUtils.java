/*
 * Wraps the text in a SpannableString and adds a colour span over each match of each non-empty
 * word, searching a plain copy of the text; a null text becomes empty and null words leave it
 * without new spans.
 */
package com.bridarex.school.util;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

/**
 * Colours every occurrence of the given words in a text.
 */
public class HighlightTextUtils {

    public static SpannableString highlight(int color, CharSequence text, String... words) {
        SpannableString result = new SpannableString(text == null ? "" : text);
        if (words == null) {
            return result;
        }
        String plain = result.toString();
        for (String word : words) {
            if (TextUtils.isEmpty(word)) {
                continue;
            }
            int from = plain.indexOf(word);
            while (from >= 0) {
                result.setSpan(new ForegroundColorSpan(color), from, from + word.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // The search resumes after the whole match, so matches of one word never overlap:
                // "aa" in "aaa" marks 0 to 2 only.
                from = plain.indexOf(word, from + word.length());
            }
        }
        return result;
    }
}
