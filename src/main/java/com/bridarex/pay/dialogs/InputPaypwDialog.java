/*
 * Collects a six-character payment password in a grid input and checks it against the server,
 * showing the cash amount above the grid. The constructor inflates the layout and wires every
 * view. Shortly afterwards it raises the soft keyboard and sizes a spacer view to the keyboard's
 * height. When the grid reaches six characters, the text is encrypted and encoded into a
 * ProtocolCheckPayPw and sent through PayModelImpl. The reply either notifies the registered
 * DialogInterfaceListener or opens a ConfirmDialog for a wrong password. The cancel and forget
 * buttons also go to that listener, so setDialogListener must be called before the user can reach
 * them.
 */
package com.bridarex.pay.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.pay.util.DialogHelper;
import com.bridarex.pay.bean.CashResult;
import com.bridarex.pay.clippw.ChangePayPasswordActivity;
import com.bridarex.pay.clippw.crypto.Encryptor;
import com.bridarex.pay.mtop.MtopCallback;
import com.bridarex.pay.mtop.PayModelImpl;
import com.bridarex.pay.protocol.ProtocolCheckPayPw;
import com.bridarex.pay.views.ProgressWheel;
import com.bridarex.widget.gridpasswordview.GridPasswordView;
import com.bridarex.widget.gridpasswordview.imebugfixer.ImeDelBugFixedEditText;
import com.quatevex.common.utils.ToastUtils;
import com.quatevex.bridarex.compiler.annotation.TrackName;

import java.io.UnsupportedEncodingException;

@TrackName(name = "输入支付密码")
public class InputPaypwDialog extends Dialog implements View.OnClickListener {
    /**
     * Close button; it is made non-focusable so focus stays with the hidden password input.
     */
    private ImageButton cancle;
    private Button btn_forgetPw;
    private Activity mContext;
    private GridPasswordView gpv_normal;
    private ImeDelBugFixedEditText mInputView;
    protected String showText = "";
    private TextView tv_cash_money;
    private String newPaypws;
    private String cashMoney;
    private String flaType;
    private LinearLayout lin_pyes;
    private ProgressWheel progress_wheels;
    private View view_s;
    /**
     * Receives the verification result and button clicks; it is dereferenced without a null check,
     * so it must be set before any click or server reply.
     */
    private DialogInterfaceListener interfacelistener;
    /**
     * Encoded form of the last six-character entry, overwritten on each new check request.
     */
    String cipher;

    public interface DialogInterfaceListener {
        public void doForgetPpw();

        public void doCancle();

        public void getPaypassword(String password);
        public void cancleDialog();
        public void checkPasswordSuccess();
    }

    /**
     * The window feature is requested before setContentView because Android rejects feature
     * requests once content has been added.
     */
    public InputPaypwDialog(Activity context, String cashMoney, String type) {
        super(context, R.style.share_dialog);
        this.mContext = context;
        this.cashMoney = cashMoney;
        this.flaType = type;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.input_paypw);
        DialogHelper.setupWindow(this,mContext);

