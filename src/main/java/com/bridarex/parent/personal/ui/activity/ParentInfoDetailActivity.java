/*
 * Shows the fields of one experience record as a list and lets the user view, fill in or change
 * them, depending on the start type passed in the intent. A tap on a field stores it in
 * itemTeacherInfo and opens the matching editor: a wheel dialog, a date or time picker, a search
 * or text-editing screen, or the image picker followed by an upload. Each editor's result comes
 * back through onActivityResult, a dialog listener, an EventBus event or the upload listener. With
 * start type 101 the value is written straight into the field and sent later by the save button.
 * Otherwise it goes to the presenter's modifyTeacherExperience at once and is shown only in
 * modifyTeacherExperienceSucc.
 */
package com.bridarex.parent.personal.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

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
import com.bridarex.parent.personal.presenter.ParentInfoDetailPresenter;
import com.bridarex.parent.personal.contract.ParentInfoDetailConstract;
import com.bridarex.parent.personal.ui.adapter.ParentInfoDetailAdapter;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.parent.usersystem.bean.IdentityType;
import com.bridarex.parent.usersystem.bean.SystemConfig;
import com.bridarex.school.ui.activity.ScannerQRCodeActivity;
import com.bridarex.utils.QiniuUpload;
import com.bridarex.utils.Upload.UploadIML;
import com.bridarex.utils.CollectionUtils;
import com.bridarex.widget.DlgSelectIdentity;
import com.calvorix.view.roundview.RoundTextView;
import com.quatevex.common.utils.LogUtil;
import com.quatevex.common.utils.StringUtils2;
import com.quatevex.szycalendar.util.CalendarStateManager;
import com.quatevex.ui.uibase.adapter.BaseRecyclerAdapter;
import com.quatevex.ui.uibase.adapter.BaseViewHolder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;

/**
 * Serves as the view side of ParentInfoDetailConstract. Results from the presenter arrive through
 * the overridden contract methods: updateTeacherFormatStyle, showWheelDialog and the success
 * callbacks. Item clicks and child-view clicks come from the adapter, which initView wires to this
 * activity.
 */
public class ParentInfoDetailActivity extends BaseTeacherInfoChangeActivity<ParentInfoDetailAdapter, ParentInfoDetailPresenter> implements View.OnClickListener, ParentInfoDetailConstract.View, BaseRecyclerAdapter.OnItemChildHolderClickListener, BaseRecyclerAdapter.OnItemHolderClickListener {

    /**
     * Intent extra that carries the TeacherExperienceBean as a Serializable. initView reads it
     * back, and every save, delete and modify call uses its key.
     */
    public static final String KEY_EXPERIENCE_DATA = "experience_data";
    /* 编辑状态 101  视图显示状态 100*/
    public static final String KEY_START_TYPE = "start_type";
    /**
     * Intent extra holding the text set as the toolbar title.
     */
    public static final String KEY_TITLE = "title";
    public static final String KEY_IS_SAVE = "is_save";
    public static final String KEY_ITEM_VALUE = "item_value";
    public static final String KEY_POSITION = "position";

    /**
     * Request code for TextEditActivity, used by text, textarea and textPhone fields and by view
     * type 1011. The edited text returns under "text_content".
     */
    public static final int REQUEST_CODE_TEXT = 2000;
    /**
     * Request code for ImageGridActivity, launched by selectHead. onActivityResult accepts its
     * result only when the result code is 1004.
     */
    public static final int SELECT_HEAD = 2;

    private static final String TAG = "TeacherExperienceDetail";

    /**
     * Footer row with the delete and save buttons. It is hidden only in view mode 100.
     */
    private RelativeLayout rlSaveOrDelete;
    private RoundTextView tvDelete, tvSave;
    /**
     * Record being shown. Its detail fields are the adapter's rows, so a field object changed in
     * place appears once notifyDataSetChanged runs.
     */
    private TeacherExperienceBean experienceBean;
    /**
     * Holds 100, 101 or 102 from the intent, or 0 when the extra is missing. With 101, edits stay
     * local until save; with any other value, each edit is sent to the server at once.
     */
    private int startType;
    private String title;
    private boolean isCanEdit;
    /**
     * Field last tapped, set by onItemClick and onItemChildClick. Every result path writes into
     * it, so a result that arrives before any tap would dereference null.
     */
    private TeacherInfoBean itemTeacherInfo;
    /**
     * Display text of the edit waiting for server confirmation. modifyTeacherExperienceSucc copies
     * it into the field, except for image types, which use mPicUrl instead.
     */
    private String tempNewValue;
    /**
     * Code form of the pending edit, for example dictionary item ids joined by commas. It is
     * written into the field's value in mode 101.
     */
    private String tempNewValueCode;

