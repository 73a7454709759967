/*
 * Connects WaitMedicineFragment's public view fields to the views in its inflated layout and sends
 * clicks on two further views to the fragment's onViewClicked. bind looks up each view by resource
 * id through the Finder, casts it to the field's type and stores it on the target. unbind clears
 * the same fields again. The fields stay null until bind has run, so the fragment can use them
 * only after that.
 */
package com.bridarex.health.takemedicine.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bridarex.R;

public class WaitMedicineFragment$$ViewBinder<T extends com.bridarex.health.takemedicine.ui.fragment.WaitMedicineFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if no view with this id exists in source, and the description string
    // names the field in that error.
    view = finder.findRequiredView(source, R.id.info_tv_status, "field 'infoTvStatus'");
    // castView casts to the field's declared type, inferred from the assignment, so a layout view
    // of another class fails here with the same field description.
    target.infoTvStatus = finder.castView(view, R.id.info_tv_status, "field 'infoTvStatus'");
    view = finder.findRequiredView(source, R.id.info_img_head, "field 'infoImgHead'");
    target.infoImgHead = finder.castView(view, R.id.info_img_head, "field 'infoImgHead'");
    view = finder.findRequiredView(source, R.id.info_tv_studentname, "field 'infoTvStudentname'");
    target.infoTvStudentname = finder.castView(view, R.id.info_tv_studentname, "field 'infoTvStudentname'");
    view = finder.findRequiredView(source, R.id.apply_tv_time, "field 'applyTvTime'");
    target.applyTvTime = finder.castView(view, R.id.apply_tv_time, "field 'applyTvTime'");
    view = finder.findRequiredView(source, R.id.apply_tv_desc, "field 'applyTvDesc'");
    target.applyTvDesc = finder.castView(view, R.id.apply_tv_desc, "field 'applyTvDesc'");
    view = finder.findRequiredView(source, R.id.apply_tv_remark, "field 'applyTvRemark'");
    target.applyTvRemark = finder.castView(view, R.id.apply_tv_remark, "field 'applyTvRemark'");
    view = finder.findRequiredView(source, R.id.apply_tv_reason, "field 'applyTvReason'");
    target.applyTvReason = finder.castView(view, R.id.apply_tv_reason, "field 'applyTvReason'");
    view = finder.findRequiredView(source, R.id.apply_linear_reason, "field 'applyLinearReason'");
    target.applyLinearReason = finder.castView(view, R.id.apply_linear_reason, "field 'applyLinearReason'");
    view = finder.findRequiredView(source, R.id.apply_picListView, "field 'applyPicListView'");
    target.applyPicListView = finder.castView(view, R.id.apply_picListView, "field 'applyPicListView'");
    view = finder.findRequiredView(source, R.id.linear_wait, "field 'linearWait'");
    target.linearWait = finder.castView(view, R.id.linear_wait, "field 'linearWait'");
    view = finder.findRequiredView(source, R.id.logView, "field 'logView'");
    target.logView = finder.castView(view, R.id.logView, "field 'logView'");
    // The two click targets are not kept in fields; only their listeners refer to the fragment.
    view = finder.findRequiredView(source, R.id.rel_reEdit, "method 'onViewClicked'");
    // DebouncingOnClickListener ignores further clicks until the main thread re-enables it after
    // the current one, so a quick double tap reaches doClick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          // The clicked view is passed on so onViewClicked can tell the two buttons apart by id.
          target.onViewClicked(clickedView);
        }
      });
    // Cancel shares the same fragment method as re-edit; the branching happens there.
    view = finder.findRequiredView(source, R.id.rel_cancel, "method 'onViewClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onViewClicked(clickedView);
        }
      });
  }

  @Override
  public void unbind(T target) {
    target.infoTvStatus = null;
    target.infoImgHead = null;
    target.infoTvStudentname = null;
    target.applyTvTime = null;
    target.applyTvDesc = null;
    target.applyTvRemark = null;
    target.applyTvReason = null;
    target.applyLinearReason = null;
    target.applyPicListView = null;
    target.linearWait = null;
    target.logView = null;
  }
}
