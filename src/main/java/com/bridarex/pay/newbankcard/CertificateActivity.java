/*
 * Screen where the user enters a cardholder name, an ID number and a new bank card number, then
 * submits them for a bank certificate check. After every edit, three TextWatchers recompute
 * whether the next button is enabled, and each one reads the current text of the other two fields.
 * The card watcher also regroups the digits into blocks of four separated by spaces. Pressing the
 * button shows a popup and sends a ProtocolCheckCertificateBank through PayModelImpl. On success
 * the CheckCardModel goes to BuildCheckUI, and the popup is dismissed on both success and failure.
 */
package com.bridarex.pay.newbankcard;

import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.bridarex.R;
import com.bridarex.base.ui.SwipeBackActivity;
import com.bridarex.pay.util.CardNoEncoder;
import com.bridarex.pay.bean.CheckCardModel;
import com.bridarex.pay.mtop.IPaymodel;
import com.bridarex.pay.mtop.MtopCallback;
import com.bridarex.pay.mtop.PayModelImpl;
import com.bridarex.pay.protocol.ProtocolCheckCertificateBank;
import com.ui.base.util.PopupWindowUtil;
import com.quatevex.common.utils.ToastUtils;

/**
 * 迁移银行卡输入界面和验证
 */
public class CertificateActivity extends SwipeBackActivity implements View.OnClickListener {

    private EditText et_CardholderName, et_id, et_cardNo;
    private Button btn_go;
    /**
     * Holds the encoded card number from the latest submit, set in onClick before the request is
     * sent.
     */
    private String newCardNo;

