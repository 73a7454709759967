/*
 * Binds the video holder's two views, video_image and video_close, to videoImage and videoClose,
 * failing if either id is missing under source. unbind sets both fields back to null so the holder
 * drops its view references.
 */
package com.bridarex.parent.home.ui.adapter.holder;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.bridarex.R;

public class UploadLifeRecordVideo$$ViewBinder<T extends UploadLifeRecordVideo> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.video_image, "field 'videoImage'");
        target.videoImage = finder.castView(view, R.id.video_image, "field 'videoImage'");
        view = finder.findRequiredView(source, R.id.video_close, "field 'videoClose'");
        target.videoClose = finder.castView(view, R.id.video_close, "field 'videoClose'");
    }

    @Override
    public void unbind(T target) {
        target.videoImage = null;
        target.videoClose = null;
    }
}
