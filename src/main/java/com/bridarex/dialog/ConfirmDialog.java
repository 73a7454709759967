/*
 * Builds a two-button confirmation dialog on top of BaseDialog2. It supplies the layout, binds the
 * title, tips and two button views in initViews, and makes the window non-cancelable and 85% of
 * the screen width. Each button hides the title, dismisses the dialog and then calls its Listener
 * method. The text setters use views bound in initViews, so they work only after that method has
 * run.
 */
package com.bridarex.dialog;

import android.content.Context;
import android.text.method.ScrollingMovementMethod;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.utils.dialog.BaseDialog2;

/*
双按钮处理。
 */
public class ConfirmDialog extends BaseDialog2 {
    /**
     * Optional; when it is null, a button click still dismisses the dialog but reports nothing.
     */
    private Listener listener;

    private TextView titleView;
    private TextView tipsView;
    private TextView cancelBtn;
    private TextView okBtn;

    public ConfirmDialog(Context context){
        super(context);
    }

    public void setListener(Listener listener){
        this.listener=listener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.common_dlg_confirm;
    }

    @Override
    protected void initViews() {
        titleView=(TextView)findViewById(R.id.tv_title);
        tipsView=(TextView)findViewById(R.id.tv_tips);
        // Lets a long tip scroll inside its TextView instead of growing the dialog.
        tipsView.setMovementMethod(ScrollingMovementMethod.getInstance());
        cancelBtn=(TextView)findViewById(R.id.tv_cancel);
        okBtn=(TextView)findViewById(R.id.tv_ok);

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Nothing in this class sets the title visible again, so it stays GONE after the
                // first click on either button.
                titleView.setVisibility(View.GONE);
                dismiss();
                if (listener!=null){
                    // Called after dismiss(), so the dialog is already closing when the caller
                    // reacts.
                    listener.onLeftBtnClick();
                }
            }
        });

        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                titleView.setVisibility(View.GONE);
                dismiss();
                if (listener!=null){
                    listener.onRightBtnClick();
                }
            }
        });

        // With cancel off, the back key and outside touches don't close the dialog.
        dialog.setCancelable(false);
        dialog.getWindow().setWindowAnimations(R.style.anim_dialog);

        Display display = dialog.getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        // The cast truncates: on a 1080-pixel-wide display, 1080 * 0.85 = 918.0 gives a width of
        // 918.
        params.width = (int)(display.getWidth() * 0.85);  //设置为屏幕宽度的0.85倍
        dialog.getWindow().setAttributes(params);
    }

    public void setTipsText(int resId){
        tipsView.setText(resId);
    }

    public void setCancelText(int resId){
        cancelBtn.setText(resId);
    }

    public void setOkText(int resId){
        okBtn.setText(resId);
    }

    /**
     * onLeftBtnClick is fired by the cancel view and onRightBtnClick by the OK view.
     */
    public interface Listener{
        void onLeftBtnClick();
        void onRightBtnClick();
    }

}
