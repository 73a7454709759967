/*
 * Builds and shows a bottom dialog listing payment methods for an order, plus a separate
 * one-button notice dialog. The caller passes the activity to the constructor and sets the pay
 * ways, order id and listener before calling showPayDialog, which inflates a fresh layout each
 * time with one row per PayWaysBean and a 1px divider between rows. Tapping a row hands that bean
 * to OrderPayListener.payOrder; the confirm button only shows the progress bar, disables the
 * buttons and records analytics. dialog and freeDialog hold the open dialogs and are set to null
 * when dismissed here.
 */
package com.bridarex.shopping.ui.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bridarex.R;
import com.bridarex.base.SBApplication;
import com.bridarex.modelex.PayWaysBean;
import com.bridarex.utils.ImageUrlUtils;
import com.bridarex.utils.ImageUrlUtils2;
import com.bridarex.utils.statistics.StatisticsEvent;
import com.bridarex.utils.statistics.StatisticsManager;
import com.calvorix.base.XActivity;
import com.calvorix.message.Message2;
import com.calvorix.message.MessageCenter;
import com.calvorix.events.EventTracker;
import com.calvorix.view.BaseDialog;
import com.calvorix.view.FontTextView;
import com.quatevex.common.utils.DensityUtils3;
import com.quatevex.common.utils.LogUtil2;

import java.util.List;

/**
 * 类说明：订单列表支付
 *
 */
public class OrderListPayDlgHelper implements View.OnClickListener {

    private XActivity activity;//页面activity
    /**
     * Set only when showPayDialog creates a dialog; reset to null by the close button and by
     * dismissDialog.
     */
    private Dialog dialog;
    private BaseDialog freeDialog;
    private ImageView closeButton;
    private LinearLayout payWayContainer;
    private TextView confirmButton;
    private String payId;
    private String orderId;
    private OrderPayListener payListener;
    /**
     * Starts at -1 and is only read and written through its getter and setter here.
     */
    private int payWayIndex = -1;//支付列表标识
    private PayWaysBean selectedPayWay;
    private ProgressBar loadingBar;
    /**
     * Supplied by setPayWays; null or empty yields a dialog with no pay rows.
     */
    private List<PayWaysBean> payWays;

    public void setPayListener(OrderPayListener payListener) {
        this.payListener = payListener;
    }

    public void setPayWays(List<PayWaysBean> payWays) {
        this.payWays = payWays;
    }

    public OrderListPayDlgHelper(XActivity activity) {
        this.activity = activity;
    }

    /**
     * Callback that receives the PayWaysBean of the tapped row.
     */
    public interface OrderPayListener {
        void payOrder(PayWaysBean info);//根据不同支付进行不同支付方式封装
    }

