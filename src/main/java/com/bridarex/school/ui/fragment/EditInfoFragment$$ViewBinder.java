/*
 * Connects EditInfoFragment's layout to its fields and click handlers. bind looks up each view by
 * resource id through Butter Knife's Finder, casts it to the field's type and stores it on the
 * fragment, and unbind later nulls the same fields. Three views also get debounced click listeners
 * that call back into the fragment.
 */
package com.bridarex.school.ui.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bridarex.R;

/**
 * Binds views for EditInfoFragment or a subclass of it. The fields it writes are package-private
 * in the fragment, so this class in the same package can assign them directly.
 */
public class EditInfoFragment$$ViewBinder<T extends EditInfoFragment> implements ButterKnife.ViewBinder<T> {
    public EditInfoFragment$$ViewBinder() {
    }

    /**
     * Each findRequiredView call fails, naming the quoted field or method, if the id is absent
     * from source. Every view here must therefore exist in the inflated layout before bind runs.
     */
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.etNick = (EditText)finder.castView((View)finder.findRequiredView(source, R.id.et_nick, "field \'etNick\'"), R.id.et_nick, "field \'etNick\'");
        target.etName = (EditText)finder.castView((View)finder.findRequiredView(source, R.id.et_name, "field \'etName\'"), R.id.et_name, "field \'etName\'");
        // The identity view is both a field and a click target, so it is looked up once and reused
        // for the cast and the listener.
        View view = (View)finder.findRequiredView(source, R.id.et_identity, "field \'etIdentity\' and method \'etIdentityClick\'");
        target.etIdentity = (EditText)finder.castView(view, R.id.et_identity, "field \'etIdentity\'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.etIdentityClick();
            }
        });
        target.etPapers = (EditText)finder.castView((View)finder.findRequiredView(source, R.id.et_papers, "field \'etPapers\'"), R.id.et_papers, "field \'etPapers\'");
        target.llayoutPhone = (LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.llayout_phone, "field \'llayoutPhone\'"), R.id.llayout_phone, "field \'llayoutPhone\'");
        target.etPhone = (EditText)finder.castView((View)finder.findRequiredView(source, R.id.et_phone, "field \'etPhone\'"), R.id.et_phone, "field \'etPhone\'");
        View view2 = (View)finder.findRequiredView(source, R.id.iv_phone, "field \'ivPhone\' and method \'setIvPhoneClick\'");
        target.ivPhone = (ImageView)finder.castView(view2, R.id.iv_phone, "field \'ivPhone\'");
        view2.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.setIvPhoneClick();
            }
        });
        ((View)finder.findRequiredView(source, R.id.btn_save, "method \'onBtnSaveClick\'")).setOnClickListener(new DebouncingOnClickListener() {
            // The save button has no field; only its click is wired, to onBtnSaveClick.
            public void doClick(View p0) {
                target.onBtnSaveClick();
            }
        });
    }

    /**
     * Only the seven view fields are cleared here; the click listeners set in bind stay attached
     * to the views.
     */
    public void unbind(T target) {
        target.etNick = null;
        target.etName = null;
        target.etIdentity = null;
        target.etPapers = null;
        target.llayoutPhone = null;
        target.etPhone = null;
        target.ivPhone = null;
    }
}