        // Must run after setContentView, since every findViewById lookup inside depends on the
        // inflated layout.
        iniLayout();
    }

    private void iniLayout() {
        cancle = (ImageButton) findViewById(R.id.date_pop_textview_cancel);
        cancle.setFocusable(false);
        cancle.setOnClickListener(this);

        progress_wheels = (ProgressWheel) findViewById(R.id.progress_wheels);

        tv_cash_money = (TextView) findViewById(R.id.tv_cash_money);
        // Builds the label as resource text, then the raw cashMoney string, then a second resource
        // string, with no number formatting.
        tv_cash_money.setText(mContext.getResources().getString(R.string.modifypwd_success) + cashMoney
                + mContext.getResources().getString(R.string.money));
        btn_forgetPw = (Button) findViewById(R.id.btn_forget_paypw);
        btn_forgetPw.setOnClickListener(this);
        gpv_normal = (GridPasswordView) findViewById(R.id.gpv_normal);
        mInputView = (ImeDelBugFixedEditText) findViewById(R.id.inputView);
        lin_pyes = (LinearLayout) findViewById(R.id.lin_pyes);
        mInputView.setFocusable(true);
        view_s = findViewById(R.id.vi_empty);

        // Deferred by 200 ms instead of running in the constructor; both the layout listener
        // registration and the keyboard request happen on the constructing thread's looper after
        // that delay.
        new Handler().postDelayed(new Runnable() {

            public void run() {
                InputMethodManager imm = (InputMethodManager) getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                mInputView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                    @Override
                    public void onGlobalLayout() {
                        Rect r = new Rect();

                        getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
                        // Height comes from the host activity's root view, while r is measured
                        // from the dialog's own window.
                        int screenHeight = mContext.getWindow().getDecorView().getRootView().getHeight();

                        // The space below the visible frame is taken as the keyboard height; for
                        // example a 1920 px root and a visible bottom of 1200 give a 720 px
                        // spacer.
                        int heightDifference = screenHeight - (r.bottom);

                        Log.d("Keyboard Size", "Size: " + heightDifference);
                        // Stretch the spacer view to the soft keyboard's height
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view_s.getLayoutParams();
                        // This runs on every global layout pass, so the spacer follows the
                        // keyboard as it opens or closes.
                        layoutParams.height = heightDifference;
                        view_s.setLayoutParams(layoutParams);
                        view_s.setVisibility(View.VISIBLE);

                    }
                });
                imm.showSoftInput(mInputView, InputMethodManager.SHOW_IMPLICIT);

            }
        }, 200);

        gpv_normal.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
            public void onTextChanged(String psw) {
                // Only a length of exactly 6 sends a request, so deleting the last digit and
                // typing it again sends a second check.
                if (psw.length() == 6) {
                    newPaypws = psw;

                    ProtocolCheckPayPw checkPw = new ProtocolCheckPayPw();

                    try {
                        byte[] inputBytes = Encryptor.encrypt(newPaypws.getBytes("UTF-8"));
                        cipher = com.bridarex.pay.clippw.crypto.CipherEncoder.encode(inputBytes);
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    // If the UTF-8 encoding throws, the catch only logs, and cipher keeps its
                    // previous value.
                    checkPw.setCipher(cipher);

                    new PayModelImpl().checkPayPw(checkPw, new MtopCallback() {
                        @Override
                        public void onSuccess(Object cashResult) {
                            handleCheckResult((CashResult) cashResult);
                        }

                        public void handleCheckResult(CashResult result) {
                            boolean isCash = result.getResult();
                            // A true result is the only path that reports success; any other value
                            // opens the wrong-password prompt.
                            if (isCash == true) {
                                interfacelistener.checkPasswordSuccess();
                            } else {
                                showWrongDialog();

                            }

                        }

                        @Override
                        public void onFail(String error) {
                            // One fixed literal message is replaced by the localized network-error
                            // string; any other message is shown to the user verbatim.
                            if (error.equals("网络错误")) {
                                ToastUtils.show(mContext.getString(R.string.mtop_net_error));
                            } else {
                                ToastUtils.show(error);

                            }

                        }
                    });

                }
                // Hides the progress wheel whenever the entry drops below six characters.
                if (psw.length() < 6) {
                    progress_wheels.setVisibility(View.INVISIBLE);
                }
            }

            public void onInputFinish(String psw) {
            }
        });

    }

    /**
     * Replaces the amount label built in iniLayout.
     */
    public void setTipTv(String tip) {
        tv_cash_money.setText(tip);
    }

    /**
     * Offers two actions: retrying, which only closes the prompt and leaves the grid unchanged, or
     * the forget flow, which opens ChangePayPasswordActivity in "forget" mode.
     */
    private void showWrongDialog() {
        String sureStr = mContext.getResources().getString(R.string.cash_defaultpaypw_once);
        String cancleStr = mContext.getResources().getString(R.string.cash_inputpaypw_once);
        String forgetPw = mContext.getResources().getString(R.string.cash_inputforget_paypw);
        ConfirmDialog confirmDialog = new ConfirmDialog(mContext, sureStr, cancleStr, forgetPw);
        confirmDialog.show();
        confirmDialog.setClicklistener(new ConfirmDialog.ClickListenerInterface() {
            @Override
            public void doOnce() {
                confirmDialog.cancel();
            }

            @Override
            public void doForget() {
                confirmDialog.cancel();
                ChangePayPasswordActivity.startChangePayPwPwActivity(mContext, "forget");

            }
        });
    }

    public void setDialogListener(DialogInterfaceListener dialoglinstener) {
        this.interfacelistener = dialoglinstener;
    }

    /**
     * Routes the two buttons by view id; clicks from any other view fall through and are ignored.
     */
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.date_pop_textview_cancel:
            interfacelistener.doCancle();
            break;
        case R.id.btn_forget_paypw:
            interfacelistener.doForgetPpw();
            break;
        }
    }
}
