/*
 * Shows one baby's profile (avatar, names, sex, birthday, school, class, study status, level and
 * care value) and lets the parent edit it or quit the class. initView works out whether the page
 * shows the current baby and which edits are allowed, then initData fills the rows from the cached
 * current baby or through the presenter, whose answers return through the BabyInfoContract.IView
 * callbacks. An avatar change goes picker, then upload, then presenter; sex and birthday go
 * through bottom picker dialogs that share mDialog. Quitting a class walks up to three confirm
 * dialogs, calls the presenter, switches baby through LoginLauncher and waits for the ChangeBaby
 * signal and the live/sign permission reply before the progress dialog is hidden.
 */
package com.bridarex.parent.personal.ui.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import cn.quatevex.image.picker.activity.ImageGridActivity;
import cn.quatevex.image.picker.bean.ImageItem;
import cn.quatevex.image.picker.util.ImagePicker;
import cn.quatevex.image.picker.view.photoview.CropImageView;

import com.bumptech.glide.request.target.Target;
import com.bridarex.R;
import com.bridarex.base.params.AppParams;
import com.bridarex.http.HostConfig;
import com.bridarex.http.ServerAdr;
import com.bridarex.login.bean.LabelListBean;
import com.bridarex.login.model.LabelCache;
import com.bridarex.model.QiNiuConfig;
import com.bridarex.model.RetIntegralTaskInfo;
import com.bridarex.model.RetRecordLife;
import com.bridarex.model.Task.ModifyUserBirthdayTask;
import com.bridarex.model.Task.TaskInfo;
import com.bridarex.parent.article.ui.view.IntensifyBabyDialog;
import com.bridarex.parent.base.ui.activity.BaseParentActivity;
import com.bridarex.parent.home.statistics.HomeStatistics;
import com.bridarex.parent.personal.presenter.BabyInfoPresenter;
import com.bridarex.parent.personal.contract.BabyInfoContract;
import com.bridarex.parent.personal.event.ModifyInfoEvent;
import com.bridarex.parent.personal.tracking.PersonalStatistics;
import com.bridarex.parent.statistical.StatisticsEventKeys;
import com.bridarex.parent.usersystem.LoginLauncher;
import com.bridarex.parent.usersystem.ModelInfoManager;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.parent.usersystem.bean.BabyInfo;
import com.bridarex.parent.usersystem.bean.BabyInfoList;
import com.bridarex.parent.usersystem.bean.MedalLevelInfo;
import com.bridarex.parent.usersystem.bean.StudentInfoBean;
import com.bridarex.parent.usersystem.bean.SystemConfig;
import com.bridarex.parent.usersystem.bean.TaskState;
import com.bridarex.parent.web.bean.DSParamBean;
import com.bridarex.parent.web.ui.activity.DSBridgeWebApiActivity;
import com.bridarex.raisingchild.utils.MoreActionDialogHelper;
import com.bridarex.school.bean.LiveAndSignPremissionBean;
import com.bridarex.school.event.BabyQuitClassEvent;
import com.bridarex.utils.CommonUtils;
import com.bridarex.utils.Const;
import com.bridarex.utils.DocumentManager;
import com.bridarex.utils.QiniuUpload;
import com.bridarex.utils.Upload.UploadIML;
import com.bridarex.widget.mypicker.PickerConfig;
import com.bridarex.widget.mypicker.SexPicker;
import com.bridarex.widget.mypicker.YearMonthDayPicker;
import com.calvorix.events.EventTracker;
import com.calvorix.view.NormalImageView;
import com.calvorix.view.photoview.EasePhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;
import com.calvorix.view.roundview.RoundTextView;
import com.quatevex.common.inter.ActivityInterface;
import com.quatevex.common.message.HandlerMessage;
import com.quatevex.common.message.MessageUtil;
import com.quatevex.common.signalqueue.Signal;
import com.quatevex.common.signalqueue.SignalBus;
import com.quatevex.common.signalqueue.SignalQueueInterface;
import com.quatevex.common.utils.CollectionUtils;
import com.quatevex.common.utils.DateUtils;
import com.quatevex.common.utils.DisplayUtils2;
import com.quatevex.common.utils.LogUtil;
import com.quatevex.common.utils.PathManager;
import com.quatevex.common.utils.StringUtils2;
import com.quatevex.common.utils.ToastUtils;
import com.quatevex.common.utils.image.ImageLoader;
import com.quatevex.common.utils.image.SimpleRequestListener;
import com.quatevex.common.utils.image.ValueHolder;
import com.calvorix.view.FontTextView;
import com.quatevex.ui.uibase.widget.ToolBarView;

import java.io.File;
import java.net.HttpURLConnection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 宝宝信息
 */
public class BabyInfoActivity extends BaseParentActivity<BabyInfoPresenter> implements BabyInfoContract.IView,SignalQueueInterface {

    private static final String TAG = "BabyInfoActivity";
    /**
     * These view fields are package-private so the view binder in the same package can assign
     * them. They hold the layout's views between bind and unbind.
     */
    @Bind(R.id.riv_header)
    ImageView rivHeader;
    @Bind(R.id.tv_modify_avatar_tip)
    TextView tvModifyAvatarTip;
    @Bind(R.id.header_arr)
    NormalImageView headerArr;
    @Bind(R.id.lv_user_header)
    LinearLayout lvUserHeader;
    @Bind(R.id.lv_other_info)
    RelativeLayout lvOtherInfo;
    @Bind(R.id.truename_tv)
    FontTextView truenameTv;
    @Bind(R.id.lv_user_name)
    LinearLayout lvUserName;
    @Bind(R.id.nickname_tv)
    FontTextView nicknameTv;
    @Bind(R.id.lv_nick_name)
    LinearLayout lvNickName;
    @Bind(R.id.sex_tv)
    FontTextView sexTv;
    @Bind(R.id.lv_user_sex)
    LinearLayout lvUserSex;
    @Bind(R.id.birth_tv)
    FontTextView birthTv;
    @Bind(R.id.lv_user_birth)
    LinearLayout lvUserBirth;
    @Bind(R.id.school_tv)
    FontTextView schoolTv;
    @Bind(R.id.tv_baby_round_school_status)
    RoundTextView tvBabyRoundSchoolStatus;
    @Bind(R.id.class_tv)
    FontTextView classTv;
    @Bind(R.id.stuts_tv)
    FontTextView stutsTv;
    @Bind(R.id.lv_school_info)
    LinearLayout lvSchoolInfo;
    @Bind(R.id.tv_level)
    FontTextView tvLevel;
    @Bind(R.id.lv_user_level)
    LinearLayout lvUserLevel;
    @Bind(R.id.tv_title_experience)
    FontTextView tvTitleExperience;
    @Bind(R.id.tv_experience)
    FontTextView tvExperience;
    @Bind(R.id.lv_love_value)
    LinearLayout lvLoveValue;

    /**
     * Request code for the image picker activity. onActivityResult matches it to route the result
     * to selectPictureResult.
     */
    private final static int SELECT_PICTURE_REQUEST_CODE = 0x1201;

    //标识是否是当前宝宝
    private boolean isMineBaby = true;
    /**
     * The baby being displayed: the cached current baby when isMineBaby, otherwise the presenter's
     * loadOtherBabyData result. It stays null until loaded or when loading fails, which is why the
     * click handlers check it.
     */
    private BabyInfo mBabyInfo;

