/*
 * Binds and unbinds the DraftsViewHolder fields through ButterKnife. bind looks up each view by id
 * in the source and casts it to the field's type. unbind sets every field back to null so the
 * holder stops referencing the views.
 */
package com.bridarex.parent.personal.ui.adapter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bridarex.R;

public class DraftsViewHolder$$ViewBinder<T extends DraftsViewHolder> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // findRequiredView fails when the id is missing from the layout. The description string
        // names the field in that error, and castView reports a wrong view type the same way.
        target.imageView = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_img, "field 'imageView'"), R.id.iv_img, "field 'imageView'");
        target.viewPlay = (View) finder.findRequiredView(source, R.id.iv_play, "field 'viewPlay'");
        target.tvTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
        target.tvTxtContent = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_content, "field 'tvTxtContent'"), R.id.tv_content, "field 'tvTxtContent'");
        target.tvUploadStatus = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_upload_status, "field 'tvUploadStatus'"), R.id.tv_upload_status, "field 'tvUploadStatus'");
        target.progressBar = (ProgressBar) finder.castView((View) finder.findRequiredView(source, R.id.progressbar, "field 'progressBar'"), R.id.progressbar, "field 'progressBar'");
        target.viewTag = (View) finder.findRequiredView(source, R.id.iv_tag, "field 'viewTag'");
        target.viewVideo = (View) finder.findRequiredView(source, R.id.view_images, "field 'viewVideo'");
        target.viewInfo = (View) finder.findRequiredView(source, R.id.view_info, "field 'viewInfo'");
    }

    @Override
    public void unbind(T target) {
        // The fields cleared here mirror those bound above, so a field added to bind needs a
        // matching null here.
        target.imageView = null;
        target.viewPlay = null;
        target.tvTitle = null;
        target.tvTxtContent = null;
        target.tvUploadStatus = null;
        target.progressBar = null;
        target.viewTag = null;
        target.viewVideo = null;
        target.viewInfo = null;
    }
}
