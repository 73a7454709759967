/*
 * Looks up the required list view by id in the fragment's layout, casts it into the fragment's
 * lvFans field, and sets that field back to null on unbind.
 */
package com.bridarex.community.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.bridarex.R;
import com.lorreza.ptr.mrecylerview.LRecyclerView;

public class OtherPersonalArticleFragment$$ViewBinder<T extends OtherPersonalArticleFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_fans, "field 'lvFans'");
    target.lvFans = finder.castView(view, R.id.lv_fans, "field 'lvFans'");
  }

  @Override
  public void unbind(T target) {
    target.lvFans = null;
  }
}
