/*
 * Generated ButterKnife binder that connects TableScreenAdActivity's view fields to its layout.
 * bind fills all ten annotated fields, and unbind clears them. Each lookup uses the view id and a
 * field description, so a missing or wrongly typed view is reported under that field's name.
 */
package com.business.advert.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bridarex.R;
import com.calvorix.view.NormalImageView;
import com.calvorix.view.roundview.RoundTextView;

public class TableScreenAdActivity$$ViewBinder<T extends TableScreenAdActivity> implements ButterKnife.ViewBinder<T> {

    /**
     * Each field follows the same two steps. findRequiredView looks up the id in source and fails
     * if the view is absent. castView then converts it to the field's declared type, and reports
     * the id and field name if the cast fails. All lookups finish before any caller reads the
     * fields.
     */
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        target.bottom_school_name = (TextView) finder.castView(
                (View) finder.findRequiredView(source, R.id.bottom_school_name, "field 'bottom_school_name'"),
                R.id.bottom_school_name, "field 'bottom_school_name'");
        target.mWelcomLayout = (RelativeLayout) finder.castView(
                (View) finder.findRequiredView(source, R.id.welcom_layout, "field 'mWelcomLayout'"),
                R.id.welcom_layout, "field 'mWelcomLayout'");
        target.rl_welcom_bottom = (RelativeLayout) finder.castView(
                (View) finder.findRequiredView(source, R.id.rl_welcom_bottom, "field 'rl_welcom_bottom'"),
                R.id.rl_welcom_bottom, "field 'rl_welcom_bottom'");
        target.rlWelcomLogo = (RelativeLayout) finder.castView(
                (View) finder.findRequiredView(source, R.id.rl_welcom_logo, "field 'rlWelcomLogo'"),
                R.id.rl_welcom_logo, "field 'rlWelcomLogo'");
        target.ivWelcomTop = (ImageView) finder.castView(
                (View) finder.findRequiredView(source, R.id.iv_welcom_top, "field 'ivWelcomTop'"),
                R.id.iv_welcom_top, "field 'ivWelcomTop'");
        target.ivSchoolLogo = (ImageView) finder.castView(
                (View) finder.findRequiredView(source, R.id.iv_school_logo, "field 'ivSchoolLogo'"),
                R.id.iv_school_logo, "field 'ivSchoolLogo'");
        target.ivTencentSocialAds_logo = (ImageView) finder.castView(
                (View) finder.findRequiredView(source, R.id.icon_tencent_social_ads_logo, "field 'ivTencentSocialAds_logo'"),
                R.id.icon_tencent_social_ads_logo, "field 'ivTencentSocialAds_logo'");
        target.view_ads_logo = (TextView) finder.castView(
                (View) finder.findRequiredView(source, R.id.view_ads_logo, "field 'view_ads_logo'"),
                R.id.view_ads_logo, "field 'view_ads_logo'");
        target.rtvAdsTime = (RoundTextView) finder.castView(
                (View) finder.findRequiredView(source, R.id.rtv_ads_time, "field 'rtvAdsTime'"),
                R.id.rtv_ads_time, "field 'rtvAdsTime'");
        target.launcherImge = (NormalImageView) finder.castView(
                (View) finder.findRequiredView(source, R.id.iv_launcher_image, "field 'launcherImge'"),
                R.id.iv_launcher_image, "field 'launcherImge'");
    }

    /**
     * Clears every field bound in bind, in the same order. After this the activity no longer holds
     * references to the views. Reading a field after unbind gives null.
     */
    @Override
    public void unbind(T target) {
        target.bottom_school_name = null;
        target.mWelcomLayout = null;
        target.rl_welcom_bottom = null;
        target.rlWelcomLogo = null;
        target.ivWelcomTop = null;
        target.ivSchoolLogo = null;
        target.ivTencentSocialAds_logo = null;
        target.view_ads_logo = null;
        target.rtvAdsTime = null;
        target.launcherImge = null;
    }
}
