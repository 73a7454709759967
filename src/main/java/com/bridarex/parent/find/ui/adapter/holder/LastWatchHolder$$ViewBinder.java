/*
 * Connects LastWatchHolder's topLine, tvSeeComeHere and imgRefresh fields to the views with
 * matching ids in the source, and clears all three fields on unbind.
 */
package com.bridarex.parent.find.ui.adapter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bridarex.R;

public class LastWatchHolder$$ViewBinder<T extends LastWatchHolder> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // The description string names the field in the error raised when a required id is
        // missing; topLine only needs a plain View, so no castView step is used.
        target.topLine = (View) finder.findRequiredView(source, R.id.view_top_line_seecutline, "field 'topLine'");
        target.tvSeeComeHere = (TextView) finder.castView(finder.findRequiredView(source, R.id.tv_see_come_here, "field 'tvSeeComeHere'"), R.id.tv_see_come_here, "field 'tvSeeComeHere'");
        target.imgRefresh = (ImageView) finder.castView(finder.findRequiredView(source, R.id.img_refresh, "field 'imgRefresh'"), R.id.img_refresh, "field 'imgRefresh'");
    }

    @Override
    public void unbind(T target) {
        target.topLine = null;
        target.tvSeeComeHere = null;
        target.imgRefresh = null;
    }
}
