/*
 * Connects BabyInfoActivity's view fields and row click handling to the inflated layout. bind
 * looks up each view by id on source through the Finder, casts it to the field's declared type and
 * stores it straight into the target's package-visible field. For the eight tappable row
 * containers it also installs a click listener that forwards the tapped view to
 * target.onViewClicker, which switches on the view id. unbind later clears the same fields so the
 * activity stops holding its views.
 */
package com.bridarex.parent.personal.ui.activity;

import android.view.View;

import com.bridarex.R;

public class BabyInfoActivity$$ViewBinder<T extends com.bridarex.parent.personal.ui.activity.BabyInfoActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  /**
   * Runs once per layout, before any click can arrive. Each view is fetched and cast in the same
   * order as the activity's field declarations. source is the object the Finder searches, such as
   * the activity or its root view.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent from the layout, so
    // every bound id must exist in activity_baby_info. The string names only the field and, for
    // clickable rows, the click method, to make that error readable.
    view = finder.findRequiredView(source, R.id.riv_header, "field 'rivHeader'");
    // castView checks that the found view matches the field's declared type (ImageView here) and
    // fails with the same description when it does not.
    target.rivHeader = finder.castView(view, R.id.riv_header, "field 'rivHeader'");
    view = finder.findRequiredView(source, R.id.tv_modify_avatar_tip, "field 'tvModifyAvatarTip'");
    target.tvModifyAvatarTip = finder.castView(view, R.id.tv_modify_avatar_tip, "field 'tvModifyAvatarTip'");
    view = finder.findRequiredView(source, R.id.header_arr, "field 'headerArr'");
    target.headerArr = finder.castView(view, R.id.header_arr, "field 'headerArr'");
    // The description mentions onViewClicker because this row also gets a click listener below.
    view = finder.findRequiredView(source, R.id.lv_user_header, "field 'lvUserHeader' and method 'onViewClicker'");
    target.lvUserHeader = finder.castView(view, R.id.lv_user_header, "field 'lvUserHeader'");
    // The debouncing listener drops rapid repeat taps, so one press cannot open the picker or a
    // dialog twice. doClick hands the tapped view to onViewClicker, which picks the action from
    // its id.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicker(p0);
      }
    });
    // The other-info row is clickable in the same way, and onViewClicker sends it to
    // BabyOtherInfoActivity.
    view = finder.findRequiredView(source, R.id.lv_other_info, "field 'lvOtherInfo' and method 'onViewClicker'");
    target.lvOtherInfo = finder.castView(view, R.id.lv_other_info, "field 'lvOtherInfo'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicker(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.truename_tv, "field 'truenameTv'");
    target.truenameTv = finder.castView(view, R.id.truename_tv, "field 'truenameTv'");
    view = finder.findRequiredView(source, R.id.lv_user_name, "field 'lvUserName' and method 'onViewClicker'");
    target.lvUserName = finder.castView(view, R.id.lv_user_name, "field 'lvUserName'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicker(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.nickname_tv, "field 'nicknameTv'");
    target.nicknameTv = finder.castView(view, R.id.nickname_tv, "field 'nicknameTv'");
    view = finder.findRequiredView(source, R.id.lv_nick_name, "field 'lvNickName' and method 'onViewClicker'");
    target.lvNickName = finder.castView(view, R.id.lv_nick_name, "field 'lvNickName'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicker(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.sex_tv, "field 'sexTv'");
    target.sexTv = finder.castView(view, R.id.sex_tv, "field 'sexTv'");
    view = finder.findRequiredView(source, R.id.lv_user_sex, "field 'lvUserSex' and method 'onViewClicker'");
    target.lvUserSex = finder.castView(view, R.id.lv_user_sex, "field 'lvUserSex'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicker(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.birth_tv, "field 'birthTv'");
    target.birthTv = finder.castView(view, R.id.birth_tv, "field 'birthTv'");
    view = finder.findRequiredView(source, R.id.lv_user_birth, "field 'lvUserBirth' and method 'onViewClicker'");
    target.lvUserBirth = finder.castView(view, R.id.lv_user_birth, "field 'lvUserBirth'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicker(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.school_tv, "field 'schoolTv'");
    target.schoolTv = finder.castView(view, R.id.school_tv, "field 'schoolTv'");
    // The school label badge is bound without a click handler. The activity shows or hides it from
    // LabelCache data.
    view = finder.findRequiredView(source, R.id.tv_baby_round_school_status, "field 'tvBabyRoundSchoolStatus'");
    target.tvBabyRoundSchoolStatus = finder.castView(view, R.id.tv_baby_round_school_status, "field 'tvBabyRoundSchoolStatus'");
    view = finder.findRequiredView(source, R.id.class_tv, "field 'classTv'");
    target.classTv = finder.castView(view, R.id.class_tv, "field 'classTv'");
    view = finder.findRequiredView(source, R.id.stuts_tv, "field 'stutsTv'");
    target.stutsTv = finder.castView(view, R.id.stuts_tv, "field 'stutsTv'");
    // The school info container only gets hidden or shown by the activity, so it receives no
    // listener, unlike the eight row containers.
    view = finder.findRequiredView(source, R.id.lv_school_info, "field 'lvSchoolInfo'");
    target.lvSchoolInfo = finder.castView(view, R.id.lv_school_info, "field 'lvSchoolInfo'");
    view = finder.findRequiredView(source, R.id.tv_level, "field 'tvLevel'");
    target.tvLevel = finder.castView(view, R.id.tv_level, "field 'tvLevel'");
    view = finder.findRequiredView(source, R.id.lv_user_level, "field 'lvUserLevel' and method 'onViewClicker'");
    target.lvUserLevel = finder.castView(view, R.id.lv_user_level, "field 'lvUserLevel'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicker(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title_experience, "field 'tvTitleExperience'");
    target.tvTitleExperience = finder.castView(view, R.id.tv_title_experience, "field 'tvTitleExperience'");
    view = finder.findRequiredView(source, R.id.tv_experience, "field 'tvExperience'");
    target.tvExperience = finder.castView(view, R.id.tv_experience, "field 'tvExperience'");
    // Last of the eight clickable rows. Its listener is the same kind used for the other rows, so
    // every click handler ends in onViewClicker.
    view = finder.findRequiredView(source, R.id.lv_love_value, "field 'lvLoveValue' and method 'onViewClicker'");
    target.lvLoveValue = finder.castView(view, R.id.lv_love_value, "field 'lvLoveValue'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicker(p0);
      }
    });
  }

  /**
   * Nulls all 23 bound fields. The listeners set in bind stay attached to the views themselves,
   * and code that touches a field after unbind sees null.
   */
  @Override public void unbind(T target) {
    target.rivHeader = null;
    target.tvModifyAvatarTip = null;
    target.headerArr = null;
    target.lvUserHeader = null;
    target.lvOtherInfo = null;
    target.truenameTv = null;
    target.lvUserName = null;
    target.nicknameTv = null;
    target.lvNickName = null;
    target.sexTv = null;
    target.lvUserSex = null;
    target.birthTv = null;
    target.lvUserBirth = null;
    target.schoolTv = null;
    target.tvBabyRoundSchoolStatus = null;
    target.classTv = null;
    target.stutsTv = null;
    target.lvSchoolInfo = null;
    target.tvLevel = null;
    target.lvUserLevel = null;
    target.tvTitleExperience = null;
    target.tvExperience = null;
    target.lvLoveValue = null;
  }
}
