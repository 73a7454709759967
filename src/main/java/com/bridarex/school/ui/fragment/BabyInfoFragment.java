/*
 * Shows a child's profile: avatar, nickname and real name, age, sex, birthday, school, grade and
 * class, level and experience, medal and family member count. When the child is the one held in
 * AppContext and parenttype is not "2", it also lets the user change avatar, nickname, sex and
 * birthday. onEnter reads the Bundle and must set isMine before onViewCreated runs initData, which
 * either takes the AppContext child or asks UserInfoPresenter for another child; full renders go
 * through initController. Edits go through the presenter, whose onModify callbacks redraw the
 * matching row; a new avatar passes through ImagePicker and a Qiniu upload before its URL reaches
 * the presenter. The sex picker, birthday picker and avatar preview share mDialog, so at most one
 * of them is open.
 */
package com.bridarex.school.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.common.imagepicker.ImagePicker;
import cn.quatevex.image.picker.bean.ImageItem;
import com.common.imagepicker.ui.ImageGridActivity;
import com.common.imagepicker.view.CropImageView;
import com.bridarex.R;
import com.bridarex.baby.ImproveFamilyMemberInfoWebActivity;
import com.bridarex.base.User.UserContract;
import com.bridarex.base.User.UserInfoPresenter;
import com.bridarex.base.AppContext;
import com.bridarex.base.ui.BaseFragment;
import com.bridarex.model.BabyInfo;
import com.bridarex.model.BabyInfoLevel;
import com.bridarex.model.BabyMarkInfo;
import com.bridarex.model.MedalLevelInfo;
import com.bridarex.model.QiNiuConfig;
import com.bridarex.model.RetIntegralTaskInfo;
import com.bridarex.model.RetRecordLife;
import com.bridarex.model.SystemConfig;
import com.bridarex.model.Task.ModifyUserBirthdayTask;
import com.bridarex.model.Task.TaskInfo;
import com.bridarex.modelex.FeedInfo;
import com.bridarex.modelex.PostInfo;
import com.quatevex.subscription.modelex.QuestionAnswer;
import com.bridarex.parenting.model.AnswerPicInfo;
import com.bridarex.school.adapter.MedalListAdapter;
import com.bridarex.utils.Const;
import com.bridarex.utils.QiniuUpload;
import com.bridarex.utils.Upload.UploadIML;
import com.bridarex.utils.WebUrls;
import com.bridarex.utils.ImageUrlUtils;
import com.bridarex.utils.ConfigManager2;
import com.bridarex.web.WebTitleActivity;
import com.bridarex.widget.CircleImageView;
import com.bridarex.widget.mypicker.SexPicker;
import com.widget.mypicker.TimePicker;
import com.bridarex.widget.mypicker.PickerConfig;
import com.calvorix.events.EventTracker;
import com.calvorix.message.Message2;
import com.calvorix.message.MessageCenter;
import com.calvorix.view.FontTextView;
import com.calvorix.view.photoview.EasePhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;
import com.quatevex.common.utils.DateUtils;
import com.quatevex.common.utils.DensityUtils3;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * Serves as the view for several presenter contracts and as the upload callback, which is why many
 * interface methods below have empty bodies.
 */
public class BabyInfoFragment extends BaseFragment implements View.OnClickListener, UserContract.BabyInfoView, UserContract.IntegralTaskInfoView, UserContract.OtherBabyinfoView, UploadIML.UploadCallback {


