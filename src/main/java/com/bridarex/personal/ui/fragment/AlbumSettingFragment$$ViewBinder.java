/*
 * Connects the album-settings fragment to its views. bind finds the toggle and the layout around
 * it by resource id in source and stores them in the target's fields, and unbind clears both
 * fields so the fragment no longer holds the views.
 */
package com.bridarex.personal.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.bridarex.R;
import com.calvorix.view.ToggleButton;
import com.calvorix.view.roundview.RoundRelativeLayout;

public class AlbumSettingFragment$$ViewBinder<T extends AlbumSettingFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with an error naming the quoted field if the id is absent from
        // source, and castView converts the found view to the field's type.
        view = finder.findRequiredView(source, R.id.tb_photo_group_switch, "field 'tbPhotoGroupSwitch'");
        target.tbPhotoGroupSwitch = finder.castView(view, R.id.tb_photo_group_switch, "field 'tbPhotoGroupSwitch'");
        view = finder.findRequiredView(source, R.id.rll_photo_group_switch, "field 'rllPhotoGroupSwitch'");
        target.rllPhotoGroupSwitch = finder.castView(view, R.id.rll_photo_group_switch, "field 'rllPhotoGroupSwitch'");
    }

    @Override
    public void unbind(T target) {
        target.tbPhotoGroupSwitch = null;
        target.rllPhotoGroupSwitch = null;
    }
}
