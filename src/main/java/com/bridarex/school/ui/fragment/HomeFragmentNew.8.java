package com.bridarex.school.ui.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;

import com.bridarex.R;
import com.bridarex.base.User.UserContract;
import com.bridarex.base.User.UserInfoPresenter;
import com.bridarex.base.AppContext;
import com.bridarex.base.ui.BaseFragmentNew;
import com.bridarex.base.ui.MainActivity;
import com.bridarex.coupon.presenter.CouponContract;
import com.bridarex.growupguide.GrowupDataChangeManage;
import com.bridarex.model.Comment;
import com.bridarex.model.LifeRecord;
import com.bridarex.model.RecordLifeList;
import com.bridarex.model.RecordVideoInfo;
import com.bridarex.parent.usersystem.bean.UserInfo;
import com.bridarex.model.Zan;
import com.bridarex.msg.MsgContract;
import com.bridarex.pay.views.ActionSheetDialog;
import com.bridarex.school.adapter.GrowthLifeAdapter;
import com.bridarex.school.adapter.ParentRecyclerAdapter;
import com.bridarex.school.presenter.FunModelContract;
import com.bridarex.school.presenter.RecordLifeContract;
import com.bridarex.school.presenter.RecordLifePresenter;
import com.bridarex.school.ui.activity.LifeReocrdOfLabelActivity;
import com.bridarex.school.ui.activity.LikesListActivity;
import com.bridarex.school.ui.activity.OtherFamilyDetailsActivity;
import com.bridarex.school.ui.activity.SelfFamilyDetailsActivity;
import com.bridarex.school.ui.activity.TeacherActivity;
import com.bridarex.school.ui.activity.UserFamilyDetailsActivity;
import com.bridarex.school.ui.views.CommentWidget;
import com.bridarex.school.ui.views.loadmore.LifeGrowPtrListView;
import com.bridarex.school.ui.views.loadmore.PullMode;
import com.bridarex.utils.Command.ITaskContract;
import com.bridarex.utils.Download.DownloadManager2;
import com.bridarex.utils.Download.DownloadTask;
import com.bridarex.utils.Download.DownloadTaskListener;
import com.bridarex.utils.ShareDlgHelper;
import com.bridarex.utils.Upload.UploadManager;
import com.bridarex.utils.Upload.UploadTaskListener;
import com.bridarex.utils.Upload.UploadTask;
import com.bridarex.utils.ImageUrlUtils;
import com.bridarex.video.IVideoAd;
import com.bridarex.widget.EasyDialog;
import com.bridarex.widget.DownloadProgressDialog;
import com.calvorix.events.EventTracker;
import com.calvorix.view.BaseDialog;
import com.quatevex.common.Core;
import com.quatevex.common.handler.CommonHandler;
import com.quatevex.common.handler.IHandlerMessage;
import com.quatevex.common.utils.InputMethodUtils;
import com.quatevex.common.utils.ClickUtils;
import com.quatevex.common.utils.IntentBuilder;
import com.quatevex.common.utils.JsonUtils;

import java.io.File;
import java.util.HashMap;
import java.util.List;

/**
 * 班级主页
 */

