/*
 * Lists question messages in a pull-to-refresh ListView with load-more paging, fetched through
 * ParentingPresenter. lastId is the paging cursor: a refresh resets it to empty and asks for the
 * first page, and load-more sends the cursor from the previous reply. onQuestionMsgList treats an
 * empty lastId as a first-page reply, clearing the list, ending the refresh and toggling the
 * empty-state panel, then appends the rows, stores the new cursor and updates the adapter's more
 * flag. Tapping a row opens QuestionDetailActivity with that message's object id.
 */
package com.bridarex.parenting.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.base.SBApplication;
import com.bridarex.base.ui.BaseActivity;
import com.bridarex.modelex.ParentingMsgList;
import com.bridarex.modelex.QuestionMsgInfo;
import com.bridarex.msg.MsgManager;
import com.bridarex.parenting.adapter.QuestionMessageListAdapter;
import com.bridarex.parenting.presenter.ParentingContract;
import com.bridarex.parenting.presenter.ParentingPresenter;
import com.quatevex.common.utils.NetworkUtils;
import com.quatevex.common.utils.ClickUtils;
import com.quatevex.common.utils.DensityUtils3;
import com.lorreza.ptr.PtrFrameLayout;
import com.lorreza.ptr.PtrHandler;
import com.lorreza.ptr.PtrDefaultHandler;
import com.lorreza.ptr.header.MaterialHeader;
import com.lorreza.ptr.loadmore.LoadMoreContainer;
import com.lorreza.ptr.loadmore.LoadMoreHandler;
import com.lorreza.ptr.loadmore.LoadMoreListViewContainer;

import java.util.ArrayList;
import java.util.List;

public class QuestionsMessageListActivity extends BaseActivity implements ParentingContract.QuestionMsgListView {

