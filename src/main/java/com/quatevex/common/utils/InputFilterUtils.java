/*
 * Builds an input-filter pair that caps text length and shows a toast when an edit would go past
 * the cap. The first filter only counts and notifies, with at most one toast every two seconds per
 * returned array, and returns null so the edit passes on unchanged; the LengthFilter after it does
 * the truncating. A negative limit gives null instead of filters.
 */
package com.quatevex.common.utils;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;

public class InputFilterUtils {
    public static InputFilter[] createFilters(final Context context, final int max_length, final String toast_text) {
        if (max_length < 0) {
            return null;
        }
        return new InputFilter[] {new InputFilter() {
            // Belongs to this one filter instance, so each array from createFilters keeps its own
            // two-second window.
            private long lastToastTime = 0;

            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest,
                                       int dstart, int dend) {
                long time = System.currentTimeMillis();
                if (time > lastToastTime + 2000) {
                    // The resulting length is the inserted text plus the current text minus the
                    // replaced range; pasting 5 characters over 2 in a 9-character field with
                    // max_length 10 gives 5 + 9 - 2 = 12, so the toast shows.
                    if ((end - start) + dest.length() - (dend - dstart) > max_length) {
                        lastToastTime = time;
                        ToastUtils.showToast(context, toast_text);
                    }
                }
                // Returning null accepts the source unchanged, so any truncation is left to the
                // LengthFilter that follows.
                return null;
            }
        }, new InputFilter.LengthFilter(max_length)};
    }
}
