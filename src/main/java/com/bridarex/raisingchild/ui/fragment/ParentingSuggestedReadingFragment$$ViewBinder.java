/*
 * Binds the fragment's view_reading_recycler view to its viewReadingRecycler field through
 * ButterKnife when bind runs, and sets the field back to null when unbind runs.
 */
package com.bridarex.raisingchild.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.bridarex.R;
import com.lorreza.ptr.mrecylerview.LRecyclerView;

public class ParentingSuggestedReadingFragment$$ViewBinder<T extends com.bridarex.raisingchild.ui.fragment.ParentingSuggestedReadingFragment>
implements ButterKnife.ViewBinder<T> {
@Override
public void bind(final ButterKnife.Finder finder, final T target, Object source) {
// findRequiredView throws if the id is missing from the layout, and the field description is used
// in that error message.
target.viewReadingRecycler = (LRecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.view_reading_recycler, "field 'viewReadingRecycler'"), R.id.view_reading_recycler, "field 'viewReadingRecycler'");
}

@Override
public void unbind(T target) {
target.viewReadingRecycler = null;
}
}
