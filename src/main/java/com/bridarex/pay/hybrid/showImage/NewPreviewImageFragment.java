/*
 * Shows full-size images in a swipeable pager with a "position/total" counter. The user can save
 * the visible image to the album, share it when it is a web URL, and, when the input allows it,
 * delete it on the server. initData reads a PhotoModel from the fragment's input, fills the
 * adapter, and keeps curentPos in step with the visible page. A delete goes through
 * FunModelPresenter and returns in onDelPic, which removes the image and records its id.
 * onDestroyView then posts all recorded ids in an "update_photo" message. curentPos indexes both
 * mAllImage and mPhotoIds, so the two lists must stay the same length and order.
 */
package com.bridarex.pay.hybrid.showImage;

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

import com.common.imagepicker.view.ViewPagerFixed;
import com.bridarex.R;
import com.bridarex.base.AppContext;
import com.bridarex.base.ui.BaseFragmentSep;
import com.bridarex.parent.bean.ContentImagesBean;
import com.bridarex.pay.config.PayConfigManager;
import com.bridarex.school.adapter.PhotoBoswerPagerAdapter;
import com.bridarex.school.model.PhotoModel;
import com.bridarex.school.presenter.FunModelContract;
import com.bridarex.school.presenter.FunModelPresenter;
import com.bridarex.utils.ShareDlgHelper;
import com.bridarex.utils.CommonUtils;
import com.quatevex.common.utils.LogUtil2;
import com.bridarex.utils.thread.DownloadFile;
import com.calvorix.message.Message2;
import com.calvorix.message.MessageCenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import onekeyshare.ShareHelper;