    public void showPayDialog() {
        try {
            // A second call while the dialog is showing returns at once, so no second dialog is
            // stacked on top.
            if (null != dialog && dialog.isShowing()) {
                return;
            }
            View v = activity.getLayoutInflater().inflate(R.layout.dlg_orderlist_pay, null);
            closeButton = (ImageView) v.findViewById(R.id.view_close_dlg);
            closeButton.setOnClickListener(this);
            payWayContainer = (LinearLayout) v.findViewById(R.id.rg_payway);
            // Each call inflates a new layout, so rows never pile up across repeated calls.
            if (null != payWays && !payWays.isEmpty()) {
                LayoutInflater inflater = LayoutInflater.from(activity);
                for (int index = 0; index < payWays.size(); index++) {
                    // Declared final so each row's click listener captures its own bean.
                    final PayWaysBean bean = payWays.get(index);
                    View payView = inflater.inflate(R.layout.item_payway_info_arrow, null, false);
                    ImageView icon = (ImageView) payView
                            .findViewById(R.id.niv_pay_icon);
                    FontTextView name = (FontTextView) payView.findViewById(R.id.ftv_pay_name);
                    name.setText(bean.getPayName());
                    String iconUrl = bean.getTypeIcon();
                    // Without an icon URL a bundled drawable is used; otherwise the URL is resized
                    // to a 30dp square, normalized and loaded with a placeholder.
                    if (TextUtils.isEmpty(iconUrl)) {
                        icon.setImageResource(R.drawable.ic_invite_wechat);
                    } else {
                        String url = ImageUrlUtils.resizeImageUrlWithMode(iconUrl, DensityUtils3.dip2px(30.0F), DensityUtils3.dip2px(30.0F));
                        url = ImageUrlUtils2.normalizeUrl(url);
                        Glide.with(activity).load(url)
                                .placeholder(R.drawable.default_image)
                                .into(icon);
                    }

                    payView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //根据支付方式去选取对应的支付
                            if (payListener != null) {
                                Log.e("Order", "payOrder");
                                payListener.payOrder(bean);
                            }

                        }
                    });
                    payWayContainer.addView(payView);
                    // Dividers go only between rows: with 3 pay ways the container holds row,
                    // line, row, line, row.
                    if (index < payWays.size() - 1) {
                        View line = new View(activity);
                        line.setLayoutParams(new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT, 1));
                        line.setBackgroundColor(SBApplication.getInstance().getResources().getColor(R.color.bg_line));
                        payWayContainer.addView(line);
                    }
                }
            }
            confirmButton = (TextView) v.findViewById(R.id.btn_confirm);
            confirmButton.setOnClickListener(this);

            loadingBar = (ProgressBar) v.findViewById(R.id.view_loading_bar);
            loadingBar.setVisibility(View.GONE);
            // The view is always built, but a Dialog is only created and shown while the activity
            // is not finishing.
            if (null != activity && !activity.isFinishing()) {
                dialog = new Dialog(activity, R.style.Theme_dialog);
                dialog.setContentView(v);
                dialog.setCancelable(true);
                WindowManager.LayoutParams mParams = dialog.getWindow().getAttributes();
                mParams.gravity = Gravity.BOTTOM;
                DisplayMetrics mDisplayMetrics = new DisplayMetrics();
                activity.getWindowManager().getDefaultDisplay()
                        .getMetrics(mDisplayMetrics);
                // Gravity BOTTOM plus the full screen width makes the dialog span the bottom edge.
                mParams.width = mDisplayMetrics.widthPixels;
                dialog.getWindow().setAttributes(mParams);
                dialog.getWindow().setWindowAnimations(R.style.anim_dlg_updown);
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

                    @Override
                    public void onDismiss(DialogInterface dialog) {
                    }
                });
                dialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        try {
            // Rows use their own listeners, so only the close and confirm buttons reach this
            // switch.
            switch (view.getId()) {
                case R.id.view_close_dlg:
                    if (null != dialog) {
                        dialog.dismiss();
                        dialog = null;
                    }
                    break;
                case R.id.btn_confirm:
                    // Confirm does not call payListener; it locks close and confirm against repeat
                    // taps and logs the order id and a tracking event.
                    loadingBar.setVisibility(View.VISIBLE);
                    if (confirmButton != null) {
                        confirmButton.setEnabled(false);
                    }
                    if (closeButton != null) {
                        closeButton.setEnabled(false);
                    }

                    StatisticsManager.getInstance().onEvent(StatisticsEvent.ORDER_LIST_CONFIRM_PAY, orderId);
                    EventTracker.track("z06_05_08clickConfirmPayment");
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setPayId(String payId) {
        this.payId = payId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public int getPayWayIndex() {
        return payWayIndex;
    }

    public void setPayWayIndex(int payWayIndex) {
        this.payWayIndex = payWayIndex;
    }

    public void showFreeDialog() {

        try {
            BaseDialog.DialogBuilder builder = new BaseDialog.DialogBuilder(activity);
            // Non-cancelable dialog at 80% of the width, no title and a single button, so the
            // button is the only way to close it.
            builder.setSingleButton(true).setShowTitle(false).setCancelable(false).setWidthRatio(0.8f).setMessage(R.string.pay_free_dialog_msg).setMessageTextSize(15).setCanceledOnTouchOutside(false).setPositiveButton(R.string.i_konw, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (freeDialog != null) {
                        freeDialog.dismiss();
                        freeDialog = null;
                    }
                    // After closing, broadcasts "update_qa_pay_status" with the order id under
                    // "objId" for receivers of that message.
                    Bundle bundle = new Bundle();
                    bundle.putString("objId", orderId);
                    MessageCenter.sendMessage(new Message2("update_qa_pay_status", null, bundle));
                }
            });
            freeDialog = builder.show();
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil2.d("LogUtil", e.getMessage());
        }

    }

    /**
     * Dismisses only a showing dialog and clears the reference, so the next showPayDialog builds a
     * new one.
     */
    public void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
