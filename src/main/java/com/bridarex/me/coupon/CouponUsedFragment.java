/*
 * Shows the second coupon list, using kind 1 where the other fragment uses 0. It uses the same
 * layout, the same pull-to-refresh setup and the same presenter, taken from CouponActivity. A pull
 * down calls refreshData(1) and refreshTopNum, and a pull up calls loadMoreData(1). The presenter
 * answers through CouponUsedIView to replace, append or insert rows. Each answer ends the refresh
 * indicator. Unlike the other fragment, this one also passes the activity to the presenter and
 * sets no adapter listener, so its rows send no item events to the presenter.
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
import com.elraro.util.ToastUtil;
import com.widget.pulltorefresh.PullToRefreshBase;
import com.widget.pulltorefresh.PullToRefreshListView;

import java.util.List;

public class CouponUsedFragment extends BaseFragment implements CouponUsedIView, PullToRefreshBase.OnRefreshListener2<ListView> {

    private PullToRefreshListView pullToRefreshListView;
    TextView tvMsg;
    private CouponPresenter basePresenter;
    private CouponAdapter couponAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.coupon_common_fragment, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        pullToRefreshListView = (PullToRefreshListView) view.findViewById(R.id.pullToRefreshListView);
        pullToRefreshListView.setEmptyView(view.findViewById(R.id.viewEmpty));
        tvMsg = (TextView) view.findViewById(R.id.tvMsg);
        pullToRefreshListView.setOnRefreshListener(this);
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);

        // The cast requires CouponActivity as host, and the presenter returned is shared with the
        // other coupon fragment.
        basePresenter = ((CouponActivity) getActivity()).getPresenter();
        basePresenter.setUsedView(this);
        // Only this fragment hands the activity to the presenter, so the presenter gets it only
        // once this view has been created.
        basePresenter.setActivity(this.getActivity());
        // Kind 1 tells the adapter which list it shows. No listener is set, so item actions are
        // not routed to the presenter.
        couponAdapter = new CouponAdapter(getActivity(), R.layout.coupon_adapter_item, 1,null);
        pullToRefreshListView.setAdapter(couponAdapter);
        // Called after the presenter link and adapter exist, so the first refresh finds both in
        // place.
        pullToRefreshListView.setRefreshing();
    }

    @Override
    public void refreshList(List<CouponListBean> dataList) {
        stopListView();
        couponAdapter.refreshList(dataList);
    }

    @Override
    public void addMoreData(List<CouponListBean> dataList) {
        stopListView();
        couponAdapter.addList(dataList);
    }

    @Override
    public void showToast(String msg) {
        ToastUtil.show(getContext(), msg);
    }

    @Override
    public void addItem(CouponListBean bean) {
        // Guarded because the presenter may call this before onViewCreated has built the adapter.
        if (couponAdapter != null) {
            couponAdapter.addItemByPos(bean);
        }
    }

    private void stopListView() {
        pullToRefreshListView.onRefreshComplete();
    }


    @Override
    public void changeBaby(boolean isSuccess, boolean isIntroductionPage) {

    }

    public void refreshAdapter() {
        if(couponAdapter != null) {
            couponAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showError() {
        // Shows a toast before ending the refresh, unlike the other fragment's showError.
        ToastUtil.show("数据拉取失败");
        stopListView();
    }

    @Override
    public void showEmpty() {
        // This text shows in the empty view while the adapter holds no rows.
        tvMsg.setText("您近期还未使用过优惠券哦");
        stopListView();
    }

    @Override
    public void noMoreData() {
        stopListView();
    }

    @Override
    public String getFragmentTag() {
        return null;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Same refresh path as the other fragment, but with kind 1.
        basePresenter.refreshData(1);
        basePresenter.refreshTopNum();

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Asks the presenter for more rows of kind 1. addMoreData then receives them.
        basePresenter.loadMoreData(1);
    }
}
