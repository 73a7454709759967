/*
 * Shows a teacher's profile images in a grid of at most nine tiles, with a literal "add"
 * placeholder as the last tile while fewer than nine URLs exist, and lets the user pick one new
 * image, upload it to Qiniu and save the longer URL string through the presenter. A tap on the
 * placeholder opens ImageGridActivity. onActivityResult takes the first picked file into
 * uploadPicture. On upload success the URL is appended to the comma-joined show value and sent to
 * updateTeacherInfo. updateTeacherInfoSucc then inserts the URL into the grid. A 401 from the
 * upload triggers one token refresh through UploadIML, whose callback uploads the same file again.
 * ChangeInfoEvent with action "activity.PictureScanActivity" is posted by back() and also consumed
 * here to rebuild the grid.
 */
package com.bridarex.parent.personal.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import cn.quatevex.image.picker.activity.ImageGridActivity;
import cn.quatevex.image.picker.util.ImagePicker;

import com.bridarex.R;
import com.bridarex.model.QiNiuConfig;
import com.bridarex.model.RetRecordLife;
import com.bridarex.parent.base.ui.activity.BaseParentActivity;
import com.bridarex.parent.event.ChangeInfoEvent;
import com.bridarex.parent.personal.bean.TeacherInfoBean;
import com.bridarex.parent.personal.contract.ImageSelectConstract;
import com.bridarex.parent.personal.presenter.ImageSelectPresenter;
import com.bridarex.parent.personal.ui.adapter.PresenceGVAdapter;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.parent.usersystem.bean.SystemConfig;
import com.bridarex.utils.CollectionUtils;
import com.bridarex.utils.QiniuUpload;
import com.bridarex.utils.Upload.UploadIML;
import com.quatevex.common.utils.LogUtil;
import com.quatevex.common.utils.StringUtils2;
import com.quatevex.bridarex.compiler.annotation.TrackName;
import com.quatevex.ui.uibase.widget.ToolBarView;

import java.io.File;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@TrackName(name = "个人信息页-个人风采页")
public class ImageSelectActivity extends BaseParentActivity<ImageSelectPresenter> implements ImageSelectConstract.View {
    private static final String TAG = "ImageSelectActivity";

    /**
     * Bundle key for the Serializable TeacherInfoBean; startAc writes it and initView reads it
     * back.
     */
    public static final String KEY_INFO_BEAN = "info_bean";
    private static final int SELECT_IMAGE = 1010;
    private String mPicLocalPath = "";//图片本地的path
    private String mPicUrl;//图片上传到七牛的url
    /**
     * Comma-joined URL list built in onSuccess; it is copied into teacherInfoBean only after the
     * presenter reports success.
     */
    private String newUrlValues; //图片上传的url串串
    /**
     * Backs the grid: image URLs in order, plus the "add" placeholder as the last entry while
     * there are fewer than nine URLs.
     */
    private ArrayList<String> mListUrls = new ArrayList<>();
    private UploadIML mUploadIML;
    /**
     * True while a token refresh caused by a 401 is pending; it limits the refresh to one per
     * upload and tells the token callback to retry the upload.
     */
    private boolean mRequestQiniuToken = false;
    /**
     * Last file handed to uploadPicture, kept so the upload can be repeated after a token refresh.
     */
    private String mTempFilePath = "";
    private TeacherInfoBean teacherInfoBean;
    private PresenceGVAdapter mGvAdapter;
    /**
     * Built anew in selectImage; onActivityResult reads the selection from it and skips processing
     * while it is null.
     */
    private ImagePicker mImagePicker;

    /**
     * Callers must pass a non-null bean, because initData and back() dereference it without a
     * check.
     */
    public static void startAc(Activity context, TeacherInfoBean teacherInfoBean) {
        Intent intent = new Intent(context, ImageSelectActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_INFO_BEAN, teacherInfoBean);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_presence;
    }

    @Override
    public void initView(View view, @Nullable Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        EventBus.getDefault().register(this);
        TextView tv_tips = (TextView) findViewById(R.id.tv_tips);
        teacherInfoBean = (TeacherInfoBean) getIntent().getSerializableExtra(KEY_INFO_BEAN);
        mUploadIML = new UploadIML(uploadCallback);
        if (teacherInfoBean != null) {
            setToolBarTitle(teacherInfoBean.getName());
        }
    }

