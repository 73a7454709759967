/*
 * Connects the five view fields of a QuestionMessageNormal row to their views, and later releases
 * them. bind looks up each id in the source, casts the view to its field's type and assigns it.
 * unbind sets the same five fields to null. ButterKnife.bind in onFindView finds this class by its
 * name.
 */
package com.bridarex.parenting.adapter.viewholder;

import android.view.View;

import butterknife.ButterKnife;

import com.bridarex.R;

public class QuestionMessageNormal$$ViewBinder<T extends QuestionMessageNormal> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.iv_publisher, "field 'ivPublisher'");
        target.ivPublisher = finder.castView(view, R.id.iv_publisher, "field 'ivPublisher'");
        view = finder.findRequiredView(source, R.id.tv_username, "field 'tvUsername'");
        target.tvUsername = finder.castView(view, R.id.tv_username, "field 'tvUsername'");
        view = finder.findRequiredView(source, R.id.tv_questioncontent, "field 'tvQuestioncontent'");
        target.tvQuestioncontent = finder.castView(view, R.id.tv_questioncontent, "field 'tvQuestioncontent'");
        view = finder.findRequiredView(source, R.id.tv_publishtime, "field 'tvPublishtime'");
        target.tvPublishtime = finder.castView(view, R.id.tv_publishtime, "field 'tvPublishtime'");
        view = finder.findRequiredView(source, R.id.msg_line, "field 'msgLine'");
        // msgLine is a plain View field, so no cast is needed.
        target.msgLine = view;
    }

    @Override
    public void unbind(T target) {
        // Clears each reference that bind set.
        target.ivPublisher = null;
        target.tvUsername = null;
        target.tvQuestioncontent = null;
        target.tvPublishtime = null;
        target.msgLine = null;
    }

}
