/*
 * Binds FaceSettingActivity's ivFace and tvBabyName fields to views by id and routes clicks on
 * tv_reset_face and btn_finish to its onClick. findRequiredView fails with the given description
 * text if an id is missing from the layout. unbind clears only the two fields; the click listeners
 * stay on the views.
 */
package com.bridarex.parent.face.ui.activity;

import android.view.View;

import com.bridarex.R;

public class FaceSettingActivity$$ViewBinder<T extends com.bridarex.parent.face.ui.activity.FaceSettingActivity> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override
    @SuppressWarnings("unchecked")
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        target.ivFace = finder.castView((View) finder.findRequiredView(source, R.id.iv_face, "field 'ivFace'"), R.id.iv_face, "field 'ivFace'");
        target.tvBabyName = finder.castView((View) finder.findRequiredView(source, R.id.tv_baby_name, "field 'tvBabyName'"), R.id.tv_baby_name, "field 'tvBabyName'");
        ((View) finder.findRequiredView(source, R.id.tv_reset_face, "method 'onClick'")).setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View p0
                    ) {
                        // ButterKnife's DebouncingOnClickListener drops rapid repeat clicks, so a
                        // double tap calls onClick once.
                        target.onClick(p0);
                    }
                }
        );
        ((View) finder.findRequiredView(source, R.id.btn_finish, "method 'onClick'")).setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View p0
                    ) {
                        target.onClick(p0);
                    }
                }
        );
    }

    @Override
    public void unbind(T target) {
        target.ivFace = null;
        target.tvBabyName = null;
    }
}
