package com.bridarex.parent.event;

import com.quatevex.common.bean.BaseEvent;

/**
 *
 *  入园后N分钟 查询是否人脸识别
 */

public class JoinSchoolCheckEvent extends BaseEvent {
    // 空对象，不要删除
}
