/*
 * Screen for composing and publishing a life record: pictures with text, a video, or text alone,
 * plus an optional chosen location, visibility scope, background music, labels and share target.
 * onViewCreated reads the publish type from the incoming IntentBuilder data and prepares the
 * matching layout. It also starts device location, and two presenters load the visibility options
 * and default labels, which arrive later through callbacks. Results from the picker, visibility,
 * music and label screens update shared fields that the upload later reads. Pressing send runs
 * checkState, which validates and may ask about non-Wi-Fi upload. goToOutBox then builds an
 * UploadTask carrying a placeholder LifeRecord, posts it through MessageCenter as
 * "add_publishtask" and closes the screen.
 */
package com.bridarex.school.ui.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.amap.api.location.AMapLocation;
import com.amap.api.services.core.PoiItem;
import com.bumptech.glide.Glide;
import com.common.imagepicker.ImagePicker;
import cn.quatevex.image.picker.bean.ImageItem;
import com.common.imagepicker.ui.ImageGridActivity;
import com.common.imagepicker.ui.ImagePreviewActivity;
import com.bridarex.R;
import com.bridarex.base.AppContext;
import com.bridarex.base.ui.BaseFragment;
import com.bridarex.growupguide.GrowupDataChangeManage;
import com.bridarex.school.tag.ui.activity.AlbumTagActivity;
import com.bridarex.label.bean.album.AlbumLabel;
import com.bridarex.label.bean.album.RetAlbumDefaultLabel;
import com.bridarex.label.module.album.AlbumLabelAdapter;
import com.bridarex.label.module.album.GuidePublishAlbumLabelComponent;
import com.bridarex.model.GrowupDocument;
import com.bridarex.model.GrowupMusic;
import com.bridarex.model.LifeRecord;
import com.bridarex.model.VideoInfo;
import com.bridarex.model.growupguide.GrowupRecommandItem;
import com.bridarex.model.growupguide.GrowupStayGuide;
import com.bridarex.db.BabyDBManager;
import com.bridarex.school.adapter.AddPictureGVAdapter;
import com.bridarex.school.adapter.DynamicInfo;
import com.bridarex.school.presenter.FunModelContract;
import com.bridarex.school.presenter.RecordLifeContract;
import com.bridarex.school.presenter.FunModelPresenter;
import com.bridarex.school.presenter.RecordLifePresenter;
import com.bridarex.school.ui.activity.BackgroundMusicActivity;
import com.bridarex.school.ui.activity.CloudPhotosActivity;
import com.bridarex.school.ui.activity.SendLocalVideoActivity2;
import com.bridarex.school.ui.activity.VideoCutActivity;
import com.bridarex.school.ui.activity.WhoCanSeeActivity;
import com.quatevex.location.LocationListener;
import com.quatevex.location.LocationUtils;
import com.bridarex.utils.PreferenceHelper;
import com.bridarex.utils.ImageUrlUtils;
import com.bridarex.utils.CollectionUtils;
import com.bridarex.utils.Upload.UploadTastFactory;
import com.bridarex.utils.Upload.UploadTask;
import com.bridarex.widget.InnerGridView;
import com.bridarex.widget.InnerScrollView;
import com.calvorix.base.XActivity;
import com.calvorix.message.Message2;
import com.calvorix.message.MessageReceiver;
import com.calvorix.message.MessageCenter;
import com.calvorix.events.EventTracker;
import com.calvorix.view.BaseDialog;
import com.calvorix.view.guiderelate.GuideBuilder;
import com.calvorix.view.guiderelate.GuideController;
import com.quatevex.common.utils.ClickUtils;
import com.quatevex.common.utils.InputMethodUtils;
import com.quatevex.common.utils.DateUtils;
import com.quatevex.common.utils.DensityUtils3;
import com.quatevex.common.utils.IntentBuilder;
import com.quatevex.common.utils.JsonUtils;
import com.quatevex.common.utils.LogUtil2;
import com.quatevex.common.utils.StringUtils2;
import com.quatevex.common.utils.StringUtils3;
import com.quatevex.common.utils.ToastUtils;
import com.quatevex.ui.uibase.manager.AppActivityManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves as listener for the label adapter's add button, the picture grid's item clicks, both
 * presenters' results and touches inside the inner grid view.
 */
