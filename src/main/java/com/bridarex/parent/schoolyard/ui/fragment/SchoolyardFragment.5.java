package com.bridarex.parent.schoolyard.ui.fragment;
import android.graphics.Color;
import android.support.v4.widget.DrawerLayout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;

import cn.quatevex.jzvideoplayer_lib.videoplayer.JZVideoPlayerStandardLifeRecord;

import com.alibaba.fastjson.JSONObject;
import com.bridarex.R;
import com.bridarex.base.User.UserContract;
import com.bridarex.msg.MsgContract;
import com.bridarex.msg.MsgManager;
import com.bridarex.parent.article.audio.NoteAudioPresenter;
import com.bridarex.parent.base.ui.fragment.BaseParentFragment;
import com.bridarex.parent.bean.AudioNoteBean;
import com.bridarex.parent.bean.BaseMultiTypeBean;
import com.bridarex.parent.bean.ContentImagesBean;
import com.bridarex.parent.bean.ContentVideoBean;
import com.bridarex.parent.bean.FeedContentBean;
import com.bridarex.parent.bean.FeedTitleBean;
import com.bridarex.parent.bean.ModelInfo;
import com.bridarex.parent.bean.NewMsgBean;
import com.bridarex.parent.bean.RemindTeacherPublishRecordBean;
import com.bridarex.parent.bean.VideoNoteBean;
import com.bridarex.parent.common.jump.JumpUtils;
import com.bridarex.parent.download.contract.VideoDownLoadContract;
import com.bridarex.parent.dynamicmsg.ui.activity.DynamicMsgActivity;
import com.bridarex.parent.holder.AudioNoteViewHolder;
import com.bridarex.parent.inter.AdUserFeedbackListener;
import com.bridarex.parent.inter.FeedShareListener;
import com.bridarex.parent.media.bean.AudioSource;
import com.bridarex.parent.media.manager.AudioPlayManager;
import com.bridarex.parent.schoolyard.bean.CommentLike;
import com.bridarex.parent.schoolyard.bean.FunModelBean;
import com.bridarex.parent.schoolyard.contract.SchoolyardContract;
import com.bridarex.parent.schoolyard.inter.OnAttendanceBabyListener;
import com.bridarex.parent.schoolyard.inter.OnDeleteCommentListener;
import com.bridarex.parent.schoolyard.inter.OnLikeListener;
import com.bridarex.parent.schoolyard.inter.OnModuleItemClickListener;
import com.bridarex.parent.schoolyard.inter.OnMorePicListener;
import com.bridarex.parent.schoolyard.inter.OnMultiStateViewClickListener;
import com.bridarex.parent.schoolyard.inter.OnPageListener;
import com.bridarex.parent.schoolyard.inter.OnShowPhotoListener;
import com.bridarex.parent.schoolyard.inter.SchoolBannerPagerListener;
import com.bridarex.parent.schoolyard.presenter.SchoolyardPresenter;
import com.bridarex.parent.schoolyard.statistics.ReadEventTracker;
import com.bridarex.parent.schoolyard.statistics.SchoolStatistics;
import com.bridarex.parent.schoolyard.ui.adapter.FeedMultiViewTypeAdapter;
import com.bridarex.parent.statistical.StatisticsEventKeys;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.parent.utils.FeedDisplayUtils;
import com.bridarex.school.presenter.FunModelContract;
import com.bridarex.utils.Download.DownloadManager;
import com.bridarex.utils.Download.DownloadTask;
import com.bridarex.utils.ShareUtils;
import com.bridarex.utils.CommonUtils;
import com.bridarex.video.utils.UserInfoUtils;
import com.bridarex.web.WebApiActivity;
import com.bridarex.widget.likebutton.SmallBang;
import com.bridarex.widget.likebutton.SmallBangListener;
import com.calvorix.dialog.FunDialog;
import com.calvorix.events.EventTracker;
import com.quatevex.common.Core;
import com.quatevex.common.handler.IHandlerMessage;
import com.quatevex.common.signalqueue.SignalQueueInterface;
import com.quatevex.common.statistcs.UmengStats;
import com.quatevex.common.utils.AppUtils;
import com.quatevex.common.utils.CollectionUtils;
import com.quatevex.common.utils.DataParserUtil;
import com.quatevex.common.utils.DeviceUtil;
import com.quatevex.common.utils.DisplayUtils;
import com.quatevex.common.utils.InputMethodUtils;
import com.quatevex.common.utils.LogUtil;
import com.quatevex.common.utils.StringUtils2;
import com.quatevex.common.utils.ToastUtils;
import com.quatevex.ui.uibase.adapter.BaseRecyclerAdapter;
import com.quatevex.ui.uibase.adapter.BaseViewHolder;
import com.quatevex.uicommon.bean.BaseTypeBean;
import com.videocache.VideoCacheProxy;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Schoolyard feed screen. It acts as the listener for the feed items' clicks (likes, avatars,
 * sharing, audio, video, photos) and shows the remind-teacher dialog.
 */