    /**
     * Picker built by selectHead. onActivityResult reads its selected images, so it must exist
     * before ImageGridActivity returns.
     */
    private ImagePicker mImagePicker;
    /**
     * Created in initData. It is used only to fetch a new upload token after an upload fails with
     * 401.
     */
    private UploadIML mUploadIML;

    //token
    private boolean mRequestQiniuToken = false;
    /**
     * Path of the file last handed to the uploader, kept so the token callback can retry the same
     * file.
     */
    private String mTempFilePath = "";
    /**
     * URL returned by the last successful upload. Image fields show it once the server confirms
     * the change.
     */
    private String mPicUrl;
    private String mPicLocalPath;

    /**
     * Starts the screen without expecting a result. The bean is put in a Bundle as a Serializable
     * under KEY_EXPERIENCE_DATA, next to the start type, title and position extras.
     */
    public static void startAc(Activity activity, final int startType, final String title, int position, final TeacherExperienceBean experienceBean) {
        Intent intent = new Intent(activity, ParentInfoDetailActivity.class);
        intent.putExtra(KEY_START_TYPE, startType);
        intent.putExtra(KEY_TITLE, title);
        intent.putExtra(KEY_POSITION, position);
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_EXPERIENCE_DATA, experienceBean);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * Puts the same extras as the other overload, but starts the screen for a result with the
     * caller's requestCode.
     */
    public static void startAc(Activity activity, final int startType, final String title, int position, int requestCode, final TeacherExperienceBean experienceBean) {
        Intent intent = new Intent(activity, ParentInfoDetailActivity.class);
        intent.putExtra(KEY_START_TYPE, startType);
        intent.putExtra(KEY_TITLE, title);
        intent.putExtra(KEY_POSITION, position);
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_EXPERIENCE_DATA, experienceBean);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public boolean enabledUsedLoadMore() {
        return false;
    }

    @Override
    public boolean enabledDefaultBack() {
        return true;
    }

    @Override
    public ParentInfoDetailAdapter initRecyclerAdapter() {
        return new ParentInfoDetailAdapter();
    }

    @Override
    protected ParentInfoDetailPresenter initPresenter() {
        return new ParentInfoDetailPresenter();
    }

    @Override
    public void initView(View view, @Nullable Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        // Registered so that teacherInfoChangeEvent receives ChangeInfoEvent posts; onDestroy
        // unregisters.
        EventBus.getDefault().register(this);
        enabledRefreshOrLoadMore(false);
        // A missing extra yields 0. No case in initData matches 0, so no fields are loaded.
        startType = getIntent().getIntExtra(KEY_START_TYPE, 0);
        title = getIntent().getStringExtra(KEY_TITLE);
        // Editing is disabled only for view mode 100.
        isCanEdit = startType == 100 ? false : true;
        experienceBean = (TeacherExperienceBean) getIntent().getSerializableExtra(KEY_EXPERIENCE_DATA);
        setToolBarTitle(title);

        // The footer is inflated without a parent and added as the adapter's footer, so the
        // buttons scroll below the fields.
        final View footerView = LayoutInflater.from(this).inflate(R.layout.item_teacher_experience_detail_footer, null, false);
        rlSaveOrDelete = (RelativeLayout) footerView.findViewById(R.id.rl_save_or_delete);
        tvDelete = (RoundTextView) footerView.findViewById(R.id.tv_delete);
        tvSave = (RoundTextView) footerView.findViewById(R.id.tv_save);
        // Footer and click listeners are set up here, before initData fills the adapter.
        getAdapter().addFooterView(footerView);
        tvDelete.setOnClickListener(this);
        tvSave.setOnClickListener(this);
        getAdapter().setOnItemHolderClickListener(this);
        getAdapter().setOnItemChildHolderClickListener(this);
    }

