/*
 * Connects each view field of CBMainActivity to its layout view by id through ButterKnife's
 * finder, and clears those fields again on unbind. bind looks up a required view for each field
 * and casts it to the field's type; the quoted field name labels the error if a view is missing or
 * has the wrong type. unbind sets every field back to null, so the activity holds no view
 * references afterwards. The fourteen fields here match the activity's @Bind fields one for one.
 */
package com.bridarex.contactbooknew.main.ui;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bridarex.R;
import com.calvorix.view.roundview.RoundTextView;

public class CBMainActivity$$ViewBinder<T extends CBMainActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // Reused for each lookup; only the cast result is kept on the target.
    View view;
    view = finder.findRequiredView(source, R.id.rl_bottom, "field 'rlBottom'");
    target.rlBottom = finder.castView(view, R.id.rl_bottom, "field 'rlBottom'");
    view = finder.findRequiredView(source, R.id.tv_tips, "field 'tvTips'");
    target.tvTips = finder.castView(view, R.id.tv_tips, "field 'tvTips'");
    view = finder.findRequiredView(source, R.id.tv_click, "field 'tvClick'");
    target.tvClick = finder.castView(view, R.id.tv_click, "field 'tvClick'");
    view = finder.findRequiredView(source, R.id.rl_cover, "field 'rlCover'");
    target.rlCover = finder.castView(view, R.id.rl_cover, "field 'rlCover'");
    view = finder.findRequiredView(source, R.id.iv_cover, "field 'ivCover'");
    target.ivCover = finder.castView(view, R.id.iv_cover, "field 'ivCover'");
    view = finder.findRequiredView(source, R.id.iv_school_logo, "field 'ivSchoolLogo'");
    target.ivSchoolLogo = finder.castView(view, R.id.iv_school_logo, "field 'ivSchoolLogo'");
    view = finder.findRequiredView(source, R.id.tv_school_name, "field 'tvSchoolName'");
    target.tvSchoolName = finder.castView(view, R.id.tv_school_name, "field 'tvSchoolName'");
    view = finder.findRequiredView(source, R.id.iv_head, "field 'ivHead'");
    target.ivHead = finder.castView(view, R.id.iv_head, "field 'ivHead'");
    view = finder.findRequiredView(source, R.id.tv_class, "field 'tvClass'");
    target.tvClass = finder.castView(view, R.id.tv_class, "field 'tvClass'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_term, "field 'tvTerm'");
    target.tvTerm = finder.castView(view, R.id.tv_term, "field 'tvTerm'");
    // Cast to SwipeRefreshLayout, the type of the activity's field.
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.rl_help, "field 'rlHelp'");
    target.rlHelp = finder.castView(view, R.id.rl_help, "field 'rlHelp'");
    // The img_content view is stored in mContent, so the field name and the id differ here.
    view = finder.findRequiredView(source, R.id.img_content, "field 'mContent'");
    target.mContent = finder.castView(view, R.id.img_content, "field 'mContent'");
  }

  @Override
  public void unbind(T target) {
    // Clears the fields in the same order as bind; the views themselves are left untouched.
    target.rlBottom = null;
    target.tvTips = null;
    target.tvClick = null;
    target.rlCover = null;
    target.ivCover = null;
    target.ivSchoolLogo = null;
    target.tvSchoolName = null;
    target.ivHead = null;
    target.tvClass = null;
    target.tvName = null;
    target.tvTerm = null;
    target.refreshLayout = null;
    target.rlHelp = null;
    target.mContent = null;
  }
}
