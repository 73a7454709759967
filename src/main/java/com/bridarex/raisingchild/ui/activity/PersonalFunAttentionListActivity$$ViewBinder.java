/*
 * Looks up six required views in the given source by resource id and casts each into the matching
 * field of the activity, then clears those same six fields on unbind. bind must run before the
 * activity touches any of these fields, and after unbind every one of them is null again until the
 * next bind.
 */
package com.bridarex.raisingchild.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.bridarex.R;
import com.calvorix.view.FontTextView;
import com.lorreza.ptr.PtrClassicFrameLayout;
import com.lorreza.ptr.loadmore.LoadMoreListViewContainer;

public class PersonalFunAttentionListActivity$$ViewBinder<T extends PersonalFunAttentionListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup passes a field description so that a missing view is reported against the field
    // name, and each cast targets the field's declared type, so a layout whose id points at
    // another widget type fails at the cast.
    view = finder.findRequiredView(source, R.id.layout_status, "field 'layoutStatus'");
    target.layoutStatus = finder.castView(view, R.id.layout_status, "field 'layoutStatus'");
    view = finder.findRequiredView(source, R.id.iv_title_bar_left, "field 'viewBack'");
    target.viewBack = finder.castView(view, R.id.iv_title_bar_left, "field 'viewBack'");
    view = finder.findRequiredView(source, R.id.tv_title_bar_title, "field 'viewTitle'");
    target.viewTitle = finder.castView(view, R.id.tv_title_bar_title, "field 'viewTitle'");
    view = finder.findRequiredView(source, R.id.list_view, "field 'lvFans'");
    target.lvFans = finder.castView(view, R.id.list_view, "field 'lvFans'");
    view = finder.findRequiredView(source, R.id.pfl_recommend, "field 'mPtrFrameLayout'");
    target.mPtrFrameLayout = finder.castView(view, R.id.pfl_recommend, "field 'mPtrFrameLayout'");
    view = finder.findRequiredView(source, R.id.loadmore_contrainer, "field 'loadmoreContrainer'");
    target.loadmoreContrainer = finder.castView(view, R.id.loadmore_contrainer, "field 'loadmoreContrainer'");
  }

  @Override
  public void unbind(T target) {
    // Nulls exactly the fields that bind set, so the activity stops holding references to the
    // views.
    target.layoutStatus = null;
    target.viewBack = null;
    target.viewTitle = null;
    target.lvFans = null;
    target.mPtrFrameLayout = null;
    target.loadmoreContrainer = null;
  }
}
