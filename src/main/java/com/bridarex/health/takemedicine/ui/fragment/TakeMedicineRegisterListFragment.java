/*
 * Shows a paged list of medicine registration records, with pull-to-refresh and load-more handled
 * by BaseParentListFragment. Each page request goes from doHttpRequest to the presenter's
 * getDoseRegisterList, and the presenter answers through the IView callbacks setData, showEmpty,
 * showNoMore and showError. A full reload runs from initData, on a retry from the status layout,
 * on any activity result, and whenever a TakeMedicinePresenter object is posted on EventBus. The
 * subscription is registered in initLazyData and removed in onDestroy. The toolbar's right text
 * opens ApplyMedicineActivity, and tapping a row opens TakeMedicineDescActivity with that row's
 * id.
 */
package com.bridarex.health.takemedicine.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.bridarex.R;
import com.bridarex.health.check.widget.ExHorizontalDivider;
import com.bridarex.health.takemedicine.bean.TakeMedicineRegisterListBean;
import com.bridarex.health.takemedicine.contract.TakeMedicineRegisterListContract;
import com.bridarex.health.takemedicine.presenter.TakeMedicinePresenter;
import com.bridarex.health.takemedicine.presenter2.TakeMedicineRegisterListPresenter;
import com.bridarex.health.takemedicine.ui.activity.ApplyMedicineActivity;
import com.bridarex.health.takemedicine.ui.activity.TakeMedicineDescActivity;
import com.bridarex.health.takemedicine.ui.adapter.TakeMedicineListAdapter;
import com.bridarex.parent.base.ui.fragment.BaseParentListFragment;
import com.quatevex.common.utils.AppUtils;
import com.quatevex.ui.uibase.adapter.BaseRecyclerAdapter;
import com.quatevex.ui.uibase.adapter.BaseViewHolder;
import com.quatevex.ui.uibase.widget.ToolBarView;
import com.quatevex.ui.uibase.widget.statusLayout.StatusLayoutManager;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 服药登记列表页面
 */
public class TakeMedicineRegisterListFragment extends BaseParentListFragment<TakeMedicineListAdapter,TakeMedicineRegisterListPresenter>
        implements TakeMedicineRegisterListContract.IView{

    /**
     * Runs on the main thread for any posted TakeMedicinePresenter object, and only once
     * initLazyData has registered this fragment.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EditWaitMedicineEvent(TakeMedicinePresenter event){
        // The status overlay is hidden first so the refreshed list is visible instead of a stale
        // empty or error view.
        hideStatusLayout();
        autoRefresh();
    }

    @Override
    public TakeMedicineListAdapter initRecyclerAdapter() {
        return new TakeMedicineListAdapter();
    }

    @Override
    protected TakeMedicineRegisterListPresenter initPresenter() {
        return new TakeMedicineRegisterListPresenter();
    }

    @Override
    public boolean enabledDefaultBack() {
        return true;
    }

    @Override
    public StatusLayoutManager.StatusLayoutBuilder buildCustomStatusLayoutView(StatusLayoutManager.StatusLayoutBuilder builder) {
        builder.setEmptyText(R.string.dose_list_empty);
        return builder;
    }

    @Override
    public void statusLayoutRetry(View view) {
        super.statusLayoutRetry(view);
        // After the base retry handling, the overlay is cleared and page loading starts over.
        hideStatusLayout();
        autoRefresh();
    }

    @Override
    public void initView(View view, @Nullable Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        setToolBarTitle(R.string.title_dose);
        setToolBarRightText(R.string.dose_register);
        // The 15.0F value is passed to ExHorizontalDivider as the divider setting for every row.
        getRecyclerView().addItemDecoration(new ExHorizontalDivider(getActivity(), 15.0F));
        getAdapter().setOnItemHolderClickListener(new BaseRecyclerAdapter.OnItemHolderClickListener() {
            @Override
            public void onItemClick(BaseViewHolder baseViewHolder, Object registerItem, View view, int i) {
                // The cast assumes the adapter holds only RegisterListBean items, and any other
                // item type throws ClassCastException.
                openDesc(baseViewHolder, (TakeMedicineRegisterListBean.RegisterListBean) registerItem, view, i);
            }

            private void openDesc(final BaseViewHolder baseViewHolder, TakeMedicineRegisterListBean.RegisterListBean o, View view, int i) {
                TakeMedicineDescActivity.start(getContext(), o.getId());
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        // Triggers the first load as soon as the base data setup has finished.
        autoRefresh();
    }

    @Override
    public void initLazyData() {
        //注册event
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        // Unregistering first stops events from reaching a fragment that is being destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void doHttpRequest(int page) {
        super.doHttpRequest(page);
        try {
            // Request failures are only printed here and are not passed to showError.
            getPresenter().getDoseRegisterList(page);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setData(final List<TakeMedicineRegisterListBean.RegisterListBean> list) {
        // Adapter updates are posted to the UI thread, because the presenter may deliver results
        // on another thread.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                setAdapterData(list);
            }
        });
    }

    @Override
    public void dismissloadMore() {
        loadComplete();
    }

    @Override
    public void showNoMore() {
        // Ends the current load and then marks the list as having no further pages.
        loadComplete();
        loadMoreEnd();
    }

    @Override
    public void showEmpty() {
        // An empty result on a refresh shows the empty layout with dose_list_empty. On a
        // load-more, it only means there are no more pages.
        if (isRefresh()){
            showEmptyLayout();
        }else{
            showNoMore();
        }
    }

    @Override
    public void onClickToolBarView(View v, ToolBarView.ViewType type) {
        if (type == ToolBarView.ViewType.RIGHT_TEXT){
            // isDoubleClick filters rapid repeat taps so that only one apply screen opens.
            if (!AppUtils.isDoubleClick()) {
                ApplyMedicineActivity.start((Activity) getContext());
            }
        }else{
            super.onClickToolBarView(v, type);
        }
    }

    @Override
    public void showError(int errorType) {
        // On a refresh with no rows shown, the list is cleared and error type 4 or 6 shows the
        // network-error layout, while any other type shows the load-error layout. On a refresh
        // with rows, the rows are kept and loading just stops. A failed load-more is reported with
        // loadMoreFail. For example, type 6 on a first load with 0 rows shows the network-error
        // layout.
        if (isRefresh()) {
            if (getAdapter().getDataCount() == 0) {
                setData(null);
                switch (errorType) {
                    // 网络错误
                    case 4:
                    case 6: {
                        showNetErrorLayout();
                    }
                    break;
                    default: {
                        showLoadErrorLayout();
                    }
                    break;
                }
            } else {
                dismissloadMore();
            }
        } else {
            loadMoreFail();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        hideStatusLayout();
        autoRefresh();
    }
}