    @Bind(R.id.riv_header)
    CircleImageView mHeader;
    @Bind(R.id.header_nickname)
    TextView mNick;
    @Bind(R.id.header_name)
    TextView mName;
    @Bind(R.id.header_time)
    TextView mTime;
    @Bind(R.id.nickname_tv)
    TextView mNickSet;
    @Bind(R.id.sex_tv)
    TextView mSex;
    @Bind(R.id.birth_tv)
    TextView mBrith;
    @Bind(R.id.tv_experience)
    TextView mExperience;
    @Bind(R.id.tv_level)
    TextView mLevel;
    @Bind(R.id.img_header_tip)
    ImageView img_header_tip;
    @Bind(R.id.img_nickname_tip)
    ImageView img_nickname_tip;
    @Bind(R.id.img_birth_tip)
    ImageView img_birth_tip;
    @Bind(R.id.layout_member)
    View layoutMember;
    @Bind(R.id.tv_membercount)
    FontTextView tvMemberCount;
    @Bind(R.id.tv_title_experience)
    TextView tvTitleExperience;
    /**
     * 七牛上传结果回调
     */
    private QiniuUpload.QiniuUploadListener mQiniuListener = new QiniuUpload.QiniuUploadListener() {
        @Override
        public void onSuccess(String key, String url) {
            // Clearing the flag ends the retry cycle, so a 401 on a later upload gets its own
            // token refresh.
            mRequestQiniuToken = false;
            // The loading indicator shown before the upload is hidden in onModifyBabyAvatar when
            // the presenter's reply comes back.
            mPresenter.modifyBabyAvatar(url);
        }

        @Override
        public void onProcess(String key, double percent) {
            Log.d("upload:", Double.toString(percent));
        }

        @Override
        public void onCancelled() {
            mRequestQiniuToken = false;
        }

        @Override
        public void onFailure(int error) {
            Log.d("1237", "code=" + error);
            // A first 401 is treated as an expired upload token. The flag lets getQiNiuTokenDelegate
            // re-upload mCurSelImg once the new token arrives; a 401 on that retry ends it.
            if (401 == error && !mRequestQiniuToken) {
                mRequestQiniuToken = true;
                getQiNiuToken();
            } else {
                // Every other error code also lands here, hiding the loading indicator and leaving
                // the current picture as it was.
                mRequestQiniuToken = false;
                hideLoading();
            }
        }
    };
    /**
     * Requests fresh Qiniu tokens with this fragment as callback; it is created in initData, so
     * getQiNiuToken does nothing before onViewCreated.
     */
    private UploadIML mUploadIML = null;
    /**
     * Set only after uploadHeadPhoto's checks pass, so a token retry sends the same file again.
     */
    private String mCurSelImg = null;//当前选中的图片
    /**
     * True only while a token requested after a 401 is awaited; getQiNiuTokenDelegate uploads
     * again only while it is set.
     */
    private boolean mRequestQiniuToken = false;
    /**
     * One dialog slot for the sex picker, birthday picker and avatar preview; each opens only when
     * this one is null or not showing.
     */
    private Dialog mDialog = null;
    private UserInfoPresenter mPresenter = null;
    /**
     * Defaults to true, so a Bundle without a babyid shows the AppContext child.
     */
    private boolean isMine = true;
    private String mSchoolId;
    private String mSelectBabyId;
    private boolean mToDoTaskFlag;
    private BabyInfo mBabyInfo;
    /**
     * Root view kept so that presenter callbacks, which carry no view, can call initController.
     */
    private View mCurview;
    /**
     * Remains null unless initPower grants editing, so setSex draws no right arrow on read-only
     * screens.
     */
    private Drawable iconRightArrow = null;
    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_baby_info, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.setEnabled(false);
        this.mCurview = view;
        setHeaderTitle(ConfigManager2.getInstance().getString("TY-A0066", "孩子信息"));
        initData();
        // For another child mBabyInfo is still null here, and rendering waits for
        // onGetBabyOtherInfo; for the own child a null AppContext entry leaves the screen
        // unrendered.
        if (isMine && mBabyInfo != null) {
            initController(view);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the first selected image is used, matching the limit of one that pickHeadPhoto
        // sets.
        if (ImagePicker.getInstance().getSelectedImages().toString() != null && ImagePicker.getInstance().getSelectedImages().size() > 0) {
            ImageItem image = ImagePicker.getInstance().getSelectedImages().get(0);//图片对象
            if (image != null) {
                showLoading();
                // The upload's resulting URL reaches mQiniuListener.onSuccess, which passes it to
                // the presenter.
                uploadHeadPhoto(image.getPath());
            }
        }
    }

    @Override
    public void onEnter(Object param) {
        super.onEnter(param);
        // param must be a Bundle or null; any other type makes this cast throw ClassCastException.
        Bundle bd = (Bundle) param;
        if (bd != null) {
            mSchoolId = bd.getString("schoolid");
            mSelectBabyId = bd.getString("babyid");
            mToDoTaskFlag = bd.getBoolean("toDoTaskFlag");
        }
        // Without a babyid, isMine keeps its current value. Otherwise it is true only when the ID
        // equals the AppContext child's; for example, babyid "b2" while AppContext holds "b1"
        // gives false.
        if (null != mSelectBabyId) {
            if (mSelectBabyId.equals(AppContext.getInstance().getBabyInfo().getBabyid())) {
                isMine = true;
            } else {
                isMine = false;
            }
        }
    }

    @Override
    public String buildClassName() {
        // A task entry gets a name built with the parameter "1", so it differs from the name of a
        // normal entry.
        return mToDoTaskFlag ? getClassNameWithParam("1") : super.buildClassName();
    }

    @Override
    public void onBackWithData(Object param) {
        // Any non-null result must be a String, because it is cast and sent as the new nickname;
        // onModifyBabyNick then redraws the name rows.
        super.onBackWithData(param);
        if (param != null) {
            mPresenter.modifyBabyNick((String) param);
        }
    }

    @Override
    public void onGetBabyOtherInfo(String errorCode, String errorDesc, BabyInfo babyInfo) {
        // errorCode must not be null, since equals is called on it; only "10000" proceeds, and any
        // other code leaves the profile rows unfilled.
        if (errorCode.equals("10000")) {
            mBabyInfo = babyInfo;
            ArrayList<String> babyids = new ArrayList<>();
            babyids.add(mSelectBabyId);
            // Level data comes from a second request; onGetBabyMarkInfos attaches it and renders
            // again.
            mPresenter.getBabyMarkInfos(babyids);
            if (null != mBabyInfo) {
                // First render, before level data is attached; setLevel leaves its views untouched
                // while levelinfo is null.
                initController(mCurview);
            }
            // The red-dot task info is only requested when the screen was entered for a task.
            if (mToDoTaskFlag) {
                mPresenter.getIntegralTaskInfo(Const.TASK_BABY_INFO);
            }
        }
    }