    //标识是否开通将卡模块功能
    private boolean isOpenModule = false;
    /**
     * Shared by the sex picker, the birthday picker and the large avatar dialog. Each show method
     * returns early while it is showing, so at most one of them is open at a time.
     */
    private Dialog mDialog;
    /**
     * Set when an upload fails with HTTP 401 and a fresh upload token is requested. It stays true
     * through the retry, so a second 401 is treated as a final failure. Success, cancel or a
     * failed token request reset it.
     */
    private boolean mRequestQiniuToken = false;
    /**
     * Together with mGetLiveAndSignFinish, this gates hiding the progress dialog during class
     * quitting. It is reset to false when the user confirms quitting and set to true on exit
     * failure or when the ChangeBaby signal arrives.
     */
    private boolean mQuitClassFinish = false;
    /**
     * When true, setAllBabyInfoDataView also asks the presenter for the baby-info task reward so a
     * points toast can be shown.
     */
    private boolean mToDoTaskFlag = false;
    private ImagePicker mImagePicker;
    /**
     * Bundle.getString returns null when the extra is absent, so these start as empty strings but
     * can end up null after getBundleExtras.
     */
    private String mBabyId = "";
    private String mSchoolId = "";
    private String mClassName = "";
    /**
     * Local file currently being uploaded, kept so the token-refresh callback can rerun
     * uploadPicture on the same file.
     */
    private String mTempFilePath = "";
    /**
     * Pending values sent to the presenter. They are only written into the baby data by the
     * matching success callback, so a failed request leaves the shown value unchanged.
     */
    private String mTempAvatarPath = "";
    private String mTempBabySex = "";
    private String mTempBabyBirthDay = "";
    private IntensifyBabyDialog mIntensifyBabyDialog;
    /**
     * Set by either permission callback. The permission request is only started by
     * checkBabyPermission, which is also the only way the quit menu appears, so the flag is
     * eventually set whenever quitting is possible.
     */
    private boolean mGetLiveAndSignFinish;
    /**
     * Stays null until the permission request succeeds. hasOpenBabyLive and hasOpenSchoolSign
     * treat null as "feature open", so their warning dialogs are shown when the answer is missing.
     */
    private LiveAndSignPremissionBean mLiveAndSignBean;
    /**
     * Created in initData with uploadCallback. The upload failure handler uses it to request a new
     * upload token.
     */
    private UploadIML mUploadIML;

