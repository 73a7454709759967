/*
 * Builds a bottom-anchored payment confirmation dialog from a service list and a total price, then
 * asks a ParentingPresenter for order pay info when the user confirms. Callers set the service
 * list, total price, objId and fromPos before showDlgShare, because the rows are read only while
 * the dialog is built. The constructor registers this helper as the presenter's QaOrderInfoView,
 * so the answer comes back through onQaOrderInfoPre. That callback launches ParentingPayActivity,
 * shows a notice dialog, or toasts and re-enables the buttons. Dismissing the dialog detaches and
 * drops the presenter, and showDlgShare creates a new one on the next show.
 */
package com.bridarex.utils;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.base.SBApplication;
import com.bridarex.modelex.ParentingPayModel;
import com.bridarex.modelex.QaOrderPayInfo;
import com.bridarex.parenting.presenter.ParentingContract;
import com.bridarex.parenting.presenter.ParentingPresenter;
import com.bridarex.parenting.ui.activity.ParentingPayActivity;
import com.bridarex.utils.statistics.StatisticsEventId;
import com.bridarex.utils.statistics.StatisticsTools;
import com.calvorix.base.XActivity;
import com.calvorix.log.JLog;
import com.calvorix.message.HandlerMessage;
import com.calvorix.message.MessageUtil;
import com.calvorix.statistcs.ZTHStatistics;
import com.calvorix.util.ToastUtil;
import com.calvorix.view.BaseDialog;

import java.util.List;

public class ParentingPayDlgHelper implements View.OnClickListener, ParentingContract.QaOrderInfoView {
    /**
     * 服务列表
     */
    private List<ParentingPayModel> serviceList;

    /**
     * 总价格
     */
    private String totalPrice;

    /**
     * Sent to the presenter on confirm, put into the ParentingPayActivity intent, and used in the
     * click statistics and the "update_qa_pay_status" bundle.
     */
    private String objId;

    private ImageView closeView;

    /**
     * parentingPresenter ,获取支付信息用到
     */
    private ParentingPresenter parentingPresenter;

    /**
     * 确认按钮
     */
    private TextView confirmBtn;

    /**
     * The payment dialog. It is set to null after a close-button dismissal or a dismissal from a
     * presenter callback, so the next showDlgShare builds a fresh one.
     */
    private Dialog mDialog;

    /**
     * Notice dialog created by showNoticeDialog. Its button handler reads this field to dismiss
     * it.
     */
    private BaseDialog mBaseDialog;

    private XActivity mActivity;

    private ProgressBar loadingView;

    /**
     * Defaults to -1. It is forwarded to the presenter and the pay activity unchanged, and only
     * the value 1 enables the notice-dialog branch for retCode "2548".
     */
    private int fromPos = -1;

    /**
     * 构造函数
     */
    public ParentingPayDlgHelper(XActivity activity) {
        this.mActivity = activity;

        parentingPresenter = new ParentingPresenter(mActivity);
        parentingPresenter.setQaOrderInfoView(this);
    }

