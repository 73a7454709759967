/*
 * Hosts the discovery screen: a sliding tab strip over a ViewPager of child fragments, one for
 * each tab descriptor loaded from the params cache or from the FindUtils defaults. initView builds
 * the tabs, children and adapter, then picks a starting tab from a cached landing-page record
 * keyed by user id. A page change runs pageSelect, which persists the selection, reports a page
 * view, clears red dots, updates the audio float, queries popups and restyles the titles. The
 * fragment's own visibility callbacks pass show and hide on to the current child and the audio
 * float. All these steps read tabSelectPosition, so it must be set before they run.
 */
package com.bridarex.parent.find.ui.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bridarex.R;
import com.bridarex.base.SBApplication;
import com.bridarex.base.params.AppParams;
import com.bridarex.parent.base.ui.fragment.BaseParentFragment;
import com.bridarex.parent.bean.ABLandPageBean;
import com.bridarex.parent.constants.ClassNameConstants;
import com.bridarex.parent.find.bean.TabTitleBean;
import com.bridarex.parent.find.presenter.FindPresenter;
import com.bridarex.parent.find.constant.FindConstant;
import com.bridarex.parent.find.event.FindRefreshEvent;
import com.bridarex.parent.find.event.TabChangeEvent;
import com.bridarex.parent.find.stat.FindStatistics;
import com.bridarex.parent.find.tags.FindUtils;
import com.bridarex.parent.find.ui.activity.ParentSearchActivity;
import com.bridarex.parent.media.manager.AudioPlayManager;
import com.bridarex.parent.popup.PopupCallBack;
import com.bridarex.parent.popup.PopupFragmentFilter;
import com.bridarex.parent.popup.PopupListener;
import com.bridarex.parent.popup.PopupManager;
import com.bridarex.parent.popup.bean.PopupCounterBean;
import com.bridarex.parent.usersystem.UserManager;
import com.quatevex.common.Core;
import com.quatevex.common.message.MessageUtil;
import com.quatevex.common.statistcs.UmengStats;
import com.quatevex.common.utils.DateUtils;
import com.quatevex.common.utils.DisplayUtils;
import com.quatevex.common.utils.LogUtil;
import com.quatevex.ui.uibase.adapter.PagerFragmentAdapter;
import com.quatevex.ui.uibase.base.BaseFragment;
import com.calvorix.view.tab.widget.SlidingTabLayout;
import com.calvorix.view.tab.utils.UnreadMsgUtils;
import com.calvorix.view.tab.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 【发现页】
 */
public class FindFragment extends BaseParentFragment<FindPresenter> implements PopupListener {
    private final String TAG = "FindFragment";

    @Bind(R.id.find_sliding_tab)
    SlidingTabLayout slidingTabLayout;
    @Bind(R.id.find_viewpage)
    ViewPager viewPager;
    //fragment的标题
    private ArrayList<String> titleName = new ArrayList<>();
    private PagerFragmentAdapter fragmentAdapter;

    /**
     * Tab descriptors in display order; index i here matches titleName, childFagments and tab i of
     * the strip.
     */
    private ArrayList<TabTitleBean> tabTitles = new ArrayList<>();

    //fragment里面添加的子fragment
    private ArrayList<BaseParentFragment> childFagments = new ArrayList<>();

    /**
     * Pager indices for each kind of tab. updateTabTitle overwrites these defaults with the index
     * where the tab with id 3, 4, 1 or 2 actually sits, so they hold real positions only after
     * initTabTitle has run.
     */
    public int TAB_FOLLOW = 0;
    public int TAB_FEED = 1;
    public int TAB_BABY = 2;
    public int TAB_PARENT = 3;

    /**
     * Index of the current page, read by pvFind, getChildPop, childFragmentSelect and the float
     * and child show/hide logic; every selection path writes it before calling them.
     */
    private int tabSelectPosition = 1;


    /**
     * Red-dot flags for the baby and parent tabs, read from the cache in initTabTitle.
     */
    private boolean babyTabDot;
    private boolean parentTabDot;
    /**
     * Starting tab chosen by showDefPage; showTabDot keeps the dot off whichever tab this is. It
     * starts from TAB_FEED's default of 1.
     */
    private int defPage = TAB_FEED;

