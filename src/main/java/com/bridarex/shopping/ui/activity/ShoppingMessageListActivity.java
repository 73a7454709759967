/*
 * Shows a paged list of shopping notification items fetched through LogisticsListPresenter, with
 * pull-to-refresh for the first page and scroll-to-bottom loading for later pages. onCreate clears
 * the shopping unread count, builds the presenter, wires the views and starts an automatic
 * refresh, which sends the first request. Both paths call getLogisticeList with lastId, and the
 * presenter answers through onLogisticeList, which treats an empty lastId as a first page and
 * clears the list before appending. lastId, mLogisticsInfos and the adapter's more flag are the
 * state shared between the request and response paths.
 */
package com.bridarex.shopping.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.base.AppContext;
import com.bridarex.base.SBApplication;
import com.bridarex.base.ui.BaseActivity;
import com.bridarex.modelex.LogisticsInfo;
import com.bridarex.modelex.LogisticsList;
import com.bridarex.msg.MsgManager;
import com.bridarex.shopping.adapter.LogisticsListAdapter;
import com.bridarex.shopping.presenter.ShoppingContract;
import com.bridarex.shopping.presenter.LogisticsListPresenter;
import com.quatevex.common.utils.NetworkUtils;
import com.bridarex.utils.LinkRouter;
import com.bridarex.utils.statistics.StatisticsEvent;
import com.bridarex.utils.statistics.StatisticsManager;
import com.quatevex.common.utils.DensityUtils3;
import com.bridarex.model.ModelInfo;
import com.lorreza.ptr.PtrDefaultHandler;
import com.lorreza.ptr.PtrFrameLayout;
import com.lorreza.ptr.PtrHandler;
import com.lorreza.ptr.header.MaterialHeader;
import com.lorreza.ptr.loadmore.LoadMoreContainer;
import com.lorreza.ptr.loadmore.LoadMoreHandler;
import com.lorreza.ptr.loadmore.LoadMoreListViewContainer;

import java.util.ArrayList;
import java.util.List;

/**
 * 类说明：商城通知列表
 */

public class ShoppingMessageListActivity extends BaseActivity implements ShoppingContract.LogisticsListView {

    private PtrFrameLayout mFrameLayout;

    private ListView mListView;

    private LoadMoreListViewContainer loadMoreListViewContainer;

    private LogisticsListAdapter mLogisticsListAdapter;

    private RelativeLayout rl_page_status;

    private TextView tv_status_msg;

    private TextView tv_submit;

    /**
     * Paging cursor sent with each request; "" asks for the first page and is also how
     * onLogisticeList tells a refresh response from a load-more one.
     */
    private String lastId = "";

    private LogisticsListPresenter mLogisticsListPresent;

