/*
 * Single-method contract that acts on a Link using the given Activity.
 */
package com.quatevex.subscription.utils;

import android.app.Activity;

import com.quatevex.common.bean.Link;

/**
 * <pre>
 * 跳转规则接口
 * </pre>
 */
public interface JumpRuleProInterface {

    void gotoToAction(Link link, Activity mActivity);
}
