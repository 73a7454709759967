/*
 * Dialog showing the ding_dialog layout at content size, cancelable, and dismissed by its one
 * button.
 */
package com.bridarex.ding;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.bridarex.R;
import com.bridarex.utils.dialog.BaseDialog2;

public class DingDialog extends BaseDialog2 {

    Button knowButton;

    public DingDialog(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ding_dialog;
    }

    @Override
    protected void initViews() {
        // -2 is ViewGroup.LayoutParams.WRAP_CONTENT, so the window's width and height both fit the
        // layout.
        dialog.getWindow().setLayout(-2, -2);
        dialog.setCancelable(true);
        // The cast assumes btnKnow in ding_dialog is a Button; any other view type throws
        // ClassCastException here.
        knowButton = (Button) findViewById(R.id.btnKnow);
        knowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }
}