    /**
     * True from initView until the first onVisible or onInVisible, so the first appearance after
     * creation is not counted by pvFind; any later onVisible reports a page view.
     */
    private boolean isCreated = true;

    private FindShowChannelListener findShowChannelListener;

    @Override
    protected boolean isUsedFragmentShow() {
        return true;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_find;
    }

    @Override
    protected FindPresenter initPresenter() {
        return new FindPresenter();
    }

    @Override
    public boolean enabledVisibleToolBar() {
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the MessageUtil.register call made in initView.
        MessageUtil.unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.info(TAG, "onResume() " + tabSelectPosition);
    }


    @Override
    public void initLazyData() {
        super.initLazyData();
        LogUtil.info(TAG, "initLazyData()");
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        LogUtil.info(TAG, "onVisible() start " + tabSelectPosition);
        showOrHideHistoryFloat(true);
        showOrHideChildFragment(tabSelectPosition, true);
        LogUtil.info(TAG, "onVisible() end " + tabSelectPosition);
        if (isCreated) {
            isCreated = false;
        } else {
            pvFind();//计入PV 统计
        }
    }

    @Override
    protected void onInVisible() {
        super.onInVisible();
        // Cleared here as well, so that coming back after being hidden always counts as a new page
        // view.
        isCreated = false;
        showOrHideHistoryFloat(false);
        showOrHideChildFragment(tabSelectPosition, false);
        LogUtil.info(TAG, "onInVisible()");
    }

