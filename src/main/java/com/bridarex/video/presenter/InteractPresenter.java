/*
 * Drives the interaction message tab of the video screen. It fetches message pages from the model,
 * queues bottom pages, and moves queued messages into a RecyclerView one at a time, while top
 * pages are appended at the end of the list when a user scroll comes to rest near it. It also
 * loads baby ranking, heart and invite info. InteractState holds paired in-flight and pending
 * flags, so bottom, top and ranking requests each have at most one call outstanding and deferred
 * calls run later. initData must run first, because it creates the adapter and the RefreshTimer
 * and registers the listeners that the other methods use; onDestroy stops the timer and
 * unregisters from VideoEvent.
 */
package com.bridarex.video.presenter;

import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.bridarex.chat.util.listener.MainThreadValueCallback;
import com.bridarex.im.chat.utils.ChatUtils;
import com.bridarex.parent.base.inter.IBaseParentModel;
import com.bridarex.parent.base.presenter.BaseParentPresenter;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.pay.common.log.LogUtil;
import com.bridarex.pay.mtop.MainThreadCallback;
import com.bridarex.video.VideoActivity;
import com.bridarex.video.bean.BabyRanking;
import com.bridarex.video.bean.HeartInfo;
import com.bridarex.video.bean.RiseRanking;
import com.bridarex.video.classroom.InteractModel;
import com.bridarex.video.contract.VideoInteractContract;
import com.bridarex.video.event.VideoEvent;
import com.bridarex.video.tab.adapter.TabInteractAdapter;
import com.bridarex.video.tab.bean.RetVideoInviteUIInfo;
import com.bridarex.video.tab.bean.span.MessageListBean;
import com.bridarex.video.tab.bean.span.RichMessage;
import com.bridarex.video.tab.model.InteractState;
import com.bridarex.video.tab.presenter.RefreshTimer;
import com.bridarex.video.tab.view.IconGetter;
import com.bridarex.video.tab.view.IconGetterListener;
import com.bridarex.video.utils.UserInfoUtils;
import com.calvorix.events.EventTracker;
import com.calvorix.view.tab.widget.MsgView;
import com.quatevex.common.utils.ToastUtils;
import com.quatevex.ui.uibase.model.IBaseModel;

import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

import rx.functions.Action0;

/**
 * The same instance serves as presenter, icon listener and VideoEvent observer, and initData hands
 * it to RefreshTimer, IconGetter and VideoEvent.
 */
public class InteractPresenter extends BaseParentPresenter implements VideoInteractContract.IPresenter, IconGetterListener, Observer {
    private static final String logTag = "interact";
    /**
     * Row count kept after trimming. trimListSize only acts once the adapter holds more than 50
     * rows above it, so rows are cut in batches of at least 51 rather than on every insert.
     */
    private static final int maxListSize = 200;

    /**
     * loadMoreBottomInteract requests more bottom data only while 10 or fewer items are queued. showNextPushItem
     * re-triggers a deferred load once fewer than 10 remain.
     */
    private static final int bottomRefillThreshold = 10;

    /**
     * Single flag holder shared by every callback below; each request type pairs an in-flight flag
     * with a pending flag that is replayed when the request finishes.
     */
    private InteractState state = new InteractState();
    /**
     * Built from the model in initData, so list contents live in the model and the adapter is only
     * told which index ranges changed.
     */
    private TabInteractAdapter adapter;
    /**
     * Receives this presenter; the code here gives it countdowns and poll requests, and the scroll
     * listener pauses its polling during drags.
     */
    private RefreshTimer listController;

    @Override
    protected IBaseParentModel createParentModel() {
        return newModel();
    }

    @Override
    protected IBaseModel createModel() {
        return newModel();
    }

    /**
     * Both createParentModel and createModel go through this method, so a subclass that overrides
     * it changes the model type for both.
     */
    protected InteractModel newModel() {
        return new InteractModel();
    }

