/*
 * Shows the coupons requested with the argument "0" in a pull-to-refresh list that has a load-more
 * footer, driven by a CouponPresenter that calls back into the CouponView methods here.
 * onViewCreated builds the presenter and adapter, registers message handlers, installs the pull
 * and footer handlers, and only then asks for the first refresh. A pull, or an
 * "update_coupon_refresh" message, goes to refreshGouponList and is answered in
 * onRefreshCouponList. Reaching the footer goes to getCouponList and is answered in
 * onGetCouponList, which appends a page. Messages carrying a changed or removed coupon edit the
 * adapter in place, and onDestroy detaches this view from the presenter.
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
import com.quatevex.common.utils.ToastUtils;
import com.lorreza.ptr.PtrClassicFrameLayout;
import com.lorreza.ptr.PtrDefaultHandler;
import com.lorreza.ptr.PtrFrameLayout;
import com.lorreza.ptr.PtrHandler;
import com.lorreza.ptr.loadmore.LoadMoreContainer;
import com.lorreza.ptr.loadmore.LoadMoreHandler;
import com.lorreza.ptr.loadmore.LoadMoreListViewContainer;

import java.util.Map;

public class CouponNotUsedFragment extends BaseFragmentSep implements CouponContract.CouponView {
    /**
     * Filled by CouponNotUsedFragment$$ViewBinder together with mListView and mListViewContainer;
     * like any field, each stays null until that binding has run.
     */
    @Bind(R.id.fl_coupons)
    PtrClassicFrameLayout mFrameLayout;

    @Bind(R.id.pullToRefreshListView)
    ListView mListView;

    @Bind(R.id.lvc_coupons)
    LoadMoreListViewContainer mListViewContainer;
    /**
     * Not annotated, so onViewCreated looks it up by hand; it receives the empty-list text
     * whenever the adapter has no items.
     */
    FontTextView tvMsg;

    /**
     * Created in onViewCreated and set to null in onDestroy, which is why the pull, footer and
     * message callbacks check it before use.
     */
    private CouponPresenter mCouponPresenter;

    private CouponAdapter couponAdapter;

    /**
     * One dialog per created view, shown by showShareDialog when the presenter asks for it.
     */
    private CouponShareDialog mShareDialog;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.coupon_common_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mShareDialog = new CouponShareDialog();

        tvMsg = (FontTextView) view.findViewById(R.id.tvMsg);

        // The presenter must exist before the adapter, because the adapter's listener is taken
        // from getAdapterListener.
        mCouponPresenter = new CouponPresenter(this.mActivity);
        mCouponPresenter.setCouponView(this);

        // The third argument 0 is the same value this class sends as "0" with each presenter
        // request.
        this.couponAdapter = new CouponAdapter(getActivity(), R.layout.coupon_adapter_item,
                0, null);
        this.couponAdapter.setListener(this.mCouponPresenter.getAdapterListener());
        this.mListView.setAdapter(this.couponAdapter);
        // ListView shows viewEmpty in place of the rows whenever the adapter reports no items.
        this.mListView.setEmptyView(view.findViewById(R.id.viewEmpty));

        initHandlerMessage();
        initView();
        // The first refresh is sent last, once the adapter, the handlers and the footer it reports
        // into are in place.
        this.mCouponPresenter.refreshGouponList(String.valueOf(0));
    }

    private void initView() {
        mFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull may start only when the list itself, not the content view passed in, is
                // scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mListView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                if (mCouponPresenter != null) {
                    mCouponPresenter.refreshGouponList(String.valueOf(0));
                }
                // Besides reloading this list, each pull sends "update_coupon_tab" with no body to
                // whatever handlers MessageUtil holds for it.
                MessageUtil.sendMessage4(new HandlerMessage("update_coupon_tab", null, null));
            }
        });

        mListViewContainer.useDefaultFooter();
        // A footer load calls getCouponList, and its answer arrives in onGetCouponList, which
        // appends rather than clears.
        mListViewContainer.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                if (mCouponPresenter != null) {
                    mCouponPresenter.getCouponList(String.valueOf(0));
                }
            }
        });
    }

    /**
     * 注册信息流
     */
    private void initHandlerMessage() {

        //注册优惠券流更新
        MessageUtil.registerHandler("update_coupon_change", new CommandHandler(this.toString()) {
            @Override
            public void onMessage(Map<String, Object> msgBody, Bundle data) {
                // The sender must put the Coupon in the bundle under "data"; a different type
                // stored there makes the cast throw.
                CouponList.Coupon coupon = (CouponList.Coupon) data.getSerializable("data");
                couponAdapter.changeItem(coupon);//更改数据源
            }
        });
        //注册优惠券流移除
        MessageUtil.registerHandler("update_coupon_remove", new CommandHandler(this.toString()) {
            @Override
            public void onMessage(Map<String, Object> msgBody, Bundle data) {
                CouponList.Coupon coupon = (CouponList.Coupon) data.getSerializable("data");
                couponAdapter.removeItemByBean(coupon);//更改数据源
            }
        });
        // A refresh message both re-requests the list and redraws the current rows at once, before
        // the new data arrives.
        MessageUtil.registerHandler("update_coupon_refresh", new CommandHandler(this.toString()) {
            @Override
            public void onMessage(Map<String, Object> msgBody, Bundle data) {
                if (mCouponPresenter != null) {
                    mCouponPresenter.refreshGouponList(String.valueOf(0));
                }
                couponAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void showShareDialog(CouponShareDialog.CouponShareCallBack back) {
        mShareDialog.show(mActivity, back);
    }

    @Override
    public void onGetCouponList(String code, String errorMsg, CouponList list, boolean hasMore) {

        // Only code "10000" appends the received page; any other code just shows errorMsg and
        // leaves the adapter as it was.
        if (code.equals("10000")) {
            noticData(list, hasMore);
        } else {
            toastor.showToast(errorMsg);
        }

        // The empty text is set after both branches, so a failed load that leaves no items also
        // shows it.
        if (couponAdapter.isEmpty()) {
            tvMsg.setText("您近期还未使用过优惠券哦");
        }

        // The footer is told whether the list is empty and whether more pages exist; on the
        // "10000" path noticData has already told it once.
        mListViewContainer.loadMoreFinish(couponAdapter.isEmpty(), hasMore);
    }

    @Override
    public void onRefreshCouponList(String code, String errorMsg, CouponList list, boolean hasMore) {
        if (code.equals("10000")) {
            // The adapter is cleared only while the pull header is active, so the first refresh
            // from onViewCreated, or one from a message, passes its page to refreshList without
            // clearing first.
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
            // On failure the list stays as it was; only the pull and footer states are updated.
            if (mFrameLayout.isRefreshing()) {
                mFrameLayout.refreshComplete();
            }
            toastor.showToast(errorMsg);
            mListViewContainer.loadMoreFinish(couponAdapter.isEmpty(), hasMore);
        }
    }

    @Override
    public void onGiveCoupon(String code, String errorMsg, CouponList.Coupon coupon) {
        // With "10000" a returned coupon replaces its row through changeItem; with any other code
        // errorMsg goes to a global toast rather than the fragment's toastor.
        if (code.equals("10000")) {
            if (coupon != null) {
                couponAdapter.changeItem(coupon);
            }
        } else {
            ToastUtils.showGlobalToast(errorMsg);
        }
    }

    @Override
    public void refreshAdapter() {
        // Does nothing until onViewCreated has created the adapter.
        if (couponAdapter != null) {
            couponAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Appends a page, updates the footer, then redraws; it also sets the empty text, so
     * onGetCouponList's own check sets it a second time.
     */
    private void noticData(CouponList list, boolean hasMore) {
        couponAdapter.addList(list.getCouponlist());
        mListViewContainer.loadMoreFinish(couponAdapter.isEmpty(), hasMore);
        couponAdapter.notifyDataSetChanged();

        if (couponAdapter.isEmpty()) {
            tvMsg.setText("您近期还未使用过优惠券哦");
        }
    }

    @Override
    public void onDestroy() {
        // The presenter's view is cleared before the reference is dropped, so the presenter keeps
        // no reference to this fragment through setCouponView.
        super.onDestroy();
        if (mCouponPresenter != null) {
            mCouponPresenter.setCouponView(null);
            mCouponPresenter = null;
        }
    }

}
