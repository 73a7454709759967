/*
 * Single-field editor for one profile value. The caller's Bundle picks the mode: type 1 edits the
 * nickname and type 2 edits the signature. Setup is split in two: initView puts a save label in
 * the title bar, and initData wires a UserPresenter and then sets the length limit, starting text
 * and height for the chosen mode. Tapping save trims and checks the text and sends it to the
 * presenter. The presenter's reply arrives in onModifyUserName or onModifyUserSignature, which
 * either pops this fragment with a result Bundle or shows the server message.
 */
package com.bridarex.personal.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.Bind;

import com.bridarex.R;
import com.quatevex.subscription.base.User.UserContract;
import com.quatevex.subscription.base.User.UserPresenter;
import com.bridarex.base.ui.BaseFragment;
import com.bridarex.model.PersonalBean;
import com.bridarex.model.Task.ModifyUserAvatarTask;
import com.quatevex.subscription.model.Task.ModifyUserBirthdayTask;
import com.bridarex.model.Task.ModifyUserIdentityTask;
import com.bridarex.model.Task.ModifyUserNameTask;
import com.quatevex.subscription.model.Task.ModifyUserNickTask;
import com.quatevex.subscription.model.Task.ModifyUserSexTask;
import com.quatevex.subscription.model.Task.ModifyUserSignatureTask;
import com.quatevex.subscription.model.Task.TaskInfo;
import com.bridarex.widget.ClearEditText;
import com.calvorix.view.FontTextView;
import com.quatevex.common.utils.DensityUtils3;
import com.quatevex.common.utils.InputMethodUtils;

public class EditProfileFragment extends BaseFragment implements UserContract.EditFamilyInfoView, UserContract.EditProfileView {

    /**
     * Editing mode read from the "type" argument: 1 means nickname, 2 means signature. Any other
     * value leaves the field unconfigured, and saving with it sends nothing.
     */
    private int type;

    /**
     * Profile snapshot passed in as the serializable "userInfo" argument. It is only used to
     * pre-fill the field, and with no snapshot the field keeps its layout defaults.
     */
    private PersonalBean userInfo;

    @Bind(R.id.edit_profile)
    ClearEditText editProfile;