    /**
     * 支付弹框
     */
    public void showDlgShare() {

        try {

            // A new dialog is built only when none exists or the stored one is not visible, so
            // repeated calls while it is showing do nothing.
            if (mDialog == null || !mDialog.isShowing()) {

                LayoutInflater layoutInflater = mActivity.getLayoutInflater();
                View menuView = layoutInflater.inflate(R.layout.dlg_parenting_pay, null);

                closeView = (ImageView) menuView.findViewById(R.id.view_close_dlg);
                closeView.setOnClickListener(this);

                LinearLayout contentView = (LinearLayout) menuView.findViewById(R.id.layout_content);

                //服务类型
                if (serviceList != null && !serviceList.isEmpty()) {
                    // One row per service, in list order. For example, three services give rows 0,
                    // 1 and 2, and only rows 1 and 2 show a divider.
                    for (int i = 0; i < serviceList.size(); i++) {
                        ParentingPayModel payModel = serviceList.get(i);

                        View itemView = layoutInflater.inflate(R.layout.dlg_parenting_pay_item, contentView, false);

                        TextView serviceContentView = (TextView) itemView.findViewById(R.id.view_service_content);
                        TextView serviceNameView = (TextView) itemView.findViewById(R.id.view_service_name);
                        View lineView = itemView.findViewById(R.id.service_line);

                        // 第一项不显示分割线
                        if (i != 0) {
                            lineView.setVisibility(View.VISIBLE);
                        } else {
                            lineView.setVisibility(View.GONE);
                        }

                        serviceContentView.setText(payModel.getServiceContent());
                        serviceNameView.setText(payModel.getServiceName());

                        contentView.addView(itemView);

                    }
                }

                // 总价格
                if (!TextUtils.isEmpty(totalPrice)) {

                    // The total row reuses the service item layout. Its divider shows only when at
                    // least one service row sits above it, so with no services the price row
                    // starts without a line.
                    View itemView = layoutInflater.inflate(R.layout.dlg_parenting_pay_item, contentView, false);

                    TextView serviceContentView = (TextView) itemView.findViewById(R.id.view_service_content);
                    TextView serviceNameView = (TextView) itemView.findViewById(R.id.view_service_name);
                    View lineView = itemView.findViewById(R.id.service_line);

                    if (serviceList != null && !serviceList.isEmpty()) {
                        lineView.setVisibility(View.VISIBLE);
                    } else {
                        lineView.setVisibility(View.GONE);
                    }

                    serviceNameView.setText("金额");
                    // The price is passed into the price_format string resource, then styled
                    // larger (19 in the default scaled-pixel unit) and coloured to stand out from
                    // the service rows.
                    serviceContentView.setText(mActivity.getString(R.string.price_format,totalPrice));
                    serviceContentView.setTextColor(Color.parseColor("#db6159"));
                    serviceContentView.setTextSize(19);

                    contentView.addView(itemView);

                }

                confirmBtn = (TextView) menuView.findViewById(R.id.btn_confirm);
                confirmBtn.setOnClickListener(this);

                loadingView = (ProgressBar)menuView.findViewById(R.id.view_loading_bar);
                // Hidden until confirm is tapped. onQaOrderInfoPre hides it again in every branch.
                loadingView.setVisibility(View.GONE);

                // This check happens after inflation, so on a finishing activity the view fields
                // are already reassigned but no Dialog is created and mDialog keeps its old value.
                if(mActivity==null || mActivity.isFinishing()){
                    return;
                }
                if (parentingPresenter == null) {
                    parentingPresenter = new ParentingPresenter(mActivity);
                    parentingPresenter.setQaOrderInfoView(this);
                }
                mDialog = new Dialog(mActivity, R.style.Theme_dialog);
                mDialog.setContentView(menuView);
                // Back and outside taps do not close the dialog. It closes only through the close
                // button or the presenter callback paths.
                mDialog.setCancelable(false);

                WindowManager.LayoutParams lp = mDialog.getWindow().getAttributes();
                lp.gravity = Gravity.BOTTOM;

                DisplayMetrics metric = new DisplayMetrics();
                mActivity.getWindowManager().getDefaultDisplay().getMetrics(metric);
                // Full display width, anchored to the bottom by the gravity set above.
                lp.width = metric.widthPixels;

                mDialog.getWindow().setAttributes(lp);
                mDialog.getWindow().setWindowAnimations(R.style.anim_dlg_updown);

                mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // Clearing the view reference means a response that arrives after
                        // dismissal no longer reaches this helper. The presenter is then recreated
                        // by the next showDlgShare.
                        if (parentingPresenter != null) {
                            parentingPresenter.setQaOrderInfoView(null);
                            parentingPresenter = null;
                        }
                    }
                });