    private ListView mListView;
    private QuestionMessageListAdapter mMessageListAdapter;
    private LoadMoreListViewContainer loadMoreListViewContainer;
    private PtrFrameLayout mFrameLayout;
    /**
     * The adapter is built over this same list, so clearing or adding here and then calling
     * notifyDataSetChanged is what updates the rows.
     */
    private List<QuestionMsgInfo> mQuestionMsgInfoList;
    private RelativeLayout rl_page_status;
    private TextView tv_status_msg;
    /**
     * Empty means the next reply is handled as the first page.
     */
    private String lastId = "";
    private ParentingPresenter mParentingPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question_msg_list);
        initView();
        // initView runs first because initData sets the adapter on mListView and refreshes
        // mFrameLayout, both of which initView finds.
        initData();
        // Opening the list clears the QA messages' new flag (the "me" page's QA dot).
        MsgManager.getInstance().setQaNewFlag(false);
    }

    @Override
    protected boolean needCountActivityPageEvent() {
        return true;
    }

    private void initData() {
        mParentingPresenter = new ParentingPresenter(this);
        mParentingPresenter.setQuestionMsgListView(this);
        // The list is created only when absent, so the click listener, the adapter and the reply
        // handler all share one instance.
        if (mQuestionMsgInfoList == null) {
            mQuestionMsgInfoList = new ArrayList<>();
        }
        mMessageListAdapter = new QuestionMessageListAdapter(mParentingPresenter, this, mQuestionMsgInfoList);
        mListView.setAdapter(mMessageListAdapter);
        // Fires the refresh handler, which resets lastId and requests the first page now that the
        // presenter exists.
        mFrameLayout.autoRefresh(true);
    }

    private void initView() {
        mTitleHeaderBar.setTitle(SBApplication.getInstance().getString(R.string.messagelisttitle));
        tv_status_msg = (TextView) findViewById(R.id.tv_status_msg);
        rl_page_status = (RelativeLayout) findViewById(R.id.rl_page_status);
        mListView = (ListView) findViewById(R.id.load_more_message_list_view);
        mFrameLayout = (PtrFrameLayout) findViewById(R.id.fl_msglist);
        mListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        loadMoreListViewContainer = (LoadMoreListViewContainer) findViewById(R.id.load_more_list_view_container_messagelist);
        loadMoreListViewContainer.useDefaultHeader();
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // position indexes mQuestionMsgInfoList directly, so the adapter's rows must match
                // this list one to one; a null entry is skipped.
                QuestionMsgInfo info = mQuestionMsgInfoList.get(position);
                if (info != null) {
                    jumpQuestionDetail(info);
                }
            }
        });
        final MaterialHeader header = new MaterialHeader(this);
        header.setColorSchemeColors(getResources().getIntArray(R.array.refresh_colors));
        // -1 and -2 are the MATCH_PARENT and WRAP_CONTENT constants, giving a full-width header as
        // tall as its content.
        PtrFrameLayout.LayoutParams layoutParams = new PtrFrameLayout.LayoutParams(-1, -2);
        header.setLayoutParams(layoutParams);
        header.setPadding(0, DensityUtils3.screenWidth(15.0F), 0, DensityUtils3.screenWidth(10.0F));
        header.setPtrFrameLayout(mFrameLayout);
        mFrameLayout.setLoadingMinTime(300);
        mFrameLayout.setEnabledNextPtrAtOnce(true);
        mFrameLayout.setDurationToCloseHeader(1000);
        mFrameLayout.setHeaderView(header);
        mFrameLayout.addPtrUIHandler(header);
        mFrameLayout.setPinContent(true);
        mFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // pull-down is allowed only when the list is scrolled to its top
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mListView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Resetting lastId before the request makes the reply count as a first page, which
                // clears the old rows.
                if (mParentingPresenter != null) {
                    lastId = "";
                    mParentingPresenter.getQuestinMsgList(lastId);
                }
            }
        });

        loadMoreListViewContainer.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                // With no network or no presenter, no request is sent and the footer is closed at
                // once using the adapter's current empty and more state.
                if (NetworkUtils.isNetworkAvailable(QuestionsMessageListActivity.this)
                        && mParentingPresenter != null) {
                    mParentingPresenter.getQuestinMsgList(lastId);
                } else {
                    loadMoreListViewContainer.loadMoreFinish(!mMessageListAdapter.isEmpty(), mMessageListAdapter.isMore());
                }
            }
        });
        mFrameLayout.autoRefresh();

    }


    /**
     * Fast repeat taps are ignored; the message's object id goes to the detail screen as the
     * questionId extra.
     */
    private void jumpQuestionDetail(QuestionMsgInfo Info) {
        if (!ClickUtils.isFastClick()) {
            String questionId = Info.getObjId();
            Intent detailIntent = new Intent(this, QuestionDetailActivity.class);
            detailIntent.putExtra("questionId", questionId);
            startActivity(detailIntent);
        }
    }

    @Override
    public void onQuestionMsgList(String code, String msg, ParentingMsgList result) {
        try {
            // Only code 10000, compared ignoring case, counts as success, and a successful reply
            // with a null result is ignored.
            if ("10000".equalsIgnoreCase(code)) {
                if (result != null) {
                    // An empty cursor marks a first-page reply: old rows are dropped, and the
                    // empty-state panel shows only when the new list is null or empty.
                    if (TextUtils.isEmpty(lastId)) {
                        mQuestionMsgInfoList.clear();
                        if (mFrameLayout != null) {
                            mFrameLayout.refreshComplete();
                        }
                        if (result.getList() == null || result.getList().size() == 0) {
                            tv_status_msg.setText(SBApplication.getInstance().getString(R.string.empry_title));
                            rl_page_status.setVisibility(View.VISIBLE);
                        } else {
                            rl_page_status.setVisibility(View.GONE);
                        }
                    }
                    // The server's cursor is kept and sent with the next load-more request.
                    lastId = result.getLastId();
                    if (result.getList() != null) {
                        mQuestionMsgInfoList.addAll(result.getList());
                    }
                    // isMore must be the string "1" for more pages; any other value, including
                    // null, reports that no more pages remain.
                    mMessageListAdapter.setMore("1".equalsIgnoreCase(result.getIsMore()));
                    mMessageListAdapter.notifyDataSetChanged();
                    if (loadMoreListViewContainer != null) {
                        // The footer is told whether any rows exist and whether more pages remain.
                        loadMoreListViewContainer.loadMoreFinish(mMessageListAdapter.isEmpty() ? false : true, mMessageListAdapter.isMore());
                    }
                }
            } else {
                // On failure the same lastId test picks what to close: the refresh header for a
                // first page, the load-more footer otherwise; the rows and the cursor are left as
                // they were.
                if (TextUtils.isEmpty(lastId)) {
                    if (mFrameLayout != null) {
                        mFrameLayout.refreshComplete();
                    }
                } else {
                    if (loadMoreListViewContainer != null) {
                        loadMoreListViewContainer.loadMoreFinish(mMessageListAdapter.isEmpty() ? false : true, mMessageListAdapter.isMore());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

}
