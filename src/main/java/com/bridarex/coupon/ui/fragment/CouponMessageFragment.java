/*
 * Shows a paged list of coupon messages with pull-to-refresh and load-more through a
 * CouponPresenter. The paging state is shared between the callbacks: mSelIndex comes from the
 * server on refresh, and mPageIndex counts the loaded pages. A refresh always restarts from ("-1",
 * 1) and replaces the list, and a load-more asks for the next page and appends it. The apply
 * button stores the coupon in the list view's tag, asks the presenter whether it can be applied,
 * and on success opens UseTargetActivity for a result. A RESULT_OK return reloads the list.
 */
package com.bridarex.coupon.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;

import com.bridarex.R;
import com.bridarex.base.ui.BaseFragment;
import com.bridarex.coupon.adapter.CouponMessageAdapter;
import com.bridarex.coupon.presenter.CouponContract;
import com.bridarex.coupon.presenter.CouponPresenter;
import com.bridarex.coupon.target.UseTargetActivity;
import com.bridarex.model.coupon.CouponList;
import com.bridarex.utils.CommonUtils;
import com.bridarex.web.WebApiActivity;
import com.quatevex.common.utils.DisplayUtils2;
import com.quatevex.common.utils.IntentBuilder;
import com.quatevex.common.utils.ToastUtils;
import com.quatevex.bridarex.compiler.annotation.TrackName;
import com.lorreza.ptr.PtrFrameLayout;
import com.lorreza.ptr.header.MaterialHeader;
import com.lorreza.ptr.loadmore.LoadMoreContainer;
import com.lorreza.ptr.loadmore.LoadMoreHandler;
import com.lorreza.ptr.loadmore.LoadMoreListViewContainer;

@TrackName(name = "掌通家园券")
public class CouponMessageFragment extends BaseFragment implements CouponContract.CouponMessageView {

    @Bind(R.id.lv_message)
    ListView lvMessage;
    @Bind(R.id.loadmore_coupon_container)
    LoadMoreListViewContainer mLoadmoreCouponContainer;
    @Bind(R.id.ptr_coupon_message)
    PtrFrameLayout ptrCouponMessage;

    /**
     * Lets onActivityResult recognise the return from UseTargetActivity.
     */
    public static final int TARGET_REQUEST_CODE = 1;

    private CouponMessageAdapter mAdapter;
    private CouponPresenter mCouponPresenter;
    /**
     * Starts at "-1", the same value a refresh sends. It is then replaced by the server's selindex
     * and sent back with each load-more.
     */
    private String mSelIndex = "-1";
    /**
     * Holds the last page loaded successfully. A load-more asks for mPageIndex + 1, and the index
     * advances only on success, so a failed page is requested again next time.
     */
    private int mPageIndex = 1;

    public static CouponMessageFragment newInstance(String title) {

        CouponMessageFragment couponMessageFragment = new CouponMessageFragment();

        Bundle bundle = new Bundle();
        // Stores the title in the arguments under the key "title".
        bundle.putString("title", title);
        couponMessageFragment.setArguments(bundle);

        return couponMessageFragment;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_coupon_message, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Hides the title bar provided by the base class on this screen.
        mTitleHeaderBar.setVisibility(View.GONE);
        initMessagePresenter();
        initView();
        showLoadPage();
        mCouponPresenter.getCouponMessages(mSelIndex, mPageIndex);
    }

    private void initMessagePresenter() {
        mCouponPresenter = new CouponPresenter(mActivity);
        mCouponPresenter.setMessageView(this);
    }

