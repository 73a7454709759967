/*
 * Collects a new baby's name, sex, birthday, relation and optional avatar, then submits them
 * through `AddBabyPresenter` and reacts to its callbacks. Save runs local validation first, then a
 * check for existing babies with the same name or the same sex and birthday, then a
 * name-confirmation dialog, and only then sends the request. When a student ID was passed in, a
 * successful add is followed by a second request linking the baby to that student before the
 * screen closes. Where the screen goes on exit depends on the jump type: the common type simply
 * finishes, while the register type goes to the main screen or to the sync screen. Avatar picking
 * goes through crop, a size check and an upload whose returned URL is later sent with the baby.
 */
package com.bridarex.parent.article.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bridarex.R;
import com.bridarex.base.AppContext;
import com.bridarex.baby.BabyBean;
import com.bridarex.base.SBApplication;
import com.bridarex.base.params.AppParams;
import com.bridarex.login.ui.activity.SyncDataActivity;
import com.bridarex.parent.article.contract.AddBabyNewContract;
import com.bridarex.parent.article.presenter.AddBabyPresenter;
import com.bridarex.parent.article.event.AddBabySuccEvent;
import com.bridarex.parent.article.statistics.AddBabyStatistics;
import com.bridarex.parent.article.ui.view.AddBabySimilarDialog;
import com.bridarex.parent.article.ui.view.BirthdayDialog;
import com.bridarex.parent.article.ui.view.IntensifyBabyDialog;
import com.bridarex.parent.article.ui.view.ShowBigImgDialog;
import com.bridarex.parent.base.ui.activity.BaseParentActivity;
import com.bridarex.parent.home.ui.activity.MainActivity;
import com.bridarex.parent.statistical.StatisticsEventKeys;
import com.bridarex.parent.usersystem.Command.TaskFactory;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.parent.usersystem.bean.BabyInfo;
import com.bridarex.parent.usersystem.bean.IdentityType;
import com.bridarex.parent.usersystem.LoginLauncher;
import com.bridarex.utils.CommonUtils;
import com.bridarex.utils.ImageUrlUtils;
import com.bridarex.utils.dialog.BaseRadioDialog;
import com.bridarex.utils.dialog.ConfirmDialog;
import com.bridarex.utils.dialog.SingleBtnDialog;
import com.bridarex.widget.DlgSelectIdentity;
import com.elraro.util.cropimage.Crop;
import com.quatevex.common.Core;
import com.quatevex.common.bean.ResultBean2;
import com.quatevex.common.message.MessageUtil;
import com.quatevex.common.statistcs.UmengStats;
import com.quatevex.common.utils.DeviceUtil;
import com.quatevex.common.utils.IntentBuilder;
import com.quatevex.common.utils.MediaUtils;
import com.quatevex.common.utils.PathManager;
import com.quatevex.common.utils.LogUtil;
import com.quatevex.common.utils.StringUtils2;
import com.quatevex.common.utils.image.ValueHolder;
import com.quatevex.common.utils.image.ImageLoader;
import com.calvorix.events.EventTracker;
import com.quatevex.ui.uibase.utils.FileUtils;
import com.quatevex.ui.uibase.utils.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.UUID;

/**
 * 添加宝宝
 */
public class AddBabyNewActivity extends BaseParentActivity<AddBabyPresenter> implements AddBabyNewContract.IView {
    private static final String TAG = "AddBabyNewActivity";
    @Bind(R.id.im_baby_head)
    ImageView imBabyHead;
    @Bind(R.id.edt_name)
    EditText edtName;
    @Bind(R.id.tv_female)
    TextView tv_female;
    @Bind(R.id.tv_male)
    TextView tv_male;
    @Bind(R.id.ll_birthday)
    LinearLayout linBirthday;
    @Bind(R.id.tv_birthday)
    TextView tvBirthday;
    @Bind(R.id.ll_relation)
    LinearLayout linRelation;
    @Bind(R.id.tv_relation)
    TextView tvRelation;
    @Bind(R.id.tv_title_cancel)
    TextView tv_title_cancel;
    @Bind(R.id.tv_title_save)
    TextView tv_title_save;
    /**
     * Only filled after a successful add when a student ID is present, and then handed to
     * `LoginLauncher.startBabyTask` once the student link succeeds.
     */
    private BabyInfo mBabyInfo;