public class PublishLifeRecordFragment extends BaseFragment
        implements AlbumLabelAdapter.AddLabelListener, AddPictureGVAdapter.OnPicItemListener,
        FunModelContract.GrowupDocumentView, RecordLifeContract.AlbumLabelView, InnerGridView.InnerViewListener {

    @Bind(R.id.who_can_see_ll)
    LinearLayout whoCanSeeLl;
    @Bind(R.id.iv_who_can_see)
    ImageView ivWhoCanSee;
    @Bind(R.id.tv_who_can_see)
    TextView mTvWhoCanSee;
    @Bind(R.id.tv_add_bg_music)
    TextView tvAddBgMusic;
    @Bind(R.id.iv_add_bg_music)
    ImageView ivAddBgMusic;
    @Bind(R.id.add_music_ll)
    LinearLayout addMusicLl;
    @Bind(R.id.ll_location)
    LinearLayout ll_location;
    @Bind(R.id.et_content)
    EditText mEtContent;
    @Bind(R.id.isv_content)
    InnerScrollView mIsvContent;
    @Bind(R.id.iv_playscan)
    ImageView mIvPlayscan;
    @Bind(R.id.iv_play)
    ImageView mIvPlay;
    @Bind(R.id.rl_video)
    RelativeLayout mRlVideo;
    @Bind(R.id.rl_content)
    LinearLayout mRlContent;
    @Bind(R.id.igv_picture)
    InnerGridView mIgvPicture;
    @Bind(R.id.rl_igvpicture)
    RelativeLayout mRlIgvpicture;
    @Bind(R.id.tv_address)
    TextView mTvAddress;
    @Bind(R.id.sv_parent)
    ScrollView mSvParent;
    @Bind(R.id.vv_video)
    ImageView vv_video;
    @Bind(R.id.iv_location)
    ImageView iv_location;
    @Bind(R.id.layout_share)
    LinearLayout layoutShare;
    @Bind(R.id.btn_share_to_circle)
    View btnShareToCircle;
    @Bind(R.id.btn_share_to_wechat)
    View btnShareToWechat;
    @Bind(R.id.label_recyclerview)
    public RecyclerView labelRecyclerview;
    /**
     * Activity intent extra read into mFrom. The FROM_* values decide which analytics events
     * initData and goToOutBox send.
     */
    public static final String EXTRA_FROM = "from";
    public static final String FROM_GUIDE = "new_picture_guide";
    public static final int FROM_CLASS_STAR = 1;
    public static final int FROM_CLASS_ACTIVE = 2;
    public static final int FROM_HOME_PHOTO_EMPTY_RECOMMAND = 3;
    public static final int FROM_HOME_PHOTO_STAY_REOMMAND = 4;//首页进入图片流程引导


    /**
     * Visibility scopes. accessType holds one of them and is passed into every upload task; it
     * defaults to family until initDocument finds a selected document.
     */
    public static final int ACCESS_TYPE_FAMILY = 0;
    public static final int ACCESS_TYPE_TEACHER = 1;
    public static final int ACCESS_TYPE_CLASS = 2;
    public static final int ACCESS_TYPE_SCHOOL = 3;

    public static final String STATISTICS_TYPE_TEXT = "0";
    public static final String STATISTICS_TYPE_PIC = "1";
    public static final String STATISTICS_TYPE_VIDEO = "2";


    /**
     * Stays -1 when the hosting activity was started without EXTRA_FROM.
     */
    public int mFrom = -1;

    /**
     * Pictures to publish. The list is cleared and refilled in place and never reassigned after
     * onViewCreated. Each change is followed by notifyDataSetChanged on the grid adapter built
     * from it.
     */
    private ArrayList<ImageItem> mListPicInfos;
    private String mVideoPath;
    /**
     * Trim bounds of the video. When both are 0 the video counts as uncut; any nonzero value makes
     * addVideoTask mark the upload as cut.
     */
    private float mStartTS;
    private float mEndTS;

    /**
     * Key for the incoming publish type and also for the message map. In the map, picture and text
     * tasks use 0, the weight task 1 and the video task 2.
     */
    public static final String PUBLISHTYPE = "publishtype";
    public static final String TOPUBLISHTASK = "topublishtask";
    public static final String VIDEO_PATH = "videopath";
    public static final String LABEL_SHOW = "show_label";
    public static final String PHOTO_GROUP_ITEM = "photo_group";
    public static final String PHOTO_STAY_GUIDE_ITEM = "stay_guide_item";//首页图片流程引导在没有图片的时候点击跳转的发布页所需要的数据
    private static final int REQUEST_LOCATION = 257;
    /**
     * Publish types. PIC, PIC_PHOTO_GROUP and PIC_STAY_GUDIE share the picture path; they differ
     * only in where initData takes the images from and which events goToOutBox sends.
     */
    public static final int PIC = 0;
    public static final int CHAR = 1;
    public static final int VIDEO = 2;
    public static final int PHY_TEM = 4;
    public static final int PHY_WEIGHT = 3;
    public static final int PIC_PHOTO_GROUP = 5;
    public static final int PIC_STAY_GUDIE = 6;

    private int mPublishType;

    /**
     * mTimeRecord is the record time passed to the upload. mTimeCurrent comes from initRecordTime
     * and mTimePic from picture file times. updatePicTime copies mTimePic into mTimeRecord when it
     * is non-empty, and mTimeCurrent otherwise.
     */
    private String mTimeRecord, mTimeCurrent, mTimePic;
    /**
     * Device position from LocationUtils. It stays 0 until a fix arrives, and it only seeds the
     * location picker; uploads use the mSelect* values.
     */
    private double mLongitude;
    private double mLatitude;
    private static final int WHAT_CHECK_RANGE_VIDEO_PLAY = -0x3E7;
    private String mAddress = "";
    private AddPictureGVAdapter mGvAdapter;
    /**
     * Visibility options: first filled from the presenter, then replaced by the list returned from
     * WhoCanSeeActivity.
     */
    private ArrayList<GrowupDocument.Document> mDocuments;
    private GrowupMusic.Music mMusic;
    public static final int REQUEST_CODE_BACKGROUND_MUSIC = 1007;
    public static final int REQUEST_CODE_WHO_CAN_SEE = 1006;
    public static final int REQUEST_CODE_GET_LABEL = 1008;
    /**
     * Shared by the back-confirm dialog and the network reminder dialog. Each show path returns
     * early while mDialog is showing, so at most one of them is open.
     */
    private Dialog mDialog;
    /**
     * Whether pictures are sent as originals. It is passed to the picker and preview screens and
     * updated from the preview result.
     */
    private boolean isOrigin;
    private GuideController mGuide;
    /**
     * Read at the end of onViewCreated; only checkState uses it, to choose between two analytics
     * events.
     */
    private boolean mFromGuide;

    private boolean isPic;
    private boolean isVideoType;
    private AlbumLabelAdapter labelAdapter;
    private int accessType = ACCESS_TYPE_FAMILY;

    /**
     * Location the user picked, received through the "update_location" message. An empty address
     * with zero coordinates means none. These are the values sent with each upload.
     */
    private String mSelectAddress = "";

    private double mSelectLatitude;
    private double mSelectLongitude;
    private PoiItem mSelectedPoiItem;

    /**
     * Persisted per user in preferences under SP_KEY_SHARE_TYPE plus the user id, and copied onto
     * every upload task's entity.
     */
    private int shareType = 0;//分享的类型
    public static final int SHARE_TYPE_NOT_SELECT = 0;//没有选中1，2平台
    public static final int SHARE_TYPE_MOMENTS = 1;//同步朋友圈
    public static final int SHARE_TYPE_WECHAT = 2;//同步到微信
    public static final String SP_KEY_SHARE_TYPE = "SP_KEY_SHARE_TYPE";

    /**
     * Created in initWhoCanSee and initLabels; both are bound to the host activity, which must be
     * an XActivity.
     */
    FunModelPresenter mFunModelPresenter;
    RecordLifePresenter recordLifePresenter;


    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates with no parent and attachToRoot false; the returned view is attached by the
        // fragment machinery, not here.
        return inflater.inflate(R.layout.fragment_publishliferecord, null, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Created before initData, which fills it, and before getLocation. mFrom is read before
        // initData because the photo-group branch checks it.
        mListPicInfos = new ArrayList<>();
        mFrom = getActivity().getIntent().getIntExtra(EXTRA_FROM, -1);
        initView();
        initData();
        initHandlerMessage();
        getLocation();
        // Read last because only send-time code uses it.
        mFromGuide = getActivity().getIntent().getBooleanExtra(FROM_GUIDE, false);
    }

    /**
     * Stores each fix LocationUtils reports. locating and onError do nothing, so if no fix ever
     * arrives the coordinates stay 0 and the address empty, which the picker receives as
     * empty=true.
     */
    private void getLocation() {
        LocationUtils locationUtils = LocationUtils.getInstance(mActivity);
        locationUtils.setNeedAddress(true);
        locationUtils.setmLocObserver(new LocationListener() {
            @Override
            public void locating() {
            }

            @Override
            public void observer(double longitude, double latitude, AMapLocation loc) {
                // The callback runs whenever LocationUtils reports, and each report overwrites the
                // previous fix.
                mLongitude = longitude;
                mLatitude = latitude;
                mAddress = loc.getAddress();
            }

            @Override
            public void onError() {
            }
        });
        locationUtils.startLocation();
    }

    /**
     * Registers under this fragment's toString as the receiver id. A null info map resets the
     * selection to none (zero coordinates, empty address) before the label is refreshed.
     */
    private void initHandlerMessage() {
        //更新位置
        MessageCenter.register("update_location", new MessageReceiver(this.toString()) {
            @Override
            public void onMessage(Map<String, Object> info, Bundle bundle) {
                if (info != null) {
                    // The values are unboxed from the map, so the sender must put Double values
                    // under "lon" and "lat".
                    mSelectLongitude = (double) info.get("lon");
                    mSelectLatitude = (double) info.get("lat");
                    mSelectAddress = (String) info.get("address");
                } else {
                    mSelectLongitude = 0;
                    mSelectLatitude = 0;
                    mSelectAddress = "";
                }
                updateLocation(mSelectAddress);
            }
        });
    }

    /**
     * mTvAddress is null before binding and after unbind, so an update arriving then changes
     * nothing. An empty address shows the prompt text with the plain icon; any other address shows
     * itself with the highlighted icon.
     */
    private void updateLocation(String addressUpdate) {
        if (null != mTvAddress) {
            mTvAddress.setText(TextUtils.isEmpty(addressUpdate) ? mActivity.getString(R.string.publish_record_where) : addressUpdate);
            iv_location.setImageResource((!TextUtils.isEmpty(addressUpdate))
                    ? R.drawable.album_icon_address_p : R.drawable.album_icon_address);
        }
    }

    @Override
    protected void onBackPressed() {
        // Leaves without asking only when there is no picture and no non-blank text.
        if (isExitDirectly()) {
            super.onBackPressed();
        } else {
            showDlgBack();
        }
    }

    /**
     * Confirm-before-leave dialog. The confirm button calls the host's onBackPressed (getContext()
     * here returns the base fragment's host, not an Android Context). Cancel just closes the
     * dialog, and touching outside does nothing.
     */
    private void showDlgBack() {
        try {
            if (mDialog == null || !mDialog.isShowing()) {
                BaseDialog.DialogBuilder builder = new BaseDialog.DialogBuilder(mActivity);
                builder.setContent((CharSequence) mActivity.getString(R.string.publish_record_back_tips))
                        .setConfirmTextColor(mActivity.getResources().getColor(R.color.colorAccent))
                        .setNegativeTextColor(mActivity.getResources().getColor(R.color.font_6))
                        .setCanceledOnTouchOutside(false)
                        .setShowCancelButton(true)
                        .setPositiveButton(mActivity.getString(R.string.ok), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                getContext().onBackPressed();
                            }
                        });
                mDialog = builder.show().getDialog();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Validates before sending; a failed check returns without sending. Video needs a path.
     * Picture types and CHAR need non-blank text or at least one picture. PHY types skip the
     * checks. When the upload reminder is on and Wi-Fi is off, the reminder dialog opens instead,
     * and its buttons call goToOutBox. Example: picture type, empty text, three pictures, mobile
     * data, reminder on gives the dialog; the same on Wi-Fi logs an event and sends. Picture-type
     * text with no pictures skips the dialog because of the size > 0 test.
     */
    private void checkState() {
        if (mPublishType == VIDEO) {
            if (TextUtils.isEmpty(mVideoPath)) {
                ToastUtils.showGlobalToastById(R.string.publish_record_error_path);
                return;
            } else if (AppContext.getInstance().isUploadNetRemind() && !com.bridarex.utils.CommonUtils.isWifiConnected(mActivity)) {
                showDlgNetRemind(mVideoPath, true);
                return;
            }
        } else if (mPublishType == PIC || mPublishType == PIC_PHOTO_GROUP || mPublishType == PIC_STAY_GUDIE) {
            if (TextUtils.isEmpty(mEtContent.getText().toString().trim()) && 0 == mListPicInfos.size()) {

                toastor.showToastById(R.string.publish_record_error_empty);
                return;
            } else if (mListPicInfos.size() > 0 && AppContext.getInstance().isUploadNetRemind() && !com.bridarex.utils.CommonUtils.isWifiConnected(mActivity)) {
                showDlgNetRemind("", true);
                return;
            } else
            if (mFromGuide) {
                EventTracker.onEvent("53_04_photoguide");
            } else {
                EventTracker.onEvent("53_07_albumpphotograph");
            }
        } else if (mPublishType == PHY_TEM || mPublishType == PHY_WEIGHT) {

        } else if (mPublishType == CHAR) {
            // Unlike the picture branch, CHAR shows the Wi-Fi reminder even when there are no
            // pictures.
            if (TextUtils.isEmpty(mEtContent.getText().toString().trim()) && 0 == mListPicInfos.size()) {
                toastor.showToastById(R.string.publish_record_error_empty);
                return;
            } else if (AppContext.getInstance().isUploadNetRemind() && !com.bridarex.utils.CommonUtils.isWifiConnected(mActivity)) {
                showDlgNetRemind("", true);
                return;
            }
        }
        goToOutBox(false);

    }

    private void initView() {
        setHeaderTitle(R.string.publish_record_title);
        mTitleHeaderBar.setCustomizedRightView(getRightTextView(R.string.send));
        mTitleHeaderBar.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Skips taps that isFastClick reports as too close together, so a quick double tap
                // does not validate and send twice.
                if (!ClickUtils.isFastClick()) {
                    checkState();
                }
            }
        });
        // Called before the ButterKnife-bound views are configured below. They are already bound,
        // since onViewCreated runs after binding in the base fragment.
        initLabelView();
        initShareView();
        if (android.os.Build.VERSION.SDK_INT >= 9) {
            mIsvContent.setOverScrollMode(View.OVER_SCROLL_NEVER);
            mIgvPicture.setOverScrollMode(View.OVER_SCROLL_NEVER);
        }
        // The inner scroll view and grid are told about the outer ScrollView so they can
        // coordinate scrolling with it.
        mIsvContent.setParentScrollView(mSvParent);
        mIgvPicture.setmListener(this);
        mIgvPicture.setParentScrollView(mSvParent);
        mRlVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ClickUtils.isFastClick()) {
                    Bundle bundle = new Bundle();
                    // The tag holds the video path set in initVideoPage. For picture or text pages
                    // it was never set, so the preview does not open.
                    String url = (String) mRlVideo.getTag();
                    bundle.putString("videopath", url);
                    bundle.putFloat("startTS", mStartTS);
                    bundle.putFloat("endTS", mEndTS);
                    if (!TextUtils.isEmpty(url)) {
                        getContext().pushFragmentToBackStack(PreviewVideoFragment.class, bundle);
                    }
                }
            }
        });
        ll_location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ClickUtils.isFastClick()) {
                    EventTracker.onEvent("02_03_17_clickSelectPosition");

                    // Sends both the chosen and the device location. "empty" is true only when no
                    // fix has arrived yet (no address and both coordinates 0).
                    IntentBuilder.create(mActivity, ALocationActivity.class)
                            .putValue("selectlon", mSelectLongitude)
                            .putString("selectaddress", mSelectAddress)
                            .putValue("selectlat", mSelectLatitude)
                            .putValue("lon", mLongitude)
                            .putValue("lat", mLatitude)
                            .putString("address", mAddress)
                            .putBoolean("empty", (TextUtils.isEmpty(mAddress) && mLatitude == 0 && mLongitude == 0))
                            .startForResult(REQUEST_LOCATION);
                }
            }
        });
        // Opens the visibility picker with the current options; the result returns through
        // REQUEST_CODE_WHO_CAN_SEE.
        whoCanSeeLl.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                EventTracker.onEvent("02_03_18_clickSelectVisibleRange");
                Intent intent = new Intent(mActivity, WhoCanSeeActivity.class);
                intent.putExtra("documents", mDocuments);
                startActivityForResult(intent, REQUEST_CODE_WHO_CAN_SEE);
            }
        });
        // Stays disabled until onGetGrowupDocument receives a non-empty option list.
        whoCanSeeLl.setEnabled(false);

        addMusicLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventTracker.onEvent("02_03_23_clickChooseMusic");
                Intent intent = new Intent(mActivity, BackgroundMusicActivity.class);
                // Passes the current music, which may be null, so the music screen can mark it.
                intent.putExtra("default_music", mMusic);
                startActivityForResult(intent, REQUEST_CODE_BACKGROUND_MUSIC);
            }
        });

    }

    /**
     * The share row is shown only when the function is open and at least one of the two components
     * is open. The saved choice is restored from preferences. Each button's tag holds a Boolean
     * telling whether it is selected. Tapping a selected button clears the choice; tapping the
     * other selects it and deselects the first. Every change is saved at once.
     */
    private void initShareView () {
        try {
            boolean isStatus = AppContext.getInstance().isFunctionOpen("");
            boolean isComWechat = AppContext.getInstance().isComponentOpen("", "");
            boolean isCom2Quan = AppContext.getInstance().isComponentOpen("", "");
            String spTag = SP_KEY_SHARE_TYPE + AppContext.getInstance().getUserInfo().getUserid();
            if (isStatus && (isComWechat || isCom2Quan)) {
                //显示布局，根据类型
                layoutShare.setVisibility(View.VISIBLE);
                btnShareToCircle.setVisibility(View.GONE);
                btnShareToWechat.setVisibility(View.GONE);
                PreferenceHelper mLocalPreference = new PreferenceHelper();
                // Any stored value other than moments or WeChat is shown as nothing selected.
                shareType = mLocalPreference.getInt(spTag);

                if (shareType == SHARE_TYPE_MOMENTS) {
                    shareSelectMomentsUi ();
                } else if (shareType == SHARE_TYPE_WECHAT) {
                    shareSelectWechatUi ();
                } else {
                    shareNotSelectUi ();
                }

                // The tags were set by the shareXUi call just above, before any listener is
                // attached, so the Boolean cast in onClick always finds a value.
                if (isComWechat) {
                    btnShareToWechat.setVisibility(View.VISIBLE);
                    btnShareToWechat.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if ((Boolean) (v.getTag())) {
                                shareNotSelectUi();
                                PreferenceHelper mLocalPreference = new PreferenceHelper();
                                mLocalPreference.putInt(spTag, SHARE_TYPE_NOT_SELECT);
                                shareType = SHARE_TYPE_NOT_SELECT;
                            } else {
                                EventTracker.onEvent("54_68_shareWechat");
                                shareSelectWechatUi ();
                                PreferenceHelper mLocalPreference = new PreferenceHelper();
                                mLocalPreference.putInt(spTag, SHARE_TYPE_WECHAT);
                                shareType = SHARE_TYPE_WECHAT;
                            }

                        }
                    });
                }

                if (isCom2Quan) {
                    btnShareToCircle.setVisibility(View.VISIBLE);
                    btnShareToCircle.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if ((Boolean) (v.getTag())) {
                                shareNotSelectUi();
                                PreferenceHelper mLocalPreference = new PreferenceHelper();
                                mLocalPreference.putInt(spTag, SHARE_TYPE_NOT_SELECT);
                                shareType = SHARE_TYPE_NOT_SELECT;
                            } else {
                                EventTracker.onEvent("54_67_shareFriend");
                                shareSelectMomentsUi ();
                                PreferenceHelper mLocalPreference = new PreferenceHelper();
                                mLocalPreference.putInt(spTag, SHARE_TYPE_MOMENTS);
                                shareType = SHARE_TYPE_MOMENTS;
                            }

                        }
                    });
                }
            } else {
                //隐藏布局
                layoutShare.setVisibility(View.GONE);
                PreferenceHelper mLocalPreference = new PreferenceHelper();
                mLocalPreference.putInt(spTag, SHARE_TYPE_NOT_SELECT);
                shareType = SHARE_TYPE_NOT_SELECT;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    /**
     * Each UI helper sets backgrounds and tags together. The click handlers read only the tags, so
     * a new state must update both.
     */
    private void shareNotSelectUi () {
        btnShareToCircle.setBackgroundResource(R.drawable.imprint_release_friends_gray);
        btnShareToWechat.setBackgroundResource(R.drawable.imprint_release_wechat_gray);
        btnShareToCircle.setTag(false);
        btnShareToWechat.setTag(false);
    }

    private void shareSelectWechatUi () {
        btnShareToCircle.setBackgroundResource(R.drawable.imprint_release_friends_gray);
        btnShareToWechat.setBackgroundResource(R.drawable.imprint_release_wechat_color);
        btnShareToCircle.setTag(false);
        btnShareToWechat.setTag(true);
    }

    private void shareSelectMomentsUi () {
        btnShareToCircle.setBackgroundResource(R.drawable.imprint_release_friends_color);
        btnShareToWechat.setBackgroundResource(R.drawable.imprint_release_wechat_gray);
        btnShareToCircle.setTag(true);
        btnShareToWechat.setTag(false);
    }

    /**
     * The guide check runs first; it can wait for layout. The horizontal list's adapter gets this
     * fragment as its add-label listener.
     */
    private void initLabelView() {
        checkShowLabelGuide();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        labelRecyclerview.setLayoutManager(layoutManager);
        labelAdapter = new AlbumLabelAdapter(getContext(), this);
        labelRecyclerview.setAdapter(labelAdapter);
    }

    /**
     * isActivity is true only from the reminder dialog's middle button. In that case addPicTask
     * and addVideoTask build the task but return before posting it. Either way the keyboard is
     * hidden, analytics are sent, and the screen closes 200 ms later. A "close_recordactivi"
     * message is sent right away.
     */
    private void goToOutBox(boolean isActivity) {
        try {
            InputMethodManager imm = (InputMethodManager)
                    getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        EventTracker.onEvent("02_03_11_addMarking");
        if (mPublishType == VIDEO) {
            EventTracker.onEvent("02_03_06_addMarkingByVideo");
            addVideoTask(isActivity);
        } else if (mPublishType == PIC || mPublishType == PIC_PHOTO_GROUP || mPublishType == PIC_STAY_GUDIE) {
            if (mFrom == FROM_CLASS_STAR) {
                EventTracker.onEvent("53_25_albumclassstar");
            } else if (mFrom == FROM_CLASS_ACTIVE) {
                EventTracker.onEvent("53_31_albumactiveclass");
            }
            // With pictures it sends the picture events, otherwise the text-only ones; selected
            // music adds one more event in each case.
            if (null != mListPicInfos && 0 != mListPicInfos.size()) {
                if (mListPicInfos.size() > 0) {
                    EventTracker.onEvent("02_03_05_addMarkingByPicture");
                    if (mMusic != null) {
                        EventTracker.onEvent("03_03_14_addMarkingByPicturewithMusic");
                    }
                }
            } else {
                EventTracker.onEvent("02_03_07_addMarkingByWords");
                if (mMusic != null) {
                    EventTracker.onEvent("03_03_16_addmarkingByWordswithMusic");
                }
            }
            addPicTask(isActivity);
            // After posting, the chosen photos are marked with status 1 in the local database. If
            // there is a recommendation item, its index is passed to notifyDelete.
            if (mPublishType == PIC_PHOTO_GROUP) {
                if(!CollectionUtils.isEmpty(mListPicInfos)) {
                    BabyDBManager.updatePhotoStatus(AppContext.getInstance().getUserInfo().getUserid(), 1, mListPicInfos);
                    if (growupRecommandItem != null) {
                        GrowupDataChangeManage.getInstance().notifyDelete(growupRecommandItem.getIndex());
                    }
                }

                Map<String, String> mapGuide = new HashMap();
                mapGuide.put("guidetype", "6");
                EventTracker.onEventWithData("53_04_photoguide", JsonUtils.toJson(mapGuide));
            } else if (mPublishType == PIC_STAY_GUDIE) {
                MessageCenter.sendEmptyMessage("close_album_stay_guide");
                if (growupStayGuide != null) {
                    Map<String, String> mapGuide = new HashMap();
                    mapGuide.put("guidetype",String.valueOf(growupStayGuide.getType()));
                    LogUtil2.info("","" + growupStayGuide.getType() + "统计成功发送次数");
                    EventTracker.onEventWithData("53_04_photoguide", JsonUtils.toJson(mapGuide));
                }
            }
        } else if (mPublishType == PHY_WEIGHT) {
            addPhyWeight();
        } else if (mPublishType == CHAR) {
            // CHAR pages also publish through addPicTask, the same path as pictures.
            if (null != mListPicInfos && 0 != mListPicInfos.size()) {
                if (mListPicInfos.size() > 0) {
                    EventTracker.onEvent("02_03_05_addMarkingByPicture");
                    if (mMusic != null) {
                        EventTracker.onEvent("03_03_14_addMarkingByPicturewithMusic");
                    }
                }
            } else {
                EventTracker.onEvent("02_03_07_addMarkingByWords");
                if (mMusic != null) {
                    EventTracker.onEvent("03_03_16_addmarkingByWordswithMusic");
                }
            }

            addPicTask(isActivity);
        }
        if (labelAdapter.getItemCount() > 1) {
            EventTracker.onEvent("53_15_albumlabel");
        }
        // Delayed so the task message and keyboard hiding go out before the screen closes. The
        // null check covers the host being gone by then.
        getView().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (null != getContext()) {
                    getContext().onBackPressed();
                }
            }
        }, 200);
        MessageCenter.sendEmptyMessage("close_recordactivi");
    }

    private void addCharTask() {
        String content = mEtContent.getText().toString().trim();
        String[] strPicUrls = new String[mListPicInfos.size()];
        for (int i = 0; i < strPicUrls.length; i++) {
            strPicUrls[i] = mListPicInfos.get(i).getPath();
        }
        LifeRecord temp = getTempLifeRecord();
        temp.setArchivestype("2");
        temp.setRecodetime(mTimeRecord);
        temp.setPicurls(StringUtils2.join(strPicUrls, ","));
        temp.setDynamicInfo(new DynamicInfo(5));
        temp.setTextcontent(content);
        temp.setAddrstr(mSelectAddress);
        UploadTask task = UploadTastFactory.createPicAndTextTask(content, StringUtils2.join(strPicUrls, ","), mTimeRecord,
                mSelectAddress, mSelectLongitude + "", mSelectLatitude + "",accessType,
                mMusic == null ? "" : mMusic.getMusicurl(),
                mMusic == null ? "" : mMusic.getMusicname(), (ArrayList<AlbumLabel>) labelAdapter.getDatas());
        task.getEntity().setShareType(shareType);
        Map<String, Object> map = new HashMap<>();
        temp.setTaskId(task.getTaskId());
        task.setAttachment(temp);
        map.put(PUBLISHTYPE, 0);
        map.put(TOPUBLISHTASK, task);
        MessageCenter.sendMessage(new Message2("add_publishtask", map));
    }

    private void addPhyWeight() {
        try {
            LifeRecord temp = getTempLifeRecord();
            temp.setArchivestype("1");
            UploadTask task = null;
            temp.setTaskId(task.getTaskId());
            task.setAttachment(temp);
            temp.setDynamicInfo(new DynamicInfo(7));
            Map<String, Object> map = new HashMap<>();
            map.put(PUBLISHTYPE, 1);
            map.put(TOPUBLISHTASK, task);
            MessageCenter.sendMessage(new Message2("add_publishtask", map));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Builds the local placeholder shown while uploading: id "-1", loading state, and the current
     * user as publisher with the family nickname. Callers fill in the content and link the record
     * to the task through setTaskId and setAttachment.
     */
    private LifeRecord getTempLifeRecord() {
        LifeRecord temp = new LifeRecord("-1");
        temp.setGroupTime(DateUtils.format(new Date(), 13));
        temp.setPublishimgurl(AppContext.getInstance().getUserInfo().getPictureurl());
        temp.setPublishmember(AppContext.getInstance().getBabyRelateInfo().getFamilyNickName(AppContext.getInstance().getUserInfo().getUserid()));
        temp.setPublishtime(DateUtils.format(new Date(), 11));
        temp.setUsertype("parent");
        temp.setPublishState(LifeRecord.STATE_LOADING);
        return temp;
    }

    /**
     * Builds two path lists from the same pictures. strPicUrls holds plain paths for the local
     * placeholder. strUrls is what the upload receives; paths of pictures marked original get the
     * marker prefix. Example: two pictures where only the second is original gives picurls "a,b"
     * and an upload path of "a," followed by the prefixed "b".
     */
    private void addPicTask(boolean isActivity) {
        try {
            String content = mEtContent.getText().toString().trim();
            String[] strPicUrls = new String[mListPicInfos.size()];
            String[] strUrls = new String[mListPicInfos.size()];
            for (int i = 0; i < strPicUrls.length; i++) {
                strPicUrls[i] = mListPicInfos.get(i).getPath();

                strUrls[i] = mListPicInfos.get(i).getPath();
                if (mListPicInfos.get(i).isOrigin) {
                    strUrls[i] = "uoriginal_obu_mp" + strUrls[i];
                }
            }
            LifeRecord temp = getTempLifeRecord();
            temp.setArchivestype("2");
            temp.setRecodetime(mTimeRecord);
            String strPic = "";
            String strFilePath = "";
            String fileType = "";
            int fileLength = 0;
            // With no pictures the record still gets a placeholder entry, just with a different
            // DynamicInfo code and file type "0".
            if (strPicUrls.length > 0) {
                fileLength = strPicUrls.length;
                strPic = StringUtils2.join(strPicUrls, ",");
                strFilePath = StringUtils2.join(strUrls, ",");
                temp.setDynamicInfo(new DynamicInfo(5));
                fileType = "1";
            } else {
                //没有图片的情况也占坑
                temp.setDynamicInfo(new DynamicInfo(4));
                fileType = "0";
            }

            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("filetype", fileType);
            hashMap.put("", String.valueOf(fileLength));
            EventTracker.onEventWithData("08_214_ReleasesuccessMarkingByPicture", JsonUtils.toJson(hashMap));
            temp.setPicurls(strPic);
            temp.setTextcontent(content);
            temp.setAddrstr(mSelectAddress);
            UploadTask task = UploadTastFactory.createPicAndTextTask(content, strFilePath, mTimeRecord,
                    mSelectAddress, mSelectLongitude + "", mSelectLatitude + ""
                    ,accessType,mMusic == null ? "" : mMusic.getMusicurl(),
                    mMusic == null ? "" : mMusic.getMusicname(), (ArrayList<AlbumLabel>) labelAdapter.getDatas());
            // Share choice and label list are read at send time, so later UI changes do not affect
            // this task.
            task.getEntity().setShareType(shareType);
            Map<String, Object> map = new HashMap<>();
            temp.setTaskId(task.getTaskId());
            task.setAttachment(temp);
            map.put(PUBLISHTYPE, 0);
            map.put(TOPUBLISHTASK, task);

            // The task is built but not posted and CloudPhotosActivity is left open; goToOutBox
            // still closes this screen.
            if (isActivity) return;
            AppActivityManager.getInstance().finishActivity(CloudPhotosActivity.class);
            MessageCenter.sendMessage(new Message2("add_publishtask", map));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Closes the video selection and cut screens first. The record keeps the comment, path, time
     * and chosen address. When metadata can be read, the video size and rotation go onto both the
     * record and the task entity. Nonzero trim bounds set isCut and keep the original path as the
     * record's local path.
     */
    private void addVideoTask(boolean isActivity) {
        try {
            AppActivityManager.getInstance().finishActivity(SendLocalVideoActivity2.class);
            AppActivityManager.getInstance().finishActivity(VideoCutActivity.class);
            String strComment = mEtContent.getText().toString().trim();
            Map<String, Object> map = new HashMap<>();
            LifeRecord temp = getTempLifeRecord();
            temp.setTextcontent(strComment);
            temp.setVideourl(mVideoPath);
            temp.setArchivestype("2");
            temp.setRecodetime(mTimeRecord);
            temp.setAddrstr(mSelectAddress);
            temp.setDynamicInfo(new DynamicInfo(6));
            VideoInfo mVideoInfo = createVideoInfo(mVideoPath);
            if (mVideoInfo != null) temp.setVideoinfo(mVideoInfo);

            boolean isCut = false;
            if (mStartTS != 0 || mEndTS != 0) {
                temp.setLocalVideoPath(mVideoPath);
                isCut = true;
                mVideoPath = "" + mVideoPath;
            }

            UploadTask task = UploadTastFactory.createVideoTask(strComment, mVideoPath, mTimeRecord,
                    mSelectAddress, mSelectLongitude + "", mSelectLatitude + "", isCut, mStartTS, mEndTS
                    , accessType, (ArrayList<AlbumLabel>) labelAdapter.getDatas());
            task.getEntity().setShareType(shareType);

            temp.setTaskId(task.getTaskId());
            task.setAttachment(temp);
            if (mVideoInfo != null) task.getEntity().setVideoInfo(mVideoInfo);
            // 2 tells the receiver of "add_publishtask" that this is a video task.
            map.put(PUBLISHTYPE, 2);
            map.put(TOPUBLISHTASK, task);

            //上报
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("filetype", "2");
            hashMap.put("", String.valueOf(0));
            EventTracker.onEventWithData("08_214_ReleasesuccessMarkingByPicture", JsonUtils.toJson(hashMap));

            // Built but not posted on the middle-button path, as in addPicTask.
            if (isActivity) return;
            AppActivityManager.getInstance().finishActivity(CloudPhotosActivity.class);
            MessageCenter.sendMessage(new Message2("add_publishtask", map));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads width, height and rotation with MediaMetadataRetriever. Rotations 90, 270, 180 and 0
     * map to codes 1 to 4; other strings keep 1. Below API 17 the rotation is taken as "90". For
     * codes 1 and 2 a wider frame is swapped, and for 3 and 4 a taller one. Example: 1920x1080 at
     * 90 gives width 1080, height 1920. Missing or non-numeric sizes make Integer.valueOf throw
     * NumberFormatException, which the IllegalArgumentException catch covers, so null is returned.
     */
    private VideoInfo createVideoInfo(String path) {
        VideoInfo mVideoInfo = null;
        if (!StringUtils3.isEmpty(path)) {
            try {
                MediaMetadataRetriever retr = new MediaMetadataRetriever();
                retr.setDataSource(path);
                String widthStr = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);//宽
                String heightStr = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);//高
                String rotateStr = "90";//旋转角度
                if (android.os.Build.VERSION.SDK_INT >= 17) {
                    rotateStr = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);//旋转角度
                }

                int rotate = 1;
                if ("90".equals(rotateStr)) rotate = 1;
                else if ("270".equals(rotateStr)) rotate = 2;
                else if ("180".equals(rotateStr)) rotate = 3;
                else if ("0".equals(rotateStr)) rotate = 4;

                int width = Integer.valueOf(widthStr);
                int height = Integer.valueOf(heightStr);
                mVideoInfo = new VideoInfo();
                if ((1 == rotate || 2 == rotate) && width > height) {
                    mVideoInfo.setWeight(height);
                    mVideoInfo.setHeight(width);
                } else if ((3 == rotate || 4 == rotate) && width < height) {
                    mVideoInfo.setWeight(height);
                    mVideoInfo.setHeight(width);
                } else {
                    mVideoInfo.setWeight(width);
                    mVideoInfo.setHeight(height);
                }
                mVideoInfo.setRotate(rotate);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
        return mVideoInfo;
    }

    /**
     * Network reminder dialog with three buttons. OK turns the reminder off and sends. The middle
     * button calls goToOutBox(true). Cancel only dismisses. Its width is 90 percent of the screen,
     * e.g. 972 px on a 1080 px display.
     */
    private void showDlgNetRemind(final String path, boolean isUpload) {
        try {
            if (mDialog == null || !mDialog.isShowing()) {
                View view = mActivity.getLayoutInflater().inflate(R.layout.dlg_common_btn3, null);

                TextView tvTips = (TextView) view.findViewById(R.id.tv_tips);
                tvTips.setText(R.string.net_remind_upload);

                View.OnClickListener listener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            if (v.getId() == R.id.tv_ok) {
                                AppContext.getInstance().setUploadNetRemind(false);
                                goToOutBox(false);
                            } else if (v.getId() == R.id.tv_mid) {
                                goToOutBox(true);
                            }
                            // Dismissed after the chosen action, for every button including
                            // cancel.
                            mDialog.dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                };
                view.findViewById(R.id.tv_cancel).setOnClickListener(listener);
                view.findViewById(R.id.tv_ok).setOnClickListener(listener);
                view.findViewById(R.id.tv_mid).setOnClickListener(listener);

                mDialog = new Dialog(mActivity, R.style.Theme_dialog);
                mDialog.setContentView(view);
                mDialog.getWindow().setWindowAnimations(R.style.anim_dialog);
                DisplayMetrics dm = new DisplayMetrics();
                mActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
                mDialog.getWindow().setLayout((int) (dm.widthPixels * 0.9),
                        WindowManager.LayoutParams.WRAP_CONTENT);
                mDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The fragment's input data must be an IntentBuilder carrying PUBLISHTYPE. Without it, or with
     * -1, the screen closes. Each type sets up its page. Then the record time, visibility options
     * and labels are initialised; the last two are loaded asynchronously. Any exception is printed
     * and the page stays as far as it got.
     */
    private void initData() {
        try {
            IntentBuilder builder = (IntentBuilder) mDataIn;
            if (builder == null) {
                getContext().onBackPressed();
                return;
            }

            mPublishType = builder.getInt(PUBLISHTYPE, -1);
            isOrigin = builder.getBoolean("isOrigin", false);
            if (mPublishType == -1) {
                getContext().onBackPressed();
                return;
            }

            if (CHAR == mPublishType) {
                initCharPage(builder);
            } else if (VIDEO == mPublishType) {
                initVideoPage(builder);
            } else if (PHY_TEM == mPublishType) {
                initPhyTem();
            } else if (PHY_WEIGHT == mPublishType) {
                initPhyWeight();
            } else if (PIC_PHOTO_GROUP == mPublishType) {
                // Photo-group entry: the recommendation's name prefills the text and its images
                // fill the grid.
                growupRecommandItem = (GrowupRecommandItem) builder.getSerializable(PHOTO_GROUP_ITEM);

                String guideType = "";
                Map<String, String> mapGuide = new HashMap();
                if (mFrom == FROM_HOME_PHOTO_EMPTY_RECOMMAND) {
                    guideType = "";
                } else if (mFrom == FROM_HOME_PHOTO_STAY_REOMMAND) {
                    guideType = "";
                }
                mapGuide.put("guidetype", guideType);
                LogUtil2.info("","" + guideType + "");
                EventTracker.onEventWithData("02_01_33_intoAddMarking", JsonUtils.toJson(mapGuide));
                mEtContent.setText(growupRecommandItem.getName());
                initPicPage(growupRecommandItem.getImageItems());
            } else if (PIC_STAY_GUDIE == mPublishType) {
                // Stay-guide entry: the guide's image paths are wrapped as ImageItems. Type 5
                // leaves the text empty, and other types prefill the title description.
                growupStayGuide = (GrowupStayGuide) builder.getSerializable(PHOTO_STAY_GUIDE_ITEM);
                if (growupStayGuide != null) {
                    Map<String, String> mapGuide = new HashMap();
                    mapGuide.put("guidetype",String.valueOf(growupStayGuide.getType()));
                    LogUtil2.info("","" + growupStayGuide.getType() + "");
                    EventTracker.onEventWithData("02_01_33_intoAddMarking", JsonUtils.toJson(mapGuide));
                    if (growupStayGuide.getType() != 5)
                        mEtContent.setText(growupStayGuide.getTitledesc());
                    List<ImageItem> imageItems = new ArrayList<>();
                    for (String strImagePath : growupStayGuide.getImagePaths()) {
                        ImageItem imageItem = new ImageItem();
                        imageItem.setPath(strImagePath);
                        imageItems.add(imageItem);
                    }
                    initPicPage(imageItems);
                }
            } else {
                // PIC and any other value start from the picker's current selection.
                initPicPage(ImagePicker.getInstance().getSelectedImages());
            }
            initRecordTime();
            initWhoCanSee();

            initLabels();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initWhoCanSee() {
        // The presenter's result comes back in onGetGrowupDocument.
        mFunModelPresenter = new FunModelPresenter((XActivity) getActivity());
        mFunModelPresenter.attachView(this);
        mFunModelPresenter.getGrowupDocument();
    }


    private void initLabels (){
        // Default labels come back in onGetDefaultAlbumLabels.
        recordLifePresenter = new RecordLifePresenter((XActivity) getActivity());
        recordLifePresenter.attachView(this);
        recordLifePresenter.getAlbumDefalutLabels();
    }

    /**
     * Sets mTimeCurrent and mTimeRecord together from today's Calendar fields. Calendar.MONTH is
     * zero-based, hence the +1.
     */
    private void initRecordTime() {
        Calendar calendar = Calendar.getInstance();
        mTimeCurrent = mTimeRecord = calendar.get(Calendar.YEAR) + String.format("",
                calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
    }

    private void initPhyTem() {
    }

    private void initPhyWeight() {
    }

    /**
     * Text page: an empty picture grid is shown so pictures can still be added, and music is
     * offered.
     */
    private void initCharPage(IntentBuilder builder) {
        isPic = true;
        mRlVideo.setVisibility(View.GONE);
        mRlIgvpicture.setVisibility(View.VISIBLE);
        addMusicLl.setVisibility(View.VISIBLE);
        mListPicInfos.clear();
        mGvAdapter = new AddPictureGVAdapter(this, mListPicInfos);
        mGvAdapter.setOnItemListener(this);
        mIgvPicture.setAdapter(mGvAdapter);
    }

    GrowupRecommandItem growupRecommandItem;
    GrowupStayGuide growupStayGuide;

    /**
     * Generic so it accepts both the picker's list and the lists built in initData. The images are
     * copied into mListPicInfos, the record time is derived from their files, and a new grid
     * adapter is set.
     */
    private <T extends ImageItem> void initPicPage(List<T> images) {
        isPic = true;
        mRlVideo.setVisibility(View.GONE);
        mListPicInfos.clear();
        mRlIgvpicture.setVisibility(View.VISIBLE);
        addMusicLl.setVisibility(View.VISIBLE);
        if (images != null && images.size() > 0) mListPicInfos.addAll(images);
        updatePicTime();
        mGvAdapter = new AddPictureGVAdapter(this, mListPicInfos);
        mGvAdapter.setOnItemListener(this);
        mIgvPicture.setAdapter(mGvAdapter);
    }

    /**
     * Video page: the picture grid and music row are hidden. The video path, trim bounds and path
     * tag are stored, and Glide loads a square thumbnail of the video into vv_video.
     */
    private void initVideoPage(IntentBuilder builder) {
        mRlVideo.setVisibility(View.VISIBLE);
        mIvPlay.setVisibility(View.GONE);
        mRlIgvpicture.setVisibility(View.GONE);
        addMusicLl.setVisibility(View.GONE);
        mEtContent.setWidth(DensityUtils3.screenWidth(200));
        mEtContent.setHeight(DensityUtils3.screenWidth(200));
        isVideoType = true;
        mVideoPath = builder.getString(VIDEO_PATH);
        mStartTS = builder.getFloat("startTS", 0);
        mEndTS = builder.getFloat("endTS", 0);
        mRlVideo.setTag(mVideoPath);
        Glide.with(this).load(mVideoPath).override(DensityUtils3.screenWidth(130), DensityUtils3.screenWidth(130)).dontAnimate().centerCrop().into(vv_video);

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    private boolean isExitDirectly() {
        // Any picture or any non-blank text counts as unsaved input.
        if (mListPicInfos.size() > 0) {
            return false;
        } else if (!TextUtils.isEmpty(mEtContent.getText().toString().trim())) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void onTouchInnerView(View innerView) {
        InputMethodUtils.hideSoftInput(innerView);
    }

    /**
     * 取所有选中图片文件的最后修改时间中最大的，作为记录时间
     */
    private void updatePicTime() {
        long lTime = -1;
        for (ImageItem item : mListPicInfos) {
            try {
                // File.lastModified returns 0 for a missing file, so missing files never raise
                // lTime.
                long lTmp = new File(item.getPath()).lastModified();
                if (lTmp > lTime) {
                    lTime = lTmp;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // With no pictures, or only unreadable times, mTimePic is empty and the record time falls
        // back to mTimeCurrent.
        if (lTime <= 0) {
            mTimePic = "";
        } else {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(lTime);
            mTimePic = String.format("", calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
        }
        LogUtil2.debug("home", "图片最后修改时间：" + mTimePic);

        if (TextUtils.isEmpty(mTimePic)) {
            mTimeRecord = mTimeCurrent;
        } else {
            mTimeRecord = mTimePic;
        }
    }

    /**
     * Preview copies the list into the picker's shared selection and opens at position id with
     * request code 0, the same code the picker uses. Close removes position id only when that
     * item's path matches, which guards against a stale position, and removes the same index from
     * the picker's selection.
     */
    @Override
    public void onClickPicItem(int what, String path, int id) {
        switch (what) {
            case R.id.iv_picture:
                try {
                    EventTracker.onEvent("03_03_15_intoviewphoto");
                    ImagePicker imagePicker = ImagePicker.getInstance();
                    imagePicker.getSelectedImages().clear();
                    if (mListPicInfos != null && !mListPicInfos.isEmpty()) {
                        imagePicker.getSelectedImages().addAll(mListPicInfos);
                    }
                    Intent intent = new Intent(getActivity(), ImagePreviewActivity.class);
                    intent.putExtra("selected_image_position", id);
                    intent.putExtra("extra_image_source", 0);
                    intent.putExtra("isOrigin", isOrigin);
                    startActivityForResult(intent, 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.iv_close:
                try {
                    if (!mListPicInfos.isEmpty()) {
                        ImageItem item = mListPicInfos.get(id);
                        if (item.getPath().equals(path)) {
                            mListPicInfos.remove(id);
                            ImagePicker.getInstance().getSelectedImages().remove(id);
                        }
                    }
                    mGvAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void onClickAddItem(int id) {
        // The id of the add cell is not used.
        startPickImage();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // Request 0 is shared by the picker and the preview; only resultCode 1004 is acted on.
            // When extra_image_tack is false the list is replaced by the picker's selection; when
            // true the selection is appended. The grid then scrolls to its last cell.
            if (requestCode == 0) {
                if (resultCode == 1004) {
                    isOrigin = data.getBooleanExtra("isOrigin", false);
                    ArrayList<ImageItem> changeImages = ImagePicker.getInstance().getSelectedImages();
                    boolean isTake = data.getBooleanExtra("extra_image_tack", false);
                    if (!isTake) {
                        mListPicInfos.clear();
                    }
                    if (changeImages != null && changeImages.size() > 0) {
                        mListPicInfos.addAll(changeImages);
                    }
                    updatePicTime();
                    mGvAdapter.notifyDataSetChanged();
                    mIgvPicture.smoothScrollToPosition(mGvAdapter.getCount() - 1);
                }
            } else if (requestCode == REQUEST_CODE_WHO_CAN_SEE) {
                if (Activity.RESULT_OK == resultCode) {
                    // The returned list replaces mDocuments, and initDocument then recomputes the
                    // access type and the label.
                    mDocuments = (ArrayList<GrowupDocument.Document>) data.getSerializableExtra("documents");
                    initDocument();
                }
            } else if (requestCode == REQUEST_CODE_BACKGROUND_MUSIC) {
                if (Activity.RESULT_OK == resultCode) {
                    mMusic = (GrowupMusic.Music) data.getSerializableExtra("default_music");
                    initMusic();
                }
            } else if (requestCode == REQUEST_CODE_GET_LABEL) {
                // An empty or missing label list clears the adapter; a null intent is ignored.
                if (Activity.RESULT_OK == resultCode && null != data) {
                    ArrayList<AlbumLabel> list = (ArrayList<AlbumLabel>) data.getSerializableExtra("arg1");
                    if (null != list && !list.isEmpty()) {
                        labelAdapter.setDatas(list);
                        labelAdapter.notifyDataSetChanged();
                        labelRecyclerview.scrollToPosition(list.size());
                    } else {
                        labelAdapter.clearData();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Seeds the picker's shared selection with the current pictures so they show as selected.
     * Multi-select up to 50 with camera and no crop; the result comes back with request code 0.
     */
    private void startPickImage() {
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.getSelectedImages().clear();
        if (mListPicInfos != null && !mListPicInfos.isEmpty()) {
            imagePicker.getSelectedImages().addAll(mListPicInfos);
        }
        imagePicker.setMultiMode(true);
        imagePicker.setCrop(false);
        imagePicker.setShowCamera(true);
        imagePicker.setSelectLimit(50);
        imagePicker.setOutPutX(1000);
        imagePicker.setOutPutY(1000);
        imagePicker.setSaveRectangle(true);
        IntentBuilder builder = IntentBuilder.create(mActivity, ImageGridActivity.class);
        builder.putBoolean("isOrigin", isOrigin);
        builder.putBoolean("extra_image_clear", false);
        builder.startForResult(0);
    }

    @Override
    public void onDestroyView() {
        // The dialog is dismissed before the view is torn down. ButterKnife.unbind then nulls the
        // bound fields.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        super.onDestroyView();
        ButterKnife.unbind(this);
    }



    @Override
    public void onGetGrowupDocument(int status, String desc, GrowupDocument growupDocument) {
        // 10000 is the success status. Only a non-empty option list enables the row; any other
        // status shows desc as a toast.
        if (10000 == status) {
            if (growupDocument != null && growupDocument.getDocument() != null && growupDocument.getDocument().size() > 0) {
                whoCanSeeLl.setEnabled(true);
                mDocuments = growupDocument.getDocument();
                initDocument();
            }
        } else {
            ToastUtils.showText(desc);
        }

    }

    /**
     * For each option matching one of the four scope keys, an index is set: 0 to 3, capped at the
     * list size. For example, in a two-item list the class option gets 2. A selected option also
     * sets accessType and the label text. The list is then sorted and the icon switched to its
     * highlighted form.
     */
    private void initDocument() {
        for (GrowupDocument.Document document : mDocuments) {
            if ("".equals(document.getKey())) {
                if (document.isSelect()){
                    accessType = ACCESS_TYPE_FAMILY;
                    mTvWhoCanSee.setText(R.string.whocansee_family);
                }
                document.setIndex(0);
            } else if ("".equals(document.getKey())) {
                if (document.isSelect()){
                    accessType = ACCESS_TYPE_TEACHER;
                    mTvWhoCanSee.setText(R.string.whocansee_teacher);
                }
                document.setIndex(1 < mDocuments.size() ? 1 : mDocuments.size());
            } else if ("".equals(document.getKey())) {
                if (document.isSelect()){
                    accessType = ACCESS_TYPE_CLASS;
                    mTvWhoCanSee.setText(R.string.whocansee_class);
                }
                document.setIndex(2 < mDocuments.size() ? 2 : mDocuments.size());
            } else if ("".equals(document.getKey())) {
                if (document.isSelect()){
                    accessType = ACCESS_TYPE_SCHOOL;
                    mTvWhoCanSee.setText(R.string.whocansee_school);
                }
                document.setIndex(3 < mDocuments.size() ? 3 : mDocuments.size());
            }
        }
        Collections.sort(mDocuments);
        ivWhoCanSee.setImageResource(R.drawable.album_icon_who_can_see_p);
    }

    private void initMusic() {
        // With no music the text is cleared and the plain icon shown.
        tvAddBgMusic.setText(mMusic == null ? "" : mMusic.getMusicname());
        ivAddBgMusic.setImageResource(mMusic == null ? R.drawable.album_icon_music : R.drawable.album_icon_music_p);
    }

    @Override
    public void onAddLabel() {
        // Despite the name, the list carries label names, not ids.
        ArrayList<String> selectIds = new ArrayList<>();
        if (null != labelAdapter.getDatas() && !labelAdapter.getDatas().isEmpty()) {
            for (AlbumLabel label:labelAdapter.getDatas()) {
                selectIds.add(label.getLabelName());
            }
        }
        EventTracker.onEvent("53_08_albumlabel");
        AlbumTagActivity.show(getActivity(), selectIds, REQUEST_CODE_GET_LABEL);
    }

    @Override
    public void onGetDefaultAlbumLabels(RetAlbumDefaultLabel retAlbumDefaultLabel) {

        // Defaults apply only while the adapter holds no labels, so a late answer does not
        // overwrite labels the user already chose.
        if(retAlbumDefaultLabel!=null&&(labelAdapter.getDatas() == null || labelAdapter.getDatas().isEmpty())){
            labelAdapter.getDatas().addAll(retAlbumDefaultLabel.getAlbumlLabelList());
            labelAdapter.notifyDataSetChanged();
            labelRecyclerview.scrollToPosition(labelAdapter.getDatas().size());
        }

    }

    /**
     * Shown until it has been dismissed once; the preference defaults to true. It is called from
     * initView, where the list may not be laid out yet. In that case a pre-draw listener waits
     * until the list has height, shows the guide and removes itself.
     */
    private void checkShowLabelGuide() {
        PreferenceHelper preference = new PreferenceHelper();
        if (!preference.getBooleanWithDefault(LABEL_SHOW, true)) return;
        if (labelRecyclerview.getHeight() != 0) {
            showLabelGuide();
        } else {
            labelRecyclerview.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    if (labelRecyclerview.getHeight() > 0) {
                        showLabelGuide();
                        labelRecyclerview.getViewTreeObserver().removeOnPreDrawListener(this);
                    }
                    // Returning false cancels the pending draw pass each time the listener runs.
                    return false;
                }
            });
        }
    }

    /**
     * Masks the screen at alpha 200 around the label list. It dismisses itself on touch but cannot
     * be cancelled with back. Dismissal stores LABEL_SHOW false, so the guide does not appear
     * again.
     */
    private void showLabelGuide() {
        GuideBuilder builder = new GuideBuilder();
        final GuidePublishAlbumLabelComponent labelGuide = new GuidePublishAlbumLabelComponent();
        builder.setTargetView(labelRecyclerview)
                .setAlpha(200)
                .setOverlayTarget(false)
                .setExitAnimationId(android.R.anim.fade_out)
                .setOutsideTouchable(false)
                .setAutoDismiss(true)
                .setShowMask(true);
        builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {
            }

            @Override
            public void onDismiss() {
                PreferenceHelper preference = new PreferenceHelper();
                preference.putBoolean(LABEL_SHOW, false);
            }
        });
        builder.addComponent(labelGuide);
        GuideController guideController = builder.createGuide();
        guideController.setCancelable(false);
        guideController.show(getActivity());
    }

}
