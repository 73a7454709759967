/*
 * Lists new messages since a given access time and opens the life record a tapped message belongs
 * to. onEnter stores lastaccesstime, and onViewCreated uses it to request messages after wiring
 * load-more and item taps. A tap opens the record's detail web activity straight away when the
 * record is already in lifeRecordSet. Otherwise the tap asks the presenter for the record, and
 * getRecordLifeDetail caches it and opens the same activity. One presenter serves both roles, so
 * its message replies and its record replies come back to this fragment.
 */
package com.bridarex.school.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;

import com.bridarex.R;
import com.bridarex.base.ui.BaseFragment;
import com.bridarex.model.LifeRecord;
import com.bridarex.model.NewMsgList;
import com.bridarex.model.RecordLifeList;
import com.bridarex.model.ZanCommentList;
import com.bridarex.school.adapter.NewMsgsAdapter;
import com.bridarex.school.presenter.RecordLifeContract;
import com.bridarex.school.presenter.RecordLifePresenter;
import com.bridarex.school.ui.activity.LifeRecordDetailWebActivity;
import com.bridarex.utils.WebUrls;
import com.calvorix.events.EventTracker;
import com.quatevex.common.utils.IntentBuilder;
import com.quatevex.common.utils.ToastUtils;
import com.lorreza.ptr.loadmore.LoadMoreContainer;
import com.lorreza.ptr.loadmore.LoadMoreHandler;
import com.lorreza.ptr.loadmore.LoadMoreListViewContainer;

import java.util.HashMap;
import java.util.List;

/**
 * 新消息
 */
public class NewMsgsListFragment extends BaseFragment implements RecordLifeContract.DetailView, RecordLifeContract.NewMsgsView{

    @Bind(R.id.lv_listview_msgs)
    ListView mListView;
    @Bind(R.id.lvc_new_msgs)
    LoadMoreListViewContainer mListViewContainer;

    private NewMsgsAdapter mNewMsgsAdapter;
    private RecordLifePresenter mPresenter;
    private NewMsgList.Newmessage tempNewMessage;
    /**
     * Holds records fetched after taps. getRecordLifeDetail stores each one under its archives id,
     * and the click handler reads it back with the message's growth id.
     */
    private HashMap<String, LifeRecord> lifeRecordSet = new HashMap<>();

    /**
     * Comes from onEnter. When it is null, no messages are requested and the title is not set.
     */
    private String lastaccesstime;
    private String lifeRecordDetailUrl;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_new_msg_list, null, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mPresenter = new RecordLifePresenter(null, null,mActivity);
        // The casts choose which attachView role the fragment is registered for. Both are needed,
        // because message pages arrive in onGetNewMsgs and records in getRecordLifeDetail.
        mPresenter.attachView((RecordLifeContract.NewMsgsView)this);
        mPresenter.attachView((RecordLifeContract.DetailView)this);

        mNewMsgsAdapter = new NewMsgsAdapter(mActivity, R.layout.item_new_notics_msgs, null);
        mListView.setAdapter(mNewMsgsAdapter);

        initView();


        if(lastaccesstime != null){
            showLoadPage();
            mPresenter.getNewMsgs(lastaccesstime, "0");

            mTitleHeaderBar.setTitle(mActivity.getString(R.string.new_msg_title));
        }
    }

    @Override
    public void onEnter(Object data) {
        super.onEnter(data);
        IntentBuilder builder = (IntentBuilder) data;
        lastaccesstime = builder.getString("lastaccesstime");
    }

    private void initView(){
        mListViewContainer.useDefaultFooter();
        mListViewContainer.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                if(lastaccesstime != null){
                    // Load-more repeats the first request with the same access time and "0".
                    mPresenter.getNewMsgs(lastaccesstime, "0");
                }
            }
        });


        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // A message the adapter returns as null is ignored, so such a tap does nothing.
                NewMsgList.Newmessage mNewmessage = mNewMsgsAdapter.getItem(i);
                if(mNewmessage != null){
                    EventTracker.trackEvent("02_02_10_clickDynamicMessage");

                    LifeRecord lifeRecord = lifeRecordSet.get(mNewmessage.getGrowthid());
                    if(lifeRecord != null){
                        String detailurl = null;
                        // Teacher and leader records open with the presenter's teacher detail URL;
                        // all others use the parent URL.
                        if(lifeRecord.isTeacherOrLeader()){
                            detailurl = mPresenter.getTeacherDetailUrl();
                        }else{
                            detailurl = mPresenter.getParentDetailUrl();
                        }
                        LifeRecordDetailWebActivity.startWebViewAct(getActivity(), WebUrls.getRecordUrl(lifeRecord.getArchivesid()), lifeRecord, detailurl);
                    }else{
                        // The loading overlay stays until getRecordLifeDetail hides it, whether
                        // the fetch succeeds or fails.
                        showLoading();
                        mPresenter.getLifeRecordInfo(mNewmessage.getGrowthid());
                    }
                }
            }
        });
    }

    @Override
    public void onMusicPlayClick() {

    }

    @Override
    public void onGetNewMsgs(int tag, String msg, NewMsgList newMsgList, boolean more) {
        if (tag == 10000) {
            // Messages are appended, and the presenter's more flag tells the container whether to
            // offer another page.
            mNewMsgsAdapter.addList(newMsgList.getNewmessage());
            mListViewContainer.loadMoreFinish(mNewMsgsAdapter.isEmpty(), more);
            showContent();
            // showEmpty runs after showContent, so an empty result ends on the empty page rather
            // than the content page.
            if(mNewMsgsAdapter.isEmpty()){
                showEmpty();
            }
        } else {
            toastor.showToast(msg);
            // A failed request shows the error page after the toast, for the first page and for
            // later ones.
            showError();
        }
    }

    @Override
    public void getRecordLifeDetail(int tag, String msg, RecordLifeList listBean) {
        // Hides the overlay shown by the tap before the result is checked, so it closes on failure
        // too.
        hideLoading();
        if(10000 == tag){
            if(listBean != null){
                List<LifeRecord> growuplist = listBean.getGrowuplist();
                if(growuplist != null && !growuplist.isEmpty()){
                    // Only the first record in the reply is used. It is cached for the next tap,
                    // then opened the same way as a cache hit.
                    LifeRecord lifeRecord = growuplist.get(0);
                    if(lifeRecord != null){
                        lifeRecordSet.put(lifeRecord.getArchivesid(), lifeRecord);
                        String detailurl = null;
                        if(lifeRecord.isTeacherOrLeader()){
                            detailurl = mPresenter.getTeacherDetailUrl();
                        }else{
                            detailurl = mPresenter.getParentDetailUrl();
                        }
                        LifeRecordDetailWebActivity.startWebViewAct(getActivity(), WebUrls.getRecordUrl(lifeRecord.getArchivesid()), lifeRecord, detailurl);
                    }
                }
            }
        }else{
            // On failure the message is only shown as a toast, and nothing opens.
            ToastUtils.showToast(getContext(), msg);
        }
    }

    @Override
    public void getPostComments(int tag, String msg, ZanCommentList commentList) {

    }


}
