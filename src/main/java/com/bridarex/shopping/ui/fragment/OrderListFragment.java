/*
 * Shows one tab of the order list, chosen by the order_status argument, with pull-to-refresh,
 * paged load-more and an empty-state panel. Pull, load-more, first visibility and list notices all
 * lead to loadData, which asks the presenter for the current page. Replies come back through
 * onOrderList, which replaces or appends adapter rows and clears the isRefresh and isLoadingMore
 * flags. Row actions from the adapter call the presenter. Cancel and confirm-receipt replies are
 * broadcast as OrderListNotice messages, and initHandlerMessage patches or reloads the list from
 * them. Payment goes from the presenter's pay info to a pay dialog and then to the host activity's
 * listener.
 */
package com.bridarex.shopping.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.bridarex.R;
import com.bridarex.base.ui.BaseFragment;
import com.bridarex.common.ptr.PtrStyleUtils;
import com.bridarex.modelex.GoodsInfo;
import com.bridarex.modelex.OrderPayInfo;
import com.bridarex.modelex.PayWaysBean;
import com.bridarex.shopping.adapter.OrderListAdapterNew;
import com.bridarex.shopping.http.OrderShoppingContract;
import com.bridarex.shopping.http.OrderShoppingPresenter;
import com.bridarex.shopping.model.NormalGoodsInfo;
import com.bridarex.shopping.model.NormalOrderListInfo;
import com.bridarex.shopping.ui.activity.LogisticsDetailActivity;
import com.bridarex.shopping.ui.activity.OrderDetailActivityNEW;
import com.bridarex.shopping.ui.activity.OrderListActivityNew;
import com.bridarex.shopping.ui.activity.RefundOrderDetailActicity;
import com.quatevex.common.utils.NetworkUtils;
import com.bridarex.utils.LinkRouter;
import com.calvorix.base.XActivity;
import com.calvorix.message.MessageCenter;
import com.calvorix.message.MessageReceiver;
import com.calvorix.message.Message2;
import com.calvorix.view.BaseDialog;
import com.quatevex.common.utils.ClickUtils;
import com.quatevex.common.utils.IntentBuilder;
import com.quatevex.location.AppLogger;
import com.lorreza.ptr.PtrFrameLayout;
import com.lorreza.ptr.PtrHandler;
import com.lorreza.ptr.loadmore.LoadMoreContainer;
import com.lorreza.ptr.loadmore.LoadMoreHandler;
import com.lorreza.ptr.loadmore.LoadMoreListViewContainer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class OrderListFragment extends BaseFragment implements AdapterView.OnItemClickListener, OrderShoppingContract.OrderShoppingListView {
    private static final String TAG = "OrderListFragment";
    private OrderShoppingPresenter mOrderShoppingPresenter;
    private BaseDialog mBaseDialog;
    /**
     * Stays -1 when there is no argument bundle, and -1 matches no branch in loadData, so such a
     * tab requests nothing.
     */
    private int mOrderStatus = -1;  //列表类型：0 全部，4 售后，其余见 loadData
    /**
     * True until the first onVisible starts an auto refresh. While it is true, refresh() does
     * nothing, so an outside refresh cannot run before the first load.
     */
    private boolean isPrepare = true;
    @Bind(R.id.ll_recommend)
    ListView llRecommend;
    @Bind(R.id.pfl_recommend)
    PtrFrameLayout mPtrFrameLayout;
    /**
     * Together with isLoadingMore, this keeps a pull refresh and a load-more from starting at the
     * same time. Both flags are cleared only in onOrderList.
     */
    private boolean isRefresh;
    private boolean isLoadingMore;
    @Bind(R.id.loadmore_contrainer)
    LoadMoreListViewContainer loadmoreContrainer;
    @Bind(R.id.rl_page_status)
    RelativeLayout mStatusPageLayout;
    @Bind(R.id.tv_status_msg)  //文案
    TextView mStatusMsg;
    private OrderListAdapterNew mAdapter;
    /**
     * Passed to the adapter's constructor. updateSelectedListItem and the refund and return
     * actions search it by order number.
     */
    List<NormalOrderListInfo.OrderListBean> goodsInfos = new ArrayList<>();
    /**
     * Zero-based page index, sent to the presenter as a string. A pull or refreshData resets it to
     * 0, and each load-more adds 1 before loading.
     */
    private int page = 0;
    /**
     * Set by the host activity. It is the only receiver of the chosen pay way.
     */
    private OrderListActivityNew.ActivityActionListener activityActionListener;
    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_order_list, container, false);
    }

    /**
     * Arguments are read into mOrderStatus before the views and presenter are wired. The message
     * receiver is registered last, after the adapter exists, because its handlers read mAdapter.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mTitleHeaderBar.setVisibility(View.GONE);
        handleCreate();
        initDataPresenter();
        initView();
        mOrderShoppingPresenter = new OrderShoppingPresenter((XActivity) getActivity());
        mOrderShoppingPresenter.setOrderShoppingListView(this);
        initHandlerMessage();
    }
    private boolean isCanPay = true;

    /**
     * Registers on the OrderListNotice channel, with this fragment's toString as the receiver key.
     * Each notice either edits rows in place or reloads from page 0, depending on the notice type
     * and this tab's mOrderStatus.
     */
    private void initHandlerMessage() {
        MessageCenter.register("OrderListNotice", new MessageReceiver(toString()) {
            @Override
            public void onMessage(Map<String, Object> extras, Bundle data) {
                if (data != null) {
                    String update = data.getString("OrderListNotice", "");
                    AppLogger.d(TAG, "onMessage   update: " + update);
                    // An empty notice is handled the same as PaySuccess.
                    if (TextUtils.isEmpty(update) || update.equals("PaySuccess")) {
                        String orderNo = data.getString("OrderNo", "");
                        if (TextUtils.isEmpty(orderNo)) {
                            AppLogger.d(TAG, "refreshData   OrderNo: " + (orderPayInfo != null ? orderPayInfo.getOrderNo() : null) + "  " + mOrderStatus);
                            // Without an order number, only tabs 0, 1 and 2 reload; tabs 3 and 4
                            // keep their rows.
                            if (mOrderStatus == 0 || mOrderStatus == 1 || mOrderStatus == 2) {
                                refreshData();
                            }
                        } else {
                            updateSelectedListItem(orderNo);
                        }
                    } else if (update.equals("PayFail") || update.equals("PayCancel")) {
                        //支付失败或取消时不处理
                    } else if (update.equals("OrderCancel")) {    //取消订单成功
                        final String orderNo = data.getString("OrderNo", "");
                        if (!TextUtils.isEmpty(orderNo)) {
                            // The loop stops at the first row with this order number. The return
                            // after the change means the loop never goes on over indexes that
                            // shifted after a remove.
                            List<NormalOrderListInfo.OrderListBean> datas = mAdapter.getData();
                            for (int i = 0; i < datas.size(); i++) {
                                if (datas.get(i).getOrderNo().equals(orderNo)) {
                                    // On a filtered tab the cancelled order is removed. The all
                                    // tab (0) keeps the row and only rewrites its status code and
                                    // first status text.
                                    if (mOrderStatus != 0)
                                        datas.remove(i);
                                    else {
                                        datas.get(i).setOrderStatus("2");
                                        datas.get(i).getOrderStatusInfo().getText().get(0).setContent("已取消");
                                    }
                                    mAdapter.setData(datas);
                                    mAdapter.notifyDataSetChanged();
                                    // If the last row was removed, the empty panel with its
                                    // tap-to-reload is shown.
                                    if (mAdapter.isEmpty()) showContentEmpty();
                                    return;
                                }
                            }
                        } else {
                            // A cancel notice without an order number reloads from page 0 instead.
                            refreshData();
                        }
                    } else if (update.equals("OrderConfirmReceipt")) {    //确认收货成功
                        String orderNo = data.getString("OrderNo", "");
                        // Only the all tab and tab 3 react. If no row matches, the list stays as
                        // it is.
                        if (mOrderStatus == 0 || mOrderStatus == 3) {
                            List<NormalOrderListInfo.OrderListBean> datas = mAdapter.getData();
                            for (int i = 0; i < datas.size(); i++) {
                                if (datas.get(i).getOrderNo().equals(orderNo)) {
                                    if (mOrderStatus != 0)
                                        datas.remove(i);
                                    else {
                                        datas.get(i).setOrderStatus("6");
                                        datas.get(i).getOrderStatusInfo().getText().get(0).setContent("已完成");
                                    }
                                    mAdapter.setData(datas);
                                    mAdapter.notifyDataSetChanged();
                                    if (mAdapter.isEmpty()) showContentEmpty();
                                    return;
                                }
                            }
                        }

                    } else if (update.equals("ApplySuccess")) { //退款／退货申请
                        // Tabs 1 and 2 ignore an apply notice; every other tab reloads from page
                        // 0.
                        if (mOrderStatus != 1 && mOrderStatus != 2) {
                            String orderNo = data.getString("OrderNo", "");
                            refreshData();
                        }
                    }
                }
            }
        });
    }

    /**
     * Marks the paid order in place only while this tab is visible to the user. If the tab is
     * hidden, or no row has that order number, it falls back to a full reload from page 0.
     * Example: a match at index 5 on a visible tab sets status "4", relabels the row and redraws
     * only row 5.
     */
    private void updateSelectedListItem(String update) {
        for (int i = 0; i < goodsInfos.size(); i++) {
            NormalOrderListInfo.OrderListBean orderInfo = goodsInfos.get(i);
            if (orderInfo.getOrderNo().equals(update)) {
                if (getUserVisibleHint()) {
                    AppLogger.d(TAG, "isVisible   OrderNo: " + (orderPayInfo != null ? orderPayInfo.getOrderNo() : null) + " updateListItemView  " + mOrderStatus);
                    orderInfo.setOrderStatus("4");
                    orderInfo.getOrderStatusInfo().getText().get(0).setContent("支付完成");
                    updateListItemView(i);
                    return;
                }
            }
        }
        refreshData();
    }

    private void updateListItemView(int position) {
        //得到第一个可显示控件的位置，
        int visiblePosition = llRecommend.getFirstVisiblePosition();
        //只有当要更新的view在可见区域才更新，不可见时跳过不更新
        if (position - visiblePosition >= 0 && llRecommend.getLastVisiblePosition() - position >= 0) {
            //得到要更新的item的view
            View view = llRecommend.getChildAt(position - visiblePosition);
            //调用adapter更新界面
            mAdapter.updateView(view, position);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * getInt returns 0 for a missing key, so a bundle without order_status gives the all tab. With
     * no bundle at all, the value stays -1.
     */
    private void handleCreate() {
        try {
            Bundle bundle = getArguments();
            if (bundle != null) {
                mOrderStatus = bundle.getInt("order_status");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setPrepare(boolean prepare) {
        isPrepare = prepare;
    }

    /**
     * The first time the tab becomes visible, this starts an animated auto refresh that reaches
     * onRefreshBegin and loads page 0. If the pull layout is not bound yet, one retry is posted
     * after 500 ms. isPrepare is cleared either way, so that retry is the only further attempt.
     */
    @Override
    protected void onVisible() {
        super.onVisible();
        AppLogger.d(TAG, "onVisible    isPrepare: " + isPrepare + "  mPtrFrameLayout != null:  " + (mPtrFrameLayout == null));
        try {
            if (isPrepare) {
                if (mPtrFrameLayout != null)
                    mPtrFrameLayout.autoRefresh(true);
                else {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (mPtrFrameLayout != null)
                                mPtrFrameLayout.autoRefresh(true);
                        }
                    }, 500);
                }
                isPrepare = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setNullDatasView() {
        try {
            mStatusPageLayout.setVisibility(View.VISIBLE);
            mActivity.getResources();
            if (mOrderStatus == 0) {

            } else if (mOrderStatus == 1) {

            } else if (mOrderStatus == 2) {

            } else if (mOrderStatus == 3) {

            } else if (mOrderStatus == 4) {

            }
            mStatusMsg.setText("");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Wires the pull handler, the load-more handler and the adapter. An exception from any step
     * skips the rest of the setup after the stack trace is printed.
     */
    private void initView() {
        try {
            PtrStyleUtils.setupPtrStyle(mActivity, mPtrFrameLayout);
            mPtrFrameLayout.disableWhenHorizontalMove(true);
            mPtrFrameLayout.setPtrHandler(new PtrHandler() {
                @Override
                public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                    // A pull is allowed only when llRecommend is scrolled to its top. The check
                    // uses llRecommend, not the content view passed in.
                    return com.lorreza.ptr.PtrDefaultHandler.checkContentCanBePulledDown(frame, llRecommend, header);
                }

                @Override
                public void onRefreshBegin(PtrFrameLayout frame) {
                    // A pull that starts while a load-more is in flight does not load again. The
                    // pull layout is completed later by onOrderList of the pending request.
                    if (!isRefresh && !isLoadingMore) {
                        AppLogger.d(TAG, "onRefreshBegin    loadData   mOrderStatus: " + mOrderStatus + "  page: " + page);
                        isRefresh = true;
                        page = 0;
                        loadData();
                    }
                }
            });

            loadmoreContrainer.useDefaultFooter();
            //載入底部顯示的頁ui
            loadmoreContrainer.setFooterViewPadding(0, 0, 0, 0);
            //设置载入更多的view的处理
            loadmoreContrainer.setLoadMoreHandler(new LoadMoreHandler() {
                @Override
                public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                    if (!isLoadingMore && !isRefresh) {
                        // page is bumped before loadData, so the request carries the next index.
                        // For example, after page 0 has loaded, a load-more sends "1".
                        page++;
                        isLoadingMore = true;
                        loadData();
                    }
                }
            });
            llRecommend.setFooterDividersEnabled(false);
            llRecommend.setHeaderDividersEnabled(false);
            // The adapter gets goodsInfos and the row action callbacks defined below.
            mAdapter = new OrderListAdapterNew(getContext(), goodsInfos);
            mAdapter.setOrderActionInterface(orderActionInterface);
            llRecommend.setOverscrollFooter(null);
            llRecommend.setAdapter(mAdapter);
            llRecommend.setOnItemClickListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    private void initDataPresenter() {
        try {
            mOrderShoppingPresenter = new OrderShoppingPresenter((XActivity) getActivity());
            mOrderShoppingPresenter.setOrderShoppingListView(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Public entry for the host. Before the first visible load it does nothing, leaving the first
     * load to onVisible.
     */
    public void refresh() {
        if (!isPrepare) {
            refreshData();
        }
    }

    /**
     * Reloads from page 0 without setting isRefresh. onOrderList then clears the rows because page
     * is 0.
     */
    private void refreshData() {
        page = 0;
        AppLogger.d(TAG, "refreshData   mOrderStatus: " + mOrderStatus + "  page: " + page);
        loadData();
    }

    /**
     * Tabs 0 to 3 call getOrderList with a fixed status string plus the page. Tab 4 calls the
     * after-sale list. Any other value sends no request.
     */
    private void loadData() {
        try {
            AppLogger.d(TAG, "loadData   mOrderStatus: " + mOrderStatus + "  update: " + page);
            if (mOrderStatus == 0) {  //全部
                mOrderShoppingPresenter.getOrderList("99", String.valueOf(page));
            } else if (mOrderStatus == 1) {
                mOrderShoppingPresenter.getOrderList("0", String.valueOf(page));
            } else if (mOrderStatus == 2) {
                mOrderShoppingPresenter.getOrderList("4", String.valueOf(page));
            } else if (mOrderStatus == 3) {
                mOrderShoppingPresenter.getOrderList("5", String.valueOf(page));
            } else if (mOrderStatus == 4) {  //售后
                mOrderShoppingPresenter.getSaleRightOrderList(String.valueOf(page));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            // The bounds check ignores clicks at positions past the adapter's rows.
            if (mAdapter != null && mAdapter.getCount() > position) {
                NormalOrderListInfo.OrderListBean info = mAdapter.getItem(position);
                // The after-sale tab opens the refund detail by customer code; every other tab
                // opens the order detail by order number.
                if (mOrderStatus == 4) {
                    IntentBuilder.create(getActivity(), RefundOrderDetailActicity.class).putExtra("customerCode", info.getCustomerCode()).start();
                } else {
                    IntentBuilder.create(getActivity(), OrderDetailActivityNEW.class).putExtra("orderNo", info.getOrderNo()).start();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles both list replies. Code "10000" counts as success. On success, page 0 or a pull
     * clears the rows first, then the new rows are appended, and the load-more footer is told
     * whether the list is empty and whether isMore is "1". Any other code shows the message and
     * ends load-more with no further pages. Unless an exception is thrown, every path then
     * completes the pull, clears both busy flags, and shows or hides the empty panel from the
     * adapter state.
     */
    @Override
    public void onOrderList(String code, String message, NormalOrderListInfo goodsInfo) {
        hideLoading();
        try {
            if ("10000".equals(code)) {
                if (goodsInfo != null) {
                    // isRefresh is checked as well as page, though a pull always resets page to 0
                    // before loading.
                    if (isRefresh || page == 0) {
                        mAdapter.clearDatas();
                    }
                    List<NormalOrderListInfo.OrderListBean> orderList = goodsInfo.getOrderList();
                    if (orderList != null && orderList.size() > 0) {
                        if (mAdapter.getData() != null) {
                            mAdapter.addDatas(orderList);
                        } else {
                            mAdapter.setData(orderList);
                        }
                    }

                    if (loadmoreContrainer != null) {
                        String isMore = goodsInfo.getIsMore(); //1还有更多数据
                        loadmoreContrainer.loadMoreFinish(mAdapter.isEmpty(), "1".equals(isMore));
                    }
                    mAdapter.notifyDataSetChanged();
                    if (isRefresh || page == 0) {
                        // Jumps back to the top only for a first page, so appending a later page
                        // keeps the scroll position.
                        llRecommend.setSelection(0);
                    }
                } else {
                    if (loadmoreContrainer != null) {
                        loadmoreContrainer.loadMoreFinish(mAdapter.isEmpty(), false);
                    }
                }
            } else {
                toastor.showToast(message);
                if (loadmoreContrainer != null) {
                    loadmoreContrainer.loadMoreFinish(mAdapter.isEmpty(), false);
                }
            }
            if (mPtrFrameLayout != null)
                mPtrFrameLayout.refreshComplete();
            isRefresh = false;
            isLoadingMore = false;
            if (mAdapter.isEmpty()) {
                AppLogger.d(TAG, "mAdapter.isEmpty");
                showContentEmpty();
            } else {
                AppLogger.d(TAG, "mAdapter  not Empty");
                if (mStatusPageLayout.getVisibility() != View.GONE) {
                    mStatusPageLayout.setVisibility(View.GONE);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            // On any exception, the error state from the base fragment is shown instead.
            showError();
        }
    }

    /**
     * Shows the empty message and turns the whole panel into a retry. A tap hides the panel, shows
     * loading and reloads page 0. setOnClickListener replaces the previous listener, so repeated
     * calls do not stack handlers.
     */
    private void showContentEmpty() {
        mStatusMsg.setText(getString(R.string.other_attention_empty));
        mStatusPageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {  //执行刷新借口
                mStatusPageLayout.setVisibility(View.GONE);
                showLoading();
                refreshData();
            }
        });
        mStatusPageLayout.setVisibility(View.VISIBLE);
        mStatusPageLayout.postInvalidate();
    }

    /**
     * On success it does not edit the list here. It broadcasts OrderConfirmReceipt with the order
     * number, leaving the change to the OrderListNotice receiver.
     */
    @Override
    public void onConfirmReceiptOrder(String code, String message, String orderNo) {  //确认收货返回
        hideLoading();
        try {
            if ("10000".equals(code)) {
                Bundle data = new Bundle();
                data.putString("OrderListNotice", "OrderConfirmReceipt");
                data.putString("OrderNo", orderNo);
                AppLogger.d(TAG, "sendMessage OrderConfirmReceipt" + orderNo);
                MessageCenter.send(new Message2("OrderListNotice", null, data));
            } else {
                toastor.showToast(message);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onOrderInfo(String code, String message, NormalGoodsInfo data) {//详情

    }

    /**
     * On success it broadcasts OrderCancel with the order number from the reply, so the
     * OrderListNotice receiver removes or relabels the row.
     */
    @Override
    public void onOrderCancel(String code, String message, GoodsInfo data) { //取消订单返回
        hideLoading();
        try {
            if ("10000".equals(code)) {
                Bundle bundle = new Bundle();
                bundle.putString("OrderListNotice", "OrderCancel");
                bundle.putString("OrderNo", data.getOrderNo());
                AppLogger.d(TAG, "sendMessage OrderCancel" + data.getOrderNo());
                MessageCenter.send(new Message2("OrderListNotice", null, bundle));
            } else {
                toastor.showToast(message);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private OrderListPayDlgHelper dlgHelper;
    private OrderPayInfo orderPayInfo;
    private PayWaysBean currentPayWay;

    /**
     * Stores the pay info for the later pay choice. It then opens a fresh pay dialog with the pay
     * ways, replacing any earlier helper. Code "2337" leaves the screen through onBackPressed.
     */
    @Override
    public void onOrderRepayInfo(String code, String message, OrderPayInfo orderPayInfo) { //获取支付信息
        if ("10000".equals(code)) {
            this.orderPayInfo = orderPayInfo;

            if (!TextUtils.isEmpty(orderPayInfo.getOrderShowAmount())) {
            }
            List<PayWaysBean> payWays = orderPayInfo.getPayWays();
            hideLoading();
            if (dlgHelper != null) {
                dlgHelper = null;
            }
            dlgHelper = new OrderListPayDlgHelper((XActivity) getActivity());
            dlgHelper.setPayWays(payWays);
            dlgHelper.setPayId(orderPayInfo.getAmount());

            // Links the choice made in the dialog to orderPayListener below.
            dlgHelper.setPayListener(orderPayListener);
            dlgHelper.showPayDialog();

        } else if ("2337".equals(code)) {
            onBackPressed();
        } else {
            hideLoading();
            toastor.showToast(message);
        }
    }

    /**
     * After-sale list replies share the normal list handling, page logic included.
     */
    @Override
    public void onSaleRightOrderList(String code, String message, NormalOrderListInfo goodsInfo) {
        onOrderList(code, message, goodsInfo);
    }


    //订单的操作事件
    private OrderListAdapterNew.OrderActionInterface orderActionInterface = new OrderListAdapterNew.OrderActionInterface() {
        // Builds a confirm dialog only when none exists or the current one is not showing.
        // Confirming shows loading and asks the presenter to cancel; the reply arrives in
        // onOrderCancel. Either button dismisses the dialog and drops the reference, so the next
        // cancel builds a new one.
        @Override
        public void cancelOrder(final String orderNo) { //取消订单
            if (orderNo != null) {
                if (null == mBaseDialog || (null != mBaseDialog && !mBaseDialog.isShowing())) {
                    BaseDialog.DialogBuilder dialogBuilder = new BaseDialog.DialogBuilder(getActivity());
                    dialogBuilder.setTitleColor(getActivity().getResources().getColor(R.color.font_2)).setCancelable(true)
                            .setCanceledOnTouchOutside(false).setShowClose(false).setDimAmount(0.8f)
                            .setTitle("取消订单").setMessage("是否取消该订单？").setMessageSize(15)
                            .setNegativeButton(getString(R.string.cancel), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (null != mBaseDialog) {
                                        mBaseDialog.dismiss();
                                        mBaseDialog = null;
                                    }
                                }
                            })
                            .setPositiveButton("取消订单", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    showLoading();
                                    mOrderShoppingPresenter.cancelOrder(orderNo);  //取消订单
                                    if (null != mBaseDialog) {
                                        mBaseDialog.dismiss();
                                        mBaseDialog = null;
                                    }
                                }
                            });
                    mBaseDialog = dialogBuilder.create();
                }
            } else {
                toastor.showToast("订单号为空");
            }
        }

        // The presenter's reply arrives in onOrderRepayInfo, which opens the pay dialog.
        @Override
        public void payOrder(String orderNo) { //支付
            if (orderNo != null) {
                showLoading();
                mOrderShoppingPresenter.getOrderRepayInfo(orderNo);
            } else {
                toastor.showToast("订单号为空");
            }
        }

        @Override
        public void viewLogisticsOrder(String orderNo) { //查看物流
            IntentBuilder.create(mActivity, LogisticsDetailActivity.class).putExtra("orderNo", orderNo).start();
        }

        // The presenter's reply arrives in onConfirmReceiptOrder.
        @Override
        public void confirmReceiptOrder(String orderNo) { //确认收货
            if (orderNo != null) {
                showLoading();
                mOrderShoppingPresenter.confirmReceiptOrder(orderNo);
            } else {
                toastor.showToast("订单号为空");
            }
        }

        // The button and URL arguments are not used. It takes the first row in goodsInfos with
        // this order number and opens that row's link through LinkRouter. The host activity must
        // be an OrderListActivityNew for the cast.
        @Override
        public void requestRefundOrder(String orderNo, boolean isShowReturnButton, String orderNoText, String applyRefundButton, String applyRefundJumpUrl, String saleRightOrderButton, String saleRightOrderButtonJumpUrl, String isSaleRightOrderReview) {
            //退款
            NormalOrderListInfo.OrderListBean orderListBean=null;
            for (int i = 0; i < goodsInfos.size(); i++) {
                if (goodsInfos.get(i).getOrderNo().equals(orderNo)) {
                    orderListBean = goodsInfos.get(i);
                    break;
                }
            }
            if (orderListBean.getLink() != null) {
                LinkRouter.openLink(orderListBean.getLink(), (OrderListActivityNew) getActivity(), -1);
            }
        }

        // The merchant URL is not used; this opens the same logistics screen as the one-argument
        // form.
        @Override
        public void viewLogisticsOrder(String orderNo, String merchantUrl) {
            IntentBuilder.create(mActivity, LogisticsDetailActivity.class).putExtra("orderNo", orderNo).start();
        }

        // Same row lookup and link routing as the refund action.
        @Override
        public void requestReturn(String orderNo, boolean isShowReturnButton, String orderNoText, String applyReturnUrl) {
            NormalOrderListInfo.OrderListBean orderListBean=null;
            for (int i = 0; i < goodsInfos.size(); i++) {
                if (goodsInfos.get(i).getOrderNo().equals(orderNo)) {
                    orderListBean = goodsInfos.get(i);
                    break;
                }
            }
            if (orderListBean.getLink() != null) {
                LinkRouter.openLink(orderListBean.getLink(), (OrderListActivityNew) getActivity(), -1);
            }
        }
    };

    /**
     * Runs when a pay way is picked in the dialog. It drops fast double taps and needs both the
     * stored pay info and a network. It then remembers the pay way, closes the dialog and hands
     * the pay info and pay way to the host activity's listener.
     */
    private OrderListPayDlgHelper.OrderPayListener orderPayListener = new OrderListPayDlgHelper.OrderPayListener() {
        @Override
        public void payOrder(PayWaysBean payWaysBean) {
            if (ClickUtils.isFastDoubleClick()) {
                return;
            }
            if (orderPayInfo == null) return;
            if (!NetworkUtils.isNetworkAvailable(mActivity)) {
                toastor.showToast("请检查您的网络环境后重试");
                return;
            }
            currentPayWay = payWaysBean;
            if (dlgHelper != null) {
                dlgHelper.dismissDialog();
            }
            if (activityActionListener != null) {
                activityActionListener.pay(orderPayInfo, currentPayWay);
            }
        }
    };

    /**
     * The host activity sets this so the chosen pay way can be passed on. If it was never set, a
     * pay choice only closes the dialog.
     */
    public void setActivityActionListener(OrderListActivityNew.ActivityActionListener activityActionListener) {
        this.activityActionListener = activityActionListener;
    }
}
