/*
 * Drives phone-number sign-up in four server steps: register the number to get a registration
 * number, request a verification code for it, verify the typed code, then submit the password,
 * after which it opens LoginActivity with the new credentials. Text watchers filter and check the
 * phone, code and password fields as the user types, while the getcode, reget and done buttons
 * start requests through HttpRequestServer. Each request shows a loading popup, and onResponse,
 * keyed by request code, dismisses it and chains the next step. The fields mPhone, mRegisterno,
 * mGetCodeCount and time carry state between these callbacks, and mRegisterno must be set by a
 * successful register reply before a code can be re-sent or verified.
 */
package com.bridarex;

import android.app.Dialog;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.http.request.HttpRequestServer;
import com.calvorix.events.EventTracker;
import com.elraro.entity.ret.RetMessage;
import com.elraro.entity.ret.RetRegister;
import com.elraro.util.KBBApplication;
import com.elraro.util.PhoneUtil;
import com.elraro.util.PreferenceHelper;
import com.bridarex.widget.PhoneEditText;
import com.ui.base.util.PopupWindowUtil;

/**
 * Implements OnClickListener itself so the getcode, reget and done buttons all share the switch in
 * onClick.
 */
public class RegisterActivity extends BaseActivity implements OnClickListener
{

    /**
     * Requests read the number through getPhone(), not getText(); the text watcher keeps the last
     * valid number in this view's tag.
     */
    private PhoneEditText et_phone;
    /** 验证码 */
    private EditText et_code;
    /** 密码 */
    private EditText et_password;
    /** 重复密码 */
    private EditText et_sub_password;
    /**
     * btn_done runs checkInput; btn_reget takes the place of btn_getcode once the first code has
     * been sent.
     */
    private Button btn_done, btn_reget;
    private LinearLayout layout_regist_user;
    /** 网络连接接口 */
    private HttpRequestServer mHttpRequestServer;
    /** 保存手机号码 */
    private String mPhone;
    /** 验证码 */
    private String mCode;
    /** 密码 */
    private String mPassword;
    /** registerno */
    private String mRegisterno;
    /** Dialog类 */
    private Dialog mDialog;
    /**
     * Disabled until the phone watcher sees a valid number, and hidden after the first successful
     * code request.
     */
    private Button btn_getcode;
    /** 初始手机号码 */
    private String sInitPhone = "";
    /** 密码强度 */
    private ImageView passwordLevel_IV;
    /**
     * Seconds left in the reget countdown; set to 60 on each successful code send and decremented
     * by showBtnReget.
     */
    private int time = 0;
    /**
     * Counts successful code sends for the life of this activity; nothing resets it, and reget
     * refuses once it exceeds 4.
     */
    private int mGetCodeCount = 0;
    /**
     * Its loading popup is shown before each request and dismissed in onResponse.
     */
    private PopupWindowUtil mPopupWindowUtil = new PopupWindowUtil();

