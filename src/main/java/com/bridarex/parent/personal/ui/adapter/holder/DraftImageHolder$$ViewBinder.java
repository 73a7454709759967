/*
 * Attaches a DraftImageHolder's eleven view fields to views in its layout. bind requires each id
 * to be present and casts nine of them to their declared widget types. bottomView and topLine are
 * plain View fields and skip the cast. unbind nulls all eleven fields so the holder releases the
 * views.
 */
package com.bridarex.parent.personal.ui.adapter.holder;

import android.view.View;

import butterknife.ButterKnife;

import com.bridarex.R;

public class DraftImageHolder$$ViewBinder<T extends DraftImageHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // The description string only labels the field in the error raised when the id is absent
        // or its view has the wrong type.
        target.flLeft = finder.castView((View) finder.findRequiredView(source, R.id.fl_left, "field 'flLeft'"), R.id.fl_left, "field 'flLeft'");
        target.ivLeft = finder.castView((View) finder.findRequiredView(source, R.id.iv_left, "field 'ivLeft'"), R.id.iv_left, "field 'ivLeft'");
        target.tvTitle = finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
        target.tvTime = finder.castView((View) finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'"), R.id.tv_time, "field 'tvTime'");
        target.tvState = finder.castView((View) finder.findRequiredView(source, R.id.tv_state, "field 'tvState'"), R.id.tv_state, "field 'tvState'");
        target.progressBar = finder.castView((View) finder.findRequiredView(source, R.id.progressbar, "field 'progressBar'"), R.id.progressbar, "field 'progressBar'");
        target.ivPlay = finder.castView((View) finder.findRequiredView(source, R.id.iv_play, "field 'ivPlay'"), R.id.iv_play, "field 'ivPlay'");
        target.ivDelete = finder.castView((View) finder.findRequiredView(source, R.id.iv_delete, "field 'ivDelete'"), R.id.iv_delete, "field 'ivDelete'");
        target.tvText = finder.castView((View) finder.findRequiredView(source, R.id.tv_text, "field 'tvText'"), R.id.tv_text, "field 'tvText'");
        // These two fields are declared as View, so no cast is needed, but a missing id still
        // raises the required-view error.
        target.bottomView = (View) finder.findRequiredView(source, R.id.bottom_view, "field 'bottomView'");
        target.topLine = (View) finder.findRequiredView(source, R.id.top_line, "field 'topLine'");
    }
    @Override
    public void unbind(T target) {
        target.flLeft = null;
        target.ivLeft = null;
        target.tvTitle = null;
        target.tvTime = null;
        target.tvState = null;
        target.progressBar = null;
        target.ivPlay = null;
        target.ivDelete = null;
        target.tvText = null;
        target.bottomView = null;
        target.topLine = null;
    }
}