    /**
     * Same list instance handed to the adapter in initView; responses add to it and then call
     * notifyDataSetChanged.
     */
    private List<LogisticsInfo> mLogisticsInfos;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activtiy_shoppingmsg);
        MsgManager.getInstance().setShoppingUnreadCount(0);
        // The presenter is created before initView because initView ends with autoRefresh, whose
        // refresh callback calls the presenter; in the other order the null check would skip the
        // first request.
        initPresent();
        initView();
        initData();
    }

    @Override
    protected boolean needCountActivityPageEvent() {
        return true;
    }

    private void initData() {
        String title = "商城通知";
        ModelInfo tinfo = AppContext.getInstance().getModelConfig().getModel("zt40005");
        if (tinfo != null) {
            title = tinfo.getMname();
        }
        // Runs after initView, so this title replaces the string-resource title set there: the
        // config model's name if one is found, otherwise the fixed default.
        mTitleHeaderBar.setTitle(title);
    }

    private void initPresent() {
        mLogisticsListPresent = new LogisticsListPresenter(this, this);
    }

    private void initView() {
        mTitleHeaderBar.setTitle(SBApplication.getInstance().getString(R.string.messagelisttitle));
        tv_status_msg = (TextView) findViewById(R.id.tv_status_msg);
        tv_submit = (TextView) findViewById(R.id.tv_submit);
        rl_page_status = (RelativeLayout) findViewById(R.id.rl_page_status);
        mListView = (ListView) findViewById(R.id.load_more_message_list_view);
        mFrameLayout = (PtrFrameLayout) findViewById(R.id.fl_msglist);
        mListView.setOverScrollMode(View.OVER_SCROLL_NEVER);

        loadMoreListViewContainer = (LoadMoreListViewContainer) findViewById(R.id.load_more_list_view_container_messagelist);
        loadMoreListViewContainer.useDefaultHeader();

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Ignores positions past the data, such as a click before any page has arrived.
                if (mLogisticsInfos != null && position < mLogisticsInfos.size()) {
                    LogisticsInfo info = mLogisticsInfos.get(position);
                    if (info != null) {
                        LinkRouter.openLink(info.getLink(), ShoppingMessageListActivity.this, -1);
                        // Any exception here, for example from a link without args, is swallowed
                        // so that only the statistics event is lost; the link has already been
                        // opened.
                        try {
                            StatisticsManager.getInstance().onEvent(StatisticsEvent.SHOPPING_MSG_ITEM_CLICK, info.getLink().getArgs().getObjId());
                        } catch (Exception e) {

                        }
                    }
                }
            }
        });

        MaterialHeader header = new MaterialHeader(this);
        int[] colors = getResources().getIntArray(R.array.refresh_colors);
        header.setColorSchemeColors(colors);
        header.setLayoutParams(new PtrFrameLayout.LayoutParams(-1, -2));
        // Header padding of 15dp above and 10dp below, converted to pixels.
        header.setPadding(0, DensityUtils3.dip2px(15.0F), 0, DensityUtils3.dip2px(10.0F));
        header.setPtrFrameLayout(mFrameLayout);

        mFrameLayout.setLoadingMinTime(300);
        mFrameLayout.setEnabledNextPtrAtOnce(true);
        mFrameLayout.setDurationToCloseHeader(1000);
        mFrameLayout.setHeaderView(header);
        mFrameLayout.addPtrUIHandler(header);
        mFrameLayout.setPinContent(true);
        mFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Refresh is only allowed when the list is scrolled to its top, so pulling down
                // mid-list scrolls instead.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mListView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                if (mLogisticsListPresent != null) {
                    // Resetting the cursor makes the response path clear the old items and finish
                    // the header.
                    lastId = "";
                    mLogisticsListPresent.getLogisticeList(lastId);
                }
            }
        });

        mLogisticsInfos = new ArrayList<>();
        mLogisticsListAdapter = new LogisticsListAdapter(this, mLogisticsInfos);
        mListView.setAdapter(mLogisticsListAdapter);

        loadMoreListViewContainer.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                // Offline or after onDestroy no request is sent; the footer is closed at once with
                // the current empty and more state so it does not stay loading.
                if (NetworkUtils.isNetworkAvailable(ShoppingMessageListActivity.this) && mLogisticsListPresent != null) {
                    mLogisticsListPresent.getLogisticeList(lastId);
                } else {
                    loadMoreListViewContainer.loadMoreFinish(!mLogisticsListAdapter.isEmpty(), mLogisticsListAdapter.isMore());
                }
            }
        });
        // Triggers onRefreshBegin, which issues the first-page request.
        mFrameLayout.autoRefresh();
    }

    @Override
    protected void onDestroy() {
        if (mLogisticsListPresent != null) {
            // Drops the presenter's reference to this view and the activity's reference to the
            // presenter before teardown.
            mLogisticsListPresent.mLogisticsListView = null;
            mLogisticsListPresent = null;
        }
        super.onDestroy();
    }

    @Override
    public void onLogisticeList(String code, String msg, LogisticsList logisticsList) {
        try {
            // Only code "10000" (compared ignoring case) updates the list; any other code just
            // closes whichever indicator the request opened. With that code and a null
            // logisticsList, neither indicator is closed.
            if ("10000".equalsIgnoreCase(code)) {
                if (logisticsList != null) {
                    // An empty cursor marks a refresh response: old items are cleared and the
                    // empty-state panel is shown only when this first page has no items.
                    if (TextUtils.isEmpty(lastId)) {
                        mLogisticsInfos.clear();
                        if (mFrameLayout != null) {
                            mFrameLayout.refreshComplete();
                        }

                        if (logisticsList.getList() == null || logisticsList.getList().size() == 0) {
                            tv_status_msg.setText(SBApplication.getInstance().getString(R.string.empry_title));
                            rl_page_status.setVisibility(View.VISIBLE);
                        } else {
                            rl_page_status.setVisibility(View.GONE);
                        }

                    }

                    // Stores the next cursor; if the response carries an empty one, the next
                    // load-more is handled as a first page and clears the list.
                    lastId = logisticsList.getLastId();
                    if (logisticsList.getList() != null) {
                        mLogisticsInfos.addAll(logisticsList.getList());
                    }
                    // Only "1" means more pages; any other value, null included, ends paging. For
                    // example isMore "1" with 10 items gives loadMoreFinish(true, true).
                    mLogisticsListAdapter.setMore("1".equalsIgnoreCase(logisticsList.getIsMore()));
                    mLogisticsListAdapter.notifyDataSetChanged();
                    if (loadMoreListViewContainer != null) {
                        loadMoreListViewContainer.loadMoreFinish(mLogisticsListAdapter.isEmpty() ? false : true, mLogisticsListAdapter.isMore());
                    }

                }

            } else {

                // On failure the cursor tells which indicator is waiting: empty means the
                // pull-to-refresh header, otherwise the load-more footer.
                if (TextUtils.isEmpty(lastId)) {
                    if (mFrameLayout != null) {
                        mFrameLayout.refreshComplete();
                    }
                } else {
                    if (loadMoreListViewContainer != null) {
                        loadMoreListViewContainer.loadMoreFinish(mLogisticsListAdapter.isEmpty() ? false : true, mLogisticsListAdapter.isMore());
                    }
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
