/*
 * Binds comment items of type CommentNewItemBean1 through the inherited comment row. Both
 * constructors and both overrides pass straight to BaseCommentsHolder, so layout, taps and reply
 * handling are the same there.
 */
package com.bridarex.parent.media.ui.adapter.holder;

import android.view.View;
import android.view.ViewGroup;

import com.bridarex.parent.comment.bean.CommentNewItemBean1;

public class CommonNewCommentsHolder extends BaseCommentsHolder<CommentNewItemBean1> {
    public CommonNewCommentsHolder(ViewGroup parent) {
        super(parent);
    }

    public CommonNewCommentsHolder(ViewGroup parent, boolean isNoShowReply, String specifyReplyName) {
        super(parent, isNoShowReply, specifyReplyName);
    }

    @Override
    protected void initView(View itemView) {
        super.initView(itemView);
    }

    @Override
    public void updateView(CommentNewItemBean1 item, int position) {
        super.updateView(item, position);
    }
}