public class SchoolyardFragment extends BaseParentFragment<SchoolyardPresenter>
        implements DrawerLayout.DrawerListener, UserContract.BabyLatestJoinSchoolInfoView,
        MsgContract.MsgHomeView, MsgContract.MsgSchoolView, VideoDownLoadContract.IVideoDownLoadView<DownloadTask>
        , AdUserFeedbackListener, SchoolyardContract.ISchoolyardView, OnAttendanceBabyListener<BaseTypeBean>
        , OnDeleteCommentListener, OnLikeListener, OnModuleItemClickListener<ModelInfo>,
        OnMorePicListener, OnMultiStateViewClickListener, OnPageListener, OnShowPhotoListener, SchoolBannerPagerListener, FunModelContract.FavoritesView,
        IHandlerMessage, SignalQueueInterface, InputMethodUtils.OnSoftKeyboardChangeListener, BaseRecyclerAdapter.OnItemChildHolderClickListener<BaseTypeBean, BaseViewHolder>, BaseRecyclerAdapter.OnItemHolderClickListener<BaseTypeBean, BaseViewHolder> {

    /**
     * Adapter position of the last video item whose content was present when clicked. It is set
     * before the video list is checked, so it can point at an item that ended up playing nothing.
     */
    private int curPlayVideo;
    private VideoNoteBean curplayVideoBean;

    @Bind(R.id.jz_video_view)
    JZVideoPlayerStandardLifeRecord jz_video_view;

    SchoolyardPresenter mPresenter;

    private NewMsgBean newMsgBean;
    private FunDialog remindTeacherDialog;
    private RemindTeacherPublishRecordBean teacherPublishRecordBean;

    /**
     * Does nothing when teacherPublishRecordBean is null. The text is a prefix (giveRemind or the
     * default string) followed by a suffix (backRemind or the default string).
     */
    private void showRemindTeacherDialog(int remindType) {
        if (teacherPublishRecordBean != null) {
            // Height scales with screen width at 330 per 380 dp, e.g. a 360 dp wide screen gives
            // 312.6, which is truncated to 312 dp before converting to pixels.
            double height = DeviceUtil.getScreenWidthDp(getParentActivity()) / 380.0F * 330.0F;
            int actualHeight = DisplayUtils.dpToPx(getParentActivity(), (int) height);

            String messageText;
            // Length of the prefix. The span below starts at this index, so only the suffix is
            // greyed and the prefix keeps the message colour.
            int highLightNum;
            if (!StringUtils2.isBlank(teacherPublishRecordBean.getGiveRemind())) {
                messageText = teacherPublishRecordBean.getGiveRemind();
                highLightNum = teacherPublishRecordBean.getGiveRemind().length();
            } else {
                messageText = getContext().getResources().getString(R.string.remind_teacher_before);
                highLightNum = getContext().getResources().getString(R.string.remind_teacher_before).length();
            }

            if (!StringUtils2.isBlank(teacherPublishRecordBean.getBackRemind())) {
                messageText = messageText + teacherPublishRecordBean.getBackRemind();
            } else {
                messageText = messageText + getContext().getResources().getString(R.string.remind_teacher_after);
            }

            LogUtil.error("SchoolyardFragment", "提醒老师 计算的弹窗的高度 - " + height + ", int - " + actualHeight + ",前文字数：" + highLightNum);

            SpannableString spannasbleStr = new SpannableString(messageText);
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#999999"));
            // The span runs from the end of the prefix to the end of the text. With an empty
            // suffix it covers zero characters.
            spannasbleStr.setSpan(colorSpan, highLightNum, spannasbleStr.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

            remindTeacherDialog = new FunDialog.FunBuilder(getParentActivity())
                    .setConfirmBackground(getParentActivity().getResources().getDrawable(R.drawable.bg_corner_blue_max))
                    .setConfirmTextColor(getParentActivity().getResources().getColor(R.color.white))
                    .setConfirmTextSize(DisplayUtils.spToPx(getParentActivity(), 16.0F))
                    .setConfirmText(getParentActivity().getResources().getString(R.string.send_remind))
                    .setMessageTextColor(getParentActivity().getResources().getColor(R.color.color_333333))
                    .setMessageTextSize(DisplayUtils.spToPx(getParentActivity(), 17.0F))
                    .hideTitle()
                    .hideCancelButton()
                    .hideCloseButton()
                    .setHeight(actualHeight)
                    .setMessage(spannasbleStr)
                    .setMessageGravity(3)
                    .setConfirmClickListener(new View.OnClickListener() {
                        // The dialog is dismissed before the score request is sent, so the request
                        // starts after the dialog has closed.
                        @Override
                        public void onClick(View v) {
                            SchoolStatistics.trackRemindTeacherSend(remindType);
                            remindTeacherDialog.dismiss();
                            getPresenter().loadGiveTeacherScore(remindType);
                        }
                    })
                    .build();

            remindTeacherDialog.show();
            SchoolStatistics.trackRemindTeacherDialogShow(remindType);
        }
    }

    /**
     * Searched by the position helpers below and handed to the audio presenter as the school note
     * list.
     */
    private List<BaseTypeBean> datas = new ArrayList<>();
    private FeedMultiViewTypeAdapter<BaseTypeBean> mSchoolyardAdapter;


    /**
     * Opens the photo viewer at index 0 with only the first image URL. All images are still passed
     * as backgroundPics. With no content or no images, the viewer is still opened, with empty
     * lists.
     */
    private void showOnePic(BaseTypeBean data) {
        ArrayList<String> photoUrls = new ArrayList<>();
        List<ContentImagesBean> backgroundPics = new ArrayList<>();
        List<String> audioSignIds = new ArrayList<>();
        if (data instanceof BaseMultiTypeBean) {
            BaseMultiTypeBean baseMultiTypeBean = (BaseMultiTypeBean) data;
            if (baseMultiTypeBean.getContent() != null
                    && !CollectionUtils.isEmpty(baseMultiTypeBean.getContent().getImages())
                    ) {
                backgroundPics = baseMultiTypeBean.getContent().getImages();
                ContentImagesBean contentImagesBean = baseMultiTypeBean.getContent().getImages().get(0);
                if (contentImagesBean != null)
                    photoUrls.add(contentImagesBean.getImageUrl());
            }
            showPhoto(photoUrls, backgroundPics, audioSignIds, 0, baseMultiTypeBean, 0);
        }
    }

    /**
     * The holder is cast to AudioNoteViewHolder, so this must only be called for audio note rows.
     */
    private void onClickAudioPlay(View view, BaseViewHolder baseViewHolder, BaseTypeBean typeBean, int newPosition) {
        if (typeBean instanceof AudioNoteBean) {
            AudioNoteBean mChild = (AudioNoteBean) typeBean;
            ReadEventTracker.trackAudioPlay(StatisticsEventKeys.SCHOOL, mChild.getContentId());
            // The presenter gets the whole current feed list before play is called.
            NoteAudioPresenter.getInstance().setSchoolNoteList(datas);
            String sourceId = mChild.getAudioSignId();
            LogUtil.info("SchoolyardFragment", "onClickAudioPlay():" + sourceId);
            // Re-tapping the item that is already the current media skips the animation restart
            // and the click statistic. Play is still called in every case.
            if (!NoteAudioPresenter.getInstance().isCurrentMediaId(sourceId)) {
                ((AudioNoteViewHolder) baseViewHolder).startAnim();
                SchoolStatistics.trackAudioPlayClick(mChild.getContentId(), StatisticsEventKeys.SCHOOL, "", "feed");
            }
            NoteAudioPresenter.getInstance().play(NoteAudioPresenter.getInstance().buildMediaFromNote(AudioSource.noteSchool, mChild));
            AudioPlayManager.getInstance().showFloat();
        }
    }

    /**
     * Only stops audio from the school-note source. Other sources keep playing.
     */
    private void onRefreshStopAudioNotePlay() {
        NoteAudioPresenter.getInstance().stopBySource(AudioSource.noteSchool, true);
    }

    /**
     * Sources are tried in this order: an existing local file, then a finished download (status
     * 5), then the network. Only the first two fall through to the immediate start click at the
     * end.
     */
    private void onClickVideoView(View view, BaseTypeBean baseTypeBean, int position) {
        if (baseTypeBean instanceof VideoNoteBean) {
            VideoNoteBean baseMultiTypeBean = (VideoNoteBean) baseTypeBean;
            if (baseMultiTypeBean.getContent() == null)
                return;
            curPlayVideo = position;
            curplayVideoBean = baseMultiTypeBean;
            if (baseMultiTypeBean.getContent() != null
                    && !CollectionUtils.isEmpty(baseMultiTypeBean.getContent().getVideos())
                    ) {
                ContentVideoBean contentVideoBean = baseMultiTypeBean.getContent().getVideos().get(0);
                if (contentVideoBean == null)
                    return;

                // Download task key is dataId + "_" + dataType, e.g. "123_4". It is also stored on
                // the first video so later download lookups use the same key.
                String task_dataId = baseMultiTypeBean.getDataId() + "_" + baseMultiTypeBean.getDataType();
                DownloadTask task = DownloadManager.getInstance(getParentActivity()).getTask(task_dataId);

                ((ContentVideoBean) baseMultiTypeBean.getContent().getVideos().get(0)).setTaskId(task_dataId);
                if (!TextUtils.isEmpty(contentVideoBean.getLocalvideopath()) && new File(contentVideoBean.getLocalvideopath()).exists()) {//如果本地路径就播本地的
                    String localPaths = contentVideoBean.getLocalvideopath();
                    // A path with the "ob_v_c" prefix has it removed before playing. The existence
                    // check above uses the path with the prefix.
                    if (contentVideoBean.getLocalvideopath().startsWith("ob_v_c")) {
                        localPaths = contentVideoBean.getLocalvideopath().substring("ob_v_c".length());
                    }
                    jz_video_view.setUp(new File(localPaths).getAbsolutePath(), 1, "");
                } else if (task != null && new File(task.getSaveDirPath(), task.getFileName()).exists() && task.getDownloadStatus() == 5) {//下载完成后就播放下载的
                    jz_video_view.setUp(new File(task.getSaveDirPath(), task.getFileName()).getAbsolutePath(), 1, "");
                } else {
                    // For content type "46" the video URL field holds JSON with videoId and
                    // albumId. The real play URL is requested from the presenter, so nothing
                    // starts here.
                    if ("46".equals(baseMultiTypeBean.getContentType())) {
                        if (getPresenter() != null) {
                            showProgressDialog();
                            // When the JSON cannot be parsed, no request is sent, but the progress
                            // dialog has already been shown.
                            JSONObject videjsonObject = DataParserUtil.a(contentVideoBean.getVideoUrl());
                            if (videjsonObject != null) {
                                String videoId = DataParserUtil.c(videjsonObject, "videoId");
                                String albumId = DataParserUtil.c(videjsonObject, "albumId");
                                getPresenter().getVideoPlayUrl(videoId, albumId);
                            }
                        }
                    } else {
                        playVideoOnLine(contentVideoBean.getVideoUrl());
                    }
                    // Return without the start click: the presenter path plays later, and
                    // playVideoOnLine clicks start itself.
                    return;
                }
            } else {
                // An item with no videos sets up an empty URL and still reaches the start click
                // below.
                jz_video_view.setUp("", 1, "");
            }
            //立即播放
            jz_video_view.findViewById(R.id.start).performClick();
        }
    }

    /**
     * Plays through the cache proxy URL rather than the raw URL. Does nothing if the player view
     * is not bound.
     */
    public void playVideoOnLine(String url) {
        if (jz_video_view!=null) {
            String proxyUrl = VideoCacheProxy.getInstance().getProxyUrl(url);
            jz_video_view.setUp(proxyUrl, 1, "");
            //立即播放
            jz_video_view.findViewById(R.id.start).performClick();
        }
    }

    private void onBasePkImgClick(View view, BaseTypeBean baseTypeBean, int newPosition) {
        if (baseTypeBean instanceof BaseMultiTypeBean) {
            BaseMultiTypeBean baseMultiTypeBean = (BaseMultiTypeBean) baseTypeBean;
            if (baseMultiTypeBean.getContent() != null) {
                // Opens the content's type-2 link in a web page. Does nothing when the content has
                // no such link.
                FeedContentBean.Link link = FeedDisplayUtils.findLinkByType(baseMultiTypeBean.getContent().getLinks(), 2);
                if (link != null)
                    WebApiActivity.startWebViewAct(getContext(), link.getUrl(), "", "", 0);
            }
        }
    }

    private void onBasePkMsgClick(View view, BaseTypeBean baseTypeBean, int newPosition) {
        if (baseTypeBean instanceof BaseMultiTypeBean) {
            BaseMultiTypeBean baseMultiTypeBean = (BaseMultiTypeBean) baseTypeBean;
            if (baseMultiTypeBean.getContent() != null) {
                // Same as the image click, but with the type-3 link.
                FeedContentBean.Link link = FeedDisplayUtils.findLinkByType(baseMultiTypeBean.getContent().getLinks(), 3);
                if (link != null)
                    WebApiActivity.startWebViewAct(getContext(), link.getUrl(), "", "", 0);
            }
        }
    }

    private void onNewMsgClick(View view, BaseTypeBean baseTypeBean, int newPosition) {
        EventTracker.trackEvent("02_02_01_clickUnreadMarkingNews");
        MsgManager.getInstance().updateHomeSchoolMessages(1, 0);
        DynamicMsgActivity.startDynamicMsgActivity(getContext(), 2);
        // The row is removed and newMsgBean is cleared together, so neither the field nor the list
        // still holds the unread-message entry.
        mSchoolyardAdapter.remove(newPosition);
        newMsgBean = null;
    }

    /**
     * Index of the first NewMsgBean in datas, or -1 if there is none. The two helpers below follow
     * the same rule for their types.
     */
    public int getNewMsgPosition() {
        for (int i = 0; i < datas.size(); i++) {
            BaseTypeBean baseTypeBean = datas.get(i);
            if (baseTypeBean instanceof NewMsgBean) return i;
        }
        return -1;
    }

    public int getFeedTitlePosition() {
        for (int i = 0; i < datas.size(); i++) {
            BaseTypeBean baseTypeBean = datas.get(i);
            if (baseTypeBean instanceof FeedTitleBean) return i;
        }
        return -1;
    }

    public int getFunModelPosition() {

        for (int i = 0; i < datas.size(); i++) {
            BaseTypeBean baseTypeBean = datas.get(i);
            if (baseTypeBean instanceof FunModelBean) return i;
        }
        return -1;
    }

    // 动态-点赞
    private ImageView likeImageView;

    /**
     * Two guards: the double-click check drops rapid repeat taps, and the per-item busy flag drops
     * taps while a like request for that item is in progress.
     */
    private synchronized void onLikeClick(BaseViewHolder holder, View view, BaseTypeBean baseTypeBean, int newPosition) {
        if (AppUtils.isDoubleClick()) {
            return;
        }

        if (baseTypeBean instanceof BaseMultiTypeBean) {
            final BaseMultiTypeBean baseMultiTypeBean = (BaseMultiTypeBean) baseTypeBean;

            // When offline, only a toast is shown. The busy flag is not set, so the next tap is
            // handled normally.
            if (!CommonUtils.isNetworkAvailable(Core.getContext())) {
                ToastUtils.showToast(Core.getContext(), Core.getContext().getString(R.string.network_unavailable));
            } else {

                //发送协议前上锁
                if (baseMultiTypeBean.isBusyIng()) {
                    //上锁了，不响应;
                    return;
                }

                //确定本次操作后上锁
                baseMultiTypeBean.setBusyIng(true);

                // Cancelling lowers the count at once, before the request with action 0 is sent.
                if (baseMultiTypeBean.hasAddLiked()) {            //已点赞后变为取消
                    UmengStats.onEventParam(getContext(), "ev_like_cancel", "school");
                    likeImageView = (ImageView) view;

                    //取消点赞时减点赞计数
                    if (baseMultiTypeBean.isBusyIng()) //上锁了才处理
                        reduceLikeCount(baseMultiTypeBean, newPosition);

                    mPresenter.sendConentLike(baseMultiTypeBean, newPosition, 0, this);
                    SchoolStatistics.trackLikeCancel(baseMultiTypeBean.getContentId(), "growth",
                            StatisticsEventKeys.SCHOOL, "", "feed");
                } else {                                                   //新增点赞
                    // Adding plays the bang animation and raises the count only when the animation
                    // ends. If the busy flag has been cleared by then, the count is not raised
                    // here.
                    likeImageView = (ImageView) view;
                    SmallBang.attach2Window(getActivity()).bang(likeImageView, new SmallBangListener() {

                        @Override
                        public void onAnimationStart() {
                        }

                        @Override
                        public void onAnimationEnd() {
                            //动画效果播完后加点赞计数
                            if (baseMultiTypeBean.isBusyIng()) //上锁了才处理
                                addLikeCount(baseMultiTypeBean, newPosition);
                        }
                    });

                    // Action 1 is sent right away, without waiting for the animation.
                    mPresenter.sendConentLike(baseMultiTypeBean, newPosition, 1, this);
                    SchoolStatistics.trackLikeAdd(baseMultiTypeBean.getContentId(), "growth",
                            StatisticsEventKeys.SCHOOL, "", "feed");
                }
            }
        } else {
            // A non-feed item clears the stored view so an old like button is not kept.
            likeImageView = null;
        }
    }

    /**
     * Skips the item if it is already liked, so a late animation callback cannot add the current
     * user twice. The entry is built from the current user and current baby, with the parent level
     * as the user type string.
     */
    private void addLikeCount(BaseMultiTypeBean baseTypeBean, int newPosition) {
        if (!baseTypeBean.hasAddLiked()) {  //未点赞则加
            CommentLike commentLike = new CommentLike();
            commentLike.setUserId(UserManager.getInstance().getUserInfo().getUserid());
            commentLike.setUserName(UserInfoUtils.getTrueNameWithRelation());
            commentLike.setUserPic(UserManager.getInstance().getUserInfo().getPictureurl());
            commentLike.setChildId(UserManager.getInstance().getCurrentBaby().getBabyuid());
            commentLike.setStudentId(UserManager.getInstance().getCurrentBaby().getStudentid());
            commentLike.setUserType(UserManager.getInstance().getCurrentParentLevel() + "");
            baseTypeBean.onClickLikeItem(commentLike);
            notifyItemDataByPos(newPosition);
        }
    }

    /**
     * No guard here. Callers must only use it on an item that is currently liked.
     */
    private void reduceLikeCount(BaseMultiTypeBean baseTypeBean, int newPosition) {
        baseTypeBean.onCancelClickLikeItem();
        notifyItemDataByPos(newPosition);
    }

    private void onAvatarClick(BaseTypeBean baseTypeBean, int position) {
        if (baseTypeBean != null) {
            if (baseTypeBean instanceof BaseMultiTypeBean) {
                BaseMultiTypeBean tBaseMultiTypeBean = (BaseMultiTypeBean) baseTypeBean;

                String userId = tBaseMultiTypeBean.getUserId();
                // system accounts have no family details page
                if ("BOPE".equals(userId) || "BOE".equals(userId) || "ZTJY".equals(userId)
                        || "ZTJY-SYSTEM".equals(userId)) return;

                // The role type is turned into a string before the special-role check. That result
                // picks the kind of family details page that is opened.
                boolean isSpecial = FeedDisplayUtils.isSpecialRole(tBaseMultiTypeBean.getRoleType() + "");
                JumpUtils.jumpFamilyDetails(getParentActivity(), isSpecial, tBaseMultiTypeBean.getUserId(), tBaseMultiTypeBean.getBabyId(), tBaseMultiTypeBean.getStudentId(), tBaseMultiTypeBean.getName());
            }
        }
    }

    private void onShareClick(View view, BaseTypeBean baseTypeBean, int newPosition) {
        if (baseTypeBean instanceof BaseMultiTypeBean) {
            // Each stage of sharing is recorded to both Umeng and SchoolStatistics.
            ShareUtils.shareFeedContent(getParentActivity(), (BaseMultiTypeBean) baseTypeBean, new FeedShareListener() {
                @Override
                public void onPrepareShare(String contentId) {
                    UmengStats.onEventParam(getContext(), "ev_share_click", "school");
                    // Uses the bean's own contentId rather than the callback argument.
                    SchoolStatistics.trackShareClick(((BaseMultiTypeBean) baseTypeBean).getContentId(), "growth", StatisticsEventKeys.SCHOOL, "", "feed");
                }

                @Override
                public void onWeChatClick(String contentId, String shareObjectId) {
                    UmengStats.onEventParam(getContext(), "ev_share_weixin_try", "school");
                    SchoolStatistics.trackWeChatShareClick(contentId, "growth", StatisticsEventKeys.SCHOOL, "", "feed");
                }

                @Override
                public void onWeMomentsClick(String contentId, String shareObjectId) {
                    UmengStats.onEventParam(getContext(), "ev_share_friends_try", "school");
                    SchoolStatistics.trackMomentsShareClick(contentId, "growth", StatisticsEventKeys.SCHOOL, "", "feed");
                }

                @Override
                public void onWechatShareSuccess(String contentId, String shareObjectId) {
                    UmengStats.onEventParam(getContext(), "ev_share_weixin_suc", "school");
                    SchoolStatistics.trackWeChatShareSuccess(contentId, "growth", StatisticsEventKeys.SCHOOL, "", "feed");
                }

                @Override
                public void onWeMomentsShareSuccess(String contentId, String shareObjectId) {
                    UmengStats.onEventParam(getContext(), "ev_share_friends_suc", "school");
                    SchoolStatistics.trackMomentsShareSuccess(contentId, "growth", StatisticsEventKeys.SCHOOL, "", "feed");
                }
            }, 2);
        }
    }

}