    @Override
    public void onGetBabyMarkInfos(String errorCode, String errorDesc, BabyMarkInfo baby) {
        if (errorCode.equals("10000")) {
            // Only the first entry of infolist is used, and an empty list changes nothing. The
            // whole screen is rendered again, so initPower registers its listeners a second time.
            if (baby.getInfolist().size() > 0) {
                BabyInfoLevel babyInfoLevel = baby.getInfolist().get(0);
                if (null != mBabyInfo) {
                    mBabyInfo.setLevelinfo(babyInfoLevel);
                    initController(mCurview);
                }
            }
        }
    }

    private void initData() {
        // The presenter and upload helper are created here, so every presenter callback and
        // getQiNiuToken relies on onViewCreated having run.
        mPresenter = new UserInfoPresenter(mActivity);
        mPresenter.setUserInfoView(this);
        mPresenter.setOtherBabyinfoView(this);
        mPresenter.setIntegralTaskInfoView(this);
        mUploadIML = new UploadIML(this);
        if (!isMine) {
            mPresenter.getBabyOtherInfo(mSchoolId, mSelectBabyId);
        } else {
            mBabyInfo = AppContext.getInstance().getBabyInfo();
        }
        // The family-member row opens its page whether or not the child is the user's own.
        layoutMember.setOnClickListener(this);
    }

    /**
     * initPower must run before setSex, because it sets the iconRightArrow that setSex attaches;
     * it also calls pickHeadPhoto, which needs getView().
     */
    private void initController(View v) {
        initPower(v);
        initUnchanged(v);
        setHeaderImage(true);
        setNickName();
        setAge();
        setSex();
        setLevel();
        initMedal(v);
        setMember();
    }

    private void initMedal(View v) {
        // Medal data is looked up in AppContext by babyuid; missing data or an empty level name
        // hides the whole medal block and returns early.
        MedalLevelInfo medalLevelInfo = AppContext.getInstance().getMedalLevelInfo(mBabyInfo.getBabyuid());
        View identity_medal = v.findViewById(R.id.identity_medal);
        if (medalLevelInfo == null || TextUtils.isEmpty(medalLevelInfo.getMedallevelname())) {
            identity_medal.setVisibility(View.GONE);
            return;
        } else {
            identity_medal.setVisibility(View.VISIBLE);
        }
        ImageView icon_medal = (ImageView) v.findViewById(R.id.icon_medal);
        TextView text_medal_title = (TextView) v.findViewById(R.id.text_medal_title);
        Glide.with(getContext()).load(medalLevelInfo.getMedellevelurl()).into(icon_medal);
        text_medal_title.setText(medalLevelInfo.getMedallevelname());
        // The title's background must be a GradientDrawable, or this cast throws.
        GradientDrawable gradientDrawable = (GradientDrawable) text_medal_title.getBackground();
        // medalbackgroundcolor must be three comma-separated decimals, e.g. "255,128,0" gives
        // Color.rgb(255,128,0); fewer parts or non-numeric text throws out of initMedal.
        String[] rgb = medalLevelInfo.getMedalbackgroundcolor().split(",");
        gradientDrawable.setColor(Color.rgb(Integer.parseInt(rgb[0]), Integer.parseInt(rgb[1]), Integer.parseInt(rgb[2])));
        RecyclerView rv_medal_list = (RecyclerView) v.findViewById(R.id.rv_medal_list);
        rv_medal_list.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        rv_medal_list.setAdapter(new MedalListAdapter(getContext(), medalLevelInfo.getMedallist()));

    }

    private void setMember() {
        // Shows the size of AppContext's family info list followed by the unit 位, e.g. three
        // entries give "3位".
        tvMemberCount.setText(AppContext.getInstance().getBabyFamily().getFamilyinfo().size() + "位");
    }

    /**
     * parenttype 不为 "2" 且是自己的宝宝时才允许修改资料
     */
    private void initPower(View v) {
        // Calling equalsIgnoreCase on the literal means a null parenttype counts as editable
        // instead of throwing.
        if (!"2".equalsIgnoreCase(mBabyInfo.getParenttype())) {
            if (isMine) {
                v.findViewById(R.id.nickname_ll).setOnClickListener(this);
                v.findViewById(R.id.ll_nickname).setVisibility(View.VISIBLE);
                // pickHeadPhoto also attaches the avatar row's tap, so only editable screens can
                // start a photo change.
                pickHeadPhoto(false);
                v.findViewById(R.id.header_arr).setVisibility(View.VISIBLE);
                v.findViewById(R.id.sex_ll).setOnClickListener(this);
                v.findViewById(R.id.birth_ll).setOnClickListener(this);
                // setBounds is required because setCompoundDrawables, unlike its
                // WithIntrinsicBounds variant, draws using the drawable's current bounds.
                iconRightArrow = getResources().getDrawable(R.drawable.info_arrowhead);
                iconRightArrow.setBounds(0, 0, iconRightArrow.getMinimumWidth(), iconRightArrow.getMinimumHeight());
                ((TextView) v.findViewById(R.id.sex_tv)).setCompoundDrawables(null, null, iconRightArrow, null);
                ((TextView) v.findViewById(R.id.birth_tv)).setCompoundDrawables(null, null, iconRightArrow, null);
            }
        }
        // The full-size preview tap is attached on every screen, read-only ones included.
        v.findViewById(R.id.riv_header).setOnClickListener(this);
    }

