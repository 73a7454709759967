/*
 * Shows a pull-to-refresh list of activities: each refresh, whether pulled by the user, posted as
 * a message, caused by a baby change or fired the first time the page becomes visible, asks the
 * presenter for the list, and onActList refills the one in-memory list the adapter reads. Tapping
 * a row records a click and opens its link. Resume, pause and visibility callbacks pair
 * recordStartTime with sendEndTime to report the seconds spent on screen. onViewCreated must run
 * first, since it creates the list, adapter and presenter the other methods use.
 */
package com.bridarex.community.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;

import com.bridarex.R;
import com.bridarex.base.ui.BaseFragmentSep;
import com.bridarex.community.adapter.ActivityAdapter;
import com.bridarex.community.presenter.ActContract;
import com.bridarex.community.presenter.ActPresenter;
import com.bridarex.modelex.ActInfoList;
import com.bridarex.msg.MsgManager;
import com.bridarex.school.presenter.ChangeBabyContract;
import com.bridarex.school.presenter.ChangeBabyPresenter;
import com.bridarex.utils.LinkRouter;
import com.bridarex.utils.statistics.StatisticsEvent;
import com.bridarex.utils.statistics.StatisticsManager;
import com.calvorix.message.MessageCenter;
import com.calvorix.message.MessageReceiver;
import com.quatevex.common.utils.DensityUtils3;
import com.quatevex.bridarex.compiler.annotation.TrackName;
import com.lorreza.ptr.PtrDefaultHandler;
import com.lorreza.ptr.PtrFrameLayout;
import com.lorreza.ptr.PtrHandler;
import com.lorreza.ptr.header.MaterialHeader;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Implements both view contracts so the activity-list and baby-change presenters can call back
 * into it.
 */
@Deprecated
@TrackName(name ="社区活动")
public class ActivitiesFragment extends BaseFragmentSep implements ActContract.ActView, ChangeBabyContract.ChangeBabyView {

    private ActPresenter mActPresent;
    /**
     * Shared with the adapter and only cleared and refilled in place, so the adapter always sees
     * the current data.
     */
    private List<ActInfoList.ActInfo> mActList;
    private ActivityAdapter mActivityAdapter;

    @Bind(R.id.lv_activity)
    ListView mListView;
    @Bind(R.id.swipe_h5)
    PtrFrameLayout mPtrFrameLayout;

