/*
 * Shows the user's profile (avatar, nickname, sex, birthday, signature and phone) and lets the
 * user edit it. initView fills the bound views from the PersonalBean passed in as mDataIn, and
 * that same object is updated as each edit succeeds, so later dialogs and screens read current
 * values. Nickname and signature edits are pushed to EditProfileFragment with type 1 or 2, and
 * onBackWithData applies a Bundle keyed by the same type values. Birthday is chosen in a bottom
 * dialog and sent through UserPresenter. The avatar goes through ImagePicker, then a QiniuUpload
 * of the chosen file, then UserPresenter.modifyUserAvatar. Server replies return through the
 * contract callbacks: code "10000" takes the success branch, and any other code shows the returned
 * message.
 */
package com.bridarex.personal.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.common.imagepicker.ImagePicker;
import cn.quatevex.image.picker.bean.ImageItem;
import com.common.imagepicker.ui.ImageGridActivity;
import com.common.imagepicker.view.CropImageView;
import com.bridarex.R;
import com.bridarex.base.AppContext;
import com.quatevex.subscription.base.User.UserContract;
import com.quatevex.subscription.base.User.UserPresenter;
import com.bridarex.base.ui.BaseFragment;
import com.bridarex.parent.usersystem.bean.BabyRelateInfo;
import com.bridarex.model.PersonalBean;
import com.bridarex.model.PersonalInfo;
import com.bridarex.model.QiNiuConfig;
import com.bridarex.model.RetRecordLife;
import com.bridarex.model.Task.ModifyUserAvatarTask;
import com.quatevex.subscription.model.Task.ModifyUserBirthdayTask;
import com.bridarex.model.Task.ModifyUserIdentityTask;
import com.bridarex.model.Task.ModifyUserNameTask;
import com.quatevex.subscription.model.Task.ModifyUserNickTask;
import com.quatevex.subscription.model.Task.ModifyUserSexTask;
import com.quatevex.subscription.model.Task.ModifyUserSignatureTask;
import com.quatevex.subscription.model.Task.TaskInfo;
import com.bridarex.model.UserIndexInfo;
import com.bridarex.parent.usersystem.bean.UserInfo;
import com.bridarex.modelex.FansList;
import com.bridarex.modelex.FeedInfo;
import com.bridarex.modelex.FollowInfo;
import com.quatevex.subscription.modelex.QuestionAnswer;
import com.bridarex.parenting.model.AnswerPicInfo;
import com.bridarex.personal.presenter.PersonalContract;
import com.bridarex.personal.presenter.PersonalPresenter;
import com.bridarex.phone.PhoneActivity;
import com.bridarex.school.presenter.SchoolFunContract;
import com.bridarex.utils.QiniuUpload;
import com.bridarex.utils.Upload.UploadIML;
import com.bridarex.utils.ImageUrlUtils;
import com.bridarex.widget.CircleImageView;
import com.bridarex.widget.mypicker.YearMonthDayPicker;
import com.bridarex.widget.mypicker.PickerConfig;
import com.calvorix.events.EventTracker;
import com.calvorix.message.MessageCenter;
import com.calvorix.view.FontTextView;
import com.calvorix.view.roundview.RoundRelativeLayout;
import com.quatevex.common.utils.DensityUtils;
import com.quatevex.common.utils.ScreenUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 个人资料（编辑资料）
 */
public class PersonalProfileFragment extends BaseFragment implements UserContract.EditFamilyInfoView,UserContract.EditProfileView,PersonalContract.PersonalView,SchoolFunContract.View, UploadIML.UploadCallback {

