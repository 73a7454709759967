/*
 * Confirmation dialog shown before a coupon is handed to a family member. The caller fills in the
 * title, name, avatar and CouponFamilyBean, and either button then dismisses the dialog and
 * reports to the listener, with the right button passing back the stored bean. It builds on
 * BaseDialog2, using that class's dialog and context fields, and cannot be cancelled by the back
 * key or an outside touch.
 */
package com.bridarex.me.coupon.target;

import android.content.Context;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bridarex.R;
import com.bridarex.utils.dialog.BaseDialog2;
import com.elraro.entity.CouponFamilyBean;
import com.bridarex.widget.makeramen.RoundedImageView;

public class ShareConfirmDialog extends BaseDialog2 {
    private ShareConfirmDialogListener listener;
    private TextView titleView;
    private RoundedImageView headerView;
    private TextView nameView;

    /**
     * Held only so the right button can hand it back; it stays null until setFamilyBean is called.
     */
    private CouponFamilyBean familyBean;

    public void setListener(ShareConfirmDialogListener listener) {
        this.listener = listener;
    }

    public ShareConfirmDialog(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.coupon_share_confirm;
    }

    @Override
    protected void initViews() {
        titleView = (TextView) findViewById(R.id.tv_title);
        headerView = (RoundedImageView) findViewById(R.id.iv_header);
        nameView = (TextView) findViewById(R.id.tv_name);

        findViewById(R.id.tv_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if(listener != null){
                    listener.onLeftBtnClick();
                }
            }
        });

        findViewById(R.id.tv_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if(listener != null){
                    listener.onRightBtnClick(familyBean);
                }
            }
        });

        // With setCancelable(false), the two buttons are how the user closes the dialog, so the
        // listener hears which one was chosen.
        dialog.setCancelable(false);
        dialog.getWindow().setWindowAnimations(R.style.anim_dialog);
        Display d = dialog.getWindow().getWindowManager().getDefaultDisplay(); //为获取屏幕宽、高
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();  //获取对话框当前的参数值
        // Width is 85% of the display width, truncated to an int; a 1080-pixel display gives 918.
        p.width = (int) (d.getWidth() * 0.85);
        dialog.getWindow().setAttributes(p);
    }

    public void setTitle(String title){
        titleView.setText(title);
    }

    public void setName(String name){
        nameView.setText(name);
    }

    public void setFamilyBean(CouponFamilyBean familyBean){
        this.familyBean = familyBean;
    }

    /**
     * Glide loads the avatar center-cropped with no fade, showing the default avatar while it
     * loads and when the load fails.
     */
    public void loadHeader(String imageUrl){
        Glide.with(context)
                .load(imageUrl)
                .centerCrop().dontAnimate()
                .placeholder(R.drawable.default_baby_chat_img)
                .error(R.drawable.default_baby_chat_img)
                .into(headerView);
    }

    public static interface ShareConfirmDialogListener{
        public void onLeftBtnClick();
        public void onRightBtnClick(CouponFamilyBean familyBean);
    }
}
