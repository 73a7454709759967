/*
 * Shows the signed-in user's current phone number read-only and opens the change flow. When that
 * flow reports a finished change through the result code, it logs the user out and sends them to
 * the login screen. Each change page finishes with a result code, and the page beneath turns it
 * into its own result. The completion signal thus climbs the back stack one page at a time until
 * it reaches onActivityResult here.
 */
package com.bridarex.phone;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.base.AppContext;
import com.bridarex.base.ui.BaseActivity;
import com.bridarex.growup.GrowupRecommandRepo;
import com.bridarex.chat.util.ImConfig;
import com.bridarex.chat.util.ImManager;
import com.bridarex.homework.outbox.OutboxManager;
import com.bridarex.login.ui.activity.LoginActivity;
import com.bridarex.pay.bean.LogoutBiz;
import com.bridarex.pay.mtop.MtopClient;
import com.quatevex.common.utils.IntentBuilder;
import com.quatevex.common.utils.ToastUtils;
import com.quatevex.common.utils.image.ImageLoader;
import com.quatevex.ui.uibase.manager.AppActivityManager;

public class PhoneActivity extends BaseActivity implements PhoneInterface.IView {

    private PhonePresenter basePresenter;
    private View viewChangeView;
    private TextView tvTip;
    private TextView tvPhoneTitle;
    private EditText edtPhone;
    private View viewSuccessView;
    private TextView tvNewPhone;
    private Button btnFunction;
    private Button btnMsg;

    /**
     * Static entry point. The intent carries no extras, since the number is read from the global
     * user info when the page builds its views.
     */
    public static void startPhoneAct(Context context){
        Intent intent = new Intent();
        intent.setClass(context,PhoneActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected boolean needCountActivityPageEvent() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.phone_activity);
        initView();
        // The presenter is created after initView, which works because the click listeners only
        // use it when tapped. onPrepared runs last and does nothing here.
        basePresenter = new PhonePresenter(this);
        mTitleHeaderBar.setVisibility(View.GONE);
        onPrepared();
    }

    public void initView() {
        TextView topTab = (TextView) findViewById(R.id.topbarTv);
        topTab.setText("手机号");
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PhoneActivity.this.finish();
            }
        });

        viewChangeView = findViewById(R.id.viewChangeView);
        tvTip = (TextView) findViewById(R.id.tvTip);
        tvPhoneTitle = (TextView) findViewById(R.id.tvPhoneTitle);
        edtPhone = (EditText) findViewById(R.id.edtPhone);
        viewSuccessView = findViewById(R.id.viewSuccessView);
        tvNewPhone = (TextView) findViewById(R.id.tvNewPhone);
        btnFunction = (Button) findViewById(R.id.btnFunction);
        btnMsg = (Button) findViewById(R.id.btnMsg);

        tvTip.setVisibility(View.GONE);
        viewSuccessView.setVisibility(View.GONE);
        btnMsg.setVisibility(View.GONE);

        tvPhoneTitle.setText("手机号");
        // The number comes from the user info held by AppContext, so it reflects the update
        // PhoneSuccessActivity writes there after a change.
        String iPhone = AppContext.getInstance().getUserInfo().getPhonenumber();
        edtPhone.setText(iPhone);
        // Focus and editing are both turned off so the field acts as a label. The selection call
        // then places the cursor after the last character.
        edtPhone.setFocusable(false);
        edtPhone.setEnabled(false);
        edtPhone.setSelection(String.valueOf(iPhone).length());
        btnFunction.setText("更换手机号");
        btnFunction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Started for a result so that onActivityResult below receives the code the change
                // page sets when it finishes. The request code 0 is never checked.
                startActivityForResult(new Intent(PhoneActivity.this, PhoneChangeActivity.class), 0);
            }
        });
    }

    public void onPrepared() {
    }

    @Override
    public void success(PhoneBean bean) {

    }

    @Override
    public void showMsg(String msg) {
        ToastUtils.show(this, msg);
    }

    @Override
    public void showLoadingView() {
        showLoading();
    }

    @Override
    public void dismissLoading() {
        hideLoading();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // phone number was changed: log out and return to the login screen
        if (resultCode == 5025) {
            // The server logout is sent with a null callback and not awaited. Local login info,
            // the chat session, cached images and other per-account stores are then cleared in
            // turn.
            MtopClient.request(new LogoutBiz(), null);
            AppContext.getInstance().clearLoginInfo();
            ImManager.getInstance().logoutTim();
            // Every other activity is finished first, then the login screen is started, and this
            // page finishes last, leaving login as the only page.
            AppActivityManager.getInstance().finishAllExceptCurrent();
            IntentBuilder.create(this, LoginActivity.class).start();
            ImageLoader.clear(this);
            GrowupRecommandRepo.clear();
            ImConfig.getInstance().clearAccount();
            OutboxManager.close();
            this.finish();
        }
    }
}
