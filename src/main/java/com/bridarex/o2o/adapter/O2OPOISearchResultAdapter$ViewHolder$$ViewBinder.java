/*
 * Binder in ButterKnife's generated style that fills the name, address and distance text views of
 * a search-result row holder from an inflated row, and clears them again on unbind.
 */
package com.bridarex.o2o.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.bridarex.R;
import com.calvorix.view.FontTextView;

public class O2OPOISearchResultAdapter$ViewHolder$$ViewBinder<T extends O2OPOISearchResultAdapter.ViewHolder>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // findRequiredView fails with an error naming the field when the layout lacks the id, and
        // castView fails in the same way when the view is not a FontTextView.
        target.tv_kindergarten_name = (FontTextView) finder.castView((View) finder.findRequiredView(
                source, R.id.tv_kindergarten_name, "field 'tv_kindergarten_name'"), R.id.tv_kindergarten_name, "field 'tv_kindergarten_name'");
        target.tv_kindergarten_address = (FontTextView) finder.castView((View) finder.findRequiredView(
                source, R.id.tv_kindergarten_address, "field 'tv_kindergarten_address'"), R.id.tv_kindergarten_address, "field 'tv_kindergarten_address'");
        target.tv_kindergarten_distance = (FontTextView) finder.castView((View) finder.findRequiredView(
                source, R.id.tv_kindergarten_distance, "field 'tv_kindergarten_distance'"), R.id.tv_kindergarten_distance, "field 'tv_kindergarten_distance'");
    }

    @Override
    public void unbind(T target) {
        // After unbind, the holder fields are null and must be bound again before the holder is
        // used.
        target.tv_kindergarten_name = null;
        target.tv_kindergarten_address = null;
        target.tv_kindergarten_distance = null;
    }
}
