/*
 * Connects the homepage fragment's fields to views in its inflated layout, and later detaches
 * them. bind looks up each view by resource id through the Finder, casts it to the field's
 * declared type and stores it on the target. findRequiredView fails with the given description
 * when an id is absent, so every listed view must exist in the layout. Four views also get
 * debounced click listeners that call back into the fragment: the two module images, the search
 * bar and the new-message bar. unbind sets the same fields back to null.
 */
package com.bridarex.raisingchild.ui.fragment;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bridarex.R;
import com.bridarex.raisingchild.ui.views.FoundScrollLayout;
import com.calvorix.view.DotView;
import com.calvorix.view.FontTextView;
import com.calvorix.view.banner.SliderBanner;
import com.calvorix.view.floatingactionbutton.FloatingButton;
import com.calvorix.view.roundview.RoundRelativeLayout;
import com.calvorix.view.tab.widget.SlidingTabLayout;
import com.lorreza.ptr.PtrFrameLayout;

/**
 * Generic over T so that the fragment and any subclass of it bind through the same code. The bound
 * fields have no access modifier, so this binder must stay in the fragment's package to reach
 * them.
 */
public class ParentingHomepageFragment$$ViewBinder<T extends ParentingHomepageFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup. Each click listener captures target rather than
        // view, so reassigning view for the next lookup does not change where earlier listeners
        // forward their clicks.
        View view;
        view = finder.findRequiredView(source, R.id.vp_banner, "field 'vpBanner'");
        target.vpBanner = finder.castView(view, R.id.vp_banner, "field 'vpBanner'");
        view = finder.findRequiredView(source, R.id.ind_banner, "field 'indBanner'");
        target.indBanner = finder.castView(view, R.id.ind_banner, "field 'indBanner'");
        view = finder.findRequiredView(source, R.id.sliderbanner, "field 'sliderbanner'");
        target.sliderbanner = finder.castView(view, R.id.sliderbanner, "field 'sliderbanner'");
        // The description names both the field and the click method, so an error for a missing
        // view reports both uses of this id.
        view = finder.findRequiredView(source, R.id.view_img1, "field 'viewImg1' and method 'onModuleClick'");
        target.viewImg1 = finder.castView(view, R.id.view_img1, "field 'viewImg1'");
        // DebouncingOnClickListener suppresses repeated clicks in quick succession before calling
        // doClick. Both images forward to onModuleClick, which tells them apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onModuleClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.view_img2, "field 'viewImg2' and method 'onModuleClick'");
        target.viewImg2 = finder.castView(view, R.id.view_img2, "field 'viewImg2'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onModuleClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tab_layout, "field 'tabLayout'");
        target.tabLayout = finder.castView(view, R.id.tab_layout, "field 'tabLayout'");
        view = finder.findRequiredView(source, R.id.view_pager, "field 'viewPager'");
        target.viewPager = finder.castView(view, R.id.view_pager, "field 'viewPager'");
        view = finder.findRequiredView(source, R.id.layout_scrollable, "field 'layoutScrollable'");
        target.layoutScrollable = finder.castView(view, R.id.layout_scrollable, "field 'layoutScrollable'");
        view = finder.findRequiredView(source, R.id.layout_ptrframe, "field 'layoutPtrframe'");
        target.layoutPtrframe = finder.castView(view, R.id.layout_ptrframe, "field 'layoutPtrframe'");
        view = finder.findRequiredView(source, R.id.view_icon_search, "field 'viewIconSearch'");
        target.viewIconSearch = finder.castView(view, R.id.view_icon_search, "field 'viewIconSearch'");
        view = finder.findRequiredView(source, R.id.tv_default, "field 'tvDefault'");
        target.tvDefault = finder.castView(view, R.id.tv_default, "field 'tvDefault'");
        view = finder.findRequiredView(source, R.id.layout_search, "field 'layoutSearch' and method 'onSearchClick'");
        target.layoutSearch = finder.castView(view, R.id.layout_search, "field 'layoutSearch'");
        // onSearchClick takes no arguments, so the clicked view is not passed on.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSearchClick();
            }
        });
        view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
        view = finder.findRequiredView(source, R.id.layout_toolbar, "field 'layoutToolbar'");
        target.layoutToolbar = finder.castView(view, R.id.layout_toolbar, "field 'layoutToolbar'");
        view = finder.findRequiredView(source, R.id.layout_modules, "field 'layoutModules'");
        target.layoutModules = finder.castView(view, R.id.layout_modules, "field 'layoutModules'");
        view = finder.findRequiredView(source, R.id.civ_music, "field 'civ_music'");
        target.civ_music = finder.castView(view, R.id.civ_music, "field 'civ_music'");
        view = finder.findRequiredView(source, R.id.btn_publish, "field 'mFloatingActionButton'");
        target.mFloatingActionButton = finder.castView(view, R.id.btn_publish, "field 'mFloatingActionButton'");
        view = finder.findRequiredView(source, R.id.rv_icons, "field 'recyclerViewIcons'");
        target.recyclerViewIcons = finder.castView(view, R.id.rv_icons, "field 'recyclerViewIcons'");
        // The two dividers are declared as plain View, so the found view is stored directly
        // without a cast.
        view = finder.findRequiredView(source, R.id.layout_modules_divider, "field 'layoutModulesDivider'");
        target.layoutModulesDivider = view;
        view = finder.findRequiredView(source, R.id.rv_bottom_divider, "field 'rvBottomDivider'");
        target.rvBottomDivider = view;
        view = finder.findRequiredView(source, R.id.layout_new_msg, "field 'layoutNewMsg' and method 'onNewMsgClick'");
        target.layoutNewMsg = finder.castView(view, R.id.layout_new_msg, "field 'layoutNewMsg'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onNewMsgClick();
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.vpBanner = null;
        target.indBanner = null;
        target.sliderbanner = null;
        target.viewImg1 = null;
        target.viewImg2 = null;
        target.tabLayout = null;
        target.viewPager = null;
        target.layoutScrollable = null;
        target.layoutPtrframe = null;
        target.viewIconSearch = null;
        target.tvDefault = null;
        target.layoutSearch = null;
        target.toolbar = null;
        target.layoutToolbar = null;
        target.layoutModules = null;
        target.civ_music = null;
        target.mFloatingActionButton = null;
        target.recyclerViewIcons = null;
        target.layoutModulesDivider = null;
        target.rvBottomDivider = null;
        target.layoutNewMsg = null;
    }
}
