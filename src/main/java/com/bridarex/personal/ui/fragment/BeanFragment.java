/*
 * Fragment that shows a configured web page in an H5WebView and acts as the view for a
 * WebAPIPresenter. onViewCreated runs initView first: it sets the header title and an info icon,
 * wraps the page URL in the transfer URL, adds identity headers and a User-Agent, then calls
 * load(). initWebPresenter runs second, creating the presenter and registering an "update_beannum"
 * handler that reloads the page. While the page loads, webUrlFilter sends tel: links to the dialer
 * and passes other URLs to the presenter. Teardown destroys the web view in onDestroyView and
 * detaches the presenter in onDestroy.
 */
package com.bridarex.personal.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;

import com.bridarex.R;
import com.bridarex.base.SBApplication;
import com.bridarex.base.ui.BaseFragment;
import com.bridarex.http.HttpClientUtils;
import com.bridarex.model.ModelInfo;
import com.bridarex.web.IWebAPIContract;
import com.bridarex.web.WebAPIPresenter;
import com.bridarex.web.WebApiActivity;
import com.bridarex.widget.H5WebView;
import com.calvorix.message.HandlerAdapter;
import com.calvorix.message.HandlerFactory;
import com.calvorix.util.LocalDisplay;
import com.calvorix.util.PackageUtil;
import com.calvorix.view.NormalImageView;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 *  Desc:智豆界面
 */
public class BeanFragment extends BaseFragment implements H5WebView.H5WebClientListenre,IWebAPIContract.View {

    /**
     * Set by the ViewBinder and nulled in its unbind, which is why the update_beannum handler
     * checks it for null before reloading.
     */
    @Bind(R.id.webView)
    H5WebView webviewLayout;

    /**
     * Still null while initView starts the first load, because initWebPresenter runs after it;
     * URLs filtered during that window return false.
     */
    private WebAPIPresenter mPresenter;

