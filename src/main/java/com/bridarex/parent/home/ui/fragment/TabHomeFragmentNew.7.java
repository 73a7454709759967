package com.bridarex.parent.home.ui.fragment;

import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;

import com.bridarex.R;
import com.bridarex.base.User.UserContract;
import com.bridarex.msg.MsgContract;
import com.bridarex.msg.MsgManager;
import com.bridarex.parent.article.audio.NoteAudioPresenter;
import com.bridarex.parent.base.ui.fragment.BaseParentFragment;
import com.bridarex.parent.bean.AudioNoteBean;
import com.bridarex.parent.bean.BaseMultiTypeBean;
import com.bridarex.parent.bean.NewMsgBean;
import com.bridarex.parent.comment.bean.ArticleCommentItem;
import com.bridarex.parent.download.contract.VideoDownLoadContract;
import com.bridarex.parent.dynamicmsg.ui.activity.DynamicMsgActivity;
import com.bridarex.parent.event.LikeCommentEvent;
import com.bridarex.parent.holder.AudioNoteViewHolder;
import com.bridarex.parent.home.presenter.TabHomePresenter;
import com.bridarex.parent.home.contract.GrowthUpContract;
import com.bridarex.parent.home.contract.TabHomeContract;
import com.bridarex.parent.home.event.ClosePhotoGroupEvent;
import com.bridarex.parent.home.inter.GuidHintListener;
import com.bridarex.parent.home.inter.OnChildClickListener;
import com.bridarex.parent.inter.AdUserFeedbackListener;
import com.bridarex.parent.inter.FeedShareListener;
import com.bridarex.parent.media.bean.AudioSource;
import com.bridarex.parent.media.manager.AudioPlayManager;
import com.bridarex.parent.schoolyard.bean.CommentLike;
import com.bridarex.parent.schoolyard.inter.OnHomeValueClickListener;
import com.bridarex.parent.schoolyard.inter.OnLikeListener;
import com.bridarex.parent.schoolyard.inter.OnMorePicListener;
import com.bridarex.parent.schoolyard.inter.OnMultiStateViewClickListener;
import com.bridarex.parent.schoolyard.inter.OnShowPhotoListener;
import com.bridarex.parent.schoolyard.statistics.ReadEventTracker;
import com.bridarex.parent.schoolyard.statistics.SchoolStatistics;
import com.bridarex.parent.schoolyard.ui.adapter.FeedMultiViewTypeAdapter;
import com.bridarex.parent.statistical.StatisticsEventKeys;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.parent.utils.FeedDisplayUtils;
import com.bridarex.parent.view.InputDialog;
import com.bridarex.school.presenter.FunModelContract;
import com.bridarex.utils.Download.DownloadTask;
import com.bridarex.utils.ShareUtils;
import com.bridarex.utils.CommonUtils;
import com.bridarex.video.utils.UserInfoUtils;
import com.bridarex.widget.likebutton.SmallBang;
import com.bridarex.widget.likebutton.SmallBangListener;
import com.calvorix.events.EventTracker;
import com.quatevex.common.Core;
import com.quatevex.common.handler.IHandlerMessage;
import com.quatevex.common.handler.CommonHandler;
import com.quatevex.common.inter.DataCallBack;
import com.quatevex.common.signalqueue.SignalQueueInterface;
import com.quatevex.common.utils.AppUtils;
import com.quatevex.common.utils.InputMethodUtils;
import com.quatevex.common.utils.DisplayUtils2;
import com.quatevex.common.utils.LogUtil;
import com.quatevex.common.utils.ToastHelper;
import com.quatevex.common.message.MessageUtil;
import com.quatevex.common.statistcs.UmengStats;
import com.quatevex.ui.uibase.adapter.BaseRecyclerAdapter;
import com.quatevex.ui.uibase.adapter.BaseViewHolder;
import com.quatevex.ui.uibase.utils.ToastUtils;
import com.quatevex.uicommon.bean.BaseTypeBean;
import java.util.ArrayList;
import java.util.List;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Home tab feed fragment. datas holds the feed items shown by mHomeAdapter. Likes, comments,
 * shares, audio playback and the unread-message row are handled here, along with scrolling the
 * list above the soft keyboard while a comment is being typed.
 */
