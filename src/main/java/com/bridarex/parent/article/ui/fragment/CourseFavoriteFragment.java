/*
 * Shows the user's favourite courses as a paged list. It requests the first page through
 * MyCoursePresenter.getFavoriteList whenever it becomes visible. The result callbacks switch
 * between the empty, error and normal states and control load-more on the SmartRefreshLayout. Taps
 * on a course open its audio or video album page.
 */
package com.bridarex.parent.article.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.bridarex.R;
import com.bridarex.parent.article.bean.CourseFavoriteBean;
import com.bridarex.parent.article.contract.MyCourseContract;
import com.bridarex.parent.article.presenter.MyCoursePresenter;
import com.bridarex.parent.article.ui.adapter.MyCourseAdapter;
import com.bridarex.parent.base.ui.fragment.BaseParentListFragment;
import com.bridarex.parent.media.ui.AudioAlbumActivity;
import com.bridarex.parent.media.ui.VideoAlbumActivity;
import com.quatevex.common.utils.CollectionUtils;
import com.quatevex.common.utils.LogUtil;
import com.quatevex.ui.uibase.adapter.BaseRecyclerAdapter;
import com.quatevex.ui.uibase.adapter.BaseViewHolder;
import com.quatevex.ui.uibase.adapter.decoration.DividerDecoration;
import com.quatevex.ui.uibase.utils.DisplayUtils;

import java.util.List;

public class CourseFavoriteFragment extends BaseParentListFragment<MyCourseAdapter, MyCoursePresenter>
        implements MyCourseContract.IView<CourseFavoriteBean>,
        BaseRecyclerAdapter.OnItemHolderClickListener<CourseFavoriteBean, BaseViewHolder> {

    public static CourseFavoriteFragment newInstance() {
        return new CourseFavoriteFragment();
    }

    @Override
    protected MyCoursePresenter initPresenter() {
        return new MyCoursePresenter();
    }

    @Override
    public MyCourseAdapter initRecyclerAdapter() {
        return new MyCourseAdapter();
    }

    @Override
    public int getCoverStatusLayoutResId() {
        return R.id.refreshLayout;
    }

    @Override
    public void initView(View view, @Nullable Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        // Registering this fragment routes row taps to onItemClick.
        getAdapter().setOnItemHolderClickListener(this);
        // Divider in colour EEEEEE, 0.5dp thick, with two 10dp size arguments. It is left out
        // after the last item and for header and footer.
        DividerDecoration decoration = new DividerDecoration(getContext().getResources().getColor(R.color.color_EEEEEE)
                , DisplayUtils.dpToPx(getContext(), 0.5f), DisplayUtils.dpToPx(getContext(), 10), DisplayUtils.dpToPx(getContext(), 10));
        decoration.setDrawLastItem(false);
        decoration.setDrawHeaderFooter(false);
        getRecyclerView().addItemDecoration(decoration);
    }

    @Override
    public void onVisible() {
        // Each time the fragment becomes visible, it shows the loading layout and requests again;
        // super.onVisible is not called. The log line comes after the request has started.
        showLoadingLayout();
        doHttpRequest();
        LogUtil.info("********", "onVisible  2");
    }

    @Override
    protected void onInVisible() {
        super.onInVisible();
        LogUtil.info("********", "onInVisible  2");
    }

    @Override
    protected int startPage() {
        return 0;
    }

    @Override
    protected boolean enabledUsedAdapterLoadMore() {
        return false;
    }

    @Override
    protected void doHttpRequest(int pageIndex) {
        getPresenter().getFavoriteList(pageIndex);
    }

    @Override
    public boolean enabledVisibleToolBar() {
        return false;
    }

    @Override
    public void onGetListSuccess(List<CourseFavoriteBean> beans, boolean hasMore) {
        // An empty first page still reaches setAdapterData after the empty layout is shown. When
        // hasMore is false, loadMoreEnd stops further paging.
        hideStatusLayout();
        if (isFirstPage() && CollectionUtils.isEmpty(beans)) {
            showEmptyLayout();
        }

        setAdapterData(beans);
        if (hasMore) {
            getSmartRefreshLayout().setNoMoreData(false);
            getSmartRefreshLayout().setEnableLoadMore(true);
        } else {
            loadMoreEnd();
        }

        loadComplete();
    }

    @Override
    public void onGetListFail(int errorCode, String msg) {
        // A failure shows a toast; the error layout covers only an empty list. A failed later page
        // is asked for again by the next load-more.
        showToast(msg);
        loadComplete();
        // Example: if page 2 fails with 20 items listed, the result is a toast, loadMoreFail, and
        // the 20 items staying on screen.
        if (getAdapter().getDataCount() > 0) {
            if (!isFirstPage()) {
                loadMoreFail();
            }
            hideStatusLayout();
            return;
        }
        // This is reached only with zero items; retrying from here runs onVisible again.
        showLoadErrorLayout();
    }

    @Override
    public void statusLayoutRetry(View v) {
        onVisible();
    }

    @Override
    public void onItemClick(BaseViewHolder holder, CourseFavoriteBean bean, View view, int position) {
        // Album type 13 goes to the audio album and 14 to the video album. Other types are
        // ignored.
        int albumType = bean.getAlbumType();
        if (13 == albumType) {
            AudioAlbumActivity.start(getContext(), bean.getAlbumId());
        } else if (14 == albumType) {
            VideoAlbumActivity.start(getContext(), bean.getAlbumId(), albumType, "");
        }
    }
}
