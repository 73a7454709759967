/*
 * Shows the notice list in a pull-to-refresh RecyclerView backed by NoticeAdapter, with
 * NoticePresenter loading the data. Refresh and load-more both call getListData with a task type,
 * and pushData later uses that type to decide whether to replace or append the list. initData
 * reads an optional push payload from the "data" extra and opens that message's detail page
 * directly. Item clicks build a detail URL and open DynamicDetailActivity. Any SchoolBaseEvent
 * posted on EventBus reloads the list.
 */
package com.bridarex.school.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.Bind;

import com.bridarex.Push.BabyRecordMsg;
import com.bridarex.Push.PushUtils;
import com.bridarex.R;
import com.bridarex.model.ActInfo;
import com.bridarex.msg.MsgManager;
import com.bridarex.parent.base.ui.activity.BaseParentActivity;
import com.bridarex.parent.schoolyard.statistics.SchoolStatistics;
import com.bridarex.parent.statistical.StatisticsEventKeys;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.school.adapter.NoticeAdapter;
import com.bridarex.school.bean.NoticeBean;
import com.bridarex.school.contract.NoticeContract;
import com.bridarex.school.event.SchoolBaseEvent;
import com.bridarex.school.presenter.NoticePresenter;
import com.bridarex.utils.CollectionUtils;
import com.bridarex.utils.H5UrlBuilder;
import com.bridarex.utils.statistics.HitLogManager;
import com.bridarex.utils.statistics.ZtEventIds;
import com.calvorix.events.EventTracker;
import com.quatevex.common.utils.PathManager;
import com.quatevex.ui.uibase.adapter.BaseRecyclerAdapter;
import com.quatevex.ui.uibase.adapter.BaseViewHolder;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * <p>
 * Description: 通知页面
 * </p>
 */
