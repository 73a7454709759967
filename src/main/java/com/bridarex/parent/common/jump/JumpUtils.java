/*
 * Routes the app to a screen from a JSON jump description, or from feed, comment and image data.
 * jumpByString parses text into a fastjson object and hands it to jumpByJson. jumpByJson reads
 * "type": it either dispatches a "content" payload by its numeric contentType, or, for types that
 * are keys of FindChannelTypes.TYPE_MAP, picks a private jumper by the type string. Most jumpers
 * start an activity, a browser, an external app or a mini program and return whether they did, and
 * notifyResult passes that result to the optional JumpListener. isJumpable applies the same gates
 * without navigating. The public helpers further down build intents for previews, profiles and
 * articles from the user, config and params singletons; the class keeps no state of its own.
 */
package com.bridarex.parent.common.jump;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.bridarex.R;
import com.bridarex.base.SBApplication;
import com.bridarex.base.params.AppParams;
import com.bridarex.http.HostConfig;
import com.bridarex.o2o.ui.activity.O2OMainActicity;
import com.bridarex.parent.article.statistics.ArticleStatistics;
import com.bridarex.parent.article.ui.activity.NewArticleDetailActivity;
import com.bridarex.parent.bean.BaseMultiTypeBean;
import com.bridarex.parent.bean.ContentImagesBean;
import com.bridarex.parent.bean.FeedBaseMultiTypeBean;
import com.bridarex.parent.bean.FeedContentBean;
import com.bridarex.parent.childtask.activity.ChildTaskDetailActivity;
import com.bridarex.parent.childtask.bean.details.ChildTaskBaseMultiTypeBean;
import com.bridarex.parent.comment.bean.ArticleCommentItem;
import com.bridarex.parent.common.listener.JumpListener;
import com.bridarex.parent.face.bean.FaceResultImageBean;
import com.bridarex.parent.face.ui.activity.FaceDetectResultActivity;
import com.bridarex.parent.find.tags.FindChannelTypes;
import com.bridarex.parent.find.event.TabChangeEvent;
import com.bridarex.parent.find.ui.activity.AuthorListActivity;
import com.bridarex.parent.find.ui.activity.LibraryLinkageActivity;
import com.bridarex.parent.media.bean.AudioVideoBean;
import com.bridarex.parent.media.manager.AudioPlayManager;
import com.bridarex.parent.media.ui.AudioAlbumActivity;
import com.bridarex.parent.media.ui.AudioDetailActivity;
import com.bridarex.parent.media.ui.VideoAlbumActivity;
import com.bridarex.parent.media.ui.VideoSingleActivity;
import com.bridarex.parent.preview.bean.PreviewImageBean;
import com.bridarex.parent.preview.ui.PreviewMoreImageActivity;
import com.bridarex.parent.schoolyard.bean.CommentLike;
import com.bridarex.parent.schoolyard.constant.ContentTypeConstant;
import com.bridarex.parent.usersystem.ModelInfoManager;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.parent.usersystem.bean.SchoolInfo;
import com.bridarex.parent.utils.FeedDisplayUtils;
import com.bridarex.parent.web.bean.DSParamBean;
import com.bridarex.parent.web.ui.activity.DSBridgeWebApiActivity;
import com.bridarex.raisingchild.model.ModuleInfo;
import com.bridarex.school.model.PhotoModel;
import com.bridarex.school.ui.activity.BabyRecipeActivity;
import com.bridarex.school.ui.activity.DynamicDetailActivity;
import com.bridarex.school.ui.activity.LableListActivity;
import com.bridarex.school.ui.activity.OtherFamilyDetailsActivity;
import com.bridarex.school.ui.activity.PreviewAlbumImageActivity;
import com.bridarex.school.ui.activity.SelfFamilyDetailsActivity;
import com.bridarex.school.ui.activity.TeacherActivity;
import com.bridarex.school.ui.activity.UserFamilyDetailsActivity;
import com.bridarex.utils.H5UrlBuilder;
import com.bridarex.utils.LinkRouter;
import com.bridarex.utils.statistics.HitLogManager;
import com.bridarex.utils.statistics.ShareStatistics;
import com.bridarex.utils.statistics.ZtEventIds;
import com.bridarex.video.VideoActivity;
import com.bridarex.video.webpay.WebPayActivity;
import com.bridarex.web.WebApiActivity;
import com.bridarex.web.WebShopActivity;
import com.bridarex.web.IntegralShopHelper;
import com.calvorix.events.EventTracker;
import com.quatevex.common.utils.CollectionUtils;
import com.quatevex.common.utils.DataParserUtil;
import com.quatevex.common.utils.IntentBuilder;
import com.quatevex.common.utils.LogUtil;
import com.quatevex.common.utils.StringUtils2;
import com.quatevex.common.utils.params.ParamsStore;
import com.quatevex.szyad.bean.AdsData;
import com.quatevex.szyad.bean.StatisticsAdsInfo;
import com.quatevex.uicommon.bean.BaseTypeBean;
import com.quatevex.wechat.WxMiniProgramLauncher;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class JumpUtils {

    private static final String TAG = "JumpUtils";

    /**
     * Entry point for a raw JSON string: text that cannot be parsed into an object reports false
     * to the listener and navigates nowhere. Otherwise the whole decision goes to jumpByJson with
     * the same listener.
     */
    public static void jumpByString(Activity activity, String dataInfo, JumpListener jumpListener) {
        JSONObject jsonObject = DataParserUtil.parseObject(dataInfo);
        if (jsonObject == null) {
            notifyResult(jumpListener, false);
            return;
        }
        jumpByJson(activity, jsonObject, jumpListener);
    }

    /*拼接学校Id*/
    public static JSONObject parseWithSchoolId(String dataInfo, String schoolId) {
        // Parses dataInfo and makes sure data.extra.schoolId is set. It creates extra when it is
        // absent and fills the id only when it is empty, so an id already present wins. For
        // example, {"data":{"contentId":"7"}} with schoolId "s1" becomes
        // {"data":{"contentId":"7","extra":{"schoolId":"s1"}}}. Unparsable text returns null, and
        // a payload without a data object is returned unchanged.
        JSONObject jsonObject = DataParserUtil.parseObject(dataInfo);
        if (jsonObject != null) {
            JSONObject domData = DataParserUtil.getJSONObject(jsonObject, "data");
            if (domData != null) {
                JSONObject extra;
                try {
                    extra = DataParserUtil.getJSONObject(domData, "extra");
                    if (extra == null) {
                        extra = new JSONObject();
                        extra.put("schoolId", schoolId);
                        domData.put("extra", extra);
                    } else {
                        String curSchoolId = DataParserUtil.getString(extra, "schoolId");
                        if (TextUtils.isEmpty(curSchoolId)) {
                            extra.put("schoolId", schoolId);
                        }
                    }
                } catch (Exception e) {
                    // A failure while editing extra is only logged, and the object is still
                    // returned as far as it was edited.
                    e.printStackTrace();
                }
            }
        }
        return jsonObject;
    }

    public static boolean isDetailContentType(int type) {
        // Groups the content-type codes that jumpByJson sends to the child task detail screen and
        // that jumpFeedLink treats as needing a school id, so a code added here changes both
        // paths.
        return type == 28 || type == 29 || type == 30
                || type == 31 || type == 32 || type == 33
                || type == 34 || type == 35 || type == 41;
    }

    public static void jumpByJson(Activity activity, JSONObject jsonObject, JumpListener jumpListener) {
        String type = DataParserUtil.getString(jsonObject, TYPE);
        // tag holds the jump result; it stays false in every branch that rejects its input, so
        // each early exit reports failure.
        boolean tag = false;
        if (TextUtils.isEmpty(type)) {
            notifyResult(jumpListener, tag);
            return;
        }
        // The "content" type carries a data object whose numeric contentType selects the screen.
        if (CONTENT.equals(type)) {
            JSONObject jsonObject1 = DataParserUtil.getJSONObject(jsonObject, DATA);

            if (jsonObject1 == null) {
                notifyResult(jumpListener, tag);
                return;
            }
            int contentType = DataParserUtil.getInt(jsonObject1, CONTENT_TYPE);
            // A code must be listed in ContentTypeConstant.TYPE_CODE_MAP before any branch runs.
            // The map is keyed by strings, so contentType 3 is looked up as "3".
            if (!ContentTypeConstant.TYPE_CODE_MAP.containsKey(contentType + "")) {
                notifyResult(jumpListener, tag);
                return;
            }
            // contentId is read once and shared by the branches that need it.
            String contentId = DataParserUtil.getString(jsonObject1, CONTENT_ID);
            if (1 == contentType) {
                tag = jumpArticle(activity, contentId, contentType);
                notifyResult(jumpListener, tag);
            } else if (2 == contentType) {
                // The album id comes from data.extra.albumId through getAlbumId; an empty one
                // makes jumpAudio open the item as a single track.
                String albumId = getAlbumId(jsonObject1);
                tag = jumpAudio(activity, albumId, contentId);
                notifyResult(jumpListener, tag);
            } else if (3 == contentType) {
                tag = jumpVideo(activity, contentId, jsonObject1);
                notifyResult(jumpListener, tag);
            } else if (25 == contentType) {
                // Codes 25, 4, 5 and 6 all read data.url but open it differently. Code 25 uses the
                // bridge web view, 4 the in-app web view or a matching external app, 5
                // LinkRouter.openInBrowser, and 6 the web view with an empty title and no blank
                // check.
                String url = DataParserUtil.getString(jsonObject1, "url");
                tag = jumpDsBridge(activity, url);
                notifyResult(jumpListener, tag);
            } else if (4 == contentType) {
                String url = DataParserUtil.getString(jsonObject1, "url");
                tag = jumpWebUrl(activity, url);
                notifyResult(jumpListener, tag);
            } else if (5 == contentType) {
                String url = DataParserUtil.getString(jsonObject1, "url");
                tag = jumpUrlDirect(url, activity);
                notifyResult(jumpListener, tag);
            } else if (6 == contentType) {
                String url = DataParserUtil.getString(jsonObject1, "url");
                String title = "";
                tag = jumpWebView(activity, url, title);
                notifyResult(jumpListener, tag);
            } else if (13 == contentType) {// 合辑
                // Album codes open the album screen directly and always report success, with no
                // check on contentId.
                AudioAlbumActivity.start(activity, contentId + "");
                notifyResult(jumpListener, true);
            } else if (14 == contentType) {// 合辑
                VideoAlbumActivity.start(activity, contentId + "");
                notifyResult(jumpListener, true);
            } else if (isDetailContentType(contentType)) {
                // Codes accepted by isDetailContentType open the child task detail. The data
                // object is passed so that a school id in data.extra can override the user's
                // current school.
                tag = jumpChildTask(activity, contentId, jsonObject1);
                notifyResult(jumpListener, tag);
            } else {
                // A code that is in TYPE_CODE_MAP but handled by no branch above still reports
                // false.
                notifyResult(jumpListener, tag);
            }

        } else if (FindChannelTypes.TYPE_MAP.containsKey(type)) {
            // For channel types, data is read as a string and parsed again, rather than taken as a
            // nested object as in the content branch.
            JSONObject jsonObject1 = DataParserUtil.parseObject(DataParserUtil.getString(jsonObject, DATA));
            // Payment jumps are chosen by data.payType: "sign" and "video" open the pay page for
            // the current user with that type, and any other value reports false.
            if (PAY.equals(type)) {
                String payType = DataParserUtil.getString(jsonObject1, "payType");
                if ("sign".equals(payType)) {
                    tag = jumpSignPay(activity);
                    notifyResult(jumpListener, tag);
                } else if ("video".equals(payType)) {
                    tag = jumpVideoPay(activity);
                    notifyResult(jumpListener, tag);
                } else {
                    notifyResult(jumpListener, tag);
                }
            } else {
                try {
                    // id and url are read once for all cases below. An exception thrown while
                    // reading them or inside any jumper is caught, logged and reported as false.
                    String id = DataParserUtil.getString(jsonObject1, ID);
                    String url = DataParserUtil.getString(jsonObject1, URL);
                    switch (type) {
                        case RECIPES:
                            tag = jumpBabyRecipe(activity);
                            notifyResult(jumpListener, tag);
                            break;
                        case INTEGRAL_MALL:
                            tag = jumpWebShop(activity, url);
                            notifyResult(jumpListener, tag);
                            break;
                        case KNOWLEDGE_BASE:
                            tag = jumpLibraryLinkage(activity);
                            notifyResult(jumpListener, tag);
                            break;
                        case AUTHOR_LIBRARY:
                            tag = jumpAuthorList(activity);
                            notifyResult(jumpListener, tag);
                            break;
                        case ARTICLE:
                            tag = jumpArticle(activity, DataParserUtil.getString(jsonObject1, CONTENT_ID),
                                    DataParserUtil.getInt(jsonObject1, CONTENT_TYPE));
                            notifyResult(jumpListener, tag);
                            break;
                        case BABY_VIDEO:
                            tag = jumpVideoHome(activity);
                            notifyResult(jumpListener, tag);
                            break;
                        case SMALL_ROUTINE:
                            // data.id is the mini program id and data.path its page; a blank id
                            // refuses the jump.
                            String path = DataParserUtil.getString(jsonObject1, PATH);
                            tag = openScheme(activity, id, path);
                            notifyResult(jumpListener, tag);
                            break;
                        case DAILY_SELECT:
                            tag = jumpDailySelect(activity, id, url);
                            notifyResult(jumpListener, tag);
                            break;
                        case EXT_H5:
                            // extH5 opens the URL outside the app, while h5 uses the in-app web
                            // view unless an external app claims a non-http scheme.
                            tag = jumpUrlDirect(url, activity);
                            notifyResult(jumpListener, tag);
                            break;
                        case H5:
                            tag = jumpWebUrl(activity, url);
                            notifyResult(jumpListener, tag);
                            break;
                        case O2OL:
                            tag = jumpO2O(activity);
                            notifyResult(jumpListener, tag);
                            break;
                        case NEW_H5:
                            tag = jumpDsBridge(activity, url);
                            notifyResult(jumpListener, tag);
                            break;
                        case FIND_CHANNEL:
                            // Switches a tab by posting an EventBus event with data.id as the
                            // channel type; no activity is started and the listener is not called.
                            postTabChange(id);
                            break;
                        case SCHOOL_OLD_H5:
                            // Legacy school detail pages are chosen by jumpDetailByType from
                            // data.contentId and data.contentType.
                            tag = jumpDetailByType(activity, DataParserUtil.getString(jsonObject1, CONTENT_ID),
                                    DataParserUtil.getInt(jsonObject1, CONTENT_TYPE));
                            notifyResult(jumpListener, tag);
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    notifyResult(jumpListener, false);
                }
            }
        } else {
            notifyResult(jumpListener, tag);
        }
    }

    private static void notifyResult(JumpListener jumpListener, boolean isJumped) {
        // Null check so that callers such as jumpFeedLink can pass no listener.
        if (jumpListener != null) {
            jumpListener.jumpResult(isJumped);
        }
    }

    /**
     * JSON keys and type strings. A type string is reached in jumpByJson and accepted by
     * isJumpable only if it is also a key of FindChannelTypes.TYPE_MAP.
     */
    private final static String CONTENT = "content";//跳转内容
    private final static String TYPE = "type";//跳转类型
    private final static String DATA = "data";//跳转数据
    private final static String CONTENT_TYPE = "contentType";
    private final static String CONTENT_ID = "contentId";
    private final static String PAY = "pay";//支付类型
    private final static String ID = "id";
    private final static String URL = "url";
    private final static String NEW_H5 = "newH5";
    private final static String H5 = "h5";
    private final static String EXT_H5 = "extH5";//第三方的链接地址
    private final static String FIND_CHANNEL = "findChannel";
    private final static String SCHOOL_OLD_H5 = "schoolOldH5";//学校老版界面
    private final static String DAILY_SELECT = "dailySelect";//每日之选
    private final static String O2OL = "O2O";
    private final static String BABY_VIDEO = "babyVideo";// 宝宝视频
    private final static String ARTICLE = "article";// 育儿文章
    private final static String SMALL_ROUTINE = "smallRoutine";// 小程序
    private final static String PATH = "path";
    private final static String KNOWLEDGE_BASE = "knowledgeBase";//知识库
    private final static String AUTHOR_LIBRARY = "authorLibrary";// 作者列表
    private final static String INTEGRAL_MALL = "integralMall";//积分商城
    private final static String RECIPES = "recipes";//宝宝食谱

    //-----------------------------------------jumper-------------------------------------------------------------------------------------

    private static boolean openScheme(Activity activity, String appId, String path) {
        // A blank app id cannot be launched, so false is returned; the path is passed on as given,
        // even when empty.
        if (StringUtils2.isBlank(appId)) {
            return false;
        } else {
            WxMiniProgramLauncher.launchMiniProgram(activity, appId, path);
            return true;
        }
    }

    private static boolean jumpChildTask(Activity activity, String id, JSONObject jsonObject) {
        JSONObject extra;
        String schoolId = null;
        String classId = null;
        // Reads schoolId and classId from data.extra only when both the data object and extra
        // exist.
        if (jsonObject != null && (extra = DataParserUtil.getJSONObject(jsonObject, "extra")) != null) {
            schoolId = DataParserUtil.getString(extra, "schoolId");
            classId = DataParserUtil.getString(extra, "classId");
        }
        // An empty schoolId replaces both ids with the current user's school and class, even when
        // extra held a classId. For example, extra {"classId":"c9"} ends with the user's class,
        // not c9.
        if (TextUtils.isEmpty(schoolId)) {
            schoolId = UserManager.getInstance().getSchoolInfo().getSchoolid();
            classId = UserManager.getInstance().getSchoolInfo().getClassid();
        }
        ChildTaskDetailActivity.start(activity, id, schoolId, classId, false);
        return true;
    }

    private static boolean jumpBabyRecipe(Activity activity) {
        // Opens the recipe screen with an empty data string and a fixed title, and always reports
        // success.
        IntentBuilder.createFromActivity(activity, BabyRecipeActivity.class)
                .putString("data", "")
                .putString("title", "宝宝食谱").start();
        return true;
    }

    private static boolean jumpVideoHome(Activity activity) {
        // The click is tracked before the video screen opens.
        EventTracker.track("40_23_clickDiscoveryIntoMonitor");
        VideoActivity.startVideoActivity(activity);
        return true;
    }

    private static boolean jumpArticle(Activity activity, String contentId, int contentType) {
        // A blank content id returns false, so the caller reports a failed jump.
        if (!StringUtils2.isBlank(contentId)) {
            NewArticleDetailActivity.startArticleDetailActivity(activity, contentId, contentType, "");
            return true;
        }
        return false;
    }

    private static boolean jumpO2O(Activity activity) {
        ModuleInfo moduleInfo = new ModuleInfo();
        // Location values come from the cached params, each defaulting to an empty string when
        // absent, and are copied into the ModuleInfo handed to the O2O screen.
        ParamsStore paramsStore = SBApplication.getInstance().getParamsCacheManager();
        String lon = paramsStore.getValue("longitue", String.class, "");
        String lat = paramsStore.getValue("latituee", String.class, "");
        String city = paramsStore.getValue("location_city", String.class, "");
        String code = paramsStore.getValue("location_adcode", String.class, "");
        moduleInfo.setLatitude(lat);
        moduleInfo.setLongitude(lon);
        moduleInfo.setCity(city);
        moduleInfo.setZipcode(code);
        SchoolInfo schoolInfo = UserManager.getInstance().getSchoolInfo();
        // Without school info, the school name is set to null explicitly.
        if (schoolInfo != null) {
            moduleInfo.setSchoolName(schoolInfo.getSchoolname());
        } else {
            moduleInfo.setSchoolName(null);
        }
        // Stores the order source value under the same key that jumpDailySelect writes, so
        // whichever of the two jumps ran last decides the stored value.
        AppParams.getInstance().getParamsCache().saveSp("order_point_source_id", "202");
        //统计
        HitLogManager.getInstance().logHit(ZtEventIds.zt2830006, "");
        O2OMainActicity.start(activity, moduleInfo, "discover", "2", "icon");
        return true;

    }

    private static boolean jumpUrlDirect(String url, Activity activity) {
        // A blank URL returns false; any other URL is handed to LinkRouter to open outside the
        // app.
        if (!StringUtils2.isBlank(url)) {
            LinkRouter.openInBrowser(activity, url, false);
            return true;
        }
        return false;
    }

    private static boolean jumpVideoPay(Activity activity) {
        // The two pay jumps differ only in the type string passed with the current user's id.
        WebPayActivity.start(activity, UserManager.getInstance().getUserInfo().getUserid(), "video", "");
        return true;
    }

    private static boolean jumpSignPay(Activity activity) {
        WebPayActivity.start(activity, UserManager.getInstance().getUserInfo().getUserid(), "sign", "");
        return true;
    }

    private static void postTabChange(String channelType) {
        // Only posts the event; whoever subscribes to TabChangeEvent performs the switch.
        EventBus.getDefault().post(new TabChangeEvent(channelType));
    }

    private static boolean jumpDetailByType(Activity activity, String contentId, int contentType) {
        // An activity is needed for resources and a content id for the URL; without either, the
        // method returns false.
        if (activity == null || TextUtils.isEmpty(contentId)) {
            return false;
        }
        boolean tag = false;
        String url = "";
        // Codes 22 and 21 append msgId, userId and childId to a configured prefix. For example,
        // prefix P and content id 5 give P + "msgId=5&userId=" + parent id + "&childId=" + current
        // baby's student id. Code 22 then goes through jumpNewsDetail, and 21 and 20 through
        // jumpH5 with a matching title.
        if (22 == contentType) {
            url = UserManager.getInstance().getSystemConfig().getUrlConfig().getDetaillexerciseparent() + "msgId=" + contentId + "&userId=" + UserManager.getInstance().getParentInfo().getUserid() +
                    "&childId=" + UserManager.getInstance().getCurrentBaby().getStudentid();
            tag = jumpNewsDetail(activity, contentId, url);
        } else {
            String title = "";
            if (21 == contentType) {
                url = UserManager.getInstance().getSystemConfig().getUrlConfig().getDetaillnotfyparent() + "msgId=" + contentId + "&userId=" + UserManager.getInstance().getParentInfo().getUserid() +
                        "&childId=" + UserManager.getInstance().getCurrentBaby().getStudentid();
                title = activity.getResources().getString(R.string.string_notify_detail);
            }
            if (20 == contentType) {
                url = H5UrlBuilder.getDetailNewUrl(contentId);
                title = activity.getResources().getString(R.string.string_news_detail);
            }
            // For any other code, url stays empty and jumpH5 returns false.
            tag = jumpH5(activity, url, title);
        }
        return tag;
    }

    private static boolean jumpNewsDetail(Activity activity, String newsId, String url) {
        boolean tag = false;
        // A missing activity or a blank URL returns false before anything is started.
        if (activity == null || StringUtils2.isBlank(url)) {
            return tag;
        }

        // 判断是否非http开头的URl的为其他APP
        if (LinkRouter.isNotHttpUrl(url)) {
            // A non-http URL goes to another app only when some activity can resolve it; otherwise
            // the code falls through to the in-app detail page.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            if (LinkRouter.isIntentResolvable(activity, intent)) {
                activity.startActivity(intent);
                tag = true;
                return tag;
            }
        }

        // The news id is parsed as an int. A non-numeric id is logged and 0 is used, so "42" gives
        // 42 while "abc" gives 0.
        int id = 0;
        try {
            id = Integer.parseInt(newsId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The detail page opens with the activity detail title and fixed remaining arguments, and
        // from here the jump always counts as done.
        DynamicDetailActivity.showNewsDetail(activity, id, url, activity.getResources().getString(R.string.string_activity_detail), -1, -1, "", "", "", "", "", 7);
        tag = true;
        return tag;
    }

    private static boolean jumpWebUrl(Activity activity, String url) {
        // Same as jumpH5 with an empty title.
        return jumpH5(activity, url, "");
    }

    private static boolean jumpH5(Activity activity, String url, String title) {
        boolean tag = false;
        // A blank URL returns false. Any other URL ends in a jump: an external app for a
        // resolvable non-http scheme, otherwise the in-app web view.
        if (!StringUtils2.isBlank(url)) {
            // 判断是否非http开头的URl的为其他APP
            if (LinkRouter.isNotHttpUrl(url)) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                if (LinkRouter.isIntentResolvable(activity, intent)) {
                    activity.startActivity(intent);
                    tag = true;
                    return tag;
                }
            }
            LogUtil.debug(TAG,"jumpH5 : url = " + url);
            // Non-http URLs that no app can resolve also reach this web view.
            WebApiActivity.startWebViewActivity(activity, url, title, true, false, false, 0);
            tag = true;
        }
        return tag;
    }

    private static boolean jumpDsBridge(Activity activity, String url) {
        boolean tag = false;
        if (!StringUtils2.isBlank(url)) {
            // Same external-app check as jumpH5, but http URLs and unresolvable schemes open in
            // the bridge web view instead.
            if (LinkRouter.isNotHttpUrl(url)) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                if (LinkRouter.isIntentResolvable(activity, intent)) {
                    activity.startActivity(intent);
                    tag = true;
                    return tag;
                }
            }
            DSParamBean dsParamBean = new DSParamBean(url, "", "", false);
            DSBridgeWebApiActivity.start(activity, dsParamBean);
            tag = true;
        }
        return tag;
    }

    private static boolean jumpWebView(Activity activity, String url, String title) {
        // Unlike jumpH5 there is no blank or scheme check, so this always reports true.
        WebApiActivity.startWebViewActivity(activity, url, title, true, false, false, 0);
        return true;
    }

    private static boolean jumpWebShop(Activity activity, String typeUrl) {
        // A non-empty URL is converted by IntegralShopHelper before opening, and an empty one
        // opens the shop's default page; both cases report true.
        if (!TextUtils.isEmpty(typeUrl)) {
            String url = IntegralShopHelper.buildTransferUrl(typeUrl);
            WebShopActivity.startWebViewAct(activity, url, "");
        } else {
            WebShopActivity.startWebViewAct(activity, "");
        }
        return true;
    }

    private static boolean jumpLibraryLinkage(Activity activity) {
        LibraryLinkageActivity.start(activity, "", "", 0);
        return true;
    }

    private static boolean jumpAuthorList(Activity activity) {
        AuthorListActivity.start(activity);
        return true;
    }

    private static boolean jumpAudio(Activity activity, String albumId, String contentId) {
        AudioVideoBean audioVideoBean = new AudioVideoBean();
        // No album id means a single track. Otherwise the album type is 13, the same code
        // jumpByJson sends to the audio album screen.
        if (TextUtils.isEmpty(albumId)) {
            audioVideoBean.setSingleAudio(true);
        } else {
            audioVideoBean.setAlbumId(albumId);
            audioVideoBean.setContentAlbumType(13);
        }
        audioVideoBean.setContentId(contentId);
        // The content type is fixed to 2 to match the audio code in jumpByJson.
        audioVideoBean.setContentType(2);
        // 正在播放的，无需重复播放
        boolean needStart = !AudioPlayManager.getInstance().isPlayingMedia(contentId);
        AudioDetailActivity.start(activity, audioVideoBean, needStart);
        return true;
    }

    private static boolean jumpVideo(Activity activity, String contentId, JSONObject jsonObject1) {
        // A blank album id opens the single video screen. Otherwise the album screen opens with
        // type 14, the code jumpByJson uses for video albums, and contentId as the item within the
        // album.
        String albumId = getAlbumId(jsonObject1);
        LogUtil.error(TAG, "调用 - jumpVideo - albumId：" + albumId + "sourceId:" + contentId + ",data:"+jsonObject1);
        if (StringUtils2.isBlank(albumId)) {
            VideoSingleActivity.start(activity, contentId);
        } else {
            VideoAlbumActivity.start(activity, albumId, 14, contentId, 0L);
        }
        return true;
    }

    private static boolean jumpDailySelect(Activity activity, String id, String url) {
        // The order source value is stored and the ad statistic recorded even when url turns out
        // blank. Only a non-blank url opens the web view and returns true.
        AppParams.getInstance().getParamsCache().saveSp("order_point_source_id", "203");
        AdsData adsData = new AdsData();
        if (!TextUtils.isEmpty(id)) {
            // Without an id, the statistic is sent with an AdsData whose object id was never set.
            adsData.setObj_id(id);
        }
        ShareStatistics.recordAdsStatistics(new StatisticsAdsInfo(ZtEventIds.zt200104, adsData));

        boolean tag = false;
        if (!StringUtils2.isBlank(url)) {
            WebApiActivity.startWebViewActivity(activity, url, "", true, false, false, 0);
            tag = true;
        }
        return tag;
    }

    public static boolean isJumpable(String data) {
        // Mirrors the gates of jumpByJson without navigating. A content payload is jumpable when
        // its contentType is in TYPE_CODE_MAP, and any other type when it is a key of
        // FindChannelTypes.TYPE_MAP.
        boolean isJumpable = false;
        if (!TextUtils.isEmpty(data)) {
            JSONObject jsonObject = DataParserUtil.parseObject(data);
            if (jsonObject != null) {
                String type = jsonObject.getString("type");
                if (!TextUtils.isEmpty(type)) {
                    if (CONTENT.equals(type)) {
                        int contentType;
                        JSONObject dataY = jsonObject.getJSONObject("data");
                        if (dataY != null) {
                            contentType = dataY.getIntValue(CONTENT_TYPE);
                            isJumpable = ContentTypeConstant.TYPE_CODE_MAP.containsKey(contentType + "");
                        }
                    } else if (BABY_VIDEO.equals(type)) {
                        // babyVideo and O2O also need the user's module list to contain the named
                        // module; without it they are reported as not jumpable.
                        if (ModelInfoManager.getInstance().hasModel("jz009000") && FindChannelTypes.TYPE_MAP.containsKey(type)) {
                            return true;
                        }
                    } else if (O2OL.equals(type)) {
                        if (ModelInfoManager.getInstance().hasModel("jz044001")) {
                            if (FindChannelTypes.TYPE_MAP.containsKey(type)) {
                                isJumpable = true;
                            }
                        }
                    } else {
                        isJumpable = FindChannelTypes.TYPE_MAP.containsKey(type);
                    }
                }
            }
            // Unparsable text, a missing type or a content payload without data all leave
            // isJumpable false.
            return isJumpable;
        }
        return false;
    }
    //-----------------------------------------jumper----------------------------------------------------------------------------------

    public static void jumpDsBridgeContent(Activity mContext, String contentId, String contentType, String title, int source, String schoolId) {
        // If either value is empty, the method returns silently. contentType must be decimal text,
        // since Integer.parseInt throws NumberFormatException otherwise: "12" works but "x"
        // throws.
        if (TextUtils.isEmpty(contentId) || TextUtils.isEmpty(contentType)) {
            return;
        }
        // The URL is left empty, so the bridge screen is given a content id, type, source and
        // school id instead of a page address.
        DSParamBean dsParamBean = new DSParamBean("", title, "", false);
        dsParamBean.setContentId(contentId);
        dsParamBean.setContentType(Integer.parseInt(contentType));
        dsParamBean.setSource(source);
        dsParamBean.setSchoolId(schoolId);
        DSBridgeWebApiActivity.start(mContext, dsParamBean);
    }

    public static void jumpFeed(Activity activity, BaseTypeBean baseTypeBean) {
        // Only feed beans that carry content can jump; anything else returns silently.
        if (activity == null || baseTypeBean == null || !(baseTypeBean instanceof FeedBaseMultiTypeBean)) {
            return;
        }
        FeedBaseMultiTypeBean feedBaseMultiTypeBean = (FeedBaseMultiTypeBean) baseTypeBean;
        if (feedBaseMultiTypeBean.getContent() == null) {
            return;
        }

        jumpFeedLink(activity, feedBaseMultiTypeBean.getContent(), feedBaseMultiTypeBean.getSchoolId(), feedBaseMultiTypeBean.getOriginType());
    }

    public static void jumpFeedLink(Activity activity, FeedContentBean contentBean, String schoolId, int originType) {
        // The feed's link of type 4 holds the JSON jump string; if it is missing or its url is
        // empty, nothing happens.
        FeedContentBean.Link link = FeedDisplayUtils.findLinkByType(contentBean.getLinks(), 4);
        if (link == null || TextUtils.isEmpty(link.getUrl())) {
            return;
        }
        // For detail-type feeds, the feed's school id is put into data.extra, so jumpChildTask
        // uses it instead of the user's current school. No listener is passed, so the result is
        // dropped.
        if (isDetailContentType(originType)) {
            jumpByJson(activity, parseWithSchoolId(link.getUrl(), schoolId), null);
        } else {
            jumpByString(activity, link.getUrl(), null);
        }
    }

    public static boolean previewImages(Activity context, List<String> allImageUrlList, List<ContentImagesBean> allImageList, int currentPosition,
                                        String contentId, boolean canCollectImage, int faceRecogisedCount, int from, String contentType) {
        // An empty URL list returns false without opening the preview.
        if (CollectionUtils.isEmpty(allImageUrlList)) {
            return false;
        }

        PhotoModel photoModel = new PhotoModel();
        photoModel.setBigPics(allImageUrlList);
        photoModel.setImagesBeanList(allImageList);
        photoModel.setCurrentPos(currentPosition);

        // The model goes in as a Serializable under "previewiamges", and the face count is sent
        // under "thumbsize"; the keys are written exactly as they stand here.
        IntentBuilder.createFromActivity(context, PreviewAlbumImageActivity.class)
                .putSerializable("previewiamges", photoModel)
                .putInt("from", from)
                .putString("archivesid", contentId)
                .putInt("thumbsize", faceRecogisedCount)
                .putString("content_type", contentType)
                .putBoolean("is_can_collect", canCollectImage)
                .start();
        return true;
    }

    public static boolean previewMoreImages(Activity context, List<PreviewImageBean> displayImages, int currentImageIndex, int result) {
        // An empty list returns false; otherwise the preview opens at the given index and reports
        // true.
        if (CollectionUtils.isEmpty(displayImages)) {
            return false;
        }
        PreviewMoreImageActivity.start(context, displayImages, currentImageIndex, result);
        return true;
    }

    public static void jumpFaceResult(Activity activity, String contentId, List<? extends ContentImagesBean> allImageList) {
        // An empty list opens nothing. A non-empty list where no image contains the current baby
        // still opens the result screen, with an empty list.
        if (CollectionUtils.isEmpty(allImageList)) {
            return;
        }
        ArrayList<FaceResultImageBean> displayImages = new ArrayList<>(allImageList.size());

        // Keeps only images in which face recognition found the current baby, copying url and size
        // and marking each as checked. For example, three images with only the second matching
        // give a one-item list.
        for (ContentImagesBean contentImagesBean : allImageList) {
            if (contentImagesBean.isFaceRecogHasCurrentBaby()) {
                FaceResultImageBean resultImageBean = new FaceResultImageBean();
                resultImageBean.setContentId(contentId);
                resultImageBean.setImageUrl(contentImagesBean.getImageUrl());
                resultImageBean.setWidth(contentImagesBean.getWidth());
                resultImageBean.setHeight(contentImagesBean.getHeight());
                resultImageBean.setChecked(true);
                displayImages.add(resultImageBean);
            }
        }
        FaceDetectResultActivity.start(activity, displayImages);
    }

    public static void jumpChildTaskImages(Activity activity, List<String> allImageUrlList, List<String> previewImages,
                                           List<ContentImagesBean> allImageList, int currentPosition, Object dataObject, int thumbSize) {
        // A non-null dataObject is cast to ChildTaskBaseMultiTypeBean, so any other type throws
        // ClassCastException. The preview opens with source 6, and its boolean result is ignored.
        if (dataObject == null) {
            return;
        }

        ChildTaskBaseMultiTypeBean bean = (ChildTaskBaseMultiTypeBean) dataObject;
        previewImages(activity, allImageUrlList, allImageList, currentPosition, bean.getContentId(),
                bean.isCanCollect(), thumbSize, 6, bean.getContentType());
    }

    public static void jumpImagesPreview(Activity activity, BaseTypeBean dataBean, int from) {
        if (dataBean == null) {
            return;
        }

        // Only the first image URL is previewed, starting at position 0, while the full image bean
        // list is still passed along. A bean without images sends an empty URL list, so
        // previewImages opens nothing.
        ArrayList<String> previewImages = new ArrayList<>();
        List<ContentImagesBean> imagesBeans = new ArrayList<>();
        // Beans of any other type are ignored.
        if (dataBean instanceof BaseMultiTypeBean) {
            BaseMultiTypeBean baseMultiTypeBean = (BaseMultiTypeBean) dataBean;
            if (baseMultiTypeBean.getContent() != null && !CollectionUtils.isEmpty(baseMultiTypeBean.getContent().getImages())) {
                imagesBeans = baseMultiTypeBean.getContent().getImages();
                ContentImagesBean bean = baseMultiTypeBean.getContent().getImages().get(0);
                if (bean != null) {
                    previewImages.add(bean.getImageUrl());
                }
            }
            previewImages(activity, previewImages, imagesBeans, 0, baseMultiTypeBean.getContentId(),
                    baseMultiTypeBean.isCanCollect(), 0, from, baseMultiTypeBean.getContentType());
        }
    }

    public static void jumpArticleDetail(Activity activity, String type, String h5Url, String contentId, String templateId, String subscribeId, String hitId, String adsId) {
        // Type "1" opens the H5 URL in the bridge web view and "2" outside the app, both after
        // reporting an H5 page view. Without such a URL the native article opens, using the
        // template when templateId is given; templateId must be numeric, because Integer.valueOf
        // throws otherwise.
        if ("1".equals(type) && !TextUtils.isEmpty(h5Url)) {
            ArticleStatistics.reportArticleDetailH5Pv(1, contentId, subscribeId, hitId, adsId);
            DSParamBean dsParamBean = new DSParamBean(h5Url, "", "", false);
            DSBridgeWebApiActivity.start(activity, dsParamBean);
        } else if ("2".equals(type) && !TextUtils.isEmpty(h5Url)) {
            ArticleStatistics.reportArticleDetailH5Pv(1, contentId, subscribeId, hitId, adsId);
            LinkRouter.openInBrowser(activity, h5Url, false);
        } else if (TextUtils.isEmpty(templateId)) {
            NewArticleDetailActivity.startArticleDetailActivity(activity, contentId);
        } else {
            NewArticleDetailActivity.start(activity, contentId, Integer.valueOf(templateId), subscribeId, hitId, adsId);
        }
    }

    public static void jumpLabel(Activity activity, View view, Map extra) {
        // The label is taken from the extra map under "LabelParam"; an empty label does nothing.
        String label = (String) FeedDisplayUtils.getParam(extra, "LabelParam");
        if (!TextUtils.isEmpty(label)) {
            Map<String, String> properties = new HashMap<>();
            properties.put("text", label);
            // The tracked event carries the label as JSON, for example {"text":"sleep"}, and is
            // sent before the label list opens.
            String propertiesJson = DataParserUtil.toJsonString(properties);
            EventTracker.track("54_64_clickLabel", propertiesJson);
            LableListActivity.start(activity, label, 0);
        }
    }

    public static void jumpLoveLevel(Activity activity){
        // Builds the rule page URL on the configured web host and opens it in the bridge web view
        // with the localized title.
        String url = HostConfig.getInstance().getWebUrl() + "/gardener-rank/rule?rl=3";
        String title = activity.getString(R.string.love_level_introduce);
        DSParamBean dsParamBean = new DSParamBean(url, title, "", false);
        DSBridgeWebApiActivity.start(activity, dsParamBean);
    }

    public static void jumpComment(Activity activity, Map extra, int progress) {
        // The comment item comes from the extra map under "CommentItemParam"; without it the
        // method returns.
        ArticleCommentItem.CommentItem commentItem = (ArticleCommentItem.CommentItem) FeedDisplayUtils.getParam(extra, "CommentItemParam");
        if (commentItem == null) {
            return;
        }
        // A missing reply flag counts as false, so the comment's sender is shown; true switches
        // every field below to the reply target.
        Boolean isReplyUser = (Boolean) FeedDisplayUtils.getParam(extra, "IsReplyUserParam");
        if (isReplyUser == null) {
            isReplyUser = false;
        }
        boolean isTacher = FeedDisplayUtils.isSpecialRole(isReplyUser ? commentItem.getToUserType() : commentItem.getFromUserType());
        jumpFamilyDetails(activity,
                isTacher,
                isReplyUser ? commentItem.getToUserId() : commentItem.getFromUserId(),
                isReplyUser ? commentItem.getToChildId() : commentItem.getFromChildId(),
                isReplyUser ? commentItem.getToStudentId() : commentItem.getFromStudentId(),
                isReplyUser ? commentItem.getToUserName() : commentItem.getFromUserName()
        );
    }

    public static void jumpCommentLike(Activity activity, Map extra, int progress) {
        // The like item comes from the extra map under "LikeItemParam", and its own user fields
        // pick the profile page.
        CommentLike commentLike = (CommentLike) FeedDisplayUtils.getParam(extra, "LikeItemParam");
        if (commentLike == null) {
            return;
        }
        boolean isTacher = FeedDisplayUtils.isSpecialRole(commentLike.getUserType());
        jumpFamilyDetails(activity,
                isTacher,
                commentLike.getUserId(),
                commentLike.getChildId(),
                commentLike.getStudentId(),
                commentLike.getUserName()
        );
    }

    public static void jumpFamilyDetails(Activity activity, boolean isTeacher, String userId, String babyUId, String studentId, String realName) {
        // An empty name opens nothing. Any exception, such as one from missing baby, school or
        // user info, is caught and logged, and no page opens.
        try {
            if (!TextUtils.isEmpty(realName)) {
                String myBabyId = UserManager.getInstance().getCurrentBaby().getBabyuid();
                String schoolId = UserManager.getInstance().getSchoolInfo().getSchoolid();
                // Teachers open the teacher page for the current school. For the user's own baby,
                // the self page opens when userId is the logged-in user and the family member page
                // otherwise. Any other baby opens the other-family page.
                if (isTeacher) {
                    IntentBuilder.createFromActivity(activity, TeacherActivity.class)
                            .putString("userId", userId)
                            .putString("schoolId", schoolId)
                            .putString("userType", "teacher")
                            .start();
                } else {
                    if (myBabyId.equalsIgnoreCase(babyUId)) {
                        if (userId.equalsIgnoreCase(UserManager.getInstance().getUserInfo().getUserid())) {
                            IntentBuilder.createFromActivity(activity, SelfFamilyDetailsActivity.class).start();
                        } else {
                            IntentBuilder.createFromActivity(activity, UserFamilyDetailsActivity.class)
                                    .putString("userId", userId)
                                    .putString("type", "1")
                                    .start();
                        }
                    } else {
                        // An empty baby id falls back to the current baby's id.
                        String babyId = TextUtils.isEmpty(babyUId) ? UserManager.getInstance().getCurrentBaby().getBabyuid() : babyUId;
                        IntentBuilder.createFromActivity(activity, OtherFamilyDetailsActivity.class)
                                .putString("userId", userId)
                                .putString("babayId", babyId)
                                .putString("studentid", studentId)
                                .putString("callName", realName)
                                .start();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    // ---------------- 内部使用工具 -------------------------------------------------

    private static String getAlbumId(JSONObject jsonObject1) {
        // Starts empty and stays empty when the data object or its extra is missing, so callers
        // test for blank rather than null.
        String albumId = "";
        if (jsonObject1 != null) {
            JSONObject ext = DataParserUtil.getJSONObject(jsonObject1, "extra");
            if (ext != null) {
                albumId = DataParserUtil.getString(ext, "albumId");
            }
        }
        return albumId;
    }

}
