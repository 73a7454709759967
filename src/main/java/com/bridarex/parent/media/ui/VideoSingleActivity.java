/*
 * Shows a single video, identified by a media id, together with its comment list. The id goes into
 * the launch intent in start() and is read back in getBundleExtras(). initData() then builds the
 * 16:9 video fragment and the comment RecyclerView, takes audio focus and fires the presenter
 * requests. The presenter answers through the VideoSingleContract.IView callbacks, which pass
 * playback data to the fragment and comment lists or counts to the adapter and badge. Comment rows
 * support replying, copy/delete/report through a long-press popup, and likes that update the
 * screen at once and are undone if the request fails. Page-view statistics are sent with type 1 on
 * open, 2 when the detail arrives and 0 on destroy.
 */
package com.bridarex.parent.media.ui;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.base.SBApplication;
import com.bridarex.parent.article.format.PraiseNumberFormatter;
import com.bridarex.parent.base.ui.activity.BaseParentActivity;
import com.bridarex.parent.comment.bean.ArticleCommentItem;
import com.bridarex.parent.comment.bean.ArticleHotCommendBean;
import com.bridarex.parent.find.ui.activity.LibraryLinkageActivity;
import com.bridarex.parent.find.ui.activity.LibraryTagActivity;
import com.bridarex.parent.media.stats.SocialEventReport;
import com.bridarex.parent.media.bean.AudioDetailBean;
import com.bridarex.parent.media.bean.ReportUtilsBeanNew;
import com.bridarex.parent.media.bean.TagsBean;
import com.bridarex.parent.media.contract.VideoSingleContract;
import com.bridarex.parent.media.inter.VideoListener;
import com.bridarex.parent.media.presenter.SingleVideoPresenter;
import com.bridarex.parent.media.ui.adapter.VideoSingleAdapter;
import com.bridarex.parent.media.ui.adapter.holder.ArticleDetailHotCommentsHolder;
import com.bridarex.parent.media.ui.fragment.SingleVideoFragment;
import com.bridarex.parent.media.util.MoreActionDialogHelper;
import com.bridarex.parent.media.view.CopyDeleReportPopup;
import com.bridarex.parent.media.view.InputDialogArticle;
import com.bridarex.parent.schoolyard.inter.OnMultiStateViewClickListener;
import com.bridarex.parent.statistical.StatisticsEventKeys;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.parent.media.manager.PlaybackController;
import com.bridarex.parent.media.stats.StatisticsTracker;
import com.bridarex.parent.utils.FeedDisplayUtils;
import com.bridarex.utils.CommonUtils;
import com.calvorix.wideget.BaseCommonDialog;
import com.quatevex.common.Core;
import com.quatevex.common.statistcs.UmengStats;
import com.quatevex.common.utils.InputMethodUtils;
import com.quatevex.common.utils.DisplayUtils;
import com.quatevex.common.utils.DisplayUtils2;
import com.quatevex.common.utils.LogUtil;
import com.quatevex.common.utils.PathManager;
import com.quatevex.common.utils.StringUtils2;
import com.quatevex.common.utils.DeviceUtil;
import com.quatevex.ui.uibase.adapter.BaseRecyclerAdapter;
import com.quatevex.ui.uibase.adapter.BaseViewHolder;
import com.quatevex.ui.uibase.bean.BaseBean;
import com.quatevex.ui.uibase.utils.ToastUtils;
import com.quatevex.ui.uibase.widget.refreshlayout.SmartRefreshLayout;
import com.quatevex.ui.uibase.widget.refreshlayout.api.RefreshLayout;
import com.quatevex.ui.uibase.widget.refreshlayout.listener.OnLoadMoreListener;
import com.calvorix.view.tab.utils.UnreadMsgUtils;
import com.calvorix.view.tab.widget.MsgView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The activity is the adapter's listener for child clicks, long clicks and error-row clicks, as
 * well as the click handler for the bottom comment bar.
 */
public class VideoSingleActivity extends BaseParentActivity<SingleVideoPresenter> implements View.OnClickListener, VideoSingleContract.IView, OnMultiStateViewClickListener, BaseRecyclerAdapter.OnItemChildHolderClickListener, BaseRecyclerAdapter.OnItemChildHolderLongClickListener {

