/*
 * Shows a product detail page: a web view with the description, a buy button, a customer-service
 * button, and a bottom dialog for choosing up to two attribute values and a quantity before
 * opening the order preview. onResume asks the presenter for the goods detail on every resume, and
 * onGoodsDetail stores the response. showContentView then derives stock, purchase limits and
 * button state from it. showShopDialog builds the selection dialog, whose tag callbacks narrow the
 * clickable options through getChangedData and resolve an SKU by matching an md5 of goods id and
 * option ids in checkSuccessChoosed. mSku, mSkuId and buyCount are shared between those callbacks,
 * SKUSelectedListener and mOnClick, which steps the quantity and submits.
 */
package com.bridarex.shopping.ui.activity;

import android.app.ActionBar;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.bridarex.R;
import com.bridarex.base.SBApplication;
import com.bridarex.base.AppContext;
import com.bridarex.base.ui.BaseActivity;
import com.bridarex.school.model.PhotoModel;
import com.bridarex.school.ui.activity.PreviewImageActivity;
import com.bridarex.shopping.adapter.SpecificationMutilStateTagAdapter;
import com.bridarex.shopping.http.OrderShoppingContract;
import com.bridarex.shopping.http.OrderShoppingPresenter;
import com.bridarex.shopping.model.NormalGoodsDetail;
import com.bridarex.shopping.model.SpecificationStateModel;
import com.bridarex.utils.PasswordEncryptor;
import com.bridarex.utils.ImageUrlUtils;
import com.quatevex.subscription.utils.ShareDlgHelper;
import com.bridarex.utils.statistics.StatisticsEvent;
import com.bridarex.utils.statistics.StatisticsManager;
import com.bridarex.widget.H5WebView;
import com.calvorix.view.BaseDialog;
import com.calvorix.view.FontTextView;
import com.calvorix.view.NormalImageView;
import com.calvorix.view.TitlePopup;
import com.calvorix.view.TitlePopupAction;
import com.quatevex.common.Core;
import com.quatevex.common.utils.ClickUtils;
import com.quatevex.common.utils.DensityUtils;
import com.quatevex.common.utils.IntentBuilder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import zhouyou.flexbox.interfaces.OnFlexboxSubscribeListener;
import zhouyou.flexbox.widget.TagFlowLayout;

/**
 * Acts as the presenter's detail view, receiving onGoodsDetail, and as the web view's client
 * listener.
 */
public class GoodsDetailActivityNEW extends BaseActivity implements OrderShoppingContract.NormalShoppingDetailView, H5WebView.H5WebClientListenre {

    private static final String TAG = "GoodsDetailActivityNEW";
    /**
     * 109 dp converted to pixels when the activity is constructed; used as both width and height
     * when requesting resized product images.
     */
    private final int GOODS_IMAGE_WIDTH = DensityUtils.dip2px(Core.getInstance().getContext(), 109.0f);

    /**
     * Bound views; the generated binder fills these and clears them on unbind, and it also
     * attaches the click handlers of btn_buy and btnCustomerService.
     */
    @Bind(R.id.webView)
    H5WebView mWebView;
    @Bind(R.id.btn_buy)
    TextView btn_buy;
    @Bind(R.id.goods_empty_layout)
    RelativeLayout goods_empty_layout;
    @Bind(R.id.title_rl)
    RelativeLayout title_rl;
    @Bind(R.id.iv_title_back)
    NormalImageView ivTitleBack;
    @Bind(R.id.iv_title_more)
    NormalImageView ivTitleMore;
    @Bind(R.id.btn_customer_service)
    TextView btnCustomerService;

    private OrderShoppingPresenter mOrderShoppingPresenter;
    /**
     * Read from the launch extras; sent with every detail request, statistics event and share
     * stat.
     */
    private String goodsId;

    /**
     * Whole detail response and its goods info, both replaced on each successful onGoodsDetail.
     * They stay null until then, which keeps sharing, the buy dialog and the customer-service call
     * from doing anything.
     */
    private NormalGoodsDetail mGoodsDetail;
    private NormalGoodsDetail.GoodsInfoBean mGoodsInfo;


    /**
     * Created on first share and reused afterwards.
     */
    private ShareDlgHelper mShareDlgHelper;
    private TitlePopup titlePopup;
    /**
     * Selection dialog; built again on each opening and set to null after a successful submit, so
     * the next buy tap builds a fresh one.
     */
    private Dialog mDialog;

    /**
     * Views inside the current selection dialog, reassigned every time showShopDialog inflates it;
     * mOnClick and getCommodityNum read them.
     */
    private TextView mCommodityNum;
    private ImageView mReduceIcon;
    private ImageView mPlusIcon;
    private TextView mBtnSubmit;

    /**
     * Visit start in milliseconds; 0 means no visit is being timed, so sendEndTime logs at most
     * once per resume.
     */
    private long startTime;
    /**
     * Stays true until the description URL has been loaded once, so the detail fetch repeated in
     * onResume doesn't reload the web view.
     */
    private boolean isFirstLoad = true;
    /**
     * Purchase limits from the goods info. minBuyNum is raised to 1 when the server sends zero or
     * less. A maxBuyNum of 0 blocks buying, and a negative value is replaced by the goods stock.
     */
    private int minBuyNum;
    private int maxBuyNum;

