/*
 * Paged list of favourited articles. onCreate shows the loading view and asks PersonalPresenter
 * for the first page; results arrive in onMineFavouritesList, which replaces or appends adapter
 * rows according to isLoadingMore, keeps the returned last id in extData as the next cursor, and
 * sets hasMore and the footer from isMore. End-of-list scrolling, the error footer and the retry
 * view all reissue the same request, and an "uncollect_article_info" message removes the matching
 * article.
 */
package com.bridarex.personal.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;

import com.github.nukc.stateview.StateView;
import com.bridarex.R;
import com.bridarex.base.ui.BaseActivityNew;
import com.bridarex.personal.model.MineFavouritesList;
import com.bridarex.personal.presenter.PersonalContract;
import com.bridarex.personal.presenter.PersonalPresenter;
import com.bridarex.raisingchild.adapter.ParentingArticleAdapter;
import com.bridarex.raisingchild.model.ParentingArticleBean;
import com.bridarex.raisingchild.presenter.ParentingContract;
import com.bridarex.raisingchild.utils.ArticleUtils;
import com.bridarex.utils.LinkRouter;
import com.calvorix.message.MessageCenter;
import com.calvorix.message.MessageReceiver;
import com.calvorix.view.FontTextView;
import com.calvorix.view.colorbar.ColorBarConfig;
import com.quatevex.common.utils.LogUtil2;
import com.quatevex.common.utils.ToastUtils;
import com.quatevex.libszyadview.ad.bean.CoordinateBean;
import com.lorreza.ptr.mrecylerview.LRecyclerView;
import com.lorreza.ptr.mrecylerview.LRecyclerViewAdapter;
import com.lorreza.ptr.mrecylerview.LoadingFooter;
import com.lorreza.ptr.mrecylerview.FooterStateHelper;
import com.lorreza.ptr.mrecylerview.interfaces.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 我的收藏
 */

public class MineFavouritesActivity extends BaseActivityNew implements PersonalContract.MineFavouritesView, ParentingContract.ItemClickView{


    /**
     * Created in initDataPresenter before initView, since the adapter is built with it.
     */
    private PersonalPresenter mPersonalPresenter;

    @Bind(R.id.layout_status)
    LinearLayout layoutStatus;
    @Bind(R.id.iv_title_bar_left)
    ImageView viewBack;
    @Bind(R.id.tv_title_bar_title)
    FontTextView viewTitle;
    @Bind(R.id.view_favourites)
    LRecyclerView viewFavourites;

    private StateView mStateView;