    private static final String TAG = "VideoSingleActivity";
    /**
     * Intent extra key written by start() and read by getBundleExtras(); the two must stay
     * identical or mediaId arrives as null.
     */
    private static final String KEY_MEDIAID="key_mediaId";

    private FrameLayout fl_video_parent;
    private SmartRefreshLayout refreshLayout;
    private LinearLayout ll_bottom_tool_view;
    private RecyclerView recyclerView;
    private RelativeLayout rl_bottom_comment;
    private TextView tv_comment;
    private MsgView tv_comment_msg;
    private LinearLayoutManager linearLayoutManager;
    private InputDialogArticle inputDialog;

    private VideoSingleAdapter mVideoSingleAdapter;
    private SingleVideoFragment mVideoFragment;

    private MoreActionDialogHelper mMoreActionDialogHelper;
    private CopyDeleReportPopup copyDeleReportPopup;

    /**
     * Both sizes are filled in initVideoFragment() and used only for the video container's layout
     * params.
     */
    private int ALBUM_IMG_WID;//视频方式_宽
    private int ALBUM_IMG_HEI;//视频方式_高
    private String mediaId;
    /**
     * Passed to the presenter for sending, deleting, liking and reporting comments; deleteComment
     * sends it as a String.
     */
    private int contentType = 3;

    /**
     * First visible adapter position, updated by OnScroll and read by onDeleteComments to place
     * the popup. It stays 0 until the list is first scrolled.
     */
    private int firstShowPosition;

    private static final String OBJ_TYPE = "video";


    //统计信息
    private String f_page_location = "";
    /**
     * Null until requestAuidoFouce() runs; abandonAudio() checks for null so onDestroy is safe
     * even if initData never ran.
     */
    private AudioManager mAudioManager;// 音频管理器
    /**
     * Kept as a field so onDestroy can remove the same listener instance it added.
     */
    private OnScroll mOnScroll;

    /**
     * The media id travels as a String extra; getBundleExtras() reads it back under the same key.
     */
    public static void start(Context context, String mediaId){
        Intent intent = new Intent(context,VideoSingleActivity.class);
        intent.putExtra(KEY_MEDIAID,mediaId);
        context.startActivity(intent);
    }
    @Override
    protected int getLayoutResId() {
        return R.layout.activity_single_video;
    }

    @Override
    public void initView(View view, @Nullable Bundle bundle) {
        super.initView(view, bundle);
        fl_video_parent = (FrameLayout)view.findViewById(R.id.fl_video_parent);
        ll_bottom_tool_view = (LinearLayout)view.findViewById(R.id.ll_bottom_tool_view);
        refreshLayout = (SmartRefreshLayout)view.findViewById(R.id.refreshLayout);
        recyclerView = (RecyclerView)view.findViewById(R.id.recyclerView);
        tv_comment = (TextView)view.findViewById(R.id.tv_comment);
        rl_bottom_comment = (RelativeLayout)view.findViewById(R.id.rl_bottom_comment);
        tv_comment_msg = (MsgView)view.findViewById(R.id.tv_comment_msg);
        tv_comment.setOnClickListener(this);
        rl_bottom_comment.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // Uses mediaId, so it records whatever getBundleExtras stored, which is null when no extra
        // was passed.
        PathManager.getInstance().updatePageInfo(getPathId(), StatisticsEventKeys.VIDEO, this.mediaId, "", "3");
        super.initData();
        // Order matters: the fragment and adapter must exist before requestAllData(), which calls
        // mVideoSingleAdapter.setData directly and whose callbacks use mVideoFragment.
        initVideoFragment();
        initRecyclerView();
        requestAuidoFouce();
        requestAllData();
        pvCount(1);
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        super.getBundleExtras(bundle);
        // A null bundle leaves mediaId null, and every later request is then made with a null id.
        if(bundle!=null){
            mediaId = bundle.getString(KEY_MEDIAID);
        }
    }

