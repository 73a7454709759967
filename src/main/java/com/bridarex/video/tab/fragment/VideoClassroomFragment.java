/*
 * Shows the classroom tab beside a video: a horizontal camera list, a purchase bar in one of two
 * layouts, and a product web page. The presenter drives it through the contract's view callbacks:
 * setVideoPageConfigInfo reads the presenter's page config to pick the buy layout and the camera
 * flag, setData fills the camera list, and setWebUrl loads the page. Camera taps raise a shared
 * video event offset by the host activity's live list. Buy taps go through processBuyClick, which
 * checks the camera flag, a three-second repeat guard and the configured jump type. The article id
 * that a script returns after the page loads feeds the scroll-to-bottom statistic.
 */
package com.bridarex.video.tab.fragment;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.request.target.Target;
import com.bridarex.R;
import com.bridarex.coupon.ui.activity.CouponActivity;
import com.bridarex.parent.base.ui.fragment.BaseParentFragment;
import com.bridarex.parent.bean.ModelInfo;
import com.bridarex.parent.usersystem.ModelInfoManager;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.parent.web.bean.DSParamBean;
import com.bridarex.parent.web.ui.activity.DSBridgeWebApiActivity;
import com.bridarex.school.adapter.PurchaseBar;
import com.bridarex.school.adapter.VideoPageConfigInfo;
import com.bridarex.utils.CollectionUtils;
import com.bridarex.utils.DocumentManager;
import com.bridarex.video.NoScrollWebView;
import com.bridarex.video.ScrollBottomScrollView;
import com.bridarex.video.VideoActivity;
import com.bridarex.video.contract.VideoClassroomContract;
import com.bridarex.video.event.VideoEvent;
import com.bridarex.video.live.VideoLiveFragment;
import com.bridarex.video.live.bean.Camera;
import com.bridarex.video.live2.LiveStats;
import com.bridarex.video.presenter.VideoClassroomPresenter;
import com.bridarex.video.tab.adapter.CamerasAdapter;
import com.calvorix.events.EventTracker;
import com.quatevex.common.utils.DataParserUtil;
import com.quatevex.common.utils.IntentBuilder;
import com.quatevex.common.utils.StringUtils2;
import com.quatevex.common.utils.ToastUtils;
import com.quatevex.common.utils.image.ImageLoader;
import com.quatevex.common.utils.image.SimpleRequestListener;
import com.quatevex.common.utils.image.ValueHolder;
import com.quatevex.ui.uibase.adapter.BaseRecyclerAdapter;
import com.quatevex.ui.uibase.adapter.BaseViewHolder;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import pl.droidsonroids.gif.GifImageView;

public class VideoClassroomFragment extends BaseParentFragment<VideoClassroomPresenter> implements View.OnClickListener, VideoClassroomContract.IView {

    /**
     * Values for buyViewType: 1 when the price layout is shown, 2 when the image layout is shown.
     */
    private static final int BUY_VIEW_TYPE_NEW = 1;
    private static final int BUY_VIEW_TYPE_IMAGE = 2;
    /**
     * Position of the selected camera, -1 before any selection; a tap on this position is ignored.
     */
    private int oldposition = -1;
    /**
     * Time of the last buy attempt that passed the camera check; 0 means none yet, which lets the
     * first attempt through.
     */
    private long lastTvBuyClickTimeMillis = 0;
    /**
     * Stays false until page config reports a camera, so buy taps before then only show the
     * binding hint.
     */
    private boolean isCameraExist = false;
    private int buyViewType;
    /**
     * Set true by configBuyView when type 0 or type 1 chooses a buy layout.
     */
    private boolean showBottomView = false;
    /**
     * Set by the page-level error callback and cleared before each load or reload; while true,
     * onPageFinished leaves the error layout showing.
     */
    private boolean webLoadFailed = false;

    @Bind(R.id.layout_image_buy)
    View layoutImageBuy;//图片购买view
    @Bind(R.id.rlBuy_new)
    View layoutBuyNew;//新的购买view
    @Bind(R.id.ivTip_new)
    GifImageView ivTipNew;//新的购买view标签
    @Bind(R.id.image_buy)
    ImageView imageBuy;//购买图片

    @Bind(R.id.layout_buy)
    View layout_buy;
    @Bind(R.id.text_original_price_title)
    TextView tvOriginalPriceTitle;
    @Bind(R.id.text_original_price)
    TextView tvOriginalPrice;
    @Bind(R.id.text_present_price)
    TextView tvPresentPrice;
    @Bind(R.id.text_present_price_end)
    TextView tvPresentPriceEnd;
    @Bind(R.id.tv_list_title)
    TextView tv_list_title;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;