    @Override
    public void initData() {
        super.initData();
        // Created here rather than in initView. The uploadCallback field initializer has already
        // run at this point, so the callback is not null.
        mUploadIML = new UploadIML(uploadCallback);
        switch (startType) {
            case 100:
                // View mode: the fields already in the bean are shown and the save/delete footer
                // is hidden.
                setAdapterData(experienceBean.getDetailFields());
                rlSaveOrDelete.setVisibility(View.GONE);
                break;
            case 101:
                // New entry: the field layout comes from the presenter and arrives in
                // updateTeacherFormatStyle.
                getPresenter().getTeacherFormatStyle(experienceBean.getKey());
                break;
            case 102:
                // Editable existing entry: the bean's own fields are shown and the footer stays
                // visible.
                setAdapterData(experienceBean.getDetailFields());
                break;
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.tv_save:
                // Every detail field is checked, and a single required field with a blank show
                // value blocks the save. For example, two required fields with one filled and one
                // blank give canSave false and the toast.
                boolean canSave = true;
                List<TeacherInfoBean> datas = experienceBean.getDetailFields();
                for (TeacherInfoBean info : datas) {
                    if (info.isRequired() && StringUtils2.isBlank(info.getShowValue())) {
                        canSave = false;
                    }
                }
                if (!canSave) {
                    showToast("有必填项未填写");
                } else {
                    // Sends the whole bean under its key. On success,
                    // addorDeleteTeacherExperienceSucc closes the screen.
                    getPresenter().addTeacherExperience(experienceBean.getKey(), experienceBean);
                }
                break;
            case R.id.tv_delete:
                // Delete runs without the required-field check.
                getPresenter().deleteTeacherExperience(experienceBean.getKey(), experienceBean);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case SELECT_HEAD:
                // Proceeds only on result code 1004, an existing picker and a non-empty selection.
                // Only the first selected image is uploaded.
                if (resultCode == 1004 && mImagePicker != null && !CollectionUtils.isEmpty(mImagePicker.getSelectedImages())) {
                    mPicLocalPath = mImagePicker.getSelectedImages().get(0).getPath();
                    if (mPicLocalPath != null) {
                        uploadPicture(mPicLocalPath);
                    }
                }
                break;
            // Code 5 comes from SearchTreeSelectActivity and 6 from SearchSelectActivity. Both
            // return the label under "value" and the code under "value_code".
            case 5:
            case 6:
                if (resultCode == RESULT_OK) {
                    String userSelectValueS = data.getStringExtra("value");
                    String userSelectCodeS = data.getStringExtra("value_code");
                    // Written into the tapped field whatever the start type, with no server call
                    // here.
                    itemTeacherInfo.setShowValue(userSelectValueS);
                    itemTeacherInfo.setValue(userSelectCodeS);
                    getAdapter().notifyDataSetChanged();
                }
                break;
            case REQUEST_CODE_TEXT:
                if (resultCode == RESULT_OK) {
                    String text = data.getStringExtra("text_content");
                    // The plain text serves as both the show value and the stored value.
                    itemTeacherInfo.setShowValue(text);
                    itemTeacherInfo.setValue(text);
                    getAdapter().notifyDataSetChanged();
                }
                break;
        }
        // Checked after the switch, for any request code. A result code of 0x404 (1028) carries a
        // value under "result", which is kept in tempNewValue and sent for the current field. Any
        // exception, such as null data, is printed and the result is dropped.
        if (resultCode == 0x404) {
            try {
                tempNewValue = data.getStringExtra("result");
                getPresenter().modifyTeacherExperience(experienceBean.getKey(), experienceBean, itemTeacherInfo, tempNewValue);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void updateTeacherFormatStyle(TeacherExperienceBean experienceBean) {
        // A null bean, null fields or an empty field list shows the empty layout and leaves the
        // save button as it was.
        if (experienceBean != null && experienceBean.getDetailFields() != null && experienceBean.getDetailFields().size() != 0) {
            // Copies the fields and primary id into the bean from the intent instead of replacing
            // it, so the bean keeps the key that save and delete use.
            this.experienceBean.setDetailFields(experienceBean.getDetailFields());
            this.experienceBean.setPrimaryIdKey(experienceBean.getPrimaryIdKey());
            this.experienceBean.setPrimaryIdValue(experienceBean.getPrimaryIdValue());
            tvSave.setVisibility(View.VISIBLE);
            setAdapterData(this.experienceBean.getDetailFields());
        } else {
            showEmptyLayout();
        }
    }

    @Override
    public void addorDeleteTeacherExperienceSucc(String msg) {
        // Both a successful add and a successful delete end the screen. msg is not shown.
        finish();
    }

    @Override
    public void modifyTeacherExperienceSucc(String jsonStr, String value) {
        showToast(getResources().getString(R.string.tv_modify_succ));
        String newValue = "";
        // image and headImage fields show the uploaded URL. Every other type shows the text its
        // editor left in tempNewValue.
        switch (itemTeacherInfo.getType()) {
            case "image":
            case "headImage":
                newValue = mPicUrl;
                break;
            default:
                newValue = tempNewValue;
                break;
        }

        // Only the show value changes here; the stored value is left to whatever the presenter did
        // with the bean.
        itemTeacherInfo.setShowValue(newValue);
        getAdapter().getData();
        getAdapter().notifyDataSetChanged();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redraws the list each time the screen returns to the front, such as after a child editor
        // closes.
        getAdapter().getData();
        getAdapter().notifyDataSetChanged();
    }

    private void uploadPicture(final String localPath) {
        // Does nothing and shows nothing if the path is blank, the file is missing, or the system
        // config lacks a download URL or upload token. Otherwise it shows progress and uploads;
        // the outcome arrives in mQiniuListener.
        if (!StringUtils2.isBlank(localPath)) {
            final File file = new File(localPath);
            if (file.exists()) {
                final String mDownUrl = UserManager.getInstance().getSystemConfig().getDownurl();
                final String mUploadToken = UserManager.getInstance().getSystemConfig().getUploadtoken();
                if (!StringUtils2.isBlank(mDownUrl) && !StringUtils2.isBlank(mUploadToken)) {
                    showProgressDialog();
                    // Remembered so that a 401 token refresh can upload the same file again.
                    mTempFilePath = localPath;
                    QiniuUpload qiniuUpload = new QiniuUpload(getContext(), mDownUrl);
                    qiniuUpload.setListener(mQiniuListener);
                    qiniuUpload.uploadFile(file, mUploadToken);
                }
            }
        }
    }

    @Override
    public void showWheelDialog(List<WheelDialogItem> wheelDialogItems) {

        // The tapped field's type picks the dialog; any other type shows nothing. yearDate and
        // monthDate lists are built locally in onItemClick, and the row-window types come from
        // getDictData.
        switch (itemTeacherInfo.getType()) {
            case "yearDate":
            case "singleRowWindow":
                showSingleItemDialog(itemTeacherInfo, wheelDialogItems, new WheelSingleItemDialog.OnItemClickListener() {
                    @Override
                    public void onItemClick(WheelDialogItem item) {
                        // Single column: the name is shown and the id is stored. Outside mode 101,
                        // only the id goes to the server, and the name waits in tempNewValue until
                        // success.
                        tempNewValue = item.getItemName();
                        tempNewValueCode = item.getItemId();
                        if (startType == 101) {
                            itemTeacherInfo.setShowValue(tempNewValue);
                            itemTeacherInfo.setValue(tempNewValueCode);
                            getAdapter().notifyDataSetChanged();
                        } else {
                            getPresenter().modifyTeacherExperience(experienceBean.getKey(), experienceBean, itemTeacherInfo, item.getItemId());
                        }
                    }
                });
                break;
            case "monthDate":
            case "doubleRowWindow":
                showDoubleItemDialog(itemTeacherInfo, wheelDialogItems, new WheelDoubleItemDialog.OnItemClickListener() {
                    @Override
                    public void onItemClick(WheelDialogItem item, WheelDialogItem secondItem) {
                        // If the second column has no item, the pick is ignored and nothing
                        // changes.
                        if(secondItem != null){
                            if("monthDate".equals(itemTeacherInfo.getType())){
                                // monthDate uses the ids for both the shown text and the code,
                                // joined by a hyphen: ids "X" and "Y" give "X-Y".
                                tempNewValue = item.getItemId() + "-" + secondItem.getItemId();
                                tempNewValueCode = item.getItemId() + "-" + secondItem.getItemId();
                            }else{
                                // Other two-column fields show the names joined by a comma and
                                // store the ids joined by a comma: names "A","B" with ids "1","2"
                                // give "A,B" and "1,2".
                                tempNewValue = item.getItemName() + "," + secondItem.getItemName();
                                tempNewValueCode = item.getItemId() + "," + secondItem.getItemId();
                            }

                            if (startType == 101) {
                                itemTeacherInfo.setShowValue(tempNewValue);
                                itemTeacherInfo.setValue(tempNewValueCode);
                                getAdapter().notifyDataSetChanged();
                            } else {
                                getPresenter().modifyTeacherExperience(experienceBean.getKey(), experienceBean, itemTeacherInfo, tempNewValueCode);
                            }
                        }
                    }
                });
                break;
            case "threeRowWindow":
                showThreeItemDialog(itemTeacherInfo, wheelDialogItems, new WheelThreeItemDialog.OnItemClickListener() {
                    @Override
                    public void onItemClick(WheelDialogItem item, WheelDialogItem secondItem, WheelDialogItem thirdItem) {
                        // The result comes from the deepest non-null column. One item gives its
                        // name and id; two give name+name and id+id with no separator; three give
                        // comma-joined names and ids. If the first item is null, the previous
                        // tempNewValue values are used.
                        if (item != null) {
                            tempNewValue = item.getItemName();
                            tempNewValueCode = item.getItemId();
                        }

                        if (item != null && secondItem != null) {
                            tempNewValue = item.getItemName() + secondItem.getItemName();
                            tempNewValueCode = item.getItemId() + secondItem.getItemId();
                        }

                        if (item != null && secondItem != null && thirdItem != null) {
                            tempNewValue = item.getItemName() + "," + secondItem.getItemName() + "," + thirdItem.getItemName();
                            tempNewValueCode = item.getItemId() + "," + secondItem.getItemId() + "," + thirdItem.getItemId();
                        }
                        if (startType == 101) {
                            itemTeacherInfo.setShowValue(tempNewValue);
                            itemTeacherInfo.setValue(tempNewValueCode);
                            getAdapter().notifyDataSetChanged();
                        } else {
                            getPresenter().modifyTeacherExperience(experienceBean.getKey(), experienceBean, itemTeacherInfo, tempNewValueCode);
                        }
                    }
                });
                break;

            default:
                break;
        }
    }

    private void selectHead(final boolean crop) {
        // Runs on the UI thread. Any exception while scheduling is printed and the picker is not
        // opened.
        try {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Single selection, with 500 by 500 output and crop box. crop is true for view
                    // type 1002 and false for 1003.
                    mImagePicker = new ImagePicker.Builder2()
                            .setSelectMode(ImagePicker.SelectMode.SINGLE)
                            .setOutputWidth(500)
                            .setOutputHeight(500)
                            .setCropWidth(500)
                            .setCropHeight(500)
                            .setCrop(crop)
                            .build();
                    Intent intent = new Intent(ParentInfoDetailActivity.this, ImageGridActivity.class);
                    startActivityForResult(intent, SELECT_HEAD);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onItemChildClick(BaseViewHolder baseViewHolder, Object item, View childView, int position) {
        // Taps are ignored while CalendarStateManager reports busy or the item is null;
        // itemTeacherInfo then keeps its previous field.
        if (CalendarStateManager.getInstance().isBusy() || item == null) {
            return;
        }

        itemTeacherInfo = (TeacherInfoBean) item;

        switch (childView.getId()) {
            case R.id.riv_header:
                // getShowValues must return an ArrayList for this cast to succeed; the viewer
                // opens at index 0.
                ArrayList<String> pics1 = (ArrayList<String>) itemTeacherInfo.getShowValues();
                PictureScanActivity.startAc(this, itemTeacherInfo, 0, pics1);
                break;
            case R.id.iv_recycler:
                // The image-list editor opens only for fields marked as modifiable.
                if (itemTeacherInfo.isModified()) {
                    ImageSelectActivity.startAc(this, itemTeacherInfo);
                }
                break;
            case R.id.iv_single_image:
                if (itemTeacherInfo.isModified()) {
                    ArrayList<String> pics = (ArrayList<String>) itemTeacherInfo.getShowValues();
                    PictureScanActivity.startAc(this, itemTeacherInfo, 0, pics);
                } else {
                    List<String> pic = new ArrayList<>();
                    pic.add(itemTeacherInfo.getShowValue());
                }
                break;
            case R.id.ivScanSignCard:
                // Opens the scanner in card-number mode with request code 1024.
                ScannerQRCodeActivity.startActivityForResult(this, 1024, ScannerQRCodeActivity.SCANNER_MODE_FOR_RESULT_CARDNO);
                break;
        }
    }

    @Override
    public void onItemClick(BaseViewHolder baseViewHolder, Object item, View childView, int position) {
        if (CalendarStateManager.getInstance().isBusy() || item == null) {
            return;
        }

        itemTeacherInfo = (TeacherInfoBean) item;

        // Fields whose isModified is false ignore row taps entirely.
        if (itemTeacherInfo.isModified()) {
            switch (itemTeacherInfo.getViewType()) {
                // 1001 dispatches on getType. 1002 and 1003 pick one image with and without
                // cropping, 1004 edits an image list, and 1011 opens the text editor.
                case 1001:
                    switch (itemTeacherInfo.getType()) {
                        case "monthDate":
                            List<WheelDialogItem> wheelDialogItemsMonth = new ArrayList<>();
                            List<WheelDialogItem> yearlist = new ArrayList<>();
                            // Builds months "01" to "12": i=0 gives "01", i=8 gives "09", and i=9
                            // gives "10" without padding.
                            for(int i=0;i<12;i++){
                                String month = (i<9)?"0"+(i+1)+"" : (i+1)+"";
                                wheelDialogItemsMonth.add(new WheelDialogItem(month, month + "月"));
                            }
                            // i+1 runs from 1901 to 2100, 200 entries. Every year item shares the
                            // same month list object as its children.
                            for(int i=1900;i<2100;i++){
                                String year = (i+1) + "";
                                WheelDialogItem year_item = new WheelDialogItem(year, year + "年");
                                year_item.setChildList(wheelDialogItemsMonth);
                                yearlist.add(year_item);
                            }
                            showWheelDialog(yearlist);
                            break;
                        case "yearDate":
                            List<WheelDialogItem> wheelDialogItemsYear = new ArrayList<>();
                            for(int i=1900;i<2100;i++){
                                String year = (i+1) + "";
                                wheelDialogItemsYear.add(new WheelDialogItem(year, year + "年"));
                            }
                            showWheelDialog(wheelDialogItemsYear);
                            break;
                        case "radioTreePage":
                            // Tree pages use request code 5 and list pages use 6. Both pass
                            // startType so the child screen knows the mode.
                            SearchTreeSelectActivity.startAc(this, 5, itemTeacherInfo, "radioTreePage", this.startType);
                            break;
                        case "checkboxTreePage":
                            SearchTreeSelectActivity.startAc(this, 5, itemTeacherInfo, "checkboxTreePage", this.startType);
                            break;
                        case "radioListPage":
                            SearchSelectActivity.startAc(this, 6, itemTeacherInfo, this.startType);
                            break;
                        case "checkboxListPage":
                            SearchSelectActivity.startAc(this, 6, itemTeacherInfo, this.startType);
                            break;
                        case "text":
                            TextEditActivity.startAc(this, 0, REQUEST_CODE_TEXT, itemTeacherInfo, this.startType);
                            break;
                        case "textarea":
                            TextEditActivity.startAc(this, 0, REQUEST_CODE_TEXT, itemTeacherInfo, this.startType);
                            break;
                        case "textPhone":
                            TextEditActivity.startAc(this, 0, REQUEST_CODE_TEXT, itemTeacherInfo, this.startType);
                            break;
                        case "singleRowWindow":
                            // The field's single dictionary key is sent as a one-element JSON
                            // array, together with the type, so the wheel dialog can match it.
                            List<String> dictKeys = new ArrayList<>();
                            dictKeys.add(itemTeacherInfo.getDictDataKey());
                            JSONArray array = new JSONArray(dictKeys);
                            getPresenter().getDictData(array, itemTeacherInfo.getType());
                            break;
                        case "doubleRowWindow":
                            List<String> dictKeys2 = new ArrayList<>();
                            dictKeys2.add(itemTeacherInfo.getDictDataKey());
                            JSONArray array2 = new JSONArray(dictKeys2);
                            getPresenter().getDictData(array2, itemTeacherInfo.getType());
                            break;
                        case "threeRowWindow":
                            List<String> dictKeys3 = new ArrayList<>();
                            dictKeys3.add(itemTeacherInfo.getDictDataKey());
                            JSONArray array3 = new JSONArray(dictKeys3);
                            getPresenter().getDictData(array3, itemTeacherInfo.getType());
                            break;
                        case "timeDate":
                            showDialogTimePicker2(itemTeacherInfo, new PickDateTimeDialog2.OnPickListener() {
                                @Override
                                public void onPickDataTime(String time) {
                                    // Same rule as the wheel dialogs: in mode 101 the value is
                                    // applied locally, otherwise the time text is sent and shown
                                    // after success.
                                    if (startType == 101) {
                                        itemTeacherInfo.setShowValue(time);
                                        itemTeacherInfo.setValue(time);
                                        getAdapter().notifyDataSetChanged();
                                    } else {
                                        tempNewValue = time;
                                        tempNewValueCode = time;
                                        getPresenter().modifyTeacherExperience(experienceBean.getKey(), experienceBean, itemTeacherInfo, time);
                                    }
                                }
                            }, null);
                            break;
                        case "time":
                            showDialogTimePicker5(itemTeacherInfo, new PickDateTimeDialog5.OnPickListener() {
                                @Override
                                public void onPickDataTime(String time) {
                                    if (startType == 101) {
                                        itemTeacherInfo.setShowValue(time);
                                        itemTeacherInfo.setValue(time);
                                        getAdapter().notifyDataSetChanged();
                                    } else {
                                        tempNewValue = time;
                                        tempNewValueCode = time;
                                        getPresenter().modifyTeacherExperience(experienceBean.getKey(), experienceBean, itemTeacherInfo, time);
                                    }
                                }

                            }, null);
                            break;
                        case "dayDate":
                            showDialogTimePicker7(itemTeacherInfo, new PickDateTimeDialog7.OnPickListener() {
                                @Override
                                public void onPickDataTime(String time) {
                                    if (startType == 101) {
                                        itemTeacherInfo.setShowValue(time);
                                        itemTeacherInfo.setValue(time);
                                        getAdapter().notifyDataSetChanged();
                                    } else {
                                        tempNewValue = time;
                                        tempNewValueCode = time;
                                        getPresenter().modifyTeacherExperience(experienceBean.getKey(), experienceBean, itemTeacherInfo, time);
                                    }
                                }

                            }, null);
                            break;
                        case "relateWindow":
                            // Unlike the other editors, this one sends at once even in mode 101.
                            // The type id goes to the server, and the type name is shown after
                            // success.
                            selectIdentity(itemTeacherInfo.getShowValue(), new DlgSelectIdentity.OnSelectListener() {
                                @Override
                                public void onSelectIdentity(IdentityType identityType) {
                                    tempNewValue = identityType.getTypename();
                                    getPresenter().modifyTeacherExperience(experienceBean.getKey(), experienceBean, itemTeacherInfo, identityType.getTypeid());
                                }
                            });
                            break;
                    }
                    break;
                case 1002:
                    selectHead(true);
                    break;
                case 1003:
                    selectHead(false);
                    break;
                case 1004:
                    ImageSelectActivity.startAc(this, itemTeacherInfo);
                    break;
                case 1011:
                    TextEditActivity.startAc(this, 0, REQUEST_CODE_TEXT, itemTeacherInfo, this.startType);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Handled on the main thread. A PictureScanActivity action replaces the current field's show
     * value; any other action is ignored. Exceptions, such as a null action or no field tapped
     * yet, are printed and swallowed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void teacherInfoChangeEvent(final ChangeInfoEvent event){
        try{
            if (event.getAction().equals("activity.PictureScanActivity")) {
                itemTeacherInfo.setShowValue(event.getChangeInfo());
                getAdapter().notifyDataSetChanged();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy, matching the register in initView.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * On retCode "10000", stores the returned rule as the download URL and the new upload token in
     * SystemConfig. It then retries the remembered file, but only if a 401 refresh asked for it.
     * Any other code ends the refresh, hides progress and shows the server message.
     */
    private UploadIML.UploadCallback uploadCallback = new UploadIML.UploadCallback() {
        @Override
        public void getQiNiuTokenDelegate(String retCode, String retMsg, QiNiuConfig qiNiuConfig) {
            LogUtil.debug(TAG, " -> : getQiNiuTokenDelegate(): retCode = " + retCode + " msg = " + retMsg);
            if (retCode.equals("10000")) {
                SystemConfig systemConfig = UserManager.getInstance().getSystemConfig();
                if (null != systemConfig && null != qiNiuConfig) {
                    systemConfig.setDownurl(qiNiuConfig.getQiniurule());
                    systemConfig.setUploadtoken(qiNiuConfig.getUploadtoken());
                }
                // The retry goes back through uploadPicture. mRequestQiniuToken stays true, so
                // another 401 ends in failure instead of looping.
                if (mRequestQiniuToken && mTempFilePath != null) {
                    uploadPicture(mTempFilePath);
                }
            } else {
                mRequestQiniuToken = false;
                hideProgressDialog();
                showToast(retMsg);
            }
        }

        @Override
        public void addDayOffApplyDeleagage(String retCode, String retMsg) {
            LogUtil.debug(TAG, " -> : addDayOffApplyDeleagage(): retCode = " + retCode + " msg = " + retMsg);
        }

        @Override
        public void addLifeRecordDelegate(int position, String json, RetRecordLife retRecordLife) {
            // Only logs.
            LogUtil.debug(TAG, " -> : addLifeRecordDelegate(): retCode = " + position + " msg = " + json + " retRecordLife " + retRecordLife);
        }
    };

    /**
     * Every terminal outcome of an upload clears mRequestQiniuToken and hides the progress dialog.
     */
    private QiniuUpload.QiniuUploadListener mQiniuListener = new QiniuUpload.QiniuUploadListener() {

        @Override
        public void onSuccess(String key, String url) {
            mRequestQiniuToken = false;
            hideProgressDialog();
            mPicUrl = url;
            // In mode 101, the URL goes straight into the field. Otherwise it is sent to the
            // server, and mPicUrl is shown in modifyTeacherExperienceSucc.
            if (startType == 101) {
                itemTeacherInfo.setShowValue(mPicUrl);
                itemTeacherInfo.setValue(mPicUrl);
                getAdapter().notifyDataSetChanged();
            } else {
                getPresenter().modifyTeacherExperience(experienceBean.getKey(), experienceBean, itemTeacherInfo, url);
            }
        }

        @Override
        public void onProcess(String key, double percent) {

        }

        @Override
        public void onCancelled() {
            mRequestQiniuToken = false;
            hideProgressDialog();
            ParentInfoDetailActivity.this.showToast(ParentInfoDetailActivity.this.getResources().getString(R.string.tv_upload_picture_failed));
        }

        @Override
        public void onFailure(int code) {
            // 401: the upload token is no longer valid, request a new one and retry
            if (401 == code && !mRequestQiniuToken) {
                // Set before the token request, so a 401 on the retry falls to the failure branch.
                mRequestQiniuToken = true;
                if (mUploadIML != null) {
                    mUploadIML.requestDefaultQiNiuToken();
                }
            } else {
                // Any other code, or a 401 after a refresh, ends the attempt with a failure toast.
                mRequestQiniuToken = false;
                hideProgressDialog();
                ParentInfoDetailActivity.this.showToast(ParentInfoDetailActivity.this.getResources().getString(R.string.tv_upload_picture_failed));
            }
        }
    };
}
