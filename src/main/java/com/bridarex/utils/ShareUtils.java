/*
 * Builds and shows share dialogs for feed content and for courses, and limits how often the share
 * prompt text is shown per day. Feed sharing takes a type-1 link, asks MobLinkUtils for a mob id
 * to append to its URL, then opens showShareDialog from that callback. Course sharing parses JSON
 * from a type-4 link, builds an album URL, renders a share image with CourseShareGenerator, and
 * opens the dialog on the UI thread with that bitmap. getShareCopy, shouldShowSharePop and
 * addShowSharePopCount share the cached "share_pop_data" entry that counts today's prompts.
 */
package com.bridarex.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.bridarex.R;
import com.bridarex.base.SBApplication;
import com.bridarex.base.params.AppParams;
import com.bridarex.http.HostConfig;
import com.bridarex.parent.bean.BaseMultiTypeBean;
import com.bridarex.parent.bean.FeedBaseMultiTypeBean;
import com.bridarex.parent.bean.FeedContentBean;
import com.bridarex.parent.bean.SharePopShowBean;
import com.bridarex.parent.inter.FeedShareListener;
import com.bridarex.parent.schoolyard.utils.CourseShareGenerator;
import com.bridarex.parent.usersystem.ModelInfoManager;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.parent.utils.FeedDisplayUtils;
import com.bridarex.utils.mob.MobLinkUtils;
import com.bridarex.utils.mob.OnMobLinkListener;
import com.bridarex.utils.statistics.ShareStatistics;
import com.quatevex.common.Core;
import com.quatevex.common.integral.IntegralManager;
import com.quatevex.common.statistcs.UmengStats;
import com.quatevex.common.utils.DataParserUtil;
import com.quatevex.common.utils.DateUtils;
import com.quatevex.common.utils.LogUtil;
import com.quatevex.common.utils.StringUtils2;
import com.quatevex.sharesdk.ShareData;
import com.quatevex.sharesdk.SharePlatform;
import com.quatevex.uicommon.bean.BaseTypeBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import onekeyshare.BaseShareDlgHelper;
import onekeyshare.ShareOptions;

/**
 * 分享工具类
 */
public class ShareUtils {

    private static final String LOG_TAG = "ShareUtils";

    public static final String TYPE_ALBUM_VIDEO = "albumVideo";//相册视频分享
    public static final String TYPE_GROWTH = "growth";//成长视频分享
    public static final String TYPE_ARTICLE = "article";

    private static final String DEFAULT_TEXT = "喜欢何不分享";

    private static final String KEY_OTHER = "OTHER";


    /**
     * WeChat friends maps to 1, moments to 2, QQ to 3 and QZone to 4. Any other platform,
     * including null, maps to 0.
     */
    public static int platformToType(SharePlatform platform) {
        int type = 0;
        if (platform == SharePlatform.WECHAT_FRIENDS) {
            type = 1;
        } else if (platform == SharePlatform.WECHAT_MOMENTS) {
            type = 2;
        } else if (platform == SharePlatform.QQ) {
            type = 3;
        } else if (platform == SharePlatform.QZONE) {
            type = 4;
        }

        return type;
    }


    public static void recordEvent(String eventId, String value) {
        if (!TextUtils.isEmpty(value)) {
            // The returned application object is discarded. The event is sent with
            // Core.getContext().
            SBApplication.getInstance();
            UmengStats.onEventParam(Core.getContext(), eventId, value);
        }
    }

    public static void recordInviteWeixinSuccess(String value) {
        if (!TextUtils.isEmpty(value)) {
            SBApplication.getInstance();
            UmengStats.onEventParam(Core.getContext(), "ev_invite_step2_weixin_suc", value);
        }
    }

    /**
     * 应用配置
     */
    public static void applyShareTexts(ShareOptions shareOptions, String relevancy) {
        // Outside-touch, QQ and QZone visibility each turn on only when ModelInfoManager has the
        // named model for the given relevancy. showShareDialog passes "jz014000".
        shareOptions.setOutsideTouch(ModelInfoManager.getInstance().hasModelWithRelevancy("jz016002", relevancy));
        shareOptions.setShowQq(ModelInfoManager.getInstance().hasModelWithRelevancy("jz016009", relevancy));

        shareOptions.setShowQzone(ModelInfoManager.getInstance().hasModelWithRelevancy("jz016004", relevancy));
    }