public class NewPreviewImageFragment extends BaseFragmentSep implements PhotoBoswerPagerAdapter.OnPhotoViewClickListener,
        FunModelContract.DelPicView {

    @Bind(R.id.photo_pager)
    ViewPagerFixed mPhotoPager;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.tv_save)
    TextView mTvSave;
    @Bind(R.id.tv_share)
    TextView mTvShare;
    @Bind(R.id.iv_delete)
    ImageView iv_delete;

    @Bind(R.id.fl_titlebar)
    FrameLayout fl_titlebar;
    @Bind(R.id.tv_vp_title)
    TextView tv_vp_title;

    /**
     * The host activity uses this key to fetch the object it passes to this fragment.
     */
    public static final String PREVIEWIMAGES = "previewiamges";
    public static final String ALLIMAGE = "alliamge";
    public static final String CURRENTINDEX = "currentindex";
    private PhotoBoswerPagerAdapter adapter;
    private Dialog mDialog;
    private List<String> mAllImage;
    /**
     * The index of the page shown, used by save, share and delete.
     */
    private int curentPos;
    //缩略图列表
    private ArrayList<String> mThumb;

    private boolean isDownLoading;
    private ShareDlgHelper mShareDlgHelper;
    private FunModelPresenter mFunModelPresenter;
    /**
     * Photo ids in the same order as mAllImage, taken from the "photoid" entry of the model's
     * params.
     */
    private ArrayList<String> mPhotoIds;
    /**
     * Ids deleted in this session. It stays null when deletion is not allowed, so onDelPic records
     * nothing then.
     */
    private ArrayList<String> mDeletedPics;
    /**
     * A value of -1 means no "cloudphotoindex" was given, and the key is then left out of the
     * update message.
     */
    private int mCloundIndex = -1;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.new_fragment_previewiamge, null);
    }

    /**
     * The presenter is attached before initData, so the delete listener set there always has a
     * presenter to call.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        mFunModelPresenter = new FunModelPresenter(mActivity);
        mFunModelPresenter.attachView(this);
        initData();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    private void initView() {
    }

    /**
     * Saves the image at curentPos. Nothing happens when the list is missing, shorter than
     * curentPos + 1, or the path is empty.
     */
    private void DownLoadPicToLocal() {
        try {
            String path = "";
            if (mAllImage != null && mAllImage.size() > curentPos) {
                path = mAllImage.get(curentPos);
            }
            if (!TextUtils.isEmpty(path)) {
                CommonUtils.downloadImageToAlbum(path, new DownloadFile.DownloadListener() {
                    @Override
                    public void onfail(final String reason) {
                        // The download callbacks post their UI work through runOnUiThread, so
                        // toasts are shown on the main thread.
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                isDownLoading = false;
                                LogUtil2.log(reason);
                                toastor.showToast("图片下载失败");
                            }
                        });
                    }

                    @Override
                    public void onSuccess(final String url) {
                        isDownLoading = false;
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                toastor.showToast("图片下载至 " + url);
                            }
                        });
                    }

                    @Override
                    public void onProgress(int progress) {
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                            }
                        });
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
            // If the input is not a PhotoModel, the exception is caught below and the rest of
            // setup is skipped.
            PhotoModel photoBean = (PhotoModel) mDataIn;
            iv_delete.setVisibility(photoBean.isCanDelete() ? View.VISIBLE : View.GONE);
            curentPos = photoBean.getCurrentPos();
            mAllImage = photoBean.getBigPics();
            mThumb = photoBean.getThumb();
            if (mAllImage != null && mAllImage.size() > 0) {
                // The counter is 1-based: curentPos 0 with 3 images shows "1/3".
                mTvTitle.setText((curentPos + 1) + "/" + mAllImage.size());
            }
            mPhotoPager.setAdapter(adapter);
            // Paging is locked when there is exactly one image.
            mPhotoPager.setLocked(mAllImage.size() == 1);
            adapter.resetDatas(mThumb, mAllImage, new ArrayList<ContentImagesBean>());
            // The start page is set after the adapter has its data, so the page exists.
            mPhotoPager.setCurrentItem(curentPos);
            mPhotoPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    // Keeps curentPos on the visible page, so save, share and delete act on what
                    // the user sees.
                    curentPos = position;
                    if (mAllImage.size() > 0) {
                        mTvTitle.setText((position + 1) + "/" + mAllImage.size());
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            // Deletion state is prepared only when deletion is allowed; an existing list is
            // cleared rather than replaced.
            if (photoBean.isCanDelete()) {
                if (mDeletedPics == null)
                    mDeletedPics = new ArrayList<String>();
                else
                    mDeletedPics.clear();
                if (photoBean.getParams() != null) {
                    mPhotoIds = (ArrayList<String>) photoBean.getParams().get("photoid");
                    // The "cloudphotoindex" param, when present, must be an Integer; otherwise -1
                    // is kept.
                    mCloundIndex = photoBean.getParams().get("cloudphotoindex") != null ? (Integer) photoBean.getParams().get("cloudphotoindex") : -1;
                }
            }
            iv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener is set even when deletion is off, but the button is then
                    // hidden. Without ids it only shows a toast. Otherwise it sends the current
                    // baby's uid and the id at curentPos, and the loading view stays until
                    // onDelPic.
                    if (mPhotoIds == null || mPhotoIds.isEmpty())
                        toastor.showToast("图片ID不能为空");
                    else {
                        showLoading();
                        mFunModelPresenter.deletePic(AppContext.getInstance().getCurrentBaby().getBabyuid(),mPhotoIds.get(curentPos));
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This runs outside the try, so the header title is set even if setup failed.
        if (!TextUtils.isEmpty(PayConfigManager.getInstance().getTitle())) {
            tv_vp_title.setText(PayConfigManager.getInstance().getTitle());
        }
    }

    @Override
    public void onDestroyView() {
        if (mPhotoPager != null) {
            mPhotoPager = null;
        }
        // The message is posted only if at least one photo was deleted. For example, after
        // deleting two photos the map holds filetype 1, a deletedPics list with both ids, and
        // cloudphotoindex when known.
        if (mDeletedPics != null && mDeletedPics.size() > 0) {
            Map<String, Object> map = new HashMap<>();
            map.put("filetype", 1);
            map.put("deletedPics", mDeletedPics);
            if (mCloundIndex != -1)
                map.put("cloudphotoindex", mCloundIndex);
            MessageCenter.post(new Message2("update_photo", map, null));
        }
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
            mDialog = null;
        }
        if (mThumb != null) {
            mThumb = null;
        }
        mDeletedPics = null;
        mFunModelPresenter = null;
        mPhotoIds = null;
        // Cleanup runs before super so the bound views are still present.
        super.onDestroyView();
    }

    /**
     * Tapping an image closes the preview.
     */
    @Override
    public void onPhotoViewClick(View view) {
        onBackPressed();

    }

    @OnClick({R.id.tv_save, R.id.tv_share})
    void onClickListener(View v) {
        try {
            switch (v.getId()) {
                case R.id.tv_save:
                    DownLoadPicToLocal();
                    break;
                case R.id.tv_share:
                    // Sharing is offered only when the current path starts with "http", so local
                    // file paths are never shared.
                    if (mAllImage != null && mAllImage.size() > curentPos && mAllImage.get(curentPos).startsWith("http")) {
                        showDlgShare();
                    }
                    break;
            }
        } catch (Exception e) {
        }
    }

    /**
     * Creates the share helper on first use and reuses it afterwards, set to share only the
     * current image's URL.
     */
    private void showDlgShare() {
        try {
            if (mShareDlgHelper == null)
                mShareDlgHelper = new ShareDlgHelper(mActivity);
            String path = mAllImage.get(curentPos);
            mShareDlgHelper.setOnlyImage(true);
            mShareDlgHelper.setImageUrl(path);
            mShareDlgHelper.showShareDialog(null, path, null, null, 5);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void share2Wechat(String path) {
        new ShareHelper(mActivity, 5).shareToWechatFriends(path, null);
    }

    private void share2Qqchat(String path, String title) {
        new ShareHelper(mActivity, 5).shareToQq(path, path, 0, title, "", null);
    }

    private void share2WechatMoments(String path) {
        new ShareHelper(mActivity, 5).shareToWechatMoments(path, null);
    }

    /**
     * Only code 10000 counts as success. The index is looked up from the returned id rather than
     * taken from curentPos, because the user may have swiped away while the request ran. The item
     * is removed from the adapter, mAllImage and mPhotoIds at the same index, so the lists stay
     * aligned.
     */
    @Override
    public void onDelPic(int code, String msg, String id) {
        hideLoading();
        if(code==10000){
            int ind = mPhotoIds.indexOf(id);
            if(ind!=-1){
                adapter.deletePicId(mPhotoIds.indexOf(id));
                mAllImage.remove(ind);
                mPhotoIds.remove(ind);
                if(mDeletedPics!=null)mDeletedPics.add(id);
                // Once the last image is deleted, the preview closes.
                if(mAllImage.size()==0){
                    getContext().onBackPressed();
                }
                if (mAllImage.size() > 0) {
                    mTvTitle.setText((curentPos + 1) + "/" + mAllImage.size());
                }
            }
        }else{
            // On failure, the server's message is shown only if it is not empty.
            if(!TextUtils.isEmpty(msg))toastor.showToast(msg);
        }
    }
}
