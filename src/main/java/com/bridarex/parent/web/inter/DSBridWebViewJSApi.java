package com.bridarex.parent.web.inter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.bridarex.R;
import com.bridarex.base.SBApplication;
import com.bridarex.base.params.AppParams;
import cn.quatevex.service.YSFService;
import com.bridarex.parent.stat.AnalyticsReporter;
import com.bridarex.parent.article.bean.MobLinkShareBean;
import com.bridarex.parent.article.bean.NewArticleCommentOptionBean;
import com.bridarex.parent.article.bean.NewArticleTopBean;
import com.bridarex.parent.article.ui.activity.NewArticleDetailActivity;
import com.bridarex.parent.bean.AdInterceptBean;
import com.bridarex.parent.location.LocationManager2;
import com.bridarex.parent.location.bean.LocationData;
import com.bridarex.parent.location.exception.LocationException;
import com.bridarex.parent.location.listener.OnLocationListener;
import com.bridarex.parent.media.manager.PlaybackController;
import com.bridarex.parent.personal.bean.ArticleBottomBarBean;
import com.bridarex.parent.schoolyard.statistics.ShareEventTracker;
import com.bridarex.parent.schoolyard.utils.CourseShareGenerator;
import com.bridarex.parent.statistical.CountSetting;
import com.bridarex.parent.statistical.StatisticsEventKeys;
import com.bridarex.parent.usersystem.ModelInfoManager;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.parent.usersystem.bean.BabyInfo;
import com.bridarex.parent.usersystem.bean.FamilyInfo;
import com.bridarex.parent.usersystem.bean.SchoolInfo;
import com.bridarex.parent.usersystem.bean.UserInfo;
import com.bridarex.parent.utils.AdFeedbackDialog;
import com.bridarex.parent.utils.AdInterceptUtil;
import com.bridarex.parent.web.bean.ShareBean;
import com.bridarex.parent.web.ui.activity.DSBridgeWebApiActivity;
import com.bridarex.parent.web.utils.JumpToMoreUtil;
import com.bridarex.parent.web.utils.StatisticalBeanUtils;
import com.bridarex.utils.Const;
import com.bridarex.utils.ShareDlgHelper;
import com.bridarex.utils.mob.MobLinkUtils;
import com.bridarex.utils.mob.OnMobLinkListener;
import com.bridarex.utils.LinkRouter;
import com.bridarex.utils.statistics.ShareStatistics;
import com.bridarex.video.live.bean.Camera;
import com.elraro.trunk.libflog.statistical.bean.AdvBean;
import com.elraro.trunk.libflog.statistical.http.SzyCount;
import com.quatevex.common.Core;
import com.quatevex.common.integral.IntegralManager;
import com.quatevex.common.net.http.CommProtocolH5;
import com.quatevex.common.statistcs.UmengStats;
import com.quatevex.common.utils.AppUtils;
import com.quatevex.common.utils.CollectionUtils;
import com.quatevex.common.utils.DataParserUtil;
import com.quatevex.common.utils.DeviceUtil;
import com.quatevex.common.utils.LogUtil;
import com.quatevex.common.utils.StringUtils2;
import com.quatevex.sharesdk.ShareData;
import com.quatevex.sharesdk.SharePlatform;
import com.bridarex.parent.media.inter.DSBridWebCountListener;
import com.quatevex.szyad.bean.AdFeedbackBean;
import com.quatevex.szyad.bean.AdFeedbackItem;
import com.quatevex.szyad.bean.AdParamBean;
import com.quatevex.szyad.bean.AdvDetailsBean;
import com.quatevex.szyad.check.AdFeedParser;
import com.bridarex.base.AppContext;
import com.quatevex.szyad.stats.AdStatisticsReporter;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.quatevex.common.thread.CancellableTask;
import onekeyshare.BaseShareDlgHelper;
import onekeyshare.MiniProgramUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import wendu.dsbridge.CompletionHandler;

/**
 * JS联调方法;所有的JS联调方法，都必须加@JavascriptInterface注解，方便Android调用
 */
public class DSBridWebViewJSApi implements JumpToMoreUtil.OnJumpListener {
    private String logTag = "DSBridWebViewJSApi";
    /**
     * Pending bridge handlers keyed by an int; jumpTo stores one under the fixed key 31230, and a
     * later put with the same key replaces the earlier handler. getCallbackMap exposes this same
     * map, not a copy, so whoever completes a handler works on this instance.
     */
    private Map<Integer, CompletionHandler<String>> callbackMap = new HashMap<>();
    /**
     * These three flags start false and are changed either by their setters or by the
     * OnJumpListener callbacks that JumpToMoreUtil invokes on this object; this class only stores
     * them and hands them out through the getters.
     */
    private boolean autoFinish = false;
    private boolean autoRefresh = false;
    private boolean autoReload = false;
    /**
     * Set only by bindActivity when the bound activity is a DSBridgeWebApiActivity; location
     * replies, camera info and the JavaScript callback script all require it to be non-null.
     */
    private DSBridgeWebApiActivity webActivity;
    /**
     * The activity used for opening the browser, building share posters, showing share dialogs and
     * starting location; it stays null until bindActivity or bindContext receives an Activity.
     */
    private Activity activity;
    /**
     * Null until bindActivity or bindContext runs, and jumpTo dereferences it without a check.
     */
    public JumpToMoreUtil jumpUtil;
    /**
     * Created lazily by the first share and reused afterwards; each share call installs a new
     * click listener on it, replacing the one from the previous share.
     */
    private ShareDlgHelper shareHelper;
    private DSAddressSelectListener addressSelectListener;
    /**
     * Set only by bindActivity when the bound activity is a NewArticleDetailActivity; article-only
     * bridge calls such as getAdvertising, taskReport's read-finish report and advertisingExposure
     * do nothing while it is null.
     */
    private NewArticleDetailActivity articleActivity;
    /**
     * Last writer wins: setupAuthorData and setupBottomBar both overwrite it, and the share
     * success callbacks pass it to ShareStatistics.
     */
    private String authorId;
    /**
     * Read only by share when hasRecovery is true and the page runs inside an article activity; it
     * then supplies the content type and id for the mob id request.
     */
    private MobLinkShareBean mobLinkShare;
    /**
     * Passed to poster and share tracking, to ShareStatistics and to the ad feedback event; the
     * integral share record is skipped while it is blank.
     */
    private String statisticsId;
    private int statisticsSource;
    /**
     * onStatisticEvent ignores every event, including ad events, while this listener is null.
     */
    private DSBridWebCountListener countListener;

    /**
     * Binds nothing; bindActivity or bindContext must run before calls that use jumpUtil or
     * activity, such as jumpTo, startBrowser, share and location.
     */
    public DSBridWebViewJSApi() {

    }

    /**
     * Exactly one instanceof branch can match, so at most one of webActivity and articleActivity
     * is set here; any other Activity only fills the activity field. This object is passed to
     * JumpToMoreUtil as its jump listener.
     */
    public void bindActivity(Activity activity) {
        this.activity = activity;
        if (activity instanceof DSBridgeWebApiActivity) {
            webActivity = (DSBridgeWebApiActivity) activity;
        } else if (activity instanceof NewArticleDetailActivity) {
            articleActivity = (NewArticleDetailActivity) activity;
        }
        jumpUtil = new JumpToMoreUtil(activity, this);
    }

