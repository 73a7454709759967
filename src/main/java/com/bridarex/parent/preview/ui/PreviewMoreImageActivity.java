/*
 * Shows a full-screen, swipeable viewer for a list of PreviewImageBean items. The list is handed
 * over through the app-wide params cache under DATA, while the Intent carries only the source
 * code, start index and content id. Each page change updates the "n/total" title, the current
 * content id and the set of pages seen. It also re-evaluates a face-recognition banner, which
 * either invites uploading the baby's face or reports how many of the baby's photos were
 * recognised. The "more" button opens a bottom dialog whose items depend on mFrom and on the
 * current image, and each choice leads to WeChat sharing or to saving through the presenter, whose
 * download callbacks end in toasts. pvCount(1) in initView and pvCount(0) in onDestroy bracket the
 * visit for statistics.
 */
package com.bridarex.parent.preview.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.quatevex.image.picker.view.ViewPagerFixed;

import com.bridarex.R;
import com.bridarex.base.params.AppParams;
import com.bridarex.contactbooknew.ContactBookStats;
import com.bridarex.parent.base.ui.activity.BaseParentActivity;
import com.bridarex.parent.bean.ContentImagesBean;
import com.bridarex.parent.bean.FeedBaseMultiTypeBean;
import com.bridarex.parent.bean.ShareDialogBean;
import com.bridarex.parent.common.jump.JumpUtils;
import com.bridarex.parent.common.model.SaveCloudParamModel;
import com.bridarex.parent.face.statistics.FaceStatistics;
import com.bridarex.parent.face.ui.activity.FaceDetectionActivity;
import com.bridarex.parent.face.util.FaceEngineUtil;
import com.bridarex.parent.home.statistics.HomeStatistics;
import com.bridarex.parent.inter.ShareLayoutListener;
import com.bridarex.parent.preview.bean.PreviewImageBean;
import com.bridarex.parent.preview.contract.PreviewContract;
import com.bridarex.parent.preview.presenter.PreviewImagePresenter;
import com.bridarex.parent.statistical.StatisticsEventKeys;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.parent.view.ShareDialogLayout;
import com.bridarex.utils.MediaFileUtils;
import com.bridarex.utils.ShareDlgHelper;
import com.bridarex.utils.SpanHelper;
import com.bridarex.utils.SpanSegment;
import com.calvorix.events.EventTracker;
import com.calvorix.wideget.ExtendDialog;
import com.quatevex.common.utils.CollectionUtils;
import com.quatevex.common.utils.DisplayUtils2;
import com.quatevex.common.utils.LogUtil;
import com.quatevex.common.utils.PathManager;
import com.quatevex.common.utils.ToastUtils;
import onekeyshare.ShareOptions;
import onekeyshare.ShareParams;

import java.util.ArrayList;
import java.util.List;

/**
 * 浏览图片 activity
 */
public class PreviewMoreImageActivity extends BaseParentActivity<PreviewImagePresenter> implements View.OnClickListener, PreviewContract.IView, PhotoPreviewPagerAdapter.OnPhotoViewClickListener, PreviewFrameLayout.OnBackPressedListener {

    private static final String TAG = "PreviewMoreImageActivity";

    private ImageView mIvBack;
    private ViewPagerFixed mPhotoPager;
    private TextView mTvTitle;
    private PhotoPreviewPagerAdapter adapter;
    /**
     * Zero-based index into mAllImage of the visible page; every per-image lookup (menu, share,
     * save, face banner) goes through getPreviewImageBean, which reads it.
     */
    private int currentPosition;
    /**
     * Holds one of the FROM_* codes; it hides the menu, turns on adapter measuring, filters share
     * items, picks statistics events and shapes the cloud-save parameters.
     */
    private int mFrom;//图片来源
    public static final int FROM_ALBUM_HOME = 1;//成长园地
    public static final int FROM_ALBUM_DETAIL = 2;//详情页
    public static final int FROM_ALBUM_CLOUD = 3;//云相册
    public static final int FROM_ALBUM_SCHOOL = 4;//学校-班级对相册
    public static final int FROM_ALBUM_LABLE = 5;//圈子-话题
    public static final int FROM_ALBUM_TASK = 6;//圈子-任务
    public static final int FROM_FACE_RESULT = 7;//人脸识别界面
    public static final int FROM_CONTACT_BOOK = 8;//联系本

