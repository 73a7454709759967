/*
 * Connects the face detection screen's views to its fields and sends their clicks to one handler.
 * bind looks up each required view by id in the source and casts it into the target's field. It
 * also gives four views debouncing listeners that all call onClickView. unbind clears the six view
 * fields, so it must only run after bind and after the fields are no longer needed. It leaves the
 * click listeners on the views.
 */
package com.bridarex.parent.face.ui.activity;

import android.view.TextureView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bridarex.R;
import com.bridarex.parent.face.view.FaceValidRectView;
import com.calvorix.view.roundview.RoundTextView;
import com.quatevex.arcface.lib.widget.FaceRectView;

public class FaceDetectionActivity$$ViewBinder<T extends FaceDetectionActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
            // findRequiredView fails when the id is missing from the layout, and the quoted
            // description names the field in that failure. castView then converts the view to the
            // field's declared type.
            target.tvDetectResult = finder.castView((View) finder.findRequiredView(source, R.id.tv_detect_result, "field 'tvDetectResult'"),R.id.tv_detect_result, "field 'tvDetectResult'");

        target.texturePreview = finder.castView((View) finder.findRequiredView(source, R.id.texture_preview, "field 'texturePreview'"),R.id.texture_preview, "field 'texturePreview'");

        target.faceRectView = finder.castView((View) finder.findRequiredView(source, R.id.face_rect_view, "field 'faceRectView'"),R.id.face_rect_view, "field 'faceRectView'");

        target.faceArea = finder.castView((View) finder.findRequiredView(source, R.id.faceArea, "field 'faceArea'"),R.id.faceArea, "field 'faceArea'");

        target.flRectContent = finder.castView((View) finder.findRequiredView(source, R.id.ff_rectView, "field 'flRectContent'"),R.id.ff_rectView, "field 'flRectContent'");

        View view;
        // The take-picture view is both kept in btnCamera and given a listener, so its lookup
        // description names the field and the method.
        view = finder.findRequiredView(source, R.id.icon_take_picture, "field 'btnCamera' and method 'onClickView'");
        target.btnCamera =  finder.castView(view, R.id.icon_take_picture, "field 'btnCamera'");
        // DebouncingOnClickListener drops rapid repeat clicks before doClick. onClickView adds its
        // own double-click check on top of this.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickView(v);
            }
        });

        // The back, switch-camera and pick-image views get listeners only. No field keeps them, so
        // unbind has nothing to clear for them.
        view = finder.findRequiredView(source, R.id.iv_back, "method 'onClickView'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickView(v);
            }
        });

        view = finder.findRequiredView(source, R.id.iv_switch_camera, "method 'onClickView'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickView(v);
            }
        });

        view = finder.findRequiredView(source, R.id.tv_jumb_image, "method 'onClickView'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickView(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.tvDetectResult = null;
        target.texturePreview = null;
        target.faceRectView = null;
        target.faceArea = null;
        target.flRectContent = null;
        target.btnCamera = null;
    }
}
