/*
 * Shows the user's orders as a paged list with pull-to-refresh and load-more. Each resume starts
 * an automatic refresh, which resets page to "1" and asks ShoppingPresenter for it. The result
 * comes back in onOrderList, which clears the list on refresh, appends the new orders, stores the
 * next page number and updates the footer state. The isRefresh and isLoadingMore flags let only
 * one request run at a time, and both are cleared when a result arrives. Tapping an order opens
 * OrderDetailActivity with its order number.
 */
package com.bridarex.shopping.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;

import com.bridarex.R;
import com.bridarex.base.ui.SwipeBackActivity;
import com.bridarex.common.ptr.PtrStyleUtils;
import com.bridarex.modelex.GoodsInfo;
import com.bridarex.modelex.OrderListInfo;
import com.bridarex.shopping.adapter.OrderListAdapter;
import com.bridarex.shopping.presenter.ShoppingContract;
import com.bridarex.shopping.presenter.ShoppingPresenter;
import com.quatevex.common.utils.IntentBuilder;
import com.lorreza.ptr.PtrDefaultHandler;
import com.lorreza.ptr.PtrFrameLayout;
import com.lorreza.ptr.PtrHandler;
import com.lorreza.ptr.loadmore.LoadMoreContainer;
import com.lorreza.ptr.loadmore.LoadMoreHandler;
import com.lorreza.ptr.loadmore.LoadMoreListViewContainer;

import java.util.List;

/**
 * 我的订单
 */
public class OrderListActivity extends SwipeBackActivity implements AdapterView.OnItemClickListener, ShoppingContract.ShoppingOrderListView {

    @Bind(R.id.pf_refresh)
    PtrFrameLayout mPtrFrameLayout;
    @Bind(R.id.lvc_loadmore)
    LoadMoreListViewContainer loadmoreContrainer;//底部加载更多的容器
    @Bind(R.id.lv_gv_parent)
    ListView listView;

