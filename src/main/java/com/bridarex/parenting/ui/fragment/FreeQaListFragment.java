/*
 * Shows a paged list of time-limited free Q&A items with pull-to-refresh, load-more and an
 * ask-expert button. initView wires the pull header, the load-more footer, the adapter and the
 * button, then starts a refresh 100 ms later. A pull and a load-more both go through loadData,
 * which asks the presenter for the page held in page. The presenter answers in
 * onTimeLimitFreeList, which replaces or extends the adapter's items, advances page, sets the
 * footer and the button, and clears isRefresh and isLoadingMore. A receiver for
 * "update_qa_pay_status" marks the item whose audio matches the given question as listenable.
 */
package com.bridarex.parenting.ui.fragment;

import android.os.Bundle;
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
import com.bridarex.media.models.ParentAudioModel;
import com.bridarex.media.parenting.recorderlibrary.ParentingAudioManager;
import com.bridarex.modelex.ParentingFreeQaList;
import com.bridarex.modelex.ParentingQuestionList;
import com.bridarex.modelex.ParentingRecommendItem;
import com.bridarex.modelex.ParentingRecommendList;
import com.bridarex.modelex.ParentingWikiList;
import com.bridarex.parenting.adapter.ParentingItemAdapter;
import com.bridarex.parenting.presenter.ParentingContract;
import com.bridarex.parenting.presenter.ParentingPresenter;
import com.bridarex.parenting.ui.activity.ExpertListActivity;
import com.bridarex.utils.ParentingUtils;
import com.bridarex.utils.statistics.StatisticsEvent;
import com.bridarex.utils.statistics.StatisticsManager;
import com.calvorix.message.MessageCenter;
import com.calvorix.message.MessageReceiver;
import com.calvorix.events.EventTracker;
import com.calvorix.view.floatingactionbutton.FloatingButton;
import com.calvorix.view.floatingactionbutton.ScrollDirectionListener;
import com.quatevex.common.utils.ClickUtils;
import com.quatevex.common.utils.DensityUtils3;
import com.quatevex.common.utils.IntentBuilder;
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

public class FreeQaListFragment extends BaseFragment implements ParentingContract.RecommendListView {


    @Bind(R.id.ll_recommend)
    ListView llRecommend;

    @Bind(R.id.loadmore_contrainer)
    LoadMoreListViewContainer loadmoreContrainer;

    @Bind(R.id.pfl_recommend)
    PtrFrameLayout mPtrFrameLayout;

    @Bind(R.id.fab)
    FloatingButton mFloatingActionButton;

    private ParentingPresenter parentingPresenter;
    private ParentingItemAdapter parentingQaListAdapter;
    /**
     * Page number sent with the next request. A refresh sets it to 1 and each reply with code
     * "10000" adds one, so after the first refresh the next load-more asks for page 2.
     */
    private int page = 1;
    /**
     * False once a reply reports no more pages, so load-more only ends the footer.
     */
    private boolean isMore = true;
    /**
     * isLoadingMore and isRefresh stop a second request of the same kind, or a refresh while a
     * load-more is pending, from starting until the reply handler clears both flags.
     */
    private boolean isLoadingMore;
    private boolean isRefresh=false;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false, so the fragment framework adds the returned view to the
        // container.
        return inflater.inflate(R.layout.fregment_free_qalist, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // mDataIn must be an IntentBuilder, or this cast throws ClassCastException. Its "title"
        // string becomes the header title.
        String title = ((IntentBuilder) mDataIn).getString("title");
        setHeaderTitle(title);
        // The presenter has to exist before initView, because the adapter is built with it and the
        // auto refresh calls loadData on it.
        initDataPresenter();
        initView();
        EventTracker.onEvent("z06_05_04intoFreeLimited");
        initHandlerMessage();
    }

    private void initDataPresenter(){
        parentingPresenter = new ParentingPresenter(mActivity);
        parentingPresenter.setRecommendListView(this);
    }