    /**
     * Millisecond time when the current visible stretch began; 0 means nothing is being timed, and
     * sendEndTime then does nothing.
     */
    private long startTime;
    //是否需要第一次下拉
    private boolean isPrepare;
    /**
     * Set from outside through setHide; while true, recordStartTime leaves timing off.
     */
    private boolean isHide;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_activities, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must exist before initView, because the adapter is built on this very list.
        mActList = new ArrayList<>();
        initView();
        initWebPresenter();
        initHandlerMessage();
        // Set last so the first onVisible after setup starts one automatic refresh.
        isPrepare = true;
    }

    private  void initHandlerMessage() {
        // Any message on this channel starts the same reload as a manual pull, header included.
        MessageCenter.register("new_communityactivity_msg", new MessageReceiver(this.toString()) {
            @Override
            public void onMessage(Map<String, Object> o, Bundle bundle) {
                mPtrFrameLayout.autoRefresh();
            }
        });

    }

    private void initView() {
        try {
            MaterialHeader header = new MaterialHeader(mActivity);
            header.setColorSchemeColors(getResources().getIntArray(R.array.refresh_colors));
            // -1 and -2 are the match-parent width and wrap-content height.
            header.setLayoutParams(new PtrFrameLayout.LayoutParams(-1, -2));
            header.setPadding(0, DensityUtils3.dp2px(15f), 0, DensityUtils3.dp2px(10f));
            header.setPtrFrameLayout(mPtrFrameLayout);

            // The spinner stays at least 500 ms, and the header takes 1000 ms to close.
            mPtrFrameLayout.setLoadingMinTime(500);
            mPtrFrameLayout.setDurationToCloseHeader(1000);
            mPtrFrameLayout.setHeaderView(header);
            mPtrFrameLayout.addPtrUIHandler(header);
            mPtrFrameLayout.setPinContent(true);
            mPtrFrameLayout.disableWhenHorizontalMove(true);
            mPtrFrameLayout.setPtrHandler(new PtrHandler() {
                @Override
                public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                    // Pulling is allowed only when mListView is scrolled to its top, rather than
                    // checking the content view passed in.
                    return PtrDefaultHandler.checkContentCanBePulledDown(frame, mListView, header);
                }

                @Override
                public void onRefreshBegin(PtrFrameLayout frame) {
                    getNewData();
                }
            });

            mActivityAdapter = new ActivityAdapter(this, mActList);
            mListView.setAdapter(mActivityAdapter);
            mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // position indexes mActList directly, which matches the rows because the
                    // adapter shares this list; rows without a link do nothing.
                    ActInfoList.ActInfo info = mActList.get(position);
                    if (info != null && info != null && info.getLink() != null) {
                        StatisticsManager.getInstance().trackEvent(StatisticsEvent.ACTIVITY_ITEM_CLICK, info.getId());
                        LinkRouter.openLink(info.getLink(), mActivity, 7);
                    }
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void getNewData() {
        // Needs initWebPresenter to have run; the result comes back through onActList.
        this.mActPresent.getActList();
    }

    private void initWebPresenter() {
        mActPresent = new ActPresenter(this, mActivity);
        ChangeBabyPresenter.getChangeBabyPresenter().setChangeBabyView(this);
    }

    @Override
    public void onChangeBaby() {
        // Keeps a baby change that arrives while the fragment is detached from starting a request.
        if (this.isAdded()) {
            getNewData();
        }
    }

    @Override
    public void onActList(String code, String msg, ActInfoList actInfoList) {
        try {
            // Closes the header first, so it ends on success and on error codes alike.
            mPtrFrameLayout.refreshComplete();
            // Only code "10000" counts as success; any other code shows msg as a toast instead.
            if ("10000".equalsIgnoreCase(code)) {
                if (actInfoList != null && isAdded()) {
                    //1.处理内存数据
                    if (actInfoList.getActList() != null) {
                        //1.1.清理首页活动角标信息
                        MsgManager.getInstance().clearNewMsg(3);
                        //1.2.清理原来的内存数据
                        mActList.clear();
                        mActList.addAll(actInfoList.getActList());
                    } else {//为空的时候也需要刷新内存的列表数据
                        // A missing list empties the page rather than keeping stale rows.
                        mActList.clear();
                    }
                    mActivityAdapter.notifyDataSetChanged();
                }
            }else{
                toastor.showToast(msg);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        recordStartTime();
    }

    @Override
    public void onPause() {
        super.onPause();
        sendEndTime();
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // Only the first visibility after onViewCreated triggers the automatic refresh.
        if (isPrepare) {
            if (mPtrFrameLayout != null) {
                mPtrFrameLayout.autoRefresh();
            }
            isPrepare = false;
        }
        intoPage();
        recordStartTime();
    }

    @Override
    protected void onInVisible() {
        super.onInVisible();
        sendEndTime();
    }

    public void recordStartTime() {
        // Hidden or not user-visible pages reset startTime to 0, so no stay time is later
        // reported.
        if (!getUserVisibleHint() || isHide) {
            startTime = 0;
        } else {
            startTime = System.currentTimeMillis();
        }
    }

    public void sendEndTime() {
        if (startTime > 0) {
            long endTime = System.currentTimeMillis();
            // Rounds up to whole seconds, for example 2300 ms gives ceil(2.3) = 3 and sends "3",
            // while a 0 ms stretch gives 0 and is skipped.
            double stayTime = Math.ceil((endTime - startTime) / 1000.0);
            if (stayTime > 0) {
                StatisticsManager.getInstance().trackEventValue(StatisticsEvent.ACTIVITY_STAY_TIME, "", String.valueOf((long) stayTime));
            }
            // Reset so a second pause or invisibility without a new start sends nothing.
            startTime = 0;
        }
    }

    public void intoPage() {
        // Page views are tracked only while the fragment is the one the user sees.
        if (!getUserVisibleHint()) {
            return;
        }
        StatisticsManager.getInstance().trackPageView(StatisticsEvent.ACTIVITY_PAGE_ENTER, "");
    }

    public void setHide(boolean hide) {
        isHide = hide;
    }
}
