/*
 * Event whose private action is always TASK_HOME_FRESH; no accessor exposes it.
 */
package com.bridarex.parent.event;

import com.quatevex.common.bean.BaseEvent;

/**
 * 刷新首页数据的订阅Bean
 */

public class HomepageRefreshBean extends BaseEvent {

    public static final String TASK_HOME_FRESH = "home_fresh";

    private String action = TASK_HOME_FRESH;
}
