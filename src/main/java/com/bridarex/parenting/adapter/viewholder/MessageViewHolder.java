package com.bridarex.parenting.adapter.viewholder;

import com.calvorix.base.XActivity;

/**
 * Base of the question message rows that TypeFactoryForQuestionMsg builds. The rows read the
 * adapter's activity as host or context and bind their message as an Object: T is the row's data
 * type, and rows declared raw (as the two message rows are) bind an Object.
 */
public abstract class MessageViewHolder<T> extends BaseMessageItemDelegate {

    protected XActivity host;
    protected XActivity context;

    @Override
    public void setActivity(XActivity activity) {
        super.setActivity(activity);
        this.host = activity;
        this.context = activity;
    }
}
