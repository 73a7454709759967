/*
 * Collects a six-digit payment password in a bottom sheet, verifies it with the server and reports
 * the result through DialogInterfaceListener. The mode string, "check" or "cash", decides whether
 * the amount line is shown and whether the listener gets the RSA-encrypted or the plain password.
 * initViews wires the views and opens the soft keyboard after a short delay. It also starts
 * verification as soon as the sixth digit is typed, and verifyPassword then encrypts, calls
 * PaymentCodeCheckModel and routes the reply. Button clicks require the listener to be set, while
 * the network callbacks skip it when it is null.
 */
package com.bridarex.pay.dialogs;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.parent.media.util.PriceFormatter;
import com.bridarex.parent.pay.ui.activity.ChangePayPasswordActivity;
import com.bridarex.parent.personal.model.PaymentCodeCheckModel;
import com.bridarex.pay.crypto.RsaUtil;
import com.bridarex.pay.views.ProgressWheel;
import com.bridarex.utils.dialog.BaseDialog2;
import com.bridarex.widget.gridpasswordview.GridPasswordView;
import com.bridarex.widget.gridpasswordview.imebugfixer.ImeDelBugFixedEditText;
import com.quatevex.common.inter.DataCallBack;
import com.quatevex.common.utils.ToastUtils;

/**
 * 密码输入页面
 */
public class SplashDialog extends BaseDialog2 implements View.OnClickListener {
    /**
     * Encrypted form of the last submitted password, kept so the asynchronous success callback can
     * pass it on in check mode.
     */
    String encryptedPassword;
    private Button forgetButton;
    /**
     * Plain text of the last six digits submitted. It goes to the listener in cash mode and on
     * error code 10003.
     */
    private String password;
    private GridPasswordView passwordView;
    private LinearLayout payYesLayout;
    private ImeDelBugFixedEditText inputView;
    private View emptyView;
    private DialogInterfaceListener listener;
    private ImageButton closeButton;
    private ProgressWheel progressWheel;
    private TextView cashMoneyView;
    private String cashAmount;
    /**
     * Only "check" and "cash" are acted on. Any other value leaves the amount line untouched and
     * makes a successful check report nothing. It must not be null, because equals is called on
     * it.
     */
    private String mode;
    protected String message = "";
    private String title;

    /**
     * cashAmount and mode are stored after super, so the amount line is filled here, once
     * initViews has created cashMoneyView.
     */
    public SplashDialog(Context mContext, String cashAmount, String mode) {
        super(mContext);
        this.cashAmount = cashAmount;
        this.mode = mode;
        updateCashMoneyView();
    }

    private void updateCashMoneyView() {
        if (mode.equals("check")) {
            cashMoneyView.setVisibility(View.GONE);
        } else if (mode.equals("cash")) {
            cashMoneyView.setVisibility(View.VISIBLE);
            // In cash mode, cashAmount must parse as a double or parseDouble throws. For example,
            // "12.5" becomes 12.5, is formatted by PriceFormatter.formatTwoDecimals and placed
            // between the cash_cash_account and money strings.
            cashMoneyView.setText(context.getResources().getString(R.string.cash_cash_account)+ PriceFormatter.formatTwoDecimals(Double.parseDouble(cashAmount))+context.getResources().getString(R.string.money));
        }
    }

