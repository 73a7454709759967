/*
 * Screen where the user picks a family member to receive a coupon passed in the starting intent
 * under "couponListBean". onCreate builds the list and adapter, then the presenter, then asks the
 * presenter for the family group using the coupon's class id, eligibility type and coupon number.
 * The reply arrives in onGetFamilyGroup and fills the adapter. Tapping a usable member opens a
 * confirm dialog whose right button asks the presenter to recharge the coupon for that member and
 * the current baby, while other members get a rejection dialog linking to the coupon rules.
 * onCouponRecharge then shows one of two success dialogs, which set RESULT_OK and may finish the
 * screen.
 */
package com.bridarex.coupon.target;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.bridarex.R;
import com.bridarex.base.ui.SwipeBackActivity;
import com.bridarex.coupon.presenter.CouponContract;
import com.bridarex.coupon.presenter.CouponPresenter;
import com.bridarex.coupon.ui.dialog.CPRechargeMeDialog;
import com.bridarex.coupon.ui.dialog.CPRechargeOtherDialog;
import com.bridarex.model.coupon.CouponList;
import com.bridarex.model.coupon.FamilyGroupList;
import com.quatevex.subscription.model.coupon.RechargeBean;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.utils.CommonUtils;
import com.bridarex.utils.DocumentManager;
import com.bridarex.utils.ToastUtils;
import com.bridarex.utils.dialog.BaseDialog2;
import com.bridarex.utils.dialog.ConfirmDialog;
import com.bridarex.video.VideoActivity;
import com.bridarex.web.WebApiActivity;
import com.calvorix.view.BaseDialog;
import com.quatevex.common.utils.DisplayUtils2;
import com.quatevex.bridarex.compiler.annotation.TrackName;

import onekeyshare.ShareHelper;

/**
 * 使用优惠券-选择家庭成员
 * 
 */
@TrackName(name = "使用优惠券-选择家庭成员")
public class UseTargetActivity extends SwipeBackActivity implements CouponContract.TargetView {
    private static final String TAG = "UseTargetActivity";