    @Bind(R.id.webView)
    NoScrollWebView webView;
    @Bind(R.id.layout_web_error)
    LinearLayout layout_web_error;
    @Bind(R.id.layout_scrollView)
    ScrollBottomScrollView layout_scrollView;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_video_classroom;
    }

    @Override
    public boolean enabledVisibleToolBar() {
        return false;
    }

    @Override
    protected VideoClassroomPresenter initPresenter() {
        return new VideoClassroomPresenter();
    }

    /**
     * Last bar stored by configBuyView; onClick reads its image button id for the image-layout
     * stat.
     */
    PurchaseBar purchaseBar;
    private CamerasAdapter mAdapter;
    /**
     * Filled from the page's IdFunction() result after load; empty until then.
     */
    String articleId;
    @Override
    public void initView(View mainView, Bundle savedInstanceState) {
        super.initView(mainView, savedInstanceState);
        // Strikes through the original price, which setPrice shows only when the discount is at
        // least 5.
        tvOriginalPrice.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        initRecyclerView();
        // Reaching the bottom before the article id arrives does nothing and keeps the listener;
        // the first bottom reach after it sends one product-info stat and removes the listener.
        layout_scrollView.setOnScrollBottomListener(new ScrollBottomScrollView.OnScrollBottomListener() {
            @Override
            public void srollToBottom() {
                if (!TextUtils.isEmpty(articleId)) {
                    LiveStats.trackProductInfoShow(articleId);
                    layout_scrollView.removeOnScrollBottomListener();
                }
            }
        });
    }
    /**
     * Guards onVisible so the open-class stat is sent once per fragment instance, not on each
     * return to the tab.
     */
    boolean isshowClassroom=false;
    @Override
    public void onVisible() {
        super.onVisible();
        if(!isshowClassroom) {
            isshowClassroom = true;
            LiveStats.trackOpenClassShow();
        }
    }

    @Override
    public void setVideoPageConfigInfo() {
        // Without page config the camera flag keeps its value and the image layout gets a null
        // bar, so showImageBuyView ends in its default image.
        if (getPresenter().endPage() != null) {
            isCameraExist = getPresenter().endPage().isCameraExist();
            configBuyView(getPresenter().endPage());
        } else {
            buyViewType = BUY_VIEW_TYPE_IMAGE;
            showImageBuyView(null);
        }
    }

    private void initRecyclerView() {
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        // Horizontal, so the cameras scroll sideways in one row.
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(mLayoutManager);
        mAdapter = initRecyclerAdapter();
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemHolderClickListener(new BaseRecyclerAdapter.OnItemHolderClickListener() {

            @Override
            public void onItemClick(BaseViewHolder vh, Object data, View v, int position) {
                // The adapter hands back its own holder and item, so these casts hold as long as
                // it is a CamerasAdapter holding Camera data.
                handleCameraClick((CamerasAdapter.CamerasHolder) vh,(Camera)data,v,position);
            }

            public void handleCameraClick(CamerasAdapter.CamerasHolder vh, Camera camera, View v, int position){
                try {
                    // Tapping the camera that is already selected does nothing, so no duplicate
                    // event or stat is sent.
                    if (oldposition != position) {
                        setSelected(position);
                        int poi=0;
                        if(getActivity() instanceof VideoActivity) {
                            VideoLiveFragment fragment=((VideoActivity)getActivity()).getVideoLiveFragment();
                            // The offset is half the live adapter's count; e.g. with 10 live items
                            // a tap on position 2 notifies index 7. Outside that activity the
                            // offset stays 0.
                            poi=fragment.getVideoLiveAdapter().getItemCount()/2;
                        }
                        VideoEvent.getInstance().notifyClickVideo(poi + position);
                        // The stat takes a 1-based position.
                        LiveStats.trackVideoListClick(position+1,camera.isVipFlag());
                    }
                }catch (Exception e){}
            }
        });
    }

    /**
     * Public factory for the list adapter; initRecyclerView calls it once and keeps the result in
     * mAdapter.
     */
    public CamerasAdapter initRecyclerAdapter() {
        return new CamerasAdapter();
    }

    @Override
    public void setData(int canPlayNum, ArrayList<Camera> cameraInfos) {
        // The list and its title show only for two or more cameras; null, empty or a single camera
        // hides both and leaves the adapter's previous data in place.
        if (!CollectionUtils.isEmpty(cameraInfos) && cameraInfos.size() > 1) {
            recyclerView.setVisibility(View.VISIBLE);
            tv_list_title.setVisibility(View.VISIBLE);
            mAdapter.setCanPlayNum(canPlayNum);
            mAdapter.setData(cameraInfos);
        } else {
            recyclerView.setVisibility(View.GONE);
            tv_list_title.setVisibility(View.GONE);
        }
    }

    @Override
    public void setWebUrl(String webUrl) {
        // A null or empty URL leaves the web view untouched.
        if (!TextUtils.isEmpty(webUrl)) {
            webView.getSettings().setAllowFileAccess(true);
            webView.getSettings().setDomStorageEnabled(true);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setUseWideViewPort(true);
            webView.setWebViewClient(new WebViewClient() {

                @Override
                public void onPageFinished(WebView webView, String s) {
                    super.onPageFinished(webView, s);
                    // Shows the page only if no page-level error was seen for this load and the
                    // views are still bound.
                    if (!webLoadFailed && VideoClassroomFragment.this.webView != null && layout_web_error != null) {
                        VideoClassroomFragment.this.webView.setVisibility(View.VISIBLE);
                        layout_web_error.setVisibility(View.GONE);
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) VideoClassroomFragment.this.webView.getLayoutParams();
                        // Sets the view to the full display width and height in pixels.
                        layoutParams.width = getScreenWidth(getContext());
                        layoutParams.height = getScreenHeight(getContext());
                        VideoClassroomFragment.this.webView.setLayoutParams(layoutParams);
                        // Calls the page's IdFunction(); the returned value is taken as the
                        // article id, stored for the scroll-bottom stat and sent as a page-view
                        // stat.
                        VideoClassroomFragment.this.webView.evaluateJavascript("IdFunction()", new ValueCallback() {
                            @Override
                            public void onReceiveValue(Object value) {
                                String str=(String)value;
                                articleId=str;
                                LiveStats.trackLiveProductInfoPv(articleId,true,0);
                            }
                        });
                    }
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view,
                                                        WebResourceRequest request) {
                    // Every navigation is loaded into this same view; returning true marks it as
                    // handled.
                    view.loadUrl(request.getUrl().toString());
                    return true;
                }

                // Both the old and the new error callbacks switch to the tappable error layout.
                // Only the old one, which reports the page itself, keeps it over onPageFinished.
                @Override
                public void onReceivedError(WebView webView, int i, String s, String s1) {
                    super.onReceivedError(webView, i, s, s1);
                    webLoadFailed = true;
                    onWebError();
                }

                @Override
                public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
                    super.onReceivedError(webView, webResourceRequest, webResourceError);
                    onWebError();
                }

                @Override
                public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                    // Any certificate error cancels the load.
                    sslErrorHandler.cancel();
                }
            });
            // Cleared before loading so a failure from an earlier load does not hide this one.
            webLoadFailed = false;
            webView.loadUrl(webUrl);
        }
    }

    public void onWebError(){
        // Skips the swap once the view is destroyed; exceptions from the views are swallowed.
        if(!isViewDestroyed()) {
            try {
                webView.setVisibility(View.GONE);
                layout_web_error.setVisibility(View.VISIBLE);
            }catch (Exception e){}
        }
    }

    /**
     * Type 0 picks the price layout when showprice is set, or else the image layout with a null
     * bar; type 1 shows the image layout with the bar's own image; any other type changes no
     * layout. layout_buy becomes visible after any type, but an exception, for example from a
     * missing bar, skips that step and is only printed.
     */
    @Override
    public void configBuyView(VideoPageConfigInfo response) {//新的处理逻辑
        try {
            purchaseBar = response.getPurchasebar();
            int type = purchaseBar.getType();
            switch (type) {
                case 0:
                    if (purchaseBar != null) {
                        if (purchaseBar.getShowprice()) { // 新的购买样式
                            buyViewType = BUY_VIEW_TYPE_NEW;
                            showNewBuyView(purchaseBar);
                        } else {
                            buyViewType = BUY_VIEW_TYPE_IMAGE;
                            showImageBuyView(null);
                        }
                        showBottomView = true;
                    } else {
                        layoutBuyNew.setVisibility(View.GONE);
                        showBottomView = false;
                    }
                    break;
                case 1:
                    showBottomView = true;
                    buyViewType = BUY_VIEW_TYPE_IMAGE;
                    showImageBuyView(purchaseBar);
                    break;
            }
            layout_buy.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showNewBuyView(PurchaseBar purchaseBar) {
        try {
            // Hides the image layout first so only one buy layout shows.
            layoutImageBuy.setVisibility(View.GONE);
            layoutBuyNew.setVisibility(View.VISIBLE);
            ivTipNew.setVisibility(View.VISIBLE);
            // Loads the tag GIF from the bar's image URL; if that fails, a bundled drawable
            // replaces it.
            ImageLoader.loadGifImage(new ValueHolder(this), ivTipNew, purchaseBar.getImage(), 0, new SimpleRequestListener() {

                @Override
                public void onLoadError(Exception e, Object o, Target<Drawable> target, boolean b) {
                    ivTipNew.setImageResource(R.drawable.preferential);
                }
            });
            // A price that fails to parse throws out of setPrice and is caught below, leaving the
            // layout shown with its price texts unchanged.
            setPrice(purchaseBar);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showImageBuyView(PurchaseBar purchaseBar) {
        try {
            layoutBuyNew.setVisibility(View.GONE);
            layoutImageBuy.setVisibility(View.VISIBLE);
            // A null bar throws here and reaches the catch, which sets the default image.
            if (!StringUtils2.isBlank(purchaseBar.getImgbutton())) {
                // The tag carries the image button id that onClick reads to choose between the
                // coupon screen and a purchase.
                layoutImageBuy.setTag(purchaseBar.getImgbuttonid());
                ImageLoader.loadImage(new ValueHolder(this), imageBuy, purchaseBar.getImgbutton(),
                        R.drawable.default_buy_image, new SimpleRequestListener() {
                            @Override
                            public void onResourceLoaded(Drawable drawable, Object o, Target<Drawable> target, boolean b) {
                                // The show stat fires only after the image has loaded, and only
                                // when an id is present.
                                if(!StringUtils2.isBlank(purchaseBar.getImgbuttonid())){
                                    LiveStats.trackBuyPicShow(purchaseBar.getImgbuttonid());
                                }
                            }
                        });
            } else {
                imageBuy.setImageResource(R.drawable.default_buy_image);
            }
        } catch (Exception e) {
            imageBuy.setImageResource(R.drawable.default_buy_image);
            e.printStackTrace();
        }
    }

    @Override
    public void setPrice(PurchaseBar purchaseBar) {
        String strOriginalprice = purchaseBar.getOriginalprice();
        String presentprice = purchaseBar.getPresentprice();

        // Double.valueOf throws on a null or non-numeric string; showNewBuyView catches it.
        double dPresentprice = Double.valueOf(presentprice);
        double dOriginalprice = Double.valueOf(strOriginalprice);


        // Example: original 99 and present 49.9 give 49.1, so the original row shows as ¥ 99;
        // original 52 gives 2.1, and only the present price shows.
        double dOriginalpriceT = dOriginalprice - dPresentprice;
        if (dOriginalpriceT < 5) {//小于5元的不显示原价，只显示现价
            tvOriginalPriceTitle.setVisibility(View.GONE);
            tvOriginalPrice.setVisibility(View.GONE);
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) tvPresentPrice.getLayoutParams();
            lp.addRule(RelativeLayout.CENTER_VERTICAL);
            // Drops the top margin so the lone present price centres vertically.
            lp.topMargin = 0;
            tvPresentPrice.setLayoutParams(lp);
        } else {
            tvOriginalPriceTitle.setVisibility(View.VISIBLE);
            tvOriginalPrice.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) tvPresentPrice.getLayoutParams();
            lp.addRule(RelativeLayout.CENTER_VERTICAL);
            tvPresentPrice.setLayoutParams(lp);
            // Rounds the original price up to whole units, e.g. 99.2 shows as ¥ 100.
            String strOp = "\u00A5 " + String.valueOf((int) Math.ceil(dOriginalprice));
            tvOriginalPrice.setText(strOp);
        }

        // Splits on the literal dot: "49" gives 49 and .00, "49.9" gives 49 and .90, "49.95" keeps
        // .95, and "49." yields one part because Java drops trailing empty strings, so it shows
        // .00. Parts after the second are ignored.
        String[] strings = presentprice.split("\\.");
        if (strings.length == 1) {
            tvPresentPrice.setText(presentprice);
            tvPresentPriceEnd.setText(".00");
        } else if (strings.length > 1) {
            tvPresentPrice.setText(strings[0]);
            if (strings[1].length() < 2) {
                tvPresentPriceEnd.setText("." + strings[1] + "0");
            } else {
                tvPresentPriceEnd.setText("." + strings[1]);
            }

        }
    }

    @Override
    @OnClick({R.id.rlBuy_new, R.id.layout_image_buy, R.id.layout_web_error})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_web_error:
                // Clears the failure flag before reloading so a successful reload can show the
                // page.
                webLoadFailed = false;
                webView.reload();
                break;
            case R.id.rlBuy_new:
                // The tap is tracked before the buy checks, so blocked taps are counted too.
                EventTracker.trackEvent("09_63_clickPay");
                processBuyClick("notpay");
                break;
            case R.id.layout_image_buy:
                // Uses the bar stored by configBuyView; the id for the branch below comes from the
                // view tag set in showImageBuyView.
                LiveStats.trackBuyPicClick(purchaseBar.getImgbuttonid());
                String id = (String) v.getTag();
                if (!StringUtils2.isBlank(id)) {
                    Map<String, String> maps = new HashMap<>();
                    maps.put("pic", id);
                    EventTracker.trackEventWithParams("09_63_clickbuybutton", DataParserUtil.toJsonString(maps));
                }
                // This id opens the coupon screen instead of buying; its title is the named
                // model's name, or the my-coupon string when that name is empty.
                if ("couponbutton_1".equals(id)) {
                    ModelInfo modelInfo = ModelInfoManager.getInstance().findModel("jz027000");
                    IntentBuilder.createFromActivity(getActivity(), CouponActivity.class).
                            putString("arg1", TextUtils.isEmpty(modelInfo.getMname()) ? getString(R.string.my_coupon) : modelInfo.getMname())
                            .start();
                } else {
                    processBuyClick("bannerbuy");
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void processBuyClick(String from) {
        try {
            // Without a bound camera the hint shows and the method returns before recording the
            // time, so this case does not start the repeat guard.
            if (!isCameraExist) {
                ToastUtils.showGlobalToast(DocumentManager.getInstance().getDescription("BBSP-A0056", "请联系学校绑定摄像头后购买"));
                return;
            }
            long nowClickTimeMillis = System.currentTimeMillis();
            // The timestamp is updated after every attempt, blocked ones included, so taps at 0 s,
            // 2 s and 4 s let only the first through, since each gap is under 3 s.
            if (lastTvBuyClickTimeMillis != 0 && nowClickTimeMillis - lastTvBuyClickTimeMillis < 3 * 1000) {
                ToastUtils.showGlobalToastById(R.string.continuous_click_hint);
            } else {
                try {
                    // Jump type 1, web pay with the user id, is the default when no page config
                    // exists; 2 opens the invite dialog, 3 opens the configured URL in the bridge
                    // web screen, and any other value does nothing. The casts expect a
                    // VideoActivity host, and any exception in this block is swallowed.
                    int jumptype = 1;
                    if (getPresenter().endPage() != null) {
                        jumptype = getPresenter().endPage().getPurchasebar().getJumptype();
                    }
                    switch (jumptype) {
                        case 1:
                            ((VideoActivity) getActivity()).goToWebPayActivity(from, UserManager.getInstance().getUserInfo().getUserid());
                            break;
                        case 2:
                            ((VideoActivity) getActivity()).getPresenter().showInviteDialog(false, "2");
                            break;
                        case 3:
                            DSBridgeWebApiActivity.start(getActivity(), new DSParamBean(getPresenter().endPage().getPurchasebar().getJumpurl(), "", "", false));
                            break;
                    }
                } catch (Exception e) {
                }
            }
            lastTvBuyClickTimeMillis = nowClickTimeMillis;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void smoothScrollToPosition(int position) {
        // Called from outside to scroll the list; marking the position selected also turns a later
        // tap on it into a no-op.
        recyclerView.smoothScrollToPosition(position);
        setSelected(position);
    }

    public void setSelected(int position) {
        oldposition = position;
        mAdapter.setSelected(position);
        // Redraws every item so the previous selection loses its highlight.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        // Detaching the client first stops its callbacks from reaching this fragment's views
        // during teardown.
        webView.setWebViewClient(null);
        super.onDestroy();
    }

    /**
     * Returns the default display's height in pixels; getScreenWidth below does the same for
     * width, and both need a non-null context.
     */
    public int getScreenHeight(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.heightPixels;
    }

    public static int getScreenWidth(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.widthPixels;
    }

}
