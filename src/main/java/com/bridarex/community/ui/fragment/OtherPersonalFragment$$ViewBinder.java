/*
 * Connects OtherPersonalFragment's view fields and click handlers to the views of its inflated
 * layout, and later clears those fields. bind looks up each view by id in source through the
 * Finder, casts it to the field's type and stores it on target. For ids that also carry a handler,
 * bind attaches a click listener that calls the matching method on target. unbind only nulls the
 * fields, so bind must run first, and the fragment must not use its view fields after unbind.
 */
package com.bridarex.community.ui.fragment;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bridarex.R;
import com.bridarex.widget.CircleImageView;
import com.bridarex.widget.makeramen.RoundedImageView;
import com.calvorix.view.FontTextView;
import com.calvorix.view.roundview.RoundTextView;

/**
 * Typed on T so one binder serves OtherPersonalFragment and any subclass; every field it writes
 * must stay non-private in the fragment, since it is assigned directly from this class in the same
 * package.
 */
public class OtherPersonalFragment$$ViewBinder<T extends OtherPersonalFragment> implements ButterKnife.ViewBinder<T>{

	/**
	 * Called with the fragment as target and source as the object whose views are searched; target
	 * is final so the anonymous listeners below can capture it.
	 */
	@Override
	public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // Reused for each view that is both stored in a field and given a click handler, so a
        // single lookup serves both steps.
        View view;
        // castView checks the found view against the field type and reports the same description
        // if the cast fails; the result goes straight into the fragment's field.
        target.mViewPager = (ViewPager) finder.castView((View) finder.findRequiredView(source, R.id.view_pager, "field 'mViewPager'"), R.id.view_pager, "field 'mViewPager'");
        target.mSwipeRefreshLayout = (SwipeRefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.swipe_container, "field 'mSwipeRefreshLayout'"), R.id.swipe_container, "field 'mSwipeRefreshLayout'");
        target.appBarLayout = (AppBarLayout) finder.castView((View) finder.findRequiredView(source, R.id.appBarLayout, "field 'appBarLayout'"), R.id.appBarLayout, "field 'appBarLayout'");
        target.toolbar = (Toolbar) finder.castView((View) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'");
        target.toolbarTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.toolbar_title, "field 'toolbarTitle'"), R.id.toolbar_title, "field 'toolbarTitle'");
        target.collapsingToolbar = (CollapsingToolbarLayout) finder.castView((View) finder.findRequiredView(source, R.id.collapse_toolbar, "field 'collapsingToolbar'"), R.id.collapse_toolbar, "field 'collapsingToolbar'");
        target.rvAvart = (CircleImageView) finder.castView((View) finder.findRequiredView(source, R.id.rv_avart, "field 'rvAvart'"), R.id.rv_avart, "field 'rvAvart'");
        target.rtvVip = (RoundedImageView) finder.castView((View) finder.findRequiredView(source, R.id.riv_header_vip, "field 'rtvVip'"), R.id.riv_header_vip, "field 'rtvVip'");
        target.tvNickname = (FontTextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_nickname, "field 'tvNickname'"), R.id.tv_nickname, "field 'tvNickname'");
        target.tvViptips = (FontTextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_viptips, "field 'tvViptips'"), R.id.tv_viptips, "field 'tvViptips'");
        // The description names both the field and the handler, so an error for this id points to
        // both uses.
        view = (View) finder.findRequiredView(source, R.id.tv_grade, "field 'tvGrade' and method 'onGradeClick'");
        target.tvGrade = (RoundTextView) finder.castView(view, R.id.tv_grade, "field 'tvGrade'");
        // DebouncingOnClickListener drops clicks that arrive in quick succession and forwards the
        // rest to doClick, which only calls the fragment method and ignores the clicked view.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onGradeClick();
            }
        });
        target.llOperation = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_operation, "field 'llOperation'"), R.id.ll_operation, "field 'llOperation'");
        view = (View) finder.findRequiredView(source, R.id.rtv_attention, "field 'rtvAttention' and method 'onFollowClick'");
        target.rtvAttention = (RoundTextView) finder.castView(view, R.id.rtv_attention, "field 'rtvAttention'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onFollowClick();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.rtv_send, "field 'rtvSend' and method 'onSendClick'");
        target.rtvSend = (RoundTextView) finder.castView(view, R.id.rtv_send, "field 'rtvSend'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSendClick();
            }
        });
        target.tvDynamicNum = (FontTextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_dynamic_num, "field 'tvDynamicNum'"), R.id.tv_dynamic_num, "field 'tvDynamicNum'");
        target.ivDynamicArrow = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_dynamic_arrow, "field 'ivDynamicArrow'"), R.id.iv_dynamic_arrow, "field 'ivDynamicArrow'");
        target.tvAttentionNum = (FontTextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_attention_num, "field 'tvAttentionNum'"), R.id.tv_attention_num, "field 'tvAttentionNum'");
        target.ivAttentionArrow = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_attention_arrow, "field 'ivAttentionArrow'"), R.id.iv_attention_arrow, "field 'ivAttentionArrow'");
        target.tvFansNum = (FontTextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_fans_num, "field 'tvFansNum'"), R.id.tv_fans_num, "field 'tvFansNum'");
        target.ivFansArrow = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_fans_arrow, "field 'ivFansArrow'"), R.id.iv_fans_arrow, "field 'ivFansArrow'");
        // Declared as a plain View in the fragment, so it is stored without a castView step.
        target.mMoreactionview = (View) finder.findRequiredView(source, R.id.moreactionview, "field 'mMoreactionview'");
        ((View) finder.findRequiredView(source, R.id.personal_title_bar_left, "method 'onBackClick'")).setOnClickListener(new DebouncingOnClickListener() {
            // From here on the ids are click-only: each view is looked up, given a listener and
            // not stored, so unbind has nothing to clear for these five.
            @Override
            public void doClick(View p0) {
                target.onBackClick();
            }
        });
        ((View) finder.findRequiredView(source, R.id.personal_title_bar_right, "method 'onReportClick'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onReportClick();
            }
        });
        ((View) finder.findRequiredView(source, R.id.ll_dynamic, "method 'onDynamicClick'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onDynamicClick();
            }
        });
        ((View) finder.findRequiredView(source, R.id.ll_attention, "method 'onAttentionClick'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAttentionClick();
            }
        });
        ((View) finder.findRequiredView(source, R.id.ll_fans, "method 'onFansClick'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onFansClick();
            }
        });
    }

	/**
	 * Reverses the field part of bind by nulling each of the 21 fields it assigned; the click
	 * listeners are left on their views.
	 */
	@Override
	public void unbind(T target) {
        target.mViewPager = null;
        target.mSwipeRefreshLayout = null;
        target.appBarLayout = null;
        target.toolbar = null;
        target.toolbarTitle = null;
        target.collapsingToolbar = null;
        target.rvAvart = null;
        target.rtvVip = null;
        target.tvNickname = null;
        target.tvViptips = null;
        target.tvGrade = null;
        target.llOperation = null;
        target.rtvAttention = null;
        target.rtvSend = null;
        target.tvDynamicNum = null;
        target.ivDynamicArrow = null;
        target.tvAttentionNum = null;
        target.ivAttentionArrow = null;
        target.tvFansNum = null;
        target.ivFansArrow = null;
        target.mMoreactionview = null;
    }

}
