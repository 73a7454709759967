/*
 * Connects three views of the fans list layout to the fragment's fields. bind looks up each id in
 * the source, fails if it is missing, casts it to the field's type and stores it. unbind sets the
 * same three fields back to null so the fragment stops holding the views.
 */
package com.bridarex.community.ui.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.bridarex.R;
import com.lorreza.ptr.PtrClassicFrameLayout;
import com.lorreza.ptr.loadmore.LoadMoreListViewContainer;

public class OtherPersonalFansFragment_1$$ViewBinder<T extends OtherPersonalFansFragment_1> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field label is the text the finder puts in its error if the id is absent or the
    // view has the wrong type.
    view = finder.findRequiredView(source, R.id.list_view, "field 'lvFans'");
    target.lvFans = (ListView) finder.castView(view, R.id.list_view, "field 'lvFans'");
    view = finder.findRequiredView(source, R.id.pfl_recommend, "field 'mPtrFrameLayout'");
    target.mPtrFrameLayout = (PtrClassicFrameLayout) finder.castView(view, R.id.pfl_recommend, "field 'mPtrFrameLayout'");
    view = finder.findRequiredView(source, R.id.loadmore_contrainer, "field 'loadmoreContrainer'");
    target.loadmoreContrainer = (LoadMoreListViewContainer) finder.castView(view, R.id.loadmore_contrainer, "field 'loadmoreContrainer'");
  }

  @Override public void unbind(T target) {
    target.lvFans = null;
    target.mPtrFrameLayout = null;
    target.loadmoreContrainer = null;
  }
}
