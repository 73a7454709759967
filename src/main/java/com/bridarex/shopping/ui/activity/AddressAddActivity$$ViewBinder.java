/*
 * Wires the address activity's views to its fields and click handlers through ButterKnife. bind
 * looks up each view by id in the source, casts it to the field's type and assigns it. Four of the
 * views also get a debounced click listener that forwards to a handler method on the target.
 * unbind nulls every field that bind assigned, so it belongs after bind, once the views are no
 * longer used.
 */
package com.bridarex.shopping.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bridarex.R;

public class AddressAddActivity$$ViewBinder<T extends AddressAddActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws with the quoted description when an id is absent, so every id here
   * must exist in the inflated layout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.name_et, "field 'name_et'");
    target.name_et = finder.<EditText>castView(view, R.id.name_et, "field 'name_et'");
    view = finder.findRequiredView(source, R.id.phone_et, "field 'phone_et'");
    target.phone_et = finder.<EditText>castView(view, R.id.phone_et, "field 'phone_et'");
    view = finder.findRequiredView(source, R.id.city_txt, "field 'city_txt'");
    target.city_txt = finder.<TextView>castView(view, R.id.city_txt, "field 'city_txt'");
    view = finder.findRequiredView(source, R.id.address_et, "field 'address_et'");
    target.address_et = finder.<EditText>castView(view, R.id.address_et, "field 'address_et'");
    view = finder.findRequiredView(source, R.id.select_default_txt, "field 'select_default_txt'");
    target.select_default_txt = finder.<TextView>castView(view, R.id.select_default_txt, "field 'select_default_txt'");
    // One lookup serves both the field and its click handler, which is why the description names
    // both.
    view = finder.findRequiredView(source, R.id.select_default_icon, "field 'select_default_icon' and method 'onSelectDefaultClick'");
    target.select_default_icon = finder.<ImageView>castView(view, R.id.select_default_icon, "field 'select_default_icon'");
    // DebouncingOnClickListener drops rapid repeat clicks before doClick, so each handler is not
    // re-entered by a quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onSelectDefaultClick();
      }
    });
    view = finder.findRequiredView(source, R.id.delete_txt, "field 'delete_txt' and method 'onDeleteAddress'");
    target.delete_txt = finder.<TextView>castView(view, R.id.delete_txt, "field 'delete_txt'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onDeleteAddress();
      }
    });
    view = finder.findRequiredView(source, R.id.save_address_txt, "field 'save_address_txt' and method 'onSaveAddress'");
    target.save_address_txt = finder.<TextView>castView(view, R.id.save_address_txt, "field 'save_address_txt'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onSaveAddress();
      }
    });
    // rl_city is only a click target with no backing field, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.rl_city, "method 'onCitySelectClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onCitySelectClick();
      }
    });
  }

  /**
   * Only the view references are cleared; the click listeners set in bind stay attached to the
   * views.
   */
  @Override public void unbind(T target) {
    target.name_et = null;
    target.phone_et = null;
    target.city_txt = null;
    target.address_et = null;
    target.select_default_txt = null;
    target.select_default_icon = null;
    target.delete_txt = null;
    target.save_address_txt = null;
  }
}