    @Override
    public void initData() {
        super.initData();
        // These loads start before the adapter exists; they touch only the view, the model and
        // InteractState.
        initBabyInfo();
        initHeart();
        // Set before the first request, so a loadMoreBottomInteract call arriving before its response is
        // deferred through bottomLoadPending instead of sending a second bottom request.
        state.loadingBottom = true;
        // The adapter reads from the model cast here, so model list changes must be followed by
        // matching adapter notifications.
        adapter = new TabInteractAdapter((InteractModel) getModel());
        ((VideoInteractContract.IView) getAttachedView()).setAdapter(adapter);
        ((VideoInteractContract.IView) getAttachedView()).addOnScrollListener(scrollListener);

        listController=new RefreshTimer(this);
        // Icon loads now trigger onGetIcon redraws, and VideoEvent updates reach update() until
        // onDestroy removes this observer.
        IconGetter.getInstance().setListener(this);
        VideoEvent.getInstance().addObserver(this);

        ((VideoInteractContract.IModel) getModel()).loadBottomInteract(new MainThreadValueCallback<MessageListBean>() {
            @Override
            public void onSuccess(MessageListBean messageListBean) {
                // Delegated so the first page gets the same badge, highlight and next-load
                // handling as later pages.
                bottomListener.onSuccess(messageListBean);
            }

            @Override
            public void onError(int i, String s) {
                //bottom interact request failed, fall back to the cached interact data.
                loadCacheData();
            }
        });
    }