    /**
     * A null context returns without starting anything. The three extras are read back under the
     * same keys by getBundleExtras; a blank babyId makes the page show the current baby.
     */
    public static void start(Context context, String babyId, String schoolId, boolean toDoTaskFlag) {
        if (context == null)
            return;

        Intent intent = new Intent(context, BabyInfoActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("babyId", babyId);
        bundle.putString("schoolId", schoolId);
        bundle.putBoolean("toDoTaskFlag", toDoTaskFlag);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_baby_info;
    }

    @Override
    protected BabyInfoPresenter initPresenter() {
        return new BabyInfoPresenter();
    }

    /**
     * Falls back to a new presenter instance on each call if the base class has none yet, so
     * callers never get null.
     */
    private BabyInfoPresenter getBabyInfoPresenter() {
        return getPresenter() == null ? initPresenter() : getPresenter();
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // Runs before initView, which needs mBabyId to decide isMineBaby. With no extras the
        // defaults (empty ids, false flag) stay.
        if (extras != null) {
            LogUtil.debug(TAG, " -> : getBundleExtras(): extras = " + extras);
            mBabyId = extras.getString("babyId");
            mSchoolId = extras.getString("schoolId");
            mToDoTaskFlag = extras.getBoolean("toDoTaskFlag");
        }
    }

    @Override
    public void initView(View v, @Nullable Bundle savedInstanceState) {
        super.initView(v, savedInstanceState);
        // Registration lets onModifyNameEvent receive results from ChangeBabyNameActivity.
        // onRelease unregisters it when the activity is destroyed.
        EventBus.getDefault().register(this);
        // isMineBaby must be settled before checkBabyPermission and isOpenModule below, since both
        // read it. A blank babyId keeps the default true; otherwise the page is "mine" only when
        // the id equals the current baby's student id.
        if (!StringUtils2.isBlank(mBabyId)) {
            isMineBaby = mBabyId.equals(UserManager.getInstance().getCurrentBaby().getStudentid());
        }
        setToolBarTitle("宝宝信息");
        registerSignalListener();
        // The more menu (with the quit-class item) is shown only when the permission check passes.
        // That check also starts the live/sign permission request the quit flow relies on.
        if (checkBabyPermission()){
            setToolBarRightImage(R.drawable.ding_more);
            setToolBarViewVisible(true, ToolBarView.ViewType.RIGHT_IMAGE);
        }else{
            setToolBarViewVisible(false, ToolBarView.ViewType.RIGHT_IMAGE);
        }
        // Cached once here. Later handlers read this field rather than calling the method again,
        // so a module change while the page is open is not picked up.
        isOpenModule = isOpenModule();
        initUserType();
        initPickHeadPhoto(true);
    }

    @Override
    public boolean enabledDefaultBack() {
        return true;
    }

    @Override
    public void initData() {
        super.initData();
        // Records the page for path statistics and reports a stay count with type 1 at open.
        // onRelease reports type 0 when the page is destroyed.
        PathManager.getInstance().updatePageInfo(getPathId(), StatisticsEventKeys.BABY_ARCHIVES, UserManager.getInstance().getCurrentBaby().getBabyuid(), "", "4");
        pvCount(1);
        // Must exist before any upload, because a 401 during upload calls mUploadIML to refresh
        // the token.
        mUploadIML = new UploadIML(uploadCallback);
        loadBabyData();
    }

    @OnClick({R.id.lv_user_header, R.id.lv_user_name, R.id.lv_nick_name,
            R.id.lv_user_sex, R.id.lv_user_birth, R.id.lv_other_info, R.id.lv_love_value,
            R.id.lv_user_level})
    public void onViewClicker(View v) {
        switch (v.getId()) {
            case R.id.lv_user_header://选择头像
                openPictureSelector();
                break;
            case R.id.lv_user_name://真实姓名
                openChangeBabyNamePager(ModifyInfoEvent.MODIFY_TRUE_NAME);
                break;
            case R.id.lv_nick_name://宝宝昵称
                openChangeBabyNamePager(ModifyInfoEvent.MODIFY_NICK_NAME);
                break;
            case R.id.lv_user_sex://宝宝性别
                if (mBabyInfo != null) {
                    if (isOpenModule) {
                        EventTracker.onEvent("02_09_04_modifyBabySex");
                        showSelectSexDialog();
                    }
                }
                break;
            case R.id.lv_user_birth://宝宝生日
                if (mBabyInfo != null) {
                    if (isOpenModule) {
                        EventTracker.onEvent("02_09_05_intoBabyBirthday");
                        showSelectTimeDialog();
                    }
                }
                break;
            case R.id.lv_other_info://其他信息
                BabyOtherInfoActivity.start(this, "其他信息");
                break;
            case R.id.lv_user_level://宝宝等级
                openBabyLevelPager();
                break;
            case R.id.lv_love_value:
                openBabyLovePager();
                break;
            default:
                break;
        }
    }

    /**
     * The right toolbar image is only visible when checkBabyPermission passed, so reaching
     * showMoreDialog implies a quit-capable parent viewing their own baby.
     */
    @Override
    public void onClickToolBarView(View view, ToolBarView.ViewType viewType) {
        super.onClickToolBarView(view, viewType);
        switch (viewType) {
            case RIGHT_IMAGE:
                showMoreDialog();
                break;
            default:
                break;
        }
    }

    /**
     * Retrying from the error layout reruns the whole load, including the remote request for
     * another baby.
     */
    @Override
    public void statusLayoutRetry(View v) {
        super.statusLayoutRetry(v);
        loadBabyData();
    }

    /**
     * Grants the more menu only when the family's parent level is 3, the baby status code is 1 or
     * 6, and the page shows the user's own baby. Example: level 3 with status 6 for own baby
     * passes; level 3 with status 0 fails. Passing also starts loadLiveAndSignPermission as a side
     * effect, whose answer the quit dialogs later consult.
     */
    private boolean checkBabyPermission(){
        boolean hasPermission = false;
        if (UserManager.getInstance().getLoginFamilyInfo() != null) {
            int permission = UserManager.getInstance().getLoginFamilyInfo().getParentlevel();
            //是否入学
            int studystatusCode = UserManager.getInstance().getBabyStatusCode();
            LogUtil.debug(TAG, " -> : checkBabyPermission(): Permission = "+permission + " 是否入学 = "+studystatusCode);
            if (3 == permission && (studystatusCode == 1 || studystatusCode == 6) && isMineBaby) {
                getBabyInfoPresenter().loadLiveAndSignPermission();
                hasPermission = true;
            }
        }
        return hasPermission;
    }

    private void openBabyLevelPager() {
        EventTracker.onEvent("02_09_06_intoGradeExplain");
        // Builds the level explanation page URL from the configured web host plus a fixed path and
        // opens it in the web activity.
        String levelUrl = HostConfig.getInstance().getWebUrl() + "/integral-task/babyLevel";
        //级别说明
        String title = getContext().getString(R.string.baby_grade);
        LogUtil.debug(TAG, " -> : openBabyLevelPager(): LevelUrl = " + levelUrl + " title = " + title);
        DSBridgeWebApiActivity.start(getActivity(), new DSParamBean(levelUrl, title, "", false));
    }

    private void openBabyLovePager() {
        // The task page URL comes from the server parameter cache under "h5_url_integral_task",
        // falling back to the built-in default when the key is missing.
        String integralTaskUrl = AppParams.getInstance().getParamsCache().getValue("h5_url_integral_task", String.class, ServerAdr.DSBridgeDefultURL.urlIntegralTask);
        String integralTaskTitle = getString(R.string.mine_item_task);
        LogUtil.debug(TAG, " -> : openBabyLovePager(): integralTaskUrl = " + integralTaskUrl + " integralTaskTitle = " + integralTaskTitle);
        DSBridgeWebApiActivity.start(getActivity(), new DSParamBean(integralTaskUrl, integralTaskTitle, "", false));
    }

    private void openChangeBabyNamePager(int type) {
        // Both names are editable only when data is loaded and the module is open. The new value
        // comes back through ModifyInfoEvent to onModifyNameEvent, not through an activity result.
        if (mBabyInfo == null || !isOpenModule) {
            LogUtil.error(TAG, " -> : openChangeBabyNamePager(): mBabyInfo == null");
            return;
        }
        if (type == ModifyInfoEvent.MODIFY_NICK_NAME) {
            EventTracker.onEvent("02_09_03_modifyBabyName");
            ChangeBabyNameActivity.start(getActivity(), mBabyInfo.getNickname(), ModifyInfoEvent.MODIFY_NICK_NAME);
        } else if (type == ModifyInfoEvent.MODIFY_TRUE_NAME) {
            ChangeBabyNameActivity.start(getActivity(), mBabyInfo.getTruename(), ModifyInfoEvent.MODIFY_TRUE_NAME);
        }
    }

    @SuppressLint("InflateParams")
    private void showSelectSexDialog() {
        // Any exception while building the picker is caught and printed, so a failure just means
        // no dialog appears.
        try {
            if (mDialog == null || !mDialog.isShowing()) {
                View mDate = LayoutInflater.from(getContext()).inflate(R.layout.timepicker_sex, null);
                final PickerConfig pickerConfig = new PickerConfig(this);
                final SexPicker sexPicker = new SexPicker(this, mDate);

                // The picker index 0 means male and 1 means female. Any sex value other than
                // "male" preselects female, and modifyBabySex maps the index back the same way.
                sexPicker.selectedIndex = pickerConfig.getDefaultIndex();
                sexPicker.loadSexOptions();
                sexPicker.setSex("male".equals(mBabyInfo.getBabysex()) ? 0 : 1);

                // Submit sends the chosen index to modifyBabySex, which also dismisses the dialog.
                // Any other button (cancel) only dismisses.
                View.OnClickListener listener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (v.getId() == R.id.submit) {
                            int sex = sexPicker.getSex();
                            modifyBabySex(sex);
                        } else {
                            mDialog.dismiss();
                        }
                    }
                };

                mDate.findViewById(R.id.cancel).setOnClickListener(listener);
                mDate.findViewById(R.id.submit).setOnClickListener(listener);

                // The layout and listeners are built first, but no Dialog is created for a
                // finishing activity, since showing a window there would fail.
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                // The window is pinned to the screen bottom with PickerConfig's width and a slide
                // animation, and it replaces the previous mDialog reference.
                mDialog = new Dialog(getActivity(), R.style.Theme_dialog);
                mDialog.setContentView(mDate);
                Window window = mDialog.getWindow();
                if (window != null) {
                    WindowManager.LayoutParams lp = mDialog.getWindow().getAttributes();
                    lp.gravity = Gravity.BOTTOM;
                    lp.width = pickerConfig.getWidth();
                    mDialog.getWindow().setAttributes(lp);
                    window.setWindowAnimations(R.style.anim_dlg_updown);
                }
                mDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showSelectTimeDialog() {
        try {
            if (mDialog == null || !mDialog.isShowing()) {
                final Calendar calendar = Calendar.getInstance();
                View mDate = LayoutInflater.from(getContext()).inflate(R.layout.timepicker_baby, null, false);
                PickerConfig pickerConfig = new PickerConfig(getActivity());
                // The selectable range runs from January 1 of the year 150 years ago to December
                // 31 of the current year. For current year Y the range is Y-150-01-01 to Y-12-31,
                // and the default selection is Y-10 with today's month and day.
                final YearMonthDayPicker datePicker = new YearMonthDayPicker(getActivity(), mDate, calendar.get(Calendar.YEAR) - 150, 1, 1, calendar.get(Calendar.YEAR), 12, 31);

                datePicker.selectedIndex = pickerConfig.getDefaultIndex();
                datePicker.selectDate(calendar.get(Calendar.YEAR) - 10, calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DATE));

                // An existing birthday overrides the default only when it parses as yyyy-MM-dd and
                // its year is not after the current year. A string that does not parse throws
                // here, and the outer catch then skips showing the dialog.
                if (!StringUtils2.isBlank(mBabyInfo.getBirthday())) {
                    SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd");
                    sd.parse(mBabyInfo.getBirthday());
                    if (sd.getCalendar().get(Calendar.YEAR) <= calendar.get(Calendar.YEAR)) {
                        datePicker.setDate(mBabyInfo.getBirthday());
                    }
                }

                View.OnClickListener listener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (v.getId() == R.id.submit) {
                            // A date the picker does not accept as before this year shows the age
                            // error toast and keeps the dialog open. An accepted date is sent as a
                            // dashed string and the dialog closes.
                            if (datePicker.isBeforeThisYearDate()) {
                                String birthDay = datePicker.getDashedDate();
                                modifyBabyBirchDay(birthDay);
                                mDialog.dismiss();
                            } else {
                                ToastUtils.showToastById(getContext(), R.string.birthday_error_age);
                            }
                        } else {
                            mDialog.dismiss();
                        }
                    }
                };

                mDate.findViewById(R.id.cancel).setOnClickListener(listener);
                mDate.findViewById(R.id.submit).setOnClickListener(listener);

                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                mDialog = new Dialog(getActivity(), R.style.Theme_dialog);
                mDialog.setContentView(mDate);
                Window window = mDialog.getWindow();
                if (window != null) {
                    WindowManager.LayoutParams lp = mDialog.getWindow().getAttributes();
                    lp.gravity = Gravity.BOTTOM;
                    lp.width = pickerConfig.getWidth();
                    mDialog.getWindow().setAttributes(lp);
                    window.setWindowAnimations(R.style.anim_dlg_updown);
                }
                mDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * The key from the upload is only logged. The path returned by the upload listener is what the
     * presenter receives and what modifyBabyAvatarSuccess stores as the picture URL. A blank path
     * goes straight to the failure callback, which hides the progress dialog shown just before.
     */
    private void modifyBabyAvatar(String key, String path) {
        LogUtil.debug(TAG, " -> : modifyBabyAvatar(): key = " + key + "  path = " + path);
        showProgressDialog();
        if (StringUtils2.isBlank(path)) {
            modifyBabyAvatarFailure(null);
            LogUtil.error(TAG, " -> : modifyBabyAvatar(): path is null");
        } else {
            mTempAvatarPath = path;
            getBabyInfoPresenter().modifyBabyAvatar(path);
        }
    }

    private void modifyBabyBirchDay(String newBitchDay) {
        // A blank date is reported through the failure callback with null, which shows the generic
        // "修改生日失败" toast.
        if (StringUtils2.isBlank(newBitchDay)) {
            LogUtil.debug(TAG, " -> : modifyBabyBirch(): newBitchDay = null");
            modifyBabyBirchDayFailure(null);
        } else {
            mTempBabyBirthDay = newBitchDay;
            showProgressDialog();
            getBabyInfoPresenter().modifyBabyBirchDay(newBitchDay);
            if (mDialog != null) {
                mDialog.dismiss();
            }
        }
    }

    private void modifyBabySex(int sex) {
        showProgressDialog();
        // Index 0 becomes "male" and every other value "female", the same strings the display code
        // compares against.
        mTempBabySex = sex == 0 ? "male" : "female";
        getBabyInfoPresenter().modifyBabySex(mTempBabySex);
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    private void openPictureSelector() {
        // With the module closed the avatar row opens the full-screen photo instead. The picker's
        // result is read from mImagePicker in selectPictureResult.
        if (isOpenModule) {
            EventTracker.onEvent("02_09_02_modifyBabyPicture");
            Intent intent = new Intent(getContext(), ImageGridActivity.class);
            startActivityForResult(intent, SELECT_PICTURE_REQUEST_CODE);
        } else {
            showDlgHeader();
        }
    }

    /**
     * 是否开通将卡模块
     * 功能：
     * 修改宝宝头像
     * 修改宝宝性别
     * 修改宝宝生日
     */
    private boolean isOpenModule() {
        // Requires both the baby-info module on the account and that the page shows the user's own
        // baby, so another baby's data is never editable here.
        return ModelInfoManager.getInstance().hasModel(Const.MODULE_BABY_INFO)&&isMineBaby;
    }

    private void initUserType() {
        // Editable rows get an arrow drawable and zero padding, and the avatar arrow and tip
        // become visible. Bounds are set first because setCompoundDrawables draws with the bounds
        // the drawable already has.
        if (isOpenModule) {
            initPickHeadPhoto(true);
            headerArr.setVisibility(View.VISIBLE);
            tvModifyAvatarTip.setVisibility(View.VISIBLE);

            Drawable drawableRight = ContextCompat.getDrawable(getContext(), R.drawable.icon_enter_gray);
            drawableRight.setBounds(0, 0, drawableRight.getMinimumWidth(), drawableRight.getMinimumHeight());
            sexTv.setCompoundDrawables(null, null, drawableRight, null);
            sexTv.setPadding(0, 0, 0, 0);
            birthTv.setCompoundDrawables(null, null, drawableRight, null);
            birthTv.setPadding(0, 0, 0, 0);
            nicknameTv.setCompoundDrawables(null, null, drawableRight, null);
            nicknameTv.setPadding(0, 0, 0, 0);
            truenameTv.setCompoundDrawables(null, null, drawableRight, null);
            truenameTv.setPadding(0, 0, 0, 0);
        }
        // Level and care value rows open pages for any viewer, but only the own-baby page marks
        // them with arrows.
        if (isMineBaby){
            Drawable drawableRight = ContextCompat.getDrawable(getContext(), R.drawable.icon_enter_gray);
            drawableRight.setBounds(0, 0, drawableRight.getMinimumWidth(), drawableRight.getMinimumHeight());
            tvLevel.setCompoundDrawables(null, null, drawableRight, null);
            tvLevel.setPadding(0, 0, 0, 0);
            tvExperience.setCompoundDrawables(null, null, drawableRight, null);
            tvExperience.setPadding(0, 0, 0, 0);
        }
    }

    private void loadBabyData() {
        // The own baby is filled synchronously from the cached current baby. Another baby needs
        // both babyId and schoolId; otherwise the error layout is shown with no request. The
        // remote answer arrives in loadOtherBabyDataSuccess or loadOtherBabyDataFailure.
        showLoadingLayout();
        if (isMineBaby) {
            mBabyInfo = UserManager.getInstance().getCurrentBaby();
            setAllBabyInfoDataView();
        } else {
            if (StringUtils2.isBlank(mBabyId) || StringUtils2.isBlank(mSchoolId)) {
                showLoadErrorLayout();
                return;
            }
            getBabyInfoPresenter().loadOtherBabyData(mBabyId, mSchoolId);
        }
    }

    private void setAllBabyInfoDataView() {
        if (mBabyInfo == null) {
            LogUtil.debug(TAG, " -> : setBabyInfoDataView(): mBabyInfo == null");
            showLoadErrorLayout();
        } else {
            // The medal request runs on every fill. Its success callback later overwrites the
            // level and experience texts set at the end of this method.
            getBabyInfoPresenter().getBabyMedalInfo(mBabyInfo.getBabyuid());
            if (mToDoTaskFlag) {
                getBabyInfoPresenter().getUserIntegralTaskInfo(Const.TASK_BABY_INFO);
            }

            setBabyHeaderViewData();

            truenameTv.setText(mBabyInfo.getTruename());
            if (!StringUtils2.isBlank(mBabyInfo.getNickname())) {
                nicknameTv.setText(mBabyInfo.getNickname());
            } else {
                nicknameTv.setText(getResources().getString(R.string.tv_unset_nicknam));
            }

            setBabySexViewData();//性别设置

            // The birthday row is shown only when this baby is the current baby. This matches
            // modifyBabyBirchDaySuccess, which writes the new date into the current baby.
            if (TextUtils.equals(mBabyInfo.getBabyuid(), UserManager.getInstance().getCurrentBaby().getBabyuid())) {
                //生日设置
                birthTv.setText(mBabyInfo.getBirthday());
            } else {
                lvUserBirth.setVisibility(View.GONE);
            }

            setSchoolLabelState();//设置校标识

            schoolTv.setText(mBabyInfo.getSchoolname());

            // Example: grade "Grade 2" and class "Class 3" give "Grade 2 一 Class 3"; a blank grade
            // gives just the class. The value is also used in the quit confirmation title.
            mClassName = StringUtils2.isBlank(mBabyInfo.getGradename()) ? mBabyInfo.getClassname() : (mBabyInfo.getGradename() + " 一 " + mBabyInfo.getClassname());
            classTv.setText(mClassName);

            stutsTv.setText(UserManager.getInstance().getStudyStatusText(mBabyInfo));
            // Study status "0" hides school and other-info rows. Otherwise school info shows, and
            // other info is hidden only when the status text equals the entrance-examination
            // string.
            if ("0".equals(mBabyInfo.getStudystatus())) {
                lvSchoolInfo.setVisibility(View.GONE);
                lvOtherInfo.setVisibility(View.GONE);
            } else {
                lvSchoolInfo.setVisibility(View.VISIBLE);
                if (getResources().getString(R.string.entrance_examination).equals(UserManager.getInstance().getStudyStatusText(mBabyInfo))) {
                    lvOtherInfo.setVisibility(View.GONE);
                } else {
                    lvOtherInfo.setVisibility(View.VISIBLE);
                }
            }

            String title= DocumentManager.getInstance().getDescription("TY-A0020", "关爱值");
            tvTitleExperience.setText(title);
            // Missing level info or a blank level name shows "Lv.0", and a blank experience shows
            // an empty string.
            if (mBabyInfo.getLevelinfo() == null) {
                tvLevel.setText("Lv.0");
                tvExperience.setText("");
            } else {
                String levelName = StringUtils2.isBlank(mBabyInfo.getLevelinfo().getLevelname()) ? "Lv.0" : mBabyInfo.getLevelinfo().getLevelname();
                tvLevel.setText(levelName);
                String exp = StringUtils2.isBlank(mBabyInfo.getLevelinfo().getExp()) ? "" : mBabyInfo.getLevelinfo().getExp();
                tvExperience.setText(exp);
            }

            hideStatusLayout();
        }
    }

    private void setBabySexViewData() {
        // The labels come from DocumentManager by key, with the Chinese words as fallbacks. Any
        // sex value other than "male" shows the female label.
        String male=DocumentManager.getInstance().getDescription("TY-A0040","男");
        String famale=DocumentManager.getInstance().getDescription("TY-A0041","女");
        sexTv.setText("male".equals(mBabyInfo.getBabysex()) ? male : famale);
    }

    private void setBabyHeaderViewData() {
        // The thumbnail URL appends an image-resize query with width and height both
        // Const.AVATAR_THUMB_SIZE to the stored picture URL. The default image is the boy icon for
        // "male" and the girl icon otherwise, and it is used directly when no picture URL is set.
        String url = mBabyInfo.getPictureurl() + "?imageView2/2/w/" + Const.AVATAR_THUMB_SIZE + "/h/" + Const.AVATAR_THUMB_SIZE;
        int redId = R.mipmap.ic_default_baby_girl;
        if ("male".equals(mBabyInfo.getBabysex())) {
            redId = R.mipmap.ic_default_baby_boy;
        }
        if (StringUtils2.isBlank(mBabyInfo.getPictureurl())) {
            rivHeader.setImageResource(redId);
        } else {
            ImageLoader.display(new ValueHolder<Context>(getContext()), rivHeader, url, redId);
        }
    }

    private void setSchoolLabelState() {
        // The own baby's school id is looked up in LabelCache by student id and stays empty when
        // not found. Another baby uses the schoolId extra. The badge appears only when LabelCache
        // lists that school.
        String schoolId = "";
        if (isMineBaby) {
            StudentInfoBean.SchoolInfo schoolInfo = LabelCache.getInstance().findStudentSchoolInfo(mBabyInfo.getStudentid());
            if(schoolInfo!=null){
                schoolId = schoolInfo.getSchoolId();
            }
        } else {
            schoolId = mSchoolId;
        }
        if (LabelCache.getInstance().hasSchoolList(schoolId)) {
            setSchoolLabel(tvBabyRoundSchoolStatus);
        } else {
            tvBabyRoundSchoolStatus.setVisibility(View.GONE);
        }
    }

    private void setSchoolLabel(@NonNull RoundTextView tvStyle) {
        LabelListBean.SchoolLabel schoolLabel = LabelCache.getInstance().getSchoolLabel();
        if (schoolLabel == null) {
            tvStyle.setVisibility(View.GONE);
        } else {
            // Color.parseColor throws on a malformed color string. The catch then hides the badge
            // rather than showing it half-styled.
            try {
                tvStyle.setText(schoolLabel.getName());
                tvStyle.setTextColor(Color.parseColor(schoolLabel.getFontColor()));
                tvStyle.getDelegate().setBackgroundColor(Color.parseColor(schoolLabel.getBackgroundColor()));
                tvStyle.setBackgroundColor(Color.parseColor(schoolLabel.getBackgroundColor()));
                tvStyle.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
                tvStyle.setVisibility(View.GONE);
            }
        }
    }

    private void initPickHeadPhoto(boolean mIsShowCamera) {
        // Configures single selection of one image with a circular crop whose crop and output
        // sizes are both the screen's short side, so the result is square.
        ImagePicker.Builder2 builder = new ImagePicker.Builder2();
        builder.setShowCamera(mIsShowCamera);
        builder.setOutputRaw(true);
        builder.setMaxSelectCount(1);//最大能选择几张图片
        builder.setCropStyle(CropImageView.Style.CIRCLE);
        builder.setCropWidth(DisplayUtils2.shortSide);
        builder.setCropHeight(DisplayUtils2.shortSide);
        builder.setSelectMode(ImagePicker.SelectMode.SINGLE);
        builder.setOutputWidth(DisplayUtils2.shortSide);
        builder.setOutputHeight(DisplayUtils2.shortSide);
        mImagePicker = builder.build();
    }

    private void showDlgHeader() {
        String url = "";
        // Own baby reads the current baby's picture from UserManager, another baby reads
        // mBabyInfo. With no URL, or while another dialog shows, nothing opens.
        if (isMineBaby) {
            url = UserManager.getInstance().getCurrentBaby().getPictureurl();
        } else {
            if (mBabyInfo != null) {
                url = mBabyInfo.getPictureurl();
            }
        }

        if (StringUtils2.isBlank(url)) {
            return;
        }

        if (mDialog != null && mDialog.isShowing()) {
            return;
        }

        View mDate = LayoutInflater.from(getContext()).inflate(R.layout.dlg_header, null, false);
        final ProgressBar progressBar = mDate.findViewById(R.id.progressbar);
        final EasePhotoView photoView = mDate.findViewById(R.id.iv_header);
        photoView.setScale(1, true);
        photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // Tapping the photo closes the dialog.
        photoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float x, float y) {
                mDialog.dismiss();
            }

            // PhotoView 1.2.4's listener has no outside-tap callback: this one is never called.
            public void onOutsidePhotoTap() {
                mDialog.dismiss();
            }
        });

        // Loads a version sized to the screen's short and long sides. The progress bar hides as
        // soon as loading reports back, and the drawable is applied only when non-null.
        ImageLoader.loadInto(new ValueHolder(BabyInfoActivity.this),
                photoView, CommonUtils.buildImageUrlDefault(url, DisplayUtils2.shortSide, DisplayUtils2.longSide),
                0, new SimpleRequestListener() {
                    @Override
                    public void onResourceLoaded(Drawable resource,
                                                 Object model, Target<Drawable> target, boolean isFirstResource) {
                        progressBar.setVisibility(View.GONE);
                        if (resource != null) {
                            photoView.setImageDrawable(resource);
                        }
                    }
                });

        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        // The dialog is stretched to the current size of the activity's content view, so it covers
        // the page area under the status bar.
        mDialog = new Dialog(getContext(), R.style.Theme_dialog);
        mDialog.setContentView(mDate);
        Window window = mDialog.getWindow();
        if (window != null) {
            window.setWindowAnimations(R.style.anim_dialog);
            View view = getActivity().getWindow().findViewById(android.R.id.content);
            window.setLayout(view.getWidth(), view.getHeight());
        }
        mDialog.show();
    }

