/*
 * Shows a list of school notices with pull-to-refresh and load-more, fed by a FunModelPresenter
 * that reports back through onSchoolNotic. onViewCreated builds the refresh header and handlers,
 * registers this fragment with the presenter, attaches an adapter over mSchoolNotices and asks for
 * a refresh. A pull calls refeshSchoolNotic, and reaching the list end calls getSchoolNotic.
 * Successful responses clear or extend the shared list. Failures fall back to locally stored
 * notices when nothing is shown. The presenter saves notices on pause and after each non-empty
 * page, and is detached in onDestroy.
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
import com.bridarex.msg.MsgManager;
import com.bridarex.school.adapter.GeneralDynamicAdapter;
import com.bridarex.school.adapter.SchoolNewsAdapter;
import com.bridarex.school.presenter.FunModelContract;
import com.bridarex.school.presenter.FunModelPresenter;
import com.bridarex.school.ui.activity.DynamicDetailActivity;
import com.bridarex.utils.statistics.StatisticsEvent;
import com.bridarex.utils.statistics.StatisticsManager;
import com.calvorix.message.MessageCenter;
import com.calvorix.events.EventTracker;
import com.quatevex.common.async.AsyncDataLoader;
import com.quatevex.common.async.AsyncLoadCallback;
import com.quatevex.common.utils.DensityUtils2;
import com.quatevex.common.utils.ToastUtils;
import com.bridarex.model.ModelInfo;
import com.lorreza.ptr.PtrDefaultHandler;
import com.lorreza.ptr.PtrFrameLayout;
import com.lorreza.ptr.PtrHandler;
import com.lorreza.ptr.header.MaterialHeader;
import com.lorreza.ptr.loadmore.LoadMoreContainer;
import com.lorreza.ptr.loadmore.LoadMoreHandler;
import com.lorreza.ptr.loadmore.LoadMoreListViewContainer;

import java.util.ArrayList;
import java.util.List;

public class NoticeFragment extends BaseFragment implements FunModelContract.SchoolNoticView {

    @Bind(R.id.fl_schoolnews)
    PtrFrameLayout mFrameLayout;

    @Bind(R.id.lvc_schoolnews)
    LoadMoreListViewContainer mListViewContainer;

    @Bind(R.id.lv_listview_news)
    ListView mListView;

    private SchoolNewsAdapter mNewsAdapter;

    /**
     * One list object is shared by reference with the adapter and returned by
     * getAllSchoolNoticeFromAdapter. It is cleared and appended in place, never replaced, except
     * that onDestroy sets it to null, which is why notifyData checks it.
     */
    private List<MsgInfo> mSchoolNotices = new ArrayList<>();

    private FunModelPresenter mFunModePresenter;
    /**
     * Set just before the first refresh so that response replaces the list. It stays true until a
     * non-empty page arrives, so every successful response until then clears the list first.
     */
    private boolean isFirstLoad = false;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container,
                              Bundle savedInstanceState) {

        // Inflated without a parent and not attached; the caller in BaseFragment places the
        // returned view.
        return inflater.inflate(R.layout.fragment_news, null, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        // Any exception during setup is only printed, so the steps after the failing one are
        // skipped.
        try {
            super.onViewCreated(view, savedInstanceState);

            initView();

            // The presenter must exist before the adapter is built, because the adapter receives
            // it as an argument.
            initFunModePresenter();

            mNewsAdapter = GeneralDynamicAdapter.getAdapter(this, mSchoolNotices, mFunModePresenter);
            mListView.setAdapter(mNewsAdapter);
            // Flag is raised before the request so the first successful response clears any
            // earlier rows instead of appending to them.
            isFirstLoad = true;
            mFunModePresenter.refeshSchoolNotic();

            // Resets the new-message counters kept by MsgManager for this module id, passing the
            // module's message number.
            ModelInfo model = AppContext.getInstance().getModelManager().getModel("jz000001");
            MsgManager.getInstance().clearNewMsgCnt("jz000001", model.getMsgNum());
            MsgManager.getInstance().clearNewMsg(1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public List<MsgInfo> getAllSchoolNoticeFromAdapter() {
        return mSchoolNotices;
    }

    @Override
    public void onSchoolActivities(int code, String message, ActivitysList activity, boolean isHasNext) {

    }

    @Override
    public List<ActivityInfo> getAllSchoolActivitiesFromAdapter() {
        return null;
    }


    private void initView() {

        // header
        final MaterialHeader header = new MaterialHeader(getContext());
        header.setColorSchemeColors(getResources().getIntArray(R.array.refresh_colors));
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the header spans the width and takes its
        // own height, padded 15dp above and 10dp below.
        PtrFrameLayout.LayoutParams params = new PtrFrameLayout.LayoutParams(-1, -2);
        header.setLayoutParams(params);
        header.setPadding(0, DensityUtils2.dp2px(getActivity(), 15.0F), 0, DensityUtils2.dp2px(getActivity(), 10.0F));
        header.setPtrFrameLayout(mFrameLayout);

        // The refresh indicator shows for at least 300 ms and the header takes 1000 ms to close.
        // The header is registered as a UI handler as well as the header view, so it receives pull
        // updates.
        mFrameLayout.setLoadingMinTime(300);
        mFrameLayout.setEnabledNextPtrAtOnce(true);
        mFrameLayout.setDurationToCloseHeader(1000);
        mFrameLayout.setHeaderView(header);
        mFrameLayout.addPtrUIHandler(header);
        mFrameLayout.setPinContent(true);
        // mTitleHeaderBar comes from BaseFragment and is hidden because this screen has no title
        // bar.
        mTitleHeaderBar.setVisibility(View.GONE);

        mFrameLayout.setPtrHandler(new PtrHandler() {

            @Override
            public boolean checkCanDoRefresh(
                    final PtrFrameLayout frame,
                    final View content, final View header) {

                // The check runs against mListView rather than the content view passed in, because
                // the content here is the load-more container that wraps the list.
                return PtrDefaultHandler.checkContentCanBePulledDown(
                        frame, mListView, header);
            }

            @Override
            public void onRefreshBegin(final PtrFrameLayout frame) {
                // The response arrives while the frame is still refreshing, which makes
                // onSchoolNotic clear the list before adding the new page.
                mFunModePresenter.refeshSchoolNotic();
            }
        });

        mListViewContainer.useDefaultFooter();
        mListViewContainer.setLoadMoreHandler(new LoadMoreHandler() {

            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                // Requests the next page; unless this is still the first load, the response is
                // appended to the rows already shown.
                mFunModePresenter.getSchoolNotic();
            }
        });

        mListView.setDividerHeight(0);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // Positions past the data are ignored.
                    if (position < mSchoolNotices.size()) {
                        MsgInfo info = mSchoolNotices.get(position);
                        // Status is set to 1 and the adapter notified, so the row is redrawn
                        // before the detail screen opens.
                        info.setStatus(1);
                        mNewsAdapter.notifyDataSetChanged();
                        String pic = "";
                        // Keeps only the first entry of a comma-separated list. For "a.jpg,b.jpg"
                        // the comma is at index 5, giving "a.jpg". A leading comma (index 0) fails
                        // the > 0 test, so the whole string is kept.
                        if (!TextUtils.isEmpty(info.getMsgpics())) {
                            pic = info.getMsgpics();
                            if (info.getMsgpics().indexOf(",") > 0) {
                                pic = info.getMsgpics().substring(0, info.getMsgpics().indexOf(","));
                            }
                        }
                        // The configured base is used as a prefix as it stands, so it must already
                        // end with the separator that lets "msgId=" start a parameter.
                        String urlStr = AppContext.getInstance().getConfig().getUrlConfig().getDetaillnotfyparent() + "msgId=" + info.getMsgid() + "&userId=" + AppContext.getInstance().getUserInfo().getUserid() + "&childId=" + AppContext.getInstance().getBabyInfo().getBabyid();

                        EventTracker.track("34_01_02_intonotifylist");
                        StatisticsManager.getInstance().record(StatisticsEvent.NOTICE_ITEM_CLICK, "" + info.getMsgid());
                        // The title is the module's name followed by a string resource; the
                        // remaining arguments are passed as fixed values.
                        DynamicDetailActivity.showNewsDetail(mActivity, info.getMsgid(), urlStr, AppContext.getInstance().getModelManager().getModel("jz000001").getMname() + getString(R.string.yrydt_detail), -100, 0, "", "", pic, info.getMsgtitle(), info.getMsgtext(), 3);

                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    private void initFunModePresenter() {
        mFunModePresenter = new FunModelPresenter(mActivity);
        // Registers this fragment as the notice view; onDestroy passes null to undo this.
        mFunModePresenter.setSchoolNotic(this);
    }

    private void initLocalData() {
        try {
            AsyncDataLoader.getInstance().load(new AsyncLoadCallback() {
                // Carries the notices read in onLoad over to onComplete.
                private List<MsgInfo> localNotices;

                @Override
                public void onLoad() {
                    // The presenter may already be gone if onDestroy ran before this callback.
                    if (mFunModePresenter != null) {
                        localNotices = mFunModePresenter.getLocalSchoolNotic();
                    }
                }

                @Override
                public void onComplete(boolean res) {
                    // Local notices are appended with isHasNext false, so load-more stops at the
                    // cached rows. With no cached rows the error state is shown.
                    if (null != localNotices && localNotices.size() > 0) {
                        notifyData(localNotices, false);
                        showContent();
                        if (mFrameLayout != null && mFrameLayout.isRefreshing()) {
                            mFrameLayout.refreshComplete();
                        }
                    } else {
                        showError();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Appends rather than replaces; callers clear mSchoolNotices beforehand when a fresh list is
     * wanted.
     */
    private void notifyData(List<MsgInfo> lists, boolean isHasNext) {
        try {
            if (null != mSchoolNotices) {
                mSchoolNotices.addAll(lists);
                // The first argument tells the container whether the list is empty; the second
                // tells it whether more pages may follow.
                mListViewContainer.loadMoreFinish(mSchoolNotices.isEmpty(), isHasNext);
                mNewsAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showEmptyData() {
        if (null != mListViewContainer) {
            // Ends the load-more state with no further pages and redraws whatever rows remain.
            mListViewContainer.loadMoreFinish(false, false);
        }
        if (null != mNewsAdapter) {
            mNewsAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mFunModePresenter != null) {
            mFunModePresenter.saveSchoolNotic();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mFunModePresenter != null) {
            // The fragment is unregistered before the reference is dropped, so the presenter keeps
            // no pointer back to it.
            mFunModePresenter.setSchoolNotic(null);
            mFunModePresenter = null;
        }
        mSchoolNotices = null;
    }

    /**
     * 园所通知列表
     */
    @Override
    public void onSchoolNotic(int code, String messsage, SchoolNotic notic, boolean isHasNext) {
        // Code 10000 takes the success branch; any other code is handled as a failure with the
        // message shown as a toast.
        if (10000 == code) {
            MessageCenter.send("clear_notice_msg");
            if (isFirstLoad) {
                mSchoolNotices.clear();
            }

            // During a pull refresh the list is cleared even after the first load. For example,
            // with 20 rows shown, a refresh empties the list and then appends only the new page.
            if (mFrameLayout.isRefreshing()) {
                mFrameLayout.refreshComplete();
                mSchoolNotices.clear();
            }

            List<MsgInfo> msginfolist = notic.getMsginfolist();

            // An empty page ends load-more. The empty-state message appears only when no rows have
            // been gathered at all, so an empty later page keeps earlier rows visible.
            if (msginfolist != null && msginfolist.size() > 0) {
                notifyData(msginfolist, isHasNext);
                showContent();
                isFirstLoad = false;

                if (mFunModePresenter != null) {
                    mFunModePresenter.saveSchoolNotic();
                }

            } else {
                showEmptyData();
                if (mSchoolNotices==null || mSchoolNotices.isEmpty()) {
                    setEmptyMessage("当前没有任何通知");
                    showEmpty();
                }
            }
        } else {
            // With nothing on screen, the fallback is the locally saved notices. Otherwise the
            // current rows stay, the spinners stop, and load-more stays enabled so the user can
            // try again.
            if (mNewsAdapter == null || mNewsAdapter.getCount() == 0) {
                initLocalData();
            } else {
                if (mFrameLayout != null && mFrameLayout.isRefreshing()) {
                    mFrameLayout.refreshComplete();
                }
                if (mListViewContainer != null) {
                    mListViewContainer.loadMoreFinish(false, true);
                }
            }

            FragmentActivity activity = getActivity();
            // The toast is skipped when the fragment has no activity or the activity is finishing.
            if(activity != null && !activity.isFinishing()) {
                ToastUtils.show(getActivity(), messsage);
            }
        }
    }
}
