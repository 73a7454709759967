/*
 * Stateless find-page helpers: tag lookup on data beans, identity keys and database rows for feed
 * items, image field normalization, tab spacing math, request-type checks, fixed tab lists and the
 * landing fragment choice from a cached per-user bean. Keys of the form dataType_dataId tie
 * isSameData, getDataKey and buildFeedDb together, so two beans count as one item when their keys
 * match. Several helpers change the bean or list passed in rather than returning a copy. Request
 * types 1 to 8 are told apart only by integer checks here.
 */
package com.bridarex.parent.find.tags;

import android.content.Context;
import android.graphics.Paint;
import android.support.annotation.CheckResult;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.bridarex.R;
import com.bridarex.base.SBApplication;
import com.bridarex.base.params.AppParams;
import com.bridarex.parent.bean.ABLandPageBean;
import com.bridarex.parent.constants.ClassNameConstants;
import com.bridarex.parent.find.bean.ArticleImageBean;
import com.bridarex.parent.find.bean.AuthorCardData;
import com.bridarex.parent.find.bean.FindDataBean;
import com.bridarex.parent.find.bean.FindTagBean;
import com.bridarex.parent.find.bean.FindTagCardData;
import com.bridarex.parent.find.bean.LibraryTagBean;
import com.bridarex.parent.find.bean.SearchTabTitleBean;
import com.bridarex.parent.find.bean.TabTitleBean;
import com.bridarex.parent.find.db.FeedDb;
import com.bridarex.parent.usersystem.UserManager;
import com.quatevex.common.Core;
import com.quatevex.common.utils.CollectionUtils;
import com.quatevex.common.utils.DataParserUtil;
import com.quatevex.common.utils.DeviceUtil;
import com.quatevex.common.utils.DisplayUtils2;
import com.quatevex.common.utils.LogUtil;
import com.quatevex.common.utils.StringUtils2;
import com.quatevex.ui.uibase.bean.BaseBean;
import com.calvorix.view.tab.widget.SlidingTabLayout;
import com.quatevex.uicommon.bean.BaseTypeBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class FindUtils {
    private static final String TAG = "FindUtils";

    /**
     * Number of tab titles measured in calcTabGap and calcTabGapCompact; a fifth title, when
     * present, is only measured in one overflow branch.
     */
    public static final int MAX_TAB_SHOW_COUNT = 4;

    private static final int MAX_TAG_CARD_COUNT = 6;
    /**
     * Tag names longer than this are cut to this many characters, by findTagRevised on the bean
     * and by getLibraryShowTagName on the returned string only.
     */
    private static final int NAME_MAX_LENGTH = 5;

    public static boolean isValidItem(BaseBean bean) {
        // A view type of -1 marks an item as invalid, and so does a null bean.
        return bean != null && bean.getViewType() != -1;
    }

    /**
     * Returns the same list instance unchanged; null in gives null out.
     */
    public static ArrayList<FindTagBean> toFindTagList(ArrayList<FindTagBean> bean) {
        return bean;
    }

    public static boolean isSameData(BaseTypeBean originData, BaseTypeBean remoteData) {
        if (originData == null || remoteData == null) {
            return false;
        }

        // Type and id are joined with an underscore; for example type "article" and id 12 both
        // give "article_12". A null type or id becomes the text "null" in the key, so two beans of
        // the same type with null ids still match.
        String originKey = originData.getDataType() + "_" + originData.getDataId();
        String remoteKey = remoteData.getDataType() + "_" + remoteData.getDataId();

        return originKey.equals(remoteKey);
    }

    public static String getDataKey(BaseTypeBean dataBean) {
        if (dataBean == null) {
            return "";
        }

        // Only FindDataBean items get a key; any other BaseTypeBean gets "", which makes
        // buildFeedDb return null for it.
        if (!(dataBean instanceof FindDataBean)) {
            return "";
        }

        return dataBean.getDataType() + "_" + dataBean.getDataId();
    }

    public static FeedDb buildFeedDb(BaseTypeBean dataBean, String channelType) {
        // Ad items and view types 51, 360 and 350 are never turned into a FeedDb row.
        if (dataBean == null || "AD_DATA_TYPE".equals(dataBean.getDataType()) || 51 == dataBean.getViewType() ||
                360 == dataBean.getViewType() || 350 == dataBean.getViewType()) {
            return null;
        }

        FeedDb feedDb = null;
        try {
            feedDb = new FeedDb();
            // Every row gets page 1 and the given channel type; its key is the dataType_dataId
            // from getDataKey and its content the bean serialized to JSON.
            feedDb.setPage(1);
            feedDb.setType(channelType);

            String feedDbKey = getDataKey(dataBean);
            if (TextUtils.isEmpty(feedDbKey)) {
                return null;
            }

            feedDb.setKey(feedDbKey);
            feedDb.setContent(DataParserUtil.toJson(dataBean));
        } catch (Exception e) {
            e.printStackTrace();
            feedDb = null;
        }

        return feedDb;
    }

    // 根据标题宽度计算Tab之间的间距
    public static float calcTabGap(SlidingTabLayout indicatorTabs, ArrayList<String> mTabTitleArray) {
        float tabTitleWidth = 0;

        TextPaint titlePaint = new TextPaint();
        titlePaint.setTextSize(SBApplication.getInstance().getResources().getDimensionPixelOffset(R.dimen.sp_17));

        float gap = 0;
        int reservedWidth = DeviceUtil.dp2px(SBApplication.getInstance(), 45f);

        // DisplayUtils2.shortSide is read first; when it leaves no positive width after the 45dp
        // reserve, the screen short side is measured directly.
        int usableWidth = DisplayUtils2.shortSide - reservedWidth;
        if (usableWidth <= 0) {
            usableWidth = DeviceUtil.getScreenShortSide(SBApplication.getInstance()) - reservedWidth;
        }
        float tabItemPadding = indicatorTabs.getTabPadding() * 2;
        float allTitleLen = 0;
        float titleLen = 0;
        int maxItemCount = MAX_TAB_SHOW_COUNT;

        // Only the first four titles are measured, and titleLen ends as the width of the last one
        // measured, which the overflow branch uses.
        for (int i = 0; i < mTabTitleArray.size() && i < maxItemCount; i++) {
            titleLen = titlePaint.measureText(mTabTitleArray.get(i));
            tabTitleWidth = tabTitleWidth + titleLen;
            allTitleLen = allTitleLen + titlePaint.measureText(mTabTitleArray.get(i)) + tabItemPadding;
        }

        if (mTabTitleArray.size() <= maxItemCount) {
            // With at most four tabs the free width is split into two gaps per tab; for example
            // 1000px usable and 600px of text over 4 tabs gives (1000 - 600) / 8 = 50. An empty
            // list is a float division by zero, so the result is infinite or NaN rather than an
            // exception.
            gap = (usableWidth - tabTitleWidth) / (float) (mTabTitleArray.size() << 1);
        } else {
            float tabWidth = allTitleLen;
            if (tabWidth >= usableWidth) {
                // When the padded widths of the first four tabs fill the usable width, the fourth
                // title counts at half width and the rest is split seven ways; for example 1000
                // usable and titles of 100 each give (1000 - 300 - 50) / 7 ≈ 92.9.
                gap = (usableWidth - (tabTitleWidth - titleLen) - titleLen / 2) / (maxItemCount + 3);

            } else {
                float lastTitleLen = titlePaint.measureText(mTabTitleArray.get(maxItemCount));
                // Otherwise the fifth title is measured and counts at half width, and the rest is
                // split into (4 << 1) + 1 = 9 gaps; for example 1000 usable, 400 of text and a
                // fifth title of 80 give (1000 - 400 - 40) / 9 ≈ 62.2.
                gap = (usableWidth - tabTitleWidth - lastTitleLen / 2) / ((maxItemCount << 1) + 1);
            }
        }

        return gap;
    }

    /**
     * Returns the first matching tag with its name untouched.
     */
    @CheckResult
    public static FindTagBean findTag(@Nullable FindDataBean findDataBean, @NonNull String targetTag) {
        return findTagInternal(findDataBean, targetTag, false);
    }

    /**
     * Same match as findTag, but a name longer than five characters is cut on the bean itself, so
     * the shortened name stays for every later reader of that bean.
     */
    @CheckResult
    public static FindTagBean findTagRevised(@Nullable FindDataBean findDataBean, @NonNull String targetTag) {
        return findTagInternal(findDataBean, targetTag, true);
    }

    @CheckResult
    private static FindTagBean findTagInternal(@Nullable FindDataBean findDataBean, @NonNull String targetTag,
                                               final boolean isRevise) {
        // A null bean, no tags or a blank target all give null, and each such call is logged as an
        // error.
        if (null == findDataBean || CollectionUtils.isEmpty(findDataBean.getTags()) || StringUtils2.isBlank(targetTag)) {
            LogUtil.error(TAG, " -> : getFindTag(): null == findDataBean || ArrayUtils.isEmpty(findDataBean.getTags()) || StringUtil.isEmpty(targetTag) is true ");
            return null;
        }

        LogUtil.debug(TAG, " -> : getFindTag(): targetTag = " + targetTag + " isRevise = " + isRevise);

        for (FindTagBean tagBean : findDataBean.getTags()) {
            if (null == tagBean) {
                continue;
            }

            String name = tagBean.getName();
            String display = tagBean.getDisplay();
            // Matching is by substring of display, not equality, and the first tag in list order
            // wins; for example target "wiki-3" matches display "wiki-3,list-red". Tags with a
            // blank name or display are skipped even when the display would match.
            if (!StringUtils2.isBlank(name) && !StringUtils2.isBlank(display) && display.contains(targetTag)) {
                if (isRevise && name.length() > NAME_MAX_LENGTH) {// 最多显示NAME_MAX_LENGTH个字
                    tagBean.setName(name.substring(0, NAME_MAX_LENGTH));
                }
                return tagBean;
            }
        }

        return null;
    }

    @CheckResult
    public static String getLibraryShowTagName(@Nullable List<LibraryTagBean.TagBean> tagBeanList, String matchDisplay) {
        if (CollectionUtils.isEmpty(tagBeanList)) {
            LogUtil.error(TAG, " -> : getLibraryShowTagName(): ArrayUtils.isEmpty(tagBeanList)");
            return "";
        }

        for (LibraryTagBean.TagBean tagBean : tagBeanList) {
            if (null == tagBean) {
                continue;
            }

            String name = tagBean.getTagName();
            String display = tagBean.getDisplay();
            // Same first-match substring rule as findTagInternal, but the cut applies only to the
            // returned string, so the TagBean keeps its full name.
            if (!StringUtils2.isBlank(name) && !StringUtils2.isBlank(display) && display.contains(matchDisplay)) {
                if (name.length() > NAME_MAX_LENGTH) {
                    return name.substring(0, NAME_MAX_LENGTH);
                }
                return name;
            }
        }

        return "";
    }

    public static void keepFirstImage(FindDataBean findDataBean) {
        // Only view type 103 is trimmed to its first image; the same list object is emptied and
        // refilled, so other holders of it see the change. For type 103 the images list must be
        // non-null and non-empty.
        if (findDataBean.getViewType() != 103) {
            return;
        }
        ArticleImageBean articleImageBean = findDataBean.getImages().get(0);
        findDataBean.getImages().clear();
        findDataBean.getImages().add(articleImageBean);
    }

    public static void normalizeImages(FindDataBean findDataBean) {
        // When images exist the large image is dropped; three or more images are replaced by a new
        // list holding only the first, while one or two are kept as they are, so 4 become 1 and 2
        // stay 2.
        if (findDataBean.getImages() != null && findDataBean.getImages().size() > 0) {
            findDataBean.setLargeImage(null);
            if(findDataBean.getImages().size() >= 3){
                ArrayList<ArticleImageBean> imageBeans = new ArrayList<>();
                imageBeans.add(findDataBean.getImages().get(0));
                findDataBean.setImages(imageBeans);
            }
        } else if (!TextUtils.isEmpty(findDataBean.getLargeImage()) || (findDataBean.getImages() != null && findDataBean.getImages().size() != 0)) {
            ArrayList<ArticleImageBean> imageBeans = new ArrayList<>();
            ArticleImageBean articleImageBean = new ArticleImageBean();
            articleImageBean.setImage(findDataBean.getLargeImage());
            imageBeans.add(articleImageBean);
            findDataBean.setImages(imageBeans);
            findDataBean.setLargeImage(null);
        }
    }

    public static Animation loadCutLineAnimation(Context context) {
        // AnimationUtils builds a new Animation on each call, so callers do not share one
        // instance.
        return AnimationUtils.loadAnimation(context, R.anim.refresh_see_cut_line);
    }

    public static String formatDate(long time) {
        Date date = new Date(time);
        // Formats as year-month-day in the device default time zone, with a new SimpleDateFormat
        // on each call.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        return simpleDateFormat.format(date);
    }

    public static int getHourOfDay(long time) {
        Date date = new Date(time);
        // Gives an hour from 0 to 23 in the default time zone; on any failure it falls back to 0,
        // the same value as midnight.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH");
        int hour = 0;
        try {
            String hourText = simpleDateFormat.format(date);
            if (!TextUtils.isEmpty(hourText)) {
                hour = Integer.valueOf(hourText);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return hour;
    }


    public static boolean isBabyVisualType(int channelType) {
        // isRefreshRequest and isExclusiveRequest reuse these checks, so changing a range here
        // changes their results too.
        return channelType == 1;
    }

    public static boolean isType2To6(int channelType) {
        return channelType == 2 ||
                channelType == 3 ||
                channelType == 4 ||
                channelType == 5 || channelType == 6;
    }

    /**
     * The ranges overlap: 5 and 6 pass both isType2To6 and isType5To8.
     */
    public static boolean isType5To8(int channelType) {
        return channelType == 8 || channelType == 7 ||
                channelType == 6 ||
                channelType == 5;
    }

    public static boolean isVisualOrType2To6(int channelType) {
        return isBabyVisualType(channelType) || isType2To6(channelType);
    }

    public static boolean isType7Or8(int channelType) {
        return channelType == 8 || channelType == 7;
    }

    /**
     * Pull-down refresh requests are types 1 to 6; 7 (history) and 8 (extra new items) load more.
     */
    public static boolean isRefreshRequest(int reqType) {
        return isVisualOrType2To6(reqType);
    }

    /**
     * The exclusive request is the type 1 refresh: only it keeps the extra requests (FeedPresenter).
     */
    public static boolean isExclusiveRequest(int reqType) {
        return isBabyVisualType(reqType);
    }

    /**
     * Type 8 asks for the extra new items to watch.
     */
    public static boolean isWatchRequest(int reqType) {
        return reqType == 8;
    }

    public static ArrayList<TabTitleBean> getTabTitles() {
        ArrayList<TabTitleBean> tabTitleBeans = new ArrayList<>();
        // List order is display order; the ids 1 to 4 are the same channel values that
        // getLandPageFragment maps to fragments, and a new list is built on each call.
        tabTitleBeans.add(new TabTitleBean(3, "关注"));
        tabTitleBeans.add(new TabTitleBean(4, "推荐"));
        tabTitleBeans.add(new TabTitleBean(1, "宝宝视听"));
        tabTitleBeans.add(new TabTitleBean(2, "精英父母"));
        return tabTitleBeans;
    }

    public static String getLandPageFragment() {
        String landPageFragment;
        // The cache key appends the user id, so each user reads a separate entry; with nothing
        // cached, the null default comes back.
        String userid = UserManager.getInstance().getUserInfo().getUserid();
        ABLandPageBean abLandPageBean = AppParams.getInstance().getParamsCache().get("key_ab_land_page" + userid, ABLandPageBean.class, null);
        // A missing bean, a missing landPage or an empty channel all fall back to FIND_FEED.
        if (abLandPageBean == null || abLandPageBean.getLandPage() == null || TextUtils.isEmpty(abLandPageBean.getLandPage().getChannel())) {
            landPageFragment = ClassNameConstants.Fragment.FIND_FEED;
            LogUtil.error(TAG, "ablandpage - 在发现工具类 获取的落地页数据 - null");
        } else {
            LogUtil.error(TAG, "ablandpage - 在发现工具类 获取的落地页数据 - " + abLandPageBean);
            // Channel is compared as text, so "4" matches but " 4" or "04" does not; both 4 and
            // any unknown value pick FIND_FEED.
            boolean up_blue = abLandPageBean.getLandPage().getChannel().equals(String.valueOf(4));
            boolean attention = abLandPageBean.getLandPage().getChannel().equals(String.valueOf(3));
            boolean baby_visual = abLandPageBean.getLandPage().getChannel().equals(String.valueOf(1));
            boolean elite_parent = abLandPageBean.getLandPage().getChannel().equals(String.valueOf(2));
            if (up_blue) {
                landPageFragment = ClassNameConstants.Fragment.FIND_FEED;
            } else if (attention) {
                landPageFragment = ClassNameConstants.Fragment.FIND_FOLLOW;
            } else if (baby_visual) {
                landPageFragment = ClassNameConstants.Fragment.FIND_BABY_VISUAL;
            } else if (elite_parent) {
                landPageFragment = ClassNameConstants.Fragment.FIND_ELITE_PARENT;
            } else {
                landPageFragment = ClassNameConstants.Fragment.FIND_FEED;
            }
        }
        return landPageFragment;
    }


    public static ArrayList<SearchTabTitleBean> getSearchTabTitles() {
        ArrayList<SearchTabTitleBean> titles = new ArrayList<>();
        // Search tab ids 1, 16 and 111 are kept in this order, and a new list is built on each
        // call.
        titles.add(new SearchTabTitleBean(1, "文章"));
        titles.add(new SearchTabTitleBean(16, "课程"));
        titles.add(new SearchTabTitleBean(111, "话题"));
        return titles;
    }

    public static void normalizeLargeImage(FindDataBean findDataBean) {
        // Like normalizeImages, but the images list is never trimmed: existing images win and
        // clear the large image, and otherwise a non-empty large image becomes the only image.
        if (findDataBean.getImages() != null && findDataBean.getImages().size() > 0) {
            findDataBean.setLargeImage(null);
        } else if (!TextUtils.isEmpty(findDataBean.getLargeImage())) {
            ArrayList<ArticleImageBean> imageBeans = new ArrayList<>();
            ArticleImageBean articleImageBean = new ArticleImageBean();
            articleImageBean.setImage(findDataBean.getLargeImage());
            imageBeans.add(articleImageBean);
            findDataBean.setImages(imageBeans);
            findDataBean.setLargeImage(null);
        }
    }

    /**
     * Same gap formula as calcTabGap, but the text is 16sp via sp2px, the reserve is 55dp, and the
     * screen short side is always measured instead of reading DisplayUtils2.shortSide.
     */
    public static float calcTabGapCompact(SlidingTabLayout indicatorTabs, ArrayList<String> mTabTitleArray) {
        float tabTitleWidth = 0;

        Paint titlePaint = new Paint();
        titlePaint.setTextSize(DeviceUtil.sp2px(Core.getInstance(),16f));
        float gap = 0;
        int reservedWidth = DeviceUtil.dp2px(Core.getInstance(), 55f);

        int usableWidth = DeviceUtil.getScreenShortSide(Core.getInstance()) - reservedWidth;
        float tabItemPadding = indicatorTabs.getTabPadding() * 2;
        float allTitleLen = 0;
        float titleLen = 0;
        int maxItemCount = MAX_TAB_SHOW_COUNT;

        for (int i = 0; i < mTabTitleArray.size() && i < maxItemCount; i++) {
            titleLen = titlePaint.measureText(mTabTitleArray.get(i));
            tabTitleWidth = tabTitleWidth + titleLen;
            allTitleLen = allTitleLen + titlePaint.measureText(mTabTitleArray.get(i)) + tabItemPadding;
        }

        if (mTabTitleArray.size() <= maxItemCount) {
            gap = (usableWidth - tabTitleWidth) / (float) (mTabTitleArray.size() << 1);
        } else {
            float tabWidth = allTitleLen;
            if (tabWidth >= usableWidth) {
                gap = (usableWidth - (tabTitleWidth - titleLen) - titleLen / 2) / (maxItemCount + 3);

            } else {
                float lastTitleLen = titlePaint.measureText(mTabTitleArray.get(maxItemCount));
                gap = (usableWidth - tabTitleWidth - lastTitleLen / 2) / ((maxItemCount << 1) + 1);
            }
        }

        return gap;
    }

    public static List<FindTagCardData.TagCardData> limitTagCards(@NonNull List<FindTagCardData.TagCardData> origin) {
        final int originSize = CollectionUtils.size(origin);
        final int newSize = MAX_TAG_CARD_COUNT;
        // Lists of six or fewer come back as the same instance untouched, nulls and blank names
        // included; only longer lists are filtered.
        if (originSize <= newSize) {
            return origin;
        }

        List<FindTagCardData.TagCardData> newTagCards = new ArrayList<>(newSize);
        for (int i = 0; i < originSize; i++) {
            FindTagCardData.TagCardData tagCard = origin.get(i);
            // The size check comes before the filter, so the loop stops once six valid cards are
            // taken and the rest are never read; for example 10 cards with the second blank keep
            // cards 1 and 3 to 7.
            if (newTagCards.size() == newSize) {
                break;
            }

            if (null != tagCard && !StringUtils2.isBlank(tagCard.getName())) {
                newTagCards.add(tagCard);
            }
        }

        return newTagCards;
    }

    public static List<AuthorCardData.AuthorData> removeSelfFromAuthors(List<AuthorCardData.AuthorData> origin) {
        // Null or empty input returns null rather than an empty list.
        if (CollectionUtils.isEmpty(origin)) {
            return null;
        }

        final String uid = UserManager.getInstance().getUserInfo().getUserid();
        for (int i = 0; i < origin.size(); i++) {
            AuthorCardData.AuthorData authorData = origin.get(i);
            if (authorData == null) {
                continue;
            }

            // Removes in place from the list passed in; i-- keeps the index on the element that
            // shifted into the removed slot, so consecutive matching entries are all removed.
            // TextUtils.equals treats two nulls as equal, so a null user id also removes authors
            // whose id is null.
            if (TextUtils.equals(uid, authorData.getId())) {
                origin.remove(i);
                i--;
            }
        }
        return origin;
    }
}
