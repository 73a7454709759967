/*
 * Lists coupon messages with pull-to-refresh and load-more paging, fetched through a
 * CouponPresenter that uses this activity as its message view. Two cursor values travel between
 * requests: mSelIndex, taken from each successful reply, and mPageIndex, the last page loaded. A
 * refresh replaces the adapter data, a load-more appends to it, and both tell the load-more
 * container whether more may follow. Applying a coupon first asks the presenter whether it may be
 * used, then opens the target screen, whose RESULT_OK starts a fresh pull-to-refresh.
 */
package com.bridarex.coupon.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;

import com.bridarex.R;
import com.bridarex.base.ui.SwipeBackActivity;
import com.bridarex.coupon.adapter.CouponMessageAdapter;
import com.bridarex.coupon.presenter.CouponContract;
import com.bridarex.coupon.presenter.CouponPresenter;
import com.bridarex.coupon.target.UseTargetActivity;
import com.bridarex.model.coupon.CouponList;
import com.bridarex.parent.bean.ModelInfo;
import com.bridarex.parent.home.statistics.HomeStatisticsReporter;
import com.bridarex.parent.statistical.StatisticsEventKeys;
import com.bridarex.parent.usersystem.ModelInfoManager;
import com.bridarex.parent.utils.TimeFormatUtil;
import com.bridarex.utils.CommonUtils;
import com.bridarex.web.WebApiActivity;
import com.quatevex.common.statistcs.UmengStats;
import com.quatevex.common.utils.DisplayUtils2;
import com.quatevex.common.utils.IntentBuilder;
import com.quatevex.common.utils.PathManager;
import com.quatevex.common.utils.ToastUtils;
import com.quatevex.bridarex.compiler.annotation.TrackName;
import com.lorreza.ptr.PtrDefaultHandler;
import com.lorreza.ptr.PtrFrameLayout;
import com.lorreza.ptr.header.MaterialHeader;
import com.lorreza.ptr.loadmore.LoadMoreContainer;
import com.lorreza.ptr.loadmore.LoadMoreHandler;
import com.lorreza.ptr.loadmore.LoadMoreListViewContainer;

@TrackName(name = "优惠券消息列表")
public class CouponMessageActivity extends SwipeBackActivity implements CouponContract.CouponMessageView{

    @Bind(R.id.lv_message)
    ListView lvMessage;
    @Bind(R.id.loadmore_coupon_container)
    LoadMoreListViewContainer mLoadmoreCouponContainer;
    @Bind(R.id.ptr_coupon_message)
    PtrFrameLayout ptrCouponMessage;

    private CouponMessageAdapter mAdapter;
    private CouponPresenter mCouponPresenter;
    /**
     * Server-returned cursor, starting at "-1" for the first load; each successful reply
     * overwrites it and load-more sends it back.
     */
    private String mSelIndex = "-1";
    /**
     * Last page loaded; load-more asks for the next one, a successful refresh resets it to 1.
     */
    private int mPageIndex = 1;

    /**
     * Request code for UseTargetActivity, checked in onActivityResult.
     */
    public static final int TARGET_REQUEST_CODE = 1;//跳转目标页面

