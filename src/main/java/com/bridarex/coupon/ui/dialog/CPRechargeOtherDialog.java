/*
 * Shows a non-cancelable dialog with a time text, a formatted tips label and three tap targets,
 * and reports each tap to a Listener. The close icon maps to onClickClose, the left view to
 * onClickSMS and the right view to onClickWeChat. initViews wires the clicks and sets the window
 * to 85% of the display width. The text setters find their views on each call, so they can be
 * called again to update the shown values.
 */
package com.bridarex.coupon.ui.dialog;

import android.content.Context;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.utils.dialog.BaseDialog2;

public class CPRechargeOtherDialog extends BaseDialog2 implements View.OnClickListener {

    private Listener listener;
    private String tipsName;
    private String tipsTitle;

    public CPRechargeOtherDialog(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.coupon_recharge_other;
    }

    @Override
    protected void initViews() {

        findViewById(R.id.iv_close).setOnClickListener(this);
        findViewById(R.id.view_left).setOnClickListener(this);
        findViewById(R.id.view_right).setOnClickListener(this);

        // Without cancel support, the back key and outside taps leave the dialog open, so only the
        // listener's reaction to the tap callbacks ends it.
        dialog.setCancelable(false);
        dialog.getWindow().setWindowAnimations(R.style.anim_dialog);
        Display d = dialog.getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
        // For example, a 720 px wide display gives (int) 612.0 = 612 px, and the height is left as
        // the layout sets it.
        p.width = (int) (d.getWidth() * 0.85);
        dialog.getWindow().setAttributes(p);
    }

    public void setTimeText(String text) {
        ((TextView) findViewById(R.id.tv_time)).setText(text);
    }

    public void setTipsText(String name, String title) {
        ((TextView) findViewById(R.id.tv_label)).setText(String.format(context.getString(R.string.recharge_dialog_tips),name,title));
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                // Every branch skips the callback when no listener has been set.
                if (listener != null) listener.onClickClose();
                break;
            case R.id.view_left:
                if (listener != null) listener.onClickSMS();
                break;
            case R.id.view_right:
                if (listener != null) listener.onClickWeChat();
                break;
        }

    }

    public interface Listener {
        void onClickSMS();

        void onClickWeChat();

        void onClickClose();
    }
}
