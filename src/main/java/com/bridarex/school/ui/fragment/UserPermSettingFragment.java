/*
 * Lets a family member's permission level be changed, and onEnter must run first, supplying the
 * parent id and the member's info. The level list loaded by UserPresenter.loadBabyData arrives in
 * getFamliyPermLevelList, where the member's current level is pre-checked. Tapping a row records
 * the pending choice. The Complete button finishes the activity when nothing changed, or else asks
 * for confirmation. Confirming sends the parent id and the chosen level id through
 * loadStudentInfo, and transferSettingPerm ends the flow, returning RESULT_OK on success.
 */
package com.bridarex.school.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;

import com.bridarex.R;
import com.bridarex.base.User.UserContract;
import com.bridarex.base.User.UserPresenter;
import com.bridarex.base.ui.BaseFragment;
import com.bridarex.model.FamilyLevelInfo;
import com.bridarex.model.FamilyLevelList;
import com.bridarex.model.FamilyReleatInfo;
import com.bridarex.school.adapter.PermLevelRecyclerAdapter;
import com.bridarex.utils.dialog.ConfirmDialog;
import com.calvorix.events.EventTracker;
import com.calvorix.view.FontTextView;
import com.quatevex.common.utils.ToastUtils;

import java.util.List;

/**
 * 家庭成员权限设置
 */
public class UserPermSettingFragment extends BaseFragment implements UserContract.FamliyPermSettingView, PermLevelRecyclerAdapter.OnItemClickListener {

    @Bind(R.id.rv_perm_setting)
    RecyclerView mRvPerm;

    @Bind(R.id.refresh_layout)
    SwipeRefreshLayout mRefreshLayout;

    private PermLevelRecyclerAdapter mAdapter;
    private ConfirmDialog mSetPermDialog;
    /**
     * Level the user last tapped; stays null until a row is tapped, even though the current level
     * is shown checked.
     */
    private FamilyLevelInfo mFamilyLevelInfo;
    private UserPresenter mUserPresenter;

    /**
     * Member being edited, from onEnter; its parentlevel is the level currently held.
     */
    private FamilyReleatInfo.Userinfo mUserInfo;
    private String mParentId;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the container is not used to build the root's layout params.
        return inflater.inflate(R.layout.fragment_user_perm_setting, null, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        initData();
    }

    private void initView(View view) {
        setHeaderTitle(getResources().getString(R.string.perm_setting));
        mTitleHeaderBar.setCustomizedRightView(getRightTextView(getString(R.string.complete)));
        mTitleHeaderBar.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventTracker.track("46_09_clickModifyPermissions");
                setFamilyPerm();
            }
        });

        mRvPerm.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new PermLevelRecyclerAdapter(getActivity());
        mAdapter.setOnItemClickListener(this);
        mRvPerm.setAdapter(mAdapter);

        int colors[] = getResources().getIntArray(R.array.refresh_colors);
        mRefreshLayout.setColorSchemeColors(colors);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getData();
            }
        });
    }

    @Override
    public void onEnter(Object data) {
        Bundle bundle = (Bundle) data;
        // The bundle must carry "parentId" and "parentInfo"; data that is not a Bundle fails the
        // cast.
        mParentId = bundle.getString("parentId");
        mUserInfo = (FamilyReleatInfo.Userinfo) (bundle.getSerializable("parentInfo"));
    }

    private void setFamilyPerm() {
        // Nothing tapped, or no member info: leave without asking.
        if (mFamilyLevelInfo == null || mUserInfo == null) {
            getActivity().finish();
            return;
        }
        // Choosing the level the member already has also just closes; for example, tapping level 2
        // for a member at level 2.
        if (mFamilyLevelInfo.getLevelid() == mUserInfo.getParentlevel()) {
            getActivity().finish();
            return;
        }
        showSetPermDialog();
    }

    private void setPermRequest() {
        // The loading view is hidden again in transferSettingPerm.
        showLoading();
        if (mFamilyLevelInfo != null && mUserPresenter != null) {
            mUserPresenter.loadStudentInfo(mParentId, String.valueOf(mFamilyLevelInfo.getLevelid()));
        }
    }

    private void showSetPermDialog() {
        // The dialog and its listener are built once. Title and tips are set on every show because
        // the chosen level may differ.
        if (mSetPermDialog == null) {
            mSetPermDialog = new ConfirmDialog(getActivity());
            mSetPermDialog.setOkText(getString(R.string.confirm));
            mSetPermDialog.setListener(new ConfirmDialog.Listener() {
                @Override
                public void onLeftBtnClick() {

                }

                @Override
                public void onRightBtnClick() {
                    EventTracker.track("46_11_clickConfirmAndModifyPermissions");
                    setPermRequest();
                }
            });
        }

        mSetPermDialog.setTitle(getString(R.string.dialog_perm_setting_title));
        // Tips are filled with the member's name, family nickname, current level name and new
        // level name, in that order.
        mSetPermDialog.setTips(getString(R.string.dialog_perm_setting_content, mUserInfo.getParentname(), mUserInfo.getFamilynick(), mUserInfo.getParentlevelname(), mFamilyLevelInfo.getLevelname()));
        mSetPermDialog.show();
    }

    @Override
    public TextView getRightTextView(String text) {
        TextView tv = new FontTextView(getActivity());
        tv.setTextColor(getResources().getColor(R.color.color_818D9D));
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tv.setText(text);
        tv.setGravity(Gravity.CENTER);
        return tv;
    }

    private void initData() {
        mUserPresenter = new UserPresenter(mActivity);
        mUserPresenter.setFamilyPermSettingView(this);

        // The spinner is switched on by hand for the first load; a pull-to-refresh calls getData
        // itself.
        mRefreshLayout.setRefreshing(true);
        getData();
    }

    private void getData() {
        mUserPresenter.loadBabyData();
    }

    @Override
    public void getFamliyPermLevelList(String code, String msg, FamilyLevelList levelFamilyList) {
        mRefreshLayout.setRefreshing(false);
        // A null list only stops the spinner and keeps the rows already shown.
        if (levelFamilyList != null) {
            mAdapter.clear();
            mAdapter.addAll(setDefaultLevel(levelFamilyList.getQxlevellist()));
        }
    }

    /**
     * Needs mUserInfo set. Marks every level whose id equals the member's current level as checked
     * and returns the same list, changed in place; with levels 1, 2, 3 and a member at 2, only
     * level 2 is checked.
     */
    private List<FamilyLevelInfo> setDefaultLevel(List<FamilyLevelInfo> list) {
        for (FamilyLevelInfo info : list) {
            if (info.getLevelid() == mUserInfo.getParentlevel()) {
                info.setCheck(true);
            }
        }
        return list;
    }

    @Override
    public void transferSettingPerm(String code, String msg) {
        hideLoading();
        // Only code "10000" counts as success. Any other code keeps the screen open and toasts the
        // server message.
        if ("10000".equals(code)) {
            getActivity().setResult(Activity.RESULT_OK);
            getActivity().finish();
        } else {
            ToastUtils.showToast(getActivity(), msg);
        }

    }

    @Override
    public void onItemClick(FamilyLevelInfo info) {
        // The adapter checks the tapped row, and Complete compares this choice with the member's
        // current level.
        mFamilyLevelInfo = info;
        mAdapter.check(info);
    }
}
