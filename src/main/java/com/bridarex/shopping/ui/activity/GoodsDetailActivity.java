/*
 * Shows one product: its details page in a web view, a buy button, and a bottom-sheet dialog for
 * choosing a quantity before going to order preview. The presenter fetches the product on every
 * resume and reports back through onGoodsDetail. That callback either shows the empty layout or
 * calls showContentView. showContentView parses the stock, minimum and maximum purchase limits
 * into int fields, and the dialog's plus and minus handlers later clamp the count against those
 * fields. The time between resume and pause is sent as a stay-time statistics event, and share,
 * buy and submit taps are also logged with the product id.
 */
package com.bridarex.shopping.ui.activity;

import android.app.Dialog;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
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
import com.bridarex.modelex.GoodsDetail;
import com.bridarex.school.model.PhotoModel;
import com.bridarex.school.ui.activity.PreviewImageActivity;
import com.bridarex.shopping.presenter.ShoppingContract;
import com.bridarex.shopping.presenter.ShoppingPresenter;
import com.quatevex.subscription.utils.ShareDlgHelper;
import com.bridarex.utils.ImageUrlUtils;
import com.bridarex.utils.ImageUrlUtils2;
import com.bridarex.utils.statistics.StatisticsEvent;
import com.bridarex.utils.statistics.StatisticsManager;
import com.bridarex.widget.H5WebView;
import com.quatevex.common.Core;
import com.quatevex.common.utils.ClickUtils;
import com.quatevex.common.utils.DensityUtils;
import com.quatevex.common.utils.IntentBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GoodsDetailActivity extends BaseActivity implements ShoppingContract.ShoppingDetailView, H5WebView.H5WebClientListenre {
    @Bind(R.id.webView)
    H5WebView mWebView;
    @Bind(R.id.btn_buy)
    TextView btn_buy;
    @Bind(R.id.goods_empty_layout)
    RelativeLayout goods_empty_layout;

    private ShareDlgHelper mShareDlgHelper;
    /**
     * Edge length of the square cover image in the buy dialog: 109dp converted to pixels for the
     * current screen density.
     */
    private final int GOODS_IMAGE_WIDTH  = DensityUtils.dip2px(Core.getInstance().getContext() , 109f);
    private GoodsDetail mGoodsDetail;
    private ImageView mReduceIcon;
    private ImageView mPlusIcon;
    private TextView mCommodityNum;
    private Dialog mDialog;
    /**
     * Quantity last set by the dialog; it is kept across dialog openings and re-clamped each time
     * the dialog is built.
     */
    private int buyCount;
    /**
     * Stays 0 until a detail is parsed with a max value; 0 makes the buy button show a toast
     * instead of the dialog.
     */
    private int maxBuyNum;
    private int minBuyNum;
    private int mInventoryCount;
    private ShoppingPresenter mShoppingPresenter;
    private String goodsId;
    private long startTime;

    /**
     * Guards the web view so the page URL is loaded only once, even though the detail is fetched
     * again on every resume.
     */
    private boolean isFirstLoad = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        setContentView(R.layout.activity_commodity_detail);

        //配置titlebar
        mTitleHeaderBar.getTitleTextView().setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // A marquee only scrolls while its view is focused or selected, and a repeat limit of -1
        // keeps it scrolling forever, so long product names keep moving.
        mTitleHeaderBar.getTitleTextView().setFocusableInTouchMode(true);
        mTitleHeaderBar.getTitleTextView().setMarqueeRepeatLimit(-1);
        mTitleHeaderBar.getTitleTextView().setClickable(true);
        mTitleHeaderBar.setTitle("商品详情");
        showLoadPage();

        // The presenter and goodsId must exist before onResume, which calls
        // getGoodsInfo(goodsId).
        initPresenter();
        initWebView();
    }


    private void initPresenter(){
        this.mShoppingPresenter = new ShoppingPresenter(null , this);
        mShoppingPresenter.setShoppingDetailView(this);
        goodsId = actMSG.getString("goodsId");

        // goodsId read here tags every statistics event in this screen and is the key for the
        // detail request in onResume.
        StatisticsManager.getInstance().onPageEvent(StatisticsEvent.GOODS_DETAIL_VIEW , goodsId);
    }

    private void initWebView() {
        // If any line in this block throws, the remaining web view setup is skipped and only the
        // stack trace is logged.
        try {
            Map<String, String> map = new HashMap<String, String>();
            map.put("ztjy-User", AppContext.getInstance().getUser().getUserid());
            map.put("ztjy-token", AppContext.getInstance().getUser().getGlobaltoken());
            map.put("ztjy-child", AppContext.getInstance().getCurrentBaby().getBabyid());
			// The user agent carries the app's version name, read from the application context.
			map.put("User-Agent", String.format("zhang tong jia yuan/%s(Android)",ClickUtils.getAppVersionName(SBApplication.getInstance())));
            mWebView.addHeaders(map);
            mWebView.setWebClientListener(this);
            mWebView.setErrorLayoutId(getErrorLayoutId());
            mWebView.setLoadingLayoutId(getLoadingLayoutId());
            mWebView.setNoNetLayoutId(getNoNetLayoutId(), getNoNetClickId());
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning from order preview refreshes stock and limits before
        // the next purchase.
        mShoppingPresenter.getGoodsInfo(goodsId);

        recordStartTime();
    }

    @Override
    protected void onPause() {
        super.onPause();
        sendEndTime();
    }

    public void recordStartTime() {

        startTime = System.currentTimeMillis();
    }

    public void sendEndTime() {
        if (startTime > 0) {
            long endTime = System.currentTimeMillis();
            // Elapsed milliseconds are rounded up to whole seconds: 1500 ms gives ceil(1.5) = 2,
            // and 0 ms gives 0, which is not sent.
            long duringSeconds = (long) Math.ceil((endTime - startTime) / 1000.0);
            if (duringSeconds > 0) {
                StatisticsManager.getInstance().onEventWithDuration(StatisticsEvent.GOODS_DETAIL_STAY_TIME, goodsId, String.valueOf(duringSeconds));
            }

            // Resetting to 0 keeps a second pause without a resume from sending the same stay time
            // again.
            startTime = 0;
        }
    }

    @Override
    public void webClientStatus(int i, String s) {

    }

    @Override
    public void webLoadingProgress(int i) {

    }

    @Override
    public void setTitle(final String articalTitle) {

    }

    @Override
    public boolean webUrlFilter(String url) {
        return false;
    }

    protected int getLoadingLayoutId(){
        return R.layout.ic_page_loading;
    }

    private int getNoNetClickId(){
        return R.id.refush_webview;
    }

    /**
     * The no-network view and the error view share one layout; only the no-network view is given a
     * refresh click id.
     */
    private int getNoNetLayoutId(){
        return R.layout.error_layout;
    }

    private int getErrorLayoutId(){
        return R.layout.error_layout;
    }

    private void initToolbarRight(){
        try {
            ImageView rightImage = new ImageView(this);
            rightImage.setImageResource(R.drawable.topbar_icon_share);
            rightImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

            RelativeLayout.LayoutParams rightImageParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT
            );
            rightImageParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            rightImageParams.addRule(RelativeLayout.CENTER_VERTICAL);
            // The share icon is added to the right container of the title bar, aligned right and
            // vertically centred.
            mTitleHeaderBar.getRightViewContainer().addView(rightImage, rightImageParams);

            mTitleHeaderBar.setRightOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // isFastDoubleClick filters rapid repeat taps so only one share dialog opens.
                    if (!ClickUtils.isFastDoubleClick()) {
                        showShare();
                    }
                }
            });

            // Equal 45dp padding on both sides of the centre container keeps the title centred
            // while leaving room for the share icon.
            int padding = DensityUtils.dip2px(Core.getInstance().getContext(),45f);
            mTitleHeaderBar.getRightViewContainer().setPadding(0, 0, 0, 0);
            mTitleHeaderBar.getCenterViewContainer().setPadding(padding, 0, padding, 0);
        }catch (Exception e){
            e.printStackTrace();
        }

    }
    /**
     * 弹出分享框
     */
    private void showShare(){
        // The share event is logged even when no detail has loaded yet; the dialog itself needs
        // mGoodsDetail.
        StatisticsManager.getInstance().onEvent(StatisticsEvent.GOODS_DETAIL_SHARE , goodsId);
        try {
            if (mGoodsDetail != null){
                // The helper is created on first share and reused afterwards.
                if (mShareDlgHelper == null) {
                    mShareDlgHelper = new ShareDlgHelper(this);
                }
                mShareDlgHelper.setStatTags(StatisticsEvent.GOODS_DETAIL_SHARE_CHANNEL, StatisticsEvent.GOODS_DETAIL_SHARE_CHANNEL,goodsId);
                mShareDlgHelper.show(mGoodsDetail.getShareUrl(), mGoodsDetail.getGoodsCover(), mGoodsDetail.getGoodsName(), mGoodsDetail.getShareDesc(), -1);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @OnClick(R.id.btn_buy)
    void onBuyClickListener(){
        StatisticsManager.getInstance().onEvent(StatisticsEvent.GOODS_DETAIL_BUY , goodsId);
          // maxBuyNum of 0 covers both a parsed limit of 0 and a detail that set no max, because
          // the field starts at 0.
          if (maxBuyNum == 0){
              toastor.showToast("该商品限购，您已买过了哦");
          }else {
              showShopDialog();
          }
    }


    /**
     * 弹出购买框
     */
    private void showShopDialog(){
        try {
            // Builds a new dialog only after the detail has loaded, and only when no dialog is
            // currently showing, so repeated taps cannot stack dialogs.
            if (mGoodsDetail != null  && (mDialog == null || !mDialog.isShowing())) {

                View shopView = getLayoutInflater().inflate(R.layout.dlg_commodity_shop, null);

                ImageView mImageView = (ImageView) shopView.findViewById(R.id.imageview);
                mImageView.setOnClickListener(mOnClick);
                String url = mGoodsDetail.getGoodsCover();
                if (!TextUtils.isEmpty(url)) {
                    // The cover URL is rewritten to request a square image of GOODS_IMAGE_WIDTH
                    // pixels before Glide loads it from its source disk cache.
                    String imurl = ImageUrlUtils.resizeImageUrlWithMode(url,GOODS_IMAGE_WIDTH,GOODS_IMAGE_WIDTH);
                    Glide.with(this)
                            .load(ImageUrlUtils2.format(imurl))
                            .asBitmap().dontAnimate()
                            .placeholder(R.drawable.default_image)
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .into(mImageView);
                } else {
                    mImageView.setBackgroundResource(R.drawable.default_image);
                }

                TextView mPriceTxt = (TextView) shopView.findViewById(R.id.price_txt);
                // A null price yields just "¥"; for "99" the text is "¥99", with the symbol at
                // 14dp and the digits at 20dp.
                SpannableString priceString = new SpannableString("¥"+ (mGoodsDetail.getGoodsPrice() == null ? "" : mGoodsDetail.getGoodsPrice()));
                priceString.setSpan(new AbsoluteSizeSpan(14 , true), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // The second span is skipped when the price is empty, since the range 1..length
                // would be empty.
                if (!TextUtils.isEmpty(mGoodsDetail.getGoodsPrice())){
                    priceString.setSpan(new AbsoluteSizeSpan(20,true), 1, priceString
                            .length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                mPriceTxt.setGravity(Gravity.CENTER_VERTICAL);
                mPriceTxt.setText(priceString);


                mReduceIcon = (ImageView) shopView.findViewById(R.id.reduce_img);
                mReduceIcon.setOnClickListener(mOnClick);

                mPlusIcon = (ImageView) shopView.findViewById(R.id.plus_img);
                mPlusIcon.setOnClickListener(mOnClick);

                View shopButton = shopView.findViewById(R.id.btn_submit_shop);
                shopButton.setOnClickListener(mOnClick);

                View close = shopView.findViewById(R.id.close_txt);
                close.setOnClickListener(mOnClick);

                mCommodityNum = (TextView) shopView.findViewById(R.id.num_txt);
                // mCommodityNum now points at the freshly inflated view, so this reads that
                // layout's initial count text (0 if not numeric). If it exceeds buyCount, the
                // count resets to the minimum.
                if (getCommodityNum() > buyCount) {
                    buyCount = minBuyNum;
                }
                // The count is capped at stock, so with stock 3 and a stored count 5 the dialog
                // opens at 3.
                if (buyCount > mInventoryCount) {
                    buyCount = mInventoryCount;
                }
                // With no purchases allowed, the count is forced to 0.
                if (maxBuyNum == 0){
                    buyCount = maxBuyNum;
                }
                mCommodityNum.setText(String.valueOf(buyCount));

                TextView inventoryTxt = (TextView) shopView.findViewById(R.id.inventory_txt);
                inventoryTxt.setText(getResources().getString(R.string.inventory_num_max, "" + mGoodsDetail.getInventoryNum()));


                mDialog = new Dialog(this, R.style.Theme_dialog);
                mDialog.setContentView(shopView);
                WindowManager.LayoutParams lp = mDialog.getWindow().getAttributes();
                lp.gravity = Gravity.BOTTOM;
                DisplayMetrics outMetrics = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
                // The dialog window spans the full screen width and sits at the bottom, sliding in
                // with the up/down animation.
                lp.width = outMetrics.widthPixels;
                mDialog.getWindow().setAttributes(lp);
                mDialog.getWindow().setWindowAnimations(R.style.anim_dlg_updown);
                mDialog.show();

            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Handles every clickable view in the buy dialog; each step reads the count back from the
     * TextView, so the text is the source of truth, not buyCount.
     */
    View.OnClickListener mOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                switch (v.getId()){
                    case R.id.imageview :
                        gotoPreviewImage();
                        break;
                    case R.id.close_txt:
                        if (mDialog != null  && mDialog.isShowing()){
                            mDialog.dismiss();
                        }
                        break;
                    case R.id.reduce_img :
                        buyCount = getCommodityNum();
                        // Example with min 1: count 2 drops to 1 and the minus icon switches to
                        // its default image because the minimum is reached; at count 1 it stays 1.
                        if (buyCount > minBuyNum && buyCount > 0) {
                            buyCount -- ;
                            mCommodityNum.setText(String.valueOf(buyCount));
                            mReduceIcon.setImageResource(R.drawable.ic_jian);
                            if (buyCount == minBuyNum) {
                                mReduceIcon.setImageResource(R.drawable.ic_jian_default);
                            }
                        }else {
                            mReduceIcon.setImageResource(R.drawable.ic_jian_default);
                        }

                        // After any decrement the plus icon is re-enabled if the count is again
                        // under both the purchase limit and stock.
                        if (buyCount < maxBuyNum && buyCount < mInventoryCount) {
                            mPlusIcon.setImageResource(R.drawable.ic_jia);
                        }
                        break;
                    case R.id.plus_img :
                        buyCount = getCommodityNum();
                        // Example with max 3 and stock 5: count 2 goes to 3 and the plus icon
                        // greys out because it hits the limit; count 3 stays 3.
                        if (buyCount < maxBuyNum && buyCount < mInventoryCount) {
                            buyCount ++;
                            mCommodityNum.setText(String.valueOf(buyCount));

                            if (buyCount == maxBuyNum || buyCount == mInventoryCount){
                                mPlusIcon.setImageResource(R.drawable.ic_jia_default);
                            }
                        }else {
                            mPlusIcon.setImageResource(R.drawable.ic_jia_default);
                        }
                        if (buyCount > minBuyNum) {
                            mReduceIcon.setImageResource(R.drawable.ic_jian);
                        }
                        break;
                    case R.id.btn_submit_shop:
                        StatisticsManager.getInstance().onEvent(StatisticsEvent.GOODS_DETAIL_SUBMIT,goodsId);
                        // Setting mDialog to null makes the next buy tap build a fresh dialog
                        // rather than reuse this one.
                        if (mDialog != null && mDialog.isShowing()) {
                            mDialog.dismiss();
                            mDialog = null;
                        }
                        JsonArray goods = new JsonArray();
                        JsonObject goodsJson = new JsonObject();
                        goodsJson.addProperty("goods_id", mGoodsDetail.getGoodsId());
                        // The quantity is read from the TextView, which still holds its text after
                        // the dialog is dismissed.
                        goodsJson.addProperty("buy_num", getCommodityNum());
                        goods.add(goodsJson);
                        // Order preview receives a JSON array with a single object holding
                        // goods_id and buy_num, passed as a string extra.
                        IntentBuilder.create(GoodsDetailActivity.this,OrderPreviewActivity.class)
                                .putExtra("goodsList", goods.toString()).start();
                        break;
                    default:
                        break;
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    };

    private void gotoPreviewImage(){
        try {
            if (mGoodsDetail != null){
                List<String> mImages = mGoodsDetail.getGoodsImgs();
                // The preview opens only when the product has at least one image; the same URLs
                // serve as thumbnails and full pictures, starting at index 0.
                if (mImages != null && mImages.size() > 0) {
                    ArrayList<String> thumbsImg = new ArrayList<String>();
                    for (String image : mImages) {
                        thumbsImg.add(image);
                    }
                    PhotoModel mCurrentPhotoModel = new PhotoModel();
                    ArrayList<String> bigPics = new ArrayList<String>();
                    bigPics.addAll(mImages);
                    mCurrentPhotoModel.setBigPics(bigPics);
                    mCurrentPhotoModel.setCurrentPos(0);
                    mCurrentPhotoModel.setThumb(thumbsImg);
                    IntentBuilder.create(GoodsDetailActivity.this, PreviewImageActivity.class)
                            .putExtra("previewiamges", mCurrentPhotoModel)
                            .start();
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Returns 0 when the count view is null or its text is not an integer, because the exception
     * is caught and the finally block returns the initial value.
     */
    private int getCommodityNum(){
        int num = 0;
        try {
           num = Integer.parseInt(mCommodityNum.getText().toString().trim());
        }catch (Exception ee){
            ee.printStackTrace();
        }finally {
            return  num;
        }
    }

        @Override
    public void onGoodsDetail(String retCode, String retMsg, GoodsDetail goodsDetail) {
           try {
               // Only retCode "10000" with a non-null detail shows content; every other outcome
               // shows the empty layout.
               if ("10000".equals(retCode)) {
                   if (goodsDetail != null) {
                       mGoodsDetail = goodsDetail;
                       showContentView();
                   } else {
                       showEmptyView();
                   }
               } else {
                   // Every failure code except "2311" also shows the server message as a toast.
                   if(!"2311".equalsIgnoreCase(retCode)){
                       toastor.showToast(retMsg);
                   }
                   showEmptyView();
               }
           }catch (Exception e){
               e.printStackTrace();
               showEmptyView();
           }
            // Runs after every outcome, including the exception path.
            showContent();
    }

    private void showEmptyView(){
        try {
            goods_empty_layout.setVisibility(View.VISIBLE);
            btn_buy.setVisibility(View.GONE);
        }catch (Exception e){
            e.printStackTrace();
        }

    }
    private void showContentView(){
        try {
            if (mGoodsDetail != null){
                goods_empty_layout.setVisibility(View.GONE);
                btn_buy.setVisibility(View.VISIBLE);
                initToolbarRight();

                // A non-numeric stock, minimum or maximum throws here, and the outer catch skips
                // all of the later steps in this method.
                String inventorNum = mGoodsDetail.getInventoryNum();
                if (!TextUtils.isEmpty(inventorNum)){
                    mInventoryCount = Integer.parseInt(inventorNum);
                }

                String minBuy = mGoodsDetail.getMinBuyNum();
                if (!TextUtils.isEmpty(minBuy)){
                    minBuyNum = Integer.parseInt(minBuy);
                    // A minimum of 0 or below becomes 1, so the minus button never goes under one
                    // item.
                    if (minBuyNum <= 0){
                        minBuyNum = 1;
                    }
                }
                String maxBuy = mGoodsDetail.getMaxBuyNum();
                if (!TextUtils.isEmpty(maxBuy)){
                    maxBuyNum = Integer.parseInt(maxBuy);
                }
                // A negative maximum, such as -1, means the limit is the stock: with stock 8 the
                // max becomes 8. An empty max string keeps the previous value.
                if (-1 == maxBuyNum || maxBuyNum  < 0){
                    maxBuyNum = mInventoryCount;
                }

                // Status 0 relabels the buy button, greys it and makes it unclickable.
                String status = mGoodsDetail.getStatus();
                if (!TextUtils.isEmpty(status)){
                    if (Integer.parseInt(status) == 0){
                        btn_buy.setText("下架啦");
                        btn_buy.setBackgroundColor(getResources().getColor(R.color.bg_b4));
                        btn_buy.setClickable(false);
                    }
                }

                // Zero stock is checked after status, so when both apply, the zero-stock label is
                // the one left on the button.
                if (mInventoryCount == 0){
                    btn_buy.setText("卖完啦");
                    btn_buy.setBackgroundColor(getResources().getColor(R.color.bg_b4));
                    btn_buy.setClickable(false);
                }

                String infoUrl = mGoodsDetail.getInfoUrl();
                // The page loads only on the first successful detail; later refreshes update the
                // fields without reloading the web view.
                if (isFirstLoad && !TextUtils.isEmpty(infoUrl)){
                    mWebView.setUrl(infoUrl);
                    mWebView.load();
                    isFirstLoad = false;
                }

                String name = mGoodsDetail.getGoodsName();
                // The product name replaces the fixed title and uses the marquee set up in
                // onCreate.
                if (!TextUtils.isEmpty(name)){
                    mTitleHeaderBar.setTitle(name);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
