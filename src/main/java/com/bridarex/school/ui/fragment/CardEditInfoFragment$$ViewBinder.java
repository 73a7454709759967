/*
 * Binds the card-editing fragment's card-number input, baby-name and notice text views, and save
 * button to its fields by resource id, and routes save-button clicks to onBtnSaveClick. unbind
 * clears the same four fields, so the fragment holds no views once its layout is gone.
 */
package com.bridarex.school.ui.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bridarex.R;
import com.calvorix.view.FontButton;

public class CardEditInfoFragment$$ViewBinder<T extends CardEditInfoFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is missing from the inflated layout, so each of these
    // ids must exist in the fragment's layout.
    view = finder.findRequiredView(source, R.id.et_card_no, "field 'etCardNo'");
    target.etCardNo = finder.castView(view, R.id.et_card_no, "field 'etCardNo'");
    view = finder.findRequiredView(source, R.id.baby_name, "field 'babyName'");
    target.babyName = finder.castView(view, R.id.baby_name, "field 'babyName'");
    view = finder.findRequiredView(source, R.id.bind_notice_txt, "field 'noticeTxt'");
    target.noticeTxt = finder.castView(view, R.id.bind_notice_txt, "field 'noticeTxt'");
    view = finder.findRequiredView(source, R.id.btn_save, "field 'saveBtn' and method 'onBtnSaveClick'");
    target.saveBtn = finder.castView(view, R.id.btn_save, "field 'saveBtn'");
    // The debouncing listener drops rapid repeat taps, so a burst of taps sends one bind request
    // rather than several.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onBtnSaveClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.etCardNo = null;
    target.babyName = null;
    target.noticeTxt = null;
    target.saveBtn = null;
  }
}
