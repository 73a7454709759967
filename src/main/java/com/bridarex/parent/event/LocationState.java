package com.bridarex.parent.event;

import com.quatevex.common.bean.BaseEvent;

/**
 *
 *  定位获取后更改状态
 */

public class LocationState extends BaseEvent {
    // 空对象，不要删除
}
