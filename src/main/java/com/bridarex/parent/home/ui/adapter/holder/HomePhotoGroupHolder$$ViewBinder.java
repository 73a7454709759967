/*
 * Binds the six view fields of HomePhotoGroupHolder to views found under a source by resource ID,
 * and clears them again. bind looks up each view with findRequiredView and casts it to the field's
 * type. The quoted field name goes along for the error when a view is missing or has the wrong
 * type. unbind nulls the same six fields, so the holder no longer holds those views.
 */
package com.bridarex.parent.home.ui.adapter.holder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bridarex.R;
import com.bridarex.school.ui.views.PhotoCarouselView;

/**
 * Typed on T, so the same binder serves HomePhotoGroupHolder and any subclass of it.
 */
public class HomePhotoGroupHolder$$ViewBinder<T extends HomePhotoGroupHolder> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.pcv_photo_group_thumb, "field 'photoCarouselView'");
        target.photoCarouselView = finder.castView(view, R.id.pcv_photo_group_thumb, "field 'photoCarouselView'");
        view = finder.findRequiredView(source, R.id.tv_photo_group_title, "field 'tvPhotoGroupTitle'");
        target.tvPhotoGroupTitle = finder.castView(view, R.id.tv_photo_group_title, "field 'tvPhotoGroupTitle'");
        view = finder.findRequiredView(source, R.id.tv_photo_group_desc, "field 'tvPhotoGroupDesc'");
        target.tvPhotoGroupDesc = finder.castView(view, R.id.tv_photo_group_desc, "field 'tvPhotoGroupDesc'");
        view = finder.findRequiredView(source, R.id.tv_upload_now, "field 'tvUploadNow'");
        target.tvUploadNow = finder.castView(view, R.id.tv_upload_now, "field 'tvUploadNow'");
        view = finder.findRequiredView(source, R.id.ic_close, "field 'icClose'");
        target.icClose = finder.castView(view, R.id.ic_close, "field 'icClose'");
        view = finder.findRequiredView(source, R.id.frame_layout, "field 'frameLayout'");
        target.frameLayout = finder.castView(view, R.id.frame_layout, "field 'frameLayout'");
    }

    /**
     * This must cover the same fields that bind sets; a field set in bind but left out here would
     * keep its view referenced after unbind.
     */
    @Override public void unbind(T target) {
        target.photoCarouselView = null;
        target.tvPhotoGroupTitle = null;
        target.tvPhotoGroupDesc = null;
        target.tvUploadNow = null;
        target.icClose = null;
        target.frameLayout = null;
    }
}
