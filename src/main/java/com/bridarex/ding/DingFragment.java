/*
 * Shows one tab's list of notices, driven by a presenter owned by the hosting DingActivity. On
 * view creation it binds itself to that presenter under its tab type, sets up the adapter,
 * pull-to-refresh and automatic load-more, then asks for the first page. The presenter answers
 * through the DingFragmentIView methods, which push data into the adapter and close the refresh
 * and load-more indicators. Row actions from the adapter (pin, delete, mark read) go back to the
 * presenter with the same tab type. The adapter and views exist only after onViewCreated, so
 * callbacks before then have nothing to act on.
 */
package com.bridarex.ding;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bridarex.R;
import com.bridarex.base.ui.BaseFragment;
import com.bridarex.ding.detail.DingDetailActivity;
import com.lorreza.ptr.PtrClassicFrameLayout;
import com.lorreza.ptr.PtrDefaultHandler;
import com.lorreza.ptr.PtrFrameLayout;
import com.lorreza.ptr.PtrHandler;
import com.lorreza.ptr.loadmore.LoadMoreDefaultFooterView;
import com.lorreza.ptr.loadmore.LoadMoreContainer;
import com.lorreza.ptr.loadmore.LoadMoreHandler;
import com.lorreza.ptr.loadmore.LoadMoreListViewContainer;

import java.util.List;

/**
 * 各tab界面fragment
 */
