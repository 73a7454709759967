/*
 * Binds find-page list data onto Android views: short tag labels, a pinned label, titles split
 * around a trailing "》", and a click route to the library tag screen. The three tag binders go
 * through FindUtils.findTagRevised and then show or hide a TextView depending on whether a tag
 * came back; openLibraryTag uses the uncut FindUtils.findTag. findTagRevised shortens the matched
 * tag name on the bean itself, so a later findTag on the same bean sees the cut name. The two
 * title binders share one split rule.
 */
package com.bridarex.parent.find.tags;

import android.content.Context;
import android.graphics.Paint;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridarex.parent.find.bean.FindBaseBean;
import com.bridarex.parent.find.bean.FindDataBean;
import com.bridarex.parent.find.bean.FindTagBean;
import com.bridarex.parent.find.ui.activity.LibraryTagActivity;
import com.quatevex.common.utils.LogUtil;
import com.quatevex.common.utils.StringUtils2;

/**
 * 发现页共用的UI工具类
 */
public class FindUIUtils {
    private static final String TAG = "FindUIUtils";

    /**
     * Created on the first getPaint call and shared by every caller afterwards, so settings one
     * caller makes on it stay in place for the next.
     */
    private static Paint paint;

    public static Paint getPaint() {
        if (paint == null) {
            paint = new Paint();
        }

        return paint;
    }

    /**
     * 设置置顶和标签
     *
     * @param findDataBean
     * @param tvTopPop
     */
    public static void showTopOrRedTag(@NonNull FindDataBean findDataBean, @NonNull TextView tvTopPop) {
        if (findDataBean == null || tvTopPop == null) {
            return;
        }
        // Any non-zero weight marks the item as pinned and wins over a list-red tag; the early
        // return skips the tag lookup entirely.
        if (findDataBean.getWeight() != 0) {
            tvTopPop.setVisibility(View.VISIBLE);
            tvTopPop.setText("置顶");
            return;
        }

        // A found name is at most five characters here, because findTagRevised shortens it in
        // place on the bean.
        FindTagBean tagBean = FindUtils.findTagRevised(findDataBean, "list-red");
        if (null != tagBean) {
            tvTopPop.setVisibility(View.VISIBLE);
            tvTopPop.setText(tagBean.getName());
        } else {
            tvTopPop.setVisibility(View.GONE);
        }
    }

    /**
     * 显示-标签含：-维基库一样的标签
     *
     * @param findDataBean
     * @param tvTag        UI
     */
    public static void showWikiTag(@Nullable FindDataBean findDataBean, @NonNull TextView tvTag) {
        if (tvTag == null) {
            return;
        }
        // A null bean is allowed: findTagRevised returns null for it, and the view is hidden.
        FindTagBean tagBean = FindUtils.findTagRevised(findDataBean, "wiki-3");
        if (null != tagBean) {
            String tagName = tagBean.getName();
            tvTag.setVisibility(View.VISIBLE);
            tvTag.setText(tagName);
        } else {
            tvTag.setVisibility(View.GONE);
        }
    }

    /***
     * 显示-标签含：-年龄区间的标签
     *
     * @param findDataBean
     * @param tvTag        UI
     */
    public static void showAgeTag(@Nullable FindDataBean findDataBean, @NonNull TextView tvTag) {
        if (tvTag == null) {
            return;
        }

        // Same show-or-hide pattern as showWikiTag, keyed on the list-age display value.
        FindTagBean findTagBean = FindUtils.findTagRevised(findDataBean, "list-age");
        if (null != findTagBean) {
            tvTag.setText(findTagBean.getName());
            tvTag.setVisibility(View.VISIBLE);
        } else {
            tvTag.setVisibility(View.GONE);
        }
    }

    // 维基库标签 超链接跳转
    public static void openLibraryTag(Context context, FindBaseBean item) {
        if (context == null || item == null) {
            return;
        }
        // Uses findTag rather than findTagRevised, so the tag name is left uncut; only the fake id
        // is needed here.
        FindTagBean findTagBean = FindUtils.findTag((FindDataBean) item, "wiki-3");
        // A tag without a non-blank fake id has nowhere to open, so nothing is started.
        if (null == findTagBean || StringUtils2.isBlank(findTagBean.getFakeId())) {
            return;
        }
        LibraryTagActivity.start(context, findTagBean.getFakeId());
    }

