/*
 * Binds BabyInfoFragment's view fields to the views with matching IDs under the given source, and
 * routes taps on the level row to the fragment's onShowLeavel. bind looks up each required view
 * through the Finder and casts it to the field's declared type. unbind later sets the same fields
 * back to null.
 */
package com.bridarex.school.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bridarex.R;
import com.bridarex.widget.CircleImageView;
import com.calvorix.view.FontTextView;

/**
 * Works for BabyInfoFragment or any subclass T, and writes the target's fields directly, so those
 * fields cannot be private in the fragment.
 */
public class BabyInfoFragment$$ViewBinder<T extends BabyInfoFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails if an ID is missing from source, and the quoted text names the member
   * in that error, so a layout edit that drops a view breaks binding at once.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.riv_header, "field 'mHeader'");
    // castView returns the found view typed as the field's class; a layout view of an incompatible
    // type fails here with the same member description.
    target.mHeader = finder.castView(view, R.id.riv_header, "field 'mHeader'");
    view = finder.findRequiredView(source, R.id.header_nickname, "field 'mNick'");
    target.mNick = finder.castView(view, R.id.header_nickname, "field 'mNick'");
    view = finder.findRequiredView(source, R.id.header_name, "field 'mName'");
    target.mName = finder.castView(view, R.id.header_name, "field 'mName'");
    view = finder.findRequiredView(source, R.id.header_time, "field 'mTime'");
    target.mTime = finder.castView(view, R.id.header_time, "field 'mTime'");
    view = finder.findRequiredView(source, R.id.nickname_tv, "field 'mNickSet'");
    target.mNickSet = finder.castView(view, R.id.nickname_tv, "field 'mNickSet'");
    view = finder.findRequiredView(source, R.id.sex_tv, "field 'mSex'");
    target.mSex = finder.castView(view, R.id.sex_tv, "field 'mSex'");
    view = finder.findRequiredView(source, R.id.birth_tv, "field 'mBrith'");
    target.mBrith = finder.castView(view, R.id.birth_tv, "field 'mBrith'");
    view = finder.findRequiredView(source, R.id.tv_experience, "field 'mExperience'");
    target.mExperience = finder.castView(view, R.id.tv_experience, "field 'mExperience'");
    view = finder.findRequiredView(source, R.id.tv_level, "field 'mLevel'");
    target.mLevel = finder.castView(view, R.id.tv_level, "field 'mLevel'");
    view = finder.findRequiredView(source, R.id.img_header_tip, "field 'img_header_tip'");
    target.img_header_tip = finder.castView(view, R.id.img_header_tip, "field 'img_header_tip'");
    view = finder.findRequiredView(source, R.id.img_nickname_tip, "field 'img_nickname_tip'");
    target.img_nickname_tip = finder.castView(view, R.id.img_nickname_tip, "field 'img_nickname_tip'");
    view = finder.findRequiredView(source, R.id.img_birth_tip, "field 'img_birth_tip'");
    target.img_birth_tip = finder.castView(view, R.id.img_birth_tip, "field 'img_birth_tip'");
    view = finder.findRequiredView(source, R.id.layout_member, "field 'layoutMember'");
    // layoutMember is declared as a plain View, so it is assigned without a cast.
    target.layoutMember = view;
    view = finder.findRequiredView(source, R.id.tv_membercount, "field 'tvMemberCount'");
    target.tvMemberCount = finder.castView(view, R.id.tv_membercount, "field 'tvMemberCount'");
    view = finder.findRequiredView(source, R.id.tv_title_experience, "field 'tvTitleExperience'");
    target.tvTitleExperience = finder.castView(view, R.id.tv_title_experience, "field 'tvTitleExperience'");
    view = finder.findRequiredView(source, R.id.llayout_level, "method 'onShowLeavel'");
    // The debouncing listener ignores taps that follow a handled one too closely, so a quick
    // double tap opens the level page once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View v
      ) {
        target.onShowLeavel();
      }
    });
  }

  /**
   * Only the field references are cleared; the click listener set on llayout_level stays attached
   * to that view.
   */
  @Override public void unbind(T target) {
    target.mHeader = null;
    target.mNick = null;
    target.mName = null;
    target.mTime = null;
    target.mNickSet = null;
    target.mSex = null;
    target.mBrith = null;
    target.mExperience = null;
    target.mLevel = null;
    target.img_header_tip = null;
    target.img_nickname_tip = null;
    target.img_birth_tip = null;
    target.layoutMember = null;
    target.tvMemberCount = null;
    target.tvTitleExperience = null;
  }
}
