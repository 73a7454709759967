/*
 * Shows a swipeable pager of images from a PhotoModel, titled with the one-based position and
 * total, and acts on the visible page: save it to the album, share it when its URL starts with
 * http, or delete it through SchoolFunPresenter when the model allows deletion. curentPos tracks
 * the visible page and is what save, share and delete all use; the page listener keeps it and the
 * title in step. Delete results come back through onDelPic, which drops the image and its id at
 * the same index and records the id. When the view is destroyed, any recorded deletions are sent
 * as an update_photo message with the cloud photo index when one was given.
 */
package com.bridarex.school.ui.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.quatevex.image.picker.view.ViewPagerFixed;

import com.bridarex.R;
import com.bridarex.base.ui.BaseFragmentSep;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.school.adapter.PhotoBoswerPagerAdapter;
import com.bridarex.school.model.PhotoModel;
import com.bridarex.school.presenter.FunModelContract;
import com.bridarex.school.presenter.SchoolFunPresenter;
import com.bridarex.utils.CommonUtils;
import com.bridarex.utils.MediaFileUtils;
import com.bridarex.utils.ShareDlgHelper;
import com.bridarex.utils.thread.DownloadFile;
import com.quatevex.common.message.HandlerMessage;
import com.quatevex.common.message.MessageUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PreviewImageFragment extends BaseFragmentSep implements PhotoBoswerPagerAdapter.OnPhotoViewClickListener, FunModelContract.DelPicView {

    public static final String PREVIEWIMAGES = "previewiamges";
    public static final String CURRENTINDEX = "currentindex";
    public static final String ALLIMAGE = "alliamge";

    private PhotoBoswerPagerAdapter adapter;

    @Bind(R.id.photo_pager)
    ViewPagerFixed mPhotoPager;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.tv_save)
    TextView mTvSave;
    @Bind(R.id.iv_delete)
    ImageView iv_delete;
    @Bind(R.id.fl_titlebar)
    FrameLayout fl_titlebar;

    @Bind(R.id.tv_share)
    TextView mTvShare;

    /**
     * Image URLs or paths in page order, kept index-aligned with mPhotoIds; onDelPic removes
     * entries from it.
     */
    private List<String> mAllImage;
    private ArrayList<String> mThumb;
    /**
     * Zero-based index of the visible page, first taken from the model and then set by
     * onPageSelected.
     */
    private int curentPos;
    private Dialog mDialog;
    /**
     * 是否正在下载
     */
    private boolean isDownLoading;


    private SchoolFunPresenter mFunModelPresenter;
    /**
     * Stays null unless the model allows deletion, so only then does onDelPic record ids and
     * onDestroyView send them.
     */
    private ArrayList<String> mDeletedPics;//已删除的图片
    /**
     * Ids parallel to mAllImage, read from the model params under "photoid"; a delete click with
     * none shows a toast instead.
     */
    private ArrayList<String> mPhotoIds;//图片id
    private ShareDlgHelper mShareDlgHelper;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the root's layout attributes are not resolved against the
        // container.
        return inflater.inflate(R.layout.fragment_previewiamge, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        // The presenter is created before initData, and setDelPicView routes delete results back
        // to onDelPic.
        mFunModelPresenter = new SchoolFunPresenter(mActivity);
        mFunModelPresenter.setDelPicView(this);

        initData();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    private void initView() {
    }

    /**
     * 下载图片到本地
     */
    private void DownLoadPicToLocal() {
        try {
            String url = "";
            // An out-of-range curentPos leaves url empty, and then nothing is downloaded.
            if (null != mAllImage && mAllImage.size() > curentPos) {
                url = mAllImage.get(curentPos);
            }

            if (!TextUtils.isEmpty(url)) {

                // The callbacks post their UI work through runOnUiThread, so they may be called
                // from any thread.
                CommonUtils.downloadImageToAlbum(url, new DownloadFile.DownloadListener() {
                    @Override
                    public void onfail(final String savePath) {
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                isDownLoading = false;
                                // On failure the file at savePath is removed before the user is
                                // told.
                                MediaFileUtils.deleteFile(savePath);
                                toastor.showToast("图片下载失败");
                            }
                        });
                    }

                    @Override
                    public void onSuccess(final String savePath) {
                        isDownLoading = false;
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                toastor.showToast("图片下载至 " + savePath);
                            }
                        });
                    }

                    @Override
                    public void onProgress(int progress) {

                    }
                });
            }

        } catch (Exception e) {
        }

    }


    private void initData() {
        try {
            adapter = new PhotoBoswerPagerAdapter(this);
            adapter.setOnPhotoViewClickListener(this);
            // mDataIn must be a PhotoModel; any other type throws here, the catch below swallows
            // it, and the pager is never set up.
            PhotoModel photoModel = (PhotoModel) mDataIn;
            iv_delete.setVisibility(photoModel.isCanDelete() ? View.VISIBLE : View.GONE);//是否可删除
            curentPos = photoModel.getCurrentPos();
            mAllImage = photoModel.getBigPics();
            mThumb = photoModel.getThumb();
            if (null != mAllImage && mAllImage.size() > 0) {
                // The position is shown one-based; curentPos 2 with 5 images gives "3/5", since
                // curentPos + 1 is added before the string join.
                mTvTitle.setText(curentPos + 1 + "/" + mAllImage.size());
            }


            mPhotoPager.setAdapter(adapter);
            // Swiping is locked when exactly one image exists.
            mPhotoPager.setLocked(mAllImage.size() == 1);
            adapter.resetDatas(mThumb, mAllImage, new ArrayList<>());
            // The page is selected after the adapter has its data, so the page at curentPos
            // exists.
            mPhotoPager.setCurrentItem(curentPos);
            mPhotoPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Save, share and delete all read curentPos, so it must follow every page
                    // change.
                    curentPos = position;
                    if (mAllImage.size() > 0) {
                        mTvTitle.setText(position + 1 + "/" + mAllImage.size());
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });

            if (photoModel.isCanDelete()) {//是否可以删除 如果可以在退出预览界面时刷新上一个界面的图片顺序
                // Clearing a reused list means each initData starts with no recorded deletions.
                if (mDeletedPics == null) {
                    mDeletedPics = new ArrayList<>();
                } else {
                    mDeletedPics.clear();
                }
                if (photoModel.getParams() != null) {
                    mPhotoIds = (ArrayList<String>) photoModel.getParams().get("photoid");
                    // The cast unboxes the value, so when params exist they must also hold
                    // "cloudphotoindex" or this throws and the rest of setup is skipped.
                    mCloundIndex = (int) photoModel.getParams().get("cloudphotoindex");
                }

            }

            iv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mPhotoIds == null || mPhotoIds.isEmpty()) {
                        toastor.showToast("图片ID不能为空");
                        return;
                    }
                    showLoading();
                    // Deletes the id on the visible page for the current baby; the result arrives
                    // in onDelPic.
                    mFunModelPresenter.deletePic(UserManager.getInstance().getCurrentBaby().getBabyuid(), mPhotoIds.get(curentPos));
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    public void onDestroyView() {

        if (null != mPhotoPager) {
            mPhotoPager = null;
        }
        // Deletions are reported only if at least one succeeded; the map carries filetype 1, the
        // deleted ids and, when given, the cloud photo index.
        if (null != mDeletedPics && mDeletedPics.size() > 0) {
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("filetype", 1);
            params.put("deletedPics", mDeletedPics);
            if (mCloundIndex != -1)
                params.put("cloudphotoindex", mCloundIndex);
            MessageUtil.sendMessage4(new HandlerMessage("update_photo", params, null));
        }
        if (null != mDialog && mDialog.isShowing()) {
            mDialog.dismiss();
            mDialog = null;
        }
        if (null != mThumb) {
            mThumb = null;
        }
        // Cleared only after sending, because the message map holds this same list.
        mDeletedPics = null;
        mFunModelPresenter = null;
        mPhotoIds = null;
        super.onDestroyView();
    }

    @Override
    public void onPhotoViewClick(View view) {
        // Tapping a photo closes the preview.
        onBackPressed();
    }

    @OnClick({R.id.tv_save, R.id.tv_share})
    void onClickListener(View view) {
        try {
            switch (view.getId()) {
                case R.id.tv_save://保存图片

                    DownLoadPicToLocal();
                    break;

                case R.id.tv_share://分享

                    // Only a current image whose URL starts with "http" can be shared; a local
                    // path is ignored without a message.
                    if (null != mAllImage && mAllImage.size() > curentPos &&
                            mAllImage.get(curentPos).startsWith("http")) {
                        showDlgShare();
                    }


                    break;
            }
        } catch (Exception e) {

        }
    }

    /**
     * -1 means the model gave no cloud photo index, and onDestroyView then leaves it out of the
     * message.
     */
    private int mCloundIndex = -1;

    private void showDlgShare() {
        try {
            if (mShareDlgHelper == null)
                mShareDlgHelper = new ShareDlgHelper();
            String url = mAllImage.get(curentPos);
            mShareDlgHelper.getDisplayOptions().setVisible(true);
            mShareDlgHelper.showShareDialog(mActivity, null, url, null, null, 5);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDelPic(int code, String msg, String photoId) {
        hideLoading();
        // 10000 is treated as success; any other code shows msg when it is non-empty.
        if (code == 10000) {
            // The index is looked up by id rather than taken from curentPos, since the user may
            // have swiped while the request was running.
            int index = mPhotoIds.indexOf(photoId);
            if (index != -1) {
                adapter.deletePicId(mPhotoIds.indexOf(photoId));//覆盖删除的图片 并刷新
                // The adapter, the image list and the id list all drop the same index, so they
                // stay aligned.
                mAllImage.remove(index);
                mPhotoIds.remove(index);
                if (mDeletedPics != null) {//页面退出时刷新上个界面的图片展示
                    mDeletedPics.add(photoId);
                }
                if (mAllImage.size() == 0) {
                    // With no images left, the preview closes.
                    getContext().onBackPressed();
                }
                if (mAllImage.size() > 0) {
                    // The title keeps curentPos with the new count; position 0 after a delete from
                    // 3 images shows "1/2".
                    mTvTitle.setText(curentPos + 1 + "/" + mAllImage.size());//更新当前位置
                }

            }
        } else {
            if (!TextUtils.isEmpty(msg))
                toastor.showToast(msg);

        }
    }
}
