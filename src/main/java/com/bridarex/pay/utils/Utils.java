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
     * Replaces any filters already set on the field. Only a source that is exactly one space is
     * dropped, so pasted text containing spaces passes through.
     */
    public static void setEditTextInhibitInputSpace(EditText editText) {
        InputFilter filter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                if (source.equals(" ")) return "";
                return null;
            }
        };
        editText.setFilters(new InputFilter[]{filter});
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
                // + 9 = 10, so no tip; typing another gives 11 > 10, so the tip shows.
                if (curTime > tipTime + 2000 && (source.length() + dest.length() > maxLength)) {
                    tipTime = curTime;
                    ToastUtil.show(context, tips);
                }
                return null;
            }

        }, new InputFilter.LengthFilter(maxLength)};

    }
}
