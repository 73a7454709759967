/*
 * Shows a paged list of content for one library tag, whose id arrives as an intent extra set by
 * `start`. `initView` builds the toolbar, list and refresh layout; `initData` shows the loading
 * layout and asks the presenter for page 0. The presenter answers through `onGetLoadDataSuccess`
 * or `onGetLoadDataFail`, which fill `allDatas`, track the page and set the refresh and load-more
 * state. Scrolling adds up the list offset and shows the tag name in the toolbar once it passes
 * the height the adapter reports. Clicks on rows and their child views open audio, video, article
 * or album screens, another tag page, or the main screen.
 */
package com.bridarex.parent.find.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.Bind;

import com.bridarex.R;
import com.bridarex.base.SBApplication;
import com.bridarex.parent.article.ui.activity.NewArticleDetailActivity;
import com.bridarex.parent.base.ui.activity.BaseParentActivity;
import com.bridarex.parent.find.bean.LibraryTagBean;
import com.bridarex.parent.find.presenter.LibraryTagPresenter;
import com.bridarex.parent.find.contract.LibraryTagContract;
import com.bridarex.parent.find.ui.adapter.LibraryTagAdapter;
import com.bridarex.parent.home.ui.activity.MainActivity;
import com.bridarex.parent.media.bean.AudioVideoBean;
import com.bridarex.parent.media.manager.AudioPlayManager;
import com.bridarex.parent.media.ui.AudioAlbumActivity;
import com.bridarex.parent.media.ui.AudioDetailActivity;
import com.bridarex.parent.media.ui.VideoAlbumActivity;
import com.bridarex.parent.media.ui.VideoSingleActivity;
import com.bridarex.parent.statistical.StatisticsEventKeys;
import com.bridarex.parent.statistical.CountSetting;
import com.quatevex.common.Core;
import com.quatevex.common.statistcs.UmengStats;
import com.quatevex.common.utils.CollectionUtils;
import com.quatevex.common.utils.LogUtil;
import com.quatevex.common.utils.PathManager;
import com.quatevex.ui.uibase.adapter.BaseRecyclerAdapter;
import com.quatevex.ui.uibase.adapter.BaseViewHolder;
import com.quatevex.ui.uibase.bean.BaseBean;
import com.quatevex.ui.uibase.widget.ToolBarView;
import com.quatevex.ui.uibase.widget.refreshlayout.SmartRefreshLayout;
import com.quatevex.ui.uibase.widget.refreshlayout.api.RefreshLayout;
import com.quatevex.ui.uibase.widget.refreshlayout.listener.OnLoadMoreListener;
import com.quatevex.ui.uibase.widget.refreshlayout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class LibraryTagActivity extends BaseParentActivity<LibraryTagPresenter> implements LibraryTagContract.IView
        , LibraryTagAdapter.ViewMeasuredHeightListener
        , BaseRecyclerAdapter.OnItemChildHolderClickListener, BaseRecyclerAdapter.OnItemHolderClickListener {

    private static final String TAG = "LibraryTagActivity";
    /**
     * Intent extra key that `start` writes the tag id under and `getBundleExtras` reads it back
     * from.
     */
    private static final String REPOSITORY_TAG_ID = "repository_tag_id";
    public static final int REPOSITOR_TAG_PAGE = 0;

    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;

    @Bind(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * Items currently shown, in load order; cleared only when page 0 arrives and appended for each
     * later page. It is given to the adapter once in `initRecycleView`, and each later change is
     * followed by `notifyDataSetChanged`.
     */
    private List<BaseBean> allDatas = new ArrayList<BaseBean>();
    private LibraryTagAdapter<BaseBean> adapter;
    private String tagId;
    /**
     * Index of the last requested page; `loadData` advances it for load-more, and a successful
     * response overwrites it with the page the presenter returns.
     */
    private int pager;
    /**
     * Set by a failed load and cleared by a successful one; while it is set, `loadData` asks for a
     * page again rather than advancing.
     */
    private boolean isLoadError;

    @Override
    protected LibraryTagPresenter initPresenter() {
        return new LibraryTagPresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_repository_tag;
    }

    /**
     * Opens a tag page for `tagId`; `onClickTag` also uses it to open a new instance for a related
     * tag.
     */
    public static void start(Context context, String tagId) {
        Intent intent = new Intent(context, LibraryTagActivity.class);
        intent.putExtra(REPOSITORY_TAG_ID, tagId);
        context.startActivity(intent);
    }

    private ToolBarView toolBarView;

    @Override
    public boolean enabledVisibleToolBar() {
        return true;
    }

    @Override
    public boolean enabledDefaultBack() {
        return true;
    }

    @Override
    public int getCoverStatusLayoutResId() {
        return R.id.refreshLayout;
    }

    @Override
    public void initView(View view, @Nullable Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        initTitle();
        initRecycleView();
        initRefresh();
    }

    /**
     * The centered title starts hidden; only `setChangeToolbar` shows it, once the list has
     * scrolled far enough.
     */
    private void initTitle() {
        toolBarView = getCommonToolBarView();
        if (toolBarView != null) {
            setToolBarBottomLineVisible(false);
            toolBarView.getCenterText().setVisibility(View.GONE);
        }
    }

    @Override
    public void initData() {
        super.initData();
        showLoadingLayout();
        // The first load is a refresh, so `pager` starts at 0 and the no-more-data flag is
        // cleared.
        loadData(true);
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        super.getBundleExtras(bundle);

        // Without extras, `tagId` is not read, so page info goes out with whatever `tagId` already
        // holds and no entry page-view event is sent.
        if (bundle == null) {
            PathManager.getInstance().updatePageInfo(this.getPathId(), StatisticsEventKeys.TAB_PAGE,
                    tagId, "", "2");

        } else {
            tagId = bundle.getString(REPOSITORY_TAG_ID);

            PathManager.getInstance().updatePageInfo(this.getPathId(), StatisticsEventKeys.TAB_PAGE,
                    tagId, "", "2");
            // Records the page entry; `onDestroy` sends the matching leave record with stay type
            // 0.
            pvEvent(1);
        }
    }

    @Override
    public void statusLayoutRetry(View view) {
        super.statusLayoutRetry(view);
        // Retry always asks for page 0, whether or not the last load failed.
        hideStatusLayout();
        loadData(true);
    }

    private void initRecycleView() {
        adapter = new LibraryTagAdapter<>();
        adapter.addViewMeasuredHeight(this);
        adapter.setData(allDatas);

        adapter.setOnItemHolderClickListener(this);
        adapter.setOnItemChildHolderClickListener(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(LibraryTagActivity.this));
        recyclerView.setAdapter(adapter);

        RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // `dy` is the change since the last callback, so `listY` holds the total offset
                // from the top; it is reset when page 0 loads. For example, with a measured height
                // of 300, scrolls of 200 and 120 give 320 and show the title, and a scroll back of
                // -40 gives 280 and hides it.
                listY = listY + dy;
                LogUtil.debug(TAG, "getViewMeasuredHeight() 高 listY = " + listY);
                setChangeToolbar(listY >= showToolBarTitleHeight);

                LogUtil.info(TAG, "OnScrollListener  listY = " + listY + "---showToolBarHeight--" + showToolBarTitleHeight);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        };

        recyclerView.addOnScrollListener(scrollListener);
    }

    // 保存 toolbar 标题栏阴暗 到顶部标题文字显示 滑动距离
    private int showToolBarTitleHeight;
    // 记录 recycleView 滑动总距离
    private int listY;

    /**
     * The title comes from the first item only, and only when that item is a tag detail bean with
     * a tag; any other first item, or a missing tag, hides the title whatever `isShow` says.
     * Nothing changes while the list is empty or the toolbar is absent.
     */
    private void setChangeToolbar(boolean isShow) {
        if (toolBarView != null && !CollectionUtils.isEmpty(allDatas)) {
            BaseBean bean = allDatas.get(0);
            if (bean instanceof LibraryTagBean.LibraryTagDetailBean) {
                LibraryTagBean.TagBean detailTag = ((LibraryTagBean.LibraryTagDetailBean) bean).getTag();
                if (detailTag != null) {
                    // The text is set again on every scroll callback, so it follows the tag of the
                    // most recently loaded page 0.
                    toolBarView.setCenterText(detailTag.getTagName());
                    toolBarView.getCenterText().setVisibility(isShow ? View.VISIBLE : View.GONE);
                } else {
                    toolBarView.getCenterText().setVisibility(View.GONE);
                }
            } else {
                toolBarView.getCenterText().setVisibility(View.GONE);
            }
        }
    }

    /**
     * Pull-to-refresh asks for page 0 and pull-up asks for the next page; both go through
     * `loadData` so the error state is respected.
     */
    private void initRefresh() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadData(true);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(final RefreshLayout refreshLayout) {
                loadData(false);
            }
        });
    }

    /**
     * After a failure, a refresh asks for page 0 again and a load-more asks for the failed page
     * held in pager, without advancing it. Without a failure, a refresh resets to page 0 and clears the
     * no-more-data flag, and a load-more moves to the next page.
     */
    private void loadData(boolean isRefresh) {
        if (isLoadError) {
            // For example, a load-more that moved `pager` from 2 to 3 and then failed leaves
            // `pager` at 3, so the next load-more asks for page 3 again instead of 4.
            int errorPageIndex = isRefresh ? 0 : pager;
            getPresenter().loadData(isRefresh, errorPageIndex, tagId);
        } else {
            if (isRefresh) {
                pager = 0;
                refreshLayout.setNoMoreData(false);
            } else {
                pager++;
            }
            getPresenter().loadData(isRefresh, pager, tagId);
        }
    }

    @Override
    public void onGetLoadDataSuccess(List<BaseBean> data, boolean hasMore, int page) {
        hideStatusLayout();
        refreshComplete();
        refreshLayout.setEnableRefresh(true);
        if (hasMore) {
            refreshLayout.setEnableLoadMore(true);
        } else {
            refreshLayout.setEnableLoadMore(false);
        }
        isLoadError = false;

        // The presenter's page replaces the local counter, so after a retried page `pager` matches
        // what was actually loaded.
        pager = page;
        // Page 0 starts a fresh list: old items and the scroll offset are dropped, so the toolbar
        // title check starts again from the top.
        if (pager == 0) {
            listY = 0;
            allDatas.clear();
            refreshLayout.setNoMoreData(false);
        }

        // An empty page after earlier pages marks the end of the list; an empty page 0 leaves
        // nothing to show, so the empty layout appears instead.
        if (CollectionUtils.isEmpty(data)) {
            if(allDatas.size()>0){
                hideStatusLayout();
                loadMoreEnd();
            }else{
                showEmptyLayout();
            }
        } else {
            hideStatusLayout();
            allDatas.addAll(data);
            notifyAllDataChanged();
        }
    }

    @Override
    public void onGetLoadDataFail(int errorCode, String msg) {
        isLoadError = true;
        hideStatusLayout();
        refreshComplete();
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);

        switch (errorCode) {
            // no network
            case 4:
                // Error layouts appear only when nothing is shown yet; with items on screen, the
                // list stays as it was.
                if (allDatas.size() <= 0) {
                    showNetErrorLayout();
                }
                break;
            default:
                if (allDatas.size() <= 0) {
                    showLoadErrorLayout();
                }
                break;
        }
    }

    @Override
    public void toastShow(String str) {

    }

    /**
     * Ends whichever of refresh or load-more is running, since the result callbacks do not say
     * which one started the request.
     */
    private void refreshComplete() {
        refreshLayout.finishRefresh(true);
        refreshLayout.finishLoadMore(true);
    }

    private void loadMoreEnd() {
        refreshLayout.finishLoadMoreWithNoMoreData();
    }

    private void notifyAllDataChanged() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(BaseViewHolder holder, Object data, View view, int position) {
        if (data != null) {
            if (data instanceof LibraryTagBean.DataBean) {
                LibraryTagBean.DataBean dataBean = (LibraryTagBean.DataBean) data;
                startContentActivity(dataBean.getContentType(), dataBean);
            }
        }
    }

    @Override
    public void onItemChildClick(BaseViewHolder holder, Object data, View view, int position) {
        if (data != null) {
            if (data instanceof LibraryTagBean.LibraryTagDetailBean) {
                LibraryTagBean.LibraryTagDetailBean tagDatas = (LibraryTagBean.LibraryTagDetailBean) data;

                List<LibraryTagBean.TagBean> tags = tagDatas.getTagList();
                if (!CollectionUtils.isEmpty(tags)) {
                    onClickTag(view.getId(), tags);
                }
            } else if (data instanceof LibraryTagBean.DataBean) {
                LibraryTagBean.DataBean dataBean = (LibraryTagBean.DataBean) data;

                switch (view.getId()) {
                    case R.id.layout_from_course:
                        // audio content opens its audio album, video content its video album
                        int type = -1;
                        // Content types other than 2 and 3 keep type -1, which matches no case in
                        // `startContentActivity`, so the tap is ignored.
                        if (2 == dataBean.getContentType()) {
                            type = 13;
                        } else if (3 == dataBean.getContentType()) {
                            type = 14;
                        }
                        startContentActivity(type, dataBean);

                        break;
                    case R.id.tv_more_media:
                        // Opens the main screen with the item's channel passed as a string.
                        MainActivity.start(LibraryTagActivity.this, 2, String.valueOf(dataBean.getChannel()), false);
                        break;
                }
            }
        }
    }

    /**
     * Chooses the screen from `type` and from whether the item has an album id. Single-item
     * screens are used with `contentId` when `albumId` is empty, and album screens fall back to
     * `contentId` as the album id.
     */
    private void startContentActivity(int type, LibraryTagBean.DataBean dataBean) {

        String albumId = dataBean.getAlbumId();
        String contentId = dataBean.getContentId();

        switch (type) {
            case 3:
                if (TextUtils.isEmpty(albumId)) {
                    VideoSingleActivity.start(LibraryTagActivity.this, contentId);
                } else {
                    VideoAlbumActivity.start(LibraryTagActivity.this, albumId, 14, contentId, 0L);
                }
                break;
            case 14:
                if (TextUtils.isEmpty(albumId)) {
                    VideoAlbumActivity.start(LibraryTagActivity.this, contentId, dataBean.getOrigin());
                } else {
                    VideoAlbumActivity.start(LibraryTagActivity.this, albumId, dataBean.getOrigin());
                }
                break;
            case 13:
                if (TextUtils.isEmpty(albumId)) {
                    AudioAlbumActivity.start(LibraryTagActivity.this, contentId, dataBean.getOrigin());
                } else {
                    AudioAlbumActivity.start(LibraryTagActivity.this, albumId, dataBean.getOrigin());
                }
                break;
            case 2:
                AudioVideoBean audioBean = new AudioVideoBean();
                if (TextUtils.isEmpty(albumId)) {
                    audioBean.setSingleAudio(true);
                } else {
                    audioBean.setAlbumId(albumId);
                    audioBean.setContentAlbumType(13);
                }
                audioBean.setContentId(contentId);
                audioBean.setContentType(dataBean.getContentType());
                boolean showPlayView = true;
                // When this content is already playing, the detail screen is started with
                // `showPlayView` set to false.
                if (AudioPlayManager.getInstance().isPlayingMedia(contentId)) {
                    showPlayView = false;
                }
                AudioDetailActivity.start(LibraryTagActivity.this, audioBean, showPlayView);
                break;
            case 1:
                NewArticleDetailActivity.startArticleDetailActivity(LibraryTagActivity.this, dataBean.getContentId());
                break;
        }
    }

    /**
     * Tag views one to three map to list indexes 0 to 2. The size checks skip a tap on a view with
     * no tag behind it, e.g. the third view tapped when the list holds two tags.
     */
    private void onClickTag(int id, List<LibraryTagBean.TagBean> tags) {
        switch (id) {
            case R.id.tv_tag_1:
                if (tags.size() > 0) {
                    start(LibraryTagActivity.this, tags.get(0).getFakeId());
                }
                break;
            case R.id.tv_tag_2:
                if (tags.size() > 1) {
                    start(LibraryTagActivity.this, tags.get(1).getFakeId());
                }
                break;
            case R.id.tv_tag_3:
                if (tags.size() > 2) {
                    start(LibraryTagActivity.this, tags.get(2).getFakeId());
                }
                break;
        }
    }

    @Override
    public void viewMeasuredHeight(int height) {
        LogUtil.debug(TAG, "viewMeasuredHeight() 高 showToolBarTitleHeight = " + height);
        showToolBarTitleHeight = height;
    }

    @Override
    protected void onDestroy() {
        // The leave record goes out first, before the list and adapter are torn down.
        pvEvent(0);

        try {
            if (allDatas != null) {
                allDatas.clear();
                allDatas = null;
            }
            // Swaps in an empty layout; any exception here is printed, and teardown carries on
            // with `super.onDestroy`.
            setContentView(R.layout.empty_base_holder);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        super.onDestroy();

        if (adapter != null) {
            // Unregisters this activity as the adapter's height listener before the adapter
            // reference is dropped.
            adapter.removeViewMeasuredHeight();
        }
        adapter = null;
    }

    /**
     * Stay type 1 marks entry and also sends the Umeng `pv_tab_page` event with the tag id; stay
     * type 0 marks leaving and sends only the leave record with the stay time.
     */
    private void pvEvent(int stayType) {
        CountSetting.pvLeavePage7(stayType, getStayTime(), this.getPathId(),
                tagId);

        if (stayType == 1) {
            SBApplication.getInstance();
            UmengStats.onEvent(Core.getContext(), "pv_tab_page", tagId);
        }
    }
}
