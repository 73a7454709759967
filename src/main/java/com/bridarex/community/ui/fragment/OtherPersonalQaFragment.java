/*
 * Shows a user's question-and-answer list in an LRecyclerView with a load-more footer, paging by
 * the id of the last item received. onViewCreated resolves the uid from the launch IntentBuilder
 * or the saved state. When that uid equals the signed-in user, the fragment switches to self mode
 * and sends an empty uid. The first page is requested from onVisible, only after setup, and later
 * pages come from the footer's load-more callback or its retry click. ParentingPresenter answers
 * through onQuestionList, which sets each item's type, fills the adapter, tracks lastId and
 * hasMore, and picks the empty-page message.
 */
package com.bridarex.community.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.bridarex.R;
import com.bridarex.base.AppContext;
import com.bridarex.base.ui.BaseFragment;
import com.bridarex.community.adapter.PersonalQaRecyclerAdapter;
import com.bridarex.media.models.ParentAudioModel;
import com.bridarex.modelex.ParentingRecommendItem;
import com.bridarex.modelex.ParentingRecommendList;
import com.bridarex.parenting.listeners.OnQAListener;
import com.bridarex.parenting.presenter.ParentingContract;
import com.bridarex.parenting.presenter.ParentingPresenter;
import com.quatevex.common.utils.IntentBuilder;
import com.lorreza.ptr.mrecylerview.FooterStateHelper;
import com.lorreza.ptr.mrecylerview.LRecyclerView;
import com.lorreza.ptr.mrecylerview.LRecyclerViewAdapter;
import com.lorreza.ptr.mrecylerview.LoadingFooter;
import com.lorreza.ptr.mrecylerview.interfaces.OnLoadMoreListener;

import java.util.ArrayList;

/**
 * 说明：他人回答页
 */
public class OtherPersonalQaFragment extends BaseFragment implements ParentingContract.QuestionListView {

    /**
     * The generated binder fills this from lv_fans.
     */
    @Bind(R.id.lv_fans)
    LRecyclerView lvFans;

    private ParentingPresenter mParentingPresenter;
    private String uid;
    private PersonalQaRecyclerAdapter personalQaRecyclerAdapter;

    /**
     * True from refreshView until onQuestionList finishes. It tells onQuestionList to clear the
     * adapter before adding the page, and load-more sets it to false.
     */
    private boolean isRefresh;

    /**
     * Taken from the last successful response's isMore value. Load-more asks for another page only
     * while it is true, and otherwise shows TheEnd.
     */
    private boolean hasMore;
    private LRecyclerViewAdapter mLRecyclerViewAdapter;
    /**
     * Starts at 20 and becomes the item count of the last page that had more to follow. It is
     * passed to FooterStateHelper with each footer state.
     */
    private int pageSize = 20;
    /**
     * Id of the last item received, sent with each request to get the page after it. An empty
     * value asks for the first page.
     */
    private String lastId = "";

    TextView statusMsgView;
    private RelativeLayout pageEmptyView;

    /**
     * True when the uid is the signed-in user's. In that case uid is blanked, the OnQAListener
     * callback is skipped and the empty text changes.
     */
    private boolean isSelfExpert;
    /**
     * Set only after the views and presenter exist, so onVisible starts the first load once and
     * never before setup.
     */
    private boolean isPrepare;

