/*
 * Collects a new baby's profile (name, nickname, sex, birthday, the user's relation to the child
 * and an optional head photo) and submits it through AddBabyPresenter, which is created with this
 * activity as its AddBabyInterface.IView. Every click goes through one onClick switch to a dialog
 * that fills one field: showSex sets selectedSex, showBirthday writes tvBirthday, showRelation
 * writes tvRelation and mIdentityType, and a cropped photo is handed to the presenter, while
 * setImageHead stores the URL later sent as userpic. Saving checks the fields in a fixed order,
 * builds a BabyBean and, on success, returns it to the caller with result code 1025. onCreate
 * builds the views first, then creates the presenter, and then reads the "from" extra, which
 * buildClassName uses for page statistics.
 */
package com.bridarex.baby;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bridarex.R;
import com.bridarex.base.AppContext;
import com.bridarex.base.SBApplication;
import com.bridarex.base.ui.BaseActivity;
import com.bridarex.parent.usersystem.bean.IdentityType;
import com.ui.base.MyShareImageView;
import com.bridarex.utils.ContainsEmojiEditText;
import com.bridarex.utils.ConfigManager2;
import com.bridarex.utils.ImageUrlUtils;
import com.elraro.util.PhoneUtil;
import com.bridarex.utils.FileUtil;
import com.bridarex.utils.dialog.BaseRadioDialog;
import com.bridarex.utils.dialog.ConfirmDialog;
import com.bridarex.utils.dialog.SingleBtnDialog;
import com.bridarex.widget.DlgSelectIdentity;
import com.bridarex.widget.makeramen.RoundedImageView;
import com.bridarex.widget.mypicker.YearMonthDayPicker;
import com.bridarex.widget.mypicker.PickerConfig;
import com.calvorix.events.EventTracker;
import com.calvorix.view.roundview.RoundTextView;
import com.elraro.util.cropimage.Crop;
import com.quatevex.common.utils.ToastUtils;
import com.bridarex.model.ModelInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.UUID;

/**
 * 添加宝宝
 */
public class AddBabyActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener, AddBabyInterface.IView {

    public static final int FROM_HOME_ONE_CHILD_ADD = 1;
    public static final int FROM_HOME_NO_CHILD_ADD = 2;
    public static final int FROM_HOME_ONE_MORE_CHILD_ADD = 3;

    private TextView topBarLeft;
    private TextView topBarTitle;
    private TextView topBarRight;
    private TextView tvTipRelation;

    private TextView tvBirthday;
    private TextView tvRelation;
    private EditText edtName;
    private EditText edtNickName;
    private RoundTextView maleTv;
    private RoundTextView femaleTv;
    private RoundedImageView ivHead;

    /**
     * headUrl is the remote image URL set in setImageHead; it is sent as userpic and decides
     * whether showHead offers the view-large item. headLocal is the path of the cropped file on
     * the device.
     */
    private String headUrl;
    private String headLocal;

    /**
     * Relation chosen in showRelation; its type id becomes relationcode on save, and the type id
     * "CUSTOM" marks a name the user typed.
     */
    private IdentityType mIdentityType;

    /**
     * Kept as a field so that showBirthday can refuse to open a second picker while one is
     * showing, and so that the button listener can dismiss it.
     */
    private Dialog dataDialog;

    /**
     * Holds "男" or "女"; initView sets it to "男" through showSex before any click.
     */
    private String selectedSex;
    /**
     * Entry point from the "from" intent extra, or 0 when the extra is absent; it is set in
     * onPrepared, so it stays 0 until onCreate has finished.
     */
    private int from;