    @Override
    public void loadOtherBabyDataSuccess(BabyInfo babyInfo) {
        this.mBabyInfo = babyInfo;
        setAllBabyInfoDataView();
    }

    @Override
    public void loadOtherBabyDataFailure(String errorMsg) {
        ToastUtils.showToast(getContext(), "获取宝宝信息失败,请稍后重试");
        showLoadErrorLayout();
    }

    @Override
    public void modifyBabySexSuccess(TaskInfo taskInfo) {
        hideProgressDialog();
        ToastUtils.showGlobalToast("性别修改成功");
        if (mBabyInfo != null) {
            mBabyInfo.setBabysex(mTempBabySex);
        }
        setBabyHeaderViewData();
        setBabySexViewData();
        PersonalStatistics.trackModifyBabyArchivesSuc();
        if (taskInfo != null) {
            showIntegralToast(taskInfo);
        }
    }

    @Override
    public void modifyBabySexFailure(String errorMsg) {
        hideProgressDialog();
        ToastUtils.showGlobalToast(errorMsg);
    }

    @Override
    public void modifyBabyBirchDaySuccess(ModifyUserBirthdayTask modifyUserBirthdayTask) {
        hideProgressDialog();
        ToastUtils.showGlobalToast("生日修改成功");
        // The new date is written into the current baby in UserManager, not mBabyInfo, and the
        // formatted birthdayStr is only set when the stored date is non-empty. The row shows the
        // stored value afterward.
        BabyInfo babyInfo = UserManager.getInstance().getCurrentBaby();
        babyInfo.setBirthday(mTempBabyBirthDay);
        if (!TextUtils.isEmpty(mTempBabyBirthDay)) {
            babyInfo.setBirthdayStr(DateUtils.formatDate(mTempBabyBirthDay));
        }
        UserManager.getInstance().setCurrentBaby(babyInfo);
        birthTv.setText(babyInfo.getBirthday());

        PersonalStatistics.trackModifyBabyArchivesSuc();

        if (modifyUserBirthdayTask != null) {
            showIntegralToast(modifyUserBirthdayTask);
        }
    }