                mDialog.show();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {
                case R.id.view_close_dlg:
                    if (mDialog != null) {
                        mDialog.dismiss();
                        mDialog = null;
                    }
                    break;

                case R.id.btn_confirm:
                    // Shows progress and disables both confirm and close, so a second request
                    // cannot start and the dialog cannot be closed while one is in flight. The
                    // failure branches of onQaOrderInfoPre re-enable them.
                    loadingView.setVisibility(View.VISIBLE);
                    if(confirmBtn != null) confirmBtn.setEnabled(false);
                    if(closeView != null) closeView.setEnabled(false);
                    // objId, totalPrice and fromPos are passed as set by the caller. The result
                    // arrives asynchronously in onQaOrderInfoPre.
                    parentingPresenter.getQaOrderInfoPre(objId, totalPrice,fromPos);
                    //埋点
                    StatisticsTools.getInstance().onClickEvent(StatisticsEventId.qa_confirm_pay_click, objId);
                    //zhuge埋点
                    ZTHStatistics.onEvent("z06_05_08clickConfirmPayment");
                    break;

                default:
                    break;


            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置参数
     *
     * @param serviceList
     */
    public void setServiceList(List<ParentingPayModel> serviceList) {
        this.serviceList = serviceList;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    public void setObjId(String objId) {
        this.objId = objId;
    }

    @Override
    public void onQaOrderInfoPre(String retCode, String msg, QaOrderPayInfo orderInfo) {

        try {
            loadingView.setVisibility(View.GONE);

            if ("10000".equalsIgnoreCase(retCode)) {
                if (orderInfo != null) {

                    if (mDialog != null) {
                        // The dialog is dismissed before the activity starts, which also runs the
                        // dismiss listener and drops the presenter.
                        mDialog.dismiss();
                        mDialog = null;
                    }

                    Intent intent = new Intent(mActivity, ParentingPayActivity.class);
                    intent.putExtra("objId", objId);
                    intent.putExtra("qaOrderPayInfo", orderInfo);
                    intent.putExtra("fromPos", fromPos);
                    mActivity.startActivity(intent);
                } else {
                    // "10000" with no order info is treated as a failure: msg is shown and the
                    // buttons are unlocked for a retry.
                    ToastUtil.show(msg);
                    if(confirmBtn != null) confirmBtn.setEnabled(true);
                    if(closeView != null) closeView.setEnabled(true);
                }

            } else if ("2548".equalsIgnoreCase(retCode) && 1 == fromPos) {
                //显示提示弹框
                showNoticeDialog();
                //关闭弹框
                if (mDialog != null) {
                    // The notice is already up. The payment dialog is discarded without
                    // re-enabling its buttons because it will not be reused.
                    mDialog.dismiss();
                    mDialog = null;
                }

            } else {
                // Any other code (or "2548" with fromPos other than 1) shows msg, with null
                // replaced by an empty string, and unlocks the buttons so the user can confirm
                // again or close.
                ToastUtil.show(msg == null ? "" : msg);
                if(confirmBtn != null) confirmBtn.setEnabled(true);
                if(closeView != null) closeView.setEnabled(true);
            }

        } catch (Exception e) {
            e.printStackTrace();
            JLog.e(e.getMessage());
        }
    }

    public int getFromPos() {
        return fromPos;
    }

    public void setFromPos(int fromPos) {
        this.fromPos = fromPos;
    }

    /**
     * Shows a non-cancellable notice at 80% of the width with a single positive button and no
     * negative button. Tapping the button closes it and posts "update_qa_pay_status" with objId to
     * the application message handler, for other screens to act on.
     */
    public void showNoticeDialog() {

        try {

            BaseDialog.Builder mBuilder = new BaseDialog.Builder(mActivity);
            mBuilder.setShowTitle(true).setCancelable(false)
                    .setCancelOutSide(false)
                    .setWidthRatio(0.8f)
                    .setTitle(R.string.pay_free_dialog_msg)
                    .setMessageTextSize(15)
                    .setShowNegativeButton(false)
                    .setPositiveButton(R.string.i_konw, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mBaseDialog != null) {
                                mBaseDialog.dismiss();
                                mBaseDialog = null;
                            }
                            Bundle bundle = new Bundle();
                            bundle.putString("objId", objId);
                            // The command name and the objId bundle are what receivers of the
                            // application handler read. The second argument is passed as null.
                            HandlerMessage commandMessage = new HandlerMessage("update_qa_pay_status", null, bundle);
                            MessageUtil.sendMessage(SBApplication.getInstance().getMessageHandler(), commandMessage);
                        }
                    });

            // Kept so the positive-button handler can dismiss this exact dialog and clear the
            // field.
            mBaseDialog = mBuilder.show();

        } catch (Exception e) {
            e.printStackTrace();
            JLog.e(e.getMessage());
        }

    }


}
