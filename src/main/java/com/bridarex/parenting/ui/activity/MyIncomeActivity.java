/*
 * Runs the income screen. It shows the user's nickname and avatar, today's question quota, total
 * income, withdrawable balance and WeChat binding state, all from a BindWXInfo that
 * BindWXPresenter fetches. Each time the screen resumes it requests fresh info, and getBinInfo
 * fills the views through initBindInfo, changeBindView and setUserInfo. The fields isBinding,
 * balance, todayQaNumber and isExtractLog carry the last result to the click handlers. Those
 * handlers open binding, quota-editing or withdrawal screens, or a dialog to confirm unbinding.
 * Results from the binding and quota screens come back in onActivityResult and update the views in
 * place.
 */
package com.bridarex.parenting.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bridarex.R;
import com.bridarex.base.AppContext;
import com.bridarex.base.ui.BaseActivity;
import com.bridarex.http.HostConfig;
import com.bridarex.modelex.BindWXInfo;
import com.bridarex.modelex.WxLoginInfo;
import com.bridarex.parenting.presenter.BindWXContract;
import com.bridarex.parenting.presenter.BindWXPresenter;
import com.bridarex.utils.ImageUrlUtils;
import com.bridarex.web.WebApiActivity;
import com.bridarex.widget.CircleImageView;
import com.calvorix.view.BaseDialog;
import com.calvorix.view.FontTextView;
import com.calvorix.view.roundview.RoundTextView;
import com.quatevex.common.utils.ClickUtils;
import com.quatevex.common.utils.DensityUtils3;
import com.quatevex.common.utils.LogUtil2;

import java.net.URLEncoder;

/**
 * 我的收益
 */

public class MyIncomeActivity extends BaseActivity implements BindWXContract.BindWXInfoView {

    @Bind(R.id.rv_avart)
    CircleImageView rvAvart;
    @Bind(R.id.tv_nickname)
    FontTextView tvNickname;
    @Bind(R.id.view_total_income_num)
    FontTextView viewTotalIncomeNum;
    @Bind(R.id.view_bind_status)
    FontTextView viewBindStatus;
    @Bind(R.id.view_bind_op)
    FontTextView viewBindOp;
    @Bind(R.id.tv_qa_num)
    FontTextView tvQaNum;
    @Bind(R.id.rrl_qa_num)
    RelativeLayout rrlQaNum;
    @Bind(R.id.tv_amount_num)
    FontTextView tvAmountNum;
    @Bind(R.id.btn_cash)
    RoundTextView btnCash;
    @Bind(R.id.cash_error_info)
    FontTextView cashErrorInfo;
    @Bind(R.id.tv_income_intro)
    FontTextView incomeIntroView;


    /**
     * This is created in onCreate and set to null in onDestroy, which is why getBindInfo checks it
     * for null.
     */
    private BindWXPresenter mBindWXPresenter;

    /**
     * Request code for BindWXActivity; onActivityResult matches it to read the "wxinfo" result.
     */
    private final int REQUESTIONCODEFORBIND = 0x101;

    /**
     * Request code for EditQaNumActivity; onActivityResult matches it to read the "askNum" result.
     */
    private final int REQUESTIONCODEFOREDIT = 0x102;

    /**
     * Holds the last binding flag, where "1" means bound. Only changeBindView sets it, and
     * setUserInfo and the bind-status click read it.
     */
    private String isBinding;

    /**
     * Today's quota as text, "0" when the server sends an empty value. It is passed to
     * EditQaNumActivity as "qaNumber" and replaced by the returned "askNum".
     */
    private String todayQaNumber;

    /**
     * Balance as text, "0.00" when empty. changeBindView parses it to enable withdrawal, and it is
     * passed to the withdrawal screen.
     */
    private String balance;

    /**
     * Title-bar container holding the cash-record label. It starts INVISIBLE and is shown when
     * bound or when isExtractLog is "1".
     */
    private RelativeLayout rightViewContainer;

    /**
     * A value of "1" keeps the cash-record link visible even while unbound.
     */
    private String isExtractLog;