    /**
     * Created in onViewCreated and registered as both the edit-profile and the edit-family-info
     * view. It sends the avatar and birthday changes.
     */
    private UserPresenter mUserPresenter;
    @Bind(R.id.rv_avart)
    CircleImageView rvAvart;
    @Bind(R.id.rrl_header)
    RoundRelativeLayout rrlHeader;////个人资料头像
    @Bind(R.id.tv_nickname)
    FontTextView tvNickname;
    @Bind(R.id.rrl_nick)
    RoundRelativeLayout rrlNick;//个人资料昵称
    @Bind(R.id.tv_sex)
    FontTextView tvSex;
    @Bind(R.id.rrl_sex)
    RoundRelativeLayout rrlSex;//个人资料性别
    @Bind(R.id.tv_birthday)
    FontTextView tvBirthday;
    @Bind(R.id.rrl_birthday)
    RoundRelativeLayout rrlBirthday;//个人资料生日
    @Bind(R.id.tv_job)
    FontTextView tvJob;
    @Bind(R.id.rrl_job)
    RoundRelativeLayout rrlJob;//个人资料职业
    @Bind(R.id.tv_city)
    FontTextView tvCity;
    @Bind(R.id.rrl_city)
    RoundRelativeLayout rrlCity;//个人资料所在地
    @Bind(R.id.tv_signature)
    FontTextView tvSignature;
    @Bind(R.id.tv_phone)
    FontTextView tv_phone;
    @Bind(R.id.rrl_signature)
    RoundRelativeLayout rrlSignature;//个人资料个性签名
    /**
     * String resource id that onModifyUserSex writes into tvSex on success.
     */
    private int newSexStr;
    /**
     * The bean from mDataIn. It is put into the Bundle for EditProfileFragment and updated locally
     * as edits succeed. It is null when no PersonalBean was passed in, in which case initView and
     * pickHeadPhoto skip their work.
     */
    private PersonalBean userInfo;
    /**
     * The birthday dialog, kept so a second tap does not open another while one is showing, and
     * dismissed in onDestroyView.
     */
    private Dialog mDialog;
    private PersonalPresenter mPersonalPresenter;
    /**
     * Size in dp of the local avatar preview; it matches the 37dp used when resizing remote avatar
     * URLs.
     */
    private int PhotoWidth = 37;
    private String mPicUrl;
    private UploadIML mUploadIML;
    /**
     * Default avatar drawable for this user, used whenever no avatar URL is set.
     */
    private int resId;


    @Override
    public void onBackWithData(Object backData) {
        super.onBackWithData(backData);
        if (backData != null) {
            Bundle bd = (Bundle) backData;
            int type = bd.getInt("type");
            String result = bd.getString("result");
            if (type == 1) {
                tvNickname.setText(result);
                userInfo.setNickname(result);
            } else if (type == 2) {
                tvSignature.setText(result);
                userInfo.setSignature(result);
            }
        }
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_personal_profile, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        mPersonalPresenter = new PersonalPresenter(this, mActivity);
        mUploadIML = new UploadIML(this);
        mUserPresenter = new UserPresenter(mActivity);
        mUserPresenter.setEditProfileView((UserContract.EditProfileView)this);
        mUserPresenter.setEditFamilyInfoView((UserContract.EditFamilyInfoView)this);
    }


    private void initView(View view) {
        setHeaderTitle("个人资料");
        userInfo = (PersonalBean) mDataIn;
        // The phone number comes from the app-wide user info, not from userInfo, so it is shown
        // even when no bean was passed.
        tv_phone.setText(AppContext.getInstance().getUserInfo().getPhonenumber());
        if (userInfo != null) {
            String url = userInfo.getAvatar();
            // The default avatar resource is chosen from the fixed "parent" kind and the user's
            // uid.
            resId = AppContext.getInstance().getDefaultAvatarRes("parent", userInfo.getUid());
            if (!TextUtils.isEmpty(url)) {
                // Asks the image server for a 37dp square. For example, where dp2px(37) gives 111
                // px, the URL requests 111 by 111.
                int x = ScreenUtils.dp2px(37.0F);
                url = ImageUrlUtils.resizeImageUrlWithMode(url, x, x);
                Glide.with(this)
                        .load(url).dontAnimate().into(rvAvart);
            } else {
                rvAvart.setImageResource(resId);
            }

            tvNickname.setText(userInfo.getNickname());

            String birthday = userInfo.getBirthday();
            try {
                // Sex is derived from the family relation through the config's isMale, not from
                // the bean. Any exception leaves tvSex as it is in the layout.
                if (AppContext.getInstance().getConfigInfo().isMale(AppContext.getInstance().getFamilyInfo().getFamilyrelation())) {
                    tvSex.setText(R.string.baby_male);
                } else {
                    tvSex.setText(R.string.baby_female);
                }
            } catch (Exception e) {
            }
            tvBirthday.setText(birthday);

            String signature = userInfo.getSignature();
            // A null or empty signature shows placeholder text instead.
            if (TextUtils.isEmpty(signature)) {
                tvSignature.setText("未填写");
            } else {
                tvSignature.setText(signature);
            }
        }
    }

    /**
     * Empty: required by PersonalContract.PersonalView. The fragment makes no call on
     * mPersonalPresenter that would request this data.
     */
    @Override
    public void onPersonalIndex(String code, String message, PersonalInfo info) {

    }

    @Override
    public void onUserIndex(String rspCode, String errorDesc, UserIndexInfo retUserIndexInfo) {

    }