    @Override
    public void initView(View rootView, Bundle savedInstanceState) {
        super.initView(rootView, savedInstanceState);
        MessageUtil.register(this);
        isCreated = true;
        LogUtil.info(TAG, "initView() 1");
        // Tabs must load first: initChildFragment builds one child for each entry of tabTitles,
        // and the adapter pairs those children with titleName by index.
        initTabTitle();
        LogUtil.info(TAG, "initView() 2");
        initChildFragment();
        LogUtil.info(TAG, "initView() 3");
        slidingTabLayout.setOverScrollMode(View.OVER_SCROLL_NEVER);
        fragmentAdapter = new PagerFragmentAdapter(getChildFragmentManager(), titleName);
        fragmentAdapter.setFragments(childFagments);
        viewPager.setAdapter(fragmentAdapter);
        // The offscreen limit equals the page count, so every child stays alive while the user
        // swipes between tabs.
        viewPager.setOffscreenPageLimit(childFagments.size());
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                LogUtil.info(TAG, "onPageSelected() " + position);
                tabSelectPosition = position;
                pageSelect();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                LogUtil.info(TAG, "onPageScrollStateChanged() " + state);
            }
        });
        LogUtil.info(TAG, "initView() 4");
        // Attached after the adapter so the strip has one tab per page; showDefPage below depends
        // on that tab count.
        slidingTabLayout.setViewPager(viewPager);
        //落地页逻辑需要用的数据
        String uid = UserManager.getInstance().getUserInfo().getUserid();
        // The landing-page record is cached per user, under key_ab_land_page followed by the user
        // id.
        ABLandPageBean abLandPageBean = AppParams.getInstance().getParamsCache().get("key_ab_land_page" + uid, ABLandPageBean.class, null);
        if (abLandPageBean != null && abLandPageBean.getLandPage() != null && !TextUtils.isEmpty(abLandPageBean.getLandPage().getChannel())) {
            LogUtil.error(TAG, "ablandpage - 在发现页获取的落地页数据数据 - " + abLandPageBean);
            // Channel strings map to tabs: 4 to feed, 3 to follow, 1 to baby and 2 to parent. Any
            // other value, or a missing record, falls back to the feed tab. Only the follow case
            // also runs pageSelect here.
            if (String.valueOf(4).equals(abLandPageBean.getLandPage().getChannel())) {
                showDefPage(TAB_FEED);
            } else if (String.valueOf(3).equals(abLandPageBean.getLandPage().getChannel())) {
                showDefPage(TAB_FOLLOW);
                pageSelect();
            } else if (String.valueOf(1).equals(abLandPageBean.getLandPage().getChannel())) {
                showDefPage(TAB_BABY);
            } else if (String.valueOf(2).equals(abLandPageBean.getLandPage().getChannel())) {
                showDefPage(TAB_PARENT);
            } else {
                showDefPage(TAB_FEED);
            }
        } else {
            LogUtil.error(TAG, "ablandpage - 在发现页获取的落地页数据数据 - null");
            showDefPage(TAB_FEED);
        }
        // A tab click only updates tabSelectPosition and the title styling here. Reselecting the
        // current tab instead posts a refresh event for that tab's id.
        slidingTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            /**
             * 切换标题页
             */
            @Override
            public void onTabSelect(int position) {
                LogUtil.info(TAG, "onTabSelect() " + position);
                tabSelectPosition = position;
                updateFragmentState(tabSelectPosition);
            }

            /**
             * 触发刷新
             */
            @Override
            public void onTabReselect(int position) {
                tabSelectPosition = position;
                /**
                 * 动态刷新
                 */
                EventBus.getDefault().post(new FindRefreshEvent(3, tabTitles.get(tabSelectPosition).getId()));
            }
        });
        // Runs after showDefPage because it reads defPage to keep the dot off the starting tab.
        showTabDot();
        //判断是不是第一次添加宝宝卡片
        Integer cal = AppParams.getInstance().getParamsCache().get("last_add_baby_card_time", Integer.class, 0);
        int calNew = DateUtils.getCurrentDay();
        // FindConstant.enabled becomes true when the stored day differs from today (stored 12 with
        // today 13 gives true) and false on a second initView on the same day. Today's value is
        // then stored either way.
        if (cal != null) {
            if (cal != calNew) {
                FindConstant.enabled = true;
            } else {
                FindConstant.enabled = false;
            }
        }
        cal = calNew;
        AppParams.getInstance().getParamsCache().put("last_add_baby_card_time", cal);
        LogUtil.info(TAG, "initView() 6");
    }

    /**
     * The full selection sequence for tabSelectPosition: persist the tab id, report a page view,
     * clear that tab's red dot, update the audio float, look up popups and restyle every title.
     * Callers must set tabSelectPosition first.
     */
    private void pageSelect(){
        childFragmentSelect();
        pvFind();
        hideTabDot(tabSelectPosition);
        showOrHideHistoryFloat(true);
        getChildPop();
        updateFragmentState(tabSelectPosition);
    }

    private void showDefPage(int defPage) {
        // An index beyond the tab count is ignored, so defPage and tabSelectPosition keep their
        // old values; for example, TAB_PARENT at 3 with only three tabs does nothing.
        if (slidingTabLayout.getTabCount() > defPage) {
            this.defPage = defPage;
            tabSelectPosition = defPage;
            slidingTabLayout.setCurrentTab(tabSelectPosition);
        }
    }

    /**
     * Walks every child: the one at position gets onFragmentPageShow and a bold title of size 18,
     * all others get onFragmentPageHide and a plain title of size 17. Styling is skipped for any
     * title view that is null.
     */
    private void updateFragmentState(int position) {
        for (int i = 0; i < childFagments.size(); i++) {
            BaseFragment fragment = childFagments.get(i);
            TextView titleView = slidingTabLayout.getTitleView(i);
            TextPaint paint = null;
            if (titleView != null) {
                paint = titleView.getPaint();
            }
            if (i == position) {
                fragment.onFragmentPageShow();
                // the page's shown flag only counts once its visibility is looked at again (as
                // showOrHideChildFragment does): the pager's hint came before the flag
                fragment.setUserVisibleHint(fragment.getUserVisibleHint());
                if (titleView != null) {
                    titleView.setTextSize(18);
                }
                if (paint != null) {
                    paint.setFakeBoldText(true);
                }
            } else {
                fragment.onFragmentPageHide();
                fragment.setUserVisibleHint(fragment.getUserVisibleHint());
                if (titleView != null) {
                    titleView.setTextSize(17);
                }
                if (paint != null) {
                    paint.setFakeBoldText(false);
                }
            }
        }
    }

    /**
     * 显示红点
     */
    private void showTabDot() {
        //宝宝视界显示红点
        if (babyTabDot && defPage != TAB_BABY) {
            showTabDot(TAB_BABY);
        }
        //家长精选显示红点
        if (parentTabDot && defPage != TAB_PARENT) {
            showTabDot(TAB_PARENT);
        }
    }

    /**
     * Shows an unread dot with count 0 on the tab's message view and offsets it; does nothing
     * before the strip is bound.
     */
    private void showTabDot(int position) {
        if (slidingTabLayout != null) {
            UnreadMsgUtils.show(slidingTabLayout.getMsgView(position), 0);
            slidingTabLayout.setMsgMargin(position, 0, 10);
        }
    }

    private void hideTabDot(int position) {
        // Returns early unless position is the baby or parent tab and that tab's dot flag is still
        // set. Otherwise it hides the dot and stores false, so the next initTabTitle reads the dot
        // as cleared.
        if (!(position == TAB_BABY || position == TAB_PARENT) || (position == TAB_BABY && !babyTabDot) || (position == TAB_PARENT && !parentTabDot))
            return;
        slidingTabLayout.hideMsg(position);
        //宝宝视界红点清空
        if (position == TAB_BABY) {
            AppParams.getInstance().getParamsCache().put("FIND_BABY_TAB_DOT", false);
        }
        //家长精选红点清空
        if (position == TAB_PARENT) {
            AppParams.getInstance().getParamsCache().put("FIND_PARENT_TAB_DOT", false);
        }
    }

    /**
     * Maps the current tab id to a page name for the popup system and persists it. Ids 1, 2 and 4
     * also request popups, the follow tab (id 3) does not, and any other id leaves
     * childFragmentName unchanged.
     */
    private void getChildPop() {
        if (tabTitles != null && tabTitles.size() > tabSelectPosition) {
            int id = tabTitles.get(tabSelectPosition).getId();
            if (id == 1) {
                childFragmentName = ClassNameConstants.Fragment.FIND_BABY_VISUAL;
                saveFindCurrentPage();
                queryPopupByServer();
            } else if (id == 2) {
                childFragmentName = ClassNameConstants.Fragment.FIND_ELITE_PARENT;
                saveFindCurrentPage();
                queryPopupByServer();
            } else if (id == 3) {
                childFragmentName = ClassNameConstants.Fragment.FIND_FOLLOW;
                saveFindCurrentPage();
            } else if (id == 4) {
                childFragmentName = ClassNameConstants.Fragment.FIND_FEED;
                saveFindCurrentPage();
                queryPopupByServer();
            }
        }
    }

    private void saveFindCurrentPage() {
        AppParams.getInstance().getParamsCache().save("find_current_tab", childFragmentName);
    }

    /**
     * Reports a page view for the current tab. Ids 3, 4, 1 and 2 map to the events pv_discover_1
     * through pv_discover_4 and to report types 1 through 4. An unknown id sends no Umeng event
     * but still reports an empty type.
     */
    public void pvFind() {
        LogUtil.info(TAG, "pvCount  " + tabSelectPosition);
        if (tabTitles != null && tabTitles.size() > tabSelectPosition) {
            int id = tabTitles.get(tabSelectPosition).getId();
            String type = "";
            if (id == 3) {
                type = "1";
                SBApplication.getInstance();
                UmengStats.onEventId(Core.getContext(), "pv_discover_1");
            } else if (id == 4) {
                type = "2";
                SBApplication.getInstance();
                UmengStats.onEventId(Core.getContext(), "pv_discover_2");
            } else if (id == 1) {
                type = "3";
                SBApplication.getInstance();
                UmengStats.onEventId(Core.getContext(), "pv_discover_3");
            } else if (id == 2) {
                type = "4";
                SBApplication.getInstance();
                UmengStats.onEventId(Core.getContext(), "pv_discover_4");
            }
            FindStatistics.reportPageEnter(type);
        }
    }

    public void childFragmentSelect() {
        if (tabTitles != null && tabTitles.size() > tabSelectPosition) {
            int id = tabTitles.get(tabSelectPosition).getId();
            // Persists the selected tab's id, not its index.
            AppParams.getInstance().getParamsCache().save("feed_select_tab", id);
        }
    }

    /**
     * Skips when the fragment is detached or the index is past the tab list; otherwise asks the
     * current tab's child to refresh, using event type 4.
     */
    public void refreshChildFragment() {
        if (!isAdded()) {
            return;
        }
        if (tabTitles == null || tabSelectPosition >= tabTitles.size()) {
            return;
        }
        EventBus.getDefault().post(new FindRefreshEvent(4, tabTitles.get(tabSelectPosition).getId()));
    }

    @Override
    public void initData() {
        super.initData();
    }

    public void initTabTitle() {
        // Both flags default to true, so both dots show until hideTabDot stores false.
        babyTabDot = AppParams.getInstance().getParamsCache().get("FIND_BABY_TAB_DOT", Boolean.class, true);
        parentTabDot = AppParams.getInstance().getParamsCache().get("FIND_PARENT_TAB_DOT", Boolean.class, true);
        //本地数据
        List<TabTitleBean> cachedTabs = AppParams.getInstance().getParamsCache().getList("find_tab", TabTitleBean.class);
        // The cached list is copied; a missing or empty cache falls back to
        // FindUtils.getTabTitles.
        ArrayList<TabTitleBean> localTabs = cachedTabs == null ? null : new ArrayList<>(cachedTabs);
        if(localTabs==null || localTabs.size()==0){
            localTabs = FindUtils.getTabTitles();
        }

        // tabTitles is created when the field is initialised, so the normal path is the else
        // branch: local tabs are appended and, when there are any, the titles and TAB_* indices
        // are rebuilt.
        if (tabTitles == null) {
            tabTitles = new ArrayList<>();
        } else {
            if(localTabs!=null) {
                tabTitles.addAll(localTabs);
            }
            if(tabTitles.size()!=0) {
                //更新头部的数据
                updateTabTitle();
            }
        }
    }


    /**
     * Rebuilds titleName in tab order and records the index of each known id into TAB_*. For
     * example, tabs with ids 3, 4, 1, 2 give TAB_FOLLOW 0, TAB_FEED 1, TAB_BABY 2 and TAB_PARENT
     * 3. It then turns off equal tab spacing and sets the padding from the gap FindUtils computes
     * for these titles, converted from px to dp.
     */
    private void updateTabTitle() {
        if (tabTitles == null) {
            tabTitles = new ArrayList<TabTitleBean>();
        } else {
            if (titleName == null) {
                titleName = new ArrayList<String>();
            } else {
                titleName.clear();
                for (int i = 0; i < tabTitles.size(); i++) {
                    if (tabTitles.get(i) != null) {
                        titleName.add(tabTitles.get(i).getName());
                        if (tabTitles.get(i).getId() == 4) {
                            TAB_FEED = i;
                        } else if (tabTitles.get(i).getId() == 3) {
                            TAB_FOLLOW = i;
                        } else if (tabTitles.get(i).getId() == 1) {
                            TAB_BABY = i;
                        } else if (tabTitles.get(i).getId() == 2) {
                            TAB_PARENT = i;
                        }
                    }

                }
                float wit = FindUtils.calcTabGap(slidingTabLayout, titleName);
                slidingTabLayout.setTabSpaceEqual(false);
                slidingTabLayout.setTabPadding(DisplayUtils.pxToDp(getContext(),wit));
            }
        }

    }

    /**
     * 初始化碎片
     */
    public void initChildFragment() {
        // One child per tab, in tab order, chosen by the fragment type string; any unrecognised
        // type becomes an EliteParentFragment.
        for (TabTitleBean item : tabTitles) {
            if ("big_data_fragment".equals(item.getFragmentType())) {
                childFagments.add(new FeedFragment());
            } else if ("follow_fragment".equals(item.getFragmentType())) {
                childFagments.add(new FollowFragment());
            } else if ("visual_fragment".equals(item.getFragmentType())) {
                childFagments.add(new BabyVisualFragment());
            } else {
                childFagments.add(new EliteParentFragment());
            }
        }
    }

    @OnClick(R.id.iv_search)
    public void onSearchClick() {
        ParentSearchActivity.jump(getParentActivity());
    }

    @Subscribe
    public void onTabChangeEvent(TabChangeEvent tabChangeEvent) {
        // Switches to the tab whose numeric id, written as a string, equals tabId. It restyles the
        // titles first, then moves the strip, and stops at the first match; no match changes
        // nothing.
        if (tabChangeEvent != null && tabTitles != null && slidingTabLayout != null) {
            for (int i = 0; i < tabTitles.size(); i++) {
                if (("" + tabTitles.get(i).getId()).equals(tabChangeEvent.tabId)) {
                    updateFragmentState(i);
                    slidingTabLayout.setCurrentTab(i);
                    return;
                }
            }
        }
    }

    private String childFragmentName;

    //弹窗逻辑
    public void queryPopupByServer() {
        // The page name is read once here, and the callback shows popups whether or not the
        // request succeeded.
        final String className = childFragmentName;
        LogUtil.error("PopupManager", TAG + " queryPopupByServer() className=" + className);
        if (PopupFragmentFilter.canShowPopup(className)) {
            //请求弹窗列表
            PopupManager.getInstance().setPageName(className);
            PopupManager.getInstance().requestPopupList(className, new PopupCallBack() {
                @Override
                public void onGetPopupList(boolean isSuccess) {
                    showPopuWindow();
                }
            });
        }
    }

    public void showPopuWindow() {
        PopupCounterBean counterBean = new PopupCounterBean();
        // Shows the next popup for childFragmentName as it stands at call time. It passes the
        // activity's path id as the counter and this fragment as the listener, so onPopupNext
        // chains further popups.
        counterBean.setCount(getParentActivity().getPathId());
        PopupManager.getInstance().showPopup(childFragmentName, counterBean, getParentActivityInterface(), this);
    }

    @Override
    public void onPopupShow(Dialog dialog) {

    }

    @Override
    public void onPopupDissmis(boolean isdismissByUser) {

    }

    @Override
    public void onPopupNext(String message, String type) {
        showPopuWindow();
    }

    /**
     * 根据当前页签显示或隐藏音频悬浮条
     */
    private void showOrHideHistoryFloat(boolean userVisibleHint) {
        // When the fragment is being hidden and no course is playing, the general float is shown;
        // otherwise the current tab's id decides the float through findChannel.
        if (!AudioPlayManager.getInstance().isPlayingCourse() && !userVisibleHint) {
            AudioPlayManager.getInstance().showFloat();
        } else if (tabTitles != null && tabTitles.size() > tabSelectPosition) {
            findChannel(tabTitles.get(tabSelectPosition).getId(), userVisibleHint);
        }
    }

    public void findChannel(int channelId, boolean userVisibleHint) {
        // Channels 1 and 2 show the history float for that channel, passing the fragment's
        // isVisible; any other channel toggles the float view.
        if (channelId == 1) {
            AudioPlayManager.getInstance().showHistoryFloat(1, isVisible);
        } else if (channelId == 2) {
            AudioPlayManager.getInstance().showHistoryFloat(2, isVisible);
        } else {
            AudioPlayManager.getInstance().toggleFloatView();
        }
    }

    /**
     * 显示或者隐藏碎片
     */
    private void showOrHideChildFragment(int position, boolean visible) {
        // Pairs onFragmentPageShow or onFragmentPageHide with an explicit visibility hint, so the
        // child at position follows this fragment's own visibility.
        if (position > 0 && position < childFagments.size()) {
            BaseFragment childFragment = childFagments.get(position);
            if (visible) {
                childFragment.onFragmentPageShow();
                childFragment.setUserVisibleHint(true);
            } else {
                childFragment.onFragmentPageHide();
                childFragment.setUserVisibleHint(false);
            }
        }
    }

    public void setFindShowChannelListener(FindShowChannelListener findShowChannelListener) {
        this.findShowChannelListener = findShowChannelListener;
    }

    public interface FindShowChannelListener {
        void findChannel(int channelId);
    }
}
