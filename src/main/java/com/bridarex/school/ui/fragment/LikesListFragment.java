/*
 * Lists who liked a life record: ordinary likes when itemType is 1, otherwise WeChat moments
 * likes. onEnter stores the record and the type, and onViewCreated reads them, so the stored
 * values decide what loads. onViewCreated creates the presenter, picks one of two adapters by
 * type, sets the title and requests the first page. Scrolling to the end requests again through
 * the load-more handler. Each reply arrives in getPostComments, which appends to the active
 * adapter and tells the container whether more may follow.
 */
package com.bridarex.school.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.Bind;

import com.bridarex.R;
import com.bridarex.base.ui.BaseFragment;
import com.bridarex.model.LifeRecord;
import com.bridarex.model.RecordLifeList;
import com.bridarex.model.ZanCommentList;
import com.bridarex.school.adapter.LikesBaseAdapter;
import com.bridarex.school.adapter.WechatLikesBaseAdapter;
import com.bridarex.school.presenter.RecordLifeContract;
import com.bridarex.school.presenter.RecordLifePresenter;
import com.quatevex.common.utils.IntentBuilder;
import com.lorreza.ptr.loadmore.LoadMoreContainer;
import com.lorreza.ptr.loadmore.LoadMoreHandler;
import com.lorreza.ptr.loadmore.LoadMoreListViewContainer;

/**
 * 查看点赞列表
 */
public class LikesListFragment extends BaseFragment implements RecordLifeContract.DetailView {

    @Bind(R.id.lv_listview_likes)
    ListView mListView;

    @Bind(R.id.lvc_likes)
    LoadMoreListViewContainer mListViewContainer;
    private LikesBaseAdapter likesBaseAdapter;
    private WechatLikesBaseAdapter weChatlikesBaseAdapter;

    private LifeRecord mLifeRecord;
    /**
     * 1 selects ordinary likes, and any other value selects WeChat likes. onEnter sets it to 1
     * when the intent has no "itemType".
     */
    private int itemType;

    private RecordLifePresenter mPresenter;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_likes_list, null, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mPresenter = new RecordLifePresenter(null, null, mActivity);
        mPresenter.attachView(this);

        // Only the adapter for the current type is created and the other stays null, so every
        // later use must branch on itemType or check for null.
        if(itemType == 1){
            //点赞
            likesBaseAdapter = new LikesBaseAdapter(mActivity, R.layout.item_school_likes, null);
            mListView.setAdapter(likesBaseAdapter);
        }else{
            //微信朋友圈点赞
            weChatlikesBaseAdapter = new WechatLikesBaseAdapter(this, R.layout.item_school_likes, null);
            mListView.setAdapter(weChatlikesBaseAdapter);
        }

        initView();

        // With no record passed in, nothing is requested and no title is set.
        if(mLifeRecord != null){
            showLoadPage();
            // The type goes to the presenter as text; for example, itemType 1 is sent as "1".
            mPresenter.getPostComments(mLifeRecord.getArchivesid(),""+itemType);

            String title = "";
            if(itemType == 1){
                // The like count from the record is formatted into the title, so ordinary likes
                // show how many there are. WeChat likes get a fixed title.
                title = String.format(mActivity.getString(R.string.likes_list_time),mLifeRecord.getPointcount());
            }else{
                title = mActivity.getString(R.string.wechat_list_time);
            }
            mTitleHeaderBar.setTitle(title);
        }

    }

    private void initView(){
        mListViewContainer.useDefaultFooter();
        mListViewContainer.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                if(mLifeRecord != null){
                    // A load-more request sends the same record id and type as the first load.
                    mPresenter.getPostComments(mLifeRecord.getArchivesid(),""+itemType);
                }
            }
        });
    }

    @Override
    public void onEnter(Object data) {
        IntentBuilder builder = (IntentBuilder) data;
        mLifeRecord = (LifeRecord) builder.getObject("archivivesid");
        itemType = builder.getInt("itemType",1);
    }

    @Override
    public void onMusicPlayClick() {

    }

    @Override
    public void getPostComments(int tag, String msg, ZanCommentList commentList) {
        // 10000 is the success tag. Items are appended, so each page adds to the list already
        // shown.
        if (tag == 10000) {
            if(itemType == 1){
                if(commentList != null){
                    likesBaseAdapter.addList(commentList.getPoint());
                }
                // More pages are assumed only when this reply held at least 20 items. For example,
                // 20 items keep load-more open, while 7 items, or a null list, close it.
                mListViewContainer.loadMoreFinish(likesBaseAdapter.isEmpty(), (commentList == null || commentList.getPoint() == null) ? false : commentList.getPoint().size() < 20 ? false : true);
            }else{
                if(commentList != null){
                    weChatlikesBaseAdapter.addList(commentList.getLikelist());
                }
                mListViewContainer.loadMoreFinish(weChatlikesBaseAdapter.isEmpty(), (commentList == null || commentList.getLikelist() == null) ? false : commentList.getLikelist().size() < 20 ? false : true);
            }
            showContent();
        } else {
            toastor.showToast(msg);
            // Both adapters are null-checked because only one exists. The error page appears only
            // when the active list is still empty, so a failed later page keeps the loaded items
            // on screen.
            if(likesBaseAdapter != null && likesBaseAdapter.isEmpty()){
                showError();
            }
            if(weChatlikesBaseAdapter != null && weChatlikesBaseAdapter.isEmpty()){
                showError();
            }
            // After a failure, more data is still reported as available, so scrolling to the end
            // can retry.
            mListViewContainer.loadMoreFinish(itemType == 1 ? likesBaseAdapter.isEmpty() : weChatlikesBaseAdapter.isEmpty(), true);
        }
    }

    @Override
    public void getRecordLifeDetail(int code, String msg, RecordLifeList data) {

    }
}
