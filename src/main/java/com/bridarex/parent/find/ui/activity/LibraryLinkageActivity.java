/*
 * Activity that shows knowledge categories as swipeable tabs, each tab holding a
 * LibraryLinkageSecondFragment for one first-level category. start() packs the tag ids and age
 * group into the intent, getBundleExtras reads them back, and initData calls loadData, which asks
 * the presenter for data; the presenter answers through onGetLoadDataSuccess or onGetLoadDataFail.
 * On success, upDateTitle picks the opening tab and initFragment builds the pager. Tab clicks and
 * page swipes both go through setCurrentPage, which keeps title styling and fragment show/hide
 * callbacks in step. A page-view statistic is sent when the view is built and again on destroy.
 */
package com.bridarex.parent.find.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.base.SBApplication;
import com.bridarex.parent.base.ui.activity.BaseParentActivity;
import com.bridarex.parent.base.ui.fragment.BaseParentFragment;
import com.bridarex.parent.find.bean.LibraryLinkageBean;
import com.bridarex.parent.find.presenter.LibraryLinkOnePresenter;
import com.bridarex.parent.find.contract.LibraryLinkOneContract;
import com.bridarex.parent.find.ui.fragment.LibraryLinkageSecondFragment;
import com.bridarex.parent.statistical.CountSetting;
import com.bridarex.parent.statistical.StatisticsEventKeys;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.parent.usersystem.bean.BabyInfo;
import com.quatevex.common.Core;
import com.quatevex.common.statistcs.UmengStats;
import com.quatevex.common.utils.CollectionUtils;
import com.quatevex.common.utils.DateUtils;
import com.quatevex.common.utils.LogUtil;
import com.quatevex.common.utils.PathManager;
import com.quatevex.ui.uibase.adapter.PagerFragmentAdapter;
import com.calvorix.view.tab.widget.SlidingTabLayout;
import com.calvorix.view.tab.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 类用途：知识关联二级界面
 */
public class LibraryLinkageActivity extends BaseParentActivity<LibraryLinkOnePresenter> implements LibraryLinkOneContract.IView {
    private static final String TAG = "LibraryLinkageActivity";
    private static final String CURRENT_ONE_LEVEL_TAGID = "one_level_tagid";
    private static final String CURRENT_SECOND_LEVEL_TAGID = "second_level_tagid";
    private static final String CURRENT_AGE_GROUP = "current_age_group";
    private int ageGroup = -1;
    private int currentBabyAgeGroup = -1;
    private SlidingTabLayout slidingTab;
    private ViewPager viewPager;
    /**
     * Categories from the last successful load. onGetLoadDataFail checks whether this list is
     * empty to decide if an error layout should replace the screen.
     */
    private List<LibraryLinkageBean.OneData> mDatas = new ArrayList<>();
    private String oneLevelTagId;
    private String secondLevelTagId;
    /**
     * One fragment per entry of mDatas, in the same order, so a fragment's index is also its tab
     * and page position.
     */
    private ArrayList<BaseParentFragment> fragments = new ArrayList<>();

    /**
     * Launches the screen. The one-level tag id picks the opening tab, and the second-level tag id
     * is passed to that tab's fragment.
     */
    public static void start(Context context, String oneLevelTagId, String secondLevelTagId, int ageGroup) {
        Intent intent = new Intent(context, LibraryLinkageActivity.class);
        intent.putExtra(CURRENT_ONE_LEVEL_TAGID, oneLevelTagId);
        intent.putExtra(CURRENT_SECOND_LEVEL_TAGID, secondLevelTagId);
        intent.putExtra(CURRENT_AGE_GROUP, ageGroup);
        context.startActivity(intent);
    }

    @Override
    public void initView(View view, @Nullable Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        slidingTab = (SlidingTabLayout) findViewById(R.id.knowledge_sliding_tab);
        viewPager = (ViewPager) findViewById(R.id.knowledge_viewPager);
        setToolBarTitle("知识库");
        PathManager.getInstance().updatePageInfo(getPathId(), StatisticsEventKeys.KNOWLEDGE_PAGE, "", "", "2");
        // Type 1 marks page entry; onDestroy sends type 0 for leaving.
        pvEvent(1);
    }

    @Override
    public boolean enableUsedButterKnife() {
        return false;
    }

