/*
 * Connects ExpertPersonFragment to its inflated layout for ButterKnife. bind looks up each view by
 * resource id in source, casts it to the type of the matching fragment field and assigns it, then
 * attaches click listeners that call the fragment's handler methods. unbind later clears the same
 * fields. Because this class writes the fields and calls the handlers directly, they cannot be
 * private in the fragment, and their names and types must match what is used here. bind must run
 * after the layout exists and before the fragment touches any bound field.
 */
package com.bridarex.parenting.ui.fragment;

import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bridarex.R;
import com.quatevex.libszyadview.CustomViewPager;
import com.bridarex.widget.CircleImageView;
import com.bridarex.widget.makeramen.RoundedImageView;
import com.calvorix.view.FontTextView;
import com.calvorix.view.floatingactionbutton.FloatingButton;

public class ExpertPersonFragment$$ViewBinder<T extends ExpertPersonFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each click listener below is attached to the view held
    // at that moment, not to any view stored into this local later.
    View view;
    view = (View) finder.findRequiredView(source, R.id.swipe_container, "field 'mSwipeRefreshLayout'");
    // castView converts the found View to the field's declared type, here SwipeRefreshLayout. A
    // layout element of a different class fails at this point rather than later in the fragment.
    target.mSwipeRefreshLayout = finder.castView(view, R.id.swipe_container, "field 'mSwipeRefreshLayout'");
    view = (View) finder.findRequiredView(source, R.id.view_pager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.view_pager, "field 'mViewPager'");
    view = (View) finder.findRequiredView(source, R.id.appBarLayout, "field 'appBarLayout'");
    target.appBarLayout = finder.castView(view, R.id.appBarLayout, "field 'appBarLayout'");
    view = (View) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = (View) finder.findRequiredView(source, R.id.toolbar_title, "field 'toolbarTitle'");
    target.toolbarTitle = finder.castView(view, R.id.toolbar_title, "field 'toolbarTitle'");
    view = (View) finder.findRequiredView(source, R.id.personal_title_bar_right, "field 'personalTitleBarRight' and method 'onReportClick'");
    // This field is declared as a plain View, so no castView step is needed. The three tab
    // underline views further down are stored the same way because the fragment only toggles their
    // visibility.
    target.personalTitleBarRight = view;
    // DebouncingOnClickListener collapses rapid repeated taps into a single doClick. Most of the
    // fragment's handlers add their own ClickUtils.isFastClick check on top of it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReportClick();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.rv_avart, "field 'rvAvart'");
    target.rvAvart = finder.castView(view, R.id.rv_avart, "field 'rvAvart'");
    view = (View) finder.findRequiredView(source, R.id.riv_header_vip, "field 'rtvVip'");
    target.rtvVip = finder.castView(view, R.id.riv_header_vip, "field 'rtvVip'");
    view = (View) finder.findRequiredView(source, R.id.tv_nickname, "field 'tvNickname'");
    target.tvNickname = finder.castView(view, R.id.tv_nickname, "field 'tvNickname'");
    view = (View) finder.findRequiredView(source, R.id.tv_viptips, "field 'tvViptips'");
    target.tvViptips = finder.castView(view, R.id.tv_viptips, "field 'tvViptips'");
    view = (View) finder.findRequiredView(source, R.id.tv_grade, "field 'tvGrade'");
    target.tvGrade = finder.castView(view, R.id.tv_grade, "field 'tvGrade'");
    view = (View) finder.findRequiredView(source, R.id.dynamic_line, "field 'mDynamicLine'");
    target.mDynamicLine = view;
    view = (View) finder.findRequiredView(source, R.id.article_line, "field 'mArticleLine'");
    target.mArticleLine = view;
    view = (View) finder.findRequiredView(source, R.id.qa_line, "field 'mQALine'");
    target.mQALine = view;
    view = (View) finder.findRequiredView(source, R.id.dynamic_txt, "field 'mDynamicTv'");
    target.mDynamicTv = finder.castView(view, R.id.dynamic_txt, "field 'mDynamicTv'");
    view = (View) finder.findRequiredView(source, R.id.article_txt, "field 'mArticleTv'");
    target.mArticleTv = finder.castView(view, R.id.article_txt, "field 'mArticleTv'");
    view = (View) finder.findRequiredView(source, R.id.qa_txt, "");
    target.mQATv = finder.castView(view, R.id.qa_txt, "");
    // The listener goes on view, the raw found View, which is the same object that was just cast
    // and stored in rtvAttention.
    view = (View) finder.findRequiredView(source, R.id.rtv_attention, "field 'rtvAttention' and method 'onFollowClick'");
    target.rtvAttention = finder.castView(view, R.id.rtv_attention, "field 'rtvAttention'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFollowClick();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.ll_arrow_layout, "field 'mLlArrowLayout'");
    target.mLlArrowLayout = finder.castView(view, R.id.ll_arrow_layout, "field 'mLlArrowLayout'");
    view = (View) finder.findRequiredView(source, R.id.article_layout, "field 'mArticleLayout' and method 'onArticleClick'");
    target.mArticleLayout = finder.castView(view, R.id.article_layout, "field 'mArticleLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onArticleClick();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.qa_layout, "field 'mQALayout' and method 'onQAClick'");
    target.mQALayout = finder.castView(view, R.id.qa_layout, "field 'mQALayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onQAClick();
      }
    });
    // The count text and the follow_txt label further down both call onFollowListClick, so tapping
    // either opens the same list. fans_num_txt and fans_txt pair up the same way with
    // onFansListClick.
    view = (View) finder.findRequiredView(source, R.id.follow_num_txt, "field 'mFollowNumTv' and method 'onFollowListClick'");
    target.mFollowNumTv = finder.castView(view, R.id.follow_num_txt, "field 'mFollowNumTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFollowListClick();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.fans_num_txt, "field 'mFasNumTv' and method 'onFansListClick'");
    target.mFasNumTv = finder.castView(view, R.id.fans_num_txt, "");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFansListClick();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.fab, "field 'mFloatingActionButton'");
    target.mFloatingActionButton = finder.castView(view, R.id.fab, "field 'mFloatingActionButton'");
    // From here on, views are looked up only to receive a click listener. No fragment field keeps
    // them, so unbind has nothing to clear for these four ids.
    view = (View) finder.findRequiredView(source, R.id.personal_title_bar_left, "method 'onBackClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.fans_txt, "method 'onFansListClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFansListClick();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.follow_txt, "method 'onFollowListClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFollowListClick();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.dynamic_layout, "method 'onDynamicClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDynamicClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mSwipeRefreshLayout = null;
    target.mViewPager = null;
    target.appBarLayout = null;
    target.toolbar = null;
    target.toolbarTitle = null;
    target.personalTitleBarRight = null;
    target.rvAvart = null;
    target.rtvVip = null;
    target.tvNickname = null;
    target.tvViptips = null;
    target.tvGrade = null;
    target.mDynamicLine = null;
    target.mArticleLine = null;
    target.mQALine = null;
    target.mDynamicTv = null;
    target.mArticleTv = null;
    target.mQATv = null;
    target.rtvAttention = null;
    target.mLlArrowLayout = null;
    target.mArticleLayout = null;
    target.mQALayout = null;
    target.mFollowNumTv = null;
    target.mFasNumTv = null;
    target.mFloatingActionButton = null;
  }
}
