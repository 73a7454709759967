/*
 * Shows one baby's profile (photo, nickname, true name, age, sex, birthday, school, grade, class,
 * experience and level) and lets the user edit the photo, nickname, sex and birthday, but only for
 * the current baby when the parent_isVip preference is set. The BabyInfo passed in the intent
 * drives the first render. Server answers arrive through onResponse on the UI thread: they refresh
 * the level, replace the whole record of another baby, or apply a pending edit. Each edit stores
 * the new value in an mNew* field, shows the progress popup and sends a request; the matching
 * answer dismisses the popup and, on success, writes the value into mBabyInfo and the first entry
 * of the app-wide baby list. A new photo is cropped, passed to the handler, uploaded with the
 * app's upload token, and only then reported to the server as the new picture url.
 */
package com.bridarex.family;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.TextView;

import com.http.request.HttpRequestServer;
import com.bridarex.BaseActivity;
import com.bridarex.R;
import com.bridarex.web.WebTitleActivity;
import com.calvorix.events.EventTracker;
import com.elraro.entity.BabyInfo;
import com.elraro.entity.BabyInfoLevel;
import com.elraro.entity.IntegralTaskInfo;
import com.elraro.entity.ret.RetBabyInfo;
import com.elraro.entity.ret.RetIntegralTaskInfo;
import com.elraro.entity.ret.RetOtherBabyInfo;
import com.elraro.entity.ret.RetQinutoken;
import com.elraro.util.Const;
import com.elraro.util.DateUtil;
import com.elraro.util.ImageLoaderUtil;
import com.elraro.util.KBBApplication;
import com.elraro.util.LabelManager;
import com.elraro.util.LogUtil;
import com.elraro.util.PhoneUtil;
import com.elraro.util.PreferenceHelper;
import com.elraro.util.QiniuUpload;
import com.elraro.util.ToastUtil;
import com.elraro.util.cropimage.Crop;
import com.ui.base.MyShareImageView;
import com.ui.base.util.PopupWindowUtil;
import com.bridarex.widget.makeramen.RoundedImageView;
import com.widget.mypicker.PickerDialogHelper;
import com.bridarex.widget.mypicker.SexPicker;
import com.widget.mypicker.TimePicker;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Serves as the click listener for every clickable row and as the callback of its
 * HttpRequestServer, so both user actions and server answers come back into this one object.
 */
public class BabyInfoActivity extends BaseActivity implements OnClickListener {

    /**
     * Key of the required Serializable BabyInfo. Without it, initLayout shows an error toast and
     * finishes.
     */
    public static final String EXTRA_BABYINFO = "babyInfo";
    /**
     * Read only when the baby is not the current one, and sent with the baby id in
     * requestOtherBabyInfo.
     */
    public static final String EXTRA_SCHOOLID = "schoolid";

    /**
     * Request code for the nickname editor, and the Handler message code that starts a photo
     * upload.
     */
    private static final int
            REQUEST_NEW_NICKNAME = 1111,
            UPLOAD_HEAD = 5001;

    /**
     * Shared by all four dialogs. Each show method returns early while one is showing, so at most
     * one is open at a time, and the click listeners close it through this field.
     */
    private Dialog mDialog;
    private RoundedImageView mHeader;

    /**
     * Progress popup shown before each edit request or upload and dismissed by the matching answer
     * or by an upload failure.
     */
    private PopupWindowUtil mPopupWindowUtil;
    /**
     * Values waiting for a server answer: the cropped photo path, and the nickname, birthday and
     * uploaded url that onResponse writes into mBabyInfo once the request succeeds.
     */
    private String mPicLocalPath, mNewNickname, mNewBirthday, mNewUrl;
    private Handler mHandler;
    private HttpRequestServer mHttpRequestServer;
    /**
     * True when the shown baby's id equals the app's current baby id. Edit rows are enabled only
     * then, and only otherwise is the other-baby request sent.
     */
    private boolean isMine;
    /**
     * Sex picked in the dialog, kept until the 1171 answer applies it to mBabyInfo and the baby
     * list.
     */
    private int mNewSex;
    private TextView mNick, mName, mTime, mNickSet, mSex, mBrith, mExperience, mLevel;
    private BabyInfo mBabyInfo;
    /**
     * Optional taskType extra. When present, a task info request is sent, and its 1243 answer
     * drives the tip dots.
     */
    private String mTaskType;
    private String mSchoolId;

