/*
 * Non-focusable popup that inflates a bubble layout sized to wrap its content and shows it below
 * an anchor view. Callers attach the close icon's handler with setOnCloseClickListener and hide
 * the popup with dismissPopup, because it does not close itself.
 */
package com.bridarex.parent.utils;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bridarex.R;

public class BubbleRemindPopup extends PopupWindow {

    private Activity context;//所在的activity
    private View conentView;
    private int height;
    private int width;

    private int parentHeight;
    private ImageView imgClose;
    private TextView tvNewBabyRemind;

    public BubbleRemindPopup(Activity context) {
        super(context);
        this.context = context;
        initPopupWindow();
    }

    private void initPopupWindow() {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        // Inflated with a null parent, so the layout's root gets no parent layout params.
        conentView = inflater.inflate(R.layout.pupup_remind_bubble, null);

        imgClose = (ImageView) conentView.findViewById(R.id.img_close);
        tvNewBabyRemind = (TextView) conentView.findViewById(R.id.tv_new_baby_remind);

        // 获取手机窗口长和宽
        WindowManager wm = this.context.getWindowManager();
        Display display = wm.getDefaultDisplay();
        // Window height and width are recorded here, while the popup's own size comes from
        // WRAP_CONTENT below.
        height = display.getHeight();
        width = display.getWidth();
        // 设置PopupView的内容
        this.setContentView(conentView);
        // 设置背景
        this.setBackgroundDrawable(new BitmapDrawable(null, ""));
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Not focusable and not outside-touchable, so input keeps going to the activity and
        // touches outside the bubble do not dismiss it.
        this.setFocusable(false);
        this.setOutsideTouchable(false);
        this.update();
    }

    /**
     * 显示在parent下方，向左偏移16像素
     */
    public void showAtDropDownRight(View parent) {
        // Skips showing when the anchor is GONE, though an INVISIBLE anchor still gets the popup.
        // The -16 x offset is in pixels and shifts the bubble left of the anchor's left edge.
        if (parent.getVisibility() != View.GONE) {
            this.showAsDropDown(parent, -16, 0);
        }
    }

    /**
     * 隐藏
     */
    public void dismissPopup() {
        if (isShowing()) {
            dismiss();
        }
    }

    public void setOnCloseClickListener(View.OnClickListener onClickListener) {
        // imgClose is found in the constructor, so this works any time after construction. The
        // handler must call dismissPopup itself to hide the bubble.
        imgClose.setOnClickListener(onClickListener);
    }
}