    @Override
    protected void initLayout()
    {
        // Reports the entry event to EventTracker before the layout is built.
        EventTracker.trackEvent("00_05_01_intoRegister");
        setContentView(R.layout.newv_activity_register);
        initTitleBar();
        initUI();
        et_phone.requestFocus();
        // Starts disabled; the phone watcher enables it once a valid number is typed or prefilled.
        btn_getcode.setEnabled(false);
        et_phone.addTextChangedListener(new TextWatcher()
        {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                // The filtered number, not the raw text, is what gets validated and compared with
                // the tag.
                String phone = PhoneUtil.filterNumber(s.toString());
                // Runs on every change, so deleting a digit from a valid number disables the
                // button again.
                btn_getcode.setEnabled(PhoneUtil.isPhoneValid(phone));
                if (!TextUtils.isEmpty(phone) && !phone.startsWith("1"))
                {
                    showToast(getString(R.string.regist_account_phone_error));
                }
                // The tag holds the last valid number typed. Any edit away from it clears the code
                // and mRegisterno, so checkInput forces a new code request. The first valid number
                // only sets the tag.
                if (et_phone.getTag() != null && !phone.equals(et_phone.getTag()))
                {
                    et_code.setText("");
                    mRegisterno = "";
                }
                // Validity is toasted and the tag updated only from 11 characters on; shorter
                // numbers neither toast here nor change the tag.
                if (phone.length() >= 11)
                {
                    if (!PhoneUtil.isPhoneValid(phone))
                    {
                        showToast(getString(R.string.regist_account_phone_error));
                    }
                    else
                    {
                        et_phone.setTag(phone);
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {

            }

            @Override
            public void afterTextChanged(Editable s)
            {

            }
        });

        et_code.addTextChangedListener(new TextWatcher()
        {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                String code = PhoneUtil.filterNumber(s.toString());
                // When filtering removed characters the text is replaced; setText re-enters this
                // watcher, but the filtered text then equals itself, so it stops after one extra
                // call.
                if (!s.toString().equals(code))
                {
                    et_code.setText(code);
                    // setText moves the cursor back to the start, so it is put at the end of the
                    // new text.
                    et_code.setSelection(code.toString().length());
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {

            }

            @Override
            public void afterTextChanged(Editable s)
            {

            }
        });

        // Looked up here rather than in initUI; it must be found before the password watcher below
        // can fire.
        passwordLevel_IV = (ImageView)findViewById(R.id.register_password_level);
        et_password.addTextChangedListener(new TextWatcher()
        {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                String str = PhoneUtil.filterPassword(s.toString());
                // Same replace-and-recheck as the code field, using filterPassword instead of
                // filterNumber.
                if (!s.toString().equals(str))
                {
                    et_password.setText(str);
                    et_password.setSelection(str.toString().length());
                }

                // The indicator appears only from 6 characters, the same minimum checkInput
                // enforces.
                if (str.length() >= 6)
                {
                    passwordLevel_IV.setVisibility(View.VISIBLE);
                    // Levels 1 to 3 each pick a drawable; any other value leaves the previously
                    // shown image in place.
                    switch (PhoneUtil.getPasswordLevel(str.toString()))
                    {
                        case 1:
                            passwordLevel_IV.setImageResource(R.drawable.img_password_level_ruo);
                            break;
                        case 2:
                            passwordLevel_IV.setImageResource(R.drawable.img_password_level_zhong);
                            break;
                        case 3:
                            passwordLevel_IV.setImageResource(R.drawable.img_password_level_qiang);
                            break;
                        default:
                            break;
                    }
                }
                else
                {
                    passwordLevel_IV.setVisibility(View.GONE);
                }

                // Only warns, on each change beyond 16 characters; the text is not truncated
                // here.
                if (str.length() > 16)
                {
                    showToast(getString(R.string.pwd_length_error));
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {

            }

            @Override
            public void afterTextChanged(Editable s)
            {

            }
        });

        mHttpRequestServer = new HttpRequestServer();
        // Server replies come back through onResponse below.
        mHttpRequestServer.setCallback(this);
        // 获得登陆时输入的手机号
        sInitPhone = getIntent().getStringExtra("username");
        // The phone watcher is already attached, so a prefilled number goes through the same check
        // and can enable btn_getcode; a missing extra leaves sInitPhone as "" rather than null.
        if (sInitPhone != null)
        {
            et_phone.setText(sInitPhone);
        }
        else
        {
            sInitPhone = "";
        }
    }

    @Override
    protected void initAfterLogin()
    {

    }

    @Override
    protected void onResume()
    {
        // 注册的时候不需要自动登录
        new PreferenceHelper(this).setBoolean("Srelogin", false);
        // The flag is written on every resume, before the base class runs its own onResume.
        super.onResume();
    }

    @Override
    protected void onPause()
    {
        super.onPause();
    }

    @Override
    protected void userTickoff()
    {

    }

    @Override
    protected void customFinishActivity(Intent intent)
    {
        // The intent is ignored; the activity just closes.
        finish();
    }

    /**
     * @DESC 监听返回按钮 返回到登录界面
     */
    @Override
    public void onBackPressed()
    {
        // isEmptyInput also overwrites mCode, mPhone and mPassword with the current field text.
        if (!isEmptyInput())
        {
            showExitDialog();
        }
        else
        {
            // 关闭录音
            KBBApplication.getInstance().setIsRecordStart(false);
            // With nothing typed, it clears the recording flag, opens LoginActivity and finishes
            // so this screen is removed.
            Intent intent = new Intent(this, LoginActivity.class);
            this.startActivity(intent);
            finish();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus)
    {
        super.onWindowFocusChanged(hasFocus);
    }

    // ---------------------------------------------------------

    // 动画效果
    private void shakeController(int viewID)
    {
        // The animation is loaded on each call; viewID must be a view in the current layout.
        Animation shake = AnimationUtils.loadAnimation(this, R.anim.shake);
        View v = findViewById(viewID);
        v.startAnimation(shake);
    }

    // --------------------- 初始化TitleBar -------------------
    private void initTitleBar()
    {
        ((TextView)findViewById(R.id.tv_common_view_nav_title)).setText(R.string.regist_title);
        // Repeats the onBackPressed logic, so both paths need to change together.
        findViewById(R.id.iv_back).setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (!isEmptyInput())
                {
                    showExitDialog();
                }
                else
                {
                    // 关闭录音
                    KBBApplication.getInstance().setIsRecordStart(false);
                    Intent intent = new Intent(RegisterActivity.this, LoginActivity.class);
                    RegisterActivity.this.startActivity(intent);
                    finish();
                }
            }
        });
    }

    private void showExitDialog()
    {
        // A new dialog is built only when none is showing, so repeated taps don't stack dialogs; a
        // dismissed one is replaced by a fresh instance next time.
        if (mDialog == null || !mDialog.isShowing())
        {
            View rootView =
                    getLayoutInflater().inflate(R.layout.dlg_common_ok, null);
            // 取消
            ((TextView)rootView.findViewById(R.id.tv_tips)).setText(R.string.regist_quit);
            rootView.findViewById(R.id.tv_cancel).setOnClickListener(new OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // Cancel only dismisses, keeping everything the user typed.
                    mDialog.dismiss();
                }
            });

            // 确定
            rootView.findViewById(R.id.tv_ok).setOnClickListener(new OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // 关闭录音
                    KBBApplication.getInstance().setIsRecordStart(false);
                    // Confirming leaves the same way as an empty-input back press, discarding the
                    // input.
                    Intent intent = new Intent(RegisterActivity.this, LoginActivity.class);
                    RegisterActivity.this.startActivity(intent);
                    mDialog.dismiss();
                    finish();
                }
            });

