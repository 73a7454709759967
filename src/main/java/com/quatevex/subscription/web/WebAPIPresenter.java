package com.quatevex.subscription.web;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.calvorix.base.XActivity;
import com.calvorix.statistcs.ZTHStatistics;
import com.quatevex.subscription.R;
import com.quatevex.common.bean.Link;
import com.quatevex.subscription.utils.SchoolJumpRulePro;
import com.quatevex.subscription.utils.ShareDlgHelper;
import com.tencent.smtt.sdk.WebView;

import java.net.URLDecoder;
import java.util.ArrayList;

public class WebAPIPresenter implements IWebAPIContract.Presenter {
    /**
     * Marker whose text after its first occurrence in a URL is the URL-encoded JSON of the older
     * command format.
     */
    private final static String APIKEY = "appcommunicationapi=";

    private XActivity mContext;
    private IWebAPIContract.View mWebApiView;
    private IWebAPIContract.PayView mPayView;
    /**
     * Prefix a URL must start with to be read as the newer command format.
     */
    public final static String API_NEW_KEY = "ztjy://";
    /**
     * Share settings filled by a "showShareBtn" command and read by toShare when sharing is
     * triggered later.
     */
    private String mShareType;
    private String mShareUrl;
    private String mShareImageUrl;
    private String mShareTitle;
    private String mShareContent;
    private ShareDlgHelper mShareDlgHelper;
    private IWebAPIContract.ShareView mWebApiShareView;

    /**
     * When true, deep links are handed to another app before any command parsing; set through
     * setAdsLink.
     */
    private boolean isAdsLink;

    public String getShareTitle() {
        return mShareTitle;
    }

    public void setShareTitle(String mShareTitle) {
        this.mShareTitle = mShareTitle;
    }

    public String getShareType() {
        return mShareType;
    }

    public void setShareType(String mShareType) {
        this.mShareType = mShareType;
    }

    public String getShareUrl() {
        return mShareUrl;
    }

    public void setShareUrl(String mShareUrl) {
        this.mShareUrl = mShareUrl;
    }

    public String getShareImageUrl() {
        return mShareImageUrl;
    }

    public void setShareImageUrl(String mShareImageUrl) {
        this.mShareImageUrl = mShareImageUrl;
    }

    public String getShareContent() {
        return mShareContent;
    }

    public void setShareContent(String mShareContent) {
        this.mShareContent = mShareContent;
    }

    public WebAPIPresenter(XActivity context, IWebAPIContract.View webApiView) {
        super();
        this.mContext = context;
        this.mWebApiView = webApiView;
    }


    public void setWebPayView(IWebAPIContract.PayView mWebPayView) {
        this.mPayView = mWebPayView;
    }

    public void setWebApiView(IWebAPIContract.View mWebApiView) {
        this.mWebApiView = mWebApiView;
    }

