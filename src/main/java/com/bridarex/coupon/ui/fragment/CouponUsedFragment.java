/*
 * Shows the coupons requested with the argument "1" in a pull-to-refresh list that has a load-more
 * footer, fed by a CouponPresenter that calls back through the CouponView methods here.
 * onViewCreated builds the presenter and adapter, registers message handlers, installs the pull
 * and footer handlers, and then asks for the first refresh. A pull, or an "update_coupon" message,
 * goes to refreshGouponList and is answered in onRefreshCouponList. Footer loads are answered in
 * onGetCouponList, which appends. An "update_coupon_add" message inserts one coupon into the
 * adapter, and onDestroy detaches this view from the presenter.
 */
package com.bridarex.coupon.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.Bind;

import com.bridarex.R;
import com.bridarex.base.ui.BaseFragmentSep;
import com.bridarex.coupon.adapter.CouponAdapter;
import com.bridarex.coupon.presenter.CouponContract;
import com.bridarex.coupon.presenter.CouponPresenter;
import com.bridarex.coupon.target.CouponShareDialog;
import com.bridarex.model.coupon.CouponList;
import com.calvorix.view.FontTextView;
import com.quatevex.common.message.CommandHandler;
import com.quatevex.common.message.HandlerMessage;
import com.quatevex.common.message.MessageUtil;
import com.lorreza.ptr.PtrClassicFrameLayout;
import com.lorreza.ptr.PtrDefaultHandler;
import com.lorreza.ptr.PtrFrameLayout;
import com.lorreza.ptr.PtrHandler;
import com.lorreza.ptr.loadmore.LoadMoreContainer;
import com.lorreza.ptr.loadmore.LoadMoreHandler;
import com.lorreza.ptr.loadmore.LoadMoreListViewContainer;

import java.util.Map;

public class CouponUsedFragment extends BaseFragmentSep implements CouponContract.CouponView {
    @Bind(R.id.fl_coupons)
    PtrClassicFrameLayout mFrameLayout;

    @Bind(R.id.pullToRefreshListView)
    ListView mListView;

    @Bind(R.id.lvc_coupons)
    LoadMoreListViewContainer mListViewContainer;
    /**
     * Not annotated, so onViewCreated looks it up by hand; it receives the empty-list text when
     * the adapter has no items.
     */
    FontTextView tvMsg;

    /**
     * Created in onViewCreated and set to null in onDestroy, which is why the callbacks check it
     * before use.
     */
    private CouponPresenter mCouponPresenter;
    private CouponAdapter couponAdapter;


    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.coupon_common_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        tvMsg = (FontTextView) view.findViewById(R.id.tvMsg);
        mCouponPresenter = new CouponPresenter(this.mActivity);
        mCouponPresenter.setCouponView(this);
        // The third argument 1 is the same value sent as "1" with each presenter request; this
        // adapter is given no listener from the presenter.
        this.couponAdapter = new CouponAdapter(getActivity(), R.layout.coupon_adapter_item,
                1, null);
        this.mListView.setAdapter(this.couponAdapter);
        // ListView shows viewEmpty in place of the rows whenever the adapter reports no items.
        this.mListView.setEmptyView(view.findViewById(R.id.viewEmpty));

        initHandlerMessage();
        initView();
        // The first refresh is sent last, once the adapter, the handlers and the footer it reports
        // into are in place.
        this.mCouponPresenter.refreshGouponList(String.valueOf(1));
    }

    private void initView() {
        mFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull may start only when the list itself is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mListView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                if (mCouponPresenter != null) {
                    mCouponPresenter.refreshGouponList(String.valueOf(1));
                }
                // Besides reloading this list, each pull sends "update_coupon_tab" with no body to
                // whatever handlers MessageUtil holds for it.
                MessageUtil.sendMessage4(new HandlerMessage("update_coupon_tab", null, null));
            }
        });

        mListViewContainer.useDefaultFooter();
        // A footer load calls getCouponList, and its answer arrives in onGetCouponList.
        mListViewContainer.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                if (mCouponPresenter != null) {
                    mCouponPresenter.getCouponList(String.valueOf(1));
                }
            }
        });
    }

    @Override
    public void showShareDialog(CouponShareDialog.CouponShareCallBack back) {

    }

    private void initHandlerMessage() {
        //注册优惠券流更新
        MessageUtil.registerHandler("update_coupon", new CommandHandler(this.toString()) {
            @Override
            public void onMessage(Map<String, Object> msgBody, Bundle data) {
                if (mCouponPresenter != null) {
                    mCouponPresenter.refreshGouponList(String.valueOf(1));
                }
            }
        });
        //注册优惠券流添加
        MessageUtil.registerHandler("update_coupon_add", new CommandHandler(this.toString()) {
            @Override
            public void onMessage(Map<String, Object> msgBody, Bundle data) {
                if (couponAdapter != null) {
                    // The sender must put the Coupon under "data"; a different type stored there
                    // makes the cast throw.
                    CouponList.Coupon coupon = (CouponList.Coupon) data.getSerializable("data");
                    couponAdapter.addItemByPos(coupon);//添加到数据源
                }
            }
        });
    }

    @Override
    public void onGetCouponList(String code, String errorMsg, CouponList list, boolean hasMore) {
        // Only code "10000" appends the received page; any other code just shows errorMsg.
        if (code.equals("10000")) {
            noticData(list, hasMore);
        } else {
            toastor.showToast(errorMsg);
        }

        // Checked after both branches, so a failed load that leaves no items also shows the empty
        // text.
        if (couponAdapter == null || couponAdapter.isEmpty()) {
            tvMsg.setText("您近期还未使用过优惠券哦");
        }

        // The footer is told whether the list is empty and whether more pages exist; on the
        // "10000" path noticData has already told it once.
        mListViewContainer.loadMoreFinish(couponAdapter.isEmpty(), hasMore);
    }

    @Override
    public void onRefreshCouponList(String code, String errorMsg, CouponList list, boolean hasMore) {
        if (code.equals("10000")) {
            // The adapter is cleared only while the pull header is active, so refreshes from
            // onViewCreated or "update_coupon" pass their page to refreshList without clearing
            // first.
            if (mFrameLayout.isRefreshing()) {
                mFrameLayout.refreshComplete();
                couponAdapter.clear();
            }

            couponAdapter.refreshList(list.getCouponlist());

            if (couponAdapter.isEmpty()) {
                tvMsg.setText("您近期还未使用过优惠券哦");
            }

            mListViewContainer.loadMoreFinish(couponAdapter.isEmpty(), hasMore);

        } else {
            // On failure the list is kept; only the header and footer states are updated.
            if (mFrameLayout.isRefreshing()) {
                mFrameLayout.refreshComplete();
            }
            toastor.showToast(errorMsg);
            mListViewContainer.loadMoreFinish(couponAdapter.isEmpty(), hasMore);
        }
    }

    @Override
    public void onGiveCoupon(String code, String errorMsg, CouponList.Coupon coupon) {

    }


    @Override
    public void refreshAdapter() {
        if (couponAdapter != null) {
            couponAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Appends a page, updates the footer, then redraws; it sets no empty text, which
     * onGetCouponList does afterwards.
     */
    private void noticData(CouponList list, boolean hasMore) {
        couponAdapter.addList(list.getCouponlist());

        mListViewContainer.loadMoreFinish(couponAdapter.isEmpty(), hasMore);
        couponAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter's view is cleared before the reference is dropped, so the presenter keeps
        // no reference to this fragment through setCouponView.
        if (mCouponPresenter != null) {
            mCouponPresenter.setCouponView(null);
            mCouponPresenter = null;
        }
    }

}