    /**
     * Any exception during this setup is caught and printed, and the steps after the failing one
     * are skipped.
     */
    private void initView(){
        try {
            MaterialHeader header = new MaterialHeader(mActivity);
            int[] colors = getResources().getIntArray(R.array.refresh_colors);
            header.setColorSchemeColors(colors);
            // -1 and -2 are the platform's MATCH_PARENT and WRAP_CONTENT, so the header is full
            // width and as tall as its content.
            header.setLayoutParams(new PtrFrameLayout.LayoutParams(-1, -2));
            header.setPadding(0, DensityUtils3.screenWidth(15f), 0, DensityUtils3.screenWidth(10f));
            header.setPtrFrameLayout(mPtrFrameLayout);

            mPtrFrameLayout.setLoadingMinTime(500);
            mPtrFrameLayout.setDurationToCloseHeader(1000);
            mPtrFrameLayout.setHeaderView(header);
            mPtrFrameLayout.addPtrUIHandler(header);
            mPtrFrameLayout.setPinContent(true);
            mPtrFrameLayout.disableWhenHorizontalMove(true);
            mPtrFrameLayout.setPtrHandler(new PtrHandler() {

                @Override
                public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {

                    // llRecommend, not the content argument, decides whether a pull can begin.
                    return PtrDefaultHandler.checkContentCanBePulledDown(frame,llRecommend , header);
                }

                @Override
                public void onRefreshBegin(PtrFrameLayout frame) {
                    // A pull while either request is pending starts nothing. The pending reply's
                    // refreshComplete then closes the header.
                    if(!isRefresh && !isLoadingMore){
                        // Restarting at page 1 with isRefresh set makes the reply clear the
                        // adapter before it adds the first page.
                        page=1;
                        isRefresh=true;
                        loadData();
                        // Any playing audio is stopped and the shared playingModel is cleared,
                        // because the refresh replaces the list items.
                        ParentingAudioManager.getInstance().stop(ParentingAudioManager.playingModel);
                        ParentingAudioManager.playingModel = null;
                    }
                }
            });

            loadmoreContrainer.useDefaultFooter();
            loadmoreContrainer.setLoadMoreHandler(new LoadMoreHandler() {
                @Override
                public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                    // With no more pages, the footer is ended with hasMore false and no request is
                    // sent.
                    if (!isMore) {
                        loadMoreContainer.loadMoreFinish(parentingQaListAdapter.isEmpty(), false);
                    } else if(!isLoadingMore){
                        isLoadingMore=true;
                        loadData();
                    }

                }
            });
            parentingQaListAdapter = new ParentingItemAdapter(parentingPresenter,this);
            llRecommend.setAdapter(parentingQaListAdapter);

            llRecommend.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                     // A tap that ClickUtils.isFastClick reports as coming too soon after the
                     // previous one is dropped.
                     if(ClickUtils.isFastClick()){
                         return;
                     }
                    ParentingRecommendItem parentingRecommendItem = parentingQaListAdapter.getItem(position);

                    parentingPresenter.onItemClick(0,position,parentingRecommendItem);
                }
            });
            // The starting visibility comes from the app config: the button shows only when
            // getIsEduExpert is "0", compared ignoring case. A successful reply with a body later
            // overrides it from isCanQuestion.
            if ("0".equalsIgnoreCase(AppContext.getInstance().getNewUrlConfig().getIsEduExpert()))
                mFloatingActionButton.setVisibility(View.VISIBLE);
            else
                mFloatingActionButton.setVisibility(View.GONE);
            // Both direction callbacks are empty. The load-more container's scroll listener is
            // passed as the third argument.
            mFloatingActionButton.attachToListView(llRecommend, new ScrollDirectionListener() {
                @Override
                public void onScrollDown() {

                }

                @Override
                public void onScrollUp() {

                }
            },loadmoreContrainer.getScrollListener());
            mFloatingActionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(ClickUtils.isFastClick()){
                        return;
                    }
                    StatisticsManager.getInstance().onEvent(StatisticsEvent.ASK_EXPERT_CLICK,"");
                    IntentBuilder.create(mActivity,ExpertListActivity.class).start();
                }
            });
            // The refresh starts 100 ms after setup. The null check covers the case where unbind
            // has already nulled mPtrFrameLayout before the delay ends.
            mPtrFrameLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mPtrFrameLayout != null) {
                        mPtrFrameLayout.autoRefresh(true);
                    }
                }
            }, 100);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadData(){
        // The page number is sent as its decimal string; for example, page 3 goes out as "3".
        parentingPresenter.timeLimitFreeList(String.valueOf(page));
    }

    /**
     * This callback is required by RecommendListView. This screen requests only the time-limited
     * free list, so this reply and the next two do nothing.
     */
    @Override
    public void onRecommendList(String c, String m, ParentingRecommendList parentingRecommendList) {

    }


    @Override
    public void onWikiList(String c, String m, ParentingWikiList parentingWikiList) {

    }

    @Override
    public void onQuestionList(String c, String m, ParentingQuestionList parentingQuestionList) {

    }

    /**
     * Handles the reply to every loadData call, whether it came from a refresh or a load-more;
     * isRefresh tells the two apart.
     */
    @Override
    public void onTimeLimitFreeList(String c, String m, ParentingFreeQaList parentingFreeQaList) {
        try {
            // Only code "10000" takes the data path and advances page. Any other code shows m as a
            // toast and keeps page, so the next load-more asks for the same page again.
            if ("10000".equals(c)) {
                if (isRefresh) {
                    // On a refresh the old items are cleared first, so the first page replaces the
                    // list instead of being appended to it.
                    parentingQaListAdapter.clearAllData();
                }
                if (parentingFreeQaList != null) {
                    ArrayList<ParentingRecommendItem> answerList = parentingFreeQaList.getFreeForLimit();
                    // Paging continues only when the value is exactly "1". A null or any other
                    // value sets isMore to false.
                    isMore = "1".equals(parentingFreeQaList.getIsMore());
                    parentingQaListAdapter.addAllListData( ParentingUtils.dealRecommendData(answerList));
                    if (loadmoreContrainer != null) {
                        // An isMore of "1" keeps load-more enabled. When a refresh reply reports
                        // no more pages, the footer is left unchanged until the next load-more
                        // ends it.
                        if (isMore) {
                            loadmoreContrainer.loadMoreFinish(parentingQaListAdapter.isEmpty(), true);
                        } else if(!isRefresh){
                            loadmoreContrainer.loadMoreFinish(parentingQaListAdapter.isEmpty(), false);
                        }
                    }

                    if (mFloatingActionButton != null) {
                        // This overrides the config-based visibility set in initView: the button
                        // shows only when isCanQuestion is "1".
                        if ("1".equals(parentingFreeQaList.getIsCanQuestion()))
                            mFloatingActionButton.setVisibility(View.VISIBLE);
                        else
                            mFloatingActionButton.setVisibility(View.GONE);
                    }
                } else {
                    // A null or empty message is replaced by an empty string before the toast is
                    // shown.
                    m = TextUtils.isEmpty(m) ? "" : m;
                    toastor.showToast(m);
                    if (loadmoreContrainer != null) {
                        // Passing hasMore as true keeps load-more active, so the user can try
                        // again.
                        loadmoreContrainer.loadMoreFinish(parentingQaListAdapter.isEmpty(), true);
                    }
                }
                // This runs for a "10000" reply even when its body is null, so page still moves
                // on. For example, a refresh with no body leaves page at 2.
                page++;
            } else {
                m = TextUtils.isEmpty(m) ? "" : m;
                toastor.showToast(m);

                if (loadmoreContrainer != null) {
                    loadmoreContrainer.loadMoreFinish(parentingQaListAdapter.isEmpty(), true);
                }
            }
            // Reached after each reply that throws nothing. The header is closed and both flags
            // are cleared, which allows the next pull or load-more.
            if (mPtrFrameLayout != null) {
                mPtrFrameLayout.refreshComplete();
            }
            isRefresh = false;
            isLoadingMore = false;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onDestroyView() {

        // Clears the presenter's reference to this fragment before the base class tears the view
        // down.
        if(parentingPresenter!=null){
            parentingPresenter.setRecommendListView((ParentingContract.RecommendListView)null);
        }
        super.onDestroyView();
    }

    private void initHandlerMessage() {
        // On "update_qa_pay_status", the bundle's "objId" is compared, ignoring case, with each
        // item's audio question id. The first match gets listen status "2", get type "2" and the
        // click_listen text on both the item and its audio model, and then the loop stops.
        MessageCenter.register("update_qa_pay_status", new MessageReceiver(this.toString()) {

            @Override
            public void onMessage(Map<String, Object> key_value, Bundle data) {
                // A message with no bundle, or one that arrives before the adapter exists, is
                // ignored.
                if(data == null){
                    return;
                }
                String quesitonId = data.getString("objId");
                if(parentingQaListAdapter==null){
                    return;
                }
                List<ParentingRecommendItem> parentingRecommendItems = parentingQaListAdapter.getAllDatas();

                for(ParentingRecommendItem parentingRecommendItem:parentingRecommendItems){
                    ParentAudioModel parentAudioModel = parentingRecommendItem.getmAudioModel();
                    if(parentAudioModel!=null) {
                        // quesitonId is checked for null first, so a message without "objId"
                        // matches no item.
                        if(quesitonId!=null&&quesitonId.equalsIgnoreCase(parentAudioModel.getQuesitonId())){
                            parentingRecommendItem.setVoiceText(getString(R.string.click_listen));
                            parentingRecommendItem.setListenStatus("2");
                            parentAudioModel.setGetType("2");
                            parentAudioModel.setStatusText(getString(R.string.click_listen));
                            break;
                        }
                    }
                }
                // The list is redrawn whether or not an item matched.
                parentingQaListAdapter.notifyDataSetChanged();
            }
        });
    }
}
