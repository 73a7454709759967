/*
 * Chooses the delegate for a question message. A message whose notice type equals "32" gets the
 * pay delegate, and every other message gets the normal one.
 */
package com.bridarex.parenting.adapter.viewtype;

import com.bridarex.modelex.QuestionMsgInfo;
import com.bridarex.parenting.adapter.viewholder.BaseMessageItemDelegate;
import com.bridarex.parenting.adapter.viewholder.QuestionMessageNormal;
import com.bridarex.parenting.adapter.viewholder.QuestionMessagePay;

public class TypeFactoryForQuestionMsg implements TypeFactory {
    /**
     * getViewType only ever returns DEFAULT or PAY, and createItemView treats any value other than
     * PAY as normal.
     */
    private final static int DEFAULT = 0;
    private final static int PAY = 2;

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    @Override
    public BaseMessageItemDelegate createItemView(final int viewType) {
        BaseMessageItemDelegate itemView;
        switch (viewType) {
            case PAY://问答--支付
                itemView = new QuestionMessagePay();
                break;
            default://普通消息
                itemView = new QuestionMessageNormal();
                break;
        }
        return itemView;
    }

    public int getViewType(QuestionMsgInfo message) {
        // A null message, a null notice type or any other notice type gives DEFAULT. Calling
        // equalsIgnoreCase on the literal keeps a null notice type from throwing.
        return message != null && "32".equalsIgnoreCase(message.getNoticeType()) ? PAY : DEFAULT;
    }
}
