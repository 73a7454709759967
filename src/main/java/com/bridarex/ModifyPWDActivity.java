/*
 * Lets a signed-in user change their password. initLayout wires the back and commit buttons and
 * gives all three password fields the same input filters. On commit, onClick runs checkInput, then
 * shows a popup and sends the encrypted old and new passwords through the HttpRequestServer.
 * Replies reach onResponse because this activity registered itself as the server's handler.
 * onResponse closes the popup and then either toasts success and finishes, or shows the server's
 * message. mOldPwd and mNewPwd are filled only by checkInput and read by onClick right after it
 * passes, so checkInput must run first.
 */
package com.bridarex;

import android.content.Intent;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.http.request.IResponseHandle;
import com.http.request.HttpRequestServer;
import com.elraro.entity.Function;
import com.elraro.entity.ret.RetMessage;
import com.calvorix.events.EventTracker;
import com.elraro.util.EncryptUtil;
import com.elraro.util.KBBApplication;
import com.elraro.util.PreferenceHelper;
import com.elraro.util.ToastUtil;
import com.ui.base.util.PopupWindowUtil;

/**
 * Description:修改密码
 */
public class ModifyPWDActivity extends BaseActivity implements
        OnClickListener, IResponseHandle {
    /**
     * Built in initLayout with this activity as its response handler, so onClick can only send a
     * request after initLayout has run.
     */
    private HttpRequestServer mHttpRequestServer;
    /**
     * Written by checkInput as it reads each field; mNewPwd is only set once the old password has
     * passed its check.
     */
    private String mOldPwd;
    private String mNewPwd;
    /**
     * Shown when a request is sent and dismissed on the first response with request id 1002,
     * whatever its outcome.
     */
    private PopupWindowUtil mPopupWindowUtil = new PopupWindowUtil();

    @Override
    protected void initLayout() {
        EventTracker.track("03_10_01_intoChangePassword");
        setContentView(R.layout.activity_modifypwd);

        // The title comes from the application's function entry "jz010001". Any exception here,
        // such as a missing entry, is printed and swallowed, so the screen still opens with the
        // layout's own title.
        try {
            Function function = KBBApplication.getInstance().getFunction("jz010001");
            TextView titleTv = (TextView) findViewById(R.id.tv_common_view_nav_title);
            titleTv.setText(function.getMname());
        } catch (Exception e) {
            e.printStackTrace();
        }

        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.inputdialog_btn_commit).setOnClickListener(this);

        EditText oldEt = (EditText) findViewById(R.id.inputdialog_et_oldpwd);
        // mInputFilters is declared further down, but field initializers run at construction,
        // before initLayout, so the array is already built here.
        oldEt.setFilters(mInputFilters);

        EditText new1Et = (EditText) findViewById(R.id.inputdialog_et_newpwd1);
        new1Et.setFilters(mInputFilters);

        EditText new2Et = (EditText) findViewById(R.id.inputdialog_et_newpwd2);
        new2Et.setFilters(mInputFilters);

        mHttpRequestServer = new HttpRequestServer();
        mHttpRequestServer.setResponseHandle(this);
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
        // Sets the "Srelogin" preference to true on every resume, before the base class's onResume
        // runs.
        PreferenceHelper pfh = new PreferenceHelper(this);
        pfh.putBoolean("Srelogin", true);
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        // Clears the application's record-start flag, just as the on-screen back arrow does in
        // onClick.
        KBBApplication.getInstance().setIsRecordStart(false);
        super.onBackPressed();
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                KBBApplication.getInstance().setIsRecordStart(false);
                finish();
                break;
            case R.id.inputdialog_btn_commit:
                // Hides the keyboard, using the confirm field as the anchor view, before any
                // validation feedback is shown.
                hideKeyBoard(findViewById(R.id.inputdialog_et_newpwd2));
                if (checkInput()) {
                    EventTracker.track("03_10_02_confirmChangePassword");
                    mPopupWindowUtil.show(this);
                    // Three encrypted values are sent. The old password is encrypted alone. The
                    // first new value is the stored "Saccount" string joined to the new password
                    // before encryption; for example, account "abc" and new "secret1" encrypt
                    // "abcsecret1". The second new value is the new password alone. The first
                    // argument to modifyPwd is an empty string.
                    PreferenceHelper pfh = new PreferenceHelper(this);
                    String account = pfh.getString("Saccount");
                    String strOld = EncryptUtil.encrypt(mOldPwd);
                    String strNewMd5 = EncryptUtil
                            .encrypt(account + mNewPwd);
                    String strNewAES = EncryptUtil.encrypt(mNewPwd);
                    mHttpRequestServer.modifyPwd("", strOld,
                            strNewMd5, strNewAES);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 检查三个文本框输入
     */
    private boolean checkInput() {
        // Fields are checked in order (old, new, confirm), and the check stops at the first
        // failure, so at most one field shakes per tap. Old must be 1–16 characters; new and
        // confirm must be 6–16. For example, old "abc" and new "12345" pass the old check, but 5 <
        // 6, so the new field shakes and false is returned.
        boolean isPass = true;
        mOldPwd = ((EditText) findViewById(R.id.inputdialog_et_oldpwd))
                .getText().toString();
        if (TextUtils.isEmpty(mOldPwd) || mOldPwd.length() > 16) {
            shakeController(R.id.inputdialog_et_oldpwd);
            isPass = false;
        } else {
            mNewPwd = ((EditText) findViewById(R.id.inputdialog_et_newpwd1))
                    .getText().toString();
            if (TextUtils.isEmpty(mNewPwd) || checkStrLength(mNewPwd)) {
                shakeController(R.id.inputdialog_et_newpwd1);
                isPass = false;
            } else {
                String confirmPwd = ((EditText) findViewById(R.id.inputdialog_et_newpwd2))
                        .getText().toString();
                if (TextUtils.isEmpty(confirmPwd) || checkStrLength(confirmPwd)) {
                    shakeController(R.id.inputdialog_et_newpwd2);
                    isPass = false;
                } else if (!confirmPwd.equals(mNewPwd)) {
                    ((TextView) findViewById(R.id.txt_hint))
                            .setText(R.string.modifypwd_error_buyizhi);
                    showAnimation();
                    isPass = false;
                } else if (mNewPwd.equals(mOldPwd)) {
                    ((TextView) findViewById(R.id.txt_hint))
                            .setText(R.string.modifypwd_error_chongfu);
                    showAnimation();
                    isPass = false;
                }
            }
        }
        return isPass;
    }

    private void showAnimation() {
        // The hint fades in, turns VISIBLE when the fade-in ends, waits 2000 ms, fades out, and
        // then turns GONE.
        final TextView txtHint = ((TextView) findViewById(R.id.txt_hint));
        final Animation animfadein = AnimationUtils.loadAnimation(this,
                R.anim.fade_in);
        final Animation animfadeout = AnimationUtils.loadAnimation(this,
                R.anim.fade_out);

        animfadein.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                txtHint.setVisibility(View.VISIBLE);
                txtHint.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        txtHint.startAnimation(animfadeout);
                    }
                }, 2000);
            }
        });
        txtHint.startAnimation(animfadein);

        // This listener is set in the same call that starts the fade-in, so it is in place long
        // before the delayed fade-out starts.
        animfadeout.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                txtHint.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Returns true when the length is out of range, which is the reverse of what the name
     * suggests. Lengths 6 and 16 give false (accepted); lengths 5 and 17 give true.
     */
    private boolean checkStrLength(String str) {
        if (str.length() < 6 || str.length() > 16) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 输入框晃动
     *
     * @param resId
     */
    private void shakeController(int resId) {
        // Plays the shake animation on whichever view has the given id.
        Animation shake = AnimationUtils.loadAnimation(this, R.anim.shake);
        View v = findViewById(resId);
        v.startAnimation(shake);
    }

    /**
     * Drops the input only when the inserted text is exactly one space; returning null keeps the
     * input as typed. A paste such as "a b" passes through unchanged.
     */
    private InputFilter emojiFilter = new InputFilter() {

        public CharSequence filter(CharSequence source, int start, int end,
                                   Spanned dest, int dstart, int dend) {
            if (TextUtils.equals(" ", source)) {
                return "";
            }
            return null;
        }
    };

    /**
     * Shared by all three fields; LengthFilter(16) cuts off input past 16 characters, so the
     * over-16 checks in checkInput rarely trigger.
     */
    private InputFilter[] mInputFilters = {emojiFilter, new InputFilter.LengthFilter(16)};

    @Override
    public void onResponse(int requestid, String key, Object object) {
        // Only request id 1002 is handled here; every response still goes on to super.onResponse
        // at the end.
        if (1002 == requestid) {
            try {
                mPopupWindowUtil.dismiss();
                if ("-30000".equals(key)) {
                    // Success requires both key "-30000" and return code "10000"; any other key is
                    // ignored, with only the popup dismissed.
                    final RetMessage retMessage = (RetMessage) object;
                    if ("10000".equals(retMessage.getReturncode())) {
                        EventTracker.track("03_10_03_changePasswordSuccess");
                        // The toast is posted through runOnUiThread, so it shows on the main
                        // thread whichever thread delivered the response.
                        runOnUiThread(new Runnable() {
                            public void run() {
                                ToastUtil.show(ModifyPWDActivity.this, R.string.modifypwd_success);
                            }
                        });
                        KBBApplication.getInstance().setIsRecordStart(false);
                        finish();
                    } else {
                        // When the server's message is null or empty, nothing is shown and the
                        // screen stays open for another try.
                        if (retMessage != null && !TextUtils.isEmpty(retMessage.getMessage())) {
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    ToastUtil.show(ModifyPWDActivity.this, retMessage.getMessage());
                                }
                            });
                        }
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        super.onResponse(requestid, key, object);
    }
}
