/*
 * Attaches each view in the personal homepage layout to its field on a PersonalHomepageActivity
 * and wires click handlers, and unbind clears those fields again. bind looks up every id through
 * the Finder and casts it into the matching field. For clickable ids it adds a
 * DebouncingOnClickListener that forwards to the activity's handler method. unbind nulls the same
 * fields so the activity stops holding the views. bind must run after the layout is inflated,
 * because findRequiredView fails when an id is absent.
 */
package com.bridarex.raisingchild.ui.activity;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.github.nukc.stateview.StateView;
import com.bridarex.R;
import com.bridarex.raisingchild.ui.views.HomeViewPager;
import com.bridarex.widget.makeramen.RoundedImageView;
import com.calvorix.view.FontTextView;
import com.calvorix.view.roundview.RoundTextView;
import com.calvorix.view.tab.widget.SlidingTabLayout;

/**
 * ButterKnife.ViewBinder for the activity; the generic bound lets bind write the activity's
 * package-private fields and call its package-private click methods directly.
 */
public class PersonalHomepageActivity$$ViewBinder<T extends PersonalHomepageActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // One local view is reused for every lookup. The description string passed with each id
        // names the field or method, so a missing or wrongly typed view can be reported against
        // it.
        view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
        view = finder.findRequiredView(source, R.id.rv_avart, "field 'rvAvart'");
        target.rvAvart = finder.castView(view, R.id.rv_avart, "field 'rvAvart'");
        view = finder.findRequiredView(source, R.id.riv_header_vip, "field 'rivHeaderVip'");
        target.rivHeaderVip = finder.castView(view, R.id.riv_header_vip, "field 'rivHeaderVip'");
        view = finder.findRequiredView(source, R.id.tv_nickname, "field 'tvNickname'");
        target.tvNickname = finder.castView(view, R.id.tv_nickname, "field 'tvNickname'");
        // This id both fills a field and receives a click handler, so its description names the
        // field and onAttentionClick together.
        view = finder.findRequiredView(source, R.id.rtv_attention, "field 'rtvAttention' and method 'onAttentionClick'");
        target.rtvAttention = finder.castView(view, R.id.rtv_attention, "field 'rtvAttention'");
        // DebouncingOnClickListener hands the click to doClick, which only calls the activity's
        // handler; it ignores a further click that arrives too soon after one it has just passed
        // on.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAttentionClick();
            }
        });
        view = finder.findRequiredView(source, R.id.view_author_info, "field 'viewAuthorInfo'");
        target.viewAuthorInfo = finder.castView(view, R.id.view_author_info, "field 'viewAuthorInfo'");
        view = finder.findRequiredView(source, R.id.view_user_signature, "field 'viewUserSignature'");
        target.viewUserSignature = finder.castView(view, R.id.view_user_signature, "field 'viewUserSignature'");
        view = finder.findRequiredView(source, R.id.layout_user_info, "field 'layoutUserInfo'");
        target.layoutUserInfo = finder.castView(view, R.id.layout_user_info, "field 'layoutUserInfo'");
        view = finder.findRequiredView(source, R.id.follow_num_txt, "field 'followNumTxt' and method 'onFollowListClick'");
        target.followNumTxt = finder.castView(view, R.id.follow_num_txt, "field 'followNumTxt'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onFollowListClick();
            }
        });
        // fans_num_txt and fans_txt both forward to onFansListClick, so tapping the count or its
        // label opens the same list.
        view = finder.findRequiredView(source, R.id.fans_num_txt, "field 'fansNumTxt' and method 'onFansListClick'");
        target.fansNumTxt = finder.castView(view, R.id.fans_num_txt, "field 'fansNumTxt'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onFansListClick();
            }
        });
        view = finder.findRequiredView(source, R.id.fans_txt, "field 'fansTxt' and method 'onFansListClick'");
        target.fansTxt = finder.castView(view, R.id.fans_txt, "field 'fansTxt'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onFansListClick();
            }
        });
        // Plain layout containers and views from here on are only stored in fields; they get no
        // listeners.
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
        // The back arrow and the more button each forward to their own activity handler.
        // onMoreClick adds its own fast-click guard on top of this debounce.
        view = finder.findRequiredView(source, R.id.view_back, "field 'viewBack' and method 'onBackClick'");
        target.viewBack = finder.castView(view, R.id.view_back, "field 'viewBack'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBackClick();
            }
        });
        view = finder.findRequiredView(source, R.id.view_action_more, "field 'viewActionMore' and method 'onMoreClick'");
        target.viewActionMore = finder.castView(view, R.id.view_action_more, "field 'viewActionMore'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMoreClick();
            }
        });
        view = finder.findRequiredView(source, R.id.view_top_bg, "field 'viewTopBg'");
        target.viewTopBg = finder.castView(view, R.id.view_top_bg, "field 'viewTopBg'");
        view = finder.findRequiredView(source, R.id.personal_stateView, "field 'personalStateView'");
        target.personalStateView = finder.castView(view, R.id.personal_stateView, "field 'personalStateView'");
        // follow_txt has no field on the activity. It is looked up only to attach
        // onFollowListClick, which mirrors follow_num_txt.
        view = finder.findRequiredView(source, R.id.follow_txt, "method 'onFollowListClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onFollowListClick();
            }
        });
    }

    /**
     * Clears the 21 fields that bind assigned, so the activity no longer references the views.
     * follow_txt was never stored in a field, so there is nothing to clear for it. Click listeners
     * set in bind stay on the views themselves.
     */
    @Override
    public void unbind(T target) {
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
        target.viewActionMore = null;
        target.viewTopBg = null;
        target.personalStateView = null;
    }
}
