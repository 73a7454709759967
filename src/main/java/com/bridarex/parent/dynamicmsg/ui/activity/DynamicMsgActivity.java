/*
 * Shows the user's comment messages in a list with load-more paging. The launch extra from selects
 * the message source and is sent as modelType on every load. initData shows a loading state and
 * requests data only when the network is up. Loaded pages fill the adapter. Item taps open the
 * related content according to its content type, and taps on a child view open the commenter's
 * personal page. Stay time is reported once when the view is set up and once on destroy.
 */
package com.bridarex.parent.dynamicmsg.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.bridarex.parent.base.ui.activity.BaseParentListActivity;
import com.bridarex.parent.dynamicmsg.bean.DynamicMsgBean;
import com.bridarex.parent.dynamicmsg.presenter.DynamicMsgPresenterImpl;
import com.bridarex.parent.dynamicmsg.contract.DynamicCallBack;
import com.bridarex.parent.dynamicmsg.contract.DynamicMsgContract;
import com.bridarex.parent.dynamicmsg.ui.adapter.DynamicMsgAdapter;
import com.bridarex.parent.home.statistics.HomeStatisticsReporter;
import com.bridarex.parent.personal.ui.activity.PersonalHomePageActivity;
import com.bridarex.parent.view.RecyclerViewItemDecoration;
import com.bridarex.parent.web.bean.DSParamBean;
import com.bridarex.parent.web.ui.activity.DSBridgeWebApiActivity;
import com.bridarex.utils.CommonUtils;
import com.bridarex.utils.H5UrlBuilder;
import com.bridarex.utils.LinkRouter;
import com.bridarex.web.WebApiActivity;
import com.quatevex.common.Core;
import com.quatevex.common.utils.IntentBuilder;
import com.quatevex.ui.uibase.adapter.BaseRecyclerAdapter;
import com.quatevex.ui.uibase.adapter.BaseViewHolder;
import com.quatevex.ui.uibase.view.immersion.ImmersionBar;
import com.quatevex.ui.uibase.widget.ToolBarView;

import java.util.List;

