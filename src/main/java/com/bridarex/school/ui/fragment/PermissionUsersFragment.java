/*
 * Shows the users of one permission role, lets each be switched on or off, and saves the result.
 * The PermissionItem passed in through onEnterWithData supplies the title and the user list.
 * Tapping a row flips that user's authed flag in place, and the toolbar's right-hand text sends
 * the whole item through PermissionUsersPresenter. On success onUpdateUsersPermission shows a
 * toast and finishes the hosting activity.
 */
package com.bridarex.school.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.bridarex.R;
import com.bridarex.parent.base.ui.fragment.BaseParentListFragment;
import com.bridarex.school.adapter.viewholder.PermissionUserViewHolder;
import com.bridarex.school.bean.PermissionItem;
import com.bridarex.school.bean.PermissionUser;
import com.bridarex.school.contract.PermissionUsersContract;
import com.bridarex.school.presenter.PermissionUsersPresenter;
import com.quatevex.ui.uibase.adapter.BaseRecyclerAdapter;
import com.quatevex.ui.uibase.adapter.BaseViewHolder;
import com.quatevex.ui.uibase.widget.ToolBarView;

public class PermissionUsersFragment extends BaseParentListFragment<BaseRecyclerAdapter, PermissionUsersPresenter> implements PermissionUsersContract.IView {
    private PermissionItem permissionItem;

    @Override
    public BaseRecyclerAdapter initRecyclerAdapter() {
        return new BaseRecyclerAdapter<PermissionUser, PermissionUserViewHolder>() {
            @Override
            protected PermissionUserViewHolder createBaseViewHolder(ViewGroup parent) {
                return new PermissionUserViewHolder(parent);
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
        // The title and rows are set only when an item with a non-empty role name was received
        // before initView runs.
        if(permissionItem!=null&&!TextUtils.isEmpty(permissionItem.getRoleName())){
            setToolBarTitle(permissionItem.getRoleName());
            setNewData(permissionItem.getRoleUsers());
        }
        getAdapter().setOnItemHolderClickListener(new BaseRecyclerAdapter.OnItemHolderClickListener() {
            @Override
            public void onItemClick(BaseViewHolder holder, Object data, View view, int index) {
                toggleAuthed((PermissionUserViewHolder) holder, (PermissionUser) data, view, index);
            }

            public void toggleAuthed(PermissionUserViewHolder holder, PermissionUser data, View view, int index) {
                // An authed value of 1 becomes 0, and any other value becomes 1.
                if(data.getAuthed()==1){
                    data.setAuthed(0);
                }else{
                    data.setAuthed(1);
                }
                // The whole list is redrawn, even though only one row changed.
                getAdapter().notifyDataSetChanged();
            }
        });
        setToolBarRightText(R.string.save);
        // Pull-to-refresh and load-more are switched off, because the rows come only from the
        // passed item.
        enabledRefreshOrLoadMore(false);
    }

    @Override
    public void onClickToolBarView(View view, ToolBarView.ViewType viewType) {
        super.onClickToolBarView(view, viewType);
        // Only the right-hand text starts a save; clicks on other toolbar views go only to the
        // superclass call.
        if(viewType== ToolBarView.ViewType.RIGHT_TEXT){
            getPresenter().updateUsersPermission(permissionItem);
        }
    }

    @Override
    public void onEnterWithData(Object data) {
        super.onEnterWithData(data);
        // The cast requires the caller to pass a PermissionItem.
        permissionItem = (PermissionItem)data;
    }

    @Override
    protected PermissionUsersPresenter initPresenter() {
        return new PermissionUsersPresenter();
    }

    @Override
    public void onUpdateUsersPermission() {
        showToast(R.string.save_success);
        getActivity().finish();
    }
}