    @Override
    protected SingleVideoPresenter initPresenter() {
        return new SingleVideoPresenter();
    }
    @Override
    public boolean enabledVisibleToolBar() {
        return false;
    }
    @Override
    public int getCoverStatusLayoutResId() {
        return R.id.content_recycler;
    }
    @Override
    public void statusLayoutRetry(View view) {
        super.statusLayoutRetry(view);
    }

    private void initVideoFragment(){
        // Width comes from DisplayUtils and height from DisplayUtils2.screenWidth, so the ratio is
        // only 16:9 when both report the same width. With 1080 the height is 1080*9/16 = 9720/16 =
        // 607 after integer division. The multiply happens first so no precision is lost.
        ALBUM_IMG_WID = DisplayUtils.getScreenWidth(VideoSingleActivity.this);
        ALBUM_IMG_HEI = (DisplayUtils2.screenWidth * 9 / 16);
        // RelativeLayout params are used, so the video container's parent must be a
        // RelativeLayout; these params replace any set in XML.
        RelativeLayout.LayoutParams parms = new RelativeLayout.LayoutParams(ALBUM_IMG_WID, ALBUM_IMG_HEI);
        fl_video_parent.setLayoutParams(parms);
        mVideoFragment = SingleVideoFragment.getInstance(mediaId);
        // commit() is asynchronous, but the listener is set on the fragment instance directly, so
        // it does not wait for the transaction.
        getSupportFragmentManager().beginTransaction().add(R.id.fl_video_parent,mVideoFragment).commit();
        // Only fullScreenDissPop and requestPlayPath do any work; the play-list and
        // progress-report callbacks are left empty.
        mVideoFragment.setVideoListener(new VideoListener() {
            @Override
            public void playListStateChange(boolean isPlayList) {

            }

            @Override
            public void fullScreenDissPop() {
                InputMethodUtils.hideKeyboard(VideoSingleActivity.this.getActivity().getWindow().peekDecorView());
            }

            @Override
            public void requestPlayPath() {
                // Lets the fragment ask for a fresh play path. The answer comes back through
                // onGetPlayPathSuccess or onGetPlayPathFail.
                getPresenter().getPlayPath(mediaId);
            }

            @Override
            public void reprotPlayResource(String tag, String displayName, int process) {

            }

            @Override
            public void reportPlayProcess(String tag, String displayName, float process) {

            }
        });
    }

    @Override
    public void onGetVideoDetailSuccess(AudioDetailBean object, ArrayList<BaseBean> list) {
        mVideoFragment.setVideoDetailBean(object);
        mVideoSingleAdapter.notifyDataSetChanged();
        pvCount(2);
    }

    @Override
    public void onGetVideoDetailFail(int code, String msg) {

    }

    @Override
    public void onGetTopCommendSuccess(ArrayList<BaseBean> list) {
        mVideoSingleAdapter.setData(list);
    }

    @Override
    public void onGetNewCommendSuccess(ArrayList<BaseBean> list, boolean isRefresh, boolean hasMore, int commentsNum) {
        // Stops both the refresh and load-more spinners before the data changes. Load-more stays
        // enabled exactly when the server reports more pages.
        loadRefreshComplete();
        if(hasMore){
            refreshLayout.setEnableLoadMore(true);
        }else{
            refreshLayout.setEnableLoadMore(false);
        }
        mVideoSingleAdapter.setData(list);
        updataCommentCount(commentsNum);
    }