    /**
     * School, grade and class have no edit path on this screen.
     */
    private void initUnchanged(View v) {
        ((TextView) v.findViewById(R.id.school_tv)).setText(mBabyInfo.getSchoolname());
        ((TextView) v.findViewById(R.id.grade_tv)).setText(mBabyInfo.getGradename());
        ((TextView) v.findViewById(R.id.class_tv)).setText(mBabyInfo.getClassname());
    }

    /**
     * 设置性别
     */
    private void setSex() {
        String male = ConfigManager2.getInstance().getString("TY-A0040", "男");
        String female = ConfigManager2.getInstance().getString("TY-A0041", "女");
        // Any value other than "male", ignoring case, shows female, including null.
        mSex.setText("male".equalsIgnoreCase(mBabyInfo.getBabysex()) ? male : female);
        Drawable drawable = getResources().getDrawable("male".equalsIgnoreCase(mBabyInfo.getBabysex()) ? R.drawable.icon_male : R.drawable.icon_female);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        // On read-only screens iconRightArrow is null, so only the sex icon is drawn.
        mSex.setCompoundDrawables(drawable, null, iconRightArrow, null);
    }

    /**
     * 设置年龄
     */
    @SuppressLint("SimpleDateFormat")
    private void setAge() {
        // The raw birthday text is shown first, then the age label is built from the year, month
        // and day differences.
        mBrith.setText(mBabyInfo.getBirthday());
        try {
            Calendar cToday = Calendar.getInstance();
            Calendar cBday = Calendar.getInstance();
            String tiem = "";
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            Date d = dateFormat.parse(mBabyInfo.getBirthday());
            cBday.setTime(d);

            int iYearDiff = DateUtils.yearDiff(cToday, cBday);
            int iMonthDiff = DateUtils.monthDiff(cToday, cBday);
            int iDayDiff = DateUtils.dayDiff(cToday, cBday);
            // Each positive part is appended with its unit string and zero parts are skipped; e.g.
            // differences 2, 0 and 5 produce only the year and day parts.
            if (iYearDiff > 0) {
                tiem += iYearDiff + getString(R.string.home_birthday);
            }

            if (iMonthDiff > 0) {
                tiem += iMonthDiff + getString(R.string.month);
            }

            if (iDayDiff > 0) {
                tiem += iDayDiff + getString(R.string.day2);
            }

            mTime.setText(tiem);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置昵称
     */
    private void setNickName() {
        // Without a nickname, the real name takes the header slot and mName keeps its layout
        // visibility; with one, mName shows the real name after the 姓名： label.
        if (TextUtils.isEmpty(mBabyInfo.getNickname())) {
            mNick.setText(mBabyInfo.getTruename());
        } else {
            mName.setVisibility(View.VISIBLE);
            mNick.setText(mBabyInfo.getNickname());
            mName.setText("姓名：" + mBabyInfo.getTruename());
            mNickSet.setText(mBabyInfo.getNickname());
        }
    }

    /**
     * 设置头像
     */
    private void setHeaderImage(boolean isForceRefresh) {
        // The size suffix uses Const.AVATAR_SIZE for both width and height; when pictureurl is
        // empty this URL goes unused and the placeholder is set.
        String url = mBabyInfo.getPictureurl() + "?imageView2/2/w/" + Const.AVATAR_SIZE + "/h/" + Const.AVATAR_SIZE;
        int replaceHeaderID = AppContext.getInstance().getPlaceholderRes("baby", AppContext.getInstance().getBabyInfo().getBabyuid());
        if (TextUtils.isEmpty(mBabyInfo.getPictureurl())) {
            mHeader.setImageResource(replaceHeaderID);
        } else {
            Glide.with(this)
                    .load(url)
                    .dontAnimate()
                    .placeholder(replaceHeaderID)
                    .into(mHeader);
        }
    }

    /**
     * 设置用户等级
     */
    private void setLevel() {
        // A null levelinfo leaves every level view untouched, including the experience title.
        BabyInfoLevel babyInfoLevel = mBabyInfo.getLevelinfo();
        if (babyInfoLevel != null) {
            mExperience.setText(babyInfoLevel.getExp() + "");
            if (!TextUtils.isEmpty(babyInfoLevel.getLevelname())) {
                mLevel.setText(babyInfoLevel.getLevelname());
            }
            GradientDrawable gradientDrawable = (GradientDrawable) mLevel.getBackground();
            if (!TextUtils.isEmpty(babyInfoLevel.getLevelcolor())) {
                try {
                    // levelcolor uses the same "r,g,b" form as the medal colour, but here a bad
                    // value is caught and the previous background colour stays.
                    String[] rgb = babyInfoLevel.getLevelcolor().split(",");
                    gradientDrawable.setColor(Color.rgb(Integer.parseInt(rgb[0]), Integer.parseInt(rgb[1]), Integer.parseInt(rgb[2])));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            String string=ConfigManager2.getInstance().getString("TY-A0020","关爱值");
            tvTitleExperience.setText(string);
        }
    }

    @Override
    public void onClick(View v) {
        // Receives the taps registered with this listener in initPower and initData.
        switch (v.getId()) {
            case R.id.riv_header:
                showDlgHeader();
                break;

            case R.id.nickname_ll://昵称修改
            {
                EventTracker.track("02_09_03_modifyBabyName");
                // The nickname is edited on its own screen pushed onto the back stack; the new
                // name is applied in onBackWithData.
                getContext().pushFragmentToBackStack(NickNameFragment.class, null);
            }
            break;
            case R.id.sex_ll://修改性别
                EventTracker.track("02_09_04_modifyBabySex");
                showDlgSelectSex();
                break;

            case R.id.birth_ll://修改生日
                EventTracker.track("02_09_05_intoBabyBirthday");
                showDlgSelectTime();
                break;

            // The binder wires llayout_level to onShowLeavel, which opens the same level page as
            // this branch.
            case R.id.llayout_level:
                EventTracker.track("02_09_06_intoGradeExplain");
                WebTitleActivity.startWebViewActFrom(mActivity, AppContext.getInstance().getSystemConfig().getUrlConfig().getUrlLevelInfo(), mActivity.getString(R.string.level_info), "0");
                break;
            case R.id.layout_member:
                // Opens the family-member page from WebUrls; this row is registered for every
                // screen in initData.
                ImproveFamilyMemberInfoWebActivity.startWebViewAct(getActivity(), WebUrls.getFamilyMemberInfoUrl(), "", getString(R.string.skip), 4);
                break;
        }
    }

    /**
     * Called through the binder's debounced listener; opens the level explanation page at the URL
     * from the system config.
     */
    @OnClick(R.id.llayout_level)
    void onShowLeavel() {
        EventTracker.track("02_09_06_intoGradeExplain");
        WebTitleActivity.startWebViewActFrom(mActivity, AppContext.getInstance().getSystemConfig().getUrlConfig().getUrlLevelInfo(), mActivity.getString(R.string.level_info), "0");
    }

    /**
     * 显示并操作性别选择器
     */
    private void showDlgSelectSex() {

        try {
            // Opens only when no other dialog in the shared mDialog slot is showing, so a second
            // tap during display is ignored.
            if (mDialog == null || !mDialog.isShowing()) {
                LayoutInflater inflater = LayoutInflater.from(mActivity);
                final View view = inflater.inflate(R.layout.timepicker_sex, null);

                PickerConfig pickerConfig = new PickerConfig(mActivity);

                final SexPicker pick = new SexPicker(mActivity, view);
                pick.selectedIndex = pickerConfig.getPickerStyle();
                pick.loadSexOptions();
                // Index 0 means male and any other index means female, both when preselecting and
                // when submitting. This is case-sensitive, unlike the screen's own setSex().
                pick.setSex("male".equals(mBabyInfo.getBabysex()) ? 0 : 1);
                final View.OnClickListener onClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (v.getId() == R.id.submit) {
                            int pos = pick.getSex();
                            // The choice is only sent to the presenter here; the sex row is
                            // redrawn when onModifyBabySex handles the reply.
                            mPresenter.modifyBabySex(pos == 0 ? "male" : "female");
                            mDialog.dismiss();
                        } else {
                            mDialog.dismiss();
                        }
                    }
                };
                view.findViewById(R.id.cancel).setOnClickListener(onClickListener);
                view.findViewById(R.id.submit).setOnClickListener(onClickListener);

                // No dialog is built for a missing or finishing activity, so the tap then has no
                // effect.
                if (null != mActivity && !mActivity.isFinishing()) {
                    mDialog = new Dialog(mActivity, R.style.Theme_dialog);
                    mDialog.setContentView(view);
                    WindowManager.LayoutParams params = mDialog.getWindow().getAttributes();
                    params.gravity = Gravity.BOTTOM;
                    // The sheet takes its width from PickerConfig, sits at the bottom and slides
                    // with anim_dlg_updown, like the birthday picker.
                    params.width = pickerConfig.getWidth();
                    mDialog.getWindow().setAttributes(params);
                    mDialog.getWindow().setWindowAnimations(R.style.anim_dlg_updown);
                    mDialog.show();
                }
            }
        } catch (Exception e) {
            // Any failure while building the picker is printed and the tap does nothing.
            e.printStackTrace();
        }
    }


    /**
     * 显示并操作年龄选择器
     */
    @SuppressLint("SimpleDateFormat")
    private void showDlgSelectTime() {
        try {
            if (mDialog == null || !mDialog.isShowing()) {

                final Calendar c = Calendar.getInstance();

                LayoutInflater inflater = LayoutInflater.from(mActivity);
                final View view = inflater.inflate(R.layout.timepicker_baby, null);

                PickerConfig pickerConfig = new PickerConfig(mActivity);

                // The selectable range runs from 1 January of the year 150 years back to 31
                // December of the current year; in year Y that spans Y-150 to Y.
                final TimePicker picker = new TimePicker(mActivity, view, c.get(Calendar.YEAR) - 150, 1, 1, c.get(Calendar.YEAR), 12, 31);
                picker.pickerStyle = pickerConfig.getPickerStyle();
                // The default is today's month and day, ten years back; a usable stored birthday
                // replaces it below.
                picker.setDate(c.get(Calendar.YEAR) - 10, c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));

                try {
                    if (!TextUtils.isEmpty(mBabyInfo.getBirthday())) {
                        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
                        sf.parse(mBabyInfo.getBirthday());
                        // After parse, sf.getCalendar() holds the parsed date, so a stored
                        // birthday is preselected only if its year is not after the current one;
                        // an unparsable one keeps the default.
                        if (sf.getCalendar().get(Calendar.YEAR) <= c.get(Calendar.YEAR)) {
                            picker.setDate(mBabyInfo.getBirthday());
                        }
                    }
                } catch (Exception e) {

                }

                final View.OnClickListener onClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (v.getId() == R.id.submit) {
                            // A date that isValid rejects shows birthday_error_age and keeps the
                            // dialog open for another choice.
                            if (picker.isValid()) {
                                String time = picker.getDate();
                                // The age row is redrawn only in onModifyBabyBirthday once the
                                // presenter replies.
                                mPresenter.modifyBabyBirthday(time);
                                mDialog.dismiss();
                            } else {
                                toastor.showToastById(R.string.birthday_error_age);
                            }
                        } else {
                            mDialog.dismiss();
                        }
                    }
                };
                view.findViewById(R.id.cancel).setOnClickListener(onClickListener);
                view.findViewById(R.id.submit).setOnClickListener(onClickListener);

                if (null != mActivity && !mActivity.isFinishing()) {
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
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showDlgHeader() {
        String imgUrl;
        // The own child's URL comes from AppContext; another child's comes from mBabyInfo, which
        // stays null until onGetBabyOtherInfo, giving an empty URL and an early return.
        if (isMine) {
            imgUrl = AppContext.getInstance().getBabyInfo().getPictureurl();
        } else {
            if (mBabyInfo != null) {
                imgUrl = mBabyInfo.getPictureurl();
            } else {
                imgUrl = "";
            }
        }
        if (TextUtils.isEmpty(imgUrl)) {
            return;
        }
        if (mDialog == null || !mDialog.isShowing()) {
            View view = mActivity.getLayoutInflater().inflate(R.layout.dlg_header, null);
            final ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.progressbar);
            // Kept in the mShareImageView field so that the Glide target can set the bitmap once
            // it arrives.
            mShareImageView = (EasePhotoView) view.findViewById(R.id.iv_header);
            mShareImageView.setScale(1f, true);
            mShareImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            mShareImageView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
                @Override
                public void onPhotoTap(View view, float x, float y) {
                    mDialog.dismiss();
                }

                // PhotoView 1.2.4's listener has no outside-tap callback: this one is never called.
                public void onOutsidePhotoTap() {
                    mDialog.dismiss();
                }
            });
            // Loads a screen-sized version of the image as a bitmap; the progress bar hides when
            // it is ready, and a null bitmap leaves the view empty.
            Glide.with(this)
                    .load(ImageUrlUtils.resizeImageUrlWithMode(imgUrl, DensityUtils3.screenWidth, DensityUtils3.screenHeight))
                    .asBitmap()
                    .dontAnimate()
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            showBitmap(resource, glideAnimation);
                        }
                        public void showBitmap(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                            progressBar.setVisibility(View.GONE);
                            if (bitmap != null) {
                                mShareImageView.setImageBitmap(bitmap);
                            }
                        }
                    });

            if (null != mActivity && !mActivity.isFinishing()) {
                // Unlike the pickers, the preview is sized to the activity's content view and is
                // closed by tapping the photo.
                mDialog = new Dialog(mActivity, R.style.Theme_dialog);
                mDialog.setContentView(view);
                mDialog.getWindow().setWindowAnimations(R.style.anim_dialog);
                View decorView = mActivity.getWindow().findViewById(android.R.id.content);
                mDialog.getWindow().setLayout(decorView.getWidth(), decorView.getHeight());
                mDialog.show();
            }
        }
    }

    /**
     * The token arrives in getQiNiuTokenDelegate; before initData creates mUploadIML this does
     * nothing.
     */
    public void getQiNiuToken() {
        if (mUploadIML != null) {
            mUploadIML.requestDefaultQiNiuToken();
        }
    }

    /**
     * Upload callbacks this screen has no use for are left with empty bodies.
     */
    @Override
    public void addLifeRecordDelegate(int errorCode, String errorDesc, RetRecordLife retUploadPushKey) {

    }

    /**
     * 获取七牛token
     */
    @Override
    public void getQiNiuTokenDelegate(String errorCode, String errorDesc, QiNiuConfig config) {
        // On "10000", the download rule and upload token go into the shared SystemConfig that
        // uploadHeadPhoto reads.
        if (errorCode.equals("10000")) {
            SystemConfig systemConfig = AppContext.getInstance().getSystemConfig();
            if (systemConfig != null && config != null) {
                systemConfig.setDownurl(config.getQiniurule());
                systemConfig.setUploadtoken(config.getUploadtoken());
            }
            // Only a token requested after a 401 starts an upload again; other token replies just
            // update the config.
            if (mRequestQiniuToken && mCurSelImg != null) {
                uploadHeadPhoto(mCurSelImg);
            }

        } else {
            // Any other code ends the retry cycle without uploading.
            mRequestQiniuToken = false;
        }
    }

    /**
     * Nothing happens if the file is missing or SystemConfig lacks either a download URL or an
     * upload token.
     */
    private void uploadHeadPhoto(String photoPath) {
        File file = new File(photoPath);
        if (file.exists()) {
            if (AppContext.getInstance().getSystemConfig().getDownurl() == null || AppContext.getInstance().getSystemConfig().getUploadtoken() == null) {
            } else {
                mCurSelImg = photoPath;//记住当前选的图片
                /** 上传七牛服务器 */
                QiniuUpload qiniuUpload = new QiniuUpload(mActivity, AppContext.getInstance().getSystemConfig().getDownurl());
                // Each upload gets a new QiniuUpload built from the current download rule and
                // token, all sharing mQiniuListener.
                qiniuUpload.setListener(mQiniuListener);
                qiniuUpload.uploadFile(file, AppContext.getInstance().getSystemConfig().getUploadtoken());
            }
        }
    }

    @Override
    public void uploadPushKeyDelegate(String errorCode, String errorDesc) {

    }

    public void addPostDelegate(String errorCode, String errorDesc, PostInfo postInfo) {

    }

    @Override
    public void addPostDelegate(String errorCode, String errorDesc, FeedInfo feedInfo) {

    }

    @Override
    public void addAskAnswerDelegate(String errorCode, String errorDesc, AnswerPicInfo answerPicInfo) {

    }

    @Override
    public void addQuestionAnswerDelegate(String errorCode, String errorDesc, QuestionAnswer questionAnswer) {

    }

    @Override
    public void addDayOffApplyDeleagage(String errorCode, String errorDesc) {

    }

    /**
     * Configures the shared ImagePicker singleton for one circular crop with a screen-width square
     * crop box and output; initPower passes false, so multi mode is off.
     */
    private void pickHeadPhoto(boolean showCamera) {
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setMultiMode(showCamera);
        imagePicker.setCrop(true);
        imagePicker.setSelectLimit(1);// 选择图片张数为一张
        imagePicker.setStyle(CropImageView.Style.CIRCLE);//裁剪框的形状
        imagePicker.setFocusWidth(DensityUtils3.screenWidth);
        imagePicker.setFocusHeight(DensityUtils3.screenWidth);//裁剪框的宽高
        imagePicker.setOutputWidth(DensityUtils3.screenWidth); //输出图片宽
        imagePicker.setOutputHeight(DensityUtils3.screenWidth);//输出图片高

        // getView() must not be null here, so this can only run after the view exists; a tap opens
        // ImageGridActivity with request code 0, and onActivityResult reads the selection.
        getView().findViewById(R.id.header_ll).setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                EventTracker.track("02_09_02_modifyBabyPicture");
                Intent intent = new Intent(mActivity, ImageGridActivity.class);
                startActivityForResult(intent, 0);
            }
        });
    }

    /**
     * 修改宝宝昵称
     */
    @Override
    public void onModifyBabyNick(String errorCode, String errorDesc, TaskInfo taskInfo) {
        // isAdded skips replies that arrive after the fragment has left its activity; a successful
        // change also hides the nickname red dot.
        if (isAdded()) {
            EventTracker.track("02_09_03_modifyBabyName");
            setNickName();
            toastor.showToast("昵称修改成功");
            if (null != taskInfo) {
                mActivity.showIntegralToast(taskInfo);
            }
            img_nickname_tip.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 修改宝宝生日
     */
    @Override
    public void onModifyBabyBirthday(String errorCode, String errorDesc, ModifyUserBirthdayTask taskInfo) {
        // setAge redraws from mBabyInfo.getBirthday(), so the label shows whatever birthday
        // mBabyInfo holds when this callback runs.
        if (isAdded()) {
            EventTracker.track("02_09_05_intoBabyBirthday");
            toastor.showToast("生日修改成功");
            setAge();
            if (null != taskInfo) {
                mActivity.showIntegralToast(taskInfo);
            }
            img_birth_tip.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 修改宝宝头像
     */
    @Override
    public void onModifyBabyAvatar(String errorCode, String errorDesc, TaskInfo taskInfo) {
        if (isAdded()) {
            // The loading indicator from onActivityResult is hidden for both outcomes; any code
            // other than "10000" shows errorDesc and keeps the old picture.
            hideLoading();
            if ("10000".equals(errorCode)) {
                EventTracker.track("02_09_02_modifyBabyPicture");
                toastor.showToast("图片修改成功");
                setHeaderImage(true);
                if (null != taskInfo) {
                    mActivity.showIntegralToast(taskInfo);
                }
                img_header_tip.setVisibility(View.INVISIBLE);
            } else {
                toastor.showToast(errorDesc);
            }
        }
    }

    /**
     * 修改宝宝性别
     */
    @Override
    public void onModifyBabySex(String errorCode, String errorDesc, TaskInfo taskInfo) {
        if (isAdded()) {
            // A failed change shows errorDesc and leaves the sex row as it was.
            if (!"10000".equals(errorCode)) {
                toastor.showToast(errorDesc);
                return;
            }
            EventTracker.track("02_09_04_modifyBabySex");
            setSex();
            toastor.showToast("性别修改成功");
            if (null != taskInfo) {
                mActivity.showIntegralToast(taskInfo);
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Posts update_babyinfo to MessageCenter every time the view is destroyed, whether or not
        // anything was changed.
        MessageCenter.post(new Message2("update_babyinfo"));
        super.onDestroyView();
    }


    @Override
    public void onIntegralTaskInfoRefresh(String errorCode, String errorDesc, RetIntegralTaskInfo retIntegralTaskInfo) {
        if (errorCode.equals("10000")) {
            if (null != retIntegralTaskInfo) {
                // returntype "0" with a non-empty requireinfo sets the red dots; any other
                // returntype shows the task toast.
                if(retIntegralTaskInfo.getReturntype().equals("0")) {
                    if (!TextUtils.isEmpty(retIntegralTaskInfo.getRequireinfo())) {
                            setRedPointShowFlag(retIntegralTaskInfo);//设置小红点是否显示
                    }
                }else{
                    showIntegralToast(retIntegralTaskInfo);
                }
            }
        } else {
            toastor.showToast(errorDesc);
        }
    }

    /**
     * 对未填写且任务要求的资料项显示小红点
     */
    private void setRedPointShowFlag(RetIntegralTaskInfo retIntegralTaskInfo) {
        // A dot appears only when the field is empty and its name occurs in requireinfo; e.g.
        // "nickname,birthday" with an empty nickname and a set birthday shows only the nickname
        // dot.
        if (isAdded()) {
            if (TextUtils.isEmpty(mBabyInfo.getPictureurl()) && retIntegralTaskInfo.getRequireinfo().contains("pictureurl")) {
                img_header_tip.setVisibility(View.VISIBLE);
            }
            if (TextUtils.isEmpty(mBabyInfo.getNickname()) && retIntegralTaskInfo.getRequireinfo().contains("nickname")) {
                img_nickname_tip.setVisibility(View.VISIBLE);
            }
            if (TextUtils.isEmpty(mBabyInfo.getBirthday()) && retIntegralTaskInfo.getRequireinfo().contains("birthday")) {
                img_birth_tip.setVisibility(View.VISIBLE);
            }
        }
    }
    /**
     * Builds a centred custom toast: plusorminus 1 shows "+ " and the score with the plus icon,
     * any other value "- " with the minus icon, and a non-empty rateremark is appended, e.g. score
     * 5 and remark "x2" give "+ 5x2".
     */
    public void showIntegralToast(RetIntegralTaskInfo taskInfo) {
        try {
            Toast toastStart = new Toast(mActivity);
            LinearLayout viewStart = (LinearLayout) LayoutInflater.from(mActivity)
                    .inflate(R.layout.toast_integral_task, null);

            Drawable integral_minus_drawable = mActivity.getResources().getDrawable(
                    R.drawable.icon_integral_minus);
            integral_minus_drawable.setBounds(0, 0,
                    integral_minus_drawable.getMinimumWidth(), integral_minus_drawable.getMinimumHeight());
            Drawable integral_plus_drawable = mActivity.getResources().getDrawable(
                    R.drawable.icon_integral_plus);
            integral_plus_drawable.setBounds(0, 0,
                    integral_plus_drawable.getMinimumWidth(), integral_plus_drawable.getMinimumHeight());

            TextView tv_task_name = (TextView) viewStart.findViewById(R.id.tv_task_name);
            TextView tv_task_score = (TextView) viewStart.findViewById(R.id.tv_task_score);

            tv_task_name.setText(taskInfo.getTaskname());
            if (taskInfo.getPlusorminus() == 1) {
                if (TextUtils.isEmpty(taskInfo.getRateremark())) {
                    tv_task_score.setText("+ " + taskInfo.getTaskscore());
                } else {
                    tv_task_score.setText("+ " + taskInfo.getTaskscore() + taskInfo.getRateremark());
                }
                tv_task_score.setCompoundDrawables(integral_plus_drawable, null, null, null);
            } else {
                if (TextUtils.isEmpty(taskInfo.getRateremark())) {
                    tv_task_score.setText("- " + taskInfo.getTaskscore());
                } else {
                    tv_task_score.setText("- " + taskInfo.getTaskscore() + taskInfo.getRateremark());
                }
                tv_task_score.setCompoundDrawables(integral_minus_drawable, null, null, null);
            }

            toastStart.setView(viewStart);
            toastStart.setGravity(Gravity.CENTER, 0, 0);
            toastStart.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Photo view inside the current avatar preview dialog; showDlgHeader replaces it each time it
     * builds a new dialog.
     */
    private EasePhotoView mShareImageView;
}
