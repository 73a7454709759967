/*
 * Wires LiveReadyHeadFragment to its layout. bind finds the share view and the cover image, stores
 * them in the target's fields, and attaches debouncing click listeners to the share and back
 * views, both forwarding to target.onClick. unbind clears the two fields again; the back view has
 * no field to clear.
 */
package com.bridarex.videolive;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bridarex.R;

public class LiveReadyHeadFragment$$ViewBinder<T extends LiveReadyHeadFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.iv_live_share, "field 'shareView' and method 'onClick'");
        target.shareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_live_cover, "field 'ivLiveCover'");
        // castView checks that the found view is an ImageView before assigning it.
        target.ivLiveCover = finder.castView(view, R.id.iv_live_cover, "field 'ivLiveCover'");
        view = finder.findRequiredView(source, R.id.iv_live_back, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.shareView = null;
        target.ivLiveCover = null;
    }
}
