/*
 * Shows the logged-in user's profile from UserManager and lets the user change the avatar,
 * nickname, birthday and phone. For the avatar, pickHeadPhoto builds imagePicker, onActivityResult
 * reads the choice from it and uploads it through QiniuUpload, mQiniuListener keeps the path in
 * mPicUrl and asks mUserPresenter to save it, and onModifyUserAvatar caches and shows it.
 * Birthdays go from a bottom dialog to mUserPresenter and come back through onModifyUserBirthday.
 * Nickname and phone edits return via onBackWithData and a ModifyPhoneSucEvent. onViewCreated
 * creates mUserPresenter and mUploadIML and registers with MessageUtil, so it must run before any
 * click; onDestroyView unregisters.
 */
package com.bridarex.personal.setting.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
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

import cn.quatevex.image.picker.activity.ImageGridActivity;
import cn.quatevex.image.picker.bean.ImageItem;
import cn.quatevex.image.picker.util.ImagePicker;
import cn.quatevex.image.picker.view.photoview.CropImageView;

import com.bridarex.R;
import com.bridarex.base.User.UserContract;
import com.bridarex.base.User.UserPresenter;
import com.bridarex.base.ui.BaseFragment;
import com.bridarex.model.QiNiuConfig;
import com.bridarex.model.RetRecordLife;
import com.bridarex.model.Task.ModifyUserAvatarTask;
import com.bridarex.model.Task.ModifyUserBirthdayTask;
import com.bridarex.model.Task.ModifyUserIdentityTask;
import com.bridarex.model.Task.ModifyUserNameTask;
import com.bridarex.model.Task.ModifyUserNickTask;
import com.bridarex.model.Task.TaskInfo;
import com.bridarex.parent.login.event.ModifyPhoneSucEvent;
import com.bridarex.parent.login.ui.activity.PhoneActivity;
import com.bridarex.parent.statistical.StatisticsEventKeys;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.parent.usersystem.bean.BabyRelateInfo;
import com.bridarex.parent.usersystem.bean.UserInfo;
import com.bridarex.school.presenter.SchoolFunContract;
import com.bridarex.utils.CommonUtils;
import com.bridarex.utils.QiniuUpload;
import com.bridarex.utils.Upload.UploadIML;
import com.bridarex.widget.CircleImageView;
import com.bridarex.widget.mypicker.PickerConfig;
import com.bridarex.widget.mypicker.YearMonthDayPicker;
import com.calvorix.events.EventTracker;
import com.calvorix.view.FontTextView;
import com.calvorix.view.roundview.RoundRelativeLayout;
import com.quatevex.common.message.MessageUtil;
import com.quatevex.common.utils.DisplayUtils;
import com.quatevex.common.utils.DisplayUtils2;
import com.quatevex.common.utils.image.ImageLoader;
import com.quatevex.common.utils.image.ValueHolder;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.greenrobot.eventbus.Subscribe;

/**
 * Serves as the EditFamilyInfoView registered on mUserPresenter and as the callback passed to
 * UploadIML, so results from both arrive on these methods.
 */
public class PersonalProfileFragment extends BaseFragment implements UserContract.EditFamilyInfoView, SchoolFunContract.View, UploadIML.UploadCallback {

    @Bind(R.id.rv_avart)
    CircleImageView rvAvart;

    @Bind(R.id.rrl_header)
    RoundRelativeLayout rrlHeader;

    @Bind(R.id.tv_nickname)
    FontTextView tvNickname;

    @Bind(R.id.rrl_nick)
    RoundRelativeLayout rrlNick;

    @Bind(R.id.tv_sex)
    FontTextView tvSex;

    @Bind(R.id.rrl_sex)
    RoundRelativeLayout rrlSex;

    @Bind(R.id.tv_birthday)
    FontTextView tvBirthday;

    @Bind(R.id.rrl_birthday)
    RoundRelativeLayout rrlBirthday;

    @Bind(R.id.tv_job)
    FontTextView tvJob;

    @Bind(R.id.rrl_job)
    RoundRelativeLayout rrlJob;