    private AddBabySimilarDialog mAddBabySimilarDialog;
    private ShowBigImgDialog mShowBigImgDialog;
    private BirthdayDialog mBirthdayDialog;
    private SingleBtnDialog addBabyFailDialog;
    private IntensifyBabyDialog inputBabyDialog;
    private BaseRadioDialog baseRadioDialog;
    private ConfirmDialog quitDialog;
    private DlgSelectIdentity dlgSelectIdentity;

    /**
     * Set only when the user picks a relation; its type ID becomes the relation code in the add
     * request and its name seeds the custom entry when the dialog reopens.
     */
    private IdentityType mIdentityType;

    /**
     * 头像网络地址
     */
    private String headUrl;
    /**
     * 头像本地路径
     */
    private String headLocal;

    /**
     * Jump types read from the intent; a missing extra reads as 0, which is `JUMP_COMMON`.
     */
    public static int JUMP_COMMON = 0, JUMP_REGISTER = 1;
    public static String JUMP_KEY = "jump_key", JUMP_KEY_CLASS = "jump_key_class", JUMP_KEY_STUDENT_ID = "student_id";
    /**
     * Result code set only after the baby has been linked to the passed-in student, so callers
     * using `startResult` can tell that case apart.
     */
    public final static int resultCode = 101;
    private int jump_type;
    private String sender;
    /**
     * Null when started through `start`, which makes a successful add finish without the
     * student-link request.
     */
    private String studentId; //跳转传入的 studentId

    /**
     * Records the caller's simple class name so a common-mode success can tell
     * `TaskFactory.refreshBabyList` who asked for the refresh.
     */
    public static void start(Context context, int type) {
        Intent intent = new Intent(context, AddBabyNewActivity.class);
        intent.putExtra(JUMP_KEY, type);
        intent.putExtra(JUMP_KEY_CLASS, context.getClass().getSimpleName());
        context.startActivity(intent);
    }

    /**
     * Starts for a result with request code 1 and carries the student ID that turns on the
     * post-add student link.
     */
    public static void startResult(Activity context, int type, String studentId) {
        Intent intent = new Intent(context, AddBabyNewActivity.class);
        intent.putExtra(JUMP_KEY, type);
        intent.putExtra(JUMP_KEY_CLASS, context.getClass().getSimpleName());
        intent.putExtra(JUMP_KEY_STUDENT_ID, studentId);
        context.startActivityForResult(intent, 1);
    }


    @Override
    public void initView(View rootView, @Nullable Bundle savedInstanceState) {
        // The Chinese-only filter runs first, then the 10-character limit, so accepted text is at
        // most ten Chinese characters.
        edtName.setFilters(new InputFilter[]{filter, new InputFilter.LengthFilter(10)});
        PathManager.getInstance().updatePageInfo(getPathId(), StatisticsEventKeys.ADD_BABY, "", "", "4");
    }