    /**
     * Not private so the generated binder in this package can assign it.
     */
    @Bind(R.id.listview)
    ListView listview;
    private TargetAdapter mAdapter;
    private CouponPresenter mCouponPresenter;
    /**
     * Read from the intent in initData; when the extra is missing it stays null and no family data
     * is requested.
     */
    private CouponList.Coupon mCouponListBean;
    /**
     * Created on the first usable tap and reused afterwards, with its texts and listener
     * overwritten for each newly tapped member.
     */
    private CouponUseConfirmDialog mDialog;
    /**
     * Replaced by a newly built dialog each time the rejection dialog is opened while not showing.
     */
    private BaseDialog mBaseDialog;
    /**
     * Since equals is called on the literal, a null usable value is not an error and leads to the
     * rejection dialog like any other non-matching value.
     */
    private TargetAdapter.TargetAdapterListener mTargetAdapterListener = new TargetAdapter.TargetAdapterListener() {
        @Override
        public void onClick(final FamilyGroupList.Parentlist parentlist) {
            // "1" marks a member who may use this coupon
            if ("1".equals(parentlist.getUsable())) {
                showConfirmDialog(parentlist);
            } else {
                showDialogCouponReject();
            }
        }
    };
    /**
     * Kept as a field only so onDestroy can dismiss it if it is still open.
     */
    private CPRechargeOtherDialog mRechargeOtherDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.coupon_target);
        // The order matters: initData calls mCouponPresenter, so initPresenter must run first, and
        // the adapter must exist before family data can arrive.
        initView();
        initPresenter();
        initData();
    }

    protected void initView() {
        getTitleHeaderBar().setTitle(getString(R.string.coupon_select_family));
        mAdapter = new TargetAdapter(this);
        mAdapter.setFirstEnable(true);
        mAdapter.setListener(mTargetAdapterListener);
        listview.setAdapter(mAdapter);
    }

    private void initPresenter() {
        mCouponPresenter = new CouponPresenter(this);
        mCouponPresenter.setTargetView(this);
    }

    private void initData() {
        // Loading is hidden either in onGetFamilyGroup or immediately below when there is no
        // coupon to query.
        showLoading();
        mCouponListBean = (CouponList.Coupon) getIntent().getSerializableExtra("couponListBean");
        if (mCouponListBean != null) {
            mCouponPresenter.getFamilyGroup(mCouponListBean.getClassid(), mCouponListBean.getEligibletype(),
                    mCouponListBean.getCouponno());
        } else {
            hideLoading();
        }
    }

    private void showConfirmDialog(final FamilyGroupList.Parentlist parentlist) {
        // Repeated taps while the dialog is showing are ignored, so dialogs never stack.
        if (mDialog == null || !mDialog.isShowing()) {
            if (mDialog == null) {
                mDialog = new CouponUseConfirmDialog(this);
            }
            mDialog.setName(parentlist.getParentname());
            mDialog.setPhone(parentlist.getParentaccount());
            mDialog.setExpiredTime(parentlist.getExpiredtime());
            // A fresh listener captures the tapped member, so the recharge goes to the member
            // shown in the dialog. The left button needs no action because the dialog dismisses
            // itself before calling it.
            mDialog.setListener(new ConfirmDialog.Listener() {
                @Override
                public void onLeftBtnClick() {

                }

                @Override
                public void onRightBtnClick() {
                    // Loading stays visible until onCouponRecharge hides it.
                    showLoading();
                    mCouponPresenter.recharge(parentlist.getParentid(),
                            UserManager.getInstance().getCurrentBaby().getStudentid(), mCouponListBean.getCouponno());
                }
            });
            mDialog.show();
        }
    }

    private void showDialogCouponReject() {
        // The same guard as the confirm dialog applies, but here a new text view and dialog are
        // built on every open.
        if (mBaseDialog == null || !mBaseDialog.isShowing()) {
            TextView textView = new TextView(this);
            textView.setText(R.string.coupon_use_look_rule);
            textView.setTextColor(getResources().getColor(R.color.colorAccent));
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // mBaseDialog is already assigned by the time a click can happen, because
                    // builder.show returns before any user input.
                    mBaseDialog.dismiss();
                    WebApiActivity.startWebViewActFrom(UseTargetActivity.this,
                            CommonUtils.getCouponDetailUrl(mCouponListBean.getCouponno()), "优惠券详情", "4");
                }
            });
            textView.setGravity(Gravity.CENTER);
            // Adds 10 dp of bottom padding, converted to pixels, between the link text and the
            // button.
            textView.setPadding(0, 0, 0, DisplayUtils2.dpToPx(10.0F));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            BaseDialog.Builder builder = new BaseDialog.Builder(this);
            builder.setMessage(getString(R.string.coupon_use_reject)).setCustomView(textView).setCancelable(false)
                    .setMessageColor(getResources().getColor(R.color.font_6)).setCanceledOnTouchOutside(false)
                    .setSingleButton(true)
                    .setButton(getString(R.string.close), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mBaseDialog.dismiss();
                        }
                    });
            // The returned dialog is stored for the showing guard and for both dismiss calls.
            mBaseDialog = builder.show();
        }
    }

    @Override
    public void onGiveCoupon(String code, String msg, CouponList.Coupon couponaListBean) {

    }

    @Override
    public void onGetFamilyGroup(String code, String msg, FamilyGroupList familyGroupListBean) {
        hideLoading();
        // Only code "10000" fills the list. Any other code leaves the current rows unchanged and
        // toasts msg.
        if (code.equals("10000")) {
            // notifyDataSetChanged is needed so the list view redraws with the new rows.
            mAdapter.setDatas(familyGroupListBean.getParentlist());
            mAdapter.notifyDataSetChanged();
        } else {
            toastor.showToast(msg);
        }
    }

    @Override
    public void onCouponRecharge(String code, String msg, final RechargeBean rechargeBean) {
        hideLoading();
        if (code.equals("10000")) {
            // If rechargeBean is null, showRechargeSuccess shows nothing and the screen stays open
            // with no result set.
            showRechargeSuccess(rechargeBean);
        } else {
            ToastUtils.show(msg);
        }
    }

    @Override
    public void onAddCoupon(String code, String msg) {

    }

    private void showRechargeSuccess(final RechargeBean rechargeBean) {
        if (rechargeBean != null) {
            // isMe selects between two dialogs: one for a recharge the user can watch immediately,
            // and one for another family member that offers ways to notify them.
            if (rechargeBean.isMe()) {
                CPRechargeMeDialog dialog = new CPRechargeMeDialog(this);
                dialog.setTimeText(rechargeBean.getLabel());
                dialog.setListener(new CPRechargeMeDialog.Listener() {
                    @Override
                    public void onGoToSeeVideo() {
                        VideoActivity.startVideoActivity(UseTargetActivity.this);
                        // Both buttons of this dialog set RESULT_OK and close the screen, and the
                        // video button first starts VideoActivity.
                        setResult(Activity.RESULT_OK);
                        finish();
                    }

                    @Override
                    public void onClose() {
                        setResult(Activity.RESULT_OK);
                        finish();
                    }
                });
                dialog.show();
            } else {
                mRechargeOtherDialog = new CPRechargeOtherDialog(this);
                mRechargeOtherDialog.setTimeText(rechargeBean.getLabel());
                mRechargeOtherDialog.setTipsText(rechargeBean.getBabyname(), rechargeBean.getRelation());
                mRechargeOtherDialog.setListener(new CPRechargeOtherDialog.Listener() {
                    @Override
                    public void onClickSMS() {
                        // The SMS text is looked up by key. When it is empty, no SMS app is opened
                        // and a toast is shown instead, but RESULT_OK is still set and the screen
                        // stays open.
                        String sms = DocumentManager.getInstance().getDescription("BBSP-A0007");
                        if (!TextUtils.isEmpty(sms)) {
                            Pair<String, String> pair = new Pair<String, String>("[宝宝昵称]", rechargeBean.getBabyname());
                            Pair<String, String> pair1 = new Pair<String, String>("[宝宝昵称]", rechargeBean.getBabyname());
                            // Replaces the bracketed placeholder in the text with the baby's name.
                            sms = CommonUtils.replacePairs(sms, pair, pair1);
                            // The smsto URI addresses the recipient's phone, and the prepared text
                            // travels in the "sms_body" extra.
                            startActivity(new Intent(android.content.Intent.ACTION_SENDTO, Uri.parse("smsto:"
                                    + rechargeBean.getPhone())).putExtra("sms_body", sms));
                        } else
                            toastor.showToast("获取短信文案失败");
                        setResult(Activity.RESULT_OK);
                    }

                    @Override
                    public void onClickWeChat() {
                        // Shares a link built from the baby's name and relation, the current
                        // baby's picture, and a title and content formatted from string resources.
                        new ShareHelper(UseTargetActivity.this, 10).share(
                                CommonUtils.getShareInformUrl(rechargeBean.getBabyname(), rechargeBean.getRelation(), 0),
                                UserManager.getInstance().getCurrentBaby().getPictureurl(),
                                String.format(getString(R.string.recharge_wechat_title), rechargeBean.getBabyname(),
                                        rechargeBean.getRelation(), rechargeBean.getBabyname()),
                                String.format(getString(R.string.recharge_wechat_content), rechargeBean.getBabyname()));
                        // As with SMS, the screen stays open after sharing; only onClickClose
                        // finishes it.
                        setResult(Activity.RESULT_OK);
                    }

                    @Override
                    public void onClickClose() {
                        setResult(Activity.RESULT_OK);
                        finish();
                    }
                });
                mRechargeOtherDialog.show();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissing here keeps the dialog window from outliving the activity it was attached to.
        if (mRechargeOtherDialog != null) {
            mRechargeOtherDialog.dismiss();
            mRechargeOtherDialog = null;
        }
        super.onDestroy();
    }

    /**
     * Confirmation dialog showing the chosen member's name, phone and expiry time. Each button
     * dismisses the dialog first and then forwards to the listener, if one is set.
     */
    class CouponUseConfirmDialog extends BaseDialog2 {

        private TextView nameView;
        private TextView phoneView;
        private TextView expiredTimeView;
        private TextView leftButton;
        private TextView rightButton;

        private ConfirmDialog.Listener listener;

        public CouponUseConfirmDialog(Context context) {
            super(context);
        }

        @Override
        protected int getLayoutId() {
            return R.layout.coupon_use_confirm;
        }

        /**
         * The setters below dereference these views, so they rely on initViews having run before
         * they are called.
         */
        @Override
        protected void initViews() {
            nameView = (TextView) findViewById(R.id.tv_name);
            phoneView = (TextView) findViewById(R.id.tv_phone);
            expiredTimeView = (TextView) findViewById(R.id.tv_expired_time);
            leftButton = (TextView) findViewById(R.id.tv_left);
            rightButton = (TextView) findViewById(R.id.tv_right);
            leftButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    if (listener != null) {
                        listener.onLeftBtnClick();
                    }
                }
            });
            rightButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    if (listener != null) {
                        listener.onRightBtnClick();
                    }
                }
            });
            // Back presses do not close it, so one of the two buttons must be used.
            dialog.setCancelable(false);
            dialog.getWindow().setWindowAnimations(R.style.anim_dialog);
            Display d = dialog.getWindow().getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
            // The width is 85% of the display width, truncated: for example, a 1080 px display
            // gives 918 px.
            attributes.width = (int) (d.getWidth() * 0.85);
            dialog.getWindow().setAttributes(attributes);
        }

        public void setName(String name) {
            // The name is formatted into a string resource rather than shown raw, and the other
            // two setters work the same way.
            nameView.setText(getString(R.string.coupon_use_name, name));
        }

        public void setPhone(String phone) {
            phoneView.setText(getString(R.string.coupon_use_phone, phone));
        }

        public void setExpiredTime(String time) {
            expiredTimeView.setText(getString(R.string.coupon_use_expired_time, time));
        }

        /**
         * A null listener is allowed, since both buttons check for it before calling.
         */
        public void setListener(ConfirmDialog.Listener listener) {
            this.listener = listener;
        }
    }
}