    /**
     * Builds the popup helper and the upload handler when the object is created, so both exist
     * before any click, crop result or upload callback uses them.
     */
    public BabyInfoActivity() {
        mPopupWindowUtil = new PopupWindowUtil();
        // The no-argument Handler binds to the looper of the thread that constructs the activity,
        // so upload starts are handled there.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                try {
                    switch (msg.what) {
                        case UPLOAD_HEAD:
                            // Drops any further queued upload messages, so several crop results
                            // waiting at once start a single upload.
                            mHandler.removeMessages(UPLOAD_HEAD);
                            // The upload needs both the download url and the upload token from the
                            // app's basics info. If the info is absent or either value is empty,
                            // the failure toast is shown instead.
                            if (KBBApplication.getInstance().getRetBasicsInfo() != null) {
                                String down = KBBApplication.getInstance().getRetBasicsInfo().getDownurl();
                                String token = KBBApplication.getInstance().getRetBasicsInfo().getUploadtoken();
                                if (!TextUtils.isEmpty(down) && !TextUtils.isEmpty(token)) {
                                    uploadHeadPhoto(down, token);
                                    // Returning here skips the failure toast below.
                                    return;
                                }
                            }
                            ToastUtil.show(BabyInfoActivity.this, R.string.home_upload_fail);
                            break;

                        default:
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        };
    }