    /**
     * initPresenters must run before onResume calls getBindInfo. The load page stays up until
     * getBinInfo calls showContent or showError.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.myincomeactivity);
        initPresenters();
        initView();
        showLoadPage();
    }

    /**
     * Info is refetched on every resume, so values are reloaded after returning from any screen
     * opened here, including the withdrawal screen, which returns no result.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getBindInfo();
    }

    /**
     * 获取绑定微信信息
     */
    private void getBindInfo() {
        if (mBindWXPresenter != null)
            mBindWXPresenter.getBindInfo();
    }

    /**
     * Adds a white, 16-size "cash record" label on the right of the title bar and makes the whole
     * right container open the cash-record web page.
     */
    private void initView() {
        setHeaderTitle(R.string.my_income);
        FontTextView inFromText = new FontTextView(this);
        inFromText.setText(R.string.cash_record);
        inFromText.setTextColor(Color.WHITE);
        inFromText.setTextSize(16);

        RelativeLayout.LayoutParams layoutParamsLabel = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParamsLabel.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParamsLabel.addRule(RelativeLayout.CENTER_VERTICAL);

        rightViewContainer = mTitleHeaderBar.getRightViewContainer();
        rightViewContainer.setVisibility(View.INVISIBLE);
        int px = DensityUtils3.screenWidth(80.0F);
        ((RelativeLayout.LayoutParams)rightViewContainer.getLayoutParams()).width = px;
        // The label is aligned right and centred vertically inside the container.
        rightViewContainer.addView(inFromText, layoutParamsLabel);

        mTitleHeaderBar.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Taps that isFastClick reports as too quick are ignored.
                if (!ClickUtils.isFastClick()) {
                    String ztQaExtractList = AppContext.getInstance().getNewUrlConfig().getWebPages().getZtQaExtractList();
                    // The cash-record page address is URL-encoded and sent as the url query
                    // parameter of the dispatcher address, giving "<dispatcher>?url=<encoded
                    // page>".
                    String url = String.format("%s?url=%s", HostConfig.getInstance().getDispatcherUrl(), URLEncoder.encode(ztQaExtractList));
                    WebApiActivity.startWebViewAct(MyIncomeActivity.this, url, getString(R.string.cash_record));
                }
            }
        });

    }

    /**
     * The local isBinding shadows the field, which changeBindView updates. Because the body is
     * wrapped in try, any exception stops the remaining view updates and is only logged.
     */
    private void initBindInfo(BindWXInfo bindWXInfo) {
        try {
            String nickname = bindWXInfo.getNickname();
            String headimgurl = bindWXInfo.getHeadimgurl();
            String isBinding = bindWXInfo.getIsBinding();
            todayQaNumber = bindWXInfo.getTodayQaNumber();
            String totalIncome = bindWXInfo.getTotalIncome();
            balance = bindWXInfo.getBalance();
            String isExpert = bindWXInfo.getIsExpert();
            isExtractLog = bindWXInfo.getIsExtractLog();
            if (TextUtils.isEmpty(todayQaNumber)) {
                todayQaNumber = "0";
            }
            tvQaNum.setText(todayQaNumber);
            if (TextUtils.isEmpty(totalIncome)) {
                totalIncome = "0.00";
            }
            viewTotalIncomeNum.setText(totalIncome);
            // The default is written back into the balance field, so changeBindView parses "0.00"
            // rather than an empty string.
            if (TextUtils.isEmpty(balance)) {
                balance = "0.00";
            }
            tvAmountNum.setText(getString(R.string.price_format, balance));
            // An isExpert value of "1" shows the editable quota row and the expert intro text; any
            // other value hides the row.
            if ("1".equalsIgnoreCase(isExpert)) {
                rrlQaNum.setVisibility(View.VISIBLE);
                incomeIntroView.setText(R.string.income_msg_info_expert);
            } else {
                rrlQaNum.setVisibility(View.GONE);
                incomeIntroView.setText(R.string.income_msg_info);
            }
            // changeBindView must run before setUserInfo, because setUserInfo reads the isBinding
            // field it sets to decide whether to resize the avatar.
            changeBindView(isBinding);
            setUserInfo(nickname, headimgurl);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil2.d("LogUtil", e.getMessage());
        }
    }

    /**
     * 修改绑定内容显示
     */
    private void changeBindView(String isBinding) {
        try {
            // The flag is stored first so the bind-status click and setUserInfo see the new state.
            this.isBinding = isBinding;
            if ("1".equalsIgnoreCase(isBinding)) {//已绑定微信
                viewBindStatus.setText(R.string.bound_status_ready);
                viewBindOp.setText(R.string.user_unbound);
                rightViewContainer.setVisibility(View.VISIBLE);
                cashErrorInfo.setVisibility(View.GONE);
            } else {//未绑定微信
                viewBindStatus.setText(R.string.myselfdetails_wbd);
                viewBindOp.setText(R.string.user_bound_wx);

                // An unbound user still sees the cash-record link when the last info had
                // isExtractLog "1".
                if(!TextUtils.isEmpty(isExtractLog) && "1".equalsIgnoreCase(isExtractLog)){
                    rightViewContainer.setVisibility(View.VISIBLE);
                }else{
                    rightViewContainer.setVisibility(View.INVISIBLE);
                }
                cashErrorInfo.setVisibility(View.VISIBLE);
            }
            double mBalance = 0.00;
            try {
                // A balance that cannot be parsed leaves mBalance at 0, which disables withdrawal
                // below.
                mBalance = Double.parseDouble(balance);
            } catch (NumberFormatException e) {
                e.printStackTrace();
                LogUtil2.d("LogUtil", e.getMessage());
            }
            // Withdrawal is enabled only when the user is bound and the balance is above 0. For
            // example, bound with "12.50" gives an enabled button in bg_00baff, while bound with
            // "0.00", or unbound, gives a disabled button in bg_cecece.
            if ("1".equalsIgnoreCase(isBinding) && mBalance > 0) {
                btnCash.setEnabled(true);
                btnCash.getDelegate().setBackgroundColor(getResources().getColor(R.color.bg_00baff));
            } else {
                btnCash.setEnabled(false);
                btnCash.getDelegate().setBackgroundColor(getResources().getColor(R.color.bg_cecece));
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil2.d("LogUtil", e.getMessage());
        }
    }

    /**
     * An empty nickname falls back to the logged-in user's nickname from AppContext. An empty
     * avatar URL shows the default drawable, which also serves as Glide's placeholder while
     * loading.
     */
    private void setUserInfo(String nickname, String headimgurl) {
        try {
            if (TextUtils.isEmpty(nickname)) {
                nickname = AppContext.getInstance().getUserInfo().getNickname();
            }
            tvNickname.setText(nickname);

            if (!TextUtils.isEmpty(headimgurl)) {
                // When the user is not bound, the URL goes through
                // ImageUrlUtils.resizeImageUrlWithMode as a square of
                // DensityUtils3.screenWidth(78.0F) pixels; when bound, the URL is used as given.
                if (!"1".equalsIgnoreCase(isBinding)) {
                    int px = DensityUtils3.screenWidth(78.0F);
                    headimgurl = ImageUrlUtils.resizeImageUrlWithMode(headimgurl, px, px);
                }
                Glide.with(this).load(headimgurl).placeholder(R.drawable.info_headlogo_boy).dontAnimate().into(rvAvart);
            } else {
                rvAvart.setImageResource(R.drawable.info_headlogo_boy);
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil2.d("LogUtil", e.getMessage());
        }
    }

    private void initPresenters() {
        // The activity is both the presenter's context and its view for callbacks; onDestroy
        // clears the view again.
        mBindWXPresenter = new BindWXPresenter(this);
        mBindWXPresenter.setBindWXInfoView(this);
    }

    /**
     * Success requires code "10000" and a non-null info. Anything else hides loading and shows the
     * error page instead of content.
     */
    @Override
    public void getBinInfo(String responseCode, String message, BindWXInfo bindWXInfo) {
        if ("10000".equals(responseCode) && bindWXInfo != null) {
            initBindInfo(bindWXInfo);
            showContent();
            hideLoading();
        } else {
            hideLoading();
            showError();
        }
    }

    /**
     * On success the screen reloads through getBindInfo, whose getBinInfo callback hides the
     * loading started by the dialog. On failure the server message is toasted and loading is
     * hidden here.
     */
    @Override
    public void unBindWX(String responseCode, String message) {
        if ("10000".equalsIgnoreCase(responseCode)) {
            getBindInfo();
        } else {
            toastor.showToast(message);
            hideLoading();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // A successful bind updates the binding state and profile from the returned WxLoginInfo
        // right away. onResume then runs after this and refetches the full info.
        if (REQUESTIONCODEFORBIND == requestCode && Activity.RESULT_OK == resultCode) {
            WxLoginInfo userInfo = (WxLoginInfo) data.getSerializableExtra("wxinfo");
            if (userInfo != null) {
                String nickname = userInfo.getNickname();
                String headimgurl = userInfo.getHeadimgurl();
                String isBinding = userInfo.getIsBinding();
                changeBindView(isBinding);
                setUserInfo(nickname, headimgurl);
            }
        }

        // A successful quota edit replaces todayQaNumber and its text with the returned "askNum";
        // an empty value leaves both unchanged.
        if (REQUESTIONCODEFOREDIT == requestCode && Activity.RESULT_OK == resultCode && null != data) {
            String askNum = data.getStringExtra("askNum");
            if (!TextUtils.isEmpty(askNum)) {
                todayQaNumber = askNum;
                if (tvQaNum != null) {
                    tvQaNum.setText(askNum);
                }
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @OnClick({R.id.layout_bind_status, R.id.rrl_qa_num, R.id.btn_cash})
    public void onClick(View view) {
        // Taps that isFastClick reports as too quick are dropped before any screen opens.
        if (ClickUtils.isFastClick())
            return;
        switch (view.getId()) {
            case R.id.layout_bind_status:
                // An unbound user goes to BindWXActivity for a result, and a bound user gets the
                // confirm-unbind dialog.
                if (!"1".equalsIgnoreCase(isBinding)) {
                    Intent intent = new Intent(activity, BindWXActivity.class);
                    startActivityForResult(intent, REQUESTIONCODEFORBIND);
                } else {
                    showUnbindDialog();
                }
                break;
            case R.id.rrl_qa_num:
                Intent intent = new Intent(activity, EditQaNumActivity.class);
                intent.putExtra("qaNumber", todayQaNumber);
                startActivityForResult(intent, REQUESTIONCODEFOREDIT);
                break;
            case R.id.btn_cash:
                // The balance string is passed along, and the screen is started without a request
                // code, so nothing returns to onActivityResult.
                Intent cashIntent = new Intent(activity, WithDrawCrashActivity.class);
                cashIntent.putExtra("balance", balance);
                startActivity(cashIntent);
                break;
            default:
                break;
        }
    }

    /**
     * Kept as a field so the button listeners and onDestroy can dismiss the same dialog.
     */
    private BaseDialog mDelDialog;

    public void showUnbindDialog() {
        try {
            // A new dialog is built only when none exists or the old one is not showing, so a tap
            // while it is open builds nothing.
            if (mDelDialog == null || !mDelDialog.isShowing()) {
                BaseDialog.DialogBuilder builder = new BaseDialog.DialogBuilder(this);
                builder.setNegativeButton(R.string.cancel, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mDelDialog.dismiss();
                    }
                });

                builder.setPositiveButton(R.string.ok, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // After confirming, the dialog closes, loading is shown, and unbinding
                        // starts; its outcome arrives in unBindWX.
                        mDelDialog.dismiss();
                        showLoading();
                        mBindWXPresenter.unBindWX();
                    }
                });
                builder.setMessage(R.string.unbound_dialog_msg);
                mDelDialog = builder.create();
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil2.d("LogUtil", e.getMessage());
        }
    }

    @Override
    protected void onDestroy() {
        // The presenter's view reference is cleared before the presenter is dropped, so callbacks
        // stop pointing at this activity.
        if (mBindWXPresenter != null) {
            mBindWXPresenter.setBindWXInfoView(null);
            mBindWXPresenter = null;
        }
        // The dialog is dismissed only if showing, and the field is cleared only in that case.
        if (mDelDialog != null && mDelDialog.isShowing()) {
            mDelDialog.dismiss();
            mDelDialog = null;
        }
        super.onDestroy();
    }

}
