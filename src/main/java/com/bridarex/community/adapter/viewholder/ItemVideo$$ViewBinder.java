/*
 * Wires the view fields of an ItemVideo holder to the views of its row layout, and clears them
 * again later. bind looks up each view by resource id under source and casts it to the field's
 * type. unbind sets the same six fields back to null, so it belongs after bind for the same
 * holder.
 */
package com.bridarex.community.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bridarex.R;
import com.bridarex.widget.CircleImageView;

public class ItemVideo$$ViewBinder<T extends com.bridarex.community.adapter.viewholder.ItemVideo> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails with an error that names the field when the id is missing under
        // source, so every one of these ids must exist in the bound layout.
        target.llParent = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_cell_parent, "field 'llParent'"), R.id.ll_cell_parent, "field 'llParent'");
        target.rivHeader = (CircleImageView) finder.castView((View) finder.findRequiredView(source, R.id.riv_header, "field 'rivHeader'"), R.id.riv_header, "field 'rivHeader'");
        target.tvName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_name, "field 'tvName'"), R.id.tv_name, "field 'tvName'");
        target.tvTime = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'"), R.id.tv_time, "field 'tvTime'");
        target.ivPlay = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_play, "field 'ivPlay'"), R.id.iv_play, "field 'ivPlay'");
        target.llCommunitLine = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_communit_line, "field 'llCommunitLine'"), R.id.ll_communit_line, "field 'llCommunitLine'");
    }

    @Override
    public void unbind(T target) {
        // Clearing the fields stops the holder from keeping the row's views reachable after
        // unbind.
        target.llParent = null;
        target.rivHeader = null;
        target.tvName = null;
        target.tvTime = null;
        target.ivPlay = null;
        target.llCommunitLine = null;
    }
}
