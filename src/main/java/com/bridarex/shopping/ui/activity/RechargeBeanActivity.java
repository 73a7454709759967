/*
 * Recharge screen where the user picks an amount of beans and a payment way, then places an order.
 * onCreate reads the required "needBean" argument and asks the shopping presenter for preview
 * data. onShoppingBeanInfo then fills in the banner, user name, balance, payment rows, price grid
 * and agreement text. The submit button sends the selected pay way and price id as an order, and
 * onBeanPayInfo passes a successful reply to switchPayInfo. The inherited pay callbacks re-enable
 * the button, and after a success a delayed balance query ends in getUserBean. DefaultIndex and
 * currentPayWay hold the current selection, which the grid, the radio rows and the order request
 * all share.
 */
package com.bridarex.shopping.ui.activity;

import com.quatevex.common.utils.NetworkUtils;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Bind;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.bridarex.R;
import com.bridarex.base.AppContext;
import com.bridarex.base.SBApplication;
import com.quatevex.subscription.base.User.UserContract;
import com.quatevex.subscription.base.User.UserPresenter;
import com.bridarex.base.ui.PayBaseActivity;
import com.bridarex.http.HostConfig;
import com.bridarex.modelex.BeanPreviewInfo;
import com.bridarex.modelex.PayWaysBean;
import com.bridarex.modelex.ShoppingPayInfo;
import com.quatevex.subscription.modelex.TagInfo;
import com.bridarex.school.ui.views.ClickableSpanListener;
import com.bridarex.shopping.adapter.BeanPayAdapter;
import com.bridarex.shopping.presenter.ShoppingContract;
import com.bridarex.utils.ImageUrlUtils;
import com.bridarex.utils.ImageUrlUtils2;
import com.bridarex.utils.LinkRouter;
import com.bridarex.web.WebApiActivity;
import com.calvorix.message.Message2;
import com.calvorix.message.MessageCenter;
import com.calvorix.view.BaseDialog;
import com.calvorix.view.DotView;
import com.calvorix.view.FontTextView;
import com.calvorix.view.banner.BannerModel;
import com.calvorix.view.banner.SliderBanner;
import com.calvorix.view.banner.SliderBannerController;
import com.calvorix.view.span.TextSpan;
import com.calvorix.view.span.Trestle;
import com.quatevex.common.Core;
import com.quatevex.common.utils.ClickUtils;
import com.quatevex.common.utils.DensityUtils3;
import com.quatevex.common.utils.LogUtil2;
import com.bridarex.model.ModelInfo;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 宝币充值中心
 */
