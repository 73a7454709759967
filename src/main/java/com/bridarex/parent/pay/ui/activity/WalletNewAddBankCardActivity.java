/*
 * Collects a cardholder name, a card number and an opening bank, then asks the presenter to check
 * the card before adding it. The name field accepts up to 20 characters, and only those that pass
 * StringUtils2.isChineseChar. The card field regroups its digits into blocks of four as the user
 * types. The watchers on both fields turn the submit button on or off from the name and card
 * lengths. Tapping the bank field opens a web page whose answer, read in onActivityResult, fills
 * in the bank name and stores bankNo. Submitting runs the check; an allowed card leads to the
 * add-card request, and a successful add closes the screen.
 */
package com.bridarex.parent.pay.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Selection;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;

import com.bridarex.R;
import com.bridarex.base.params.AppParams;
import com.bridarex.http.ServerAdr;
import com.bridarex.parent.base.ui.activity.BaseParentActivity;
import com.bridarex.parent.pay.bean.CheckCertificateBankBean;
import com.bridarex.parent.pay.bean.ResultBean;
import com.bridarex.parent.pay.contract.WalletNewAddBankCardContract;
import com.bridarex.parent.pay.presenter.WalletNewAddBankCardPresenter;
import com.bridarex.parent.pay.utils.ActivityCollector;
import com.bridarex.parent.web.bean.DSParamBean;
import com.bridarex.parent.web.ui.activity.DSBridgeWebApiActivity;
import com.bridarex.utils.dialog.SingleBtnDialog;
import com.calvorix.view.BaseDialog;
import com.quatevex.common.utils.StringUtils2;
import com.quatevex.common.utils.ToastUtils;
import com.quatevex.ui.uibase.widget.ToolBarView;

import org.json.JSONObject;

/**
 * 新版绑定储蓄卡第一页。提交用户信息
 */
public class WalletNewAddBankCardActivity extends BaseParentActivity<WalletNewAddBankCardPresenter>implements View.OnClickListener, WalletNewAddBankCardContract.IView {

