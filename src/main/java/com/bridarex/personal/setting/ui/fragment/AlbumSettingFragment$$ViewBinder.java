/*
 * Assigns AlbumSettingFragment's two toggle buttons and three row layouts from views found by id.
 * It routes clicks on the face image row to the fragment's onClick, and unbind nulls every bound
 * field.
 */
package com.bridarex.personal.setting.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bridarex.R;
import com.calvorix.view.ToggleButton;
import com.calvorix.view.roundview.RoundRelativeLayout;

public class AlbumSettingFragment$$ViewBinder<T extends com.bridarex.personal.setting.ui.fragment.AlbumSettingFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The toggles get no listener here, because the fragment attaches its own toggle callbacks in
    // initView.
    view = finder.findRequiredView(source, R.id.tb_photo_group_switch, "field 'tbPhotoGroupSwitch'");
    target.tbPhotoGroupSwitch = finder.castView(view, R.id.tb_photo_group_switch, "field 'tbPhotoGroupSwitch'");
    view = finder.findRequiredView(source, R.id.rll_photo_group_switch, "field 'rllPhotoGroupSwitch'");
    target.rllPhotoGroupSwitch = finder.castView(view, R.id.rll_photo_group_switch, "field 'rllPhotoGroupSwitch'");
    view = finder.findRequiredView(source, R.id.tb_auto_play_music, "field 'tbAutoPlayMusic'");
    target.tbAutoPlayMusic = finder.castView(view, R.id.tb_auto_play_music, "field 'tbAutoPlayMusic'");
    view = finder.findRequiredView(source, R.id.rll_auto_play_music, "field 'rllAutoPlayMusic'");
    target.rllAutoPlayMusic = finder.castView(view, R.id.rll_auto_play_music, "field 'rllAutoPlayMusic'");
    // The id is rrl_upload_face_image while the field is rllUploadFaceImage, and the description
    // string carries the field name for the error if the view is missing.
    view = finder.findRequiredView(source, R.id.rrl_upload_face_image, "field 'rllUploadFaceImage' and method 'onClick'");
    target.rllUploadFaceImage = finder.castView(view, R.id.rrl_upload_face_image, "field 'rllUploadFaceImage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on so onClick can switch on its id.
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.tbPhotoGroupSwitch = null;
    target.rllPhotoGroupSwitch = null;
    target.tbAutoPlayMusic = null;
    target.rllAutoPlayMusic = null;
    target.rllUploadFaceImage = null;
  }
}