    @Override
    public void onUserFansList(String code, String message, int pageNum, FansList fansList) {

    }

    @Override
    public void onUserFollowList(String code, String message, int pageNum, FansList fansList) {

    }

    @Override
    public void onFollowUser(String code, String message, FollowInfo data) {

    }

    @Override
    public void onUnFollowUser(String code, String message, FollowInfo data) {

    }

    @OnClick(R.id.rrl_header)
    void onHeaderClick() {
        EventTracker.onEvent("03_02_02_changePersonalPicture");
        pickHeadPhoto(false);
    }

    @OnClick(R.id.rrl_nick)
    void onNickClick() {
        EventTracker.onEvent("03_02_03_changePersonalName");
        Bundle sendData = new Bundle();
        sendData.putSerializable("userInfo", userInfo);
        sendData.putInt("type", 1);
        getContext().pushFragmentToBackStack(EditProfileFragment.class, sendData);
    }

    @OnClick(R.id.rrl_phone)
    void onModifyPhone() {
        // The phone change happens in PhoneActivity. No result is read back, and tv_phone is
        // filled only in initView.
        Intent intent = new Intent(getActivity(), PhoneActivity.class);
        startActivity(intent);
        EventTracker.onEvent("03_02_06_intoPhone");
    }

    void onSexClick() {
    }

    @OnClick(R.id.rrl_birthday)
    void onBirthdayClick() {
        showDlgSelectTime();
    }

    @OnClick(R.id.rrl_job)
    void onJobClick() {
        // The job and city rows only show a toast; this screen offers no edit path for them.
        toastor.showToast("点击职业");

    }

    @OnClick(R.id.rrl_city)
    void onCityClick() {
        toastor.showToast("点击所在地");
    }

    @OnClick(R.id.rrl_signature)
    void onSignatureClick() {
        EventTracker.onEvent("03_02_07_clickPersonalSignature");
        Bundle sendData = new Bundle();
        sendData.putSerializable("userInfo", userInfo);
        sendData.putInt("type", 2);
        getContext().pushFragmentToBackStack(EditProfileFragment.class, sendData);
    }

    /**
     * Receives the avatar upload events. Success moves on to the server update; cancel and failure
     * end the loading state.
     */
    private QiniuUpload.QiniuUploadListener mQiniuListener = new QiniuUpload.QiniuUploadListener() {
        @Override
        public void onCancelled() {
            hideLoading();
        }

        @Override
        public void onProcess(String key, double percent) {
        }

        @Override
        public void onSuccess(String key, String url) {
            // Loading is not hidden here; of the two onModifyUserAvatar callbacks, only the
            // ModifyUserAvatarTask one hides it. userInfo gets the new URL before the request, so
            // that callback can load the avatar from the bean. Exceptions are swallowed.
            try {
                mPicUrl = url;
                userInfo.setAvatar(mPicUrl);
                mUserPresenter.modifyUserAvatar(userInfo.getUid(), mPicUrl);

            } catch (Exception e) {
            }
        }

        @Override
        public void onFailure(int status) {
            hideLoading();
            try {
                // Status 401 asks UploadIML for a new default upload token, but the failed upload
                // is not retried here. The four listed negative statuses show the network-error
                // string; any other status shows the generic upload-failure string.
                if (401 == status) {
                    if (mUploadIML != null) {
                        mUploadIML.requestDefaultQiNiuToken();
                    }
                } else if (-1004 == status || -1003 == status || -1005 == status || -1001 == status) {
                    toastor.showToastById(R.string.net_error);
                } else {
                    toastor.showToastById(R.string.home_upload_fail);
                }
            } catch (Exception e) {

            }

        }
    };

    /**
     * Configures the shared ImagePicker singleton, then launches ImageGridActivity with request
     * code 0. Settings: camera allowed, at most one image, circular crop, and a crop frame and
     * output that are both a screen-width square. For example, a 1080-pixel-wide screen gives 1080
     * by 1080.
     */
    private void pickHeadPhoto(boolean flag) {
        if (userInfo != null) {
            ImagePicker imagePicker = ImagePicker.getInstance();
            imagePicker.setMultiMode(flag);
            imagePicker.setShowCamera(true);
            imagePicker.setSelectLimit(1);
            imagePicker.setStyle(CropImageView.Style.CIRCLE);
            imagePicker.setFocusWidth(ScreenUtils.screenWidth);
            imagePicker.setFocusHeight(ScreenUtils.screenWidth);
            imagePicker.setOutPutX(ScreenUtils.screenWidth);
            imagePicker.setOutPutY(ScreenUtils.screenWidth);
            Intent intent = new Intent(mActivity, ImageGridActivity.class);
            startActivityForResult(intent, 0);
        }
    }