    private ParentingArticleAdapter favouritesAdapter;
    /**
     * Paging cursor: the empty string asks for the first page; afterwards it holds the last id
     * from the latest successful response.
     */
    private String extData = "";
    /**
     * Set from the latest isMore flag; gates whether scrolling to the end fetches another page.
     */
    private boolean hasMore;
    /**
     * Passed to FooterStateHelper with each footer change; starts at 10.
     */
    private int pageSize = 10;
    /**
     * True while an appended page is in flight; it tells onMineFavouritesList to append rather
     * than replace, and that method's finally block always resets it.
     */
    private boolean isLoadingMore;
    /**
     * Footer retry after a failed page load: marks the footer as loading and asks again for the
     * page after extData.
     */
    private View.OnClickListener mFooterClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                FooterStateHelper.setFooterViewState(MineFavouritesActivity.this, viewFavourites, pageSize, LoadingFooter.State.Loading, null);
                isLoadingMore = true;
                mPersonalPresenter.getMineFavouritesList(extData);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_mine_favourites);
        // Dark status-bar text where supported; otherwise a fixed status-bar colour is used
        // instead.
        if(ColorBarConfig.isDarkFontSupported()){
            ColorBarConfig
                    .with(this)
                    .statusBarDarkFont(true)
                    .titleBar(R.id.title_header_bar)
                    .navigationBarColor(R.color.black)
                    .init();
        }else{
            ColorBarConfig
                    .with(this)
                    .statusBarColor(R.color.black_gray_color)
                    .titleBar(R.id.title_header_bar)
                    .navigationBarColor(R.color.black)
                    .init();
        }
        // Order matters: initView builds the adapter with the presenter, and the message receiver
        // and the first request need mStateView and the adapter from initView.
        initDataPresenter();
        initView();
        initHandlerMessage();
        mStateView.showLoading();
        // extData is still empty and isLoadingMore false, so this fetches the first page and its
        // result replaces the list.
        mPersonalPresenter.getMineFavouritesList(extData);
    }

    /**
     * 初始化消息接收器
     */
    private void initHandlerMessage() {
        MessageCenter.register("uncollect_article_info", new MessageReceiver(this.toString()) {
            @Override
            public void onMessage(Map<String, Object> params, Bundle bundle) {

                // A null bundle would throw here; objId is compared with equals, so a null objId
                // matches no article.
                String objId = bundle.getString("objId");
                ArrayList<ParentingArticleBean> datas = favouritesAdapter.getAllDatas();
                if(datas!=null&&!datas.isEmpty()){
                    for(ParentingArticleBean item:datas){
                        String articleId = item.getObjId();
                        if(articleId!=null&&articleId.equals(objId)){
                            // Only the first matching article is removed; returning at once stops
                            // the loop.
                            favouritesAdapter.removeData(item);

                            if(favouritesAdapter.isEmpty()){
                                mStateView.showEmpty();
                            }
                            return;
                        }

                    }

                }
            }
        });
    }

    private void initView() {
        viewTitle.setText("我的收藏");
        viewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // StateView is injected into layoutStatus and provides the empty, retry and loading
        // layouts set below.
        mStateView = StateView.inject(layoutStatus);
        // 设置空数据时界面展示
        mStateView.setEmptyResource(R.layout.view_empty_status);
        // 设置加载失败时界面展示
        mStateView.setRetryResource(R.layout.view_retry_status);
        mStateView.setLoadingResource(R.layout.view_loading_status);

        mStateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {

            @Override
            public void onRetryClick() {
                // Retry restarts from the first page; isLoadingMore is false here, so the result
                // replaces the list.
                extData = "";
                mPersonalPresenter.getMineFavouritesList(extData);
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        viewFavourites.setLayoutManager(layoutManager);

        viewFavourites.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // A load already in flight turns further end-of-list events into no-ops,
                // preventing duplicate page requests.
                if (FooterStateHelper.getFooterViewState(viewFavourites) == LoadingFooter.State.Loading) {
                    return;
                }

                if (hasMore) {
                    FooterStateHelper.setFooterViewState(MineFavouritesActivity.this, viewFavourites, pageSize, LoadingFooter.State.Loading, null);
                    isLoadingMore = true;
                    mPersonalPresenter.getMineFavouritesList(extData);
                } else {
                    // No more pages: the footer shows the end state instead of requesting.
                    FooterStateHelper.setFooterViewState(MineFavouritesActivity.this, viewFavourites, pageSize, LoadingFooter.State.TheEnd, null);
                }
            }
        });

        favouritesAdapter = new ParentingArticleAdapter(this, mPersonalPresenter);
        LRecyclerViewAdapter lRecyclerViewAdapter = new LRecyclerViewAdapter(favouritesAdapter);
        viewFavourites.setAdapter(lRecyclerViewAdapter);
    }

    private void initDataPresenter() {
        // This activity serves as both the favourites view and the item-click view.
        mPersonalPresenter = new PersonalPresenter(null, this);
        mPersonalPresenter.setMineFavouritesView((PersonalContract.MineFavouritesView) this);
        mPersonalPresenter.setItemClickView((ParentingContract.ItemClickView) this);
    }

    @Override
    public void onMineFavouritesList(String respCode, String respMsg, MineFavouritesList mineFavouritesList) {

        try {
            // "10000" marks success; any other code shows respMsg as a toast.
            if ("10000".equalsIgnoreCase(respCode)) {
                // The new last id becomes the cursor even for a page with no articles.
                extData = mineFavouritesList.getLastId();
                String isMore = mineFavouritesList.getIsMore();
                ArrayList<ParentingArticleBean> itemList = mineFavouritesList.getArticleList();
                ArrayList<ParentingArticleBean> middleList = null;
                if (!isLoadingMore) {
                    favouritesAdapter.clearData();
                    // pageSize only changes on a first page that says more follow; e.g. a first
                    // page of 8 with isMore "1" sets pageSize to 8, while a final first page keeps
                    // the old value.
                    if (itemList != null && "1".equalsIgnoreCase(isMore)) {
                        pageSize = itemList.size();
                    }
                    middleList = ArticleUtils.fillData(itemList,  1);
                    favouritesAdapter.setDataList(middleList);
                } else {
                    middleList = ArticleUtils.fillData(itemList, 1);
                    favouritesAdapter.addDataList(middleList);
                }
                // Only "1" means more pages; null or any other value sets the end footer.
                if ("1".equalsIgnoreCase(isMore)) {
                    hasMore = true;
                    FooterStateHelper.setFooterViewState(this, viewFavourites, pageSize, LoadingFooter.State.Normal, null);
                } else {
                    hasMore = false;
                    FooterStateHelper.setFooterViewState(this, viewFavourites, pageSize, LoadingFooter.State.TheEnd, null);
                }
                // Runs after both replace and append, switching between the empty and content
                // views.
                showEmptyPage();
            } else {
                ToastUtils.show(this, respMsg);
                // A failed page append keeps the list and shows a footer whose tap runs
                // mFooterClick; a failed first load shows the retry view.
                if (isLoadingMore) {
                    FooterStateHelper.setFooterViewState(this, viewFavourites, pageSize, LoadingFooter.State.NetWorkError, mFooterClick);
                } else {
                    showErrorPage();
                }

            }

            viewFavourites.refreshComplete();

        } catch (Exception e) {
            // Exceptions from the response handling are only logged, leaving the views as they
            // were at the point of failure.
            LogUtil2.d("LogUtil",e.getMessage());
        } finally {
            // Runs on every path, so the next result counts as a replacement unless a new
            // load-more sets the flag.
            isLoadingMore = false;
        }
    }

    @Override
    public void onClickItemView(String tag, int position, Object object) {
        // Only the "clickItemData" tag is handled; the article's link is opened through
        // LinkRouter.
        if ("clickItemData".equals(tag)) {
            ParentingArticleBean articleItem = (ParentingArticleBean) object;
            LinkRouter.openLink(articleItem.getLink(), this, -1);
        }
    }
    @Override
    public void onClickAdItemData(View v, int position, ParentingArticleBean articleItem, CoordinateBean coordinateBean){

    }
    private void showEmptyPage() {
        if (favouritesAdapter != null && favouritesAdapter.isEmpty()) {
            mStateView.showEmpty();
        } else {
            mStateView.showContent();
        }
    }

    private void showErrorPage() {
        mStateView.showRetry();
    }
}
