/*
 * A segment that inserts the placeholder "level" and covers it with a ResourceIconSpan whose
 * drawable is looked up by name at runtime: the level type picks a "vip" or "qin" prefix and the
 * level value is appended, so ("viplevel", "3") looks up drawable vip3. VIP icons also get 5dp of
 * padding.
 */
package com.bridarex.video.tab.bean.span;

import android.text.SpannableStringBuilder;
import android.text.Spanned;

import com.bridarex.base.SBApplication;
import com.bridarex.video.tab.view.ResourceIconSpan;
import com.quatevex.common.utils.DisplayUtils;
import com.quatevex.common.utils.LogUtil;

/**
 * VIP/邀请等级
 *
 */
public class LevelSegment extends TextSegment {
    public static final String VIP_LEVEL_KEY = "viplevel";
    public static final String INVITE_COUNT_KEY = "invitecount";
    private static final String VIP_PREFIX = "vip";
    private static final String QIN_PREFIX = "qin";
    private static final String DRAWABLE_PREFIX = "com.bridarex:drawable/";
    private static final String LEVEL_TEXT = "level";//占位符，没有实际意义

    private String levelType;//viplevel|invitecount
    private String levelValue;

    public LevelSegment(String levelType, String levelValue) {
        this.levelType = levelType;
        this.levelValue = levelValue;
    }

    @Override
    public int appendTo(SpannableStringBuilder builder, int start) {
        int len = LEVEL_TEXT.length();
        int end = start + len;
        builder.append(LEVEL_TEXT);
        ResourceIconSpan span = createSpan();
        // Only the VIP type gets padding; invitecount and any other type keep the span's default.
        if(VIP_LEVEL_KEY.equals(levelType)){
            span.setPadding(DisplayUtils.dpToPx(SBApplication.getInstance(), 5));
        }
        builder.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return end;
    }

    private ResourceIconSpan createSpan() {
        return new ResourceIconSpan(getResId());
    }

    public int getResId() {
        // Any type other than VIP_LEVEL_KEY, including null, uses the qin prefix; e.g.
        // ("invitecount", "2") looks up qin2.
        String prefix = (VIP_LEVEL_KEY.equals(levelType) ? VIP_PREFIX : QIN_PREFIX);
        return resIdByName(prefix + levelValue);
    }

    public static int resIdByName(String drawableName) {
        // getIdentifier returns 0 when no drawable of that name exists, so an unexpected level
        // value yields id 0 rather than an exception; every lookup is also logged at error level.
        int drawableRes = SBApplication.getInstance().getResources()
                .getIdentifier(DRAWABLE_PREFIX + drawableName, "drawable", SBApplication.getInstance().getPackageName());
        LogUtil.error("lhh", "LevelItem getResourceId drawableName:" + drawableName + " drawableRes:" + drawableRes);
        return drawableRes;
    }

    /**
     * Static form of getResId for callers that have no segment instance; it applies the same
     * prefix rule.
     */
    public static int resIdFor(String levelType, String levelValue) {
        String prefix = (VIP_LEVEL_KEY.equals(levelType) ? VIP_PREFIX : QIN_PREFIX);
        return resIdByName(prefix + levelValue);
    }
}