    /**
     * 分享动态
     */
    public static void shareFeedContent(final Activity activity, BaseMultiTypeBean contentBean, final FeedShareListener feedShareListener,
                                        final int source) {
        // A null bean, null content or a content id of "-1" ends the call before the listener or
        // the dialog is touched.
        if (contentBean == null || contentBean.getContent() == null || "-1".contentEquals(contentBean.getContentId()))
            return;
        final FeedContentBean.Link link = FeedDisplayUtils.findLinkByType(contentBean.getContent().getLinks(), 1);
        // Without a type-1 link nothing is shared and onPrepareShare is never called.
        if (link != null) {
            // Role types 4 and 5 count as teacher content. Such content gets origin 2 and the edu
            // options shown; every other role gets origin 1 with them hidden.
            final boolean isTeacherContent = contentBean.getRoleType() == 4 || contentBean.getRoleType() == 5;

            final BaseMultiTypeBean bean = contentBean;

            HashMap<String, Object> maps = new HashMap();
            maps.put("contentId", contentBean.getContentId());
            maps.put("schoolId", UserManager.getInstance().getSchoolInfo().getSchoolid());
            maps.put("contentType", String.valueOf(contentBean.getContentType()));
            maps.put("source", String.valueOf(source));
            // A one-element array lets the callback replace the URL while the variable stays
            // final. If the mob id comes back empty, the plain link URL is shared.
            final String[] shareUrl = {link.getUrl()};
            MobLinkUtils.getMobId(maps, MobLinkUtils.growthPath, new OnMobLinkListener() {
                @Override
                public void onGetMobId(String mobId) {
                    if (!TextUtils.isEmpty(mobId)) {
                        String url3 = MobLinkUtils.appendMobId(link.getUrl(), mobId);
                        shareUrl[0] = url3;
                        LogUtil.debug(LOG_TAG, "onGetMobId: mobId = " + mobId + ",path=" + url3);
                    }
                    if (feedShareListener != null) {
                        feedShareListener.onPrepareShare(bean.getContentId());
                    }

                    int orgin = isTeacherContent ? 2 : 1;
                    boolean isEDU = isTeacherContent;
                    showShareDialog(activity, bean.getContentId(), bean.getOriginType(), shareUrl[0], link.getImage() != null ? link.getImage().getImageUrl() : "", link.getTitle(), link.getSubTitle(),
                            bean.isShareUrlAddParam(), bean.getRoleType(), bean.getUserId(),
                            orgin, isEDU, null, feedShareListener);
                }
            });
        }
    }

    /*分享课程*/
    public static void shareCourse(final Activity activity, BaseTypeBean baseTypeBean, final FeedShareListener feedShareListener) {
        // Only FeedBaseMultiTypeBean can carry the links a course share needs, so any other bean
        // type is ignored.
        if (!(baseTypeBean instanceof FeedBaseMultiTypeBean)) {
            return;
        }
        final FeedBaseMultiTypeBean bean = (FeedBaseMultiTypeBean) baseTypeBean;
        if (bean.getContent() == null) {
            return;
        }
        final FeedContentBean.Link link = FeedDisplayUtils.findLinkByType(bean.getContent().getLinks(), 1);
        final FeedContentBean.Link dataLink = FeedDisplayUtils.findLinkByType(bean.getContent().getLinks(), 4);

        // Both links are required: type 1 supplies the title and image, and type 4 carries the
        // course data.
        if (link == null || dataLink == null) {
            return;
        }
        // The type-4 link's URL holds JSON, not a web address. For example,
        // {"data":{"contentId":"7","contentType":"20"}} yields contentId "7" and type "20".
        JSONObject dataObj = DataParserUtil.parseObject(dataLink.getUrl());
        dataObj = DataParserUtil.getJsonObject(dataObj, "data");

        final String contentId = DataParserUtil.getString(dataObj, "contentId");
        final String type = DataParserUtil.getString(dataObj, "contentType");

        if (TextUtils.isEmpty(contentId) || TextUtils.isEmpty(type)) {
            return;
        }

        FeedContentBean.Extend extend = bean.getContent().getExtend();
        final String schoolName = extend != null ? extend.getSchoolName() : "";
        // With contentId "7", type "20" and school id "s1", this gives the web host followed by
        // "/ztjy-share/album?albumId=7&albumType=20&schoolId=s1&share_f=parent".
        final String shareUrl = buildAlbumShareUrl(contentId, type, bean.getSchoolId());
        LogUtil.info("ShareUtils", "分享的课程URL:" + shareUrl);
        HashMap<String, Object> maps = new HashMap();
        maps.put("contentType", String.valueOf(type));
        maps.put("contentId", contentId);
        MobLinkUtils.getMobId(maps, MobLinkUtils.contentPath, new OnMobLinkListener() {
            @Override
            public void onGetMobId(String mobId) {
                // Unlike feed sharing, the mob id is appended without first checking whether it is
                // empty.
                String url3 = MobLinkUtils.appendMobId(shareUrl, mobId);
                generateAndShareCourse(activity, url3, contentId, type, link, dataLink, schoolName, feedShareListener);
                LogUtil.debug(LOG_TAG, "onGetMobId: mobId = " + mobId + ",url =" + url3);
            }
        });
    }