public class HomeFragmentNew extends BaseFragmentNew implements View.OnClickListener, UserContract.BabyLatestJoinSchoolInfoView,
        UserContract.CloudAlbumNumView, UserContract.RecordLifeView, MainActivity.OnActivityForResultListner, CouponContract.HomeCouponView, GrowupDataChangeManage.OnChangeListener,
        MsgContract.MsgHomeView, ParentRecyclerAdapter.ParentItemClickListener, FunModelContract.FavoritesView, FunModelContract.JoinRemoveDialogView,
        RecordLifeContract.SchoolView, ITaskContract.View, UploadTaskListener, IVideoAd, IHandlerMessage, InputMethodUtils.OnSoftKeyboardChangeListener {

    @Bind(R.id.lv_listview)
    LifeGrowPtrListView mListView;


    /**
     * 班级接口
     */
    private RecordLifePresenter mRecordLifePresenter;
    private UserInfoPresenter mUserInfoPresenter;
    private GrowthLifeAdapter mGrowthLifeAdapter;//班级动态的适配器
    private ShareDlgHelper mShareDlgHelper;//分享对话框
    private UserInfo mUserInfo;
    private TextView mTv_TotalRecord;

    private Dialog mDialog;
    private View mMenuView;
    private DownloadTask mCurrentDownLoadTask;

    private DownloadProgressDialog mDlgProgress;
    private BaseDialog mBaseDialog;

    /**
     * This is the position of the item being commented on, set by showInputBox.
     */
    private int mCurrentDynamicPos = 0;
    protected List<LifeRecord> mLifeRecords;
    private LifeRecord mCurrentLifeRecord;

    private CommentWidget mCommentWidget;

    /**
     * This is set to true whenever the input box is opened from a list item.
     */
    private boolean isNeedSetListOffset;

    /**
     * This is decremented by updateLifeRecordNum each time a record is removed.
     */
    private int currentLifeRecorNum;

    /**
     * 消息队列
     */
    private CommonHandler mCommonHandler;

    private EasyDialog mEasyDialog;


    @Override
    public void updateLifeRecordNum() {
        // The count is decremented in place before it is shown, so 5 becomes 4 and 4 is displayed.
        // At 1 or below the field is left unchanged and the text "0" is shown instead.
        mTv_TotalRecord.setText(String.format(mActivity.getString(R.string.record_num), currentLifeRecorNum > 1?--currentLifeRecorNum:"0"));
    }

    @Override
    public void onClickLabel(String label) {
        HashMap<String, String> tagMap = new HashMap<>();
        tagMap.put("text", label);
        EventTracker.onEvent("54_64_clickLabel", JsonUtils.toJson(tagMap));
        LifeReocrdOfLabelActivity.show(mActivity, label);
    }


    @Override
    public void jumpCommentUserProfile(String parentUserId, String parentCallName, Comment comment, boolean isJumpToParents) {
        // isJumpToParents chooses between the ids of the comment's author (child and student) and
        // those of the person being replied to.
        onClickUser(comment.isTeacherOrLeader(isJumpToParents), parentUserId, isJumpToParents ? comment.getChildid() : comment.getReplychildid(), isJumpToParents ? comment.getStudentid() : comment.getRestudentid(), parentCallName);
    }

    @Override
    public void jumpZanUserProfile(Zan zan) {
        onClickUser(zan.isTeacherOrLeader(), zan.getPointpersonid(), zan.getChildid(), zan.getStudentid(), zan.getPointmember());
    }

    @Override
    public void chickUserPublish(LifeRecord lifeRecord) {
        onClickUser(lifeRecord.isTeacherOrLeader(),
                lifeRecord.getUserid(),
                lifeRecord.getChildid(), "", "");
    }

    /**
     * Fast repeated clicks are ignored. Any exception, including equalsIgnoreCase on a null
     * babyId, is swallowed, and then no screen opens.
     */
    private void onClickUser(boolean isTeacher, String userId, String babyId, String studentId, String callName) {
        if (!ClickUtils.isFastClick()) {
            try {
                String babyuid = AppContext.getInstance().getBabyInfo().getBabyuid();
                String schoolid = AppContext.getInstance().getSchoolInfo().getSchoolid();
                // Teachers and leaders always go to the teacher page. Otherwise the user goes to
                // their own details if they belong to the current baby, or to another family
                // member's details, or else to the other family's page.
                if (isTeacher) {
                    IntentBuilder.create(mActivity, TeacherActivity.class).put("userId", userId).put("schoolId", schoolid)
                            .put("userType", "teacher").start();
                } else if (babyId.equalsIgnoreCase(babyuid)) {
                    if (userId.equalsIgnoreCase(AppContext.getInstance().getUserInfo().getUserid())) {
                        IntentBuilder.create(mActivity, SelfFamilyDetailsActivity.class).start();
                    } else {
                        IntentBuilder.create(mActivity, UserFamilyDetailsActivity.class).put("userId", userId)
                                .put("type", "1").start();
                    }
                } else {
                    // An empty babyId falls back to the current baby's uid.
                    String targetBabyId = TextUtils.isEmpty(babyId) ? AppContext.getInstance().getBabyInfo().getBabyuid() : babyId;
                    IntentBuilder.create(mActivity, OtherFamilyDetailsActivity.class).put("userId", userId)
                            .put("babayId", targetBabyId).put("studentid", studentId).put("callName", callName).start();
                }
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void jumpLikeList(LifeRecord lifeRecord) {
        // The whole record is passed under the key "archivivesid". itemType 1 here and 3 in
        // jumpWechatLikeList select which list of likes is shown.
        IntentBuilder.create(mActivity, LikesListActivity.class).put("archivivesid", lifeRecord).put("itemType", 1).build().start();

    }

    @Override
    public void jumpWechatLikeList(LifeRecord lifeRecord) {
        IntentBuilder.create(mActivity, LikesListActivity.class).put("archivivesid", lifeRecord).put("itemType", 3).build().start();
    }

    private void showDlgShare(boolean isTeacher, String shareAddr,
                              String shareImgUrl, String shareTitle, String sharecontent,boolean isContainLabel) {
        try {
            // The helper is created once and reused, so the page code is set only on first use.
            if (mShareDlgHelper == null) {
                mShareDlgHelper = new ShareDlgHelper(mActivity);
                mShareDlgHelper.setPageCode("jz014000");
            }
            // Teacher or leader posts share with type 2, and all others with type 1.
            int shareType = 1;
            if(isTeacher){
                shareType = 2;
            }else {
                shareType = 1;
            }

            mShareDlgHelper.setShowWeixin(true);
            mShareDlgHelper.setShowPengyouquan(true);
            mShareDlgHelper.setShowLabel(isContainLabel);
            mShareDlgHelper.setMarkingEvents("02_01_14_shareMarkingByWeixin", "02_01_15_shareMarkingByPengyouquan");
            mShareDlgHelper.share(shareAddr, shareImgUrl, shareTitle,
                    sharecontent, shareType);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void share(LifeRecord lifeRecord, int pos) {
        if(lifeRecord.hasLabel()){
            EventTracker.onEvent("53_19_albumlabel");
        }
        showDlgShare(lifeRecord.isTeacherOrLeader(),
                lifeRecord.getShareaddr(), lifeRecord.getShareImgUrl(),
                lifeRecord.getSharetitle(), lifeRecord.isTeacherOrLeader() ? mRecordLifePresenter.getTeacherShareParam() :
                        mRecordLifePresenter.getParentShareParam(),lifeRecord.hasLabel());
    }

    @Override
    public void showCurrentPlayingVideo(String path, int pos) {


    }

    @Override
    public void onLongClickContent(View parent, final LifeRecord mCurrentLifeRecord, int pos) {
        // Nothing is offered when there is no text to copy.
        if (mCurrentLifeRecord == null || TextUtils.isEmpty(mCurrentLifeRecord.getTextcontent())) {
            return;
        }
        final View parentView = LayoutInflater.from(mActivity).inflate(
                R.layout.layout_tip_content_horizontal, null);
        TextView tvCopy = (TextView) parentView.findViewById(R.id.tv_copy);
        TextView tvDel = (TextView) parentView.findViewById(R.id.tv_del);
        View viewDivi = parentView.findViewById(R.id.view_divi);
        tvCopy.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The parameter mCurrentLifeRecord shadows the field of the same name, so this
                // copies the text of the long-pressed record, not the one kept for commenting.
                ImageUrlUtils.copyToClipboard(mActivity, mCurrentLifeRecord.getTextcontent());
                if (mEasyDialog != null) {
                    mEasyDialog.dismiss();
                }
            }
        });
        // Only the copy action is shown in this popup.
        tvDel.setVisibility(View.GONE);
        viewDivi.setVisibility(View.GONE);

        if (mActivity !=null && !mActivity.isFinishing())  {


            // The popup is kept in mEasyDialog so the copy click can dismiss it.
            mEasyDialog = new EasyDialog(mActivity).setLayout(parentView)
                    .setBackgroundColor(Core.getInstance().getContext().getResources().getColor(R.color.black_deep))
                    .setLocationByAttachedView(parent).setGravity(0).setAnimationAlphaShow(500, 0.3F, 1.0F)
                    .setAnimationAlphaDismiss(500, 1.0F, 0.0F).setTouchOutsideDismiss(true).setMatchParent(false)
                    .setMarginLeftAndRight(24, 24)
                    .setOutsideColor(Core.getInstance().getContext().getResources().getColor(R.color.transparent));
            mEasyDialog.show();
        }

    }

    /**
     * This is reached only for the user's own comments, from showInputBox.
     */
    private void showDeleteComment(Comment pbDetailComment, LifeRecord lifeRecord) {
        new ActionSheetDialog(mActivity).builder().setCancelable(true).setCanceledOnTouchOutside(true)
                .addSheetItem(getResources().getString(R.string.comment_longclick_delete), ActionSheetDialog.SheetItemColor.cancleblue,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                mRecordLifePresenter.cancelComment(lifeRecord.getArchivesid(), pbDetailComment.getPlid());
                            }
                        }).show();
    }

    @Override
    public void onChangeBaby(String oldBabyId, String newBabyId, RecordLifeList data, boolean isChangeBaby) {

    }

    @Override
    public void showDownLoadVideoDialog(int mCurrentPageNum, LifeRecord lifeRecord, DownloadTask downloadTask) {
        // A task that is already finished and whose file still exists is not downloaded again. The
        // toast builds its path from the passed task, not the queried one.
        DownloadTask queue = DownloadManager2.getInstance(mActivity).queryTask(downloadTask.getTaskId());
        // status 5: download finished
        if (queue != null && new File(queue.getSavePath(), queue.getFileName()).exists() && queue.getStatus() == 5) {
            toastor.showToast(getString(R.string.cirprogress_download_video_success) + downloadTask.getSavePath()
                    + downloadTask.getFileName());
        } else {
            if (getActivity() != null && !getActivity().isFinishing()) {
                mDlgProgress = new DownloadProgressDialog();
                mDlgProgress.show(getActivity(),
                        getString(R.string.cirprogress_download_video_downing), onKeyListener);
                mCurrentDownLoadTask = downloadTask;
                DownloadManager2.getInstance(mActivity).download(downloadTask, new DownloadTaskListener() {
                    @Override
                    public void onRetDownloadTask(DownloadTask downloadTask) {
                    }

                    @Override
                    public void onPrepare(DownloadTask downloadTask) {
                    }

                    @Override
                    public void onStart(DownloadTask downloadTask) {
                        // Every listener callback posts its UI work through mCommonHandler, so
                        // dialog and toast calls run on the handler's thread whatever thread the
                        // download manager calls back on.
                        mCommonHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // Cancel, complete and error each dismiss the dialog and set it to
                                // null. Any later start or progress post must then do nothing.
                                if (mDlgProgress != null) {
                                    mDlgProgress.show(mActivity);
                                }
                            }
                        });
                    }

                    @Override
                    public void onDownloading(final DownloadTask downloadTasking) {
                        mCommonHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (mDlgProgress != null) {
                                    // The progress value is truncated to int, so 42.9 shows as 42.
                                    mDlgProgress.setProgress((int) downloadTasking.getProgress());
                                }
                            }
                        });
                    }

                    @Override
                    public void onPause(DownloadTask downloadTask) {
                    }

                    @Override
                    public void onCancel(DownloadTask downloadTask) {
                        mCommonHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                toastor.showToast(R.string.cirprogress_download_video_cancel);
                                if (mDlgProgress != null) {
                                    mDlgProgress.dismiss();
                                    mDlgProgress = null;
                                }
                            }
                        });
                    }

                    @Override
                    public void onCompleted(final DownloadTask downloadTask) {
                        mCommonHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    toastor.showToast(getString(R.string.cirprogress_download_video_success) + downloadTask.getSavePath()
                                            + downloadTask.getFileName());
                                    // The media scanner broadcast lets other apps find the new
                                    // file. The URI joins savePath and fileName directly, so
                                    // savePath is expected to end with a separator here; new
                                    // File(savePath, fileName) below does not need one.
                                    mActivity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                                            Uri.parse("file://"
                                                    + downloadTask.getSavePath()
                                                    + downloadTask
                                                    .getFileName())));

                                    if (mDlgProgress != null) {
                                        mDlgProgress.dismiss();
                                        mDlgProgress = null;
                                    }

                                    File file = new File(downloadTask.getSavePath(), downloadTask.getFileName());
                                    String locaVideoPath = file.getAbsolutePath();
                                    // The absolute path of the downloaded copy is stored on the
                                    // record, and the list is redrawn so the item reflects it.
                                    lifeRecord.setLocalVideoPath(locaVideoPath);
                                    notifyDataSetChangeAdapter();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }

                    @Override
                    public void onError(DownloadTask downloadTask, final int i) {
                        mCommonHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                toastor.showToast(2131296901 + i);
                                if (mDlgProgress != null) {
                                    mDlgProgress.dismiss();
                                    mDlgProgress = null;
                                }
                            }
                        });
                    }
                });
            }
        }
    }

    @Override
    public void showDownLoadVideoProgress(View view, int pos, LifeRecord lifeRecord, DownloadTask downloadTask) {
        // This starts the download with no listener, so no progress dialog or completion handling
        // runs.
        DownloadManager2.getInstance(mActivity).download(downloadTask, null);
    }

    @Override
    public void onVideoInfo(int mCurrentPageNum, String videoPath,@NonNull LifeRecord lifeRecord, RecordVideoInfo recordVideoInfo) {
        notifyDataSetChangeAdapter();
    }



    @Override
    public void onItemClick(View view, LifeRecord lifeRecord) {
        if (ImageUrlUtils.isNetworkAvailable(mActivity)) {
            showPublishStateCheckDialog(lifeRecord);
        } else {
            toastor.showToast(R.string.network_unavailable);
        }
    }


    /**
     * 显示发布状态信息的占位菜单，可以做一些操作，比如取消.重试等等...
     */
    private void showPublishStateCheckDialog(final LifeRecord lifeRecord) {
        // This never opens a second status dialog while one is showing.
        if (mBaseDialog == null || (!mBaseDialog.isShowing())) {

            final UploadTask mUploadTask = UploadManager.getInstance().findTask(lifeRecord.getTaskId());
            // Records with no matching upload task get no dialog.
            if (mUploadTask != null) {

                BaseDialog.DialogBuilder builder = new BaseDialog.DialogBuilder(mActivity);
                final String[] state = {"重试", "删除", "取消"};
                builder.setItems(state);
                builder.setCancelable(false);
                builder.setCanceledOnTouchOutside(false);
                builder.setDimAmount(0.65f);
                builder.setShowDivider(true).setAnimated(true).setOnItemClickListener(new BaseDialog.OnItemClickListener() {
                    @Override
                    public void onItemClicked(int which) {
                        // The indexes follow the state array: 0 retries, 1 deletes, and 2 only
                        // closes.
                        if (which == 0) {
                            UploadManager.getInstance().retryTask(mUploadTask.getId());
                        } else if (which == 1) {
                            // The record is removed from the list before the task is deleted and
                            // the adapter refreshed.
                            mLifeRecords.remove(lifeRecord);
                            UploadManager.getInstance().deleteTask(mUploadTask.getId());
                            mGrowthLifeAdapter.notifyDataSetChanged();

                        }
                        // Every choice closes the dialog. It cannot be cancelled by back or an
                        // outside touch.
                        mBaseDialog.dismiss();
                    }
                });
                mBaseDialog = builder.build();
            }
        }
    }


    @Override
    public void onStop() {
        super.onStop();
        // The ad is paused whenever the fragment stops.
        pauseAd();
    }

    @Override
    public void onNotifyData() {
        notifyDataSetChangeAdapter();
    }



    @Override
    public void showInputBox(final int dynamicPos, final View v, final LifeRecord lifeRecord) {
        // The target position, record and widget are stored here for the submit handler in
        // showDlgInput to use later.
        isNeedSetListOffset = true;
        // Casting null is allowed, so for a new top-level comment mCommentWidget becomes null.
        mCommentWidget = (CommentWidget) v;
        mCurrentDynamicPos = dynamicPos;
        mCurrentLifeRecord = lifeRecord;
        if (v != null) {
            Comment comment = ((CommentWidget) v).getData();
            // Tapping one's own comment offers deletion, and tapping someone else's opens a reply
            // with their name as the hint.
            if (comment.getPlpersonid().equalsIgnoreCase(mUserInfo.getUserid())) {
                showDeleteComment(comment, lifeRecord);
            } else {
                showDlgInput(comment, String.format(mActivity.getResources().getString(R.string.repey), comment.getPlmember()));
            }
        } else {
            showDlgInput(null, mActivity.getResources().getString(R.string.liferecord_list_tips_comment));
        }
    }

    private void getGuideList() {
        try {
            mUserInfoPresenter.getGuideList(AppContext.getInstance().getBabyInfo().getBabyid());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showDlgInput(final Comment comment, String hint) {
        try {
            // A second input dialog is not opened while one is showing.
            if (mDialog == null || (!mDialog.isShowing())) {
                // The view is inflated again each time, so the hint and listeners belong to this
                // comment only.
                mMenuView = getActivity().getLayoutInflater().inflate(R.layout.dlg_input_liferecord, null);
                final EditText et = (EditText) mMenuView.findViewById(R.id.et_comment);
                et.setMaxEms(300);
                et.setHint(hint);
                et.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                        // The submit button is enabled for any non-empty text, including spaces
                        // only. That is why the submit handler still checks the trimmed content.
                        if (charSequence.toString().length() > 0) {
                            mMenuView.findViewById(R.id.submit).setEnabled(true);
                        } else {
                            mMenuView.findViewById(R.id.submit).setEnabled(false);
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable editable) {

                    }
                });

                View.OnClickListener itemsOnClick = new View.OnClickListener() {
                    public void onClick(final View v) {
                        try {
                            if (v.getId() == R.id.submit) {
                                String content = et.getText().toString().trim();
                                if (TextUtils.isEmpty(content)) {
                                    toastor.showToast(R.string.liferecord_list_error_empty);
                                } else {
                                    // If no record is selected, the dialog just closes without
                                    // sending.
                                    if (mCurrentLifeRecord != null) {
                                        try {
                                            InputMethodUtils.hideSoftInput(v);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        if (ImageUrlUtils.isNetworkAvailable(mActivity)) {
                                            // A new top-level comment sends "" as the reply-to
                                            // user and "0" as both the parent comment id and the
                                            // child id. An empty classalbumid is also sent as "0".
                                            mRecordLifePresenter.comment(mCurrentLifeRecord.getArchivesid(), comment == null ? "" : comment.getPlpersonid(), content,
                                                    comment == null ? "0" : comment.getPlid(), TextUtils.isEmpty(mCurrentLifeRecord.getClassalbumid())? "0":mCurrentLifeRecord.getClassalbumid(), comment == null ? "0" : comment.getChildid());

                                            // The dialog closes only after the request is sent.
                                            // Without a network it stays open so the typed text is
                                            // kept.
                                            mDialog.dismiss();

                                            EventTracker.onEvent("02_01_16_commentMarking");

                                            if(comment != null){
                                                EventTracker.onEvent("02_01_17_replyCommentMarking");
                                            }

                                        } else {
                                            toastor.showToast(mActivity.getString(R.string.network_unavailable));
                                        }
                                    } else {
                                        mDialog.dismiss();
                                    }

                                }
                            } else {
                                mDialog.dismiss();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                };
                mMenuView.findViewById(R.id.submit).setOnClickListener(itemsOnClick);

                if (getActivity() != null && !getActivity().isFinishing()) {

                    mDialog = new Dialog(getActivity(),
                            R.style.Theme_dialog_tran);
                    // 设置布局
                    mDialog.setContentView(mMenuView);
                    Window dialogWindow = mDialog.getWindow();
                    WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                    // ADJUST_RESIZE keeps the input above the soft keyboard.
                    dialogWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                    // The dialog is docked to the bottom at full screen width.
                    lp.gravity = Gravity.BOTTOM;
                    DisplayMetrics d = new DisplayMetrics();
                    getActivity().getWindowManager().getDefaultDisplay().getMetrics(d);
                    lp.width = d.widthPixels;
                    dialogWindow.setAttributes(lp);
                    mDialog.show();
                    // Focus and the keyboard are requested after the dialog is shown, in a posted
                    // runnable, so the window exists first.
                    et.post(new Runnable() {
                        @Override
                        public void run() {
                            et.requestFocus();//强制显示键盘
                            InputMethodUtils.showSoftInput(mActivity, et);
                        }
                    });
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void showToast(String content) {
        // An error toast also ends the loading state and any pull-to-refresh that started from the
        // top.
        hideLoading();
        toastor.showToast(content);
        if (mListView != null && mListView.getCurMode() == PullMode.FROM_START) {
            mListView.refreshComplete();
        }
    }
}
