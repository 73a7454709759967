/*
 * Binds the three views of the fans screen to the fragment's fields by resource id, and clears
 * them again on unbind. findRequiredView fails with the quoted field description if a view is
 * absent from the layout. Nulling the fields lets the fragment's delayed runnables detect a
 * torn-down view through their null checks.
 */
package com.bridarex.personal.ui.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.bridarex.R;
import com.lorreza.ptr.PtrFrameLayout;
import com.lorreza.ptr.loadmore.LoadMoreListViewContainer;

public class PersonalFansFragment$$ViewBinder<T extends PersonalFansFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_fans, "field 'lvFans'");
    target.lvFans = finder.castView(view, R.id.lv_fans, "field 'lvFans'");
    view = finder.findRequiredView(source, R.id.loadmore_fans, "field 'loadmoreFans'");
    target.loadmoreFans = finder.castView(view, R.id.loadmore_fans, "field 'loadmoreFans'");
    view = finder.findRequiredView(source, R.id.ptr_dynamic, "field 'ptrDynamic'");
    target.ptrDynamic = finder.castView(view, R.id.ptr_dynamic, "field 'ptrDynamic'");
  }

  @Override public void unbind(T target) {
    target.lvFans = null;
    target.loadmoreFans = null;
    target.ptrDynamic = null;
  }
}
