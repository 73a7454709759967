/*
 * Collects the bank, city and branch for a new bank card, taking holder name, ID number and card
 * number from the launching intent, and submits all of it to the payment service. Three text
 * watchers keep two rules after every change: the branch row is clickable only once a bank and a
 * city are shown, and submit is enabled only when all three are filled. Choices come back through
 * onActivityResult (bank and branch lists) and through the province/city popup. The popup fills
 * the codes that are submitted and the city id that the branch list needs. The city data is
 * fetched on start.
 */
package com.bridarex.pay.bankcard;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.base.SBApplication;
import com.bridarex.base.ui.SwipeBackActivity;
import com.bridarex.pay.bean.RemindBean;
import com.bridarex.pay.bean.bankmodel.bankcitymodel.BankCityModel;
import com.bridarex.pay.bean.bankmodel.bankcitymodel.City;
import com.bridarex.pay.bean.bankmodel.bankcitymodel.Result;
import com.bridarex.pay.mtop.BaseCallbackObject;
import com.bridarex.pay.mtop.IPaymodel;
import com.bridarex.pay.mtop.PayModelImpl;
import com.bridarex.pay.protocol.ProtocolSelectCity;
import com.bridarex.pay.protocol.ProtocolSubmitBankCardnfo;
import com.bridarex.pay.utils.StringUtils;
import com.bridarex.pay.views.ProvinceCityPop;
import com.bridarex.utils.PopupWindowUtil;
import com.calvorix.message.MessageUtil;
import com.quatevex.common.utils.AppManager;
import com.calvorix.util.ToastUtil;
import com.quatevex.bridarex.compiler.annotation.TrackName;

/**
 * Screen for the second step of adding a card. Bank and branch are picked on other screens; the
 * city is picked in a popup.
 */
