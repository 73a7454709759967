/*
 * Shows one paginated tab of parenting questions, chosen by the index in the CommonBean argument,
 * with pull-to-refresh and load-more. Both gestures go through loadData, which asks the presenter
 * for the tab's list from the lastId cursor. The presenter answers in onQuestionList, which tags
 * each item for the adapter, appends it, stores the next cursor and the isMore flag, closes the
 * refresh header and footer, and shows or hides the empty-status page. The isRefresh and
 * isLoadingMore flags stop a second request while one is pending. Audio stops on refresh, pause
 * and hide, and a message receiver updates paid items in place.
 */
package com.bridarex.parenting.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bridarex.R;
import com.bridarex.base.ui.BaseFragment;
import com.bridarex.common.ptr.PtrStyleUtils;
import com.bridarex.media.models.ParentAudioModel;
import com.bridarex.media.parenting.recorderlibrary.ParentingAudioManager;
import com.bridarex.modelex.ParentingRecommendItem;
import com.bridarex.modelex.ParentingRecommendList;
import com.bridarex.parenting.adapter.ParentingItemAdapter;
import com.bridarex.parenting.listeners.OnAnswerListener;
import com.bridarex.parenting.model.CommonBean;
import com.bridarex.parenting.presenter.ParentingContract;
import com.bridarex.parenting.presenter.ParentingPresenter;
import com.bridarex.parenting.ui.activity.ExpertListActivity;
import com.bridarex.parenting.ui.activity.QuestionDetailActivity;
import com.calvorix.message.MessageCenter;
import com.calvorix.message.MessageReceiver;
import com.quatevex.common.utils.ClickUtils;
import com.quatevex.common.utils.IntentBuilder;
import com.lorreza.ptr.PtrDefaultHandler;
import com.lorreza.ptr.PtrFrameLayout;
import com.lorreza.ptr.loadmore.LoadMoreListViewContainer;

import java.util.ArrayList;
import java.util.Map;

/**
 * 问题列表
 *
 */

public class ParentingAnswerFragment extends BaseFragment implements ParentingContract.QuestionListView {

    @Bind(R.id.ll_recommend)
    ListView llRecommend;
    @Bind(R.id.pfl_recommend)
    PtrFrameLayout mPtrFrameLayout;
    @Bind(R.id.loadmore_contrainer)
    LoadMoreListViewContainer loadmoreContrainer;
    private ParentingItemAdapter parentingItemAdapter;
    private ParentingPresenter parentingPresenter;
    @Bind(R.id.rl_page_status)
    RelativeLayout mStatusPageLayout;
    @Bind(R.id.tv_status_msg)
    TextView mStatusMsg;
    @Bind(R.id.tv_submit)
    TextView mSubmitTv;

    /**
     * Tab selector from the arguments: 1 is unanswered, 2 answered, 3 the user's own questions and
     * any other value the listen list. It chooses the request, the reply list, the item tagging
     * and the empty text.
     */
    private int mIndexPage = 0;
    /**
     * Set when the first load waits for onVisible, and cleared there after one auto-refresh.
     */
    private boolean isPrepare;
    /**
     * True from a load-more start until its reply reaches onQuestionList.
     */
    private boolean isLoadingMore;
    /**
     * True from a refresh start until its reply reaches onQuestionList, where it also makes the
     * adapter clear before new items go in.
     */
    private boolean isRefresh;
    /**
     * Page cursor taken from each reply; the empty string asks for the first page.
     */
    private String lastId = "";
    /**
     * False once a reply reports no more pages, so load-more only ends the footer.
     */
    private boolean isMore = true;
    private boolean  isExpert;

