/*
 * Connects the settings screen's views to the activity's fields and sends taps on eleven of them
 * to one handler. bind looks up each view by resource id in source through the Finder, casts it to
 * the field's type and stores it on target. Each clickable view also gets a
 * DebouncingOnClickListener that forwards to target.onViewClicker. unbind sets all 23 bound fields
 * back to null, so the fields are usable only between a bind call and the matching unbind.
 */
package com.bridarex.parent.personal.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bridarex.R;

public class SettingActivity$$ViewBinder<T extends com.bridarex.parent.personal.ui.activity.SettingActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with an error if the id is absent from source, and that error quotes
   * the description string passed with it. A layout missing any of these ids therefore stops
   * binding at the first missing one, and every field after it stays unset.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Holds a view between its lookup, cast and listener setup. It is used only for rows that take
    // clicks; the others are found and cast in one expression.
    View view;
    // The description names both the field and the click method, so a missing-view error points at
    // both places that depend on this id.
    view = finder.findRequiredView(source, R.id.rrl_notice, "field 'rrlNotice' and method 'onViewClicker'");
    target.rrlNotice = finder.castView(view, R.id.rrl_notice, "field 'rrlNotice'");
    // DebouncingOnClickListener drops a repeat click that arrives right after the previous one.
    // onViewClicker adds its own double-click check on top of this.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // Every clickable row forwards to the same method, which chooses its action from
        // clickedView's id. A new clickable row therefore needs a case there as well as a listener
        // here.
        target.onViewClicker(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.rrl_account, "field 'rrlAccount' and method 'onViewClicker'");
    target.rrlAccount = finder.castView(view, R.id.rrl_account, "field 'rrlAccount'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicker(clickedView);
      }
    });
    // Display-only views, such as the toggle, labels and icons, get no listener. The activity
    // either changes their content or attaches its own handler, as it does for the toggle.
    target.tbMediaPlaySwitch = finder.castView(finder.findRequiredView(source, R.id.tb_media_play_switch, "field 'tbMediaPlaySwitch'"), R.id.tb_media_play_switch, "field 'tbMediaPlaySwitch'");
    target.rrlMediaPlaySetting = finder.castView(finder.findRequiredView(source, R.id.rrl_media_play_setting, "field 'rrlMediaPlaySetting'"), R.id.rrl_media_play_setting, "field 'rrlMediaPlaySetting'");
    target.ivFont = finder.castView(finder.findRequiredView(source, R.id.iv_font, "field 'ivFont'"), R.id.iv_font, "field 'ivFont'");
    target.tvFont = finder.castView(finder.findRequiredView(source, R.id.tv_font, "field 'tvFont'"), R.id.tv_font, "field 'tvFont'");
    view = finder.findRequiredView(source, R.id.rrl_font_setting, "field 'rrlFontSetting' and method 'onViewClicker'");
    target.rrlFontSetting = finder.castView(view, R.id.rrl_font_setting, "field 'rrlFontSetting'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicker(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.rrl_album_setting, "field 'rrlAlbumSetting' and method 'onViewClicker'");
    target.rrlAlbumSetting = finder.castView(view, R.id.rrl_album_setting, "field 'rrlAlbumSetting'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicker(clickedView);
      }
    });
    // rllAlbum and rrlCache are bound for access only. Taps on the cache area are taken by
    // rllCache, which does have a listener.
    target.rllAlbum = finder.castView(finder.findRequiredView(source, R.id.rll_album, "field 'rllAlbum'"), R.id.rll_album, "field 'rllAlbum'");
    target.ivCacheInput = finder.castView(finder.findRequiredView(source, R.id.iv_cache_input, "field 'ivCacheInput'"), R.id.iv_cache_input, "field 'ivCacheInput'");
    target.tvCacheNum = finder.castView(finder.findRequiredView(source, R.id.tv_cache_num, "field 'tvCacheNum'"), R.id.tv_cache_num, "field 'tvCacheNum'");
    target.rrlCache = finder.castView(finder.findRequiredView(source, R.id.rrl_cache, "field 'rrlCache'"), R.id.rrl_cache, "field 'rrlCache'");
    view = finder.findRequiredView(source, R.id.rll_cache, "field 'rllCache' and method 'onViewClicker'");
    target.rllCache = finder.castView(view, R.id.rll_cache, "field 'rllCache'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicker(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.rll_mine_feedback, "field 'rllMineFeedback' and method 'onViewClicker'");
    target.rllMineFeedback = finder.castView(view, R.id.rll_mine_feedback, "field 'rllMineFeedback'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicker(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.rll_mine_function_intro, "field 'rllMineFunctionIntro' and method 'onViewClicker'");
    target.rllMineFunctionIntro = finder.castView(view, R.id.rll_mine_function_intro, "field 'rllMineFunctionIntro'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicker(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.rll_mine_about, "field 'rllMineAbout' and method 'onViewClicker'");
    target.rllMineAbout = finder.castView(view, R.id.rll_mine_about, "field 'rllMineAbout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicker(clickedView);
      }
    });
    target.tvCheckLabel = finder.castView(finder.findRequiredView(source, R.id.tv_check_label, "field 'tvCheckLabel'"), R.id.tv_check_label, "field 'tvCheckLabel'");
    target.rtvCheckNew = finder.castView(finder.findRequiredView(source, R.id.rtv_check_new, "field 'rtvCheckNew'"), R.id.rtv_check_new, "field 'rtvCheckNew'");
    target.ivVersionInput = finder.castView(finder.findRequiredView(source, R.id.iv_version_input, "field 'ivVersionInput'"), R.id.iv_version_input, "field 'ivVersionInput'");
    target.tvVersionNum = finder.castView(finder.findRequiredView(source, R.id.tv_version_num, "field 'tvVersionNum'"), R.id.tv_version_num, "field 'tvVersionNum'");
    view = finder.findRequiredView(source, R.id.rrl_version, "field 'rrlVersion' and method 'onViewClicker'");
    target.rrlVersion = finder.castView(view, R.id.rrl_version, "field 'rrlVersion'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicker(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.rrl_mark, "field 'rrlMark' and method 'onViewClicker'");
    target.rrlMark = finder.castView(view, R.id.rrl_mark, "field 'rrlMark'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicker(clickedView);
      }
    });
    // The logout button is wired last. It goes through the same onViewClicker dispatch as the
    // settings rows.
    view = finder.findRequiredView(source, R.id.exit_login, "field 'exitLogin' and method 'onViewClicker'");
    target.exitLogin = finder.castView(view, R.id.exit_login, "field 'exitLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicker(clickedView);
      }
    });
  }

  /**
   * Only clears the field references. The click listeners set in bind stay attached to the views
   * themselves. If a field is added to bind, it also needs a matching line here, or the activity
   * keeps holding that view.
   */
  @Override public void unbind(T target) {
    target.rrlNotice = null;
    target.rrlAccount = null;
    target.tbMediaPlaySwitch = null;
    target.rrlMediaPlaySetting = null;
    target.ivFont = null;
    target.tvFont = null;
    target.rrlFontSetting = null;
    target.rrlAlbumSetting = null;
    target.rllAlbum = null;
    target.ivCacheInput = null;
    target.tvCacheNum = null;
    target.rrlCache = null;
    target.rllCache = null;
    target.rllMineFeedback = null;
    target.rllMineFunctionIntro = null;
    target.rllMineAbout = null;
    target.tvCheckLabel = null;
    target.rtvCheckNew = null;
    target.ivVersionInput = null;
    target.tvVersionNum = null;
    target.rrlVersion = null;
    target.rrlMark = null;
    target.exitLogin = null;
  }
}
