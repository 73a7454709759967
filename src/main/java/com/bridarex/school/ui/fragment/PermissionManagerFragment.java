/*
 * Lists permission roles, and tapping a row opens PermissionUsersActivity for that item. The whole
 * list is fetched through PermissionManagePresenter on the first data load, on a status-layout
 * retry, and whenever a PermissionUpdateEvent arrives on the default EventBus. The presenter hands
 * the result to onGetPermissionList, which replaces the adapter data and marks loading as
 * finished.
 */
package com.bridarex.school.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;

import com.bridarex.R;
import com.bridarex.parent.base.ui.fragment.BaseParentListFragment;
import com.bridarex.school.adapter.viewholder.PermissionViewHolder;
import com.bridarex.school.bean.PermissionItem;
import com.bridarex.school.bean.PermissionUpdateEvent;
import com.bridarex.school.contract.PermissionManageContract;
import com.bridarex.school.presenter.PermissionManagePresenter;
import com.bridarex.school.ui.activity.PermissionUsersActivity;
import com.quatevex.ui.uibase.adapter.BaseRecyclerAdapter;
import com.quatevex.ui.uibase.adapter.BaseViewHolder;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PermissionManagerFragment extends BaseParentListFragment<BaseRecyclerAdapter, PermissionManagePresenter> implements PermissionManageContract.IView {

    @Override
    public BaseRecyclerAdapter initRecyclerAdapter() {
        return new BaseRecyclerAdapter<PermissionItem, PermissionViewHolder>() {
            @Override
            protected PermissionViewHolder createBaseViewHolder(ViewGroup parent) {
                return new PermissionViewHolder(parent);
            }
        };
    }

    @Override
    public boolean enabledDefaultBack() {
        return true;
    }

    @Override
    public void initView(View view, @Nullable Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        setToolBarTitle(R.string.permission_manage);
        getAdapter().setOnItemHolderClickListener(new BaseRecyclerAdapter.OnItemHolderClickListener() {
            @Override
            public void onItemClick(BaseViewHolder holder, Object data, View view, int index) {
                // The adapter passes the holder and data untyped, and these casts match the item
                // and holder types fixed in initRecyclerAdapter.
                openPermissionUsers((PermissionViewHolder) holder, (PermissionItem) data, view, index);
            }

            public void openPermissionUsers(PermissionViewHolder holder, PermissionItem data, View view, int index) {
                PermissionUsersActivity.start(getContext(), data);
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment is registered in onCreate and unregistered in onDestroy, so the
        // subscription lasts its whole life and does not outlive it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Any PermissionUpdateEvent triggers a full reload, and the event's contents are not read.
     */
    @Subscribe
    public void onPermissionUpdate(PermissionUpdateEvent permissionUpdateEvent) {
        autoRefresh();
    }

    @Override
    public void initData() {
        super.initData();
        autoRefresh();
    }

    @Override
    public void statusLayoutRetry(View view) {
        super.statusLayoutRetry(view);
        // The status layout is hidden before reloading, so the retry view does not cover the list.
        hideStatusLayout();
        autoRefresh();
    }

    @Override
    protected PermissionManagePresenter initPresenter() {
        return new PermissionManagePresenter();
    }

    @Override
    protected void doHttpRequest(int page) {
        super.doHttpRequest(page);
        // page goes only to the superclass, and the presenter always asks for the complete list. A
        // failure to start the request is printed and otherwise ignored.
        try {
            getPresenter().getPermissionList();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onGetPermissionList(final List<PermissionItem> items) {
        // The callback may arrive off the main thread, so the adapter updates are moved onto it.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                setNewData(items);
                loadComplete();
                // A single response holds every item, so load-more is closed at once.
                loadMoreEnd(true);
            }
        });
    }
}
