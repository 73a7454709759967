/*
 * Shows a bottom dialog that collects a six-digit payment password and verifies it with the
 * server. When the grid holds six characters, the password is encrypted with RsaUtil and sent to
 * PaymentCodeCheckModel. A true result hands the plain password to the listener and then calls
 * checkPasswordSuccess. A false result opens a ConfirmDialog that either clears the grid for
 * another try or opens ChangePayPasswordActivity in "forget" mode. A global layout listener
 * resizes the spacer view view_s to the keyboard height. Set the listener with setDialogListener
 * before showing the dialog, because the click, error and forget paths call it without checking.
 */
package com.bridarex.parent.pay.dialog;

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
import com.bridarex.parent.media.util.PriceFormatter;
import com.bridarex.parent.pay.bean.ResultBean;
import com.bridarex.parent.pay.ui.activity.ChangePayPasswordActivity;
import com.bridarex.parent.personal.model.PaymentCodeCheckModel;
import com.bridarex.pay.crypto.RsaUtil;
import com.bridarex.pay.dialogs.ConfirmDialog;
import com.bridarex.pay.filter.PayUtils;
import com.bridarex.pay.views.ProgressWheel;
import com.bridarex.utils.dialog.SingleBtnDialog;
import com.bridarex.widget.gridpasswordview.GridPasswordView;
import com.bridarex.widget.gridpasswordview.imebugfixer.ImeDelBugFixedEditText;
import com.quatevex.common.inter.DataCallBack;
import com.quatevex.common.utils.ToastUtils;

public class WalletCashDialog extends Dialog implements View.OnClickListener {
    /**
     * The host Activity, used for resources, toasts, nested dialogs and its own window height when
     * measuring the keyboard.
     */
    private Activity	mContext;
    private ImageButton cancle;
    private GridPasswordView gpv_normal;
    private Button btn_forgetPw;
    private TextView tv_cash_money;
    private DialogInterfaceListener interfacelistener;
    private ProgressWheel progress_wheels;
    private View view_s;
    private ImeDelBugFixedEditText mInputView;
    private LinearLayout lin_pyes;
    /**
     * Parsed as a double only when flaType is "cash", so it must then be a numeric string.
     */
    private String cashMoney;
    /**
     * The plain six-character password from the last full entry, given to the listener only after
     * the server accepts it.
     */
    private String newPaypws;
    private String flaType;

    protected String showText = "" ;
    /**
     * Created at declaration, so the null check in checkWalletPw is only a fallback.
     */
    private PaymentCodeCheckModel checkPayPwd = new PaymentCodeCheckModel();
    private boolean isCan = false ;
    /**
     * Null until showKeyboardDelayed first runs; it also serves as a flag so the layout listener
     * is added only once.
     */
    private ViewTreeObserver.OnGlobalLayoutListener keyboardLayoutListener;
    public WalletCashDialog(Activity context,String paytotal,String flaType) {
        super(context, R.style.share_dialog);
        mContext = context;
        this.cashMoney = paytotal;
        this.flaType = flaType;
        setContentView(R.layout.input_paypw);
        PayUtils.setBottomFullWidth(this, mContext);
        // Runs after setContentView because every findViewById in it needs the inflated layout.
        iniLayout();
    }

