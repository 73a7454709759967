/*
 * Connects the school-detail layout's views to the fragment's fields through ButterKnife. bind
 * finds each required id in source, casts it to the field's type and stores it on the target.
 * unbind clears the same seven fields, so the binder keeps no views of its own.
 */
package com.bridarex.contactbooknew.detail.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bridarex.R;

public class CBDetailSchoolFragment$$ViewBinder<T extends CBDetailSchoolFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source)
    {
        View view;
        // findRequiredView fails when the id is missing from source; the quoted description only
        // labels the field in that failure, so it should name the field being bound.
        view = (View) finder.findRequiredView(source, R.id.rl_bottom,"field 'rlBottom'");
        target.rlBottom = (RelativeLayout) finder.castView(view, R.id.rl_bottom, "field 'rlBottom'");

        view = (View) finder.findRequiredView(source, R.id.tv_tips,"field 'tvTips'");
        target.tvTips = (TextView) finder.castView(view, R.id.tv_tips, "field 'tvTips'");

        view = (View) finder.findRequiredView(source, R.id.tv_click,"field 'tvClick'");
        target.tvClick = (TextView) finder.castView(view, R.id.tv_click, "field 'tvClick'");

        view = (View) finder.findRequiredView(source, R.id.rv_school,"field 'rvSchool'");
        target.rvSchool = (RecyclerView) finder.castView(view, R.id.rv_school, "field 'rvSchool'");

        view = (View) finder.findRequiredView(source, R.id.iv_back,"field 'ivBack'");
        target.ivBack = (ImageView) finder.castView(view, R.id.iv_back, "field 'ivBack'");

        view = (View) finder.findRequiredView(source, R.id.tv_title,"field 'tvTitle'");
        target.tvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        view = (View) finder.findRequiredView(source, R.id.redDotView,"field 'redDotView'");
        // redDotView is declared as View, so the found view is stored without a cast.
        target.redDotView = view;
    }

    @Override
    public void unbind(T target)
    {
        // Clearing every bound field after unbind stops the fragment from holding views that no
        // longer belong to a live layout.
        target.rlBottom = null;
        target.tvTips = null;
        target.tvClick = null;
        target.rvSchool = null;
        target.ivBack = null;
        target.tvTitle = null;
        target.redDotView = null;
    }
}
