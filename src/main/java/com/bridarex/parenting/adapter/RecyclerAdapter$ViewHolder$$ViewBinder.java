/*
 * Connects RecyclerAdapter.ViewHolder's image and name fields to views found by id in the inflated
 * row, and clears those fields again on unbind.
 */
package com.bridarex.parenting.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.bridarex.R;
import com.calvorix.view.FontTextView;

public class RecyclerAdapter$ViewHolder$$ViewBinder<T extends RecyclerAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails at bind time if the layout has no view with this id, so the row
        // layout must contain both ids.
        view = finder.findRequiredView(source, R.id.fv_recommend_img, "field 'fvRecommendImg'");
        target.fvRecommendImg = (ImageView) finder.castView(view, R.id.fv_recommend_img, "field 'fvRecommendImg'");
        view = finder.findRequiredView(source, R.id.fv_recommend_name, "field 'fvRecommendName'");
        target.fvRecommendName = (FontTextView) finder.castView(view, R.id.fv_recommend_name, "field 'fvRecommendName'");
    }

    @Override
    public void unbind(T target) {
        // Unbind clears both references so the holder no longer points at its views.
        target.fvRecommendImg = null;
        target.fvRecommendName = null;
    }
}