    @Override
    public void modifyBabyBirchDayFailure(String errorMsg) {
        hideProgressDialog();
        if (StringUtils2.isBlank(errorMsg)) {
            LogUtil.debug(TAG, " -> : modifyBabyBirchDayFailure(): ");
            ToastUtils.showGlobalToast("修改生日失败");
        } else {
            ToastUtils.showGlobalToast(errorMsg);
        }
    }

    /**
     * 上传头像成功
     */
    @Override
    public void modifyBabyAvatarSuccess(TaskInfo info) {
        // The pending path becomes the current baby's picture URL and is saved back, then an
        // "update_baby" message tells other screens. The header is redrawn from mBabyInfo and the
        // progress dialog is hidden last.
        BabyInfo babyInfo = UserManager.getInstance().getCurrentBaby();
        babyInfo.setPictureurl(mTempAvatarPath);
        UserManager.getInstance().setCurrentBaby(babyInfo);
        MessageUtil.sendMessage3("update_baby");

        EventTracker.onEvent("02_09_02_modifyBabyPicture");
        PersonalStatistics.trackModifyBabyArchivesSuc();

        ToastUtils.showGlobalToast("图片修改成功");
        setBabyHeaderViewData();
        if (info != null) {
            showIntegralToast(info);
        }
        hideProgressDialog();
    }