    @Override
    public void initData() {
        super.initData();
        Log.e("HF", "initData: ");
        // Clearing first keeps a repeated call from duplicating entries. Example: three URLs give
        // [u1, u2, u3, "add"]; nine URLs give nine tiles and no placeholder.
        mListUrls.clear();
        mListUrls.addAll(teacherInfoBean.getShowValues());
        if (mListUrls.size() < 9) {
            mListUrls.add("add");
        }
        // The adapter is only created here; it is sized and attached in onWindowFocusChanged, once
        // the grid has a measured width.
        mGvAdapter = new PresenceGVAdapter(this, mListUrls);
        mGvAdapter.setOnItemListener(mListener);
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        // The grid width is known only after layout, so the tiles are sized here. Each regained
        // focus, such as returning from the picker, sizes the tiles again and sets the adapter
        // again.
        if (hasWindowFocus) {
            Log.e("HF", "onWindowFocusChanged: ");
            GridView gridView = (GridView) findViewById(R.id.gv_photos);
            int width = gridView.getWidth();
            mGvAdapter.initItemSize(width);
            gridView.setAdapter(mGvAdapter);
        }
    }

    private PresenceGVAdapter.OnItemListener mListener = new PresenceGVAdapter.OnItemListener() {
        @Override
        public void onClick(String path, int position) {
            // Other tiles open the viewer with a copy that lacks the placeholder; positions still
            // line up because the placeholder is always last.
            if ("add".equals(path)) {
                selectImage();
            } else {
                ArrayList<String> picList = new ArrayList<>();
                picList.addAll(mListUrls);
                picList.remove("add");
                PictureScanActivity.startAc(ImageSelectActivity.this, teacherInfoBean, position, picList);
            }
        }
    };

    @Override
    protected ImageSelectPresenter initPresenter() {
        return new ImageSelectPresenter();
    }

