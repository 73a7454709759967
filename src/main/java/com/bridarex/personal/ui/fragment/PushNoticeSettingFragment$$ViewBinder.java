/*
 * Connects the push-notice settings fragment to its layout. bind looks up seven views by resource
 * id in the given source, casts each to its field's type and stores it on the target, and unbind
 * clears the same seven fields. bind has to run before the fragment touches any of these fields,
 * and unbind after it stops using them.
 */
package com.bridarex.personal.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.bridarex.R;
import com.calvorix.view.ToggleButton;
import com.calvorix.view.roundview.RoundLinearLayout;

public class PushNoticeSettingFragment$$ViewBinder<T extends PushNoticeSettingFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup goes through findRequiredView, which in ButterKnife throws when the id is absent,
   * so a layout missing any of these ids fails here rather than later as a null field; the quoted
   * field name is the text used in that error.
   */
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_notice_btn, "field 'ivNoticeBtn'");
    target.ivNoticeBtn = (ToggleButton) finder.castView(view, R.id.iv_notice_btn, "field 'ivNoticeBtn'");
    view = finder.findRequiredView(source, R.id.rll_sound_notice, "field 'rllNotice'");
    target.rllNotice = (RoundLinearLayout) finder.castView(view, R.id.rll_sound_notice, "field 'rllNotice'");
    view = finder.findRequiredView(source, R.id.iv_newmessage_btn, "field 'ivNewmessageBtn'");
    target.ivNewmessageBtn = (ToggleButton) finder.castView(view, R.id.iv_newmessage_btn, "field 'ivNewmessageBtn'");
    view = finder.findRequiredView(source, R.id.iv_pwd_btn, "field 'ivPwdBtn'");
    target.ivPwdBtn = (ToggleButton) finder.castView(view, R.id.iv_pwd_btn, "field 'ivPwdBtn'");
    view = finder.findRequiredView(source, R.id.iv_community_btn, "field 'ivCommunityBtn'");
    target.ivCommunityBtn = (ToggleButton) finder.castView(view, R.id.iv_community_btn, "field 'ivCommunityBtn'");
    view = finder.findRequiredView(source, R.id.iv_mine_btn, "field 'ivMineBtn'");
    target.ivMineBtn = (ToggleButton) finder.castView(view, R.id.iv_mine_btn, "field 'ivMineBtn'");
    view = finder.findRequiredView(source, R.id.iv_answer_btn, "field 'ivAnswerBtn'");
    target.ivAnswerBtn = (ToggleButton) finder.castView(view, R.id.iv_answer_btn, "field 'ivAnswerBtn'");
  }

  /**
   * Setting every field to null drops the fragment's references to the views once its view is torn
   * down; any later use of a field then sees null.
   */
  @Override
  public void unbind(T target) {
    target.ivNoticeBtn = null;
    target.rllNotice = null;
    target.ivNewmessageBtn = null;
    target.ivPwdBtn = null;
    target.ivCommunityBtn = null;
    target.ivMineBtn = null;
    target.ivAnswerBtn = null;
  }
}