    /**
     * Created in initView, shown when the check request starts and dismissed in both callback
     * branches.
     */
    private PopupWindowUtil mPopupWindowUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cerficate);
        initView();
    }

    //检验后弹出
    private void BuildCheckUI(CheckCardModel checkCardModel) {
        et_CardholderName.getText().toString().trim();//姓名
        // Boxed Boolean from the server result. The empty-field check below runs only when it is
        // true; otherwise nothing is shown.
        Boolean allow = checkCardModel.getAllow();
        String bankName = checkCardModel.getBankName();//银行
        String id = et_id.getText().toString().trim();//用户Id
        String type = checkCardModel.getBankCardType();//卡类型
        if (allow) {

            // The ID comes from the screen, while the bank name and card type come from the server
            // result. If any of the three is empty, a toast is shown.
            if (TextUtils.isEmpty(id) || TextUtils.isEmpty(bankName) || TextUtils.isEmpty(type)) {
                ToastUtils.show("");
            }

        }
    }

    private void initView() {
        mPopupWindowUtil = new PopupWindowUtil();
        mTitleHeaderBar.setTitle(getString(R.string.wallet_auth_title));
        et_CardholderName = (EditText) findViewById(R.id.et_CardholderName);
        EditName(et_CardholderName);
        // Moves the cursor to the end of any text the name field already holds when the screen
        // opens.
        Editable text = et_CardholderName.getText();
        et_CardholderName.setSelection(text.length());

        et_id = (EditText) findViewById(R.id.et_id);
        EditId(et_id);
        findViewById(R.id.img_explain).setOnClickListener(this);

        et_cardNo = (EditText) findViewById(R.id.et_cardNo);
        EditCradNo(et_cardNo);
        findViewById(R.id.tv_offer_bank).setOnClickListener(this);

        btn_go = (Button) findViewById(R.id.btn_go);
        btn_go.setOnClickListener(this);

    }

    private void EditName(EditText et_CardholderName) {
        et_CardholderName.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String name = s.toString().trim();
                String cardNo = et_cardNo.getText().toString().replace(" ", "");
                String id = et_id.getText().toString().trim();
                if (TextUtils.isEmpty(name) || TextUtils.isEmpty(cardNo)) {
                    btn_go.setEnabled(false);
                }
                // All three watchers share this enable rule: the name is longer than 1 character,
                // the card number has 16 to 19 characters once spaces are removed, and the ID is
                // exactly 18 characters. For example, a 2-character name, a 16-digit card and an
                // 18-character ID enable the button, while a 15-digit card disables it.
                if (name.length() > 1) {
                    if (!TextUtils.isEmpty(cardNo) && !TextUtils.isEmpty(id)) {
                        if (name.length() > 1 && cardNo.length() >= 16 && cardNo.length() <= 19
                                && id.length() == 18) {
                            btn_go.setEnabled(true);
                        } else {
                            btn_go.setEnabled(false);
                        }
                    } else {
                        btn_go.setEnabled(false);
                    }
                } else {
                    btn_go.setEnabled(false);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void EditId(EditText et_id) {
        et_id.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The ID text is taken from s and the other two from their fields, so the result
                // agrees with the other watchers whichever field changed.
                String id = s.toString().trim();
                String name = et_CardholderName.getText().toString().trim();
                String cardNo = et_cardNo.getText().toString().replace(" ", "");
                if (TextUtils.isEmpty(id) || TextUtils.isEmpty(id)) {
                    btn_go.setEnabled(false);
                }
                if (id.length() > 1) {
                    if (!TextUtils.isEmpty(cardNo) && !TextUtils.isEmpty(name)) {
                        if (name.length() > 1 && cardNo.length() >= 16 && cardNo.length() <= 19
                                && id.length() == 18) {
                            btn_go.setEnabled(true);
                        } else {
                            btn_go.setEnabled(false);
                        }
                    } else {
                        btn_go.setEnabled(false);
                    }
                } else {
                    btn_go.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void EditCradNo(final EditText et_cardNo) {
        et_cardNo.addTextChangedListener(new TextWatcher() {
            // Length of the text before the edit, set in beforeTextChanged. An edit that leaves
            // the length unchanged is not regrouped.
            int lastLength = 0;

            int currentLength = 0;

            // Set when onTextChanged decides to regroup. It also stops recursion: setText in
            // afterTextChanged fires this watcher again, and the nested onTextChanged sees the
            // flag, clears it and returns, so the nested afterTextChanged does nothing.
            boolean formatPending = false;

            private char[] digits;
            int cursorPos = 0;
            // Number of spaces before the edit. It is compared with the spaces after regrouping to
            // decide how far the cursor moves.
            int spaceCount = 0;


            // Copy of the new text: beforeTextChanged empties it and onTextChanged appends the
            // whole new string.
            private StringBuffer textBuffer = new StringBuffer();

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String name = et_CardholderName.getText().toString().trim();
                String cardNo = s.toString().replace(" ", "");
                String id = et_id.getText().toString().trim();
                if (TextUtils.isEmpty(name) || TextUtils.isEmpty(cardNo)) {
                    btn_go.setEnabled(false);
                }
                if (cardNo.length() > 0) {
                    if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(id)) {
                        if (name.length() > 1 && cardNo.length() >= 16 && cardNo.length() <= 19
                                && id.length() == 18) {
                            btn_go.setEnabled(true);
                        } else {
                            btn_go.setEnabled(false);
                        }
                    } else {
                        btn_go.setEnabled(false);
                    }
                } else {
                    btn_go.setEnabled(false);
                }

                currentLength = s.length();

                textBuffer.append(s.toString());

                // Text of 3 characters or fewer, or an unchanged length, is left alone. This early
                // return also ends the nested pass that setText triggers.
                if (currentLength == lastLength || currentLength <= 3
                        || formatPending) {
                    formatPending = false;
                    return;
                }

                formatPending = true;
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
                lastLength = s.length();

                if (textBuffer.length() > 0) {
                    textBuffer.delete(0, textBuffer.length());
                }

                spaceCount = 0;

                for (int i = 0; i < s.length(); i++) {
                    if (s.charAt(i) == ' ') {
                        spaceCount++;
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (formatPending) {
                    // The cursor position is read before setText replaces the text, and it is
                    // restored below.
                    cursorPos = et_cardNo.getSelectionEnd();
                    int index = 0;

                    // Removes every space. The index advances only when nothing was deleted, so
                    // adjacent spaces are all removed.
                    while (index < textBuffer.length()) {
                        if (textBuffer.charAt(index) == ' ') {
                            textBuffer.deleteCharAt(index);
                        } else {
                            index++;
                        }
                    }
                    int newSpecialCharCount = 0;
                    // Each space inserted during the scan shifts the rest of the text, so indices
                    // 4, 9, 14 and 19 produce groups of four. For example, 1234567890123456
                    // becomes 1234 5678 9012 3456 with 3 spaces, and a 17th digit gets a fourth
                    // space at index 19. No trailing space appears because the loop stops at the
                    // end of the buffer.
                    for (int i = 0; i < textBuffer.length(); i++) {
                        if (i == 4 || i == 9
                                || i == 14 || i == 19) {
                            textBuffer.insert(i, ' ');
                            newSpecialCharCount++;
                        }
                    }
                    // Moves the cursor right by the number of added spaces. For example, typing a
                    // fifth digit after 1234 gives 1234 5, one space against none before, so the
                    // cursor moves from 5 to 6. Fewer spaces after a deletion leave the cursor
                    // where it was.
                    if (newSpecialCharCount > spaceCount) {
                        cursorPos += (newSpecialCharCount - spaceCount);
                    }
                    digits = new char[textBuffer.length()];
                    textBuffer.getChars(0, textBuffer.length(), digits, 0);

                    String newCardString = textBuffer.toString();
                    // Clamps the cursor into the range 0 to the new length, so setSelection gets a
                    // valid index.
                    if (cursorPos > newCardString.length()) {
                        cursorPos = newCardString.length();
                    } else if (cursorPos < 0) {
                        cursorPos = 0;
                    }

                    // This setText re-enters the watcher. formatPending is still true at this
                    // point, which makes the nested pass return early.
                    et_cardNo.setText(newCardString);
                    Editable etable = et_cardNo.getText();
                    Selection.setSelection(etable, cursorPos);

                    formatPending = false;
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_go://下一步
                mPopupWindowUtil.show(this);
                IPaymodel iPaymodel = new PayModelImpl();
                et_CardholderName.getText().toString().trim();//姓名
                String id = et_id.getText().toString().trim();
                // The encoder receives the field text with only its ends trimmed, so the grouping
                // spaces added by the card watcher are still in it.
                newCardNo = CardNoEncoder.encode(et_cardNo.getText().toString().trim());
                ProtocolCheckCertificateBank requestRule = new ProtocolCheckCertificateBank();
                requestRule.setIdCardNo(id);
                requestRule.setBankCardNo(newCardNo);
                requestRule.setType("user.certificate");
                // A new PayModelImpl is built on each click. The MtopCallback is accepted as the
                // BaseCallbackObject for CheckCardModel.
                iPaymodel.checkCertificateBank(requestRule, new MtopCallback<CheckCardModel>() {
                        @Override
                        public void onSuccess(CheckCardModel data) {
                            showCheckResult(data);
                        }

                        public void showCheckResult(CheckCardModel data) {
                            mPopupWindowUtil.dismiss();
                            BuildCheckUI(data);
                        }

                        @Override
                        public void onFail(String toast) {
                            mPopupWindowUtil.dismiss();
                            // An empty failure message is replaced by the generic network-error
                            // string; any other message is shown as received.
                            if(toast.equals("")){
                                ToastUtils.show(getString(R.string.mtop_net_error));
                            }else{
                                toastor.showToast(toast);
                            }

                        }
                    });


                break;
        }
    }
}
