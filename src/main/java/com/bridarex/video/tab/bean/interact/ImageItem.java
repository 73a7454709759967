package com.bridarex.video.tab.bean.interact;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;

import com.bridarex.R;
import com.bridarex.video.tab.view.IconImageSpan;

/**
 * Stands for one inline icon. It is either a bundled drawable resource id or a remote image URL,
 * and a non-empty URL takes precedence when the span is built.
 */
public class ImageItem extends BaseItem {
    /**
     * Four placeholder characters are appended so the icon span has a range to cover. The cursor
     * therefore advances by 4, for example from 2 to 6.
     */
    private static final String imgTag = "icon";
    private String sourceUrl;
    private int resourceId;

    public ImageItem(int resourceId, String sourceUrl) {
        this.sourceUrl = sourceUrl;
        this.resourceId = resourceId;
    }

    public ImageItem(int resourceId) {
        this.resourceId = resourceId;
    }

    public ImageItem(String sourceUrl) {
        this.sourceUrl = sourceUrl;
    }

    @Override
    public int setSpan(SpannableStringBuilder spannableStringBuilder, int start) {
        int cursor = start;
        int end = cursor + imgTag.length();
        spannableStringBuilder.append(imgTag);

        spannableStringBuilder.setSpan(getIconImageSpan(), cursor, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        cursor = end;
        return cursor;
    }

    /**
     * A new span is created on each call, choosing the URL when it is non-empty and otherwise the
     * resource id, which may be 0 when the mark was not recognised.
     */
    private IconImageSpan getIconImageSpan() {


        return TextUtils.isEmpty(getSourceUrl()) ?
                new IconImageSpan(getResourceId()) :
                new IconImageSpan(getSourceUrl());
    }

    public String getSourceUrl() {
        return sourceUrl;
    }

    public ImageItem setSourceUrl(String sourceUrl) {
        this.sourceUrl = sourceUrl;
        return this;
    }

    public int getResourceId() {
        return resourceId;
    }

    public ImageItem setResourceId(int resourceId) {
        this.resourceId = resourceId;
        return this;
    }


    /**
     * Maps the mark strings sent in message JSON to bundled drawables. Any other mark, including
     * null, returns 0.
     */
    public static int getIconResourceId(String resourceMark) {
        if ("redheart".equals(resourceMark)) {
            return R.drawable.video_hd_header;
        } else if ("icon1".equals(resourceMark)) {
            return R.drawable.video_xun1;
        } else if ("icon2".equals(resourceMark)) {
            return R.drawable.video_xun2;
        } else if ("icon3".equals(resourceMark)) {
            return R.drawable.video_xun3;
        } else {
            return 0;
        }

    }
}
