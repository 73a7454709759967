/*
 * Connects an AdFragment's annotated view fields to the views in its inflated layout, and wires
 * the ad view's click to the fragment. bind looks up each view by resource id through the Finder
 * and casts it to the field's declared type. If a view is missing, the Finder's error message
 * carries the quoted field name. unbind clears those fields so the fragment no longer holds views
 * once it is torn down.
 */
package com.bridarex.login.ui.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bridarex.R;

public class AdFragment$$ViewBinder<T extends AdFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.layout_ad, "field 'adLayout'");
    target.adLayout = finder.castView(view, R.id.layout_ad, "field 'adLayout'");
    view = finder.findRequiredView(source, R.id.iv_launcher_image, "field 'ivLauncherImage'");
    target.ivLauncherImage = finder.castView(view, R.id.iv_launcher_image, "field 'ivLauncherImage'");
    view = finder.findRequiredView(source, R.id.iv_school_image, "field 'ivSchoolImage'");
    target.ivSchoolImage = finder.castView(view, R.id.iv_school_image, "field 'ivSchoolImage'");
    view = finder.findRequiredView(source, R.id.gdt_ads_logo, "field 'ivAdsLogo'");
    target.ivAdsLogo = finder.castView(view, R.id.gdt_ads_logo, "field 'ivAdsLogo'");
    view = finder.findRequiredView(source, R.id.layout_logo, "field 'logoLayout'");
    target.logoLayout = finder.castView(view, R.id.layout_logo, "field 'logoLayout'");
    view = finder.findRequiredView(source, R.id.rl_container, "field 'adContainer'");
    target.adContainer = finder.castView(view, R.id.rl_container, "field 'adContainer'");
    view = finder.findRequiredView(source, R.id.rtv_ads_time, "field 'skipView'");
    target.skipView = finder.castView(view, R.id.rtv_ads_time, "field 'skipView'");
    view = finder.findRequiredView(source, R.id.view_ads_logo, "field 'adMarkView'");
    target.adMarkView = finder.castView(view, R.id.view_ads_logo, "field 'adMarkView'");
    // adClickView is declared as a plain View, so the found view is assigned without a cast.
    view = finder.findRequiredView(source, R.id.ads_click_view, "field 'adClickView'");
    target.adClickView = view;
    // R.id.adview backs no field; it is looked up only to attach the listener that calls
    // onViewClick.
    view = finder.findRequiredView(source, R.id.adview, "method 'onViewClick'");
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so rapid taps do not
    // call onViewClick several times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick();
      }
    });
  }

  /**
   * Only the field references are cleared; the click listener set on R.id.adview stays attached to
   * that view.
   */
  @Override public void unbind(T target) {
    target.adLayout = null;
    target.ivLauncherImage = null;
    target.ivSchoolImage = null;
    target.ivAdsLogo = null;
    target.logoLayout = null;
    target.adContainer = null;
    target.skipView = null;
    target.adMarkView = null;
    target.adClickView = null;
  }
}
