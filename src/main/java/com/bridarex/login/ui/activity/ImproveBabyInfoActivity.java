/*
 * Collects a baby's name, nickname, sex, birthday and optional avatar on a screen that cannot be
 * left with the back key, then sends them through UserPresenter.modifyBabyInfo. On creation the
 * current baby from UserManager is copied into mNewBabyInfo, which holds every edit until save.
 * When a new photo was picked, save first uploads it with QiniuUpload, and the upload's success
 * callback sends the data. An upload failure with error 401 asks UploadIML for a fresh token once
 * and retries from getQiNiuTokenDelegate. onRegister hides loading and, on code 10000, updates
 * guide state and either opens the parent-info web page or finishes.
 */
package com.bridarex.login.ui.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager.LayoutParams;
import android.widget.EditText;
import android.widget.TextView;

import cn.quatevex.image.picker.activity.ImageGridActivity;
import cn.quatevex.image.picker.bean.ImageItem;
import cn.quatevex.image.picker.util.ImagePicker;

import com.bridarex.GuideManager;
import com.bridarex.R;
import com.bridarex.baby.ImproveFamilyMemberInfoWebActivity;
import com.bridarex.base.User.UserContract;
import com.bridarex.base.User.UserPresenter;
import com.bridarex.base.ui.BaseActivity;
import com.bridarex.login.bean.RegisterAutoLoginBean;
import com.bridarex.model.QiNiuConfig;
import com.bridarex.model.RetRecordLife;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.parent.usersystem.bean.BabyInfo;
import com.bridarex.parent.usersystem.bean.FamilyInfo;
import com.bridarex.parent.usersystem.bean.SystemConfig;
import com.bridarex.utils.Const;
import com.bridarex.utils.ContainsEmojiEditText;
import com.bridarex.utils.DocumentManager;
import com.bridarex.utils.H5UrlBuilder;
import com.bridarex.utils.QiniuUpload;
import com.bridarex.utils.Upload.UploadIML;
import com.bridarex.widget.makeramen.RoundedImageView;
import com.bridarex.widget.mypicker.PickerConfig;
import com.bridarex.widget.mypicker.YearMonthDayPicker;
import com.calvorix.events.EventTracker;
import com.calvorix.view.roundview.RoundTextView;
import com.quatevex.common.utils.ToastUtils;
import com.quatevex.common.utils.image.ImageLoader;
import com.quatevex.common.utils.image.ValueHolder;

import java.io.File;
import java.util.Calendar;

