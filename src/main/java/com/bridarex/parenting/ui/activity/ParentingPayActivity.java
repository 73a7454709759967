/*
 * Shows a payment confirmation screen for an order passed in the launch intent. It fills in the
 * price and builds one checkable row per payway, checking the first row by default. The submit
 * button does one of three things: it pays through the inherited switchPayInfo flow, it asks for
 * confirmation before paying with beans, or it opens recharge when the bean balance is short. The
 * bean balance is refreshed from an update_beannum message and from the user presenter, which
 * re-polls on a three-second handler timer at most ten times. On success it broadcasts the paid
 * objId and closes.
 */
package com.bridarex.parenting.ui.activity;

import com.quatevex.common.utils.NetworkUtils;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.bridarex.R;
import com.bridarex.base.SBApplication;
import com.quatevex.subscription.base.User.UserContract;
import com.quatevex.subscription.base.User.UserPresenter;
import com.bridarex.base.AppContext;
import com.bridarex.base.ui.PayBaseActivity;
import com.bridarex.modelex.PayWaysBean;
import com.bridarex.modelex.QaOrderPayInfo;
import com.bridarex.shopping.ui.activity.RechargeBeanActivity;
import com.bridarex.utils.ImageUrlUtils;
import com.bridarex.utils.ImageUrlUtils2;
import com.bridarex.utils.statistics.StatisticsEvent;
import com.bridarex.utils.statistics.StatisticsManager;
import com.calvorix.message.Message2;
import com.calvorix.message.MessageCenter;
import com.calvorix.message.MessageReceiver;
import com.calvorix.view.BaseDialog;
import com.calvorix.view.FontTextView;
import com.quatevex.common.utils.ClickUtils;
import com.quatevex.common.utils.DensityUtils3;
import com.quatevex.common.utils.IntentBuilder;
import com.quatevex.common.utils.LogUtil2;
import com.bridarex.model.ModelInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ParentingPayActivity extends PayBaseActivity implements UserContract.UserBeanView {
    @Bind(R.id.rg_payway)
    LinearLayout rg_payway;
    @Bind(R.id.ftv_pay_price)
    FontTextView ftv_pay_price;
    @Bind(R.id.btn_submit)
    TextView submitBtn;

    /**
     * Every radio button built by setPayWaysInfo, in row order. The rows sit in a plain
     * LinearLayout, not a RadioGroup, so changeCheckView walks this list to keep only one button
     * checked.
     */
    private List<RadioButton> radioButtons = new ArrayList<RadioButton>();
    private String objId;
    /**
     * Read from the intent with default 1. onPaySuccess sends update_qa_pay_status when it is 1
     * and update_answer_pay_status for any other value.
     */
    private int fromPos;//1：提问流程支付  2：围观流程支付
    /**
     * Order and balance data from the intent. Its usable bean count is raised in place when a
     * larger balance arrives, and checkBeans and setBeanInfo read it back.
     */
    private QaOrderPayInfo qaOrderPayInfo;
    private boolean isCanPay = true;
    /**
     * Polls the handler timer may still make. Each tick decrements it, and it is never reset here,
     * so the timer triggers at most ten refreshes.
     */
    private int limitTime = 10;
    /**
     * Set only by a row's checked listener. While it is null, onBtnClick does nothing after the
     * network check.
     */
    private PayWaysBean currentPayWay;//当前支付方式
    private BaseDialog mDelDialog;
    /**
     * Info line of the bean row, captured while that row is inflated; setBeanInfo writes the
     * balance text into it.
     */
    private FontTextView payInfoView;

    private UserPresenter userPresenter;

    /**
     * The layout is set before initData touches bound views, and the presenter exists before the
     * message receiver or timer can ask it for a refresh.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_repay);
        showLoadPage();
        mTitleHeaderBar.setTitle("支付确认");
        isPayUsing = true;

        initPresenter();
        initData();
        initHandlerMessage();
    }

    /**
     * Registers this activity as the presenter's bean view, so replies to getUserBeanNum come back
     * through getUserBean.
     */
    private void initPresenter() {
        userPresenter = new UserPresenter(this);
        userPresenter.setUserBeanView(this);
    }

    /**
     * Without order info the screen backs out instead of building payways. fromPos defaults to 1
     * when the extra is absent.
     */
    private void initData() {
        Intent intent = getIntent();
        objId = intent.getStringExtra("objId");
        fromPos = intent.getIntExtra("fromPos", 1);
        qaOrderPayInfo = (QaOrderPayInfo) intent.getParcelableExtra("qaOrderPayInfo");

        if (null != qaOrderPayInfo) {
            String showAmount = qaOrderPayInfo.getOrderShowAmount();
            if (!TextUtils.isEmpty(showAmount)) {
                // price_format wraps the amount string as sent; an empty amount leaves the price
                // blank.
                ftv_pay_price.setText(getString(R.string.price_format, showAmount));
            } else {
                ftv_pay_price.setText("");
            }
            //设置支付方式
            setPayWaysInfo(qaOrderPayInfo.getPayWays());
        } else {
            onBackPressed();
        }

        showContent();
    }

    /**
     * Ignored on fast repeat clicks or without order info; offline, it only shows a toast.
     */
    @OnClick(R.id.btn_submit)
    public void onBtnClick(){
        if(!ClickUtils.isFastClick()){
            if(qaOrderPayInfo != null){
                if(!NetworkUtils.isNetworkAvailable(this)){
                    toastor.showToast("请检查您的网络环境后重试");
                }else if(currentPayWay != null){
                    if("100".equals(currentPayWay.getPayId())){
                        // Usable beans minus the bean cost. For example, usable 30 and cost 50
                        // gives -20, so recharge opens with needBean "20". Usable 50 and cost 50
                        // gives 0, which counts as enough and leads to the confirmation dialog.
                        int remain = qaOrderPayInfo.getUserUsableBeans()-qaOrderPayInfo.getBeansCount();
                        if(null != qaOrderPayInfo && remain < 0){
                            //打点
                            StatisticsManager.getInstance().onEvent(StatisticsEvent.ORDER_BEAN_RECHARGE, qaOrderPayInfo.getOrderNo());
                            IntentBuilder.create(this, RechargeBeanActivity.class).putExtra("needBean", String.valueOf(Math.abs(remain))).start();
                        }else {
                            showBeanPayDialog();
                        }
                    }else {
                        isPay = true;
                        // Any payway other than "100" sets the inherited isPay flag and hands the
                        // order's pay info with the chosen payway to switchPayInfo.
                        switchPayInfo(qaOrderPayInfo.getPayInfo(), currentPayWay);
                    }
                }
            }
        }
    }

    /**
     * 初始化支付方式数据
     */
    private void setPayWaysInfo(List<PayWaysBean> payWsys) {
        try{
            // Only the tracked list is cleared, not rg_payway's children, so rows are appended to
            // whatever the container holds. A null or empty list leaves no payway to select.
            radioButtons.clear();
            if (payWsys == null || payWsys.isEmpty()) {
                return;
            }

            LayoutInflater inflater = LayoutInflater.from(this);
            for (int i = 0; i < payWsys.size(); i++) {
                final PayWaysBean payWaysBean = payWsys.get(i);

                View itemView;
                ImageView imageView;
                FontTextView nameTextView;
                final RadioButton radioButton;
                // Pay id "100" uses the bean layout, which also has an info line. Its payInfoView
                // is captured and filled at once by setBeanInfo.
                if("100".equals(payWaysBean.getPayId())){
                    itemView = inflater.inflate(R.layout.item_payway_info_beans, rg_payway, false);
                    imageView = (ImageView) itemView.findViewById(R.id.niv_pay_icon);
                    nameTextView = (FontTextView) itemView.findViewById(R.id.ftv_pay_name);
                    radioButton = (RadioButton) itemView.findViewById(R.id.rb_payway);
                    payInfoView = (FontTextView)itemView.findViewById(R.id.ftv_pay_info);
                    setBeanInfo();
                    // Ids are the loop indexes 0, 1, 2 and so on, not resource ids;
                    // changeCheckView compares them to find the other rows.
                    radioButton.setId(i);
                    radioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            // When checked, this records the payway, unchecks the other rows, and
                            // labels the submit button as recharge or pay based on the current
                            // balance.
                            if (isChecked) {
                                currentPayWay = payWaysBean;
                                changeCheckView(buttonView.getId());
                                checkBeans();
                            }
                        }
                    });
                    radioButtons.add(radioButton);
                }else {
                    itemView = inflater.inflate(R.layout.item_payway_info, rg_payway, false);
                    imageView = (ImageView) itemView.findViewById(R.id.niv_pay_icon);
                    nameTextView = (FontTextView) itemView.findViewById(R.id.ftv_pay_name);
                    radioButton = (RadioButton) itemView.findViewById(R.id.rb_payway);
                    radioButton.setId(i);
                    radioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            if (isChecked) {
                                currentPayWay = payWaysBean;
                                changeCheckView(buttonView.getId());
                                // Non-bean rows always show the pay label, since no balance
                                // applies to them.
                                submitBtn.setText("立即支付");
                            }
                        }
                    });
                    radioButtons.add(radioButton);
                }


                nameTextView.setText(payWaysBean.getPayName());
                String typeIcon = payWaysBean.getTypeIcon();
                // Fallback icon by pay id: 3, 11 and 100 get their own drawables, and anything
                // else gets default_image. It is shown directly when no icon URL is given;
                // otherwise Glide uses it as placeholder and error image.
                int imagelevel = 0;
                if ("3".equals(payWaysBean.getPayId())) {
                    imagelevel = R.drawable.icon_pay_zfb;
                } else if ("11".equals(payWaysBean.getPayId())) {
                    imagelevel = R.drawable.icon_pay_wx;
                } else if ("100".equals(payWaysBean.getPayId())){
                    imagelevel = R.drawable.icon_pay_bean;
                }else {
                    imagelevel = R.drawable.default_image;
                }

                if (TextUtils.isEmpty(typeIcon)) {
                    imageView.setImageResource(imagelevel);
                } else {
                    String iconUrl = ImageUrlUtils2.getUrl(ImageUrlUtils.resizeImageUrlWithMode(typeIcon,
                            DensityUtils3.screenWidth(30.0F), DensityUtils3.screenWidth(30.0F)));
                    Glide.with(this).load(iconUrl).placeholder(imagelevel).error(imagelevel).into(imageView);
                }

                // Tapping anywhere on the row checks its button, which runs the same checked
                // listener.
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        radioButton.setChecked(true);
                    }
                });

                rg_payway.addView(itemView);
                // The 1-pixel divider goes only between rows, so n payways get n-1 lines.
                if (i < payWsys.size() - 1) {
                    View lineView = new View(this);
                    lineView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
                    lineView.setBackgroundColor(SBApplication.getInstance().getResources().getColor(R.color.bg_line));
                    rg_payway.addView(lineView);
                }
                if (i == 0) {
                    // Checking the first row fires its listener, so currentPayWay and the submit
                    // label are set before any tap.
                    radioButton.setChecked(true);
                }
            }
        }catch(Exception e){
            // A failure while building rows is logged and swallowed, and the rows already added
            // stay.
            e.printStackTrace();
            LogUtil2.d("LogUtil",e.getMessage());
        }
    }

    private void setBeanInfo(){
        // Picks the enough or insufficient description by the sign of usable minus cost, and
        // formats the usable count into it. For example, usable 30 and cost 50 uses the
        // insufficient text with 30. A blank description leaves the old text.
        if(null != qaOrderPayInfo){
            int remain = qaOrderPayInfo.getUserUsableBeans() - qaOrderPayInfo.getBeansCount();
            if(remain >= 0){
                if(!TextUtils.isEmpty(qaOrderPayInfo.getBeansEnoughDesc())){
                    payInfoView.setText(String.format(qaOrderPayInfo.getBeansEnoughDesc(), qaOrderPayInfo.getUserUsableBeans()));
                }
            }else {
                if(!TextUtils.isEmpty(qaOrderPayInfo.getBeansInsufficientDec())){
                    payInfoView.setText(String.format(qaOrderPayInfo.getBeansInsufficientDec(), qaOrderPayInfo.getUserUsableBeans()));
                }
            }
        }
    }

    private void checkBeans(){
        // A remain of exactly 0 counts as enough and shows the pay label, matching onBtnClick.
        if(null != qaOrderPayInfo && (qaOrderPayInfo.getUserUsableBeans() - qaOrderPayInfo.getBeansCount()) < 0){
            submitBtn.setText("去充值");
        }else {
            submitBtn.setText("立即支付");
        }
    }

    /**
     * Unchecking the other buttons fires their listeners, but those act only when isChecked is
     * true, so no recursion follows.
     */
    private void changeCheckView(int checkId) {
        for (RadioButton radioButton : radioButtons) {
            if (radioButton.getId() != checkId) {
                radioButton.setChecked(false);
            }
        }
    }

    /**
     * 支付成功
     */
    @Override
    protected void onPaySuccess(int payType) {
        // Base handling runs first. The loading state is then hidden, a status message chosen by
        // fromPos is broadcast with objId, and the screen closes. Both payway branches send the
        // same type.
        super.onPaySuccess(payType);
        try{
            hideLoading();
            Log.d("TAG", "支付成功：" + System.currentTimeMillis());
            if(fromPos == 1){
                if(null != currentPayWay && "100".equals(currentPayWay.getPayId())){
                    noticeChangeView("update_qa_pay_status");
                }else {
                    noticeChangeView("update_qa_pay_status");
                }

            }else {
                if(null != currentPayWay && "100".equals(currentPayWay.getPayId())){
                    noticeChangeView("update_answer_pay_status");
                }else {
                    noticeChangeView("update_answer_pay_status");
                }

            }
            onBackPressed();
        }catch(Exception e){
            e.printStackTrace();
            LogUtil2.d("LogUtil",e.getMessage());
        }
    }

    /**
     * The bundle carries only objId, so receivers of this type learn which object was paid.
     */
    private void noticeChangeView(String type){
        Bundle bundle = new Bundle();
        bundle.putString("objId", objId);
        MessageCenter.send(new Message2(type, null, bundle));
    }

    @Override
    protected void onPayCancle(int payType) {
        // Cancel and failure only clear loading and toast; the screen stays open so the user can
        // try again.
        super.onPayCancle(payType);
        hideLoading();
        toastor.showToast("支付取消");
    }

    @Override
    protected void onPayFail(int payType) {
        super.onPayFail(payType);
        hideLoading();
        toastor.showToast("支付不成功请重新支付");
    }

    @Override
    public void getUserBean(String code, String msg, JsonObject basePage) {
        try{
            LogUtil2.e("LogUtil","getUserBean ====="+msg);
            if("10000".equalsIgnoreCase(code) && null != basePage){
                JsonElement sumNumE = basePage.get("sumNum");
                int sumNum = sumNumE.getAsInt();
                LogUtil2.e("LogUtil","getUserBean ====="+sumNum);
                if(null != qaOrderPayInfo && sumNum > qaOrderPayInfo.getUserUsableBeans()){
                    qaOrderPayInfo.setUserUsableBeans(sumNum);
                    checkBeans();
                    setBeanInfo();
                }else {
                    LogUtil2.e("LogUtil","getUserBean ====="+"excuteTimer");
                    excuteTimer();
                }
            }else {
                LogUtil2.e("LogUtil","getUserBean ====="+"excuteTimer");
                excuteTimer();
            }
        }catch(Exception e){
            e.printStackTrace();
            LogUtil2.d("LogUtil",e.getMessage());
        }
    }

    /**
     * The reply arrives in getUserBean. After onDestroy nulls the presenter, this does nothing.
     */
    private void getCurrentBeans(){
        if(null != userPresenter){
            userPresenter.getUserBeanNum();
        }
    }

    private void initHandlerMessage(){
        // The receiver is keyed by this activity's toString. A beanNum above the known balance is
        // applied at once, and an equal or smaller one starts a presenter refresh. Missing data or
        // an empty beanNum is ignored, and a non-numeric value is caught and logged.
        MessageCenter.register("update_beannum", new MessageReceiver(toString()) {
            @Override
            public void onMessage(Map<String, Object> message, Bundle data) {
                try{
                    LogUtil2.e("LogUtil","initHandlerMessage  onMessage");
                    if(null == data){
                        return;
                    }
                    String beanNum = data.getString("beanNum");
                    LogUtil2.e("LogUtil","initHandlerMessage  onMessage ====="+beanNum);
                    if(!TextUtils.isEmpty(beanNum)){
                        int sumNum = Integer.parseInt(beanNum);
                        if(null != qaOrderPayInfo && sumNum > qaOrderPayInfo.getUserUsableBeans()){
                            qaOrderPayInfo.setUserUsableBeans(sumNum);
                            checkBeans();
                            setBeanInfo();
                            LogUtil2.e("LogUtil","initHandlerMessage  onMessage === set =="+beanNum);
                        }else {
                            LogUtil2.e("LogUtil","initHandlerMessage  onMessage ====="+"getCurrentBeans");
                            getCurrentBeans();
                        }
                    }
                }catch(Exception e){
                    e.printStackTrace();
                    LogUtil2.d("LogUtil",e.getMessage());
                }
            }
        });
    }

    /**
     * Each tick of what 1 decrements limitTime and refreshes the balance while limitTime is
     * positive. A further tick is only queued if getUserBean again sees no increase.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    if(limitTime > 0){
                        limitTime--;
                        getCurrentBeans();
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    };

    private void excuteTimer(){
        // Posts tick 1 after 3000 ms, so polls in one chain are at least three seconds apart.
        Message msg = mHandler.obtainMessage(1);
        mHandler.sendMessageDelayed(msg, 3000);
    }

    public void showBeanPayDialog(){
        try{
            // A new dialog is built only when none is showing. Confirm dismisses it, shows
            // loading, and pays with the order's bean pay info through toPayBean; cancel only
            // dismisses.
            if(mDelDialog == null || !mDelDialog.isShowing()){
                BaseDialog.DialogBuilder builder = new BaseDialog.DialogBuilder(this);
                builder.setNegativeButton(R.string.cancel, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mDelDialog.dismiss();
                    }
                });
                builder.setPositiveButton(R.string.ok, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mDelDialog.dismiss();
                        showLoading();
                        toPayBean(qaOrderPayInfo.getPayBeanInfo());
                    }
                });

                ModelInfo modelInfo = AppContext.getInstance().getSubscription().getModel("zt30002");
                String userProgramName = "";
                if(null != modelInfo){
                    userProgramName = TextUtils.isEmpty(modelInfo.getMname()) ? "" : modelInfo.getMname();
                }

                // The message fills bean_pay_confirm_info with the bean cost and the name of model
                // zt30002, or an empty name if that model or its name is missing.
                builder.setMessage((CharSequence) getString(R.string.bean_pay_confirm_info, ""+qaOrderPayInfo.getBeansCount(), userProgramName));
                builder.setDimAmount(0.75f);
                mDelDialog = builder.create();
            }
        }catch(Exception e){
            e.printStackTrace();
            LogUtil2.d("LogUtil",e.getMessage());
        }
    }

    @Override
    protected void onDestroy() {
        // Dismisses an open dialog and detaches the presenter view, so later presenter replies and
        // timer polls do not reach this activity.
        if(null != mDelDialog && mDelDialog.isShowing()){
            mDelDialog.dismiss();
            mDelDialog = null;
        }
        if(null != userPresenter){
            userPresenter.setUserBeanView((UserContract.UserBeanView) null);
            userPresenter = null;
        }
        super.onDestroy();
    }
}
