/*
 * Shows one coupon list in a pull-to-refresh ListView, passing 0 to the presenter and adapter
 * where the used-coupon screen passes 1. The presenter belongs to the hosting CouponActivity. A
 * pull down calls refreshData(0) and refreshTopNum, and a pull up calls loadMoreData(0). The
 * presenter then answers through the CouponNotUsedIView methods, which fill or edit the adapter
 * and end the refresh indicator. onViewCreated links the view and adapter to the presenter before
 * it calls setRefreshing.
 */
package com.bridarex.me.coupon;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.main.BaseFragment;
import com.bridarex.me.coupon.target.CouponShareDialog;
import com.elraro.util.ToastUtil;
import com.widget.pulltorefresh.PullToRefreshBase;
import com.widget.pulltorefresh.PullToRefreshListView;

import java.util.List;

public class CouponNotUsedFragment extends BaseFragment implements CouponNotUsedIView, PullToRefreshBase.OnRefreshListener2<ListView> {
    private PullToRefreshListView pullToRefreshListView;
    TextView tvMsg;
    private CouponPresenter basePresenter;
    private CouponAdapter couponAdapter;
    private CouponShareDialog mShareDialog;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.coupon_common_fragment, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A single dialog instance is created per view and reused by every showShareDialog call.
        mShareDialog = new CouponShareDialog();
        pullToRefreshListView = (PullToRefreshListView)view.findViewById(R.id.pullToRefreshListView);
        pullToRefreshListView.setEmptyView(view.findViewById(R.id.viewEmpty));
        tvMsg = (TextView)view.findViewById(R.id.tvMsg);
        pullToRefreshListView.setOnRefreshListener(this);
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);

        // The cast throws ClassCastException if the host is not CouponActivity. Both coupon
        // fragments take the presenter from the activity, so they share it.
        basePresenter = ((CouponActivity)getActivity()).getPresenter();
        basePresenter.setNotUsedView(this);
        // The adapter starts with no data. Its rows arrive later through refreshList and
        // addMoreData.
        couponAdapter = new CouponAdapter(getActivity(),R.layout.coupon_adapter_item, 0,null);
        // This fragment sends adapter item events to the presenter. The used-coupon fragment sets
        // no such listener.
        couponAdapter.setListener(basePresenter.getAdapterListener());
        pullToRefreshListView.setAdapter(couponAdapter);
        // Called last, once the presenter link and adapter exist, so anything the refresh triggers
        // finds both in place.
        pullToRefreshListView.setRefreshing();
    }

    @Override
    public void refreshList(List<CouponListBean> dataList) {
        // Every data callback ends the refresh indicator first, so a pull never stays stuck in its
        // loading state.
        stopListView();
        couponAdapter.refreshList(dataList);
    }

    @Override
    public void addMoreData(List<CouponListBean> dataList) {
        stopListView();
        couponAdapter.addList(dataList);
    }

    @Override
    public void refreshAdapter() {
        // The null checks cover presenter calls that arrive before onViewCreated has built the
        // adapter.
        if(couponAdapter != null) {
            couponAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void changeItem(CouponListBean bean) {
        if(couponAdapter != null) {
            couponAdapter.changeItem(bean);
        }
    }

    @Override
    public void removeItem(CouponListBean bean) {
        if(couponAdapter != null) {
            couponAdapter.removeItemByBean(bean);
        }
    }

    @Override
    public void showShareDialog(CouponShareDialog.CouponShareCallBack callBack) {
        mShareDialog.showShareDialog(getActivity(),callBack);
    }

    @Override
    public void showToast(String msg) {
        ToastUtil.show(getContext(),msg);
    }

    private void stopListView() {
        pullToRefreshListView.onRefreshComplete();
    }

    @Override
    public void changeBaby(boolean isSuccess, boolean isIntroductionPage) {

    }

    @Override
    public void showError() {
        // Only ends the refresh here. The used-coupon fragment also shows a toast on failure.
        stopListView();
    }
    @Override
    public void showEmpty() {
        // tvMsg sits in the empty view set above, so this text shows while the adapter has no
        // rows.
        tvMsg.setText("您暂无可用的优惠券");
        stopListView();
    }

    @Override
    public void noMoreData() {
        stopListView();
    }

    @Override
    public void onRefreshNotUse() {
        // Lets the presenter restart a load from outside by starting the refresh from code.
        pullToRefreshListView.setRefreshing();
    }



    @Override
    public String getFragmentTag() {
        return null;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // A pull down reloads both the list and the top counts.
        basePresenter.refreshData(0);
        basePresenter.refreshTopNum();

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Passes the same 0 as the pull down, so more rows are requested for the same list.
        basePresenter.loadMoreData(0);
    }

}
