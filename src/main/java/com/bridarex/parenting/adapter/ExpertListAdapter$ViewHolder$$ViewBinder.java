/*
 * Binds the eight views of one expert list row into ExpertListAdapter.ViewHolder and clears them
 * again. bind finds each view by resource id under the source with ButterKnife's Finder and casts
 * the seven text and image fields to their declared types. unbind sets all eight fields back to
 * null. The holder's constructor triggers the binding through ButterKnife.bind.
 */
package com.bridarex.parenting.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.bridarex.R;
import com.bridarex.widget.CircleImageView;
import com.calvorix.view.FontTextView;

public class ExpertListAdapter$ViewHolder$$ViewBinder<T extends ExpertListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.headerImageview = (CircleImageView) finder.castView((View) finder.findRequiredView(source, R.id.header_imageview, "field 'headerImageview'"), R.id.header_imageview, "field 'headerImageview'");
        target.nameTxt = (FontTextView) finder.castView((View) finder.findRequiredView(source, R.id.name_txt, "field 'nameTxt'"), R.id.name_txt, "field 'nameTxt'");
        target.jobTxt = (FontTextView) finder.castView((View) finder.findRequiredView(source, R.id.job_txt, "field 'jobTxt'"), R.id.job_txt, "field 'jobTxt'");
        target.viewPrice = (FontTextView) finder.castView((View) finder.findRequiredView(source, R.id.view_price, "field 'viewPrice'"), R.id.view_price, "field 'viewPrice'");
        target.contentTxt = (FontTextView) finder.castView((View) finder.findRequiredView(source, R.id.content_txt, "field 'contentTxt'"), R.id.content_txt, "field 'contentTxt'");
        target.answerCountTxt = (FontTextView) finder.castView((View) finder.findRequiredView(source, R.id.answer_count_txt, "field 'answerCountTxt'"), R.id.answer_count_txt, "field 'answerCountTxt'");
        target.answerTxt = (FontTextView) finder.castView((View) finder.findRequiredView(source, R.id.answer_txt, "field 'answerTxt'"), R.id.answer_txt, "field 'answerTxt'");
        // bottomLine is declared as a plain View, so it is assigned without castView. As with the
        // others, a missing line_bottom_expert id makes findRequiredView fail with the quoted
        // field description.
        target.bottomLine = (View) finder.findRequiredView(source, R.id.line_bottom_expert, "field 'bottomLine'");
    }

    @Override
    public void unbind(T target) {
        // Setting each field to null drops the holder's references to the row's views after
        // unbinding.
        target.headerImageview = null;
        target.nameTxt = null;
        target.jobTxt = null;
        target.viewPrice = null;
        target.contentTxt = null;
        target.answerCountTxt = null;
        target.answerTxt = null;
        target.bottomLine = null;
    }
}
