/*
 * Connects the home-detail layout's views to the fragment's fields through ButterKnife. bind finds
 * each required id in source, casts it to the field's type and stores it on the target. unbind
 * clears the same five fields.
 */
package com.bridarex.contactbooknew.detail.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bridarex.R;

public class CBDetailHomeFragment$$ViewBinder<T extends CBDetailHomeFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source)
    {
        View view;
        // findRequiredView fails when the id is absent from source, and the quoted description
        // names the field in that failure.
        view = (View) finder.findRequiredView(source, R.id.rv_home,"field 'rvHome'");
        target.rvHome = (RecyclerView) finder.castView(view, R.id.rv_home, "field 'rvHome'");

        view = (View) finder.findRequiredView(source, R.id.iv_back,"field 'ivBack'");
        target.ivBack = (ImageView) finder.castView(view, R.id.iv_back, "field 'ivBack'");

        view = (View) finder.findRequiredView(source, R.id.tv_title,"field 'tvTitle'");
        target.tvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'tvTitle'");

        view = (View) finder.findRequiredView(source, R.id.tv_right,"field 'tvRight'");
        target.tvRight = (TextView) finder.castView(view, R.id.tv_right, "field 'tvRight'");

        view = (View) finder.findRequiredView(source, R.id.redDotView,"field 'redDotView'");
        // redDotView is declared as a plain View, so no cast is needed.
        target.redDotView = view;

    }

    @Override
    public void unbind(T target)
    {
        // Nulling every bound field stops the fragment from holding views after unbind.
        target.rvHome = null;
        target.ivBack = null;
        target.tvTitle = null;
        target.tvRight = null;
        target.redDotView = null;
    }
}
