/*
 * Expired-coupon tab, working with coupon type 2, showing a pull-to-refresh list backed by a
 * grey-style CouponAdapter. Once its view exists, it takes the presenter from the hosting
 * CouponActivity and registers itself as the expired view, so the presenter can push full lists,
 * appended pages, and empty and error states. Pulling down reloads the list and the tab counts,
 * and pulling up loads more. Every presenter callback except showToast ends the refresh animation.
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

public class CouponExpiredFragment extends BaseFragment implements CouponExpiredIView ,PullToRefreshBase.OnRefreshListener2<ListView>{


    private PullToRefreshListView pullToRefreshListView;
    private CouponAdapter couponAdapter;
    TextView tvMsg;
    private CouponPresenter basePresenter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.coupon_common_fragment,container,false);
        return view;
    }

    @Override
    public void onViewCreated(View view,
                              @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        pullToRefreshListView = (PullToRefreshListView) view.findViewById(R.id.pullToRefreshListView);

        pullToRefreshListView.setEmptyView(view.findViewById(R.id.viewEmpty));
        tvMsg = (TextView) view.findViewById(R.id.tvMsg);


        pullToRefreshListView.setOnRefreshListener(this);
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);

        // The cast requires CouponActivity as the host. Because registration happens here, the
        // presenter can only reach this fragment once its view exists.
        basePresenter = ((CouponActivity)getActivity()).getPresenter();
        basePresenter.setExpiredView(this);

        // The adapter starts with a null list, so the empty view shows until the presenter
        // delivers data.
        couponAdapter = new CouponAdapter(getActivity(),R.layout.coupon_adapter_item,2,null);
        pullToRefreshListView.setAdapter(couponAdapter);
        pullToRefreshListView.setRefreshing();
    }

    @Override
    public void refreshList(List<CouponListBean> beanList) {
        stopListView();
        couponAdapter.refreshList(beanList);
    }

    @Override
    public void addMoreData(List<CouponListBean> beanList) {
        stopListView();
        couponAdapter.addList(beanList);
    }

    /**
     * Redraws the current rows without new data, and does nothing if called before onViewCreated
     * has created the adapter.
     */
    public void refreshAdapter() {
        if (couponAdapter != null) {
            couponAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showToast(String msg) {
        ToastUtil.show(getContext(), msg);
    }

    @Override
    public void showError() {
        stopListView();
    }

    @Override
    public void showEmpty() {
        tvMsg.setText("您没有过期的优惠券");
        stopListView();
    }

    @Override
    public void noMoreData() {
        stopListView();
    }

    private void stopListView() {
        pullToRefreshListView.onRefreshComplete();
    }

    @Override
    public void changeBaby(boolean isReplace, boolean bNetChange) {

    }

    @Override
    public String getFragmentTag() {
        return null;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // A pull-down reloads the expired list and also requests the counts, so the tab labels
        // stay current.
        basePresenter.refreshCouponList(2);
        basePresenter.requestCouponCounts();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // A pull-up requests the next page of expired coupons, type 2.
        basePresenter.loadMoreCoupons(2);
    }
}
