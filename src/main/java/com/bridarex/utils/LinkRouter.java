/*
 * Routes server-sent Link objects to native screens or web pages. Every public open method funnels
 * into dispatchLink, which stops on a null link or when there is no network. It then sends type
 * "1" to handleLinkPage, which picks a native screen by page code, and type "2" to openWebLink,
 * which opens an in-app WebView or an external browser; any other type does nothing. When isResult
 * is true, the for-result starts made here all use REQUEST_CODE. The helpers at the end test URL
 * prefixes and whether an Intent resolves.
 */
package com.bridarex.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;

import cn.quatevex.service.ServiceEnum;

import com.bridarex.R;
import com.bridarex.customserver.ServiceHelper;
import com.bridarex.http.HostConfig;
import com.bridarex.model.NearByDetailInfo;
import com.bridarex.model.SystemNotice;
import com.bridarex.model.TcDetailInfo;
import com.bridarex.o2o.ui.activity.O2OMainActicity;
import com.bridarex.parent.article.ui.activity.NewArticleDetailActivity;
import com.bridarex.parent.find.stat.ArticleGuideArgs;
import com.bridarex.parent.media.ui.AudioAlbumActivity;
import com.bridarex.parent.media.ui.VideoAlbumActivity;
import com.bridarex.parent.personal.ui.activity.PersonalHomePageActivity;
import com.bridarex.parent.web.bean.DSParamBean;
import com.bridarex.parent.web.ui.activity.DSBridgeWebApiActivity;
import com.bridarex.raisingchild.model.ModuleInfo;
import com.bridarex.shopping.ui.activity.AddressManageActivity;
import com.bridarex.utils.statistics.HitLogManager;
import com.bridarex.utils.statistics.ZtEventIds;
import com.bridarex.web.IntegralShopHelper;
import com.bridarex.web.TcDetailActivity;
import com.bridarex.web.WebApiActivity;
import com.bridarex.web.WebShopActivity;
import com.calvorix.events.EventTracker;
import com.quatevex.common.bean.ArgsBean;
import com.quatevex.common.bean.Link;
import com.quatevex.common.utils.LogUtil;
import com.quatevex.common.utils.IntentBuilder;
import com.quatevex.common.utils.StringUtils2;
import com.quatevex.common.utils.ToastUtils;

import java.net.URLEncoder;
import java.util.List;

/**
 * 链接统一出口，只接受 {@link Link} 类型的参数
 * <p/>
 * type=1 的页面链接交给 {@link #handleLinkPage(Link, Activity, String, boolean, ModuleInfo, int, ArticleGuideArgs)}
 * 进行统一分发处理
 *
 */
public class LinkRouter {

    /**
     * Request code for every startForResult and startActivityForResult call in this class, so a
     * caller's onActivityResult must match 1090 to see the result.
     */
    public static final int REQUEST_CODE = 1090;

    /**
     * 分析--跳转到不同链接
     *
     * @param link     链接bean
     * @param activity
     * @param position 未使用，固定按0处理
     */
    public static void openLink(Link link, Activity activity, int position) {
        // The position argument is dropped and 0 is passed in its place; isResult is false, so
        // nothing is started for a result.
        dispatchLink(link, activity, null, false, null, 0, null);
    }

    /**
     * @param link
     * @param activity
     * @param position
     * @param isResult
     */
    public static void openLinkWithResult(Link link, Activity activity, int position, boolean isResult) {
        // Unlike openLink, this passes the caller's position through to the web and native
        // handlers.
        dispatchLink(link, activity, null, isResult, null, position, null);
    }

    /**
     * Opens the link of a module icon; the module goes with it to the page the link names.
     */
    public static void openModuleLink(Link link, Activity activity, ModuleInfo moduleInfo) {
        // This is the only entry here that supplies a ModuleInfo; handleLinkPage uses it only for
        // page "24".
        dispatchLink(link, activity, null, false, moduleInfo, 0, null);
    }