    /**
     * Extra key read into the isCanCollect field, defaulting to false; the menu instead asks the
     * current image through isCanCollect().
     */
    public static final String IS_CAN_COLLECT = "is_can_collect";

    private static final String FROM = "mFrom";
    private static final String POSITION = "position";
    /**
     * DATA is a key in the params cache, not an Intent extra.
     */
    private static final String DATA = "data";

    public static final String ARCHIVESID = "archivesid";

    public static void start(Activity activity, List<PreviewImageBean> container, int defaultIndex, int from) {
        // Passes an empty content id, so getBundleExtras falls back to the first image's content
        // id.
        start(activity, container, "", defaultIndex, from);
    }


    public static void start(Activity activity, List<PreviewImageBean> container, String archivesid, int defaultIndex, int from) {
        // Only the source code, index and content id go into the Intent; the image list itself is
        // stored in the params cache under DATA and read back in getBundleExtras.
        Intent intent = new Intent(activity, PreviewMoreImageActivity.class);
        intent.putExtra(FROM, from);
        intent.putExtra(POSITION, defaultIndex);
        intent.putExtra(ARCHIVESID, archivesid);
        AppParams.getInstance().getParamsCache().putObject(DATA,container);
        activity.startActivity(intent);
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        super.getBundleExtras(extras);
        // A missing POSITION gives page 0; a missing FROM gives 0, which matches none of the
        // FROM_* codes.
        currentPosition = extras.getInt(POSITION, 0);
        mFrom = extras.getInt(FROM);
        mArchivesid = extras.getString(ARCHIVESID);
        isCanCollect = extras.getBoolean(IS_CAN_COLLECT, false);
        // The new empty list is passed as the default for when nothing was stored under DATA.
        mAllImage = AppParams.getInstance().getParamsCache().getObject(DATA,new ArrayList<PreviewImageBean>());
        // The fallback takes the content id of the first image, not the image at currentPosition,
        // so with a start index above 0 the id points at image 0 until the first onPageSelected
        // replaces it.
        if(TextUtils.isEmpty(mArchivesid) && !CollectionUtils.isEmpty(mAllImage)){
            mArchivesid = mAllImage.get(0).getContentId();
        }
    }


    @Override
    public boolean isFullScreen() {
        // Full screen with no toolbar; the layout supplies its own title text and back button.
        return true;
    }

    @Override
    public boolean enabledVisibleToolBar() {
        return false;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_preview_album_image;
    }