    @Override
    protected LibraryLinkOnePresenter initPresenter() {
        return new LibraryLinkOnePresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_knowledge_base;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        super.getBundleExtras(extras);
        if (extras != null) {
            oneLevelTagId = extras.getString(CURRENT_ONE_LEVEL_TAGID);
            secondLevelTagId = extras.getString(CURRENT_SECOND_LEVEL_TAGID);
            // Defaults to 0 when the extra is absent, not to the field's initial -1.
            ageGroup = extras.getInt(CURRENT_AGE_GROUP, 0);
        }
    }

    @Override
    public void statusLayoutRetry(View v) {
        super.statusLayoutRetry(v);
        // Retrying from the status layout runs the same load as the first open.
        loadData();
    }

    @Override
    public void initData() {
        super.initData();
        loadData();
    }
    @Override
    public boolean enabledDefaultBack() {
        return true;
    }

    @Override
    public void onGetLoadDataSuccess(List<LibraryLinkageBean.OneData> datas) {
        hideStatusLayout();
        // A null or empty list shows the empty layout and builds no tabs.
        if (CollectionUtils.isEmpty(datas)) {
            showEmptyLayout();
        } else {
            upDateTitle(datas);
        }
    }

    @Override
    public void onGetLoadDataFail(int nErrorCode, String strReason) {
        hideStatusLayout();
        switch (nErrorCode) {
            // Code 4 chooses the network-error layout and any other code the generic load-error
            // layout. In both cases the layout is shown only if no categories were loaded before,
            // so tabs already on screen stay visible.
            case 4:
                if (mDatas.size() <= 0) {
                    showNetErrorLayout();
                }
                break;
            default:
                if (mDatas.size() <= 0) {
                    showLoadErrorLayout();
                }
                break;
        }
    }

    @Override
    public void toastShow(String message) {
        // Empty or null messages are dropped rather than shown as a blank toast.
        if (!TextUtils.isEmpty(message)) {
            showToast(message);
        }
    }

    private void loadData() {
        showLoadingLayout();
        getPresenter().loadData("0");
    }

    private void upDateTitle(List<LibraryLinkageBean.OneData> datas) {
        ArrayList<String> arrayList = new ArrayList<>();
        if (mDatas == null) {
            mDatas = new ArrayList<>();
        }
        mDatas.clear();
        // Stays 0 when there are no babies or the age array has fewer than three elements.
        // Otherwise it takes the array's third element.
        int nLoginBabyAge = 0;
        int nTagFakeIdPosition = -1;
        int nAgeGroupPosition = -1;
        BabyInfo babyInfo = UserManager.getInstance().getCurrentBaby();
        // babyInfo is fetched unconditionally but is dereferenced only after hasBabies() returns
        // true.
        if (UserManager.getInstance().hasBabies()) {
            int[] age = DateUtils.getAgeArray(babyInfo.getBirthday());
            if (!CollectionUtils.isEmpty(age) && age.length > 2) {
                nLoginBabyAge = age[2];
            }
        }
        for (int i = 0; i < datas.size(); i++) {
            LibraryLinkageBean.OneData oneData = datas.get(i);
            if (oneData != null) {
                // Null entries are skipped, so mDatas and the title list stay the same length and
                // order.
                mDatas.add(oneData);
                arrayList.add(oneData.getTitle());
                LibraryLinkageBean.OneData.DataBean d = oneData.getData();
                if (null != d) {
                    int nMinAge = 0;
                    int nMaxAge;
                    try {
                        // An empty min becomes 0 and an empty max becomes 100. If parsing throws,
                        // max is forced to 0, so for any non-negative age the range check below
                        // fails and that category is never age-matched.
                        nMinAge = TextUtils.isEmpty(d.getMin()) ? 0 : Integer.valueOf(d.getMin());
                        nMaxAge = TextUtils.isEmpty(d.getMax()) ? 100 : Integer.valueOf(d.getMax());
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                        nMaxAge = 0;
                    }
                    // The lower bound is inclusive and the upper bound exclusive. For example,
                    // with min "3" and max "6", an age of 5 matches, but an age of 6 does not.
                    if (nLoginBabyAge >= nMinAge && nLoginBabyAge < nMaxAge) {
                        LogUtil.debug(TAG, "upDateTitle（） 2: ageGroup = " + ageGroup);
                        // Only the first category whose range contains the baby's age is kept.
                        if (-1 == nAgeGroupPosition) {
                            nAgeGroupPosition = i;
                        }
                    }

                    // Checked for every entry with non-null data, so if several entries carry the
                    // requested id, the last one wins.
                    if (!TextUtils.isEmpty(oneLevelTagId) && oneLevelTagId.equals(oneData.getTagFakeId())) {
                        nTagFakeIdPosition = i;
                    }
                }
            }
        }
        // The opening tab is chosen in priority order: the requested one-level tag id, then the
        // age match, then tab 0. For example, if the tag matches at 2, the tab is 2; with no tag
        // match and an age match at 1, the tab is 1; with neither, the tab is 0.
        if (0 <= nTagFakeIdPosition && nTagFakeIdPosition < mDatas
                .size()) {
            //存在标签1级ID，接收参数
        } else if (0 <= nAgeGroupPosition && nAgeGroupPosition < mDatas
                .size()) {
            //查找对应的年龄组
            nTagFakeIdPosition = nAgeGroupPosition;
        } else if (0 < nTagFakeIdPosition && nTagFakeIdPosition < mDatas
                .size()) {
            //应该不存在，表示没有找到对应的tag_fakeid
        } else {
            //没有查找到对应的年龄组
            nTagFakeIdPosition = 0;
        }

        initFragment(nTagFakeIdPosition, arrayList);
    }

