/*
 * Popup menu for the goods detail screen with three text entries: message, order and share. Both
 * constructors pass through to BasePopupWindow and then make this class the click listener of all
 * three entries. onClick forwards the tap to the optional OnGoodsDetailMenuClickListener and then
 * dismisses the popup, so the caller only has to react to the choice.
 */
package com.bridarex.shopping.ui.views;

import android.app.Activity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bridarex.R;
import com.calvorix.view.BasePopupWindow;

/**
 * 文件描述：商品详情菜单弹窗
 */
public class GoodsDetailMenuPopup extends BasePopupWindow implements View.OnClickListener{

    TextView messageView, orderView, shareView;
    /**
     * Optional single listener; while it is null, a tap only dismisses the popup.
     */
    OnGoodsDetailMenuClickListener clickListener;
    public GoodsDetailMenuPopup(Activity activity) {
        super(activity);
        initViews();
    }
    /**
     * Runs after the superclass constructor in both constructors; each of the three views gets
     * this popup as its click listener.
     */
    private void initViews() {
        messageView = (TextView) findView(R.id.ftv_goods_detail_message);
        messageView.setOnClickListener(this);
        orderView = (TextView) findView(R.id.ftv_goods_detail_order);
        orderView.setOnClickListener(this);
        shareView = (TextView) findView(R.id.ftv_goods_detail_share);
        shareView.setOnClickListener(this);
    }

    public GoodsDetailMenuPopup(Activity activity, int width, int height) {
        super(activity, width, height);
        initViews();
    }
    @Override
    protected View getDismissView() {
        return popupView;
    }

    @Override
    protected Animation createShowAnimation() {
        // Both the show and the exit animation hooks return null instead of an Animation.
        return null;
    }

    @Override
    public Animation createExitAnimation() {
        return null;
    }

    @Override
    public View getPopupView() {
        return inflateView(R.layout.popup_goodsdetail_menu);
    }

    public PopupWindow getPopupWindow() {
        return popupWindow;
    }

    @Override
    public View getAnimaView() {
        return popupView.findViewById(R.id.popup_container);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Each known id notifies the listener, if one is set, and then dismisses whether or not a
        // listener exists; any other id does nothing.
        switch (id) {
            case R.id.ftv_goods_detail_message:
                if(clickListener != null) {
                    clickListener.onMsgClick(v);
                }
                dismiss();
                break;
            case R.id.ftv_goods_detail_order:
                if(clickListener != null) {
                    clickListener.onOrderClick(v);
                }
                dismiss();
                break;
            case R.id.ftv_goods_detail_share:
                if(clickListener != null) {
                    clickListener.onShareClick(v);
                }
                dismiss();
                break;
        }
    }
    public static interface OnGoodsDetailMenuClickListener{
        void onMsgClick(View view);
        void onOrderClick(View view);
        void onShareClick(View view);
    }
    /**
     * Replaces any earlier listener; passing null stops forwarding, but taps still dismiss.
     */
    public void setOnGoodsDetailMenuClickListener(OnGoodsDetailMenuClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