    @Override
    protected View createView(LayoutInflater mInflater, ViewGroup mContainer, Bundle mSavedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return mInflater.inflate(R.layout.activity_base_h5, mContainer, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initWebPresenter();
    }

    private void initView() {
        // Reads the title from the model with key "zt30002"; a missing model or an empty or null
        // name leaves the title as "".
        ModelInfo mModelInfo = SBApplication.getUserManager().getBabyRelateInfo().getModel("zt30002");
        String beanName = "";
        if(mModelInfo != null){
            beanName =TextUtils.isEmpty(mModelInfo.getMname())?"":mModelInfo.getMname();
        }
        setHeaderTitle(beanName);

        // The icon is 20dp square, pinned right and centred vertically in the header's right
        // container, with a 5dp bottom margin.
        ImageView moreImageView = new NormalImageView(mActivity);
        moreImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        moreImageView.setImageResource(R.drawable.ic_bean_intro);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        params.width = LocalDisplay.dp2px(20);
        params.height = LocalDisplay.dp2px(20);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        params.bottomMargin = LocalDisplay.dp2px(5);
        mTitleHeaderBar.getRightViewContainer().addView(moreImageView,params);
        mTitleHeaderBar.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The description URL is read at click time, so a config change made after the
                // view was built is still used.
                String ztBean=SBApplication.getUserManager().getNewConfig().getWebPages().getZtBeanDesc();
                String transterUrl = String.format("%s?url=%s", HttpClientUtils.REQUEST_TRANCFER_URL_DEFAULT,
                        URLEncoder.encode(ztBean));
                WebApiActivity.startWebViewAct(mActivity,transterUrl,"");
            }
        });

        String transterUrl = String.format("%s?url=%s", HttpClientUtils.REQUEST_TRANCFER_URL_DEFAULT, URLEncoder.encode(getURL()));
        webviewLayout.setUrl(transterUrl);
        // reloadURL builds the same user id, global token and child id headers; the two sets must
        // stay in step.
        Map<String,String> headers = new HashMap<>();
        headers.put("ztjy-User", SBApplication.getUserManager().getUserInfo().getUserid());
        headers.put("ztjy-token", SBApplication.getUserManager().getUserInfo().getGlobaltoken());
        headers.put("ztjy-child", SBApplication.getUserManager().getBabyInfo().getBabyid());
        // The User-Agent carries the installed app's version name, as reported by PackageUtil.
        String userAgent = String.format("zhang tong jia yuan/%s(Android)", PackageUtil.getVerName(SBApplication.getInstance()));
        headers.put("User-Agent",userAgent);
        webviewLayout.addHeaders(headers);

        webviewLayout.setWebClientListener(this);
        // The same error_layout serves both the error and the no-network state; refush_webview is
        // the click target id passed with the no-network layout.
        webviewLayout.setErrorLayoutId(getErrorLayoutId());
        webviewLayout.setLoadingLayoutId(getLoadingLayoutId());
        webviewLayout.setNoNetLayoutId(getNoNetLayoutId(),getNoNetClickId());
        webviewLayout.load();
    }

    /**
     * Unlike the other layout getters this one is protected, so a subclass can supply its own
     * loading layout.
     */
    protected int getLoadingLayoutId(){
        return R.layout.ic_page_loading;
    }

    private int getNoNetClickId(){
        return  R.id.refush_webview;
    }

    private int getNoNetLayoutId(){
        return R.layout.error_layout;
    }

    private int getErrorLayoutId(){
        return R.layout.error_layout;
    }

    /**
     * A null config value is replaced with "", because URLEncoder.encode throws on null.
     */
    private String getURL(){
        String ztBean=SBApplication.getUserManager().getNewConfig().getWebPages().getZtBean();
        if (TextUtils.isEmpty(ztBean)){
            ztBean="";
        }
        return  ztBean;
    }

    private boolean isCanRefresh(){
        return  false;
    }

    @Override
    public void onDestroyView() {
        // Any exception from webDestroy is swallowed so that super.onDestroyView always runs.
        try {
            webviewLayout.webDestroy();
        }catch (Exception e){

        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaching clears the presenter's reference to this fragment once the fragment is
        // destroyed.
        if(mPresenter != null){
            mPresenter.setWebApiView(null);
            mPresenter = null;
        }
    }

    @Override
    public void webClientStatus(int actionID, String beCalledMethodName) {
        // No action IDs are handled, so every status report is ignored.
        switch (actionID) {
            default:
                break;
        }
    }

    @Override
    public void webLoadingProgress(int newProgress) {

    }

    @Override
    public boolean webUrlFilter(String url) {
        // "tel:" on its own (length 4) shows a toast, while "tel:123" opens the dialer without
        // placing the call. Both cases return true; any other URL is decided by the presenter, or
        // gets false before the presenter exists.
        boolean res = false;
        if (url.startsWith("tel:")) {
            if (url.length() > "tel:".length()) {
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(url)));
            }else {
                toastor.showToastById(R.string.familydetails_notice_dlg_tips);
            }
            res = true;
        }else if(mPresenter != null){
            res = mPresenter.shouldOverrideUrlLoading(webviewLayout.getWebView(),url);
        }
        return  res;
    }

    @Override
    public void setTitle(String title) {

    }

    private void initWebPresenter() {
        mPresenter = new WebAPIPresenter(mActivity,this);
        // Registered under this.toString() as the key; each update_beannum message reloads the web
        // view.
        HandlerFactory.getInstance().regist("update_beannum", new HandlerAdapter(this.toString()) {
            @Override
            public void onMessage(Map<String, Object> parameters, Bundle extraBundle) {
                if(webviewLayout != null){
                    webviewLayout.load();
                }
            }
        });
    }

    @Override
    public void setWebTitle(String webTitle) {
    }

    @Override
    public String getWebUrl() {
        // Gives the presenter the raw config URL, not the transfer-wrapped one that initView
        // loads.
        return getURL();
    }

    @Override
    public void reloadURL(String url) {
        // Headers are rebuilt from the current user manager values on every call, and url is
        // loaded as given, without the transfer wrapping used in initView.
        Map<String,String> headers = new HashMap<>();
        headers.put("ztjy-User", SBApplication.getUserManager().getUserInfo().getUserid());
        headers.put("ztjy-token", SBApplication.getUserManager().getUserInfo().getGlobaltoken());
        headers.put("ztjy-child", SBApplication.getUserManager().getBabyInfo().getBabyid());
        String userAgent = String.format("zhang tong jia yuan/%s(Android)", PackageUtil.getVerName(SBApplication.getInstance()));
        headers.put("User-Agent",userAgent);
        webviewLayout.addHeaders(headers);
        webviewLayout.setUrl(url);
        webviewLayout.load();
    }

    @Override
    public void onShowLoading() {

    }

    @Override
    public void readyGo(Intent mIntent) {
        startActivity(mIntent);
    }

    @Override
    public void readyGoThenKill(Intent mIntent) {
        startActivity(mIntent);
        // Starts the intent first and then finishes the hosting activity.
        finishActivity();
    }

    @Override
    public void readyGoWeb(String url, String title) {
        BeanFragment.startWebViewAct(mActivity,url, title);
    }

    @Override
    public void finishActivity() {
        // Any exception from finish is printed and ignored.
        try {
            mActivity.finish();
        }catch ( Exception mE){
            mE.printStackTrace();
        }
    }

    /**
     * NEW_TASK lets a non-activity context start WebApiActivity, and the page is excluded from
     * recents. It is opened with extras "url" and "title".
     */
    public static void startWebViewAct(Context mContext,String url, String title) {
        Intent mIntent = new Intent();
        mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        mIntent.setClass(mContext, WebApiActivity.class);
        mIntent.putExtra("url", url);
        mIntent.putExtra("title", title);
        mContext.startActivity(mIntent);
    }

    /**
     * The invitation callbacks do nothing in this fragment.
     */
    @Override
    public void onInviteJoin(String companyid, String tag) {

    }

    @Override
    public void onInviteJoinInPoint(String studentid) {

    }

    @Override
    public void onInviteInstall(String hash) {

    }
}
