/*
 * A two-button confirm dialog built on BaseDialog. initView binds the title, a scrollable content
 * view and the cancel and ok text views, blocks back-key and outside-touch dismissal, and sizes
 * the window to three quarters of the display width. Each button hides the title, dismisses the
 * dialog, then calls the matching callback on the listener, if one is set. The setters change text
 * only, and setTitle also makes the title visible again.
 */
package com.bridarex.utils.dialog;

import android.content.Context;
import android.text.method.ScrollingMovementMethod;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.bridarex.R;

/**
 * 通用Dialog(只保留确定或取消按钮)
 */

public class ConfrimDialogNew extends BaseDialog {

    private TextView mLeftTv;
    private TextView mRightTv;
    private TextView mTitleTv;
    private TextView mContentTv;
    /**
     * May be null or set at any time before a click, and is read when a button is pressed.
     */
    private ConfirmDialog.Listener mListener;

    public ConfrimDialogNew(Context context) {
        super(context);
    }

    public void setListener(ConfirmDialog.Listener mListener) {
        this.mListener = mListener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.common_dlg_confirm_new;
    }

    @Override
    protected void initView() {
        mTitleTv = (TextView) findViewById(R.id.tv_title);
        mContentTv = (TextView) findViewById(R.id.tv_tips);
        // Lets long content scroll inside the text view instead of growing the dialog.
        mContentTv.setMovementMethod(ScrollingMovementMethod.getInstance());
        mLeftTv = (TextView) findViewById(R.id.tv_cancel);
        mRightTv = (TextView) findViewById(R.id.tv_ok);
        mLeftTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The title stays hidden the next time the dialog is shown unless setTitle is
                // called again.
                mTitleTv.setVisibility(View.GONE);
                dismiss();
                if (mListener != null) {
                    mListener.onLeftBtnClick();
                }
            }
        });
        mRightTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mTitleTv.setVisibility(View.GONE);
                dismiss();
                if (mListener != null) {
                    mListener.onRightBtnClick();
                }
            }
        });

        // With cancelable false, only the two buttons or a direct dismiss() close the dialog.
        mDialog.setCancelable(false);
        mDialog.getWindow().setWindowAnimations(R.style.anim_dialog);

        WindowManager windowManager = mDialog.getWindow().getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = mDialog.getWindow().getAttributes();
        // For example, a display 1080 pixels wide gives a dialog 810 pixels wide. The cast
        // truncates any fraction.
        lp.width = (int)(display.getWidth() * 0.75); //设置宽度
        mDialog.getWindow().setAttributes(lp);
    }

    /**
     * The int overloads take a string resource id, not a number to display.
     */
    public void setTitle(int text) {
        mTitleTv.setVisibility(View.VISIBLE);
        mTitleTv.setText(text);
    }

    public void setTitle(String text) {
        mTitleTv.setVisibility(View.VISIBLE);
        mTitleTv.setText(text);
    }

    public void setContent(int text) {
        mContentTv.setText(text);
    }

    public void setContent(String text) {
        mContentTv.setText(text);
    }

    public void setLeftBtnText(int text) {
        mLeftTv.setText(text);
    }

    public void setRightBtntext(int text) {
        mRightTv.setText(text);
    }

    public void setLeftBtnText(String text) {
        mLeftTv.setText(text);
    }

    public void setRightBtntext(String text) {
        mRightTv.setText(text);
    }

    /**
     * Declares the same two callbacks that the buttons invoke, but setListener accepts
     * ConfirmDialog.Listener, not this type.
     */
    public interface Listener {
        void onLeftBtnClick();

        void onRightBtnClick();
    }
}
