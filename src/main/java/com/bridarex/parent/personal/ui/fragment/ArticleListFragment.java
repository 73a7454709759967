/*
 * Shows one author's articles as a paged list with no toolbar and no pull-to-refresh. initView
 * reads authorId from the arguments, adds a divider and sends the first request.
 * doHttpRequest(page) packs the user id, author id and page into a map for the presenter, which
 * answers through onGetListSuccess or onGetListFail. Success toggles load-more on the
 * SmartRefreshLayout and appends the page, and a tapped item opens the article detail tagged with
 * the author statistics key.
 */
package com.bridarex.parent.personal.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.bridarex.R;
import com.bridarex.parent.base.ui.fragment.BaseParentListFragment;
import com.bridarex.parent.common.jump.JumpUtils;
import com.bridarex.parent.find.bean.FindArticleBean;
import com.bridarex.parent.personal.ui.adapter.ArticleListAdapter;
import com.bridarex.parent.statistical.StatisticsEventKeys;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.raisingchild.presenter.ArticleListPresenter;
import com.bridarex.raisingchild.bean.ArticleListBean;
import com.bridarex.raisingchild.contract.ArticleListContract;
import com.quatevex.common.utils.CollectionUtils;
import com.quatevex.ui.uibase.adapter.BaseRecyclerAdapter;
import com.quatevex.ui.uibase.adapter.BaseViewHolder;
import com.quatevex.ui.uibase.adapter.decoration.DividerDecoration;
import com.quatevex.ui.uibase.utils.DisplayUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ArticleListFragment extends BaseParentListFragment<ArticleListAdapter, ArticleListPresenter>
        implements ArticleListContract.IView<FindArticleBean>, BaseRecyclerAdapter.OnItemHolderClickListener<ArticleListBean, BaseViewHolder> {

    private String authorId;

    /**
     * Pages are counted from 0 for this list.
     */
    @Override
    protected int startPage() {
        return 0;
    }

    @Override
    public boolean enabledVisibleToolBar() {
        return false;
    }

    /**
     * The adapter does not drive load-more; onGetListSuccess switches it on the SmartRefreshLayout
     * instead.
     */
    @Override
    protected boolean enabledUsedAdapterLoadMore() {
        return false;
    }

    @Override
    public boolean disableLoadMoreIfNotFullPage(){
        return true;
    }

    public static ArticleListFragment newInstance() {
        return new ArticleListFragment();
    }

    @Override
    protected ArticleListPresenter initPresenter() {
        return new ArticleListPresenter();
    }

    @Override
    public ArticleListAdapter initRecyclerAdapter() {
        return new ArticleListAdapter();
    }

    @Override
    public boolean enabledUsedRefresh() {
        return false;
    }

    @Override
    public int getCoverStatusLayoutResId() {
        return R.id.refreshLayout;
    }

    @Override
    public void initView(View view, @Nullable Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        getAdapter().setOnItemHolderClickListener(this);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // newInstance sets no arguments, so a caller must supply an "authorId" bundle. Without
            // it, authorId stays null and is sent as null in every request.
            authorId = bundle.getString("authorId");
        }
        // The divider is a 0.5 dp color_EEEEEE line with two 10 dp values as its last arguments.
        // It is not drawn after the last item or around the header and footer.
        DividerDecoration decoration = new DividerDecoration(getContext().getResources().getColor(R.color.color_EEEEEE), DisplayUtils.dpToPx(getContext(), 0.5f), DisplayUtils.dpToPx(getContext(), 10), DisplayUtils.dpToPx(getContext(), 10));
        decoration.setDrawLastItem(false);
        decoration.setDrawHeaderFooter(false);
        getRecyclerView().addItemDecoration(decoration);
        // Refresh is disabled, so this call is what loads the first page.
        doHttpRequest();
    }

    @Override
    public void statusLayoutRetry(View view) {
        showLoadingLayout();
        doHttpRequest();
    }

    @Override
    protected void doHttpRequest(int page) {
        Map<String, Object> params = new HashMap<>();
        // The current user's info is dereferenced directly, so a signed-in user is a precondition.
        params.put("userId", UserManager.getInstance().getUserInfo().getUserid());
        params.put("authorId", authorId);
        params.put("page", page);
        getPresenter().getArticleList(params);
    }


    @Override
    protected void onInVisible() {
        super.onInVisible();
    }

    @Override
    public void onGetListSuccess(List<FindArticleBean> beanList, boolean isMore) {
        loadComplete();
        hideStatusLayout();
        // An empty first page shows the empty layout, but the code still sets the load-more flags
        // and adds the empty list.
        if (isFirstPage() && CollectionUtils.isEmpty(beanList)) {
            showEmptyLayout();
        }

        if (isMore) {
            getSmartRefreshLayout().setNoMoreData(false);
            getSmartRefreshLayout().setEnableLoadMore(true);
        } else {
            // With no more data, SmartRefreshLayout's finishLoadMore(800, true, true) ends loading
            // as a success after an 800 ms delay and marks that no further pages exist. The branch
            // above clears that mark when more pages follow.
            getSmartRefreshLayout().finishLoadMore(800, true, true);
        }
        addMoreData(beanList);
    }

    @Override
    public void onGetListFail(int resultCode, String result) {
        // The server's message is toasted first. With no items shown, the error layout then offers
        // a retry through statusLayoutRetry; items already shown stay visible, and a failed later
        // page is asked for again by the next load-more.
        showToast(result);
        loadComplete();
        if (getAdapter().getDataCount() > 0) {
            if (!isFirstPage()) {
                loadMoreFail();
            }
            return;
        }
        showLoadErrorLayout();
    }

    @Override
    public void onItemClick(BaseViewHolder baseViewHolder, ArticleListBean articleListBean, View view, int i) {
        // Null items are ignored. Otherwise the open mode, origin URL and id go to JumpUtils along
        // with StatisticsEventKeys.AUTHOR and this author's id, and empty strings fill the two
        // other slots.
        if (articleListBean != null){
            String openMode = articleListBean.getOpenMode();
            String url = articleListBean.getOriginUrl();
            JumpUtils.jumpArticleDetail(
                    getActivity(), openMode, url, articleListBean.getId(),
                    "", StatisticsEventKeys.AUTHOR, authorId, "");
        }
    }
}
