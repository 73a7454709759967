package com.bridarex.web;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;

import cn.quatevex.image.picker.util.ImagePicker;

import com.bridarex.constantbook.Period;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.bridarex.R;
import com.bridarex.base.params.AppParams;
import com.bridarex.http.HostConfig;
import com.bridarex.http.ServerAdr;
import com.bridarex.parent.home.statistics.HomeStatistics;
import com.bridarex.parent.home.ui.activity.MainActivity;
import com.bridarex.parent.personal.ui.activity.BabyInfoActivity;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.parent.web.bean.DSParamBean;
import com.bridarex.parent.web.ui.activity.DSBridgeWebApiActivity;
import com.bridarex.school.model.PhotoModel;
import cn.quatevex.image.picker.activity.ImageGridActivity;
import com.bridarex.school.ui.activity.PreviewImageActivity;
import com.bridarex.school.ui.activity.VideoCutActivity;
import com.bridarex.utils.LinkRouter;
import com.bridarex.utils.ShareDlgHelper;
import com.bridarex.utils.statistics.HitLogManager;
import com.bridarex.utils.statistics.ZtEventIds;
import com.bridarex.video.webpay.WebPayActivity;
import com.bridarex.videolive.LiveDetailActivity;
import com.calvorix.base.XActivity;
import com.calvorix.events.EventTracker;
import com.quatevex.common.utils.AppUtils;
import com.quatevex.common.utils.IntentBuilder;
import com.quatevex.common.utils.LogUtil;
import com.tencent.smtt.sdk.WebView;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;

import onekeyshare.BaseShareDlgHelper;

/**
 * Presenter for IWebAPIContract. It holds the host activity and main view from construction; the
 * share view, work-detail view, contact-book entry and external-open flag are attached later
 * through setters.
 */
public class WebApiPresenter implements IWebAPIContract.Presenter {

    /**
     * Marks the payload in a URL: everything after the first occurrence of this text, up to the
     * end of the URL, is treated as URL-encoded JSON.
     */
    private static final String APP_COMMUNICATION_PREFIX = "appcommunicationapi=";

    /**
     * A scheme URL must start with exactly this text; the rest of the URL is Base64 text once
     * URL-decoded.
     */
    public static final String SCHEME_PREFIX = "ztjy://"; // 跳转前缀

    /**
     * These five share fields are written by a "showShareBtn" call in handleNewApi or by the
     * setters, and read by shareCurrentPage.
     */
    private String src;

    private String url;

    private String pic;

    private String title;

    private String content;

    /**
     * trackEvent compares this with "7" and "6"; any other value, including null, logs no hit.
     */
    protected String channel;//渠道，该参数会被统计到相关的事件上

    private XActivity activity;

    private IWebAPIContract.View view;

    private IWebAPIContract.ShareView shareView;

    private ShareDlgHelper shareDlgHelper;

    private IWebAPIContract.WorkDetailView workDetailView;

    /**
     * Stored when a "publishalbum" app jump opens the album picker, so the host can read it
     * through getPublishFrom once the picker returns.
     */
    private String publishFrom;

    /**
     * Read only by handleUrl; it defaults to false, so a non-http URL there skips the system
     * intent unless the host enables it.
     */
    private boolean openExternal; // 未知scheme URL是否允许调系统Browser打开

    private Period period; // 联系册详情页的那一条

    /**
     * Leaves channel null, so trackEvent never logs a hit for presenters built this way.
     */
    public WebApiPresenter(XActivity activity, IWebAPIContract.View view) {
        this(activity, view, null);
    }

    public WebApiPresenter(XActivity activity, IWebAPIContract.View view, String channel) {
        this.activity = activity;
        this.view = view;
        this.channel = channel;
    }

