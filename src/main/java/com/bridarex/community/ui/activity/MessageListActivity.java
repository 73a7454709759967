/*
 * Shows the community notice list with paging. onCreate connects a UserInfoPresenter to this view,
 * builds the list and requests the first page. The load-more container asks for further pages with
 * the saved lastId cursor. onGetNoticesList merges each page into items, updates the has-more flag
 * and switches between content, empty and error states. Tapping a notice opens its link through
 * LinkRouter.
 */
package com.bridarex.community.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.bridarex.R;
import com.bridarex.base.User.UserContract;
import com.bridarex.base.User.UserInfoPresenter;
import com.bridarex.base.ui.SwipeBackActivity;
import com.bridarex.community.adapter.MessageListAdapter;
import com.bridarex.modelex.NoticesList;
import com.bridarex.msg.MsgManager;
import com.quatevex.common.utils.NetworkUtils;
import com.bridarex.utils.LinkRouter;
import com.quatevex.bridarex.compiler.annotation.TrackName;
import com.lorreza.ptr.loadmore.LoadMoreContainer;
import com.lorreza.ptr.loadmore.LoadMoreHandler;
import com.lorreza.ptr.loadmore.LoadMoreListViewContainer;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息列表
 */
@TrackName(name = "社区消息列表")
public class MessageListActivity extends SwipeBackActivity implements UserContract.SysNoticesView{

    /**
     * Starts this screen from any Context; no extras are passed.
     */
    public static void LanuchActivity(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, MessageListActivity.class);
        context.startActivity(intent);
    }



    @Override
    protected boolean needCountActivityPageEvent() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_messagelist);
        // The presenter and its view must be set before the request at the end of onCreate.
        initMessageListPresenter();
        initView();
        showLoadPage();
        // lastId still holds the empty string from its initializer here, so this requests the
        // first page.
        mUserPresenter.getNoticesList(lastId);
    }

    private UserInfoPresenter mUserPresenter;

    private ListView mListView;
    private MessageListAdapter mAdapter;
    private LoadMoreListViewContainer loadMoreListViewContainer;
    private List<NoticesList.Notices> items;
    /**
     * Paging cursor: when empty, the next successful page replaces the list, otherwise it is
     * appended; each successful page sets it from the model.
     */
    private String lastId = "";

    private void initMessageListPresenter() {
        mUserPresenter = new UserInfoPresenter(this);
        mUserPresenter.setNoticesView(this);
    }

    private void initView() {
        mTitleHeaderBar.setTitle("消息列表");
        mListView = (ListView) findViewById(R.id.load_more_message_list_view);
        mListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        loadMoreListViewContainer = (LoadMoreListViewContainer) findViewById(R.id.load_more_list_view_container_messagelist);
        loadMoreListViewContainer.useDefaultHeader();


        items = new ArrayList<>();

        mAdapter = new MessageListAdapter(this, items);
        mListView.setAdapter(mAdapter);

        loadMoreListViewContainer.setAutoLoadMore(true);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NoticesList.Notices feedInfo = (NoticesList.Notices) mAdapter.getItem(position);
                if (feedInfo != null) {
                    LinkRouter.openLink(feedInfo.getLink(), MessageListActivity.this,-1);
                }
            }
        });
        loadMoreListViewContainer.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                // Without a network or a presenter no request is sent, and the container is told
                // loading has finished, keeping the current has-more flag.
                if (NetworkUtils.isNetworkAvailable(MessageListActivity.this) && mUserPresenter != null)
                    mUserPresenter.getNoticesList(lastId);
                else
                    loadMoreListViewContainer.loadMoreFinish(mAdapter.isEmpty() ? false : true, mAdapter.isMore());
            }
        });
    }

    @Override
    public void onGetNoticesList(String stateCode, String stateMsg, NoticesList model) {
        try{
            if ("10000".equalsIgnoreCase(stateCode)) {
                if (model != null) {
                    if (TextUtils.isEmpty(lastId)) {
                        items.clear();
                    }
                    MsgManager.getInstance().updateCommunitMsg(0); //清除社区红点信息
                    lastId = model.getLastId();
                    items.addAll(model.getNotices());
                    // Has-more is the string "1": isMore "1" sets it true, and any other value,
                    // including null, sets it false.
                    mAdapter.setMore("1".equalsIgnoreCase(model.getIsMore()));
                    // The first argument is true when the adapter has rows, so a non-empty list
                    // with more pages finishes with (true, true).
                    loadMoreListViewContainer.loadMoreFinish(mAdapter.isEmpty() ? false : true, "1".equalsIgnoreCase(model.getIsMore()));
                    mAdapter.notifyDataSetChanged();
                } else {
                    loadMoreListViewContainer.loadMoreFinish(mAdapter.isEmpty() ? false : true, mAdapter.isMore());
                }
                // The empty page depends on items, so a successful but empty first page shows
                // empty rather than error.
                if (items.isEmpty()) {
                    showEmpty();
                }else showContent();
            } else {
                loadMoreListViewContainer.loadMoreFinish(mAdapter.isEmpty() ? false : true, mAdapter.isMore());
                showError();
            }
        }catch (Exception e){
            // A null notices list, for example, makes addAll throw and lands here.
            loadMoreListViewContainer.loadMoreFinish(mAdapter.isEmpty() ? false : true, mAdapter.isMore());
            showError();

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mUserPresenter != null){
            // onLoadMore checks mUserPresenter for null, so no further page is requested after
            // this.
            mUserPresenter.setNoticesView((UserContract.SysNoticesView)null);
            mUserPresenter = null;
        }
    }
}