    /**
     * 针对服务端下发的 {@link Link} 按type进行分发
     *
     * @param link     链接出口来自服务端，是最全的类型
     * @param activity
     * @param position 表示列表中的位置
     * @see #handleLinkPage(Link, Activity, String, boolean, ModuleInfo, int, ArticleGuideArgs)
     */
    private static void dispatchLink(Link link, Activity activity, String posName, boolean isResult, ModuleInfo moduleInfo, int position, ArticleGuideArgs guidArgs) {
        if (link == null) {
            return;
        }
        try {

            // The network check comes before the type switch, so with no connection only a toast
            // shows and no page opens, even a native one.
            if (!CommonUtils.isNetworkAvailable(activity)) {
                ToastUtils.showGlobalToastById(R.string.not_connect_to_server);
                return;
            }
            String type = link.getType();
            if ("1".equals(type)) {
                handleLinkPage(link, activity, posName, isResult, moduleInfo, position, guidArgs);
            } else if ("2".equals(type)) {
                openWebLink(link, activity, isResult, position);
            }
        } catch (Exception e) {
            // Any exception thrown by a handler ends here and the navigation is dropped, for
            // example Long.valueOf on a non-numeric id in pages "23" and "41".
            LogUtil.logThrowable("LogUtil", e);
        }
    }

    /**
     * 处理type=2的网页链接
     */
    private static void openWebLink(Link link, Activity activity, boolean isResult, int position) {
        if (link.getArgs() == null) {
            return;
        }
        String webUrl = link.getArgs().getUrl();
        String title = link.getArgs().getTitle();
        String openType = link.getArgs().getOpenType();
        // An empty or null openType counts as "0", so the in-app WebView is the default.
        if (TextUtils.isEmpty(openType)) {
            openType = "0";
        }
        if ("0".equals(openType)) {
            boolean canGoBack = true;
            boolean needReplace = false;
            // Three cases: adPlatform "0" gives needReplace=true and canGoBack=true; otherwise
            // isOperate "0" keeps the defaults needReplace=false and canGoBack=true; any other
            // isOperate gives needReplace=true and canGoBack=false and sends the URL through the
            // dispatcher.
            if ("0".equals(link.getAdPlatform())) {
                needReplace = true;
                canGoBack = true;
            } else {
                if ("0".equals(link.getArgs().getIsOperate())) {
                    needReplace = false;
                } else {
                    needReplace = true;
                    canGoBack = false;
                    String domain = HostConfig.getInstance().getDispatcherUrl();
                    webUrl = String.format("%s?url=%s", domain, URLEncoder.encode(webUrl));
                }
            }
            WebApiActivity.startWebViewActivity(activity, webUrl, title, needReplace, canGoBack, isResult, position);

        } else {
            // Any openType other than "0" goes to an external browser, and the in-app flags above
            // are skipped.
            openInBrowser(activity, webUrl, isResult);
        }
    }

