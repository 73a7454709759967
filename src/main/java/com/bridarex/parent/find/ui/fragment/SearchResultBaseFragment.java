/*
 * Builds a tabbed search-result screen: a tab strip over a ViewPager, with one child search page
 * per configured tab. initView reads the tab list from cached params, falling back to FindUtils
 * defaults, then asks the subclass's getFragment for a page per content type, then wires the
 * adapter, pager and tab strip. Each of those steps fills lists that the next one reads, so the
 * order matters. searchAction pushes a query to every attached page, and reselecting a tab posts a
 * SearchRefreshEvent for that tab's content type.
 */
package com.bridarex.parent.find.ui.fragment;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;

import com.bridarex.R;
import com.bridarex.parent.base.ui.fragment.BaseParentFragment;
import com.bridarex.parent.find.bean.SearchTabTitleBean;
import com.bridarex.parent.find.event.SearchRefreshEvent;
import com.bridarex.parent.find.tags.FindUtils;
import com.quatevex.common.utils.DisplayUtils;
import com.quatevex.subscription.parentschool.utils.SubParamsCache;
import com.quatevex.ui.uibase.adapter.PagerFragmentAdapter;
import com.calvorix.view.tab.widget.SlidingTabLayout;
import com.calvorix.view.tab.listener.OnTabSelectListener;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/***
 * 搜索结果页面 Tab页面
 */
public abstract class SearchResultBaseFragment extends BaseParentFragment {
    private SlidingTabLayout slidingTabLayout;
    private ViewPager viewPager;
    private PagerFragmentAdapter fragmentAdapter;
    /**
     * Tab labels passed to the pager adapter. After initChildFragment it holds exactly one entry
     * per page in childFagments, in the same order.
     */
    private ArrayList<String> titleName = new ArrayList<String>();
    /**
     * Every configured tab, including ones that end up without a page.
     */
    private ArrayList<SearchTabTitleBean> tabTitles = new ArrayList<SearchTabTitleBean>();
    /**
     * Only tabs that received a page, so an index here equals the ViewPager position used in
     * onTabReselect.
     */
    private ArrayList<SearchTabTitleBean> shownTabTitles = new ArrayList<SearchTabTitleBean>();
    private ArrayList<SearchBaseFragment> childFagments = new ArrayList<SearchBaseFragment>();

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_sub_search_result;
    }


    @Override
    public boolean enabledVisibleToolBar() {
        return false;
    }

    @Override
    public void initView(View rootView, Bundle savedInstanceState) {
        super.initView(rootView, savedInstanceState);
        slidingTabLayout = rootView.findViewById(R.id.search_tab);
        viewPager = rootView.findViewById(R.id.search_viewpage);
        // initTabTitle must run first because it fills tabTitles. initTabLayout must run last
        // because it reads the childFagments and titleName lists built by initChildFragment.
        initTabTitle();
        initChildFragment();
        initTabLayout();
    }

    public void initChildFragment() {
        // All three lists are cleared so that a repeated call rebuilds them instead of appending
        // duplicate pages and titles.
        childFagments.clear();
        shownTabTitles.clear();
        titleName.clear();
        for (SearchTabTitleBean searchTabTitleBean :
                tabTitles) {
            if (searchTabTitleBean != null && !TextUtils.isEmpty(searchTabTitleBean.getName())) {
                // Content types for which getFragment returns null get no page and no tab title.
                SearchBaseFragment fragment = getFragment(searchTabTitleBean.getContentType());
                if (fragment != null) {
                    childFagments.add(fragment);
                    shownTabTitles.add(searchTabTitleBean);
                    titleName.add(searchTabTitleBean.getName());
                }
            }
        }
    }

    public abstract SearchBaseFragment getFragment(int type);

    private void initTabTitle() {
        // The lookup defaults to an empty list, so both a missing key and an empty cached list
        // fall through to the built-in FindUtils titles.
        tabTitles = SubParamsCache.getInstance().getParams().get("search_tab_title", new ArrayList<SearchTabTitleBean>());
        if (tabTitles == null || tabTitles.size() == 0)
            tabTitles = FindUtils.getSearchTabTitles();
        // This first titleName includes every named tab, even ones getFragment will later drop,
        // and the tab gap is measured from it before initChildFragment rebuilds the list.
        titleName.clear();
        for (
                SearchTabTitleBean searchTabTitleBean : tabTitles) {
            if (searchTabTitleBean != null && !TextUtils.isEmpty(searchTabTitleBean.getName()))
                titleName.add(searchTabTitleBean.getName());

        }
        float curPx = FindUtils.calcTabGapCompact(slidingTabLayout, titleName);
        // The gap is computed in pixels and converted to dp before it is handed to setTabPadding.
        float padding = DisplayUtils.pxToDp(getContext(), curPx);
        slidingTabLayout.setTabPadding(padding);
    }

    private void initTabLayout() {
        fragmentAdapter = new PagerFragmentAdapter(getChildFragmentManager(), titleName);
        fragmentAdapter.setFragments(childFagments);
        viewPager.setAdapter(fragmentAdapter);
        // The offscreen limit equals the page count, so pages stay alive once created instead of
        // being torn down while the user switches tabs.
        viewPager.setOffscreenPageLimit(childFagments.size());
        slidingTabLayout.setViewPager(viewPager);
        // The first tab is selected only when at least one page exists.
        if (childFagments.size() > 0)
            slidingTabLayout.setCurrentTab(0);
        slidingTabLayout.notifyDataSetChanged();
        slidingTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {

            }

            @Override
            public void onTabReselect(int position) {
                // Reselecting a tab asks for a refresh of that tab's content type; the position is
                // used as an index into shownTabTitles.
                EventBus.getDefault().post(new SearchRefreshEvent(shownTabTitles.get(position).getContentType()));
            }
        });
    }

    /**
     * Pages not yet added to the fragment manager are skipped, so they do not receive this text.
     */
    public void searchAction(String text) {
        for (SearchBaseFragment fragment :
                childFagments) {
            if (fragment != null && fragment.isAdded()) {
                fragment.setSearchContent(text);
            }
        }
    }
}
