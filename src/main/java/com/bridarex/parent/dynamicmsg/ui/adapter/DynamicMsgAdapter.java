/*
 * Adapter for comment-message items whose only own logic is creating a DynamicMsgHolder for each
 * new row, built on the given parent view.
 */
package com.bridarex.parent.dynamicmsg.ui.adapter;

import android.view.ViewGroup;

import com.bridarex.parent.dynamicmsg.bean.DynamicMsgBean;
import com.bridarex.parent.dynamicmsg.ui.adapter.holder.DynamicMsgHolder;
import com.quatevex.ui.uibase.adapter.BaseRecyclerAdapter;

/**
 *
 *  评论消息适配器
 */

public class DynamicMsgAdapter extends BaseRecyclerAdapter<DynamicMsgBean.CommentMessagesBean, DynamicMsgHolder> {
    @Override
    protected DynamicMsgHolder createBaseViewHolder(ViewGroup parent) {
        return new DynamicMsgHolder(parent);
    }
}
