package com.bridarex.school.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import com.common.imagepicker.ImagePicker;
import com.bridarex.R;
import com.bridarex.baby.AddBabyActivity;
import com.bridarex.baby.BabyBean;
import com.bridarex.base.AppContext;
import com.bridarex.base.params.AppParams;
import com.bridarex.base.User.UserContract;
import com.bridarex.base.User.UserInfoPresenter;
import com.bridarex.base.ui.BaseFragmentNew;
import com.bridarex.base.ui.MainActivity;
import com.bridarex.baby.invite.InvitedFamilyPresenter;
import com.bridarex.coupon.presenter.CouponContract;
import com.bridarex.growupguide.GrowupDataChangeManage;
import com.bridarex.model.FamilyInfo;
import com.bridarex.model.LifeRecord;
import com.bridarex.model.RetRecordLife;
import com.bridarex.model.growupguide.GrowupStayGuide;
import com.bridarex.msg.MsgContract;
import com.bridarex.personal.ui.activity.IntegralTaskActivity;
import com.bridarex.school.adapter.DynamicInfo;
import com.bridarex.school.adapter.GrowthLifeAdapter;
import com.bridarex.school.adapter.ParentRecyclerAdapter;
import com.bridarex.school.adapter.VideoAd;
import com.bridarex.school.model.PhotoModel;
import com.bridarex.school.presenter.FunModelContract;
import com.bridarex.school.presenter.RecordLifeContract;
import com.bridarex.school.presenter.RecordLifePresenter;
import com.bridarex.school.ui.activity.AlbumListActivity;
import com.bridarex.school.ui.activity.BabyAlbumPickActivity;
import com.bridarex.school.ui.activity.BabyInfoActivity;
import com.bridarex.school.ui.activity.CloudPhotosActivity;
import com.bridarex.school.ui.activity.PreviewAlbumImageActivity;
import com.bridarex.school.ui.activity.PublishLifeRecordActivtiy;
import com.bridarex.school.ui.views.CommentWidget;
import com.bridarex.school.ui.views.loadmore.LifeGrowPtrListView;
import com.bridarex.utils.Command.ITaskContract;
import com.bridarex.utils.Upload.UploadTaskListener;
import com.bridarex.utils.Upload.UploadTask;
import com.bridarex.utils.WebUrls;
import com.bridarex.utils.statistics.StatisticsEvent;
import com.bridarex.utils.statistics.StatisticsManager;
import com.bridarex.video.IVideoAd;
import com.bridarex.web.UrlBuilder;
import com.bridarex.web.WebTitleActivity;
import com.calvorix.message.AppMessage;
import com.calvorix.message.MessageCenter;
import com.calvorix.events.EventTracker;
import com.calvorix.util.ShareHelper;
import com.calvorix.view.ViewUtils;
import com.elraro.trunk.libflog.FLog;
import com.quatevex.common.handler.CommonHandler;
import com.quatevex.common.handler.IHandlerMessage;
import com.quatevex.common.utils.ClickUtils;
import com.quatevex.common.utils.DateUtils;
import com.quatevex.common.utils.IntentBuilder;
import com.quatevex.common.utils.InputMethodUtils;
import com.quatevex.common.utils.JsonUtils;
import com.quatevex.common.utils.LogUtil;
import com.quatevex.common.utils.ScreenUtils;
import com.quatevex.common.utils.StringUtils;
import com.quatevex.common.utils.ToastUtils;
import com.quatevex.libszyadview.SzyAdView;
import com.bridarex.model.ModelInfo;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Home screen of baby life records. It implements many presenter view contracts and upload
 * callbacks. Upload callbacks are re-posted through mCommonHandler before they touch mLifeRecords
 * or the adapter.
 */
