/*
 * Runs a purchase of a virtual good paid with an in-app bean balance, driven by a shopping
 * presenter and the payment callbacks inherited from PayBaseActivity. On start it reads the good
 * id and quantity from actMSG and asks the presenter for the good info; onVirtualGoodInfo then
 * opens either a confirm-and-pay dialog or a balance-too-low dialog that sends the user to
 * RechargeBeanActivity. A successful recharge comes back through onActivityResult and re-fetches
 * the info, so the flow starts over. Submitting the pay dialog creates an order, builds a
 * PayBeanProtocol from the server reply and hands it to toPayBean, whose outcome arrives in
 * onPaySuccess or onPayFail. One Dialog field holds whichever of the two custom dialogs is
 * current, and one BaseDialog field holds the error or notice alert.
 */
package com.bridarex.shopping.ui.activity;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.base.SBApplication;
import com.bridarex.base.AppContext;
import com.bridarex.base.ui.PayBaseActivity;
import com.bridarex.modelex.PayBeanProtocol;
import com.bridarex.modelex.ShoppingPayInfo;
import com.bridarex.modelex.VirtualGoodInfo;
import com.bridarex.shopping.presenter.ShoppingContract;
import com.quatevex.common.utils.NetworkUtils;
import com.calvorix.view.BaseDialog;
import com.quatevex.common.utils.IntentBuilder;
import com.quatevex.common.utils.ToastUtils;
import com.bridarex.model.ModelInfo;

/**
 * Acts as the presenter's view for virtual-good info and order creation; both callbacks treat only
 * the result string "10000" as success.
 */
public class PayGoodByBeanActivity extends PayBaseActivity implements ShoppingContract.GetVirtualGoodInfoView {

    /**
     * The next three fields are bound only when showGoodPayDialog inflates its layout, so they
     * stay null until then and each later use checks them for null.
     */
    private ImageView mPayLoading;
    private RelativeLayout mRl_submit;
    private TextView mSubmit;
    /**
     * Built once on first use and reused on each later submit; only its target is reset.
     */
    private ObjectAnimator mRotateAnimator;