public class RechargeBeanActivity extends PayBaseActivity implements
        View.OnClickListener, AdapterView.OnItemClickListener , UserContract.UserBeanView, ShoppingContract.ShoppingBeanOrder {

    @Bind(R.id.btn_submit)
    TextView tv_submit;//立即充值

    @Bind(R.id.tv_username)
    TextView tv_userName; // 用户名
    @Bind(R.id.tv_leftbean)
    TextView tv_leftBean; //剩余宝币

    @Bind(R.id.gv_payselector)
    GridView gv_paySelector;//充值宝币数量
    @Bind(R.id.rg_payway)
    LinearLayout rg_payway;
    @Bind(R.id.tv_pay_trip)
    TextView tv_pay_trip;
    @Bind(R.id.vp_banner)
    ViewPager mVpBanner;
    @Bind(R.id.ind_banner)
    DotView mIndBanner;
    @Bind(R.id.sliderbanner)
    SliderBanner mSliderbanner;
    @Bind(R.id.line_banner)
    View line_banner;
    @Bind(R.id.tv_beanname)
    TextView tv_beanname;
    private SliderBannerController mBannerControler;

    private BaseDialog mBaseDialog;
    /**
     * Position in mPayEnties of the selected price; it is set from the item flagged isDefault "1"
     * and moved by grid taps.
     */
    private int DefaultIndex = 0;

    private BeanPayAdapter beanPayAdapter;

    /**
     * Set only by a radio button's check listener, so it stays null until some payment row is
     * checked.
     */
    private PayWaysBean currentPayWay;

    /**
     * Every payment radio button currently shown; changeCheckView walks this list to keep a single
     * one checked.
     */
    private List<RadioButton> radioButtons = new ArrayList<>();
    private BeanPreviewInfo mGoodInfo;
    private String mNeedBean = "0";
    /**
     * The same list instance backs beanPayAdapter, so it is cleared and refilled in place rather
     * than replaced.
     */
    private List<BeanPreviewInfo.PriceListBean> mPayEnties;

    /**
     * Created lazily on the first successful payment and used only for the balance query.
     */
    private UserPresenter mUserPresenter;

    /**
     * initPresent must run before initData so that the presenter already has this view when the
     * preview request is answered, and initView must come first so the adapter and views exist
     * when that answer arrives.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activtiy_rechargebean);
        initView();
        initPresent();
        initData();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // needBean is a required argument; when it is empty the screen shows a toast and closes
        // without sending any request.
        mNeedBean = actMSG.getString("needBean");
        if (!TextUtils.isEmpty(mNeedBean)) {
            mShoppingPresenter.getBeanPreviewInfo(mNeedBean);
            showLoading();
        } else {
            toastor.showToast("需传递所需参数");
            finish();
        }
    }

    /**
     * 初始化Presenter
     */
    private void initPresent() {
        mShoppingPresenter.setShoppingBeanView(this);
    }

    /**
     * 初始化layout中view控件
     */
    private void initView() {
        mTitleHeaderBar.setTitle("充值中心");
        tv_submit.setOnClickListener(this);
        mPayEnties = new ArrayList<>();
        beanPayAdapter = new BeanPayAdapter(this,mPayEnties);
        gv_paySelector.setAdapter(beanPayAdapter);
        // A fully transparent selector hides the grid's default press highlight.
        gv_paySelector.setSelector(new ColorDrawable(0));
        gv_paySelector.setOnItemClickListener(this);
        ModelInfo modelInfo = AppContext.getInstance().getModelManager().getModel("zt30002");
        if (modelInfo != null) {
            // The name gets a leading space, and an empty name gives a single space. If no model
            // is found, the layout's own text is kept.
            tv_beanname.setText(TextUtils.isEmpty(modelInfo.getMname()) ? " " : " " + modelInfo.getMname());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_submit:
                // Repeated fast taps are ignored, so a double tap cannot send two orders.
                if (ClickUtils.isFastClick()) {
                    return;
                }
                if (NetworkUtils.isNetworkAvailable(this)) {
                    showLoading();
                    // The button stays disabled until a failure, a cancel, a success or an
                    // exception in getShopingData enables it again.
                    tv_submit.setEnabled(false);
                    getShopingData();
                } else {
                    toastor.showToastById(R.string.not_connect_to_server);
                }
                break;
        }
    }

    @Override
    protected void onPaySuccess(int paywayId) {
        super.onPaySuccess(paywayId);
        if (mBaseDialog != null && mBaseDialog.isShowing()) {
            mBaseDialog.dismiss();
        }
        tv_submit.setEnabled(true);
        // The presenter is created once and reused by later successes; onDestroy clears it.
        if ( mUserPresenter == null ) {
            mUserPresenter = new UserPresenter(this) ;
            mUserPresenter.setUserBeanView(this);
        }
        showLoading();
        // The balance query is posted 500 ms later. The runnable checks mUserPresenter, so it does
        // nothing if onDestroy cleared the presenter in the meantime.
        SBApplication.getInstance().getMessageHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mUserPresenter != null) {
                    mUserPresenter.getUserBeanNum() ;
                }
            }
        } , 500);
    }

    @Override
    protected void onPayFail(int paywayId) {
        super.onPayFail(paywayId);
        hideLoading();
        // Unlike the other pay callbacks, this one guards against tv_submit being null.
        if(tv_submit!=null){
            tv_submit.setEnabled(true);
        }
        if (mBaseDialog != null && mBaseDialog.isShowing()) {
            mBaseDialog.dismiss();
        }
    }

    @Override
    protected void onPayCancle(int paywayId) {
        super.onPayCancle(paywayId);
        tv_submit.setEnabled(true);
        hideLoading();
        if (mBaseDialog != null && mBaseDialog.isShowing()) {
            mBaseDialog.dismiss();
        }
    }

    /**
     * Builds the dialog only when none is showing. Both buttons dismiss it, drop the reference and
     * re-enable submit. The positive button also reloads the preview with "0" to refresh the page.
     */
    private void showSafeDialog() {
        if (mBaseDialog == null || !mBaseDialog.isShowing()) {
            BaseDialog.DialogBuilder builder = new BaseDialog.DialogBuilder(this);
            builder.setTitleColor(getResources().getColor(R.color.font_2)).setCancelable(true).setOutsideTouchable(false)
                    .setBackCancelable(false).setDimAmount(0.8f).setTitle(R.string.pay_waiting).setMessage(getString(R.string.pay_waiting_trip)).setMessageSize(15)
                    .setNegativeButton(R.string.pay_switch_way, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (mBaseDialog != null) {
                                mBaseDialog.dismiss();
                                mBaseDialog = null;
                            }
                            tv_submit.setEnabled(true);
                        }
                    }).setPositiveButton(R.string.pay_success, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mBaseDialog != null) {
                        mBaseDialog.dismiss();
                        mBaseDialog = null;
                    }
                    tv_submit.setEnabled(true);
                    if (mShoppingPresenter != null) {
                        showLoading();
                        mShoppingPresenter.getBeanPreviewInfo("0");
                    }
                }
            });

            mBaseDialog = builder.build();
        }
    }


    /**
     * 获取商城数据
     */
    private void getShopingData() {
        // If no payment way has been checked (currentPayWay is null) or the price list is empty,
        // the lookup throws. The catch then ends loading and re-enables the button, and no order
        // is sent.
        String payWayId = "";
        String propertyPriceId = "";
        try {
            payWayId = currentPayWay.getPayId();
            propertyPriceId = mPayEnties.get(DefaultIndex).getId();
            mShoppingPresenter.requestBeanOrder(payWayId, propertyPriceId);
        } catch (Exception todo) {
            hideLoading();
            tv_submit.setEnabled(true);
        }
    }

    /**
     * 获取商城信息返回结果，页面初始化
     *
     * @param code     返回码
     * @param desc     描述
     * @param goodInfo 商城信息
     */

    @Override
    public void onShoppingBeanInfo(String code, String desc, BeanPreviewInfo goodInfo) {
        // Loading ends whatever the result; only code "10000" with a non-null body rebuilds the
        // page, and any other code just shows desc.
        hideLoading();
        if ("10000".equals(code)) {
            if (goodInfo != null) {
                initGoodInfo(goodInfo);
            }
        } else {
            toastor.showToast(desc);
        }
    }

    /**
     * 使用返回结果，进行页面支付跳转
     */
    @Override
    public void onBeanPayInfo(String code, String desc, ShoppingPayInfo payInfo) {
        // On success the loading state is left on for switchPayInfo and the pay callbacks to end;
        // on failure it ends here and the button is enabled again.
        if ("10000".equals(code)) {
            switchPayInfo(payInfo, currentPayWay);
        } else {
            hideLoading();
            toastor.showToast(desc);
            tv_submit.setEnabled(true);
        }
    }

    /**
     * 使用返回的数据，进行页面数据初始化
     *
     * @param goodInfo 商城信息
     */

    private void initGoodInfo(BeanPreviewInfo goodInfo) {
        // The payment ways are set before the price list so currentPayWay exists early.
        // setBottomAgree runs last because it sizes the submit button from the price list just
        // loaded.
        if (goodInfo != null) {
            mGoodInfo = goodInfo;
            setBannerInfo(goodInfo);
            if (!TextUtils.isEmpty(goodInfo.getUserName())) {
                tv_userName.setText(goodInfo.getUserName());
            }
            if (!TextUtils.isEmpty(goodInfo.getSumNum())) {
                tv_leftBean.setText(goodInfo.getSumNum());
            }
            setPayWaysInfo(goodInfo.getPayWay());
            setPaywayBean(goodInfo.getPriceList());
            setBottomAgree(goodInfo);
        }
    }

    private void setBannerInfo(BeanPreviewInfo goodInfo){
        if (goodInfo != null) {
            List<BeanPreviewInfo.BannerListBean> banners = goodInfo.getBannerList();
            if (banners != null && banners.size() > 0) {
                // The controller is created again on every refresh, sized to the full screen width
                // and 75 dp high.
                mBannerControler = new SliderBannerController<BeanPreviewInfo.BannerListBean>(this, mSliderbanner, DensityUtils3.screenWidth, DensityUtils3.dp2px((float) 75));
                // With a single banner there is no autoplay, and the dot indicator is made
                // INVISIBLE rather than GONE, so it still keeps its space.
                if (banners.size() == 1) {
                    mSliderbanner.setIsAutoPlay(false);
                    mIndBanner.setVisibility(View.INVISIBLE);
                } else {
                    mIndBanner.setVisibility(View.VISIBLE);
                    mSliderbanner.setIsAutoPlay(true);
                }
                List<BannerModel> bannerList = new ArrayList<>();
                for (int i = 0; i < banners.size(); i++) {
                    BannerModel bannerModel = new BannerModel(banners.get(i), banners.get(i).getImage());
                    bannerList.add(bannerModel);
                }
                // Banner data is started only while the activity is not finishing.
                if (!this.isFinishing()) {
                    mBannerControler.setDataAndStart(bannerList);
                }

                mBannerControler.setOnItemClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Each banner view carries its BannerModel as its tag, and the model's
                        // item is the BannerListBean given in the loop above.
                        BannerModel bean = (BannerModel) view.getTag();
                        if (bean != null) {
                            BeanPreviewInfo.BannerListBean item = (BeanPreviewInfo.BannerListBean) bean.getItem();
                            LinkRouter.openLink(item.getLink(), RechargeBeanActivity.this,
                                    -1);
                        }

                    }
                });
                line_banner.setVisibility(View.VISIBLE);
                mSliderbanner.setVisibility(View.VISIBLE);
            }else {
                line_banner.setVisibility(View.GONE);
                mSliderbanner.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Splits the topUp text into spans. Plain text is grey, and each tagged part
     * <key>content</key> becomes a link whose target comes from the chargeAgreement entry with the
     * same key.
     */
    private void setBottomAgree(final BeanPreviewInfo info){
        if(info!=null){
            try {
                String topUp = info.getTopUp();
                JsonObject chargeAgreement = info.getChargeAgreement();
                Gson gson = new Gson();
                List<TextSpan> spanList= new ArrayList<>() ;
                String sbTemp = "";
                // Entries are handled in the JsonObject's iteration order, and each one must
                // appear in topUp after the text already consumed.
                Set<Map.Entry<String,JsonElement>> jsonEntries = chargeAgreement.getAsJsonObject().entrySet();
                for(Iterator iter = jsonEntries.iterator(); iter.hasNext();){
                    Map.Entry element = (Map.Entry)iter.next();
                    String key = (String) element.getKey();
                    JsonObject value =((JsonElement)element.getValue()).getAsJsonObject();
                    TagInfo tagInfo = gson.fromJson(value,TagInfo.class);
                    final String url =  tagInfo.getUrl();
                    String showContent = tagInfo.getContent();

                    // The search starts at sbTemp.length(), which counts the raw characters
                    // consumed so far, tags included. If the tagged text is missing, indexOf
                    // returns -1, substring throws, and the catch logs it without setting the
                    // text.
                    int index = topUp.indexOf("<"+key+">"+showContent+"</"+key+">", sbTemp.length());
                    // Example: with topUp "Read <a>Terms</a> now" and key "a" with content
                    // "Terms", index is 5, so actNum is "Read ".
                    String actNum = topUp.substring(sbTemp.length(), index);
                    spanList.add(
                            new TextSpan.Builder(actNum)
                                    .color(getResources().getColor(R.color.font_9))
                                    .typeface(Core.getInstance().getCustomTypeFace())
                                    .build()
                    );
                    // Continuing the example, sbTemp becomes "Read <a>Terms</a>", which is 17
                    // characters, so the next search and the tail both start at 17.
                    sbTemp = sbTemp + actNum+"<"+key+">"+showContent+"</"+key+">";

                    // The shown link text is the content without its tags. A tap opens the
                    // dispatcher URL, with the entry's url URL-encoded as the url parameter, in a
                    // web view.
                    spanList.add(
                            new TextSpan.Builder(showContent).listener(new ClickableSpanListener(getResources().getColor(R.color.color_52b8f9)) {
                                @Override
                                public void onClick(View widget) {
                                    String notiUrl = String.format("%s?url=%s",
                                            HostConfig.getInstance().getDispatcherUrl(), URLEncoder.encode(url));
                                    WebApiActivity.startWebViewAct(RechargeBeanActivity.this, notiUrl, "");
                                }
                            })
                                    .typeface(Core. getInstance().getCustomTypeFace())
                                    .build()
                    );
                }
                // Whatever follows the last tagged part becomes a final grey span; in the example
                // that is " now".
                spanList.add(
                        new TextSpan.Builder(topUp.substring(sbTemp.length()))
                                .color(getResources().getColor(R.color.font_9))
                                .typeface(Core .getInstance().getCustomTypeFace())
                                .build()
                );
                // LinkMovementMethod is what makes the clickable spans respond to taps.
                tv_pay_trip.setMovementMethod(LinkMovementMethod.getInstance());
                tv_pay_trip.setText(Trestle.format(spanList));
                updateBottomSelectPrice();
            }catch (Exception todo){
                LogUtil2.d("LogUtil",todo.getMessage());
            }
        }
        updateBottomSelectPrice();
    }

    /**
     * The price shown comes from the item at DefaultIndex. With no prices the submit button is
     * hidden, so no order can be started.
     */
    private void updateBottomSelectPrice(){
        if(mPayEnties!=null&&mPayEnties.size()>0){
            String price = mPayEnties.get(DefaultIndex).getPrice();
            tv_submit.setText(String.format(getString(R.string.pay_liji_withnum),price));
            tv_submit.setVisibility(View.VISIBLE);
        }else{
            tv_submit.setVisibility(View.GONE);
        }
    }

    /***
     * 设置清单数据,选中默认宝币
     */
    private void setPaywayBean(List<BeanPreviewInfo.PriceListBean> list) {
        // DefaultIndex ends on the last item flagged "1". If no item is flagged, it keeps its
        // previous value, starting at 0.
        try {

            mPayEnties.clear();
            if (list != null && list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {

                    if ("1".equals(list.get(i).getIsDefault())) {
                        DefaultIndex = i;
                    }

                    mPayEnties.add(list.get(i));
                }
                // The adapter is notified only when the new list has items.
                beanPayAdapter.notifyDataSetChanged();
            }

        } catch (Exception e) {

        }
    }

    /***
     * 设置支付方式
     */
    private void setPayWaysInfo(List<PayWaysBean> list) {
        // Rows are rebuilt from scratch each time, so the old radio buttons and views are dropped
        // first. An empty list leaves no rows and leaves currentPayWay as it was.
        try {
            radioButtons.clear();
            rg_payway.removeAllViews();
            if (list == null || list.isEmpty())
                return;
            LayoutInflater inflater = LayoutInflater.from(this);
            for (int i = 0; i < list.size(); i++) {
                final PayWaysBean payWaysBean = list.get(i);
                View item = inflater.inflate(R.layout.item_payway_info, rg_payway, false);
                ImageView niv_pay_icon = (ImageView) item.findViewById(R.id.niv_pay_icon);
                FontTextView tv_title = (FontTextView) item.findViewById(R.id.ftv_pay_name);

                final RadioButton radioButton = (RadioButton) item.findViewById(R.id.rb_payway);
                // The button's id is set to its row index, and changeCheckView compares against
                // these ids.
                radioButton.setId(i);

                // rg_payway is a plain LinearLayout and each radio button sits in its own row
                // view, so exclusivity is kept by hand. Checking a button records its pay way and
                // unchecks all the others.
                radioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                        if (isChecked == true) {
                            currentPayWay = payWaysBean;
                            changeCheckView(compoundButton.getId());
                        }
                    }
                });
                radioButtons.add(radioButton);
                tv_title.setText(payWaysBean.getPayName());
                String icon = payWaysBean.getTypeIcon();
                if (TextUtils.isEmpty(icon)) {
                    //资源id是固定的，如果改了枚举值注意修改图片引用
                    //支付宝：pid:3
                    //微信：pid:11
                    String pid = payWaysBean.getPayId();
                    if("3".equals(pid)){
                        niv_pay_icon.setImageResource(R.drawable.icon_pay_zfb);
                    }else if("11".equals(pid)){
                        niv_pay_icon.setImageResource(R.drawable.icon_pay_wx);
                    }
                } else {
                    // Remote icons are requested at 30×30 dp; rows without an icon fall back to
                    // the bundled images chosen by pay id.
                    icon = ImageUrlUtils2.getFullUrl(ImageUrlUtils.resizeImageUrlWithMode(icon, DensityUtils3.dp2px(30), DensityUtils3.dp2px(30)));
                    com.bumptech.glide.Glide.with(this).load(icon).placeholder(R.drawable.default_image).into(niv_pay_icon);
                }
                // A tap anywhere on the row checks its radio button.
                item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        radioButton.setChecked(true);
                    }
                });
                rg_payway.addView(item);
                // A 1 px divider goes between rows but not after the last one.
                if (i<list.size()-1) {
                    View view = new View(this);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
                    view.setLayoutParams(layoutParams);
                    view.setBackgroundColor(SBApplication.getInstance().getResources().getColor(R.color.bg_line));
                    rg_payway.addView(view);
                }
                // The listener is attached before this call, so checking the first row also sets
                // currentPayWay to the first pay way.
                if(i==0){
                    radioButton.setChecked(true);
                }
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Unchecks every other button. Those uncheck events carry isChecked false, so the listener
     * does not recurse.
     */
    private void changeCheckView(int id) {
        for (RadioButton radioButton : radioButtons) {
            if (radioButton.getId() != id) {
                radioButton.setChecked(false);
            }
        }
    }


    /**
     * Example: with DefaultIndex 0 and a tap on position 2, item 0 is flagged "0", item 2 is
     * flagged "1", DefaultIndex becomes 2, and the button shows item 2's price.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        mPayEnties.get(DefaultIndex).setIsDefault("0");
        mPayEnties.get(position).setIsDefault("1");
        DefaultIndex = position;
        beanPayAdapter.notifyDataSetChanged();
        updateBottomSelectPrice();
    }

    /**
     * Detaching this view from both presenters keeps late replies from touching destroyed views;
     * the banner's autoplay is stopped as well.
     */
    @Override
    protected void onDestroy() {
        if(mShoppingPresenter!=null){
            mShoppingPresenter.setShoppingBeanView(null);
        }
        if ( mUserPresenter != null ) {
            mUserPresenter.setUserBeanView((UserContract.UserBeanView) null);
            mUserPresenter = null ;
        }
        if (mBaseDialog != null) {
            mBaseDialog.dismiss();
            mBaseDialog = null;
        }
        if (mBannerControler != null) {
            mBannerControler.stopPlay();
        }
        super.onDestroy();
    }


    @Override
    public void getUserBean(String rspCode, String rspDesc, JsonObject jsonObject) {
        hideLoading();
        boolean success = "10000".equals(rspCode) ;
        try {
            if ( success ){
                // A missing "sumNum" makes get return null, and the call on it throws; the catch
                // only prints the stack trace and leaves the balance unchanged.
                String beanNum = jsonObject.get("sumNum").getAsString() ;
                if ( !TextUtils.isEmpty(beanNum) ){
                    String name = "" ;
                    ModelInfo modelInfo = AppContext.getInstance().getModelManager().getModel("zt30002");
                    if(modelInfo!=null){
                        if(TextUtils.isEmpty(modelInfo.getMname())){
                            name="";
                        }else{
                            name = modelInfo.getMname();
                        }
                    }
                    // The model name is empty when the model or its name is missing.
                    String stip = "您当前的"+name+"数量为:"+beanNum+"\n "+"因网络原因,"+name+"到账可能有延迟,请耐心等待";
                    showTripDialog(stip);

                    tv_leftBean.setText(beanNum);
                    Bundle bundle=new Bundle();
                    bundle.putString("beanNum", beanNum);
                    // The new balance is sent through MessageCenter under "update_beannum" so that
                    // other screens can update their displayed count.
                    MessageCenter.send(new Message2("update_beannum",null,bundle));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
