/*
 * Lists the family members who can receive a coupon, which arrives as a Serializable extra under
 * "couponListBean". On creation it sets up the list and asks CouponPresenter for the family group,
 * and onGetFamilyGroup fills the adapter. A row tap that passes the adapter's checks opens
 * ShareConfirmDialog. Confirming calls giveCoupon, and on code "10000" the activity returns
 * RESULT_OK_GEI with the coupon under "arg1" and finishes. init must read the coupon before
 * getFamilyGroup, because the request uses its fields.
 */
package com.bridarex.coupon.target;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ListView;

import com.bridarex.R;
import com.bridarex.base.ui.SwipeBackActivity;
import com.bridarex.coupon.presenter.CouponContract;
import com.bridarex.coupon.presenter.CouponPresenter;
import com.bridarex.model.coupon.CouponList;
import com.bridarex.model.coupon.FamilyGroupList;
import com.quatevex.subscription.model.coupon.RechargeBean;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.utils.ProgressDialogHelper;
import com.quatevex.bridarex.compiler.annotation.TrackName;

@TrackName(name = "选择家庭成员")
public class TargetActivity extends SwipeBackActivity implements CouponContract.TargetView,ShareConfirmDialog.ShareConfirmDialogListener {

    private CouponList.Coupon mCouponListBean;
    private ProgressDialogHelper mPopupWindowUtil;
    private ListView mListView;
    /**
     * Callers compare this value in onActivityResult to detect that the coupon was given away.
     */
    public  final static int RESULT_OK_GEI=1234; // 赠送优惠券
    private CouponPresenter mCouponPresenter;
    private TargetAdapter mAdapter;
    private Handler mHandler;
    /**
     * One dialog instance is reused for every row, and showConfirmDialog overwrites its texts,
     * header image, Parentlist and listener on each tap.
     */
    private ShareConfirmDialog mDialog;

    private TargetAdapter.TargetAdapterListener mTargetAdapterListener = new TargetAdapter.TargetAdapterListener() {
        @Override
        public void onClick(final FamilyGroupList.Parentlist parentlist) {
            showConfirmDialog(parentlist);

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initLayout();
    }

    protected void initLayout() {
        setContentView(R.layout.coupon_target);
        mDialog=new ShareConfirmDialog(this);
        getTitleHeaderBar().setTitle(getString(R.string.coupon_select_family));
        mPopupWindowUtil = new ProgressDialogHelper();
        mListView = (ListView) findViewById(R.id.listview);
        mAdapter = new TargetAdapter(this);
        mAdapter.setListener(mTargetAdapterListener);
        mListView.setAdapter(mAdapter);
        init();
    }

    private void init() {
        // The cast requires the launcher to put a CouponList.Coupon under this key. Later methods
        // dereference it without checks.
        mCouponListBean = (CouponList.Coupon) getIntent().getSerializableExtra("couponListBean");
        mCouponPresenter = new CouponPresenter(this);
        mCouponPresenter.setTargetView(this);
        mHandler = new Handler();
        getFamilyGroup();
    }


    private void showConfirmDialog(FamilyGroupList.Parentlist parentlist){
       String titleFormat= getResources().getString(R.string.coupon_share_confirm_title);
        // The title format takes one argument, the coupon name. The name format takes two: the
        // family relation, then the parent's name.
        String title=String.format(titleFormat,mCouponListBean.getCouponname());

        String nameFormat= getResources().getString(R.string.coupon_share_confirm_name);
        String name=String.format(nameFormat,parentlist.getFamilyrelation(),parentlist.getParentname());

        mDialog.setTitleText(title);
        mDialog.setNameText(name);
        mDialog.loadHeader(parentlist.getPhotourl());
        mDialog.setParentlist(parentlist);
        mDialog.setListener(this);
        mDialog.show();

    }

    private void getFamilyGroup() {
        // The family group is requested with the coupon's classid, eligibletype and couponno.
        mCouponPresenter.getFamilyGroup(mCouponListBean.getClassid(), mCouponListBean.getEligibletype(), mCouponListBean.getCouponno());
    }

    /**
     * The left button does nothing here beyond the dismiss the dialog already performs.
     */
    @Override
    public void onLeftBtnClick() {

    }

    @Override
    public void onRightBtnClick(FamilyGroupList.Parentlist parentlist) {
        // Gives the coupon: coupon number, recipient parent id, the current baby's student id, the
        // literal "0", the current user id, and the coupon object. The result arrives in
        // onGiveCoupon.
        mCouponPresenter.giveCoupon(mCouponListBean.getCouponno(), parentlist.getParentid(), UserManager.getInstance().getCurrentBaby().getStudentid(), "0", UserManager.getInstance().getUserInfo().getUserid(), mCouponListBean);
    }

    /**
     * Required by CouponContract.TargetView; this screen makes no recharge request and ignores the
     * result.
     */
    @Override
    public void onCouponRecharge(String code, String msg, RechargeBean rechargeBean) {

    }

    @Override
    public void onGetFamilyGroup(String code, String msg, FamilyGroupList familyGroupList) {
        // "10000" is treated as success. Any other code shows the server's message and leaves the
        // list unchanged.
        if (code.equals("10000")) {
            mAdapter.setDatas(familyGroupList.getParentlist());
            mAdapter.notifyDataSetChanged();
        } else {
            toastor.showToast(msg);
        }

    }

    @Override
    public void onAddCoupon(String code, String msg) {

    }

    @Override
    public void onGiveCoupon(String code, String msg, CouponList.Coupon couponListBean) {
        if (code.equals("10000")) {
            toastor.showToast("分享成功");
            // The launching intent is reused, so the caller receives its original extras plus the
            // coupon under "arg1".
            Intent intent=getIntent();
            intent.putExtra("arg1",mCouponListBean);
            setResult(RESULT_OK_GEI,intent);
            finish();
        } else {
            toastor.showToast(msg);
        }

    }

}
