package com.bridarex.parent.media.ui.adapter.holder;

import android.view.View;
import android.view.ViewGroup;

import com.bridarex.parent.comment.bean.CommentTopItemBean;

/**
 * Binds comment items of type CommentTopItemBean through the inherited comment row. Every
 * constructor and override here delegates unchanged to BaseCommentsHolder, which does all view
 * lookup and binding.
 */
public class CommonTopCommentsHolder extends BaseCommentsHolder<CommentTopItemBean> {

    public CommonTopCommentsHolder(ViewGroup parent) {
        super(parent);
    }

    public CommonTopCommentsHolder(ViewGroup parent, boolean isNoShowReply, String specifyReplyName) {
        super(parent, isNoShowReply, specifyReplyName);
    }

    @Override
    protected void initView(View itemView) {
        super.initView(itemView);
    }

    @Override
    public void updateView(CommentTopItemBean item, int position) {
        super.updateView(item, position);
    }
}