    private void initFragment(int oneLevelTagTdPosition, ArrayList<String> arrayList) {
        PagerFragmentAdapter adapter = new PagerFragmentAdapter(getSupportFragmentManager(), arrayList);


        for (int i = 0; i < mDatas.size(); i++) {
            LibraryLinkageSecondFragment tabFragment = LibraryLinkageSecondFragment.newInstance();
            // Each fragment gets its category data. Only the opening fragment is also told it is
            // shown and given the second-level tag id to position on.
            tabFragment.upateNavigationData(mDatas.get(i));
            if (oneLevelTagTdPosition == i) {
                tabFragment.onFragmentPageShow();
                tabFragment.upateSecondLevelTagidPosition(secondLevelTagId);
            }
            fragments.add(tabFragment);
        }

        adapter.setFragments(fragments);
        viewPager.setAdapter(adapter);
        // A limit equal to the fragment count keeps every page attached instead of recreating
        // pages while swiping.
        viewPager.setOffscreenPageLimit(fragments.size());
        slidingTab.setViewPager(viewPager);

        // This runs after setViewPager because updateFragmentState reads each tab's title view
        // from slidingTab.
        setCurrentPage(oneLevelTagTdPosition);

        LogUtil.debug(TAG, "initFragment: oneLevelTagTdPosition = " + oneLevelTagTdPosition);
        slidingTab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Tab clicks and page swipes both go through setCurrentPage, so styling and
                // show/hide callbacks match whichever way the page changed.
                setCurrentPage(position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                setCurrentPage(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Updates fragment state first, then moves the tab indicator with animation turned off.
     */
    private void setCurrentPage(int position) {
        updateFragmentState(position);
        slidingTab.setCurrentTab(position, false);
    }

    /**
     * On every call, the fragment at position is shown with an 18sp bold title, and every other
     * fragment gets a 16sp regular title and a hide callback, even if it was already hidden.
     */
    private void updateFragmentState(int position) {
        for (int i = 0; i < fragments.size(); i++) {
            BaseParentFragment fragment = fragments.get(i);
            if (i == position) {
                fragment.onFragmentPageShow();
                TextView textView = slidingTab.getTitleView(i);
                textView.setTextSize(18);
                textView.getPaint().setFakeBoldText(true);
            } else {
                TextView textView = slidingTab.getTitleView(i);
                textView.setTextSize(16);
                textView.getPaint().setFakeBoldText(false);
                fragment.onFragmentPageHide();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The leave event is sent first, while getStayTime() still reflects the whole visit.
        pvEvent(0);
        // Teardown is wrapped so that an exception from clearing the lists or swapping the content
        // view is only printed and super.onDestroy() still runs.
        try {
            if (mDatas != null) {
                mDatas = null;
            }
            if (fragments != null) {
                fragments = null;
            }
            setContentView(R.layout.empty_base_holder);
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onDestroy();
    }

    /**
     * Sends the CountSetting page event with the stay time and path id for both entry and leave.
     * Only entry (type 1) also fires the UmengStats "pv_knowledge_page" event.
     */
    private void pvEvent(int processType){
        CountSetting.pvLeavePage8(processType, getStayTime(), getPathId());
        if(processType==1){
            SBApplication.getInstance();
            UmengStats.onEventId(Core.getContext(), "pv_knowledge_page");
        }
    }


}
