/*
 * Lists coupons for the list type 2 with pull-to-refresh and load-more, driven by a
 * CouponPresenter. The presenter answers a refresh through onRefreshCouponList and a load-more
 * through onGetCouponList. A refresh clears the adapter when the pull header is active, and a
 * load-more appends to it. The fragment also fetches more on an "update_coupon" message and sends
 * "update_coupon_tab" whenever the user pulls to refresh.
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
import com.lorreza.ptr.PtrFrameLayout;
import com.lorreza.ptr.PtrHandler;
import com.lorreza.ptr.loadmore.LoadMoreContainer;
import com.lorreza.ptr.loadmore.LoadMoreHandler;
import com.lorreza.ptr.loadmore.LoadMoreListViewContainer;

import java.util.Map;

public class CouponExpiredFragment extends BaseFragmentSep implements CouponContract.CouponView {
    @Bind(R.id.fl_coupons)
    PtrClassicFrameLayout mFrameLayout;
    @Bind(R.id.lvc_coupons)
    LoadMoreListViewContainer mListViewContainer;
    @Bind(R.id.pullToRefreshListView)
    ListView mListView;
    /**
     * Not bound by annotation, so it is looked up by hand in onViewCreated. It receives the
     * empty-list message.
     */
    FontTextView tvMsg;
    private CouponPresenter mCouponPresenter;
    private CouponAdapter couponAdapter;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.coupon_common_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tvMsg=(FontTextView)view.findViewById(R.id.tvMsg);
        mCouponPresenter = new CouponPresenter(mActivity);
        mCouponPresenter.setCouponView(this);
        // The value 2 given here is also sent with every presenter request, so the adapter and the
        // requests always use the same list type.
        couponAdapter = new CouponAdapter(
                getActivity(), R.layout.coupon_adapter_item, 2, null);
        mListView.setAdapter(couponAdapter);
        // The ListView shows viewEmpty on its own whenever the adapter has no items.
        mListView.setEmptyView(view.findViewById(R.id.viewEmpty));
        initView();
        // The first load goes through the refresh path. Since the header is not refreshing then,
        // onRefreshCouponList does not clear the adapter first.
        mCouponPresenter.refreshGouponList(String.valueOf(2));

    }

    private void initView() {


        mFrameLayout.setPtrHandler(new PtrHandler() {

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Allows a pull only when the list is scrolled to its top.
                return com.lorreza.ptr.PtrDefaultHandler.checkContentCanBePulledDown(frame, mListView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {



                if (mCouponPresenter != null) {
                    mCouponPresenter.refreshGouponList(String.valueOf(2));
                }
                // Each pull also sends an "update_coupon_tab" message with no payload to whoever
                // registered for it.
                MessageUtil.sendMessage4(new HandlerMessage("update_coupon_tab", null, null));

            }
        });



            // Each load-more calls getCouponList, and its result arrives in onGetCouponList, which
            // appends to the list.
            mListViewContainer.useDefaultFooter();
            mListViewContainer.setLoadMoreHandler(new LoadMoreHandler() {
                @Override
                public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                    if (mCouponPresenter != null) {
                        mCouponPresenter.getCouponList(String.valueOf(2));
                    }
                }
            });

        // Registers under this fragment's toString(). An "update_coupon" message requests more
        // items, which are appended, instead of reloading the list.
        MessageUtil.registerHandler("update_coupon", new CommandHandler(toString()) {

            @Override
            public void onMessage(Map<String, Object> map, Bundle bundle) {
                if (mCouponPresenter != null) {
                    mCouponPresenter.getCouponList(String.valueOf(2));
                }

            }
        });
    }




    @Override
    public void onGetCouponList(String returnCode, String msg, CouponList couponList, boolean hasmore) {
        // Only "10000" counts as success. Any other code shows msg as a toast and keeps the
        // current items.
        if (returnCode.equals("10000")) {
            noticData(couponList, hasmore);
        } else {
            toastor.showToast(msg);
            // loadMoreFinish takes whether the list is empty and whether more pages remain, which
            // decides the footer state.
            mListViewContainer.loadMoreFinish(couponAdapter == null || couponAdapter.isEmpty(), hasmore);
            if (couponAdapter.isEmpty()) {
                tvMsg.setText("您没有过期的优惠券");
            }
        }
    }


    @Override
    public void onRefreshCouponList(String returnCode, String msg, CouponList couponList, boolean hasmore) {
        if(returnCode.equals("10000")) {
            // The adapter is cleared only during a user pull, so the pulled list replaces the old
            // items. The header is also closed here.
            if (this.mFrameLayout.isRefreshing()) {
                this.mFrameLayout.refreshComplete();
                couponAdapter.clear();
            }
            couponAdapter.refreshList(couponList.getCouponlist());
            if (couponAdapter.isEmpty()){
                tvMsg.setText("您没有过期的优惠券");
            }
            mListViewContainer.loadMoreFinish(couponAdapter.isEmpty(), hasmore);
        }else{
            // The header is closed on failure too, so the spinner does not stay open after an
            // error.
            if (this.mFrameLayout.isRefreshing()) {
                this.mFrameLayout.refreshComplete();
            }
            toastor.showToast(msg);
            mListViewContainer.loadMoreFinish(couponAdapter.isEmpty(), hasmore);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaching the view means the presenter no longer holds a reference to this fragment.
        if (mCouponPresenter != null) {
            mCouponPresenter.setCouponView((CouponContract.CouponView) null);
            mCouponPresenter = null;
        }
    }

    /**
     * This screen takes no action on give or share callbacks.
     */
    @Override
    public void onGiveCoupon(String returnCode, String msg, CouponList.Coupon coupon) {

    }

    @Override
    public void refreshAdapter() {
        if (couponAdapter != null) {
            couponAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showShareDialog(CouponShareDialog.CouponShareCallBack shareCouponListener) {
    }

    /**
     * 追加列表数据并刷新
     */

    private void noticData(CouponList couponList, boolean hasmore) {

        couponAdapter.addList(couponList.getCouponlist());
        mListViewContainer.loadMoreFinish(couponAdapter.isEmpty(), hasmore);
        couponAdapter.notifyDataSetChanged();
        if (couponAdapter.isEmpty()){
            tvMsg.setText("您没有过期的优惠券");
        }
    }
}