    private void iniLayout(){
        cancle = (ImageButton) this.findViewById(R.id.date_pop_textview_cancel);
        cancle.setFocusable(false);
        cancle.setOnClickListener(this);
        progress_wheels = (ProgressWheel) this.findViewById(R.id.progress_wheels);

        tv_cash_money = (TextView) this.findViewById(R.id.tv_cash_money);

        // Any flaType other than "check" or "cash" leaves the amount view as the layout defines
        // it; a null flaType throws NullPointerException here.
        if (flaType.equals("check")) {
            tv_cash_money.setVisibility(View.GONE);
        } else if (flaType.equals("cash")) {
            tv_cash_money.setVisibility(View.VISIBLE);
            // A non-numeric cashMoney makes Double.parseDouble throw NumberFormatException while
            // the dialog is being built.
            tv_cash_money.setText("提现金额" + PriceFormatter.formatTwoDecimals(Double.parseDouble(cashMoney)) + "元");
        }

        btn_forgetPw = (Button)this.findViewById(R.id.btn_forget_paypw);
        btn_forgetPw.setOnClickListener(this);
        gpv_normal = (GridPasswordView)findViewById(R.id.gpv_normal);
        mInputView = (ImeDelBugFixedEditText) findViewById(R.id.inputView);
        lin_pyes = (LinearLayout)findViewById(R.id.lin_pyes);
        mInputView.setFocusable(true);
        view_s = findViewById(R.id.vi_empty);
        showKeyboardDelayed();
        gpv_normal.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
            @Override
            public void onTextChanged(String psw) {
                // Fires on every change that leaves six characters, so deleting and retyping the
                // sixth digit sends a second check request.
                if (psw.length()==6){
                    newPaypws = psw;
                    // Only the encrypted string goes to the server; the plain text stays in
                    // newPaypws for the listener.
                    String str = RsaUtil.encryptString(newPaypws);
                    checkWalletPw(str);
                }
            }

            @Override
            public void onInputFinish(String psw) {

            }

        });

    }


    /**
     * 校验钱包支付密码
     * @param encryptedPwd 加密后的密码
     */
    private void checkWalletPw(String encryptedPwd){
        if(checkPayPwd == null){
            checkPayPwd = new PaymentCodeCheckModel();
        }
        checkPayPwd.checkPaymentCode(encryptedPwd, new DataCallBack() {
            @Override
            public void onSuccess(Object result) {
                // The cast assumes the model delivers a ResultBean; any other type throws
                // ClassCastException.
                handleCheckResult((ResultBean) result);
            }

            public void handleCheckResult(ResultBean bean) {
                if (bean.isResult()) {
                    if(interfacelistener != null){
                        // Order matters: the listener receives the plain password before it is
                        // told the check passed, so it can use the password at that point.
                        interfacelistener.getPaypassword(newPaypws);
                        interfacelistener.checkPasswordSuccess();
                    }
                } else {
                    showWrongDialog();
                }
            }

            @Override
            public void onError(int code, String msg) {
                // The listener closes the dialog first; a message equal to the literal
                // network-error text is shown as the R.string.mtop_net_error string, and any other
                // message is shown as it is.
                interfacelistener.cancleDialog();
                if(msg.equals("网络错误")){
                    ToastUtils.showGlobalToast(mContext.getString(R.string.mtop_net_error));
                }else{
                    ToastUtils.showGlobalToast(msg);
                }
            }

        });
    }

    /**
     * 设置金额提示文字
     * @param info
     */
    public void setTipTv(String info ){
        // Changes only the text, so in "check" mode the view stays GONE and the text is not shown.
        tv_cash_money.setText(info);
    }

    private void showWrongDialog() {
        String inputPaypwOnce = mContext.getResources().getString(R.string.cash_defaultpaypw_once);
        String InputOnce = mContext.getResources().getString(R.string.cash_inputpaypw_once);
        String InputForget = mContext.getResources().getString(R.string.cash_inputforget_paypw);

        ConfirmDialog confirmDialog = new ConfirmDialog(mContext, inputPaypwOnce, InputOnce, InputForget);
        confirmDialog.show();

        confirmDialog.setClicklistener(new ConfirmDialog.ClickListenerInterface() {
            @Override
            public void doOnce() {
                confirmDialog.cancel();
                // Clearing the grid means the next six digits reach length six again and start a
                // fresh check.
                gpv_normal.setPassword("");
                showKeyboardDelayed();

            }

            @Override
            public void doForget() {
                confirmDialog.cancel();
                // The dialog is dismissed through the listener before the password activity starts
                // with "forget".
                interfacelistener.doCancle();
                ChangePayPasswordActivity.start(mContext, "forget");

            }
        });

    }

    /**
     * The first call adds the layout listener to mInputView that sizes view_s; later calls only
     * reopen the keyboard.
     */
    private void showKeyboardDelayed(){
        // A new Handler on the calling thread runs the keyboard request 100 ms after this call.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) getContext().
                        getSystemService(Context.INPUT_METHOD_SERVICE);
                if (keyboardLayoutListener == null) {
                    mInputView.getViewTreeObserver().addOnGlobalLayoutListener(
                            keyboardLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
                                @Override
                                public void onGlobalLayout() {
                                    Rect r = new Rect();
                                    getWindow().getDecorView()
                                            .getWindowVisibleDisplayFrame(r);
                                    int screenHeight = mContext.getWindow()
                                            .getDecorView()
                                            .getRootView()
                                            .getHeight();
                                    // Height left below the visible frame; for example, a 1920 px
                                    // root with the frame bottom at 1200 gives a 720 px spacer,
                                    // and a frame reaching the full height gives 0.
                                    int keyboardHeight = screenHeight - r.bottom;

                                    Log.d("Keyboard Size", "Size: "
                                            + keyboardHeight);
                                    // The cast requires view_s to sit inside a LinearLayout, or it
                                    // throws ClassCastException.
                                    LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) view_s
                                            .getLayoutParams();
                                    linearParams.height = keyboardHeight;
                                    view_s.setLayoutParams(linearParams);
                                    view_s.setVisibility(View.VISIBLE);

                                }
                            });
                }
                // The flag value 1 is InputMethodManager.SHOW_IMPLICIT.
                inputManager.showSoftInput(mInputView, 1);
            }
        }, 100);
    }


    /**
     * 展示没有设置余额密码
     */
    private void showNoPwdDialog(){
        SingleBtnDialog sbd = new SingleBtnDialog(mContext);
        sbd.setTips(R.string.cash_nopaypw_tip);
        sbd.setOkText(R.string.ok);
        sbd.show();
    }

    /**
     * Callbacks the host implements: getPaypassword is followed by checkPasswordSuccess after
     * verification, and doCancle, doForgetPpw and cancleDialog cover closing and
     * forgotten-password paths.
     */
    public interface DialogInterfaceListener{
        void getPaypassword(String password );
        void doCancle();
        void doForgetPpw();
        void cancleDialog();
        void checkPasswordSuccess();
    }

    public void setDialogListener(DialogInterfaceListener interfacelistener)
    {
        this.interfacelistener = interfacelistener;
    }


    @Override
    public void onClick(View v) {
        // Only the cancel and forgot buttons register this listener; any other id does nothing.
        switch(v.getId()){
            case R.id.date_pop_textview_cancel:
                interfacelistener.doCancle();
                break;
            case R.id.btn_forget_paypw:
                interfacelistener.doForgetPpw();
                break;
        }
    }

}