    @Override
    public boolean enabledDefaultBack() {
        return true;
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onClickToolBarView(View view, ToolBarView.ViewType viewType) {
        super.onClickToolBarView(view, viewType);
        if (viewType.equals(ToolBarView.ViewType.LEFT_IMAGE)) {
            back();
        }
    }

    @Override
    public void onBackPressed() {
        back();
        super.onBackPressed();
    }

    private void back() {
        // This instance is still registered, so its own teacherInfoChangeEvent also receives this
        // event before finish().
        ChangeInfoEvent changeInfoEvent = new ChangeInfoEvent();
        changeInfoEvent.setAction("activity.PictureScanActivity");
        changeInfoEvent.setChangeInfo(teacherInfoBean.getShowValue());
        EventBus.getDefault().post(changeInfoEvent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case SELECT_IMAGE: {
                // Only result code 1004 with a non-empty selection leads to an upload, and only
                // the first selected image is used, since the picker is set to single mode.
                if (resultCode == 1004) {

                    if (mImagePicker != null) {
                        if (!CollectionUtils.isEmpty(mImagePicker.getSelectedImages())) {
                            mPicLocalPath = mImagePicker.getSelectedImages().get(0).getPath();
                            Log.e(TAG, "onActivityResult: "+mPicLocalPath );
                            if (mPicLocalPath != null) {
                                uploadPicture(mPicLocalPath);
                            }
                        }
                    }

                }
            }
        }
    }

    private UploadIML.UploadCallback uploadCallback = new UploadIML.UploadCallback() {
        @Override
        public void addLifeRecordDelegate(int what, String msg, RetRecordLife retRecordLife) {
            LogUtil.debug(TAG, " -> : addLifeRecordDelegate(): retCode = " + what + " msg = " + msg + " retRecordLife " + retRecordLife);

        }

        @Override
        public void getQiNiuTokenDelegate(String what, String msg, QiNiuConfig qiniuConf) {

            LogUtil.debug(TAG, " -> : getQiNiuTokenDelegate(): retCode = " + what + " msg = " + msg);
            // On the success code the new download rule and token go into SystemConfig when both
            // objects exist. If a 401 retry is pending, the remembered file is uploaded again. The
            // flag stays true, so a second 401 falls through to the failure toast.
            if (what.equals("10000")) {
                SystemConfig sys = UserManager.getInstance().getSystemConfig();
                if (sys == null || qiniuConf == null) {
                    //token 为空不处理
                } else {
                    sys.setDownurl(qiniuConf.getQiniurule());
                    sys.setUploadtoken(qiniuConf.getUploadtoken());
                }

                if (mRequestQiniuToken) {
                    if (mTempFilePath != null) {
                        uploadPicture(mTempFilePath);
                    }
                }

            } else {
                mRequestQiniuToken = false;
                showToast(msg);
            }
        }

        @Override
        public void addDayOffApplyDeleagage(String what, String msg) {
            LogUtil.debug(TAG, " -> : addDayOffApplyDeleagage(): retCode = " + what + " msg = " + msg);
        }
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void teacherInfoChangeEvent(ChangeInfoEvent changeInfoEvent) {
        try {
            // A null action throws inside the try and is only logged. Otherwise the grid is
            // rebuilt from the bean's new show value, using the same nine-tile rule as initData.
            if (changeInfoEvent.getAction().equals("activity.PictureScanActivity")) {
                teacherInfoBean.setShowValue(changeInfoEvent.getChangeInfo());
                mListUrls.remove("add");
                mListUrls.clear();
                mListUrls.addAll(teacherInfoBean.getShowValues());

                if (mListUrls.size() < 9) {
                    mListUrls.add("add");
                }
                mGvAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void updateTeacherInfoSucc(String userBS) {
        // The new URL goes just before the last entry, the placeholder. Example: [u1, u2, "add"]
        // becomes [u1, u2, new, "add"]; with eight URLs the size reaches 10, so the placeholder is
        // dropped, leaving nine images.
        teacherInfoBean.setShowValue(newUrlValues);
        if (mGvAdapter != null && mListUrls.size() > 0) {
            mListUrls.add(mListUrls.size() - 1, mPicUrl);
            if (mListUrls.size() > 9) {
                mListUrls.remove("add");
            }
            mGvAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 上传图片
     *
     * @param filePath
     */
    private void uploadPicture(String filePath) {
        // A blank path, a missing file or a missing download URL or token each return silently,
        // before any progress dialog is shown.
        if (StringUtils2.isBlank(filePath)) {
            return;
        }
        File fileUpload = new File(filePath);
        if (!fileUpload.exists()) {
            return;
        }
        String downUrl = UserManager.getInstance().getSystemConfig().getDownurl();
        String uploadToken = UserManager.getInstance().getSystemConfig().getUploadtoken();

        if (StringUtils2.isBlank(downUrl) || StringUtils2.isBlank(uploadToken)) {
            return;
        }
        showProgressDialog();

        // Remembered so the token callback can repeat this upload after a 401.
        this.mTempFilePath = filePath;
        QiniuUpload qiniuUpload = new QiniuUpload(getContext(), downUrl);
        qiniuUpload.setListener(mQiniuListener);
        qiniuUpload.uploadFile(fileUpload, uploadToken);

    }

    private QiniuUpload.QiniuUploadListener mQiniuListener = new QiniuUpload.QiniuUploadListener() {

        @Override
        public void onCancelled() {
            mRequestQiniuToken = false;
            showToast(getResources().getString(R.string.tv_upload_picture_failed));
        }

        @Override
        public void onFailure(int statusCode) {
            // The first 401 requests a fresh token instead of failing; getQiNiuTokenDelegate then
            // re-uploads mTempFilePath. Any other status, or a 401 during that retry, clears the
            // flag and shows the failure toast.
            if (401 == statusCode && !mRequestQiniuToken) {
                mRequestQiniuToken = true;
                if (mUploadIML != null)
                    mUploadIML.requestDefaultQiNiuToken();
            } else {
                mRequestQiniuToken = false;
                showToast(getResources().getString(R.string.tv_upload_picture_failed));
            }
        }

        @Override
        public void onProcess(String path, double percent) {
        }

        @Override
        public void onSuccess(String path, String url) {
            mRequestQiniuToken = false;
            mPicUrl = url;
            // Example: show value "a,b" and new URL "c" give "a,b,c"; a blank show value gives
            // "c".
            newUrlValues = StringUtils2.isBlank(teacherInfoBean.getShowValue()) ? mPicUrl : teacherInfoBean.getShowValue() + "," + mPicUrl;
            getPresenter().updateTeacherInfo(teacherInfoBean.getKey(), teacherInfoBean, newUrlValues);
        }
    };

    private void selectImage() {
        try {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // A fresh single-select picker without cropping is configured for each pick,
                    // before the grid screen starts.
                    mImagePicker = new ImagePicker.Builder2()
                            .setSelectMode(ImagePicker.SelectMode.SINGLE)
                            .setCrop(false).build();
                    Intent intent = new Intent(ImageSelectActivity.this, ImageGridActivity.class);
                    startActivityForResult(intent, SELECT_IMAGE);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
