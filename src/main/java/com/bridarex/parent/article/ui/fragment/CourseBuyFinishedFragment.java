/*
 * Shows the user's purchased courses as a paged list. Every time the fragment becomes visible it
 * shows the loading layout and asks MyCoursePresenter for a page. The presenter answers through
 * onGetListSuccess or onGetListFail, which set the empty, error and load-more states of the
 * SmartRefreshLayout. Tapping a course opens the audio or video album page, depending on its album
 * type.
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

/**
 * 所有已购课程
 */
public class CourseBuyFinishedFragment extends BaseParentListFragment<MyCourseAdapter, MyCoursePresenter>
        implements MyCourseContract.IView<CourseFavoriteBean>,
        BaseRecyclerAdapter.OnItemHolderClickListener<CourseFavoriteBean, BaseViewHolder> {

    public static CourseBuyFinishedFragment newInstance() {
        return new CourseBuyFinishedFragment();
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
        // This fragment handles item taps itself through onItemClick below.
        getAdapter().setOnItemHolderClickListener(this);
        // A divider in colour EEEEEE, 0.5dp thick, with two 10dp size arguments. No divider is
        // drawn after the last item or around header and footer.
        DividerDecoration decoration = new DividerDecoration(getContext().getResources().getColor(R.color.color_EEEEEE)
                , DisplayUtils.dpToPx(getContext(), 0.5f), DisplayUtils.dpToPx(getContext(), 10), DisplayUtils.dpToPx(getContext(), 10));
        decoration.setDrawLastItem(false);
        decoration.setDrawHeaderFooter(false);
        getRecyclerView().addItemDecoration(decoration);
    }

    @Override
    public boolean enabledVisibleToolBar() {
        return false;
    }

    /**
     * The list is reloaded on every visibility change, not only the first one, and super.onVisible
     * is not called. The base class's doHttpRequest() leads into doHttpRequest(int) below.
     */
    @Override
    public void onVisible() {
        LogUtil.info("********", "onVisible  1");
        showLoadingLayout();
        doHttpRequest();
    }

    @Override
    protected void onInVisible() {
        super.onInVisible();
        LogUtil.info("********", "onInVisible  1");
    }

    /**
     * Pages count from 0, so isFirstPage matches page index 0.
     */
    @Override
    protected int startPage() {
        return 0;
    }

    /**
     * Load-more is driven by the SmartRefreshLayout, as in onGetListSuccess, and not by the
     * adapter.
     */
    @Override
    protected boolean enabledUsedAdapterLoadMore() {
        return false;
    }

    @Override
    protected void doHttpRequest(int pageIndex) {
        getPresenter().getBuyCourseList(pageIndex);
    }

    @Override
    public void onGetListSuccess(List<CourseFavoriteBean> beans, boolean hasMore) {
        // An empty first page shows the empty layout but is still passed to setAdapterData.
        // hasMore true re-opens load-more; false ends it. loadComplete runs last in both cases.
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
        // Items already shown stay visible; the error layout covers only an empty list. A failed
        // later page is asked for again by the next load-more.
        showToast(msg);
        loadComplete();
        // With items already in the adapter, a failed later page calls loadMoreFail. A failed
        // first-page reload only hides the status layout, and the old items stay visible.
        if (getAdapter().getDataCount() > 0) {
            if (!isFirstPage()) {
                loadMoreFail();
            }
            hideStatusLayout();
            return;
        }
        // The error layout is shown only when nothing is listed. Its retry leads back to
        // onVisible.
        showLoadErrorLayout();
    }

    @Override
    public void statusLayoutRetry(View v) {
        onVisible();
    }

    @Override
    public void onItemClick(BaseViewHolder holder, CourseFavoriteBean bean, View view, int position) {
        // 13 opens the audio album, and 14 opens the video album with the type and an empty
        // string. Any other album type does nothing on tap.
        int albumType = bean.getAlbumType();
        if (13 == albumType) {
            AudioAlbumActivity.start(getContext(), bean.getAlbumId());
        } else if (14 == albumType) {
            VideoAlbumActivity.start(getContext(), bean.getAlbumId(), albumType, "");
        }
    }
}