    private OnQAListener mOnQAListener;
    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_other_personal_article, container, false);
    }

    /**
     * The listener receives each model's isCanQuestion value, but only when the fragment is not in
     * self mode.
     */
    public void setOnQAListener(OnQAListener listener) {
        this.mOnQAListener = listener;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // In self mode uid was blanked, so the signed-in user's id is saved instead. On restore it
        // matches again and self mode comes back.
        outState.putString("uid", isSelfExpert ? AppContext.getInstance().getUserInfo().getUserid() : uid);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        try {
            mTitleHeaderBar.setVisibility(View.GONE);
            IntentBuilder builder = (IntentBuilder) mDataIn;
            if (builder == null) {
                if (savedInstanceState != null) {
                    uid = savedInstanceState.getString("uid");
                    if (TextUtils.isEmpty(uid)) {
                        onBackPressed();
                    }
                } else {
                    onBackPressed();
                }
            } else {
                uid = builder.getString("uid");
            }

            String myId = AppContext.getInstance().getUserInfo().getUserid();
            // For example, if the signed-in id and uid are both "42", uid becomes "" and
            // isSelfExpert becomes true. The empty uid is then what getMyQuestionList receives.
            if (!TextUtils.isEmpty(myId) && myId.equals(uid)) {
                isSelfExpert = true;
                uid = "";
            }

            mParentingPresenter = new ParentingPresenter(mActivity);
            // Registers this fragment to receive onQuestionList. The adapter is created with the
            // same presenter in initView.
            mParentingPresenter.setQuestionListView(this);

            statusMsgView = (TextView) view.findViewById(R.id.page_empty_tv);
            pageEmptyView = (RelativeLayout) view.findViewById(R.id.view_page_empty);
            // Stays hidden until a response leaves the adapter empty.
            pageEmptyView.setVisibility(View.GONE);

            initView();
            // Set last, so an exception during setup leaves the first load untriggered.
            isPrepare = true;
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    private void initView() {
        try {
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            lvFans.setLayoutManager(layoutManager);

            lvFans.setOnLoadMoreListener(new OnLoadMoreListener() {

                @Override
                public void onLoadMore() {
                    // Load-more is ignored while the footer already shows Loading, which means a
                    // page request is pending.
                    LoadingFooter.State state = FooterStateHelper.getFooterState(lvFans);
                    if (state == LoadingFooter.State.Loading) {
                        return;
                    }
                    if (hasMore) {
                        FooterStateHelper.setFooterState(mActivity, lvFans, pageSize, LoadingFooter.State.Loading, null);
                        if (mParentingPresenter != null) {
                            // Marks the response as a next page, so onQuestionList appends it
                            // instead of clearing the list.
                            isRefresh = false;
                            if (mParentingPresenter != null) {
                                mParentingPresenter.getMyQuestionList(uid, lastId);
                            }
                        }
                    } else {
                        FooterStateHelper.setFooterState(mActivity, lvFans, pageSize, LoadingFooter.State.TheEnd, null);
                    }
                }
            });

            // The content adapter is wrapped in an LRecyclerViewAdapter, and the list is given
            // that wrapper.
            personalQaRecyclerAdapter = new PersonalQaRecyclerAdapter(this, mParentingPresenter);
            mLRecyclerViewAdapter = new LRecyclerViewAdapter(personalQaRecyclerAdapter);
            lvFans.setAdapter(mLRecyclerViewAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onVisible() {
        super.onVisible();
        // The first page loads the first time the fragment becomes visible after setup. Later
        // visits keep the list as it is.
        if (isPrepare) {
            refreshView();
            isPrepare = false;
        }
    }
    public void refreshView() {
        isRefresh = true;
        // Resetting lastId to empty makes the request start from the first page.
        lastId = "";
        if (mParentingPresenter != null) {
            mParentingPresenter.getMyQuestionList(uid, lastId);
        }
    }

    @Override
    public void onQuestionList(String code, String msg, ParentingRecommendList model) {
        try {
            if ("10000".equals(code)) {
                if (isRefresh) {
                    personalQaRecyclerAdapter.clear();
                }
                if (model != null) {
                    ArrayList<ParentingRecommendItem> questionList = model.getQuestionList();
                    // lastId moves to the response's value, so the next getMyQuestionList
                    // continues after this page.
                    lastId = model.getLastId();
                    if (questionList != null) {
                        for (ParentingRecommendItem item : questionList) {
                            if (item != null) {
                                String url = item.getVoiceUrl();
                                // Items without a voice url get type 10 with setExpert(false).
                                // Items with a voice url get type 14 and a ParentAudioModel built
                                // from their voice fields.
                                if (TextUtils.isEmpty(url)) {
                                    item.setRecommendType(10);
                                    item.setExpert(false);
                                } else {
                                    item.setRecommendType(14);
                                    ParentAudioModel mAudioModel = new ParentAudioModel(item.getObjId(), url, item.getVoiceTime()
                                            , item.getObjId(), item.getVoiceText(), item.getListenStatus(), item.getAuditPrice(), item.getVoiceColor());
                                    item.setmAudioModel(mAudioModel);
                                }
                            }
                        }
                        personalQaRecyclerAdapter.addAll(questionList);
                    }

                    if (mOnQAListener != null && !isSelfExpert) {
                        mOnQAListener.onQaClickListener(model.getIsCanQuestion());
                    }

                    // When isMore is "1", the footer returns to Normal and pageSize becomes this
                    // page's count, so a page of 15 items makes it 15. Any other value sets
                    // hasMore to false and shows TheEnd.
                    if ("1".equals(model.getIsMore())) {
                        hasMore = true;
                        FooterStateHelper.updateFooterState(lvFans, LoadingFooter.State.Normal);
                        if (questionList != null) {
                            pageSize = questionList.size();
                        }
                    } else {
                        hasMore = false;
                        FooterStateHelper.setFooterState(mActivity, lvFans, pageSize, LoadingFooter.State.TheEnd, null);
                    }
                } else {
                    // A success code with no model is handled like a failure: a toast, then a
                    // NetWorkError footer whose click retries through mFooterClick.
                    String modMsg = TextUtils.isEmpty(msg) ? "" : msg;
                    toastor.showToast(modMsg);
                    FooterStateHelper.setFooterState(mActivity, lvFans, pageSize, LoadingFooter.State.NetWorkError, mFooterClick);
                }
            } else {
                String modMsg = TextUtils.isEmpty(msg) ? "" : msg;
                toastor.showToast(modMsg);
                FooterStateHelper.setFooterState(mActivity, lvFans, pageSize, LoadingFooter.State.NetWorkError, mFooterClick);
            }

            // Self mode uses its own empty message. Otherwise, isCanQuestion "1" invites the
            // viewer to ask a question, and any other or missing value uses the generic string.
            if (personalQaRecyclerAdapter.isEmpty()) {
                if(isSelfExpert){
                    statusMsgView.setText("还没有您需要回答的问题，敬请关注！");
                }else{
                    String isCanQuestion = model != null ? model.getIsCanQuestion() : null;
                    if(!TextUtils.isEmpty(isCanQuestion) && "1".equals(isCanQuestion)){
                        statusMsgView.setText("还没有向他提问，快去向他提问吧！");
                    }else {
                        statusMsgView.setText(R.string.other_attention_empty);
                    }
                }
                pageEmptyView.setVisibility(View.VISIBLE);
            } else {
                pageEmptyView.setVisibility(View.GONE);
            }

            // Ends the list's refresh state on every path that reaches this point without an
            // exception.
            lvFans.refreshComplete();
    }catch (Exception e){
        e.printStackTrace();
        }finally {
            // The finally block resets isRefresh even when an exception was caught, so the next
            // response is not treated as a refresh by mistake.
            isRefresh=false;
        }
    }

    /**
     * Retry handler for the footer's error state. It shows Loading and asks again for the page
     * after lastId, treating a null lastId as the first page, and the response is appended because
     * isRefresh is false.
     */
    private View.OnClickListener mFooterClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                FooterStateHelper.setFooterState(mActivity, lvFans, pageSize, LoadingFooter.State.Loading, null);
                if (lastId == null) {
                    lastId = "";
                }
                if (mParentingPresenter != null) {
                    mParentingPresenter.getMyQuestionList(uid, lastId);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

}
