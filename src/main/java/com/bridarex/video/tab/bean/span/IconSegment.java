/*
 * A segment that inserts the placeholder word "icon" into the builder and covers it with an
 * IconSpan, built from the remark string when one is set and otherwise from a drawable resource
 * id. iconResFor maps a few fixed image names to those ids.
 */
package com.bridarex.video.tab.bean.span;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;

import com.bridarex.R;
import com.bridarex.video.tab.view.IconSpan;

/**
 * 图标文本
 *
 */
public class IconSegment extends TextSegment {

    private static final String ICON_TEXT = "icon";

    private String remark;

    private int iconRes;


    public IconSegment(int iconRes,String remark) {
        this.remark = remark;
        this.iconRes = iconRes;
    }

    public IconSegment(int iconRes) {
       this.iconRes = iconRes;
    }

    public IconSegment(String remark) {
        this.remark = remark;
    }

    @Override
    public int appendTo(SpannableStringBuilder builder, int start) {
        // The four placeholder characters give the span a range to cover; the returned end is
        // start + 4, which the next segment uses as its start.
        int len = ICON_TEXT.length();
        int end = start + len;
        builder.append(ICON_TEXT);
        builder.setSpan(createSpan(), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return end;
    }

    private IconSpan createSpan() {
        // remark wins over iconRes: a segment built with both uses remark, and iconRes is used
        // only when remark is null or empty.
        return TextUtils.isEmpty(getRemark()) ? new IconSpan(getIconRes()) :new IconSpan(getRemark());
    }

    public String getRemark() {
        return remark;
    }

    public IconSegment setRemark(String remark) {
        this.remark = remark;
        return this;
    }

    public int getIconRes() {
        return iconRes;
    }

    public IconSegment setIconRes(int iconRes) {
        this.iconRes = iconRes;
        return this;
    }

    public static int iconResFor(String image){
        // A null or unknown name matches no branch and returns 0, which is not a valid resource
        // id.
        int rtu =0;

        if("redheart".equals(image)){
            rtu = R.drawable.video_hd_header;
        }else if("icon1".equals(image)){
            rtu = R.drawable.video_xun1;
        }else if("icon2".equals(image)){
            rtu = R.drawable.video_xun2;
        }else if("icon3".equals(image)){
            rtu = R.drawable.video_xun3;
        }
        return rtu;
    }

}
