/*
 * Fills the view fields of an OtherFamilyDetailsFragment from its inflated layout, and clears them
 * again, as the ButterKnife binder for that fragment. bind looks up each required id in source and
 * casts it to the field's type. unbind sets the same eight fields back to null, so the fragment
 * stops holding the views.
 */
package com.bridarex.school.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bridarex.R;
import com.bridarex.widget.CircleImageView;

/**
 * The type bound T lets the same binder serve subclasses of the fragment, because every field is
 * assigned through target.
 */
public class OtherFamilyDetailsFragment$$ViewBinder<T extends OtherFamilyDetailsFragment> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails with the quoted field description if the id is missing, and
        // castView reports the same text if the view has another type, so a layout change shows up
        // here rather than as a null field later.
        target.familyRefreshLayout = (SwipeRefreshLayout) finder.castView((View) finder.findRequiredView(
                source, R.id.family_refresh_layout, "field 'familyRefreshLayout'"),
                R.id.family_refresh_layout, "field 'familyRefreshLayout'");

        target.familyInfo = (LinearLayout) finder.castView((View) finder.findRequiredView(
                source, R.id.family_info, "field 'familyInfo'"),
                R.id.family_info, "field 'familyInfo'");

        target.rivHeader = (CircleImageView) finder.castView((View) finder.findRequiredView(
                source, R.id.riv_header, "field 'rivHeader'"),
                R.id.riv_header, "field 'rivHeader'");

        target.name = (TextView) finder.castView((View) finder.findRequiredView(
                source, R.id.name, "field 'name'"),
                R.id.name, "field 'name'");

        target.tvTadxm = (TextView) finder.castView((View) finder.findRequiredView(
                source, R.id.tv_tadxm, "field 'tvTadxm'"),
                R.id.tv_tadxm, "field 'tvTadxm'");

        target.tvTsbbd = (TextView) finder.castView((View) finder.findRequiredView(
                source, R.id.tv_tsbbd, "field 'tvTsbbd'"),
                R.id.tv_tsbbd, "field 'tvTsbbd'");

        target.tvExperience = (TextView) finder.castView((View) finder.findRequiredView(
                source, R.id.tv_experience, "field 'tvExperience'"),
                R.id.tv_experience, "field 'tvExperience'");

        target.tvLevel = (TextView) finder.castView((View) finder.findRequiredView(
                source, R.id.tv_level, "field 'tvLevel'"),
                R.id.tv_level, "field 'tvLevel'");

    }

    @Override
    public void unbind(T target) {
        OtherFamilyDetailsFragment familyDetailsFragment = target;

        // Every field set in bind is cleared here, so a field added to one method must also be
        // added to the other.
        familyDetailsFragment.familyRefreshLayout = null;
        familyDetailsFragment.familyInfo = null;

        familyDetailsFragment.rivHeader = null;
        familyDetailsFragment.name = null;
        familyDetailsFragment.tvTadxm = null;
        familyDetailsFragment.tvTsbbd = null;
        familyDetailsFragment.tvExperience = null;
        familyDetailsFragment.tvLevel = null;
    }
}
