/*
 * Wires the settings fragment's views to their fields and click handlers for ButterKnife. bind
 * looks up each id in the inflated source, stores the cast view on the fragment and, for most
 * rows, installs a debouncing listener that calls the matching fragment method. unbind later nulls
 * the stored fields. The fragment's layout must contain every id used here, because each lookup is
 * a required one.
 */
package com.bridarex.personal.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bridarex.R;
import com.calvorix.view.FontTextView;
import com.calvorix.view.roundview.RoundLinearLayout;
import com.calvorix.view.roundview.RoundRelativeLayout;
import com.calvorix.view.roundview.RoundTextView;

/**
 * The bound T lets this binder serve the fragment or any subclass of it, since every access goes
 * through target.
 */
public class SettingFragment$$ViewBinder<T extends com.bridarex.personal.ui.fragment.SettingFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for each id that needs both a field and a listener; ids that only fill a
    // field pass the found view straight into castView.
    View view;
    // findRequiredView throws with the quoted description when the id is absent, so a layout
    // missing this row fails at bind time rather than at first use.
    view = finder.findRequiredView(source, R.id.rrl_notice, "field 'rrlNotice' and method 'clickNotice'");
    // castView checks the view against the field's declared type, here RoundRelativeLayout, and
    // reports the same description on a mismatch.
    target.rrlNotice = finder.castView(view, R.id.rrl_notice, "field 'rrlNotice'");
    // ButterKnife's debouncing listener drops a debounced click that arrives before the main
    // thread has handled the previous one; most fragment handlers add their own fast-click check
    // on top.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickNotice();
      }
    });
    view = finder.findRequiredView(source, R.id.rrl_album_setting, "field 'rrlAlbumSetting' and method 'clickAlbumSetting'");
    target.rrlAlbumSetting = finder.castView(view, R.id.rrl_album_setting, "field 'rrlAlbumSetting'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickAlbumSetting();
      }
    });
    view = finder.findRequiredView(source, R.id.rrl_band, "field 'rrlBand' and method 'clickBand'");
    target.rrlBand = finder.castView(view, R.id.rrl_band, "field 'rrlBand'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBand();
      }
    });
    view = finder.findRequiredView(source, R.id.rll_change_pwd, "field 'rrlPwd' and method 'clickPwd'");
    target.rrlPwd = finder.castView(view, R.id.rll_change_pwd, "field 'rrlPwd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickPwd();
      }
    });
    view = finder.findRequiredView(source, R.id.rll_mine_feedback, "field 'rrlFeedback' and method 'clickFeedback'");
    target.rrlFeedback = finder.castView(view, R.id.rll_mine_feedback, "field 'rrlFeedback'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickFeedback();
      }
    });
    // The fragment only reads or updates these three views, so they get a field but no listener.
    target.tvCacheNum = finder.castView(finder.<View>findRequiredView(source, R.id.tv_cache_num, "field 'tvCacheNum'"), R.id.tv_cache_num, "field 'tvCacheNum'");
    target.tvVersionNum = finder.castView(finder.<View>findRequiredView(source, R.id.tv_version_num, "field 'tvVersionNum'"), R.id.tv_version_num, "field 'tvVersionNum'");
    target.rrlCache = finder.castView(finder.<View>findRequiredView(source, R.id.rrl_cache, "field 'rrlCache'"), R.id.rrl_cache, "field 'rrlCache'");
    view = finder.findRequiredView(source, R.id.rll_mine_about, "field 'rrlAbout' and method 'clickAbout'");
    target.rrlAbout = finder.castView(view, R.id.rll_mine_about, "field 'rrlAbout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickAbout();
      }
    });
    view = finder.findRequiredView(source, R.id.rrl_version, "field 'rrlVersion' and method 'clickVersion'");
    target.rrlVersion = finder.castView(view, R.id.rrl_version, "field 'rrlVersion'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickVersion();
      }
    });
    target.rtvCheckNew = finder.castView(finder.<View>findRequiredView(source, R.id.rtv_check_new, "field 'rtvCheckNew'"), R.id.rtv_check_new, "field 'rtvCheckNew'");
    view = finder.findRequiredView(source, R.id.rrl_mark, "field 'rrlMark' and method 'clickMark'");
    target.rrlMark = finder.castView(view, R.id.rrl_mark, "field 'rrlMark'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickMark();
      }
    });
    target.tvWxName = finder.castView(finder.<View>findRequiredView(source, R.id.wx_name_tv, "field 'tvWxName'"), R.id.wx_name_tv, "field 'tvWxName'");
    target.tvWxNameTitle = finder.castView(finder.<View>findRequiredView(source, R.id.wx_bind_title_tv, "field 'tvWxNameTitle'"), R.id.wx_bind_title_tv, "field 'tvWxNameTitle'");
    // The next three ids only get handlers: the fragment keeps no field for the logout button, the
    // cache row or the WeChat row.
    view = finder.findRequiredView(source, R.id.exit_login, "method 'clickLoginoutBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickLoginoutBtn();
      }
    });
    // The click goes on rll_cache, while the separately bound rrl_cache field receives no
    // listener.
    view = finder.findRequiredView(source, R.id.rll_cache, "method 'clickCache'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCache();
      }
    });
    view = finder.findRequiredView(source, R.id.rll_bind_wx, "method 'bindWxClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Only this handler passes the clicked view on, because the fragment's bindWxClick
        // switches on its id.
        target.bindWxClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.rrlNotice = null;
    target.rrlAlbumSetting = null;
    target.rrlBand = null;
    target.rrlPwd = null;
    target.rrlFeedback = null;
    target.tvCacheNum = null;
    target.tvVersionNum = null;
    target.rrlCache = null;
    target.rrlAbout = null;
    target.rrlVersion = null;
    target.rtvCheckNew = null;
    target.rrlMark = null;
    target.tvWxName = null;
    target.tvWxNameTitle = null;
  }
}
