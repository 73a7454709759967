/*
 * Shows a pull-to-refresh list of life records for one label and handles what users do with each
 * record. The label arrives through onEnter. The view setup creates two presenters that call back
 * into this fragment, then requests the first page. Refresh and load-more results go through
 * notifyData, which gives each record a group-time header and a dynamic type before adding it to
 * mLifeRecords, the list the adapter draws. Comment, like, delete, share and save actions go to a
 * presenter, and its callbacks update that shared list. The soft-keyboard listener scrolls the
 * list so the record or comment being answered stays above the input box.
 */
package com.bridarex.school.ui.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Bind;

import cn.jzvd.JZVideoPlayer;

import com.bridarex.R;
import com.bridarex.base.AppContext;
import com.bridarex.base.SBApplication;
import com.bridarex.base.ui.BaseFragment;
import com.bridarex.model.Comment;
import com.bridarex.model.LifeRecord;
import com.bridarex.model.RecordLifeList;
import com.bridarex.model.Task.TaskInfo;
import com.bridarex.parent.usersystem.bean.UserInfo;
import com.bridarex.model.Zan;
import com.bridarex.pay.views.ActionSheetDialog;
import com.bridarex.school.adapter.DynamicInfo;
import com.bridarex.school.adapter.GrowthLifeAdapter;
import com.bridarex.school.adapter.GeneralDynamicAdapter;
import com.bridarex.school.model.PhotoModel;
import com.bridarex.school.presenter.FunModelContract;
import com.bridarex.school.presenter.RecordLifeContract;
import com.bridarex.school.presenter.FunModelPresenter;
import com.bridarex.school.presenter.RecordLifePresenter;
import com.bridarex.school.ui.activity.AlbumListActivity;
import com.bridarex.school.ui.activity.LikesListActivity;
import com.bridarex.school.ui.activity.OtherFamilyDetailsActivity;
import com.bridarex.school.ui.activity.PreviewAlbumImageActivity;
import com.bridarex.school.ui.activity.SelfFamilyDetailsActivity;
import com.bridarex.school.ui.activity.TeacherActivity;
import com.bridarex.school.ui.activity.UserFamilyDetailsActivity;
import com.bridarex.school.ui.views.CommentWidget;
import com.bridarex.school.ui.views.loadmore.LifeGrowPtrListView;
import com.bridarex.school.ui.views.loadmore.OnLoadMoreRefreshListener;
import com.bridarex.school.ui.views.loadmore.OnPullDownRefreshListener;
import com.bridarex.school.ui.views.loadmore.PullMode;
import com.bridarex.utils.ShareDlgHelper;
import com.bridarex.utils.ImageUrlUtils;
import com.bridarex.utils.Download.DownloadManager;
import com.bridarex.utils.Download.DownloadTask;
import com.bridarex.widget.dialog.ConfirmDialog2;
import com.bridarex.widget.dialog.ConfirmDialogListener;
import com.calvorix.events.EventTracker;
import com.calvorix.view.ViewUtils;
import com.quatevex.common.utils.IntentBuilder;
import com.quatevex.common.utils.InputMethodUtils;
import com.quatevex.common.utils.ClickUtils;
import com.quatevex.common.utils.DateUtils;
import com.quatevex.common.utils.DensityUtils3;
import com.quatevex.common.utils.StringUtils3;
import com.quatevex.common.utils.ToastUtils;
import com.lorreza.ptr.PtrFrameLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class LifeRecordOfLabelFragment extends BaseFragment implements FunModelContract.FavoritesView,
        RecordLifeContract.LifeRecordOfLabelView, InputMethodUtils.OnSoftKeyboardChangeListener {

    /**
     * Filled in by the view binder's bind and set back to null by its unbind, which is why the
     * delayed and keyboard callbacks check it for null.
     */
    @Bind(R.id.lv_listview)
    LifeGrowPtrListView mListView;

    /**
     * Label whose records are listed, used both as the title and as the key for refresh and
     * load-more requests; it switches to a new label only in onRefresh.
     */
    private String mLabelName = "";

    /**
     * Label most recently requested; onClickLabel sets it at once, and onRefresh copies it into
     * mLabelName only when that label's records have arrived.
     */
    private String tempLabelName = "";

    private RecordLifePresenter mRecordLifePresenter;

    private FunModelPresenter mFunModelPresenter;

    /**
     * Backing list shared with the adapter and handed to the presenter through
     * getAllRecordFromAdapter; any change to it must be followed by notifyDataSetChangeAdapter so
     * the rows redraw.
     */
    protected List<LifeRecord> mLifeRecords = new ArrayList<LifeRecord>();

    private UserInfo mUserInfo;

    /**
     * True from view creation until the first showInputBox call; while it is true, keyboard
     * changes do not scroll the list.
     */
    private boolean enterFirst;

    /**
     * Read lazily on the first keyboard change; zero means not read yet.
     */
    private int screenHeight = 0;
    private int statusBarHeight = 0;

    private ShareDlgHelper mShareDlgHelper;

    private Dialog mDialog;

    /**
     * Comment row being replied to, or null when the user comments on the record itself; this
     * choice decides which offset calculation runs.
     */
    private CommentWidget mCommentWidget;

    /**
     * Adapter position of the record being commented on, not counting header views.
     */
    private int mCurrentDynamicPos = 0;

    /**
     * Record that the input dialog submits to; when it is null, submit only closes the dialog.
     */
    private LifeRecord mCurrentLifeRecord;

    private View mMenuView;

    private GrowthLifeAdapter mGrowthLifeAdapter;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_life_record_of_label, container, false);
    }

    @Override
    public void onEnter(Object enterObject) {
        super.onEnter(enterObject);
        mLabelName = (String) enterObject;
        tempLabelName = mLabelName;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Keeps keyboard events from scrolling the list until the user opens an input box.
        enterFirst = true;
        mUserInfo = AppContext.getInstance().getUserInfo();
        // Presenters must exist before initListView, which passes mRecordLifePresenter into the
        // adapter factory.
        mRecordLifePresenter = new RecordLifePresenter(mActivity);
        mRecordLifePresenter.attachView(this);
        mFunModelPresenter = new FunModelPresenter(mActivity);
        mFunModelPresenter.setFavoritesView(this);
        // Makes keyboard show and hide events reach onSoftKeyBoardChange.
        InputMethodUtils.observeSoftKeyboard(mActivity, this);
        mTitleHeaderBar.setTitle(mLabelName);
        initListView();
        // The loading indicator stays up until onRefresh hides it.
        showLoading();
        mRecordLifePresenter.refreshLabelRecords(mLabelName);
    }

    private void initListView() {
        // The adapter keeps a reference to mLifeRecords itself, so later changes to that list
        // reach the rows after a notify.
        mGrowthLifeAdapter = GeneralDynamicAdapter.getAdapter(this, mLifeRecords, mRecordLifePresenter);
        mListView.setAdapter(mGrowthLifeAdapter);
        mListView.setDividerHeight(0);
        mListView.initContext(this);
        mListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mListView.setScrollListener();
        mListView.setOnLoadMoreRefreshListener(new OnLoadMoreRefreshListener() {
            @Override
            public void onRefreshing(PtrFrameLayout frame) {
                // Requests the next page of the current label; the 3-second timer ends the bottom
                // loading state if onLoadMore has not done so, and the mode check keeps it from
                // ending a pull-down refresh started in between.
                mRecordLifePresenter.loadMoreLabelRecords(mLabelName);
                mListView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mListView != null && mListView.getCurMode() == PullMode.FROM_BOTTOM) {
                            mListView.loadmoreCompelete();
                        }

                    }
                }, 3000);

            }
        });

        mListView.setOnPullDownRefreshListener(new OnPullDownRefreshListener() {
            @Override
            public void onRefreshing(PtrFrameLayout frame) {
                // Reloads page one of the current label; after 6 seconds the loader is closed even
                // if onRefresh never came, and the try block covers a view that was unbound in the
                // meantime.
                mRecordLifePresenter.refreshLabelRecords(mLabelName);
                mListView.postDelayed(new Runnable() {


                    @Override
                    public void run() {
                        try {
                            if (PullMode.FROM_START == mListView.getCurMode()) {
                                mListView.refreshComplete();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, 6000);

            }
        });
        // Forwards scroll events to the listener set through setOnScrollChangeListener and tracks
        // the visible range of rows.
        mListView.getInnerListView().setOnScrollListener(new AbsListView.OnScrollListener() {

            private View lastView, fistView;

            // firstVisibleItem starts at -1, so the first callback, with first index 0, passes the
            // upward test and records the range.
            private int lastVisibleItem, firstVisibleItem = -1, totalItemCount;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (mOnScrollChangeListener != null) {
                    mOnScrollChangeListener.onScrollStateChanged(view, scrollState);
                }
                switch (scrollState) {
                    case SCROLL_STATE_FLING:
                        break;
                    case SCROLL_STATE_IDLE:
                        break;
                    case SCROLL_STATE_TOUCH_SCROLL:
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView view, final int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Passes the visible range to the video player so it can release playback of a
                // video that has left the screen.
                JZVideoPlayer.onScrollReleaseAllVideos(view, firstVisibleItem, visibleItemCount, totalItemCount);
                if (mOnScrollChangeListener != null) {
                    mOnScrollChangeListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                }
                try {
                    // Example: with 5 rows visible, moving the first index from 3 to 4 stores the
                    // range 4 to 9; the else branch handles the reverse, where the stored end
                    // passes the new first index plus the visible count.
                    if (this.firstVisibleItem < firstVisibleItem) { //手指上滑
                        this.firstVisibleItem = firstVisibleItem;
                        lastVisibleItem = firstVisibleItem + visibleItemCount;
                        fistView = view.getChildAt(0);
                        lastView = view.getChildAt(visibleItemCount - 1);
                    } else if (lastVisibleItem > firstVisibleItem + visibleItemCount) {//手指下滑
                        this.firstVisibleItem = firstVisibleItem;
                        lastVisibleItem = firstVisibleItem + visibleItemCount;
                        fistView = view.getChildAt(0);
                        lastView = view.getChildAt(visibleItemCount - 1);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * The offset is computed on every change, but the list scrolls only when the keyboard is
     * opening after showInputBox has run; header views are added because the list counts them in
     * positions while mCurrentDynamicPos does not.
     */
    @Override
    public void onSoftKeyBoardChange(int softKeybardHeight, boolean visible) {
        int offsetOfList = calculateListViewOffset(mCurrentDynamicPos, mCommentWidget, softKeybardHeight);
        if (mListView != null) {
            int position = mCurrentDynamicPos + mListView.getHeaderViewsCount();
            if (!enterFirst && visible) {
                mListView.smoothScrollToPositionFromTop(position, offsetOfList);
            }
        }
    }


    /**
     * 计算评论框到顶部的距离
     */
    private int calculateListViewOffset(int dynamicPos, CommentWidget commentWidget, int softKeyboardHeight) {
        // Screen height comes from DensityUtils3 and the status bar height from ViewUtils, each
        // read once and then reused.
        if (screenHeight == 0) {
            screenHeight = DensityUtils3.screenHeight;
        }
        if (statusBarHeight == 0) {
            statusBarHeight = ViewUtils.getStatusBarHeight(mActivity);
        }
        // With no comment row, the whole record is aligned above the keyboard; otherwise the
        // bottom of the tapped comment row is aligned.
        if (commentWidget == null) {
            return getOffsetOfDynamic(dynamicPos, softKeyboardHeight);
        } else {
            return getOffsetOfComment(dynamicPos, commentWidget, softKeyboardHeight);
        }
    }

    /**
     * A negative result moves the row's top above the list's top so that its bottom sits just
     * above the input box; it returns 0 when the content is not a ListView.
     */
    private int getOffsetOfDynamic(int dynamicPos, int softKeyboardHeight) {
        int listViewOffset = 0;
        ListView listView = null;
        if (mListView != null && mListView.getContentView() instanceof ListView) {
            listView = (ListView) mListView.getContentView();
        }
        if (listView != null) {
            // getChildAt counts only on-screen rows, so the first visible position is subtracted:
            // record 5 with first visible 3 and one header gives child 3; a row off screen gives
            // null and a height of 0.
            View viewOne = listView.getChildAt(dynamicPos - listView.getFirstVisiblePosition() + listView.getHeaderViewsCount());
            int dynamicItemHeight = 0;
            if (viewOne != null) {
                dynamicItemHeight = viewOne.getHeight();
                Log.d("dynamicItemHeight", "dynamicItemHeight=========    " + dynamicItemHeight);
            }
            // Example: screen 1920, keyboard 800, 106dp at density 3 = 318 gives 802 px of room;
            // an item 1000 px tall gives -(1000 - 802) = -198.
            listViewOffset = -(dynamicItemHeight - (screenHeight - softKeyboardHeight - DensityUtils3.dp2px(106)));
        }
        return listViewOffset;
    }

    /**
     * Measures from the bottom of the comment widget rather than the whole record, keeping 136dp
     * free above the keyboard for the input box.
     */
    private int getOffsetOfComment(int dynamicPos, CommentWidget commentWidget, int softKeyboardHeight) {
        int listViewOffset = 0;
        int offset = 0;
        int otherOffset = screenHeight - softKeyboardHeight - DensityUtils3.dp2px(136);
        try {
            // Expects exactly LinearLayout, LinearLayout, RelativeLayout as the widget's three
            // parents; any other layout throws, the catch prints it, and the offset stays 0.
            LinearLayout parentone = (LinearLayout) commentWidget.getParent();
            LinearLayout parentwo = (LinearLayout) parentone.getParent();
            RelativeLayout parentthree = (RelativeLayout) parentwo.getParent();
            // Adds each parent's top to the widget's bottom to place that bottom within
            // parentthree's own parent; example: H 900, otherOffset 1920 - 800 - 408 = 712, result
            // -(900 - 712) = -188.
            int H = parentthree.getTop() + parentwo.getTop() + parentone.getTop() + commentWidget.getBottom();
            offset = H - otherOffset;

            listViewOffset = -offset;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return listViewOffset;
    }


    @Override
    public void onRefresh(@NonNull RecordLifeList recordLifeList, boolean hasMore) {
        // Commits the pending label now that its data has arrived, so the title and later
        // load-more requests switch together.
        mLabelName = tempLabelName;
        mTitleHeaderBar.setTitle(mLabelName);
        hideLoading();
        // The set of group times is cleared along with the list, so headers start over; otherwise
        // times already seen in old data would hide headers in the new page.
        timeString.clear();
        mLifeRecords.clear();
        mListView.refreshComplete();
        notifyData(recordLifeList.getGrowuplist(), hasMore);
        // Jumps back to the first row so a new label or a reload starts at its first record.
        mListView.getInnerListView().setSelection(0);
    }

    @Override
    public void onLoadMore(@NonNull RecordLifeList recordLifeList, boolean hasMore) {
        // The time set is kept here, so a group that runs on from the previous page gets no second
        // header.
        if (mListView != null && mListView.getCurMode() == PullMode.FROM_BOTTOM) {
            mListView.loadmoreCompelete();
        }
        notifyData(recordLifeList.getGrowuplist(), hasMore);
    }

    @Override
    public void showToast(String msg) {
        ToastUtils.show(msg);
    }

    /**
     * 点赞回调结果
     */
    @Override
    public void onZan(int code, String msg, Zan zan) {
        // Only code 10000 updates the like in the list and passes any returned task info to the
        // activity's toast; other codes change nothing.
        if (code == 10000) {
            mRecordLifePresenter.updateZan(zan);
            TaskInfo taskInfo = zan.returnTask();
            if (taskInfo != null) {
                mActivity.showIntegralToast(taskInfo);
            }
            // The label event is logged only when the liked record is in the current list and has
            // a label.
            if (hasLabel(zan.getArchivesid())) {
                EventTracker.onEvent("53_17_albumlabel");
            }
        }
    }

    @Override
    public void onDeleteLifeRecord(int code, String msg, String archivesid) {
        // The message is shown only for code 11222, but the presenter removes the record for every
        // code.
        if (code == 11222) {
            ToastUtils.show(msg);
        }
        mRecordLifePresenter.updateDeleteLifeRecord(archivesid);
    }

    @Override
    public List<LifeRecord> getAllRecordFromAdapter() {
        return mLifeRecords;
    }

    @Override
    public void onNotifyData() {
        notifyDataSetChangeAdapter();
    }

    @Override
    public void share(LifeRecord lifeRecord, int position) {
        // The teacher-or-leader flag picks the class album description over the growth one and
        // also selects share code 2 over 1 in showDlgShare.
        if (lifeRecord.hasLabel()) {
            EventTracker.onEvent("53_19_albumlabel");
        }
        showDlgShare(lifeRecord.isTeacherOrLeader(), lifeRecord.getShareaddr(), lifeRecord.getShareImgUrl(), lifeRecord.getSharetitle(), lifeRecord.isTeacherOrLeader() ? mRecordLifePresenter.getClassAlbumShareDesc() : mRecordLifePresenter.getGrowthShareDesc(), lifeRecord.hasLabel());
    }

    @Override
    public void showInputBox(int dynamicPostion, View view, LifeRecord lifeRecord) {
        // A CommentWidget view means a reply to that comment, and null means a comment on the
        // record; these fields are stored first so the keyboard callback can use them.
        mCommentWidget = (CommentWidget) view;
        mCurrentDynamicPos = dynamicPostion;
        mCurrentLifeRecord = lifeRecord;
        enterFirst = false;
        Comment comment = null;
        if (view != null) {
            comment = ((CommentWidget) view).getData();
            // Tapping one's own comment offers deletion instead of a reply; the reply hint is
            // formatted with the commenter's member name.
            if (comment.getPlpersonid().equalsIgnoreCase(mUserInfo.getUserid())) {
                showDeleteComment(comment, lifeRecord);
            } else {
                showDlgInput(comment, String.format(mActivity.getResources().getString(R.string.repey), comment.getPlmember()));
            }
        } else {
            showDlgInput(comment, mActivity.getResources().getString(R.string.liferecord_list_tips_comment));
        }
    }


    @Override
    public void onCancelComment(int code, String msg, String archivesid, String plid) {
        // Runs for any code; the presenter removes the comment with this id from the record with
        // this archive id.
        mRecordLifePresenter.UpdateCancleComment(archivesid, plid);
    }

    @Override
    public void showPhoto(List<String> imgs, List<String> middleimages, int position, LifeRecord lifeRecord, int type) {
        // Tapping index 8, the ninth image, when there are more than 9 opens the full album list;
        // a record with a teacher name also passes its archive id.
        if (position == 8 && imgs.size() > 9) {
            Intent intent = new Intent(getContext(), AlbumListActivity.class);
            intent.putExtra("photo_urls", new ArrayList<String>(imgs));
            intent.putExtra("thumbsize", type);
            if (!StringUtils3.isEmpty(lifeRecord.getTeacherName())) {
                intent.putExtra("extra_id", lifeRecord.getArchivesid());
            }
            startActivity(intent);
        } else {
            if (imgs == null) {
                toastor.showToast("Photo null");
            } else {
                // The image list is copied into the preview model together with the tapped index,
                // so the preview opens on that image.
                PhotoModel photoModel = new PhotoModel();
                photoModel.setBigPics(new ArrayList<String>(imgs));
                photoModel.setCurrentPos(position);
                EventTracker.onEvent("02_01_27_intoviewphoto");
                String archivesid = "";
                // The archive id is sent only for records with a teacher name; all others send an
                // empty string.
                if (lifeRecord != null && !StringUtils3.isEmpty(lifeRecord.getTeacherName())) {
                    archivesid = lifeRecord.getArchivesid();
                }
                IntentBuilder.with(mActivity, PreviewAlbumImageActivity.class).putSerializable("previewiamges", photoModel).putInt("from", 1).putString("archivesid", archivesid).putInt("thumbsize", type).start();
            }
        }
    }

    @Override
    public void onComment(int code, String msg, Comment comment, String archivesid) {
        // Runs for any code: closes the input dialog if it is still open, then shows the task
        // toast and lets the presenter add the comment to its record.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        mActivity.showIntegralToast(comment.getReturnTask());
        mRecordLifePresenter.UpdateComment(comment, archivesid);
        if (hasLabel(archivesid)) {
            EventTracker.onEvent("53_16_albumlabel");
        }
    }

    @Override
    public void onCancelZan(int code, String msg, String archivesid, String pointid) {
        // The event is logged for every code before the presenter removes the like.
        EventTracker.onEvent("02_01_12_cancelLikeMarking");
        mRecordLifePresenter.updateCancleZan(archivesid, pointid);
    }


    @Override
    public void onShowMoreAction(int position, LifeRecord item, int type) {
        // A null item is ignored, so no sheet appears.
        if (item != null) {
            showMoreActionDialog(position, item, type);
        }
    }

    @Override
    public void jumpZanUserProfile(Zan zan) {
        // A like carries its own student id and member name, which the other-family page receives.
        onClickUser(zan.isTeacherOrLeader(), zan.getPointpersonid(), zan.getChildid(), zan.getStudentid(), zan.getPointmember());
    }

    @Override
    public void jumpLikeList(LifeRecord lifeRecord) {
        IntentBuilder.with(mActivity, LikesListActivity.class).putSerializable("archivivesid", lifeRecord).putInt("itemType", 1).prepare().start();
    }

    @Override
    public void chickUserPublish(LifeRecord lifeRecord) {
        // A record's publisher has no student id or member name, so empty strings are passed.
        onClickUser(lifeRecord.isTeacherOrLeader(), lifeRecord.getUserid(), lifeRecord.getChildid(), "", "");
    }

    @Override
    public void onDeleteTeacherLifeRecord(int code, String msg, String archivesid) {
        // Teacher records use their own presenter update, regardless of the code.
        mRecordLifePresenter.updateDeleteTeacherLiftRecord(archivesid);
    }

    @Override
    public void onClickLabel(String labelName) {
        // Tapping the label already shown does nothing; otherwise only tempLabelName changes, so
        // with A shown and B tapped, the title and load-more stay on A until B's records arrive.
        if (!mLabelName.equals(labelName)) {
            tempLabelName = labelName;
            showLoading();
            mRecordLifePresenter.refreshLabelRecords(labelName);
        }
    }

    /**
     * Linear search that takes the first record with this archive id; an id not in the list gives
     * false.
     */
    private Boolean hasLabel(String archivesid) {
        LifeRecord lifeRecord = null;

        for (LifeRecord record : mLifeRecords) {
            if (archivesid.equals(record.getArchivesid())) {
                lifeRecord = record;
                break;
            }
        }

        return lifeRecord != null ? lifeRecord.hasLabel() : false;
    }

    /**
     * Group times already used as headers since the last refresh.
     */
    private List<String> timeString = new ArrayList<>();

    /**
     * 刷新适配器数据，加入前先设置分组时间和动态类型
     */
    private void notifyData(List<LifeRecord> data, boolean hasmore) {
        // Types and headers are set before the records join the list, so the adapter never sees a
        // record without them.
        filterData(data);
        mLifeRecords.addAll(data);
        if (mListView != null) {
            mListView.setHasMore(hasmore);
        }
        notifyDataSetChangeAdapter();
    }


    /**
     * Safe to call before initListView; with no adapter it does nothing.
     */
    private void notifyDataSetChangeAdapter() {
        if (mGrowthLifeAdapter != null) {
            mGrowthLifeAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Gives each record a group time and a display type; empty or null input leaves the records
     * unchanged.
     */
    private void filterData(List<LifeRecord> data) {
        try {
            if (data != null && data.size() != 0) {
                for (LifeRecord lifeRecord : data) {
                    // The first record with a given group time keeps it as a header and later ones
                    // get an empty string, across pages until the next refresh: values X, X, Y
                    // become X, empty, Y.
                    lifeRecord.setGroupTime(DateUtils.formatDate(lifeRecord.getPublishtime(), 13, 11));

                    if (!TextUtils.isEmpty(lifeRecord.getGroupTime())) {
                        if (timeString.contains(lifeRecord.getGroupTime())) {
                            lifeRecord.setGroupTime("");
                        } else {
                            timeString.add(lifeRecord.getGroupTime());
                        }
                    }
                    // Records that already have DynamicInfo keep their type, so adding a record
                    // again does not change it.
                    if (lifeRecord.getDynamicInfo() == null) {  //防止复用
                        DynamicInfo dynamicInfo = new DynamicInfo();
                        // The archive type is checked before the default flag, video and pictures,
                        // so a record with both a video and pictures gets the video type, and one
                        // with neither falls to 4.
                        if ("1".equalsIgnoreCase(lifeRecord.getArchivestype())) {
                            dynamicInfo.setDynamicType(7);
                        } else if ("3".equalsIgnoreCase(lifeRecord.getArchivestype())) {
                            dynamicInfo.setDynamicType(10);
                            // For archive type 3 the text is replaced by temperature and condition
                            // joined by a comma: 25 and cloudy give "25,cloudy".
                            String weatherdata = lifeRecord.getTemperature() + "," + lifeRecord.getCondition();
                            lifeRecord.setTextcontent(weatherdata);
                        } else if ("4".equalsIgnoreCase(lifeRecord.getArchivestype())) {
                            dynamicInfo.setDynamicType(11);
                        } else if ("1".equalsIgnoreCase(lifeRecord.getIsdefault())) {
                            dynamicInfo.setDynamicType(3);
                        } else if (!TextUtils.isEmpty(lifeRecord.getVideourl())) {
                            dynamicInfo.setDynamicType(6);
                        } else if (!TextUtils.isEmpty(lifeRecord.getPicurls())) {
                            dynamicInfo.setDynamicType(5);
                        } else {
                            dynamicInfo.setDynamicType(4);
                        }
                        lifeRecord.setDynamicInfo(dynamicInfo);
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * May stay null; each scroll callback checks it before forwarding.
     */
    private HomeFragmentNew.OnScrollChangeListener mOnScrollChangeListener;

    public void setOnScrollChangeListener(HomeFragmentNew.OnScrollChangeListener listener) {
        mOnScrollChangeListener = listener;
    }

    /*******************************************************************
     * 返回后用回传的动态更新列表中对应的数据
     ********************************************************************/
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request 1000 with RESULT_OK is handled; the returned record is matched by archive
        // id, and only the first match is changed.
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 1000
                && resultCode == Activity.RESULT_OK) {
            final LifeRecord mVideoLifeRecord = (LifeRecord) data.getSerializableExtra("lifeRecord");
            if (mVideoLifeRecord != null) {
                for (int i = 0; i < mLifeRecords.size(); i++) {
                    if (mLifeRecords.get(i).getArchivesid().contentEquals(mVideoLifeRecord.getArchivesid())) {
                        // A deleted record is removed; otherwise like and comment data are copied
                        // over, and the local video path only when it is non-empty. The loop
                        // breaks right after, so the removal cannot skip an index.
                        if (mVideoLifeRecord.isDeleted()) {
                            mLifeRecords.remove(i);
                        } else {
                            if (!TextUtils.isEmpty(mVideoLifeRecord.getLocalVideoPath())) {
                                mLifeRecords.get(i).setLocalVideoPath(mVideoLifeRecord.getLocalVideoPath());
                            }
                            mLifeRecords.get(i).setMypointid(mVideoLifeRecord.getMypointid());
                            mLifeRecords.get(i).setPointlist(mVideoLifeRecord.getPointlist());
                            mLifeRecords.get(i).setPointcount(mVideoLifeRecord.getPointcount());
                            mLifeRecords.get(i).setCommentcount(mVideoLifeRecord.getCommentcount());
                            mLifeRecords.get(i).setPllist(mVideoLifeRecord.getPllist());
                        }
                        notifyDataSetChangeAdapter();
                        break;
                    }

                }
            }
        }
    }

    /********************************* 分享相关  **********************/

    private void showDlgShare(boolean count, String url, String imgurl, String title, String content, boolean isFlag) {
        // The helper is built once and reused, with its statistics code set only on creation.
        try {
            if (mShareDlgHelper == null) {
                mShareDlgHelper = new ShareDlgHelper(mActivity);
                mShareDlgHelper.setStatisticsCode("jz014000");
            }
            // Share code is 1 by default and 2 when the teacher-or-leader flag is set.
            int smscode = 1;
            if (count) {
                smscode = 2;
            }
            mShareDlgHelper.setWeixinEnabled(true);
            mShareDlgHelper.setMomentsEnabled(true);
            mShareDlgHelper.setHasLabel(isFlag);
            mShareDlgHelper.setShareEvents("02_01_14_shareMarkingByWeixin",
                    "02_01_15_shareMarkingByPengyouquan");
            mShareDlgHelper.share(url, imgurl, title, content, smscode);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /********************************* 评论相关 ***********************/
    private void showDeleteComment(final Comment comment, final LifeRecord lifeRecord) {
        // A single delete item; the result comes back through onCancelComment.
        new ActionSheetDialog(mActivity).builder().setCancelable(true).setCanceledOnTouchOutside(true).addSheetItem(getResources().getString(R.string.comment_longclick_delete), ActionSheetDialog.SheetItemColor.cancleblue,
                new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        mRecordLifePresenter.cancelComment(lifeRecord.getArchivesid(), comment.getPlid());
                    }
                }).show();
    }

    /**
     * A new dialog is built only if none is showing, so repeated taps do not stack input boxes;
     * the view is inflated fresh each time, so earlier text is not kept.
     */
    private void showDlgInput(final Comment mComment, String Hint) {
        try {
            if (mDialog == null || !mDialog.isShowing()) {
                mMenuView = getActivity().getLayoutInflater().inflate(R.layout.dlg_input_liferecord, null);
                final EditText editText = (EditText) mMenuView.findViewById(R.id.et_comment);
                editText.setMaxEms(300);
                editText.setHint(Hint);
                editText.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // Submit is enabled as soon as any text exists; text made only of spaces
                        // is still rejected later by the trim check.
                        if (s.toString().length() > 0) {
                            mMenuView.findViewById(R.id.submit).setEnabled(true);
                        } else {
                            mMenuView.findViewById(R.id.submit).setEnabled(false);
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                });
                View.OnClickListener itemsOnClick = new View.OnClickListener() {

                    public void onClick(View v) {
                        try {
                            if (v.getId() == R.id.submit) {
                                String value = editText.getText().toString().trim();
                                if (TextUtils.isEmpty(value)) {
                                    toastor.showToastById(R.string.liferecord_list_error_empty);
                                } else {
                                    if (mCurrentLifeRecord != null) {
                                        // 点击提交按钮收起键盘
                                        try {
                                            // The keyboard is hidden before sending, so the hide
                                            // event does not scroll the list.
                                            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                                            imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);
                                        } catch (Exception ex) {
                                            ex.printStackTrace();
                                        }
                                        if (com.bridarex.utils.CommonUtils.isNetworkAvailable(mActivity)) {
                                            // A reply sends the target's person id, comment id and
                                            // child id; a plain comment sends an empty string, "0"
                                            // and "0", and an empty class album id becomes "0".
                                            mRecordLifePresenter.comment(mCurrentLifeRecord.getArchivesid(), mComment == null ? "" : mComment.getPlpersonid(),
                                                    value, mComment == null ? "0" : mComment.getPlid(), TextUtils.isEmpty(mCurrentLifeRecord.getClassalbumid()) ? "0" : mCurrentLifeRecord.getClassalbumid(), mComment == null ? "0" : mComment.getChildid());
                                            // Closed here right after the request; onComment
                                            // closes it again only if it is still showing.
                                            mDialog.dismiss();
                                            EventTracker.onEvent("02_01_16_commentMarking");
                                            if (mComment != null) {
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
                // If the activity is gone or finishing, no dialog is created and the inflated view
                // is dropped.
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                mDialog = new Dialog(getActivity(), R.style.Theme_dialog_tran);
                mDialog.setContentView(mMenuView);
                WindowManager.LayoutParams wl = mDialog.getWindow().getAttributes();
                // Resize mode with bottom gravity and full screen width keeps the input box pinned
                // just above the keyboard.
                mDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                wl.gravity = Gravity.BOTTOM;

                DisplayMetrics dm = new DisplayMetrics();
                getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
                wl.width = dm.widthPixels;

                mDialog.getWindow().setAttributes(wl);
                mDialog.show();

                // Focus and keyboard are requested after the dialog is laid out; the keyboard
                // opening then triggers the list scroll in onSoftKeyBoardChange.
                editText.post(new Runnable() {
                    @Override
                    public void run() {
                        editText.requestFocus();
                        InputMethodUtils.showSoftInput(mActivity, editText);
                    }
                });
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /********************************* 更多操作相关 *********************/
    /**
     * 显示对当前内容的操作框（收藏、保存、删除）
     */
    private void showMoreActionDialog(final int position, final LifeRecord item, int type) {

        // Nothing is shown once the activity is finishing.
        if (mActivity == null || mActivity.isFinishing()) {
            return;
        }
        ActionSheetDialog dialog = new ActionSheetDialog(mActivity).builder();
        dialog.setCancelable(true).setCanceledOnTouchOutside(true);
        String pushmark = item.getIsflag();//0：没有操作权限  1：允许删除

        // Type 6 offers cloud save only for records with a teacher name and always offers local
        // save; delete needs isflag 1.
        if (type == 6) {
            if (!StringUtils3.isEmpty(item.getTeacherName())) {
                dialog.addSheetItem(getResources().getString(R.string.save_to_cloud), ActionSheetDialog.SheetItemColor.blask, new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        mFunModelPresenter.favoritesToCloud(item.getArchivesid(), item.getVideourl(), 1);
                    }
                });
            }

            dialog.addSheetItem(SBApplication.getInstance().getResources().getString(R.string.liferecord_photos_save), ActionSheetDialog.SheetItemColor.blask, new ActionSheetDialog.OnSheetItemClickListener() {
                @Override
                public void onClick(int which) {
                    saveLifeRecordVideo(item, position);
                }
            });

            if ("1".equalsIgnoreCase(pushmark)) {
                dialog.addSheetItem(SBApplication.getInstance().getString(R.string.delete), ActionSheetDialog.SheetItemColor.Red, new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        if (item.isTeacherOrLeader()) {
                            mRecordLifePresenter.deleteTeacherLifeRecord(item.getArchivesid());
                        } else {
                            mRecordLifePresenter.deleteLifeRecord(item.getArchivesid());
                        }
                    }
                });
            }

        } else {
            // For other types, isflag 0 shows a toast and no sheet, 1 adds delete, and any other
            // value shows an empty sheet.
            if ("0".equalsIgnoreCase(pushmark)) {
                toastor.showToast("您没有此操作权限！");
                return;
            } else if ("1".equalsIgnoreCase(pushmark)) {
                dialog.addSheetItem(getResources().getString(R.string.delete), ActionSheetDialog.SheetItemColor.Red, new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        EventTracker.onEvent("02_01_10_deleteMarking");
                        // Teacher or leader records use their own delete call; results return
                        // through onDeleteTeacherLifeRecord or onDeleteLifeRecord.
                        if (item.isTeacherOrLeader()) {
                            mRecordLifePresenter.deleteTeacherLifeRecord(item.getArchivesid());
                        } else {
                            mRecordLifePresenter.deleteLifeRecord(item.getArchivesid());
                        }

                    }
                });
            }

        }
        dialog.show();
    }

    /**
     * 保存视频到本地
     *
     * @param position   位置
     */
    public void saveLifeRecordVideo(final LifeRecord lifeRecord, final int position) {
        // Off Wi-Fi, the user must confirm through the dialog's right button before the same check
        // runs; the left button does nothing.
        if (!com.bridarex.utils.CommonUtils.isWifiConnected(getActivity())) {
            ConfirmDialog2 confirmDialog = new ConfirmDialog2(getActivity(), new ConfirmDialogListener() {
                @Override
                public void onLeft(int choiced, boolean isChecked) {
                }

                @Override
                public void onRight(int choiced, boolean isChecked) {
                    // Download tasks are looked up by archive id; a finished task whose file
                    // exists gives a toast with its path instead of a second download.
                    DownloadTask task = DownloadManager.getInstance(mActivity).getTask(lifeRecord.getArchivesid());
                    // 状态 5 表示已下载完成
                    if (task != null && (new File(task.getSaveDirPath() + task.getFileName()).exists() && task.getDownloadStatus() == 5)) {
                        showToast("视频文件已保存至" + task.getSaveDirPath() + task.getFileName());
                    } else {
                        mRecordLifePresenter.downLoadVideo(null, position, lifeRecord, 1);
                    }
                }
            });
            confirmDialog.showDialog(R.string.net_remind_save);
        } else {
            // On Wi-Fi the check runs at once; with no task or no file, the presenter starts the
            // download.
            DownloadTask task = DownloadManager.getInstance(mActivity).getTask(lifeRecord.getArchivesid());
            if (task != null && (new File(task.getSaveDirPath(), task.getFileName()).exists() && task.getDownloadStatus() == 5)) {
                showToast("视频文件已保存至" + task.getSaveDirPath() + task.getFileName());
            } else {
                mRecordLifePresenter.downLoadVideo(null, position, lifeRecord, 1);
            }
        }

    }

    @Override
    public void onFavoritesReturn(int code, String msg) {
        // Every code shows the returned message.
        ToastUtils.show(msg);
    }

    private void onClickUser(boolean count, String pointpersonid, String childid, String studentid, String pointmember) {
        // Quick repeat taps are dropped so the same page does not open twice.
        if (ClickUtils.isFastDoubleClick()) {
            return;
        }

        try {
            String childbabyuid = AppContext.getInstance().getBabyInfo().getBabyuid();
            String schoolid = AppContext.getInstance().getSchoolInfo().getSchoolid();
            // The flag sends teachers and leaders to the teacher page with the current school id,
            // whatever the other arguments are.
            if (count) {                      //点击老师或园长头像
                IntentBuilder.with(mActivity, TeacherActivity.class).putString("userId", pointpersonid).putString("schoolId", schoolid).putString("userType", "teacher").start();
            } else {
                // A person tied to the current baby opens the self page if it is the signed-in
                // user, or else the family member page with type 1.
                if (childid != null && childid.equalsIgnoreCase(childbabyuid)) {
                    if (pointpersonid.equalsIgnoreCase(AppContext.getInstance().getUserInfo().getUserid())) {
                        IntentBuilder.with(mActivity, SelfFamilyDetailsActivity.class).start();
                    } else {
                        IntentBuilder.with(mActivity, UserFamilyDetailsActivity.class).putString("userId", pointpersonid).putString("type", "1").start();
                    }
                } else {
                    // For another child, an empty child id falls back to the current baby's id;
                    // any exception while reading these values or opening the page is printed and
                    // nothing opens.
                    String babyuid = TextUtils.isEmpty(childid) ? AppContext.getInstance().getBabyInfo().getBabyuid() : childid;
                    IntentBuilder.with(mActivity, OtherFamilyDetailsActivity.class).putString("userId", pointpersonid).putString("babayId", babyuid).putString("studentid", studentid).putString("callName", pointmember).start();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

}
