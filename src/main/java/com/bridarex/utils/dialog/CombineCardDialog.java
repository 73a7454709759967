/*
 * Shows a message dialog with a title, a content text and one acknowledge button, sized to 80% of
 * the display width. The button dismisses the dialog and then calls the Onclick listener if one is
 * set. The setters skip silently while their views are unbound, so calling them before initViews
 * has no effect.
 */
package com.bridarex.utils.dialog;

import android.content.Context;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.bridarex.R;

public class CombineCardDialog extends BaseDialog2 {

    private TextView titleView, contentView;
    private TextView knowButton;
    Onclick listener;

    public CombineCardDialog(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.combine_card_dialog;
    }

    @Override
    protected void initViews() {
        titleView = (TextView) findViewById(R.id.tip_title);
        contentView = (TextView) findViewById(R.id.tip_content);
        knowButton = (TextView) findViewById(R.id.know_btn);
        knowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.knowClick();
                }
            }
        });
        // Only outside-touch cancel is turned off here; back-key cancel is not changed.
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setWindowAnimations(R.style.anim_dialog);
        Display screen = dialog.getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lay = dialog.getWindow().getAttributes();
        // At 80%, a 1080-pixel display gives an 864-pixel dialog.
        lay.width = (int) (screen.getWidth() * 0.8);
        dialog.getWindow().setAttributes(lay);
    }

    public void setTitle(String title) {
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    public void setContent(String content) {
        if (contentView != null) {
            contentView.setText(content);
        }
    }

    public void setButtonText(String text) {
        if (knowButton != null) {
            knowButton.setText(text);
        }
    }

    public void setListener(Onclick listener) {
        this.listener = listener;
    }

    public interface Onclick {
        void knowClick();
    }

}