    @Override
    public void initData() {
        // Reports a page-view start with type 1; `onDestroy` reports type 0 with the stay time.
        pvEvent(1);
        SBApplication.getInstance();
        UmengStats.onEventId(Core.getContext(), "pv_add_baby");
        // The watcher only logs the edited text and does not change it or any other state.
        edtName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                LogUtil.error(TAG, "点击之后 - " + editable + "-");
            }
        });

        tv_title_save.setSelected(false);
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // `getInt` returns 0 when the key is absent, so an intent without a jump type behaves as
        // `JUMP_COMMON`.
        jump_type = extras.getInt(JUMP_KEY);
        sender = extras.getString(JUMP_KEY_CLASS);
        studentId = extras.getString(JUMP_KEY_STUDENT_ID, null);
    }

    @Override
    protected AddBabyPresenter initPresenter() {
        return new AddBabyPresenter();
    }


    @Override
    protected int getLayoutResId() {
        return R.layout.add_baby_new_activity;
    }

    @Override
    public int getCustomToolBarLayoutResId() {
        return R.layout.include_add_baby_new_toolbar;
    }

    @Override
    public boolean enabledVisibleToolBar() {
        return true;
    }

    /**
     * Keeps the uploaded URL as the avatar to send with the baby and shows it resized to the image
     * view's current width and height, with a placeholder drawable until it loads.
     */
    @Override
    public void onCallUploadHeadImgSuccess(String headUrl) {
        this.headUrl = headUrl;
        ImageLoader.displayImage(new ValueHolder<>(this), imBabyHead, ImageUrlUtils.resizeImageUrl(this.headUrl, imBabyHead.getWidth(), imBabyHead.getHeight()), R.drawable
                .invate_baby_img);
    }

    @Override
    public void onCallUploadHeadImgFail(ResultBean2 bean) {
        ToastUtils.showShortRes(R.string.home_upload_fail);
    }

    /**
     * Saves the add-baby flags in the params cache before deciding how to leave the screen, so
     * whatever screen comes next can read them.
     */
    @Override
    public void onCallAddBabySuccess(BabyBean babyBean) {
        hideProgressDialog();
        SBApplication.getInstance();
        UmengStats.onEventId(Core.getContext(), "ev_add_baby_suc");
        AddBabyStatistics.reportAddBabySuc();

        // Only common-mode callers get their baby list refreshed here, passing the baby returned
        // by the server and the caller's class name.
        if (jump_type == JUMP_COMMON) {
            TaskFactory.refreshBabyList(babyBean, sender);
        }
        AppParams.getInstance().getParamsCache().putBoolean("is_add_baby_need_show_dialog", true);
        if (jump_type == JUMP_REGISTER) {
            AppParams.getInstance().getParamsCache().putBoolean("is_register_add_baby", true);
        } else {
            AppParams.getInstance().getParamsCache().putBoolean("is_register_add_baby", false);
        }

        MessageUtil.post(new AddBabySuccEvent());

        // With no student ID the add is complete; passing true makes register mode go to the sync
        // screen even when data is already synced.
        if (TextUtils.isEmpty(studentId)) {
            willFinish(true);
        } else {
            // Keeps the new baby's UID and the student ID so the join-success callback can start
            // the baby task with both.
            if(getPresenter() != null) {
                mBabyInfo = new BabyInfo();
                mBabyInfo.setBabyuid(babyBean.getBabyuid());
                mBabyInfo.setStudentid(studentId);

                showProgressDialog();
                getPresenter().loadBabyStudentConfirm(babyBean.getBabyuid(), studentId);
            }
        }
    }

    /**
     * Sets the result code before finishing, so a caller that used `startResult` receives 101 in
     * its result callback.
     */
    @Override
    public void onCallJoinSchoolSuccess() {
        hideProgressDialog();
        LoginLauncher.startBabyTask(this, mBabyInfo);
        AddBabyNewActivity.this.setResult(resultCode);
        willFinish(false);
    }

    @Override
    public void onCallJoinSchoolFail(int code, String msg) {
        hideProgressDialog();
        showToast(msg);
    }

    /**
     * The progress dialog is hidden before branching, so every failure path leaves the screen
     * usable.
     */
    @Override
    public void onCallAddBabyFail(ResultBean2 resultBean2) {
        hideProgressDialog();
        SBApplication.getInstance();
        UmengStats.onEventId(Core.getContext(), "ev_add_baby_fail");
        AddBabyStatistics.reportAddBabyFail();
        // Compares the code as a string; for 10011 the server message is shown in a dialog whose
        // button leaves the screen instead of a toast.
        if ("10011".equals(String.valueOf(resultBean2.getCode()))) {
            showExistDialog(resultBean2.getMsg());
        } else {
            EventTracker.onEvent("02_23_10_perfectInformationFail");
            // A 10004 code still logs the failure event but shows no toast; other codes show the
            // server message, or a generic error when it is empty.
            if (10004 != resultBean2.getCode()) {
                if (StringUtils2.isEmpty(resultBean2.getMsg())) {
                    ToastUtils.showLongRes(R.string.un_know_fail);
                } else {
                    ToastUtils.showShort(resultBean2.getMsg());
                }
            }
        }
    }

    /**
     * Dispatches every tappable view to one handler keyed by view ID; IDs not listed fall through
     * to the empty default.
     */
    @OnClick({R.id.im_baby_head, R.id.tv_male, R.id.tv_female, R.id.ll_birthday, R.id.ll_relation, R.id.tv_title_cancel, R.id.tv_title_save})
    public void onClickView(View view) {
        switch (view.getId()) {
            case R.id.im_baby_head:
                onClickBabyHead();
                break;
            case R.id.tv_male:
                onClickSex(true);
                break;
            case R.id.tv_female:
                onClickSex(false);
                break;
            case R.id.ll_birthday:
                onClickBirthday();
                break;
            case R.id.ll_relation:
                onClickRelation();
                break;
            case R.id.tv_title_cancel:
                onClickCancel();
                break;
            case R.id.tv_title_save:
                onClickSave();
                break;

            default:
                break;
        }
    }

    /**
     * `onTouchEvent` only gets touches that no child view handled, so tapping blank space hides
     * the keyboard of the name field and the event still goes to the base class.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            DeviceUtil.hideKeyboard(AddBabyNewActivity.this, edtName);
        }
        return super.onTouchEvent(event);
    }

    /**
     * The two selections are set as opposites, so at most one sex is ever selected; only picking
     * female logs the tracking event.
     */
    private void onClickSex(boolean isBoy) {
        if (!isBoy) {
            EventTracker.onEvent("02_23_05_AddBabysex");
        }
        tv_male.setSelected(isBoy);
        tv_female.setSelected(!isBoy);
    }

    /**
     * A new dialog is built on each tap, so the list always reflects whether an avatar URL exists
     * at that moment.
     */
    private void onClickBabyHead() {
        EventTracker.onEvent("02_23_02_AddBabyAvatar");
        baseRadioDialog = new BaseRadioDialog(this);
        ArrayList<BaseRadioDialog.RadioItem> items = new ArrayList<>();
        // "View large image" is added only once an upload has set `headUrl`, so it shifts the
        // camera and album items down by one.
        if (!TextUtils.isEmpty(headUrl)) {
            items.add(new BaseRadioDialog.RadioItem(getResources().getString(R.string.look_big_img)));
        }

        BaseRadioDialog.RadioItem itemTransmit = new BaseRadioDialog.RadioItem(getResources().getString(R.string.liferecord_add_item_camera));
        BaseRadioDialog.RadioItem itemTransfer = new BaseRadioDialog.RadioItem(getResources().getString(R.string.from_pic_album));
        items.add(itemTransmit);
        items.add(itemTransfer);
        baseRadioDialog.setItems(items);
        baseRadioDialog.setOnRadioItemClickListener(new BaseRadioDialog.OnRadioItemClickListener() {
            @Override
            public void onItemClick(View v, int postion, BaseRadioDialog.RadioItem item) {
                baseRadioDialog.dismiss();
                // The handler re-checks `headUrl` to map positions: with an avatar, 0 views it, 1
                // is camera and 2 is album; without one, 0 is camera and 1 is album.
                if (!TextUtils.isEmpty(headUrl)) {
                    //有头像
                    if (postion == 0) {
                        //查看大头像
                        showHighHead();
                    } else if (postion == 1) {
                        //拍摄照片
                        if (CommonUtils.isExternalStorageMounted()) {
                            pickHeadPhoto(true);
                        } else {
                            ToastUtils.showShortRes(R.string.home_without_sdcard);
                        }
                    } else if (postion == 2) {
                        pickHeadPhoto(false);
                    }
                } else {
                    // With no avatar the list starts at the camera item, so the same actions sit
                    // one position lower than in the branch above.
                    if (postion == 0) {
                        //拍摄照片
                        if (CommonUtils.isExternalStorageMounted()) {
                            pickHeadPhoto(true);
                        } else {
                            ToastUtils.showShortRes(R.string.home_without_sdcard);
                        }
                    } else if (postion == 1) {
                        pickHeadPhoto(false);
                    }
                }
            }
        });
        baseRadioDialog.show();
    }

    private void onClickBirthday() {
        EventTracker.onEvent("02_23_06_AddBabybirthday");
        // The birthday dialog and its listener are created once and reused, so earlier picker
        // state stays between opens.
        if (mBirthdayDialog == null) {
            mBirthdayDialog = new BirthdayDialog(this);
            mBirthdayDialog.setOnClickSubmitListener(new BirthdayDialog.onClickSubmitListener() {
                @Override
                public void submitStr(String time) {
                    // The picked string is stored only as the text view's content; validation and
                    // the add request both read it back from there.
                    tvBirthday.setText(time);
                }
            });
        }
        mBirthdayDialog.show();
    }

    private void onClickRelation() {
        EventTracker.onEvent("02_23_07_ClicktoChoicerelation");
        dlgSelectIdentity = new DlgSelectIdentity();
        // Only a custom relation passes its current name back to the dialog, so a custom entry can
        // be edited instead of retyped.
        if (mIdentityType != null && "CUSTOM".equals(mIdentityType.getTypeid())) {
            dlgSelectIdentity.setCurCustomName(mIdentityType.getTypename());
        }

        // The selection updates both the visible text and `mIdentityType`, which must stay in step
        // because the request takes the code from one and the name from the other.
        dlgSelectIdentity.show(this, new DlgSelectIdentity.OnSelectListener() {
            @Override
            public void onSelectIdentity(IdentityType type) {
                tvRelation.setText(type.getTypename());
                mIdentityType = type;
            }
        }, AppContext.getInstance().getIdentityConfig().getIdentitypelist(), tvRelation.getText().toString(), true);
    }

    /**
     * The left button ("not now") leaves the screen through `willFinish(false)`; the right button
     * ("add") runs an empty handler and keeps the user here.
     */
    private void onClickCancel() {
        EventTracker.onEvent("02_23_11_Clicktocancel");
        quitDialog = new ConfirmDialog(AddBabyNewActivity.this);
        quitDialog.setTips(getResources().getString(R.string.add_baby_sure));
        quitDialog.setCancelText(getResources().getString(R.string.not_now_add));
        quitDialog.setOkText(getResources().getString(R.string.add));
        quitDialog.setListener(new ConfirmDialog.Listener() {
            @Override
            public void onLeftBtnClick() {
                willFinish(false);
            }

            @Override
            public void onRightBtnClick() {

            }
        });
        quitDialog.show();
    }

    private void onClickSave() {
        EventTracker.onEvent("02_23_08_Clicktokeep");
        // The confirm dialog opens only when validation passes with no similar baby; a similar
        // baby shows its own dialog, which can continue to the same confirm step.
        if (checkParams()) {
            showUpdateBabyNameDialog();
        }
    }

    /**
     * 检验参数
     *
     * @return 检验通过返回true
     */
    private boolean checkParams() {
        // Starts false so any failed check returns false after showing its toast, and only the
        // last branch can set it.
        boolean isEligibility = false;
        String babyName = edtName.getText().toString();
        String birthday = tvBirthday.getText().toString();
        String relation = tvRelation.getText().toString();

        // Checks run in order and stop at the first failure: name empty, name under 2 characters,
        // no sex, no birthday, no relation.
        if (StringUtils2.isEmpty(babyName)) {
            ToastUtils.showShortRes(R.string.please_input_baby_name);
        } else if (babyName.length() < 2) {
            ToastUtils.showShortRes(R.string.more_then_char);
        } else if (StringUtils2.isEmpty(getChooseBabySex())) {
            ToastUtils.showShortRes(R.string.please_input_baby_sex);
        } else if (StringUtils2.isEmpty(birthday)) {
            ToastUtils.showShortRes(R.string.please_input_baby_birthday);
        } else if (StringUtils2.isEmpty(relation)) {
            ToastUtils.showShortRes(R.string.please_input_baby_relation);
        } else {
            // Passing every field check still returns the duplicate check's answer, so a similar
            // baby also blocks the immediate save.
            isEligibility = checkHasSimliarBaby(babyName, birthday);
        }

        return isEligibility;
    }


    /**
     * 获取选中宝宝的性别
     */
    private String getChooseBabySex() {
        // Returns "female", "male" or the empty string when neither is selected; the empty string
        // is what fails the sex check.
        String tmp = "";
        if (tv_female.isSelected() || tv_male.isSelected()) {
            tmp = tv_female.isSelected() ? "female" : "male";
        }
        return tmp;
    }

    /**
     * 显示大头像
     */
    private void showHighHead() {
        // The large-image dialog is reused, but the URL and local path are set again on every show
        // so a new upload is reflected.
        if (mShowBigImgDialog == null) {
            mShowBigImgDialog = new ShowBigImgDialog(this);
        }
        mShowBigImgDialog.setImgUrl(headUrl, headLocal);
        mShowBigImgDialog.show();
    }

    /**
     * 选取头像
     */
    private void pickHeadPhoto(boolean isFromCamera) {
        // Crops to a square no larger than 500 by 500 into a uniquely named JPEG in the temporary
        // photo directory, so repeated picks never overwrite each other; cancel and error only
        // log.
        Crop.of(AddBabyNewActivity.this).source(isFromCamera ? Crop.From.CAMERA : Crop.From.GALLERY).asSquare()
                .withMaxSize(500, 500).output(new File(MediaUtils.getPhotoTempDir(), UUID.randomUUID().toString() + ".jpg")).callback(new Crop.Callback() {
            @Override
            public void onCropComplete(Uri uri) {
                LogUtil.error(TAG, "点击选择头像回调 =- onCropComplete" + uri);
                setHeadPhoto(uri);
            }

            @Override
            public void onCropCancel() {
                LogUtil.error(TAG, "点击选择头像回调 =- onCropCancel");
            }

            @Override
            public void onCropError(Exception e) {
                LogUtil.error(TAG, "点击选择头像回调 =- onCropError" + e);
            }
        }).start();
    }

    /**
     * A null URI or one with an empty path is ignored, keeping the previous avatar.
     */
    private void setHeadPhoto(Uri uri) {
        if (uri == null || TextUtils.isEmpty(uri.getPath())) {
            return;
        }

        // The local path is stored before the size check, so the large-image dialog can show it
        // even if the file is too large to upload.
        headLocal = uri.getPath();
        // Only files within the size limit are uploaded; `headUrl` changes later, in the upload
        // success callback, not here.
        if (checkPhotoSize(headLocal)) {
            getPresenter().uploadHeadImgData(headLocal);
        }
    }

    /**
     * 输入中文控制
     */
    private InputFilter filter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            for (int i = start; i < end; i++) {
                if (!StringUtils2.isChineseChar(source.charAt(i))) {
                    // Returning an empty sequence replaces the inserted range with nothing,
                    // leaving the field unchanged.
                    return "";
                }
            }
            // Null tells the framework to keep the input as typed.
            return null;
        }
    };


    private boolean checkPhotoSize(String filePath) {
        // The limit is 4 × 1024 × 1024 = 4,194,304 bytes; a file of exactly that size still
        // passes.
        if (FileUtils.getSize(filePath) > (1024 * 1024 * 4)) {
            ToastUtils.showShortRes(R.string.photo_size_too_big);
            return false;
        }
        return true;
    }

    /**
     * 显示相似宝宝dialog
     */
    private void showSimliarBabyDialog(BabyInfo info, boolean isSameName) {
        // The dialog and its continue listener are created once, and continuing skips the
        // duplicate check to go straight to the name-confirm dialog.
        if (mAddBabySimilarDialog == null) {
            mAddBabySimilarDialog = new AddBabySimilarDialog(this);
            mAddBabySimilarDialog.setGoOnAddBabyListener(new AddBabySimilarDialog.GoOnAddBabyListener() {
                @Override
                public void goonAddBaby() {
                    onDialogDismiss();
                    showUpdateBabyNameDialog();

                }
            });
        }
        // The flag selects between the same-name message and the same-sex-and-birthday message for
        // the matched baby.
        mAddBabySimilarDialog.setShowContentAndType(info, isSameName);
        mAddBabySimilarDialog.show();
    }

    /**
     * 发送添加宝宝请求
     */
    private void onLoadAddBabyData() {
        // The progress dialog stays up until the add callbacks hide it, or until the student-link
        // callbacks do when a second request follows.
        showProgressDialog();
        BabyBean bean = new BabyBean();
        // Sends the untrimmed name but the trimmed relation name; the birthday is sent exactly as
        // the date dialog formatted it.
        bean.setUsername(edtName.getText().toString());
        bean.setBirthday(tvBirthday.getText().toString());
        bean.setSex(getChooseBabySex());
        // The relation code comes from the last selected identity type.
        bean.setRelationcode(mIdentityType.getTypeid());
        bean.setRelationname(tvRelation.getText().toString().trim());
        // `headUrl` stays null unless an upload has succeeded, so a baby can be added without an
        // avatar.
        bean.setUserpic(headUrl);
        SBApplication.getInstance();
        UmengStats.onEventId(Core.getContext(), "ev_add_baby_try");
        AddBabyStatistics.reportAddBabyTry();
        getPresenter().loadAddBabyData(bean);
    }

    /**
     * 添加宝宝失败dialog
     */
    private void showExistDialog(String msg) {
        // A new dialog is built each time; its only button leaves the screen through
        // `willFinish(false)`.
        addBabyFailDialog = new SingleBtnDialog(AddBabyNewActivity.this);
        addBabyFailDialog.setTips(msg);
        addBabyFailDialog.setOkText(getResources().getString(R.string.home_ok));
        addBabyFailDialog.setListener(new SingleBtnDialog.Listener() {
            @Override
            public void onOkBtnClick() {
                addBabyFailDialog.dismiss();
                willFinish(false);
            }
        });
        addBabyFailDialog.show();
    }

    /**
     * Uses the trimmed name, or an empty one, in a three-part title that asks whether this is the
     * baby's real name.
     */
    private void showUpdateBabyNameDialog() {
        String babyName = edtName.getText().toString().trim();
        inputBabyDialog = new IntensifyBabyDialog(this);
        inputBabyDialog.setTitle(TextUtils.isEmpty(babyName) ? "" : babyName);
        inputBabyDialog.setTitle("", (TextUtils.isEmpty(babyName) ? "" : babyName), "是宝宝的真实姓名吗？");

        // Both buttons dismiss and drop the dialog; only confirm goes on to send the add request.
        inputBabyDialog.setListener(new IntensifyBabyDialog.OnDialogClickListener() {
            @Override
            public void onCancle() {
                onDialogDismiss();

            }

            @Override
            public void onConfirm() {
                onDialogDismiss();
                onLoadAddBabyData();
            }

        });

        inputBabyDialog.showDialog();

    }

    /**
     * `isFromEnter` is true only for a successful add with no student to link; in register mode it
     * forces the sync screen even when data is already synced.
     */
    private void willFinish(boolean isFromEnter) {
        // Common mode always just finishes, returning to whichever screen started this one.
        if (jump_type == JUMP_COMMON) {
            finish();
        } else {
            // Register mode opens the main screen only when data is synced and the exit did not
            // come from a plain add; otherwise it replaces this screen with the sync screen.
            if (AppContext.getInstance().isDataSynced() && !isFromEnter) {
                MainActivity.start(this, false);
                finish();
            } else {
                IntentBuilder.createFromActivity(this, SyncDataActivity.class).startAndFinish();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Reports the page-view end before the base class tears down, so the stay time and path ID
        // are still available.
        pvEvent(0);
        super.onDestroy();
    }

    private void pvEvent(int loadType) {
        AddBabyStatistics.reportAddBabyPv(loadType, getStayTime(), getPathId());
    }

    @Override
    public void onBackPressed() {
        // In register mode Back first closes the keyboard or any tracked dialog that is showing;
        // only when none is open does it show the quit confirmation instead of leaving.
        if (jump_type == JUMP_REGISTER) {
            // 键盘或弹窗显示时优先关闭它们，否则弹出放弃添加提示
            if (DeviceUtil.isKeyboardShowing(this)) {
                super.onBackPressed();
            } else {
                if (mBirthdayDialog != null && mBirthdayDialog.isShowing()) {
                    super.onBackPressed();
                } else if (mShowBigImgDialog != null && mShowBigImgDialog.isShowing()) {
                    super.onBackPressed();
                } else if (mAddBabySimilarDialog != null && mAddBabySimilarDialog.isShowing()) {
                    super.onBackPressed();
                } else if (addBabyFailDialog != null && addBabyFailDialog.isShowing()) {
                    super.onBackPressed();
                } else if (baseRadioDialog != null && baseRadioDialog.isShowing()) {
                    super.onBackPressed();
                } else if (dlgSelectIdentity != null && dlgSelectIdentity.isShowing()) {
                    super.onBackPressed();
                } else if (quitDialog != null && quitDialog.isShowing()) {
                    super.onBackPressed();
                } else {
                    // Hides any progress dialog before asking, so the confirmation is not covered.
                    hideProgressDialog();
                    onClickCancel();
                }
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected boolean applyLoginEveryTask() {
        return false;
    }

    private void onDialogDismiss() {
        if (null != inputBabyDialog) {
            inputBabyDialog.dismiss();
            inputBabyDialog = null;
        }
    }

    /**
     * Returns true when the account has no babies or none matches; otherwise shows the
     * similar-baby dialog for the first match and returns false.
     */
    private boolean checkHasSimliarBaby(String name, String birthday) {
        boolean flag = true;
        if (UserManager.getInstance().hasBabies()) {
            // The list size is read once before the loop, and each baby is read again through
            // `UserManager` inside it.
            int babySize = UserManager.getInstance().getBabyInfoList().getBabyinfolist().size();
            for (int i = 0; i < babySize; i++) {
                BabyInfo info = UserManager.getInstance().getBabyInfoList().getBabyinfolist().get(i);
                // The name check runs before the sex and birthday check, so a baby matching both
                // ways is reported as a same-name match.
                if (name.equals(info.getTruename())) {
                    showSimliarBabyDialog(UserManager.getInstance().getBabyInfoList().getBabyinfolist().get(i), true);
                    flag = false;
                    break;
                }

                // A match here needs both the selected sex and the exact birthday text; for
                // example "male" with "2020-01-01" matches only a male baby whose stored birthday
                // is that same string.
                if (getChooseBabySex().equals(info.getBabysex()) && birthday.equals(info.getBirthday())) {
                    showSimliarBabyDialog(UserManager.getInstance().getBabyInfoList().getBabyinfolist().get(i), false);
                    flag = false;
                    break;
                }
            }
        }
        return flag;
    }
}
