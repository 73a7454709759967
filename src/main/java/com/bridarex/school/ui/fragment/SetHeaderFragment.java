/*
 * Lets the user pick one photo, crop it, upload it and make it a family member's avatar. Tapping
 * the round header opens the picker. onActivityResult takes the first chosen image, shows it
 * locally and hands its path to a QiniuUpload, along with the download URL and upload token from
 * the system config. The upload listener stores the returned URL in mPicUrl and asks
 * SchoolFunPresenter2 to change the avatar for inviteFamily's user id, and onModifyUserAvatar then
 * reloads the header from that URL. Leaving by the toolbar or the back key pops the fragment with
 * inviteFamily as its result.
 */
package com.bridarex.school.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;

import cn.quatevex.image.picker.activity.ImageGridActivity;
import cn.quatevex.image.picker.bean.ImageItem;
import cn.quatevex.image.picker.util.ImagePicker;
import cn.quatevex.image.picker.view.photoview.CropImageView;

import com.bridarex.R;
import com.bridarex.base.ui.BaseFragment;
import com.bridarex.model.InviteFamily;
import com.bridarex.model.QiNiuConfig;
import com.bridarex.model.RetRecordLife;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.parent.usersystem.bean.BabyRelateInfo;
import com.bridarex.parent.usersystem.bean.UserInfo;
import com.bridarex.school.presenter.SchoolFunContract;
import com.bridarex.school.presenter.SchoolFunPresenter2;
import com.bridarex.utils.QiniuUpload;
import com.bridarex.utils.Upload.UploadIML;
import com.bridarex.widget.makeramen.RoundedImageView;
import com.quatevex.common.utils.DisplayUtils;
import com.quatevex.common.utils.ImageUtils;
import com.quatevex.common.utils.image.ImageLoader;
import com.quatevex.common.utils.image.ValueHolder;
import com.quatevex.ui.uibase.inter.OnToolBarClickListener;
import com.quatevex.ui.uibase.widget.ToolBarView;

/**
 * Description:设置头像
 */
public class SetHeaderFragment extends BaseFragment implements View.OnClickListener,SchoolFunContract.View,UploadIML.UploadCallback{
    @Bind(R.id.riv_header)
    RoundedImageView rivHeaderView;//头像view
    @Bind(R.id.tb_setheader)
    ToolBarView tbTitle;//标题

    private InviteFamily inviteFamily;
    private ImagePicker imagePicker;
    private SchoolFunPresenter2 schoolFunPresenter;

    /**
     * Preview edge in dp, converted to pixels for both sides; at density 2.0 the local preview
     * loads at 400x400 px.
     */
    private int PhotoWidth = 200;

