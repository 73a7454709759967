package com.bridarex.pay.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import com.bridarex.pay.filter.PayUtils;
import com.calvorix.util.ToastUtil;
import com.quatevex.common.utils.DisplayUtils;

public class Utils {
    /**
     * Pins the dialog to the bottom edge at full window width. mContext must be an Activity
     * because of the cast, and the dialog must already have a window.
     */
    public static void setDialogFullScreen(Dialog dialog, Context mContext) {
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.BOTTOM);
        lp.width = DisplayUtils.getScreenWidth(mContext);
        dialogWindow.setAttributes(lp);
    }

    /**
     * Adds to any filters already set on the field. Spaces are removed from typed or pasted text.
     */
    public static void setEditTextInhibitInputSpace(EditText editText) {
        PayUtils.addNoSpaceFilter(editText);
    }

    /**
     * Returns null for a negative maxLength. The first filter only shows the tip, at most once
     * every 2 s. The LengthFilter after it does the actual truncation.
     */
    public static InputFilter[] getLengthTipsFilters(final Context context, final int maxLength, final String tips) {
        if (maxLength < 0) {
            return null;
        }

        return new InputFilter[]{new InputFilter() {
            private long tipTime = 0;

            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                long curTime = System.currentTimeMillis();
                // For example, with maxLength 10 and 9 characters present, typing one more gives 1
                // + 9 = 10, so no tip; typing another gives 11 > 10, so the tip shows. A replaced
                // selection is not counted.
                if (curTime > tipTime + 2000 && ((end - start) + dest.length() - (dend - dstart) > maxLength)) {
                    tipTime = curTime;
                    ToastUtil.show(context, tips);
                }
                return null;
            }

        }, new InputFilter.LengthFilter(maxLength)};

    }
}