    public static String extractCommunicationParam(String url) {
        if (!url.contains(APP_COMMUNICATION_PREFIX)) {
            return null;
        }

        String param = url.substring(url.indexOf(APP_COMMUNICATION_PREFIX) + APP_COMMUNICATION_PREFIX.length(), url.length());
        return URLDecoder.decode(param);
    }

    public String extractSchemeParam(String url) {
        if (!url.startsWith(SCHEME_PREFIX)) {
            return null;
        }
        String param = url.substring(SCHEME_PREFIX.length(), url.length());
        return URLDecoder.decode(param);
    }

    /**
     * 解析失败时返回默认构造的实例
     */
    public static <T> T parseJson(String jsonStr, Class<T> clazz) {
        // A default instance is built first through the no-arg constructor so that a failed parse
        // returns it instead of null. If the class cannot be instantiated and the parse also
        // fails, the result is null. Exceptions are printed, never thrown.
        T t = null;
        try {
            t = clazz.newInstance();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        try {
            // A new lenient mapper is built per call: unknown properties are ignored, an empty
            // string reads as a null object, and unquoted control characters and single-quoted
            // strings are accepted.
            ObjectMapper mapper = new ObjectMapper();
            mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
            mapper.configure(DeserializationFeature.ACCEPT_EMPTY_STRING_AS_NULL_OBJECT, true);
            mapper.configure(JsonParser.Feature.ALLOW_UNQUOTED_CONTROL_CHARS, true);
            mapper.configure(JsonParser.Feature.ALLOW_SINGLE_QUOTES, true);
            // On success this replaces the default instance.
            t = mapper.readValue(jsonStr, clazz);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return t;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSrc() {
        return src;
    }

    public void setSrc(String src) {
        this.src = src;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /** The contact-book entry that the detail page shows. */
    public void setData(Period period) {
        this.period = period;
    }

    /**
     * Optional; handleNewApi checks it for null before showing the share button.
     */
    public void setShareView(IWebAPIContract.ShareView shareView) {
        this.shareView = shareView;
    }

    public void setWorkDetailView(IWebAPIContract.WorkDetailView workDetailView) {
        this.workDetailView = workDetailView;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        /**非http链接交给系统处理*/
        if (LinkRouter.isNotHttpUrl(url)) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // When no activity can handle the intent, control falls through to the payload checks.
            // A failed start still returns true, so the web view never tries the non-http URL
            // itself.
            if (LinkRouter.isIntentResolvable(activity, intent)) {
                try {
                    activity.startActivity(intent);
                    return true;
                } catch (Throwable e) {
                    e.printStackTrace();
                    return true;
                }
            }
        }

        /**ztjy:// 新接口*/
        String schemeParam = extractSchemeParam(url);
        // A Base64 or JSON decoding exception returns true and drops the URL. If handleNewApi
        // reports the call as not handled, the same URL goes on to the communication check.
        if (!TextUtils.isEmpty(schemeParam)) {
            try {
                String param = new String(Base64.decode(schemeParam, Base64.DEFAULT), "UTF-8");
                NewWebApiInfo info = parseJson(param, NewWebApiInfo.class);
                if (handleNewApi(info))
                    return true;
            } catch (Exception e) {
                return true;
            }
        }

        /**
         * normal jump handle
         */
        String communicationParam = extractCommunicationParam(url);
        // With no payload, an http or https URL returns false and loads in the web view, while any
        // other scheme is reported as consumed.
        if (TextUtils.isEmpty(communicationParam)) {
            return !LinkRouter.isHttpUrl(url); //如果不是http、https开头则跳系统url
        }

        WebApiInfo info = parseJson(communicationParam, WebApiInfo.class);
        // A statistics flag of "1" sends the event id nested in the extend data; missing nested
        // objects throw inside the try, so the dispatch below still runs.
        if ("1".equals(info.getStatistics())) {
            try {
                EventTracker.onEvent(info.getExtend().getStatisticData().getThispageumengid());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Type 1 is a web jump, 2 an app-page jump and 3 a function call. For any other type the
        // URL counts as consumed only when goto is 0.
        if (info.getType() == 1) {
            return handleWebJump(info);
        } else if (info.getType() == 2) {
            return handleAppJump(info);
        } else if (info.getType() == 3) {
            return handleSeeBigImage(info);
        }

        return (info.getGoto() == 0);
    }

    /**
     * The same pipeline as shouldOverrideUrlLoading, for the platform WebView. The system intent
     * here needs openExternal, and its start is not wrapped in a try.
     */
    public boolean handleUrl(android.webkit.WebView webView, String url) {

        /**非http链接交给系统处理*/
        if (LinkRouter.isNotHttpUrl(url) && openExternal) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            if (LinkRouter.isIntentResolvable(activity, intent)) {
                activity.startActivity(intent);
                return true;
            }
        }

        /**ztjy:// 新接口*/
        String schemeParam = extractSchemeParam(url);
        if (!TextUtils.isEmpty(schemeParam)) {
            try {
                String param = new String(Base64.decode(schemeParam, Base64.DEFAULT), "UTF-8");
                NewWebApiInfo info = parseJson(param, NewWebApiInfo.class);
                if (handleNewApi(info))
                    return true;
            } catch (Exception e) {
                e.printStackTrace();
                return true;
            }
        }

        String communicationParam = extractCommunicationParam(url);
        // With no payload, http and https URLs load normally; other schemes return true.
        if (TextUtils.isEmpty(communicationParam)) {
            return !LinkRouter.isHttpUrl(url); //如果不是http、https开头则跳系统url
        }

        // parseJson falls back to a default WebApiInfo, so a bad payload still reaches the type
        // dispatch with default values.
        WebApiInfo info = parseJson(communicationParam, WebApiInfo.class);
        if ("1".equals(info.getStatistics())) {
            try {
                EventTracker.onEvent(info.getExtend().getStatisticData().getThispageumengid());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (info.getType() == 1) {
            return handleWebJump(info);
        } else if (info.getType() == 2) {
            return handleAppJump(info);
        } else if (info.getType() == 3) {
            return handleSeeBigImage(info);
        }

        return (info.getGoto() == 0);
    }

    /**
     * 新接口逻辑处理
     *
     * @param info
     */
    public boolean handleNewApi(NewWebApiInfo info) {
        // Returns true only for a recognized call it acted on. "tel", "map" and "login" are
        // matched but do nothing and return false, so the caller goes on to the communication
        // check.
        boolean result = false;
        if (info != null) {
            if (info.getCall().equals("jump")) {
                // The hit is logged before the link opens; trackEvent returns early when the
                // nested id is missing.
                trackEvent(info);
                LinkRouter.openLink(info.getArgs(), activity, -1);
                result = true;
            } else if (info.getCall().equals("showShareBtn")) {
                LogUtil.debug("LogUtil", "showShareBtn");
                try {
                    if (shareView != null)
                        shareView.setShareBtnVisible(View.VISIBLE);
                    // Caches the share data for a later shareCurrentPage. When args are absent,
                    // earlier values stay and the call still counts as handled.
                    if (info.getArgs() != null) {
                        src = info.getArgs().getSrc();
                        url = info.getArgs().getUrl();
                        pic = info.getArgs().getPic();
                        title = info.getArgs().getTitle();
                        content = info.getArgs().getContent();
                    }
                    result = true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (info.getCall().equals("share")) {
                // Passes args src both as the share type and as the show argument, and args
                // content as the rewards text shown in the dialog.
                share(info.getArgs().getUrl(), info.getArgs().getSrc(), info.getArgs().getPic(),
                        info.getArgs().getTitle(), info.getArgs().getSrc(), info.getArgs().getContent());
                result = true;
            } else if (info.getCall().equals("tel")) {
            } else if (info.getCall().equals("map")) {
            } else if (info.getCall().equals("login")) {
            } else if (info.getCall().equals("onClickBack")) {
                // Closes the page through the view; handled even when no view is attached.
                if (view != null)
                    view.finishActivity();
                result = true;
            } else if (info.getCall().equals("recharge")) {
                // Forwarded only when the main view implements PayView and args are present; the
                // call counts as handled either way.
                if (view instanceof IWebAPIContract.PayView && info.getArgs() != null)
                    ((IWebAPIContract.PayView) view).PostPayData(info.getArgs());
                result = true;
            }
        }
        return result;
    }

    /**
     * Shares the data cached by the last "showShareBtn" call or setters; before that every field
     * is null, and the show argument is null.
     */
    public void shareCurrentPage() {
        share(url, src, pic, title, null, content);
    }

    /**
     * src is parsed as an integer share type, -1 when empty; a non-numeric src throws
     * NumberFormatException, which the outer catch swallows, so no dialog appears. The helper is
     * created once and reused, but its click listener is replaced on every call. Type 8 logs a
     * dialog-shown event here and a per-channel event on each click.
     */
    public void share(final String url, final String src, final String pic, final String title, String show, String rewards) {
        try {
            if (activity != null) {
                if (shareDlgHelper == null) {
                    shareDlgHelper = new ShareDlgHelper();
                }
                int isrc = -1;
                if (!TextUtils.isEmpty(src)) {
                    isrc = Integer.parseInt(src);
                }
                // Copied into a final local so the anonymous listener can read it.
                final int shareType = isrc;
                shareDlgHelper.setClickListener(new BaseShareDlgHelper.EmptyShareClickListener() {
                    @Override
                    public void onWeChatClick() {
                        shareDlgHelper.shareUrlToWeChatSession();
                        if (shareType == 8) {
                            EventTracker.onEvent("02_21_03_shareSystemMessageDetailByWeixin");
                        }
                    }

                    @Override
                    public void onWeFriendClick() {
                        shareDlgHelper.shareUrlToWeChatMoments();
                        if (shareType == 8) {
                            EventTracker.onEvent("02_21_04_shareSystemMessageDetailByPengyouquan");
                        }
                    }
                });
                shareDlgHelper.showShareDialog(activity, url, pic, title, rewards, isrc);
                if (isrc == 8) {
                    EventTracker.onEvent("02_21_02_shareSystemMessageDetail");
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * With goto 1, only the page title is updated, and false is returned so the web view loads the
     * URL itself. Otherwise a unique id takes precedence over a plain URL, and true is returned
     * even when neither is set.
     */
    private boolean handleWebJump(WebApiInfo info) {
        info.getExtend().getAppJumpData().getPagename();
        if (info.getGoto() == 1) {
            if (!TextUtils.isEmpty(info.getExtend().getWebJumpData().getTitle())
                    && view != null) {
                view.setWebTitle(info.getExtend().getWebJumpData().getTitle());
            }
            return false;
        }

        if (!TextUtils.isEmpty(info.getExtend().getWebJumpData().getUniqueid())) {
            handleUniqueJump(info);
        } else if (!TextUtils.isEmpty(info.getExtend().getWebJumpData().getUrl())) {
            String webUrl = info.getExtend().getWebJumpData().getUrl();
            String webTitle = info.getExtend().getWebJumpData().getTitle();
            if (view != null)
                view.readyGoWeb(webUrl, webTitle);
        }
        return true;
    }

    /**
     * Handles four known ids; any other id does nothing. The ranking and task pages read their
     * URLs from the cached app parameters and fall back to built-in defaults. The detail page URL
     * is the configured web host plus a fixed path, and each page opens with a title from string
     * resources.
     */
    private void handleUniqueJump(WebApiInfo info) {
        String uniqueid = info.getExtend().getWebJumpData().getUniqueid();
        info.getExtend().getWebJumpData().getUrl();
        info.getExtend().getWebJumpData().getTitle();
        if (uniqueid.equals("scoremall")) {                                                                 //唯一标识，积分商城
            WebShopActivity.startWebViewAct(activity, "");
        } else if (uniqueid.equals("scorerank")) {                                                          //唯一标识，积分排行榜
            if (view != null) {
                EventTracker.onEvent("03_04_30_intoranklist");

                // 积分排行榜
                String scoreRank = AppParams.getInstance().getParamsCache()
                        .getValue("h5_url_integral_rank", String.class, ServerAdr.DSBridgeDefultURL.urlintegralRank);
                String title = activity.getString(R.string.mine_rank_title);
                DSBridgeWebApiActivity.start(activity, new DSParamBean(scoreRank, title, "", true));
            }
        } else if (uniqueid.equals("scoretask")) {                                                          //唯一标识，积分任务表
            if (view != null) {
                String scoreRank = AppParams.getInstance().getParamsCache()
                        .getValue("h5_url_integral_task", String.class, ServerAdr.DSBridgeDefultURL.urlIntegralTask);
                String title = activity.getString(R.string.mine_item_task);

                DSBridgeWebApiActivity.start(activity, new DSParamBean(scoreRank, title, "", false));
            }
        } else if (uniqueid.equals("integraldetailed")) {                                                        //唯一标识，积分任务明细
            if (view != null) {
                EventTracker.onEvent("03_06_02_intopointrank");

                String scoreRankUrl = HostConfig.getInstance().getWebUrl() + "/integral-task/taskdetail";
                String title = activity.getString(R.string.score_detail);
                DSBridgeWebApiActivity.start(activity, new DSParamBean(scoreRankUrl, title, "", false));
            }
        }
    }

    /**
     * A standalone "babyinfo" check runs first. Then a chain of parent page names and a chain of
     * teacher page names follow; with distinct names each page matches one branch at most. Unknown
     * names open nothing, and the URL is reported as consumed only when goto is 0.
     */
    private boolean handleAppJump(WebApiInfo info) {
        String pageName = info.getExtend().getAppJumpData().getPagename();
        if (pageName.equals("babyinfo"))                          //宝宝信息页
        {
            // The child and school ids go in as the extras "babyId" and "schoolId"; the intent is
            // started only when a view is attached.
            Intent intent = new Intent(activity, BabyInfoActivity.class);
            String babyId = info.getExtend().getAppJumpData().getChildid();
            String schoolId = info.getExtend().getAppJumpData().getSchoolid();
            Bundle bundle = new Bundle();
            bundle.putString("babyId", babyId);
            bundle.putString("schoolId", schoolId);
            intent.putExtras(bundle);
            if (view != null)
                view.readyGo(intent);
        }
        if (pageName.equals("invitefamilyer"))                          //邀请家人
        {
            EventTracker.onEvent("03_04_20_intoPointsTask");
            // Each parent page name maps to its own code for MainActivity.start. Only this page
            // passes the account source; the others pass -1.
            MainActivity.start(activity, 1001, info.getExtend().getAppJumpData().getAccountSource(), view);
        } else if (pageName.equals("parentbobyinfo"))                          //宝宝信息页
        {
            EventTracker.onEvent("03_04_06_intoBabyData");
            MainActivity.start(activity, 1002, -1, view);
        } else if (pageName.equals("parentuserinfo"))                          //个人信息页
        {
            EventTracker.onEvent("03_04_07_intoPersonalInformation");
            MainActivity.start(activity, 1003, -1, view);
        } else if (pageName.equals("parentgrow"))                          //家园共育（晒一晒）
        {
            EventTracker.onEvent("03_04_08_intoHomeSpace");
            MainActivity.start(activity, 1004, -1, view);
        } else if (pageName.equals("parentgrowlike"))                          //点赞，给孩子-->美文字
        {
            EventTracker.onEvent("03_04_10_intoHomeSpace");
            MainActivity.start(activity, 1005, -1, view);
        } else if (pageName.equals("parentphotolike"))                          //点赞，给孩子-->晒孩子照片
        {
            EventTracker.onEvent("03_04_13_intoHomeSpace");
            MainActivity.start(activity, 1006, -1, view);
        } else if (pageName.equals("parentshareweixin"))                          //晒一晒（微信）
        {
            EventTracker.onEvent("03_04_14_intoHomeSpace");
            MainActivity.start(activity, 1007, -1, view);
        } else if (pageName.equals("parentmessage"))                          //老师留言
        {
            EventTracker.onEvent("03_04_09_intoTeacherMessage");
            MainActivity.start(activity, 1008, -1, view);
        } else if (pageName.equals("parentnotice"))                          //通告
        {
            EventTracker.onEvent("03_04_11_intoNotification");
            MainActivity.start(activity, 1009, -1, view);
        } else if (pageName.equals("babyVideoList")) {
            EventTracker.onEvent("27_17_pointrank");
            MainActivity.start(activity, 1010, -1, view);
        } else if (pageName.equals("aboutSchool")) {
            EventTracker.onEvent(" 27_18_pointrankschool");
            MainActivity.start(activity, 1011, -1, view);
        } else if (pageName.equals("installapp")) { //邀请安装界面
            view.onInviteInstall(info.getExtend().getAppJumpData().getParentId());
        } else if (pageName.equals("joinfamily")) { //加入某个亲友团
            view.onInviteJoin(info.getExtend().getAppJumpData().getParentId(), info.getExtend().getAppJumpData().getRelationcode());
        } else if (pageName.equals("share2relativegroup")) {
            Log.d("pageName==", "share2relativegroup");
        } else if (pageName.equals("payforanother"))
            Log.d("pageName==", "payforanother");
        else if (pageName.equals("pointJoinFamily")) //邀请用户加入某个亲友团
        {
            view.onInviteJoinInPoint(info.getExtend().getAppJumpData().getFrom());
        } else if ("videopay".equals(pageName)) {
            String entryType = info.getExtend().getAppJumpData().getEntrytype();
            // Opens the payment page for the current user with product "video", the entry type
            // from the jump data and a fixed message string.
            WebPayActivity.start(activity, UserManager.getInstance().getUserInfo().getUserid(), "video", entryType,
                    "\u51fa\u73b0\u610f\u5916\uff0c\u518d\u8bd5\u4e00\u6b21");
        } else if ("realtime".equals(pageName)) {
            view.onRealTimeRanking();
        }

        //老师相关界面
        if (pageName.equals("teacheruserinfo"))                          //个人信息页
        {
        } else if (pageName.equals("teacheraddphoto"))                          //发布页
        {

        } else if (pageName.equals("teachermessage"))                          //美文字
        {

        } else if (pageName.equals("teachershareweixin"))                          //晒一晒
        {

        } else if (pageName.equals("submitTask"))    // 作业订正
        {
            if (workDetailView != null) {
                workDetailView.reEdit(info.getExtend().getAppJumpData().getFinishedHomeworkId());
            }
        } else if ("publishalbum".equals(pageName)) {
            // Saved before the picker opens so the host can read it when the picker result
            // arrives.
            publishFrom = info.getExtend().getAppJumpData().getFrom();
            openAlbumPicker();
        } else if ("livedetail".equals(pageName)) {
            EventTracker.onEvent("62_04_ClickLive");
            LiveDetailActivity.actionStart(activity, String.valueOf(info.getExtend().getAppJumpData().getLiveid()));
        }

        return info.getGoto() == 0;
    }

    /**
     * A rapid second tap is ignored. The picker is configured through the builder (no camera,
     * multi-select up to 50, no crop, 1000x1000 output) and build() is called before the grid
     * activity starts. Picked images come back to the host's onActivityResult with request code
     * 1123. Picking a video instead opens the cut screen with its path and finishes the host
     * activity.
     */
    private void openAlbumPicker() {
        if (AppUtils.isDoubleClick()) {
            return;
        }

        ImagePicker.Builder2 builder = new ImagePicker.Builder2();
        builder.setShowCamera(false);//不显示拍照
        builder.setMultiSelect(true);//可多选
        builder.setCrop(false);
        builder.setMaxSelectCount(50);
        builder.setOutputWidth(1000);
        builder.setOutputHeight(1000);
        builder.setTakePictureMode(ImagePicker.TakePictureMode.MULTIPLE);
        builder.setVideoSelectListener(new ImagePicker.OnVideoSelectListener() {
            @Override
            public void onVideoSelected(String videoPath) {
                Intent intent = new Intent(activity, VideoCutActivity.class);
                intent.putExtra("videoPath", videoPath);
                activity.startActivity(intent);
                if (activity != null) {
                    activity.finish();
                }
            }
        });
        builder.build();

        Intent intent = new Intent(activity, ImageGridActivity.class);
        intent.putExtra("extra_pv_param", HomeStatistics.buildSelectPhotoParam());
        activity.startActivityForResult(intent, 1123);
    }

    public String getPublishFrom() {
        return publishFrom;
    }

    /**
     * Only "seebigimg" acts; the other function names are matched and ignored. Example: picurllist
     * "a.jpg,b.jpg" with imgindex 1 opens the preview on b.jpg, with deletion turned off. The URL
     * counts as consumed only when goto is 0.
     */
    private boolean handleSeeBigImage(WebApiInfo info) {
        boolean result = false;

        String functionName = info.getExtend().getFunctionData().getFunctionname();
        if (functionName.equals("share"))                          //分享
        {

        } else if (functionName.equals("photo"))                          //相册
        {

        } else if (functionName.equals("camera"))                          //相机
        {

        } else if (functionName.equals("audio"))                          //录音（输入语言）
        {

        } else if (functionName.equals("map"))                          //地图
        {

        } else if (functionName.equals("seebigimg"))                  //查看大图
        {
            String[] urls = info.getExtend().getFunctionData().getSeeBigImage().getPicurllist().split(",");
            int imgIndex = info.getExtend().getFunctionData().getSeeBigImage().getImgindex();

            ArrayList<String> images = new ArrayList<>();
            for (int i = 0; i < urls.length; i++) {
                images.add(urls[i]);
            }
            PhotoModel photoModel = new PhotoModel();
            photoModel.setParams(new HashMap<>());
            photoModel.setBigPics(images);
            photoModel.setCurrentPos(imgIndex);
            photoModel.setCanDelete(false);
            IntentBuilder.createFromContext(activity, PreviewImageActivity.class).putSerializable("previewiamges", photoModel).start();
        }

        return (info.getGoto() == 0);
    }

    /**
     * Affects handleUrl only; shouldOverrideUrlLoading tries the system intent whatever this flag
     * holds.
     */
    public void setOpenExternal(boolean openExternal) {
        this.openExternal = openExternal;
    }


    /**
     * Needs nested args carrying a non-empty id. Channel "7" and channel "6" log that id under two
     * different hit ids, and any other channel logs nothing.
     */
    private void trackEvent(NewWebApiInfo info) {
        if (info.getArgs() == null || info.getArgs().getArgs() == null) {
            return;
        }

        if (TextUtils.isEmpty(info.getArgs().getArgs().getId())) {
            return;
        }

        String id = info.getArgs().getArgs().getId();

        if (String.valueOf("7").equals(channel)) {
            HitLogManager.getInstance().logHit(ZtEventIds.zt2830059, id);
        } else if (String.valueOf("6").equals(channel)) {
            HitLogManager.getInstance().logHit(ZtEventIds.zt2830060, id);
        }
    }
}