    @Bind(R.id.et_CardholderName)
    EditText etCardholderName;
    @Bind(R.id.et_cardNo)
    EditText etCardNo;
    @Bind(R.id.btn_go)
    Button btnGo;
    @Bind(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @Bind(R.id.et_open_account_bankcard)
    TextView etOpenAccountBankcard;
    /**
     * Guards onWindowFocusChanged so the refresh layout is measured only the first time the window
     * gains focus.
     */
    private boolean bInit = false;
    private SingleBtnDialog mDialogFree;
    /**
     * Card number sent to the check request, with all whitespace removed.
     */
    private String newCardNo;
    /**
     * Captured on submit; bankAccount and bankCardNumber are reused after a successful check to
     * add the card.
     */
    private String bankAccount;
    private String bankCardNumber;
    private String openingBank;
    /**
     * Bank number chosen on the picker page; used when the check response carries no bank number
     * of its own.
     */
    private String bankNo;
    private String cardTypeMsg;


    public static void start(Context context) {
        Intent it = new Intent();
        it.setClass(context, WalletNewAddBankCardActivity.class);
        context.startActivity(it);
    }


    @Override
    protected int getLayoutResId() {
        return R.layout.auth_new_add_bankcard_one;
    }

    @Override
    protected WalletNewAddBankCardPresenter initPresenter() {
        return new WalletNewAddBankCardPresenter();
    }

    @Override
    public void initView(View view, @Nullable Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        // Registers this activity with the shared ActivityCollector before its views are set up.
        ActivityCollector.getInstance().add(this);
        initView();
    }

    /**
     * Sets up the toolbar, input rules and listeners. The name field gets the character filter
     * plus a 20-character cap, focus, and a cursor at its end. The card field gets the grouping
     * watcher. The refresh gesture is turned off, so the layout cannot be pulled by the user.
     */
    public void initView() {
        //tooblbar设置
        setToolBarTitle(getString(R.string.auth_add_bankcard_title));
        getCommonToolBarView().setLeftImageVisible(true);

        //控制edittext过滤器
        etCardholderName.setFilters(new InputFilter[]{filter, new InputFilter.LengthFilter(20)});
        etCardholderName.setFocusable(true);
        etCardholderName.setFocusableInTouchMode(true);
        etCardholderName.requestFocus();
        EditName(etCardholderName);
        //把光标放在最后
        Editable etext = etCardholderName.getText();
        etCardholderName.setSelection(etext.length());
        EditCradNo(etCardNo);
        //点击事件
        btnGo.setOnClickListener(this);
        etOpenAccountBankcard.setOnClickListener(this);
        swipeRefreshLayout.setColorSchemeResources(R.color.common_color,
                R.color.red,
                R.color.manage_on,
                R.color.green);
        swipeRefreshLayout.setEnabled(false);
    }

    @Override
    public void onClickToolBarView(View v, ToolBarView.ViewType type) {
        super.onClickToolBarView(v, type);
        switch (type) {
            case LEFT_IMAGE:
                // The toolbar back image closes the screen and keeps none of the input.
                finish();
                break;

            default:
                break;
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus && !bInit) {
            bInit = true;
            swipeRefreshLayout.measure(View.MEASURED_SIZE_MASK, 16);
        }

    }

    private void EditName(final EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Re-evaluates the submit button on every name edit, reading the card and bank
                // fields as they are now. The if/else below always sets the button, so it ends
                // enabled only when the trimmed name has at least two characters and the card text
                // is 19 to 25 characters, spaces included. For example, 16 digits shown as 1234
                // 5678 9012 3456 make 19 characters and pass.
                String textName = s.toString().trim();
                String textCardNo = etCardNo.getText().toString().trim();
                String open = etOpenAccountBankcard.getText().toString().trim();
                if (TextUtils.isEmpty(textName) || TextUtils.isEmpty(textCardNo)|| TextUtils.isEmpty(open)) {
                    btnGo.setEnabled(false);
                }

                if ( textName.length()>1) {
                    if (TextUtils.isEmpty(textCardNo)) {
                        btnGo.setEnabled(false);
                    } else {
                        if (textName.length()>1 && textCardNo.length()>=19&& textCardNo.length()<=25) {
                            //都有信息，激活按钮
                            btnGo.setEnabled(true);
                        } else {
                            //持卡人和卡号都有信息，置灰按钮
                            btnGo.setEnabled(false);

                        }
                    }
                } else {
                    btnGo.setEnabled(false);

                }

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void EditCradNo(final EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            private char[] chars;
            // Length of the text before an edit, set in beforeTextChanged and compared in
            // onTextChanged to tell whether the text really changed.
            int previousLength = 0;
            int currentLength = 0;
            // Set by onTextChanged to ask afterTextChanged to reformat. While it is true, the
            // nested change caused by setText resets it instead of reformatting again.
            boolean shouldFormat = false;
            int cursorPosition = 0;
            // Holds the new text from onTextChanged, which afterTextChanged strips and regroups.
            // It is emptied before each edit, so text from one edit never mixes with the next.
            private StringBuffer buffer = new StringBuffer();
            /**
             * 操作之前的空格数
             */
            int spaceCount = 0;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                previousLength = s.length();
                if (buffer.length() > 0) {
                    buffer.delete(0, buffer.length());
                }
                spaceCount = 0;
                // Counts the spaces before the edit, so afterTextChanged can tell how many spaces
                // the reformat added and move the cursor by that amount.
                for (int i = 0; i < s.length(); i++) {
                    char c = s.charAt(i);
                    if (c == ' ') {
                        spaceCount++;
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (shouldFormat) {
                    cursorPosition = editText.getSelectionEnd();

                    /**
                     * 删除所有的空格
                     */
                    int i = 0;
                    // Removes spaces in place and advances only when the current character is
                    // kept, so runs of adjacent spaces are all removed.
                    while (i < buffer.length()) {
                        if (buffer.charAt(i) == ' ') {
                            buffer.deleteCharAt(i);
                        } else {
                            i++;
                        }
                    }
                    /**
                     * 添加了几个空格
                     */
                    int addSpaceCount = 0;
                    /**
                     * 每隔4个字符就插入一个空格
                     */
                    for (int j = 0; j < buffer.length(); j++) {
                        // Positions 4, 9, 14 and 19 are checked in the growing buffer, after
                        // earlier spaces are already inserted, which yields groups of four digits.
                        // For example, 123456789 becomes 1234 5678 9. At most four spaces are
                        // added, so digits past the twentieth stay in one final group.
                        if (j == 4 || j == 9 || j == 14 || j==19) {
                            buffer.insert(j, ' ');
                            addSpaceCount++;
                        }
                    }
                    // The cursor moves forward only by the spaces gained. Typing a fifth digit
                    // after 1234 leaves the cursor at 5 and gives 1234 5, with one space added and
                    // none before, so the cursor goes to 6. When spaces are lost the cursor stays
                    // put and is then clamped below.
                    if (addSpaceCount > spaceCount) {
                        cursorPosition = cursorPosition + addSpaceCount - spaceCount;
                    }

                    chars = new char[buffer.length()];
                    buffer.getChars(0, buffer.length(), chars, 0);
                    String str = buffer.toString();
                    /**
                     * 把光标位置限制在文本范围内
                     */
                    if (cursorPosition > str.length()) {
                        cursorPosition = str.length();
                    } else if (cursorPosition < 0) {
                        cursorPosition = 0;
                    }
                    // setText fires this watcher again. Because shouldFormat is still true then,
                    // the nested onTextChanged resets it to false and the nested afterTextChanged
                    // does nothing, which keeps the reformat from looping.
                    editText.setText(str);
                    Selection.setSelection(editText.getText(), cursorPosition);
                    shouldFormat = false;
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String textName = etCardholderName.getText().toString().trim();
                // Applies the same button rule as the name watcher, on every card edit. The final
                // state needs a name of two or more characters and card text of 19 to 25
                // characters, counting the grouping spaces.
                String textCardNo = s.toString().trim();
                String open=etOpenAccountBankcard.getText().toString().trim();
                if (TextUtils.isEmpty(textName) || TextUtils.isEmpty(textCardNo) || TextUtils.isEmpty(open) ) {
                    btnGo.setEnabled(false);
                }

                if (textCardNo.length() > 0) {

                    if (textName.length()>1 && textCardNo.length()>=19&& textCardNo.length()<=25) {
                        //都有信息，激活按钮
                        btnGo.setEnabled(true);
                    } else {
                        //持卡人和卡号都有信息，置灰按钮
                        btnGo.setEnabled(false);

                    }
                } else {
                    btnGo.setEnabled(false);

                }
                //已经输入的字符
                currentLength = s.length();
                // Appends the whole current text; because the buffer was emptied in
                // beforeTextChanged, it now holds exactly this text.
                buffer.append(s.toString());
                // A reformat is requested only when the length changed and is above three, since
                // no space is needed before the fifth character.
                if (currentLength != previousLength && currentLength > 3 && !shouldFormat) {
                    shouldFormat = true;
                } else {
                    shouldFormat = false;
                }
            }
        });
    }

    /**
     * 判断监听按钮
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_go:
                // Spaces are removed from the name and card number before validation. The fields
                // are checked in order, and only the first empty one is reported.
                bankAccount = etCardholderName.getText().toString().replaceAll(" ", "");
                bankCardNumber = etCardNo.getText().toString().replaceAll(" ", "");
                openingBank = etOpenAccountBankcard.getText().toString().replaceAll("", "");
                if (TextUtils.isEmpty(bankAccount)) {
                    ToastUtils.showGlobalToast("持卡人姓名不能为空，请重新输入");
                    break;
                }
                if (TextUtils.isEmpty(bankCardNumber)) {
                    ToastUtils.showGlobalToast("持卡人账号不能为空，请重新输入");
                    break;
                }
                if (TextUtils.isEmpty(openingBank)) {
                    ToastUtils.showGlobalToast("开户行不能为空，请选择开户行");
                    break;
                }
                // The number also passes through StringUtils2.removeWhitespace before the check.
                // The progress dialog shown here is hidden in either check callback.
                newCardNo = StringUtils2.removeWhitespace(bankCardNumber);

                showProgressDialog();
                getPresenter().loadCheckCertificateBank(newCardNo);

                break;
            case R.id.et_open_account_bankcard:
                //选择开户行
                String url = AppParams.getInstance().getParamsCache().getValue("wallet_bank_List_Url", String.class, ServerAdr.DSBridgeDefultURL.urlBankCardList);
                if (!TextUtils.isEmpty(url)) {
                    DSParamBean bean = new DSParamBean(url, "选择开户行", "", false);
                    bean.setNeedResult(true);
                    DSBridgeWebApiActivity.start(this, bean);
                } else {
                    ToastUtils.showGlobalToast("页面加载失败！");
                }
                break;

            default:
                break;
        }
    }

    private void BuildCheckUI(CheckCertificateBankBean bean) {
        // Only an allowed card goes on to the add-card request; otherwise the unsupported-card
        // dialog is shown and nothing is added.
        Boolean b = Boolean.valueOf(bean.isAllow());
        if (b) {
            // This local shadows the bankNo field. If the response has no bank number, the one
            // chosen on the bank picker page is used instead.
            String bankNo = bean.getBankNo();
            bean.getBankName();

            //卡类型
            String cardType = bean.getBankCardType();
            if (cardType.equals("DC")) {
                cardTypeMsg = "储蓄卡";

            } else if (cardType.equals("CC")) {
                cardTypeMsg = "信用卡";
            }
            if (TextUtils.isEmpty(bankNo)) {
                bankNo = this.bankNo;
            }
            // All three values must be present; bankAccount and bankCardNumber are the space-free
            // values captured in onClick.
            if (!TextUtils.isEmpty(bankNo) && !TextUtils.isEmpty(bankAccount) && !TextUtils.isEmpty(bankCardNumber)) {
                getPresenter().loadaddBankCard(bankAccount, bankCardNumber, bankNo, false);
            } else {
                ToastUtils.showGlobalToast("添加银行卡失败！请重新输入！");
            }

        } else {
            showCheckDialog();

        }


    }

    /**
     * Tells the user the card number is wrong or not supported. The dialog can also be dismissed
     * with back or by touching outside it.
     */
    private void showCheckDialog() {
        BaseDialog.DialogBuilder builder = new BaseDialog.DialogBuilder(this);
        builder.setMessage((CharSequence) "卡号填写错误，或填写的卡号不在支持的银行范围内，请填写支持银行的储蓄卡卡号");
        builder.setNegativeButton("关闭", new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        builder.setCancelable(true);
        builder.setCanceledOnTouchOutside(true);
        builder.setDimAmount(0.65f);
        builder.show();

    }

    private void showExplainDialog() {
        if (mDialogFree == null || !mDialogFree.isShowing()) {
            mDialogFree = new SingleBtnDialog(WalletNewAddBankCardActivity.this);
            mDialogFree.setTips(R.string.auth_add_bankcard_holder_need);
            mDialogFree.setOkText(R.string.i_konw);
            mDialogFree.setListener(new SingleBtnDialog.Listener() {
                @Override
                public void onOkBtnClick() {
                    mDialogFree.dismiss();
                }
            });
            mDialogFree.show();
        }
    }

    /**
     * 过滤表情和特殊字符
     */
    private InputFilter filter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // 只允许汉字
            for (int i = start; i < end; i++) {
                if (!StringUtils2.isChineseChar(source.charAt(i))) {
                    return "";
                }
            }
            return null;
        }
    };

    @Override
    public void onloadCheckCertificateBankSuccess(CheckCertificateBankBean bean) {
        // Each presenter callback first hides the status layout and the progress dialog shown in
        // onClick, then acts on the result.
        hideStatusLayout();
        hideProgressDialog();
        BuildCheckUI(bean);
    }

    @Override
    public void onloadCheckCertificateBankFail(int errorCode, String errorMsg) {
        hideStatusLayout();
        hideProgressDialog();
        // A message equal to the literal network-error text is replaced by the app's own network
        // error string; any other message is shown as received.
        if ("网络错误".equals(errorMsg)) {
            ToastUtils.showGlobalToast(getString(R.string.mtop_net_error));
        } else {
            ToastUtils.showToast(this, errorMsg);
        }
    }

    @Override
    public void onloadaddBankCardSuccess(ResultBean bean) {
        hideStatusLayout();
        hideProgressDialog();
        // A successful add closes this screen. On failure the screen stays open with the input
        // intact and shows the server message.
        finish();


    }

    @Override
    public void onloadaddBankCardFail(int errorCode, String errorMsg) {
        hideStatusLayout();
        hideProgressDialog();

        ToastUtils.showGlobalToast(errorMsg);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result carrying 31230 as both request and result code, with non-null data, is
        // read. The param extra must be JSON holding bankName and bankNo. If parsing fails or
        // either key is missing, the exception is printed and neither the bank field nor bankNo
        // changes, because bankName is read first and setText runs last.
        if (requestCode == 31230) {
            if (resultCode == 31230 && null != data) {
                boolean b = data.getBooleanExtra("needRefrush", false);
                String result = data.getStringExtra("param");
                try {
                    JSONObject json = new JSONObject(result);
                    String name=json.getString("bankName");
                    bankNo=json.getString("bankNo");
                    etOpenAccountBankcard.setText(name);
                    ToastUtils.showGlobalToast(name);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
    }
}