    private ShoppingPresenter mShoppingPresenter;
    private OrderListAdapter mAdapter;
    /**
     * Holds the page number as a string: "1" after a refresh, otherwise whatever the last response
     * returned as its next page.
     */
    private String page = "1";
    /**
     * This flag and isLoadingMore are set before a request is sent and are both cleared in
     * onOrderList.
     */
    private boolean isRefresh;//是否下拉
    private boolean isLoadingMore;//是否是加载更多

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_list);

        mTitleHeaderBar.setTitle("我的订单");

        // The presenter is created before initView installs handlers that call loadData, and
        // loadData sends nothing while the presenter is null.
        initPresenter();
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (mPtrFrameLayout != null) {
            // Refreshing on every resume reloads page one, including when the user comes back from
            // an order's detail screen.
            mPtrFrameLayout.autoRefresh(true);
        }
    }

    private void initPresenter() {
        try {
            mShoppingPresenter = new ShoppingPresenter(null, this);
            mShoppingPresenter.setShoppingOrderListView(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initView() {
        try {
            PtrStyleUtils.setupPtrStyle(this, mPtrFrameLayout);
            // A sideways drag is not taken as a pull-down.
            mPtrFrameLayout.disableWhenHorizontalMove(true);
            mPtrFrameLayout.setPtrHandler(new PtrHandler() {
                @Override
                public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                    // The list view is checked instead of the passed content view, so a pull
                    // starts only when the list is scrolled to its top.
                    return PtrDefaultHandler.checkContentCanBePulledDown(frame, listView, header);
                }

                @Override
                public void onRefreshBegin(PtrFrameLayout frame) {

                    // A pull is ignored while a refresh or a load-more request is still pending.
                    if (!isRefresh && !isLoadingMore) {
                        isRefresh = true;
                        // Resetting to page one also makes onOrderList clear the old rows, because
                        // isRefresh is now true.
                        page = "1";

                        loadData();
                    }

                }
            });

            loadmoreContrainer.useDefaultFooter(8);

            loadmoreContrainer.setLoadMoreHandler(new LoadMoreHandler() {

                @Override
                public void onLoadMore(LoadMoreContainer loadMoreContainer) {

                    // Load-more requests the page that the previous response gave as its next
                    // page.
                    if (!isLoadingMore && !isRefresh) {
                        isLoadingMore = true;
                        loadData();
                    }

                }
            });

            mAdapter = new OrderListAdapter(this);
            listView.setAdapter(mAdapter);
            listView.setOnItemClickListener(this);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void loadData() {
        try {
            if (mShoppingPresenter != null) {
                mShoppingPresenter.loadOrderList(page);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {

            // Positions past the adapter's item count are ignored.
            if (mAdapter != null && mAdapter.getCount() > position) {
                GoodsInfo goodsInfo = mAdapter.getItem(position);
                if (goodsInfo != null) {
                    IntentBuilder.create(this, OrderDetailActivity.class)
                            .putExtra("orderNo", goodsInfo.getOrderNo())
                            .start();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onOrderList(String code, String msg, OrderListInfo orderListInfo) {
        try {

            // Only the code "10000" counts as success; for any other code the server message is
            // shown as a toast.
            if ("10000".equals(code)) {

                if (orderListInfo != null) {
                    // Rows are cleared only on refresh, so a load-more appends to what is already
                    // shown.
                    if (isRefresh) {
                        mAdapter.clearDatas();
                    }

                    // The page is updated before the footer is decided, so the "2" comparison
                    // below checks the new next page.
                    page = orderListInfo.getNextPage();
                    List<GoodsInfo> goodsInfos = orderListInfo.getOrderList();
                    if (goodsInfos != null && goodsInfos.size() > 0) {
                        // addDatas is used when the adapter already holds a list, and setData when
                        // it has none yet.
                        if (mAdapter.getData() != null) {
                            mAdapter.addDatas(goodsInfos);
                        } else {
                            mAdapter.setData(goodsInfos);
                        }
                    }

                    if (loadmoreContrainer != null) {
                        if ("1".equals(orderListInfo.getIsMore())) {
                            loadmoreContrainer.loadMoreFinish(mAdapter.isEmpty(), true);
                            mAdapter.setOnlyFitstPage(false);
                        } else  {
                            // Example: on the first load the response gives nextPage "2" and an
                            // isMore that is not "1", so only one page exists. The footer is left
                            // untouched and the adapter is flagged as first-page-only. At any
                            // later page, loadMoreFinish is called with false instead.
                            if (!"2".equalsIgnoreCase(page))
                            {
                                loadmoreContrainer.loadMoreFinish(mAdapter.isEmpty(), false);
                                mAdapter.setOnlyFitstPage(false);
                            }else{
                                mAdapter.setOnlyFitstPage(true);
                            }

                        }
                    }
                } else {
                    if (loadmoreContrainer != null) {
                        // A success code with no body is treated the same way as a failed
                        // response.
                        loadmoreContrainer.loadMoreFinish(mAdapter.isEmpty(), true);
                        mAdapter.setOnlyFitstPage(false);
                    }
                }
            } else {
                toastor.showToast(msg);

                if (loadmoreContrainer != null) {
                    loadmoreContrainer.loadMoreFinish(mAdapter.isEmpty(), true);
                    mAdapter.setOnlyFitstPage(false);
                }
            }

            if (mPtrFrameLayout != null) {
                // The refresh header is closed after every result, including results from a
                // load-more.
                mPtrFrameLayout.refreshComplete();
            }

            // Clearing both flags here lets the next pull or load-more request through.
            isRefresh = false;
            isLoadingMore = false;

            if (mAdapter.isEmpty()) {
                showEmpty();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // If processing the result throws, the error view is shown in place of the list state.
            showError();
        }
    }

    @Override
    public void onOrderInfo(String code, String msg, GoodsInfo goodsInfo) {

    }

    @Override
    public void onOrderCancel(String code, String msg, GoodsInfo snapupInfo) {

    }
}