    private static void generateAndShareCourse(final Activity activity, final String shareUrl, final String contentId, final String type,
                                               final FeedContentBean.Link link1, final FeedContentBean.Link link2, String schoolName, final FeedShareListener feedShareListener) {
        //课程分享 生成图片的工具类
        CourseShareGenerator courseShareGenerator = new CourseShareGenerator(SBApplication.getInstance());
        // The image and title come from the type-1 link, the subtitle from the type-4 link, and
        // the school name from the content's extend data.
        courseShareGenerator.setShareData(shareUrl, link1.getImage() != null ? link1.getImage().getImageUrl() : "", link1.getTitle(), link2 != null ? link2.getSubTitle() : "", schoolName);

        courseShareGenerator.generate(new CourseShareGenerator.CreateImageListener() {
            @Override
            public void create(final Bitmap bitmap) {
                // A finished or missing activity drops the generated image without showing
                // anything. runOnUiThread makes sure the dialog is built on the UI thread.
                if (activity == null || activity.isFinishing()) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        int type2 = 0;
                        try {
                            // A type that is not numeric leaves type2 at 0, which is then passed
                            // on as the share type.
                            type2 = Integer.parseInt(type);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (feedShareListener != null) {
                            feedShareListener.onPrepareShare(contentId);
                        }
                        // URL, image and titles are blank because the bitmap carries the content.
                        // Role -1, origin 5 and edu off mark this as a course share.
                        showShareDialog(activity, contentId, type2, "", "", "", "",
                                false, -1, "", 5, false, bitmap, feedShareListener);
                    }
                });
            }
        });
    }


    private static void showShareDialog(Activity activity, String contentId, int type, String shareUrl, String imageUrl, String title, String subTitle,
                                        boolean shouldAppendShareParma, int roleType, final String shareId, int origin, boolean isEdu, Bitmap bitmap, final FeedShareListener feedShareListener) {
        try {
            final ShareDlgHelper helper = new ShareDlgHelper();
            // Visibility follows isEdu, so feed shares of teacher content show the edu options and
            // all other shares hide them.
            helper.getDisplayOptions().setVisible(isEdu);
            applyShareTexts(helper.getDisplayOptions(), "jz014000");
            // The SMS option appears only when the caller passes true. Course shares always pass
            // false.
            helper.getDisplayOptions().setShowSms(shouldAppendShareParma);
            helper.getDisplayOptions().setEditable(false);
            final int finalType = type;
            final String finalContentId = contentId;
            final Bitmap finalBitmap = bitmap;
            helper.setClickListener(new BaseShareDlgHelper.EmptyShareClickListener() {

                @Override
                public void onWeChatClick() {
                    // A bitmap means an image share. Otherwise the URL and texts set by
                    // showShareDialog below are shared.
                    if (finalBitmap != null) {
                        helper.shareBitmapToWeChatSession(finalBitmap);
                    } else {
                        helper.shareUrlToWeChatSession();
                    }
                    // The listener hears about the click only when a content id exists. The type
                    // is sent as a string, so 20 becomes "20".
                    if (!TextUtils.isEmpty(finalContentId) && feedShareListener != null)
                        feedShareListener.onWeChatClick(finalContentId, finalType + "");
                }

                @Override
                public void onWeFriendClick() {
                    if (finalBitmap != null) {
                        helper.shareBitmapToWeChatMoments(finalBitmap);
                    } else {
                        helper.shareUrlToWeChatMoments();
                    }
                    if (!TextUtils.isEmpty(finalContentId) && feedShareListener != null)
                        feedShareListener.onWeMomentsClick(finalContentId, finalType + "");
                }

                @Override
                public void onQQClick() {
                    if (finalBitmap != null) {
                        helper.shareBitmapToQQ(finalBitmap);
                    } else {
                        // QQ and QZone clicks are not reported to the listener, unlike the two
                        // WeChat clicks.
                        helper.shareToQQ();
                    }
                }

                @Override
                public void onQQZoomClick() {
                    if (finalBitmap != null) {
                        helper.shareBitmapToQZone(finalBitmap);
                    } else {
                        helper.shareToQZone();
                    }
                }

                @Override
                public void onShareSucc(ShareData data) {
                    // A success with no data, or with an empty content id, records nothing at all.
                    if (data == null || TextUtils.isEmpty(finalContentId)) {
                        return;
                    }

                    SharePlatform platform = data.getPlatform();

                    // Only WeChat friends and moments produce listener success callbacks. Other
                    // platforms go straight to the statistics below.
                    if (SharePlatform.WECHAT_FRIENDS.equals(platform)) {
                        if (feedShareListener != null) {
                            feedShareListener.onWechatShareSuccess(finalContentId, finalType + "");
                        }
                    } else if (SharePlatform.WECHAT_MOMENTS.equals(platform)) {
                        if (feedShareListener != null) {
                            feedShareListener.onWeMomentsShareSuccess(finalContentId, finalType + "");
                        }
                    }

                    LogUtil.error(LOG_TAG, "分享成功 - data = " + data + "!!!bitmap =" + finalBitmap);
                    //分享成功
                    if (finalBitmap != null) {
                        //课程分享成功
                        IntegralManager.getInstance().reportTask(12, "jzrw000027");
                    } else {
                        // URL shares are recorded with content id, type, share id and platform.
                        // Bitmap shares report the integral task above instead.
                        ShareStatistics.recordShare(finalContentId, finalType + "", shareId, platform);
                    }

                }

                @Override
                public void onShareError(ShareData data) {
                    //分享失败 or 取消分享 不记录统计
                }
            });

            if (bitmap != null) {
                // A bitmap share passes empty titles and skips the default title map, the icon
                // fallback and the appended query parameters.
                helper.showShareDialog(activity, shareUrl, imageUrl, "", "", origin);
            } else {
                Map<String, Object> shareTexts = FeedDisplayUtils.buildDefaultTitleMap(type, roleType, shareId, title, subTitle);
                int res = FeedDisplayUtils.getTypeIconRes(type, R.drawable.share_icon);
                String defaultShareTitle = (String) shareTexts.get("default_title_key");
                String defaultShareSubTitle = (String) shareTexts.get("default_subtitle_key");

                // Types 20 to 22 and 49 to 51 get the student, child, user and school ids
                // appended. Every other type gets only schoolId.
                switch (type) {
                    case 20:
                    case 21:
                    case 22:
                    case 49:
                    case 50:
                    case 51:
                        shareUrl = appendStudentParams(shareUrl);
                        break;
                    default:
                        shareUrl = appendSchoolParam(shareUrl);
                        break;
                }

                helper.showShareDialog(activity, shareUrl, imageUrl, defaultShareTitle, defaultShareSubTitle, origin);

                if (TextUtils.isEmpty(imageUrl)) {
                    // The fallback icon is set on the share content after the dialog opens, and
                    // only when no image URL was given.
                    helper.getShareContent().setImageResId(res);
                }
            }
        } catch (Exception e) {
            // Any exception here is only printed, so the dialog may silently fail to open.
            e.printStackTrace();
        }
    }

    public static String appendStudentParams(String urlStr) {
        if (TextUtils.isEmpty(urlStr))
            return "";

        Uri uri = Uri.parse(urlStr);
        Uri.Builder uriBuilder = uri.buildUpon();

        uriBuilder.appendQueryParameter("studentId", UserManager.getInstance().getCurrentBaby().getStudentid())
                .appendQueryParameter("childId", UserManager.getInstance().getCurrentBaby().getBabyuid())
                .appendQueryParameter("userId", UserManager.getInstance().getUserInfo().getUserid())
                .appendQueryParameter("schoolId", UserManager.getInstance().getSchoolInfo().getSchoolid());

        uri = uriBuilder.build();

        return uri.toString();

    }

    /**
     * Works the same way as appendStudentParams but adds only schoolId. An empty input likewise
     * returns "".
     */
    public static String appendSchoolParam(String urlStr) {
        if (TextUtils.isEmpty(urlStr))
            return "";

        Uri uri = Uri.parse(urlStr);
        Uri.Builder uriBuilder = uri.buildUpon();

        uriBuilder.appendQueryParameter("schoolId", UserManager.getInstance().getSchoolInfo().getSchoolid());
        uri = uriBuilder.build();
        return uri.toString();
    }

    /**
     * Values are concatenated without URL encoding, and share_f is always "parent".
     */
    public static String buildAlbumShareUrl(String albumId, String albumType, String schoolId) {
        return HostConfig.getInstance().getWebUrl() + "/ztjy-share/album?albumId=" + albumId + "&albumType=" + albumType + "&schoolId=" + schoolId
                + "&share_f=parent";
    }


    /**
     * Returns "" when curDate is blank, the daily limit is reached, or no text matches. Returns
     * DEFAULT_TEXT when any exception occurs. The "share_pop_tip" cache maps a family relation to
     * a map from date key to candidate texts, and one of those texts is picked at random.
     */
    public static String getShareCopy(String curDate) {
        String shareStr = "";
        // This call runs before the blank-date check, so even an early return can reset the daily
        // counter for a new day.
        boolean shouldShow = shouldShowSharePop();
        if (StringUtils2.isBlank(curDate) || !shouldShow) {
            return shareStr;
        }
        try {
            Map syMap = AppParams.getInstance().getParamsCache().getObject("share_pop_tip", HashMap.class, null);
            String relation = UserManager.getInstance().getFamilyInfoByParentId(UserManager
                    .getInstance().getUserInfo().getUserid()).getFamilyrelation();
            LogUtil.error("ShareUtils", "获取到的分享的 相对关系-" + relation + "，缓存数据：" + syMap);

            if (syMap != null) {
                Map rSyMap = new HashMap();
                // A relation that is not in the cache falls back to the "OTHER" entry. If neither
                // exists, the empty map yields "".
                if (syMap.containsKey(relation)) {
                    rSyMap = (Map) syMap.get(relation);
                } else if (syMap.containsKey(KEY_OTHER)) {
                    rSyMap = (Map) syMap.get(KEY_OTHER);
                }
                if (rSyMap != null && rSyMap.containsKey(curDate)) {
                    List<String> dateList = (List<String>) rSyMap.get(curDate);
                    Random random = new Random();
                    // An empty text list makes nextInt(0) throw IllegalArgumentException, which
                    // the catch below turns into DEFAULT_TEXT.
                    int num = random.nextInt(dateList.size());
                    shareStr = dateList.get(num);
                    LogUtil.error(LOG_TAG, "获取到的分享的文案 获取关系队列大于 0 "
                            + " random - " + num + "最终返回的数据 - " + shareStr);
                } else {
                    shareStr = "";
                }
            }

        } catch (Exception e) {
            LogUtil.error(LOG_TAG, "获取到的分享的文案 异常 - " + e);
            e.printStackTrace();
            return DEFAULT_TEXT;
        }

        LogUtil.error(LOG_TAG, "获取到的分享的文案 - " + shareStr);

        return shareStr;
    }

    /**
     * maxCount defaults to 5, and 0 turns the prompt off. The first call on a new day, or with no
     * cached entry, stores a fresh entry with count 0 and returns true. After that the result is
     * showTime < maxCount, so with a maximum of 5 and 5 shows already made it returns false.
     */
    private static boolean shouldShowSharePop() {
        boolean shouldShow = false;
        int maxCount = AppParams.getInstance().getParamsCache()
                .getObject("share_pop_count", Integer.class, 5);
        if (maxCount == 0) {
            return shouldShow;
        }
        SharePopShowBean bean = AppParams.getInstance().getParamsCache().getObject("share_pop_data", SharePopShowBean.class, null);
        long cur = System.currentTimeMillis();
        //需要重置
        if (bean == null || !DateUtils.isSameDay(cur, bean.getLastFreshTime())) {
            LogUtil.error(LOG_TAG, "获取到的分享的 没有缓存或者 缓存过期");

            bean = new SharePopShowBean();
            bean.setLastFreshTime(cur);
            bean.setShowTime(0);
            AppParams.getInstance().getParamsCache().putObject("share_pop_data", bean);

            shouldShow = true;
        } else {
            int showTime = bean.getShowTime();
            LogUtil.error(LOG_TAG, "获取到的分享的 " + "已经展示-" + showTime + "，最大次数：" + maxCount);
            shouldShow = showTime < maxCount;
        }

        return shouldShow;
    }

    public static int getSharePopInterval() {
        // The interval is 5 seconds, expressed in milliseconds.
        return 5 * 1000;
    }

    public static void addShowSharePopCount() {
        // Call this only after getShareCopy has run, because that call stores the entry read here.
        // The null default given here is used without a check.
        SharePopShowBean bean = AppParams.getInstance().getParamsCache().getObject("share_pop_data", SharePopShowBean.class, null);
        bean.setShowTime(bean.getShowTime() + 1);
        // Refreshing the timestamp keeps the entry on today, so the count keeps growing until the
        // date changes and shouldShowSharePop resets it.
        bean.setLastFreshTime(System.currentTimeMillis());
        AppParams.getInstance().getParamsCache().putObject("share_pop_data", bean);
        LogUtil.error(LOG_TAG, "获取到的分享的 addShowSharePopCount " + "已经展示 -" + bean);

    }

}
