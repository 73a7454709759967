/*
 * Connects TopicDetailActivity's view fields to the views of its inflated layout and wires two
 * click handlers. bind fills each field by resource ID and attaches the listeners. unbind clears
 * the same fields afterwards, so bind must run after the activity's layout has been set.
 */
package com.bridarex.raisingchild.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bridarex.R;

public class TopicDetailActivity$$ViewBinder<T extends com.bridarex.raisingchild.ui.activity.TopicDetailActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Each findRequiredView call looks up one ID in source and fails if that view is absent,
     * putting the quoted description into the error, so every listed ID must exist in the layout.
     * castView then converts the found view to the field's declared type. The single local view is
     * reused for each lookup in turn.
     */
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.swipe_container, "field 'mSwipeRefreshLayout'");
        target.mSwipeRefreshLayout = finder.castView(view, R.id.swipe_container, "field 'mSwipeRefreshLayout'");
        view = finder.findRequiredView(source, R.id.layout_title, "field 'layoutTitle'");
        target.layoutTitle = finder.castView(view, R.id.layout_title, "field 'layoutTitle'");
        view = finder.findRequiredView(source, R.id.rv_avart, "field 'rvAvart'");
        target.rvAvart = finder.castView(view, R.id.rv_avart, "field 'rvAvart'");
        view = finder.findRequiredView(source, R.id.view_title, "field 'viewTitle'");
        target.viewTitle = finder.castView(view, R.id.view_title, "field 'viewTitle'");
        view = finder.findRequiredView(source, R.id.tv_topic_name, "field 'tvTopicName'");
        target.tvTopicName = finder.castView(view, R.id.tv_topic_name, "field 'tvTopicName'");
        view = finder.findRequiredView(source, R.id.view_join_num, "field 'viewJoinNum'");
        target.viewJoinNum = finder.castView(view, R.id.view_join_num, "field 'viewJoinNum'");
        view = finder.findRequiredView(source, R.id.view_post_num, "field 'viewPostNum'");
        target.viewPostNum = finder.castView(view, R.id.view_post_num, "field 'viewPostNum'");
        // The description names both the field and the method because this one view supplies the
        // viewAuthorInfo field and also triggers onUserInfoClick.
        view = finder.findRequiredView(source, R.id.view_author_info, "field 'viewAuthorInfo' and method 'onUserInfoClick'");
        target.viewAuthorInfo = finder.castView(view, R.id.view_author_info, "field 'viewAuthorInfo'");
        // ButterKnife's debouncing listener filters rapid repeat taps before onUserInfoClick runs,
        // and that method applies its own fast-click check as well.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onUserInfoClick();
            }
        });
        view = finder.findRequiredView(source, R.id.layout_user_info, "field 'layoutUserInfo'");
        target.layoutUserInfo = finder.castView(view, R.id.layout_user_info, "field 'layoutUserInfo'");
        view = finder.findRequiredView(source, R.id.tab_layout, "field 'tabLayout'");
        target.tabLayout = finder.castView(view, R.id.tab_layout, "field 'tabLayout'");
        view = finder.findRequiredView(source, R.id.appBarLayout, "field 'appBarLayout'");
        target.appBarLayout = finder.castView(view, R.id.appBarLayout, "field 'appBarLayout'");
        view = finder.findRequiredView(source, R.id.view_pager, "field 'viewPager'");
        target.viewPager = finder.castView(view, R.id.view_pager, "field 'viewPager'");
        view = finder.findRequiredView(source, R.id.layout_topic_stick, "field 'layoutTopicStick'");
        target.layoutTopicStick = finder.castView(view, R.id.layout_topic_stick, "field 'layoutTopicStick'");
        view = finder.findRequiredView(source, R.id.stateView, "field 'mStateView'");
        target.mStateView = finder.castView(view, R.id.stateView, "field 'mStateView'");
        view = finder.findRequiredView(source, R.id.btn_publish, "field 'mFloatingActionButton'");
        target.mFloatingActionButton = finder.castView(view, R.id.btn_publish, "field 'mFloatingActionButton'");
        view = finder.findRequiredView(source, R.id.view_topic_cover, "field 'viewTopicCover'");
        target.viewTopicCover = finder.castView(view, R.id.view_topic_cover, "field 'viewTopicCover'");
        view = finder.findRequiredView(source, R.id.view_top_line, "field 'viewTopLine'");
        // viewTopLine is declared as a plain View, so the found view is assigned without a cast.
        target.viewTopLine = view;
        // view_back has no field on the activity; only its click listener is bound, so unbind has
        // nothing to clear for it.
        view = finder.findRequiredView(source, R.id.view_back, "method 'onBackClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onBackClick();
            }
        });
    }

    /**
     * Nulls every field that bind assigned, so the activity stops holding references to its views.
     * The click listeners set in bind stay attached to the views themselves.
     */
    @Override public void unbind(T target) {
        target.mSwipeRefreshLayout = null;
        target.layoutTitle = null;
        target.rvAvart = null;
        target.viewTitle = null;
        target.tvTopicName = null;
        target.viewJoinNum = null;
        target.viewPostNum = null;
        target.viewAuthorInfo = null;
        target.layoutUserInfo = null;
        target.tabLayout = null;
        target.appBarLayout = null;
        target.viewPager = null;
        target.layoutTopicStick = null;
        target.mStateView = null;
        target.mFloatingActionButton = null;
        target.viewTopicCover = null;
        target.viewTopLine = null;
    }
}
