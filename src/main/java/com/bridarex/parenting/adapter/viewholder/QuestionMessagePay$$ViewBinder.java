/*
 * Binds the question message row's views to the fields of a QuestionMessagePay holder: bind looks
 * up each required view by id and stores it in the matching field, and unbind sets those same five
 * fields back to null. The holder's fields stay null until bind has run.
 */
package com.bridarex.parenting.adapter.viewholder;

import android.view.View;

import butterknife.ButterKnife;

import com.bridarex.R;
import com.bridarex.widget.CircleImageView;
import com.calvorix.view.FontTextView;

public class QuestionMessagePay$$ViewBinder<T extends QuestionMessagePay> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // A required view must exist under the id; the quoted field name is only used to describe
        // the failure when it is missing.
        view = finder.findRequiredView(source, R.id.iv_publisher, "field 'ivPublisher'");
        target.ivPublisher = finder.castView(view, R.id.iv_publisher, "field 'ivPublisher'");
        view = finder.findRequiredView(source, R.id.tv_username, "field 'tvUsername'");
        target.tvUsername = finder.castView(view, R.id.tv_username, "field 'tvUsername'");
        view = finder.findRequiredView(source, R.id.tv_questioncontent, "field 'tvQuestioncontent'");
        target.tvQuestioncontent = finder.castView(view, R.id.tv_questioncontent, "field 'tvQuestioncontent'");
        view = finder.findRequiredView(source, R.id.tv_publishtime, "field 'tvPublishtime'");
        target.tvPublishtime = finder.castView(view, R.id.tv_publishtime, "field 'tvPublishtime'");
        // msg_line is stored as a plain View, so unlike the text and image fields it needs no
        // cast.
        view = finder.findRequiredView(source, R.id.msg_line, "field 'msgLine'");
        target.msgLine = view;
    }

    @Override
    public void unbind(T target) {
        target.ivPublisher = null;
        target.tvUsername = null;
        target.tvQuestioncontent = null;
        target.tvPublishtime = null;
        target.msgLine = null;
    }
}