    /**
     * Cached messages go directly into the list, not the push queue. Success and failure both
     * clear loadingBottom and restart the countdown, so polling resumes either way.
     */
    private void loadCacheData(){
        if(!isViewDetached()){
            LogUtil.info(logTag, "loadCacheData");
            ((VideoInteractContract.IModel) getModel()).loadCacheInteract(new MainThreadValueCallback<ArrayList<RichMessage>>() {

                @Override
                public void onSuccess(ArrayList<RichMessage> richMessages) {
                    handleCacheInteract(richMessages);
                }

                private void handleCacheInteract(ArrayList<RichMessage> list) {
                    if(!isViewDetached()){
                        try {
                            if(list!=null&&!list.isEmpty()) {
                                ((VideoInteractContract.IModel) getModel()).recordId(list,true,false,false);
                                ((VideoInteractContract.IModel) getModel()).pushTopData(list);
                                // Rows are reported from index 0 for the cache's size; for
                                // example, 15 cached messages notify rows 0 to 14.
                                adapter.notifyItemRangeInserted(0, list.size());
                                ((VideoInteractContract.IView) getAttachedView()).scrollToBottom();
                                // Marks the list as populated. This lets loadMoreTop run and lets
                                // a later highlight response clear the list.
                                state.hasListData=true;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Cleared even for an empty cache or a failed insert, so a later loadMoreBottomInteract
                        // can still send a request.
                        state.loadingBottom = false;
                        // The same 300 value is used on every bottom failure path in this class.
                        listController.startCountdown(300);
                    }
                }

                @Override
                public void onError(int i, String s) {
                    if(!isViewDetached()) {
                        state.loadingBottom = false;
                        listController.startCountdown(300);
                    }
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops timer-driven refreshes once the view is going away.
        listController.stop();
        VideoEvent.getInstance().deleteObserver(this);
    }



    //加载上方数据，如果底部数据没有得到回调，先返回
    private void loadMoreTop() {

        // Runs only after some data reached the list and while no top request is outstanding.
        if (state.hasListData&&!state.loadingTop) {
            LogUtil.info(logTag, "loadMoreTopInteract");
            state.loadingTop = true;
            // Snapshot of topVersion. If a highlight reset raises the version before the response
            // arrives, the response is dropped; for example, a request made at version 2 is
            // ignored once the version is 3.
            final int requestTopId=state.topVersion;
            //有缓存数据，加载上方直播数据
            ((VideoInteractContract.IModel) getModel()).loadTopInteract(new MainThreadValueCallback<MessageListBean>() {
                @Override
                public void onSuccess(MessageListBean bean) {
                    handleTopInteract(bean);
                }

                @Override
                public void onError(int i, String s) {
                    // Only the in-flight flag is cleared, so the next user scroll may request
                    // again.
                    state.loadingTop = false;
                }

                private void handleTopInteract(MessageListBean bean) {
                    try {
                        if (isViewDetached()) {
                            return;
                        }
                        if(requestTopId==state.topVersion) {
                            ArrayList<RichMessage> list = bean.getList();
                            ((VideoInteractContract.IModel) getModel()).setHasMoreTop(bean.isHasMore());
                            if (list != null && !list.isEmpty()) {
                                ((VideoInteractContract.IModel) getModel()).recordId(bean.getList(), false, false,true);
                                // Read before pushTopData so the inserted range starts at the old
                                // end: with 40 rows and 10 new messages, rows 40 to 49 are
                                // reported.
                                int itemCount = adapter.getItemCount();
                                ((VideoInteractContract.IModel) getModel()).pushTopData(list);
                                int lastVisiblePosition=((VideoInteractContract.IView) getAttachedView()).getLastVisiblePosition();
                                adapter.notifyItemRangeInserted(itemCount, list.size());
                                // Follows the new rows only when the former last row was visible.
                                // With an old count of 40, last visible 39 scrolls down, while
                                // last visible 30 leaves the position as it is.
                                if(itemCount-1<=lastVisiblePosition) {
                                    ((VideoInteractContract.IView) getAttachedView()).scrollDown();
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Also cleared after a stale version or an empty list, so a later scroll can
                    // send a new top request.
                    state.loadingTop = false;
                }
            });
        }
    }


    /**
     * Sends a bottom request only when none is in flight and the queue is short; otherwise it
     * records bottomLoadPending. With 11 queued the load is deferred. After one item is shown (10
     * left) showNextPushItem does not retry, because it needs fewer than 10. After the next item
     * (9 left) it calls loadMoreBottomInteract again.
     */
    public void loadMoreBottomInteract() {
        if(!isViewDetached()) {
            if (!state.loadingBottom&&
                    ((VideoInteractContract.IModel) getModel()).getPushData().size() <= bottomRefillThreshold) {

                LogUtil.info(logTag, "loadMoreBottomInteract");
                state.loadingBottom = true;
                // A request now in flight covers any earlier deferral, so the pending marker is
                // reset.
                state.bottomLoadPending = false;
                ((VideoInteractContract.IModel) getModel()).loadBottomInteract(bottomListener);
            } else {
                // Also reached while a request is in flight; showNextPushItem retries once the
                // queue drains below 10.
                state.bottomLoadPending = true;
            }
        }
    }

    @Override
    public void onGetIcon() {
        // The adapter is touched only on the main thread, and every row is redrawn because the
        // callback carries no position.
        ChatUtils.runOnMainThread(new Action0() {
            @Override
            public void call() {
                try {
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Trims from the tail, the oldest end, because new items enter at 0. With 251 items the
     * adapter is told 51 items were removed starting at 200, which leaves 200. The model's
     * removeTailData must drop the same count or RecyclerView's consistency check fails.
     */
    private void trimListSize() {
        //控制聊天界面的最大长度,防止内存占用太多或卡顿
        try{
            int itemCount = adapter.getItemCount();
            if(itemCount>maxListSize+50){
                LogUtil.info(logTag,"controlListSize delete maxSize:"+maxListSize);
                ((VideoInteractContract.IModel) getModel()).removeTailData(maxListSize);
                adapter.notifyItemRangeRemoved(maxListSize,itemCount-maxListSize);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Moves the next pending push message into the list.
     * */
    public boolean showNextPushItem(){
        ArrayList<RichMessage> pushData = ((VideoInteractContract.IModel) getModel()).getPushData();
        if (pushData!=null&&!pushData.isEmpty()) {
            // While the user is scrolled away from position 0, nothing is inserted and false is
            // returned, so the message stays queued for a later call.
            if (((VideoInteractContract.IView) getAttachedView()).getFirstVisiblePosition() <= 0) {
                RichMessage interactMessage = pushData.get(0);
                if (interactMessage != null) {
                    ((VideoInteractContract.IModel) getModel()).pushBottomData(interactMessage);
                    adapter.notifyItemInserted(0);
                    //假如当前已经在底部，向下滚动，视觉上显示平滑滚屏效果
                    ((VideoInteractContract.IView) getAttachedView()).scrollToBottom();
                    pushData.remove(0);
                    // Each single insert is followed by a size check.
                    trimListSize();
                    if(state.bottomLoadPending&&pushData.size()<bottomRefillThreshold){
                        loadMoreBottomInteract();
                    }
                    return true;
                }
            }
        }
        // False when nothing was shown: an empty or null queue, a null head item, or the list
        // scrolled away from position 0.
        return false;
    }


    /****************************bottom list listener*****************************/

    private MainThreadValueCallback<MessageListBean> bottomListener = new MainThreadValueCallback<MessageListBean>() {
        @Override
        public void onSuccess(MessageListBean bean) {
            handleInteract(bean);
        }

        @Override
        public void onError(int i, String s) {
            try {
                if (!isViewDetached()) {
                    state.loadingBottom = false;
                    listController.startCountdown(300);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Shared by the initial bottom request and every loadMoreBottomInteract request.
        private void handleInteract(MessageListBean bean) {
            try {
                if (isViewDetached()) {
                    return;
                }
                // The badge on tab index 1 shows the capped active count. A count of 0 or less
                // hides it, 1 to 998 shows the number, and 999 or more shows "999+". Errors here
                // are swallowed so the messages below are still handled.
                if(getActivity()!=null&&getActivity() instanceof VideoActivity) {
                    try {
                        MsgView view=((VideoActivity) getActivity()).mSlidingTabLayout.getMsgView(1);
                        if(bean.getCappedActiveNum()>0) {
                            view.setVisibility(View.VISIBLE);
                            if (bean.getCappedActiveNum() > 0 && bean.getCappedActiveNum() < 999) {
                                view.setText(String.valueOf(bean.getCappedActiveNum()));
                            } else {
                                view.setText("999+");
                            }
                        }else{
                            view.setVisibility(View.GONE);
                        }
                    }catch (Exception e){

                    }
                }
                // A highlight response replaces the list. topVersion is raised so outstanding top
                // responses are dropped, and hasMoreTop is set to true so top pages can be fetched
                // again.
                if(state.hasListData&&bean.isShowHighlight()){
                    //在bottom列表中已经插入了至少一条数据
                    state.topVersion++;
                    ((VideoInteractContract.IModel) getModel()).setHasMoreTop(true);
                    int itemCount = adapter.getItemCount();
                    if (itemCount > 0) {
                        ((VideoInteractContract.IModel) getModel()).clearData();
                        adapter.notifyItemRangeRemoved(0, itemCount);
                    }
                    state.hasListData=false;
                }

                final ArrayList<RichMessage> list = bean.getList();
                // New messages enter the push queue, not the adapter; schedulePoll asks the timer
                // to poll, and rows appear only as showNextPushItem moves them.
                if(list != null && !list.isEmpty()) {
                    ((VideoInteractContract.IModel) getModel()).recordId(bean.getList(),false,bean.isShowHighlight(),false);
                    ((VideoInteractContract.IModel) getModel()).addPushData(list);
                    listController.schedulePoll();
                    state.hasListData=true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Must be cleared before the loadMoreBottomInteract call below, or that call would just mark the load
            // pending again.
            state.loadingBottom = false;
            try {
                if (bean != null) {
                    // When more is available, the next page is requested at once, but loadMoreBottomInteract
                    // still defers it while more than 10 items are queued. Otherwise the server's
                    // interval sets the next refresh. A null response clears loadingBottom but
                    // schedules nothing.
                    if (bean.isHasMore()) {
                        state.bottomLoadPending = true;
                        loadMoreBottomInteract();
                    } else {
                        //根据API中的时间戳决定下一次刷新时间
                        listController.startCountdown(bean.getRefreshInterval());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /***********************************scroll listener********************************************/
    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        // Set by a drag and cleared at the next idle state, so only user scrolls trigger top
        // loading, not scrollToBottom or scrollDown calls.
        private boolean fromUser=false;
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            switch (newState) {
                case RecyclerView.SCROLL_STATE_IDLE:
                    try {
                        // Polling is off from the start of a drag until the list is idle again.
                        listController.setPolling(true);
                        if(fromUser){
                            loadMoreTopIfNeed();
                            fromUser=false;
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    break;
                case RecyclerView.SCROLL_STATE_DRAGGING:
                    try {
                        listController.setPolling(false);
                        fromUser=true;
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    break;
            }
            super.onScrollStateChanged(recyclerView, newState);
        }

        private void loadMoreTopIfNeed() {
            // Needs the model to report more top data and the list end to be close to view. With
            // 50 rows, last visible 48 gives 50 < 51 and loads; last visible 46 gives 50 < 49 and
            // does not.
            if (((VideoInteractContract.IModel) getModel()).hasMoreTop() &&
                    (adapter.getItemCount() < ((VideoInteractContract.IView) getAttachedView()).getLastVisiblePosition() + 3)) {
                loadMoreTop();
            }
        }
    };


    /**
     * Observable delivers on the notifier's thread, so type 0 is posted to the main thread before
     * loadMoreBottomInteract. The other types run directly, and unlisted types are ignored. Type 3 expects String
     * data.
     */
    @Override
    public void update(Observable observable, Object o) {
        try {
            if (isViewDetached()) {
                return;
            }
            // Payloads of any other class are ignored.
            if (o instanceof VideoEvent.EventPayload) {
                VideoEvent.EventPayload payload = (VideoEvent.EventPayload) o;
                switch (payload.getType()) {
                    case 0:
                        ChatUtils.runOnMainThread(new Action0() {
                            @Override
                            public void call() {
                                loadMoreBottomInteract();
                            }
                        });
                        break;
                    case 1:
                        loadBabyRank();
                        break;
                    case 2:
                        ((VideoInteractContract.IView) getAttachedView()).startBuyVideoLive("tryscreenpay", UserManager.getInstance().getUserInfo().getUserid());
                        break;
                    case 3:
                        String course_code = (String) payload.getData();
                        ((VideoInteractContract.IView) getAttachedView()).startBuyVideoLive("payinteractive",course_code);

                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化宝宝信息
     */
    @Override
    public void initBabyInfo() {
        ((VideoInteractContract.IView) getAttachedView()).showBabyHeaderAndName();
        // The view header is shown first; the ranking numbers arrive later through loadBabyRank's
        // callback.
        loadBabyRank();
    }

    /**
     * 加载宝宝排名
     */
    @Override
    public void loadBabyRank() {
        try {
            // Calls made while a request is in flight collapse into one flag, so any number of
            // them cause a single follow-up request after the current one finishes.
            if(state.loadingBabyRank){
                state.babyRankPending=true;
            }else {
                state.babyRankPending=false;
                state.loadingBabyRank=true;
                ((VideoInteractContract.IModel) getModel()).loadBabyRanking(new MainThreadCallback<BabyRanking>() {
                    @Override
                    public void onSuccess(BabyRanking babyRanking) {
                        handleBabyRanking(babyRanking);
                    }

                    @Override
                    public void onFail(String s) {
                        // A failure clears only the in-flight flag; a pending request waits for
                        // the next loadBabyRank call.
                        state.loadingBabyRank = false;
                    }

                    private void handleBabyRanking(BabyRanking babyRanking) {
                        try {
                            if (isViewDetached()) {
                                return;
                            }
                            if (babyRanking != null) {
                                try {
                                    ((VideoInteractContract.IModel) getModel()).setArrention(Integer.parseInt(babyRanking.getAttention()));
                                    ((VideoInteractContract.IModel) getModel()).setRanking(Integer.parseInt(babyRanking.getRanking()));

                                    ((VideoInteractContract.IView) getAttachedView()).showAttentionAndRanking(babyRanking.getAttention(),babyRanking.getRanking());
                                } catch (Exception e) {
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Cleared before the pending check, including after a null ranking, so the
                        // replayed call sends a request instead of deferring itself.
                        state.loadingBabyRank = false;
                        if(state.babyRankPending){
                            loadBabyRank();
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void getInviteUIInfo() {
        ((VideoInteractContract.IModel) getModel()).getInviteUIInfo(new MainThreadValueCallback<RetVideoInviteUIInfo>() {
            @Override
            public void onSuccess(RetVideoInviteUIInfo info) {
                handleInviteUIInfo(info);
            }

            @Override
            public void onError(int code, String desc) {
                LogUtil.error("VideoPresenter", "code=" + code + ",desc=" + desc);
            }

            private void handleInviteUIInfo(RetVideoInviteUIInfo info) {
                ((VideoInteractContract.IView) getAttachedView()).onGetInviteUIInfo(info);
            }
        });

    }
    @Override
    public void initHeart(){
        ((VideoInteractContract.IModel) getModel()).loadHeartInfo(new MainThreadValueCallback<HeartInfo>() {
            @Override
            public void onSuccess(HeartInfo heartInfo) {
                handleHeartInfo(heartInfo);
            }

            @Override
            public void onError(int i, String s) {

            }

            private void handleHeartInfo(HeartInfo heartInfo){
                try{
                    if(heartInfo.isShow()){
                        ((VideoInteractContract.IView) getAttachedView()).setHeartView(true);
                        ((VideoInteractContract.IView) getAttachedView()).setHeartCount(heartInfo.getCount());
                        ((VideoInteractContract.IModel) getModel()).setHeartInfo(heartInfo);
                    }else {
                        ((VideoInteractContract.IView) getAttachedView()).setHeartView(false);
                    }
                }catch(Exception e){
                    e.printStackTrace();
                }
            }
        });
    }
    @Override
    public void onClickHeart() {
        // Branches are checked in order: a non-empty tip wins and may open the purchase page, then
        // a count of zero or less, then a send already in progress. Only the last branch sends a
        // heart, and every branch except the purchase one logs the click event.
        String tips = ((VideoInteractContract.IModel) getModel()).getClickHeartTips();
        if(!TextUtils.isEmpty(tips)){
            ToastUtils.showToast(((VideoInteractContract.IView) getAttachedView()).getActivity(), tips);
            if(((VideoInteractContract.IModel) getModel()).clickHeartToBuy()) {
                ((VideoInteractContract.IView) getAttachedView()).startBuyVideoLive("hreatpay", UserInfoUtils.getUserId());
                EventTracker.onEvent("09_60_HreatIntoPay");
            }else{
                EventTracker.onEvent("09_44_clickHeart");
            }
        }else if(((VideoInteractContract.IModel) getModel()).getHeartCount() <= 0){
            ToastUtils.showToast(((VideoInteractContract.IView) getAttachedView()).getActivity(), "今天已送完");
            EventTracker.onEvent("09_44_clickHeart");
        }else if(state.sendingHeart){
            EventTracker.onEvent("09_44_clickHeart");
        }else {
            // Set before the animation and request, so taps made meanwhile only log the event
            // until the response clears it.
            state.sendingHeart=true;
            EventTracker.onEvent("09_44_clickHeart");
            //请求增加送心成功后，在动画播完后更新界面，并通知重新获取排名
            ((VideoInteractContract.IView) getAttachedView()).startAnimationByClickHeart();

            ((VideoInteractContract.IModel) getModel()).addAttention(new MainThreadValueCallback<Integer>() {
                @Override
                public void onSuccess(Integer integer) {
                    handleAttention(integer);
                }

                @Override
                public void onError(int code, String msg) {
                    try {
                        if (isViewDetached()) {
                            return;
                        }
                        ToastUtils.showToast(((VideoInteractContract.IView) getAttachedView()).getActivity(), msg);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    state.sendingHeart=false;
                }

                private void handleAttention(Integer integer) {
                    try {
                        if (isViewDetached()) {
                            return;
                        }
                        ((VideoInteractContract.IView) getAttachedView()).setHeartCount(integer);
                        ((VideoInteractContract.IModel) getModel()).setHeartCount(integer);
                        // The new count is stored in view and model, then other VideoEvent
                        // observers are notified. The rise-ranking load waits 1000 ms on the
                        // Looper of the thread running this callback.
                        VideoEvent.getInstance().notifyRefreshInteract();
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                loadRiseRanking();
                            }
                        }, 1000);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    state.sendingHeart=false;
                }
            });
        }
    }
    /**
     * Shared by every loadRiseRanking call. A successful response also refreshes the baby ranking
     * and, in a VideoActivity, plays a rank-up animation when text items are present.
     */
    private MainThreadValueCallback<RiseRanking> rankingListener = new MainThreadValueCallback<RiseRanking>() {
        @Override
        public void onSuccess(RiseRanking riseRanking) {
            handleRanking(riseRanking);
        }

        @Override
        public void onError(int code, String desc) {
            state.loadingRiseRanking=false;
        }

        private void handleRanking(RiseRanking riseRanking) {
            try {
                if (isViewDetached()) {
                    return;
                }
                loadBabyRank();
                if (getActivity() instanceof VideoActivity) {
                    ArrayList<RiseRanking.TextData> textDatas = riseRanking.getTextDatas();
                    if (textDatas != null && textDatas.size() > 0) {
                        ((VideoActivity) getActivity()).showRankUpAnim(textDatas);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Cleared before the pending check so the replay sends a new request rather than
            // marking itself pending again.
            state.loadingRiseRanking = false;
            if(state.riseRankingPending){
                loadRiseRanking();
            }
        }
    };
    /**
     * Calls made during a request set riseRankingPending, which handleRanking replays once; an
     * error clears only the in-flight flag.
     */
    private void loadRiseRanking() {
        if(state.loadingRiseRanking){
            state.riseRankingPending=true;
        }else {
            state.riseRankingPending=false;
            state.loadingRiseRanking=true;
            ((VideoInteractContract.IModel) getModel()).loadRiseRanking(rankingListener);
        }
    }

}
