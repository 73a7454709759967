/*
 * Supplies the host's views for an ad: skip text and skip tap target, content, logo and ad mark,
 * plus the owning Activity.
 */
package com.quatevex.szyad.iner;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

public interface ADViewListener {

    /**
     * 获取跳过文本显示
     */
    TextView onSkipShowView();

    /**
     * 获取广告内容显示
     */
    View onAdShowView();

    /**
     * 获取logo显示
     */
    View onAdLogoView();

    /**
     * 获取广告标显示
     */
    View onAdMarkView();

    /**
     * 获取跳过点击显示
     */
    View onSkipClickView();

    /**
     * 返回所属Activity
     */
    Activity onActivity();

}