            mDialog = new Dialog(this, R.style.Theme_dialog);
            mDialog.setContentView(rootView);
            mDialog.getWindow().setWindowAnimations(R.style.anim_dialog);
            // 按当前手机屏幕的宽度设置dialog的宽度
            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            // 对话框宽度0.9
            mDialog.getWindow().setLayout((int)(dm.widthPixels * 0.9), LayoutParams.WRAP_CONTENT);
            mDialog.show();
        }
    }

    // --------------------- 手机号输入部分 -------------------
    private void initUI()
    {
        layout_regist_user = (LinearLayout)findViewById(R.id.layout_regist_user);
        // myClickListener is a field initializer, already run at construction, so it is non-null
        // here although declared further down.
        layout_regist_user.setOnClickListener(myClickListener);

        et_phone = (PhoneEditText)findViewById(R.id.et_phone);
        btn_getcode = (Button)findViewById(R.id.btn_getcode);
        btn_getcode.setOnClickListener(this);
        et_code = (EditText) findViewById(R.id.et_code);
        btn_reget = (Button) findViewById(R.id.btn_reget);
        btn_reget.setOnClickListener(this);
        et_password = (EditText)findViewById(R.id.et_password);
        et_sub_password = (EditText)findViewById(R.id.et_submit_password);
        btn_done = (Button)findViewById(R.id.btn_done);
        btn_done.setOnClickListener(this);
    }

    /**
     * Its body is empty, so taps on the user layout are consumed without effect.
     */
    private OnClickListener myClickListener = new OnClickListener()
    {
        @Override
        public void onClick(View v)
        {

        }
    };

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.btn_getcode:
                checkPhone();
                // 获取验证码
                break;
            case R.id.btn_reget:
                // 重新获取验证码
                if (et_phone.getPhone().toString().trim().equals(mPhone) && !TextUtils.isEmpty(mRegisterno))
                {
                    // The first send makes the count 1, so reget is allowed at counts 1 to 4,
                    // adding four more sends, and is refused at 5.
                    if (mGetCodeCount > 4)
                    {
                        showToast(getString(R.string.regist_getcode_error));
                    }
                    else
                    {
                        getCode();
                    }
                }
                else
                {
                    checkPhone();
                }

                break;
            case R.id.btn_done:
                // 完成注册
                checkInput();
                break;
            default:

                break;
        }
    }

    /** @DESC 去注册 */
    private void regist()
    {
        // Called from the verify reply; the password is re-read from the field, while mRegisterno
        // and mPhone come from earlier steps.
        mPassword = et_password.getText().toString().trim();
        mPopupWindowUtil.showLoading(this);
        mHttpRequestServer.submitRegister(mRegisterno, mPhone, mPassword);
    }

    // 获取验证码
    private void checkPhone()
    {
        // mPhone is assigned before validation, so even a rejected number replaces the previous
        // value.
        mPhone = et_phone.getPhone().toString().trim();
        if (TextUtils.isEmpty(mPhone) || !PhoneUtil.isPhoneValid(mPhone))
        {
            shakeController(R.id.et_phone);
            showToast(getString(R.string.regist_account_phone_error));
        }
        else
        {
            mPopupWindowUtil.showLoading(this);
            // Starts request 1067; on success its reply chains the code request.
            mHttpRequestServer.register(mPhone);
        }
    }

    // 验证
    private void checkInput()
    {
        mCode = et_code.getText().toString().trim();
        mPhone = et_phone.getPhone().toString().trim();
        // Without a registration number no code is pending, so it shakes the control to use next:
        // the phone field when empty, btn_reget when btn_getcode is hidden (it is hidden only
        // after a successful send), otherwise btn_getcode.
        if (TextUtils.isEmpty(mRegisterno))
        {
            if (TextUtils.isEmpty(mPhone))
            {
                shakeController(R.id.et_phone);
            }
            else if (!(findViewById(R.id.btn_getcode).getVisibility() == View.VISIBLE))
            {
                shakeController(R.id.btn_reget);
            }
            else
            {
                shakeController(R.id.btn_getcode);
            }
        }
        else
        {
            if (TextUtils.isEmpty(mCode))
            {
                shakeController(R.id.et_code);
            }
            else
            {
                // Only codes of length 4 or 6 pass; for example "12345" is rejected.
                if (!(mCode.length() == 4 || mCode.length() == 6))
                {
                    shakeController(R.id.et_code);
                    showToast(getString(R.string.regist_code_error));
                }
                else
                {
                    mPassword = et_password.getText().toString().trim();
                    if (TextUtils.isEmpty(mPassword))
                    {
                        shakeController(R.id.et_password);
                        showToast(getString(R.string.regist_pwd_null));
                    }
                    else
                    {
                        if (mPassword.length() < 6)
                        {
                            shakeController(R.id.et_password);
                            showToast(getString(R.string.regist_pwd_hint_rule));
                        }
                        else
                        {
                            if (TextUtils.isEmpty(et_sub_password.getText().toString().trim()))
                            {
                                shakeController(R.id.et_submit_password);
                                showToast(getString(R.string.input_password_again));
                            }
                            else
                            {
                                // Both passwords are compared after trimming, so surrounding
                                // spaces are ignored.
                                if (!mPassword.equals(et_sub_password.getText().toString().trim()))
                                {
                                    shakeController(R.id.et_submit_password);
                                    showToast(getString(R.string.modifypwd_error_buyizhi));
                                }
                                else
                                {
                                    mPopupWindowUtil.showLoading(this);
                                    // The code is verified first and the 1069 reply calls regist;
                                    // the event is reported when the request is sent, not on its
                                    // result.
                                    mHttpRequestServer.verifyCode(mRegisterno, mCode);
                                    EventTracker.trackEvent("00_05_02_register");
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns true only when all four trimmed fields are empty, since their concatenation is then
     * "".
     */
    private boolean isEmptyInput()
    {
        mCode = et_code.getText().toString().trim();
        mPhone = et_phone.getPhone().toString().trim();
        mPassword = et_password.getText().toString().trim();
        String pwd = et_sub_password.getText().toString().trim();
        String input = mCode + mPhone + mPassword + pwd;
        if (TextUtils.isEmpty(input))
        {
            return true;
        }
        else
        {
            return false;
        }
    }

    /**
     * Reuses the stored registration number without registering the phone again; the reply arrives
     * as request 1068.
     */
    private void getCode()
    {
        mPopupWindowUtil.showLoading(this);
        mHttpRequestServer.getVerifyCode(mRegisterno);
    }

    private void showBtnReget()
    {
        // Decrements before each tick, so from 60 the button shows 59 down to 1, one per second,
        // and is re-enabled about 60 seconds after the send.
        time--;
        btn_reget.postDelayed(new Runnable()
        {

            @Override
            public void run()
            {
                // The runnable reads the shared field when it runs, so the tick that finds 0 ends
                // the recursion.
                if (time == 0)
                {
                    btn_reget.setText(getString(R.string.regist_code_again));
                    btn_reget.setEnabled(true);
                }
                else
                {
                    btn_reget.setText(getString(R.string.regist_code_again_time, time));
                    showBtnReget();
                }
            }
        }, 1000);

    }

    @Override
    public void onResponse(final int requestCode, final String returnCode, final Object data)
    {
        // Handling is moved to the UI thread because every branch touches views or starts
        // activities.
        runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
                    switch (requestCode)
                    {
                        // 注册手机号
                        case 1067:
                            // "-30000" is the transport-level success code; the block after the
                            // switch treats every other value as an error. The business result is
                            // rs.getReturncode(), and only "10000" moves on.
                            if ("-30000".equals(returnCode))
                            {
                                //调用成功
                                EventTracker.trackEvent("00_05_04_registerSuccess");
                                RetRegister rs = (RetRegister) data;
                                if ("10000".equals(rs.getReturncode()))
                                {
                                    // Loading stays shown because the code request follows at
                                    // once; the 1068 reply dismisses it.
                                    mHttpRequestServer.getVerifyCode(rs.getRegisterno());
                                    mRegisterno = rs.getRegisterno();
                                }
                                else
                                {
                                    mPopupWindowUtil.dismissLoading();
                                    showToast(rs.getMessage());
                                }
                            }
                            else
                            {
                                EventTracker.trackEvent("00_05_03_registerFail");
                                mPopupWindowUtil.dismissLoading();
                            }
                            break;
                        // 获取验证码
                        case 1068:
                            // Dismissed first, whatever the outcome of the reply.
                            mPopupWindowUtil.dismissLoading();
                            if ("-30000".equals(returnCode))
                            {
                                RetMessage rs = (RetMessage) data;
                                if ("10000".equals(rs.getReturncode()))
                                {
                                    mGetCodeCount++;
                                    // The button swap happens only on the first send; later sends
                                    // just restart the countdown.
                                    if (btn_reget.getVisibility() == View.GONE) {
                                        btn_reget.setVisibility(View.VISIBLE);
                                        btn_getcode.setVisibility(View.GONE);
                                        et_code.requestFocus();
                                        openKeyboard(et_code);
                                    }
                                    // Each successful send restarts the 60-second countdown with
                                    // btn_reget disabled.
                                    time = 60;
                                    btn_reget.setEnabled(false);
                                    showBtnReget();
                                }
                                // The server message is toasted whether or not the business result
                                // was "10000".
                                showToast(rs.getMessage());
                            }
                            break;
                        // 校验验证码
                        case 1069:
                            mPopupWindowUtil.dismissLoading();
                            if ("-30000".equals(returnCode))
                            {
                                RetMessage rs = (RetMessage) data;
                                if ("10000".equals(rs.getReturncode()))
                                {
                                    // 注册
                                    regist();
                                }
                                else
                                {
                                    showToast(rs.getMessage());
                                }
                            }
                            break;
                        // 提交注册
                        case 1070:
                            mPopupWindowUtil.dismissLoading();
                            if ("-30000".equals(returnCode))
                            {
                                RetMessage rs = (RetMessage) data;
                                if ("10000".equals(rs.getReturncode()))
                                {
                                    KBBApplication.getInstance().setIsRecordStart(false);
                                    Intent intent = new Intent(RegisterActivity.this, LoginActivity.class);
                                    // LoginActivity receives RetrievePwd set to true plus the
                                    // registered number and password as extras.
                                    intent.putExtra("RetrievePwd", true);
                                    intent.putExtra("username", mPhone);
                                    intent.putExtra("password", mPassword);
                                    RegisterActivity.this.startActivity(intent);
                                    finish();
                                }
                                else
                                {
                                    showToast(rs.getMessage());
                                }
                            }
                            break;
                        default:
                            break;
                    }

                    // Shared error mapping, run after the switch for every request code, so failed
                    // transport replies get a toast in addition to their case handling.
                    if (!"-30000".equals(returnCode))
                    {
                        if ("-30001".equals(returnCode))
                            showToast(getString(R.string.req_fail));
                        else if ("-30002".equals(returnCode))
                            showToast(getString(R.string.req_timeout));
                        else if ("-30006".equals(returnCode))
                            showToast(getString(R.string.internet_error));
                        else
                            showToast(getString(R.string.req_unknown_error));
                    }
                }
                catch (Exception e)
                {
                    // Any exception, such as a ClassCastException when data has an unexpected
                    // type, is printed and the reply is dropped.
                    e.printStackTrace();
                }
            }
        });
    }
}