public class HomeFragmentNew extends BaseFragmentNew
        implements View.OnClickListener, UserContract.BabyLatestJoinSchoolInfoView
        , UserContract.CloudAlbumNumView, UserContract.RecordLifeView, MainActivity.OnActivityForResultListner
        , CouponContract.HomeCouponView, GrowupDataChangeManage.OnChangeListener
        , MsgContract.MsgHomeView, ParentRecyclerAdapter.ParentItemClickListener
        , FunModelContract.FavoritesView, FunModelContract.JoinRemoveDialogView
        , RecordLifeContract.SchoolView, ITaskContract.View, UploadTaskListener, IVideoAd
        , IHandlerMessage, InputMethodUtils.OnSoftKeyboardChangeListener {

    private RecordLifePresenter mRecordLifePresenter;

    protected List<LifeRecord> mLifeRecords;
    private GrowthLifeAdapter mGrowthLifeAdapter;
    private int mCurrentDynamicPos = 0;
    private boolean isNeedSetListOffset;
    private CommentWidget mCommentWidget;

    private UserInfoPresenter mUserInfoPresenter;
    private CommonHandler mCommonHandler;
    private int screenHeight = 0;
    private int statusBarHeight = 0;

    private InvitedFamilyPresenter mInvitedFamilyPresenter;
    private String mTempFamilyRetationName;

    @Bind(R.id.lv_listview)
    LifeGrowPtrListView mListView;
    private TextView btnInviteParent;
    private View mCommonGuideView;

    private boolean isChangeBabyInvited = false;
    private BabyBean babyBean;


    @Override
    public void showPhoto(@NonNull List<String> photos, List<String> thumbUrls, int currentPos, LifeRecord lifeRecord, int from) {
        // When the ninth cell (index 8) is tapped and there are more than nine photos, the full
        // album list opens instead of the single-image preview.
        if (currentPos == 8 && photos.size() > 9) {
            Intent intent = new Intent(getContext(), AlbumListActivity.class);
            intent.putExtra("photo_urls", new ArrayList<>(photos));
            intent.putExtra("thumbsize", from);
            // The record's archive id is passed only for teacher-authored records, meaning a
            // non-empty teacher name.
            if (!StringUtils.isEmpty(lifeRecord.getTeacherName())) {
                intent.putExtra("extra_id", lifeRecord.getArchivesid());
            }
            startActivity(intent);
        } else {
            if (photos == null) {
                toastor.show("Photo null");
                return;
            }
            PhotoModel model = new PhotoModel();
            model.setBigPics(new ArrayList<>(photos));
            model.setCurrentPos(currentPos);
            EventTracker.onEvent("02_01_27_intoviewphoto");

            String teacherArchiveId = "";
            if (lifeRecord != null && !StringUtils.isEmpty(lifeRecord.getTeacherName())) {
                teacherArchiveId = lifeRecord.getArchivesid();
            }
            IntentBuilder.with(mActivity, PreviewAlbumImageActivity.class)
                    .put("previewiamges", model)
                    .put("from", 1)
                    .put("archivesid", teacherArchiveId)
                    .put("thumbsize", from)
                    .start();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rv_avart:
                EventTracker.onEvent("02_01_05_clickBabyData");
                IntentBuilder.with(mActivity, BabyInfoActivity.class).start();
                break;
            case R.id.iv_close:
                if (mCommonGuideView != null) {
                    mCommonGuideView.setVisibility(View.GONE);
                    // The key joins the formatted current time, a fixed tag and the user id, so
                    // the closed flag is stored per user under that formatted value.
                    AppParams.getInstance().getPreferences().put(DateUtils.format(System.currentTimeMillis(), 12) + "growup_stay_close" + AppContext.getInstance().getUser().getUserid(), true);
                    getGrowupRecommandGuide();
                }
                break;
            case R.id.album_header_publish_photo_btn:
                // ImagePicker is a shared singleton, so these settings stay on it. The picked
                // images are read back from the same instance in ActivityResult (requestCode 0,
                // resultCode 1004).
                ImagePicker imagePicker = ImagePicker.getInstance();
                imagePicker.setCrop(false);
                imagePicker.setShowCamera(false);
                imagePicker.setSelectLimit(50);
                imagePicker.setOutPutX(1000);
                imagePicker.setOutPutY(1000);
                imagePicker.setMultiMode(true);
                IntentBuilder.with(getContext(), BabyAlbumPickActivity.class).startForResult(0);

                EventTracker.onEvent("53_03_photoguide");
                break;
            case R.id.ll_love_value:
                if (ClickUtils.isFastDoubleClick()) return;
                EventTracker.onEvent("05_54_GuanaizhiClick");
                String urlParentTask = AppContext.getInstance().getAppConfig().getUrlConfig().getUrlParentTask();
                String schoolid = AppContext.getInstance().getSchoolInfo().getSchoolid();
                String babyuid = AppContext.getInstance().getBabyInfo().getBabyuid();
                if (!TextUtils.isEmpty(babyuid)) {
                    String url = UrlBuilder.from(urlParentTask).babyUid(babyuid).schoolId(schoolid).build();
                    String title = "";
                    // title stays "" when the module is missing. The default string is used only
                    // when the lookup throws.
                    try {
                        ModelInfo modelInfo = AppContext.getInstance().getModelInfo("jz020001");
                        if (null != modelInfo) {
                            title = modelInfo.getMname();
                        }
                    } catch (Exception e) {
                        title = getString(R.string.mine_item_task);//未获取到服务端数据时，显示默认的标题
                    }
                    IntegralTaskActivity.startWebViewAct(mActivity, url, title);
                }
                break;
            case R.id.class_rank_layout:
                if (ClickUtils.isFastDoubleClick()) return;
                EventTracker.onEvent("02_01_26_intoBabyRankList");
                StatisticsManager.getInstance().onEvent(StatisticsEvent.CLASS_RANK_CLICK, "");
                String url = WebUrls.getClassRankUrl();
                if (StringUtils.isEmpty(url)) {
                    ToastUtils.show(getActivity(), R.string.empty_url);
                } else {
                    WebTitleActivity.startWebViewAct(mActivity, url, getContext().getString(R.string.mine_rank_title));
                }
                break;
            case R.id.jiazu_bank_layout:
                EventTracker.onEvent("27_19_homefamilylist");
                String jiazuurl = WebUrls.getFamilyRankUrl();
                if (StringUtils.isEmpty(jiazuurl)) {
                    ToastUtils.show(getActivity(), R.string.empty_url);
                } else {
                    WebTitleActivity.startWebViewAct(mActivity, jiazuurl, "");
                }
                break;
            case R.id.album_cloud_item:
                EventTracker.onEvent("02_01_09_clickCloudAlbums");
                IntentBuilder.with(mActivity, CloudPhotosActivity.class).start();
                break;
            case R.id.btnInviteParent://家长邀请
                if (ClickUtils.isFastDoubleClick()) return;
                EventTracker.onEvent("02_01_07_clickInviteFamily");
                showLoading();
                mInvitedFamilyPresenter.inviteFamily(3, "other", "", "", 1);
                break;
            case R.id.card_view_guide: //常驻引导cardview
                // The tag holds the guide item. It is forwarded below even when null, and only the
                // tracking event is skipped.
                GrowupStayGuide guidebean = (GrowupStayGuide) view.getTag();
                if (guidebean != null) {
                    HashMap<String, String> map = new HashMap<String, String>();
                    map.put("guidetype", String.valueOf(guidebean.getType()));
                    LogUtil.i("abc", "常驻引导type:" + guidebean.getType());
                    EventTracker.onEvent("53_03_photoguide", JsonUtils.toJson(map));
                }
                IntentBuilder.with(getActivity(), PublishLifeRecordActivtiy.class)
                        .put("publishtype", 6)
                        .put("stay_guide_item", (GrowupStayGuide) view.getTag())
                        .start();
                break;
            case R.id.btnAddBaby://添加宝宝
                EventTracker.onEvent("02_01_23_intoAddBaby");
                Intent intent = new Intent(mActivity, AddBabyActivity.class);
                intent.putExtra("from", 3);
                // This is started from the host activity, so the result goes to the activity and
                // reaches this fragment only through ActivityResult.
                mActivity.startActivityForResult(intent, 0);
                break;
            default:
                break;
        }
    }

    @Override
    public void onSoftKeyBoardChange(int softKeybardHeight, boolean visible) {
        try {
            LogUtil.d("keyboardheight", softKeybardHeight + "         visible=     " + visible);
            // Scroll only when a comment input has asked for it. The list row is the record
            // position plus the header count.
            if (isNeedSetListOffset) {
                int offset = calculateListViewOffset(mCurrentDynamicPos, mCommentWidget, softKeybardHeight);
                if (mListView != null) {
                    int position = mCurrentDynamicPos
                            + mListView.getHeaderViewsCount();
                    mListView.smoothScrollToPositionFromTop(position, offset);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private int calculateListViewOffset(int position, CommentWidget commentWidget, int softKeybardHeight) {
        // Zero means "not read yet". Both sizes are cached after the first keyboard change.
        if (screenHeight == 0)
            screenHeight = ScreenUtils.screenHeight;
        if (statusBarHeight == 0)
            statusBarHeight = ViewUtils.getStatusBarHeight(mActivity);
        // With no comment widget, the offset lines up the whole dynamic item. Otherwise it lines
        // up the comment widget inside it.
        return ((commentWidget == null) ? getOffsetOfDynamic(position,
                softKeybardHeight) : getOffsetOfComment(position,
                commentWidget, softKeybardHeight));
    }

    /**
     * 获取动态列表部分的偏移量
     */
    private int getOffsetOfDynamic(int position, int softKeybardHeight) {
        int dynamicItemHeight = 0;
        ListView absListView = null;
        if (mListView != null) {
            if (mListView.getContentView() instanceof ListView) {
                absListView = (ListView) mListView.getContentView();
            }
        }
        if (absListView != null) {
            // The child index is relative to the first visible row. It is null when the row is off
            // screen, and the height then stays 0.
            View childAt = absListView.getChildAt(position
                    - absListView.getFirstVisiblePosition()
                    + absListView.getHeaderViewsCount());
            if (childAt != null) {
                dynamicItemHeight = childAt.getHeight();
                Log.d("dynamicItemHeight", "dynamicItemHeight=========    " + dynamicItemHeight);
            }
            // The offset puts the item's bottom 106dp above the keyboard. Example: screen 1920,
            // keyboard 800, 106dp = 318px gives 802 visible. An item 1000 high returns -198, so
            // its top is placed 198px above the list top.
            int offset = screenHeight - softKeybardHeight - ScreenUtils.dp2px(106.0F);
            int deDystatusbar = dynamicItemHeight - offset;
            return -(deDystatusbar);
        }
        return 0;
    }

    /**
     * 获取评论部分的偏移量
     */
    private int getOffsetOfComment(int position, CommentWidget widget,
                                   int softKeybardHeight) {
        // The bottom of the comment widget is lined up 136dp above the keyboard top.
        int acttion_height = ScreenUtils.dp2px(136.0F);
        int offset = 0;
        try {
            // This expects the fixed layout chain widget → LinearLayout → LinearLayout →
            // RelativeLayout. Any other shape throws, is caught, and the method returns 0 (no
            // offset).
            LinearLayout ll = (LinearLayout) widget.getParent();

            LinearLayout ll_2 = (LinearLayout) ll.getParent();

            RelativeLayout ll_3 = (RelativeLayout) ll_2.getParent();
            int ll_3_top = ll_3.getTop();
            int ll_2_top = ll_2.getTop();
            int ll_top = ll.getTop();
            int widget_bottom = widget.getBottom();

            // Adding the tops of each ancestor gives the widget's bottom measured from the row
            // top. Example: 0+200+40+60 = 300. With lv_top 700, the offset is -400.
            int sum = ll_3_top + ll_2_top + ll_top + widget_bottom;
            int lv_top = screenHeight - softKeybardHeight
                    - acttion_height;

            offset = sum - lv_top;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return -offset;
    }

    @Override
    public void ActivityResult(int requestCode, int resultCode, Intent data) {
        //切换宝宝
        if (resultCode == 1025) {
            showLoading();
            isChangeBabyInvited = true;
            babyBean = (BabyBean) data.getSerializableExtra("data");
            mUserInfoPresenter.getBabyInfoList();
        } else if (requestCode == 1000 && resultCode == -1) {
            LifeRecord lifeRecord = (LifeRecord) data.getSerializableExtra("lifeRecord");
            if (lifeRecord == null) return;
            for (int i = 0; i < mLifeRecords.size(); i++) {
                if (mLifeRecords.get(i).getArchivesid().contentEquals(lifeRecord.getArchivesid())) {
                    // Removing by index is fine here only because the loop breaks right after.
                    if (lifeRecord.isDeleted()) {
                        mLifeRecords.remove(i);
                    } else {
                        // A local video path is copied only when non-empty, so an existing cached
                        // path is not cleared.
                        if (!TextUtils.isEmpty(lifeRecord.getLocalVideoPath())) {//视频缓存路径
                            mLifeRecords.get(i).setLocalVideoPath(lifeRecord.getLocalVideoPath());
                        }
                        // Only the like and comment fields are copied back. Other fields of the
                        // list item are left unchanged.
                        mLifeRecords.get(i).setMypointid(lifeRecord.getMypointid());
                        mLifeRecords.get(i).setPointlist(lifeRecord.getPointlist());
                        mLifeRecords.get(i).setPointcount(lifeRecord.getPointcount());
                        mLifeRecords.get(i).setCommentcount(lifeRecord.getCommentcount());
                        mLifeRecords.get(i).setPllist(lifeRecord.getPllist());
                    }
                    onNotifyData();
                    break;
                }
            }
        } else if (requestCode == 0 && resultCode == 1004) {
            IntentBuilder.with(mActivity, PublishLifeRecordActivtiy.class)
                    .put("isOrigin", data.getBooleanExtra("isOrigin", false))
                    .put("publishtype", 0)
                    .put("extra_result_items", ImagePicker.getInstance().getSelectedImages())
                    .put("new_picture_guide", true)
                    .start();
        }
    }

    //监听后台上传实时状态 刷新发布状态和列表
    @Override
    public void onStart(UploadTask task) {
    }

    @Override
    public void onUploading(UploadTask task) {

        LogUtil.d("LogUtil", "发布中" + task.getTaskId());
    }

    @Override
    public void onCancel(UploadTask task) {

    }

    @Override
    public void onCompleted(final UploadTask task) {
        // The work is posted to the handler so the list and adapter are changed on its thread, not
        // on the caller's thread.
        mCommonHandler.post(new Runnable() {

            @Override
            public void run() {
                LifeRecord lifeRecord = null;
                int index = -1;
                if (task != null && task.getTaskId() != null) {
                    for (int i = 0; i < mLifeRecords.size(); i++) {
                        LifeRecord lifeRecordTmp = mLifeRecords.get(i);
                        // Records still being published carry archive id "-1" and are tied to
                        // their upload through the task id.
                        if (lifeRecordTmp.getArchivesid().contentEquals("-1") &&
                                task.getTaskId().contentEquals(lifeRecordTmp.getTaskId())) {
                            lifeRecord = lifeRecordTmp;
                            index = i;
                            break;
                        }
                    }
                }

                if (lifeRecord != null) {
                    RetRecordLife retRecordLife = task.getResult();
                    if (retRecordLife != null && retRecordLife.getLifeRecord() != null) {
                        LifeRecord lifeRecord2 = retRecordLife.getLifeRecord();
                        // The server record replaces the placeholder but keeps the placeholder's
                        // DynamicInfo and is marked normal.
                        lifeRecord2.setDynamicInfo(lifeRecord.getDynamicInfo());
                        lifeRecord2.setPublishState(LifeRecord.STATE_NORMAL);
                        if (index != -1) {
                            mLifeRecords.set(index, lifeRecord2);
                            notifyDataSetChangeAdapter();
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("liferecord", lifeRecord2);
                            bundle.putSerializable("taskinfo", retRecordLife.getReturnTask());
                            // The success is broadcast with the new record and task info, then the
                            // list is reloaded from the server.
                            MessageCenter.post(new AppMessage("send_liferecord_ok", null, bundle));
                            loadLifeRecordData();
                        }
                        if (!StringUtils.isEmpty(retRecordLife.getShareaddr())) {
                            doShare(retRecordLife);
                        }
                    }
                }
            }
        });

    }

    private void doShare(RetRecordLife retRecordLife) {
        try {
            // This assumes the share address already has a query string, since the parameter is
            // added with "&".
            String shareUrl = (retRecordLife.getShareaddr() + "&sharetype=weixin");
            int shareType = retRecordLife.getSharetype();

            ShareHelper shareHelper = new ShareHelper(HomeFragmentNew.this.mActivity, 1, 0);
            // Share type 2 shares a web page with a description, and 1 shares a plain link. Any
            // other value shares nothing.
            if (2 == shareType) {
                shareHelper.shareWebPage(shareUrl, retRecordLife.getLifeRecord().getShareImgUrl(), retRecordLife.getSharetitle(), retRecordLife.getGrowthsharedesc());
            } else if (1 == shareType) {
                shareHelper.shareLink(shareUrl, retRecordLife.getLifeRecord().getShareImgUrl(), retRecordLife.getSharetitle());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailed(final UploadTask task, final int errorCode, final String errorMsg) {
        mCommonHandler.post(new Runnable() {

            @Override
            public void run() {
                LogUtil.w("LogUtil", "发布失败" + task.getTaskId() + "--" + errorCode);
                // A failed publish marks only the matching pending record as an error. The toast
                // falls back to a fixed message when errorMsg is empty.
                LifeRecord lifeRecord = getUploadTaskRecord(task);
                if (lifeRecord != null) {
                    lifeRecord.setPublishState(LifeRecord.STATE_ERROR);
                    notifyDataSetChangeAdapter();
                }
                if (!TextUtils.isEmpty(errorMsg)) {
                    toastor.show(errorMsg);
                } else {
                    toastor.show(R.string.publish_post_error);
                }
            }
        });
    }

    private void notifyDataSetChangeAdapter() {
        if (mGrowthLifeAdapter != null) {
            mGrowthLifeAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onProcess(final UploadTask task, final double process) {

        mCommonHandler.post(new Runnable() {

            @Override
            public void run() {
                LifeRecord lifeRecord = getUploadTaskRecord(task);
                if (lifeRecord != null) {
                }
                LogUtil.w("LogUtils", "发布中" + task.getTaskId() + "--" + process);

            }
        });

    }

    /**
     * This uses the same matching as onCompleted: archive id "-1" and an equal task id. It returns
     * the first match or null.
     */
    private LifeRecord getUploadTaskRecord(UploadTask task) {
        LifeRecord lifeRecord = null;
        if (task != null && task.getTaskId() != null) {
            for (LifeRecord lifeRecordTmp : mLifeRecords) {
                if (lifeRecordTmp.getArchivesid().contentEquals("-1") &&
                        task.getTaskId().contentEquals(lifeRecordTmp.getTaskId())) {
                    lifeRecord = lifeRecordTmp;
                    break;
                }
            }
        }
        return lifeRecord;
    }

    private void showInviteFamily() {
        if (btnInviteParent != null) {
            // The invite button is shown only when module "jz011000" exists, and its text comes
            // from the module name.
            ModelInfo modelInfo = AppContext.getInstance().getModelManager().getModel("jz011000");

            if (modelInfo != null) {
                btnInviteParent.setVisibility(View.VISIBLE);
                btnInviteParent.setText(modelInfo.getMname());
            } else {
                btnInviteParent.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public void onInviteFamily(FamilyInfo info) {
        // The nickname is kept for later use before the second invite request goes out.
        mTempFamilyRetationName = info.getFamilynick();
        mInvitedFamilyPresenter.inviteFamily(3, info.getFamilyrelation(), "", "", 2);
    }

    @Override
    public void showVideoAd(VideoAd video) {
        if (video != null) {
            try {
                // A video ad can arrive before any records, so the list is created here if needed.
                if (mLifeRecords == null) {
                    mLifeRecords = new ArrayList<>();
                }
                if (video.isJumptovideo()) {
                    LifeRecord lifeRecord = new LifeRecord("");
                    lifeRecord.setDynamicInfo(new DynamicInfo(9));
                    lifeRecord.setVideoAd(video);
                    int position = 0;
                    if (!mLifeRecords.isEmpty()) {
                        // The ad goes below the first record, unless that record has dynamic type
                        // 3, in which case the ad goes on top.
                        if (mLifeRecords.get(0).getDynamicInfo() == null || mLifeRecords.get(0).getDynamicInfo().getDynamicType() != 3) {
                            position = 1;
                        }
                    }
                    mLifeRecords.add(position, lifeRecord);
                    // The presenter is told the insert index so it knows where the ad sits in the
                    // list.
                    mRecordLifePresenter.setVideoAdPosition(position);
                    notifyDataSetChangeAdapter();
                }
            } catch (Exception e) {
                // Any failure while inserting is only logged. The list keeps whatever state it
                // reached.
                FLog.Err.e("liferecord", "showVideoAd exception:" + e.getMessage(), "");
            }
        }

    }

    /**
     * 优惠券
     **/

    @Override
    public void onGetCouponTryoutInfo(String code, String msg) {
        if ("10000".equals(code)) {

        }
    }

    @Override
    public void onGetRemindSendGrowth(boolean isCompleted) {
    }

    public interface OnScrollChangeListener {
        void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount);

        void onScrollStateChanged(AbsListView view, int scrollState);
    }

    /**
     * szyAdView may never be set, so pausing and resuming the banner both do nothing when it is
     * null.
     */
    public void pauseAd() {
        if (szyAdView != null) {
            szyAdView.pausePlayBanner();
        }
    }

    public void continueAd() {
        if (szyAdView != null) {
            szyAdView.continuePlayBanner();
        }
    }

    SzyAdView szyAdView;
}
