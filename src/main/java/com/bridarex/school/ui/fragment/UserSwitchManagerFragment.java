/*
 * Shows the family members grouped by permission and lets one be picked to receive the
 * administrator rights. UserPresenter.loadUserData fills the list through getFamliyPermList, which
 * flattens the response into a single row list for the adapter. Tapping a row keeps it in
 * mFamilyInfo and opens a confirm dialog. Confirming calls loadBabyDetail with that member's
 * parent id, and transferCreatePerm ends the flow, returning RESULT_OK on success or showing the
 * message.
 */
package com.bridarex.school.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;

import com.bridarex.R;
import com.bridarex.base.User.UserContract;
import com.bridarex.base.User.UserPresenter;
import com.bridarex.base.ui.BaseFragment;
import com.bridarex.model.FamilyPermInfo;
import com.bridarex.model.FamilyPermSwitchInfo;
import com.bridarex.model.FamilyPermSwitchList;
import com.bridarex.school.adapter.PermSwitchRecyclerAdapter;
import com.bridarex.utils.dialog.ConfirmDialog;
import com.bridarex.utils.DocumentManager;
import com.calvorix.events.EventTracker;
import com.quatevex.common.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 管理员权限转让
 */
public class UserSwitchManagerFragment extends BaseFragment implements
        UserContract.FamliyPermSwitchView, PermSwitchRecyclerAdapter.OnItemClickListener {

    @Bind(R.id.view_family)
    RecyclerView mRcFamily;

    @Bind(R.id.srl_family)
    SwipeRefreshLayout mRefreshFamily;

    private PermSwitchRecyclerAdapter mAdapter;
    private ConfirmDialog mPermDialog;

    private UserPresenter mUserPresenter;
    /**
     * Member chosen as the new holder; set on tap, then read by the dialog and by transferPerms.
     */
    private FamilyPermInfo mFamilyInfo;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_user_switch_manager, null, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        initData();
    }

    private void initView(View view) {
        setHeaderTitle(getResources().getString(R.string.manager_permission_transfer));
        mRcFamily.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new PermSwitchRecyclerAdapter(getActivity());
        mAdapter.setOnItemClickListener(this);
        mRcFamily.setAdapter(mAdapter);

        int colors[] = getResources().getIntArray(R.array.refresh_colors);
        mRefreshFamily.setColorSchemeColors(colors);
        mRefreshFamily.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getData();
            }
        });
    }

    private void initData() {
        mUserPresenter = new UserPresenter(mActivity);
        mUserPresenter.setFamilyPermSwitchView(this);

        // Spinner switched on by hand for the first load; a pull calls getData itself.
        mRefreshFamily.setRefreshing(true);
        getData();
    }

    private void getData() {
        if (mUserPresenter != null) {
            mUserPresenter.loadUserData();
        }
    }

    private void showSwitchDialog() {
        // Built once and reused; title and tips are set again on each show for the member now
        // chosen.
        if (mPermDialog == null) {
            mPermDialog = new ConfirmDialog(getActivity());
            mPermDialog.setOkText(getString(R.string.confirm));
            mPermDialog.setListener(new ConfirmDialog.Listener() {
                @Override
                public void onLeftBtnClick() {

                }

                @Override
                public void onRightBtnClick() {
                    transferPerms();
                }
            });
        }

        mPermDialog.setTitle(getString(R.string.permission_transfer));
        // Tips read as the member's name with the relation in brackets. That is followed by the
        // text DocumentManager returns for key "GRZL-A0013", given the local dialog string as its
        // second argument.
        String relationName = mFamilyInfo.getParentname() + "(" + mFamilyInfo.getRelationname() + ")";
        String prefix = DocumentManager.getInstance().getDescription("GRZL-A0013",getString(R.string.dialog_permission_transfer));
        mPermDialog.setTips(relationName + prefix);
        mPermDialog.show();
    }

    private void transferPerms() {
        // Loading shows before the request and is hidden in transferCreatePerm.
        showLoading();
        EventTracker.track("46_10_clickConfirmationOfAuthorityTransfer");
        if (mUserPresenter != null && mFamilyInfo != null) {
            mUserPresenter.loadBabyDetail(mFamilyInfo.getParentid());
        }
    }

    @Override
    public void getFamliyPermList(String code, String msg, FamilyPermSwitchInfo permSwitchInfo) {
        mRefreshFamily.setRefreshing(false);
        // The adapter is always cleared first, so a null response leaves the list empty.
        mAdapter.clear();
        mAdapter.addAll(getFamilyInfos(permSwitchInfo));
    }

    @Override
    public void transferCreatePerm(String code, String message) {
        hideLoading();
        // Only code "10000" counts as success, closing the activity with RESULT_OK. Otherwise the
        // server message is toasted and the screen stays.
        if ("10000".equals(code)) {
            getActivity().setResult(Activity.RESULT_OK);
            getActivity().finish();
        } else {
            ToastUtils.showToast(getActivity(), message);
        }
    }

    /**
     * Flattens the response into rows: one type 2 row carrying the top hint text, then for each
     * group a type 1 row with the group name, followed by that group's members. Hint plus groups
     * of 3 and 1 members gives 1 + (1+3) + (1+1) = 7 rows; a null response gives none.
     */
    private List<FamilyPermInfo> getFamilyInfos(FamilyPermSwitchInfo permSwitchInfo) {
        List<FamilyPermInfo> infos = new ArrayList<>();
        if (permSwitchInfo != null) {
            FamilyPermInfo info = new FamilyPermInfo();
            info.setType(2);//顶部提示文案
            info.setParentname(permSwitchInfo.getContent());
            infos.add(info);

            // Groups are optional; with none, only the hint row is returned.
            if (permSwitchInfo.getQxlist() != null && permSwitchInfo.getQxlist().size() > 0) {
                for (FamilyPermSwitchList switchList : permSwitchInfo.getQxlist()) {
                    FamilyPermInfo info1 = new FamilyPermInfo();
                    info1.setType(1);
                    info1.setParentname(switchList.getQxname());
                    infos.add(info1);

                    infos.addAll(switchList.getParentlist());
                }
            }
        }
        return infos;
    }

    @Override
    public void onItemClick(FamilyPermInfo familyPermInfo) {
        // The click is tracked before the dialog shows, so it counts even if the transfer is not
        // confirmed.
        EventTracker.track("46_08_clickTransferOfRights");
        mFamilyInfo = familyPermInfo;
        showSwitchDialog();
    }
}
