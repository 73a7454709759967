package com.bridarex.parent.event;

import com.quatevex.common.bean.BaseEvent;

import java.io.Serializable;

/**
 *
 *  controltag切换宝宝园圈事件
 */

public class SwitchSchoolTab extends BaseEvent implements Serializable {
    // 空对象，不要删除
}
