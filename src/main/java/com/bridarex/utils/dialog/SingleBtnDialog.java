/*
 * Shows a single-button notice dialog at 72% of the display width, with an optional title and a
 * tips text whose color can be set. initViews binds the views and wires the button, which hides
 * the title, dismisses the dialog and then calls onOkBtnClick if a Listener is set. initDialog and
 * setTitle show the title and also tighten the padding and tips size through adjustTitleLayout.
 * Back-key cancel starts on and can be switched with setBackCancelable.
 */
package com.bridarex.utils.dialog;

import android.content.Context;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridarex.R;
import com.quatevex.common.utils.DisplayUtils;

/**
 * 带标题、提示和单个确定按钮的dialog
 */

public class SingleBtnDialog extends BaseDialog2 {

    private LinearLayout contentLayout;
    private TextView titleView, tipsView;
    private TextView okView;
    private Listener listener;

    public SingleBtnDialog(Context context) {
        super(context);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.common_dlg_singlebtn;
    }

    @Override
    protected void initViews() {
        contentLayout = (LinearLayout) findViewById(R.id.ll_content);
        titleView = (TextView) findViewById(R.id.tv_title);
        tipsView = (TextView) findViewById(R.id.tv_tips);
        okView = (TextView) findViewById(R.id.tv_ok);
        okView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The title is hidden on each click, so a reused dialog shows it again only after
                // another setTitle or initDialog; the spacing set by adjustTitleLayout stays.
                titleView.setVisibility(View.GONE);
                dismiss();
                if(listener != null) listener.onOkBtnClick();
            }
        });
        dialog.setCancelable(true);
        dialog.getWindow().setWindowAnimations(R.style.anim_dialog);
        Display screen = dialog.getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lay = dialog.getWindow().getAttributes();
        lay.width = (int) (screen.getWidth() * 0.72);
        dialog.getWindow().setAttributes(lay);
    }

    /**
     * This setter checks for a null dialog, while the text and color setters dereference their
     * views directly and so must follow initViews.
     */
    public void setBackCancelable(boolean cancelable) {
        if(dialog != null) {
            dialog.setCancelable(cancelable);
        }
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
        // Converts 16 dp and 17 dp to pixels for this screen, and sets the tips size in sp so it
        // follows the user's font scale.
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

    public void setTipsColor(int color){
        tipsView.setTextColor(color);
    }

    public void setOkText(int resId) {
        okView.setText(resId);
    }

    public void setOkText(String content) {
        okView.setText(content);
    }

    public void setOkColor(int color){
        okView.setTextColor(color);
    }

    public interface Listener {
        void onOkBtnClick();
    }

}
