/*
 * Wires the twelve views of the picture-row holder to its fields and releases them again. bind
 * looks up each view by id under source, casts it to the field's declared type and stores it on
 * the target. unbind nulls the same fields. The holder's destroyView tests each picture field for
 * null, so it does not fail if it runs after unbind.
 */
package com.bridarex.parent.home.ui.adapter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.bridarex.R;

public class UploadLifeRecordPictrue$$ViewBinder<T extends UploadLifeRecordPictrue> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each pair of calls handles one field. findRequiredView fails with an error quoting the
        // given field description when the id is absent under source, so every one of these ids
        // must exist in the inflated layout. castView then converts the view to the field's type,
        // here RelativeLayout or ImageView.
        view = finder.findRequiredView(source, R.id.layout_1, "field 'layout_1'");
        target.layout_1 = finder.castView(view, R.id.layout_1, "field 'layout_1'");
        view = finder.findRequiredView(source, R.id.iv_picture_1, "field 'iv_picture_1'");
        target.iv_picture_1 = finder.castView(view, R.id.iv_picture_1, "field 'iv_picture_1'");
        view = finder.findRequiredView(source, R.id.iv_del_1, "field 'iv_del_1'");
        target.iv_del_1 = finder.castView(view, R.id.iv_del_1, "field 'iv_del_1'");
        view = finder.findRequiredView(source, R.id.layout_2, "field 'layout_2'");
        target.layout_2 = finder.castView(view, R.id.layout_2, "field 'layout_2'");
        view = finder.findRequiredView(source, R.id.iv_del_2, "field 'iv_del_2'");
        target.iv_del_2 = finder.castView(view, R.id.iv_del_2, "field 'iv_del_2'");
        view = finder.findRequiredView(source, R.id.iv_picture_2, "field 'iv_picture_2'");
        target.iv_picture_2 = finder.castView(view, R.id.iv_picture_2, "field 'iv_picture_2'");
        view = finder.findRequiredView(source, R.id.layout_3, "field 'layout_3'");
        target.layout_3 = finder.castView(view, R.id.layout_3, "field 'layout_3'");
        view = finder.findRequiredView(source, R.id.iv_picture_3, "field 'iv_picture_3'");
        target.iv_picture_3 = finder.castView(view, R.id.iv_picture_3, "field 'iv_picture_3'");
        view = finder.findRequiredView(source, R.id.iv_del_3, "field 'iv_del_3'");
        target.iv_del_3 = finder.castView(view, R.id.iv_del_3, "field 'iv_del_3'");
        view = finder.findRequiredView(source, R.id.layout_4, "field 'layout_4'");
        target.layout_4 = finder.castView(view, R.id.layout_4, "field 'layout_4'");
        view = finder.findRequiredView(source, R.id.iv_picture_4, "field 'iv_picture_4'");
        target.iv_picture_4 = finder.castView(view, R.id.iv_picture_4, "field 'iv_picture_4'");
        view = finder.findRequiredView(source, R.id.iv_del_4, "field 'iv_del_4'");
        target.iv_del_4 = finder.castView(view, R.id.iv_del_4, "field 'iv_del_4'");
    }

    @Override
    public void unbind(T target) {
        // Drops every view reference that bind stored, one line per field, so the holder no longer
        // holds the layout's views. The fields read null until bind runs again.
        target.layout_1 = null;
        target.iv_picture_1 = null;
        target.iv_del_1 = null;
        target.layout_2 = null;
        target.iv_del_2 = null;
        target.iv_picture_2 = null;
        target.layout_3 = null;
        target.iv_picture_3 = null;
        target.iv_del_3 = null;
        target.layout_4 = null;
        target.iv_picture_4 = null;
        target.iv_del_4 = null;
    }
}