    long startTime;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon_message);
        // The presenter is created before initView, whose refresh, load-more and apply listeners
        // call it, and before the first request below.
        initMessagePresenter();
        initView();
        showLoadPage();
        mCouponPresenter.getCouponMessages(mSelIndex, mPageIndex);
    }

    @Override
    protected boolean needCountActivityPageEvent() {
        return true;
    }

    private void initMessagePresenter(){
        startTime = TimeFormatUtil.getNowMillis();
        PathManager.getInstance().updatePageInfo(getPathId(), StatisticsEventKeys.INFO_COUPON_NEWS, "", "", "2");
        UmengStats.onEventId(this, "pv_info_coupon_news");
        // Opens the stay record with opt 1; onDestroy closes it with opt 0 and the stay time.
        HomeStatisticsReporter.reportCouponNewsStay(1,0.0f,this.getPathId());//打开页面

        mCouponPresenter = new CouponPresenter(this);
        mCouponPresenter.setMessageView(this);
    }

    private void initView(){
        // Title comes from the model entry for this key when it has a name, otherwise from the
        // default coupon string.
        ModelInfo mModelInfo = ModelInfoManager.getInstance().findModel("jz0270001");
        if(mModelInfo!=null && !TextUtils.isEmpty(mModelInfo.getMname())) {
            getTitleHeaderBar().setTitle(mModelInfo.getMname());
        } else {
            getTitleHeaderBar().setTitle(getString(R.string.coupon));
        }

        // header
        final MaterialHeader header = new MaterialHeader(this);
        int[] colors = getResources().getIntArray(R.array.refresh_colors);
        header.setColorSchemeColors(colors);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width, height of its content.
        header.setLayoutParams(new PtrFrameLayout.LayoutParams(-1, -2));
        header.setPadding(0, DisplayUtils2.dpToPx(15.0f), 0, DisplayUtils2.dpToPx(10.0f));
        header.setPtrFrameLayout(ptrCouponMessage);

        // content view
        ptrCouponMessage.setLoadingMinTime(300);
        ptrCouponMessage.setDurationToCloseHeader(1000);
        ptrCouponMessage.setHeaderView(header);
        ptrCouponMessage.addPtrUIHandler(header);
        ptrCouponMessage.setPinContent(true);

        ptrCouponMessage.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View content, View header) {
                // Refresh is allowed by the default pull-down check, run against the list view
                // rather than the content argument.
                return PtrDefaultHandler.checkContentCanBePulledDown(ptrFrameLayout, (lvMessage ), header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                if (mCouponPresenter != null) {
                    // Refresh restarts from the initial cursor "-1" and page 1 instead of the
                    // stored cursor.
                    mCouponPresenter.getCouponMessages("-1", 1);
                }
            }
        });

        // 加载更多
        mLoadmoreCouponContainer.useDefaultFooter();
        mLoadmoreCouponContainer.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                // Asks for the page after the last one loaded; mPageIndex only advances on a
                // successful reply, so a failed load-more asks for the same page again.
                mCouponPresenter.getCouponMessages(mSelIndex, mPageIndex + 1);
            }
        });

        mAdapter = new CouponMessageAdapter(this);
        lvMessage.setOverScrollMode(View.OVER_SCROLL_NEVER);
        lvMessage.setAdapter(mAdapter);
        lvMessage.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CouponList.Coupon data = mAdapter.getItem(position);
                if (null != data) {
                }
            }
        });

        mAdapter.setCouponItemClickListener(new CouponMessageAdapter.CouponItemClickListener() {

            @Override
            public void onItemDetailClick(int position, CouponList.Coupon couponListBean) {
                WebApiActivity.startWebViewActFrom(
                        CouponMessageActivity.this,
                        CommonUtils.getCouponDetailUrl(couponListBean.getCouponno()),
                        "优惠券详情",
                        "4");
            }

            @Override
            public void onItemApplyClick(int position, CouponList.Coupon couponListBean) {
                showLoading();
                // checkApplyEnable receives only the coupon number, so the whole coupon is parked
                // in the list's tag for onCouponApplyEnable; a second apply before the reply
                // overwrites it.
                lvMessage.setTag(couponListBean);
                mCouponPresenter.checkApplyEnable(couponListBean.getCouponno());
            }
        });
    }


    @Override
    public void onRefreshGetCouponMessageList(String code, String msg, CouponList data) {
        // hasMore starts true, so a failed reply leaves load-more enabled; the header is closed
        // whatever the outcome.
        boolean hasMore = true;
        ptrCouponMessage.refreshComplete();
        if ("10000".equalsIgnoreCase(code)) {
            mSelIndex = data.getSelindex();
            mPageIndex = 1;
            // A reply of 20 or more items counts as a full page: 20 gives hasMore true, 7 gives
            // false, and a null list gives false.
            hasMore = data.getCouponmsglist() != null && data.getCouponmsglist().size() >= 20;
            // Old items are dropped before the new page goes in, so a refresh never mixes old and
            // new pages; a failed refresh keeps the old items.
            mAdapter.getDatas().clear();
            if(data.getCouponmsglist()!=null && data.getCouponmsglist().size()>0){
                mAdapter.getDatas().addAll(data.getCouponmsglist());
            }
            mAdapter.notifyDataSetChanged();
        } else {
            ToastUtils.showGlobalToast(msg);
        }
        mLoadmoreCouponContainer.loadMoreFinish(mAdapter.isEmpty(), hasMore);
        // Only the refresh path switches between the empty and content states; load-more leaves
        // the page state as it is.
        if (mAdapter.getDatas().isEmpty()) {
            showEmpty();
        } else {
            showContent();
        }
    }

    @Override
    public void onGetCouponMessageList(String code, String msg, CouponList data) {
        boolean hasMore = true;
        ptrCouponMessage.refreshComplete();
        if ("10000".equalsIgnoreCase(code)) {
            mSelIndex = data.getSelindex();
            // Advances only on success, keeping mPageIndex equal to the last page actually
            // appended.
            mPageIndex++;
            hasMore = data.getCouponmsglist() != null && data.getCouponmsglist().size() >= 20;
            if(data.getCouponmsglist()!=null){
                mAdapter.getDatas().addAll(data.getCouponmsglist());
            }
            mAdapter.notifyDataSetChanged();
        } else {
            ToastUtils.showGlobalToast(msg);
        }
        mLoadmoreCouponContainer.loadMoreFinish(mAdapter.isEmpty(),hasMore);
    }

    @Override
    public void onCouponApplyEnable(String code, String msg) {
        hideLoading();
        if ("10000".equalsIgnoreCase(code)) {
            // Re-checks the parked coupon's type before opening the target screen with it under
            // "couponListBean".
            if(lvMessage.getTag()!=null && lvMessage.getTag() instanceof CouponList.Coupon){
                IntentBuilder.createFromActivity(this, UseTargetActivity.class).putSerializable("couponListBean", (CouponList.Coupon) lvMessage.getTag()).startForResult(TARGET_REQUEST_CODE);
            }
        } else {
            ToastUtils.showGlobalToast(msg);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == TARGET_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                // Starts the header refresh, which reloads from the first page through the handler
                // set in initView.
                ptrCouponMessage.autoRefresh();
            }
        }
    }

    @Override
    protected void onDestroy() {
        HomeStatisticsReporter.reportCouponNewsStay(0,this.getStayTime(),this.getPathId());
        super.onDestroy();
    }
}