    /**
     * 上传头像失败
     */
    @Override
    public void modifyBabyAvatarFailure(String errorMsg) {
        // A blank message shows the local "头像上传失败" toast, otherwise the server message. Upload,
        // cancel and token failures all end here with the progress dialog hidden.
        LogUtil.debug(TAG, " -> : modifyBabyAvatarFailure(): errorMsg = " + errorMsg);
        hideProgressDialog();
        if (StringUtils2.isBlank(errorMsg)) {
            ToastUtils.showToast(getContext(), "头像上传失败");
        } else {
            ToastUtils.showGlobalToast(errorMsg);
        }
    }

    @Override
    public void loadLiveAndSignPermissionSuccess(LiveAndSignPremissionBean bean) {
        LogUtil.debug(TAG, " -> : loadLiveAndSignPermissionSuccess(): bean = " + bean);
        // Success and failure both mark the request done; failure leaves the bean null, so both
        // features count as open. Either way the progress dialog may now hide if quitting is also
        // done.
        mGetLiveAndSignFinish = true;
        mLiveAndSignBean = bean;
        quitClassCanHideLoading();
    }

    @Override
    public void loadLiveAndSignPermissionFailure(String errorMsg) {
        LogUtil.debug(TAG, " -> : loadLiveAndSignPermissionFailure(): errorMsg = " + errorMsg);
        mGetLiveAndSignFinish = true;
        quitClassCanHideLoading();
    }

    @Override
    public void exitBabyClassSuccess() {
        LogUtil.debug(TAG, "退出班级 - 退出班级成功 ");
        // The menu and school rows disappear at once, but the progress dialog stays until the
        // ChangeBaby signal reports the baby switch.
        setToolBarViewVisible(false, ToolBarView.ViewType.RIGHT_IMAGE);
        lvSchoolInfo.setVisibility(View.GONE);
        lvOtherInfo.setVisibility(View.GONE);
        setToPage();
    }

    @Override
    public void exitBabyClassFailure(int errorCode, String errorMsg) {
        // Failure ends the quit wait immediately and hides the progress dialog. Error code 10004
        // gets no toast; every other code shows the quit-failed string.
        LogUtil.error(TAG, "退出班级 - 退出班级失败  ");
        hideProgressDialog();
        mQuitClassFinish = true;
        if (errorCode != 10004) {
            ToastUtils.showGlobalToastById(R.string.quit_class_fail);
        }
    }

    @Override
    public void onBabyMedalInfoSuccess(MedalLevelInfo retLevelInfoByUserTask) {
        // Overwrites the level and experience placeholders set from the cached baby data. Failure
        // only logs, leaving the placeholders.
        if (retLevelInfoByUserTask != null) {
            tvLevel.setText(retLevelInfoByUserTask.getLevelname());
            tvExperience.setText(retLevelInfoByUserTask.getExp());
        }
    }

    @Override
    public void onBabyMedalInfoFailure(int errorCode, String errorMsg) {
        LogUtil.debug(TAG, " -> : onBabyMedalInfoFailure(): errorCode = " + errorCode + "errorMsg = " + errorMsg);

    }

    @Override
    public void onUserIntegralTaskInfoSuccess(RetIntegralTaskInfo retIntegralTaskInfo) {
        if (retIntegralTaskInfo != null) {
            // Return type "0" shows nothing; any other value, including null, shows the points
            // toast.
            if (TextUtils.equals(retIntegralTaskInfo.getReturntype(), "0")) {
                LogUtil.debug(TAG, " -> : onUserIntegralTaskInfoSuccess(): ");
            } else {
                showIntegralToast(retIntegralTaskInfo);
            }
        }
    }

    @Override
    public void onUserIntegralTaskInfoFailure(int errorCode, String errorMsg) {
        showToast(errorMsg);
    }

