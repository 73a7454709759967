/*
 * Verifies the user with an SMS code before login completes. startCheckAct launches it with the
 * account, password, session id and two flags, and initLayout immediately requests a code and
 * shows a progress popup. Each server reply goes to onResponse, which switches to the UI thread.
 * The code-request reply stores a transaction index and starts a 60-second countdown on the resend
 * button. A successful verify reply saves the session and encrypted credentials, broadcasts a
 * finish action and opens HomeActivity2. Both the back key and the back icon go through a
 * confirmation dialog.
 */
package com.bridarex;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.http.request.HttpRequestServer;
import com.elraro.entity.ret.RetMessage;
import com.elraro.entity.ret.RetSMS;
import com.elraro.util.EncryptUtil;
import com.elraro.util.KBBApplication;
import com.elraro.util.PreferenceHelper;
import com.elraro.util.ToastUtil;
import com.ui.base.util.PopupWindowUtil;

/**
 * @ClassName: CheckActivity
 * @Description: 验证的页面
 */
public class CheckActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Seconds the resend button stays disabled after a code has been sent.
     */
    private static final int RESEHNT_TIME = 60;

    /**
     * Taken from the "isWelcome" extra; when true, confirming the quit dialog opens LoginActivity
     * before finishing.
     */
    private boolean mIsWelcome;
    private Button mBtn_Resent;
    private PopupWindowUtil mPopupWindowUtil = new PopupWindowUtil();

    private HttpRequestServer mHttpRequest;
    /**
     * Index returned with the SMS code and sent back with the verification request; it is also
     * saved under "ztjy_p_cek_idx" so it can be reloaded.
     */
    private String mTransactionindex;
    private Dialog mDialog;

    /**
     * Clears the recording-start flag and starts this activity; account and password travel as
     * intent extras and are stored only after verification succeeds.
     */
    public static void startCheckAct(Context context,String account,String password,String sessionid,boolean isFirst,boolean isWelcome){
        KBBApplication.getInstance().setIsRecordStart(false);
        Intent intent = new Intent();
        intent.setClass(context, CheckActivity.class);
        intent.putExtra("isFirst",isFirst);
        intent.putExtra("isWelcome",isWelcome);
        intent.putExtra("SessionId",sessionid);
        intent.putExtra("Account",account);
        intent.putExtra("Password",password);
        context.startActivity(intent);
    }
    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_check);
        TextView title = (TextView) findViewById(R.id.tv_common_view_nav_title);
        title.setText(R.string.check_title);

        findViewById(R.id.iv_back).setOnClickListener(this);

        // Without the extra, the first-login hint is shown; false switches to the device-change
        // hint.
        boolean isFisrt=getIntent().getBooleanExtra("isFirst",true);
        if(isFisrt){
            ((TextView) findViewById(R.id.txt_hint)).setText(R.string.check_first_login_hint);
        }else{
            ((TextView) findViewById(R.id.txt_hint)).setText(R.string.check_change_device_hint);
        }
        mIsWelcome = getIntent().getBooleanExtra("isWelcome", false);
        mBtn_Resent = (Button) findViewById(R.id.btn_resent);
        // The button starts disabled with no countdown running. Only a code-request reply or the
        // countdown reaching zero enables it.
        mBtn_Resent.setEnabled(false);
        mBtn_Resent.setText(R.string.retrievepwd_resent);
        mBtn_Resent.setOnClickListener(this);

        findViewById(R.id.btn_submit).setOnClickListener(this);

        mHttpRequest = new HttpRequestServer();
        mHttpRequest.setListener(this);
        // The first code is requested as soon as the page opens; the popup stays up until the
        // reply is handled.
        mHttpRequest.requestSmsCode();
        mPopupWindowUtil.show(CheckActivity.this);
    }

    @Override
    protected void initAfterLogin() {

    }

    @Override
    protected void userTickoff() {

    }

    @Override
    protected void customFinishActivity(Intent intent) {
        finish();
    }

    @Override
    protected void onResume() {
        // Sets "Srelogin" to false each time the page becomes visible.
        new PreferenceHelper(this).putBoolean("Srelogin", false);
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Removing the pending tick stops the countdown from touching the button after the
        // activity is gone.
        mBtn_Resent.removeCallbacks(mRunnable);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        showDialog();
    }

    /**
     * Seconds left in the countdown; mRunnable decrements it once per tick.
     */
    private int mResentTime;

    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            // Pre-decrement: starting from 60, the first tick shows 59, and the tick that reaches
            // 0 re-enables the button about 60 seconds after the code was sent.
            showResentTime(--mResentTime);
        }
    };

    /**
     * @Description: 展示倒计时发送的文字
     */
    private void showResentTime(int time) {
        // Zero ends the countdown without reposting. Any other value shows the number in brackets,
        // e.g. "(42)", and schedules the next tick one second later.
        if (time == 0) {
            mBtn_Resent.setEnabled(true);
            mBtn_Resent.setText(R.string.retrievepwd_resent);
        } else {
            mBtn_Resent.setEnabled(false);
            mBtn_Resent.setText(getString(R.string.retrievepwd_resent) + "(" + time + ")");
            mBtn_Resent.postDelayed(mRunnable, 1000);
        }
    }

    /**
     * 退出提示弹框
     */
    private void showDialog() {
        // A new dialog is built only when none exists or the previous one is not showing, so
        // repeated back presses do not stack dialogs.
        if (mDialog == null || mDialog != null && !mDialog.isShowing()) {
            View view = getLayoutInflater().inflate(R.layout.dlg_expirestand, null);
            ((TextView) view.findViewById(R.id.btn_lxyry)).setText(R.string.ok);
            ((TextView) view.findViewById(R.id.tv_content)).setText(R.string.check_quit);

            view.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cancel only dismisses the dialog, and the user stays on the verification
                    // page.
                    mDialog.dismiss();
                }
            });
            view.findViewById(R.id.btn_lxyry).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Confirm leaves the page. It returns to LoginActivity when opened from the
                    // welcome flow, and otherwise just finishes.
                    KBBApplication.getInstance().setIsRecordStart(false);
                    if (mIsWelcome) {
                        Intent intent = new Intent();
                        intent.setClass(CheckActivity.this, LoginActivity.class);
                        startActivity(intent);
                    }
                    finish();
                    mDialog.dismiss();
                }
            });
            mDialog = new Dialog(this, R.style.Theme_dialog);
            mDialog.setContentView(view);
            mDialog.getWindow().setWindowAnimations(R.style.anim_dialog);
            DisplayMetrics displaymetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
            // The dialog takes 90 percent of the screen width, so a 1080-pixel-wide display gives
            // 972 pixels; its height wraps the content.
            mDialog.getWindow().setLayout((int) (displaymetrics.widthPixels * 0.9), ViewGroup.LayoutParams.WRAP_CONTENT);
            mDialog.show();
        }
    }

    private boolean checkInput(String value) {
        boolean result = true;
        // Only 4- or 6-character codes pass. An empty field or, say, 5 characters fails and shakes
        // the input instead of sending a request.
        if (TextUtils.isEmpty(value) || (value.length() != 4 && value.length() != 6)) {
            result = false;
            shakeController(R.id.etxt_yzm);
        }
        return result;
    }

    //-------------控件动画-------
    private void shakeController(int contorllerId) {
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.shake);
        findViewById(contorllerId).startAnimation(animation);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                showDialog();
                break;
            case R.id.btn_resent:
                // The button is enabled only when no countdown is running, so a new request
                // follows a finished or failed one.
                mHttpRequest.requestSmsCode();
                mPopupWindowUtil.show(CheckActivity.this);
                break;
            case R.id.btn_submit:
                String validationCode = ((EditText) findViewById(R.id.etxt_yzm)).getEditableText().toString();
                if (checkInput(validationCode)) {
                    // Verification sends the transaction index from the latest code-request reply;
                    // the popup covers the wait.
                    mHttpRequest.verifySmsCode("", mTransactionindex, validationCode);
                    mPopupWindowUtil.show(CheckActivity.this);
                }
            default:
                break;
        }
    }

    @Override
    public void onResponse(final int taskId, final String returnCode, final Object result) {
        // Replies are handled on the UI thread because every branch updates views, shows toasts or
        // starts activities. super.onResponse is called right after posting and does not wait for
        // this runnable.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Task 1030 carries a RetSMS. The button is enabled first, so a failed request
                    // still lets the user retry. Only a "10000" code inside a "-30000" reply
                    // stores the index and restarts the countdown at RESEHNT_TIME.
                    if (taskId == 1030) {
                        showResentTime(0);
                        if ("-30000".equals(returnCode)) {
                            RetSMS retInfo = (RetSMS) result;
                            if ("10000".equals(retInfo.getReturncode())) {
                                mTransactionindex = retInfo.getTransactionindex();
                                if (!TextUtils.isEmpty(mTransactionindex)) {
                                    new PreferenceHelper(null).putString("ztjy_p_cek_idx", mTransactionindex);
                                }
                                showResentTime(mResentTime = RESEHNT_TIME);
                                ToastUtil.show(CheckActivity.this, R.string.check_get_yzm);
                            } else {
                                ToastUtil.show(CheckActivity.this, retInfo.getMessage());
                            }
                        }
                        mPopupWindowUtil.dismiss();
                        //若内存中为空，从preference中重取
                        if (TextUtils.isEmpty(mTransactionindex)) {
                            String validationid = new PreferenceHelper(null).getString("ztjy_p_cek_idx");
                            mTransactionindex = validationid;
                        }
                    } else if (taskId == 1031) {
                        // Task 1031 carries a RetMessage. Only a "10000" code inside a "-30000"
                        // reply completes login; every other outcome dismisses the popup, with a
                        // toast when a message came back.
                        if ("-30000".equals(returnCode)) {
                            RetMessage retInfo = (RetMessage) result;
                            if ("10000".equals(retInfo.getReturncode())) {
                                String account = getIntent().getStringExtra("Account");
                                String password = getIntent().getStringExtra("Password");
                                PreferenceHelper myPreferencePreference = new PreferenceHelper(CheckActivity.this);
                                PreferenceHelper preference = new PreferenceHelper(null);
                                // The session id and account are stored as received. The password
                                // is stored only through EncryptUtil, once combined with the
                                // account and once alone.
                                preference.putString("Ssession", getIntent().getStringExtra("SessionId"));
                                myPreferencePreference.putString("Saccount", account);
                                myPreferencePreference.putString("Spassword", EncryptUtil.encrypt(account + password));
                                myPreferencePreference.putString("Spassword2", EncryptUtil.encrypt(password));
                                // The finish broadcast is sent before HomeActivity2 starts; the
                                // progress popup is dismissed first.
                                mPopupWindowUtil.dismiss();
                                CheckActivity.this.sendBroadcast(new Intent("com.bridarex.activity.finish.receiver"));
                                KBBApplication.getInstance().setIsRecordStart(false);
                                startActivity(new Intent(CheckActivity.this, HomeActivity2.class));
                            } else {
                                mPopupWindowUtil.dismiss();
                                ToastUtil.show(CheckActivity.this, retInfo.getMessage());
                            }
                        } else {
                            mPopupWindowUtil.dismiss();
                        }
                    } else if (taskId == 1161) {
                        // Task 1161 dismisses the popup and then, whatever its return code, stores
                        // the same session and credentials and opens HomeActivity2, as a
                        // successful verify does.
                        mPopupWindowUtil.dismiss();
                        if ("-30000".equals(returnCode)) {
                            RetMessage retInfo = (RetMessage) result;
                            if ("10000".equals(retInfo.getReturncode())) {
                            } else {
                            }
                        }
                        String account = getIntent().getStringExtra("Account");
                        String password = getIntent().getStringExtra("Password");
                        PreferenceHelper myPreferencePreference = new PreferenceHelper(CheckActivity.this);
                        PreferenceHelper preference = new PreferenceHelper(null);
                        preference.putString("Ssession", getIntent().getStringExtra("SessionId"));
                        myPreferencePreference.putString("Saccount", account);
                        myPreferencePreference.putString("Spassword", EncryptUtil.encrypt(account + password));
                        myPreferencePreference.putString("Spassword2", EncryptUtil.encrypt(password));
                        CheckActivity.this.sendBroadcast(new Intent("com.bridarex.activity.finish.receiver"));
                        KBBApplication.getInstance().setIsRecordStart(false);
                        startActivity(new Intent(CheckActivity.this, HomeActivity2.class));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        super.onResponse(taskId, returnCode, result);
    }
}
