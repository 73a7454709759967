/*
 * A coloured segment whose text is made clickable and drawn at a fixed 12sp size; a tap notifies
 * VideoEvent with the segment's user id and records a tracking event. The appended range carries
 * two spans, the clickable one and the size one, both covering the same characters.
 */
package com.bridarex.video.tab.bean.span;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;

import com.bridarex.video.event.VideoEvent;
import com.calvorix.events.EventTracker;
import com.quatevex.common.Core;
import com.quatevex.common.utils.DisplayUtils;
import com.bridarex.video.tab.view.UnderlinedClickableSpan;

/**
 * 邀请文本
 *
 */
public class InviteSegment extends ColorSegment {

    private static final int INVITE_TEXT_SIZE = DisplayUtils.spToPx(Core.getContext(), 12);
    /**
     * One size span is created lazily and shared by every InviteSegment, and INVITE_TEXT_SIZE is
     * converted from sp once, when the class is loaded.
     */
    private static AbsoluteSizeSpan sizeSpan = null;
    private UnderlinedClickableSpan inviteView = null;
    private String userId;

    public InviteSegment(String userId, String text, String color) {
        super(text, color);
        this.userId = userId;
    }


    @Override
    public int appendTo(SpannableStringBuilder builder, int start) {
        int len = getText().length();
        int end = start + len;
        builder.append(getText());
        builder.setSpan(getInviteSpan(), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(getSizeSpan(), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return end;
    }

    private AbsoluteSizeSpan getSizeSpan() {
        if (sizeSpan == null) {
            sizeSpan = new AbsoluteSizeSpan(INVITE_TEXT_SIZE);
        }
        return sizeSpan;
    }

    private UnderlinedClickableSpan getInviteSpan() {
        if (inviteView == null) {
            // The clickable span is cached per segment, so appending the same segment again reuses
            // one span instance; its colour is read from getColor() at first creation, so a later
            // setColor does not change it.
            inviteView = new UnderlinedClickableSpan(getColor()) {
                @Override
                public void onClick(View widget) {
                    // Failures in the click handler are printed and swallowed so a tap does not
                    // throw out of the span.
                    try {
                        VideoEvent.getInstance().notifyBuyByInteract(userId);
                        EventTracker.track("09_43_clickPayForFamily");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
        }
        return inviteView;
    }

}
