/*
 * Shows a non-cancelable dialog with a time text and three buttons, and passes each tap to a
 * Listener. The close icon and the later button both report onClose, and the see button reports
 * onGoToSeeVideo. initViews wires the clicks and sizes the window. setTimeText looks the text view
 * up again on every call.
 */
package com.bridarex.coupon.ui.dialog;

import android.content.Context;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.utils.dialog.BaseDialog2;

public class CPRechargeMeDialog extends BaseDialog2 implements View.OnClickListener {

    /**
     * Stays null until setListener is called, and every tap is ignored while it is null.
     */
    private Listener listener;

    public CPRechargeMeDialog(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.coupon_recharge_me;
    }

    @Override
    protected void initViews() {

        findViewById(R.id.tv_later).setOnClickListener(this);
        findViewById(R.id.tv_see).setOnClickListener(this);
        findViewById(R.id.iv_close).setOnClickListener(this);

        // The back key cannot dismiss the dialog, so leaving it depends on the listener handling
        // the close callbacks.
        dialog.setCancelable(false);
        dialog.getWindow().setWindowAnimations(R.style.anim_dialog);
        Display d = dialog.getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
        // The width is 85% of the display width, truncated by the cast, so a 1080 px display gives
        // 918 px.
        p.width = (int) (d.getWidth() * 0.85);
        dialog.getWindow().setAttributes(p);
    }

    public void setTimeText(String text) {
        ((TextView) findViewById(R.id.tv_time)).setText(text);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                if (listener != null) listener.onClose();
                break;
            case R.id.tv_see:
                if (listener != null) listener.onGoToSeeVideo();
                break;
            // The later button reports the same onClose as the close icon, so a listener cannot
            // tell the two apart.
            case R.id.tv_later:
                if (listener != null) listener.onClose();
                break;
        }

    }

    public interface Listener {
        void onGoToSeeVideo();

        void onClose();
    }
}
