/*
 * Non-cancelable dialog whose only exit is a close text that calls the listener's onCloseClick.
 */
package com.bridarex.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.utils.dialog.BaseDialog2;

/**
 * 班级关闭弹框
 */
public class ClassClosedDialog extends BaseDialog2 {
    public interface Listener{
        public void onCloseClick();
    }
    private Listener listener;
    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public ClassClosedDialog(Context c) {
        super(c);
    }
    private TextView closeView;

    @Override
    protected int getLayoutId() {
        return R.layout.class_closed_dialog;
    }

    @Override
    protected void initViews() {
        closeView = (TextView)findViewById(R.id.tvClose);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCloseClick();
            }
        });
        // With cancelable off, the back key does not close the dialog.
        dialog.setCancelable(false);
        dialog.getWindow().setWindowAnimations(R.style.anim_dialog);
    }
}
