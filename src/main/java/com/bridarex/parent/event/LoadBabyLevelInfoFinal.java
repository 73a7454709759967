package com.bridarex.parent.event;

import com.quatevex.common.bean.BaseEvent;

/**
 *
 *  加载完宝宝的照护等级
 */

public class LoadBabyLevelInfoFinal extends BaseEvent {
    // 空对象，不要删除
}
