/*
 * Shows a one-button notice dialog on top of BaseDialog2. initViews binds the views, makes the OK
 * view hide the title, dismiss and notify the Listener, and sets the window to non-cancelable and
 * 80% of the screen width. setCancelable can switch cancelling back on later, and the text setters
 * need initViews to have bound their views first.
 */
package com.bridarex.dialog;

import android.content.Context;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.utils.dialog.BaseDialog2;

/**
 * Dialog提示框，单按钮处理
 */
public class SingleBtnDialog extends BaseDialog2 {
    /**
     * May stay null; OK then only hides the title and dismisses.
     */
    private Listener listener;

    private TextView titleView;
    private TextView tipsView;
    private TextView okBtn;

    public SingleBtnDialog(Context context){
        super(context);
    }

    public void setListener(Listener listener){
        this.listener=listener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.common_dlg_singlebtn;
    }

    @Override
    protected void initViews() {
        titleView=(TextView)findViewById(R.id.tv_title);
        tipsView=(TextView)findViewById(R.id.tv_tips);
        okBtn=(TextView)findViewById(R.id.tv_ok);
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The title is hidden on every click and nothing here shows it again.
                titleView.setVisibility(View.GONE);
                dismiss();
                if (listener!=null){
                    listener.onOkBtnClick();
                }
            }
        });

        // initViews starts the dialog non-cancelable; setCancelable below can change that
        // afterwards.
        dialog.setCancelable(false);
        dialog.getWindow().setWindowAnimations(R.style.anim_dialog);

        Display display = dialog.getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        // On a 1080-pixel-wide display, 1080 * 0.8 = 864.0, cast to 864.
        params.width = (int)(display.getWidth() * 0.8);  //设置为屏幕宽度的0.8倍
        dialog.getWindow().setAttributes(params);
    }

    public void setCancelable(boolean flag){
        // Does nothing while the base dialog does not exist yet, so a call made too early has no
        // effect.
        if (dialog!=null){
            dialog.setCancelable(flag);
        }
    }
    public void setTipsText(int resId){
        tipsView.setText(resId);
    }

    public void setOkText(int resId){
        okBtn.setText(resId);
    }

    public interface Listener{
        void onOkBtnClick();
    }

}