@TrackName(name = "选择银行 城市 支行")
public class AddBankInfoSecondActivity extends SwipeBackActivity implements View.OnClickListener {
    /**
     * Result codes the bank and branch lists return. onActivityResult checks each of them together
     * with its request code.
     */
    private final int RESULT_CODE_BANK = 102;
    private final int RESULT_CODE_BRANCE = 202;
    private static final int REQUEST_CODE_BANK =0;
    private static final int REQUEST_CODE_BRANCE =0;
    private Button btn_submit;
    private TextView tv_bank, tv_bankCity, tv_bankBrance;
    RelativeLayout layout_SelBank;
    RelativeLayout layout_SelBankCity;
    private RelativeLayout layout_SelBankBrance;
    /**
     * Both are null until a bank or branch comes back. A missing extra is read as 0.
     */
    private Long bankId, bankBranceId;
    /**
     * City id from the popup. It is sent to the branch list and checked before that list can open.
     */
    private Long cityRuleId;
    private String bankCardNumber,bankAccount,idCardNo;
    private PopupWindowUtil mPopupWindowUtil = new PopupWindowUtil();
    /**
     * The province and city the popup opens on. getCity seeds them and each pick in the popup
     * replaces them.
     */
    private String mProvinceName, mCityName;
    /**
     * City data from getOpenCity. It stays null until the fetch succeeds, and tapping the city row
     * retries the fetch while it is null.
     */
    private BankCityModel parseJSON;
    Long provinceCode, cityCode;
    /**
     * Province and city codes from the popup, sent with the submit request.
     */
    private Long strProviceCode, strCityCode;
    String bankCardNos;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initLayout();
    }

    /**
     * The intent extras are read here, and SubmitData sends them later without reading the intent
     * again.
     */
    protected void initLayout() {
        setContentView(R.layout.cash_addbankaccount_actiivty);
        mPopupWindowUtil = new PopupWindowUtil();
        Intent data = getIntent();
        bankAccount = data.getStringExtra("HOLDERNAME");
        idCardNo = data.getStringExtra("HOLDERID");
        bankCardNumber = data.getStringExtra("BANKACCOUNT");
        iniUI();
        getCity();
    }

    /**
     * Fetches the open cities and seeds the popup's first selection from result entry 0. If that
     * province has no cities, both names take the province name, so a province "P" with an empty
     * list gives P/P. Otherwise a first city "C" gives P/C.
     */
    private void getCity() {
        IPaymodel iPaymodel = new PayModelImpl();
        ProtocolSelectCity request = new ProtocolSelectCity();
        iPaymodel.getOpenCity(request, new BaseCallbackObject<BankCityModel>() {
            @Override
            public void onSuccess(BankCityModel bankCityModel) {
                parseJSON = bankCityModel;
                if (parseJSON.getResult().get(0).getCityList().size() <= 0) {
                    mProvinceName = parseJSON.getResult().get(0).getProvinceName();
                    mCityName = parseJSON.getResult().get(0).getProvinceName();
                } else {
                    mProvinceName = parseJSON.getResult().get(0).getProvinceName();
                    mCityName = parseJSON.getResult().get(0).getCityList().get(0).getCityName();
                }
            }

            @Override
            public void onFail(String msg) {
                // Only this fixed message string gets the app's network-error text. Any other
                // message is shown as it is.
                if (msg.equals("网络错误")) {
                    ToastUtil.show(getString(R.string.mtop_net_error));
                } else {
                    toastor.showToast(msg);
                }
            }

        });
    }

    /**
     * The watchers read layout_SelBankBrance and btn_submit, which are assigned further down. This
     * works because the watchers only run on later text changes.
     */
    private void iniUI() {
        mTitleHeaderBar.setTitle(getString(R.string.bank_et_bankAccount_title));
        tv_bank = (TextView) findViewById(R.id.tv_bank);
        bankSelET(tv_bank);//选择开户行
        tv_bankCity = (TextView) findViewById(R.id.tv_bankCity);
        bankCitySelET(tv_bankCity);//选择城市
        tv_bankBrance = (TextView) findViewById(R.id.tv_bankBrance);
        bankBranceSelET(tv_bankBrance);//选择支行
        layout_SelBank = (RelativeLayout) findViewById(R.id.rel_selBankAccount);
        layout_SelBankCity = (RelativeLayout) findViewById(R.id.rel_selBankCity);
        layout_SelBankBrance = (RelativeLayout) findViewById(R.id.rel_selBankBrance);
        findViewById(R.id.rel_selBankAccount).setOnClickListener(this);
        findViewById(R.id.rel_selBankCity).setOnClickListener(this);
        findViewById(R.id.rel_selBankBrance).setOnClickListener(this);
        btn_submit = (Button) findViewById(R.id.btn_submit);
        btn_submit.setOnClickListener(this);
    }

    /**
     * Recomputes both rules when the bank text changes. For example, bank "X" with city "Y" and an
     * empty branch makes the row clickable, but submit stays disabled.
     */
    private void bankSelET(TextView tv_bank) {
        tv_bank.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String bank = s.toString().trim();
                String city = tv_bankCity.getText().toString().trim();
                String brance = tv_bankBrance.getText().toString().trim();
                if (bank.length() <= 0) {
                    layout_SelBankBrance.setClickable(false);
                    btn_submit.setEnabled(false);
                }
                if (bank.length() > 0) {
                    if (bank == null || bank.equals("") || city == null || city.equals("")) {
                        layout_SelBankBrance.setClickable(false);
                        btn_submit.setEnabled(false);
                    } else {
                        layout_SelBankBrance.setClickable(true);
                        if (brance == null || brance.equals("") || city == null || city.equals("") || bank == null || bank.equals("")) {
                            btn_submit.setEnabled(false);
                        } else {
                            btn_submit.setEnabled(true);
                        }
                    }
                } else {
                    layout_SelBankBrance.setClickable(false);
                    btn_submit.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * The same rules as the bank watcher, run when the city text changes.
     */
    private void bankCitySelET(TextView tv_bankCity) {
        tv_bankCity.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String city = s.toString().trim();
                String bank = tv_bank.getText().toString().trim();
                String brance = tv_bankBrance.getText().toString().trim();
                if (city.length() <= 0) {
                    layout_SelBankBrance.setClickable(false);
                    btn_submit.setEnabled(false);
                }
                if (city.length() > 0) {
                    if (bank == null || bank.equals("") || city == null || city.equals("")) {
                        layout_SelBankBrance.setClickable(false);
                        btn_submit.setEnabled(false);
                    } else {
                        layout_SelBankBrance.setClickable(true);
                        if (brance == null || brance.equals("") || city == null || city.equals("") || bank == null || bank.equals("")) {
                            btn_submit.setEnabled(false);
                        } else {
                            btn_submit.setEnabled(true);
                        }
                    }
                } else {
                    layout_SelBankBrance.setClickable(false);
                    btn_submit.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Runs when the branch text changes. It never makes the row unclickable while bank and city
     * are filled. So clearing the branch after a bank or city change keeps the row usable and only
     * disables submit.
     */
    private void bankBranceSelET(TextView tv_bankBrance) {
        tv_bankBrance.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String brance = s.toString().trim();
                String bank = tv_bank.getText().toString().trim();
                String city = tv_bankCity.getText().toString().trim();
                if (brance.length() <= 0) {
                    btn_submit.setEnabled(false);
                }
                // This step runs even when the branch is empty, so the row is made clickable again
                // once bank and city are present.
                if (bank != null && !bank.equals("") && city != null && !city.equals("")) {
                    layout_SelBankBrance.setClickable(true);
                }
                if (brance.length() > 0) {
                    layout_SelBankBrance.setClickable(true);
                    if (bank == null || bank.equals("") || city == null || city.equals("")) {
                        layout_SelBankBrance.setClickable(false);
                        btn_submit.setEnabled(false);
                    } else {
                        btn_submit.setEnabled(true);
                    }
                } else {
                    btn_submit.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Opens the screen without extras. Its answer comes back through onActivityResult.
     */
    private void toActivity(Class c, int requestCode) {
        startActivityForResult(new Intent(this, c), requestCode);
    }
    @Override
    protected void onActivityResult( int requestCode,  int resultCode, Intent data) {
        //选择银行返回
        if (requestCode==REQUEST_CODE_BANK && resultCode==RESULT_CODE_BANK){
            // The old id is kept so that picking the same bank again does not clear the chosen
            // branch.
            Long bankIdOld = bankId;
            bankId=data.getLongExtra("BANKID",0);
            // A different bank clears the branch, and the branch watcher then disables submit.
            if (!bankId.equals(bankIdOld)) {
                tv_bankBrance.setText("");
                bankBranceId = null;
            }
            String bankName=data.getStringExtra("BANKNAME");
            String bankOld = tv_bank.getText().toString().trim();
            String cityOld  = tv_bankCity.getText().toString().trim();
            String branceOld  = tv_bankBrance.getText().toString().trim();
            // This check uses the texts as they were before the new bank name is set. The bank
            // watcher reruns the full rules when setText runs below.
            if (bankOld.isEmpty() || branceOld.isEmpty() || TextUtils.isEmpty(cityOld)) {
                btn_submit.setEnabled(false);
            }
            // Setting the text fires the bank watcher, which decides the branch row and submit
            // state from all three texts.
            tv_bank.setText(bankName);
        }
        //选择支行返回
        if (requestCode==REQUEST_CODE_BRANCE && resultCode==RESULT_CODE_BRANCE){
            bankBranceId=data.getLongExtra("BANKBRANCEID",0);
            String bankBranceName=data.getStringExtra("BANKBRANCENAME");
            // Setting the text fires the branch watcher. If bank and city are already shown,
            // submit is enabled.
            tv_bankBrance.setText(bankBranceName);
            if (TextUtils.isEmpty(bankBranceName)){

            }

        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.btn_submit:
                // Spaces are removed from the card number here, and the result is what SubmitData
                // sends.
                bankCardNos= StringUtils.replaceBlank(bankCardNumber);
                // If any required value counts as empty, a tip is shown and nothing is sent.
                if (TextUtils.isEmpty(bankAccount) || TextUtils.isEmpty(idCardNo) || TextUtils.isEmpty(bankCardNumber) || TextUtils.isEmpty(String.valueOf(bankId)) || TextUtils.isEmpty(String.valueOf(bankBranceId)) ||
                        TextUtils.isEmpty(String.valueOf(provinceCode)) || TextUtils.isEmpty(String.valueOf(cityCode))) {
                    toastor.showToastById(R.string.cash_to_empty_tip);
                } else {
                    SubmitData();
                }
                break;
            case R.id.rel_selBankAccount:
                toActivity(AddSelBankListActivity.class, REQUEST_CODE_BANK);
                break;
            case R.id.rel_selBankCity:
                // While the city data is missing, a tap only starts a new fetch. The user has to
                // tap again after it succeeds to see the popup.
                if (parseJSON == null) {
                    getCity();
                } else if (!TextUtils.isEmpty(mProvinceName) && !TextUtils.isEmpty(mCityName)) {
                    showSwlCity(parseJSON, mProvinceName, mCityName);
                }
                break;
            case R.id.rel_selBankBrance:
                // The branch list needs both a bank id and the popup's city id. Without them a
                // notice is shown and no screen opens.
                if (bankId == null || bankId.equals("") || cityRuleId == null || cityRuleId.equals("")) {
                    toastor.showToastById(R.string.bind_noOpen_area);
                    break;
                }
                intent.setClass(this, AddSelBranceListActivity.class);
                intent.putExtra("BANKID", bankId);
                intent.putExtra("CITYID", cityRuleId);
                startActivityForResult(intent, REQUEST_CODE_BRANCE);
                break;
        }
    }

    /**
     * Shows a progress dialog, sends the card with setOfPublic(false), and closes the dialog in
     * both callbacks. The result flag decides between the success and failure toasts.
     */
    private void SubmitData() {
        mPopupWindowUtil.showDialog(this);
        IPaymodel iPaymodel = new PayModelImpl();
        ProtocolSubmitBankCardnfo bankCardRequest =new ProtocolSubmitBankCardnfo();
        bankCardRequest.setBankAccount(bankAccount);
        bankCardRequest.setIdCardNo(idCardNo);
        bankCardRequest.setBankCardNumber(bankCardNos);
        bankCardRequest.setOfPublic(false);
        bankCardRequest.setBankId(bankId);
        bankCardRequest.setBankDotId(bankBranceId);
        bankCardRequest.setProvinceCode(strProviceCode);
        bankCardRequest.setCityCode(strCityCode);
        iPaymodel.submitBankInfo(bankCardRequest, new BaseCallbackObject<RemindBean>() {
            @Override
            public void onSuccess(RemindBean remindBean) {
                mPopupWindowUtil.dismissDialog();
                // On success, this screen and the earlier AddBankInfoActivity are closed, and
                // "update_banklist" is posted on the app's message handler so that listeners can
                // refresh.
                if (remindBean.getResult()) {
                    toastor.showToastById(R.string.bind_submint_success);
                    finish();
                    AppManager.getInstance().finishActivityByClass(AddBankInfoActivity.class);
                    MessageUtil.sendMessage(SBApplication.getInstance().getMessageHandler(), "update_banklist");//发送消息
                } else {
                    toastor.showToastById(R.string.bind_submint_failed);
                }

            }
            @Override
            public void onFail(String msg) {
                mPopupWindowUtil.dismissDialog();
                if (msg.equals("网络错误")) {
                    ToastUtil.show(getString(R.string.mtop_net_error));
                } else {
                    toastor.showToast(msg);
                }
            }
        });
    }

    /**
     * Opens the popup on the current province and city and stores the codes and city id from the
     * pick. The popup window is set to origin offsets, content height and bottom gravity before it
     * is shown.
     */
    private void showSwlCity(BankCityModel parseJSON, final String provinceName, final String cityName) {
        ProvinceCityPop dp = new ProvinceCityPop(this, parseJSON, provinceName, cityName);
        dp.setAddresskListener(new ProvinceCityPop.OnProvinceCityCListener() {
            @Override
            public void onClick(String strProvince, String strCity,Long provinceCode,Long cityCode,Long cityId) {
                strProviceCode=provinceCode;
                strCityCode=cityCode;
                cityRuleId=cityId;
                // The pick is compared with the names the popup opened on. For example, opening on
                // P/C and picking P/D clears the branch, because branches depend on the city.
                if (!provinceName.equals(strProvince) || !cityName.equals(strCity)) {
                    tv_bankBrance.setText("");
                }
                // The branch is cleared before the city text is set, so the city watcher sees an
                // empty branch and leaves submit disabled.
                tv_bankCity.setText(strCity);
                // The popup opens next time on this pick.
                mProvinceName = strProvince;
                mCityName = strCity;
            }
        });
        // The position and height are set through the dialog's window attributes, and gravity then
        // places the dialog at the bottom of the screen.
        Window dialogWindow = dp.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0; // 新位置X坐标
        lp.y = 0; // 新位置Y坐标
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;// 高度可设置为固定大小
        dialogWindow.setAttributes(lp);
        dialogWindow.setGravity(Gravity.BOTTOM);
        dp.show();

    }
}
