/*
 * Shows an editable list of a baby's extra profile fields and sends each tap to an editor chosen
 * by the row's view type and type string. The editors are image picking, text editing, wheel or
 * date dialogs, search pages, identity selection and a code scanner. The tapped row is kept in
 * itemTeacherInfo, and dialog callbacks, activity results, the bus event and upload results write
 * into that row, either directly or through the presenter's updateTeacherInfo. Picked images are
 * uploaded through QiniuUpload, and a 401 failure triggers one token refresh through UploadIML
 * before the same file is uploaded again. After every activity result and every successful update,
 * the list is fetched again by the title the screen was started with.
 */
package com.bridarex.parent.personal.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;

import cn.quatevex.image.picker.activity.ImageGridActivity;
import cn.quatevex.image.picker.util.ImagePicker;

import com.bridarex.R;
import com.bridarex.dialog.PickDateTimeDialog2;
import com.bridarex.dialog.PickDateTimeDialog5;
import com.bridarex.dialog.PickDateTimeDialog7;
import com.bridarex.dialog.WheelDoubleItemDialog;
import com.bridarex.dialog.WheelSingleItemDialog;
import com.bridarex.dialog.WheelThreeItemDialog;
import com.bridarex.model.QiNiuConfig;
import com.bridarex.model.RetRecordLife;
import com.bridarex.parent.event.ChangeInfoEvent;
import com.bridarex.parent.personal.bean.TeacherExperienceBean;
import com.bridarex.parent.personal.bean.TeacherInfoBean;
import com.bridarex.parent.personal.bean.WheelDialogItem;
import com.bridarex.parent.personal.presenter.BabyOtherInfoPresenter;
import com.bridarex.parent.personal.contract.BabyOtherInfoContract;
import com.bridarex.parent.personal.ui.adapter.BabyOtherInfoAdapter;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.parent.usersystem.bean.IdentityType;
import com.bridarex.parent.usersystem.bean.SystemConfig;
import com.bridarex.school.ui.activity.ScannerQRCodeActivity;
import com.bridarex.utils.CollectionUtils;
import com.bridarex.utils.QiniuUpload;
import com.bridarex.utils.Upload.UploadIML;
import com.bridarex.widget.DlgSelectIdentity;
import com.quatevex.common.utils.StringUtils2;
import com.quatevex.szycalendar.util.CalendarStateManager;
import com.quatevex.ui.uibase.adapter.BaseRecyclerAdapter;
import com.quatevex.ui.uibase.adapter.BaseViewHolder;
import com.quatevex.ui.uibase.view.immersion.ImmersionBar;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;

/**
 * 宝宝其他信息
 */