    /**
     * Receives the result of the photo upload. The progress and cancel callbacks do nothing.
     */
    private QiniuUpload.QiniuUploadListener mQiniuListener = new QiniuUpload.QiniuUploadListener() {

        // Stores the uploaded url in mNewUrl before asking the server to save it, because the 1048
        // answer reads mNewUrl to update mBabyInfo and the baby list. The request is sent only
        // when a session id is present.
        public void onSuccess(String url) {
            EventTracker.track("02_09_02_modifyBabyPicture");
            LogUtil.log("1238", "图片上传成功url=" + url);
            if (!TextUtils.isEmpty(KBBApplication.getInstance().getSessionId())) {
                // 调接口
                mNewUrl = url;
                mHttpRequestServer.modifyPicture("", url);

            }
        }

        public void onFailure(int code) {
            LogUtil.log("1237", "code=" + code);
            // On 401 a new upload token is requested (the 1013 answer retries the upload) and the
            // popup stays up. Any other code dismisses it and shows the failure toast.
            if (401 == code) {
                mHttpRequestServer.requestQiniuToken();
            } else {
                // Posted with runOnUiThread so the popup and toast are touched on the UI thread,
                // whatever thread reports the failure.
                runOnUiThread(new Runnable() {
                    public void run() {
                        try {
                            mPopupWindowUtil.dismiss();
                            ToastUtil.show(BabyInfoActivity.this, R.string.home_upload_fail);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }

        public void onProcess(double percent) {
        }

        public void onCancelled() {
        }

    };

    @Override
    protected void initLayout() {
        // Views are found first, then the intent is read and requests are sent. Listeners and text
        // are filled only when a BabyInfo came with the intent, because every setter reads
        // mBabyInfo.
        EventTracker.track("02_09_01_intoBabyData");
        setContentView(R.layout.activity_baby_info);
        initView();
        initData();
        if (mBabyInfo != null) {
            initController();
        } else {
            ToastUtil.show(getApplicationContext(), R.string.baby_info_err);
            // Goes through onFinish so the record-start flag is cleared on this exit too.
            onFinish();
        }
    }


    /**
     * Caches the views that the setters and response handlers later update.
     */
    private void initView() {
        mHeader = (RoundedImageView) findViewById(R.id.riv_header);
        mNick = (TextView) findViewById(R.id.header_nickname);
        mName = (TextView) findViewById(R.id.header_name);
        mTime = (TextView) findViewById(R.id.header_time);
        mNickSet = (TextView) findViewById(R.id.nickname_tv);
        mSex = (TextView) findViewById(R.id.sex_tv);
        mBrith = (TextView) findViewById(R.id.birth_tv);
        mExperience = (TextView) findViewById(R.id.tv_experience);
        mLevel = (TextView) findViewById(R.id.tv_level);
    }

    /**
     * mHttpRequestServer is created only after mBabyInfo is found. On the early return it stays
     * null, and initLayout then finishes without using it.
     */
    private void initData() {
        mTaskType = getIntent().getStringExtra("taskType");
        mBabyInfo = (BabyInfo) getIntent().getSerializableExtra(EXTRA_BABYINFO);
        if (mBabyInfo == null) {
            return;
        }
        // This comparison decides both the edit rights in initPower and whether the other-baby
        // request below is sent.
        isMine = mBabyInfo.getBabyid().equals(KBBApplication.getInstance().getCurBabyId());
        mHttpRequestServer = new HttpRequestServer();
        // Answers to every request below come back to this activity's onResponse.
        mHttpRequestServer.setCallback(this);
        if (mTaskType != null && !TextUtils.isEmpty(mTaskType)) {
            // The 1243 answer either shows tip dots for missing fields or shows the task toast.
            mHttpRequestServer.requestTaskInfo("", mTaskType);
        }
        // The 12111 answer to this refreshes only experience and level.
        mHttpRequestServer.requestBabyInfo("", mBabyInfo.getBabyid());
        if (!isMine) {
            mSchoolId = getIntent().getStringExtra(EXTRA_SCHOOLID);
            // The 1253 answer to this replaces mBabyInfo with the server's record and runs
            // initController again.
            mHttpRequestServer.requestOtherBabyInfo("", mSchoolId, mBabyInfo.getBabyid());
        }
    }

    /**
     * Attaches the listeners every viewer gets, then renders all fields from mBabyInfo. It can run
     * twice: once from initLayout and again when the 1253 answer brings a new record.
     */
    private void initController() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.riv_header).setOnClickListener(this);
        findViewById(R.id.llayout_level).setOnClickListener(this);

        initPower();
        initUnchanged();
        setHeaderImage(true);
        setNickName();
        setAge();
        setSex();
        setLevel();
    }

    /**
     * Edit rows get click listeners and arrows only when the parent_isVip preference is true and
     * the baby is the current one. Otherwise those rows stay without listeners.
     */
    private void initPower() {
        PreferenceHelper ph = new PreferenceHelper(this);
        if (ph.getBoolean("parent_isVip") && isMine) {
            findViewById(R.id.nickname_ll).setOnClickListener(this);
            findViewById(R.id.ll_nickname).setVisibility(View.VISIBLE);

            findViewById(R.id.header_ll).setOnClickListener(this);
            findViewById(R.id.header_arr).setVisibility(View.VISIBLE);

            findViewById(R.id.sex_ll).setOnClickListener(this);
            findViewById(R.id.birth_ll).setOnClickListener(this);

            Drawable arrhead = getResources().getDrawable(R.drawable.info_arrowhead);
            // setCompoundDrawables draws a drawable with the bounds it already has, so the arrow
            // is given its minimum size first.
            arrhead.setBounds(0, 0, arrhead.getMinimumWidth(), arrhead.getMinimumHeight());
            ((TextView) findViewById(R.id.sex_tv)).setCompoundDrawables(null, null, arrhead, null);
            ((TextView) findViewById(R.id.birth_tv)).setCompoundDrawables(null, null, arrhead, null);
        }
    }

    /**
     * School, grade and class have no edit path, so they are set once from mBabyInfo. The title
     * comes from the label manager under key BT-0006.
     */
    private void initUnchanged() {
        ((TextView) findViewById(R.id.topbarTv)).setText
                (LabelManager.getInstance().getLabel("BT-0006"));
        ((TextView) findViewById(R.id.school_tv)).setText(mBabyInfo.getSchoolname());
        ((TextView) findViewById(R.id.grade_tv)).setText(mBabyInfo.getGradename());
        ((TextView) findViewById(R.id.class_tv)).setText(mBabyInfo.getClassname());
    }

    private void setSex() {
        // A babysex of 0 picks label XX-0001 and the male icon. Any other value picks XX-0002 and
        // the female icon. The text goes on the sex row, but the icon goes on the header nickname.
        mSex.setText(mBabyInfo.getBabysex() == 0 ? LabelManager.getInstance().getLabel("XX-0001") : LabelManager.getInstance().getLabel("XX-0002"));
        Drawable sexIcon = getResources().getDrawable(mBabyInfo.getBabysex() == 0 ? R.drawable.icon_male : R.drawable.icon_female);
        sexIcon.setBounds(0, 0, sexIcon.getMinimumWidth(), sexIcon.getMinimumHeight());
        mNick.setCompoundDrawables(null, null, sexIcon, null);
    }

    @SuppressLint("SimpleDateFormat")
    private void setAge() {
        // The raw birthday string is shown before parsing, so it appears even when the age cannot
        // be computed.
        mBrith.setText(mBabyInfo.getBirthday());
        try {
            String time = "";
            Calendar nowTime = Calendar.getInstance();
            Calendar bir = Calendar.getInstance();
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            Date birDate = format.parse(mBabyInfo.getBirthday());
            bir.setTime(birDate);
            // Each part is appended only when it is positive. For example, y=1, m=0, d=5 yields
            // "1" + home_birthday + "5" + day2, with the month part left out.
            int y = DateUtil.yearsBetween(nowTime, bir), m = DateUtil.monthsBetween(nowTime, bir), d = DateUtil.daysBetween(nowTime, bir);
            if (y > 0)
                time += y + getString(R.string.home_birthday);
            if (m > 0)
                time += m + getString(R.string.month);
            if (d > 0)
                time += d + getString(R.string.day2);
            mTime.setText(time);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setNickName() {
        // With no nickname, the header shows the true name and the name line is not made visible.
        // With a nickname, the header and nickname row show it, and the name line shows the true
        // name.
        if (TextUtils.isEmpty(mBabyInfo.getNickname())) {
            mNick.setText(mBabyInfo.getTruename());
        } else {
            mName.setVisibility(View.VISIBLE);
            mNick.setText(mBabyInfo.getNickname());
            mName.setText("姓名：" + mBabyInfo.getTruename());
            mNickSet.setText(mBabyInfo.getNickname());
        }
    }

    private void setHeaderImage(boolean re) {
        String url = mBabyInfo.getPictureurl();
        // Appends imageView2 size parameters, using Const.avatarSize for both width and height.
        // For example, a size of 120 gives url?imageView2/2/w/120/h/120. icon_head is the
        // placeholder.
        url = url + "?imageView2/2/w/" + Const.avatarSize + "/h/" + Const.avatarSize;
        ImageLoaderUtil.getInstance().displayImage(mHeader, url, R.drawable.icon_head);
    }

    /**
     * Writes experience and level from mBabyInfo. An empty level leaves the previous level text in
     * place.
     */
    private void setLevel(){
        mExperience.setText(mBabyInfo.getExp()+"");
        if(!TextUtils.isEmpty(mBabyInfo.getLevel())){
            mLevel.setText(mBabyInfo.getLevel());
        }
        // The level view's background must be a GradientDrawable. This cast sits outside the try,
        // so another drawable type would not be caught here.
        GradientDrawable bg = (GradientDrawable) mLevel.getBackground();
        if(!TextUtils.isEmpty(mBabyInfo.getLevelcolor())){
            try{
                // levelcolor is read as "r,g,b" in decimal. For example, "255,128,0" tints the
                // badge with Color.rgb(255, 128, 0). Fewer than three parts or a non-number
                // throws, the error is caught, and the colour stays unchanged.
                String[] rgb = mBabyInfo.getLevelcolor().split(",");
                bg.setColor(Color.rgb(Integer.parseInt(rgb[0]),Integer.parseInt(rgb[1]),Integer.parseInt(rgb[2])));
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Same steps as setLevel, but fed by the 12111 answer. It updates the views without touching
     * mBabyInfo.
     */
    private void setLevelInfo(BabyInfoLevel info){
        mExperience.setText(info.getExp()+"");
        if(!TextUtils.isEmpty(info.getLevel())){
            mLevel.setText(info.getLevel());
        }
        GradientDrawable bg = (GradientDrawable) mLevel.getBackground();
        if(!TextUtils.isEmpty(info.getLevelcolor())){
            try{
                String[] rgb = info.getLevelcolor().split(",");
                bg.setColor(Color.rgb(Integer.parseInt(rgb[0]),Integer.parseInt(rgb[1]),Integer.parseInt(rgb[2])));
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void initAfterLogin() {

    }

    @Override
    protected void userTickoff() {

    }

    @Override
    protected void customFinishActivity(Intent data) {
        // Routes through onFinish so the record-start flag is cleared.
        onFinish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            super.onActivityResult(requestCode, resultCode, data);
            // Clears the record-start flag on every result, as onFinish and the nickname click
            // also do.
            KBBApplication.getInstance().setIsRecordStart(false);
            switch (requestCode) {
                case REQUEST_NEW_NICKNAME:
                    // An editor that returns no data sends nothing. The new nickname is kept in
                    // mNewNickname so the 1049 answer can show and store it.
                    if (null != data) {
                        if (mBabyInfo != null) {
                            mNewNickname = data.getStringExtra("nickname");
                            mPopupWindowUtil.show(this);
                            mHttpRequestServer.modifyNickname("", mNewNickname);
                        }
                    }
                    break;
                case 14420:
                case 15871:
                    final Uri resultUri = data.getData();
                    break;
            }
        } catch (Exception e) {
        }

    }

    /**
     * Handles clicks from the listeners every viewer gets (back, photo, level) and from the edit
     * rows that initPower attaches only when editing is allowed.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.riv_header: // 头像
                showDlgHeader();
                break;
            case R.id.iv_back: // 返回按钮
                onFinish();
                break;
            case R.id.header_ll:
                // The VIP preference is checked again here before photo sources are offered.
                PreferenceHelper ph = new PreferenceHelper(this);
                if (ph.getBoolean("parent_isVip")) {
                    showDlgSetHeader();
                }
                break;
            case R.id.nickname_ll: // 昵称
                Intent intent = new Intent(this, InfoNickNameActivity.class);
                // The editor opens with the current nickname, and its result returns under
                // REQUEST_NEW_NICKNAME.
                intent.putExtra("nickname", mBabyInfo.getNickname());
                KBBApplication.getInstance().setIsRecordStart(false);
                startActivityForResult(intent, REQUEST_NEW_NICKNAME);
                break;
            case R.id.sex_ll:
                showDlgSelectSex();
                break;
            case R.id.birth_ll:
                showDlgSelectTime();
                break;
            case R.id.llayout_level:
                // The level explanation page url comes from the app's basics info, so the click
                // does nothing when that info is absent.
                if(KBBApplication.getInstance().getRetBasicsInfo()!=null) {
                    EventTracker.track("02_09_06_intoGradeExplain");
                    WebTitleActivity.startWebViewAct(BabyInfoActivity.this, KBBApplication.getInstance().getRetBasicsInfo().getUrlLevelInfo(), getString(R.string.level_info));
                }
                break;
        }
    }


    /**
     * 性别框
     *
     **/
    private void showDlgSelectSex() {
        try {
            if (mDialog != null && mDialog.isShowing())
                return;

            View timepickerview = LayoutInflater.from(this).inflate(R.layout.timepicker_sex, null);

            final PickerDialogHelper dlgHelper = new PickerDialogHelper(this);
            final SexPicker picker = new SexPicker(this, timepickerview);
            picker.selectedIndex = dlgHelper.createContainer();
            picker.loadSexOptions();
            // The picker opens at the stored sex.
            picker.setSex(mBabyInfo.getBabysex());

            OnClickListener clicker = new OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (v.getId() == R.id.submit) {
                        // Submit stores the choice in mNewSex before the request, because the 1171
                        // answer applies mNewSex and not the picker. Cancel only closes the
                        // dialog.
                        mNewSex = picker.getSex();
                        mPopupWindowUtil.show(BabyInfoActivity.this);
                        mHttpRequestServer.modifySex("", mNewSex);
                        mDialog.dismiss();
                    } else {
                        mDialog.dismiss();
                    }
                }
            };

            timepickerview.findViewById(R.id.cancel).setOnClickListener(clicker);
            timepickerview.findViewById(R.id.submit).setOnClickListener(clicker);

            mDialog = new Dialog(this, R.style.Theme_dialog);
            mDialog.setContentView(timepickerview);

            // The dialog sits at the bottom of the screen, stretched to the width
            // PickerDialogHelper reports, and slides in with anim_dlg_updown.
            WindowManager.LayoutParams wl = mDialog.getWindow().getAttributes();
            wl.gravity = Gravity.BOTTOM;
            wl.width = dlgHelper.getScreenWidth();
            mDialog.getWindow().setAttributes(wl);
            mDialog.getWindow().setWindowAnimations(R.style.anim_dlg_updown);

            mDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 时间框
     *
     **/
    @SuppressLint("SimpleDateFormat")
    private void showDlgSelectTime() {
        try {
            if (mDialog != null && mDialog.isShowing())
                return;

            Calendar calendar = Calendar.getInstance();

            View timepickerview = LayoutInflater.from(this).inflate(R.layout.timepicker_baby, null);

            final PickerDialogHelper dlgHelper = new PickerDialogHelper(this);
            // Selectable dates run from 1 January, 150 years before the current year, to 31
            // December of the current year. In year Y that is Y-150 through Y.
            final TimePicker picker = new TimePicker(
                    this, timepickerview, calendar.get(Calendar.YEAR) - 150, 1, 1, calendar.get(Calendar.YEAR), 12, 31);
            picker.container = dlgHelper.createContainer();
            // Calendar.MONTH is zero-based, so 1 is added. By default the picker shows the same
            // day ten years back.
            picker.setDate(calendar.get(Calendar.YEAR) - 10, calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));

            try {
                // A stored birthday replaces the default only when it parses as yyyy-MM-dd and its
                // year is not after the current one. parse fills the formatter's own calendar,
                // which is read for the year. Any parse error keeps the default.
                if (!TextUtils.isEmpty(mBabyInfo.getBirthday())) {
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                    format.parse(mBabyInfo.getBirthday());
                    Calendar c = format.getCalendar();
                    if (c.get(Calendar.YEAR) <= calendar.get(Calendar.YEAR))
                        picker.setDate(mBabyInfo.getBirthday());
                }
            } catch (Exception ex) {

            }

            OnClickListener clicker = new OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (v.getId() == R.id.submit) {
                        // isValid gates submit. On failure the birthday_error_age toast shows and
                        // the dialog stays open for another pick.
                        if (picker.isValid()) {
                            // Held in mNewBirthday so the 1050 answer can store it and recompute
                            // the age.
                            mNewBirthday = picker.getDate();
                            mPopupWindowUtil.show(BabyInfoActivity.this);
                            mHttpRequestServer.modifyBirthday("", mNewBirthday);
                            mDialog.dismiss();
                        } else {
                            ToastUtil.show(BabyInfoActivity.this, R.string.birthday_error_age);
                        }
                    } else {
                        mDialog.dismiss();
                    }
                }
            };

            timepickerview.findViewById(R.id.cancel).setOnClickListener(clicker);
            timepickerview.findViewById(R.id.submit).setOnClickListener(clicker);

            mDialog = new Dialog(this, R.style.Theme_dialog);
            mDialog.setContentView(timepickerview);

            WindowManager.LayoutParams wl = mDialog.getWindow().getAttributes();
            wl.gravity = Gravity.BOTTOM;
            wl.width = dlgHelper.getScreenWidth();
            mDialog.getWindow().setAttributes(wl);
            mDialog.getWindow().setWindowAnimations(R.style.anim_dlg_updown);

            mDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Full-size preview of the current photo. Tapping the image closes it.
     */
    private void showDlgHeader() {
        if (mDialog != null && mDialog.isShowing())
            return;

        LayoutInflater layoutInflater = this.getLayoutInflater();

        View contentView = layoutInflater.inflate(R.layout.dlg_header, null);

        MyShareImageView v = (MyShareImageView) contentView.findViewById(R.id.iv_header);

        String url = mBabyInfo.getPictureurl();
        // Uses the raw picture url, without the size parameters setHeaderImage adds, with
        // default_baby_header as the placeholder.
        ImageLoaderUtil.getInstance().displayImage(v, url, R.drawable.default_baby_header);

        v.setCustomTouchListener(new MyShareImageView.CustomTouchListener() {
            @Override
            public void onOnClick() {
                mDialog.dismiss();
            }
        });

        mDialog = new Dialog(this, R.style.Theme_dialog);
        mDialog.setContentView(contentView);

        mDialog.getWindow().setWindowAnimations(R.style.anim_dialog);

        // 设置背景覆盖整个屏幕
        View activityContent = getWindow().findViewById(android.R.id.content);
        // The size is read from the content view when the dialog opens.
        mDialog.getWindow().setLayout(activityContent.getWidth(), activityContent.getHeight());

        mDialog.show();
    }

    /**
     * Bottom sheet offering the album or the camera as the photo source.
     */
    private void showDlgSetHeader() {
        if (mDialog != null && mDialog.isShowing())
            return;

        LayoutInflater layoutInflater = this.getLayoutInflater();

        View contentView = layoutInflater.inflate(R.layout.dlg_setheader, null);

        OnClickListener listener = new OnClickListener() {
            public void onClick(View v) {
                // The dialog is dismissed before dispatching, so every button closes it, including
                // cancel, which falls to the default branch.
                mDialog.dismiss();
                switch (v.getId()) {
                    case R.id.btn_album:
                        pickHeadPhoto(false);
                        break;

                    case R.id.btn_camera:
                        // The camera path needs external storage. Without it a toast shows and no
                        // crop starts.
                        if (PhoneUtil.hasSdcard()) {
                            pickHeadPhoto(true);
                        } else
                            ToastUtil.show(BabyInfoActivity.this, R.string.home_without_sdcard);
                        break;

                    default:
                        break;
                }
            }

        };

        contentView.findViewById(R.id.btn_album).setOnClickListener(listener);
        contentView.findViewById(R.id.btn_camera).setOnClickListener(listener);
        contentView.findViewById(R.id.btn_cancel).setOnClickListener(listener);

        mDialog = new Dialog(this, R.style.Theme_dialog);
        mDialog.setContentView(contentView);

        WindowManager.LayoutParams wl = mDialog.getWindow().getAttributes();
        wl.gravity = Gravity.BOTTOM;
        // Spans the full display width.
        wl.width = getWindowManager().getDefaultDisplay().getWidth();

        mDialog.getWindow().setAttributes(wl);
        mDialog.getWindow().setWindowAnimations(R.style.anim_dlg_updown);
        mDialog.show();
    }

    private void pickHeadPhoto(boolean mCamera) {
        // Starts the crop flow from the camera or gallery, producing a 500 by 500 image at
        // baby_head.jpg in the photo directory. The same path is used for every pick. Only a
        // completed crop leads on to the upload; cancel and error end the flow with no message.
        Crop.of(this).from(mCamera ? Crop.From.CAMERA : Crop.From.GALLERY)
                .aspect().size(500, 500).output(new File(PhoneUtil.getPhotoDir(), "baby_head.jpg"))
                .callback(new Crop.Callback() {
                    @Override
                    public void onCropComplete(Uri output) {
                        setHeadPhoto(output);
                    }

                    @Override
                    public void onCropCancel() {

                    }

                    @Override
                    public void onCropError(Exception e) {

                    }
                }).start();
    }

    private void setHeadPhoto(Uri uri) {
        // Keeps the cropped file path and hands off to the handler, which checks the upload
        // credentials before calling uploadHeadPhoto.
        mPicLocalPath = uri.getPath();
        if (mPicLocalPath != null)
            mHandler.sendEmptyMessage(UPLOAD_HEAD);
    }

    /**
     * url is the base passed to QiniuUpload: the download url on the first try, or the rule from
     * the token answer on a retry. A missing file sends nothing and shows no popup.
     */
    private void uploadHeadPhoto(String url, String token) {
        if (mPicLocalPath != null) {
            File file = new File(mPicLocalPath);

            if (file.exists()) {
                // The popup stays up until onFailure or the 1048 answer dismisses it.
                mPopupWindowUtil.show(this);
                QiniuUpload qiniuUpload = new QiniuUpload(this, url);
                qiniuUpload.setListener(mQiniuListener);
                qiniuUpload.uploadFile(file, token);
            }
        }
    }

    @Override
    public void onResponse(final int flag, final String code, final Object data) {
        // Every answer is handled on the UI thread because the handlers change views.
        // super.onResponse runs right after posting, without waiting for this runnable.
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                try {
                    switch (flag) {
                        case 1013://七牛上传凭证
                            // Each case below acts only when code is "-30000". Most cases then
                            // also require the data's return code to be "10000" and otherwise show
                            // the server's message.
                            if ("-30000".equals(code)) {
                                RetQinutoken mRetQinutoken = (RetQinutoken) data;
                                if ("10000".equals(mRetQinutoken.getReturncode())) {
                                    // The cached token is the one the failed upload used, so an
                                    // equal refreshed token ends the attempt with the failure
                                    // toast. A different token is cached and the upload is
                                    // retried, so each retry after a 401 needs a new token.
                                    if (KBBApplication.getInstance().getRetBasicsInfo().getUploadtoken().equals(mRetQinutoken.getUploadtoken())) {
                                        mPopupWindowUtil.dismiss();
                                        ToastUtil.show(BabyInfoActivity.this, R.string.home_upload_fail);
                                    } else {
                                        KBBApplication.getInstance().getRetBasicsInfo().setUploadtoken(mRetQinutoken.getUploadtoken());
                                        uploadHeadPhoto(mRetQinutoken.getQiniurule(), mRetQinutoken.getUploadtoken());
                                    }
                                } else {
                                    mPopupWindowUtil.dismiss();
                                    ToastUtil.show(BabyInfoActivity.this, mRetQinutoken.getMessage());
                                }
                            } else {
                                mPopupWindowUtil.dismiss();
                            }

                            break;
                        case 1049://修改昵称
                            // The popup is dismissed first, whatever the outcome.
                            mPopupWindowUtil.dismiss();
                            if ("-30000".equals(code)) {
                                RetIntegralTaskInfo bean = (RetIntegralTaskInfo) data;
                                if ("10000".equals(bean.getReturncode())) {
                                    EventTracker.track("02_09_03_modifyBabyName");
                                    // An empty new nickname leaves the header and row text as they
                                    // were, though mBabyInfo still takes the value below.
                                    if (!TextUtils.isEmpty(mNewNickname)) {
                                        mNick.setText(mNewNickname);
                                        mNickSet.setText(mNewNickname);
                                    }
                                    findViewById(R.id.img_nickname_tip).setVisibility(View.GONE);
                                    mBabyInfo.setNickname(mNewNickname);
                                    if (bean.getIntegralTaskInfo().getReturntype() == 1) {
                                        showIntegralToast(bean.getIntegralTaskInfo());
                                    }
                                    if (KBBApplication.getInstance().getRetBabyList() != null && KBBApplication.getInstance().getRetBabyList().getBabyinfolist() != null) {
                                        // The same change is written into the first entry of the
                                        // app-wide baby list.
                                        KBBApplication.getInstance().getRetBabyList().getBabyinfolist().get(0).setNickname(mNewNickname);
                                    }
                                } else {
                                    ToastUtil.show(BabyInfoActivity.this, bean.getMessage());
                                }
                            }
                            break;
                        case 1048://修改图片
                            mPopupWindowUtil.dismiss();
                            if ("-30000".equals(code)) {
                                RetIntegralTaskInfo bean = (RetIntegralTaskInfo) data;
                                if ("10000".equals(bean.getReturncode())) {
                                    // Hides the photo tip dot that setRedPointShow may have shown,
                                    // then redraws the header from the new url.
                                    findViewById(R.id.img_header_tip).setVisibility(View.GONE);
                                    if (mBabyInfo != null && !TextUtils.isEmpty(mNewUrl)) {
                                        mBabyInfo.setPictureurl(mNewUrl);
                                    }
                                    if (bean.getIntegralTaskInfo().getReturntype() == 1) {
                                        showIntegralToast(bean.getIntegralTaskInfo());
                                    }
                                    setHeaderImage(false);
                                    if (KBBApplication.getInstance().getRetBabyList() != null && KBBApplication.getInstance().getRetBabyList().getBabyinfolist() != null) {
                                        KBBApplication.getInstance().getRetBabyList().getBabyinfolist().get(0).setPictureurl(mNewUrl);
                                    }
                                } else {
                                    ToastUtil.show(BabyInfoActivity.this, bean.getMessage());
                                }
                            }
                            break;
                        case 1171://修改性别
                            mPopupWindowUtil.dismiss();
                            if ("-30000".equals(code)) {
                                RetIntegralTaskInfo bean = (RetIntegralTaskInfo) data;
                                if ("10000".equals(bean.getReturncode())) {
                                    EventTracker.track("02_09_04_modifyBabySex");
                                    if (KBBApplication.getInstance().getRetBabyList() != null && KBBApplication.getInstance().getRetBabyList().getBabyinfolist() != null) {
                                        KBBApplication.getInstance().getRetBabyList().getBabyinfolist().get(0).setBabysex(mNewSex);
                                    }
                                    if (mBabyInfo != null) {
                                        mBabyInfo.setBabysex(mNewSex);
                                        // setSex redraws both the sex row and the header icon.
                                        setSex();
                                    }
                                    if (bean.getIntegralTaskInfo().getReturntype() == 1) {
                                        showIntegralToast(bean.getIntegralTaskInfo());
                                    }
                                } else {
                                    ToastUtil.show(BabyInfoActivity.this, bean.getMessage());
                                }
                            }
                            break;
                        case 1050://修改生日
                            mPopupWindowUtil.dismiss();
                            if ("-30000".equals(code)) {
                                RetIntegralTaskInfo bean = (RetIntegralTaskInfo) data;
                                if ("10000".equals(bean.getReturncode())) {
                                    EventTracker.track("02_09_05_intoBabyBirthday");
                                    findViewById(R.id.img_birth_tip).setVisibility(View.GONE);
                                    if (KBBApplication.getInstance().getRetBabyList() != null && KBBApplication.getInstance().getRetBabyList().getBabyinfolist() != null) {
                                        KBBApplication.getInstance().getRetBabyList().getBabyinfolist().get(0).setBirthday(mNewBirthday);
                                    }
                                    if (mBabyInfo != null) {
                                        mBabyInfo.setBirthday(mNewBirthday);
                                        // setAge shows the new birthday and recomputes the age
                                        // text.
                                        setAge();
                                    }
                                    if (bean.getIntegralTaskInfo().getReturntype() == 1) {
                                        showIntegralToast(bean.getIntegralTaskInfo());
                                    }
                                } else {
                                    ToastUtil.show(BabyInfoActivity.this, bean.getMessage());
                                }
                            }
                            break;
                        case 1243://积分任务
                            if ("-30000".equals(code)) {
                                RetIntegralTaskInfo bean = (RetIntegralTaskInfo) data;
                                if ("10000".equals(bean.getReturncode())) {
                                    // A returntype of 0 shows tip dots for the missing fields the
                                    // task asks for. Any other value shows the task toast.
                                    if (bean.getIntegralTaskInfo().getReturntype() == 0) {
                                        setRedPointShow(bean.getIntegralTaskInfo());
                                    } else {
                                        showIntegralToast(bean.getIntegralTaskInfo());
                                    }
                                } else {
                                    ToastUtil.show(BabyInfoActivity.this, bean.getMessage());
                                }
                            }
                            break;
                        case 1253://其他宝宝信息
                            if ("-30000".equals(code)) {
                                RetOtherBabyInfo info = (RetOtherBabyInfo) data;
                                if ("10000".equals(info.getReturncode())) {
                                    // The server's record replaces the one from the intent, and
                                    // initController re-renders every field and re-attaches
                                    // listeners. isMine is not recomputed.
                                    mBabyInfo = info.getBabyInfo();
                                    initController();
                                } else {
                                    ToastUtil.show(BabyInfoActivity.this, info.getMessage());
                                }
                            }
                            break;
                        case 12111://宝宝等级信息
                            if ("-30000".equals(code)) {
                                RetBabyInfo info = (RetBabyInfo) data;
                                if ("10000".equals(info.getReturncode())) {
                                    // Only experience and level change; the rest of the screen
                                    // keeps its current data.
                                    setLevelInfo(info.getBabyInfoLevel());
                                }
                            }
                            break;
                        default:
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        super.onResponse(flag, code, data);
    }

    private void setRedPointShow(IntegralTaskInfo info) {
        // A dot appears for picture, nickname or birthday only when that field is empty in
        // mBabyInfo and requireinfo contains its key. For example, if requireinfo names nickname
        // and birthday and only the nickname is empty, only the nickname dot shows. The 1048, 1049
        // and 1050 answers hide these dots again.
        if (TextUtils.isEmpty(mBabyInfo.getPictureurl()) && info.getRequireinfo().contains("pictureurl")) {
            findViewById(R.id.img_header_tip).setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(mBabyInfo.getNickname()) && info.getRequireinfo().contains("nickname")) {
            findViewById(R.id.img_nickname_tip).setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(mBabyInfo.getBirthday()) && info.getRequireinfo().contains("birthday")) {
            findViewById(R.id.img_birth_tip).setVisibility(View.VISIBLE);
        }
    }

    private void onFinish() {
        // Every exit path (the back button, customFinishActivity and the missing-info case) clears
        // the record-start flag before finishing.
        KBBApplication.getInstance().setIsRecordStart(false);
        finish();
    }
}