    private UserPresenter mUserPresenter;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_edit_profile, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initData();
    }

    private void initData() {
        try {
            // The fragment registers itself as both view interfaces so that presenter results come
            // back to the callbacks below. onDestroy undoes this.
            mUserPresenter = new UserPresenter(mActivity);
            mUserPresenter.setEditFamilyInfoView((UserContract.EditFamilyInfoView) this);
            mUserPresenter.setEditProfileView((UserContract.EditProfileView) this);
            // Arguments are only read when mDataIn is a Bundle. Otherwise type stays 0 and
            // userInfo stays null, so neither mode is set up.
            if (mDataIn instanceof Bundle) {
                Bundle b = (Bundle) mDataIn;
                if (null != b) {
                    type = b.getInt("type");
                    userInfo = (PersonalBean) b.getSerializable("userInfo");
                }
            }
            if (null != userInfo) {
                if (type == 1) {
                    setHeaderTitle("修改昵称");
                    // Nickname mode allows at most 16 characters. The field's height is set twice:
                    // once through setMinHeight(45) and once through layout params that
                    // DensityUtils3.screenWidth computes from 45.
                    editProfile.setFilters(new InputFilter[]{new InputFilter.LengthFilter(16)});
                    editProfile.setText(userInfo.getNickname());
                    editProfile.setMinHeight(45);
                    ViewGroup.LayoutParams layoutParams = editProfile.getLayoutParams();
                    layoutParams.height = DensityUtils3.screenWidth(45.0F);
                    editProfile.setLayoutParams(layoutParams);
                } else if (type == 2) {
                    setHeaderTitle("修改签名");
                    // Signature mode allows 30 characters and a taller field, with minimum height
                    // and layout height both derived from 100. It also sets a hint, which nickname
                    // mode does not.
                    editProfile.setFilters(new InputFilter[]{new InputFilter.LengthFilter(30)});
                    editProfile.setText(userInfo.getSignature());
                    editProfile.setMinHeight(100);
                    editProfile.setHint("请输入签名");
                    ViewGroup.LayoutParams layoutParams = editProfile.getLayoutParams();
                    layoutParams.height = DensityUtils3.screenWidth(100.0F);
                    editProfile.setLayoutParams(layoutParams);
                }
            }

        } catch (Exception e) {
        }
    }

    /**
     * The save label is only added to the right container of the header bar. The click handler
     * goes on the header bar through setRightOnClickListener, so tapping the right area runs
     * checkInput.
     */
    private void initView() {
        FontTextView ftvSave = new FontTextView(mActivity);
        ftvSave.setText("保存");
        ftvSave.setTextColor(Color.WHITE);
        ftvSave.setGravity(Gravity.CENTER);
        ftvSave.setTextSize(16);
        // -2 is WRAP_CONTENT for both sides, so the label sizes to its text and is pinned right
        // and centred vertically.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-2, -2);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        mTitleHeaderBar.getRightViewContainer().addView(ftvSave, layoutParams);
        mTitleHeaderBar.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkInput();
            }
        });
    }

    @Override
    protected void onBackPressed() {
        super.onBackPressed();
        if (null != editProfile) {
            editProfile.clearFocus();
            InputMethodUtils.hideSoftInput(editProfile);
        }
    }

    /**
     * Hides the keyboard, then trims the text before testing it, so input made only of spaces
     * counts as empty and gets a prompt instead of a request.
     */
    private void checkInput() {
        editProfile.clearFocus();
        InputMethodUtils.hideSoftInput(editProfile);
        String content = editProfile.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            if (type == 1) {
                toastor.showToast("请输入昵称");
            } else {
                toastor.showToast("请输入签名");
            }
        } else {
            // The loading indicator is shown before the request and hidden again in
            // onModifyUserName or onModifyUserSignature when the presenter answers.
            showLoading();
            if (type == 1) {
                if (null != mUserPresenter) {
                    mUserPresenter.modifyUserName(content);
                }
            } else if (type == 2) {
                if (null != mUserPresenter) {
                    mUserPresenter.modifyUserSignature(content);
                }
            }
        }
    }

    @Override
    public String buildClassName() {
        // Only signature mode uses the parameterised class name (type 2 gives
        // getClassNameWithParam(2)). Every other mode keeps the base name.
        return (type == 2) ? getClassNameWithParam(type) : super.buildClassName();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing both view references stops later presenter callbacks from reaching this
        // destroyed fragment, and dropping mUserPresenter makes checkInput skip the request.
        if (null != mUserPresenter) {
            mUserPresenter.setEditFamilyInfoView((UserContract.EditFamilyInfoView) null);
            mUserPresenter.setEditProfileView((UserContract.EditProfileView) null);
            mUserPresenter = null;
        }
    }

    @Override
    public void onModifyUserName(String errcode, String message, ModifyUserNameTask task) {
        hideLoading();
        if ("10000".equalsIgnoreCase(errcode)) {
            Bundle bundle = new Bundle();
            bundle.putInt("type", type);
            bundle.putString("result", task.getTruename());
            getContext().popTopFragment(bundle);
        } else {
            toastor.showToast(message);
        }
    }

    /**
     * This callback and the others with empty bodies come from the shared view interfaces. They
     * are no-ops here, because this screen only sends name and signature requests.
     */
    @Override
    public void onModifyUserAvatar(String errcode, String message, ModifyUserAvatarTask task) {

    }

    @Override
    public void onModifyUserSignature(String errcode, String message, ModifyUserSignatureTask task) {
        hideLoading();
        if ("10000".equalsIgnoreCase(errcode)) {
            Bundle bundle = new Bundle();
            bundle.putInt("type", type);
            bundle.putString("result", task.getSignature());
            getContext().popTopFragment(bundle);
        } else {
            toastor.showToast(message);
        }
    }

    @Override
    public void onModifyUserSex(String errcode, String message, ModifyUserSexTask task) {

    }

    @Override
    public void onModifyUserBirthday(String errcode, String message, String text, ModifyUserBirthdayTask task) {

    }

    @Override
    public void onModifyUserNick(String errcode, String message, ModifyUserNickTask task) {

    }

    @Override
    public void onModifyUserCardNo(String errcode, String message, TaskInfo task) {

    }

    @Override
    public void onModifyUserIdentity(String errcode, String message, ModifyUserIdentityTask task) {

    }
}
