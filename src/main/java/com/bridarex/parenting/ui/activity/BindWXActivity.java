/*
 * Screen with one submit button that starts WX authorization through BindWXPresenter and returns
 * the resulting WxLoginInfo to its caller. A tap shows loading and disables the button. Each of
 * the three BindWXView callbacks hides loading and re-enables the button. bindComplete finishes
 * with RESULT_OK only on code 10000 with info present.
 */
package com.bridarex.parenting.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.bridarex.R;
import com.bridarex.base.ui.BaseActivity;
import com.bridarex.modelex.WxLoginInfo;
import com.bridarex.parenting.presenter.BindWXContract;
import com.bridarex.parenting.presenter.BindWXPresenter;

public class BindWXActivity extends BaseActivity implements BindWXContract.BindWXView {

    @Bind(R.id.tv_submit)
    TextView tv_submit;

    private BindWXPresenter mBindWXPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bindwx);
        // initView needs tv_submit bound, so it runs after setContentView. Its listener reads
        // mBindWXPresenter only at tap time, so creating the presenter afterwards works.
        initView();
        initBindPresent();
    }

    private void initView() {
        mTitleHeaderBar.setTitle("绑定微信");
        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no login API, the tap does nothing: the button stays enabled and no loading
                // is shown.
                if (mBindWXPresenter.getLoginApi() != null) {
                    showLoading();
                    tv_submit.setEnabled(false);
                    mBindWXPresenter.startAuthorizeForWX();
                }
            }
        });
    }

    private void initBindPresent() {
        mBindWXPresenter = new BindWXPresenter(this);
        mBindWXPresenter.setBindWXView(this);
        mBindWXPresenter.setAppId("YOUR_WX_APP_ID");
    }

    @Override
    public void onBindError(String msg) {
        toastor.showToast(msg);
        hideLoading();
        tv_submit.setEnabled(true);
    }

    @Override
    public void onBindCancel() {
        hideLoading();
        tv_submit.setEnabled(true);
        toastor.showToast("已取消授权操作");
    }

    @Override
    public void bindComplete(String code, String msg, WxLoginInfo wxLoginInfo) {
        hideLoading();
        tv_submit.setEnabled(true);
        if ("10000".equals(code)) {
            // On success with no info or no intent, the screen stays open and shows nothing.
            if (wxLoginInfo != null && getIntent() != null) {
                // The caller's own intent carries the result back under the wxinfo key.
                setResult(Activity.RESULT_OK, getIntent().putExtra("wxinfo", wxLoginInfo));
                finish();
            }
        } else {
            // Any other code shows the returned message in a dialog.
            showTripDialog(msg);
        }
    }

    @Override
    protected void onDestroy() {
        if (mBindWXPresenter != null) {
            // Clears the presenter's view reference and this activity's presenter reference before
            // the base class tears down.
            mBindWXPresenter.setBindWXView((BindWXContract.BindWXView) null);
            mBindWXPresenter = null;
        }
        super.onDestroy();
    }
}