public class TabHomeFragmentNew  extends BaseParentFragment<TabHomePresenter>implements DrawerLayout.DrawerListener, View.OnClickListener,
        UserContract.BabyLatestJoinSchoolInfoView,UserContract.RecordLifeViewNew,UserContract.SchoolInfoView,
        MsgContract.MsgHomeView, VideoDownLoadContract.IVideoDownLoadView<DownloadTask>,GrowthUpContract.IView
,TabHomeContract.IHomeView,GuidHintListener,OnChildClickListener,AdUserFeedbackListener,OnHomeValueClickListener
        , OnLikeListener, OnMorePicListener, OnMultiStateViewClickListener, OnShowPhotoListener, FunModelContract.FavoritesView
        ,IHandlerMessage, SignalQueueInterface, InputMethodUtils.OnSoftKeyboardChangeListener
        , BaseRecyclerAdapter.OnItemChildHolderClickListener<BaseTypeBean, BaseViewHolder>
        , BaseRecyclerAdapter.OnItemHolderClickListener<BaseTypeBean, BaseViewHolder>{
    private List<BaseTypeBean> datas = new ArrayList<>();
    private FeedMultiViewTypeAdapter mHomeAdapter;
    /**
     * Adapter position of the item being commented on. It is used to work out the scroll when the
     * keyboard opens.
     */
    private int currentItemPos;
    private NewMsgBean newMsgBean;
    private InputDialog inputDialog;
    private View mCommentWidget;
    private ImageView likeImageView;
    /**
     * 0 until the first keyboard offset calculation fills it in.
     */
    private int screenHeight;
    private boolean isNeedSetListOffset;
    @Bind(R.id.recyclerView)
    RecyclerView mRecycleView;
    private boolean hasFeedData;
    private CommonHandler commonHandler;
    /**
     * Last scroll applied when the keyboard opened. It is scrolled back when the keyboard closes.
     */
    private int offset;

    private void onClickAudioPlay(View itemView, BaseViewHolder viewHolder, BaseTypeBean itemBean, int position) {
        if (itemBean != null && itemBean instanceof AudioNoteBean) {
            AudioNoteBean bean = (AudioNoteBean) itemBean;
            SchoolStatistics.reportPlayAudio(bean.getContentId()
                    , StatisticsEventKeys.HOME_TAB
                    , "", "");
            ReadEventTracker.trackAudioPlay(StatisticsEventKeys.HOME_TAB, bean.getContentId());
            // The whole home list is handed to the audio presenter along with the tapped note.
            NoteAudioPresenter.getInstance().setHomeNoteList(datas);
            String mediaId = bean.getAudioSignId();
            LogUtil.info("HomeFragmentNew","onClickAudioPlay():"+mediaId);
            // The playing animation is started only for a note other than the current media.
            if (!NoteAudioPresenter.getInstance().isCurrentMediaId(mediaId)){
                ((AudioNoteViewHolder)viewHolder).startAnim();
            }
            NoteAudioPresenter.getInstance().play(NoteAudioPresenter.getInstance().buildMediaFromNote(AudioSource.noteHome,bean));
            AudioPlayManager.getInstance().showFloat();
        }
    }

    private void onNewMsgClick(View itemView, BaseTypeBean item, int position) {
        EventTracker.track("02_02_01_clickUnreadMarkingNews");
        MsgManager.getInstance().updateHomeSchoolMessages(1,0);
        DynamicMsgActivity.startDynamicMsgActivity(getContext(), 1);
        // Removes the unread-message row from the list and drops its bean, so it is not shown
        // again.
        removeNewMsgHolder();
    }

    public void removeNewMsgHolder(){
        // Removes the block that holds the unread-message row.
        removeBlockData(7);
        newMsgBean=null;
    }

    private void onShareClick(BaseTypeBean item) {
        if (item != null && item instanceof BaseMultiTypeBean){
            // Each step of the share flow is reported to both statistics services with the growth
            // type and the home-tab source.
            ShareUtils.shareFeedContent(getParentActivity(), (BaseMultiTypeBean)item, new FeedShareListener() {
                @Override
                public void onPrepareShare(String feedId) {
                    UmengStats.onEventParam(getContext(), "ev_share_click", "family");
                    SchoolStatistics.reportShareClick(((BaseMultiTypeBean) item).getContentId()
                            , "growth"
                            , StatisticsEventKeys.HOME_TAB
                            , "", "");
                }

                @Override
                public void onWeChatClick(String feedId, String extra) {
                    UmengStats.onEventParam(getContext(), "ev_share_weixin_try", "family");
                    SchoolStatistics.reportShareWeixinTry(feedId
                            , "growth"
                            , StatisticsEventKeys.HOME_TAB
                            , "", "");
                }

                @Override
                public void onWeMomentsClick(String feedId, String extra) {
                    UmengStats.onEventParam(getContext(), "ev_share_friends_try", "family");
                    SchoolStatistics.reportShareFriendsTry(feedId
                            , "growth"
                            , StatisticsEventKeys.HOME_TAB
                            , "", "");
                }

                @Override
                public void onWechatShareSuccess(String feedId, String extra) {
                    UmengStats.onEventParam(getContext(), "ev_share_weixin_suc", "family");
                    SchoolStatistics.reportShareWeixinSuccess(feedId
                            , "growth"
                            , StatisticsEventKeys.HOME_TAB
                            , "", "");
                }

                @Override
                public void onWeMomentsShareSuccess(String feedId, String extra) {
                    UmengStats.onEventParam(getContext(), "ev_share_friends_suc", "family");
                    SchoolStatistics.reportShareFriendsSuccess(feedId
                            , "growth"
                            , StatisticsEventKeys.HOME_TAB
                            , "", "");
                }
            },1);
        }
    }

    private void onCommentClick(final BaseViewHolder holder, View itemView, BaseTypeBean bean, int position) {
        if(bean != null) {
            showDlgInput(holder, position, itemView, null ,((BaseMultiTypeBean)bean).getContentId());
        }
    }
    private void showDlgInput(BaseViewHolder mHolder, int clickItemPosition, View commentWidget, final ArticleCommentItem.CommentItem replyedComment ,String feedId) {
        // Does nothing when the fragment is detached, because the resources and window used below
        // come from the activity.
        if (!isAdded() || getActivity() == null) return;
        try {
            // Only one comment dialog exists at a time. A tap while it is showing is ignored.
            if (inputDialog == null || !inputDialog.isShowing()) {
                isNeedSetListOffset = true;
                currentItemPos = clickItemPosition;
                mCommentWidget = commentWidget;
                // The position is captured when the dialog opens, so Send always targets the item
                // that was tapped, even if currentItemPos changes later.
                final int position = currentItemPos;
                String commentType = "";
                String inputHint = "";
                // Type 2 is a reply to another user's comment. Replying to your own comment, or
                // commenting with no reply target, counts as a new comment of type 1.
                if (replyedComment != null
                        && !replyedComment.getFromUserId().equals(UserManager.getInstance().getUserInfo().getUserid())) {
                    inputHint = String.format(getParentActivity().getActivity().getResources().getString(R.string.repey),replyedComment.getFromUserName());
                    commentType="2";
                }else {
                    inputHint = getParentActivity().getActivity().getResources().getString(R.string.liferecord_list_tips_comment);
                    commentType="1";
                }
                SchoolStatistics.reportCommentActive(feedId
                        , "growth"
                        , commentType
                        , StatisticsEventKeys.HOME_TAB
                        , "", "");
                final String finalCommentType = commentType;
                inputDialog =new InputDialog(getActivity(),R.style.Theme_dialog_tran);
                DisplayMetrics dm = new DisplayMetrics();
                getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
                // The dialog is made as wide as the screen.
                inputDialog.setWidth(dm.widthPixels);
                inputDialog.getViewInput().setHint(inputHint);
                inputDialog.setListener(new InputDialog.OnInputListener() {
                    @Override
                    public void onDissmiss() {
                        if (commonHandler != null) {
                            // The keyboard is hidden 300ms after the dialog is dismissed. If
                            // commonHandler is null, it is not hidden here at all.
                            commonHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        InputMethodUtils.hideSoftInput(getActivity().getWindow()
                                                .peekDecorView());
                                    }catch (Exception e){
                                        e.printStackTrace();
                                    }
                                }
                            }, 300);
                        }
                    }

                    @Override
                    public void onSendClicked(String txt) {
                        // Empty text shows a toast and keeps the dialog open.
                        if (TextUtils.isEmpty(txt)) {
                            ToastHelper.showToastById(getActivity(),
                                    R.string.liferecord_list_error_empty);
                        }else {
                            try {
                                InputMethodUtils.hideSoftInput(inputDialog.getViewInput());
                            }catch (Exception e2){
                                e2.printStackTrace();
                            }
                            // Without a network the dialog stays open, so the typed text is kept.
                            if (CommonUtils.isNetworkAvailable(getParentActivity().getActivity())) {
                                final BaseMultiTypeBean bean = (BaseMultiTypeBean) mHomeAdapter.getData().get(position);
                                getPresenter().sendComment(bean, replyedComment, txt, finalCommentType, new DataCallBack() {
                                    @Override
                                    public void onSuccess(Object o) {
                                        // Tells other screens about the new comment, then redraws
                                        // this item.
                                        MessageUtil.post(new LikeCommentEvent(0, 1, 2, bean.getContentType(), bean.getContentId()));
                                        notifyItemDataByPos(position);
                                    }

                                    @Override
                                    public void onError(int i, String s) {
                                        ToastUtils.showShortRes(R.string.comment_fail);
                                    }
                                });
                                // The dialog closes as soon as the request is sent. The outcome is
                                // reported later, through the callback or a toast.
                                inputDialog.dismiss();
                            } else {
                                ToastHelper.showToast(getActivity(),getParentActivity().getActivity()
                                        .getString(R.string.network_unavailable));
                            }
                        }

                    }
                });
                UmengStats.onEventParam(getContext(), "ev_comment_active", "family");
                inputDialog.show();
                // Focus and the keyboard are requested in a post, so they run after the shown
                // dialog's input view is attached.
                inputDialog.getViewInput().post(new Runnable() {
                    @Override
                    public void run() {
                        inputDialog.getViewInput().requestFocus();
                        InputMethodUtils.showSoftInput(getParentActivity().getActivity(), inputDialog.getViewInput());
                    }
                });
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Synchronized, and isFastClick drops repeated taps. Non-feed items only clear likeImageView.
     */
    private synchronized void onLikeClick(final BaseViewHolder holder, View itemView, final BaseTypeBean bean, final int position){
        if (AppUtils.isFastClick() || bean == null)
            return;
        LogUtil.error("TabHomeNew", "test like onLikeClick position = "+position);
        UserManager.getInstance().getUserInfo().getUserid();
        if (bean instanceof BaseMultiTypeBean) {
            final BaseMultiTypeBean multiTypeBean = ((BaseMultiTypeBean) bean);
            if (!CommonUtils.isNetworkAvailable(Core.getContext())) {
                ToastHelper.showToast(Core.getContext(),Core.getContext().getString(R.string.network_unavailable));
                return;
            }
            // The busy flag allows only one like or unlike request per item at a time. Each of the
            // four presenter callbacks clears it.
            if (multiTypeBean.isBusyIng()) {
                return;
            }
            multiTypeBean.setBusyIng(true);
            LogUtil.error("TabHomeNew", "test like onLikeClick isAddLike = "+multiTypeBean.hasAddLiked());
            if (multiTypeBean.hasAddLiked()) {
                UmengStats.onEventParam(getContext(), "ev_like_cancel", "family");
                // The like image view is kept only while a request is pending. The response
                // callbacks set it back to null.
                likeImageView = (ImageView) itemView;
                if (multiTypeBean.isBusyIng()) {
                    // Unliking updates the count before the request is sent. onCancelLikeError
                    // adds the like back.
                    reduceLikeCount(multiTypeBean, position);
                }
                getPresenter().sendConentLike(multiTypeBean, position, 0, this);
                SchoolStatistics.reportLikeCancel(multiTypeBean.getContentId()
                        , "growth"
                        , StatisticsEventKeys.HOME_TAB
                        , "", "");
            } else {
                likeImageView = (ImageView) itemView;
                SmallBang smallBang = SmallBang.attach2Window(getActivity());
                smallBang.bang(likeImageView, new SmallBangListener() {
                    @Override
                    public void onAnimationStart() {
                    }

                    @Override
                    public void onAnimationEnd() {
                        // The count is only added if the request is still in flight when the
                        // animation ends. If onLikeSuccess came first, it has already cleared busy
                        // and added the like itself.
                        if (multiTypeBean.isBusyIng()) {
                            addLikeCount(multiTypeBean, position);
                        }
                    }
                });
                getPresenter().sendConentLike(multiTypeBean, position, 1, this);
                SchoolStatistics.reportLike(multiTypeBean.getContentId()
                        , "growth"
                        , StatisticsEventKeys.HOME_TAB
                        , "", "");
            }
        } else {
            likeImageView = null;
        }
    }
    private void reduceLikeCount(BaseMultiTypeBean baseBean, int position) {
        if (baseBean != null) {
            baseBean.onCancelClickLikeItem();
            notifyItemDataByPos(position);
        }
    }
    private void addLikeCount( BaseMultiTypeBean baseBean, int position) {
        LogUtil.error("TabHomeNew", "test like addLikeCount position = "+position+"  hadAddLike = "+baseBean.hasAddLiked());
        // The hasAddLiked guard means the animation path and onLikeSuccess together add a like
        // only once.
        if (baseBean != null && !baseBean.hasAddLiked()) {
            CommentLike like = new CommentLike();
            like.setUserId(UserManager.getInstance().getUserInfo().getUserid());
            like.setUserName(UserInfoUtils.getTrueNameWithRelation());
            like.setUserPic(UserManager.getInstance().getUserInfo().getPictureurl());
            like.setChildId(UserManager.getInstance().getCurrentBaby().getBabyuid());
            like.setStudentId(UserManager.getInstance().getCurrentBaby().getStudentid());
            like.setUserType(UserManager.getInstance().getCurrentParentLevel() + "");
            baseBean.onClickLikeItem(like);
            notifyItemDataByPos(position);
        }
    }

    @Override
    public void onLikeSuccess(BaseMultiTypeBean baseBean, int position) {
        LogUtil.error("TabHomeNew", "test like onLikeSuccess position = "+position);
        baseBean.setBusyIng(false);
        // Adds the like unless the animation path has already added it.
        addLikeCount(baseBean, position);
        UmengStats.onEventParam(getContext(), "ev_like", "family");
        MessageUtil.post(new LikeCommentEvent(1, 0, 2,baseBean.getContentType(), baseBean.getContentId()));
    }

    @Override
    public void onCancelLikeSuccess(BaseMultiTypeBean baseBean, int position) {
        if (baseBean != null) {
            baseBean.setBusyIng(false);
            reduceLikeCount(baseBean, position);
            // The response has arrived, so the view kept for the like animation is released.
            likeImageView = null;
            MessageUtil.post(new LikeCommentEvent(2, 0, 2,baseBean.getContentType(), baseBean.getContentId()));
        }
    }

    @Override
    public void onLikeError(BaseMultiTypeBean baseBean, int position) {
        if (baseBean != null) {
            baseBean.setBusyIng(false);
            // This undoes the like that the animation path may have added.
            reduceLikeCount(baseBean, position);
            ToastUtils.showShortRes(R.string.addlike_fail);
            likeImageView = null;
        }
    }

    @Override
    public void onCancelLikeError(BaseMultiTypeBean baseBean, int position) {
        if (baseBean != null) {
            baseBean.setBusyIng(false);
            // This restores the like that was removed before the unlike request was sent.
            addLikeCount(baseBean, position);
            ToastUtils.showShortRes(R.string.cancellike_fail);
            likeImageView = null;
        }
    }

    @Subscribe
    public void closePhotoGroup(ClosePhotoGroupEvent event) {
        // Reloads the growth data once the photo group is closed.
        loadGrowthUpData(hasFeedData);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddLikeSusses(LikeCommentEvent event) {
        LogUtil.error("HomeFragmentNew","onAddLikeSusses isLike home = "+event.getIsLike()+",isComment = "+event.getIsComment());
        if (event != null && mHomeAdapter != null) {
            int isLike = event.getIsLike();
            String contentType = event.getContentType();
            String contentId = event.getContentId();
            int from = event.getFrom();
            // Only events that carry a like change are handled here, and both type and id are
            // needed to find the item. Events whose from is 2 are skipped; this fragment posts all
            // of its own events with 2 in that argument.
            if (isLike == 0 || from == 2 || TextUtils.isEmpty(contentType) || TextUtils.isEmpty(contentId))
                return;
            if (isLike == 1) {//加赞
                for (int i = 0; i < datas.size(); i ++) {
                    if (contentType.equals(datas.get(i).getDataType()) &&
                            datas.get(i).getDataId().equals(contentId)) {
                        // Maps the index in datas to an adapter position by adding the index of
                        // the first feed item in the adapter. For example, with 3 rows before the
                        // first feed item, datas index 2 becomes position 5. This relies on datas
                        // being in the same order as the feed items in the adapter. -1 means the
                        // adapter holds no feed items, so nothing is updated.
                        int firstMulityIndex = FeedDisplayUtils.indexOfFirstMultiType(mHomeAdapter.getData());
                        BaseMultiTypeBean baseBean = (BaseMultiTypeBean) datas.get(i);
                        if (firstMulityIndex != -1){
                            addLikeCount(baseBean, i + firstMulityIndex);
                        }
                        // Stops at the first item whose type and id match.
                        return;
                    }
                }
            } else if (isLike == 2){//取消赞
                for (int i = 0; i < datas.size(); i ++) {
                    if (contentType.equals(datas.get(i).getDataType()) &&
                            datas.get(i).getDataId().equals(contentId)) {
                        int firstMulityIndex = FeedDisplayUtils.indexOfFirstMultiType(mHomeAdapter.getData());
                        BaseMultiTypeBean baseBean = (BaseMultiTypeBean) datas.get(i);
                        if (firstMulityIndex != -1){
                            reduceLikeCount(baseBean, i + firstMulityIndex);
                        }
                        return;
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onIsCommentSusses(LikeCommentEvent event) {
        LogUtil.error("HomeFragmentNew","onIsCommentSusses isLike home = "+event.getIsLike()+",isComment = "+event.getIsComment());
        if (event != null) {
            int isComment = event.getIsComment();
            final String contentType = event.getContentType();
            final String contentId = event.getContentId();
            int from = event.getFrom();
            // Same filtering as onAddLikeSusses, but for comment changes.
            if (isComment == 0 || from == 2 || TextUtils.isEmpty(contentType) || TextUtils.isEmpty(contentId))
                return;
            BaseMultiTypeBean baseTempBean = FeedDisplayUtils.findMultiTypeBean(datas, contentId, contentType);
            if (baseTempBean == null || mHomeAdapter == null)
                return;
            // The item is refreshed from the presenter before redrawing. On error the list is left
            // as it is.
            getPresenter().onUpdateSingleMsg(baseTempBean
                    , 1
                    , new DataCallBack() {
                        @Override
                        public void onSuccess(Object o) {
                            // The whole list is redrawn only if the item is still in datas when
                            // the refresh returns.
                            for (int i = 0; i < datas.size(); i ++) {
                                if (contentType.equals(datas.get(i).getDataType()) &&
                                        datas.get(i).getDataId().equals(contentId)) {
                                    mHomeAdapter.notifyDataSetChanged();
                                    break;
                                }
                            }
                        }

                        @Override
                        public void onError(int i, String s) {

                        }
                    });
        }
    }

    @Override
    public void onSoftKeyBoardChange(int softKeybardHeight, boolean visible) {
        try {
            LogUtil.debug("keyboardheight",softKeybardHeight+"         visible=     "+visible);
            // Scrolling only happens after showDlgInput sets this flag, so the keyboard opening
            // for any other input leaves the list alone.
            if (isNeedSetListOffset) {
                if (!visible) {
                    if (mRecycleView != null){
                        mRecycleView.smoothScrollBy(0, -offset);
                    }
                }else{
                    // The scroll is stored in offset so that hiding the keyboard can undo exactly
                    // the same distance with -offset.
                    int calculateOfset = calculateListViewOffset(currentItemPos, mCommentWidget, softKeybardHeight);
                    offset = calculateOfset;
                    if (mRecycleView != null){
                        mRecycleView.smoothScrollBy(0, calculateOfset);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 计算评论框到屏幕底部距离
     */
    private int calculateListViewOffset(int position, View itemWidget, int softKeybardHeight) {
        // The screen height is read once, from the long side of the display, and then cached.
        if(screenHeight == 0) {
            screenHeight = DisplayUtils2.longSide;
        }
        return getOffsetOfDynamic(position, softKeybardHeight);
    }

    private int getOffsetOfDynamic(int position,int softKeybardHeight) {
        int commentLocation = 0;
        int[] location = new int[2];
        if (mCommentWidget != null){
            mCommentWidget.getLocationOnScreen(location);
            commentLocation = location[1];
        }
        // Puts the comment widget 60dp above the top of the keyboard. For example, with a 1920px
        // screen, an 800px keyboard, 60dp at 180px and the widget at y=1500, the list scrolls 1500
        // - (1920 - 800 - 180) = 560px up. A negative result scrolls the list down. With no
        // widget, the location stays 0 and the list scrolls down.
        return commentLocation - (screenHeight - softKeybardHeight - DisplayUtils2.dpToPx(60.0F));
    }

    @Override
    public void updateNewRecordLife() {

    }

    @Override
    public void updateBabyListTips() {
       showRedDotToHead();
    }

}