    /**
     * requestCode is not checked. Any non-zero resultCode with at least one selected image goes
     * ahead, and only the first image is used. The upload needs both a download URL and an upload
     * token from the config; if either is missing it fails at once with a toast.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != 0 && ImagePicker.getInstance().getSelectedImages() != null && ImagePicker.getInstance().getSelectedImages().size() > 0) {
            ImageItem imageItem = ImagePicker.getInstance().getSelectedImages().get(0);
            if (imageItem != null) {
                String downUrl = AppContext.getInstance().getConfigInfo().getDownurl();
                String token = AppContext.getInstance().getConfigInfo().getUploadtoken();
                if (!TextUtils.isEmpty(downUrl) && !TextUtils.isEmpty(token)) {
                    QiniuUpload qiniuUpload = new QiniuUpload(mActivity, downUrl);
                    qiniuUpload.setListener(mQiniuListener);
                    qiniuUpload.uploadPath(imageItem.getPath(), token);
                    // The chosen file is shown locally at PhotoWidth dp before the upload ends, so
                    // the avatar changes at once. The avatar callbacks later reload it from the
                    // uploaded URL.
                    int size = DensityUtils.dip2px(mActivity, PhotoWidth);
                    Glide.with(mActivity)
                            .load(imageItem.getPath()).dontAnimate().override(size, size).into(rvAvart);
                    showLoading();
                } else {
                    toastor.showToastById(R.string.home_upload_fail);
                }
            }


        }

    }

    /**
     * Empty: required by the implemented upload and school contracts. The fragment uses none of
     * these results.
     */
    @Override
    public void addLifeRecordDelegate(int from, String errorCode, RetRecordLife retRecordLife) {
    }

    @Override
    public void getQiNiuTokenDelegate(String result, String errorCode, QiNiuConfig config) {
    }

    @Override
    public void addPostDelegate(String result, String errorCode, FeedInfo feedInfo) {
    }

    @Override
    public void uploadPushKeyDelegate(String result, String errorCode) {

    }

    @Override
    public void addAskAnswerDelegate(String result, String errorCode, AnswerPicInfo answerPicInfo) {

    }

    @Override
    public void addQuestionAnswerDelegate(String result, String errorCode, QuestionAnswer questionAnswer) {

    }

    @Override
    public void addDayOffApplyDeleagage(String result, String errorCode) {

    }

    @Override
    public void onModifyUserAvatar(String code, String message, UserInfo userInfo) {
        if ("10000".equals(code)) {
            Glide.with(this)
                    .load(userInfo.getPictureurl()).dontAnimate().into(rvAvart);
            toastor.showToast("修改头像成功");

        } else {
            toastor.showToast(message);
        }
    }