    @Override
    protected PreviewImagePresenter initPresenter() {
        return new PreviewImagePresenter();
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Entry fade; onDestroy sets the matching fade-out.
        overridePendingTransition(R.anim.fade_in_center, 0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The banner is re-evaluated on every resume, so a change in the stored face image made
        // while away, for example in FaceDetectionActivity, is picked up.
        showFaceView(getPreviewImageBean());
    }

    @Override
    protected void onDestroy() {
        // Ends the stay report with the stay time and the count of distinct pages viewed.
        pvCount(0);
        overridePendingTransition(0, R.anim.fade_out_center);
        super.onDestroy();
    }



    @Override
    public void initView(View view, @Nullable Bundle savedInstanceState) {
        // Registers the page info for the statistics path before the start report below is sent.
        PathManager.getInstance().updatePageInfo(getPathId(), StatisticsEventKeys.GROWTH_VIEW_PICTURE,"","","3");
        pvCount(1);
        mTvTitle = findViewById(R.id.tv_title);
        mPhotoPager =findViewById(R.id.photo_pager);
        mIvBack = (ImageView) findViewById(R.id.btn_back);
        initFaceView(view);
        mIvBack.setOnClickListener(this);
        View mIvMenu = findViewById(R.id.iv_more);
        // The menu is hidden when the viewer is opened from the face-result screen; its listener
        // is still set but cannot be reached while the view is GONE.
        if(mFrom == FROM_FACE_RESULT) {
            mIvMenu.setVisibility(View.GONE);
        }
        mIvMenu.setOnClickListener(this);

        adapter = new PhotoPreviewPagerAdapter(this);
        // Only images from the contact book turn on setNeedMeasrue in the adapter.
        if(FROM_CONTACT_BOOK == mFrom) {
            adapter.setNeedMeasrue(true);
        }

        adapter.setOnPhotoViewClickListener(this);
        adapter.setOnBackPressed(this);

        if(getDataSize() > 0) {
            // The title is one-based: currentPosition 2 with 5 images shows "3/5". It is left
            // untouched when the list is empty.
            mTvTitle.setText(currentPosition + 1 + "/" + getDataSize());
        }
        mPhotoPager.setAdapter(adapter);
        // Paging is locked when there is exactly one image, so swipes do nothing.
        mPhotoPager.setLocked(getDataSize() == 1);

        // Data is set after the adapter is attached and before setCurrentItem, so the requested
        // index exists when the pager moves to it.
        adapter.resetDatas(mAllImage);

        mPhotoPager.setCurrentItem(currentPosition);
        // The start page is recorded here, so it is counted even if onPageSelected never fires for
        // it.
        reviewList.add(currentPosition);
        mPhotoPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeping currentPosition in step with the pager makes every later action target
                // the visible page.
                currentPosition = position;
                setTitlePosition();
                PreviewImageBean bean = getPreviewImageBean();
                if(bean != null) {
                    mArchivesid = bean.getContentId();
                }
                LogUtil.debug(TAG, "onPageSelected : position = " + position);
                // Positions are stored only once: viewing 0, 1, 0, 2 yields [0, 1, 2], so
                // pvCount(0) reports 3.
                if(!reviewList.contains(position)) {
                    reviewList.add(position);
                    LogUtil.debug(TAG, "onPageSelected : add position = " + position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void setTitlePosition() {
        // Shared by page changes: it refreshes the title and then the face banner for the new
        // image.
        if(getDataSize() > 0) {
            mTvTitle.setText(currentPosition + 1 + "/" + getDataSize());
        }
        showFaceView(getPreviewImageBean());
    }

    private void showFaceView(PreviewImageBean previewImageBean) {
        // The upload prompt wins first. Otherwise, if a face is stored and a teacher posted the
        // image, the banner shows only when the recognised count is above 0. In every other case
        // it is hidden. For example, a count of 3 shows the result text with 3 and a "查看" button.
        if(isShowFaceUploadTipsView()) {
            updateFaceView(true, false, 0);
        }
        else if(isShowFaceResultTipsView()) {
            if(previewImageBean == null || previewImageBean.getBaseMultiTypeBean() == null || previewImageBean.getBaseMultiTypeBean().getFaceRecogCurrentBabyNum() <= 0) {
                updateFaceView(false, true, 0);
            }
            else {
                int babyCount = previewImageBean.getBaseMultiTypeBean().getFaceRecogCurrentBabyNum();
                updateFaceView(true, true, babyCount);
                if(babyCount > 0) {
                    //统计
                    String uniqueId = previewImageBean.getContentId() + "_" + (previewImageBean.getSrcImage() != null ? previewImageBean.getSrcImage().getImageUrl() : "");
                    FaceStatistics.trackFaceResultPreview(uniqueId);
                }
            }
        }
        else {
            updateFaceView(false, true, 0);
        }
    }


    /**
     * 是否显示顶部识别人脸 上传人脸 view
     * 未上传宝宝人脸 并且 是园所内老师发布
     */
    private boolean isShowFaceUploadTipsView() {
        LogUtil.info(TAG, "isBabyUpload():" + isBabyUpload() + ";isTeacherPublish():" + isTeacherPublish() + ";isBabyInSchool():" + isBabyInSchool());
        // The upload prompt needs four things: no stored face image, a feed posted with role type
        // 4, baby status code 1, and FaceEngineUtil reporting face features as available.
        return !isBabyUpload() && isTeacherPublish() && isBabyInSchool() && FaceEngineUtil.isFaceFeatureAvailable();
    }

    /**
     * 是否显示识别结果
     * 已上传宝宝人脸 并且 是老师发布
     */
    private boolean isShowFaceResultTipsView() {
        // This does not check school status or the face engine. Because isBabyUpload must be true
        // here and false for the upload prompt, the two banners never apply at once.
        return isBabyUpload() && isTeacherPublish();
    }

    private boolean isBabyInSchool() {
        return UserManager.getInstance().getBabyStatusCode() == 1;
    }


    private boolean isTeacherPublish() {
        FeedBaseMultiTypeBean feedBaseBean = getFeedBaseMultiTypeBean();
        // A missing feed bean counts as not posted by a teacher.
        return feedBaseBean != null && feedBaseBean.getRoleType() == 4;
    }

    private boolean isBabyUpload() {
        String babatUid = UserManager.getInstance().getCurrentBaby().getBabyuid();
        // A face counts as uploaded when the cache holds a non-empty value under
        // "<babyuid>_key_face_image"; an absent key yields "" and so false.
        return !TextUtils.isEmpty(AppParams.getInstance().getParamsCache().getValue(babatUid + "_key_face_image",String.class,""));
    }

    private TextView tvFaceTips;
    private TextView tvFaceUploadOrLookBtn;
    private ImageView ivFaceExInfo;
    private RelativeLayout rlFaceView;
    /**
     * Distinct pager positions viewed during this visit; its size is reported at the end of the
     * visit.
     */
    private List<Integer> reviewList = new ArrayList<>();

    private void initFaceView(View view) {
        rlFaceView = view.findViewById(R.id.rl_face_view);
        tvFaceTips = view.findViewById(R.id.tv_face_preview_tips);
        // Registering a listener makes the tips text clickable, so taps on it are consumed here
        // and go no further.
        tvFaceTips.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        tvFaceUploadOrLookBtn = view.findViewById(R.id.btn_face_preview_upload);
        ivFaceExInfo = view.findViewById(R.id.iv_face_preview_ex);
        ivFaceExInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isFaceEx starts false, so the first tap collapses the banner that is showing,
                // and the next tap expands it again.
                exFaceView(isFaceEx);
            }
        });
        tvFaceUploadOrLookBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickFaceLookOrUpload();
            }
        });
    }

    /**
     * 收起  伸展face view
     * @param isEx true 伸展, false 收起
     */
    private void exFaceView(boolean isEx) {
        // Collapsing hides the tips and the button and clears the background, leaving only the
        // toggle icon; the stored flag is then flipped so the next tap does the opposite.
        ivFaceExInfo.setImageResource(isEx ? R.drawable.face_preview_image_in : R.drawable.face_preview_image_ex);
        rlFaceView.setBackground(isEx ? getResources().getDrawable(R.drawable.bg_corners_white_four_radius) : getResources().getDrawable(R.color.transparent));
        tvFaceTips.setVisibility(isEx ? View.VISIBLE : View.GONE);
        tvFaceUploadOrLookBtn.setVisibility(isEx ? View.VISIBLE : View.GONE);
        isFaceEx = !isEx;
    }

    private boolean isFaceEx = false; // 下次点击时是否伸展 face view

    private void onClickFaceLookOrUpload() {
        // The upload condition is re-checked at click time, so the same button opens face capture
        // or the face-result screen depending on the current state.
        if(isShowFaceUploadTipsView()) {
            FaceStatistics.trackPhotoFaceCollectClick(StatisticsEventKeys.GROWTH_VIEW_PICTURE, "growth", mArchivesid, "1");
            FaceDetectionActivity.start(this);
        }
        else {
            PreviewImageBean bean = getPreviewImageBean();
            // The result screen gets the content id and every image of that feed content; without
            // content, nothing happens.
            if(bean != null && bean.getBaseMultiTypeBean() != null && bean.getBaseMultiTypeBean().getContent() != null) {
                List<ContentImagesBean> photoList = bean.getBaseMultiTypeBean().getContent().getImages();
                JumpUtils.jumpFaceResult(this,bean.getContentId(),photoList);
            }
        }
    }

    private void updateFaceView(boolean isShow, boolean isUpdate, int babyCount) {
        // isShow controls visibility alone. isUpdate picks the result text or the upload text, and
        // babyCount appears only in the result text. When hidden, the previous texts stay as they
        // were.
        rlFaceView.setVisibility(isShow ? View.VISIBLE : View.GONE);
        if(isShow) {
            String babyName = getBabyName();
            String uploadOrCheck = "";
            if(isUpdate) {
                uploadOrCheck = "查看";
                String babyCountString = "" + babyCount;
                String showText = "识别出" + babyCountString + "张" + babyName + "照片!";
                // Only the count segment gets color_ff5e68; the text around it uses color_1C1C1C.
                SpannableString ss = SpanHelper.buildSpannable(showText, new SpanSegment("识别出", R.color.color_1C1C1C),
                        new SpanSegment(babyCountString, R.color.color_ff5e68), new SpanSegment("张" + babyName + "照片!", R.color.color_1C1C1C));
                tvFaceTips.setText(ss);
            }
            else {
                uploadOrCheck = "立即上传";
                String showText = "上传" + babyName + "照片，可以快速挑选出" + babyName + "，快来试试吧！";
                tvFaceTips.setText(showText);
            }
            tvFaceUploadOrLookBtn.setText(uploadOrCheck);
        }
    }

    private String getBabyName() {
        return UserManager.getInstance().getCurrentBaby().getTruename();
    }

    /**
     * May be empty but is guarded in getPreviewImageBean and getDataSize.
     */
    private  ArrayList<PreviewImageBean> mAllImage;
    private String mArchivesid;//当前图片的内容id
    private boolean isCanCollect;

    private boolean isCanDelete() {
        return false;
    }

    private boolean isCanCollect() {
        PreviewImageBean imageBean = getPreviewImageBean();
        // Collect permission is decided per image, so the cloud-save item can appear on some pages
        // and not on others; no current image means false.
        return imageBean != null ? imageBean.isCanCollect() : false;
    }

    private void showMenu() {
        // Items are built when the menu opens, from the page visible at that moment.
        final ArrayList<ShareDialogBean> shareContentItem = getCurShareItem();
        ShareDialogLayout shareDialogLayout = new ShareDialogLayout(getActivity());
        final ExtendDialog dialog = new ExtendDialog.Builder2(getActivity()).setContentView(shareDialogLayout).setWidth(DisplayUtils2.shortSide).setAnimations(R.style.Animation_Bottom_Dialog).setGravity(Gravity.BOTTOM).build();

        shareDialogLayout.setShareLayoutListener(new ShareLayoutListener() {
            @Override
            public void onCancel() {
                // Returns early if the dialog is absent or already closed, so it is not dismissed
                // twice.
                if (dialog == null || !dialog.isShowing()) {
                    return;
                }
                dialog.dismiss();
            }

            @Override
            public void onClickDiffentTypeItem(int position, int type) {
                // The dialog closes before any action. Type codes match getCurShareItem: 2
                // moments, 1 chat, 4 cloud album, 5 phone, 6 delete.
                dialog.dismiss();
                LogUtil.error(TAG, "点击类型 - " + type);
                switch (type) {
                    case 2:
                        showDlgShare(2);
                        break;
                    case 1:
                        showDlgShare(1);
                        break;
                    case 4:
                        //云相册保存
                        if(FROM_CONTACT_BOOK == mFrom) {
                            ContactBookStats.recordSaveToCloudAlbumEvent();
                        }
                        saveToCloudAlbum();
                        break;
                    case 5:
                        if(FROM_CONTACT_BOOK == mFrom) {
                            ContactBookStats.recordSaveToPhoneAlbumEvent();
                        }
                        saveToPhone();
                        break;
                    case 6:
                        deleteLifeRecord();
                        break;
                }
            }

            @Override
            public void onSeekBarChange(int progress) {

            }

        });
        // The font-size control is hidden because this dialog only shares and saves.
        shareDialogLayout.showFontSet(false);
        shareDialogLayout.setShareData(shareContentItem);
        dialog.show();
    }


    private String getCurrentPicUrl(){
        PreviewImageBean previewImageBean = getPreviewImageBean();
        // Returns "" when there is no current image or no source image; callers test for
        // emptiness.
        return previewImageBean != null && previewImageBean.getSrcImage() != null ? previewImageBean.getSrcImage().getImageUrl() : "";
    }


    private PreviewImageBean getPreviewImageBean() {
        // Returns null when the list is missing or the position is past its end, for example
        // position 5 with 5 images.
        return (mAllImage != null && mAllImage.size() > currentPosition) ? mAllImage.get(currentPosition) : null;
    }

    /**
     * 获取一条数据的内容
     */
    private FeedBaseMultiTypeBean getFeedBaseMultiTypeBean() {
        PreviewImageBean bean = getPreviewImageBean();
        return bean != null ? bean.getBaseMultiTypeBean() : null;
    }

    /**
     * 获取有多少张图片
     */
    private int getDataSize() {
        // Null and empty lists both count as 0 images.
        return CollectionUtils.isEmpty(mAllImage) ? 0 : mAllImage.size();
    }

    private void showDlgShare(int type) {
        try {
            //统计
            EventTracker.onEvent("02_08_07_clickSharePhoto");
            // The share helper is created once, configured with order 5, and reused by later
            // shares.
            if (mShareDlgHelper == null) {
                mShareDlgHelper = new ShareDlgHelper();
                ShareOptions shareOptions = new ShareOptions();
                shareOptions.setOrder(5);
                mShareDlgHelper.setDisplayOptions(shareOptions);
            }
            //选择的图片
            PreviewImageBean previewImageBean = getPreviewImageBean();
            // A null current image or source image throws here; the catch below logs it and
            // nothing is shared.
            String path = previewImageBean.getSrcImage().getImageUrl();

            ShareParams sp = new ShareParams();
            // The image URL is passed as the page URL of the share.
            sp.setPageUrl(path);
            mShareDlgHelper.setShareContent(sp);

            // Type 2 shares to WeChat Moments and type 1 to a WeChat chat; only images from the
            // cloud album also send the extra per-channel events.
            if (type == 2) {
                //统计
                if (mFrom == FROM_ALBUM_CLOUD) {
                    EventTracker.onEvent("02_08_09_clickSharePhotoByPengyouquan");
                }
                //end
                mShareDlgHelper.shareToWeChatMoments(this);
            } else if (type == 1) {
                //统计
                if (mFrom == FROM_ALBUM_CLOUD) {
                    EventTracker.onEvent("02_08_08_clickSharePhotoByWeixin");
                }
                //end
                mShareDlgHelper.shareToWeChatSession(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private ShareDlgHelper mShareDlgHelper;

    @Override
    public void onClickBackPressed() {
        // The frame layout's back event, a tap on a photo and the back button all funnel into
        // onBackPressed.
        doMyBackPressed();
    }

    private void doMyBackPressed() {
        onBackPressed();
    }

    @Override
    public void onPhotoViewClick(View view, int position) {
        doMyBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                doMyBackPressed();
                break;
            case R.id.iv_more:
                showMenu();
                break;
        }
    }

    @Override
    public void downFail(String imagePath) {
        // The file at the failed path is removed before the failure toast is shown.
        MediaFileUtils.deleteFile(imagePath);
        showToast("图片保存失败");
    }

    @Override
    public void downSuccess(String path) {
        showToast("图片保存成功");
    }

    @Override
    public void downProgress(int progress) {

    }

    /**
     * 获取当前分享类型
     */
    private ArrayList<ShareDialogBean> getCurShareItem(){
        // Sharing is offered only outside the contact book and only for URLs starting with "http",
        // which also covers https. Save to phone is always offered, and cloud save only when the
        // image allows it. Order: moments, chat, phone, cloud, delete. For example, a local file
        // path gets only the save items.
        ArrayList<ShareDialogBean> shareDialogbeans = new ArrayList<>();
        if (FROM_CONTACT_BOOK != mFrom && !TextUtils.isEmpty(getCurrentPicUrl()) && getCurrentPicUrl().startsWith("http")) {
            shareDialogbeans.add(new ShareDialogBean(2, R.drawable.icon_share_circle, getActivity().getResources().getString(R.string.we_circle)));
            shareDialogbeans.add(new ShareDialogBean(1, R.drawable.icon_share_friend, getActivity().getResources().getString(R.string.we_friend)));
        }
        shareDialogbeans.add(new ShareDialogBean(5, R.drawable.icon_detail_down, getActivity().getResources().getString(R.string.liferecord_photos_save)));
        if (isCanCollect()) {
            shareDialogbeans.add(new ShareDialogBean(4, R.drawable.icon_detail_collection_album,getActivity().getResources().getString(R.string.save_to_cloud)));
        }
        if (isCanDelete()) {
            shareDialogbeans.add(new ShareDialogBean(6, R.drawable.icon_detail_delete, getActivity().getResources().getString(R.string.delete)));
        }
        return shareDialogbeans;
    }


    /**
     * 删除生活记录
     */
    private void deleteLifeRecord() {

    }


    /**
     * 保存到云相册
     */
    private void saveToCloudAlbum() {
        // An empty URL makes the save do nothing, without a toast.
        if (!TextUtils.isEmpty(getCurrentPicUrl())) {
            PreviewImageBean imageBean = getPreviewImageBean();
            if(imageBean == null || imageBean.getSrcImage() == null) {
                ToastUtils.showGlobalToast("收藏失败！");
                return;
            }
            ContentImagesBean contentImagesBean = imageBean.getSrcImage();
            SaveCloudParamModel saveCloudParamModel = new SaveCloudParamModel();
            // Contact-book saves send no content id or type. Other sources read the content type
            // from the feed bean, so that bean must be present.
            if(FROM_CONTACT_BOOK != mFrom) {
                saveCloudParamModel.setContentid(imageBean.getContentId());
                saveCloudParamModel.setFrom(imageBean.getBaseMultiTypeBean().getContentType());
            }
            // Width and height are sent as strings, with url type 1; the presenter carries out the
            // request.
            saveCloudParamModel.setHeight("" + contentImagesBean.getHeight());
            saveCloudParamModel.setWidth("" + contentImagesBean.getWidth());
            saveCloudParamModel.setUrl(contentImagesBean.getImageUrl());
            saveCloudParamModel.setUrltype(1);
            getPresenter().saveToCollection(saveCloudParamModel);
        }
    }

    /**
     * 保存到手机
     */
    private void saveToPhone() {
        // The presenter downloads the image, and the result arrives in downSuccess or downFail.
        if (!TextUtils.isEmpty(getCurrentPicUrl())) {
            if(mFrom == FROM_ALBUM_CLOUD) {
                EventTracker.onEvent("02_05_02_keepPictureInAllPicture");
            }
            getPresenter().downloadImage(getCurrentPicUrl());
        }
    }


    /**
     * 单张图片浏览统计
     * @param  isStart 1为开始 0是结束并提交
     */
    public void pvCount(int isStart){
        // The start report (1) sends a stay time of 0 and an empty count. The end report (0) sends
        // getStayTime() and the number of distinct pages seen, for example "3" after viewing pages
        // 0, 2 and 3.
        HomeStatistics.reportViewPictureStay(isStart,isStart == 0 ? getStayTime() : 0,getPathId(),isStart == 0 ? "" + reviewList.size() : "");
    }

}