public class DynamicMsgActivity extends BaseParentListActivity<DynamicMsgAdapter, DynamicMsgPresenterImpl>
        implements DynamicMsgContract.DynamicMsgView<DynamicMsgBean>, BaseRecyclerAdapter.OnItemChildHolderClickListener<DynamicMsgBean.CommentMessagesBean, BaseViewHolder>,
                   BaseRecyclerAdapter.OnItemHolderClickListener<DynamicMsgBean.CommentMessagesBean, BaseViewHolder> {

    private static final String FROM = "from";
    public static final int FROM_HOME = 1;
    public static final int FROM_SCHOOL = 2;
    private int from;
    private DynamicMsgAdapter mAdapter;


    /**
     * start
     * @param context
     */
    public static void startDynamicMsgActivity(Context context,int from){
        // Pass FROM_HOME or FROM_SCHOOL; the value is forwarded unchanged as the request's
        // modelType.
        Intent intent = new Intent(context, DynamicMsgActivity.class);
        intent.putExtra(FROM,from);
        context.startActivity(intent);
    }


    @Override
    public ToolBarView.ToolBarBg initCommonToolBarBg() {
        return ToolBarView.ToolBarBg.WHITE;
    }

    @Override
    protected void onDestroy() {
        // Reports type 0 on destroy, pairing with the type 1 report from initView; both use
        // getStayTime and pathId.
        pvCount(0);
        super.onDestroy();
    }

    @Override
    public void initView(View fragmentRootView, @Nullable Bundle savedInstanceState) {
        super.initView(fragmentRootView, savedInstanceState);
        // A missing extra falls back to FROM_SCHOOL.
        from = getIntent().getIntExtra(FROM,FROM_SCHOOL);
        setToolBarTitle("消息");
        mAdapter = getAdapter();
        getRecyclerView().addItemDecoration(new RecyclerViewItemDecoration(getContext()));
        mAdapter.setOnItemHolderClickListener(this);
        mAdapter.setOnItemChildHolderClickListener(this);
        pvCount(1);
    }

    private void pvCount(int type){
        HomeStatisticsReporter.reportCommunityNewsStay(type,getStayTime(),pathId);
    }

    @Override
    public void initImmersion(ImmersionBar immersionBar) {
        super.initWhiteToolBarImmersion(immersionBar);
    }

    @Override
    public void initData() {
        showLoadingLayout();
        // Offline, the loading layout is swapped for the network error layout and no request is
        // made.
        if (!CommonUtils.isNetworkAvailable(Core.getContext())) {
            hideStatusLayout();
            showNetErrorLayout();
        } else {
            doHttpRequest();
        }
    }

    @Override
    protected boolean enabledUsedAdapterLoadMore() {
        return true;
    }


    @Override
    public boolean disableLoadMoreIfNotFullPage() {
        return true;
    }

    @Override
    protected DynamicMsgPresenterImpl initPresenter() {
        return new DynamicMsgPresenterImpl();
    }

    @Override
    protected void doHttpRequest(boolean isLoadMore) {
        if (getPresenter() != null) {
            // from is sent as the model type, and the callback updates the list on success or on
            // error.
            getPresenter().loadDynamicMsgs(from,!isLoadMore, new DynamicCallBack() {
                @Override
                public void onSuccess(Object object) {
                    final DynamicMsgBean dynamicMsgBean = (DynamicMsgBean) object;
                    List<DynamicMsgBean.CommentMessagesBean> commentMessages = dynamicMsgBean.getCommentMessages();
                    hideStatusLayout();
                    // A non-empty page becomes the adapter data. A page shorter than 20, e.g. 12
                    // items, is taken as the last one and ends load-more, while exactly 20 leaves
                    // it open.
                    if(commentMessages != null && commentMessages.size() != 0){
                        setAdapterData(commentMessages);
                        loadComplete();
                        if (commentMessages.size()<20) {
                            loadMoreEnd(false);
                        }
                    }else {
                        // An empty page shows the empty layout when the adapter holds nothing;
                        // otherwise it only ends load-more.
                        loadComplete();
                        mAdapter.notifyDataSetChanged();
                        if (getAdapter().getData().size()==0) {
                            showEmptyLayout();
                        } else {
                            loadMoreEnd(false);
                        }
                    }
                }

                @Override
                public void onError(int errCode, String errMsg) {
                    // Any failure marks load-more as failed and falls back to the empty layout
                    // only when no items have been loaded.
                    hideProgressDialog();
                    hideStatusLayout();
                    loadComplete();
                    // 加载更多失败
                    loadMoreFail();
                    if (getAdapter().getDataCount() == 0) {
                        showEmptyLayout();
                    }
                }
            });
        }
    }

    @Override
    public DynamicMsgAdapter initRecyclerAdapter() {
        return new DynamicMsgAdapter();
    }


    /**
     * Only hides the progress dialog; the list state is left as it is.
     */
    public void onLoadMsgInfoFail() {
        hideProgressDialog();
    }


    @Override
    public boolean enabledImmersion() {
        return false;
    }

    @Override
    public boolean enabledDefaultBack() {
        return true;
    }

    @Override
    public void onItemClick(BaseViewHolder holder, DynamicMsgBean.CommentMessagesBean commentMessagesBean, View view, int position) {
        // Content type 5 opens its jump url in a browser and type 4 in the in-app web view. Any
        // other type loads the growth detail page for its content id through the bridge web
        // activity, carrying the type and the source.
        if(5 == commentMessagesBean.getContentType()) {
            LinkRouter.openInBrowser(this,commentMessagesBean.getJumpUrl(),false);
        } else  if(4 == commentMessagesBean.getContentType()) {
            WebApiActivity.startWebViewActivity(this,commentMessagesBean.getJumpUrl(),"",false,false,false,0);
        } else {
            String url = H5UrlBuilder.getGrowthDetailUrl(commentMessagesBean.getContentId());
            DSParamBean dsParam = new DSParamBean(url,"","",false);
            dsParam.setContentId(commentMessagesBean.getContentId());
            dsParam.setContentType(commentMessagesBean.getContentType());
            dsParam.setSource(from);
            DSBridgeWebApiActivity.start(this, dsParam);
        }
    }

    @Override
    public void onItemChildClick(BaseViewHolder baseViewHolder, DynamicMsgBean.CommentMessagesBean commentMessagesBean, View view, int position) {
        // The personal page needs both a user id and a name, so the tap is ignored when either is
        // empty.
        if(!TextUtils.isEmpty(commentMessagesBean.getUserName())&& !TextUtils.isEmpty(commentMessagesBean.getUserId())) {
            IntentBuilder.createFromActivity(getActivity(), PersonalHomePageActivity.class)
                         .putString("uid", commentMessagesBean.getUserId())
                         .putString("name", commentMessagesBean.getUserName())
                         .start();
        }
    }
}
