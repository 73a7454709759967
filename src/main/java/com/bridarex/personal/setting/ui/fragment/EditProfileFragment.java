/*
 * Shows a one-field screen for editing a profile value, and only type 1 (nickname) has behavior.
 * After the view is created, the toolbar handlers are installed, then the type is read from the
 * incoming Bundle and the field is prepared. Save trims the input and sends it through the
 * presenter. The presenter reports back through onModifyUserName, which either pops this fragment
 * with the type and result or shows the error message. The presenter holds this fragment as its
 * view until onDestroy detaches it.
 */
package com.bridarex.personal.setting.ui.fragment;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;

import com.bridarex.R;
import com.bridarex.base.User.UserContract;
import com.bridarex.base.User.UserPresenter;
import com.bridarex.base.ui.BaseFragment;
import com.bridarex.model.Task.ModifyUserAvatarTask;
import com.bridarex.model.Task.ModifyUserBirthdayTask;
import com.bridarex.model.Task.ModifyUserIdentityTask;
import com.bridarex.model.Task.ModifyUserNameTask;
import com.bridarex.model.Task.ModifyUserNickTask;
import com.bridarex.model.Task.TaskInfo;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.widget.ClearEditText;
import com.quatevex.common.utils.DisplayUtils2;
import com.calvorix.view.ViewUtils;
import com.quatevex.ui.uibase.inter.OnToolBarClickListener;
import com.quatevex.ui.uibase.widget.ToolBarView;

public class EditProfileFragment extends BaseFragment implements UserContract.EditFamilyInfoView {
    @Bind(R.id.tb_editprofile)
    ToolBarView tbTitle;
    @Bind(R.id.edit_profile)
    ClearEditText editProfile;

    private UserPresenter mUserPresenter;
    /**
     * Stays 0 when no Bundle or no "type" key arrives, and then neither the setup nor the save
     * branch runs.
     */
    private int type;// 1:修改昵称

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_edit_profile, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // checkInput and the callbacks read type, which is only set in initData.
        initView();
        initData();
    }

    @Override
    protected boolean haveTitleBar() {
        return false;
    }

    private void initData() {
        try {
            mUserPresenter = new UserPresenter(mActivity);
            mUserPresenter.setEditFamilyInfoView(this);
            // A null or non-Bundle mDataIn leaves type at 0, so the field gets no title, length
            // limit or prefilled text.
            if (mDataIn instanceof Bundle) {
                Bundle bundle = (Bundle) mDataIn;
                if (null != bundle) {
                    type = bundle.getInt("type");
                }
            }
            if (type == 1) {
                tbTitle.setCenterText("修改昵称");
                // Caps input at 16 characters, whether typed or pasted; setText below passes
                // through the same filter, so a longer stored nickname appears truncated.
                InputFilter[] filters = {new InputFilter.LengthFilter(16)};
                editProfile.setFilters(filters);
                editProfile.setText(UserManager.getInstance().getNickname());
                // setMinHeight takes raw pixels, while the layout height below is 45dp converted,
                // e.g. 135px at 3x density.
                editProfile.setMinHeight(45);
                ViewGroup.LayoutParams params = editProfile.getLayoutParams();
                params.height = DisplayUtils2.dpToPx(45.0F);
                editProfile.setLayoutParams(params);
            }

        } catch (Exception e) {
            // errors while setting up the view are ignored
        }
    }

    private void initView() {
        tbTitle.setRightText("保存");
        tbTitle.setToolBarClickListener(new OnToolBarClickListener() {
            @Override
            public void onClickToolBarView(View v, ToolBarView.ViewType viewType) {
                // RIGHT_TEXT is the "保存" label set just above, which triggers validation and
                // submission.
                if (viewType == ToolBarView.ViewType.LEFT_IMAGE) {
                    getActivity().onBackPressed();
                } else if (viewType == ToolBarView.ViewType.RIGHT_TEXT) {
                    checkInput();
                }
            }
        });
    }

    @Override
    protected void onBackPressed() {
        super.onBackPressed();
        // The bound field can be null once views are unbound, so the check guards against a crash
        // here.
        if (null != editProfile) {
            editProfile.clearFocus();
            ViewUtils.moveCursorToEnd(editProfile);
        }
    }

    private void checkInput() {
        editProfile.clearFocus();
        ViewUtils.moveCursorToEnd(editProfile);
        String input = editProfile.getText().toString().trim();
        // Whitespace-only input trims to empty and gets the prompt; for any type other than 1,
        // neither branch does anything.
        if (TextUtils.isEmpty(input)) {
            if (type == 1)
                toastor.showToast("请输入昵称");
        } else {
            if (type == 1) {
                if (mUserPresenter != null) {
                    // Loading is shown only when a request is actually sent, and onModifyUserName
                    // hides it.
                    showLoading();
                    mUserPresenter.modifyUserName(input);
                }
            }
        }
    }

    @Override
    public String buildClassName() {
        // Type 2 builds a class name that includes the parameter; other types use the default
        // name.
        if (type == 2)
            return getClassNameWithParam(type);
        return super.buildClassName();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mUserPresenter != null) {
            // Detaches this fragment so the presenter no longer holds a reference to it after
            // destruction.
            mUserPresenter.setEditFamilyInfoView(null);
            mUserPresenter = null;
        }
    }

    @Override
    public void onModifyUserName(String errcode, String message, ModifyUserNameTask modifyUserNameTask) {
        hideLoading();
        // "10000" is treated as success, and the returned true name goes back to the previous
        // fragment along with the type.
        if ("10000".equalsIgnoreCase(errcode)) {
            Bundle bundle = new Bundle();
            bundle.putInt("type",type);
            bundle.putString("result",modifyUserNameTask.getTruename());
            getContext().popTopFragment(bundle);
        } else {
            toastor.showToast(message);
        }
    }

    /**
     * This screen only sends name changes, so the other result callbacks are left empty.
     */
    @Override
    public void onModifyUserCardNo(String errcode, String message, TaskInfo taskInfo) {

    }

    @Override
    public void onModifyUserBirthday(String errcode, String birthday, String message, ModifyUserBirthdayTask modifyUserBirthdayTask) {

    }

    @Override
    public void onModifyUserAvatar(String errcode, String message, ModifyUserAvatarTask modifyUser) {

    }

    @Override
    public void onModifyUserIdentity(String errcode, String message, ModifyUserIdentityTask modifyUserIdentityTask) {

    }

    @Override
    public void onModifyUserNick(String errcode, String message, ModifyUserNickTask modifyUserNickTask) {

    }


}