@SuppressLint({"ResourceAsColor"})
public class ImproveBabyInfoActivity extends BaseActivity implements OnClickListener, UserContract.RegisterView, UploadIML.UploadCallback{
    // Family of the logged-in parent, used only by initbaby to decide whether the form is
    // prefilled.
    private FamilyInfo familyInfo;
    // Created in initUserPresenter and set to null in onDestroy, so the upload callback and
    // saveNext check it before calling.
    private UserPresenter mPresenter = null;
    // Birthday picker dialog; showDlgSelectTime reuses the check on it to avoid stacking dialogs,
    // and onDestroy dismisses it.
    private Dialog mDialog;
    private YearMonthDayPicker mWheelMain;
    private EditText etBabyNickname;
    private ContainsEmojiEditText etBabyName;
    private TextView birthday;
    private RoundedImageView  ivHead;
    // Snapshot of "now" taken when the dialog opens; the submit check compares the picked date
    // against it, not against the time of submit.
    private Calendar calendar;
    private ImagePicker imagePicker;
    // Set when the picker returns at least one image and cleared when saveNext starts the upload,
    // so a later save without a new pick goes straight to modifyBabyInfo.
    private boolean addpic;
    // Current baby from UserManager, or a new empty BabyInfo when it or familyInfo is missing;
    // initHeader reads its picture URL.
    private BabyInfo babyInfo;
    private RoundTextView femaleTv, maleTv;
    private static final int REQUEST_CODE_AVART = 1010;
    // Path of the last upload attempt, kept so getQiNiuTokenDelegate can retry the same file after
    // a token refresh.
    private String mCurSelImg;
    // True while a token refresh started by an upload failure is pending; it limits the flow to
    // one refresh and retry per save.
    private boolean mRequestQiniuToken = false;
    // Working copy of every field that is sent on save; it starts with sex "female" and an empty
    // birthday.
    private BabyInfo mNewBabyInfo = new BabyInfo();
    private UploadIML mUploadIML = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_baby_activity);
        initUserPresenter();
        initController();
        // Sets the default before any prefill so a new baby always has a sex value; initbaby may
        // override it.
        mNewBabyInfo.setBabysex("female");
        showSex(mNewBabyInfo.getBabysex());
        babyInfo = UserManager.getInstance().getCurrentBaby();
        familyInfo = UserManager.getInstance().getFamilyInfoByParentId(UserManager.getInstance().getUserInfo().getUserid());
        // Must run after initController because it writes into the views found there.
        initbaby();
    }

    @Override
    protected boolean needCountActivityPageEvent() {
        return true;
    }

    private void initUserPresenter() {
        mPresenter = new UserPresenter(this);
        mPresenter.setRegisterView(this);
        mUploadIML = new UploadIML(this);
    }

    @Override
    protected void onDestroy() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
        // Detaches this view so the presenter holds no reference to the destroyed activity.
        mPresenter.setRegisterView(null);
        mPresenter = null;
        super.onDestroy();

    }

    @Override
    public void onBackPressed() {
        // The back key is ignored; the screen is left only through finishByComplete after a
        // successful save.
        return;
    }

    private void initController() {
        setHeaderTitle(R.string.perfect_baby_info_title);
        // Both back controls in the header are hidden, matching the disabled back key.
        mTitleHeaderBar.getLeftViewContainer().setVisibility(View.GONE);
        getTitleHeaderBar().getLeftImageView().setVisibility(View.GONE);
        findViewById(R.id.toppar).setVisibility(View.GONE);

        findViewById(R.id.viewBirthday).setOnClickListener(this);
        findViewById(R.id.save_and_next).setVisibility(View.VISIBLE);
        findViewById(R.id.save_and_next).setOnClickListener(this);
        etBabyName = (ContainsEmojiEditText) findViewById(R.id.edtName);
        etBabyName.setOnClickListener(this);
        etBabyNickname = (EditText) findViewById(R.id.edtNickName);
        etBabyNickname.setOnClickListener(this);
        birthday = (TextView) findViewById(R.id.tvBirthday);

        femaleTv = (RoundTextView) findViewById(R.id.female);
        femaleTv.setOnClickListener(this);
        maleTv = (RoundTextView) findViewById(R.id.male);
        maleTv.setOnClickListener(this);

        ivHead = (RoundedImageView ) findViewById(R.id.ivHead);
        ivHead.setOnClickListener(this);
        findViewById(R.id.viewRelation).setVisibility(View.GONE);
        findViewById(R.id.line_relation).setVisibility(View.GONE);


        TextView tipTV = (TextView)findViewById(R.id.improve_babyinfo_tip);
        tipTV.setVisibility(View.VISIBLE);
        // Fills the tip through DocumentManager with the key "GRZL-A0007" and the local string
        // passed alongside it.
        DocumentManager.getInstance().setDescriptionText("GRZL-A0007",tipTV,getString(R.string.improve_babyinfo_tip));
    }

    private void initbaby() {
        // With no current baby or no family the form starts blank and mNewBabyInfo keeps its
        // defaults.
        if (babyInfo == null || familyInfo == null) {
            babyInfo = new BabyInfo();
        } else {
            // Copies the current baby into mNewBabyInfo, so saving without edits resends the
            // existing values, including the old picture URL.
            transform(babyInfo, mNewBabyInfo);
            etBabyName.setText(babyInfo.getTruename());
            etBabyNickname.setText(babyInfo.getNickname());
            birthday.setText(babyInfo.getBirthday());
            // The stored sex may be in either of the two forms that showSex accepts.
            showSex(babyInfo.getBabysex());
            initHeader();
        }
    }

    public void getQiNiuToken() {
        if (mUploadIML != null) {
            mUploadIML.requestDefaultQiNiuToken();
        }
    }

    private void finishByComplete() {
        // Guide "6001" is marked with state 1 before checking whether guide "6005" should follow.
        GuideManager.getInstance().setGuideState("6001", 1);
        if (GuideManager.getInstance().shouldShowGuide("6005")) {
            showFirstParentContact();
        } else {
            finish();
        }
    }

    private void showFirstParentContact() {
        // Opens the parent-info web page and closes this screen so it stays off the back stack.
        ImproveFamilyMemberInfoWebActivity.startWebViewAct(this, H5UrlBuilder.getImproveParentInfoUrl(), "", getString(R.string.skip), 3);
        finish();
    }

    private void showSex(String babyInfoSex) {
        // Accepts either the value the male button passes or "male"; any other value, including
        // null, leaves both the buttons and mNewBabyInfo unchanged.
        if ("男".equals(babyInfoSex) || "male".equals(babyInfoSex)) {
            mNewBabyInfo.setBabysex("male");
            maleTv.setTextColor(Color.parseColor("#ffffff"));
            femaleTv.setTextColor(Color.parseColor("#333333"));
            // The selected button gets the accent background and white text; the other gets a
            // transparent stroke, gray background and dark text.
            maleTv.getDelegate().setBackgroundColor(Color.parseColor("#00b6f8"));
            femaleTv.getDelegate().setStrokeColor(Color.parseColor("#00000000"));
            femaleTv.getDelegate().setBackgroundColor(Color.parseColor("#eeeeee"));
        } else if ("女".equals(babyInfoSex) || "female".equals(babyInfoSex)) {
            mNewBabyInfo.setBabysex("female");
            femaleTv.setTextColor(Color.parseColor("#ffffff"));
            maleTv.setTextColor(Color.parseColor("#333333"));
            femaleTv.getDelegate().setBackgroundColor(Color.parseColor("#00b6f8"));
            maleTv.getDelegate().setStrokeColor(Color.parseColor("#00000000"));
            maleTv.getDelegate().setBackgroundColor(Color.parseColor("#eeeeee"));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivHead: {
                EventTracker.onEvent("43_01_clickAddBabyAvatar");
                pickHeadPhoto(true);
                break;
            }
            case R.id.edtName: {
                EventTracker.onEvent("43_02_clickAddBabyName");
                break;
            }
            case R.id.edtNickName: {
                EventTracker.onEvent("43_03_clickAddBabyNickname");
                break;
            }
            case R.id.male: {
                // Unlike the female button, this click records no tracking event.
                showSex("男");
                break;
            }
            case R.id.female: {
                EventTracker.onEvent("43_04_clickAddBabySex");
                showSex("女");
                break;
            }
            case R.id.viewBirthday: {
                EventTracker.onEvent("43_05_clickAddBabyBirthday");
                EventTracker.onEvent("00_10_06_AddBabybirthday");
                showDlgSelectTime();
                break;
            }
            case R.id.save_and_next: {
                // Any exception thrown while saving turns into a save-failed toast instead of a
                // crash.
                try {
                    saveNext();
                } catch (Exception e) {
                    ToastUtils.showToastById(getApplication(), R.string.feedback_btn_save_failed);
                }
                break;
            }
        }
    }

    private void showDlgSelectTime() {
        try {
            // A new dialog is built only when none is showing, so repeated taps do not stack
            // dialogs.
            if (mDialog == null || !mDialog.isShowing()) {
                calendar = Calendar.getInstance();
                View layoutView = LayoutInflater.from(this).inflate(R.layout.timepicker_baby, null);
                PickerConfig config = new PickerConfig(this);

                // The wheel covers January 1 of eleven years before the current year through
                // December 31 of the current year; for current year Y the range runs from Y-11 to
                // Y, which still allows future dates until submit rejects them.
                int year = calendar.get(Calendar.YEAR) - 11;
                int mouth = 1;
                int day = 1;
                mWheelMain = new YearMonthDayPicker(this, layoutView, year, mouth, day, calendar.get(Calendar.YEAR), 12, 31);
                mWheelMain.selectedIndex = config.getHeight();
                // Preselects today; Calendar.MONTH is zero-based, hence the +1.
                mWheelMain.selectDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DATE));
                try {
                    // An existing birthday replaces today's preselection; a value setDate cannot
                    // parse is swallowed and today stays selected.
                    if (!TextUtils.isEmpty(mNewBabyInfo.getBirthday())) {
                        mWheelMain.setDate(mNewBabyInfo.getBirthday());
                    }
                } catch (Exception e) {
                }

                OnClickListener click = new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Both buttons share this listener; only submit validates, cancel just
                        // closes.
                        if (v.getId() == R.id.submit) {
                            // The chosen birthday must not be later than today
                            if ((mWheelMain.getYear() > calendar.get(Calendar.YEAR))
                                    || (mWheelMain.getYear() == calendar.get(Calendar.YEAR) && mWheelMain.getMonth() > (calendar.get(Calendar.MONTH) + 1))
                                    || (mWheelMain.getYear() == calendar.get(Calendar.YEAR) && mWheelMain.getMonth() == (calendar.get(Calendar.MONTH) + 1) && mWheelMain.getDay() > calendar.get(Calendar.DAY_OF_MONTH))) {
                                ToastUtils.showGlobalToast("时间不能晚于今日");
                            } else {
                                // The label shows the dashed form while mNewBabyInfo stores the
                                // padded form that is sent to the server.
                                birthday.setText(mWheelMain.getDashedDate());
                                mNewBabyInfo.setBirthday(mWheelMain.getPaddedDate());
                                mDialog.dismiss();
                            }
                        } else {
                            mDialog.dismiss();
                        }
                    }
                };
                layoutView.findViewById(R.id.cancel).setOnClickListener(click);
                layoutView.findViewById(R.id.submit).setOnClickListener(click);

                mDialog = new Dialog(this, R.style.Theme_dialog);
                mDialog.setContentView(layoutView);
                // The dialog is anchored to the bottom of the screen with the width from
                // PickerConfig and slides up and down.
                LayoutParams lp = mDialog.getWindow().getAttributes();
                lp.gravity = Gravity.BOTTOM;
                lp.width = config.getWidth();
                mDialog.getWindow().setAttributes(lp);
                mDialog.getWindow().setWindowAnimations(R.style.anim_dlg_updown);
                mDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            super.onActivityResult(requestCode, resultCode, data);
            switch (requestCode) {
                case REQUEST_CODE_AVART: {
                    // Reads the selection from the ImagePicker built in pickHeadPhoto; the result
                    // code is not checked, so only a non-empty selection matters.
                    if (imagePicker.getSelectedImages().toString() != null
                            && imagePicker.getSelectedImages().size() > 0) {
                        // Marks that saveNext must upload before submitting; the photo itself is
                        // only previewed here.
                        addpic = true;
                        ImageItem imgItem = imagePicker.getSelectedImages().get(0);
                        if (imgItem != null) {
                            ImageLoader.loadImage(new ValueHolder(this), ivHead, imgItem.getPath());
                        }
                    }
                    break;
                }
            }
        } catch (Exception e) {
        }

    }

    private void uploadHeadPhoto(String filePath) {
        File file = new File(filePath);
        // A missing file and a missing Qiniu config both end in showUploadFail, which also hides
        // the loading started in saveNext.
        if (file.exists()) {
            // Without a download rule or upload token the upload cannot be built, so it ends the
            // loading state and returns without uploading.
            if (UserManager.getInstance().getSystemConfig().getDownurl() == null
                    || UserManager.getInstance().getSystemConfig().getUploadtoken() == null) {
                showUploadFail();
                return;
            }
            // Remembered before uploading so a token refresh can retry this exact file.
            mCurSelImg = filePath;
            QiniuUpload qiniuUpload = new QiniuUpload(this, UserManager.getInstance().getSystemConfig().getDownurl());
            qiniuUpload.setListener(mQiniuListener);
            qiniuUpload.uploadFile(file, UserManager.getInstance().getSystemConfig().getUploadtoken());
        } else {
            showUploadFail();
        }
    }

    // Ends the loading indicator for every failed upload path and tells the user.
    private void showUploadFail() {
        hideLoading();
        ToastUtils.showToastById(this, R.string.home_upload_fail);
    }

    private QiniuUpload.QiniuUploadListener mQiniuListener = new QiniuUpload.QiniuUploadListener() {

        @Override
        public void onSuccess(String uid, String jsonData) {
            // The upload result string is stored as the picture URL, then all five fields are
            // submitted together.
            mNewBabyInfo.setPictureurl(jsonData);
            if(mPresenter != null){
                mPresenter.modifyBabyInfo(mNewBabyInfo.getBirthday(), mNewBabyInfo.getPictureurl(), mNewBabyInfo.getNickname(), mNewBabyInfo.getTruename(),mNewBabyInfo.getBabysex());
            }
        }

        @Override
        public void onProcess(String uid, double percent) {
            Log.d("upload:", Double.toString(percent));
        }

        @Override
        public void onFailure(int error) {
            Log.d("1237", "code=" + error);
            // The first 401 triggers one token refresh; while the flag is set, a second 401 or any
            // other error resets it and reports failure, so the refresh-retry loop cannot repeat.
            if (401 == error && !mRequestQiniuToken) {
                mRequestQiniuToken = true;
                getQiNiuToken();
            } else {
                mRequestQiniuToken = false;
                showUploadFail();
            }
        }

        @Override
        public void onCancelled() {
        }
    };

    @Override
    public void addLifeRecordDelegate(int actionId, String info, RetRecordLife retRecord)  {
    }

    @Override
    public void getQiNiuTokenDelegate(String code, String message, QiNiuConfig token) {
        // On code 10000 the shared SystemConfig gets the new download rule and upload token, which
        // uploadHeadPhoto reads on its next call.
        if(code.equals("10000")){
            SystemConfig systemConfig= UserManager.getInstance().getSystemConfig();
            if(systemConfig!=null&&token!=null){
                systemConfig.setDownurl(token.getQiniurule());
                systemConfig.setUploadtoken(token.getUploadtoken());
            }

            // Retries only when the refresh came from an upload failure and a path is known; the
            // flag stays true, so a further 401 fails instead of refreshing again.
            if (mRequestQiniuToken && mCurSelImg != null) {
                uploadHeadPhoto(mCurSelImg);
            }
        } else if (mRequestQiniuToken) {
            mRequestQiniuToken = false;
            showUploadFail();
        }
    }

    @Override
    public void addDayOffApplyDeleagage(String code, String message) {
    }


    // Builds a fresh single-image picker each time: cropped at 800x800 and output at 150x150, with
    // the camera option from showCamera; onActivityResult and saveNext read this instance.
    private void pickHeadPhoto(boolean showCamera) {
        ImagePicker.Builder2 builder2 = new ImagePicker.Builder2();
        builder2.setShowCamera(showCamera);
        builder2.setCrop(true);
        builder2.setOutputRaw(true);
        builder2.setMultiSelect(false);
        builder2.setMaxSelectCount(1);
        builder2.setCropWidth(800);
        builder2.setCropHeight(800);
        builder2.setOutputWidth(150);
        builder2.setOutputHeight(150);
        imagePicker = builder2.build();

        Intent intent = new Intent(this, ImageGridActivity.class);
        startActivityForResult(intent, REQUEST_CODE_AVART);
    }

    private void initHeader() {
        // Appends image-processing parameters so the server returns a copy sized by
        // AVATAR_SIZE instead of the full picture.
        String imgUrl = babyInfo.getPictureurl() + "?imageView2/2/w/" + Const.AVATAR_SIZE + "/h/" + Const.AVATAR_SIZE;
        // Shows the default baby drawable until the remote avatar loads or when it fails.
        ImageLoader.loadImageWithDefault(new ValueHolder(this), ivHead, imgUrl, R.drawable.baby_icon_photo);
    }

    public void saveNext() {
        // Field text is read only at save time; edits are not tracked while typing.
        mNewBabyInfo.setNickname(etBabyNickname.getText().toString());
        mNewBabyInfo.setTruename(etBabyName.getText().toString());

        // Name and birthday are required; sex always has a value and the photo is optional.
        if (TextUtils.isEmpty(mNewBabyInfo.getTruename())) {
            ToastUtils.showToast(getApplication(), "请填写宝宝姓名");
            return;
        }
        if (TextUtils.isEmpty(mNewBabyInfo.getBirthday())) {
            ToastUtils.showToastById(getApplication(), R.string.ts_qxzsr);
            return;
        }
        if (addpic) {
            // Both flags are cleared before the upload so each save starts with its own one-retry
            // budget.
            addpic = false;
            mRequestQiniuToken = false;
            showLoading();
            // Uploads the first selected image; submission happens later in
            // mQiniuListener.onSuccess.
            if (imagePicker.getSelectedImages().toString() != null
                    && imagePicker.getSelectedImages().size() > 0) {
                ImageItem imgItem = imagePicker.getSelectedImages().get(0);
                if (imgItem != null) {
                    uploadHeadPhoto(imgItem.getPath());
                }
            }
        } else {
            showLoading();
            // This path submits immediately with the existing picture URL, and it is the only path
            // that records the save-click event.
            if(mPresenter != null){
                EventTracker.onEvent("43_06_clickSave");
                mPresenter.modifyBabyInfo(mNewBabyInfo.getBirthday(), mNewBabyInfo.getPictureurl(), mNewBabyInfo.getNickname(), mNewBabyInfo.getTruename(),mNewBabyInfo.getBabysex());
            }
        }
    }

    @Override
    public void onRegister(String errorCode, String message, RegisterAutoLoginBean bean) {
        // Loading is hidden for both outcomes before handling the code.
        hideLoading();
        if ("10000".equals(errorCode)) {
            EventTracker.onEvent("43_08_01_saveInformationSuccess");
            finishByComplete();
        } else {
            EventTracker.onEvent("43_07_saveInformationFail");
            EventTracker.onEvent("00_10_08_perfectInformationFail");
            if(!TextUtils.isEmpty(message)){
                // Shows the server's message only when it has text; otherwise the failure is
                // silent apart from tracking.
                toastor.showToast(message);
            }
        }
    }

    // Copies five fields from the first argument into the second; initbaby uses it to copy the
    // current baby into mNewBabyInfo, and an exception part way leaves a partial copy.
    public void transform(BabyInfo newInfo, BabyInfo oldInfo) {
        try {
            oldInfo.setTruename(newInfo.getTruename());
            oldInfo.setNickname(newInfo.getNickname());
            oldInfo.setBirthday(newInfo.getBirthday());
            oldInfo.setPictureurl(newInfo.getPictureurl());
            oldInfo.setBabysex(newInfo.getBabysex());

        } catch (Exception e) {
        }
    }
}
