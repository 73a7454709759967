/*
 * Binds the fifteen views of a CheckDetailHolder by resource id with ButterKnife and clears them
 * again. bind looks up each id in source with findRequiredView, which fails with the given field
 * description when the id is absent. castView then converts the found view to the field's declared
 * type. unbind sets every field back to null so that the holder stops referencing the views.
 */
package com.bridarex.health.check.ui.adapter.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bridarex.R;
import com.bridarex.health.takemedicine.widget.picture.list.PictureListView;

public class CheckDetailHolder$$ViewBinder<T extends CheckDetailHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * The single view local is reused for every lookup, and each pair of lines looks up one id and
   * assigns the cast result to the matching field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description strings name the target field, so any failure text points to the field that
    // was left unbound.
    view = finder.findRequiredView(source, R.id.tv_type, "field 'tv_type'");
    target.tv_type = finder.castView(view, R.id.tv_type, "field 'tv_type'");
    // Each detail row is bound as a pair: a layout_* container whose visibility CheckDetailHolder
    // toggles, and a tv_* text view that receives the value.
    view = finder.findRequiredView(source, R.id.layout_status, "field 'layout_status'");
    target.layout_status = finder.castView(view, R.id.layout_status, "field 'layout_status'");
    view = finder.findRequiredView(source, R.id.tv_status, "field 'tv_status'");
    target.tv_status = finder.castView(view, R.id.tv_status, "field 'tv_status'");
    view = finder.findRequiredView(source, R.id.layout_symptom, "field 'layout_symptom'");
    target.layout_symptom = finder.castView(view, R.id.layout_symptom, "field 'layout_symptom'");
    view = finder.findRequiredView(source, R.id.tv_symptom, "field 'tv_symptom'");
    target.tv_symptom = finder.castView(view, R.id.tv_symptom, "field 'tv_symptom'");
    view = finder.findRequiredView(source, R.id.layout_other_desc, "field 'layout_other_desc'");
    target.layout_other_desc = finder.castView(view, R.id.layout_other_desc, "field 'layout_other_desc'");
    view = finder.findRequiredView(source, R.id.tv_other_desc, "field 'tv_other_desc'");
    target.tv_other_desc = finder.castView(view, R.id.tv_other_desc, "field 'tv_other_desc'");
    view = finder.findRequiredView(source, R.id.layout_temperature, "field 'layout_temperature'");
    target.layout_temperature = finder.castView(view, R.id.layout_temperature, "field 'layout_temperature'");
    view = finder.findRequiredView(source, R.id.tv_temperature, "field 'tv_temperature'");
    target.tv_temperature = finder.castView(view, R.id.tv_temperature, "field 'tv_temperature'");
    view = finder.findRequiredView(source, R.id.layout_infectious, "field 'layout_infectious'");
    target.layout_infectious = finder.castView(view, R.id.layout_infectious, "field 'layout_infectious'");
    view = finder.findRequiredView(source, R.id.tv_infectious, "field 'tv_infectious'");
    target.tv_infectious = finder.castView(view, R.id.tv_infectious, "field 'tv_infectious'");
    view = finder.findRequiredView(source, R.id.layout_solution, "field 'layout_solution'");
    target.layout_solution = finder.castView(view, R.id.layout_solution, "field 'layout_solution'");
    view = finder.findRequiredView(source, R.id.tv_solution, "field 'tv_solution'");
    target.tv_solution = finder.castView(view, R.id.tv_solution, "field 'tv_solution'");
    // The photo row pairs layout_check_photos with pl_check_photos, which castView turns into a
    // PictureListView to match the field's type.
    view = finder.findRequiredView(source, R.id.layout_check_photos, "field 'layout_check_photos'");
    target.layout_check_photos = finder.castView(view, R.id.layout_check_photos, "field 'layout_check_photos'");
    view = finder.findRequiredView(source, R.id.pl_check_photos, "field 'pl_check_photos'");
    target.pl_check_photos = finder.castView(view, R.id.pl_check_photos, "field 'pl_check_photos'");
  }

  /**
   * This nulls each of the fifteen fields bound above, in the same order. Any field added to bind
   * needs a matching line here.
   */
  @Override public void unbind(T target) {
    target.tv_type = null;
    target.layout_status = null;
    target.tv_status = null;
    target.layout_symptom = null;
    target.tv_symptom = null;
    target.layout_other_desc = null;
    target.tv_other_desc = null;
    target.layout_temperature = null;
    target.tv_temperature = null;
    target.layout_infectious = null;
    target.tv_infectious = null;
    target.layout_solution = null;
    target.tv_solution = null;
    target.layout_check_photos = null;
    target.pl_check_photos = null;
  }
}