    // 根据作者类型返回关注接口的concernType参数
    public static int getFollowApiConcernType(@IntRange(from = 0, to = Integer.MAX_VALUE) final int authorType) {
        LogUtil.debug(TAG, " -> : getFollowAPIParamsConcernType(): authorType = " + authorType);

        // Author type 2 maps to concern type 3; every other value, including 0, maps to 1.
        return authorType == 2 ? 3 : 1;
    }

    /**
     * 独立抽取名称后缀的标题UI渲染工具
     *
     * @param detailTitle 内容
     */
    public static void bindTitleWithSuffix(TextView tvTitle, TextView tvSuffixTitle, String detailTitle) {
        if (tvTitle == null || tvSuffixTitle == null) {
            return;
        }

        // A blank title hides both views rather than leaving earlier text showing.
        if (StringUtils2.isBlank(detailTitle)) {
            tvTitle.setVisibility(View.GONE);
            tvSuffixTitle.setVisibility(View.GONE);
            return;
        }

        final String suffix = "》";
        // Only titles ending in the suffix are split, at its last occurrence. Example: "成长》" puts
        // "成长" in tvTitle and "》" in tvSuffixTitle.
        if (detailTitle.endsWith(suffix)) {
            try {
                int subIndex = detailTitle.lastIndexOf(suffix);
                // Since endsWith passed, lastIndexOf is never -1; only a title that is the suffix
                // alone gives 0, for example "》" hides both views.
                if (subIndex <= 0) {
                    tvTitle.setVisibility(View.GONE);
                    tvSuffixTitle.setVisibility(View.GONE);
                    return;
                }

                tvTitle.setText(detailTitle.substring(0, subIndex));
                tvSuffixTitle.setText(suffix);
                tvTitle.setVisibility(View.VISIBLE);
                tvSuffixTitle.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
                tvTitle.setVisibility(View.GONE);
                tvSuffixTitle.setVisibility(View.GONE);
            }
        } else {
            // Titles without the trailing suffix go whole into tvTitle and the suffix view is
            // hidden; for example "育儿" shows only in tvTitle.
            tvTitle.setText(detailTitle);
            tvTitle.setVisibility(View.VISIBLE);
            tvSuffixTitle.setVisibility(View.GONE);
        }
    }

    /**
     * 独立抽取名称后缀的标题UI渲染工具
     *
     * @param detailTitle 内容
     */
    public static void bindTitleWithLayout(LinearLayout mAdsInfoView, TextView tvTitle, TextView tvSuffixTitle, String detailTitle) {
        // Same split rule as bindTitleWithSuffix, but it also drives the container mAdsInfoView,
        // which is shown whenever tvTitle is shown and hidden whenever both titles are hidden.
        if (mAdsInfoView == null || tvTitle == null || tvSuffixTitle == null) {
            return;
        }

        if (StringUtils2.isBlank(detailTitle)) {
            mAdsInfoView.setVisibility(View.GONE);
            tvTitle.setVisibility(View.GONE);
            tvSuffixTitle.setVisibility(View.GONE);
            return;
        }

        final String suffix = "》";
        if (detailTitle.endsWith(suffix)) {
            try {
                int subIndex = detailTitle.lastIndexOf(suffix);
                // For example "好书》" gives index 2, so tvTitle shows "好书"; "》" alone gives 0 and
                // hides the container as well.
                if (subIndex <= 0) {
                    mAdsInfoView.setVisibility(View.GONE);
                    tvTitle.setVisibility(View.GONE);
                    tvSuffixTitle.setVisibility(View.GONE);
                    return;
                }

                tvTitle.setText(detailTitle.substring(0, subIndex));
                tvSuffixTitle.setText(suffix);
                mAdsInfoView.setVisibility(View.VISIBLE);
                tvTitle.setVisibility(View.VISIBLE);
                tvSuffixTitle.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
                mAdsInfoView.setVisibility(View.GONE);
                tvTitle.setVisibility(View.GONE);
                tvSuffixTitle.setVisibility(View.GONE);
            }
        } else {
            tvTitle.setText(detailTitle);
            mAdsInfoView.setVisibility(View.VISIBLE);
            tvTitle.setVisibility(View.VISIBLE);
            tvSuffixTitle.setVisibility(View.GONE);
        }
    }
}
