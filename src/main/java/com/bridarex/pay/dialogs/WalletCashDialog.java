/*
 * Collects a six-character wallet password and verifies it with the server. The flaType value
 * decides whether an amount line is shown. showKeyboardDelayed raises the soft keyboard and
 * registers, at most once, a layout listener that sizes a spacer to the keyboard height. It runs
 * at construction and again after each wrong-password retry. A six-character entry is encrypted,
 * encoded and passed to checkWalletPw. Depending on the reply, that method hands the plain
 * password and a success signal to the DialogInterfaceListener, opens a retry-or-forget
 * ConfirmDialog, or cancels through the listener and shows a toast.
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
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.pay.util.DialogHelper;
import com.bridarex.pay.bean.CashResult;
import com.bridarex.pay.clippw.ChangePayPasswordActivity;
import com.bridarex.pay.clippw.crypto.CipherEncoder;
import com.bridarex.pay.clippw.crypto.Encryptor;
import com.bridarex.pay.mtop.MtopCallback;
import com.bridarex.pay.mtop.PayModelImpl;
import com.bridarex.pay.protocol.ProtocolCheckPayPw;
import com.bridarex.pay.views.ProgressWheel;
import com.bridarex.utils.dialog.SingleBtnDialog;
import com.bridarex.widget.gridpasswordview.GridPasswordView;
import com.bridarex.widget.gridpasswordview.imebugfixer.ImeDelBugFixedEditText;
import com.quatevex.common.utils.ToastUtils;

import java.io.UnsupportedEncodingException;

public class WalletCashDialog extends Dialog implements View.OnClickListener {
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
    private DialogInterfaceListener interfacelistener;
    private boolean isCan = false;
    /**
     * Holds the single registered layout listener, so repeated showKeyboardDelayed calls add no
     * further listeners to the view tree.
     */
    private ViewTreeObserver.OnGlobalLayoutListener keyboardLayoutListener;
    String cipher;

    public interface DialogInterfaceListener {
        public void doForgetPpw();

        public void doCancle();

        public void getPaypassword(String password);
        public void cancleDialog();
        public void checkPasswordSuccess();
    }

    public WalletCashDialog(Activity context, String cashMoney, String type) {
        super(context, R.style.share_dialog);
        this.mContext = context;
        this.cashMoney = cashMoney;
        this.flaType = type;
        setContentView(R.layout.input_paypw);
        DialogHelper.setupWindow(this,mContext);
        iniLayout();
    }

    private void iniLayout() {
        cancle = (ImageButton) findViewById(R.id.date_pop_textview_cancel);
        cancle.setFocusable(false);
        cancle.setOnClickListener(this);
        progress_wheels = (ProgressWheel) findViewById(R.id.progress_wheels);
        tv_cash_money = (TextView) findViewById(R.id.tv_cash_money);
        // flaType must be non-null; "check" hides the amount, "cash" shows it between a literal
        // prefix and suffix, and any other value leaves the layout's default visibility and text.
        if (flaType.equals("check")) {
            tv_cash_money.setVisibility(View.GONE);
        } else if (flaType.equals("cash")) {
            tv_cash_money.setVisibility(View.VISIBLE);
            tv_cash_money.setText("提现金额" + cashMoney + "元");
        }
        btn_forgetPw = (Button) findViewById(R.id.btn_forget_paypw);
        btn_forgetPw.setOnClickListener(this);
        gpv_normal = (GridPasswordView) findViewById(R.id.gpv_normal);
        mInputView = (ImeDelBugFixedEditText) findViewById(R.id.inputView);
        lin_pyes = (LinearLayout) findViewById(R.id.lin_pyes);
        mInputView.setFocusable(true);
        view_s = findViewById(R.id.vi_empty);

        showKeyboardDelayed();

        gpv_normal.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
            public void onTextChanged(String psw) {
                // Like every change that reaches exactly six characters, a retyped sixth digit
                // sends a fresh request.
                if (psw.length() == 6) {
                    newPaypws = psw;
                    ProtocolCheckPayPw checkPw = new ProtocolCheckPayPw();
                    try {
                        byte[] inputBytes = Encryptor.encrypt(newPaypws.getBytes("UTF-8"));
                        cipher = CipherEncoder.encode(inputBytes);
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    // If encoding fails, cipher still holds the previous attempt's value, because
                    // the catch only logs.
                    checkPw.setCipher(cipher);
                    checkWalletPw(checkPw);
                }
                if (psw.length() < 6) {
                }
            }

            public void onInputFinish(String psw) {
            }
        });
    }

    /**
     * Creates a new PayModelImpl for each request, and the reply arrives through the MtopCallback
     * below.
     */
    private void checkWalletPw(ProtocolCheckPayPw checkPw) {
        new PayModelImpl().checkPayPw(checkPw, new MtopCallback() {
            @Override
            public void onSuccess(Object cashResult) {
                handleCheckResult((CashResult) cashResult);
            }

            public void handleCheckResult(CashResult result) {
                boolean isCash = result.getResult();
                if (isCash == true) {
                    // On the success path nothing happens without a listener, but onFail, the
                    // forget path and the buttons all use it directly.
                    if (interfacelistener != null) {
                        // The plain password is delivered before checkPasswordSuccess, so the
                        // listener already has it when the success signal arrives.
                        interfacelistener.getPaypassword(newPaypws);
                        interfacelistener.checkPasswordSuccess();
                    }
                } else {
                    showWrongDialog();
                }
            }

            @Override
            public void onFail(String error) {
                // Every failure asks the listener to close the dialog before the toast, so a
                // failed request never leaves this dialog waiting for input.
                interfacelistener.cancleDialog();
                // One fixed literal message maps to the localized network-error string; other
                // messages are shown unchanged.
                if (error.equals("网络错误")) {
                    ToastUtils.show(mContext.getString(R.string.mtop_net_error));
                } else {
                    ToastUtils.show(error);
                }
            }
        });
    }

    public void setTipTv(String tip) {
        tv_cash_money.setText(tip);
    }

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
                // Empties the grid so the next six characters form a fresh entry and trigger
                // another check.
                gpv_normal.setPassword("");
                // Raises the keyboard again after 100 ms, reusing the already-registered layout
                // listener.
                showKeyboardDelayed();
            }

            @Override
            public void doForget() {
                confirmDialog.cancel();
                // The listener is told to cancel before the change-password screen opens in
                // "forget" mode.
                interfacelistener.doCancle();
                ChangePayPasswordActivity.startChangePayPwPwActivity(mContext, "forget");
            }
        });
    }

    /**
     * Posts a 100 ms delayed task that registers the keyboard-height listener only if none exists
     * yet, then requests the soft keyboard on every call.
     */
    private void showKeyboardDelayed() {
        new Handler().postDelayed(new Runnable() {
            public void run() {
                InputMethodManager imm = (InputMethodManager) getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                if (keyboardLayoutListener == null) {
                    mInputView.getViewTreeObserver().addOnGlobalLayoutListener(keyboardLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {

                        @Override
                        public void onGlobalLayout() {
                            Rect r = new Rect();
                            getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
                            int screenHeight = mContext.getWindow().getDecorView().getRootView().getHeight();
                            // The visible-frame bottom is subtracted from the activity's root
                            // height; for example 1920 minus 1200 sets the spacer to 720 px.
                            int heightDifference = screenHeight - (r.bottom);
                            Log.d("Keyboard Size", "Size: " + heightDifference);
                            // Stretch the spacer view to the soft keyboard's height
                            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view_s.getLayoutParams();
                            layoutParams.height = heightDifference;
                            view_s.setLayoutParams(layoutParams);
                            view_s.setVisibility(View.VISIBLE);
                        }
                    });
                }
                imm.showSoftInput(mInputView, InputMethodManager.SHOW_IMPLICIT);
            }
        }, 100);
    }

    private void showNoPwdDialog() {
        SingleBtnDialog SingleBtnDialog = new SingleBtnDialog(mContext);
        SingleBtnDialog.setTips(R.string.cash_nopaypw_tip);
        SingleBtnDialog.setOkText(R.string.ok);
        SingleBtnDialog.show();

    }

    public void setDialogListener(DialogInterfaceListener dialoglinstener) {
        this.interfacelistener = dialoglinstener;
    }

    /**
     * Switches on view id; only the close and forget buttons reach the listener, and other ids are
     * ignored.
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