    @Override
    public void onGetNewCommendFail(int code, String msg, boolean isRefresh) {
        loadRefreshComplete();
        if(!isRefresh){
            mVideoSingleAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onSendCommentSuccess(int comment_num, String content) {
        // Fires the success stat with the sent text, then redraws the list and updates the badge
        // with the count the server returned.
        SocialEventReport.reportCommentSuccess(StatisticsEventKeys.VIDEO,mediaId,content,"video",mediaId);
        mVideoSingleAdapter.notifyDataSetChanged();
        updataCommentCount(comment_num);
    }

    @Override
    public void onSendCommentFail(int code, String msg, String content) {
        SocialEventReport.reportCommentFail(StatisticsEventKeys.VIDEO,mediaId,content,"video",mediaId);
        // Error code 10004 is recorded without a toast; any other code shows the server message.
        if(code != 10004){
            showToast(msg);
        }
    }

    @Override
    public void onGetPlayPathSuccess(ArrayList<String> playPathList) {
        // The fragment receives the whole path list and starts playback. On failure it handles the
        // error itself.
        mVideoFragment.setPlayAndPlay(playPathList);
    }

    @Override
    public void onGetPlayPathFail(int code, String msg) {
        mVideoFragment.handlePlayPathFail();
    }

    @Override
    public void onReportResult(String result) {
        showToast(result);
    }

    @Override
    public void onDeleteCommentSuccess(String replyId, int comment_num, String content) {
        SocialEventReport.reportCommentDeleteSuccess(StatisticsEventKeys.VIDEO,mediaId,content,"video",mediaId);
        mVideoSingleAdapter.notifyDataSetChanged();
        updataCommentCount(comment_num);
    }

    @Override
    public void onDeleteCommentError(int code, String msg) {
        if(code != 10004){
            showToast(msg);
        }
    }

    @Override
    public void likeResult(boolean b, ArticleHotCommendBean.CommentItem commentItem, String msg,int position) {
        if(!(commentItem == null || mVideoSingleAdapter==null)){
            if(!b){
                ToastUtils.showShort(msg);
                boolean toLike = commentItem.getLikeState() == 1 ? false : true;
                setToLikeData(commentItem,toLike);
                mVideoSingleAdapter.notifyItemChanged(position);
            }
        }
    }

    /**
     * Issues four independent requests (detail, top comments, first page of newest comments, play
     * path); each reports back through its own IView callback in whatever order they finish.
     */
    private void requestAllData(){
        getPresenter().getVideoDetail(mediaId);
        getPresenter().getTopComment(mediaId);
        getPresenter().getFirstPageNewComment(mediaId);
        getPresenter().getPlayPath(mediaId);
        // The adapter is seeded with addLoadingRow() at once, before any of the four requests above
        // returns.
        mVideoSingleAdapter.setData(getPresenter().addLoadingRow());
        // Pauses the shared PlaybackController so background audio does not overlap the video.
        stopMiniPlay();
    }

    private void initRecyclerView(){
        // Only paging is wired: each load-more asks for the next page of newest comments, and
        // pull-to-refresh is turned off below.
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                getPresenter().getNextPageNewComment(mediaId);
            }
        });

        refreshLayout.setEnableRefresh(false);
        mVideoSingleAdapter = new VideoSingleAdapter();
        mVideoSingleAdapter.setOnItemChildHolderClickListener(this);
        mVideoSingleAdapter.setOnMultiStateViewClickListener(this);
        mVideoSingleAdapter.setOnItemChildHolderLongClickListener(this);
        linearLayoutManager = new LinearLayoutManager(VideoSingleActivity.this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(mVideoSingleAdapter);
        mOnScroll = new OnScroll();
        recyclerView.addOnScrollListener(mOnScroll);

        mVideoSingleAdapter.setOnItemClickEventListener(new BaseRecyclerAdapter.OnItemClickEventListener() {
            @Override
            public void onClickEvent(BaseViewHolder holder, Object data, View view, int position, int type, Map map) {
                // Only type 1, a tag click, is handled. The tag's display value picks the target:
                // wiki-1 passes the fake id as the first id argument, wiki-2 as the second, and
                // wiki-3 opens the tag page. Any other value or type does nothing.
                switch (type) {
                    case 1:
                        TagsBean tagsBean = (TagsBean) FeedDisplayUtils.getParam(map, "TagsBeanParam");
                        if (tagsBean != null) {
                            if ("wiki-1".equals(tagsBean.getDisplay())) {
                                LibraryLinkageActivity.start(VideoSingleActivity.this, tagsBean.getFakeId(), "", 0);
                            } else if ("wiki-2".equals(tagsBean.getDisplay())) {
                                LibraryLinkageActivity.start(VideoSingleActivity.this, "", tagsBean.getFakeId(), 0);
                            } else if ("wiki-3".equals(tagsBean.getDisplay())) {
                                LibraryTagActivity.start(VideoSingleActivity.this, tagsBean.getFakeId());
                            }
                        }
                        break;
                }
            }
        });
    }