    /**
     * 处理type=1的原生页面跳转
     *
     * @param link       链接
     * @param activity   activity
     * @param posName    未使用
     * @param isResult   去完成对应的功能后，是否需要返回结果
     * @param moduleInfo 跳到o2o时传递的模块信息
     * @param position   列表是在第几条跳转的
     * @param guidArgs   跳转文章详情时需要传递的参数
     */
    private static void handleLinkPage(Link link, Activity activity, String posName, boolean isResult,
                                       ModuleInfo moduleInfo, int position, ArticleGuideArgs guidArgs) {
        String page = link.getPage();
        if ("4".equals(page)) {//个人首页
            // When args is null this page does nothing; the same guard applies to pages 11, 22, 23
            // and 41.
            if (link.getArgs() != null) {
                if (isResult) {
                    IntentBuilder.createFromActivity(activity, PersonalHomePageActivity.class)
                            .putString("uid", link.getArgs().getObjId())
                            .putString("name", "")
                            .startForResult(REQUEST_CODE);
                } else {
                    IntentBuilder.createFromActivity(activity, PersonalHomePageActivity.class)
                            .putString("uid", link.getArgs().getObjId())
                            .putString("name", "")
                            .start();
                }
            }
        } else if ("9".equalsIgnoreCase(page)) {// 重启推送
            // Starts the push service through ServiceHelper whether or not the link has args.
            ServiceHelper.getInstance().openService(activity, ServiceEnum.SERVER_CODE_START_PUSH.getKey());
        } else if ("11".equalsIgnoreCase(page)) {// 公告详情
            if (link.getArgs() != null) {
                SystemNotice bean = new SystemNotice();
                bean.setContent(link.getArgs().getContent());
                bean.setTitle(link.getArgs().getTitle());
                bean.setPic(link.getArgs().getPic());
                bean.setId(link.getArgs().getId());

                WebApiActivity.startSystemNotice(activity, "公告详情", bean);
                //统计进入系统消息详情
                EventTracker.track("02_20_02_intoSystemMessageDetail");
            }
        } else if ("22".equalsIgnoreCase(page)) {// 文章详情
            if (link.getArgs() != null) {
                // Source details are passed only when the caller supplied guidArgs; none of the
                // public methods here do, so from them the plain start is used.
                if (guidArgs != null) {
                    NewArticleDetailActivity.start(activity, link.getArgs().getObjId(), 1, guidArgs.getSourceType(), guidArgs.getSourceId(), guidArgs.getSourceName());
                } else {
                    NewArticleDetailActivity.startArticleDetailActivity(activity, link.getArgs().getObjId());
                }
            }
        } else if ("23".equalsIgnoreCase(page)) {// 同城详情
            if (link.getArgs() != null) {
                TcDetailInfo info = new TcDetailInfo();
                info.setContent(link.getArgs().getContent());
                info.setTitle(link.getArgs().getTitle());
                info.setPic(link.getArgs().getPic());
                // Long.valueOf throws on an id that is not a number, and dispatchLink's catch then
                // drops the page.
                info.setId(Long.valueOf(link.getArgs().getId()));
                if (isResult) {
                    TcDetailActivity.startForResult(activity, "同城详情", info, false, REQUEST_CODE);
                } else {
                    TcDetailActivity.start(activity, "同城详情", info, false);
                }
            }
        } else if ("24".equalsIgnoreCase(page)) {// 服务列表
            if (link.getArgs() != null) {
                // The hit is logged only when args exist, but the O2O screen opens in both cases.
                HitLogManager.getInstance().logHitDetail(ZtEventIds.zt2820001, "", "", link.getArgs().getRefId(), "");
            }
            O2OMainActicity.start(activity, moduleInfo, isResult);
        } else if ("26".equalsIgnoreCase(page)) {// 积分商城
            if (isResult) {
                IntegralShopHelper.openLinkPageForResult(activity, link, REQUEST_CODE);
            } else {
                IntegralShopHelper.openLinkPage(activity, link);
            }
        } else if ("41".equalsIgnoreCase(page)) {// 附近详情
            if (link.getArgs() != null) {
                NearByDetailInfo info = new NearByDetailInfo();
                info.setContent(link.getArgs().getContent());
                info.setTitle(link.getArgs().getTitle());
                info.setPic(link.getArgs().getPic());
                // Nearby details reuse TcDetailActivity and differ from page "23" only in the info
                // type and the title.
                info.setId(Long.valueOf(link.getArgs().getId()));
                if (isResult) {
                    TcDetailActivity.startForResult(activity, "附近详情", info, false, REQUEST_CODE);
                } else {
                    TcDetailActivity.start(activity, "附近详情", info, false);
                }
            }
        } else if ("51".equalsIgnoreCase(page)) {// 地址管理页
            // Always started for a result, whatever isResult says.
            IntentBuilder.createFromActivity(activity, AddressManageActivity.class)
                    .startForResult(REQUEST_CODE);
        } else if ("52".equalsIgnoreCase(page)) {//积分商城网页
            WebShopActivity.startWebViewAct(activity, "");
        } else if ("53".equalsIgnoreCase(page)) {//DSBridge网页

            // Args are read without a null check, so a link with no args ends in dispatchLink's
            // catch and nothing opens; page "55" behaves the same.
            DSParamBean dsParamBean = new DSParamBean(link.getArgs().getUrl(), link.getArgs().getTitle(), "", false);
            DSBridgeWebApiActivity.start(activity, dsParamBean);
        } else if ("54".equalsIgnoreCase(page)) {//经中转地址打开的网页
            // Unlike type "2" links, this page always wraps the URL in the dispatcher, with
            // needReplace=true and canGoBack=false.
            openWebPage(link, activity, isResult, position);
        } else if ("55".equalsIgnoreCase(page)) {//打开语音，视频，相关对应专辑或者列表
            int ContentType = link.getArgs().getContentType();
            String ContentId = link.getArgs().getContentId();
            // Content type 1 opens an article, 13 an audio album and 14 a video album; any other
            // value does nothing, without a toast.
            if (1 == ContentType) {//文章
                openArticle(activity, ContentId, ContentType);
            } else if (13 == ContentType) {//语音
                AudioAlbumActivity.start(activity, "" + ContentId);
            } else if (14 == ContentType) {//视频
                VideoAlbumActivity.start(activity, "" + ContentId);
            }
        } else {
            // Only page codes not matched above reach this toast, which asks the user to upgrade.
            ToastUtils.showGlobalToast("暂不支持，请升级版本！");
        }
    }

