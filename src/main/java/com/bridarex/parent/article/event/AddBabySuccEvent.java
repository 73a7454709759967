package com.bridarex.parent.article.event;

import com.quatevex.common.bean.BaseEvent;

/**
 * 添加宝贝成功
 */
public class AddBabySuccEvent extends BaseEvent {

}
