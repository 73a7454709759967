/*
 * Shows a paged list of account records in one of two modes chosen by the int extra "type": 0
 * loads through getExtralDatas, any other value through getExchangeDatas. A pull-down refresh,
 * fired once by itself 300 ms after setup, and the list's auto load-more both feed the same two
 * fetch methods and share the Page field: refresh sets it to 1, load-more adds 1. Each successful
 * response goes through BuildUI, which clears the adapter only for page 1, appends rows, decides
 * from the row count whether more pages exist, and shows a type-specific empty view when the
 * adapter holds nothing.
 */
package com.bridarex.pay.records;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;

import com.bridarex.R;
import com.bridarex.base.ui.SwipeBackActivity;
import com.bridarex.pay.bean.recordmodel.ExtralRecordModel;
import com.bridarex.pay.bean.recordmodel.Result;
import com.bridarex.pay.bills.IncomePayActivity;
import com.bridarex.pay.mtop.IPaymodel;
import com.bridarex.pay.mtop.MtopCallback;
import com.bridarex.pay.mtop.PayModelImpl;
import com.bridarex.pay.protocol.ProtocolExchangeRecord;
import com.bridarex.pay.protocol.ProtocolExtralRecord;
import com.bridarex.pay.records.RecordAdapter.CashRecordAdapter;
import com.bridarex.pay.views.CommonEmptyView;
import com.quatevex.common.utils.NetworkUtils;
import com.quatevex.common.utils.ClickUtils;
import com.quatevex.common.utils.DensityUtils3;
import com.quatevex.common.utils.ToastUtils;
import com.lorreza.ptr.PtrDefaultHandler;
import com.lorreza.ptr.PtrFrameLayout;
import com.lorreza.ptr.PtrHandler;
import com.lorreza.ptr.header.MaterialHeader;
import com.lorreza.ptr.loadmore.LoadMoreContainer;
import com.lorreza.ptr.loadmore.LoadMoreHandler;
import com.lorreza.ptr.loadmore.LoadMoreListViewContainer;

import java.util.ArrayList;

/**
 * 获取兑换记录
 */

public class ExChargeRecordActivity extends SwipeBackActivity {
    @Bind(R.id.msg_listviw)
    ListView mMsgListviw;
    @Bind(R.id.swipe_layout)
    PtrFrameLayout mSwipeLayout;
    @Bind(R.id.loadmore_contrainer)
    LoadMoreListViewContainer mLoadmoreContrainer;
    /**
     * Empty-state view found in iniUI; it starts hidden, is hidden again on every failed request
     * and is shown by showCHRecordEmpty or showEXRecordEmpty.
     */
    private CommonEmptyView mEmpty;
    /**
     * Last page number requested, starting at 1; refresh resets it to 1, load-more adds 1 just
     * before fetching, and BuildUI reads it to decide whether to clear the list first.
     */
    private int Page=1;
    /**
     * Holds all rows loaded so far across pages, plus the has-more flag that BuildUI sets and the
     * offline load-more branch reads back.
     */
    private CashRecordAdapter mCashRecordAdapter;

    @Override
    protected boolean needCountActivityPageEvent() {
        return true;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initLayout();
    }

