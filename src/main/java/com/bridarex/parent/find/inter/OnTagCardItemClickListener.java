/*
 * Single callback for a tapped tag card; the card passed in may be null, so implementations must
 * check it.
 */
package com.bridarex.parent.find.inter;

import android.support.annotation.Nullable;

import com.bridarex.parent.find.bean.FindTagCardData;

/**
 * descriptions: tag card item 点击事件
 *
 */
public interface OnTagCardItemClickListener {
    void onTagCardItemClick(@Nullable FindTagCardData.TagCardData card);
}