    private void loadRefreshComplete(){
        // Ends whichever of refresh or load-more is running; calling it when neither is active is
        // harmless here.
        if(refreshLayout!=null){
            refreshLayout.finishRefresh(true);
            refreshLayout.finishLoadMore();
        }
    }

    private void updataCommentCount(int comment_num){
        // A count above 0 shows the badge with PraiseNumberFormatter's text. Zero or less hides it
        // with INVISIBLE, which keeps its layout space.
        if(comment_num>0){
            tv_comment_msg.setVisibility(View.VISIBLE);
            UnreadMsgUtils.show(tv_comment_msg, PraiseNumberFormatter.formatCount(comment_num));
        }else{
            tv_comment_msg.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 展示聊天界面(评论、回复)
     * @param commentItem 不为空，回复内容
     */
    private void showDlgInput(final ArticleCommentItem.CommentItem commentItem) {
        // Does nothing while a dialog is already showing. A non-null commentItem gives type "2"
        // and a reply hint containing that commenter's name; null gives type "1". Every call
        // builds a new dialog sized to the display width. Any exception is printed and swallowed.
        try {
            String tempType = "", hintText;
            if (!(inputDialog != null && inputDialog.isShowing())) {
                if (commentItem != null) {
                    tempType = "2";
                    hintText = String.format(getContext().getResources().getString(R.string.repey), commentItem.getFromUserName());
                } else {
                    tempType = "1";
                    hintText = getContext().getResources().getString(R.string.liferecord_list_tips_comment);
                }
                inputDialog = new InputDialogArticle(getContext(), R.style.Theme_dialog_tran);
                DisplayMetrics dm = new DisplayMetrics();
                getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
                inputDialog.setWidth(dm.widthPixels);
                inputDialog.getViewInput().setHint(hintText);
                // Final copy so the anonymous listener below can capture the type chosen above.
                final String type = tempType;
                inputDialog.setListener(new InputDialogArticle.OnInputListener() {

                    @Override
                    public void onDissmiss() {
                        // The keyboard is hidden 300 ms after dismissal, and only if the view
                        // still exists, because the activity may already be gone by then.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    if (!isViewDestroyed()) {
                                        InputMethodUtils.hideKeyboard(VideoSingleActivity.this.getActivity()
                                                .getWindow().peekDecorView());
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }, 300);
                    }

                    @Override
                    public void onSendClicked(String content) {
                        // Empty text only shows a toast. When offline, a toast is shown and the
                        // dialog stays open with its text. The dialog is dismissed only after the
                        // send request and its try-stat are issued.
                        if(TextUtils.isEmpty(content)){
                            showToast(R.string.liferecord_list_error_empty);
                        }else{
                            try {
                                InputMethodUtils.hideKeyboard(inputDialog.getViewInput());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (CommonUtils.isNetworkAvailable(getContext())) {
                                getPresenter().sendComment(mediaId,contentType,"",0,content,type);
                                SocialEventReport.reportCommentTry(StatisticsEventKeys.VIDEO, mediaId, type, "video", mediaId);
                                inputDialog.dismiss();
                            } else {
                                showToast(R.string.network_unavailable);
                            }
                        }
                    }
                });

                //评论的时候
                SocialEventReport.reportCommentActive(StatisticsEventKeys.VIDEO, mediaId,type,"video",mediaId);
                // Closes any open long-press popup so it is not left under the input dialog.
                if (copyDeleReportPopup != null) {
                    copyDeleReportPopup.dismiss();
                }
                inputDialog.show();
                // Posted to the input view so focus and the keyboard are requested after the shown
                // dialog's view has been attached.
                inputDialog.getViewInput().post(new Runnable() {

                    @Override
                    public void run() {
                        inputDialog.getViewInput().requestFocus();
                        InputMethodUtils.showKeyboard(getContext(), inputDialog.getViewInput());
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 长按显示删除界面
     */
    public void onDeleteComments(final View view, final  String content, final String commentid, final String userid,final int position,final String replytype) {

        // A new popup is built on every long press and replaces the field, which onDestroy and
        // showDlgInput use to reach it.
        copyDeleReportPopup = new CopyDeleReportPopup(this,view);

        // setReport(false) applies only when the logged-in user's non-empty id equals the
        // comment's user id. A logged-out user, an empty id or another author gives
        // setReport(true).
        if(UserManager.getInstance().getUserInfo() !=null && !TextUtils.isEmpty(UserManager.getInstance().getUserInfo().getUserid())
                &&UserManager.getInstance().getUserInfo().getUserid().equals(userid)){

            copyDeleReportPopup.setReport(false);
        }else{
            copyDeleReportPopup.setReport(true);
        }

        //弹窗显示在在view上，弹窗下方显示够
        int loc[] = new int[2];
        view.getLocationOnScreen(loc);
        int viewY = loc[1];

        // Rows below the first visible one use offset 0. For the first visible row or one above
        // it, offset 1 is used when its top is within 252 dp of the screen top. For example, if
        // dpToPx turns 252 dp into 756 px, a row whose top is at y=500 gets offset 1.
        if(position>firstShowPosition){
            //正常情况
            copyDeleReportPopup.setYOffset(0);
        }else if(viewY<=DisplayUtils.dpToPx(this,252.0F)){
            copyDeleReportPopup.setYOffset(1);
        }else{
            copyDeleReportPopup.setYOffset(0);
        }

        copyDeleReportPopup.setListener(new CopyDeleReportPopup.OnCopyDeletReportContentListener() {
            @Override
            public void onCopyContent() {
                CommonUtils.copyToClipboard(VideoSingleActivity.this, content);
            }

            @Override
            public void onDeletContent() {
                // Deletion needs confirmation: the right button calls deleteComment and the left
                // button only closes the dialog.
                BaseCommonDialog dia = new BaseCommonDialog(VideoSingleActivity.this);
                dia.setCommonDialogListener(new BaseCommonDialog.CommonDialogListener() {
                    @Override
                    public void onLeft() {

                    }

                    @Override
                    public void onRight() {
                        deleteComment(commentid,position,replytype);
                    }
                });


                dia.show( getResources().getString(R.string.warm_prompt),
                        getResources().getString(R.string.sure_delete_comment),"取消","确认");
            }

            @Override
            public void onReportContent() {
                showReportDialog(userid, commentid, mediaId, contentType);
            }

            @Override
            public void onDismiss() {
                // Clears the grey highlight applied just before show(), so the row returns to
                // transparent however the popup closes.
                if(view != null){
                    view.setBackgroundColor(getResources().getColor(R.color.color_00000000));
                }
            }
        });

        if(view != null){
            view.setBackgroundColor(getResources().getColor(R.color.color_CCCCCC));
        }

        copyDeleReportPopup.show();

    }


    /**
     * 删除评论
     * @param commentid
     * @param position
     * @param replytype 一级评论还是二级回复评论
     */
    private void deleteComment(String commentid,int position,String replytype){
        // Offline gives a toast. A blank comment id is skipped silently with no message. Otherwise
        // the presenter deletes, and the result comes back via onDeleteCommentSuccess or
        // onDeleteCommentError.
        if (!DeviceUtil.isActiveNetworkConnected(this)) {
            showToast(VideoSingleActivity.this.getResources().getString(R.string.internet_error_comment));
        } else {
            if (!StringUtils2.isBlank(commentid)) {
                getPresenter().deleteComment(mediaId,String.valueOf(contentType),String.valueOf(commentid),replytype);
            }
        }
    }

    /**
     * 显示举报评论弹窗
     */
    private void showReportDialog(final String userid, final String commentId, final String mediaId,final int contentType) {

        // The helper is created on first use and reused for later reports.
        if (mMoreActionDialogHelper == null) {
            mMoreActionDialogHelper = new MoreActionDialogHelper(this);
        }

        mMoreActionDialogHelper.showReportCommentDialog(new MoreActionDialogHelper.OnReportCommentListener() {
            @Override
            public void onReportItemClickListener(int position, List<ReportUtilsBeanNew.CommentBean> datas) {


                try {
                    if (!DeviceUtil.isActiveNetworkConnected(VideoSingleActivity.this)) {
                        showToast(VideoSingleActivity.this.getResources().getString(R.string.internet_error_comment));
                    } else {

                        // Guards against a position outside the list of report reasons. A progress
                        // dialog is shown before the request, and the result text arrives in
                        // onReportResult as a toast.
                        if (position < datas.size()) {
                            showProgressDialog();
                            int reportType = datas.get(position).getReportType();
                            String reportText = datas.get(position).getReportText();
                            getPresenter().reportComment(userid, commentId, mediaId, contentType, reportType, reportText);
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Teardown order: close the input dialog, drop the popup reference, then clear the
        // fragment's listener, which holds references back into this activity. After that, send
        // page-view type 0, release audio focus and remove the scroll listener, all before
        // super.onDestroy().
        if (inputDialog != null) {
            if (inputDialog.isShowing()) {
                inputDialog.dismiss();
            }
            inputDialog = null;
        }
        if(copyDeleReportPopup!=null){
            copyDeleReportPopup = null;
        }
        if(mVideoFragment!=null)mVideoFragment.setVideoListener(null);
        pvCount(0);
        abandonAudio();
        recyclerView.removeOnScrollListener(mOnScroll);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // The text field opens the input for a new top-level comment, while the surrounding bar
        // jumps the list to the first comment instead.
        switch (v.getId()){
            case R.id.tv_comment:
                showDlgInput(null);
                break;
            case R.id.rl_bottom_comment:
                clickCommentJump();
                break;
        }
    }

    /**
     * 异常holder点击事件
     * @param position
     */
    @Override
    public void onMultiStateClick(int position) {
        // Error-state rows are only logged; tapping them triggers no retry.
        LogUtil.error(TAG,"异常holder点击事件 - "+position);
    }

    @Override
    public boolean onItemChildLongClick(BaseViewHolder holder, Object bean, View view, int position) {

        // Only ArticleHotCommendBean.CommentItem supplies content, id and user. Any other non-null
        // bean opens the popup with empty strings. replytype becomes "2" when the item has a
        // non-blank reply id. Returning false reports the long click as not consumed.
        if(bean!=null){
            String content="";
            String commentid="";
            String userid="";
            String replytype ="1";
            if(bean instanceof ArticleHotCommendBean.CommentItem ){
                content = ((ArticleHotCommendBean.CommentItem) bean).getContent();
                commentid = ((ArticleHotCommendBean.CommentItem) bean).getId();
                userid = ((ArticleHotCommendBean.CommentItem) bean).getUserId();
                if(!StringUtils2.isBlank(((ArticleHotCommendBean.CommentItem) bean).getReplyId())){
                    replytype = "2";//二级评论回复
                }
            }

            onDeleteComments(view, content, commentid, userid,position,replytype);
        }

        return false;
    }

    @Override
    public void onItemChildClick(BaseViewHolder holder, Object object, View view, int position) {
        // The like area toggles a like. The content area opens a reply when the item is an
        // ArticleCommentItem.CommentItem, and a new top-level comment otherwise.
        switch (view.getId()){
            case R.id.sub_like_layout:
                onSendContentLike(holder, object, position);
                break;
            case R.id.sub_tv_article_content://item空白区域、留言点击
                if(object instanceof ArticleCommentItem.CommentItem){
                    showDlgInput((ArticleCommentItem.CommentItem) object);
                }else{
                    showDlgInput(null);
                }
                break;
        }
    }

    /**
     * 留言的点赞
     * @param holder
     * @param object 当前留言(article or comment)
     * @param position 当前留言position
     */
    private void onSendContentLike(BaseViewHolder holder,Object object,int position){
        // Optimistic like: the bean and the holder are updated before the request is sent, and
        // likeResult undoes it on failure. The holder cast assumes these items are shown by
        // ArticleDetailHotCommentsHolder.
        if(object instanceof ArticleHotCommendBean.CommentItem){
            ArticleHotCommendBean.CommentItem bean = (ArticleHotCommendBean.CommentItem)object;
            //是否点赞
            boolean toLike = bean.getLikeState() == 1 ? false:true;
            setToLikeData(bean,toLike);
            ((ArticleDetailHotCommentsHolder)holder).setLike(toLike,bean.getLikeCount());
            //发起点赞请求
            getPresenter().onSendContentLike(mediaId,contentType,bean,position);
        }
    }

    @Override
    public void onBackPressed() {
        // The fragment gets the back press first; default back handling runs only when the
        // fragment is null or returns false.
        if(mVideoFragment==null || !mVideoFragment.backPressedIntecepter()){
            super.onBackPressed();
        }
    }
    /**
     * 页面浏览统计
     */
    private void pvCount(int pvType){
        // Called with 1 from initData, 2 after the detail loads and 0 from onDestroy, each time
        // with the current stay time. Only type 1 also sends the Umeng event.
        StatisticsTracker.trackPageView(pvType,getStayTime(),mediaId, "", getPathId() , f_page_location, StatisticsEventKeys.VIDEO);
        //友盟专用
        if(pvType == 1){
            SBApplication.getInstance();
            UmengStats.onEventId(Core.getContext(), "pv_video");
        }
    }
    /**
     * 停止迷你播放器的播放
     */
    private void stopMiniPlay(){
        PlaybackController.getInstance().pauseIfPlaying();
    }


    /**
     * 设置点赞操作
     * @param toLike 点赞状态
     */
    private void setToLikeData(ArticleHotCommendBean.CommentItem likeBean, boolean toLike){
        LogUtil.error(TAG,"点赞数据处理 - 喜欢状态 "+toLike);
        // Null beans are ignored. Liking adds one and unliking subtracts one, floored at 0: with
        // count 5, a like gives 6; with count 0, an unlike gives -1, which is clamped to 0.
        if(likeBean!=null){
            likeBean.setLikeState(toLike?1:0);
            int likeCount = likeBean.getLikeCount();
            likeCount = toLike?1+likeCount:likeCount-1;
            likeCount = likeCount>=0?likeCount:0;
            likeBean.setLikeCount(likeCount);
        }
    }

    /**
     * 滑动到指定位置
     *
     * @param position
     */
    private void smoothMoveToPosition(int position) {
        // Returns quietly before initRecyclerView has run. scrollToPositionWithOffset jumps
        // without animation and puts the row at the very top. The click stat is sent even if the
        // scroll threw.
        if(mVideoSingleAdapter == null || linearLayoutManager == null){
            return;
        }
        try {
            LogUtil.debug(TAG,"smoothMoveToPosition position = "+position);
            linearLayoutManager.scrollToPositionWithOffset(position,0);
        }catch (Exception e){
            e.printStackTrace();
        }

        SocialEventReport.reportCommentClick(StatisticsEventKeys.VIDEO,"video",mediaId, "");
    }

    /**
     * 留言跳转
     */
    private void clickCommentJump(){
        if(getPresenter()!=null){
            // The presenter's index goes straight to the scroll with no range check here.
            int firstCommentIndex = getPresenter().findFirstCommentIndex();
            LogUtil.error(TAG,"clickCommentJump position = "+firstCommentIndex);
            smoothMoveToPosition(firstCommentIndex);
        }
    }

    class OnScroll extends RecyclerView.OnScrollListener{
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // findFirstVisibleItemPosition returns RecyclerView.NO_POSITION (-1) for an empty
            // list, and that value is stored as is.
            if(linearLayoutManager!=null)
                firstShowPosition = linearLayoutManager.findFirstVisibleItemPosition();
        }
    }


    private void requestAuidoFouce(){
        mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // Asks for transient focus on the music stream so other players pause while the video
        // screen is open; the returned result is not checked.
        mAudioManager.requestAudioFocus(onAudioFocusChangeListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
    }
    private void abandonAudio(){
        if(mAudioManager!=null){
            mAudioManager.abandonAudioFocus(onAudioFocusChangeListener);
        }
    }
    /**
     * Kept as one field instance because abandonAudioFocus must get the same listener object that
     * requestAudioFocus registered. Every focus change falls to default and is ignored.
     */
    public AudioManager.OnAudioFocusChangeListener onAudioFocusChangeListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
            switch (focusChange){
                default:
                    break;
            }
        }
    };
}