    /**
     * Gets the running unanswered count; when it is null, counts are neither summed nor reported.
     */
    private OnAnswerListener mOnAnswerListener;
    /**
     * Sum of the unanswered counts from each page since the last refresh, lowered by one for each
     * question that the detail screen removes.
     */
    private int mUnswerNum;


    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_parenting_answer, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mTitleHeaderBar.setVisibility(View.GONE);
        // The presenter must exist before initView, because the adapter is built with it, and
        // initView must set the refresh handler before handleCreate schedules an auto-refresh.
        initDataPresenter();
        initView();
        handleCreate();
        initHandlerMessage();
    }

    /**
     * An expert on tab 1 or a non-expert on tab 3 refreshes 200 ms after the view is made; every
     * other tab sets isPrepare and loads when it first becomes visible. With no arguments or no
     * CommonBean nothing loads on its own.
     */
    private void handleCreate() {
        try {
            Bundle bundle = getArguments();
            if (bundle != null) {
                CommonBean commonBean = (CommonBean) bundle.getSerializable("CommonBean");
                if(commonBean!=null){
                    mIndexPage = commonBean.getIndex();
                    isExpert = commonBean.isExpert();
                    if(isExpert && 1== mIndexPage ) {
                        mPtrFrameLayout.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // The field is checked again because the task runs after a delay.
                                if (mPtrFrameLayout != null) {
                                    mPtrFrameLayout.autoRefresh(true);
                                }
                            }
                        }, 200);
                    } else if (!isExpert && 3 == mIndexPage){
                        mPtrFrameLayout.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (mPtrFrameLayout != null) {
                                    mPtrFrameLayout.autoRefresh(true);
                                }
                            }
                        }, 200);
                    } else {
                        isPrepare = true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void setOnAnswerListener(OnAnswerListener onAnswerListener) {
        mOnAnswerListener = onAnswerListener;
    }

    /**
     * Lets the owner arm or disarm the deferred first load that onVisible performs.
     */
    public void setPrepare(boolean prepare) {
        isPrepare = prepare;
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        try {
            // The refresh runs once per arming, because the flag is cleared right after it.
            if (isPrepare) {
                if (mPtrFrameLayout != null) {
                    mPtrFrameLayout.autoRefresh(true);
                }
                isPrepare = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Shows the status page with the tab's empty text, and only tab 3 also reveals the submit
     * button that leads to the expert list.
     */
    private void setNullDatasView() {
        try {
            mStatusPageLayout.setVisibility(View.VISIBLE);
            Resources resources = mActivity.getResources();
            String emptyTip = "";
            if (mIndexPage == 1) {
                emptyTip = resources.getString(R.string.qa_unswer_empty);
            } else if (mIndexPage == 2) {
                emptyTip = resources.getString(R.string.qa_answer_empty);
            } else if (mIndexPage == 3) {
                emptyTip = resources.getString(R.string.qa_questions_empty);
                mSubmitTv.setVisibility(View.VISIBLE);
            } else {
                emptyTip = resources.getString(R.string.qa_listen_empty);
            }

            mStatusMsg.setText(emptyTip);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void initView() {
        try {
            PtrStyleUtils.setupPtrStyle(mActivity,mPtrFrameLayout);
            mPtrFrameLayout.disableWhenHorizontalMove(true);
            mPtrFrameLayout.setPtrHandler(new com.lorreza.ptr.PtrHandler() {
                @Override
                public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                    // The check uses the ListView, not the content view passed in, so a pull
                    // starts a refresh only when the list is scrolled to its top.
                    return PtrDefaultHandler.checkContentCanBePulledDown(frame, llRecommend, header);
                }

                @Override
                public void onRefreshBegin(PtrFrameLayout frame) {
                    // Ignores a refresh that starts while a refresh or load-more is pending. The
                    // cursor is cleared first so the request fetches the first page.
                    if (!isRefresh && !isLoadingMore) {
                        isRefresh = true;
                        lastId = "";
                        loadData();
                        // Playback stops because the items that own the audio are about to be
                        // replaced.
                        stopAudio();
                    }
                }
            });

            loadmoreContrainer.useDefaultFooter();
            loadmoreContrainer.setLoadMoreHandler(new com.lorreza.ptr.loadmore.LoadMoreHandler() {
                @Override
                public void onLoadMore(com.lorreza.ptr.loadmore.LoadMoreContainer loadMoreContainer) {
                    // Once a reply has said there are no more pages, load-more only ends the
                    // footer with hasMore false and sends no request.
                    if (!isMore) {
                        loadMoreContainer.loadMoreFinish(parentingItemAdapter.isEmpty(), false);
                    } else if (!isLoadingMore) {
                        isLoadingMore = true;
                        loadData();
                    }
                }
            });


            // The adapter is given the presenter and this fragment, and initDataPresenter must run
            // first so the presenter is not null.
            parentingItemAdapter = new ParentingItemAdapter(parentingPresenter, this);
            llRecommend.setAdapter(parentingItemAdapter);
            llRecommend.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Fast repeat taps are dropped, and the count check keeps the position inside
                    // the adapter's range.
                    if (!ClickUtils.isFastClick()) {
                        try {
                            if (parentingItemAdapter != null && parentingItemAdapter.getCount() > position) {
                                ParentingRecommendItem item = parentingItemAdapter.getItem(position);
                                if (item == null) {
                                    return;
                                }
                                // The question id is copied into objId before the item is passed
                                // to the detail screen.
                                item.setObjId(item.getQuestionId());
                                Intent intent = new Intent(mActivity, QuestionDetailActivity.class);
                                intent.putExtra("questionData", item);
                                // Request code 0; the result is handled in onActivityResult, which
                                // removes the answered question.
                                startActivityForResult(intent, 0);
                            }
                        } catch (Exception e) {

                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    private void initDataPresenter() {
        try {
            parentingPresenter = new ParentingPresenter(mActivity);
            parentingPresenter.setQuestionListView(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.tv_submit)
    void onSubmitClick() {
        if (!ClickUtils.isFastClick()) {
            // Same fast-click filter as the list items, so a double tap opens the expert list
            // once.
            IntentBuilder.create(mActivity,ExpertListActivity.class).start();
        }
    }


    /**
     * Sends one request for the tab in mIndexPage, using lastId as the cursor, and the reply comes
     * back through onQuestionList.
     */
    private void loadData() {
        try {
            if (mIndexPage == 1) {//未回答
                parentingPresenter.getUnansweredList(lastId);
            } else if (mIndexPage == 2) {//已回答
                parentingPresenter.getAnsweredList(lastId);
            } else if (mIndexPage == 3) {//我的
                parentingPresenter.getAskQuestionList(lastId);
            } else {//随听随写
                parentingPresenter.getListenQuestionList(lastId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onQuestionList(String code, String msg, ParentingRecommendList parentingRecommendList) {
        try {
            // Only code "10000" counts as success; any other code shows msg, or an empty string
            // when msg is empty, as a toast.
            if ("10000".equals(code)) {
                // A refresh clears the adapter and the count before the new page is added, so it
                // replaces the list instead of appending to it.
                if (isRefresh) {
                    mUnswerNum = 0;
                    parentingItemAdapter.clearAllData();
                }
                if (parentingRecommendList != null) {
                    lastId = parentingRecommendList.getLastId();
                    // Only the value "1" keeps paging; any other value, null included, sets isMore
                    // to false.
                    isMore = "1".equals(parentingRecommendList.getIsMore());
                    ArrayList<ParentingRecommendItem> mList;
                    // Tabs 3 and the listen tab both read the question list.
                    if (mIndexPage == 1) {
                        mList = parentingRecommendList.getUnanswerList();
                    } else if (mIndexPage == 2) {
                        mList = parentingRecommendList.getAnswerdList();
                    } else {
                        mList = parentingRecommendList.getQuestionList();
                    }

                    if (mList != null && mList.size() > 0) {
                        for (int i = 0; i < mList.size(); i++) {
                            ParentingRecommendItem item = mList.get(i);
                            // On tabs 1 and 3 an item with status "1" becomes type 14 with audio,
                            // and any other status becomes type 10, with the expert flag true on
                            // tab 3 and false on tab 1. Answered and listen tabs always use type
                            // 14.
                            if (mIndexPage == 1 || 3 == mIndexPage) {
                                String questionType = item.getStatus();
                                if(!TextUtils.isEmpty(questionType) && "1".equals(questionType)){
                                    item.setRecommendType(14);
                                    item.setMyQaType("1");
                                    String voiceUrl = item.getVoiceUrl();
                                    // An audio model is built only when there is a voice URL, with
                                    // the question id passed as both its first and fourth
                                    // argument.
                                    if (!TextUtils.isEmpty(voiceUrl)) {
                                        item.setmAudioModel(new ParentAudioModel(item.getQuestionId(),
                                                voiceUrl, item.getVoiceTime(), item.getQuestionId(),
                                                item.getVoiceText(), item.getListenStatus(), item.getAuditPrice(),item.getVoiceColor()));
                                    }
                                } else {
                                    item.setRecommendType(10);
                                    if (3 == mIndexPage) {
                                        item.setExpert(true);
                                    } else {
                                        item.setExpert(false);
                                    }
                                }
                            } else {
                                item.setRecommendType(14);
                                item.setMyQaType("1");
                                String voiceUrl = item.getVoiceUrl();
                                if (!TextUtils.isEmpty(voiceUrl)) {
                                    item.setmAudioModel(new ParentAudioModel(item.getQuestionId(),
                                            voiceUrl, item.getVoiceTime(), item.getQuestionId(),
                                            item.getVoiceText(), item.getListenStatus(), item.getAuditPrice(),item.getVoiceColor()));
                                }
                            }
                            item.setObjId(item.getQuestionId());
                            mList.set(i, item);
                        }
                        // New items are appended after those already shown, unless the refresh
                        // branch above cleared them.
                        parentingItemAdapter.addAllListData(mList);
                    }

                    if (loadmoreContrainer != null) {
                        // isMore "1" reports more pages. With no more pages, the footer is only
                        // finished for load-more, not for a refresh; the next load-more ends it.
                        if (isMore) {
                            // The footer's first argument is true when the adapter is empty.
                            loadmoreContrainer.loadMoreFinish(parentingItemAdapter.isEmpty(), true);
                        } else if (!isRefresh) {
                            loadmoreContrainer.loadMoreFinish(parentingItemAdapter.isEmpty(), false);
                        }
                    }

                    if (mOnAnswerListener != null) {
                        String unwsernum = parentingRecommendList.getUnswerNum();
                        if (!TextUtils.isEmpty(unwsernum)) {
                            // Counts from each page are added: replies of "3" and then "2" report
                            // 5 to the listener.
                            mUnswerNum += Integer.parseInt(unwsernum);
                            mOnAnswerListener.onUnAnswerListener(mUnswerNum);
                        }
                    }
                } else {
                    // Success with a null list still ends the footer with hasMore true, so a later
                    // scroll can retry.
                    msg = TextUtils.isEmpty(msg) ? "" : msg;
                    toastor.showToast(msg);
                    if (loadmoreContrainer != null) {
                        loadmoreContrainer.loadMoreFinish(parentingItemAdapter.isEmpty(), true);
                    }
                }
            } else {
                msg = TextUtils.isEmpty(msg) ? "" : msg;
                toastor.showToast(msg);
                if (loadmoreContrainer != null) {
                    loadmoreContrainer.loadMoreFinish(parentingItemAdapter.isEmpty(), true);
                }
            }

            // Both refresh and load-more replies end here, so the header is always closed and both
            // flags cleared, which allows the next request.
            if (mPtrFrameLayout != null) {
                mPtrFrameLayout.refreshComplete();
            }

            isRefresh = false;
            isLoadingMore = false;
            // The status page follows what the adapter holds, so a failed load-more after good
            // pages keeps the list visible.
            if (parentingItemAdapter == null || parentingItemAdapter.isEmpty()) {
                setNullDatasView();
            } else {
                mStatusPageLayout.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // Only a RESULT_OK reply that has a questionId and a listener attached removes
            // anything.
            if (Activity.RESULT_OK == resultCode && data != null) {
                String qustionId = data.getStringExtra("questionId");
                if (!TextUtils.isEmpty(qustionId) && mOnAnswerListener != null) {
                    ArrayList<ParentingRecommendItem> datas = parentingItemAdapter.getAllDatas();
                    if (datas != null && datas.size() > 0) {
                        for (int i = 0; i < datas.size(); i++) {
                            ParentingRecommendItem item = datas.get(i);
                            if (item != null && qustionId.equals(item.getQuestionId())) {
                                // Removes the first item with that question id, lowers the count
                                // by one and reports it; for example, 4 becomes 3.
                                parentingItemAdapter.removeData(i);
                                mUnswerNum--;
                                mOnAnswerListener.onUnAnswerListener(mUnswerNum);
                                // When the list reads empty after the removal, the first page of
                                // the unanswered list is requested again, whatever the tab.
                                if (datas.size() == 0) {
                                    lastId = "";
                                    parentingPresenter.getUnansweredList(lastId);
                                }
                                // Stops after the first match, so one result removes at most one
                                // item.
                                return;
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onInVisible() {
        super.onInVisible();
        // Leaving the tab ends playback, just as onPause does.
        stopAudio();
    }

    public void stopAudio() {
        try {
            // First sends a completion notice with a null model, then stops the model held in the
            // static playingModel.
            ParentingAudioManager.getInstance().notifyCompletion(null);
            ParentingAudioManager.getInstance().stop(ParentingAudioManager.playingModel);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        stopAudio();
    }

    private void initHandlerMessage() {
        // The receiver is keyed by this fragment's toString, and it handles only the
        // "update_qa_pay_status" message.
        MessageCenter.register("update_qa_pay_status", new MessageReceiver(toString()) {
            @Override
            public void onMessage(Map<String, Object> datas, Bundle bundles) {
                if (null != bundles) {
                    String objId = bundles.getString("objId");
                    if (parentingItemAdapter != null) {
                        ArrayList<ParentingRecommendItem> itemModels = parentingItemAdapter.getAllDatas();
                        // Only the first item whose audio question id equals objId, ignoring case,
                        // is marked with listen status "2" and the click-to-listen text.
                        for (ParentingRecommendItem model : itemModels) {
                            ParentAudioModel mAudioModel = model.getmAudioModel();
                            if(mAudioModel!=null &&  objId != null && objId.equalsIgnoreCase(mAudioModel.getQuesitonId()) ) {
                                model.setVoiceText(getString(R.string.click_listen));
                                model.setListenStatus("2");
                                mAudioModel.setGetType("2");
                                mAudioModel.setStatusText(getString(R.string.click_listen));
                                break;
                            }
                        }

                        // The list is redrawn even when nothing matched.
                        parentingItemAdapter.notifyDataSetChanged();

                    }
                }
            }
        });
    }
}