    /**
     * Request code (257) shared by the recharge launch in showGoodLessDialog and the check in
     * onActivityResult.
     */
    private final int REQUEST_RECHARGE = 0x101;
    /**
     * Last good info returned with a success code; createVirtualOrder reads its order key and
     * onPayFail passes it to the retry dialog.
     */
    private VirtualGoodInfo virtaulGoodInfo;
    private String mGoodId;
    /**
     * Sent to the presenter as a string and reset to "1" when the incoming value is empty.
     */
    private String buyNum = "1";
    /**
     * Holds the pay dialog or the balance-too-low dialog, never both; the show methods refuse to
     * open a new one while this one is showing.
     */
    private Dialog mDialog;
    private BaseDialog mBaseDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTitleHeaderBar.setVisibility(View.GONE);
        // Registration has to come before initData, because the request made there answers through
        // this activity's onVirtualGoodInfo.
        initPresent();
        initData();
    }

    /**
     * Skipped when the presenter is null, in which case no info callback reaches this screen.
     */
    private void initPresent() {
        if (mShoppingPresenter != null) {
            mShoppingPresenter.setGetBeanGoodInfoView(this);
        }
    }

    private void initData() {
        // The good id and quantity come from the extras bundle read through actMSG; without a good
        // id no request is made and no dialog opens.
        mGoodId = actMSG.getString("goodId");
        buyNum = actMSG.getString("bugNum");
        if (TextUtils.isEmpty(buyNum)) {
            buyNum = "1";
        }
        if (!TextUtils.isEmpty(mGoodId)) {
            showTripDialog("获取订单信息...");
            mShoppingPresenter.getVirtualBeanGoodInfo(mGoodId, buyNum);
        }
    }

    /**
     * Only a RESULT_OK return from the recharge screen, with a known good id, starts a new info
     * request; with no network a toast appears and nothing is requested.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (REQUEST_RECHARGE == requestCode && Activity.RESULT_OK == resultCode && !TextUtils.isEmpty(mGoodId)) {
            if (!NetworkUtils.isNetworkAvailable(this)) {
                ToastUtils.showGlobalToastById(R.string.not_connect_to_server);
                return;
            }
            if (!TextUtils.isEmpty(mGoodId)) {
                showTripDialog("获取订单信息...");
                // The refreshed reply runs through onVirtualGoodInfo again, so a now-sufficient
                // balance leads to the pay dialog rather than the balance-too-low one.
                mShoppingPresenter.getVirtualBeanGoodInfo(mGoodId, buyNum);

            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Fills the name, quantity and price views shared by both dialog layouts; a field left empty
     * in the info keeps the layout's default text, and a null goods object leaves all three
     * unchanged.
     */
    private void initGoodeInfo(VirtualGoodInfo goodinfoinfo, View rootView) {
        TextView mgood = (TextView) rootView.findViewById(R.id.tv_goodinfo);
        TextView mnum = (TextView) rootView.findViewById(R.id.tv_numinfo);
        TextView mprice = (TextView) rootView.findViewById(R.id.tv_priceinfo);
        if (goodinfoinfo.getGoodsInfo() != null) {
            String goodName = goodinfoinfo.getGoodsInfo().getGoodsName();
            if (!TextUtils.isEmpty(goodName)) {
                mgood.setText(goodinfoinfo.getGoodsInfo().getGoodsName());
            }
            // The unit suffix is the name of the model found under this fixed key, or empty if
            // that model or its name is missing; for example price "50" and name "X" show as
            // "50X".
            ModelInfo beanModel = AppContext.getInstance().getModelManager().getModel("zt30002");
            String productUnit = "";
            if (beanModel != null) {
                productUnit = TextUtils.isEmpty(beanModel.getMname()) ? "" : beanModel.getMname();
            }
            String mprice_str = goodinfoinfo.getGoodsInfo().getGoodsPrice();
            if (!TextUtils.isEmpty(mprice_str)) {
                mprice.setText(goodinfoinfo.getGoodsInfo().getGoodsPrice() + productUnit);
            }
            String num = goodinfoinfo.getBuyNum();
            if (!TextUtils.isEmpty(num)) {
                mnum.setText(goodinfoinfo.getBuyNum());
            }
        }

    }

    /**
     * Shows the spinner and "paying" text and disables the submit area, so a second tap cannot
     * create a second order while one is pending; it does nothing until the pay dialog has bound
     * its views.
     */
    private void startRotateAnimator() {
        try {
            if (mRl_submit != null && mSubmit != null) {
                if (mPayLoading != null) {
                    mSubmit.setText(getString(R.string.bean_status_paying));
                    mPayLoading.setVisibility(View.VISIBLE);
                    if (mRotateAnimator == null) {
                        // A linear full turn every 720 ms, repeated without end, so the spinner
                        // turns at half a revolution per second until stopRotateAnimator cancels
                        // it.
                        mRotateAnimator = ObjectAnimator.ofFloat(mPayLoading, "rotation", 0, 360);
                        mRotateAnimator.setDuration(720);
                        mRotateAnimator.setInterpolator(new LinearInterpolator());
                        mRotateAnimator.setRepeatMode(ValueAnimator.RESTART);
                        mRotateAnimator.setRepeatCount(ValueAnimator.INFINITE);
                    }
                    mRl_submit.setEnabled(false);
                    mRotateAnimator.setTarget(mPayLoading);
                    mRotateAnimator.start();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Undoes startRotateAnimator by hiding the icon, re-enabling submit and cancelling the
     * animation; any of these may be skipped when its view is still null.
     */
    private void stopRotateAnimator() {
        try {
            if (mPayLoading != null) {
                mPayLoading.setVisibility(View.GONE);
            }
            if (mRl_submit != null) {
                mRl_submit.setEnabled(true);
            }
            if (mPayLoading != null && mRotateAnimator != null) {
                mRotateAnimator.cancel();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Offers a retry after a failed payment, and returns without doing anything when an alert is
     * already up, so at most one alert is shown at a time.
     */
    private void showPayError(final VirtualGoodInfo info) {
        if (mBaseDialog != null && mBaseDialog.isShowing()) {
            return;
        }
        BaseDialog.DialogBuilder alertDialogBuilder = new BaseDialog.DialogBuilder(this);
        alertDialogBuilder
                .setTextColor(this.getResources().getColor(R.color.font_2))
                .setCancelable(true)
                .setCanceledOnTouchOutside(false)
                .setAutoDismiss(false)
                .setWidthRatio(0.8f)
                .setTitle(R.string.pay_error)
                .setMessage(getString(R.string.pay_error_trips))
                .setMessageTextSize(15)
                .setNegativeButton(R.string.dialog_trip_next_to_say, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Each button dismisses the alert itself and clears the field, so the
                        // isShowing guard above lets the next alert through.
                        if (mBaseDialog != null) {
                            mBaseDialog.dismiss();
                            mBaseDialog = null;
                        }
                        PayGoodByBeanActivity.this.finish();
                    }
                }).setPositiveButton(R.string.retry_to_pay, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mBaseDialog != null) {
                    mBaseDialog.dismiss();
                    mBaseDialog = null;
                }
                // The retry reopens the pay dialog with the same info; the old dialog was only
                // dismissed, so the isShowing check there passes and a fresh dialog is built.
                showGoodPayDialog(info);
            }
        });
        mBaseDialog = alertDialogBuilder.show();
    }

    /**
     * Shows a server-side notice with a single OK button that closes the alert and ends the
     * activity; it is used when the good info request does not return success.
     */
    private void showPayServerTrip(String title, String message) {
        if (mBaseDialog != null && mBaseDialog.isShowing()) {
            return;
        }
        BaseDialog.DialogBuilder alertDialogBuilder = new BaseDialog.DialogBuilder(this);
        alertDialogBuilder
                .setTextColor(this.getResources().getColor(R.color.font_2))
                .setCancelable(true)
                .setCanceledOnTouchOutside(false)
                .setAutoDismiss(false)
                .setWidthRatio(0.8f)
                .setTitle((CharSequence) title)
                .setMessage(message)
                .setMessageTextSize(15)
                .setShowNegativeButton(false)
                .setPositiveButton(R.string.home_ok, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mBaseDialog != null) {
                            mBaseDialog.dismiss();
                            mBaseDialog = null;
                        }
                        PayGoodByBeanActivity.this.finish();
                    }
                });
        mBaseDialog = alertDialogBuilder.show();
    }

    /**
     * Builds the confirm-and-pay dialog and stores its submit area, label and spinner in fields,
     * so later payment callbacks can drive the spinner and reset the label.
     */
    private void showGoodPayDialog(final VirtualGoodInfo info) {
        try {
            if (info == null) {
                return;
            }
            // A dialog that is still visible blocks a new one; one that was dismissed but not
            // cleared does not.
            if (mDialog != null && mDialog.isShowing())
                return;


            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            WindowManager.LayoutParams lp;
            LayoutInflater layoutinflater = LayoutInflater.from(this);
            View alertDialogView = layoutinflater.inflate(R.layout.dialog_paybean, null);
            mRl_submit = (RelativeLayout) alertDialogView.findViewById(R.id.rl_submit);
            mSubmit = (TextView) alertDialogView.findViewById(R.id.tv_submit);
            mPayLoading = (ImageView) alertDialogView.findViewById(R.id.iv_pay_loading);
            View.OnClickListener listener = new View.OnClickListener() {
                public void onClick(View v) {
                    switch (v.getId()) {
                        // Closing the dialog gives up the purchase and ends the activity.
                        case R.id.iv_dlg_close:
                            if (mDialog != null) {
                                mDialog.dismiss();
                                mDialog = null;
                            }
                            finish();
                            break;
                        case R.id.rl_submit:
                            // With no network only a toast is shown; the spinner stays off and
                            // submit stays enabled.
                            if (!NetworkUtils.isNetworkAvailable(PayGoodByBeanActivity.this)) {
                                ToastUtils.showGlobalToastById(R.string.not_connect_to_server);
                                return;
                            }
                            // The spinner starts before the request goes out so the button is
                            // locked for the whole order round trip.
                            startRotateAnimator();
                            createVirtualOrder();
                            break;
                    }
                }
            };
            // The label is reset because startRotateAnimator changed it to the paying text on an
            // earlier dialog.
            mSubmit.setText(getString(R.string.pay_liji));
            TextView titleTV = (TextView) alertDialogView.findViewById(R.id.tv_title);
            initGoodeInfo(info, alertDialogView);
            mRl_submit.setOnClickListener(listener);
            ImageView dialogClose = (ImageView) alertDialogView.findViewById(R.id.iv_dlg_close);
            dialogClose.setOnClickListener(listener);
            titleTV.setText("确认");
            mDialog = new Dialog(this, R.style.Theme_dialog);
            mDialog.setContentView(alertDialogView);
            mDialog.setCancelable(false);
            mDialog.setCanceledOnTouchOutside(false);
            mDialog.getWindow().setWindowAnimations(R.style.anim_dialog);
            lp = mDialog.getWindow().getAttributes();
            // The dialog takes 80% of the screen width, e.g. 1080 px wide gives 864 px.
            lp.width = (int) (dm.widthPixels * 0.8); // 宽度
            mDialog.getWindow().setAttributes(lp);
            mDialog.getWindow().setWindowAnimations(R.style.anim_dialog);
            mDialog.show();
        } catch (Exception e) {
        }

    }

    /**
     * Creating an order needs the order key from the last successful info reply; without one the
     * user is told to retry and the activity ends.
     */
    private void createVirtualOrder() {
        if (virtaulGoodInfo != null && !TextUtils.isEmpty(virtaulGoodInfo.getOrderKey())) {
            mShoppingPresenter.createVirtualOrder(virtaulGoodInfo.getOrderKey());
        } else {
            toastor.showToast("商品信息未获取成功,请重试");
            finish();
        }
    }

    /**
     * Shown when the balance is not enough: it names the shortfall and its Recharge button opens
     * RechargeBeanActivity for a result, passing the missing amount as "needBean".
     */
    private void showGoodLessDialog(final VirtualGoodInfo info) {
        if (info == null) {
            return;
        }
        if (mDialog != null && mDialog.isShowing())
            return;
        try {
            View.OnClickListener listener = new View.OnClickListener() {
                public void onClick(View v) {
                    switch (v.getId()) {
                        case R.id.iv_dlg_close:
                            if (mDialog != null) {
                                mDialog.dismiss();
                                mDialog = null;
                                // finish runs only inside the null check, so a close tap after the
                                // field was cleared leaves the activity open.
                                finish();
                            }
                            break;
                        case R.id.tv_submit: {
                            // The dialog is neither dismissed nor cleared here; onVirtualGoodInfo
                            // dismisses it when the refreshed info arrives after a recharge.
                            IntentBuilder.createFromActivity(PayGoodByBeanActivity.this, RechargeBeanActivity.class)
                                    .putString("needBean", info.getDiffNum())
                                    .startForResult(REQUEST_RECHARGE);

                        }
                        break;

                    }

                }
            };

            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            WindowManager.LayoutParams lp;
            LayoutInflater layoutinflater = LayoutInflater.from(this);
            View alertDialogView = layoutinflater.inflate(R.layout.dialog_paybeanless, null);
            TextView titleTV = (TextView) alertDialogView.findViewById(R.id.tv_title);
            initGoodeInfo(info, alertDialogView);
            TextView mSubmit = (TextView) alertDialogView.findViewById(R.id.tv_submit);
            mSubmit.setOnClickListener(listener);
            TextView mLess = (TextView) alertDialogView.findViewById(R.id.tv_less);
            ImageView dialogClose = (ImageView) alertDialogView.findViewById(R.id.iv_dlg_close);
            dialogClose.setOnClickListener(listener);
            titleTV.setText(getString(R.string.less_money));
            ModelInfo beanModel = AppContext.getInstance().getModelManager().getModel("zt30002");
            // The shortfall text is filled only when the difference and the unit name are both
            // present; otherwise the layout's default text stays.
            if (!TextUtils.isEmpty(info.getDiffNum()) && beanModel != null && !TextUtils.isEmpty(beanModel.getMname())) {
                mLess.setText(String.format(getString(R.string.less_money_trip), info.getDiffNum(), beanModel.getMname()));
            }
            mDialog = new Dialog(this, R.style.Theme_dialog);
            mDialog.setContentView(alertDialogView);
            mDialog.setCancelable(false);
            mDialog.setCanceledOnTouchOutside(false);
            mDialog.getWindow().setWindowAnimations(R.style.anim_dialog);
            lp = mDialog.getWindow().getAttributes();
            lp.width = (int) (dm.widthPixels * 0.8); // 宽度
            mDialog.getWindow().setAttributes(lp);
            mDialog.getWindow().setWindowAnimations(R.style.anim_dialog);
            mDialog.show();
        } catch (Exception e) {

        }

    }

    /**
     * Only payment function 3 is handled here; for any other value only the inherited behavior
     * runs.
     */
    @Override
    protected void onPaySuccess(int payBeanFunction) {
        super.onPaySuccess(payBeanFunction);
        if (3 == payBeanFunction) {
            try {
                stopRotateAnimator();
                if (mDialog != null && mDialog.isShowing()) {
                    mDialog.dismiss();
                }
                toastor.showToastById(R.string.pay_success);
                // The finish is posted with a 200 ms delay on the application's message handler
                // instead of running right away.
                SBApplication.getInstance().getMessageHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        PayGoodByBeanActivity.this.finish();
                    }
                }, 200);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * On failure of function 3 the spinner stops, and if the activity is not finishing the pay
     * dialog is swapped for the retry alert.
     */
    @Override
    protected void onPayFail(int payBean) {
        super.onPayFail(payBean);
        if (3 == payBean) {
            toastor.showToastById(R.string.pay_error);
            stopRotateAnimator();
            if (!isFinishing()) {
                if (mDialog != null && mDialog.isShowing()) {
                    mDialog.dismiss();
                }
                showPayError(virtaulGoodInfo);
            }
        }
    }

    /**
     * Stops the animation and dismisses both dialogs before the window goes away, so neither is
     * left attached to a destroyed activity.
     */
    @Override
    protected void onDestroy() {
        stopRotateAnimator();
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }
        if (mBaseDialog != null) {
            mBaseDialog.dismiss();
            mBaseDialog = null;
        }
        super.onDestroy();
    }

    /**
     * Picks the balance-too-low dialog when the flag is true and the pay dialog otherwise.
     */
    private void switchRechargeDialog(boolean isbuygoodinsufficient, VirtualGoodInfo info) {
        if (isbuygoodinsufficient) {
            showGoodLessDialog(info);
        } else {
            showGoodPayDialog(info);
        }
    }


    /**
     * Handles the info reply from the presenter. On success the info is stored and, after a 300 ms
     * delay, the loading dialog is hidden and the matching dialog is opened. On any other result
     * the loading dialog is hidden and a notice shows msg, or a fixed fallback text when msg is
     * empty.
     */
    @Override
    public void onVirtualGoodInfo(final boolean showReal, final String result, final String msg, final VirtualGoodInfo info) {
        try {
            if ("10000".equals(result)) {
                // An earlier dialog, such as the balance-too-low one still open after a recharge,
                // is dismissed but the field is kept, so the delayed show can replace it.
                if (mDialog != null && mDialog.isShowing()) {
                    mDialog.dismiss();
                }
                if (info != null) {
                    virtaulGoodInfo = info;
                    SBApplication.getInstance().getMessageHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            hideLoadingDialog();
                            initVirtualStatus(info);
                        }
                    }, 300);

                } else {
                    hideLoadingDialog();
                }
            } else {
                hideLoadingDialog();
                showPayServerTrip(getString(R.string.pay_trip), TextUtils.isEmpty(msg) ? "获取商品信息失败" : msg);
            }
            // This check runs before the delayed runnable, so mDialog still holds the earlier
            // dialog or null; on a first request with showReal false the activity therefore ends.
            if (!showReal && null == mDialog) {
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * On success with data, copies the order fields into a PayBeanProtocol, using the amount as
     * both amount and check amount, and starts the bean payment. Success with no data only stops
     * the spinner and resets the label. Any other result shows msg and ends the activity.
     */
    @Override
    public void onCreateVirtualOrder(String result, final String msg, final ShoppingPayInfo info) {
        if ("10000".equals(result)) {
            if (info != null) {
                PayBeanProtocol protocol = new PayBeanProtocol();
                protocol.setAmount(info.getAmount());
                protocol.setCheckAmount(info.getAmount());
                protocol.setServerTime(info.getServerTime());
                protocol.setSign(info.getSign());
                protocol.setOrderNo(info.getOrderNo());
                protocol.setPartnerId(info.getPartnerId());
                protocol.setPayUserId(info.getPayUserId());
                protocol.setBizCode(info.getBizCode());
                protocol.setProductName(info.getProductName());
                protocol.setReceiveAppId(info.getReceiveAppId());
                protocol.setCategoryName(info.getCategoryName());
                protocol.setFeatures(info.getFeatures().toString());
                toPayBean(protocol);
            } else {
                stopRotateAnimator();
                if (mSubmit != null) {
                    mSubmit.setText(getString(R.string.pay_liji));
                }
            }

        } else {
            stopRotateAnimator();
            toastor.showToast(msg);
            finish();
        }
    }

    /**
     * An isEnough value of exactly "0" counts as insufficient; any other value, null included,
     * leads to the pay dialog.
     */
    private void initVirtualStatus(VirtualGoodInfo info) {
        boolean isbuygoodinsufficient = "0".equals(info.getIsEnough());
        switchRechargeDialog(isbuygoodinsufficient, info);
    }


}
