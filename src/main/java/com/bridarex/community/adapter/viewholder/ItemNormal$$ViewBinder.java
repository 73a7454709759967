/*
 * Finds the five views that ItemNormal keeps by their resource ids, casts each to its field type
 * and stores it on the holder, and clears them on unbind. ItemNormal's bindFeedInfo uses these
 * fields without null checks, so this binding must come first. A layout missing any of these ids
 * makes findRequiredView fail during binding.
 */
package com.bridarex.community.adapter.viewholder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bridarex.R;
import com.bridarex.widget.CircleImageView;

public class ItemNormal$$ViewBinder<T extends ItemNormal> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.ll_cell_parent, "field 'llParent'");
        target.llParent = (LinearLayout) finder.castView(view, R.id.ll_cell_parent, "field 'llParent'");
        view = (View) finder.findRequiredView(source, R.id.riv_header, "field 'rivHeader'");
        target.rivHeader = (CircleImageView) finder.castView(view, R.id.riv_header, "field 'rivHeader'");
        view = (View) finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
        target.tvName = (TextView) finder.castView(view, R.id.tv_name, "field 'tvName'");
        view = (View) finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
        target.tvTime = (TextView) finder.castView(view, R.id.tv_time, "field 'tvTime'");
        view = (View) finder.findRequiredView(source, R.id.ll_communit_line, "field 'llCommunitLine'");
        target.llCommunitLine = (LinearLayout) finder.castView(view, R.id.ll_communit_line, "field 'llCommunitLine'");
    }

    @Override
    public void unbind(T target) {
        target.llParent = null;
        target.rivHeader = null;
        target.tvName = null;
        target.tvTime = null;
        target.llCommunitLine = null;
    }
}
