/*
 * Shows a two-button confirm dialog at 72% of the display width, with an optional title above a
 * scrollable tips text. initViews binds the views and wires both buttons; each one hides the
 * title, dismisses the dialog, then calls onLeftBtnClick or onRightBtnClick on the Listener.
 * Setting a title through initDialog or setTitle also tightens the layout via adjustTitleLayout.
 * Back presses cancel the dialog, setOutsideCancelable switches outside taps, and
 * setCancelListener passes an OnCancelListener straight to the dialog.
 */
package com.bridarex.utils.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.Nullable;
import android.text.method.ScrollingMovementMethod;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridarex.R;
import com.quatevex.common.utils.DisplayUtils;

public class ConfirmDialog extends BaseDialog2 {

    private LinearLayout contentLayout;
    private TextView titleView, tipsView;
    private TextView cancelView, okView;
    private Listener listener;

    public ConfirmDialog(Context context) {
        super(context);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.common_dlg_confirm;
    }

    @Override
    protected void initViews() {
        contentLayout = (LinearLayout) findViewById(R.id.ll_content);
        titleView = (TextView) findViewById(R.id.tv_title);
        tipsView = (TextView) findViewById(R.id.tv_tips);
        // ScrollingMovementMethod lets long tips scroll within the text view's bounds.
        tipsView.setMovementMethod(ScrollingMovementMethod.getInstance());
        cancelView = (TextView) findViewById(R.id.tv_cancel);
        okView = (TextView) findViewById(R.id.tv_ok);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Because the title is hidden here, a later show has no title unless setTitle or
                // initDialog is called again; the padding and size changes from adjustTitleLayout
                // stay in place.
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
        // Back-key cancel is on; outside-touch cancel is left to setOutsideCancelable.
        dialog.setCancelable(true);
        dialog.getWindow().setWindowAnimations(R.style.anim_dialog);
        Display screen = dialog.getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lay = dialog.getWindow().getAttributes();
        lay.width = (int) (screen.getWidth() * 0.72);
        dialog.getWindow().setAttributes(lay);
    }

    public void initDialog(int resId) {
        titleView.setVisibility(View.VISIBLE);
        titleView.setText(resId);
        adjustTitleLayout();
    }

    public void setTitle(String title) {
        titleView.setVisibility(View.VISIBLE);
        titleView.setText(title);
        adjustTitleLayout();
    }

    // 显示标题时调整内容间距和提示字号
    private void adjustTitleLayout() {
        // The paddings are given in dp and converted to pixels for this screen, and the tips size
        // is set in sp so it follows the user's font scale.
        contentLayout.setPadding(0, DisplayUtils.dpToPx(context, 16.0F), 0, 0);
        tipsView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0F);
        tipsView.setPadding(0, 0, 0, DisplayUtils.dpToPx(context, 17.0F));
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

    public void setOutsideCancelable(boolean cancelable) {
        dialog.setCanceledOnTouchOutside(cancelable);
    }

    public void setCancelListener(@Nullable DialogInterface.OnCancelListener listener) {
        dialog.setOnCancelListener(listener);
    }

    public interface Listener {
        void onLeftBtnClick();

        void onRightBtnClick();
    }

}
