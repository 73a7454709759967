/*
 * Shows a two-button confirm dialog at 75% of the display width, with an optional title and
 * scrollable tips, and it starts non-cancelable. Its callbacks use ConfirmDialog.Listener, so a
 * listener written for ConfirmDialog fits here too. Each button hides the title, dismisses the
 * dialog and then calls the matching callback. Unlike ConfirmDialog, setting a title leaves
 * padding and text size alone, all four texts can be recolored, and back and outside cancel are
 * switched separately.
 */
package com.bridarex.utils.dialog;

import android.content.Context;
import android.support.annotation.ColorInt;
import android.text.method.ScrollingMovementMethod;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.bridarex.R;

public class ConfirmDialogNew extends BaseDialog2 {

    private TextView cancelView, okView;
    private TextView titleView, tipsView;
    private ConfirmDialog.Listener listener;

    public ConfirmDialogNew(Context context) {
        super(context);
    }

    public void setListener(ConfirmDialog.Listener listener) {
        this.listener = listener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.common_dlg_confirm_new;
    }

    @Override
    protected void initViews() {
        titleView = (TextView) findViewById(R.id.tv_title);
        tipsView = (TextView) findViewById(R.id.tv_tips);
        tipsView.setMovementMethod(ScrollingMovementMethod.getInstance());
        cancelView = (TextView) findViewById(R.id.tv_cancel);
        okView = (TextView) findViewById(R.id.tv_ok);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With the title hidden on each click, a reused instance needs a fresh setTitle or
                // initDialog call before it shows a title again.
                titleView.setVisibility(View.GONE);
                dismiss();
                if(listener != null) listener.onLeftBtnClick();
            }
        });
        okView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                titleView.setVisibility(View.GONE);
                dismiss();
                if(listener != null) listener.onRightBtnClick();
            }
        });
        // Starts non-cancelable, so back presses and outside taps do nothing until
        // setBackCancelable or setOutsideCancelable turns them on.
        dialog.setCancelable(false);
        dialog.getWindow().setWindowAnimations(R.style.anim_dialog);
        Display screen = dialog.getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lay = dialog.getWindow().getAttributes();
        // 75% of a 1080-pixel display is 810 pixels.
        lay.width = (int) (screen.getWidth() * 0.75);
        dialog.getWindow().setAttributes(lay);
    }

    public void initDialog(int resId) {
        titleView.setVisibility(View.VISIBLE);
        titleView.setText(resId);
    }

    public void setTitle(String title) {
        titleView.setVisibility(View.VISIBLE);
        titleView.setText(title);
    }

    public void setTips(int resId) {
        tipsView.setText(resId);
    }

    public void setTips(String content) {
        tipsView.setText(content);
    }

    public void setCancelText(int resId) {
        cancelView.setText(resId);
    }

    public void setOkText(int resId) {
        okView.setText(resId);
    }

    public void setCancelText(String content) {
        cancelView.setText(content);
    }

    public void setOkText(String content) {
        okView.setText(content);
    }



    /**
     * The color setters take packed ARGB ints, not resource ids, and do nothing before the views
     * are bound.
     */
    public void setTipsColor(@ColorInt int tipsColor){
        if(tipsView != null){
            tipsView.setTextColor(tipsColor);
        }
    }

    public void setTitleColor(@ColorInt int titleColor){
        if(titleView != null){
            titleView.setTextColor(titleColor);
        }
    }

    public void setCancelColor(@ColorInt int cancelColor){
        if (cancelView != null){
            cancelView.setTextColor(cancelColor);
        }
    }

    public void setOkColor(@ColorInt int okColor){
        if (okView != null){
            okView.setTextColor(okColor);
        }
    }

    /**
     * Passing false also stops outside-touch cancel, because an Android Dialog that is not
     * cancelable ignores outside taps.
     */
    public void setBackCancelable(boolean backCancelable){
        if(dialog != null){
            dialog.setCancelable(backCancelable);
        }
    }

    /**
     * In Android's Dialog, passing true here also makes the dialog cancelable by back press.
     */
    public void setOutsideCancelable(boolean outsideCancelable){
        if(dialog != null){
            dialog.setCanceledOnTouchOutside(outsideCancelable);
        }
    }
    public interface Listener {
        void onLeftBtnClick();

        void onRightBtnClick();
    }

}
