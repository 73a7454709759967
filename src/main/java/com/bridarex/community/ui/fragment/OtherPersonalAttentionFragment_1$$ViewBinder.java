/*
 * Looks up three required views by id in the fragment's layout, casting them into its list,
 * pull-to-refresh frame and load-more container fields, and sets all three back to null on unbind.
 */
package com.bridarex.community.ui.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.bridarex.R;
import com.lorreza.ptr.PtrClassicFrameLayout;
import com.lorreza.ptr.loadmore.LoadMoreListViewContainer;

public class OtherPersonalAttentionFragment_1$$ViewBinder<T extends OtherPersonalAttentionFragment_1> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field name labels the error raised when the layout lacks this id.
    view = finder.findRequiredView(source, R.id.list_view, "field 'lvFans'");
    target.lvFans = finder.castView(view, R.id.list_view, "field 'lvFans'");
    view = finder.findRequiredView(source, R.id.pfl_recommend, "field 'mPtrFrameLayout'");
    target.mPtrFrameLayout = finder.castView(view, R.id.pfl_recommend, "field 'mPtrFrameLayout'");
    view = finder.findRequiredView(source, R.id.loadmore_contrainer, "field 'loadmoreContrainer'");
    target.loadmoreContrainer = finder.castView(view, R.id.loadmore_contrainer, "field 'loadmoreContrainer'");
  }

  @Override
  public void unbind(T target) {
    target.lvFans = null;
    target.mPtrFrameLayout = null;
    target.loadmoreContrainer = null;
  }
}