public class BabyOtherInfoActivity extends BaseTeacherInfoChangeActivity<BabyOtherInfoAdapter, BabyOtherInfoPresenter>
     implements BabyOtherInfoContract.View , BaseRecyclerAdapter.OnItemChildHolderClickListener ,BaseRecyclerAdapter.OnItemHolderClickListener{

    // 获取从相册或相机返回的照片
    public static final int SELECT_HEAD = 2;
    //选择老师经历返回
    public static final int TEACHER_EXPERIENCE = 3;

    /**
     * Request code for TextEditActivity. Its OK result carries the edited text under
     * "text_content", which is written straight into the tapped row.
     */
    public static final int REQUEST_CODE_TEXT = 4;

    /**
     * Row the user tapped last, set in onItemClick and onItemChildClick before any editor opens.
     * Results, dialog callbacks, the bus event and upload callbacks all read it, so it must be set
     * before any of them fire.
     */
    private TeacherInfoBean itemTeacherInfo;
    /**
     * Kept as a field so onActivityResult can read the selection made in ImageGridActivity after
     * selectHead has built the picker.
     */
    private ImagePicker mImagePicker;
    //七牛图片上传
    private String mPicUrl;
    private String mPicLocalPath;
    private UploadIML mUploadIML;
    /**
     * True while a token refresh started by a 401 is pending. uploadCallback checks it to decide
     * whether to retry, and onFailure checks it so that only one refresh happens per upload.
     */
    private boolean mRequestQiniuToken = false;
    /**
     * Path of the file being uploaded, reused by uploadCallback to upload again after a token
     * refresh.
     */
    private String mTempFilePath = "";
    /**
     * Text of the last wheel selection. Only the double-wheel branch sends this text to the
     * presenter; the other branches send item ids.
     */
    private String rowWindowValue;
    private String rowWindowValueCode;
    /**
     * Title from the launching intent. It is both the toolbar title and the key used to fetch the
     * rows on every refresh.
     */
    private String title;


    /**
     * Puts item into the "title" extra, which initData reads back.
     */
    public static void start(Context context, String item) {
        Intent intent =new Intent(context, BabyOtherInfoActivity.class);
        Bundle bundle =new Bundle();
        bundle.putString("title",item);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
    @Override
    public boolean enabledDefaultBack() {
        return true;
    }

    @Override
    public BabyOtherInfoAdapter initRecyclerAdapter() {
        return new BabyOtherInfoAdapter();
    }

    @Override
    public boolean enabledUsedLoadMore() {
        return false;
    }

    @Override
    public void initView(View rootView, @Nullable Bundle savedInstanceState) {
        super.initView(rootView, savedInstanceState);
        // Paired with the unregister in onDestroy; without it the main-thread subscriber
        // teacherInfoChangeEvent would receive no events.
        EventBus.getDefault().register(this);
        enabledRefreshOrLoadMore(false);
        // The upload helper reports token refreshes to uploadCallback, which uploads the pending
        // file again.
        mUploadIML = new UploadIML(uploadCallback);
        getAdapter().setOnItemHolderClickListener(this);
        getAdapter().setOnItemChildHolderClickListener(this);
    }

    @Override
    public void initData() {
        super.initData();
        title = getIntent().getStringExtra("title");
        setToolBarTitle(title);
        // The same call reloads the list after each result and each saved change.
        getPresenter().getTeacherStyleAndData(title);
    }

    @Override
    public void initImmersion(){
        // Uses dark status-bar icons where supported; otherwise both system bars are set to black.
        if (ImmersionBar.isSupportStatusBarDarkFont()){
            ImmersionBar.with(this)
                    .statusBarDarkFont(true)
                    .fitsSystemWindows(true)
                    .keyboardEnable(false)
                    .init();
        }else {
            ImmersionBar.with(this)
                    .statusBarColor(R.color.black)
                    .navigationBarColor(R.color.black)
                    .init();
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
    }

    private void selectHead(final boolean isCrop){
        try {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The picker is single-select, with output and crop size both 500 by 500
                    // pixels, and crops only when isCrop is true. It must exist before
                    // ImageGridActivity opens, because onActivityResult reads its selected images.
                    mImagePicker = new ImagePicker.Builder2()
                            .setSelectMode(ImagePicker.SelectMode.SINGLE)
                            .setOutputWidth(500)
                            .setOutputHeight(500)
                            .setCropWidth(500)
                            .setCropHeight(500)
                            .setCrop(isCrop)
                            .build();
                    startActivityForResult(new Intent(BabyOtherInfoActivity.this,ImageGridActivity.class), SELECT_HEAD);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void teacherInfoChangeEvent(ChangeInfoEvent event){
        try {
            // Only events whose action is "activity.PictureScanActivity" are applied. The new show
            // value goes into the tapped row locally and the list redraws. A null action or an
            // unset row throws inside the try and is only printed.
            if(event.getAction().equals("activity.PictureScanActivity")){
                itemTeacherInfo.setShowValue(event.getChangeInfo());
                getAdapter().notifyDataSetChanged();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops the bus from delivering events to this
        // destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Dispatches on request code. The scan result below is matched by result code alone, and
        // the list is fetched again afterwards for every result, including cancelled ones.
        switch (requestCode) {
            case SELECT_HEAD:
                // The picker reports a selection with result code 1004 rather than RESULT_OK. Only
                // the first selected image is used, and a null path skips the upload.
                if (resultCode == 1004) {
                    if (mImagePicker != null && !CollectionUtils.isEmpty(mImagePicker.getSelectedImages())) {
                        mPicLocalPath = mImagePicker.getSelectedImages().get(0).getPath();
                        if (mPicLocalPath != null) {
                            //上传图片到七牛
                            uploadPicture(mPicLocalPath);
                        }
                    }
                }
                break;
            case REQUEST_CODE_TEXT:
                if (resultCode == Activity.RESULT_OK) {
                    itemTeacherInfo.setShowValue(data.getStringExtra("text_content"));
                    getAdapter().notifyDataSetChanged();
                }
                break;
            // 5 and 6 match the numbers passed to SearchSelectActivity.startAc and
            // SearchTreeSelectActivity.startAc. Both return a display value and a code, stored as
            // the row's show value and value.
            case 6:
            case 5:
                if (resultCode == Activity.RESULT_OK){
                    String showValue = data.getStringExtra("value");
                    String valueCode = data.getStringExtra("value_code");
                    itemTeacherInfo.setShowValue(showValue);
                    itemTeacherInfo.setValue(valueCode);
                    getAdapter().notifyDataSetChanged();
                }
                break;

            default:
                break;
        }

        //二维码result
        if (resultCode == 1028) {
            // Any request that returns 1028 is treated as a scan, and its "result" string is sent
            // as the tapped row's new value. The scanner is opened with request code 1024, so the
            // match relies only on the result code. A null intent throws here and is printed.
            try {
                String result = data.getStringExtra("result");
                getPresenter().updateTeacherInfo(itemTeacherInfo.getKey(),itemTeacherInfo,result);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        getPresenter().getTeacherStyleAndData(title);
    }

    @Override
    public void showWheelDialog(List<WheelDialogItem> data) {
        // Picks the wheel dialog from the tapped row's type, so itemTeacherInfo must already be
        // the row that asked for data. yearDate and monthDate reuse the single and double wheels
        // with lists built in onItemClick.
        switch (itemTeacherInfo.getType()){
            case "yearDate":
            case "singleRowWindow":
                showSingleItemDialog(itemTeacherInfo, data, new WheelSingleItemDialog.OnItemClickListener() {
                    @Override
                    public void onItemClick(WheelDialogItem item) {
                        rowWindowValue = item.getItemName();
                        // Sends the item id, not the shown name. For yearDate the id is the bare
                        // year and the name adds the 年 suffix.
                        getPresenter().updateTeacherInfo(itemTeacherInfo.getKey(),itemTeacherInfo,item.getItemId());
                    }
                });
                break;
            case "monthDate":
            case "doubleRowWindow":
                showDoubleItemDialog(itemTeacherInfo, data, new WheelDoubleItemDialog.OnItemClickListener() {
                    @Override
                    public void onItemClick(WheelDialogItem item1, WheelDialogItem item2) {
                        // Nothing is sent when the second wheel is empty. monthDate joins the year
                        // id and the two-digit month id with a hyphen. doubleRowWindow joins the
                        // two names with a comma.
                        if (item2 != null) {
                            if("monthDate".equals(itemTeacherInfo.getType())){
                                rowWindowValue = item1.getItemId() + "-" + item2.getItemId();
                            }else{
                                rowWindowValue = item1.getItemName() + "," + item2.getItemName();
                            }
                            getPresenter().updateTeacherInfo(itemTeacherInfo.getKey(),itemTeacherInfo,rowWindowValue);
                        }
                    }
                });
                break;
            case "threeRowWindow":
                showThreeItemDialog(itemTeacherInfo, data, new WheelThreeItemDialog.OnItemClickListener() {
                    @Override
                    public void onItemClick(WheelDialogItem item1, WheelDialogItem item2, WheelDialogItem item3) {
                        // Builds the longest non-null prefix of the three selections, with each
                        // later check overwriting the earlier result. With ids "a" and "b" and an
                        // empty third wheel, the code sent is "a,b". Only the joined ids reach the
                        // presenter; the joined names stay in rowWindowValue.
                        if (item1!=null){
                            rowWindowValue = item1.getItemName();
                            rowWindowValueCode = item1.getItemId();
                        }
                        if (item1 != null && item2 != null) {
                            rowWindowValue = item1.getItemName() + "," + item2.getItemName();
                            rowWindowValueCode = item1.getItemId() + "," + item2.getItemId();
                        }
                        if (item1 != null && item2 != null && item3 != null) {
                            rowWindowValue = item1.getItemName() + "," + item2.getItemName() + "," + item3.getItemName();
                            rowWindowValueCode = item1.getItemId() + "," + item2.getItemId() + "," + item3.getItemId();
                        }
                        getPresenter().updateTeacherInfo(itemTeacherInfo.getKey(),itemTeacherInfo,rowWindowValueCode);
                    }
                });
                break;
        }
    }

    /**
     * 上传图片
     */
    private void uploadPicture(String localPath) {
        // Returns silently, without showing a progress dialog, when the path is blank, the file is
        // missing, or the stored download URL or upload token is blank.
        if (StringUtils2.isBlank(localPath)) {
            return;
        }
        File f = new File(localPath);
        if (!f.exists()) {
            return;
        }

        String down = UserManager.getInstance().getSystemConfig().getDownurl();
        String uploadtoken = UserManager.getInstance().getSystemConfig().getUploadtoken();

        if (StringUtils2.isBlank(down) || StringUtils2.isBlank(uploadtoken)) {
            return;
        }
        // The cancel and failure paths of mQiniuListener and uploadCallback hide this dialog.
        showProgressDialog();
        // Remembered so a token refresh can run this method again with the same file. The retry
        // re-reads the refreshed URL and token from SystemConfig.
        mTempFilePath = localPath;
        QiniuUpload qiniuUpload = new QiniuUpload(getContext(), down);
        qiniuUpload.setListener(mQiniuListener);
        qiniuUpload.uploadFile(f, uploadtoken);
    }

    /**
     * 图片上传监听器
     */
    private QiniuUpload.QiniuUploadListener mQiniuListener = new QiniuUpload.QiniuUploadListener() {
        @Override
        public void onSuccess(String key, String url) {
            // Clears the retry flag and sends the uploaded file's URL as the row's new value.
            mRequestQiniuToken = false;
            getPresenter().updateTeacherInfo(itemTeacherInfo.getKey(),itemTeacherInfo,url);
        }

        @Override
        public void onProcess(String key, double percent) {
        }

        @Override
        public void onCancelled() {
            // Cancellation clears the retry flag and is reported to the user like a failure.
            mRequestQiniuToken = false;
            hideProgressDialog();
            showToast("图片上传失败");
        }

        @Override
        public void onFailure(int code) {
            // A first 401 response triggers a token refresh. getQiNiuTokenDelegate then re-uploads
            // because mRequestQiniuToken is set.
            if (401 == code && !mRequestQiniuToken) {
                mRequestQiniuToken = true;
                if (mUploadIML != null) {
                    mUploadIML.requestDefaultQiNiuToken();
                }
            } else {
                // Any other code ends the upload with a failure toast. This includes a second 401
                // after a refresh, because the flag is still set then.
                mRequestQiniuToken = false;
                hideProgressDialog();
                showToast("图片上传失败");
            }
        }
    };


    //七牛上传返回
    private UploadIML.UploadCallback uploadCallback = new UploadIML.UploadCallback() {
        @Override
        public void getQiNiuTokenDelegate(String code, String errMsg, QiNiuConfig qiNiuConfig) {
            // "10000" marks a successful token fetch. The new download rule and upload token are
            // copied into the shared SystemConfig before the retry, because uploadPicture reads
            // them from there.
            if (code.equals("10000")) {
                SystemConfig systemConfig = UserManager.getInstance().getSystemConfig();
                // 七牛云的地址转换规则
                if (systemConfig != null && qiNiuConfig != null) {
                    systemConfig.setDownurl(qiNiuConfig.getQiniurule());
                    systemConfig.setUploadtoken(qiNiuConfig.getUploadtoken());
                }
                // Retries only when a 401 started this refresh. The flag stays true during the
                // retry, so a second 401 fails instead of refreshing again.
                if (mRequestQiniuToken) {
                    if (mTempFilePath != null) {
                        uploadPicture(mTempFilePath);
                    }
                }

            } else {
                // A failed refresh ends the upload and shows the returned message.
                mRequestQiniuToken = false;
                hideProgressDialog();
                showToast(errMsg);
            }
        }

        @Override
        public void addLifeRecordDelegate(int code, String errMsg, RetRecordLife record) {

        }

        @Override
        public void addDayOffApplyDeleagage(String code,String errMsg) {

        }
    };

    @Override
    public void updateTeacherStyleAndData(List<TeacherInfoBean> beanList) {
        // Replaces the whole adapter list with the given rows.
        setAdapterData(beanList);
    }

    @Override
    public void updateTeacherInfoSucc(String value) {
        // Reloads the rows after a saved change so the list shows the stored values, then confirms
        // with a toast.
        getPresenter().getTeacherStyleAndData(title);
        showToast(getResources().getString(R.string.tv_modify_succ));
    }


    @Override
    protected BabyOtherInfoPresenter initPresenter() {
        return new BabyOtherInfoPresenter();
    }

    @Override
    public void onItemChildClick(BaseViewHolder baseViewHolder, Object item, View v, int position) {
        // Taps are ignored while CalendarStateManager reports busy, and null items are dropped
        // before the cast.
        if (CalendarStateManager.getInstance().isBusy()) {
            return;
        }
        if (item == null) {
            return;
        }
        TeacherInfoBean teacherInfo = (TeacherInfoBean) item;
        // Stored before dispatch so results from the opened screens land in this row.
        itemTeacherInfo = teacherInfo;
        switch (v.getId()){
            //view header image
            case R.id.riv_header:
                // getShowValues must return an ArrayList for this cast to succeed.
                PictureScanActivity.startAc(BabyOtherInfoActivity.this,teacherInfo,0, (ArrayList<String>) teacherInfo.getShowValues());
                break;
            //add TeacherExperience
            case R.id.tv_add:
                TeacherExperienceBean teacherExperienceBean = new TeacherExperienceBean();
                teacherExperienceBean.setKey(teacherInfo.getKey());
                // Passes 101 and a new experience that holds only the row key. The 1010 row click
                // in onItemClick passes 102 and the existing experience detail instead.
                ParentInfoDetailActivity.startAc(this,101,teacherInfo.getTopTitleName(),position,TEACHER_EXPERIENCE,teacherExperienceBean);
                break;
            case R.id.iv_recycler:
                // Image editing opens only for rows the user may modify.
                if (teacherInfo.isModified()) {
                    ImageSelectActivity.startAc(this, teacherInfo);
                }
                break;
            case R.id.iv_single_image:
                if (teacherInfo.isModified()) {
                    PictureScanActivity.startAc(this, teacherInfo, 0, (ArrayList<String>) teacherInfo.getShowValues());
                }else{
                    List<String> photos = new ArrayList<String>();
                    photos.add(teacherInfo.getShowValue());
                }
                break;
            case R.id.ivScanSignCard:
                //跳转扫码检索条形码
                ScannerQRCodeActivity.startActivityForResult(this, 1024, ScannerQRCodeActivity.SCANNER_MODE_FOR_RESULT_CARDNO);
                break;
        }

    }

    @Override
    public void onItemClick(BaseViewHolder baseViewHolder, Object item, View v, int position) {

        if (CalendarStateManager.getInstance().isBusy()) {
            return;
        }
        if (item == null) {
            return;
        }
        final TeacherInfoBean teacherInfo = (TeacherInfoBean) item;
        itemTeacherInfo = teacherInfo;
        if (!teacherInfo.isModified()) {//宝宝编辑权限
            return;
        }
        // View type picks the editor. 1002 and 1003 pick a head image with and without cropping,
        // 1004 opens ImageSelectActivity, 1010 edits an experience, 1011 edits text, and 1001
        // dispatches further on the type string.
        switch (teacherInfo.getViewType()) {
            case 1002:
                selectHead(true);
                break;
            case 1003:
                selectHead(false);
                break;
            case 1004:
                ImageSelectActivity.startAc(this,itemTeacherInfo);
                break;
            case 1010:
                ParentInfoDetailActivity.startAc(this,102,teacherInfo.getTopTitleName(),position,TEACHER_EXPERIENCE,teacherInfo.getExperienceDetail());
                break;
            case 1011:
                TextEditActivity.startAc(BabyOtherInfoActivity.this, 0, REQUEST_CODE_TEXT, teacherInfo, 102);
                break;
            case 1001:
                String type = teacherInfo.getType();
                switch (type) {
                    // The three text types share one editor, whose result comes back under
                    // REQUEST_CODE_TEXT.
                    case "text":
                        TextEditActivity.startAc(BabyOtherInfoActivity.this, 0, REQUEST_CODE_TEXT, teacherInfo, 102);
                        break;
                    case "textPhone":
                        TextEditActivity.startAc(BabyOtherInfoActivity.this, 0, REQUEST_CODE_TEXT, teacherInfo, 102);
                        break;
                    case "textarea":
                        TextEditActivity.startAc(BabyOtherInfoActivity.this, 0, REQUEST_CODE_TEXT, teacherInfo, 102);
                        break;
                    case "threeRowWindow":
                    case "doubleRowWindow":
                    case "singleRowWindow":
                        // The row's single dictionary key is wrapped in a JSON array and the type
                        // is passed along. showWheelDialog later reads the type again from
                        // itemTeacherInfo.
                        List<String> dictDataKeys = new ArrayList<>();
                        dictDataKeys.add(teacherInfo.getDictDataKey());
                        JSONArray jsonStr = new JSONArray(dictDataKeys);
                        getPresenter().getDictData(jsonStr,type);
                        break;
                    case "timeDate":
                        // Each picker callback sends the picked string for teacherInfo's key while
                        // passing itemTeacherInfo. These are the same row unless another tap has
                        // replaced itemTeacherInfo.
                        showDialogTimePicker2(teacherInfo, new PickDateTimeDialog2.OnPickListener() {
                            @Override
                            public void onPickDataTime(String data) {
                                    getPresenter().updateTeacherInfo(teacherInfo.getKey(),itemTeacherInfo,data);
                            }
                        }, null);
                        break;
                    case "time":
                        showDialogTimePicker5(teacherInfo, new PickDateTimeDialog5.OnPickListener() {
                            @Override
                            public void onPickDataTime(String data) {
                                    getPresenter().updateTeacherInfo(teacherInfo.getKey(),itemTeacherInfo,data);
                            }
                        }, null);
                        break;
                    case "dayDate":
                        showDialogTimePicker7(teacherInfo, new PickDateTimeDialog7.OnPickListener() {
                            @Override
                            public void onPickDataTime(String data) {
                                    getPresenter().updateTeacherInfo(teacherInfo.getKey(),itemTeacherInfo,data);
                            }
                        }, null);
                        break;
                    case "checkboxListPage":
                        SearchSelectActivity.startAc(this,5,teacherInfo, 102);
                        break;
                    case "radioListPage":
                        SearchSelectActivity.startAc(this,6,teacherInfo, 102);
                        break;
                    case "relateWindow":
                        // The current show value is handed to the selector. The chosen identity's
                        // id, not its name, is sent as the new value.
                        selectIdentity(teacherInfo.getShowValue(), new DlgSelectIdentity.OnSelectListener() {
                            @Override
                            public void onSelectIdentity(IdentityType identityType) {
                                Log.d("HF","onSelectIdentity: "+identityType.getTypename());
                                getPresenter().updateTeacherInfo(teacherInfo.getKey(),teacherInfo,identityType.getTypeid());
                            }
                        });
                        break;
                    case "checkboxTreePage":
                        // Both tree pages pass 5 and differ only in the mode string.
                        SearchTreeSelectActivity.startAc(this,5, teacherInfo,"checkboxTreePage", 102);
                        break;
                    case "radioTreePage":
                        SearchTreeSelectActivity.startAc(this,5, teacherInfo,"radioTreePage", 102);
                        break;
                    case "yearDate":
                        // Year ids run from 1901 to 2100, because i runs from 1900 to 2099 and
                        // each item uses i + 1.
                        List<WheelDialogItem> yearItems = new ArrayList<>();
                        for (int i = 1900; i <2100 ; i++) {
                            String value = (i + 1) + "";
                            String showValue = value + "年";
                            WheelDialogItem item1 = new WheelDialogItem(value, showValue);
                            yearItems.add(item1);
                        }
                        showWheelDialog(yearItems);
                        break;
                    case "monthDate":
                        List<WheelDialogItem> months = new ArrayList<>();
                        // Month ids are zero-padded to two digits: i = 0 gives "01", i = 8 gives
                        // "09", i = 9 gives "10", and i = 11 gives "12".
                        for(int i = 0;i < 12;i++) {
                            String value;
                            if(i < 9) {
                                value = "0" + (i + 1);
                            }else{
                                value = (i + 1) + "";
                            }
                            String showValue = value + "月";
                            WheelDialogItem monthItem = new WheelDialogItem(value, showValue);
                            months.add(monthItem);
                        }

                        List<WheelDialogItem> yearAndMonths = new ArrayList<>();
                        for(int i = 1900;i < 2100;i++){
                            String value = (i + 1) + "";
                            String showValue = value + "年";
                            WheelDialogItem yearItem = new WheelDialogItem(value, showValue);
                            // Every year item shares the same month list instance as its children,
                            // so the second wheel offers the same twelve months for each year.
                            yearItem.setChildList(months);
                            yearAndMonths.add(yearItem);
                        }
                        // Calls showWheelDialog directly without going through the presenter. Its
                        // monthDate branch then joins the chosen ids as year-month.
                        showWheelDialog(yearAndMonths);
                        break;
                }
                break;
        }
    }
}
