/*
 * Looks up the three views of MySchoolActivity's screen by id and stores each one in the matching
 * package-visible field of the target. It clears those fields again on unbind. The finder's
 * required lookup and cast both take the field description that appears in their error reports.
 */
package com.bridarex.school.ui.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.bridarex.R;
import com.lorreza.ptr.PtrFrameLayout;
import com.lorreza.ptr.loadmore.LoadMoreListViewContainer;

// Generated code from Butter Knife. Do not modify!
public class MySchoolActivity$$ViewBinder<T extends com.bridarex.school.ui.activity.MySchoolActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ptr_leave_message, "field 'ptrCouponMessage'");
    target.ptrCouponMessage = finder.castView(view, R.id.ptr_leave_message, "field 'ptrCouponMessage'");
    view = finder.findRequiredView(source, R.id.lv_school_list, "field 'lvSchoolList'");
    target.lvSchoolList = finder.castView(view, R.id.lv_school_list, "field 'lvSchoolList'");
    view = finder.findRequiredView(source, R.id.loadmore_leave_container, "field 'mLoadmoreCouponContainer'");
    target.mLoadmoreCouponContainer = finder.castView(view, R.id.loadmore_leave_container, "field 'mLoadmoreCouponContainer'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields lets the views be released after unbind, and any later use of these
    // fields meets null.
    target.ptrCouponMessage = null;
    target.lvSchoolList = null;
    target.mLoadmoreCouponContainer = null;
  }
}