    @Bind(R.id.tv_city)
    FontTextView tvCity;

    @Bind(R.id.rrl_city)
    RoundRelativeLayout rrlCity;

    @Bind(R.id.tv_phone)
    FontTextView tv_phone;

    /**
     * Avatar edge in dp. Converted to pixels, it sizes both the server image URL and the local
     * preview; for example, 37 dp at density 3.0 is 111 px square.
     */
    private int PhotoWidth = 37;

    /**
     * Built again on each avatar pick. onActivityResult reads the selected image from it.
     */
    private ImagePicker imagePicker;

    private UploadIML mUploadIML;

    /**
     * Path of the uploaded avatar, held from upload success until the server confirms it in
     * onModifyUserAvatar.
     */
    private String mPicUrl;

    private UserPresenter mUserPresenter;

    /**
     * Birthday picker dialog. It is kept so a second one is not opened while it shows, and so
     * onDestroyView can dismiss it.
     */
    private Dialog mDialog;

    private int newSexStr;

    /**
     * Local drawable shown when UserManager has no picture URL.
     */
    private int resId;

    @Override
    public void onBackWithData(Object o) {
        super.onBackWithData(o);
        // The Bundle carries "type" and "result". Type 1 is the nickname edit started in
        // onNickClick; a missing type reads as 0 and is ignored. The new nickname goes to both the
        // label and the cached UserInfo.
        if (o != null) {
            Bundle args = (Bundle) o;
            int type = args.getInt("type");
            String result = args.getString("result");
            if (type == 1) {
                tvNickname.setText(result);
                UserManager.getInstance().getUserInfo().setNickname(result);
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
        // Views are filled from UserManager before the presenter exists, because initView needs
        // nothing from it.
        initView(view);
        mUploadIML = new UploadIML(this);
        mUserPresenter = new UserPresenter(mActivity);
        mUserPresenter.setEditFamilyInfoView(this);

        // Registration lets onModifyPhoneSucEvent receive events; onDestroyView undoes it.
        MessageUtil.register(this);
    }

    private void initView(View view) {
        setHeaderTitle("个人资料");

        tv_phone.setText(UserManager.getInstance().getUserInfo().getPhonenumber());

        String url = UserManager.getInstance().getPictureUrl();

        // Fallback drawable chosen by the "parent" role and the user id. It is shown only when the
        // cached URL is empty.
        resId = UserManager.getInstance().getAvatarResId("parent", UserManager.getInstance().getUserInfo().getUserid());
        if (!TextUtils.isEmpty(url)) {
            // buildImageUrlDefault gets the displayed size in pixels as both width and height; for
            // example, 37 dp at density 2.0 gives 74 by 74.
            int heard = DisplayUtils2.dpToPx(PhotoWidth);
            String headerUrl = CommonUtils.buildImageUrlDefault(url, heard, heard);
            ImageLoader.load(new ValueHolder(this), rvAvart, headerUrl);
        } else {
            rvAvart.setImageResource(resId);
        }
        tvNickname.setText(UserManager.getInstance().getNickname());
        String birthday = UserManager.getInstance().getBirthday();
        try {
            // Sex follows the logged-in family's relation: any relation that isMale rejects shows
            // female. An exception while resolving it leaves tvSex with its layout text.
            if (!UserManager.getInstance().getSystemConfig().isMale(UserManager.getInstance().getLoginFamilyInfo().getFamilyrelation())) {
                tvSex.setText(R.string.baby_female);
            } else {
                tvSex.setText(R.string.baby_male);
            }
        } catch (Exception e) {

        }
        tvBirthday.setText(birthday);
    }

    @OnClick(R.id.rrl_header)
    void onHeaderClick() {
        EventTracker.onEvent("03_02_02_changePersonalPicture");
        // true adds a camera entry to the picker.
        pickHeadPhoto(true);
    }

    @OnClick(R.id.rrl_nick)
    void onNickClick() {
        EventTracker.onEvent("03_02_03_changePersonalName");
        Bundle args = new Bundle();
        args.putInt("type", 1);
        // Type 1 marks a nickname edit. onBackWithData checks for the same value when the pushed
        // fragment returns.
        getContext().pushFragmentToBackStack(EditProfileFragment.class, args);
    }

    @OnClick(R.id.rrl_phone)
    void onModifyPhone() {
        // The new number is not read here. onModifyPhoneSucEvent refreshes the label when the
        // success event arrives.
        PhoneActivity.start(getActivity(), StatisticsEventKeys.MODIFY_MOBILE);

        EventTracker.onEvent("03_02_06_intoPhone");

    }

    @OnClick(R.id.rrl_birthday)
    void onBirthdayClick() {
        showDlgSelectTime();
    }

    @OnClick(R.id.rrl_job)
    void onJobClick() {
        toastor.showToast("点击职业");
    }

    @OnClick(R.id.rrl_city)
    void onCityClick() {
        toastor.showToast("点击所在地");
    }

    /**
     * Sets up single selection with a circular crop. Crop and output sizes all equal the screen's
     * short side, so the result is square.
     */
    private void pickHeadPhoto(boolean isShowCamera) {
        ImagePicker.Builder2 builder2 = new ImagePicker.Builder2();
        builder2.setShowCamera(isShowCamera);
        builder2.setOutputRaw(true);
        builder2.setMultiSelect(false);
        builder2.setMaxSelectCount(1);
        builder2.setSelectMode(ImagePicker.SelectMode.SINGLE);
        builder2.setTakePictureMode(ImagePicker.TakePictureMode.SINGLE);
        builder2.setCropStyle(CropImageView.Style.CIRCLE);
        builder2.setCropWidth(DisplayUtils2.shortSide);
        builder2.setCropHeight(DisplayUtils2.shortSide);
        builder2.setOutputWidth(DisplayUtils2.shortSide);
        builder2.setOutputHeight(DisplayUtils2.shortSide);
        // Stored because onActivityResult reads the selection from this picker rather than from
        // the returned Intent. The request code 0 is not checked there.
        imagePicker = builder2.build();
        Intent intent = new Intent(mActivity, ImageGridActivity.class);
        startActivityForResult(intent, 0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than cancel is handled, and only the first selected image is used. A
        // null or empty selection does nothing.
        if (resultCode != Activity.RESULT_CANCELED) {
            if (imagePicker.getSelectedImages() != null && imagePicker.getSelectedImages().size() > 0) {
                ImageItem item = imagePicker.getSelectedImages().get(0);
                if (item != null) {
                    String downurl = UserManager.getInstance().getSystemConfig().getDownurl();
                    String token = UserManager.getInstance().getSystemConfig().getUploadtoken();

                    // The upload needs both the download base and a token from the system config.
                    // If either is empty, it stops with a failure toast before loading is shown.
                    if (TextUtils.isEmpty(downurl) || TextUtils.isEmpty(token)) {
                        toastor.showToastById(R.string.home_upload_fail);
                    } else {
                        QiniuUpload qiniuUpload = new QiniuUpload(mActivity, downurl);
                        qiniuUpload.setListener(mQiniuListener);
                        // The upload runs asynchronously, and mQiniuListener receives the outcome.
                        qiniuUpload.uploadPath(item.getPath(), token);

                        int heard = DisplayUtils.dpToPx(mActivity, PhotoWidth);
                        // The local file is shown at once as a preview, sized like the final
                        // avatar. The loading indicator started next is hidden by the listener's
                        // cancel and failure paths and by the ModifyUserAvatarTask callback.
                        ImageLoader.loadSized(new ValueHolder(this), rvAvart, item.getPath(), 0, heard, heard);
                        showLoading();
                    }
                }
            }
        }
    }

    @Override
    public void addLifeRecordDelegate(int code, String msg, RetRecordLife lifeRecord) {

    }

    @Override
    public void getQiNiuTokenDelegate(String code, String message, QiNiuConfig qiNiuConfig) {

    }

    @Override
    public void addDayOffApplyDeleagage(String code, String message) {

    }

    @Override
    public void onSchoolFunInfo(String code, String message, BabyRelateInfo babyRelateInfo) {

    }

    @Override
    public void onModifyUserAvatar(String code, String message, UserInfo userInfo) {
        // Success is the code "10000". The image loads straight from the returned UserInfo URL,
        // without the size parameters used elsewhere.
        if ("10000".equals(code)) {
            ImageLoader.load(new ValueHolder(this), rvAvart, userInfo.getPictureurl());
            toastor.showToast("修改头像成功");
        } else {
            toastor.showToast(message);
        }
    }

    /**
     * Receives the results of avatar uploads started in onActivityResult.
     */
    private QiniuUpload.QiniuUploadListener mQiniuListener = new QiniuUpload.QiniuUploadListener() {

        @Override
        public void onSuccess(String key, String path) {
            try {
                // path is the address QiniuUpload reports for the uploaded file. It is sent to the
                // presenter together with the user id.
                mPicUrl = path;
                // The cached picture URL is set only once the server confirms, in onModifyUserAvatar.
                mUserPresenter.modifyUserAvatar(UserManager.getInstance().getUserInfo().getUserid(), mPicUrl);
            } catch (Exception e) {

            }
        }

        @Override
        public void onProcess(String key, double percent) {

        }

        @Override
        public void onCancelled() {
            hideLoading();
        }

        @Override
        public void onFailure(int statusCode) {
            hideLoading();
            try {
                // A 401 asks mUploadIML for a fresh default token and shows no toast. The four
                // listed negative codes show the network error, and any other code shows the
                // upload failure. For example, 500 matches none of these and gives the upload
                // failure toast.
                if (401 == statusCode) {
                    if (mUploadIML != null) {
                        mUploadIML.requestDefaultQiNiuToken();
                    }
                } else if (-1004 != statusCode && -1003 != statusCode && -1005 != statusCode && -1001 != statusCode) {
                    toastor.showToastById(R.string.home_upload_fail);
                } else {
                    toastor.showToastById(R.string.net_error);
                }
            } catch (Exception e) {

            }
        }

    };

    @SuppressLint("SimpleDateFormat")
    private void showDlgSelectTime() {
        try {
            // Opens only when no dialog exists or the last one is hidden, so repeated taps do not
            // stack dialogs.
            if (mDialog == null || !mDialog.isShowing()) {
                Calendar calendar = Calendar.getInstance();
                final View view = LayoutInflater.from(mActivity).inflate(R.layout.timepicker_baby, null);

                PickerConfig pickerConfig = new PickerConfig(mActivity);

                // The range runs from January 1 of 150 years ago to December 31 of this year. The
                // default is today's month and day ten years back, with +1 because Calendar.MONTH
                // is 0-based; on 5 March of year Y, the default is 5 March of Y-10.
                final YearMonthDayPicker picker = new YearMonthDayPicker(mActivity, view, calendar.get(Calendar.YEAR) - 150, 1, 1, calendar.get(Calendar.YEAR),
                        12, 31);
                picker.selectedIndex = pickerConfig.getSelectedIndex();
                picker.selectDate(calendar.get(Calendar.YEAR) - 10, calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
                try {
                    // A stored yyyy-MM-dd birthday replaces the default when its year is not after
                    // the current one. parse fills dfs's own Calendar, which getCalendar returns.
                    // A parse failure is swallowed, and the default stays.
                    if (!TextUtils.isEmpty(UserManager.getInstance().getBirthday())) {
                        SimpleDateFormat dfs = new SimpleDateFormat("yyyy-MM-dd");
                        dfs.parse(UserManager.getInstance().getBirthday());
                        Calendar date = dfs.getCalendar();
                        if (date.get(Calendar.YEAR) <= calendar.get(Calendar.YEAR)) {
                            picker.setDate(UserManager.getInstance().getBirthday());
                        }
                    }
                } catch (Exception e) {
                }

                View.OnClickListener listener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Submit saves only when isBeforeThisYearDate holds; otherwise a toast
                        // shows and the dialog stays open. Any other clicked id, here cancel, just
                        // dismisses. mDialog is assigned below before show, so it is set when a
                        // click arrives.
                        if (v.getId() == R.id.submit) {
                            if (picker.isBeforeThisYearDate()) {
                                String dateStr = picker.getDashedDate();
                                showLoading();
                                mUserPresenter.modifyUserBirthday(UserManager.getInstance().getUserInfo().getUserid(), dateStr);
                                mDialog.dismiss();
                            } else {
                                toastor.showToastById(R.string.birthday_error_age);
                            }
                        } else {
                            mDialog.dismiss();
                        }
                    }
                };
                view.findViewById(R.id.cancel).setOnClickListener(listener);
                view.findViewById(R.id.submit).setOnClickListener(listener);

                // The dialog is built only while the activity is alive. Its window sits at the
                // bottom at PickerConfig's width, with the anim_dlg_updown animation.
                if (mActivity != null && !mActivity.isFinishing()) {
                    mDialog = new Dialog(mActivity, R.style.Theme_dialog);
                    mDialog.setContentView(view);
                    WindowManager.LayoutParams params = mDialog.getWindow().getAttributes();
                    params.gravity = Gravity.BOTTOM;
                    params.width = pickerConfig.getWidth();
                    mDialog.getWindow().setAttributes(params);
                    mDialog.getWindow().setWindowAnimations(R.style.anim_dlg_updown);
                    mDialog.show();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onModifyUserName(String code, String message, ModifyUserNameTask modifyUserNameTask) {
        if (code.equals("10000")) {
        }
    }

    @Override
    public void onModifyUserBirthday(String code, String message, String birthdayStr, ModifyUserBirthdayTask task) {
        // The loading shown on submit ends here whatever the code. The label is null-checked
        // because the view may be gone by the time the reply arrives.
        hideLoading();
        if ("10000".equalsIgnoreCase(code)) {
            EventTracker.onEvent("03_02_04_changePersonalBirthday");
            if (tvBirthday != null) {
                tvBirthday.setText(birthdayStr);
            }
        } else {
            toastor.showToast(message);
        }
    }

    @Override
    public void onModifyUserAvatar(String code, String message, ModifyUserAvatarTask modifyUserAvatarTask) {
        hideLoading();
        // Success is the code "10000". Any other code shows the server message and leaves the
        // cached URL and the local preview as they were.
        if ("10000".equals(code)) {
            int heard = DisplayUtils2.dpToPx(PhotoWidth);
            UserManager.getInstance().getUserInfo().setPictureurl(mPicUrl);
            // Reloads from the URL cached just above, resized the same way as in initView.
            String headerUrl = CommonUtils.buildImageUrlDefault(UserManager.getInstance().getPictureUrl(), heard, heard);
            ImageLoader.load(new ValueHolder(this), rvAvart, headerUrl);
            toastor.showToast("修改头像成功");
        } else {
            toastor.showToast(message);
        }
    }

    @Override
    public void onModifyUserIdentity(String code, String message, ModifyUserIdentityTask modifyUserAvatarTask) {

    }

    @Override
    public void onModifyUserCardNo(String code, String message, TaskInfo task) {

    }

    @Override
    public void onModifyUserNick(String code, String message, ModifyUserNickTask nickTask) {

    }

    @Override
    public void onDestroyView() {
        // The dialog is dismissed so it does not outlive the fragment's view.
        if (mDialog != null) {
            mDialog.dismiss();
        }
        // Broadcasts "update_userinfo" through MessageUtil as the view goes away, before
        // unregistering the registration made in onViewCreated.
        MessageUtil.sendMessage3("update_userinfo");
        MessageUtil.unregister(this);
        super.onDestroyView();
    }

    @Subscribe
    public void onModifyPhoneSucEvent(ModifyPhoneSucEvent modifyPhoneSucEvent) {
        // Reads the number from UserManager rather than from the event, so the cache must already
        // hold the new number when the event arrives.
        tv_phone.setText(UserManager.getInstance().getUserInfo().getPhonenumber());
    }

}