    public void setWebApiShareView(IWebAPIContract.ShareView mWebApiShareView) {
        this.mWebApiShareView = mWebApiShareView;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // An ad deep link goes out only if some installed app resolves the intent; otherwise the
        // URL falls through to the checks below.
        boolean isDeepLink = SchoolJumpRulePro.isDeepLink(url);
        if (isDeepLink && isAdsLink) {
            final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            if (SchoolJumpRulePro.deviceCanHandleIntent(mContext, intent)) { //only if some app can resolve the url
                mContext.startActivity(intent);
                return true;
            }
        }
        //返回true  webview不跳转url链接
        String newapi = isNewWebApi(url);
        boolean ret = false;
        if (!TextUtils.isEmpty(newapi)) {

            try {
                byte[] bytes = Base64.decode(newapi, Base64.DEFAULT);
                String newData = new String(bytes, "UTF-8");
                NewWebApiInfo mNewWebApiInfo = getRetByType(newData, NewWebApiInfo.class);
                // Only a command that processNewApi reports as handled stops here; unhandled calls
                // such as "tel" or "recharge" continue to the older-format check below.
                if (processNewApi(mNewWebApiInfo)) {
                    return true;
                }
            } catch (Exception e) {
                // Any decode or parse failure, including a null call name, blocks the URL instead
                // of letting the WebView open the custom scheme.
                return true;
            }
        }
        String api = isAppCommuniCationApi(url);
        // With no command found, http URLs load normally and every other scheme is blocked.
        if (TextUtils.isEmpty(api)) {
            if (SchoolJumpRulePro.isHttpUrl(url)) {
                ret = false;
            } else {
                ret = true;//要解析不是的地址
            }
        } else {
            // getRetByType falls back to a newly constructed instance when the JSON fails to
            // parse, so a bad payload still reaches the type dispatch.
            WebApiInfo info = getRetByType(api, WebApiInfo.class);

            //统计
            if ("1".equals(info.getStatistics())) {
                try {
                    ZTHStatistics.onEvent(info.getExtend().getStatisticData().getThispageumengid());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Type 1 is a web jump, 2 an app page, 3 a device function. Any other type blocks only
            // when goto is 0 and otherwise lets the WebView load the URL.
            if (info.getType() == 1) {
                ret = actionWebJump(info);
            } else if (info.getType() == 2) {
                ret = actionAppJump(info);
            } else if (info.getType() == 3) {
                ret = actionFunction(info);
            } else if (info.getGoto() == 0) {
                ret = true;
            }
        }
        return ret;
    }

    public boolean shouldOverrideUrlLoadingPay(android.webkit.WebView view, String url) {
        boolean isDeepLink = SchoolJumpRulePro.isDeepLink(url);
        if (isDeepLink && isAdsLink) {
            final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            if (SchoolJumpRulePro.deviceCanHandleIntent(mContext, intent)) { //only if some app can resolve the url
                mContext.startActivity(intent);
                return true;
            }
        }
        //返回true  webview不跳转url链接
        String newapi = isNewWebApi(url);
        boolean ret = false;
        if (!TextUtils.isEmpty(newapi)) {

            try {
                byte[] bytes = Base64.decode(newapi, Base64.DEFAULT);
                String newData = new String(bytes, "UTF-8");

            } catch (Exception e) {
                e.printStackTrace();
                return true;
            }
        }
        String api = isAppCommuniCationApi(url);
        if (TextUtils.isEmpty(api)) {
            if (SchoolJumpRulePro.isHttpUrl(url)) {
                ret = false;
            } else {
                ret = true;//要解析不是的地址
            }
        } else {
            WebApiInfo info = getRetByType(api, WebApiInfo.class);

            //统计
            if ("1".equals(info.getStatistics())) {
                try {
                    ZTHStatistics.onEvent(info.getExtend().getStatisticData().getThispageumengid());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (info.getType() == 1) {
                ret = actionWebJump(info);
            } else if (info.getType() == 2) {
                ret = actionAppJump(info);
            } else if (info.getType() == 3) {
                ret = actionFunction(info);
            } else if (info.getGoto() == 0) {
                ret = true;
            }
        }
        return ret;
    }

    /**
     * 处理新api
     */
    public boolean processNewApi(NewWebApiInfo mNewWebApiInfo) {
        boolean isNewApi = false;
        if (mNewWebApiInfo != null) {
            if (mNewWebApiInfo.getCall().equals("jump")) {
                SchoolJumpRulePro.goToAction(mNewWebApiInfo.getArgs(),mContext,-1);
                isNewApi = true;
            } else if (mNewWebApiInfo.getCall().equals("showShareBtn")) {
                try {
                    if (mWebApiShareView != null) {
                        mWebApiShareView.setShareBtnVisible(View.VISIBLE);
                    }
                    // The share fields are replaced only when args are present; showing the button
                    // without args keeps the values from an earlier command.
                    if (mNewWebApiInfo.getArgs() != null) {
                        mShareType = mNewWebApiInfo.getArgs().getSrc();
                        mShareUrl = mNewWebApiInfo.getArgs().getUrl();
                        mShareImageUrl = mNewWebApiInfo.getArgs().getPic();
                        mShareTitle = mNewWebApiInfo.getArgs().getTitle();
                        mShareContent = mNewWebApiInfo.getArgs().getContent();
                    }
                    isNewApi = true;
                } catch (Exception e) {
                }
            } else if (mNewWebApiInfo.getCall().equals("share")) {
                //分享
                showDlgShare(mNewWebApiInfo.getArgs().getUrl(),
                        mNewWebApiInfo.getArgs().getSrc(),
                        mNewWebApiInfo.getArgs().getPic(), mNewWebApiInfo.getArgs().getTitle(), mNewWebApiInfo.getArgs().getSrc()
                        , mNewWebApiInfo.getArgs().getContent());
                // The dialog opens at once with the given args, and src serves as both the share
                // type and the share target. Missing args throw, and the caller then blocks the
                // URL.
                isNewApi = true;
            } else if (mNewWebApiInfo.getCall().equals("tel")) {

            } else if (mNewWebApiInfo.getCall().equals("map")) {

            } else if (mNewWebApiInfo.getCall().equals("login")) {

            } else if (mNewWebApiInfo.getCall().equals("back")) {
                if (mWebApiView != null) {
                    mWebApiView.finishActivity();
                }
                isNewApi = true;
            } else if (mNewWebApiInfo.getCall().equals("recharge")) {
                //支付相关
                Link mLink = mNewWebApiInfo.getArgs();
                // The payment view receives the Link only when both are present, and the method
                // still returns false for this call.
                if (mPayView != null && mLink != null) {
                    mPayView.PostPayData(mLink);
                }
            }
        }
        return isNewApi;
    }

    /**
     * 触发分享
     */
    public void toShare() {
        // Uses the fields stored by the last showShareBtn command; before any such command they
        // are null and the share type falls back to -1 in showDlgShare.
        showDlgShare(mShareUrl, mShareType,
                mShareImageUrl, mShareTitle, null, mShareContent);
    }


    /**
     * Reuses one ShareDlgHelper per presenter, created on first use, and tags every share with the
     * same statistics id.
     */
    public void showDlgShare(String pageUrl, String shareType, String imgUrl, String title, String shareTo, String txtComtent) {
        try {
            if (mContext != null){
                if (mShareDlgHelper == null) {
                    mShareDlgHelper = new ShareDlgHelper(mContext);
                }
                // An empty share type maps to -1; a non-numeric one throws NumberFormatException,
                // which the catch below absorbs, so no dialog is shown.
                int mShareType = -1;
                if (!TextUtils.isEmpty(shareType)) {
                    mShareType = Integer.parseInt(shareType);
                }
                mShareDlgHelper.setStatTag("02_21_02_shareSystemMessageDetail");
                mShareDlgHelper.show(pageUrl, imgUrl, title, txtComtent, mShareType);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 处理网页跳转，返回true表示webview不加载该链接
     */
    private boolean actionWebJump(WebApiInfo info) {
        boolean ret = true;
        if (info.getGoto() == 1) {//打开新的h5页面，可返回上一个h5页面
            if (!TextUtils.isEmpty(info.getExtend().getWebJumpData().getTitle())) {
                if (mWebApiView != null) {
                    mWebApiView.setWebTitle(info.getExtend().getWebJumpData().getTitle());
                }
            }

            ret = false;
        } else if (!TextUtils.isEmpty(info.getExtend().getWebJumpData().getUniqueid())) {//根据唯一标识打开模块
            actionWebJumpUniqueid(info);
        } else if (!TextUtils.isEmpty(info.getExtend().getWebJumpData().getUrl())) {
            String url = info.getExtend().getWebJumpData().getUrl();
            String title = info.getExtend().getWebJumpData().getTitle();
            //进入新的h5模块
            if (mWebApiView != null) {
                mWebApiView.readyGoWeb(url, title);
            }
        } else {
            //不处理
        }
        return ret;
    }


    /**
     * Routes known unique ids to web pages, and unknown ids do nothing. "scorerank" uses a title
     * from string resources instead of the one the page supplied. The unique id is non-empty here
     * because actionWebJump checks it before calling.
     */
    private void actionWebJumpUniqueid(WebApiInfo info) {
        String uniqueid = info.getExtend().getWebJumpData().getUniqueid();
        String url = info.getExtend().getWebJumpData().getUrl();
        String title = info.getExtend().getWebJumpData().getTitle();
        if (uniqueid.equals("scoremall")) {//积分商城
        } else if (uniqueid.equals("scorerank")) {//积分排名
            if (mWebApiView != null) {
                ZTHStatistics.onEvent("03_04_30_intoranklist");
                mWebApiView.readyGoWeb(url, mContext.getString(R.string.mine_rank_title));
            }
        } else if (uniqueid.equals("scoretask")) {//积分任务中心
            if (mWebApiView != null) {
                mWebApiView.readyGoWeb(url, title);
            }
        } else if (uniqueid.equals("integraldetailed")) {//积分明细
            if (mWebApiView != null) {
                ZTHStatistics.onEvent("03_06_02_intopointrank");
                mWebApiView.readyGoWeb(url, title);
            }
        }
    }


    /**
     * Mostly records statistics events for known page names; installapp and joinfamily pass the
     * parent id on to the view. The result depends only on goto: 0 blocks the URL, and any other
     * value lets the WebView load it. A null page name throws.
     */
    private boolean actionAppJump(WebApiInfo info) {
        String pageName = info.getExtend().getAppJumpData().getPagename();

        if (pageName.equals("babyinfo")) {//宝宝资料
            String childid = info.getExtend().getAppJumpData().getChildid();
            String schoolid = info.getExtend().getAppJumpData().getSchoolid();
            Bundle bundle = new Bundle();
        } else if (pageName.equals("invitefamilyer") || pageName.equals("parentbobyinfo")
                || pageName.equals("parentuserinfo")) {//我的邀请

        } else if (pageName.equals("parentgrow")) {//家长空间
            ZTHStatistics.onEvent("03_04_08_intoHomeSpace");
        } else if (pageName.equals("parentgrowlike")) {//家长空间我赞过的
            ZTHStatistics.onEvent("03_04_10_intoHomeSpace");
        } else if (pageName.equals("parentphotolike")) {//家长空间相册
            ZTHStatistics.onEvent("03_04_13_intoHomeSpace");
        } else if (pageName.equals("parentshareweixin")) {//家长分享到微信
        } else if (pageName.equals("parentmessage")) {//老师留言
            ZTHStatistics.onEvent("03_04_09_intoTeacherMessage");
        } else if (pageName.equals("parentnotice")) {//家长通知消息
            ZTHStatistics.onEvent("03_04_11_intoNotification");
        } else if (pageName.equals("geiparentmsg") || pageName.equals("babyVideoList")) {

        } else if (pageName.equals("aboutSchool") ) {//园所信息

        }else if (pageName.equals("installapp")) {//安装
            mWebApiView.onInviteInstall(info.getExtend().getAppJumpData().getParentId());
        } else if (pageName.equals("joinfamily")) {//加入亲子圈
            mWebApiView.onInviteJoin(info.getExtend().getAppJumpData().getParentId());
        } else if (pageName.equals("share2relativegroup")) {//分享到亲子圈
            Log.d("pageName==", "share2relativegroup");
        } else if (pageName.equals("payforanother")) {//拼团
            Log.d("pageName==", "payforanother");
        } else if (pageName.equals("teacheruserinfo")) {//老师

        } else if (pageName.equals("teacheraddphoto")) {//老师添加照片

        } else if (pageName.equals("teachermessage")) {//老师消息

        } else if (pageName.equals("teachershareweixin")) {//老师微信分享
        }


        boolean ret = true;
        if (info.getGoto() == 0) {
            ret = true;
        } else {
            ret = false;
        }
        return ret;
    }

    /**
     * Uses the same goto rule as actionAppJump; for "seebigimg" the picture list is split on
     * commas, e.g. "a.jpg,b.jpg" gives two entries.
     */
    private boolean actionFunction(WebApiInfo info) {
        String functionName = info.getExtend().getFunctionData().getFunctionname();
        if (functionName.equals("share")) {//分享
        } else if (functionName.equals("photo") || functionName.equals("camera")) {//相机 传0为相册 1为相机
        } else if (functionName.equals("audio")) {//调起微信录音

        } else if (functionName.equals("map")) {

        } else if (functionName.equals("seebigimg")) {//查看大图
            String picurllistStr = info.getExtend().getFunctionData().getSeeBigImage().getPicurllist();
            String[] picurllist = picurllistStr.split(",");
            String imgindex = String.valueOf(info.getExtend().getFunctionData().getSeeBigImage().getImgindex());

            ArrayList<String> picurllistArry = new ArrayList<>();
            for (int i = 0; i < picurllist.length; i++) {
                picurllistArry.add(picurllist[i]);
            }
        }

        boolean ret = true;
        if (info.getGoto() == 0) {
            ret = true;
        } else {
            ret = false;
        }
        return ret;
    }


    /**
     * Returns the URL-decoded text after the first occurrence of APIKEY, e.g.
     * "...?appcommunicationapi=%7B%7D" gives "{}". URLs without the key give null. Decoding uses
     * the single-argument URLDecoder.decode, so a '+' becomes a space.
     */
    public static String isAppCommuniCationApi(String url) {
        String api = null;
        if (!url.contains(APIKEY)) {
            return null;//不是API接口地址
        }
        int i = url.indexOf(APIKEY);
        api = url.substring(i + APIKEY.length(), url.length());
        return URLDecoder.decode(api);
    }

    public String isNewWebApi(String url) {
        String api = null;
        if (!url.startsWith(API_NEW_KEY)) {
            return null;//不是API接口地址
        }
        int i = url.indexOf(API_NEW_KEY);
        api = url.substring(API_NEW_KEY.length(), url.length());
        return URLDecoder.decode(api);
    }

    /**
     * First creates a default instance through the no-argument constructor, then replaces it with
     * the Jackson result. If parsing fails, the default instance is returned; if construction also
     * failed, the result is null.
     */
    public static <T> T getRetByType(String result, Class<T> valueType) {
        T valueRet = null;
        try {
            valueRet = valueType.newInstance();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        try {

            ObjectMapper objectMapper = new ObjectMapper();
            // Unknown properties are ignored, an empty string may stand for an object, and single
            // quotes and raw control characters inside strings are accepted, so loosely formed
            // page JSON still parses.
            objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
            objectMapper.configure(DeserializationFeature.ACCEPT_EMPTY_STRING_AS_NULL_OBJECT, true);
            objectMapper.configure(JsonParser.Feature.ALLOW_UNQUOTED_CONTROL_CHARS, true);
            objectMapper.configure(JsonParser.Feature.ALLOW_SINGLE_QUOTES, true);
            valueRet = objectMapper.readValue(result, valueType);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return valueRet;
    }

    /**
     * Turns on the deep-link path at the top of both URL handlers.
     */
    public void setAdsLink(boolean adsLink) {
        isAdsLink = adsLink;
    }
}
