/*
 * Connects an AlbumViewHeaderHolder's four view fields to a layout source through ButterKnife's
 * Finder, and clears them on unbind. Each view is found by id with findRequiredView and cast to
 * its field type, except topLine, which is a plain View and is assigned directly.
 */
package com.bridarex.parent.find.ui.adapter.holder;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bridarex.R;

public class AlbumViewHeaderHolder$$ViewBinder<T extends AlbumViewHeaderHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.titleLayout = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.titleLayout, "field 'titleLayout'"), R.id.titleLayout, "field 'titleLayout'");
        target.tvTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
        target.moreView = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_more, "field 'moreView'"), R.id.tv_more, "field 'moreView'");
        target.topLine = (View) finder.findRequiredView(source, R.id.top_line, "field 'topLine'");
    }

    /**
     * This clears exactly the four fields that bind assigns, so the holder no longer references
     * the old views.
     */
    @Override
    public void unbind(T target) {
        target.titleLayout = null;
        target.tvTitle = null;
        target.moreView = null;
        target.topLine = null;
    }
}
