/*
 * Connects the views of the school fragment's layout to that fragment's fields and click handlers.
 * bind looks up each required id in source, casts the view to its field's type, and stores it on
 * target. For clickable views it also attaches a debouncing listener that forwards the click to a
 * method on target. unbind reverses only the field assignments by nulling each one. bind must run
 * after the fragment's layout exists, because every lookup goes through source.
 */
package com.bridarex.school.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bridarex.R;

/**
 * Typed on the fragment class so that bind and unbind can write the package-private fields the
 * fragment marks with Bind.
 */
public class SchoolFragmentNew$$ViewBinder<T extends com.bridarex.school.ui.fragment.SchoolFragmentNew> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // This one variable is reused for every lookup. Each pair of steps finds the view by id and
    // then casts it into the matching target field.
    View view;
    // The quoted description names the field that needs the view, and the finder reports it when
    // the id is absent from source.
    view = finder.findRequiredView(source, R.id.tv_title_bar_title, "field 'mViewTitle'");
    target.mViewTitle = finder.castView(view, R.id.tv_title_bar_title, "field 'mViewTitle'");
    view = finder.findRequiredView(source, R.id.vp_banner, "field 'mVpBanner'");
    target.mVpBanner = finder.castView(view, R.id.vp_banner, "field 'mVpBanner'");
    view = finder.findRequiredView(source, R.id.ind_banner, "field 'mIndBanner'");
    target.mIndBanner = finder.castView(view, R.id.ind_banner, "field 'mIndBanner'");
    view = finder.findRequiredView(source, R.id.sliderbanner, "field 'mSliderbanner'");
    target.mSliderbanner = finder.castView(view, R.id.sliderbanner, "field 'mSliderbanner'");
    view = finder.findRequiredView(source, R.id.swipe_layout, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = finder.castView(view, R.id.swipe_layout, "field 'mSwipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.pull_gv_modules, "field 'mPullGvModules'");
    target.mPullGvModules = finder.castView(view, R.id.pull_gv_modules, "field 'mPullGvModules'");
    // Here the description lists both the field and the method. The same view fills mCircleavart
    // and also forwards its clicks to clickChangeBaby.
    view = finder.findRequiredView(source, R.id.circleavart, "field 'mCircleavart' and method 'clickChangeBaby'");
    target.mCircleavart = finder.castView(view, R.id.circleavart, "field 'mCircleavart'");
    // The listener forwards the click to the fragment; the debouncing base class absorbs rapid
    // repeated taps before they reach target.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickChangeBaby();
      }
    });
    // tv_babyname gets its own listener but calls the same clickChangeBaby as the avatar, so
    // tapping either one opens the baby switcher.
    view = finder.findRequiredView(source, R.id.tv_babyname, "field 'mTvBabyname' and method 'clickChangeBaby'");
    target.mTvBabyname = finder.castView(view, R.id.tv_babyname, "field 'mTvBabyname'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickChangeBaby();
      }
    });
    // ivClose routes to clickChangeButton, which toggles the switcher, unlike the name and avatar,
    // which only open it.
    view = finder.findRequiredView(source, R.id.ivClose, "field 'ivClose' and method 'clickChangeButton'");
    target.ivClose = finder.castView(view, R.id.ivClose, "field 'ivClose'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickChangeButton();
      }
    });
    view = finder.findRequiredView(source, R.id.ivBulge, "field 'ivBulge'");
    target.ivBulge = finder.castView(view, R.id.ivBulge, "field 'ivBulge'");
    view = finder.findRequiredView(source, R.id.rc_view_child_list, "field 'rc_view_child_list'");
    target.rc_view_child_list = finder.castView(view, R.id.rc_view_child_list, "field 'rc_view_child_list'");
    view = finder.findRequiredView(source, R.id.viewHasSchool, "field 'viewHasSchool'");
    target.viewHasSchool = finder.castView(view, R.id.viewHasSchool, "field 'viewHasSchool'");
    view = finder.findRequiredView(source, R.id.viewNoSchool, "field 'viewNoSchool'");
    target.viewNoSchool = finder.castView(view, R.id.viewNoSchool, "field 'viewNoSchool'");
    view = finder.findRequiredView(source, R.id.tvNoSchool, "field 'tvNoSchool'");
    target.tvNoSchool = finder.castView(view, R.id.tvNoSchool, "field 'tvNoSchool'");
    // No castView call here, because viewJoinToSchoolReview is declared as a plain View.
    // layoutParentNotCare and viewNoBaby below are assigned the same way.
    view = finder.findRequiredView(source, R.id.baby_join_school_review, "field 'viewJoinToSchoolReview'");
    target.viewJoinToSchoolReview = view;
    view = finder.findRequiredView(source, R.id.scan_class_id_et, "field 'scanJoinSchoolClassIdEt'");
    target.scanJoinSchoolClassIdEt = finder.castView(view, R.id.scan_class_id_et, "field 'scanJoinSchoolClassIdEt'");
    // The join button is both stored and wired to clickJoinSchool, which reads the class id from
    // scanJoinSchoolClassIdEt bound just above.
    view = finder.findRequiredView(source, R.id.join_school_btn, "field 'joinSchoolBtv' and method 'clickJoinSchool'");
    target.joinSchoolBtv = finder.castView(view, R.id.join_school_btn, "field 'joinSchoolBtv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickJoinSchool();
      }
    });
    view = finder.findRequiredView(source, R.id.no_join_school_scan_btn, "field 'scanJoinSchoolBtn' and method 'clickScanJoinSchool'");
    target.scanJoinSchoolBtn = finder.castView(view, R.id.no_join_school_scan_btn, "field 'scanJoinSchoolBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickScanJoinSchool();
      }
    });
    // The review-detail button opens JoinSchoolReviewDetailActivity through clickJoinSchoolDetail.
    view = finder.findRequiredView(source, R.id.join_to_school_detail_info, "field 'btnJoinSchoolDetail' and method 'clickJoinSchoolDetail'");
    target.btnJoinSchoolDetail = finder.castView(view, R.id.join_to_school_detail_info, "field 'btnJoinSchoolDetail'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickJoinSchoolDetail();
      }
    });
    view = finder.findRequiredView(source, R.id.viewShowNoticeBaby, "field 'viewShowNoticeBaby'");
    target.viewShowNoticeBaby = finder.castView(view, R.id.viewShowNoticeBaby, "field 'viewShowNoticeBaby'");
    view = finder.findRequiredView(source, R.id.layout_parent_not_care, "field 'layoutParentNotCare'");
    target.layoutParentNotCare = view;
    view = finder.findRequiredView(source, R.id.tv_parent_not_care_title, "field 'tvParentNotCareTitle'");
    target.tvParentNotCareTitle = finder.castView(view, R.id.tv_parent_not_care_title, "field 'tvParentNotCareTitle'");
    view = finder.findRequiredView(source, R.id.tv_parent_not_care_content, "field 'tvParentNotCareContent'");
    target.tvParentNotCareContent = finder.castView(view, R.id.tv_parent_not_care_content, "field 'tvParentNotCareContent'");
    view = finder.findRequiredView(source, R.id.tv_baby_join_school_review_title, "field 'tvBabyJoinSchoolReviewTitle'");
    target.tvBabyJoinSchoolReviewTitle = finder.castView(view, R.id.tv_baby_join_school_review_title, "field 'tvBabyJoinSchoolReviewTitle'");
    view = finder.findRequiredView(source, R.id.tv_baby_join_school_review_tip, "field 'tvBabyJoinSchoolReviewTip'");
    target.tvBabyJoinSchoolReviewTip = finder.castView(view, R.id.tv_baby_join_school_review_tip, "field 'tvBabyJoinSchoolReviewTip'");
    view = finder.findRequiredView(source, R.id.no_baby_view, "field 'viewNoBaby'");
    target.viewNoBaby = view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    // The adView id fills the szyAdView field, which the fragment drives through startShowAd,
    // pausePlayBanner and continuePlayBanner.
    view = finder.findRequiredView(source, R.id.adView, "field 'szyAdView'");
    target.szyAdView = finder.castView(view, R.id.adView, "field 'szyAdView'");
    // Only a listener is attached for home_add_baby_btn and no field is stored, so unbind has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.home_add_baby_btn, "method 'clickAddBabyInfo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickAddBabyInfo();
      }
    });
  }

  /**
   * Clears every field that bind assigned, so the fragment no longer holds views from the old
   * layout. The click listeners stay on their views and are not removed here.
   */
  @Override
  public void unbind(T target) {
    target.mViewTitle = null;
    target.mVpBanner = null;
    target.mIndBanner = null;
    target.mSliderbanner = null;
    target.mSwipeRefreshLayout = null;
    target.mPullGvModules = null;
    target.mCircleavart = null;
    target.mTvBabyname = null;
    target.ivClose = null;
    target.ivBulge = null;
    target.rc_view_child_list = null;
    target.viewHasSchool = null;
    target.viewNoSchool = null;
    target.tvNoSchool = null;
    target.viewJoinToSchoolReview = null;
    target.scanJoinSchoolClassIdEt = null;
    target.joinSchoolBtv = null;
    target.scanJoinSchoolBtn = null;
    target.btnJoinSchoolDetail = null;
    target.viewShowNoticeBaby = null;
    target.layoutParentNotCare = null;
    target.tvParentNotCareTitle = null;
    target.tvParentNotCareContent = null;
    target.tvBabyJoinSchoolReviewTitle = null;
    target.tvBabyJoinSchoolReviewTip = null;
    target.viewNoBaby = null;
    target.toolbar = null;
    target.szyAdView = null;
  }
}
