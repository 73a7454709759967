/*
 * Binds the views of one row in the invited-family list to the fields of
 * InvitedFamilyAdapter.ViewHolder through ButterKnife, and releases them again. bind looks up each
 * id in the source view and casts it to the field's declared type. unbind sets every field that
 * bind filled back to null, so the holder no longer references the row's views.
 */
package com.bridarex.baby.invite;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bridarex.R;
import com.bridarex.widget.CircleImageView;

public class InvitedFamilyAdapter$ViewHolder$$ViewBinder<T extends InvitedFamilyAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView takes the field description to name the field in its error when the id is
   * missing. The local view is reused for each lookup before castView converts it to the field's
   * type.
   */
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.viewHeadContent, "field 'viewHeadContent'");
    target.viewHeadContent = finder.castView(view, R.id.viewHeadContent, "field 'viewHeadContent'");
    view = finder.findRequiredView(source, R.id.ivHeadImage, "field 'ivHeadImage'");
    target.ivHeadImage = finder.castView(view, R.id.ivHeadImage, "field 'ivHeadImage'");
    view = finder.findRequiredView(source, R.id.tvHeadTime, "field 'tvHeadTime'");
    target.tvHeadTime = finder.castView(view, R.id.tvHeadTime, "field 'tvHeadTime'");
    view = finder.findRequiredView(source, R.id.tvHeadMe, "field 'tvHeadMe'");
    target.tvHeadMe = finder.castView(view, R.id.tvHeadMe, "field 'tvHeadMe'");
    view = finder.findRequiredView(source, R.id.tvRelation, "field 'tvRelation'");
    target.tvRelation = finder.castView(view, R.id.tvRelation, "field 'tvRelation'");
    view = finder.findRequiredView(source, R.id.tvContent, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.tvContent, "field 'tvContent'");
    view = finder.findRequiredView(source, R.id.tvFunction, "field 'tvFunction'");
    target.tvFunction = finder.castView(view, R.id.tvFunction, "field 'tvFunction'");
    // viewLine is declared as a plain View, so the found view is assigned without a cast.
    view = finder.findRequiredView(source, R.id.viewLine, "field 'viewLine'");
    target.viewLine = view;
  }

  /**
   * Clears the same eight fields that bind sets; a field added to bind must also be cleared here.
   */
  @Override public void unbind(T target) {
    target.viewHeadContent = null;
    target.ivHeadImage = null;
    target.tvHeadTime = null;
    target.tvHeadMe = null;
    target.tvRelation = null;
    target.tvContent = null;
    target.tvFunction = null;
    target.viewLine = null;
  }
}