    private static void openArticle(Activity activity, String contentid, int contentType) {

        // A blank id is ignored, so no empty article screen opens.
        if (StringUtils2.isBlank(contentid)) {
            return;
        }
        NewArticleDetailActivity.startArticleDetailActivity(activity, contentid, contentType, "");
    }

    private static void openWebPage(Link link, Activity activity, boolean isResult, int position) {
        if (link.getArgs() == null) {
            return;
        }
        String webUrl = link.getArgs().getUrl();

        String title = link.getArgs().getTitle();
        boolean canGoBack = false;
        boolean needReplace = true;
        String domain = HostConfig.getInstance().getDispatcherUrl();
        webUrl = String.format("%s?url=%s", domain, URLEncoder.encode(webUrl));

        WebApiActivity.startWebViewActivity(activity, webUrl, title, needReplace, canGoBack, isResult, position);
    }


    public static void openInBrowser(Activity activity, String url, boolean isResult) {
        try {
            Intent viewIntent = new Intent();
            viewIntent.setAction(Intent.ACTION_VIEW);
            viewIntent.addCategory(Intent.CATEGORY_BROWSABLE);
            viewIntent.setData(Uri.parse(url));
            viewIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // If no activity handles the VIEW intent, the user sees a toast and nothing starts;
            // the chooser is shown only after this check passes.
            if (viewIntent.resolveActivity(activity.getPackageManager()) != null) {
                if (isResult) {
                    // The chooser is what gets started for a result, not the browser intent
                    // itself.
                    activity.startActivityForResult(Intent.createChooser(viewIntent,
                            "请选择浏览器"), REQUEST_CODE);
                } else {
                    activity.startActivity(Intent.createChooser(viewIntent,
                            "请选择浏览器"));
                }
            } else {
                ToastUtils.showToast(activity, "没有匹配的程序");
            }
        } catch (Exception e) {
            // A URL that fails to parse, or a start that fails, is only printed; the caller gets
            // no signal.
            e.printStackTrace();
        }
    }


    public static boolean isNotHttpUrl(String src) {
        // A null string counts as not an http URL, because isHttpUrl returns false for null.
        return !isHttpUrl(src);
    }

    public static boolean isIntentResolvable(Context context, Intent intent) {
        boolean result = false;
        try {
            // The flags are added to the caller's own Intent, so it keeps CLEAR_TASK and NEW_TASK
            // after this check.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            List<ResolveInfo> list = context.getPackageManager().queryIntentActivities(intent, 0);
            if (!list.isEmpty()) {
                result = true;
            }
        } catch (NullPointerException e) {
        }
        return result;
    }

    public static boolean isHttpUrl(final String url) {
        return null != url && (url.startsWith("http:") || url.startsWith("https:") || url.startsWith("ztjy://"));
    }

}
