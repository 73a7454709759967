/*
 * Shared logic for confirm dialogs. The constructor stores the context, listener and id, then
 * calls the subclass's initDlgView, which must set mDialog and mView. Every showDialog overload
 * ends in the five-argument one, which sets texts, attaches click listeners and shows the dialog
 * at three quarters of the screen width. Left and right clicks report mId and the don't-remind
 * flag to the listener and then dismiss. The flag is never reset, so it carries over when the same
 * instance is shown again.
 */
package com.bridarex.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridarex.R;

/** 都一样的选择框 */
public abstract class DialogBase extends DialogAdapter {

    protected Context mContext;
    protected View mView;
    protected Dialog mDialog;

    protected ImageView mIvAnymore;
    protected View.OnClickListener mOnClickListener;
    protected DialogListenerAdapter mDialogListener;
    protected int mId;
    // 不再提示
    private boolean mIsAnymore;

    public DialogBase(Context context, DialogListenerAdapter dialogListener) {
        this(context, dialogListener, 0);
    }

    /**
     * @param id 区分
     */
    public DialogBase(Context context, DialogListenerAdapter dialogListener, int id) {
        mContext = context;
        mDialogListener = dialogListener;
        mId = id;
        // Called from the constructor, so subclass implementations run before their own field
        // initializers.
        initDlgView();
    }

    protected abstract void initDlgView();

    @Override
    public Dialog getInstance() {
        return mDialog;
    }

    @Override
    public void showDialog() {
        // Closes on outside touch by default.
        showDialog(0, 0, 0, true);
    }

    @Override
    public boolean isShowing() {
        // Relies on initDlgView having set mDialog.
        return mDialog.isShowing();
    }

    @Override
    public void dismiss() {
        mDialog.dismiss();
    }

    @Override
    public void showDialog(boolean isOutside) {
        showDialog(0, 0, 0, isOutside);
    }

    @Override
    public void showDialog(int resId_prompt) {
        showDialog(resId_prompt, 0, 0, true);
    }

    @Override
    public void showDialog(int resId_prompt, boolean isOutside) {
        showDialog(resId_prompt, 0, 0, isOutside);
    }

    @Override
    public void showDialog(int resId_prompt, int resId_leftText, int resId_rightText) {
        showDialog(resId_prompt, resId_leftText, resId_rightText, true);
    }

    @Override
    public void showDialog(int resId_prompt, int resId_leftText, int resId_rightText,
            boolean isOutside) {
        showDialog(resId_prompt, resId_leftText, resId_rightText, 0, isOutside);
    }

    /**
     * @param resId_prompt 标题的String.id
     * @param resId_leftText 左键的String.id 「0」保持默认
     * @param resId_rightText 右键的String.id 「0」保持默认
     * @param resId_anymoreText 不再提示的String.id 「0」保持默认
     * @param isOutside 点击外部，窗口是否消失
     */
    @Override
    public void showDialog(int resId_prompt, int resId_leftText, int resId_rightText,
            int resId_anymoreText, boolean isOutside) {
        try {
            // Texts first, then listeners, then show; any exception is printed and swallowed,
            // leaving the dialog unshown.
            resetView(mView,resId_prompt, resId_leftText, resId_rightText, resId_anymoreText);
            setOnClick(mView);
            setShowDialog(mView, isOutside);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void resetView(View view,int resId_prompt, int resId_leftText, int resId_rightText,
            int resId_anymoreText) {
        resTextView(resId_prompt, (TextView)view.findViewById(R.id.tv_prompt));
        resTextView(resId_leftText, (TextView)view.findViewById(R.id.btn_left));
        resTextView(resId_rightText, (TextView)view.findViewById(R.id.btn_right));
        resTextView(resId_anymoreText, (TextView)view.findViewById(R.id.tv_anymore));
    }

    protected void setOnClick(View view) {
        // A new listener is made on each show and replaces the one on the buttons.
        mOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickListener(view.getId());
            }
        };
        view.findViewById(R.id.btn_left).setOnClickListener(mOnClickListener);
        view.findViewById(R.id.btn_right).setOnClickListener(mOnClickListener);
    }

    protected void setShowDialog(View view,boolean isOutside) {
        mDialog.setContentView(view);
        // 点击外部 窗口是否消失
        mDialog.setCancelable(isOutside);
        mDialog.setCanceledOnTouchOutside(isOutside);
        mDialog.getWindow().setWindowAnimations(R.style.czf_anim_dialog);

        DisplayMetrics metrics = new DisplayMetrics();
        ((Activity)mContext).getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // For example, a 1080-pixel-wide screen gives a width of 810.
        mDialog.getWindow().setLayout((int)(metrics.widthPixels * 0.75), LayoutParams.WRAP_CONTENT);
        mDialog.show();
    }

    private void resTextView(int resId, TextView tv) {
        // A resource id of 0 keeps the layout's own text.
        if (0 != resId) {
            tv.setText(resId);
        }
    }

    private void onClickListener(int id) {
        switch (id) {
            case R.id.ll_anymore:
                // Only flips the state and its image; the dialog stays open.
                mIsAnymore = !mIsAnymore;
                mIvAnymore.setImageResource(mIsAnymore ? R.drawable.czf_dlg_btn_anymore_yes
                        : R.drawable.czf_dlg_btn_anymore_not);
                break;
            case R.id.btn_left:
                // The listener runs before the dismiss.
                mDialogListener.onLeft(mId, mIsAnymore);
                mDialog.dismiss();
                break;
            case R.id.btn_right:
                mDialogListener.onRight(mId, mIsAnymore);
                mDialog.dismiss();
                break;
            // Taps on any other view are ignored.
            default:
                break;
        }
    }

}