    @SuppressLint("SimpleDateFormat")
    private void showDlgSelectTime() {
        try {
            if (mDialog == null || !mDialog.isShowing()) {
                Calendar calendar = Calendar.getInstance();
                View dialog = LayoutInflater.from(mActivity).inflate(R.layout.timepicker_baby, null);
                PickerConfig config = new PickerConfig(mActivity);
                final YearMonthDayPicker datePicker = new YearMonthDayPicker(mActivity, dialog, calendar.get(Calendar.YEAR) - 150, 1, 1, calendar.get(Calendar.YEAR), 12, 31);
                datePicker.selectedIndex = config.getScreenHeight();
                // Calendar.MONTH counts from zero, so 1 is added to get the picker's 1 to 12
                // month.
                datePicker.selectDate(calendar.get(Calendar.YEAR) - 10, calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DATE));
                try {
                    if (!TextUtils.isEmpty(userInfo.getBirthday())) {
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                        // parse leaves the formatter's calendar holding the parsed date, so its
                        // YEAR is the birthday's year. A stored birthday is preset only if that
                        // year is not after the current one; any parse failure keeps the Y-10
                        // default.
                        simpleDateFormat.parse(userInfo.getBirthday());
                        boolean isCurrent = simpleDateFormat.getCalendar().get(Calendar.YEAR) <= calendar.get(Calendar.YEAR);
                        if (isCurrent) {
                            datePicker.setDate(userInfo.getBirthday());
                        }
                    }
                } catch (Exception e) {
                }

                View.OnClickListener lis = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Submit sends the date only when isBeforeThisYearDate returns true, and
                        // shows loading until onModifyUserBirthday arrives. Otherwise the dialog
                        // stays open with an error toast; any other button closes it. mDialog is
                        // read at click time, so it refers to the dialog created below.
                        if (v.getId() == R.id.submit) {
                            if (datePicker.isBeforeThisYearDate()) {
                                String birthday = datePicker.getDashedDate();
                                showLoading();
                                // The birthday is sent for the app-wide user id, not for
                                // userInfo's uid.
                                mUserPresenter.modifyUserBirthday(AppContext.getInstance().getUserInfo().getUserid(), birthday);
                                mDialog.dismiss();
                            } else {
                                toastor.showToastById(R.string.birthday_error_age);
                            }
                        } else {
                            mDialog.dismiss();
                        }

                    }
                };
                dialog.findViewById(R.id.cancel).setOnClickListener(lis);
                dialog.findViewById(R.id.submit).setOnClickListener(lis);
                // No dialog is created when there is no live activity to host its window.
                if (null == mActivity || mActivity.isFinishing()) {
                    return;
                }
                mDialog = new Dialog(mActivity, R.style.Theme_dialog);
                mDialog.setContentView(dialog);
                WindowManager.LayoutParams lp = mDialog.getWindow().getAttributes();
                lp.gravity = Gravity.BOTTOM;
                // Width is the screen width from PickerConfig, so with bottom gravity the dialog
                // sits as a full-width sheet.
                lp.width = config.getScreenWidth();  //设置宽
                mDialog.getWindow().setAttributes(lp);
                mDialog.getWindow().setWindowAnimations(R.style.anim_dlg_updown);
                mDialog.show();

            }
        } catch (Exception e) {
            // A failure while building the dialog is only logged, and no dialog appears.
            e.printStackTrace();
        }

    }


    @Override
    public void onModifyUserName(String code, String msg, ModifyUserNameTask data) {
        // Replies to a name change are not acted on in either branch.
        if(code.equals("10000")){

        }

    }

    @Override
    public void onModifyUserBirthday(String code, String msg, String birthday, ModifyUserBirthdayTask task) {
        hideLoading();
        if("10000".equalsIgnoreCase(code)){
            EventTracker.onEvent("03_02_04_changePersonalBirthday");
            if(tvBirthday != null) {
                tvBirthday.setText(birthday);
            }
            if (userInfo != null) {
                userInfo.setBirthday(birthday);
            }
        }else{
            toastor.showToast(msg);
        }
    }


    @Override
    public void onModifyUserAvatar(String code, String msg, ModifyUserAvatarTask task) {
        hideLoading();
        if ("10000".equals(code)) {
            int x = ScreenUtils.dp2px(37.0F);
            String url = userInfo.getAvatar();
            url = ImageUrlUtils.resizeImageUrlWithMode(url, x, x);
            Glide.with(this)
                    .load(url).dontAnimate().into(rvAvart);
            toastor.showToast("修改头像成功");

        } else {
            toastor.showToast(msg);
        }
    }

    @Override
    public void onModifyUserIdentity(String code, String msg, ModifyUserIdentityTask modifyUserIdentityTask) {

    }

    @Override
    public void onModifyUserNick(String code, String msg, ModifyUserNickTask modifyUserNickTask) {

    }

    @Override
    public void onModifyUserCardNo(String code, String msg, TaskInfo modifyUserCardNoTask) {

    }

    @Override
    public void onModifyUserSex(String code, String msg, ModifyUserSexTask task) {
        hideLoading();
        if ("10000".equalsIgnoreCase(code)) {
            if(tvSex != null) {
                tvSex.setText(newSexStr);
            }
            if (task != null) {
                userInfo.setSex(task.getSex());
                if (TextUtils.isEmpty(userInfo.getAvatar())) {
                    resId = AppContext.getInstance().getDefaultAvatarRes("parent", userInfo.getUid());
                    rvAvart.setImageResource(resId);
                }
            }
        } else {
            toastor.showToast(msg);
        }
    }

    @Override
    public void onModifyUserSignature(String code, String msg, ModifyUserSignatureTask modifyUserSignatureTask) {
        if("10000".equalsIgnoreCase(code)){
            EventTracker.onEvent("03_02_07_clickPersonalSignature");
        }

    }

    @Override
    public void onSchoolFunInfo(String code, String msg, BabyRelateInfo babyRelateInfo) {

    }

    @Override
    public void onDestroyView() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
        MessageCenter.sendMessage("update_userinfo");
        super.onDestroyView();
    }
}