    /**
     * Only sets activity when the context really is an Activity and never touches webActivity or
     * articleActivity, so calls that need one of those stay inactive; JumpToMoreUtil is built from
     * the context alone, without this object as listener.
     */
    public void bindContext(Context context) {
        if (context instanceof Activity){
            activity = (Activity) context;
        }
        jumpUtil = new JumpToMoreUtil(context);
    }

    /**
     * replyAddrInfo, used by getAddrInfo and getInfo("addrInfo"), produces no reply while this
     * listener is null.
     */
    public void setAddressSelectListener(DSAddressSelectListener addressSelectListener) {
        this.addressSelectListener = addressSelectListener;
    }

    /**
     * Accepts the call and does nothing; the handler is never completed.
     */
    @JavascriptInterface
    public void login(Object msg, CompletionHandler<String> handler) {
    }

    /**
     * Reads an optional action (default empty) and an optional data object, then hands both to
     * jumpUtil.handleAction even when the action is empty and data is null. For example
     * {"action":"html","data":{"needResult":true}} first stores the handler under 31230 and then
     * calls handleAction("html", data). A malformed string, or a data value that is not an object,
     * raises JSONException, which is only printed, so nothing is dispatched and no reply is sent.
     */
    @JavascriptInterface
    public void jumpTo(Object msg, CompletionHandler<String> handler) {
        try {
            JSONObject jsonObject = null;
            if (msg instanceof String) {
                jsonObject = new JSONObject((String) msg);
            } else if (msg instanceof JSONObject) {
                jsonObject = (JSONObject) msg;
            } else {
                return;
            }
            if (jsonObject != null) {
                String action = "";
                if (jsonObject.has("action")) {
                    action = jsonObject.getString("action");
                }
                LogUtil.info("DSBridgeWebApiActivity", "action=" + action);
                JSONObject data = null;
                if (jsonObject.has("data")) {
                    data = jsonObject.getJSONObject("data");
                    // Only the "html" action with needResult true keeps the handler; every other
                    // action leaves the page without a reply.
                    if ("html".equals(action)) {
                        if (data.has("needResult") && data.optBoolean("needResult")) {
                            callbackMap.put(31230, handler);
                        }
                    }
                }
                jumpUtil.handleAction(action, data);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Only a String argument with a bound activity is acted on; the URL is handed to LinkRouter
     * inside CancellableTask.post, and no reply is ever sent.
     */
    @JavascriptInterface
    public void startBrowser(Object msg, CompletionHandler<String> handler) {
        if (msg instanceof String && activity != null) {
            final String url = (String) msg;
            CancellableTask.post(new Runnable() {
                @Override
                public void run() {
                    LinkRouter.openInBrowser(activity, url, false);
                }
            });
        }
    }

    /**
     * 数数API，处理 pv、事件、广告打点
     *
     * @param msg
     * @param handler
     */
    @JavascriptInterface
    public void onStatisticEvent(Object msg, CompletionHandler<String> handler) {
        // Uses fastjson rather than org.json. The event name selects the target: page views and
        // general events go to countListener after StatisticalBeanUtils parsing, ad events go
        // straight to SzyCount's default instance, and unknown names or a missing data object are
        // ignored. All exceptions are printed and the page gets no reply.
        try {
            if (msg != null && countListener != null) {
                LogUtil.error(logTag, "js 联调 - onStatisticEvent - " + msg);
                com.alibaba.fastjson.JSONObject jsonObject = null;
                if (msg instanceof String) {
                    jsonObject = DataParserUtil.parseJsonObject((String) msg);
                } else if (msg instanceof com.alibaba.fastjson.JSONObject) {
                    jsonObject = (com.alibaba.fastjson.JSONObject) msg;
                } else {
                    return;
                }
                LogUtil.info("DSBridgeWebApiActivity", "onStatisticEvent() json = " + msg);
                String event = DataParserUtil.getString(jsonObject, "event");
                if (!TextUtils.isEmpty(event)) {
                    com.alibaba.fastjson.JSONObject data = DataParserUtil.getJsonObject(jsonObject, "data");
                    if (data != null) {
                        if ("sdo_bfn_pv".equals(event)) {
                            countListener.dsBridWebPvCount(StatisticalBeanUtils.parsePvBean(data));
                        } else if ("sdo_bfn_event".equals(event)) {
                            countListener.dsBridWebEventCount(StatisticalBeanUtils.parseEventBean(data));
                        } else if ("sdo_bfn_adv".equals(event)) {
                            AdvBean bean = StatisticalBeanUtils.parseAdvBean(data);
                            if (bean != null) {
                                SzyCount.getDefault().addAdvCount(bean);
                            }
                        }
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @JavascriptInterface
    public void getUserInfo(Object msg, CompletionHandler<String> handler) {
        replyUserInfo(handler);
    }

    @JavascriptInterface
    public void getLocation(Object msg, CompletionHandler<String> handler) {
        replyLocation(handler);
    }

    /**
     * The argument is a comma-separated list of keys, matched without case sensitivity but also
     * without trimming, so " allowShare" with a leading space matches nothing. Each recognised key
     * adds a 0/1 entry, unknown keys are ignored and a repeated key just writes the same value
     * again. For example "allowShare,allowCamera" yields {"allowShare":1,"allowCamera":0} when the
     * module is present and no camera is found.
     */
    @JavascriptInterface
    public void getConfig(Object msg, CompletionHandler<String> handler) {
        LogUtil.error(logTag, "js 联调 - getConfig - " + msg);
        String[] params = ((String) msg).split(",");
        final JSONObject obj = new JSONObject();
        boolean getCustomStatus = false;
        for (int i = 0; i < params.length; i++) {
            if ("allowInvite".equalsIgnoreCase(params[i])) {
                boolean hasModel = ModelInfoManager.getInstance().hasModel("jz011000");
                try {
                    obj.put("allowInvite", hasModel ? 1 : 0);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if ("allowBuyLive".equalsIgnoreCase(params[i])) {
                boolean hasModel = ModelInfoManager.getInstance().hasModel("jz009000");
                try {
                    obj.put("allowBuyLive", hasModel ? 1 : 0);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if ("allowBindCard".equalsIgnoreCase(params[i])) {
                // Two conditions must both hold: the cached allow_bind parameter, which defaults
                // to false, and the module check.
                boolean allowBindValue = AppParams.getInstance().getParamsCache().getValue("allow_bind", Boolean.class, false);
                boolean hasModel = allowBindValue && ModelInfoManager.getInstance().hasModel("jz017000");
                try {
                    obj.put("allowBindCard", hasModel ? 1 : 0);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if ("allowQueryLiveTime".equalsIgnoreCase(params[i])) {
                boolean hasModel = ModelInfoManager.getInstance().hasModel("jz009000");
                try {
                    obj.put("allowQueryLiveTime", hasModel ? 1 : 0);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if ("allowCustomService".equalsIgnoreCase(params[i])) {
                // The customer-service key is only noted here and resolved after the loop, because
                // it needs the unread count and an asynchronous reply.
                getCustomStatus = true;
            } else if ("allowClassRank".equalsIgnoreCase(params[i])) {
                boolean hasModel = ModelInfoManager.getInstance().hasModel("jz020002");
                try {
                    obj.put("allowClassRank", hasModel ? 1 : 0);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if ("allowCamera".equalsIgnoreCase(params[i])) {
                boolean hasModel = AppUtils.hasCamera();
                try {
                    obj.put("allowCamera", hasModel ? 1 : 0);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if ("allowPublishGrowth".equalsIgnoreCase(params[i])) {
                boolean hasModel = ModelInfoManager.getInstance().hasModel(Const.MODEL_IMPRINT);
                try {
                    obj.put("allowPublishGrowth", hasModel ? 1 : 0);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if ("allowGrowthBgMusic".equalsIgnoreCase(params[i])) {
                // Unlike the other keys, this one reads a saved user setting that defaults to
                // true, not a module check.
                boolean playMusic = AppParams.getInstance().getParamsCache().getSavedValue("auto_play_music_album", Boolean.class, true);
                try {
                    obj.put("allowGrowthBgMusic", playMusic ? 1 : 0);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if ("allowChildWork".equalsIgnoreCase(params[i])) {
                boolean hasModel = ModelInfoManager.getInstance().hasModel("jz042000");
                try {
                    obj.put("allowChildWork", hasModel ? 1 : 0);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if ("allowShare".equalsIgnoreCase(params[i])) {
                boolean hasModel = ModelInfoManager.getInstance().hasModel("jz016000");
                try {
                    obj.put("allowShare", hasModel ? 1 : 0);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if ("allowShowAd".equalsIgnoreCase(params[i])){
                boolean showAd = AppContext.getInstance().isAdEnabled();
                try {
                    obj.put("allowShowAd", showAd ? 1 : 0);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }  else if ("allowShareWcCircle".equalsIgnoreCase(params[i])) {
                boolean shareWcCircle = ModelInfoManager.getInstance().hasModel("jz016002");
                try {
                    obj.put("allowShareWcCircle", shareWcCircle ? 1 : 0);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if ("allowShareWcFriend".equalsIgnoreCase(params[i])) {
                boolean shareWcFriend = ModelInfoManager.getInstance().hasModel("jz016001");
                try {
                    obj.put("allowShareWcFriend", shareWcFriend ? 1 : 0);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        LogUtil.error(logTag, "js 联调 - getConfig - 参数 ：" + obj);
        // With allowCustomService requested, the reply is deferred to the message handler
        // runnable, which adds allowCustomService and customMsgCount and then completes;
        // customMsgCount is 0 whenever the module is missing, even if unread messages exist.
        // Without that key the reply goes out at once.
        if (getCustomStatus) {
            final boolean isCustom = ModelInfoManager.getInstance().hasModel("jz026000");
            final int[] count = {0};
             SBApplication.getInstance().getMessageHandler().post(new Runnable() {
                @Override
                public void run() {
                    count[0] = YSFService.getInstance().getUnreadCount();
                    try {
                        obj.put("allowCustomService", isCustom ? 1 : 0);
                        obj.put("customMsgCount", isCustom ? count[0] : 0);
                        handler.complete(obj.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            handler.complete(obj.toString());
        }
    }

    /**
     * Sends nothing when eventid is missing or empty; with an empty para it records the bare
     * event, otherwise the event with para. Core.getContext() is used instead of the bound
     * activity, so this works before any bind call.
     */
    @JavascriptInterface
    public void onUmengEvent(Object msg, CompletionHandler<String> handler) {
        LogUtil.error(logTag, "js 联调 - onUmengEvent - " + msg);
        try {
            JSONObject jsonObject = null;
            if (msg instanceof String) {
                jsonObject = new JSONObject((String) msg);
            } else if (msg instanceof JSONObject) {
                jsonObject = (JSONObject) msg;
            } else {
                return;
            }
            if (jsonObject != null) {
                String eventId = "";
                if (jsonObject.has("eventid")) {
                    eventId = jsonObject.getString("eventid");
                }
                String para = "";
                if (jsonObject.has("para")) {
                    para = jsonObject.getString("para");
                }
                if (!TextUtils.isEmpty(eventId)) {
                    if (TextUtils.isEmpty(para)) {
                        UmengStats.onEventId(Core.getContext(), eventId);
                    } else {
                        UmengStats.onEventParam(Core.getContext(), eventId, para);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 分享功能
     * showType：展示类型；默认为 0，为 1 时生成海报分享
     * contentId：内容id
     * contentType：内容类型，默认为 0
     * url：分享url
     * title：分享title
     * subTitle：副标题
     * content：分享内容
     * pic：分享内容的图片地址
     * shareResult：分享成功后的回调方法名
     * platform：平台，friendsCircle 朋友圈，weChat 微信好友；不传则使用dialog
     * hasRecovery：是否走云匹配开关；默认：false
     *
     * @param msg
     * @param handler
     */
    @JavascriptInterface
    public void share(Object msg, CompletionHandler<String> handler) {
        LogUtil.error(logTag, "js 联调 - share - " + msg);
        try {
            JSONObject jsonObject = null;
            if (msg instanceof String) {
                jsonObject = new JSONObject((String) msg);
            } else if (msg instanceof JSONObject) {
                jsonObject = (JSONObject) msg;
            } else {
                return;
            }
            if (jsonObject != null) {
                String showType = "0";
                if (jsonObject.has("showType")) {
                    showType = jsonObject.getString("showType");
                }
                String title = "";
                if (jsonObject.has("title")) {
                    title = jsonObject.getString("title");
                }
                String subTitle = "";
                if (jsonObject.has("subTitle")) {
                    subTitle = jsonObject.getString("subTitle");
                }
                String content = "";
                if (jsonObject.has("content")) {
                    content = jsonObject.getString("content");
                }
                String url = "";
                if (jsonObject.has("url")) {
                    url = jsonObject.getString("url");
                }
                String pic = "";
                if (jsonObject.has("pic")) {
                    pic = jsonObject.getString("pic");
                }
                String shareResultMethod = "";// 分享结果bridge调用方法，可不传
                if (jsonObject.has("shareResult")) {
                    shareResultMethod = jsonObject.getString("shareResult");
                }
                String platform = "";
                if (jsonObject.has("platform")) {
                    platform = jsonObject.getString("platform");  
                }

                boolean hasRecovery = false;//是否走云配，默认：false
                if (jsonObject.has("hasRecovery")) { 
                    hasRecovery = jsonObject.getBoolean("hasRecovery");
                }
                String contentId = "";
                if (jsonObject.has("contentId")) {
                    contentId = jsonObject.getString("contentId");
                }
                String contentType = "0";
                if (jsonObject.has("contentType")) {
                    contentType = jsonObject.getString("contentType");
                }

                // The mob id request depends on the page host: a web activity sends its current
                // URL and title, URL-encoded, under newH5Path; an article activity with
                // mobLinkShare set switches to contentPath with that content's type and id; any
                // other case sends empty params under newH5Path.
                if (hasRecovery) {
                    String path = MobLinkUtils.newH5Path;
                    HashMap<String, Object> params = new HashMap<>();
                    if (webActivity != null) {
                        params.put("url", URLEncoder.encode(webActivity.getmUrl()));
                        params.put("title", URLEncoder.encode(webActivity.getmUrlTitle()));
                    } else if (articleActivity != null && mobLinkShare != null) {
                        path = MobLinkUtils.contentPath;
                        params.put("contentType", mobLinkShare.getContentType());
                        params.put("contentId", mobLinkShare.getContentId());
                        LogUtil.error(logTag, "mob还原 - content - ds Share方法 - type：" + mobLinkShare.getContentType() + ",id：" + mobLinkShare.getContentId());
                    }
                    // Copied into final locals so the anonymous listener can capture them; the URL
                    // passed on is the one rebuilt with the mob id.
                    final String shareUrl = url;
                    final String shareShowType = showType;
                    final String shareContentId = contentId;
                    final String shareContentType = contentType;
                    final String shareTitle = title;
                    final String shareSubTitle = subTitle;
                    final String shareContent = content;
                    final String sharePic = pic;
                    final String shareResult = shareResultMethod;
                    final String sharePlatform = platform;
                    MobLinkUtils.getMobId(params, path, new OnMobLinkListener() {
                        @Override
                        public void onGetMobId(String mobId) {
                            String mobUrl = MobLinkUtils.appendMobId(shareUrl, mobId);
                            dispatchShare(shareShowType, shareContentId, shareContentType, shareTitle, shareSubTitle, shareContent, mobUrl, sharePic, shareResult, sharePlatform);
                        }
                    });
                } else {
                    dispatchShare(showType, contentId, contentType, title, subTitle, content, url, pic, shareResultMethod, platform);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Example: showType "1" (org.json getString also turns a numeric 1 into "1") asks for a mob id
     * under contentPath built from contentType and contentId, builds the URL from it and creates a
     * poster. Any other showType shares the page directly, using the system dialog when platform
     * is empty and shareByPlatform otherwise, without a bitmap and without the QR code mode.
     */
    private void dispatchShare(String showType, final String contentId, final String contentType, final String title, final String subTitle, final String content, final String url, final String pic, final String shareResultMethod, final String platform) {
        if ("1".equals(showType)) {//生成相册海报
            HashMap<String, Object> params = new HashMap<>();
            params.put("contentType", contentType);
            params.put("contentId", contentId);
            // This request happens even when share already fetched a mob id for hasRecovery, so
            // the poster path can make two requests in a row.
            MobLinkUtils.getMobId(params, MobLinkUtils.contentPath, new OnMobLinkListener() {

                @Override
                public void onGetMobId(String mobId) {

                    String path = MobLinkUtils.appendMobId(url, mobId);
                    shareAlbumPoster(contentId, title, subTitle, content, path, pic, shareResultMethod, platform);
                    LogUtil.debug(logTag, "onGetMobId: mobId = " + mobId + ",url =" + path);
                }

            });

        } else {//默认分享方式
            ShareBean bean = new ShareBean(title, content, url, pic);
            if (TextUtils.isEmpty(platform)) {
                shareWithDialog(bean, null, contentId, false, shareResultMethod);
            } else {
                shareByPlatform(platform, bean, shareResultMethod);
            }
        }
    }

    /**
     * Records the poster share click before the image exists, then builds the image asynchronously
     * with CourseShareGenerator. The callback hands the bitmap to shareWithDialog through
     * CancellableTask.post. A null bitmap still opens the dialog, whose WeChat buttons then fall
     * back to URL sharing, and an error is reported as well. Any Throwable during setup is printed
     * and no dialog appears.
     */
    private void shareAlbumPoster(final String contentId, String title, String subTitle, String content, String url, String pic, final String shareResultMethod, String platform) {
        try {
            CourseShareGenerator generate = new CourseShareGenerator(activity);
            generate.setShareData(url, pic, title, subTitle, content);
            final ShareBean shareBean = new ShareBean(title, content, url, pic);
            ShareEventTracker.trackShareClick(StatisticsEventKeys.GROWTH, statisticsId, "middle_share", "albumposter", contentId);
            generate.generate(new CourseShareGenerator.CreateImageListener() {
                @Override
                public void create(final Bitmap bitmap) {
                    CancellableTask.post(new Runnable() {
                        @Override
                        public void run() {
                            shareWithDialog(shareBean, bitmap, contentId, false, shareResultMethod);
                            if (bitmap == null) {
                                AnalyticsReporter.reportError("ds_share_albumposter_error", "create bitmap is null");
                            }
                        }
                    });
                }
            });
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取家长的各类状态;
     * 参数以逗号分割
     *
     * @param msg
     * @param handler
     */
    @JavascriptInterface
    public void getParentStatus(Object msg, CompletionHandler<String> handler) {
        // Passes the raw argument through; replyParentStatus decides whether a reply is sent at
        // all.
        replyParentStatus(msg, handler);

    }

    /**
     * 主要是用于获取区域信息
     *
     * @param msg
     * @param handler
     */
    @JavascriptInterface
    public void getAddrInfo(Object msg, CompletionHandler<String> handler) {
        // Any argument is ignored; the reply, if any, comes from the address-select listener.
        replyAddrInfo(handler);

    }

    /**
     * Only a String argument selects a branch; anything else, null included, falls to the default
     * and gets an empty reply. The "addrInfo" and "location" branches may never reply, when no
     * address listener is set or no web activity is available.
     */
    @JavascriptInterface
    public void getInfo(Object msg, CompletionHandler<String> handler) {
        String type = "";
        try {
            if (msg != null) {
                if (msg instanceof String) {
                    type = (String) msg;
                }
            }
            switch (type) {
                case "camera":
                    replyCameraInfo(handler);
                    break;
                case "addrInfo":
                    replyAddrInfo(handler);
                    break;
                case "location":
                    replyLocation(handler);
                    break;
                default:
                    handler.complete("");
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The argument is re-serialised and parsed into NewArticleTopBean. Only an article activity is
     * updated, later on the message handler, but authorId is stored whenever parsing succeeds,
     * whatever the host activity. The page gets no reply.
     */
    @JavascriptInterface
    public void setupAuthorData(Object msg, CompletionHandler<String> handler) {
        if (msg != null) {
            LogUtil.error(logTag, "js 联调 - setupAuthorData - " + msg);
            try {
                JSONObject jsonObject = null;
                if (msg instanceof String) {
                    jsonObject = new JSONObject((String) msg);
                } else if (msg instanceof JSONObject) {
                    jsonObject = (JSONObject) msg;
                } else {
                    return;
                }
                final NewArticleTopBean topBean = DataParserUtil.parseBean(jsonObject.toString(), NewArticleTopBean.class);
                if (topBean != null && articleActivity != null) {
                    SBApplication.getInstance().getMessageHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            if (articleActivity != null && !articleActivity.isDestroyed()) {
                                articleActivity.showOrHideAuthorViewData(topBean);
                            }
                        }
                    });
                }
                if (topBean != null) {
                    authorId = topBean.getAuthorId();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Example: {"type":"share","taskActionType":2,"taskNumber":"T1"} calls
     * IntegralManager.reportTask(2, "T1"). Only type "finishReadArticle" inside an article
     * activity goes to the activity instead; otherwise that type also takes the IntegralManager
     * branch. A blank taskNumber skips the report, and a non-integer taskActionType throws and
     * stops everything.
     */
    @JavascriptInterface
    public void taskReport(Object msg, CompletionHandler<String> handler) {
        if (msg != null) {
            LogUtil.error(logTag, "js 联调 - taskReport - " + msg);
            try {
                JSONObject jsonObject = null;
                if (msg instanceof String) {
                    jsonObject = new JSONObject((String) msg);
                } else if (msg instanceof JSONObject) {
                    jsonObject = (JSONObject) msg;
                } else {
                    return;
                }
                String type = jsonObject.has("type") ? jsonObject.getString("type") : "";
                final int taskActionType = jsonObject.has("taskActionType") ? jsonObject.getInt("taskActionType") : 0;
                final String taskNumber = jsonObject.has("taskNumber") ? jsonObject.getString("taskNumber") : "";
                if ("finishReadArticle".equals(type) && articleActivity != null) {
                    SBApplication.getInstance().

                            getMessageHandler().

                            post(new Runnable() {
                                @Override
                                public void run() {
                                    if (articleActivity != null && !articleActivity.isDestroyed()) {
                                        articleActivity.reportReadArticleFinish(taskActionType, taskNumber);
                                    }
                                }
                            });
                } else {
                    if (!StringUtils2.isBlank(taskNumber)) {
                        IntegralManager.getInstance().reportTask(taskActionType, taskNumber);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 文章详情 评论相关操作，交给原生处理
     */
    @JavascriptInterface
    public void commentOption(Object msg, CompletionHandler<String> handler) {
        if (msg != null) {
            LogUtil.error(logTag, "js 联调 - commentOption - " + msg);
            try {
                JSONObject jsonObject = null;
                if (msg instanceof String) {
                    jsonObject = new JSONObject((String) msg);
                } else if (msg instanceof JSONObject) {
                    jsonObject = (JSONObject) msg;
                } else {
                    return;
                }
                final NewArticleCommentOptionBean option = DataParserUtil.parseBean(jsonObject.toString(), NewArticleCommentOptionBean.class);
                if (option != null && !StringUtils2.isBlank(option.getType())) {
                    SBApplication.getInstance().

                            getMessageHandler().

                            post(new Runnable() {
                                @Override
                                public void run() {
                                    if (articleActivity != null && !articleActivity.isDestroyed()) {
                                        articleActivity.commentOption(option);
                                    } else if (webActivity != null && !webActivity.isDestroyed()) {
                                        webActivity.commentOption(option);
                                    }
                                }
                            });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * 文章详情 广告
     * 获取广告字段，返回 AdParamBean 的json字符串
     */
    @JavascriptInterface
    public void getAdParams(Object msg, CompletionHandler<String> handler) {
        LogUtil.error(logTag, "js 联调 - getAdParams ");
        try {
            AdParamBean param = AdFeedParser.buildAdParam(1008, 1, 10,
                    UserManager.getInstance().getSchoolInfo().getZipcitycode(),
                    UserManager.getInstance().getCurrentBaby().getBabysex(),
                    UserManager.getInstance().getSchoolInfo().getSchoolid(),
                    UserManager.getInstance().getUserInfo().getUserid());
            AdParamBean.UserInfo userInfo = param.getUser_info();
            String authorId = "";
            String contentId = "";
            if (articleActivity != null && !articleActivity.isDestroyed()) {
                authorId = articleActivity.getAuthorId();
                contentId = articleActivity.getArticleId();
            }
            if (userInfo != null) {
                userInfo.setAuthorId(authorId);
                userInfo.setContentId(contentId);
            }
            String temp = JSON.toJSONString(param);
            handler.complete(temp);
        } catch (Exception e) {
            e.printStackTrace();
            handler.complete("");
        }
    }

    /**
     * 文章底部栏数据
     */
    @JavascriptInterface
    public void setupBottomBar(Object msg, CompletionHandler<String> handler) {
        if (msg != null) {
            LogUtil.error(logTag, "js 联调 - setupBottomBar - 数据：" + msg);
            try {
                final ArticleBottomBarBean bar = DataParserUtil.parseBean(msg.toString(), ArticleBottomBarBean.class);
                if (bar != null) {
                    SBApplication.getInstance().getMessageHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            if (articleActivity != null && !articleActivity.isDestroyed()) {
                                articleActivity.setBottomBarData(bar);
                            } else if (webActivity != null && !webActivity.isDestroyed()) {
                                webActivity.setBottomBarData(bar);
                            }
                        }
                    });
                    if (bar.getLike() != null) {
                        if (bar.getLike().getLikeRequestData() != null) {
                            authorId = bar.getLike().getLikeRequestData().getContentUserId();
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Acts only when count is positive, spaceId equals "1008" and an article activity is bound;
     * anything else is ignored without a reply. A missing or empty advIdList is passed on as an
     * empty list, and the JSONArray is converted to integers through fastjson inside the runnable.
     */
    @JavascriptInterface
    public void getAdvertising(Object msg, CompletionHandler<String> handler) {
        if (msg != null) {
            LogUtil.error(logTag, "js 联调 - getAdvertising - " + msg);
            try {
                JSONObject jsonObject = null;
                if (msg instanceof String) {
                    jsonObject = new JSONObject((String) msg);
                } else if (msg instanceof JSONObject) {
                    jsonObject = (JSONObject) msg;
                } else {
                    return;
                }
                final int count = jsonObject.has("count") ? jsonObject.getInt("count") : 0;
                final String spaceId = jsonObject.has("spaceId") ? jsonObject.getString("spaceId") : "";
                final JSONArray advIds = jsonObject.has("advIdList") ? jsonObject.getJSONArray("advIdList") : null;
                if (count > 0 && !StringUtils2.isBlank(spaceId) && "1008".equals(spaceId) && articleActivity != null) {
                    SBApplication.getInstance().

                            getMessageHandler().

                            post(new Runnable() {
                                @Override
                                public void run() {
                                    if (articleActivity != null && !articleActivity.isDestroyed()) {
                                        ArrayList<Integer> advIdList = new ArrayList<>();
                                        if (advIds != null && advIds.length() > 0) {
                                            advIdList = (ArrayList<Integer>) JSON.parseArray(advIds.toString(), Integer.class);
                                        }
                                        articleActivity.getAdData(count, advIdList);
                                    }
                                }
                            });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Parsing failures can leave details null; it is still wrapped and posted. The fully qualified
     * szyad AdvBean is used because the imported AdvBean is the statistics class of the same
     * simple name.
     */
    @JavascriptInterface
    public void advertisingExposure(Object msg, CompletionHandler<String> handler) {
        if (msg != null) {
            LogUtil.error(logTag, "js 联调 - advertisingExposure - " + msg);
            try {
                JSONObject jsonObject = null;
                if (msg instanceof String) {
                    jsonObject = new JSONObject((String) msg);
                } else if (msg instanceof JSONObject) {
                    jsonObject = (JSONObject) msg;
                } else {
                    return;
                }
                final AdvDetailsBean details = DataParserUtil.parseBean(jsonObject.toString(), AdvDetailsBean.class);

                if (articleActivity != null) {
                    SBApplication.getInstance().

                            getMessageHandler().

                            post(new Runnable() {
                                @Override
                                public void run() {
                                    if (articleActivity != null && !articleActivity.isDestroyed()) {
                                        com.quatevex.szyad.bean.AdvBean advBean = new com.quatevex.szyad.bean.AdvBean();
                                        advBean.setAds(details);
                                        articleActivity.advertisingExposure(advBean);
                                    }
                                }
                            });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * H5 媒体开始播放时通知原生处理当前媒体播放
     */
    @JavascriptInterface
    public void onMediaPlay(Object msg, CompletionHandler<String> handler) {
        LogUtil.error(logTag, "js 联调 - onMediaPlay - " + msg);
        SBApplication.getInstance().getMessageHandler().post(new Runnable() {
            @Override
            public void run() {
                PlaybackController.getInstance().pause();
            }
        });
    }

    /**
     * 通知原生 文章已滚动到底部
     */
    @JavascriptInterface
    public void onArticleScrollToBottom(Object msg, CompletionHandler<String> handler) {
        LogUtil.error(logTag, "js 联调 - onArticleScrollToBottom - " + msg);
        SBApplication.getInstance().

                getMessageHandler().

                post(new Runnable() {
                    @Override
                    public void run() {
                        if (articleActivity != null && !articleActivity.isDestroyed()) {
                            articleActivity.articleScrollBottom();
                        }
                    }
                });
    }

    /**
     * 广告 点击反馈
     */
    @JavascriptInterface
    public void setAdFilterList(Object msg, CompletionHandler<String> handler) {
        if (msg != null) {
            LogUtil.error(logTag, "js 联调 - setAdFilterList - " + msg);
            try {
                JSONObject jsonObject = null;
                if (msg instanceof String) {
                    jsonObject = new JSONObject((String) msg);
                } else if (msg instanceof JSONObject) {
                    jsonObject = (JSONObject) msg;
                } else {
                    return;
                }
                final AdFeedbackBean bean = DataParserUtil.parseBean(jsonObject.toString(), AdFeedbackBean.class);

                if (articleActivity != null && !articleActivity.isDestroyed()) {
                    ArrayList<String> imageUrls = new ArrayList<>();
                    if (bean != null) {
                        if (!CollectionUtils.isEmpty(bean.getAdImageList())) {
                            for (AdFeedbackItem item : bean.getAdImageList()) {
                                if (item != null) {
                                    imageUrls.add(item.getImageUrl());
                                }
                            }
                        }
                    }
                    String eventString = AdStatisticsReporter.toFeedbackJsonWithImages(imageUrls, bean);
                    LogUtil.info("setAdFilterList", "param 参数：" + eventString);
                    AdStatisticsReporter.reportEvent("adv_cross_click", eventString, statisticsId, 1008);
                    new AdFeedbackDialog(articleActivity, articleActivity, 0, bean, null).showFeedbackDialog();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 获取默认不感兴趣通用列表
     */
    @JavascriptInterface
    public void getAdFilterList(Object msg, CompletionHandler<String> handler) {
        LogUtil.error(logTag, "js 联调 - getAdFilterList - " + msg);
        AdInterceptBean adInterceptBean = AdInterceptUtil.getAdInterceptBean();
        List<AdFeedbackItem> adItems = new ArrayList<>();
        if (adInterceptBean != null) {
            if (!CollectionUtils.isEmpty(adInterceptBean.getUrls())) {
                for (String url : adInterceptBean.getUrls()) {
                    AdFeedbackItem item = new AdFeedbackItem();
                    item.setImageUrl(url);
                    adItems.add(item);
                }
            }
        }
        String temp = JSON.toJSONString(adItems);
        LogUtil.info("getAdFilterList", "getAdFilterList:" + temp);
        handler.complete(temp);
    }

    /**
     * Inserts the script fragment into the R.string.jscallback format resource; for example
     * replyLocation passes "0, 'getLocation', ''". It needs webActivity to be non-null, which the
     * only caller checks first.
     */
    private String buildCallbackScript(String script) {
        return String.format(webActivity.getString(R.string.jscallback), script);
    }

    /**
     * True when no web activity is bound or it is finishing, so location replies only work inside
     * a live DSBridgeWebApiActivity.
     */
    private boolean isActivityUnavailable() {
        return webActivity == null || webActivity.isFinishing();
    }

    /**
     * 调用SDK的分享dialog
     *
     * @param bean
     * @param bitmap
     */
    public void shareWithDialog(final ShareBean bean, final Bitmap bitmap, final String contentId, boolean qrcode, final String callback) {
        if (bean != null) {
            try {
                if (shareHelper == null) {
                    shareHelper = new ShareDlgHelper();
                }
                int type = qrcode ? 2 : 1;
                shareHelper.setClickListener(new BaseShareDlgHelper.EmptyShareClickListener() {
                    @Override
                    public void onWeChatClick() {
                        if (bitmap != null) {
                            ShareEventTracker.trackShareWeixinTry(StatisticsEventKeys.GROWTH, statisticsId, "middle_share", "albumposter", contentId);
                            shareHelper.shareBitmapToWeChatSession(bitmap);
                        } else {
                            shareHelper.shareUrlToWeChatSession();
                        }
                    }

                    @Override
                    public void onWeFriendClick() {
                        if (bitmap != null) {
                            ShareEventTracker.trackShareFriendsTry(StatisticsEventKeys.GROWTH, statisticsId, "middle_share", "albumposter", contentId);
                            shareHelper.shareBitmapToWeChatMoments(bitmap);
                        } else {
                            shareHelper.shareUrlToWeChatMoments();
                        }
                    }

                    @Override
                    public void onShareSucc(ShareData data) {
                        SharePlatform platform = null;
                        if (data != null) {
                            platform = data.getPlatform();
                        }
                        LogUtil.error(logTag, "分享成功 - data = " + data + "!!!bitmap =" + bitmap);
                        if (bitmap != null) {
                            if (SharePlatform.WECHAT_MOMENTS.equals(platform)) {
                                ShareEventTracker.trackShareFriendsSuc(StatisticsEventKeys.GROWTH, statisticsId, "middle_share", "albumposter", contentId);
                            } else if (SharePlatform.WECHAT_FRIENDS.equals(platform)) {
                                ShareEventTracker.trackShareWeixinSuc(StatisticsEventKeys.GROWTH, statisticsId, "middle_share", "albumposter", contentId);
                            }
                        }
                        // Everything below, including the integral statistics, runs only when the
                        // page supplied a callback name; a share without one records nothing
                        // except the poster tracking above.
                        if (!TextUtils.isEmpty(callback)) {
                            if (webActivity != null && !webActivity.isDestroyed()) {
                                webActivity.mWebView.callHandler(callback, new Object[]{});
                            } else if (articleActivity != null && !articleActivity.isDestroyed()) {
                                articleActivity.mWebView.callHandler(callback, new Object[]{});
                            }
                            // Integral share statistics are recorded only for URL shares without a
                            // bitmap, in a web activity and with a non-blank statisticsId.
                            if (bitmap == null) {
                                if (webActivity != null && !StringUtils2.isBlank(statisticsId)) {
                                    ShareStatistics.recordShareWithIntegral(statisticsId, String.valueOf(statisticsSource), authorId, platform, true);
                                }
                            }
                        }
                    }

                    @Override
                    public void onShareError(ShareData data) {
                    }
                });
                shareHelper.showShareDialog(activity, bean.getUrl(), bean.getPic(), bean.getTitle(), bean.getContent(), type);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Loads the bean into the helper's share content as a non-mini-program share with display
     * order 1003, then starts the share. "friendsCircle" shares to Moments; "weChat" shares to a
     * chat and, in an article activity, turns into a mini-program share whose path is built from
     * statisticsId and the article's mini image URL. Any other name starts no share but still
     * installs the listener.
     */
    private void shareByPlatform(String platformName, ShareBean bean, final String callback) {
        if (bean != null) {
            if (shareHelper == null) {
                shareHelper = new ShareDlgHelper();
            }
            shareHelper.getShareContent().setPageUrl(bean.getUrl());
            shareHelper.getShareContent().setImageUrl(bean.getPic());
            shareHelper.getShareContent().setTitle(bean.getTitle());
            shareHelper.getShareContent().setText(bean.getContent());
            shareHelper.getShareContent().setMiniProgram(false);
            shareHelper.getDisplayOptions().setOrder(1003);
            if ("friendsCircle".equals(platformName)) {
                shareHelper.shareToWeChatMoments(activity);
                UmengStats.onEventParam(activity, "ev_share_friends_try", "article");
            } else if ("weChat".equals(platformName)) {
                if (articleActivity != null) {
                    if (shareHelper.getShareContent() != null) {
                        shareHelper.getShareContent().setMiniProgram(true);
                        shareHelper.getShareContent().setMiniProgramPath(MiniProgramUtils.buildArticlePath(statisticsId, articleActivity.getShareMiniImaUrl()));
                        shareHelper.getShareContent().setMiniProgramId(MiniProgramUtils.getOriginId());
                    }
                }
                shareHelper.shareToWeChatSession(activity);
                UmengStats.onEventParam(activity, "ev_share_weixin_try", "article");
            }
            shareHelper.setClickListener(new BaseShareDlgHelper.EmptyShareClickListener() {
                @Override
                public void onShareSucc(ShareData data) {
                    super.onShareSucc(data);
                    SharePlatform platform = null;
                    if (data != null) {
                        platform = data.getPlatform();
                    }
                    // Both hosts are tried independently here, unlike shareWithDialog, which picks
                    // one; since bindActivity sets only one of them, at most one callback normally
                    // fires.
                    if (articleActivity != null && !articleActivity.isDestroyed() && !StringUtils2.isBlank(callback)) {
                        articleActivity.mWebView.callHandler(callback, new Object[]{});
                    }
                    if (webActivity != null && !webActivity.isDestroyed() && !StringUtils2.isBlank(callback)) {
                        webActivity.mWebView.callHandler(callback, new Object[]{});
                    }
                    // Unlike the dialog path, this record does not depend on a callback name being
                    // present.
                    if (webActivity != null && !StringUtils2.isBlank(statisticsId)) {
                        ShareStatistics.recordShareWithIntegral(statisticsId, String.valueOf(statisticsSource), authorId, platform, true);
                    }
                }

                @Override
                public void onShareError(ShareData data) {
                    super.onShareError(data);
                    if (articleActivity != null && !articleActivity.isDestroyed()) {
                        articleActivity.shareFail();
                    }
                }
            });
        }
    }


    /**
     * Returns the live field, so changes made by the caller are seen by jumpTo's later puts and
     * the other way round.
     */
    public Map<Integer, CompletionHandler<String>> getCallbackMap() {
        return callbackMap;
    }

    public boolean isAutoFinish() {
        return autoFinish;
    }

    public void setAutoFinish(boolean autoFinish) {
        this.autoFinish = autoFinish;
    }

    public boolean isAutoReload() {
        return autoReload;
    }

    public void setAutoReload(boolean autoReload) {
        this.autoReload = autoReload;
    }

    public boolean isAutoRefresh() {
        return autoRefresh;
    }

    public void setAutoRefresh(boolean autoRefresh) {
        this.autoRefresh = autoRefresh;
    }

    /**
     * JumpToMoreUtil reports through these three callbacks; they write the same fields as the
     * public setters, so whichever runs last decides the value.
     */
    @Override
    public void onAutoReFresh(boolean autoReFresh) {
        this.autoRefresh = autoReFresh;
    }

    @Override
    public void onAutoFinish(boolean autoFinish) {
        this.autoFinish = autoFinish;
    }

    @Override
    public void onAutoReload(boolean autoReload) {
        this.autoReload = autoReload;
    }

    /**
     * The implementation receives the bridge handler and is the only place a reply to getAddrInfo
     * can come from, since replyAddrInfo never completes it itself.
     */
    public static interface DSAddressSelectListener {

        public void showSelectAreaDialog(CompletionHandler<String> handler);
    }

    public void setCountListener(DSBridWebCountListener countListener) {
        this.countListener = countListener;
    }

    private void replyUserInfo(CompletionHandler<String> handler) {
        LogUtil.error(logTag, "js 联调 - getUserInfo - ");
        String result = "";
        try {
            GsonBuilder gsonBuilder = new GsonBuilder();
            gsonBuilder.disableHtmlEscaping();
            Gson gson = gsonBuilder.create();
            CommProtocolH5 commProtocol = null;
            if (UserManager.getInstance() != null) {
                UserInfo userInfo = UserManager.getInstance().getUserInfo();
                SchoolInfo schoolInfo = UserManager.getInstance().getSchoolInfo();
                BabyInfo babyInfo = UserManager.getInstance().getCurrentBaby();
                String parentNickname = UserManager.getInstance().getNickname();
                String avatarurl = "";
                String userid = "";
                String ssid = "";
                String phonenumber = "";
                if (userInfo != null) {
                    avatarurl = userInfo.getPictureurl();
                    userid = userInfo.getUserid();
                    ssid = userInfo.getSsid();
                    phonenumber = userInfo.getPhonenumber();
                }

                String schoolid = "";
                String classid = "";
                String classname = "";
                String schoolType = "";
                String industryType = "";
                String moduleType = "";
                String area = "";

                if (schoolInfo != null) {
                    schoolid = schoolInfo.getSchoolid();
                    classid = schoolInfo.getClassid();
                    classname = schoolInfo.getClassname();
                    schoolType = schoolInfo.getSchooltype();
                    industryType = schoolInfo.getIndustrytype();
                    moduleType = String.valueOf(schoolInfo.getBymoduletype());
                    // The device's location adcode takes priority; only a value of 0 falls back to
                    // the school's zip city code. For example adcode 12345 sends "12345" even when
                    // the school lists another city.
                    int locadcode = DeviceUtil.getLocationAdcode();
                    if (locadcode != 0) {
                        area = locadcode + "";//城市编码
                    } else {
                        area = schoolInfo.getZipcitycode();//城市编码
                    }
                }

                commProtocol = new CommProtocolH5("", userid, ssid, schoolid, classid);
                commProtocol.setUser_type(String.valueOf(UserManager.getInstance().getCurrentParentLevel()));
                FamilyInfo familyInfo = UserManager.getInstance().getLoginFamilyInfo();
                if (familyInfo != null) {
                    commProtocol.setFamilyRelation(familyInfo.getFamilyrelation());
                    // True only when parentlevel equals exactly 3.
                    commProtocol.setAdministrators(familyInfo.getParentlevel() == 3);
                }
                String schoolName = "";
                String babyUid = "";
                String studentId = "";
                String isGraduated = "0";
                String nickname = "";
                String truename = "";
                if (babyInfo != null) {
                    schoolName = babyInfo.getSchoolname();
                    babyUid = babyInfo.getBabyuid();
                    studentId = babyInfo.getStudentid();
                    isGraduated = babyInfo.getIsgraduated();
                    nickname = babyInfo.getNickname();
                    truename = babyInfo.getTruename();
                    commProtocol.baby_uid = babyUid;
                    commProtocol.student_uid = studentId;
                    commProtocol.setIsgraduated(isGraduated);
                    commProtocol.setBabyNickName(nickname);
                    commProtocol.setBabyTrueName(truename);
                }
                commProtocol.setSchoolName(schoolName);

                commProtocol.setNickname(parentNickname);
                commProtocol.setAvatar(avatarurl);
                commProtocol.setSchoolType(schoolType);
                commProtocol.setPhoneNumber(phonenumber);
                commProtocol.setClassName(classname);
                commProtocol.setIndustryType(industryType);
                commProtocol.setModuleType(moduleType);

                commProtocol.setZipcode(area);
                commProtocol.setAllBabyId(UserManager.getInstance().getBabyInfoList().getBabyId());
            } else {
                commProtocol = new CommProtocolH5();
            }
            if (commProtocol != null) {
                result = gson.toJson(commProtocol);
            }
        } catch (Exception e) {
            LogUtil.error(logTag, "js 联调 - getUserInfo - 异常 - " + e);
            e.printStackTrace();
        }
        LogUtil.error(logTag, "js 联调 - getUserInfo - 结果 - " + result);
        handler.complete(result);
    }

    /**
     * Without a live web activity it returns at once and the handler is never completed. On
     * success the reply carries the ad code under both "adCode" and "zipcode", the district under
     * "area", and is sent through CancellableTask.post; the location is then stored in
     * CountSetting and tracking stops. On error the handler is not completed; a JavaScript
     * callback script is loaded into the web view instead.
     */
    private void replyLocation(final CompletionHandler<String> handler) {
        if (isActivityUnavailable()) {
            return;
        }
        final LocationManager2 manager2 = LocationManager2.getInstance(activity);
        manager2.setLocationCallback(new OnLocationListener() {
            @Override
            public void onStartLocation() {
            }

            @Override
            public void onLocationSuccess(LocationData locationData) {
                // If the activity became unavailable while locating, this returns before
                // stopLocation, so tracking keeps running and no reply goes out.
                if (isActivityUnavailable()) {
                    return;
                }
                final JSONObject obj = new JSONObject();
                try {
                    obj.put("lat", locationData.getLatitude());
                    obj.put("lon", locationData.getLongitude());
                    obj.put("adCode", locationData.getAdCode());
                    obj.put("province", locationData.getProvince());
                    obj.put("area", locationData.getDistrict());
                    obj.put("city", locationData.getCity());
                    obj.put("zipcode", locationData.getAdCode());
                    CancellableTask.post(new Runnable() {
                        @Override
                        public void run() {
                            handler.complete(obj.toString());
                        }
                    });
                    CountSetting.updateLocation(locationData);
                    if (manager2 != null) {
                        manager2.stopLocation();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onLocationError(LocationException e) {
                if (isActivityUnavailable()) {
                    return;
                }
                if (webActivity != null) {
                    webActivity.mWebView.loadUrl(buildCallbackScript("0, 'getLocation', ''"));
                }
                if (manager2 != null) {
                    manager2.stopLocation();
                }
            }
        });
        manager2.startLocation();
    }

    /**
     * No reply is sent when no listener is set; otherwise replying is left entirely to the
     * listener.
     */
    private void replyAddrInfo(final CompletionHandler<String> handler) {
        if (addressSelectListener != null) {
            addressSelectListener.showSelectAreaDialog(handler);
        }
    }

    /**
     * Non-String input keeps the empty array, so result stays empty and no reply is sent at all.
     * An empty String still splits into one empty element, so getParentStatusJson is called with
     * [""]. For "a,b" it receives ["a","b"], and its JSON is sent only when non-empty.
     */
    private void replyParentStatus(Object msg, CompletionHandler<String> handler) {
        String result = "";
        String[] params = {};
        if (msg instanceof String) {
            params = ((String) msg).split(",");
        }
        if (params.length > 0) {
            result = UserManager.getInstance().getParentStatusJson(params);
        }
        if (!TextUtils.isEmpty(result)) {
            handler.complete(result);
        }
    }

    /**
     * Only a web activity with a camera produces data; putOpt skips null values, so a missing name
     * omits that key. Every other path, exceptions included, falls through to an empty reply, and
     * the early return keeps the handler from being completed twice.
     */
    private void replyCameraInfo(final CompletionHandler<String> handler) {
        if (webActivity != null) {
            Camera babyCamera = webActivity.getBabyCameraInfo();
            if (babyCamera != null) {
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.putOpt("id", babyCamera.getCameraId());
                    jsonObject.putOpt("name", babyCamera.getCameraName());
                    handler.complete(jsonObject.toString());
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        handler.complete("");
    }

    /**
     * Read by share when hasRecovery is true in an article activity; while it is null the mob id
     * request falls back to newH5Path with empty params.
     */
    public void setMobLinkShare(MobLinkShareBean mobLinkShare) {
        this.mobLinkShare = mobLinkShare;
    }

    public void setStatisticsId(String statisticsId) {
        this.statisticsId = statisticsId;
    }

    /**
     * Converted to a String and sent to ShareStatistics together with statisticsId when integral
     * share statistics are recorded.
     */
    public void setStatisticsSource(int statisticsSource) {
        this.statisticsSource = statisticsSource;
    }
}