    /**
     * Goods-level stock, used as an upper bound on quantity alongside the chosen SKU's own stock.
     */
    private int mInventoryCount;
    /**
     * Chosen SKU; both stay null while the selection is incomplete or matches no SKU, and submit
     * then prompts for the missing attribute.
     */
    private String mSkuId;
    private NormalGoodsDetail.ProductAttrBean.SkuListBean mSku;
    /**
     * Quantity kept across dialog openings and normalised against the limits whenever a dialog
     * opens or an SKU is chosen.
     */
    private int buyCount;
    /**
     * Tag rows and adapters for the first and second attribute; tagAdapter2 is assigned only when
     * the goods has two attributes.
     */
    private TagFlowLayout flex_layout1;
    private TagFlowLayout flex_layout2;
    private SpecificationMutilStateTagAdapter tagAdapter1;
    private SpecificationMutilStateTagAdapter tagAdapter2;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // No data is requested here; onResume issues the detail request after initPresenter has
        // read goodsId.
        super.onCreate(savedInstanceState);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        setContentView(R.layout.activity_goods_detail_new);
        // The base title bar is hidden and the layout's own title_rl with back and more icons is
        // used, although initToolbarRight and showContentView still configure the hidden bar.
        mTitleHeaderBar.setVisibility(View.GONE);
        initView();
        // The loading page stays up until onGoodsDetail calls showContent.
        showLoadPage();
        initPresenter();
        initToolbarRight();
        initWebView();
    }

    private void initView() {
        // The back and more icons are wired here, not through the binder.
        ivTitleBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        ivTitleMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showMenuPopWindow(view);
            }
        });
    }

    private void showMenuPopWindow(View view) {
        // The popup is built once. Its three actions are added in the order that onItemClick's
        // positions rely on: 0 messages, 1 orders, 2 share.
        if (null == titlePopup){
            titlePopup = new TitlePopup(this, ActionBar.LayoutParams.WRAP_CONTENT,
                    ActionBar.LayoutParams.WRAP_CONTENT);
            titlePopup.addAction(new TitlePopupAction(this, "消息", R.drawable.icon_goods_detail_msg));
            titlePopup.addAction(new TitlePopupAction(this, "订单", R.drawable.icon_goods_detail_order));
            titlePopup.addAction(new TitlePopupAction(this, "分享", R.drawable.icon_goods_detail_share));
            titlePopup.setItemOnClickListener(new TitlePopup.OnItemOnClickListener() {
                @Override
                public void onItemClick(TitlePopupAction action, int position) {
                    if (position == 0){
                        IntentBuilder.create(GoodsDetailActivityNEW.this,ShoppingMessageListActivity.class).start();
                    } else if (position == 1){
                        IntentBuilder.create(GoodsDetailActivityNEW.this,OrderListActivityNew.class).start();
                    } else if (position == 2){
                        showShare();
                    }
                }
            });
        }
        // Each tap on the more icon toggles the popup between shown and dismissed.
        if (!titlePopup.isShowing()){
            titlePopup.show(view);
        } else {
            titlePopup.dismiss();
        }
    }


    private void initPresenter() {
        // Registers this activity as the presenter's detail view, then reads goodsId from the
        // launch extras and logs the page-enter event with it.
        mOrderShoppingPresenter = new OrderShoppingPresenter(this);
        mOrderShoppingPresenter.setNormalShoppingDetailView(this);
        goodsId = actMSG.getString("goodsId");
        StatisticsManager.getInstance().logEnter(StatisticsEvent.GOODS_DETAIL_ENTER, goodsId);
    }

    /**
     * 初始化webview，并设置监听
     */
    private void initWebView() {
        // Request headers carry the current user's id and token and the current child's id for the
        // description page. If any of these lookups throws, the catch skips the rest of the block,
        // leaving the web view without the listener or the custom loading, error and no-network
        // layouts.
        try {
            Map<String, String> headers = new HashMap<>();
            headers.put("ztjy-User", AppContext.getInstance().getUser().getUserid());
            headers.put("ztjy-token", AppContext.getInstance().getUser().getGlobaltoken());
            headers.put("ztjy-child", AppContext.getInstance().getBaby().getBabyid());
            Log.e("babyid", AppContext.getInstance().getBaby().getBabyid());
            // The app's version name is placed into the User-Agent format string.
            headers.put("User-Agent", String.format("zhang tong jia yuan/%s(Android)", ClickUtils.getVersionName(SBApplication.getInstance())));
            mWebView.addHeaders(headers);
            mWebView.setWebClientListener(this);

            // The error and no-network cases share error_layout; refush_webview is the view inside
            // it whose click retries.
            mWebView.setErrorLayoutId(getErrorLayoutId());
            mWebView.setLoadingLayoutId(getLoadingLayoutId());
            mWebView.setNoNetLayoutId(getNoNetLayoutId(), getNoNetClickId());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Detail is fetched on every resume, so stock, limits and status are refreshed on return
        // from other screens; timing of the visit starts here.
        mOrderShoppingPresenter.getGoodsInfoDetail(goodsId);
        recordStartTime();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with recordStartTime in onResume to log one duration per foreground period.
        sendEndTime();
    }

    public void recordStartTime() {
        startTime = System.currentTimeMillis();
    }

    public void sendEndTime() {
        if (startTime > 0) {
            // Duration is rounded up to whole seconds: 1500 ms gives ceil(1.5) = 2. A visit
            // shorter than one millisecond gives 0 and is not logged. Resetting startTime stops a
            // second onPause from logging again.
            long duration = (long) Math.ceil((System.currentTimeMillis() - startTime) / 1000.0);
            if (duration > 0) {
                StatisticsManager.getInstance().logEvent(StatisticsEvent.GOODS_DETAIL_DURATION, goodsId, String.valueOf(duration));
            }
            startTime = 0l;
        }
    }

    /**
     * 获取加载中布局
     */
    protected int getLoadingLayoutId() {
        return R.layout.ic_page_loading;
    }

    /**
     * 获取无网站点击id
     */
    private int getNoNetClickId() {
        return R.id.refush_webview;
    }

    /**
     * 获取无网络页面
     */
    private int getNoNetLayoutId() {
        return R.layout.error_layout;
    }

    /**
     * 获取出错加载页面
     */
    private int getErrorLayoutId() {
        return R.layout.error_layout;
    }

    /**
     * 初始化标题栏
     */
    private void initToolbarRight() {
        // Adds a share icon at the right of the base title bar and pads the title area by 45 dp on
        // both sides so the title stays centred. The fast-click check drops repeated taps, and
        // errors are only printed.
        try {
            ImageView toolbarRightView = new ImageView(this);
            toolbarRightView.setImageResource(R.drawable.topbar_icon_share);
            toolbarRightView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            RelativeLayout.LayoutParams mLayoutParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            mLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            mLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            mTitleHeaderBar.getRightViewContainer().addView(toolbarRightView, mLayoutParams);
            mTitleHeaderBar.setRightOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!ClickUtils.isFastClick()) {
                        showShare();
                    }
                }
            });
            int width = DensityUtils.dip2px(Core.getInstance().getContext(), 45.0f);
            mTitleHeaderBar.getRightViewContainer().setPadding(0, 0, 0, 0);
            mTitleHeaderBar.getCenterViewContainer().setPadding(width, 0, width, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void showShare() {
        // The share event is logged on every call, but the dialog opens only after goods info has
        // loaded; share URL, cover, name and description come from that info.
        StatisticsManager.getInstance().logEvent(StatisticsEvent.GOODS_SHARE, goodsId);
        try {
            if (null != mGoodsInfo) {
                if (null == mShareDlgHelper) {
                    mShareDlgHelper = new ShareDlgHelper(this);
                }
                mShareDlgHelper.setStatTags(StatisticsEvent.GOODS_SHARE_TYPE, StatisticsEvent.GOODS_SHARE_TYPE, goodsId);
                mShareDlgHelper.show(mGoodsInfo.getShareUrl(), mGoodsInfo.getGoodsCover(), mGoodsInfo.getGoodsName(),
                        mGoodsInfo.getShareDesc(), -1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.btn_buy)
    void onBuyClickListener() {
        StatisticsManager.getInstance().logEvent(StatisticsEvent.GOODS_BUY, goodsId);
        // A maxBuyNum of 0 means the purchase cap is used up, so a toast replaces the dialog. The
        // field starts at 0 and is set only from a non-empty max value in showContentView, so a
        // tap before the detail arrives also shows this toast.
        if (maxBuyNum == 0) {
            toastor.showToast("该商品限购，您已买过了哦");
        } else {
            showShopDialog();
        }
    }

    @OnClick(R.id.btn_customer_service)
    void onCustomServer() {
        // Needs loaded goods info and a non-empty customer phone. mBaseDialog, from the base
        // activity, keeps a second dialog from opening while one is showing.
        if (mGoodsInfo == null) {
            return;
        }
        final String phone = mGoodsInfo.getCustomPhone();
        if ((mBaseDialog == null || !mBaseDialog.isShowing()) && !TextUtils.isEmpty(phone)) {
            BaseDialog.DialogBuilder mDialogBuilder1 = new BaseDialog.DialogBuilder(this);
            // Auto-dismiss is off, so each button dismisses the dialog itself and nulls
            // mBaseDialog, letting the next tap build a new one.
            mDialogBuilder1.setTextColor(getResources().getColor(R.color.font_2))
                    .setCancelable(true)
                    .setCanceledOnTouchOutside(false)
                    .setAutoDismiss(false)
                    .setWidthRatio(0.8f)
                    .setTitle(phone)
                    .setMessage("是否要拨打电话？").setMessageTextSize(15)
                    .setNegativeButton(getString(R.string.cancel), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mBaseDialog != null) {
                                mBaseDialog.dismiss();
                                mBaseDialog = null;
                            }
                        }
                    }).setPositiveButton("拨号",
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mBaseDialog != null) {
                                mBaseDialog.dismiss();
                                mBaseDialog = null;
                            }
                            // ACTION_CALL dials directly and needs the call-phone permission; when
                            // startActivity throws, the toast asks the user to grant it in
                            // settings.
                            try {
                                Intent intent = new Intent(Intent.ACTION_CALL);
                                if (intent != null) {
                                    intent.setData(Uri.parse("tel:" + phone));
                                    startActivity(intent);
                                }
                            } catch (Exception e) {
                                toastor.showToast("拨打电话授权失败，请在设置中手动开启");
                            }
                        }
                    });
            mBaseDialog = mDialogBuilder1.show();
        }
    }

    /**
     * @Description:显示选择商品弹框
     */
    private void showShopDialog() {
        // Builds and shows the bottom selection dialog with picture, price, stock, quantity
        // stepper, submit button and zero, one or two attribute tag rows. Price and picture come
        // from the default SKU when attributes exist and from the goods info otherwise, and a
        // chosen SKU later overrides them through the listener. An exception while building is
        // only printed, and the dialog is not shown when it happens before show().
        try {
            if (null != mGoodsInfo) {
                // A new view and dialog are built for each opening while none is showing; of the
                // selection state, only buyCount carries over between openings.
                if (mDialog == null || !mDialog.isShowing()) {
                    //清空上一次选择的规格属性，忽略上次的选择
                    if (mSku != null) {
                        mSku = null;
                        mSkuId = null;
                    }
                    View mDlgView = this.getLayoutInflater().inflate(R.layout.dlg_goods_detail_shop, null);
                    ImageView mPicture = (ImageView) mDlgView.findViewById(R.id.imageview);
                    TextView mPrice = (TextView) mDlgView.findViewById(R.id.price_txt);
                    TextView mInventory = (TextView) mDlgView.findViewById(R.id.inventory_txt);

                    // The stock text is filled in below but kept invisible.
                    mInventory.setVisibility(View.INVISIBLE);
                    TextView mSpecification = (TextView) mDlgView.findViewById(R.id.spec_txt);
                    mReduceIcon = (ImageView) mDlgView.findViewById(R.id.reduce_img);
                    mPlusIcon = (ImageView) mDlgView.findViewById(R.id.plus_img);
                    mBtnSubmit = (TextView) mDlgView.findViewById(R.id.btn_submit_shop);
                    LinearLayout linearLayout = (LinearLayout) mDlgView.findViewById(R.id.spec_li);
                    mPicture.setOnClickListener(mOnClick);

                    //设置specifications规格
                    List<NormalGoodsDetail.ProductAttrBean.SkuListBean> skuList;
                    List<String> attr;//默认属性界别
                    List<HashMap<String, String>> value;

                    SKUSelectedListener listener;

                    FontTextView specification_txt1;
                    FontTextView specification_txt2;

                    //排序规则
                    Comparator comp = new Comparator() {
                        @Override
                        public int compare(Object o, Object t1) {
                            SpecificationStateModel model1 = (SpecificationStateModel) o;
                            SpecificationStateModel model2 = (SpecificationStateModel) t1;
                            return Integer.parseInt(model1.getValue()) -
                                    Integer.parseInt(model2.getValue());
                        }
                    };


                    //规格属性为空时
                    if (mGoodsDetail == null || mGoodsDetail.getProductAttr() == null) {
                        attr = null;
                        value = null;
                    } else {
                        attr = mGoodsDetail.getProductAttr().getAttr();
                        value = mGoodsDetail.getProductAttr().getAttrValue();
                    }

                    //属性数量不为空时，显示标签流布局
                    if (attr != null && attr.size() > 0) {
                        //通过活动状态显示价格
                        if (isCurrentActivityMode()) {
                            // Prices that already contain the yuan sign are shown unchanged;
                            // others get a "￥ " prefix, so "12.50" shows as "￥ 12.50". In activity
                            // mode the goods-level price is shown instead of SKU or default
                            // prices.
                            if (mGoodsDetail.getGoodsInfo().getGoodsPrice().contains("￥"))
                                mPrice.setText(mGoodsDetail.getGoodsInfo().getGoodsPrice());
                            else
                                mPrice.setText(String.format("￥ %1$s", mGoodsDetail.getGoodsInfo().getGoodsPrice()));
                        } else {
                            if (mGoodsDetail.getProductAttr().getDefaultSku().getDefaultPrice().contains("￥"))
                                mPrice.setText(String.format("%1$s", mGoodsDetail.getProductAttr().getDefaultSku().getDefaultPrice()));
                            else
                                mPrice.setText(String.format("￥ %1$s", mGoodsDetail.getProductAttr().getDefaultSku().getDefaultPrice()));
                        }

                        String path = mGoodsDetail.getProductAttr().getDefaultSku().getDefaultImg();
                        if (!TextUtils.isEmpty(path)) {
                            String strUrl = ImageUrlUtils.resizeImageUrlWithMode(path, GOODS_IMAGE_WIDTH, GOODS_IMAGE_WIDTH);
                            // Images are requested resized to the square thumbnail size, with
                            // Glide caching the source data and showing the placeholder while
                            // loading.
                            Glide.with(GoodsDetailActivityNEW.this).load(strUrl).dontAnimate().placeholder(R.drawable.default_image).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(mPicture);
                        } else {
                            mPicture.setBackgroundResource(R.drawable.default_image);
                        }

                        mReduceIcon.setOnClickListener(mOnClick);
                        mPlusIcon.setOnClickListener(mOnClick);
                        mBtnSubmit.setOnClickListener(mOnClick);
                        mDlgView.findViewById(R.id.close_txt).setOnClickListener(mOnClick);
                        mCommodityNum = (TextView) mDlgView.findViewById(R.id.num_txt);

                        //以下处理为了在点击规格属性和增加数量填默认或之前为正确的规格数量
                        //如果之前选择的购买数量大于最小购买数量，则换其他规格重新选择的时默认以最小数量加入购物车
                        if (getCommodityNum() > buyCount) {
                            buyCount = minBuyNum;
                        }
                        if (buyCount > mInventoryCount) {
                            buyCount = mInventoryCount;
                        }
                        if (maxBuyNum == 0) {
                            buyCount = maxBuyNum;
                        }

                        mCommodityNum.setText(String.valueOf(buyCount));
                        // With attributes, the stock text comes from the default SKU.
                        mInventory.setText(getResources().getString(R.string.inventory_num_max, mGoodsDetail.getProductAttr().getDefaultSku().getInventoryNum()));
                    } else {
                        //属性为空时，显示商品封面
                        String path = mGoodsInfo.getGoodsCover();
                        if (!TextUtils.isEmpty(path)) {
                            String strUrl = ImageUrlUtils.resizeImageUrlWithMode(path, GOODS_IMAGE_WIDTH, GOODS_IMAGE_WIDTH);
                            Glide.with(GoodsDetailActivityNEW.this).load(strUrl).dontAnimate().placeholder(R.drawable.default_image).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(mPicture);
                        } else {
                            mPicture.setBackgroundResource(R.drawable.default_image);
                        }

                        //通过活动状态显示价格
                        if (isCurrentActivityMode()) {
                            if (mGoodsDetail.getGoodsInfo().getGoodsPrice().contains("￥"))
                                mPrice.setText(mGoodsDetail.getGoodsInfo().getGoodsPrice());
                            else
                                mPrice.setText(String.format("￥ %1$s", mGoodsDetail.getGoodsInfo().getGoodsPrice()));
                        } else {
                            if (mGoodsInfo.getGoodsPrice().contains("￥"))
                                mPrice.setText(String.format("%1$s", mGoodsInfo.getGoodsPrice()));
                            else
                                mPrice.setText(String.format("￥ %1$s", mGoodsInfo.getGoodsPrice()));
                        }

                        mReduceIcon.setOnClickListener(mOnClick);
                        mPlusIcon.setOnClickListener(mOnClick);
                        mBtnSubmit.setOnClickListener(mOnClick);
                        mDlgView.findViewById(R.id.close_txt).setOnClickListener(mOnClick);
                        mCommodityNum = (TextView) mDlgView.findViewById(R.id.num_txt);
                        //以下处理为了在点击规格属性和增加数量填默认或之前为正确的规格数量
                        //如果之前选择的购买数量大于最小购买数量，则换其他规格重新选择的时默认以最小数量加入购物车
                        if (getCommodityNum() > buyCount) {
                            buyCount = minBuyNum;
                        }
                        if (buyCount > mInventoryCount) {
                            buyCount = mInventoryCount;
                        }
                        if (maxBuyNum == 0) {
                            buyCount = maxBuyNum;
                        }
                        mCommodityNum.setText(String.valueOf(buyCount));
                        // Without attributes, the stock shown is the goods-level count.
                        mInventory.setText(getResources().getString(R.string.inventory_num_max, mGoodsInfo.getInventoryNum() + ""));
                    }

                    // Both tag rows are looked up in every case; the branch further down decides
                    // which ones are shown.
                    flex_layout1 = (TagFlowLayout) mDlgView.findViewById(R.id.flex_layout1);
                    specification_txt1 = (FontTextView) mDlgView.findViewById(R.id.specification_txt1);
                    flex_layout2 = (TagFlowLayout) mDlgView.findViewById(R.id.flex_layout2);
                    specification_txt2 = (FontTextView) mDlgView.findViewById(R.id.specification_txt2);

                    // Receives the resolved SKU, or null when the selection is incomplete or has
                    // no matching SKU. It refreshes picture, stock, quantity, submit state,
                    // selection text and price to match.
                    listener = new SKUSelectedListener() {
                        @Override
                        public void onSKUSelected(NormalGoodsDetail.ProductAttrBean.SkuListBean sku, String specification0, String specification1) {
                            //在选项被颜色规格被选中
                            if (sku != null) {
                                String path = sku.getCoverImg();
                                if (!TextUtils.isEmpty(path)) {
                                    String strUrl = ImageUrlUtils.resizeImageUrlWithMode(path, GOODS_IMAGE_WIDTH, GOODS_IMAGE_WIDTH);
                                    Glide.with(GoodsDetailActivityNEW.this).load(strUrl).dontAnimate().placeholder(R.drawable.default_image).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(mPicture);
                                } else {
                                    mPicture.setBackgroundResource(R.drawable.default_image);
                                }
                                mInventory.setText(getResources().getString(R.string.inventory_num_max, sku.getInventoryNum() + ""));

                                // Quantity rules for a chosen SKU: 0 becomes 1; if the shown
                                // number exceeds buyCount it resets to minBuyNum; then it is
                                // capped at this SKU's stock and forced to 0 when maxBuyNum is 0.
                                // Example: buyCount 0, shown 1, minBuyNum 1 and SKU stock 5 give
                                // 1, and the plus icon stays active when maxBuyNum is above 1.
                                int inventoryCount2 = getCommodityNum();
                                if (buyCount == 0) {
                                    buyCount = 1;
                                }

                                if (buyCount > 0 && inventoryCount2 > buyCount) {
                                    buyCount = minBuyNum;
                                }

                                int inventoryCount = Integer.parseInt(sku.getInventoryNum());
                                if (buyCount > inventoryCount) {
                                    buyCount = inventoryCount;
                                }
                                if (maxBuyNum == 0) {
                                    buyCount = maxBuyNum;
                                }
                                if (buyCount < maxBuyNum && buyCount < inventoryCount) {
                                    mPlusIcon.setImageResource(R.drawable.ic_jia);
                                } else {
                                    mPlusIcon.setImageResource(R.drawable.ic_jia_default);
                                }

                                mCommodityNum.setText(String.valueOf(buyCount));

                                //如果规格库存数量为0，按钮不可点击
                                if (inventoryCount == 0) {
                                    mBtnSubmit.setBackgroundColor(getResources().getColor(R.color.bg_b4));
                                    mBtnSubmit.setClickable(false);
                                } else {
                                    mBtnSubmit.setBackgroundResource(R.drawable.btn_common_shop_selector);
                                    mBtnSubmit.setClickable(true);
                                }

                                // specification1 is empty for goods with one attribute, so only
                                // the first label follows the prefix.
                                if (specification1 == null || TextUtils.isEmpty(specification1)) {
                                    mSpecification.setText("已选择:  " + specification0);
                                } else {
                                    mSpecification.setText("已选择:  " + specification0 + " , " + specification1);
                                }

                                //通过活动状态显示价格
                                if (isCurrentActivityMode()) {
                                    if (mGoodsDetail.getGoodsInfo().getGoodsPrice().contains("￥"))
                                        mPrice.setText(mGoodsDetail.getGoodsInfo().getGoodsPrice());
                                    else
                                        mPrice.setText(String.format("￥ %1$s", mGoodsDetail.getGoodsInfo().getGoodsPrice()));
                                } else {
                                    if (sku.getGoodsPrice().contains("￥"))
                                        mPrice.setText(String.format("%1$s", sku.getGoodsPrice()));
                                    else
                                        mPrice.setText(String.format("￥ %1$s", sku.getGoodsPrice()));
                                }

                            } else { //如果任何一个规格没有选择，自动恢复到默认
                                // No complete selection: picture, stock and price fall back to the
                                // default SKU, and the plus icon is re-enabled.
                                if (!TextUtils.isEmpty(mGoodsDetail.getProductAttr().getDefaultSku().getDefaultImg())) {
                                    String strUrl = ImageUrlUtils.resizeImageUrlWithMode(mGoodsDetail.getProductAttr().getDefaultSku().getDefaultImg(), GOODS_IMAGE_WIDTH, GOODS_IMAGE_WIDTH);
                                    Glide.with(GoodsDetailActivityNEW.this).load(strUrl).dontAnimate().placeholder(R.drawable.default_image).into(mPicture);
                                } else {
                                    mPicture.setBackgroundResource(R.drawable.default_image);
                                }
                                mPlusIcon.setImageResource(R.drawable.ic_jia);
                                mInventory.setText(getResources().getString(R.string.inventory_num_max, mGoodsDetail.getProductAttr().getDefaultSku().getInventoryNum()));

                                String specification = "";
                                List<String> attr = mGoodsDetail.getProductAttr().getAttr();
                                if (flex_layout1 != null && tagAdapter1 != null) {
                                    List<SpecificationStateModel> list = tagAdapter1.getSelectedList();
                                    if (list == null || (list != null && list.size() <= 0)) {
                                        specification += attr.get(0);
                                    }
                                }
                                if (flex_layout2 != null && tagAdapter2 != null) {
                                    List<SpecificationStateModel> list = tagAdapter2.getSelectedList();
                                    if (list == null || (list != null && list.size() <= 0)) {
                                        if (TextUtils.isEmpty(specification)) {
                                            specification += attr.get(1);
                                        } else {
                                            specification += ", " + attr.get(1);
                                        }
                                    }
                                }
                                mSpecification.setText("请选择规格属性");

                                //通过活动状态显示价格
                                if (isCurrentActivityMode()) {
                                    if (mGoodsDetail.getGoodsInfo().getGoodsPrice().contains("￥"))
                                        mPrice.setText(mGoodsDetail.getGoodsInfo().getGoodsPrice());
                                    else
                                        mPrice.setText(String.format("￥ %1$s", mGoodsDetail.getGoodsInfo().getGoodsPrice()));
                                } else {
                                    if (mGoodsDetail.getProductAttr().getDefaultSku().getDefaultPrice().contains("￥"))
                                        mPrice.setText(String.format("%1$s", mGoodsDetail.getProductAttr().getDefaultSku().getDefaultPrice()));
                                    else
                                        mPrice.setText(String.format("￥ %1$s", mGoodsDetail.getProductAttr().getDefaultSku().getDefaultPrice()));

                                }
                            }

                        }
                    };

                    //规格属性为空时
                    if (attr == null || (attr != null && attr.size() == 0)) {
                        // No attributes: the tag rows are hidden and the SKU is decided directly.
                        // With no SKU list the id is the md5 of the goods id; with exactly one SKU
                        // that SKU is used; with more, neither field is assigned here.
                        flex_layout1.setVisibility(View.GONE);
                        specification_txt1.setVisibility(View.GONE);
                        flex_layout2.setVisibility(View.GONE);
                        specification_txt2.setVisibility(View.GONE);
                        skuList = mGoodsDetail.getProductAttr().getSkuList();
                        if (skuList == null || (skuList != null && skuList.size() == 0)) {
                            mSkuId = PasswordEncryptor.md5(mGoodsDetail.getGoodsInfo().getGoodsId());
                        } else if (skuList != null && skuList.size() == 1) {
                            mSkuId = skuList.get(0).getSkuId();
                            mSku = skuList.get(0);
                        }
                        mSpecification.setText("");
                    } else if (attr.size() == 1) { // 规格属性数量为1属性

                        flex_layout1.setVisibility(View.VISIBLE);
                        specification_txt1.setVisibility(View.VISIBLE);
                        specification_txt1.setText(attr.get(0));
                        flex_layout2.setVisibility(View.GONE);
                        specification_txt2.setVisibility(View.GONE);
                        mSpecification.setText("请选择规格属性");
                        // Options come from value.get(0), whose keys are option ids and whose
                        // values are labels; each model keeps the label as its specification and
                        // the id as its value.
                        List<SpecificationStateModel> list = new ArrayList<>();
                        HashMap<String, String> map = value.get(0);
                        //false:不可点击  ，true:可点击，有库存的情况下
                        for (String keyInt : map.keySet()) {
                            String keyStr = map.get(keyInt);
                            list.add(new SpecificationStateModel(true, keyStr, keyInt));
                        }
                        Collections.sort(list, comp);
                        tagAdapter1 = new SpecificationMutilStateTagAdapter(GoodsDetailActivityNEW.this, list);
                        flex_layout1.setAdapter(tagAdapter1);
                        // Maps a single selection to the SKU whose id is md5(goodsId + "_" +
                        // optionId), so option 3 of goods g1 hashes "g1_3". A match stores and
                        // reports that SKU and returns; no match or an empty selection clears both
                        // fields and reports null.
                        tagAdapter1.setOnSubscribeListener(new OnFlexboxSubscribeListener<SpecificationStateModel>() {
                            @Override
                            public void onSubscribe(List<SpecificationStateModel> selectedItem) {
                                if (selectedItem != null && selectedItem.size() != 0) {
                                    int int0 = Integer.parseInt(selectedItem.get(0).getValue());
                                    String specification0 = selectedItem.get(0).getSpecification();

                                    String md5 = PasswordEncryptor.md5(mGoodsDetail.getGoodsInfo().getGoodsId() + "_" + int0);
                                    Log.e(TAG, "int0: " + int0 + "   md5: " + md5);

                                    List<NormalGoodsDetail.ProductAttrBean.SkuListBean> skuList = mGoodsDetail.getProductAttr().getSkuList();
                                    for (int i = 0; i < skuList.size(); i++) {
                                        NormalGoodsDetail.ProductAttrBean.SkuListBean sku = skuList.get(i);
                                        if (sku.getSkuId().equals(md5)) {
                                            Log.e(TAG, "GetSKU :  mSku: " + sku);
                                            mSku = sku;
                                            mSkuId = sku.getSkuId();
                                            if (listener != null) {
                                                listener.onSKUSelected(sku, specification0, "");
                                                return;
                                            }
                                            mSku = null;
                                            mSkuId = null;
                                            break;
                                        } else {
                                            mSku = null;
                                            mSkuId = null;
                                        }
                                    }

                                } else {
                                    Log.e(TAG, "selectedItem:  null");
                                }
                                if (listener != null) {
                                    mSku = null;
                                    mSkuId = null;
                                    listener.onSKUSelected(null, null, null);
                                }
                            }
                        });
                        //只有一个规格时默认选中
                        if (list != null && list.size() == 1) {
                            // With only one option, it is selected by clicking its tag view, which
                            // runs the handler above.
                            flex_layout1.getChildAt(0).performClick();
                        }

                    } else { //规格属性数量为2属性
                        // Two attributes: both rows are built the same way from value.get(0) and
                        // value.get(1) and sorted, and options that can't combine with the other
                        // row's choice get a greyed style.
                        flex_layout1.setVisibility(View.VISIBLE);
                        specification_txt1.setVisibility(View.VISIBLE);
                        flex_layout2.setVisibility(View.VISIBLE);
                        specification_txt2.setVisibility(View.VISIBLE);
                        mSpecification.setText("请选择规格属性");
                        specification_txt1.setText(attr.get(0));
                        specification_txt2.setText(attr.get(1));
                        List<SpecificationStateModel> list = new ArrayList<>();
                        HashMap<String, String> map = value.get(0);
                        //false:不可点击  ，true:可点击，有库存的情况下
                        for (String keyInt : map.keySet()) {
                            String keyStr = map.get(keyInt);
                            list.add(new SpecificationStateModel(true, keyStr, keyInt));
                        }
                        Collections.sort(list, comp);

                        List<SpecificationStateModel> list1 = new ArrayList<>();
                        HashMap<String, String> map1 = value.get(1);
                        //false:不可点击  ，true:可点击，有库存的情况下
                        for (String keyInt : map1.keySet()) {
                            String keyStr = map1.get(keyInt);
                            list1.add(new SpecificationStateModel(true, keyStr, keyInt));
                        }
                        Collections.sort(list1, comp);

                        tagAdapter1 = new SpecificationMutilStateTagAdapter(GoodsDetailActivityNEW.this, list);
                        tagAdapter2 = new SpecificationMutilStateTagAdapter(GoodsDetailActivityNEW.this, list1);
                        tagAdapter1.setItemUnClickDrawable(R.drawable.bg_flexbox_unclick);
                        tagAdapter1.setItemUnClickTextColor(R.color.flexbox_unclick_textcolor_color);
                        tagAdapter1.setOnSubscribeListener(new OnFlexboxSubscribeListener<SpecificationStateModel>() {
                            @Override
                            public void onSubscribe(List<SpecificationStateModel> selectedItem) {
                                Log.e(TAG, "     已选择" + selectedItem.size() + "个");
                                if (selectedItem != null && selectedItem.size() != 0) {//选择一个规格后的处理

                                    List<SpecificationStateModel> listTemp = getChangedData(0, mGoodsDetail.getProductAttr().getAttrArray(), selectedItem, list1);
                                    System.out.println(listTemp);
                                    List<SpecificationStateModel> list = tagAdapter2.getSelectedList();
                                    System.out.println(list);
                                    tagAdapter2.alterData(listTemp, list);
                                    checkSuccessChoosed(tagAdapter1.getSelectedList(), tagAdapter2.getSelectedList(), mGoodsDetail.getProductAttr().getAttrArray(), listener);
                                } else {//一个规格都没有选择时的处理
                                    //重新更新adapter
                                    List<SpecificationStateModel> listTemp = getChangedData(1, mGoodsDetail.getProductAttr().getAttrArray(), tagAdapter2.getSelectedList(), list);
                                    System.out.println(listTemp);
                                    List<SpecificationStateModel> list = tagAdapter1.getSelectedList();
                                    System.out.println(list);
                                    tagAdapter1.alterData(listTemp, list);
                                    for (int i = 0; i < list1.size(); i++) {
                                        list1.get(i).setClickable(true);
                                    }
                                    tagAdapter2.alterData(list1, tagAdapter2.getSelectedList());
                                    checkSuccessChoosed(tagAdapter1.getSelectedList(), tagAdapter2.getSelectedList(), mGoodsDetail.getProductAttr().getAttrArray(), listener);
                                }
                            }
                        });
                        flex_layout1.setAdapter(tagAdapter1);

                        tagAdapter2.setItemUnClickDrawable(R.drawable.bg_flexbox_unclick);
                        tagAdapter2.setItemUnClickTextColor(R.color.flexbox_unclick_textcolor_color);
                        tagAdapter2.setOnSubscribeListener(new OnFlexboxSubscribeListener<SpecificationStateModel>() {
                            @Override
                            public void onSubscribe(List<SpecificationStateModel> selectedItem) {
                                Log.e(TAG, "tagAdapter2" + "已选择" + selectedItem.size() + "个");
                                if (selectedItem != null && selectedItem.size() != 0) {//选择一个规格后的处理
                                    List<SpecificationStateModel> listTemp = getChangedData(1, mGoodsDetail.getProductAttr().getAttrArray(), selectedItem, list);
                                    System.out.println(listTemp);
                                    List<SpecificationStateModel> list = tagAdapter1.getSelectedList();
                                    System.out.println(list);
                                    tagAdapter1.alterData(listTemp, list);
                                    checkSuccessChoosed(tagAdapter1.getSelectedList(), tagAdapter2.getSelectedList(), mGoodsDetail.getProductAttr().getAttrArray(), listener);
                                } else {//一个规格都没有选择时的处理
                                    //重新更新adapter
                                    for (int i = 0; i < list.size(); i++) {
                                        list.get(i).setClickable(true);
                                    }
                                    List<SpecificationStateModel> listTemp = getChangedData(0, mGoodsDetail.getProductAttr().getAttrArray(), tagAdapter1.getSelectedList(), list1);
                                    System.out.println(listTemp);
                                    List<SpecificationStateModel> selectedList = tagAdapter2.getSelectedList();
                                    System.out.println(selectedList);
                                    tagAdapter2.alterData(listTemp, selectedList);
                                    tagAdapter1.alterData(list, tagAdapter1.getSelectedList());
                                    checkSuccessChoosed(tagAdapter1.getSelectedList(), tagAdapter2.getSelectedList(), mGoodsDetail.getProductAttr().getAttrArray(), listener);
                                }
                            }
                        });
                        flex_layout2.setAdapter(tagAdapter2);
                        //只有一个规格时默认选中
                        if (list != null && list.size() == 1) {
                            flex_layout1.getChildAt(0).performClick();
                        }
                        if (list1 != null && list1.size() == 1) {
                            flex_layout2.getChildAt(0).performClick();
                        }
                    }
                    // The dialog sits at the bottom at full screen width and uses the up/down
                    // animation style.
                    mDialog = new Dialog(this, R.style.Theme_dialog);
                    mDialog.setContentView(mDlgView);
                    Window dialogWindow = mDialog.getWindow();
                    WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                    lp.gravity = Gravity.BOTTOM;
                    DisplayMetrics dm = new DisplayMetrics();
                    getWindowManager().getDefaultDisplay().getMetrics(dm);
                    lp.width = dm.widthPixels;
                    dialogWindow.setAttributes(lp);
                    dialogWindow.setWindowAnimations(R.style.anim_dlg_updown);
                    mDialog.show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Resolves an SKU only when each row has exactly one selection and attrArray[0] lists row
     * two's id under row one's id. The hash orders the two ids numerically, so ids 7 and 3 for
     * goods g1 give the md5 of "g1_3_7" either way round. A matching SKU is stored and reported
     * with both labels, then the method returns; every other outcome clears mSku and mSkuId.
     */
    private void checkSuccessChoosed(List<SpecificationStateModel> selectedItem1, List<SpecificationStateModel> selectedItem2, List<HashMap<String, List<String>>> attrArray, SKUSelectedListener listener) {

        String specification0 = null;
        String specification1 = null;

        if (selectedItem1 != null && selectedItem1.size() == 1 && selectedItem2 != null && selectedItem2.size() == 1) {

            List<String> idList = attrArray.get(0).get(selectedItem1.get(0).getValue());
            if (idList.contains(selectedItem2.get(0).getValue())) {
                int int0 = Integer.parseInt(selectedItem1.get(0).getValue());
                specification0 = selectedItem1.get(0).getSpecification();
                int int1 = Integer.parseInt(selectedItem2.get(0).getValue());
                specification1 = selectedItem2.get(0).getSpecification();
                String md5;
                if (int0 < int1) {
                    md5 = PasswordEncryptor.md5(mGoodsDetail.getGoodsInfo().getGoodsId() + "_" + int0 + "_" + int1);
                    Log.e(TAG, "int0: " + int0 + "   int1:   " + int1 + "   md5: " + md5);
                } else {
                    md5 = PasswordEncryptor.md5(mGoodsDetail.getGoodsInfo().getGoodsId() + "_" + int1 + "_" + int0);
                    Log.e(TAG, "int1: " + int1 + "   int0:   " + int0 + "   md5: " + md5);
                }

                boolean isJumpOut = false;
                List<NormalGoodsDetail.ProductAttrBean.SkuListBean> skuList = mGoodsDetail.getProductAttr().getSkuList();
                for (int i = 0; i < skuList.size(); i++) {
                    NormalGoodsDetail.ProductAttrBean.SkuListBean sku = skuList.get(i);
                    if (sku != null && sku.getSkuId().equals(md5)) {
                        mSku = sku;
                        mSkuId = sku.getSkuId();
                        if (listener != null) {
                            listener.onSKUSelected(sku, specification0, specification1);
                            return;
                        }
                        isJumpOut = true;
                        break;
                    }
                }
                if (!isJumpOut) {
                    mSku = null;
                    mSkuId = null;
                }
            } else {
                mSku = null;
                mSkuId = null;
            }
        } else {
            mSku = null;
            mSkuId = null;
        }
        // With a listener present this is reached only when nothing matched, so it reports a null
        // SKU and the dialog falls back to its defaults.
        if (listener != null) {
            listener.onSKUSelected(mSku, specification0, specification1);
        }

    }


    /**
     * Sets each option's clickable flag in list by whether the selected id's entry in
     * attrArray.get(index) contains that option's value, and returns the same list. Following the
     * example below, selecting id 1 with index 0 enables options 3 and 4 and disables the rest.
     * When the selection isn't exactly one item, the id isn't a key, or attrArray is too short,
     * the flags stay as they were.
     */
    private List<SpecificationStateModel> getChangedData(int index, List<HashMap<String, List<String>>> attrArray, List<SpecificationStateModel> selectedItem, List<SpecificationStateModel> list) {
        //选择一个规格后的处理
        if (selectedItem != null && selectedItem.size() == 1) {
            List<String> idList;
            SpecificationStateModel selectedItem0 = selectedItem.get(0);
            if (attrArray != null && attrArray.size() >= index + 1) { //规定 attrArray为[{0=[1, 2], 1=[3, 4]}, {2=[5], 3=[6, 7]}]
                HashMap<String, List<String>> hashMap0 = attrArray.get(index);
                if (selectedItem0 != null && hashMap0.containsKey(selectedItem0.getValue())) {
                    idList = hashMap0.get(selectedItem0.getValue());
                    for (int i = 0; i < list.size(); i++) {
                        SpecificationStateModel item = list.get(i);
                        if (item != null && idList.contains(item.getValue())) {
                            list.get(i).setClickable(true);
                        } else {
                            list.get(i).setClickable(false);
                        }
                    }
                }
            } else {
                Log.e(TAG, "attrArray.size()!!!>=index+1");
            }
        } else {
            Log.e(TAG, "selectedItem.size()!=1");
        }
        return list;

    }


    /**
     * Returns every string made by taking one character from each source string in order: ["ab",
     * "cd"] yields "ac", "ad", "bc", "bd". An empty source list yields one empty string, and any
     * empty source string yields none.
     */
    public static List<String> permutation(List<String> sources) {
        List<String> list = new ArrayList<>();
        permutationInt(sources, list, 0, new char[sources.size()]);
        return list;
    }

    private static void permutationInt(List<String> sources,
                                       List<String> list, int k, char[] chr) {
        // k is the position being filled; chr is one buffer overwritten in place, and a new String
        // copies it once every position is set.
        if (k == sources.size()) {
            list.add(new String(chr));
        } else {
            char[] chars = sources.get(k).toCharArray();
            for (char ch : chars) {
                chr[k] = ch;
                permutationInt(sources, list, k + 1, chr);
            }
        }
    }


    private void gotoPreviewImage() {
        // Opens the image preview at the first goods image, using the same URL list for thumbnails
        // and full-size pictures; nothing happens without loaded info or with no images.
        try {
            if (mGoodsInfo != null) {
                List<String> imageUrls = mGoodsInfo.getGoodsImgs();
                if (imageUrls != null && imageUrls.size() > 0) {
                    ArrayList<String> thumbs = new ArrayList<>();
                    for (String str : imageUrls) {
                        thumbs.add(str);
                    }

                    PhotoModel photoModel = new PhotoModel();
                    ArrayList<String> bigPics = new ArrayList<>();
                    bigPics.addAll(imageUrls);
                    photoModel.setBigPics(bigPics);
                    photoModel.setCurrentPos(0);
                    photoModel.setThumb(thumbs);

                    IntentBuilder.create(this, PreviewImageActivity.class).put("previewiamges", photoModel).start();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Shared click handler for the selection dialog's picture, close, minus, plus and submit
     * views; every case runs inside one try, so a parse failure is only printed.
     */
    View.OnClickListener mOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                switch (v.getId()) {
                    case R.id.imageview:
                        gotoPreviewImage();
                        break;
                    case R.id.close_txt:
                        if (mDialog != null && mDialog.isShowing()) {
                            mDialog.dismiss();
                        }
                        break;
                    case R.id.reduce_img:
                        // Minus starts from the shown number and stops at minBuyNum: with
                        // minBuyNum 1 and 2 shown, it drops to 1 and greys the minus icon. The
                        // plus icon is re-enabled when the new count is under maxBuyNum, goods
                        // stock and, when an SKU is chosen, SKU stock; -1 stands for no chosen
                        // SKU.
                        buyCount = getCommodityNum();
                        if (buyCount > minBuyNum && buyCount > 0) {
                            buyCount--;
                            mCommodityNum.setText(String.valueOf(buyCount));
                            mReduceIcon.setImageResource(R.drawable.ic_jian);
                            if (buyCount == minBuyNum) {
                                mReduceIcon.setImageResource(R.drawable.ic_jian_default);
                            }
                        } else {
                            mReduceIcon.setImageResource(R.drawable.ic_jian_default);
                        }
                        int inventoryCount = -1;
                        if(mSku != null){
                           inventoryCount =  Integer.parseInt(mSku.getInventoryNum());
                        }
                        if (buyCount < maxBuyNum && buyCount < mInventoryCount && (inventoryCount == -1 || buyCount < inventoryCount)) {
                            mPlusIcon.setImageResource(R.drawable.ic_jia);
                        }
                        break;
                    case R.id.plus_img:
                        // Plus increments only while below all three caps, and greys itself when
                        // the new count reaches any of them: maxBuyNum 3, goods stock 10, SKU
                        // stock 5 and 2 shown give 3 and a grey plus.
                        buyCount = getCommodityNum();
                        int inventoryCount3 = -1;
                        if(mSku != null){
                            inventoryCount3 =  Integer.parseInt(mSku.getInventoryNum());
                        }
                        if (buyCount < maxBuyNum && buyCount < mInventoryCount && (inventoryCount3 == -1 || buyCount < inventoryCount3)) {
                            buyCount++;
                            mCommodityNum.setText(String.valueOf(buyCount));
                            if(buyCount == maxBuyNum || buyCount == mInventoryCount || buyCount == inventoryCount3 ){
                                mPlusIcon.setImageResource(R.drawable.ic_jia_default);
                            }
                        } else {
                            mPlusIcon.setImageResource(R.drawable.ic_jia_default);
                        }
                        if(buyCount>minBuyNum){
                            mReduceIcon.setImageResource(R.drawable.ic_jian);
                        }
                        break;
                    case R.id.btn_submit_shop:
                        StatisticsManager.getInstance().logEvent(StatisticsEvent.SHOP_SUBMIT, goodsId);

                        // Without an SKU id, the first row with no choice is named in a toast;
                        // break here leaves the switch, so nothing is submitted.
                        if (mSkuId == null) {
                            //规格未选全时提示选择
                            if (flex_layout1 != null && tagAdapter1 != null) {
                                List<SpecificationStateModel> list = tagAdapter1.getSelectedList();
                                if (list == null || (list != null && list.size() <= 0)) {
                                    toastor.showToast("请选择  " + mGoodsDetail.getProductAttr().getAttr().get(0));
                                    break;
                                }
                            }
                            if (flex_layout2 != null && tagAdapter2 != null) {
                                List<SpecificationStateModel> list = tagAdapter2.getSelectedList();
                                if (list == null || (list != null && list.size() <= 0)) {
                                    toastor.showToast("请选择  " + mGoodsDetail.getProductAttr().getAttr().get(1));
                                    break;
                                }
                            }

                        }

                        // Stock check on the chosen SKU: zero stock, a zero quantity, or a
                        // quantity above stock stops submission.
                        if(mSku != null && !TextUtils.isEmpty(mSku.getInventoryNum())){
                            int inventoryNum = Integer.parseInt(mSku.getInventoryNum());
                            int buyNum = getCommodityNum();
                            if(inventoryNum == 0|| buyNum ==0||buyNum>inventoryNum){
                                toastor.showToast("库存不足");
                                break;
                            }
                        }


                        // The dialog is dismissed and nulled before the preview opens, so the next
                        // buy tap builds a new one.
                        if (null != mDialog && mDialog.isShowing()) {
                            mDialog.dismiss();
                            mDialog = null;
                        }


                        // The order preview receives a JSON array string with one entry, such as
                        // [{"goods_id":"g1","buy_num":2,"sku_id":"abc"}].
                        JsonArray goodsList = new JsonArray();
                        JsonObject jo = new JsonObject();
                        jo.addProperty("goods_id", mGoodsInfo.getGoodsId());
                        jo.addProperty("buy_num", getCommodityNum());
                        jo.addProperty("sku_id", mSkuId);
                        goodsList.add(jo);
                        IntentBuilder.create(GoodsDetailActivityNEW.this, OrderPreviewActivityNew.class).put("goodsList", goodsList.toString()).start();
                        break;
                    default:
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Link from tag selection to the dialog: sku is null when no complete, valid choice exists,
     * and specification1 is empty or null when only one label applies.
     */
    public interface SKUSelectedListener {
        void onSKUSelected(NormalGoodsDetail.ProductAttrBean.SkuListBean sku, String specification0, String specification1);
    }


    /**
     * The web client callbacks are left empty, and webUrlFilter returns false for every URL.
     */
    @Override
    public void webClientStatus(int type, String url) {

    }

    @Override
    public void webLoadingProgress(int process) {

    }

    @Override
    public void setTitle(String title) {

    }

    @Override
    public boolean webUrlFilter(String url) {
        return false;
    }

    private void showEmptyView() {
        try {
            // Shows the empty layout and hides the buy button; the web view is left as it is.
            goods_empty_layout.setVisibility(View.VISIBLE);
            btn_buy.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showContentView() {
        try {
            // Derives stock, limits and button state from the goods info. Example: stock "20", min
            // "0" and max "-1" give mInventoryCount 20, minBuyNum 1 and maxBuyNum 20. Empty
            // strings keep the previous values, and a non-numeric value throws and skips the
            // remaining steps.
            if (mGoodsInfo != null) {
                String inventoryCountStr = mGoodsInfo.getInventoryNum();
                if (!TextUtils.isEmpty(inventoryCountStr))
                    mInventoryCount = Integer.parseInt(inventoryCountStr);
                //init Max and Min buyNum
                String minBuyNumStr = mGoodsInfo.getMinBuyNum();
                if (!TextUtils.isEmpty(minBuyNumStr)) {
                    minBuyNum = Integer.parseInt(minBuyNumStr);
                    if (minBuyNum <= 0) {
                        minBuyNum = 1;
                    }
                }
                String maxBuyNumStr = mGoodsInfo.getMaxBuyNum();
                if (!TextUtils.isEmpty(maxBuyNumStr)) {
                    maxBuyNum = Integer.parseInt(maxBuyNumStr);
                }
                Log.e("GoodsDetail", "inventoryCount: " + inventoryCountStr + "  minNum:  " + minBuyNumStr + "  maxNum:　" + maxBuyNumStr);
                // Any negative max is replaced by stock, so stock becomes the cap.
                if (-1 == maxBuyNum || maxBuyNum < 0) {
                    maxBuyNum = mInventoryCount;
                }

                // Status 0 and zero stock both disable buying; when both hold, the sold-out text
                // set second is the one shown.
                String status = mGoodsInfo.getStatus();
                if (!TextUtils.isEmpty(status) && Integer.parseInt(status) == 0) {
                    btn_buy.setText("下架啦");
                    btn_buy.setBackgroundColor(getResources().getColor(R.color.bg_b4));
                    btn_buy.setClickable(false);
                }
                if (mInventoryCount == 0) {
                    btn_buy.setText("卖完啦");
                    btn_buy.setBackgroundColor(getResources().getColor(R.color.bg_b4));
                    btn_buy.setClickable(false);
                }

                // The description URL is loaded once; an empty URL leaves isFirstLoad true, so a
                // later fetch can still load it.
                if (isFirstLoad) {
                    String infoUrl = mGoodsInfo.getInfoUrl();
                    if (!TextUtils.isEmpty(infoUrl)) {
                        mWebView.setUrl(infoUrl);
                        mWebView.load();
                        isFirstLoad = false;
                    }
                }
                String title = mGoodsInfo.getGoodsName();
                if (!TextUtils.isEmpty(title)) {
                    mTitleHeaderBar.setTitle(title);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onGoodsDetail(String code, String msg, NormalGoodsDetail resp) {
        Log.e("GoodsDetail", "GoodsDetail");
        // Presenter callback for the detail request. Code 10000 with a body stores it and fills
        // the page. 10000 without a body, 2311, other codes and any exception all show the empty
        // view, and other codes also toast msg. showContent runs afterwards on every path.
        hideLoading();
        try {
            if ("10000".equals(code)) {//10000 获取数据成功
                if (resp != null) {
                    mGoodsDetail = resp;
                    mGoodsInfo = mGoodsDetail.getGoodsInfo();
                    showContentView();
                } else {
                    showEmptyView();
                }
            } else if ("2311".equalsIgnoreCase(code)) {
                showEmptyView();
            } else {
                toastor.showToast(msg);
                showEmptyView();
            }
        } catch (Exception e) {
            e.printStackTrace();
            showEmptyView();
        }
        showContent();
    }

    private boolean isCurrentActivityMode() {
        // True only when detail is loaded, the activity status is "1" and the activity type is not
        // "0"; the dialog then shows the goods-level price instead of SKU or default prices.
        return mGoodsDetail != null && !TextUtils.isEmpty(mGoodsDetail.getGoodsInfo().getActivityStatus()) && mGoodsDetail.getGoodsInfo().getActivityStatus().equals("1") && !mGoodsDetail.getGoodsInfo().getActivityType().equals("0");
    }

    private int getCommodityNum() {
        // Reads the quantity from num_txt after trimming spaces, so " 3 " gives 3. Text that isn't
        // an integer, or no dialog view yet, yields 0, because the exception is caught and the
        // finally returns num.
        int num = 0;
        try {
            try {
                num = Integer.parseInt(mCommodityNum.getText().toString().trim());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } finally {
            return num;
        }
    }
}