    protected void initLayout() {
        // The content view is set before iniUI so that findViewById there can find view_empty.
        setContentView(R.layout.cash_banklsit_loadmore);
        iniUI();
    }
    private void iniUI(){
        mEmpty = (CommonEmptyView) findViewById(R.id.view_empty);
        mEmpty.setVisibility(View.GONE);
        // A missing type extra counts as 0 and gives the cash_extral_record title; any other value
        // gives the exchange title.
        if(getIntent().getIntExtra("type",0)==0){
            mTitleHeaderBar.setTitle(getString(R.string.cash_extral_record));
        }else{
            mTitleHeaderBar.setTitle(getString(R.string.cash_extral_excahnge));
        }
        mMsgListviw.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mLoadmoreContrainer.useDefaultFooter();
        // The adapter starts with an empty list and is also given the type extra, read with the
        // same default of 0.
        mCashRecordAdapter=new CashRecordAdapter(this,new ArrayList<Result>(),getIntent().getIntExtra("type",0));
        mMsgListviw.setAdapter(mCashRecordAdapter);
        mLoadmoreContrainer.setAutoLoadMore(true);
        mMsgListviw.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                               @Override
                                               public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                                   // The tap is handled only when
                                                   // ClickUtils.isFastClick returns false, and nothing
                                                   // opens if the adapter has no item at that position.
                                                   if(!ClickUtils.isFastClick()){
                                                       com.bridarex.pay.bean.recordmodel.Result result = mCashRecordAdapter.getItem(position);
                                                       if(result!=null){
                                                           // Type 0 opens IncomePayActivity with the record id,
                                                           // an empty string and 1; other types pass "-1" and 2
                                                           // instead.
                                                           if(getIntent().getIntExtra("type",0)==0){
                                                               IncomePayActivity.start(ExChargeRecordActivity.this, (long) result.getId().intValue(),"", 1);
                                                           }else {
                                                               IncomePayActivity.start(ExChargeRecordActivity.this, (long) result.getId().intValue(),"-1", 2);
                                                           }
                                                       }
                                                   }
                                               }
                                           }
        );
        mLoadmoreContrainer.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                // Without network nothing is fetched, but loadMoreFinish is still called with the
                // adapter's current empty and has-more state so the container is told this
                // load-more round is over.
                if (NetworkUtils.isNetworkAvailable(ExChargeRecordActivity.this)) {
                    // The fetch runs after a 1000 ms delay, and Page is raised inside the Runnable
                    // just before the request; e.g. with pages 1 and 2 shown, Page becomes 3 and
                    // page 3 is requested.
                    mLoadmoreContrainer.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Page++;
                            if (getIntent().getIntExtra("type", 0) == 0) {
                                getExtralDatas(Page);
                            } else {
                                getExchangeDatas(Page);
                            }
                        }
                    }, 1000);
                } else {
                    mLoadmoreContrainer.loadMoreFinish(mCashRecordAdapter.isEmpty(), mCashRecordAdapter.isMore());
                }
            }
        });
        initPullDown();
    }
    private void initPullDown() {
        final MaterialHeader header = new MaterialHeader(ExChargeRecordActivity.this);
        int[] colors = getResources().getIntArray(R.array.refresh_colors);
        header.setColorSchemeColors(colors);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: the header spans the full width and is as
        // tall as its content.
        header.setLayoutParams(new PtrFrameLayout.LayoutParams(-1, -2));
        header.setPadding(0, DensityUtils3.screenWidth(15f), 0, DensityUtils3.screenWidth(10f));
        header.setPtrFrameLayout(mSwipeLayout);
        // The refresh header stays visible for at least 300 ms and takes 1000 ms to close after
        // refreshComplete.
        mSwipeLayout.setLoadingMinTime(300);
        mSwipeLayout.setDurationToCloseHeader(1000);
        mSwipeLayout.setHeaderView(header);
        mSwipeLayout.addPtrUIHandler(header);
        mSwipeLayout.setPinContent(true);
        mSwipeLayout.disableWhenHorizontalMove(true);
        // Starts the first load: 300 ms after setup the layout refreshes itself, which calls
        // onRefreshBegin; the null check covers a layout whose binding was already cleared by
        // unbind.
        mSwipeLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mSwipeLayout != null) {
                    mSwipeLayout.autoRefresh(true);
                }
            }
        }, 300);
        mSwipeLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Refresh is allowed only when the list itself can no longer scroll up, so pulling
                // down in a scrolled list scrolls it instead.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mMsgListviw, header);
            }
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Refresh always restarts at page 1, so BuildUI replaces the existing rows when
                // the answer has data.
                Page = 1;
                if (getIntent().getIntExtra("type", 0) == 0) {
                    getExtralDatas(Page);
                } else {
                    getExchangeDatas(Page);
                }
            }
        });
    }
    /**
     * Requests one page of exchange records; the parameter shadows the field, so Page itself is
     * not changed here, and a new PayModelImpl is made for each call.
     */
    private void getExchangeDatas(final int Page) {
        final IPaymodel paymodel = new PayModelImpl();
        final ProtocolExchangeRecord record = new ProtocolExchangeRecord();
        record.setPageNo(Page);
        paymodel.getExchangeRecord(record, new MtopCallback() {
            @Override
            public void onSuccess(Object object) {
                // The result is cast to ExtralRecordModel, the same model the type-0 path uses, so
                // one BuildUI serves both modes.
                handleRecords((ExtralRecordModel) object);
            }

            public void handleRecords(ExtralRecordModel object) {
                // A null model is passed straight on to BuildUI, which handles it like a page
                // without rows.
                mSwipeLayout.refreshComplete();
                BuildUI(object);
            }

            @Override
            public void onFail(String errorMsg) {
                // On failure the empty view is hidden and the header closed; rows already in the
                // list stay, and Page keeps its value.
                mEmpty.setVisibility(View.GONE);
                mSwipeLayout.refreshComplete();
                // When the message equals the fixed network-error text, the localized
                // mtop_net_error string is shown instead; any other message goes to toastor as
                // received.
                if (errorMsg.equals("网络错误")) {
                    ToastUtils.show(getString(R.string.mtop_net_error));
                } else {
                    toastor.showToast(errorMsg);
                }

            }
        });
    }

    /**
     * Same flow as getExchangeDatas, built on ProtocolExtralRecord and getExtralRecord, for the
     * type-0 records.
     */
    private void getExtralDatas(final int Page) {
        final IPaymodel paymodel = new PayModelImpl();
        final ProtocolExtralRecord record = new ProtocolExtralRecord();
        record.setPageNo(Page);
        paymodel.getExtralRecord(record, new MtopCallback() {
            @Override
            public void onSuccess(Object object) {
                handleRecords((ExtralRecordModel) object);
            }

            public void handleRecords(ExtralRecordModel object) {
                mSwipeLayout.refreshComplete();
                // Unlike the exchange path, a null model here only shows a no-data toast and skips
                // BuildUI, so neither loadMoreFinish nor the empty view is updated.
                if (object == null) {
                    ToastUtils.show("暂无数据信息");
                } else {
                    BuildUI(object);

                }
            }

            @Override
            public void onFail(String errorMsg) {
                mEmpty.setVisibility(View.GONE);
                mSwipeLayout.refreshComplete();
                if (errorMsg.equals("网络错误")) {
                    ToastUtils.show(getString(R.string.mtop_net_error));
                } else {
                    toastor.showToast(errorMsg);
                }
            }
        });
    }

    /**
     * Merges one page into the list. With rows, page 1 replaces the list and later pages append,
     * and more pages are assumed only when exactly 10 rows came back: 10 rows give more=true, 7
     * give false. With a null model or no rows, loading more is ended.
     */
    private void BuildUI(ExtralRecordModel object) {
        mSwipeLayout.refreshComplete();
        if (object != null && object.getResult() != null && object.getResult().size() > 0) {
            if (Page == 1) {
                mCashRecordAdapter.clear();
            }
            mCashRecordAdapter.addAll(object.getResult());
            mCashRecordAdapter.setMore(object.getResult().size() == 10 ? true : false);
            mLoadmoreContrainer.loadMoreFinish(mCashRecordAdapter.isEmpty(), mCashRecordAdapter.isMore());
            mCashRecordAdapter.notifyDataSetChanged();
        } else {
            mLoadmoreContrainer.loadMoreFinish(mCashRecordAdapter.isEmpty(), false);
        }
        // The empty state follows the adapter rather than the last response, so an empty later
        // page keeps earlier rows on screen.
        if (mCashRecordAdapter.isEmpty()) {
            // Type 0 gets the no-income-and-expense text with icon_pay_none_charge; other types
            // get the no-transaction-records text with icon_date_period.
            if(getIntent().getIntExtra("type",0)==0){
                showEXRecordEmpty();
            }else{
                showCHRecordEmpty();
            }

        } else {
            mEmpty.setVisibility(View.GONE);
            showContent();
        }

    }

    private void showCHRecordEmpty() {
        mEmpty.setVisibility(View.VISIBLE);
        mEmpty.setEmptyIcon(R.drawable.icon_date_period);
        mEmpty.setEmptyText("您当前还没有交易记录");
    }

    private void showEXRecordEmpty() {
        mEmpty.setVisibility(View.VISIBLE);
        mEmpty.setEmptyIcon(R.drawable.icon_pay_none_charge);
        mEmpty.setEmptyText("您当前还没有收支明细");
    }

    @Override
    public String buildClassName() {
        // Passes the type extra, 0 when absent, to getClassNameWithParam and returns its result.
        return getClassNameWithParam(getIntent().getIntExtra("type", 0));
    }
}