public class DingFragment extends BaseFragment implements AdapterView.OnItemClickListener,
        DingAdapter.AdapterListener, DingInterface.DingFragmentIView, LoadMoreHandler {

    /**
     * Bundle key for the tab type: startFragment writes it, and buildClassName and initView read
     * it.
     */
    private static final String DING_TAB_TYPE = "dingTabType";

    private TextView tvMsg, tvTip;

    private View layoutEmpty;

    PtrClassicFrameLayout ptrClassicFrameLayout;
    LoadMoreListViewContainer loadMoreListViewContainer;
    ListView listView;
    LoadMoreDefaultFooterView footerView;

    private DingAdapter dingAdapter;

    /**
     * Tab type sent with every presenter call. It stays 3 only when the fragment has no arguments;
     * buildClassName maps 2 to "unread" and 3 to "all".
     */
    private int dingTabType = 3;

    private DingPresenter basePresenter;

    /**
     * The int is boxed into an Integer by putSerializable, which Bundle.getInt still reads back.
     * Arguments are restored when the system recreates the fragment.
     */
    public static DingFragment startFragment(int dingTabType) {
        DingFragment fragment = new DingFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(DING_TAB_TYPE, dingTabType);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public String buildClassName() {
        // Any tab type other than 2 or 3 gives an empty label. The superclass name is used only
        // when there are no arguments.
        Bundle b = getArguments();
        if (b != null) {
            String type = "";
            if (b.getInt(DING_TAB_TYPE, 0) == 2) {
                type = "unread";
            } else if (b.getInt(DING_TAB_TYPE, 0) == 3) {
                type = "all";
            }
            return getClassNameWithParam(type);
        }
        return super.buildClassName();
    }


    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ding_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        mTitleHeaderBar.setVisibility(View.GONE);
        // All tabs share the activity's presenter. The cast throws if the host is not a
        // DingActivity.
        basePresenter = ((DingActivity) getActivity()).getPresenter();
        onPrepared();
    }

    public void initView(View view) {
        Bundle arguments = getArguments();
        if (arguments != null) {
            // getInt with no default yields 0 when the key is absent, replacing the default of 3.
            dingTabType = arguments.getInt(DING_TAB_TYPE);
        }

        layoutEmpty = view.findViewById(R.id.layoutEmpty);
        tvMsg = (TextView) view.findViewById(R.id.tvMsg);
        tvTip = (TextView) view.findViewById(R.id.tvTip);
        ptrClassicFrameLayout = (PtrClassicFrameLayout) view.findViewById(R.id.ptrClassicFrameLayout);
        loadMoreListViewContainer = (LoadMoreListViewContainer) view.findViewById(R.id.loadMoreListViewContainer);
        listView = (ListView) view.findViewById(R.id.listView);
    }

    /**
     * The order matters: the fragment is bound before loading so the presenter can reach it, and
     * the adapter is set before loadList so refreshList has somewhere to put rows.
     */
    public void onPrepared() {
        basePresenter.bindFragmentView(dingTabType, this);
        dingAdapter = new DingAdapter(getActivity(), R.layout.ding_adapter_item, dingTabType, null);
        dingAdapter.setListener(this);
        listView.setAdapter(dingAdapter);
        listView.setOnItemClickListener(this);
        // The list shows layoutEmpty by itself whenever the adapter count is zero.
        listView.setEmptyView(layoutEmpty);
        initRefreshAndMore();
        basePresenter.loadList(dingTabType, true);
    }

    private void initRefreshAndMore() {
        ptrClassicFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull starts a refresh only when the list is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, listView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // true asks for a refresh from the first page, while onLoadMore passes false for
                // the next page.
                basePresenter.loadList(dingTabType, true);
            }
        });
        footerView = new LoadMoreDefaultFooterView(getContext());
        // The footer stays hidden until the container shows it during a load.
        footerView.setVisibility(View.GONE);
        loadMoreListViewContainer.setLoadMoreView(footerView);
        loadMoreListViewContainer.setLoadMoreUIHandler(footerView);
        loadMoreListViewContainer.setLoadMoreHandler(this);
        loadMoreListViewContainer.setAutoLoadMore(true);
        loadMoreListViewContainer.setShowLoadingForFirstPage(true);
    }

    @Override
    public void showEmpty() {
        showEmptyContent();
    }

    @Override
    public void changeTab() {
        if(dingAdapter!=null){
            dingAdapter.changeTab();
        }
    }

    @Override
    public void refreshList(List<DingBean> messageList) {
        // Stops any audio playing in a row before the rows are replaced.
        dingAdapter.onMediaPlayerStop();
        dingAdapter.refreshList(messageList);
        if (ptrClassicFrameLayout.isRefreshing()) {
            ptrClassicFrameLayout.refreshComplete();
        }
        // Passing hasMore true re-enables load-more after a refresh, so reaching the bottom calls
        // onLoadMore.
        loadMoreListViewContainer.loadMoreFinish(dingAdapter.isEmpty(), true);
    }

    @Override
    public void moreList(List<DingBean> messageList) {
        dingAdapter.addMoreList(messageList);
        // a page shorter than 25 items means there is nothing more to load
        if (messageList == null || messageList.isEmpty() || messageList.size() < 25) {
            // For example, a page of 24 items ends paging, and an empty or null page does too.
            loadMoreListViewContainer.loadMoreFinish(dingAdapter.isEmpty(), false);
        } else {
            // Exactly 25 items keeps auto load-more on, so the next scroll to the bottom fetches
            // again.
            loadMoreListViewContainer.loadMoreFinish(dingAdapter.isEmpty(), true);
        }
    }

    @Override
    public void toastMsg(String error) {
        // On an error, the fragment stops the refresh spinner, shuts load-more off via
        // showEmptyContent, and shows the empty layout if no rows remain.
        if (ptrClassicFrameLayout.isRefreshing()) {
            ptrClassicFrameLayout.refreshComplete();
        }
        showEmptyContent();
        Toast.makeText(getActivity(), error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void setHadRead(DingBean dingBean) {
        dingAdapter.setHadRead(dingBean);
    }

    @Override
    public void setOnTopOrCancel(DingBean dingBean) {
        dingAdapter.setOnTop(dingBean);
    }

    @Override
    public void deleteDingNotice(DingBean dingBean) {
        // Rows are matched by send id, not by object identity.
        dingAdapter.deleteItem(dingBean.getSendid());
    }

    @Override
    public void refreshReply(DingBean dingBean) {
        dingAdapter.refreshReply(dingBean);
    }

    /**
     * Always ends the refresh and load-more with hasMore false. Only when the adapter is empty
     * does it set a message chosen by tab type: 3 and 2 each have their own text, any other type
     * gets an empty message, and the tip is always blank.
     */
    private void showEmptyContent() {
        if (ptrClassicFrameLayout.isRefreshing()) {
            ptrClassicFrameLayout.refreshComplete();
        }
        loadMoreListViewContainer.loadMoreFinish(dingAdapter.isEmpty(), false);
        if (dingAdapter.isEmpty()) {
            String msg = "", tip = "";
            switch (dingTabType) {
                case 3:
                    msg = "\u6682\u672a\u6536\u5230\u201c\u53ee\u201d\u901a\u77e5";
                    break;
                case 2:
                    msg = "\u6682\u65e0\u4efb\u4f55\u672a\u5904\u7406\u7684\u201c\u53ee\u201d\u901a\u77e5";
                    break;
            }
            tvMsg.setText(msg);
            tvTip.setText(tip);
            dingAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onLoadMore(LoadMoreContainer loadMoreContainer) {
        // false requests the next page rather than a refresh.
        basePresenter.loadList(dingTabType, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        dingAdapter.destroy();
    }

    @Override
    public void onSetOnTop(DingBean dingBean) {
        basePresenter.requestToggleOnTop(dingTabType, dingBean);
    }

    @Override
    public void onDelete(DingBean dingBean) {
        basePresenter.requestDelete(dingTabType, dingBean);
    }

    @Override
    public void onHadRead(DingBean dingBean) {
        // A hasread value of 1 means already read, so no request is sent for it.
        if (dingBean.getHasread() != 1) {
            basePresenter.requestMarkRead(dingTabType, dingBean);
        }
    }

    @Override
    public void showLoad() {
        showLoading();
    }

    @Override
    public void dismissLoad() {
        hideLoading();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Playback stops before the detail screen opens.
        dingAdapter.onMediaPlayerStop();
        DingBean dingBean = dingAdapter.getItem(position);
        DingDetailActivity.start(getActivity(), dingBean);
    }
}
