/*
 * Connects PersonalProfileFragment's fields and click methods to views in an inflated layout, in
 * the form ButterKnife expects of a ViewBinder. bind looks up each view by resource id through the
 * Finder, casts it to the field's declared type and stores it on the target. For rows that have a
 * handler, bind also attaches a DebouncingOnClickListener that calls the fragment's method. unbind
 * reverses only the field part, nulling each of the fifteen stored view references. bind has to
 * run after the layout exists and before the fragment reads any bound field, or those fields are
 * still null.
 */
package com.bridarex.personal.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bridarex.R;
import com.bridarex.widget.CircleImageView;
import com.calvorix.view.FontTextView;
import com.calvorix.view.roundview.RoundRelativeLayout;

public class PersonalProfileFragment$$ViewBinder<T extends PersonalProfileFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView throws, using the given description, if the id is missing from source.
        // castView throws if the view is not of the expected class. So a layout change that drops
        // or retypes a view fails here, not later as a null or wrongly typed field.
        target.rvAvart = (CircleImageView) finder.castView((View) finder.findRequiredView(source, R.id.rv_avart, "field 'rvAvart'"), R.id.rv_avart, "field 'rvAvart'");
        // One lookup serves as both the field value and the click source, which is why the
        // description names both the field and the method.
        View view = (View) finder.findRequiredView(source, R.id.rrl_header, "field 'rrlHeader' and method 'onHeaderClick'");
        target.rrlHeader = (RoundRelativeLayout) finder.castView(view, R.id.rrl_header, "field 'rrlHeader'");
        // The listener captures the final target and calls its handler. DebouncingOnClickListener
        // drops repeat clicks that arrive before it re-enables, so a quick double tap does not run
        // onHeaderClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onHeaderClick();
            }
        });
        target.tvNickname = (FontTextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_nickname, "field 'tvNickname'"), R.id.tv_nickname, "field 'tvNickname'");
        view = (View) finder.findRequiredView(source, R.id.rrl_nick, "field 'rrlNick' and method 'onNickClick'");
        target.rrlNick = (RoundRelativeLayout) finder.castView(view, R.id.rrl_nick, "field 'rrlNick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onNickClick();
            }
        });
        target.tvSex = (FontTextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_sex, "field 'tvSex'"), R.id.tv_sex, "field 'tvSex'");
        // The sex row is bound only as a field; no click handler is attached, so tapping it does
        // nothing.
        target.rrlSex = (RoundRelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rrl_sex, "field 'rrlSex'"), R.id.rrl_sex, "field 'rrlSex'");
        target.tvBirthday = (FontTextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_birthday, "field 'tvBirthday'"), R.id.tv_birthday, "field 'tvBirthday'");
        view = (View) finder.findRequiredView(source, R.id.rrl_birthday, "field 'rrlBirthday' and method 'onBirthdayClick'");
        target.rrlBirthday = (RoundRelativeLayout) finder.castView(view, R.id.rrl_birthday, "field 'rrlBirthday'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onBirthdayClick();
            }
        });
        target.tvJob = (FontTextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_job, "field 'tvJob'"), R.id.tv_job, "field 'tvJob'");
        view = (View) finder.findRequiredView(source, R.id.rrl_job, "field 'rrlJob' and method 'onJobClick'");
        target.rrlJob = (RoundRelativeLayout) finder.castView(view, R.id.rrl_job, "field 'rrlJob'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onJobClick();
            }
        });
        target.tvCity = (FontTextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_city, "field 'tvCity'"), R.id.tv_city, "field 'tvCity'");
        view = (View) finder.findRequiredView(source, R.id.rrl_city, "field 'rrlCity' and method 'onCityClick'");
        target.rrlCity = (RoundRelativeLayout) finder.castView(view, R.id.rrl_city, "field 'rrlCity'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onCityClick();
            }
        });
        target.tvSignature = (FontTextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_signature, "field 'tvSignature'"), R.id.tv_signature, "field 'tvSignature'");
        target.tv_phone = (FontTextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_phone, "field 'tv_phone'"), R.id.tv_phone, "field 'tv_phone'");
        view = (View) finder.findRequiredView(source, R.id.rrl_signature, "field 'rrlSignature' and method 'onSignatureClick'");
        target.rrlSignature = (RoundRelativeLayout) finder.castView(view, R.id.rrl_signature, "field 'rrlSignature'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onSignatureClick();
            }
        });
        ((View) finder.findRequiredView(source, R.id.rrl_phone, "method 'onModifyPhone'")).setOnClickListener(new DebouncingOnClickListener() {
            // The rrl_phone row is looked up only to attach onModifyPhone. It has no field, so
            // unbind has nothing to clear for it.
            public void doClick(View p0) {
                target.onModifyPhone();
            }
        });
    }

    /**
     * Only fields are nulled. The click listeners stay on the views and keep referencing target
     * until the views themselves are released.
     */
    @Override
    public void unbind(T target) {
        target.rvAvart = null;
        target.rrlHeader = null;
        target.tvNickname = null;
        target.rrlNick = null;
        target.tvSex = null;
        target.rrlSex = null;
        target.tvBirthday = null;
        target.rrlBirthday = null;
        target.tvJob = null;
        target.rrlJob = null;
        target.tvCity = null;
        target.rrlCity = null;
        target.tvSignature = null;
        target.tv_phone = null;
        target.rrlSignature = null;
    }
}