    private void initView() {
        MaterialHeader header = new MaterialHeader(mActivity);
        header.setColorSchemeColors(getResources().getIntArray(R.array.refresh_colors));
        // -1 and -2 are the MATCH_PARENT and WRAP_CONTENT constants, so the header fills the width
        // and wraps its height.
        PtrFrameLayout.LayoutParams lp = new PtrFrameLayout.LayoutParams(-1, -2);
        header.setLayoutParams(lp);
        // Pads the header by 15 dp above and 10 dp below, converted to pixels.
        header.setPadding(0, DisplayUtils2.dpToPx(15.0F), 0, DisplayUtils2.dpToPx(10.0F));
        header.setPtrFrameLayout(ptrCouponMessage);
        // The loading state lasts at least 300 ms, and the header takes 1000 ms to close.
        ptrCouponMessage.setLoadingMinTime(300);
        ptrCouponMessage.setDurationToCloseHeader(1000);
        ptrCouponMessage.setHeaderView(header);
        ptrCouponMessage.addPtrUIHandler(header);
        ptrCouponMessage.setPinContent(true);

        ptrCouponMessage.setPtrHandler(new com.lorreza.ptr.PtrDefaultHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Allows a pull only when the message list is scrolled to its top.
                return com.lorreza.ptr.PtrDefaultHandler.checkContentCanBePulledDown(frame, lvMessage, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                if (mCouponPresenter != null) {
                    // A refresh ignores the stored selindex and page and starts again from "-1"
                    // and page 1.
                    mCouponPresenter.getCouponMessages("-1", 1);
                }
            }
        });
        mLoadmoreCouponContainer.useDefaultFooter();
        mLoadmoreCouponContainer.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                // Requests the page after the last loaded one. The result is handled by
                // onGetCouponMessageList.
                mCouponPresenter.getCouponMessages(mSelIndex, mPageIndex + 1);
            }
        });

        mAdapter = new CouponMessageAdapter(mActivity);
        lvMessage.setOverScrollMode(ListView.OVER_SCROLL_NEVER);
        lvMessage.setAdapter(mAdapter);
        lvMessage.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CouponList.Coupon item = mAdapter.getItem(position);
                if (item == null) return;
            }
        });

        mAdapter.setCouponItemClickListener(new CouponMessageAdapter.CouponItemClickListener() {
            @Override
            public void onItemDetailClick(int parentPosition, CouponList.Coupon couponsBean) {
                // Opens the coupon's detail page in a web activity, using a URL built from the
                // coupon number and the title 优惠券详情.
                WebApiActivity.startWebViewActFrom(mActivity, CommonUtils.getCouponDetailUrl(couponsBean.getCouponno()),"优惠券详情", "4");
            }

            @Override
            public void onItemApplyClick(int parentPosition, CouponList.Coupon coupon) {
                // Shows the loading state, which onCouponApplyEnable hides when the answer
                // arrives.
                showLoading();
                // The coupon waits in the list view's tag until the check returns. A second apply
                // tap before then overwrites it, so the later coupon is the one opened.
                lvMessage.setTag(coupon);
                mCouponPresenter.checkApplyEnable(coupon.getCouponno());

            }
        });
    }

    @Override
    public void onRefreshGetCouponMessageList(String returnCode, String msg, CouponList couponList) {
        // Closes the header whether or not the request succeeded.
        ptrCouponMessage.refreshComplete();
        boolean isHaveMore = true;
        if ("10000".equalsIgnoreCase(returnCode)) {
            //下拉刷新时会刷新selindex,无需页码++
            mSelIndex = couponList.getSelindex();
            // The page index goes back to 1 because a refresh reloads the first page.
            mPageIndex = 1;
            // A full page holds 20 items. A page of 20 keeps load-more on, while a page of 13
            // turns it off. A last page of exactly 20 causes one extra request, which comes back
            // short.
            isHaveMore = couponList.getCouponmsglist() != null && couponList.getCouponmsglist().size() >= 20;
            // Clears the adapter's list and refills it in place, so the adapter keeps the same
            // list object.
            mAdapter.getDatas().clear();
            if (couponList.getCouponmsglist() != null) {
                mAdapter.getDatas().addAll(couponList.getCouponmsglist());
            }
            mAdapter.notifyDataSetChanged();
        } else {
            ToastUtils.showGlobalToast(msg);
        }
        // On failure isHaveMore stays true and the old items remain, so load-more can be tried
        // again.
        mLoadmoreCouponContainer.loadMoreFinish(mAdapter.isEmpty(), isHaveMore);
        // Switches between the empty page and the content page based on the list after this
        // refresh.
        if (mAdapter.getDatas().isEmpty()) {
            showEmpty();
        } else {
            showContent();
        }
    }

    @Override
    public void onGetCouponMessageList(String returnCode, String msg, CouponList couponList) {
        ptrCouponMessage.refreshComplete();

        boolean isHaveMore = true;
        if ("10000".equalsIgnoreCase(returnCode)) {
            // The page index advances only after a successful load.
            mPageIndex++;
            // The same rule of 20 items per page applies, so a short or missing page ends
            // load-more.
            isHaveMore = couponList.getCouponmsglist() != null && couponList.getCouponmsglist().size() >= 20;
            if (couponList.getCouponmsglist() != null) {
                mAdapter.getDatas().addAll(couponList.getCouponmsglist());
            }
            mAdapter.notifyDataSetChanged();
        } else {
            ToastUtils.showGlobalToast(msg);
        }
        // A load-more does not switch between the empty and content pages. Only a refresh does
        // that.
        mLoadmoreCouponContainer.loadMoreFinish(mAdapter.isEmpty(), isHaveMore);
    }

    @Override
    public void onCouponApplyEnable(String returnCode, String msg) {
        hideLoading();
        if ("10000".equalsIgnoreCase(returnCode)) {
            // UseTargetActivity opens only when the tag holds a Coupon, which the apply click
            // stores there.
            if (lvMessage.getTag() != null && lvMessage.getTag() instanceof CouponList.Coupon) {
                IntentBuilder.createFromActivity(mActivity, UseTargetActivity.class)
                        .putSerializable("couponListBean", (CouponList.Coupon) lvMessage.getTag())
                        .startForResult(TARGET_REQUEST_CODE);
            }
        } else {
            ToastUtils.showGlobalToast(msg);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == TARGET_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                // autoRefresh runs onRefreshBegin, which reloads from page 1 so the list shows the
                // coupon's new state.
                ptrCouponMessage.autoRefresh();
            }
        }
    }
}