    /**
     * Also receives TaskInfo and ModifyUserBirthdayTask results, so those types are
     * RetIntegralTaskInfo subtypes. Plus-or-minus 1 gives a "+" text with the plus icon; any other
     * value gives "-" with the minus icon. Example: score 5 with remark "x2" shows "+ 5x2", and
     * with an empty remark "+ 5". Failures building the toast are caught and printed.
     */
    public void showIntegralToast(RetIntegralTaskInfo taskInfo) {
        try {
            Toast toastStart = new Toast(getContext());
            LinearLayout toastView = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.toast_integral_task, null);
            Drawable drawableRight = ContextCompat.getDrawable(getContext(), R.drawable.icon_integral_minus);
            drawableRight.setBounds(0, 0, drawableRight.getMinimumWidth(), drawableRight.getMinimumHeight());
            Drawable drawablePlus = ContextCompat.getDrawable(getContext(), R.drawable.icon_integral_plus);
            drawablePlus.setBounds(0, 0, drawablePlus.getMinimumWidth(), drawablePlus.getMinimumHeight());
            TextView tvTaskName = (TextView) toastView.findViewById(R.id.tv_task_name);
            TextView tvTaskScore = (TextView) toastView.findViewById(R.id.tv_task_score);
            tvTaskName.setText(taskInfo.getTaskname());
            if (taskInfo.getPlusorminus() == 1) {
                if (TextUtils.isEmpty(taskInfo.getRateremark())) {
                    tvTaskScore.setText("+ " + taskInfo.getTaskscore());
                } else {
                    tvTaskScore.setText("+ " + taskInfo.getTaskscore() + taskInfo.getRateremark());
                }
                tvTaskScore.setCompoundDrawables(drawablePlus, null, null, null);
            } else {
                if (TextUtils.isEmpty(taskInfo.getRateremark())) {
                    tvTaskScore.setText("- " + taskInfo.getTaskscore());
                } else {
                    tvTaskScore.setText("- " + taskInfo.getTaskscore() + taskInfo.getRateremark());
                }
                tvTaskScore.setCompoundDrawables(drawableRight, null, null, null);
            }
            toastStart.setView(toastView);
            toastStart.setGravity(Gravity.CENTER, 0, 0);
            toastStart.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setToPage() {
        // The target baby must be chosen before syncBabyListAndCurBaby clears the student id,
        // because checkHasSimBaby and getBabyListFirstBaby compare student ids.
        BabyInfo toBabyInfo;
        if (checkHasSimBaby()) {
            LogUtil.error(TAG, "退出班级 - 有相同班级的宝宝");
            toBabyInfo = getBabyListFirstBaby();
        } else {
            LogUtil.error(TAG, "退出班级 - 没有相同班级的宝宝");
            toBabyInfo = UserManager.getInstance().getCurrentBaby();
        }

        LogUtil.error(TAG, "退出班级 - 需要切换的宝宝 - " + toBabyInfo);

        syncBabyListAndCurBaby();

        //切换到需要的宝宝
        LoginLauncher.startBabyTaskWithFlag((ActivityInterface) getActivity(), toBabyInfo, true);
    }

    /**
     * 判断宝宝列表中是否包含重复的班级宝宝
     */
    private boolean checkHasSimBaby() {
        // Looks for another list entry with the same baby uid but a different student id, meaning
        // the same child is also listed under another enrolment. A blank uid or student id returns
        // false.
        String uuid = UserManager.getInstance().getCurrentBaby().getBabyuid();
        String studentid = UserManager.getInstance().getCurrentBaby().getStudentid();

        if (TextUtils.isEmpty(uuid) || TextUtils.isEmpty(studentid))
            return false;

        boolean has = false;

        int size = UserManager.getInstance().getBabyInfoList().getBabyinfolist().size();
        for (int i = 0; i < size; i++) {
            BabyInfo otherBabyInfo = UserManager.getInstance().getBabyInfoList().getBabyinfolist().get(i);
            String otherUuid = otherBabyInfo.getBabyuid();
            String otherStudentid = otherBabyInfo.getStudentid();

            if (uuid.equals(otherUuid) && !studentid.equals(otherStudentid)) {
                has = true;
                break;
            }
        }

        return has;
    }

    private void syncBabyListAndCurBaby() {
        //重置当前宝宝信息
        BabyInfo curBaby = UserManager.getInstance().getCurrentBaby();
        // The list entry is found by uid and student id before those fields are cleared below,
        // since the lookup depends on them.
        BabyInfo beQuitBaby = UserManager.getInstance().getBabyByUidAndStudentId(curBaby.getBabyuid(), curBaby.getStudentid());//要退出的宝宝
        LogUtil.error(TAG, "退出班级 = 重置当前宝宝一些参数 - " + curBaby);
        // The current baby and its matching list entry both get status "0", an empty class name
        // and an empty student id. The page then treats the child as not enrolled.
        curBaby.setStudystatus("0");
        curBaby.setClassname("");
        curBaby.setStudentid("");
        if (beQuitBaby != null) {
            LogUtil.error(TAG, "退出班级 = 找到宝宝队列中当前宝宝 - " + beQuitBaby);
            //宝宝列表中的当前宝宝同步更改
            beQuitBaby.setStudystatus("0");
            beQuitBaby.setClassname("");
            beQuitBaby.setStudentid("");
        }
        BabyInfoList babyInfoList = UserManager.getInstance().getBabyInfoList();
        LogUtil.error(TAG, "退出班级 = 刷新sp中缓存的宝宝信息和宝宝队列中信息 ");
        // The list is saved back through UserManager after the in-place edits, so its stored copy
        // reflects the quit.
        UserManager.getInstance().setBabyInfoList(babyInfoList);

        //覆盖当前宝宝
        UserManager.getInstance().setCurrentBaby(curBaby);

    }

    /**
     * Returns the first list entry sharing the current uid with a different student id. When none
     * matches it falls back to the current baby, as setToPage does when no such entry exists.
     */
    private BabyInfo getBabyListFirstBaby() {
        String uuid = UserManager.getInstance().getCurrentBaby().getBabyuid();
        String curStudentid = UserManager.getInstance().getCurrentBaby().getStudentid();
        int size = UserManager.getInstance().getBabyInfoList().getBabyinfolist().size();

        BabyInfo newCurBaby = null;
        for (int i = 0; i < size; i++) {
            BabyInfo otherBabyInfo = UserManager.getInstance().getBabyInfoList().getBabyinfolist().get(i);
            String otherUuid = otherBabyInfo.getBabyuid();
            String otherStudentid = otherBabyInfo.getStudentid();
            if (uuid.equals(otherUuid) && !curStudentid.equals(otherStudentid)) {
                newCurBaby = otherBabyInfo;
                return newCurBaby;
            }
        }

        return UserManager.getInstance().getCurrentBaby();
    }

    /**
     * Reports stay time with the page path. Type 1 is sent from initData and type 0 from
     * onRelease.
     */
    public void pvCount(int fromType) {
        HomeStatistics.reportBabyArchivesStay(fromType, getStayTime(), getPathId());
    }

    private void showMoreDialog() {
        // The menu has one item, drawn in the color_f53c08 resource. Position 0 starts the quit
        // checks.
        ArrayList<String> arrayList = new ArrayList<>();
        arrayList.add("退出班级");
        ArrayList<Integer> colorList = new ArrayList<>();
        colorList.add(ContextCompat.getColor(getContext(), R.color.color_f53c08));
        MoreActionDialogHelper helper = new MoreActionDialogHelper(getActivity());
        helper.showMoreDialogWithItems(arrayList, colorList, new MoreActionDialogHelper.OnMoreListener() {
            @Override
            public void onMoreItemClickListener(int position, String text) {
                switch (position) {
                    case 0:
                        checkThreeTimePermission();
                        break;
                }
            }
        });
    }

    /**
     * 判断当前宝宝开通直播功能
     *
     * @return true 有 false 没有
     */
    private boolean hasOpenBabyLive() {
        return mLiveAndSignBean == null || mLiveAndSignBean.isHasVideo();
    }

    /**
     * 判断当前宝宝开通考勤功能
     *
     * @return true 有 false 没有
     */
    private boolean hasOpenSchoolSign() {
        return mLiveAndSignBean == null || mLiveAndSignBean.isHasEquipmentCard();
    }

    /**
     * Order of warnings: live service first, then attendance, then the final quit confirmation.
     * Each confirm leads to the next applicable step, and any cancel stops the flow. Example: a
     * bean with video off and equipment card on goes straight to the attendance warning.
     */
    private void checkThreeTimePermission() {
        initQuitDialog();
        if (hasOpenBabyLive()) {
            showBabyLiveDialog();
        } else {
            if (hasOpenSchoolSign()) {
                showSchoolSignDialog();
            } else {
                showQuitClassDialog();
            }
        }
    }

    /**
     * Entered after the live warning is confirmed, and skips the live check.
     */
    private void checkTwoTimePermission() {
        if (hasOpenSchoolSign()) {
            showSchoolSignDialog();
        } else {
            showQuitClassDialog();
        }
    }

    /**
     * The same dialog instance is reused for every step; each show sets a new title, text and
     * listener. Dismissing with false keeps the instance for the next step.
     */
    private void showBabyLiveDialog() {
        mIntensifyBabyDialog.setTitle(getResources().getString(R.string.curbaby_has_live));
        mIntensifyBabyDialog.setSubContent(getResources().getString(R.string.quit_live_server));
        mIntensifyBabyDialog.setListener(new IntensifyBabyDialog.OnDialogClickListener() {
            @Override
            public void onCancle() {
                onDialogDismiss(false);
            }

            @Override
            public void onConfirm() {
                onDialogDismiss(false);
                checkTwoTimePermission();
            }
        });
        mIntensifyBabyDialog.showDialog();
    }

    private void showSchoolSignDialog() {
        mIntensifyBabyDialog.setTitle(getResources().getString(R.string.curbaby_has_sign));
        mIntensifyBabyDialog.setSubContent(getResources().getString(R.string.quit_sign_server));
        mIntensifyBabyDialog.setListener(new IntensifyBabyDialog.OnDialogClickListener() {
            @Override
            public void onCancle() {
                onDialogDismiss(false);
            }

            @Override
            public void onConfirm() {
                onDialogDismiss(false);
                showQuitClassDialog();
            }
        });
        mIntensifyBabyDialog.showDialog();
    }

    private void showQuitClassDialog() {
        mIntensifyBabyDialog.setTitle("真的要退出", mClassName, "吗？");
        mIntensifyBabyDialog.setSubContent(getResources().getString(R.string.exit_class_subcontent));
        mIntensifyBabyDialog.setListener(new IntensifyBabyDialog.OnDialogClickListener() {
            @Override
            public void onCancle() {
                onDialogDismiss(false);
            }

            // Confirming resets mQuitClassFinish before the exit request. The progress dialog
            // shown here then stays up until both the exit path and the permission reply are done.
            @Override
            public void onConfirm() {
                onDialogDismiss(false);
                showProgressDialog();
                mQuitClassFinish = false;
                getBabyInfoPresenter().exitBabyClass();
            }
        });
        mIntensifyBabyDialog.showDialog();
    }

    /**
     * Created once and kept for the activity's life; the button texts are set again each time the
     * flow starts.
     */
    private void initQuitDialog() {
        if (mIntensifyBabyDialog == null) {
            mIntensifyBabyDialog = new IntensifyBabyDialog(getActivity());
        }
        mIntensifyBabyDialog.setPositiveText(getResources().getString(R.string.exit_class_positive));
        mIntensifyBabyDialog.setNegativeText(getResources().getString(R.string.exit_class_negative));
    }

    private void quitClassCanHideLoading() {
        // Both flags must be true. Example: if the exit finishes before the permission reply, the
        // dialog hides only when that reply arrives.
        if (mGetLiveAndSignFinish && mQuitClassFinish) {
            hideProgressDialog();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onModifyNameEvent(ModifyInfoEvent event) {
        // Both name types carry the new text in getModifyTrueName. The nickname branch decides
        // between that text and the "unset" placeholder from the baby data's stored nickname.
        if (event != null) {
            if (event.getModifyType() == ModifyInfoEvent.MODIFY_TRUE_NAME) {
                truenameTv.setText(event.getModifyTrueName());
            } else if (event.getModifyType() == ModifyInfoEvent.MODIFY_NICK_NAME) {
                if (!StringUtils2.isBlank(mBabyInfo.getNickname())) {
                    nicknameTv.setText(event.getModifyTrueName());
                } else {
                    nicknameTv.setText(getResources().getString(R.string.tv_unset_nicknam));
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.debug(TAG, " -> : onActivityResult(): requestCode = " + requestCode + " resultCode = " + resultCode);
        // resultCode is not checked; selectPictureResult decides from whether the picker holds a
        // selection.
        switch (requestCode) {
            case SELECT_PICTURE_REQUEST_CODE://图片选择
                selectPictureResult();
                break;
        }
    }

    private void selectPictureResult() {
        LogUtil.debug(TAG, " -> : selectPictureResult(): ");
        // Only the first selected image is used, since the picker allows one. An empty selection
        // or null item does nothing.
        if (mImagePicker == null || CollectionUtils.isEmpty(mImagePicker.getSelectedImages()))
            return;

        ImageItem imageItem = mImagePicker.getSelectedImages().get(0);
        if (imageItem != null) {
            uploadPicture(imageItem.getPath());
        }
    }

    private void uploadPicture(String path) {
        // A blank path, a missing file, or a missing download URL or upload token all return
        // silently, before any progress dialog or toast.
        if (StringUtils2.isBlank(path)) {
            LogUtil.error(TAG, " -> : uploadPicture(): path = " + path);
            return;
        }
        File picFile = new File(path);
        if (!picFile.exists()) {
            LogUtil.error(TAG, " -> : uploadPicture(): !picFile.exists()");
            return;
        }

        String down = UserManager.getInstance().getSystemConfig().getDownurl();
        String token = UserManager.getInstance().getSystemConfig().getUploadtoken();
        LogUtil.debug(TAG, " -> : uploadPicture(): down = " + down);
        if (StringUtils2.isBlank(down) || StringUtils2.isBlank(token)) {
            LogUtil.error(TAG, " -> : uploadPicture(): ");
            return;
        }

        showProgressDialog();
        // Remembering the path lets getQiNiuTokenDelegate retry this exact file after a token
        // refresh.
        mTempFilePath = path;
        QiniuUpload qiniuUpload = new QiniuUpload(getContext(), down);
        qiniuUpload.setListener(mQiniuListener);
        qiniuUpload.uploadFile(picFile, token);
    }

    private QiniuUpload.QiniuUploadListener mQiniuListener = new QiniuUpload.QiniuUploadListener() {

        @Override
        public void onSuccess(String key, String path) {
            LogUtil.debug(TAG, " -> : onSuccess(): key = " + key + " path = " + path);
            // A successful upload clears the refresh flag so a later 401 can trigger a fresh
            // refresh again.
            mRequestQiniuToken = false;
            modifyBabyAvatar(key, path);
        }

        @Override
        public void onProcess(String key, double percent) {
            LogUtil.debug(TAG, " -> : onProcess(): key = " + key + " percent =  " + percent);
        }

        @Override
        public void onCancelled() {
            LogUtil.debug(TAG, " -> : onCancelled(): ");
            mRequestQiniuToken = false;
            modifyBabyAvatarFailure(null);
        }

        @Override
        public void onFailure(int error) {
            LogUtil.debug(TAG, " -> : onFailure(): error = " + error);
            // A first HTTP 401 refreshes the token and retries through uploadCallback; any other
            // error, or a 401 on the retry, ends in the generic avatar failure toast.
            if (HttpURLConnection.HTTP_UNAUTHORIZED == error && !mRequestQiniuToken) {
                mRequestQiniuToken = true;
                if (mUploadIML != null) {
                    mUploadIML.requestDefaultQiNiuToken();
                }
            } else {
                mRequestQiniuToken = false;
                modifyBabyAvatarFailure(null);
            }
        }
    };

    private UploadIML.UploadCallback uploadCallback = new UploadIML.UploadCallback() {
        @Override
        public void getQiNiuTokenDelegate(String retCode, String msg, QiNiuConfig config) {
            LogUtil.debug(TAG, " -> : getQiNiuTokenDelegate(): retCode = " + retCode + " msg = " + msg);
            // Return code "10000" stores the new download rule and token in the shared system
            // config, then retries the pending file only if a refresh was requested by a 401. Any
            // other code ends the attempt with the server message as the failure toast.
            if (retCode.equals("10000")) {
                SystemConfig systemConfig = UserManager.getInstance().getSystemConfig();
                if (systemConfig != null && config != null) {
                    systemConfig.setDownurl(config.getQiniurule());
                    systemConfig.setUploadtoken(config.getUploadtoken());
                }
                if (mRequestQiniuToken && mTempFilePath != null) {
                    uploadPicture(mTempFilePath);
                }
            } else {
                mRequestQiniuToken = false;
                modifyBabyAvatarFailure(msg);
            }
        }

        @Override
        public void addDayOffApplyDeleagage(String retCode, String msg) {
            LogUtil.debug(TAG, " -> : addDayOffApplyDeleagage(): retCode = " + retCode + " msg = " + msg);
        }

        @Override
        public void addLifeRecordDelegate(int retCode, String msg, RetRecordLife retRecordLife) {
            LogUtil.debug(TAG, " -> : addLifeRecordDelegate(): retCode = " + retCode + " msg = " + msg + " retRecordLife " + retRecordLife);
        }
    };

    /**
     * Passing true also drops the instance, which only happens on release; the quit steps pass
     * false to reuse it.
     */
    private void onDialogDismiss(boolean isFinish) {
        if (mIntensifyBabyDialog != null) {
            mIntensifyBabyDialog.dismiss();
            if (isFinish) {
                mIntensifyBabyDialog = null;
            }
        }
    }

    private void onRelease() {
        // Sends an "update_babyinfo" message for other screens, closes the quit dialog, reports
        // the closing stay count and stops EventBus delivery.
        MessageUtil.sendMessage4(new HandlerMessage("update_babyinfo"));
        onDialogDismiss(true);
        pvCount(0);
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Marks this view as active on the signal bus under the id from getParentViewId.
        SignalBus.activateView(getParentViewId());
    }

    @Override
    protected void onDestroy() {
        // Release errors are caught so the signal bus unsubscribe and the parent's onDestroy still
        // run.
        try {
            onRelease();
        } catch (Exception e) {
            e.printStackTrace();
        }
        SignalBus.unsubscribeView(getParentViewId());
        super.onDestroy();
    }

    protected void registerSignalListener() {
        SignalBus.subscribe("ChangeBaby",this);
    }

    @Override
    public String getParentViewId() {
        // Class simple name plus hash code, such as "BabyInfoActivity" followed by the instance's
        // hash, so two open instances get different ids.
        return this.getClass().getSimpleName() + this.hashCode();
    }

    @Override
    public void onSignal(Signal signal) {
        // State 0 is a successful baby switch and 1 a failed one. Both end the quit wait and show
        // the quit-succeeded string; the failure also posts BabyQuitClassEvent, and success
        // reloads mBabyInfo from the new current baby. Other states and payloads are ignored.
        if ("ChangeBaby".equals(signal.getName())) {
            if (signal.getData() != null && signal.getData() instanceof TaskState) {
                TaskState taskState = (TaskState) signal.getData();
                if (taskState != null) {
                    if(taskState.getState() == 0){
                        LogUtil.error(TAG, "退出班级 - 切换宝宝成功");
                        mQuitClassFinish = true;
                        quitClassCanHideLoading();
                        ToastUtils.showGlobalToastById(R.string.quit_class_succ);
                        mBabyInfo = UserManager.getInstance().getCurrentBaby();
                    }else if(taskState.getState() == 1){
                        LogUtil.error(TAG, "退出班级 - 切换宝宝失败");
                        mQuitClassFinish = true;
                        quitClassCanHideLoading();
                        ToastUtils.showGlobalToastById(R.string.quit_class_succ);
                        MessageUtil.post(new BabyQuitClassEvent());
                    }
                }
            }
        }
    }
}
