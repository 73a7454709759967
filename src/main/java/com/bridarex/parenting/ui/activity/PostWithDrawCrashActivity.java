/*
 * Shows a withdrawal summary passed in as the postwithdraw extra and submits it through
 * BindWXPresenter. onCreate sets up the presenter and WithDrawInfo first, then wires the submit
 * button, then copies non-empty fields into the text views. Submitting posts the extract order
 * key, and the presenter answers through onPostWithDrawResultDeleage, which closes this screen and
 * WithDrawCrashActivity on success or shows the server message otherwise.
 */
package com.bridarex.parenting.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.bridarex.R;
import com.bridarex.base.ui.BaseActivity;
import com.bridarex.modelex.WithDrawInfo;
import com.bridarex.parenting.presenter.BindWXContract;
import com.bridarex.parenting.presenter.BindWXPresenter;
import com.quatevex.common.utils.NetworkUtils;
import com.quatevex.common.utils.ClickUtils;
import com.quatevex.ui.uibase.manager.AppActivityManager;

public class PostWithDrawCrashActivity extends BaseActivity implements BindWXContract.PostWithDrawView {
    @Bind(R.id.tv_money)
    TextView tv_money;
    @Bind(R.id.tv_tax_num)
    TextView tv_tax_num;
    @Bind(R.id.tv_des)
    TextView tv_des;
    @Bind(R.id.tv_true_money)
    TextView tv_true_money;
    @Bind(R.id.tv_time)
    TextView tv_time;
    @Bind(R.id.tv_submit)
    TextView tv_submit;

    /**
     * Read once in initPresent; when it is null the activity finishes, and initData and the submit
     * handler both do nothing.
     */
    private WithDrawInfo mWithDrawInfo;
    private BindWXPresenter mWxPresent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_postwithdraw);
        initPresent();
        initView();
        initData();
    }

    /**
     * Each field is copied only when non-empty, so a blank value leaves whatever text the layout
     * already shows.
     */
    private void initData() {
        if (mWithDrawInfo != null) {
            String explain = mWithDrawInfo.getExplain();
            if (!TextUtils.isEmpty(explain)) {
                tv_des.setText(explain);
            }
            String taxMoney = mWithDrawInfo.getTaxMoney();
            if (!TextUtils.isEmpty(taxMoney)) {
                tv_tax_num.setText(taxMoney);
            }
            String finallyMoney = mWithDrawInfo.getFinallyMoney();
            if (!TextUtils.isEmpty(finallyMoney)) {
                tv_true_money.setText(finallyMoney);
            }
            String predictAccountTime = mWithDrawInfo.getPredictAccountTime();
            if (!TextUtils.isEmpty(predictAccountTime)) {
                tv_time.setText(predictAccountTime);
            }
            String money = mWithDrawInfo.getMoney();
            if (!TextUtils.isEmpty(money)) {
                // The raw amount is inserted into the price_format string resource rather than
                // shown as it arrives.
                tv_money.setText(getString(R.string.price_format, money));
            }
        }
    }

    private void initPresent() {
        mWxPresent = new BindWXPresenter(this);
        mWxPresent.setPostWithDrawView(this);
        mWithDrawInfo = (WithDrawInfo) actMSG.getObject("postwithdraw");
        // finish only requests closing, and onCreate still runs initView and initData afterwards,
        // both of which cope with the null info.
        if (mWithDrawInfo == null) {
            finish();
        }
    }

    private void initView() {
        mTitleHeaderBar.setTitle("确认提现申请");
        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fast repeat taps are ignored, and with no network only a toast appears and
                // nothing is sent.
                if (!ClickUtils.isFastClick()) {
                    if (!NetworkUtils.isNetworkAvailable(PostWithDrawCrashActivity.this)) {
                        toastor.showToastById(R.string.not_connect_to_server);
                    } else {
                        if (mWxPresent != null && mWithDrawInfo != null) {
                            // An empty extract order key sends nothing and shows no loading
                            // indicator.
                            if (!TextUtils.isEmpty(mWithDrawInfo.getExtractOrderKey())) {
                                showLoading();
                                mWxPresent.postWithDrawCrash(mWithDrawInfo.getExtractOrderKey());
                            }
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onPostWithDrawResultDeleage(String code, String message, Object data) {
        // The loading indicator shown on submit is hidden whatever the outcome.
        hideLoading();
        // Code 10000 is success: a toast is shown and WithDrawCrashActivity is finished along with
        // this screen.
        if ("10000".equals(code)) {
            toastor.showToast("提现申请成功");
            AppActivityManager.getInstance().finishActivity(WithDrawCrashActivity.class);
            finish();
        } else {
            // Any other code shows the server message in a dialog and keeps this screen open so
            // the user can submit again.
            showTripDialog(message);
        }
    }

}
