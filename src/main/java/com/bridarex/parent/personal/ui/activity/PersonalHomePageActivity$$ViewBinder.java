/*
 * Connects PersonalHomePageActivity's view fields and click handler to its inflated layout. bind
 * looks up each required view by resource id in source, casts it to the field's declared type and
 * stores it on the target. Six views get a debounced listener that forwards the click to
 * target.onClickView: five that also fill a field, plus follow_txt, which has none. unbind clears
 * every view field that bind set, so bind must run after the layout exists and unbind once the
 * views should be released.
 */
package com.bridarex.parent.personal.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bridarex.R;

public class PersonalHomePageActivity$$ViewBinder<T extends PersonalHomePageActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the object whose view tree holds the ids. findRequiredView fails with the quoted
   * description in its message when an id is missing, so removing one of these ids from the layout
   * breaks binding as soon as this runs.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    // castView converts to the field's declared type. A layout that uses a different widget class
    // for this id fails here rather than at a later use.
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.rv_avart, "field 'rvAvart'");
    target.rvAvart = finder.castView(view, R.id.rv_avart, "field 'rvAvart'");
    view = finder.findRequiredView(source, R.id.riv_header_vip, "field 'rivHeaderVip'");
    target.rivHeaderVip = finder.castView(view, R.id.riv_header_vip, "field 'rivHeaderVip'");
    view = finder.findRequiredView(source, R.id.tv_nickname, "field 'tvNickname'");
    target.tvNickname = finder.castView(view, R.id.tv_nickname, "field 'tvNickname'");
    // This description names both the field and the method because this view gets both; it is used
    // only in the error message.
    view = finder.findRequiredView(source, R.id.rtv_attention, "field 'rtvAttention' and method 'onClickView'");
    target.rtvAttention = finder.castView(view, R.id.rtv_attention, "field 'rtvAttention'");
    // Every listener forwards to the same onClickView, which tells views apart by id. A new
    // clickable view needs a listener here and a matching case there, and the debounce drops a tap
    // that arrives while an earlier one is still being handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.view_author_info, "field 'viewAuthorInfo'");
    target.viewAuthorInfo = finder.castView(view, R.id.view_author_info, "field 'viewAuthorInfo'");
    view = finder.findRequiredView(source, R.id.view_user_signature, "field 'viewUserSignature'");
    target.viewUserSignature = finder.castView(view, R.id.view_user_signature, "field 'viewUserSignature'");
    view = finder.findRequiredView(source, R.id.layout_user_info, "field 'layoutUserInfo'");
    target.layoutUserInfo = finder.castView(view, R.id.layout_user_info, "field 'layoutUserInfo'");
    view = finder.findRequiredView(source, R.id.follow_num_txt, "field 'followNumTxt' and method 'onClickView'");
    target.followNumTxt = finder.castView(view, R.id.follow_num_txt, "field 'followNumTxt'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.fans_num_txt, "field 'fansNumTxt' and method 'onClickView'");
    target.fansNumTxt = finder.castView(view, R.id.fans_num_txt, "field 'fansNumTxt'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.fans_txt, "field 'fansTxt' and method 'onClickView'");
    target.fansTxt = finder.castView(view, R.id.fans_txt, "field 'fansTxt'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.follow_fans_layout, "field 'followFansLayout'");
    target.followFansLayout = finder.castView(view, R.id.follow_fans_layout, "field 'followFansLayout'");
    view = finder.findRequiredView(source, R.id.layout_top_info, "field 'layoutTopInfo'");
    target.layoutTopInfo = finder.castView(view, R.id.layout_top_info, "field 'layoutTopInfo'");
    view = finder.findRequiredView(source, R.id.collapse_toolbar, "field 'collapseToolbar'");
    target.collapseToolbar = finder.castView(view, R.id.collapse_toolbar, "field 'collapseToolbar'");
    view = finder.findRequiredView(source, R.id.tab_layout, "field 'tabLayout'");
    target.tabLayout = finder.castView(view, R.id.tab_layout, "field 'tabLayout'");
    view = finder.findRequiredView(source, R.id.appBarLayout, "field 'appBarLayout'");
    target.appBarLayout = finder.castView(view, R.id.appBarLayout, "field 'appBarLayout'");
    view = finder.findRequiredView(source, R.id.view_pager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.view_pager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.view_back, "field 'viewBack' and method 'onClickView'");
    target.viewBack = finder.castView(view, R.id.view_back, "field 'viewBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.view_top_bg, "field 'viewTopBg'");
    target.viewTopBg = finder.castView(view, R.id.view_top_bg, "field 'viewTopBg'");
    view = finder.findRequiredView(source, R.id.person_state_view, "field 'personStateView'");
    target.personStateView = finder.castView(view, R.id.person_state_view, "field 'personStateView'");
    // follow_txt is only clickable: no field holds it, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.follow_txt, "method 'onClickView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
  }

  /**
   * Nulls the same view fields bind set; the listeners stay attached to the views themselves. The
   * activity's callbacks that test viewBack, rvAvart or rtvAttention for null skip their work
   * after this has run.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.rvAvart = null;
    target.rivHeaderVip = null;
    target.tvNickname = null;
    target.rtvAttention = null;
    target.viewAuthorInfo = null;
    target.viewUserSignature = null;
    target.layoutUserInfo = null;
    target.followNumTxt = null;
    target.fansNumTxt = null;
    target.fansTxt = null;
    target.followFansLayout = null;
    target.layoutTopInfo = null;
    target.collapseToolbar = null;
    target.tabLayout = null;
    target.appBarLayout = null;
    target.viewPager = null;
    target.viewBack = null;
    target.viewTopBg = null;
    target.personStateView = null;
  }
}
