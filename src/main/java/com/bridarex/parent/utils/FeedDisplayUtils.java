/*
 * Supports feed list screens with image sizing and URL rewriting, clickable link spans, lookups
 * over mixed lists of feed, child-task and ad rows, captions and icons keyed by integer content
 * type, and display names for comments and likes. computeExpectViewSize feeds showSingleImage,
 * which writes the chosen thumbnail URL and size back onto the image bean before loading it. Maps
 * from the build*Params methods are read back with getParam using the same string keys.
 * Current-user checks read the logged-in user from UserManager at each call, so results change
 * after login or logout.
 */
package com.bridarex.parent.utils;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.parent.bean.BaseMultiTypeBean;
import com.bridarex.parent.bean.ContentAudioBean;
import com.bridarex.parent.bean.ContentImagesBean;
import com.bridarex.parent.bean.FeedBaseMultiTypeBean;
import com.bridarex.parent.bean.FeedContentBean;
import com.bridarex.parent.childtask.bean.details.ChildTaskBaseMultiTypeBean;
import com.bridarex.parent.comment.bean.ArticleCommentItem;
import com.bridarex.parent.home.db.GrowthGroupPhotoBean;
import com.bridarex.parent.home.db.GrowthPhotoBean;
import com.bridarex.parent.schoolyard.bean.CommentLike;
import com.bridarex.parent.schoolyard.inter.OnClickListener;
import com.bridarex.parent.schoolyard.inter.OnShowPhotoListener;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.utils.ImageUrlUtils;
import com.bridarex.video.utils.UserInfoUtils;
import com.quatevex.common.utils.CollectionUtils;
import com.quatevex.common.utils.DateUtils;
import com.quatevex.common.utils.DeviceUtil;
import com.quatevex.common.utils.LogUtil;
import com.quatevex.common.utils.image.ImageLoader;
import com.quatevex.common.utils.image.ValueHolder;
import com.quatevex.szyad.bean.AdvBean;
import com.quatevex.uicommon.bean.BaseTypeBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class FeedDisplayUtils {

    /**
     * Each path loses its query string and is then resized to w×h. The output keeps the input
     * order and length. A null list throws.
     */
    public static List<String> resizeUrls(List<String> paths, int w, int h) {
        List<String> urls = new ArrayList<>();
        for (String path : paths) {
            urls.add(ImageUrlUtils.resizeImageUrl(stripUrlQuery(path), w, h));
        }
        return urls;
    }

    /**
     * Splits t on p, which is treated as a regular expression, and turns each piece into a blue
     * link with no underline that passes its own text to o. The separators stay plain text. Pieces
     * are found left to right with indexOf, starting from the end of the previous piece, so
     * repeated words get separate spans: t "Ann,Bob" with p "," gives spans over 0–3 and 4–7. Any
     * exception stops span creation and returns the spans added so far.
     */
    public static SpannableStringBuilder buildClickableSpans(Context c, String t, String p, OnClickListener o) {
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(t);
        try {
            String[] arrays = t.split(p);
            if (arrays.length > 0) {
                int startIndex = 0;
                for (int index = 0; index < arrays.length; index++) {
                    final String array = arrays[index];
                    startIndex = t.indexOf(array, startIndex);
                    stringBuilder.setSpan(new ClickableSpan() {
                        @Override
                        public void onClick(View view) {
                            if (o != null) {
                                o.onClick(view, array);
                            }
                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            super.updateDrawState(ds);
                            //超link设置颜色
                            ds.setColor(0xff2d69bd);
                            //去掉下划线
                            ds.setUnderlineText(false);
                        }
                    }, startIndex, startIndex + array.length(), 0);
                    // Moving past the piece makes the next search start after it. A leading empty
                    // piece from split becomes a zero-length span at 0.
                    startIndex = startIndex + array.length();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return stringBuilder;
    }

    /**
     * 计算网络图片展示大小
     *
     * @param c
     * @param w 原始图片宽
     * @param h 原始图片高
     * @return int[]  0，1展示的宽高，2，3请求的宽高
     */
    public static int[] computeExpectViewSize(Context c, int w, int h) {
        LogUtil.error("", "whb getExpectViewSize() original width = " + w + ",height = " + h);
        int[] imageSize = new int[4];
        // When either side is unknown (0), a fixed 260×195 dp box is used for both display and
        // request. This also avoids the division in the scale below.
        if (h == 0 || w == 0) {
            imageSize[0] = DeviceUtil.dp2px(c, 260);
            imageSize[1] = DeviceUtil.dp2px(c, 195);
            imageSize[2] = imageSize[0];
            imageSize[3] = imageSize[1];
        } else {
            // Indices 2 and 3 hold the request size, which keeps the aspect ratio. Indices 0 and 1
            // hold the view size, which is the request capped at 260 dp. For landscape, the width
            // starts at 260 dp, the height follows the ratio, and the height is raised to 80 dp
            // with the width recomputed. Example 1000×100 (scale 10): the height would be 26 dp,
            // so it becomes 80 dp and the width 800 dp. The view is 260×80 dp and the request
            // 800×80 dp, so the image is cropped, not squashed. 800×400 gives 260×130 dp for both.
            float scale = 1.0f * w / h;
            if (w > h) {
                imageSize[2] = DeviceUtil.dp2px(c, 260);
                imageSize[3] = (int) (imageSize[2] / scale);
                if (imageSize[3] < DeviceUtil.dp2px(c, 80)) {
                    imageSize[3] = DeviceUtil.dp2px(c, 80);
                    imageSize[2] = (int) (scale * imageSize[3]);
                }
                if (imageSize[2] > DeviceUtil.dp2px(c, 260)) {
                    imageSize[0] = DeviceUtil.dp2px(c, 260);
                    imageSize[1] = imageSize[3];
                } else {
                    imageSize[0] = imageSize[2];
                    imageSize[1] = imageSize[3];
                }
            } else {
                // Portrait and square images mirror this, with the height fixed at 260 dp and the
                // width floored at 80 dp. Example 100×1000 gives a view of 80×260 dp and a request
                // of 80×800 dp.
                imageSize[3] = DeviceUtil.dp2px(c, 260);
                imageSize[2] = (int) (imageSize[3] * scale);
                if (imageSize[2] < DeviceUtil.dp2px(c, 80)) {
                    imageSize[2] = DeviceUtil.dp2px(c, 80);
                    imageSize[3] = (int) (imageSize[2] / scale);
                }
                if (imageSize[3] > DeviceUtil.dp2px(c, 260)) {
                    imageSize[0] = imageSize[2];
                    imageSize[1] = DeviceUtil.dp2px(c, 260);
                } else {
                    imageSize[0] = imageSize[2];
                    imageSize[1] = imageSize[3];
                }
            }
        }

        LogUtil.error("whb", "whb getExpectViewSize() size[0]=" + imageSize[0] + ",size[1]=" + imageSize[1]);
        return imageSize;
    }

    /**
     * Plain units, with no dp conversion. The long side becomes 260 and the short side follows the
     * ratio, but a ratio of 3.25 or more is pinned to 260×80 or 80×260. Examples: 520×260 gives
     * 260×130, and 1000×200 (ratio 5) gives 260×80. Square input takes the second branch and gives
     * 260×260. One zero side yields an infinite ratio and a pinned size. Both sides zero reaches
     * 260 * w / h and throws ArithmeticException.
     */
    public static int[] computeThumbSize(int w, int h) {
        int[] imageSize = new int[2];
        if (w > h) {
            float scale = 1.0f * w / h;
            if (scale >= 3.25f) {
                imageSize[0] = 260;
                imageSize[1] = 80;
            } else {
                imageSize[0] = 260;
                imageSize[1] = 260 * h / w;
            }
        } else {
            float scale = 1.0f * h / w;
            if (scale >= 3.25f) {
                imageSize[0] = 80;
                imageSize[1] = 260;
            } else {
                imageSize[0] = 260 * w / h;
                imageSize[1] = 260;
            }
        }

        return imageSize;
    }

    /**
     * Landscape widths over 260 are scaled down to 260. Then any height under 80 is raised to 80
     * and the width recomputed, which can exceed 260: 520×100 gives 260×50 and then 416×80. Widths
     * of 260 or less skip the first step, so the height stays 0 and always becomes 80: 200×100
     * gives 160×80. Portrait and square input follows computeThumbSize.
     */
    public static int[] computeClampedSize(int w, int h) {
        int[] imageSize = new int[2];
        if (w > h) {
            if (w > 260) {
                imageSize[0] = 260;
                imageSize[1] = 260 * h / w;
            }
            if (imageSize[1] < 80) {
                imageSize[1] = 80;
                imageSize[0] = 80 * w / h;
            }
        } else {
            float scale = 1.0f * h / w;
            if (scale >= 3.25f) {
                imageSize[0] = 80;
                imageSize[1] = 260;
            } else {
                imageSize[0] = 260 * w / h;
                imageSize[1] = 260;
            }
        }
        return imageSize;
    }

    /**
     * Returns the height that keeps w:h at width vw, in integer arithmetic: 600×300 at vw 1080
     * gives 540. A zero width returns 0 instead of dividing.
     */
    public static int computeScaledHeight(int w, int h, int vw) {
        if (w == 0) {
            return 0;
        }
        return h * vw / w;
    }

    /**
     * 查找第一个某种类型的link。
     *
     * @param links
     * @param type
     * @return
     */
    public static FeedContentBean.Link findLinkByType(List<FeedContentBean.Link> links, int type) {
        // Null entries are skipped. A null list or no match gives null.
        if (links != null) {
            for (FeedContentBean.Link link : links) {
                if (link != null && type == link.getType()) {
                    return link;
                }
            }
        }
        return null;
    }

    /**
     * 查找某种类型的{@link ContentAudioBean}
     *
     * @param audios
     * @param type
     * @return
     */
    public static ContentAudioBean findAudioByType(List<ContentAudioBean> audios, int type) {
        // Uses the same first-match rule as findLinkByType.
        if (audios != null) {
            for (ContentAudioBean audio : audios) {
                if (audio != null && type == audio.getType()) {
                    return audio;
                }
            }
        }
        return null;
    }

    /**
     * 清除重复的groupTime（只清空字段，不从集合中移除）
     *
     * @param datas 可包含所有类型的
     */
    public static void clearDuplicateGroupTimes(List<BaseTypeBean> datas) {
        // Each feed bean's publish time is formatted into its group label. Only the first bean in
        // list order keeps a given label, so a group header shows once. Beans without content keep
        // their old label but still take part in the duplicate check.
        if (datas != null) {
            List<String> cacheGroupTimes = new ArrayList<String>();
            for (Object data : datas) {
                if (data != null && !(data instanceof AdvBean) && data instanceof BaseMultiTypeBean) {
                    BaseMultiTypeBean bean = (BaseMultiTypeBean) data;
                    if (bean.getContent() != null) {
                        bean.setGroupTime(DateUtils.formatByType(TimeFormatUtil.formatSecond(bean.getContent().getPublishTime()), 13, 11));
                    }
                    if (!TextUtils.isEmpty(bean.getGroupTime())) {
                        // The check covers the whole list, not just neighbours, so a label that
                        // reappears after a different one is still blanked.
                        if (cacheGroupTimes.contains(bean.getGroupTime())) {
                            bean.setGroupTime("");
                        } else {
                            cacheGroupTimes.add(bean.getGroupTime());
                        }
                    }
                }
            }
        }
    }

    /**
     * Items with an empty path are skipped, so the result can be shorter than the item list. A
     * null bean or an empty list gives an empty list.
     */
    public static ArrayList<String> getPhotoPaths(GrowthGroupPhotoBean groupPhotoBean) {
        ArrayList<String> paths = new ArrayList<>();
        if (groupPhotoBean != null && !CollectionUtils.isEmpty(groupPhotoBean.getItemList())) {
            for (GrowthPhotoBean itemBean : groupPhotoBean.getItemList()) {
                if (!TextUtils.isEmpty(itemBean.path)) {
                    paths.add(itemBean.path);
                }
            }
        }
        return paths;
    }

    /**
     * Feed rows and ads both count as content. [header, header, ad, feed] gives 2. A null, empty
     * or content-free list gives -1.
     */
    public static int indexOfFirstMultiType(List<BaseTypeBean> datas) {
        if (!CollectionUtils.isEmpty(datas)) {
            for (int i = 0; i < datas.size(); i++) {
                BaseTypeBean data = datas.get(i);
                if (data instanceof BaseMultiTypeBean || data instanceof AdvBean) {
                    return i;
                }
            }
            return -1;
        } else {
            return -1;
        }
    }

    /**
     * Both contentId and contentType must match. Any empty argument returns null at once, and only
     * BaseMultiTypeBean rows are compared.
     */
    public static BaseMultiTypeBean findMultiTypeBean(List<BaseTypeBean> datas, String contentId, String contentType) {
        if (CollectionUtils.isEmpty(datas) || TextUtils.isEmpty(contentId) || TextUtils.isEmpty(contentType)) {
            return null;
        }
        for (BaseTypeBean data : datas) {
            if (data instanceof BaseMultiTypeBean) {
                BaseMultiTypeBean feed = (BaseMultiTypeBean) data;
                if (contentId.equals(feed.getContentId()) && contentType.equals(feed.getContentType())) {
                    return feed;
                }
            }
        }
        return null;
    }

    /**
     * Matches like findMultiTypeBean, but only ChildTaskBaseMultiTypeBean rows are compared.
     */
    public static ChildTaskBaseMultiTypeBean findChildTaskBean(List<BaseTypeBean> datas, String contentId, String contentType) {
        if (CollectionUtils.isEmpty(datas) || TextUtils.isEmpty(contentId) || TextUtils.isEmpty(contentType)) {
            return null;
        }
        for (BaseTypeBean data : datas) {
            if (data instanceof ChildTaskBaseMultiTypeBean) {
                ChildTaskBaseMultiTypeBean feed = (ChildTaskBaseMultiTypeBean) data;
                if (contentId.equals(feed.getContentId()) && contentType.equals(feed.getContentType())) {
                    return feed;
                }
            }
        }
        return null;
    }

    public static boolean containsMultiTypeBean(List<BaseTypeBean> datas) {
        if (CollectionUtils.isEmpty(datas)) {
            return false;
        }
        for (BaseTypeBean data : datas) {
            if (data instanceof BaseMultiTypeBean) {
                return true;
            }
        }
        return false;
    }

    /**
     * Graduated users always qualify. Otherwise the type must be neither 1 nor 4, autoPublish must
     * be 4 or 5, and UserManager must report no active class for roleCodes. Short-circuiting means
     * hasNoActiveClass runs only when both number tests pass.
     */
    public static boolean canShowGrowthEntry(List<String> roleCodes, int type, int autoPublish) {
        return UserManager.getInstance().isGraduated()
                || (!(type == 4 || type == 1) && (autoPublish == 4 || autoPublish == 5)
                && UserManager.getInstance().hasNoActiveClass(roleCodes));
    }


    /**
     * Builds the two fallback captions for a feed card. The switch picks a baby-name title per
     * type and decides whether the school-wide subtitle survives. A non-empty defaultTitle or
     * defaultSubTitle always wins. Role code 4 or 5, or an internal school, picks the
     * teacher-photos subtitle. Unlisted types end with both fallbacks empty.
     */
    public static Map<String, Object> buildDefaultTitleMap(int type, int roleCode, String schoolId, String defaultTitle, String defaultSubTitle) {
        boolean isTeacher = isSpecialRole(roleCode + "");
        boolean isInternalSchool = isInternalSchool(schoolId);
        // An empty name falls back to a fixed word. getCurrentBaby must not return null.
        String babyName = !TextUtils.isEmpty(UserManager.getInstance().getCurrentBaby().getNickNameOrTrueName()) ?
                UserManager.getInstance().getCurrentBaby().getNickNameOrTrueName() : "宝宝";
        Map<String, Object> map = new HashMap<>();
        String tempDefaultTitle = (isTeacher || isInternalSchool) ? "来星芽园，老师发的照片都在这儿" : "来星芽园，全家的照片都在这儿";
        String tempDefaultTitle2 = "";
        // Cases 7, 8, 9, 10, 24 and 32–35 pick the title by role and keep the subtitle, as do 11,
        // 12, 45, 46 and 49–51. Every other listed case clears it.
        switch (type) {
            case 1:
            case 13:
            case 14:
                tempDefaultTitle2 = babyName + "的校园新鲜事，快来看看吧";
                tempDefaultTitle = "";
                break;
            case 20:
                tempDefaultTitle2 = babyName + "的校园新鲜事，快来看看吧";
                tempDefaultTitle = "";
                break;
            case 7:
            case 10:
            case 32:
            case 35:
                if (isTeacher) {
                    tempDefaultTitle2 = babyName + "在学校有新动态啦";
                } else {
                    tempDefaultTitle2 = babyName + "的新动态，快来看看哟";
                }
                break;
            case 8:
            case 24:
            case 33:
                if (isTeacher) {
                    tempDefaultTitle2 = babyName + "在学校有新照片啦";
                } else {
                    tempDefaultTitle2 = babyName + "刚拍的照片，快来看看哟";
                }
                break;
            case 9:
            case 34:
                if (isTeacher) {
                    tempDefaultTitle2 = babyName + "在学校有新动态啦";
                } else {
                    tempDefaultTitle2 = babyName + "的新动态，快来看看哟";
                }
                break;
            case 11:
            case 12:
            case 45:
            case 46:
            case 49:
            case 50:
            case 51:
                tempDefaultTitle2 = babyName + "的校园新鲜事，快来看看吧";
                break;
            case 21:
            case 22:
                tempDefaultTitle2 = babyName + "的校园新鲜事，快来看看吧";
                tempDefaultTitle = "";
                break;
            case 28:
            case 29:
            case 30:
            case 31:
            case 41:
                tempDefaultTitle2 = babyName + "的校园新鲜事，快来看看吧";
                tempDefaultTitle = "";
                break;
            case 43:
                tempDefaultTitle2 = babyName + "的校园新鲜事，快来看看吧";
                tempDefaultTitle = "";
                break;
            case 44:
                tempDefaultTitle2 = babyName + "的校园新鲜事，快来看看吧";
                tempDefaultTitle = "";
                break;
            default:
                tempDefaultTitle = "";
                break;
        }
        // The title key gets the baby-name line and the subtitle key the school line. For example,
        // type 8 for a parent at an ordinary school with no defaults gives the parent photo title
        // plus the family-photos subtitle.
        map.put("default_title_key", TextUtils.isEmpty(defaultTitle) ? tempDefaultTitle2 : defaultTitle);
        map.put("default_subtitle_key", TextUtils.isEmpty(defaultSubTitle) ? tempDefaultTitle : defaultSubTitle);
        return map;
    }

    @DrawableRes
    public static int getTypeIconRes(int type, @DrawableRes int def) {
        // Types without a case return def, including 7, 8 and 10, which still get captions in
        // buildDefaultTitleMap.
        int iconRes = def;
        switch (type) {
            case 1:
                iconRes = R.drawable.icon_school_news;
                break;
            case 9:
            case 34:
                iconRes = R.drawable.icon_audio_share;
                break;
            case 13:
            case 14:
                iconRes = R.drawable.icon_school_news;
                break;
            case 21:
            case 22:
                iconRes = R.drawable.icon_school_activity;
                break;
            case 20:
                iconRes = R.drawable.icon_school_news;
                break;
            case 28:
            case 29:
            case 30:
                iconRes = R.drawable.icon_default_child_task;
                break;
            case 31:
                iconRes = R.drawable.icon_default_child_task;
                break;
            case 41:
                iconRes = R.drawable.icon_default_child_task;
                break;
            case 43:
                iconRes = R.drawable.icon_school_recipe;
                break;
            case 49:
                iconRes = R.drawable.icon_early_baby;
                break;
            case 50:
                iconRes = R.drawable.icon_weekly_baby;
                break;
            case 51:
                iconRes = R.drawable.icon_monthly_baby;
                break;
        }
        return iconRes;
    }

    /**
     * 是否管理角色
     *
     * @param roleCode
     * @return
     */
    public static boolean isSpecialRole(String roleCode) {
        return "4".equals(roleCode) || "5".equals(roleCode);
    }

    /**
     * Checks the id against a fixed list. Null or empty gives false.
     */
    public static boolean isInternalSchool(String schoolId) {
        return !TextUtils.isEmpty(schoolId) && ("ZTJY".equals(schoolId) || "BOE".equals(schoolId) || "BOPE".equals(schoolId) || "ZTJY-SYSTEM".equals(schoolId));
    }

    /**
     * A side whose user id is the logged-in user shows the current user's default name instead of
     * the stored name. isToUser picks which side is returned. Both names are computed either way,
     * and item must not be null.
     */
    public static String getCommentUserName(boolean isToUser, ArticleCommentItem.CommentItem item) {
        String toName = FeedDisplayUtils.isCurrentUser(item.getToUserId()) ? getDefaultName() : item.getToUserName();
        String fromName = FeedDisplayUtils.isCurrentUser(item.getFromUserId()) ? getDefaultName() : item.getFromUserName();
        return isToUser ? toName : fromName;
    }

    /**
     * The current user gets the default name. Others show userName, or wxName when userName is
     * empty.
     */
    public static String getLikeUserName(CommentLike like) {
        return FeedDisplayUtils.isCurrentUser(like.getUserId()) ? getDefaultName() : !TextUtils.isEmpty(like.getUserName()) ? like.getUserName() : like.getWxName();
    }

    /**
     * "我",也就是当前用户
     *
     * @param userId
     * @return
     */
    private static boolean isCurrentUser(String userId) {
        // An empty id never counts as the current user. getUserInfo must not return null.
        return !TextUtils.isEmpty(userId) && userId.equals(UserManager.getInstance().getUserInfo().getUserid());
    }

    /**
     * 当前用户显示的默认名称
     *
     * @return
     */
    private static String getDefaultName() {
        return UserInfoUtils.getTrueNameWithRelation();
    }

    /**
     * Only strings starting with "http" in any case, so https too, are cut at the first "?". An
     * http URL ending "a.jpg?w=1" keeps everything up to "a.jpg". Local paths, empty input and
     * null come back unchanged.
     */
    public static String stripUrlQuery(String url) {
        if (!TextUtils.isEmpty(url) && url.toLowerCase().startsWith("http")) {
            try {
                String[] values = url.split("\\?");
                if (values != null && values.length > 0) {
                    return values[0];
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return url;
    }

    /**
     * 单图详情Controller
     *
     * @param context   上下文
     * @param imageView
     * @param baseBean  FeedBaseMultiTypeBean
     * @param bean      单图对象
     * @param paths     单图路径
     * @param l         OnShowPhotoListener
     */
    public static void showSingleImage(Context context, ImageView imageView, FeedBaseMultiTypeBean baseBean, ContentImagesBean bean, List<String> paths, List<ContentImagesBean> images, OnShowPhotoListener l) {
        // A missing URL becomes "" so the prefix checks below do not throw. Such a bean takes the
        // loadImage branch.
        String tmpUrl = TextUtils.isEmpty(bean.getImageUrl()) ? "" : bean.getImageUrl();
        LogUtil.info("ImageNoteViewHolder", "whb showSingleImageView() tmpUrl=" + tmpUrl + "     " + baseBean.isUploadContent());

        tmpUrl = stripUrlQuery(tmpUrl);

        // The view gets the capped display size, while the URL asks for the uncapped request size.
        // dstSize, the longer display side, goes to the photo viewer. The thumbnail URL and size
        // are stored on bean before loading, so later readers of the bean see what this view
        // shows.
        int[] reqSize = FeedDisplayUtils.computeExpectViewSize(imageView.getContext(), bean.getWidth(), bean.getHeight());
        int dstSize = reqSize[0] > reqSize[1] ? reqSize[0] : reqSize[1];
        String url = ImageUrlUtils.resizeImageUrl(tmpUrl, reqSize[2], reqSize[3]);
        bean.setThumbImgUrl(url);
        bean.setThumbWidth(reqSize[0]);
        bean.setThumbHeight(reqSize[1]);

        LogUtil.error("ImageNoteViewHolder", "whb showSingleImageView() url=" + url + ",size[0]=" + reqSize[0] + ",size[1]=" + reqSize[1]);

        // Changes the existing layout params object, so the view must already have one, for
        // example from inflation.
        imageView.getLayoutParams().width = reqSize[0];
        imageView.getLayoutParams().height = reqSize[1];
        // The viewer opens at index 0 with a one-item thumbnail list holding this resized URL,
        // next to the caller's full paths and images.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (l != null) {
                    List<String> thumbPaths = new ArrayList<>();
                    thumbPaths.add(url);
                    l.showPhoto(paths, images, thumbPaths, 0, baseBean, dstSize);
                }
            }
        });
        // Landscape gets one placeholder and portrait or square the other. It is set first so the
        // resized view shows something while loading.
        int defId = reqSize[0] > reqSize[1] ? R.drawable.bg_default_pic_1 : R.drawable.bg_default_pic_9;
        imageView.setImageResource(defId);
        // Remote images not pending upload use displayImageSized with a fixed placeholder. Local
        // or uploading content uses loadImage with the shape-based placeholder. Both load at the
        // display size.
        if (tmpUrl.toLowerCase().startsWith("http") && !baseBean.isUploadContent()) {
            ImageLoader.displayImageSized(new ValueHolder(context), imageView, url, R.drawable.bg_default_pic_9, reqSize[0], reqSize[1]);
        } else {
            ImageLoader.loadImage(new ValueHolder(context), url, defId, imageView, reqSize[0], reqSize[1]);
        }
    }

    /**
     * The keys written by these builders are the ones callers pass to getParam to read each object
     * back.
     */
    public static Map<String, Object> buildLikeParams(CommentLike like) {
        Map<String, Object> map = new HashMap<>();
        map.put("LikeItemParam", like);
        return map;
    }

    public static Map<String, Object> buildCommentParams(FeedBaseMultiTypeBean bean, Object o) {
        Map<String, Object> map = new HashMap<>();
        map.put("BaseMultiTypeParam", bean);
        map.put("CommentItemParam", o);
        return map;
    }

    public static Map<String, Object> buildReplyParams(ArticleCommentItem.CommentItem item, Boolean isReplyUser) {
        Map<String, Object> map = new HashMap<>();
        map.put("CommentItemParam", item);
        map.put("IsReplyUserParam", isReplyUser);
        return map;
    }

    public static Map<String, Object> buildFeedParams(FeedBaseMultiTypeBean bean) {
        Map<String, Object> map = new HashMap<>();
        map.put("BaseMultiTypeParam", bean);
        return map;
    }

    public static Map<String, Object> buildLabelParams(String label) {
        Map<String, Object> map = new HashMap<>();
        map.put("LabelParam", label);
        return map;
    }

    /**
     * Returns the value under paramKey, or null for a null map, an empty key or a missing value.
     * Under erasure the cast is unchecked, so a stored value of another type fails with
     * ClassCastException at the caller's assignment, not inside this try.
     */
    public static <T> T getParam(Map params, String paramKey) {
        Object tmpBean = null;
        if (params != null && !TextUtils.isEmpty(paramKey)) {
            try {
                tmpBean = params.get(paramKey);
                if (tmpBean != null) {
                    return (T) tmpBean;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Shows the level text and its tier background, and forwards clicks to l with the TextView as
     * the source. A level of 0 or less gives empty text and no background.
     */
    public static void bindLevelView(@NonNull TextView tvLevel, int loveLevel, View.OnClickListener l) {
        if (tvLevel == null) {
            return;
        }
        tvLevel.setText(formatLevel(loveLevel));
        tvLevel.setBackgroundResource(getLoveLevelBg(loveLevel));
        tvLevel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (l != null) {
                    l.onClick(tvLevel);
                }
            }
        });
    }

    /**
     * 3 gives "3级". Zero and negative levels give "".
     */
    public static String formatLevel(int level) {
        return level > 0 ? level + "级" : "";
    }

    /**
     * 获取亲子关注对应等级的底色
     *
     * @param level 关注等级
     * @return
     */
    @DrawableRes
    public static int getLoveLevelBg(int level) {
        // Ranges are 1-3, 4-7, and 8 and up. Zero or below returns 0, which clears the background.
        if (level <= 0) {
            return 0;
        } else if (level <= 3) {
            return R.drawable.bg_love_levle_1;
        } else if (level <= 7) {
            return R.drawable.bg_love_levle_4;
        } else {
            return R.drawable.bg_love_levle_8;
        }
    }
}
