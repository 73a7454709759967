/*
 * Shows a pull-to-refresh, load-more list of school activities and keeps it in step with a
 * presenter that fetches them. Once the activity is created, the fragment builds the refresh
 * header and handlers, registers itself as the presenter's view and starts a first refresh.
 * Results come back through onSchoolActivities, which fills mSchoolActivities, the same list the
 * adapter displays. A failed request with nothing on screen falls back to activities the presenter
 * returns from local storage, loaded through an async callback. A message channel lets other code
 * mark one activity as registered, and taps open a detail page built from the tapped item and the
 * current user.
 */
package com.bridarex.school.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;

import com.bridarex.R;
import com.bridarex.base.AppContext;
import com.bridarex.base.ui.BaseFragment;
import com.bridarex.model.ActivityInfo;
import com.bridarex.model.ActivitysList;
import com.bridarex.model.MsgInfo;
import com.bridarex.model.SchoolNotic;
import com.bridarex.school.adapter.GeneralDynamicAdapter;
import com.bridarex.school.adapter.SchoolActivitiesAdapter;
import com.bridarex.school.presenter.FunModelContract;
import com.bridarex.school.presenter.FunModelPresenter;
import com.bridarex.school.ui.activity.DynamicDetailActivity;
import com.bridarex.utils.statistics.StatisticsEvent;
import com.bridarex.utils.statistics.StatisticsManager;
import com.calvorix.message.MessageCenter;
import com.calvorix.message.MessageReceiver;
import com.calvorix.events.EventTracker;
import com.quatevex.common.async.AsyncDataLoader;
import com.quatevex.common.async.AsyncLoadCallback;
import com.quatevex.common.utils.DensityUtils;
import com.quatevex.common.utils.ToastUtils;
import com.lorreza.ptr.PtrDefaultHandler;
import com.lorreza.ptr.PtrFrameLayout;
import com.lorreza.ptr.PtrHandler;
import com.lorreza.ptr.header.MaterialHeader;
import com.lorreza.ptr.loadmore.LoadMoreContainer;
import com.lorreza.ptr.loadmore.LoadMoreHandler;
import com.lorreza.ptr.loadmore.LoadMoreListViewContainer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class EventsFragment extends BaseFragment implements FunModelContract.SchoolNoticView {

    // 消息下拉刷新事件
    @Bind(R.id.fl_schoolnews)
    PtrFrameLayout mFrameLayout;
    @Bind(R.id.lvc_schoolnews)
    LoadMoreListViewContainer mListViewContainer;
    @Bind(R.id.lv_listview_news)
    ListView mListView;
    // 活动列表适配器
    private SchoolActivitiesAdapter mNewsAdapter;
    // 所有活动
    private List<ActivityInfo> mSchoolActivities = new ArrayList<ActivityInfo>();

    /**
     * Created in initFunModePresenter and set to null in onDestroyView; the save, local-load and
     * teardown paths check it for null first.
     */
    private FunModelPresenter mFunModePresenter;
    /**
     * Stays true from the first request until a successful non-empty page arrives, so the first
     * success replaces whatever the list held instead of appending to it.
     */
    private boolean isFirstLoad = false;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_news, null, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Order matters: initView needs the bound views, and the presenter must exist before the
        // adapter, which is given it, and before the first refresh is started.
        initView();
        initFunModePresenter();
        mNewsAdapter = GeneralDynamicAdapter.getActivitiesAdapter(this, mSchoolActivities, mFunModePresenter);
        mListView.setAdapter(mNewsAdapter);
        isFirstLoad = true;
        showLoadPage();
        mFunModePresenter.refeshSchoolActivities();
        // The receiver is keyed by this fragment's toString(). It finds the activity whose msgid
        // equals the message's "msgid" entry, sets its msgstate to 1, adds one to its regsize and
        // stops at the first match; for example msgid 42 with regsize 3 becomes msgstate 1 and
        // regsize 4. The adapter is refreshed even when nothing matched.
        MessageCenter.register("update_event_list", new MessageReceiver(toString()) {
            @Override
            public void onMessage(Map<String, Object> data, Bundle msg) {
                if (data != null) {
                    // The "msgid" entry must hold an Integer; unboxing an absent entry throws.
                    int msgid = (Integer) data.get("msgid");
                    if(mSchoolActivities != null) {
                        for(ActivityInfo activityInfo:mSchoolActivities){
                            if(msgid == activityInfo.getMsgid()){
                                activityInfo.setMsgstate(1);
                                activityInfo.setRegsize(activityInfo.getRegsize()+1);
                               break;
                            }
                        }
                        mNewsAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    @Override
    public List<ActivityInfo> getAllSchoolActivitiesFromAdapter() {
        // Returns the live list rather than a copy, so callers see and change exactly what the
        // adapter shows.
        return mSchoolActivities;
    }

    @Override
    public void onSchoolActivities(int code, String errorTips, ActivitysList activitysList, boolean hasMore) {

        // 10000 is the only code treated as success; every other code takes the failure branch.
        if (10000 == code) { //请求成功
            MessageCenter.send("clear_notice_msg");
            if(isFirstLoad){
                mSchoolActivities.clear();
            }
            // A pull-to-refresh in progress also clears the list, so a refresh replaces the rows
            // while a load-more page is appended to them.
            if (mFrameLayout.isRefreshing()) {
                mFrameLayout.refreshComplete();
                mSchoolActivities.clear();
            }
            // On success activitysList is assumed non-null.
            List<ActivityInfo> mGetSchoolActivities = activitysList.getMsginfolist();
            if (mGetSchoolActivities != null && mGetSchoolActivities.size() > 0) {
                notifyData(mGetSchoolActivities, hasMore);
                // Only a non-empty page ends the first-load state and triggers a save.
                isFirstLoad = false;
                if (mFunModePresenter != null) {
                    mFunModePresenter.saveSchoolActivities();
                }
                showContent();
            } else {
                // An empty page stops further load-more; the empty screen appears only if no rows
                // remain, so an empty later page keeps what is shown, while after a refresh, which
                // cleared the list, it always appears.
                showEmptyData();
                if (mSchoolActivities == null || mSchoolActivities.isEmpty()) {
                    setEmptyMessage("\u5f53\u524d\u6ca1\u6709\u4efb\u4f55\u6d3b\u52a8");
                    showEmpty();
                }
            }
        } else {
            // The local fallback runs only when nothing is displayed, so a failed refresh or
            // load-more keeps the existing rows.
            if (mNewsAdapter == null || mNewsAdapter.getCount() == 0) {
                initLocalData();
            }
            if (mFrameLayout.isRefreshing()) {
                mFrameLayout.refreshComplete();
            }
            // hasMore is passed as true so the footer can still offer another attempt after the
            // failure.
            mListViewContainer.loadMoreFinish(mSchoolActivities.isEmpty(), true);
            FragmentActivity activity = getActivity();
            // The error toast is shown only while the host activity exists and is not finishing.
            if (null != activity && !activity.isFinishing()) {
                ToastUtils.show(getActivity(), errorTips);
            }
        }
    }

    private void initView() {
        final MaterialHeader header = new MaterialHeader(getContext());
        header.setColorSchemeColors(getResources().getIntArray(R.array.refresh_colors));
        // -1 and -2 give the header full width and wrapped height; the padding below adds 15 dp
        // above and 10 dp below it.
        header.setLayoutParams(new PtrFrameLayout.LayoutParams(-1, -2));
        header.setPadding(0, DensityUtils.dipToPx(getActivity(), 15.0F), 0, DensityUtils.dipToPx(getActivity(), 10.0F));
        header.setPtrFrameLayout(mFrameLayout);

        // The refresh indicator stays at least 300 ms, the header closes over 1000 ms, and the
        // content stays pinned while the header shows.
        mFrameLayout.setLoadingMinTime(300);
        mFrameLayout.setEnabledNextPtrAtOnce(true);
        mFrameLayout.setDurationToCloseHeader(1000);
        mFrameLayout.setHeaderView(header);
        mFrameLayout.addPtrUIHandler(header);
        mFrameLayout.setPinContent(true);
        mTitleHeaderBar.setVisibility(View.GONE);
        mFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pulling is allowed only when mListView itself can't scroll further up, rather
                // than whatever content view the frame passes in.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mListView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A pull restarts from the refresh call, while reaching the footer below asks the
                // presenter for the next page with getSchoolActivities.
                mFunModePresenter.refeshSchoolActivities();
            }
        });

        //加载更多的处理器
        mListViewContainer.useDefaultFooter();
        mListViewContainer.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                mFunModePresenter.getSchoolActivities();
            }
        });

        mListView.setDividerHeight(0);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long activitiesid) {
                // The position indexes mSchoolActivities directly, which relies on the list having
                // no header rows before the data.
                ActivityInfo activityInfo = mSchoolActivities.get(position);
                // The status change is applied and the adapter refreshed before leaving, so the
                // row's new state is visible on return.
                activityInfo.setStatus(1);
                mNewsAdapter.notifyDataSetChanged();


                // picUrl is empty when there are no pictures, otherwise the text before the first
                // comma; "a.jpg,b.jpg" gives "a.jpg", and a comma at index 0 fails the > 0 test
                // and keeps the whole string.
                String picUrl = "";
                if (TextUtils.isEmpty(activityInfo.getMsgpics())) {
                } else {
                    picUrl = activityInfo.getMsgpics();
                    if (activityInfo.getMsgpics().indexOf(",") > 0) {
                        picUrl = activityInfo.getMsgpics().substring(0, activityInfo.getMsgpics().indexOf(","));
                    }
                }
                // The query is appended straight after the configured base, so msgid 42, user 7
                // and child 9 give base + "msgId=42&userId=7&childId=9".
                String webUrl = AppContext.getInstance().getConfig().getUrlConfig().getDetaillexerciseparent()
                        + "msgId=" + activityInfo.getMsgid()
                        + "&userId=" + AppContext.getInstance().getUser().getUserid()
                        + "&childId=" + AppContext.getInstance().getBaby().getBabyid();
                EventTracker.onEvent("34_05_02_intoactivitylist");
                StatisticsManager.getInstance().record(StatisticsEvent.ACTIVITY_CLICK, "" + activityInfo.getMsgid());
                // The page title joins the name of data model entry "jz000003" with a string
                // resource; the item's state, sign-up type, contact details, picture, title and
                // text are passed along unchanged.
                DynamicDetailActivity.showNewsDetail(mActivity,
                        activityInfo.getMsgid(),
                        webUrl,
                        AppContext.getInstance().getDataModel().getModel("jz000003").getMname() + getString(R.string.yrydt_detail),
                        activityInfo.getMsgstate(), activityInfo.getSignuptype(), activityInfo.getLinkman(),
                        activityInfo.getLinkphone(),
                        picUrl,
                        activityInfo.getMsgtitle(),
                        activityInfo.getMsgtext(), 7);

            }
        });
    }

    @Override
    public void onDestroyView() {
        // Detaching the fragment from the presenter before dropping it keeps later results from
        // reaching a destroyed view.
        super.onDestroyView();
        if (mFunModePresenter != null) {
            mFunModePresenter.setSchoolNotic(null);
            mFunModePresenter = null;
        }
    }


    @Override
    public List<MsgInfo> getAllSchoolNoticeFromAdapter() {
        // This screen shows only activities, so the notice half of the view contract returns null
        // here.
        return null;
    }

    @Override
    public void onSchoolNotic(int code, String errorTips, SchoolNotic schoolNotic, boolean hasMore) {

    }


    private void initFunModePresenter() {
        mFunModePresenter = new FunModelPresenter(mActivity);
        mFunModePresenter.setSchoolNotic(this);
    }

    /**
     * load() asks the presenter for stored activities and swallows any exception, leaving the list
     * null; onLoadFinish then decides what to show from that result.
     */
    private void initLocalData() {

        try {
            AsyncDataLoader.getInstance().execute(new AsyncLoadCallback() {
                private List<ActivityInfo> mlocalSchoolActivities;

                @Override
                public void load() {
                    try {
                        if (mFunModePresenter != null) {
                            mlocalSchoolActivities = mFunModePresenter.getLocalSchoolActivities();
                        }
                    } catch (Exception e) {

                    }
                }

                @Override
                public void onLoadFinish(boolean data) {
                    // Stops if onDestroy already released the list or the view is gone.
                    if (mSchoolActivities == null || getView() == null) {
                        return;
                    }
                    // Cached rows replace the current ones and are marked as having no more pages;
                    // an empty or failed cache shows the error page instead.
                    if (mlocalSchoolActivities != null && mlocalSchoolActivities.size() > 0) {
                        mSchoolActivities.clear();
                        notifyData(mlocalSchoolActivities, false);
                        showContent();

                        if (mFrameLayout.isRefreshing()) {
                            mFrameLayout.refreshComplete();
                        }
                    } else {
                        showError();
                    }
                }
            });
        }catch (Exception e){

        }
    }

    private void notifyData(List<ActivityInfo> mGetSchoolActivities, boolean hasMore) {
        // Appends, then tells the footer whether the list is empty and whether more pages exist;
        // for example 10 rows with hasMore false gives (false, false).
        mSchoolActivities.addAll(mGetSchoolActivities);
        mListViewContainer.loadMoreFinish(mSchoolActivities.isEmpty(), hasMore);
        mNewsAdapter.notifyDataSetChanged();
    }

    private void showEmptyData() {
        if (null != mListViewContainer) {
            // (false, false) reports a non-empty list with nothing more to load, so the footer
            // stops asking for pages.
            mListViewContainer.loadMoreFinish(false, false);
        }

        if (mNewsAdapter != null) {
            mNewsAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Besides the save after each non-empty successful page, the activities are also saved on
        // every pause.
        if (mFunModePresenter != null) {
            mFunModePresenter.saveSchoolActivities();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Nulling the list is what the async local-load callback checks for before touching it.
        mSchoolActivities = null;
    }


}
