/*
 * Copies the layout's five views into the fragment's package-private fields, and clears them
 * again. bind looks up each view by id and casts it to the field's declared type, using the field
 * name as the error text when a required view is missing. unbind nulls the same five fields, so
 * the fragment drops its references to the destroyed view tree.
 */
package com.bridarex.school.ui.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bridarex.R;
import com.calvorix.view.FontTextView;
import com.calvorix.view.roundview.RoundTextView;

public class AddFamilyMemberFragment$$ViewBinder<T extends AddFamilyMemberFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for each find-then-cast pair. Each cast's target type is inferred
        // from the field it is assigned to.
        View view;
        view = finder.findRequiredView(source, R.id.txt_tips_top, "field 'txtTipsTopView'");
        target.txtTipsTopView = finder.castView(view, R.id.txt_tips_top, "field 'txtTipsTopView'");
        view = finder.findRequiredView(source, R.id.et_tasbbd, "field 'etTasbbdView'");
        target.etTasbbdView = finder.castView(view, R.id.et_tasbbd, "field 'etTasbbdView'");
        view = finder.findRequiredView(source, R.id.et_phone, "field 'etPhoneEdit'");
        target.etPhoneEdit = finder.castView(view, R.id.et_phone, "field 'etPhoneEdit'");
        view = finder.findRequiredView(source, R.id.iv_phone, "field 'tvPhoneView'");
        target.tvPhoneView = finder.castView(view, R.id.iv_phone, "field 'tvPhoneView'");
        view = finder.findRequiredView(source, R.id.add_family_btn, "field 'addFamilyBtn'");
        target.addFamilyBtn = finder.castView(view, R.id.add_family_btn, "field 'addFamilyBtn'");
    }

    @Override
    public void unbind(T target) {
        target.txtTipsTopView = null;
        target.etTasbbdView = null;
        target.etPhoneEdit = null;
        target.tvPhoneView = null;
        target.addFamilyBtn = null;
    }
}
