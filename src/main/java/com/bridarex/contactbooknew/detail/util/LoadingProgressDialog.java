package com.bridarex.contactbooknew.detail.util;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.TextView;

import com.bridarex.R;

/**
 * A small modal spinner with a line of text (e.g. the upload progress of a contact-book entry).
 */
public class LoadingProgressDialog extends Dialog {

    private final TextView tvTips;

    public LoadingProgressDialog(Context context) {
        super(context);
        setContentView(R.layout.dlg_common_loading);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#B3000000")));
        }
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        tvTips = (TextView) findViewById(R.id.tv_tips);
    }

    /**
     * Shows the dialog with the text, or updates the text when it already shows.
     */
    public void show(String content) {
        tvTips.setText(content);
        if (!isShowing()) {
            show();
        }
    }
}
