package com.bridarex.video.tab.bean.interact;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;

import com.bridarex.utils.DensityUtil;
import com.bridarex.video.event.VideoEvent;
import com.bridarex.video.tab.view.CustomClickableSpan;
import com.calvorix.app.Core;
import com.calvorix.statistcs.ZTHStatistics;

/**
 * ExpiredItem text is appended without the parent's foreground colour span. The text colour goes
 * into a clickable span, and a fixed-size span is added. A click fires a buy request through
 * VideoEvent with the stored user id and logs a statistics event.
 */
public class ExpiredItem extends TextItem {

    /**
     * Converted from 12sp to pixels once, when the class loads, using the application context from
     * Core.
     */
    private static final int FontSize = DensityUtil.sp2px(Core.getInstance().getContext(), 12);

    private String userId;


    public ExpiredItem(String userId, String text, String textColor) {
        super(text, textColor);
        this.userId = userId;
    }

    @Override
    public int setSpan(SpannableStringBuilder spannableStringBuilder, int start) {
        int cursor = start;
        int end = cursor + getText().length();
        spannableStringBuilder.append(getText());
        // Both spans cover the same range cursor..end, exclusive at both ends, so text appended
        // later by following items does not pick them up.
        spannableStringBuilder.setSpan(getClickableSpan(), cursor, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(getSizeSpan(), cursor, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        cursor = end;

        return cursor;
    }

    /**
     * Static and filled lazily, so every ExpiredItem reuses one size span after the first call.
     */
    private static AbsoluteSizeSpan absoluteSizeSpan = null;

    private AbsoluteSizeSpan getSizeSpan() {
        if (absoluteSizeSpan == null) {
            absoluteSizeSpan = new AbsoluteSizeSpan(FontSize);
        }
        return absoluteSizeSpan;
    }

    /**
     * Static and created on the first call, then returned unchanged by later calls.
     */
    private static CustomClickableSpan clickableSpan = null;

    private CustomClickableSpan getClickableSpan() {
        if (clickableSpan == null) {
            clickableSpan = new CustomClickableSpan(getTextColor()) {
                @Override
                public void onClick(View widget) {
                    // Exceptions from the event bus or the statistics call are printed and
                    // swallowed, so a click never propagates an error into the text view.
                    try {
                        VideoEvent.getInstance().notifyBuyByInteract(userId);
                        ZTHStatistics.onEvent("09_43_clickPayForFamily");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
        }
        return clickableSpan;
    }
}
