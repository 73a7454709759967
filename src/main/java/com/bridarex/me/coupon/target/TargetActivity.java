/*
 * Lets the user pick a family member to give a coupon to. On start it reads the CouponListBean
 * from the intent, requests the family list for that coupon and fills the list. Tapping an
 * eligible row opens a ShareConfirmDialog, and confirming it sends a give-coupon request. On
 * success it hands the coupon back with result code RESULT_OK_GEI and finishes, and the network
 * callbacks post all their UI work through a Handler created in init.
 */
package com.bridarex.me.coupon.target;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.http.request.HttpRequestServer;
import com.http.request.IResponseHandle;
import com.bridarex.BaseActivity;
import com.bridarex.R;
import com.bridarex.me.coupon.CouponListBean;
import com.elraro.entity.CouponFamilyBean;
import com.elraro.entity.ret.RetCouponFamily;
import com.elraro.entity.ret.RetMessage;
import com.elraro.util.KBBApplication;
import com.elraro.util.PreferenceHelper;
import com.elraro.util.ToastUtil;
import com.ui.base.util.PopupWindowUtil;

public class TargetActivity extends BaseActivity implements View.OnClickListener, ShareConfirmDialog.ShareConfirmDialogListener {
    /**
     * Result code set after a coupon is given successfully, with the coupon bean placed in the
     * intent's "arg1" extra.
     */
    public static final int RESULT_OK_GEI = 1234;
    private PopupWindowUtil mPopupWindowUtil;
    private CouponListBean mCouponListBean;
    private ListView mListView;
    private HttpRequestServer mHttpRequestServer;
    private Handler mHandler;
    private ShareConfirmDialog mDialog;

    @Override
    protected void initLayout() {
        setContentView(R.layout.coupon_target);
        // One dialog instance is reused for every selected member; showConfirmDialog overwrites
        // its texts, avatar and bean each time.
        mDialog = new ShareConfirmDialog(this);
        ((TextView) findViewById(R.id.topbarTv)).setText("选择家庭成员");
        findViewById(R.id.iv_back).setOnClickListener(this);
        mPopupWindowUtil = new PopupWindowUtil();
        mListView = (ListView) findViewById(R.id.listview);
        init();
    }

    private void init(){
        // The caller must pass a CouponListBean under "couponListBean", because getFamilyGroup and
        // every later step read fields from it.
        mCouponListBean = (CouponListBean)getIntent().getSerializableExtra("couponListBean");
        mHttpRequestServer = new HttpRequestServer();
        // This Handler is bound to the looper of the thread that runs init, and the response
        // handlers post their toasts, adapter changes and finish to it.
        mHandler = new Handler();
        getFamilyGroup();
    }

    private void showConfirmDialog(CouponFamilyBean familyBean){
        // Both strings are format patterns: the title takes the coupon name, and the name line
        // takes the member's relation and parent name in that order.
        String title = String.format(getResources().getString(R.string.coupon_share_confirm_title), mCouponListBean.getCouponname());
        String name = String.format(getResources().getString(R.string.coupon_share_confirm_name), familyBean.getFamilyrelation(), familyBean.getParentname());
        mDialog.setTitle(title);
        mDialog.setName(name);
        mDialog.loadHeader(familyBean.getPhotourl());
        mDialog.setFamilyBean(familyBean);
        mDialog.setListener(this);
        mDialog.show();
    }

    //优惠券发放
    private void giveCoupon(String couponno,String userType,String userId,int empowerType,String empowerUserid){
        mHttpRequestServer.giveCoupon(couponno, userType, userId, empowerType, empowerUserid);
        mHttpRequestServer.setResponseHandle(new IResponseHandle() {
            @Override
            public void onResponse(int stata, final String retcode, Object response) {
                // Only a response tagged 12607 is handled. Within it, retcode "-30000" with return
                // code "10000" counts as success, any other return code toasts the server message,
                // and any other retcode toasts a generic failure.
                if(stata == 12607){
                    if("-30000".equals(retcode)){
                        final RetMessage result = (RetMessage)response;
                        if("10000".equals(result.getReturncode())){
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtil.show(TargetActivity.this, result.getMessage());
                                    // The launching intent is reused as the result, so the caller
                                    // gets its own extras back plus the given coupon under "arg1".
                                    Intent intent = getIntent();
                                    intent.putExtra("arg1", mCouponListBean);
                                    setResult(RESULT_OK_GEI, intent);
                                    finish();
                                }
                            });
                        }else{
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtil.show(TargetActivity.this, result.getMessage());
                                }
                            });
                        }
                    }else{
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.show(TargetActivity.this, "请求失败");
                            }
                        });
                    }
                }
            }
        });
    }

    private void getFamilyGroup(){
        mPopupWindowUtil.show(this);
        mHttpRequestServer.getCouponFamily(mCouponListBean.getClassid(), mCouponListBean.getEligibletype(), mCouponListBean.getCouponno());
        mHttpRequestServer.setResponseHandle(new IResponseHandle() {
            @Override
            public void onResponse(int stata, final String retcode, Object response) {
                // The progress popup is dismissed for any response. Only a non-null response
                // tagged 10802 with retcode "-30000" is handled; anything else toasts a generic
                // failure.
                mPopupWindowUtil.dismiss();
                if(stata == 10802 && response != null && "-30000".equals(retcode)){
                    final RetCouponFamily result = (RetCouponFamily)response;
                    if("10000".equals(result.getReturncode())){
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // A fresh TargetAdapter is built for each response from the
                                // returned family list and wired to mTargetAdapterListener, so row
                                // taps reach showConfirmDialog.
                                TargetAdapter adapter = new TargetAdapter(TargetActivity.this, result.getFamiliList());
                                adapter.setListener(mTargetAdapterListener);
                                mListView.setAdapter(adapter);
                            }
                        });
                    }else{
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.show(TargetActivity.this, result.getMessage());
                            }
                        });
                    }
                }else{
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.show(TargetActivity.this, "请求失败");
                        }
                    });
                }
            }
        });
    }

    /**
     * Cancelling needs no action, because the dialog has already dismissed itself before calling
     * this.
     */
    @Override
    public void onLeftBtnClick() {

    }

    @Override
    public void onRightBtnClick(CouponFamilyBean familyBean) {
        PreferenceHelper preferenceHelper = new PreferenceHelper(null);
        // Gives the coupon using the member's parent id as userType, the current baby's id as
        // userId, empowerType 0, and the stored "Key_Userid" preference as empowerUserid.
        giveCoupon(mCouponListBean.getCouponno(), familyBean.getParentid(), KBBApplication.getInstance().getCurBabyInfo().getBabyid(), 0, preferenceHelper.getString("Key_Userid"));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;
        }
    }

    /**
     * The adapter calls this only for rows past the first whose iseligible is not 0, so every bean
     * reaching the dialog has passed that check.
     */
    private TargetAdapter.TargetAdapterListener mTargetAdapterListener = new TargetAdapter.TargetAdapterListener() {
        @Override
        public void onClick(CouponFamilyBean familyBean) {
            showConfirmDialog(familyBean);
        }
    };
}
