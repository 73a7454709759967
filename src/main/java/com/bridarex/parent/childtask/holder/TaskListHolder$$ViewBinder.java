/*
 * Copies the ten views of a task list row into the fields of a TaskListHolder and clears them
 * again, following ButterKnife's ViewBinder contract: bind fills the fields from the row view, and
 * unbind releases the same fields.
 */
package com.bridarex.parent.childtask.holder;

import android.view.View;

import com.bridarex.R;

public class TaskListHolder$$ViewBinder<T extends TaskListHolder> implements butterknife.ButterKnife.ViewBinder<T> {
  /**
   * Each lookup goes through findRequiredView, so a layout without one of these ids fails at bind
   * time with the quoted field name in the message. castView then converts the view to the field's
   * declared type.
   */
  @Override
  public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    // viewTopLineAround is declared as a plain View, so no castView step is needed here.
    target.viewTopLineAround = finder.findRequiredView(source, R.id.view_top_line_around, "field 'viewTopLineAround'");
    target.imgTask = finder.castView((View) finder.findRequiredView(source, R.id.img_task, "field 'imgTask'"), R.id.img_task, "field 'imgTask'");
    target.imgCard = finder.castView((View) finder.findRequiredView(source, R.id.img_card, "field 'imgCard'"), R.id.img_card, "field 'imgCard'");
    target.tvTaskTitle = finder.castView((View) finder.findRequiredView(source, R.id.tv_task_title, "field 'tvTaskTitle'"), R.id.tv_task_title, "field 'tvTaskTitle'");
    target.tvRemainDays = finder.castView((View) finder.findRequiredView(source, R.id.tv_remain_days, "field 'tvRemainDays'"), R.id.tv_remain_days, "field 'tvRemainDays'");
    target.imgFinish = finder.castView((View) finder.findRequiredView(source, R.id.img_finish, "field 'imgFinish'"), R.id.img_finish, "field 'imgFinish'");
    target.tvGotoTask = finder.castView((View) finder.findRequiredView(source, R.id.tv_goto_task, "field 'tvGotoTask'"), R.id.tv_goto_task, "field 'tvGotoTask'");
    target.layoutTadayCard = finder.castView((View) finder.findRequiredView(source, R.id.layout_taday_card, "field 'layoutTadayCard'"), R.id.layout_taday_card, "field 'layoutTadayCard'");
    target.layoutFinished = finder.castView((View) finder.findRequiredView(source, R.id.layout_finished, "field 'layoutFinished'"), R.id.layout_finished, "field 'layoutFinished'");
    target.tvFinishTime = finder.castView((View) finder.findRequiredView(source, R.id.tv_finish_time, "field 'tvFinishTime'"), R.id.tv_finish_time, "field 'tvFinishTime'");
  }

  /**
   * Sets every field bound above back to null so the holder no longer keeps the row's views.
   */
  @Override
  public void unbind(T target) {
    target.viewTopLineAround = null;
    target.imgTask = null;
    target.imgCard = null;
    target.tvTaskTitle = null;
    target.tvRemainDays = null;
    target.imgFinish = null;
    target.tvGotoTask = null;
    target.layoutTadayCard = null;
    target.layoutFinished = null;
    target.tvFinishTime = null;
  }
}
