/*
 * Fills the eleven view fields of a JoinSchoolReviewDetailActivity from its layout and clears them
 * again. bind looks up each view by resource id through the finder, casting it to TextView or
 * RoundedImageView where the field needs that type. unbind nulls the same fields so the target no
 * longer holds the views. bind must run before the activity reads any of these fields.
 */
package com.bridarex.school.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bridarex.R;
import com.bridarex.widget.makeramen.RoundedImageView;

public class JoinSchoolReviewDetailActivity$$ViewBinder<T extends JoinSchoolReviewDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // iconReviewState is a plain View, so only the lookup is needed and there is no cast step. The
    // quoted field name goes into the error ButterKnife raises when a required view is missing
    // from the layout.
    target.iconReviewState = ((View) finder.findRequiredView(source, R.id.icon_review_state, "field 'iconReviewState'"));
    target.tvReviewHint = ((TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_review_hint, "field 'tvReviewHint'"), R.id.tv_review_hint, "field 'tvReviewHint'"));
    target.tvReviewRemark = ((TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_review_remark, "field 'tvReviewRemark'"), R.id.tv_review_remark, "field 'tvReviewRemark'"));
    target.tvSchoolName = ((TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_school_name, "field 'tvSchoolName'"), R.id.tv_school_name, "field 'tvSchoolName'"));
    target.tvSchoolAddress = ((TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_school_address, "field 'tvSchoolAddress'"), R.id.tv_school_address, "field 'tvSchoolAddress'"));
    target.tvGrade = ((TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_grade, "field 'tvGrade'"), R.id.tv_grade, "field 'tvGrade'"));
    target.tvClass = ((TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_class, "field 'tvClass'"), R.id.tv_class, "field 'tvClass'"));
    target.tvName = ((TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_name, "field 'tvName'"), R.id.tv_name, "field 'tvName'"));
    target.ivAvatar = ((RoundedImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar'"), R.id.iv_avatar, "field 'ivAvatar'"));
    target.tvSex = ((TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_sex, "field 'tvSex'"), R.id.tv_sex, "field 'tvSex'"));
    target.tvCommit = ((TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_commit, "field 'tvCommit'"), R.id.tv_commit, "field 'tvCommit'"));
  }

  @Override
  public void unbind(T target) {
    // Every field assigned in bind is reset here, so a field added to bind must also be cleared in
    // this method, in the same way.
    target.iconReviewState = null;
    target.tvReviewHint = null;
    target.tvReviewRemark = null;
    target.tvSchoolName = null;
    target.tvSchoolAddress = null;
    target.tvGrade = null;
    target.tvClass = null;
    target.tvName = null;
    target.ivAvatar = null;
    target.tvSex = null;
    target.tvCommit = null;
  }
}