public class NoticeActivity extends BaseParentActivity<NoticePresenter> implements SwipeRefreshLayout.OnRefreshListener
        , NoticeContract.View, BaseRecyclerAdapter.OnItemHolderClickListener,BaseRecyclerAdapter.RequestLoadMoreListener{
    @Bind(R.id.swipeRefreshLayout)
    public SwipeRefreshLayout swipeRefreshLayout;
    @Bind(R.id.recyclerView)
    public RecyclerView recyclerView;
    /**
     * Created once and reused if initView runs again. onItemClick and pushData both read from it.
     */
    private NoticeAdapter adapter;
    //通知传递参数
    private String msgData;

    /**
     * This runs on the main thread, and onRefresh is then called from that thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void RefreshDynamicList(SchoolBaseEvent event){
        // Every SchoolBaseEvent, whatever it holds, triggers a full reload.
        onRefresh();
    }

    /**
     * Starts the screen with the push payload as the "data" extra, then calls notifyRefresh with 1
     * and with 3. If any step throws, the exception is printed and swallowed, so the caller never
     * sees a failure.
     */
    public static void start(Context context, String data) {
        try{
            Intent intent = new Intent(context, NoticeActivity.class);
            intent.putExtra("data", data);
            context.startActivity(intent);
            MsgManager.getInstance().notifyRefresh(1);
            MsgManager.getInstance().notifyRefresh(3);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public boolean enabledDefaultBack() {
        return true;
    }

    @Override
    protected NoticePresenter initPresenter() {
        return new NoticePresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_notice;
    }

    @Override
    public void initView(View view, @Nullable Bundle savedInstanceState) {
        setToolBarTitle("通知");

        swipeRefreshLayout.setColorSchemeResources(R.color.common_color, R.color.red, R.color.manage_on, R.color.green);
        swipeRefreshLayout.measure(0, 0);
        swipeRefreshLayout.setRefreshing(true);
        swipeRefreshLayout.setOnRefreshListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The null check keeps the existing adapter and the data it already holds.
        if (adapter == null){
            adapter = new NoticeAdapter();
        }
        recyclerView.setAdapter(adapter);
        adapter.setOnLoadMoreListener(this,recyclerView);
        adapter.setOnItemHolderClickListener(this);
        // The 1 sent here is paired with the 0 sent from onDestroy.
        pvCount(1);
    }

    private void pvCount(int cmd) {
        SchoolStatistics.reportNoticePageView(cmd, getPathId(), getStayTime());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page info is updated on every resume, not just on creation, so path tracking points at
        // this list again after returning from a detail page.
        PathManager.getInstance().updatePageInfo(getPathId(), StatisticsEventKeys.SCH_NOTICE_LIST, "", "", "2");
    }

    @Override
    public void initData() {
        // Pairs with the unregister in onDestroy; without that unregister, EventBus would keep a
        // reference to the destroyed activity.
        EventBus.getDefault().register(this);
        msgData = getIntent().getStringExtra("data");
        // The list is requested before checkTransfer, so it loads even when the payload jumps
        // straight to a detail page.
        onRefresh();
        checkTransfer();
    }

    @Override
    protected void onDestroy() {
        pvCount(0);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onRefresh() {
        // If the views are not bound yet, the request is skipped entirely.
        if (swipeRefreshLayout != null){
            swipeRefreshLayout.setRefreshing(true);
            // Task type 2184 makes pushData replace the adapter's data rather than append to it.
            getPresenter().getListData(2184);
        }
    }

    @Override
    public void onLoadMoreRequested() {
        if (recyclerView != null) {
            // Posting defers the request to the view's message queue instead of running it inside
            // the adapter's callback. Task type 2457 takes the append branch in pushData.
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    getPresenter().getListData(2457);
                }
            });

        }
    }

    /**
     * 检查是否由通知进来
     */
    private void checkTransfer() {
        // Any exception here, such as an unparsable payload or a non-numeric msgtype or msgId, is
        // printed and ignored, and the user stays on the list.
        try {
            if (msgData != null) {
                BabyRecordMsg babyRecordMsg = PushUtils.fromJson(msgData, BabyRecordMsg.class);
                if (babyRecordMsg != null) {
                    String msgtype =babyRecordMsg.getMsgtext().getMsgtype();
                    int msgTypeInt = Integer.parseInt(msgtype);
                    if(msgTypeInt==3){
                        // Type 3 does not open a page directly: the presenter fetches the activity
                        // info, and onGetActInfo opens the detail page.
                        getPresenter().getActInfo(UserManager.getInstance().getUserInfo().getUserid(), babyRecordMsg.getMsgtext().getChildid(), Integer.parseInt(babyRecordMsg.getMsgtext().getMsgId()));
                    }else {
                        String url = H5UrlBuilder.getDetailNotifyUrl(babyRecordMsg.getMsgtext().getMsgId(), babyRecordMsg.getMsgtext().getChildid());
                        int fromType = 0;
                        // Message types map to a fromType for the detail page: 1 gives 3, 2 gives
                        // 4, and anything else gives 0. For example, msgtype "2" opens the detail
                        // page with fromType 4.
                        switch (msgTypeInt){
                            case 1:
                                fromType=3;
                                break;
                            case 2:
                                fromType=4;
                                break;
                            default:
                                fromType=0;
                                break;
                        }
                        DynamicDetailActivity.showNewsDetail(this, Integer.parseInt(babyRecordMsg.getMsgtext().getMsgId()), url, "通知活动详情", "", "", "", fromType);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onItemClick(BaseViewHolder viewHolder, Object o, View view, int position) {
        try {
            NoticeBean.MsginfolistBean msginfolistBean = adapter.getItem(position);
            // Status is set to 1 on the local item, and notifyDataSetChanged at the end redraws
            // the list with that change.
            msginfolistBean.setStatus(1);

            int msgtype = msginfolistBean.getMsgtype();
            String wapUrl = UserManager.getInstance().getSystemConfig().getUrlConfig().getDetaillnotfyparent();
            if (msgtype == 3) {
                wapUrl = UserManager.getInstance().getSystemConfig().getUrlConfig().getDetaillexerciseparent();
            }
            String picUrl = "";
            // Only the first entry of a comma-separated msgpics is used, so "a.jpg,b.jpg" becomes
            // "a.jpg". A string starting with a comma is kept whole, because the check needs an
            // index greater than 0.
            if (!TextUtils.isEmpty(msginfolistBean.getMsgpics())) {
                picUrl = msginfolistBean.getMsgpics();
                if (msginfolistBean.getMsgpics().indexOf(",") > 0) {
                    picUrl = msginfolistBean.getMsgpics().substring(0, msginfolistBean.getMsgpics().indexOf(","));
                }
            }

            // The parameters are appended directly to the configured base URL. For example, msgId
            // 12 gives "<base>msgId=12&userId=…&childId=…", so the base must already end where the
            // query begins.
            String url = wapUrl + "msgId=" + msginfolistBean.getMsgid() + "&userId=" +
                    UserManager.getInstance().getParentInfo().getUserid() +
                    "&childId=" + UserManager.getInstance().getCurrentBaby().getStudentid();
            // Only types 1 and 3 open a detail page. Other types just get the status update and
            // redraw.
            if (msgtype == 1) {
                EventTracker.onEvent("34_01_02_intonotifylist");
                HitLogManager.getInstance().logEvent(ZtEventIds.zt2610006, msginfolistBean.getMsgid() + "");
                // Type 1 passes the fixed values -100 and 0 where type 3 passes the item's
                // msgstate and signuptype, and uses 3 instead of 7 as the final argument.
                DynamicDetailActivity.showNewsDetail(this, msginfolistBean.getMsgid(),
                        url, "通知活动详情", -100, 0, "", "", picUrl, msginfolistBean.getMsgtitle(),
                        msginfolistBean.getMsgtext(), 3);

            } else if (msgtype == 3) {
                EventTracker.onEvent("34_05_02_intoactivitylist");
                HitLogManager.getInstance().logEvent(ZtEventIds.zt2610007, msginfolistBean.getMsgid() + "");
                DynamicDetailActivity.showNewsDetail(this, msginfolistBean.getMsgid(),
                        url, "通知活动详情", msginfolistBean.getMsgstate(),
                        msginfolistBean.getSignuptype(),
                        msginfolistBean.getLinkman(), msginfolistBean.getLinkphone(), picUrl, msginfolistBean.getMsgtitle(),
                        msginfolistBean.getMsgtext(), 7);
            }
            adapter.notifyDataSetChanged();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void closeRefresh() {
        // The spinner is turned off only while it is showing, so repeated calls do nothing.
        if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()){
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void pushData(int taskType, List<NoticeBean.MsginfolistBean> data, boolean isEnd) {
        hideStatusLayout();
        // An empty refresh shows the empty layout but leaves the adapter's earlier data in place.
        // Load-more appends even when the list is empty.
        if (taskType == 2184) {
            if (!CollectionUtils.isEmpty(data)){
                adapter.setData(data);
            }else{
                showEmptyLayout();
            }
        }else{
            adapter.addData(data);
        }
        // The end flag is applied after both refresh and load-more.
        if (isEnd){
            adapter.loadMoreEnd();
        }else{
            adapter.loadMoreComplete();
        }

    }

    @Override
    public void onGetActInfo(int code, String msg, ActInfo data) {
        // Acts only when the screen was opened with a payload and the code is 10000. The payload
        // is parsed again to get the child id.
        if (msgData != null) {
            try {
                BabyRecordMsg babyRecordMsg = PushUtils.fromJson(msgData, BabyRecordMsg.class);
                if(10000 == code && babyRecordMsg!=null){

                    String url = H5UrlBuilder.getDetailExerciseUrl(
                            data.getMsgid(),babyRecordMsg.getMsgtext().getChildid());
                    DynamicDetailActivity.showNewsDetail(this,
                            Integer.parseInt(data.getMsgid()), url, "通知活动详情",
                            Integer.parseInt(data.getMsgstate()),
                            Integer.parseInt(data.getSignuptype()),
                            data.getLinkman(), data.getLinkphone(), "",
                            "", "", 7);
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
    }
}
