/*
 * Binds the eleven view fields of DoneMedicineFragment to the views with matching resource ids in
 * bind, and sets the same eleven fields back to null in unbind. Each field takes two steps: a
 * required lookup of the view by id, then a cast to the field's type. The quoted field name in
 * each call is only the description the finder reports when a lookup or cast fails.
 */
package com.bridarex.health.takemedicine.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bridarex.R;
import com.bridarex.health.takemedicine.widget.log.LogView;
import com.bridarex.health.takemedicine.widget.picture.list.PictureListView;

/**
 * Generic over subclasses of DoneMedicineFragment, so the same binder also fills the inherited
 * public fields of any subclass.
 */
public class DoneMedicineFragment$$ViewBinder<T extends DoneMedicineFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, because each view is stored in its field right after
    // it is found.
    View view;
    // A required lookup, so a layout without this id fails during binding and never leaves the
    // field silently null.
    view = finder.findRequiredView(source, R.id.info_tv_status, "field 'infoTvStatus'");
    // castView converts the found View to the field's declared type, here a TextView.
    target.infoTvStatus = finder.castView(view, R.id.info_tv_status, "field 'infoTvStatus'");
    view = finder.findRequiredView(source, R.id.info_img_head, "field 'infoImgHead'");
    target.infoImgHead = finder.castView(view, R.id.info_img_head, "field 'infoImgHead'");
    view = finder.findRequiredView(source, R.id.info_tv_studentname, "field 'infoTvStudentname'");
    target.infoTvStudentname = finder.castView(view, R.id.info_tv_studentname, "field 'infoTvStudentname'");
    view = finder.findRequiredView(source, R.id.apply_tv_time, "field 'applyTvTime'");
    target.applyTvTime = finder.castView(view, R.id.apply_tv_time, "field 'applyTvTime'");
    view = finder.findRequiredView(source, R.id.apply_tv_desc, "field 'applyTvDesc'");
    target.applyTvDesc = finder.castView(view, R.id.apply_tv_desc, "field 'applyTvDesc'");
    view = finder.findRequiredView(source, R.id.apply_tv_remark, "field 'applyTvRemark'");
    target.applyTvRemark = finder.castView(view, R.id.apply_tv_remark, "field 'applyTvRemark'");
    // The two picture lists are custom PictureListView widgets and are bound just like the plain
    // TextViews.
    view = finder.findRequiredView(source, R.id.apply_picListView, "field 'applyPicListView'");
    target.applyPicListView = finder.castView(view, R.id.apply_picListView, "field 'applyPicListView'");
    view = finder.findRequiredView(source, R.id.his_tv_remark, "field 'hisTvRemark'");
    target.hisTvRemark = finder.castView(view, R.id.his_tv_remark, "field 'hisTvRemark'");
    view = finder.findRequiredView(source, R.id.his_tv_time, "field 'hisTvTime'");
    target.hisTvTime = finder.castView(view, R.id.his_tv_time, "field 'hisTvTime'");
    view = finder.findRequiredView(source, R.id.his_picListView, "field 'hisPicListView'");
    target.hisPicListView = finder.castView(view, R.id.his_picListView, "field 'hisPicListView'");
    view = finder.findRequiredView(source, R.id.logView, "field 'logView'");
    target.logView = finder.castView(view, R.id.logView, "field 'logView'");
  }

  /**
   * Must cover the same eleven fields as bind so that no view reference outlives the fragment's
   * view.
   */
  @Override
  public void unbind(T target) {
    target.infoTvStatus = null;
    target.infoImgHead = null;
    target.infoTvStudentname = null;
    target.applyTvTime = null;
    target.applyTvDesc = null;
    target.applyTvRemark = null;
    target.applyPicListView = null;
    target.hisTvRemark = null;
    target.hisTvTime = null;
    target.hisPicListView = null;
    target.logView = null;
  }
}
