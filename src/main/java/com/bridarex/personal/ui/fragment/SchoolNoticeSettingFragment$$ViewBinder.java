/*
 * Connects the school-notice settings fragment to its layout. bind looks up six toggle views by
 * resource id, casts each to ToggleButton and stores it on the target, and unbind sets the same
 * six fields back to null. bind must run before the fragment reads these fields.
 */
package com.bridarex.personal.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.bridarex.R;
import com.calvorix.view.ToggleButton;

public class SchoolNoticeSettingFragment$$ViewBinder<T extends SchoolNoticeSettingFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_notice_btn, "field 'ivNoticeBtn'");
    target.ivNoticeBtn = (ToggleButton) finder.castView(view, R.id.iv_notice_btn, "field 'ivNoticeBtn'");
    view = finder.findRequiredView(source, R.id.iv_newmessage_btn, "field 'ivNewmessageBtn'");
    target.ivNewmessageBtn = (ToggleButton) finder.castView(view, R.id.iv_newmessage_btn, "field 'ivNewmessageBtn'");
    view = finder.findRequiredView(source, R.id.iv_pwd_btn, "field 'ivPwdBtn'");
    target.ivPwdBtn = (ToggleButton) finder.castView(view, R.id.iv_pwd_btn, "field 'ivPwdBtn'");
    view = finder.findRequiredView(source, R.id.iv_community_btn, "field 'ivCommunityBtn'");
    target.ivCommunityBtn = (ToggleButton) finder.castView(view, R.id.iv_community_btn, "field 'ivCommunityBtn'");
    view = finder.findRequiredView(source, R.id.iv_mine_btn, "field 'ivMineBtn'");
    target.ivMineBtn = (ToggleButton) finder.castView(view, R.id.iv_mine_btn, "field 'ivMineBtn'");
    view = finder.findRequiredView(source, R.id.iv_course_btn, "field 'ivCourseBtn'");
    target.ivCourseBtn = (ToggleButton) finder.castView(view, R.id.iv_course_btn, "field 'ivCourseBtn'");
  }

  @Override
  public void unbind(T target) {
    target.ivNoticeBtn = null;
    target.ivNewmessageBtn = null;
    target.ivPwdBtn = null;
    target.ivCommunityBtn = null;
    target.ivMineBtn = null;
    target.ivCourseBtn = null;
  }
}