    public void setListener(DialogInterfaceListener listener) {
        this.listener = listener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.input_paypw;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.date_pop_textview_cancel:
                listener.doCancle();
                break;
            case R.id.btn_forget_paypw://重置设置密码
                listener.doForgetPpw();
                break;
            default:
                break;
        }
    }

    @Override protected void initViews() {
        closeButton = (ImageButton) findViewById(R.id.date_pop_textview_cancel);
        // Keeps the close button from taking focus; inputView is made focusable below and receives
        // the keyboard.
        closeButton.setFocusable(false);
        closeButton.setOnClickListener(this);
        progressWheel = (ProgressWheel) findViewById(R.id.progress_wheels);
        cashMoneyView= (TextView) findViewById(R.id.tv_cash_money);
        forgetButton = (Button) findViewById(R.id.btn_forget_paypw);
        forgetButton.setOnClickListener(this);
        passwordView = (GridPasswordView) findViewById(R.id.gpv_normal);
        inputView = (ImeDelBugFixedEditText) findViewById(R.id.inputView);
        payYesLayout = (LinearLayout) findViewById(R.id.lin_pyes);
        inputView.setFocusable(true);
        emptyView = findViewById(R.id.vi_empty);
        showKeyboardDelayed();
        passwordView.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
            @Override
            public void onTextChanged(String psw) {
                // Verification starts the moment the sixth digit arrives. Deleting and retyping a
                // digit submits the new six digits again.
                if (psw.length() == 6) {
                    verifyPassword(psw);
                }
                if (psw.length() < 6) {
                }
            }

            @Override
            public void onInputFinish(String psw) {
            }
        });
        dialog.setCancelable(true);
        dialog.getWindow().setWindowAnimations(R.style.AnimBottom);
        // 获取屏幕的大小
        WindowManager wm = dialog.getWindow().getWindowManager();
        Window window = dialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams params = window.getAttributes();
        params.x = 0;
        params.y = 0;
        Display d = wm.getDefaultDisplay(); // 获取屏幕宽、高用
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes(); // 获取对话框当前的参数值
        lp.width = (int) (d.getWidth() * 1.0); // 宽度为屏幕宽度
        dialog.getWindow().setAttributes(lp);
        dialog.getWindow().setGravity(Gravity.BOTTOM);


    }

    // 加密后向后台校验支付密码
    public void verifyPassword(final String pass) {
        password = pass;
        encryptedPassword = RsaUtil.encryptString(password);
        // The server receives only the encrypted text, and its reply arrives through DataCallBack.
        new PaymentCodeCheckModel().checkPaymentCode(encryptedPassword, new DataCallBack() {
            @Override
            public void onSuccess(Object data) {
                // Check mode hands back the encrypted password and cash mode the plain one, each
                // followed by checkPasswordSuccess.
                if (mode.equals("check")) {
                    if (listener != null) {
                        listener.getPaypassword(encryptedPassword);
                        listener.checkPasswordSuccess();
                    }
                } else if (mode.equals("cash")) {
                    if (listener != null) {
                        listener.getPaypassword(password);
                        listener.checkPasswordSuccess();
                    }
                }
            }

            @Override
            public void onError(int errorcode, String msg) {
                // Error code 10003 is handled like a success and passes the plain password. Any
                // other code only shows msg as a global toast and leaves the grid as typed.
                if (errorcode == 10003) {
                    if (listener != null) {
                        listener.getPaypassword(password);
                        listener.checkPasswordSuccess();
                    }
                } else {
                    ToastUtils.showGlobalToast(msg);
                }
            }
        });
    }

    /**********开启延时 显示软键盘***********************/
    private void showKeyboardDelayed() {
        // Runs 100 ms later on the looper of the thread that called it, after initViews has
        // returned.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) context
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                // Each call adds one more layout listener and none is removed here. After a retry
                // from showConfirmDialog, several listeners set the same height.
                inputView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                    @Override
                    public void onGlobalLayout() {
                        Rect r = new Rect();
                        dialog.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
                        int screenHeight = dialog.getWindow().getDecorView().getRootView().getHeight();
                        // Keyboard height is the root view height minus the bottom of the visible
                        // frame. For example, 1920 minus 1200 gives a 720 px spacer, and the
                        // result is 0 when no keyboard is showing.
                        int keyboardHeight = screenHeight - r.bottom;
                        Log.d("Keyboard Size", "Size: " + keyboardHeight);
                        ViewGroup.LayoutParams params = emptyView.getLayoutParams();
                        // The cast requires emptyView's parent to be a LinearLayout. Stretching
                        // this spacer pushes the bottom-anchored content up above the keyboard.
                        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) params;
                        linearParams.height = keyboardHeight;
                        emptyView.setLayoutParams(linearParams);
                        emptyView.setVisibility(View.VISIBLE);
                    }
                });
                imm.showSoftInput(inputView, InputMethodManager.SHOW_IMPLICIT);
            }
        }, 100);
    }


    private void showConfirmDialog(String str) {
        String defaultPwMessage = context.getResources().getString(R.string.cash_defaultpaypw_once);
        String buttonLeft = context.getResources().getString(R.string.cash_inputpaypw_once);
        String buttonRight = context.getResources().getString(R.string.cash_inputforget_paypw);
        // This local dialog shadows the inherited dialog field, so cancel in the callbacks below
        // closes only the confirmation.
        final ConfirmDialog dialog = new ConfirmDialog(context, defaultPwMessage, buttonLeft, buttonRight);
        dialog.show();

        dialog.setClicklistener(new ConfirmDialog.ClickListenerInterface() {
            @Override
            public void doOnce() {
                dialog.cancel();
                // Clearing the grid lets the user type six new digits, which triggers
                // verifyPassword again.
                passwordView.setPassword("");
                showKeyboardDelayed();
            }

            @Override
            public void doForget() {
                dialog.cancel();
                // Reports doCancle to the listener, then opens ChangePayPasswordActivity in
                // "forget" mode.
                listener.doCancle();
                ChangePayPasswordActivity.start(context, "forget");
            }
        });
    }


    /**
     * 监听接口
     */

    public interface DialogInterfaceListener {

        public void doForgetPpw();
        public void cancleDialog();
        public void doCancle();

        /**
         * Receives the encrypted password in check mode, and the plain password in cash mode or on
         * error code 10003.
         */
        public void getPaypassword(String password);

        public void checkPasswordSuccess();

        public void wrongPwd(String msg);
    }

}