    private UploadIML mUploadIML;
    /**
     * Set in the upload listener just before modifyUserAvatar is called, and read again by
     * onModifyUserAvatar to show the saved avatar.
     */
    private String mPicUrl;


    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_set_header, container, false);
    }

    @Override
    protected boolean haveTitleBar() {
        return false;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The toolbar listener reads inviteFamily only when clicked, so binding views before
        // mDataIn is read is fine. The presenter and upload helper exist before the user can pick
        // a photo.
        super.onViewCreated(view, savedInstanceState);
        initView();
        initModePresenter();
        initLocalData();
    }

    //初始化view
    private void initView() {
        setHeaderTitle(R.string.setheader_title);
        tbTitle.setCenterText(getResources().getString(R.string.setheader_title));
        tbTitle.setLeftText("完成");
        tbTitle.setLeftImageVisible(false);
        // Any tap the toolbar reports closes the screen; leftOrRight is not checked.
        tbTitle.setToolBarClickListener(new OnToolBarClickListener() {
            @Override
            public void onClickToolBarView(View view, ToolBarView.ViewType leftOrRight) {
                // inviteFamily goes back as the popped fragment's result, the same as in
                // onBackPressed.
                getContext().popTopFragment(inviteFamily);
            }
        });
        rivHeaderView.setOnClickListener(this);
    }

    @Override
    protected void onBackPressed() {
        getContext().popTopFragment(inviteFamily);
    }

    private void initModePresenter() {
        mUploadIML=new UploadIML(this);
        schoolFunPresenter = new SchoolFunPresenter2(this, mActivity);
    }

    private void initLocalData() {
        // mDataIn is cast to InviteFamily; its user id is the one whose avatar gets changed.
        inviteFamily = (InviteFamily) mDataIn;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.riv_header:
                pickHeadPhoto(true);
                break;
            default:
                break;
        }
    }

    /**
     * 调取图片选择功能
     */
    private void pickHeadPhoto(boolean close) {
        // At most one image, cropped to an 800x800 rectangle, with output width and height set to
        // 1000. The built picker is kept in imagePicker so onActivityResult can read the
        // selection.
        ImagePicker.Builder2 builder =new ImagePicker.Builder2();
        builder.setShowCamera(close);
        builder.setCrop(true);
        builder.setOutputRaw(true);
        builder.setMaxSelectCount(1);
        builder.setCropStyle( CropImageView.Style.RECTANGLE);

        builder.setCropWidth(800);
        builder.setCropHeight(800);
        builder.setSelectMode(ImagePicker.SelectMode.MULTIPLE);
        builder.setOutputWidth(1000);
        builder.setOutputHeight(1000);
        imagePicker =builder.build();

        Intent intent = new Intent(mActivity, ImageGridActivity.class);
        // Request code 0 is the only one onActivityResult handles.
        startActivityForResult(intent, 0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is not checked; only the request code and an existing picker gate the
        // handling.
        if (requestCode != 0 || imagePicker == null) {
            return;
        }
        if (imagePicker.getSelectedImages().toString() != null && imagePicker.getSelectedImages().size() > 0) {
            ImageItem imageItem = imagePicker.getSelectedImages().get(0);
            if (imageItem!=null){
                String picDownUrl = UserManager.getInstance().getSystemConfig().getDownurl();
                String picUploadToken = UserManager.getInstance().getSystemConfig().getUploadtoken();
                // Both the download URL and the upload token are needed. If either is empty,
                // nothing is uploaded and a failure toast shows.
                if (!TextUtils.isEmpty(picDownUrl) && !TextUtils.isEmpty(picUploadToken)) {
                    QiniuUpload qiniuUpload = new QiniuUpload(mActivity, picDownUrl);
                    qiniuUpload.setListener(mQiniuListener);
                    qiniuUpload.uploadPath(imageItem.getPath(), picUploadToken);
                    // The preview is loaded straight from the local file right after the upload is
                    // started, with default_image as placeholder.
                    int itemBgW = DisplayUtils.dpToPx(mActivity, PhotoWidth);
                    ImageLoader.load(new ValueHolder(getContext()), rivHeaderView, ImageUtils.toFileUri(imageItem.getPath()),R.drawable.default_image,itemBgW,itemBgW);
                }else {
                    toastor.showToastById(R.string.home_upload_fail);
                }
            }

        }
    }


    //上传头像地址
    private QiniuUpload.QiniuUploadListener mQiniuListener = new QiniuUpload.QiniuUploadListener() {
        @Override
        public void onFailure(int code) {
            try {
                // Code 401 makes mUploadIML request a default token; every other failure code
                // shows the upload failure toast.
                if (401 == code) {
                    if (null != mUploadIML) {
                        mUploadIML.requestDefaultQiNiuToken();
                    }
                } else {
                    toastor.showToastById(R.string.home_upload_fail);
                }
            } catch (Exception e) {
            }
        }

        @Override
        public void onCancelled() {}

        @Override
        public void onSuccess(String paramString1, String paramString2) {
            try {
                // The second string is kept as the avatar URL and sent with the member's user id,
                // so inviteFamily must be non-null by now.
                mPicUrl = paramString2;
                schoolFunPresenter.modifyUserAvatar(inviteFamily.getUserid(), mPicUrl);
            } catch (Exception localException) {
            }
        }

        @Override
        public void onProcess(String paramString, double paramDouble) {}
    };

    /**
     * No-op presenter callbacks; on this screen only onModifyUserAvatar acts on a result.
     */
    @Override
    public void addLifeRecordDelegate(int code, String message, RetRecordLife retRecordLife) {}

    @Override
    public void getQiNiuTokenDelegate(String code, String msg, QiNiuConfig qiNiuConfig) {}

    @Override
    public void addDayOffApplyDeleagage(String code, String msg) {}

    @Override
    public void onSchoolFunInfo(String code, String msg, BabyRelateInfo schoolFunInfo) {}

    //设置头像结果
    @Override
    public void onModifyUserAvatar(String code, String msg, UserInfo userInfo) {
        try {
            // Only code "10000" counts as success, reloading the header from the uploaded URL with
            // info_header as placeholder. Any other code shows the failure toast.
            if ("10000".equals(code)) {
                ImageLoader.load(new ValueHolder(this), rivHeaderView, mPicUrl, R.drawable.info_header);
                toastor.showToast("设置头像成功");
            }else {
                toastor.showToastById(R.string.set_headphoto_failed);
            }
        }catch (Exception e){e.printStackTrace();}
    }
}