    private AddBabyPresenter basePresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_baby_activity);
        mTitleHeaderBar.setVisibility(View.GONE);
        initView();

        basePresenter = new AddBabyPresenter(this);

        onPrepared();
    }

    /**
     * The top bar title and button setters are separate protected methods, so a subclass can
     * change the bar or the relation row without copying this layout wiring.
     */
    protected void initView() {
        topBarLeft = (TextView) findViewById(R.id.topbarLeft);
        initLeftTitle();

        topBarTitle = (TextView) findViewById(R.id.topbarTitle);
        topBarTitle.setText(initTitle());

        topBarRight = (TextView) findViewById(R.id.topbarRight);
        initRightTitle();

        femaleTv = (RoundTextView) findViewById(R.id.female);
        femaleTv.setOnClickListener(this);
        ConfigManager2.getInstance().bindStat("TY-A0041", femaleTv, "女");

        maleTv = (RoundTextView) findViewById(R.id.male);
        maleTv.setOnClickListener(this);
        ConfigManager2.getInstance().bindStat("TY-A0040", maleTv, "男");

        findViewById(R.id.viewBirthday).setOnClickListener(this);

        initViewRelation();

        ivHead = (RoundedImageView) findViewById(R.id.ivHead);
        ivHead.setOnClickListener(this);

        // Both name fields are ContainsEmojiEditText in the layout, so the cast has to match that
        // widget type.
        edtName = (ContainsEmojiEditText) findViewById(R.id.edtName);
        edtName.setOnTouchListener(this);
        edtNickName = (ContainsEmojiEditText) findViewById(R.id.edtNickName);
        edtNickName.setOnTouchListener(this);
        tvBirthday = (TextView) findViewById(R.id.tvBirthday);
        tvRelation = (TextView) findViewById(R.id.tvRelation);
        tvTipRelation = (TextView) findViewById(R.id.tvTipRelation);
        ConfigManager2.getInstance().bindStat("TY-A0026", tvTipRelation,"我是孩子的");

        // Starts with the male option highlighted, so the sex check on save finds a value even
        // when the user never taps a sex button.
        showSex("男");
    }

    protected void initLeftTitle() {
        topBarLeft.setText("取消");
        topBarLeft.setOnClickListener(this);
    }

    /**
     * Also used for the exit prompt in exitSaveTips. A ModelInfo entry under "jz0220001" supplies
     * the title, and without one the default text is used.
     */
    protected String initTitle() {
        ModelInfo modelInfo = AppContext.getInstance().getModelInfo("jz0220001");
        if (modelInfo != null) {
            return modelInfo.getMname();
        }
        return "添加宝宝";
    }

    protected void initRightTitle() {
        topBarRight.setText("保存");
        topBarRight.setOnClickListener(this);
    }

    protected void initViewRelation() {
        findViewById(R.id.viewRelation).setOnClickListener(this);
    }

    protected void onPrepared() {
        from = getIntent().getIntExtra("from", 0);
    }

    @Override
    protected boolean needCountActivityPageEvent() {
        return true;
    }

    @Override
    public String buildClassName() {
        // With a nonzero entry point, page events are recorded under a name that includes it, so
        // each entry point is counted separately. Before onPrepared runs, or with no extra, this
        // falls back to the plain class name.
        if (from != 0) {
            return getClassNameWithParam(from);
        }

        return super.buildClassName();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Tracks only ACTION_DOWN, so each touch is logged once and not once per move or up event.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (v.getId() == R.id.edtName) {
                EventTracker.trackEvent("02_23_03_AddBabyname");
            } else if (v.getId() == R.id.edtNickName) {
                EventTracker.trackEvent("02_23_04_AddBabyNickname");
            }
        }

        // Returning false leaves the event unconsumed, so the EditText still takes focus and opens
        // the keyboard.
        return false;
    }

    /**
     * 头像操作
     */
    private void showHead() {
        final BaseRadioDialog dialog = new BaseRadioDialog(this);

        ArrayList<BaseRadioDialog.RadioItem> list = new ArrayList<>();
        // The view-large item exists only once a URL has been uploaded, and this shifts the
        // positions of the other items by one.
        if (!TextUtils.isEmpty(headUrl)) {
            list.add(new BaseRadioDialog.RadioItem("查看大图"));
        }

        BaseRadioDialog.RadioItem itemCarema = new BaseRadioDialog.RadioItem("拍照");

        BaseRadioDialog.RadioItem itemAblum = new BaseRadioDialog.RadioItem("从相册选择");

        list.add(itemCarema);
        list.add(itemAblum);

        dialog.setItems(list);
        dialog.setOnRadioItemClickListener(new BaseRadioDialog.OnRadioItemClickListener() {
            @Override
            public void onItemClick(View v, int position, BaseRadioDialog.RadioItem item) {
                dialog.dismiss();
                // Positions are read against the list built above: with a headUrl, 0 is view
                // large, 1 is camera and 2 is album; without one, 0 is camera and 1 is album.
                if (!TextUtils.isEmpty(headUrl)) {
                    if (position == 0) {
                        showHighHead();
                    } else if (position == 1) {
                        // Taking a photo is gated on external storage being available; picking
                        // from the album is not.
                        if (PhoneUtil.isSdcardAvailable()) {
                            pickHeadPhoto(true);
                        } else {
                            Toast.makeText(AddBabyActivity.this, R.string.home_without_sdcard, Toast.LENGTH_SHORT).show();
                        }
                    } else if (position == 2) {
                        pickHeadPhoto(false);

                    }
                } else {
                    if (position == 0) {
                        //拍照
                        if (PhoneUtil.isSdcardAvailable()) {
                            pickHeadPhoto(true);
                        } else {
                            Toast.makeText(AddBabyActivity.this, R.string.home_without_sdcard, Toast.LENGTH_SHORT).show();
                        }


                    } else if (position == 1) {
                        //从相册中选取
                        pickHeadPhoto(false);
                    }
                }
            }
        });
        dialog.show();
    }

    private void showHighHead() {
        final Dialog dialog = new Dialog(this, R.style.Theme_dialog);
        View v = getLayoutInflater().inflate(R.layout.high_head, null);

        ImageView ivMore = (ImageView) v.findViewById(R.id.ivMore);
        MyShareImageView ivHigh = (MyShareImageView) v.findViewById(R.id.iv_header);

        // The large view loads the full remote URL, while ivHead in setImageHead loads a copy
        // resized to 100dp.
        Glide.with(this).load(headUrl).asBitmap().dontAnimate().centerCrop().placeholder(R.drawable.baby_icon_photo).into(ivHigh);
        ivMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSave();
            }
        });

        ivHigh.setCustomTouchListener(new MyShareImageView.CustomTouchListener() {
            @Override
            public void onOnClick() {
                dialog.dismiss();
            }
        });
        dialog.setContentView(v);

        dialog.getWindow().setWindowAnimations(R.style.anim_dialog);

        View view = getWindow().findViewById(android.R.id.content);
        // Sizes the dialog to the activity's content view, so the large photo covers the whole
        // screen below the status bar.
        dialog.getWindow().setLayout(view.getWidth(), view.getHeight());
        dialog.show();
    }

    private void pickHeadPhoto(boolean isFromCamera) {
        // A random UUID name gives each crop its own file, so a new pick never overwrites an
        // earlier result.
        File output = new File(PhoneUtil.getImageDir(), UUID.randomUUID().toString() + ".jpg");
        Crop.of(this)
                .from(isFromCamera ? Crop.From.CAMERA : Crop.From.GALLERY)
                .square()
                .withSize(500, 500)
                .output(output)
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
                })
                .start();
    }

    private void setHeadPhoto(Uri uri) {
        // Skips a null URI or one without a path, so the presenter never gets an empty upload
        // path.
        if (uri != null && !TextUtils.isEmpty(uri.getPath())) {
            this.headLocal = uri.getPath();
            basePresenter.getUpLoadImage(headLocal);
        }
    }

    private void showSave() {
        final BaseRadioDialog dialog = new BaseRadioDialog(this);
        dialog.setOnRadioItemClickListener(new BaseRadioDialog.OnRadioItemClickListener() {
            @Override
            public void onItemClick(View v, int position, BaseRadioDialog.RadioItem item) {
                // A position of -1 means no item was chosen: the dialog stays open and nothing is
                // saved.
                if (position == -1) {
                    return;
                }
                dialog.dismiss();
                // Saves the local cropped file, not the remote URL, to the gallery.
                FileUtil.saveImageToGallery(AddBabyActivity.this, headLocal);
            }
        });
        ArrayList<BaseRadioDialog.RadioItem> list = new ArrayList<BaseRadioDialog.RadioItem>();
        list.add(new BaseRadioDialog.RadioItem("保存"));
        dialog.setItems(list);
        dialog.show();
    }

    private void showSex(String sex) {
        selectedSex = sex;
        // Any value other than "男" or "女" changes no colours, although it is still stored in
        // selectedSex.
        if ("男".equals(selectedSex)) {
            maleTv.setTextColor(Color.parseColor("#ffffff"));
            femaleTv.setTextColor(Color.parseColor("#333333"));

            maleTv.getDelegate().setBackgroundColor(Color.parseColor("#00b6f8"));

            femaleTv.getDelegate().setStrokeColor(Color.parseColor("#00000000"));
            femaleTv.getDelegate().setBackgroundColor(Color.parseColor("#eeeeee"));

        } else if ("女".equals(selectedSex)) {
            femaleTv.setTextColor(Color.parseColor("#ffffff"));
            maleTv.setTextColor(Color.parseColor("#333333"));

            femaleTv.getDelegate().setBackgroundColor(Color.parseColor("#00b6f8"));

            maleTv.getDelegate().setStrokeColor(Color.parseColor("#00000000"));
            maleTv.getDelegate().setBackgroundColor(Color.parseColor("#eeeeee"));

        }
    }

    @SuppressLint("SimpleDateFormat")
    private void showBirthday() {
        try {
            // Ignores repeated taps while a picker is already on screen.
            if (dataDialog != null && dataDialog.isShowing())
                return;

            Calendar cal = Calendar.getInstance();

            View timepickerView = LayoutInflater.from(this).inflate(R.layout.timepicker_baby, null);

            PickerConfig pickerBuilder = new PickerConfig(this);

            // The range runs from 1 January 150 years back to 31 December of the current year, so
            // dates later this year can still be chosen; the submit handler checks against today
            // for that reason.
            final YearMonthDayPicker timepicker = new YearMonthDayPicker(this, timepickerView, cal.get(Calendar.YEAR) - 150, 1, 1,
                    cal.get(Calendar.YEAR), 12, 31);
            timepicker.selectedIndex = pickerBuilder.getTextColor();
            // Calendar months start at 0, so 1 is added to match the picker's 1 to 12 months
            // (January, index 0, becomes 1).
            timepicker.selectDate(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1, cal.get(Calendar.DAY_OF_MONTH));

            View.OnClickListener onClickListener = new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (v.getId() == R.id.submit) {
                        if (timepicker.isNotAfterToday()) {
                            tvBirthday.setText(timepicker.getDashedDate());
                        } else {
                            ToastUtils.showToastById(AddBabyActivity.this, R.string.select_error_beyond);
                        }

                    }
                    // Runs for cancel and for submit, so the picker also closes after the
                    // out-of-range toast and the user has to open it again.
                    dataDialog.dismiss();
                }
            };

            timepickerView.findViewById(R.id.cancel).setOnClickListener(onClickListener);
            timepickerView.findViewById(R.id.submit).setOnClickListener(onClickListener);

            dataDialog = new Dialog(this, R.style.Theme_dialog);
            dataDialog.setContentView(timepickerView);

            WindowManager.LayoutParams attrs = dataDialog.getWindow().getAttributes();
            attrs.gravity = Gravity.BOTTOM;
            attrs.width = pickerBuilder.getWidth();
            dataDialog.getWindow().setAttributes(attrs);
            dataDialog.getWindow().setWindowAnimations(R.style.anim_dlg_updown);
            dataDialog.show();

        } catch (Exception e) {
            // Any failure while building the dialog is only printed, so the birthday row does
            // nothing visible.
            e.printStackTrace();
        }
    }

    private void showRelation() {
        DlgSelectIdentity dlgSelectIdentity = new DlgSelectIdentity();
        // For a custom relation, the typed name is passed back so the dialog can show it again.
        if(mIdentityType != null && "CUSTOM".equals(mIdentityType.getTypeid())){
            dlgSelectIdentity.setCurCustomName(mIdentityType.getTypename());
        }
        dlgSelectIdentity.show(this, new DlgSelectIdentity.OnSelectListener() {
            @Override
            public void onSelectIdentity(IdentityType data) {
                tvRelation.setText(data.getTypename());
                mIdentityType = data;
            }
        }, AppContext.getInstance().getAppConfig().getIdentitypelist(),tvRelation.getText().toString(),true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivHead:
                EventTracker.trackEvent("02_23_02_AddBabyAvatar");
                showHead();

                break;
            case R.id.male:
                showSex("男");
                break;
            case R.id.female:
                EventTracker.trackEvent("02_23_05_AddBabysex");
                showSex("女");
                break;
            case R.id.viewBirthday:
                EventTracker.trackEvent("02_23_06_AddBabybirthday");
                showBirthday();
                break;
            case R.id.viewRelation: {
                EventTracker.trackEvent("02_23_07_ClicktoChoicerelation");
                showRelation();
            }
            break;
            case R.id.topbarLeft: {
                EventTracker.trackEvent("02_23_11_Clicktocancel");
                exitSaveTips();
                break;
            }
            case R.id.topbarRight: {
                // The first missing field stops the save with its own toast, checked in the order
                // name, sex, birthday, relation; the nickname and photo are optional.
                if(TextUtils.isEmpty(getName())){
                    Toast.makeText(this, "请填写宝宝姓名", Toast.LENGTH_SHORT).show();
                } else if(TextUtils.isEmpty(getSex())){
                    Toast.makeText(this, "请选择宝宝性别", Toast.LENGTH_SHORT).show();
                } else if(TextUtils.isEmpty(getBirthday())){
                    Toast.makeText(this, "请选择宝宝生日", Toast.LENGTH_SHORT).show();
                } else if(TextUtils.isEmpty(getRelation())){
                    Toast.makeText(this, "请选择您与宝宝的亲属关系", Toast.LENGTH_SHORT).show();
                } else {

                    EventTracker.trackEvent("02_23_08_Clicktokeep");

                    BabyBean param = new BabyBean();
                    // A null or empty headUrl is sent as "" rather than null.
                    if(TextUtils.isEmpty(headUrl)){
                        param.setUserpic("");
                    } else {
                        param.setUserpic(headUrl);
                    }
                    param.setUsername(getName());
                    param.setNickname(getNickName());
                    // Anything other than "男" is sent as "female".
                    param.setSex("男".equals(getSex()) ? "male" : "female");
                    param.setBirthday(getBirthday());
                    // In this class tvRelation is only written in showRelation, together with
                    // mIdentityType, and the relation check above is what stands before this
                    // getTypeid call.
                    param.setRelationcode(mIdentityType.getTypeid());
                    param.setRelationname(getRelation());

                    basePresenter.saveBaby(param);
                }

                break;
            }
        }
    }

    private String getName(){
        return edtName.getText().toString().trim();
    }

    private String getNickName(){
        return edtNickName.getText().toString().trim();
    }


    private String getSex(){
        return selectedSex;
    }

    private String getBirthday(){
        return tvBirthday.getText().toString().trim();
    }

    private String getRelation(){
        return tvRelation.getText().toString().trim();
    }

    private void exitSaveTips() {
        ConfirmDialog dialog = new ConfirmDialog(this);
        // The left button, "暂不添加", finishes without saving. The right button, "添加", only closes
        // the dialog so the user can keep editing.
        dialog.setTips(initTitle() + "才能记录其点滴成长,确认不添加？");
        dialog.setCancelText("暂不添加");
        dialog.setOkText("添加");
        dialog.setListener(new ConfirmDialog.Listener() {
            @Override
            public void onLeftBtnClick() {
                finish();
            }

            @Override
            public void onRightBtnClick() {

            }
        });
        dialog.show();
    }

    @Override
    public void showLoading() {
        super.showLoading();
    }

    @Override
    public void dismissLoading() {
        // The IView name dismissLoading is mapped onto the base activity's hideLoading.
        super.hideLoading();
    }

    @Override
    public void setImageHead(String url) {
        this.headUrl = url;

        Glide.with(this)
                .load(ImageUrlUtils.resizeImageUrlWithMode(headUrl, dip2px(SBApplication.getInstance(), 100), 0))
                .asBitmap()
                .dontAnimate().centerCrop()
                .placeholder(R.drawable.baby_icon_photo)
                .into(ivHead);
    }

    @Override
    public void successAddBaby(BabyBean bean) {
        EventTracker.trackEvent("02_23_09_perfectInformationSuccess");

        Intent intent = new Intent();
        intent.putExtra("data",bean);
        // Returns the saved BabyBean to the caller under the "data" extra with result code 1025,
        // which the caller has to check for.
        setResult(1025, intent);

        finish();
    }

    @Override
    public void showToast(String msg) {
        ToastUtils.show(this, msg);
    }

    @Override
    public void showExistDialog(String msg) {
        // The dialog has a single button, and tapping it both closes the dialog and leaves the
        // screen.
        final SingleBtnDialog d = new SingleBtnDialog(AddBabyActivity.this);
        d.setTips(msg);
        d.setOkText("知道了");
        d.setListener(new SingleBtnDialog.Listener() {
            @Override
            public void onOkBtnClick() {
                d.dismiss();
                finish();
            }
        });
        d.show();
    }

    public int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Converts dp to pixels and rounds to the nearest pixel by adding 0.5 before the cast
        // truncates; for example, 33dp at density 1.5 gives 49.5 + 0.5 = 50.
        return (int) (dpValue * scale + 0.5f);
    }
}
