package com.bridarex.parent.schoolyard.ui.fragment;

import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.View;

import butterknife.Bind;

import cn.quatevex.jzvideoplayer_lib.videoplayer.JZVideoPlayerStandardLifeRecord;
import com.bridarex.R;
import com.bridarex.base.User.UserContract;
import com.bridarex.base.params.AppParams;
import com.bridarex.msg.MsgContract;
import com.bridarex.parent.analytics.AnalyticsReporter;
import com.bridarex.parent.base.ui.fragment.BaseParentFragment;
import com.bridarex.parent.bean.BaseMultiTypeBean;
import com.bridarex.parent.bean.FeedTitleBean;
import com.bridarex.parent.bean.ModelInfo;
import com.bridarex.parent.bean.MultiStateViewBean;
import com.bridarex.parent.bean.NewMsgBean;
import com.bridarex.parent.bean.RemindTeacherPublishRecordBean;
import com.bridarex.parent.bean.VideoNoteBean;
import com.bridarex.parent.download.contract.VideoDownLoadContract;
import com.bridarex.parent.event.DeleteLifeRecordEvent;
import com.bridarex.parent.event.UpdateFontStyleEvent;
import com.bridarex.parent.inter.AdUserFeedbackListener;
import com.bridarex.parent.schoolyard.bean.FunModelBean;
import com.bridarex.parent.schoolyard.bean.HeadBannerBean;
import com.bridarex.parent.schoolyard.bean.NoticeMsg;
import com.bridarex.parent.schoolyard.bean.SchoolGuideBean;
import com.bridarex.parent.schoolyard.presenter.SchoolyardPresenter;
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
import com.bridarex.parent.schoolyard.inter.SchoolGuideListener;
import com.bridarex.parent.schoolyard.statistics.SchoolStatistics;
import com.bridarex.parent.schoolyard.ui.NoticeFloatingView;
import com.bridarex.parent.schoolyard.ui.adapter.FeedMultiViewTypeAdapter;
import com.bridarex.parent.statistical.StatisticsEventKeys;
import com.bridarex.parent.usersystem.bean.TaskState;
import com.bridarex.parent.utils.AdFeedbackDialog;
import com.bridarex.parent.utils.AdInterceptUtil;
import com.bridarex.parent.utils.BubbleRemindPopup;
import com.bridarex.parent.utils.FeedDisplayUtils;
import com.bridarex.school.bean.BaseBean2;
import com.bridarex.school.bean.UserIdBean;
import com.bridarex.school.presenter.FunModelContract;
import com.bridarex.utils.Download.DownloadTask;
import com.quatevex.common.handler.IHandlerMessage;
import com.quatevex.common.signalqueue.Signal;
import com.quatevex.common.signalqueue.SignalBus;
import com.quatevex.common.signalqueue.SignalQueueInterface;
import com.quatevex.common.utils.CollectionUtils;
import com.quatevex.common.utils.InputMethodUtils;
import com.quatevex.common.utils.LogUtil;
import com.quatevex.common.utils.StringUtils2;
import com.quatevex.szyad.bean.AdFeedbackBean;
import com.quatevex.szyad.bean.AdFeedbackItem;
import com.quatevex.szyad.bean.AdvBean;
import com.quatevex.szyad.stats.AdStatisticsReporter;
import com.quatevex.ui.uibase.adapter.BaseRecyclerAdapter;
import com.quatevex.ui.uibase.adapter.BaseViewHolder;
import com.quatevex.ui.uibase.utils.ToastUtils;
import com.quatevex.uicommon.bean.BaseTypeBean;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class SchoolyardFragment extends BaseParentFragment<SchoolyardPresenter> implements DrawerLayout.DrawerListener,
		UserContract.BabyLatestJoinSchoolInfoView, MsgContract.MsgHomeView, MsgContract.MsgSchoolView,
		VideoDownLoadContract.IVideoDownLoadView<DownloadTask>, AdUserFeedbackListener, SchoolyardContract.ISchoolyardView,
		OnAttendanceBabyListener<BaseTypeBean>, OnDeleteCommentListener, OnLikeListener, OnModuleItemClickListener<ModelInfo>,
		OnMorePicListener, OnMultiStateViewClickListener, OnPageListener, OnShowPhotoListener, SchoolBannerPagerListener,
		FunModelContract.FavoritesView, IHandlerMessage, SignalQueueInterface,
		InputMethodUtils.OnSoftKeyboardChangeListener,
		BaseRecyclerAdapter.OnItemChildHolderClickListener<BaseTypeBean, BaseViewHolder>,
		BaseRecyclerAdapter.OnItemHolderClickListener<BaseTypeBean, BaseViewHolder> {

	@Bind(R.id.jz_video_view)
	JZVideoPlayerStandardLifeRecord jz_video_view;

	@Bind(R.id.view_notice_floating)
	NoticeFloatingView viewNoticeFloating;

	private SchoolGuideListener mSchoolGuideListener;
	private boolean hasAddGuide, feedRequestReturn, bannerRequestReturn, hasBanner;
	private boolean isPlayingVideo;
	private int curPlayVideo;
	private VideoNoteBean curplayVideoBean;
	private FeedTitleBean mFeedTitleBean;
	private FunModelBean mFunModelBean;
	private HeadBannerBean mHeadBannerBean;
	/**
	 * Backing list for the feed. The notify calls above pass indexes into this list.
	 */
	private List<BaseTypeBean> datas = new ArrayList<>();

	private void initJzVideoView() {
		jz_video_view.setVideoPlayerTouchEventListener(new JZVideoPlayerStandardLifeRecord.VideoPlayerTouchEventListener() {
			@Override
			public void onClickStart() {
				isPlayingVideo = true;
				// curplayVideoBean must be set before playback starts, since its content id is
				// read here. Other audio is stopped and the bubble popup is dismissed while the
				// video plays.
				SchoolStatistics.reportPlayVideo(curplayVideoBean.getContentId(), StatisticsEventKeys.SCHOOL, "", "feed");
				stopPlayAudio();
				if (popup != null) {
					popup.dismiss();
				}
			}

			@Override
			public void onClickPause() {
			}

			@Override
			public void onClickFullScreen() {

			}

			@Override
			public void onSeekBarRelease(long seekPosition, int percent) {

			}

			@Override
			public void onClickMore() {
				showSaveVideoDialog(curplayVideoBean, curPlayVideo);
			}

			@Override
			public void onClose() {
				// Playback ended: the flag is cleared, the new-baby popup is re-checked, and any
				// save dialog opened from onClickMore is closed.
				isPlayingVideo = false;
				needShowNewBabyPopop();
				dimissSaveVideoDialog();
			}

			@Override
			public void onError(String url, int what, int extra) {
				isPlayingVideo = false;
				AnalyticsReporter.reportEvent("U_Video_Real_Play",
						"schoolfragment videoplay error message :" + url + " ,params1:" + what + ",params2:" + extra);
			}
		});
	}

	public void setSchoolGuideListener(SchoolGuideListener mSchoolGuideListener) {
		this.mSchoolGuideListener = mSchoolGuideListener;
	}

	private void isWillShowSchoolGuide() {
		// The guide waits for both the feed and banner requests. It then needs the cached
		// "guide_school" flag, a listener, and not having been shown yet. hasAddGuide limits it to
		// once per fragment instance.
		if (feedRequestReturn && bannerRequestReturn) {
			LogUtil.error("gjl", "蒙版 - 6.3.1 - 校园的蒙版 是否可以展示 ？？？？");
			if (AppParams.getInstance().getParamsCache().get("guide_school", Boolean.class, false) && !hasAddGuide
					&& mSchoolGuideListener != null) {
				hasAddGuide = true;
				SchoolGuideBean schoolGuideBean = new SchoolGuideBean();
				schoolGuideBean.setHasBanner(hasBanner);
				// The shortcut list is passed only when the module bean has entries. Otherwise the
				// guide bean keeps its default.
				if (mFunModelBean != null && !CollectionUtils.isEmpty(mFunModelBean.getList())) {
					schoolGuideBean.setShortCutList(mFunModelBean.getList());
				}
				LogUtil.error("gjl", "蒙版 - 6.3.1 - 校园的蒙版 需要展示 ！！！！！！！" + schoolGuideBean);
				mSchoolGuideListener.showSchoolGuide(schoolGuideBean);
			}
		} else {
			LogUtil.error("gjl", "蒙版 - 6.3.1 - 不满足条件 feedRequestReturn - " + feedRequestReturn
					+ ", bannerRequestReturn - " + bannerRequestReturn);
		}
	}

	private void dissmissNewBabyPop() {
		// Setting this flag first marks the bubble or popup as handled even when popup is null.
		hasShowBubbleOrPoP = true;
		if (popup != null) {
			popup.dismissPopup();
		}
		AppParams.getInstance().getParamsCache().put("new_baby_popup", "");
	}

	//数据处理区
	private void clearRemindTeacherItem() {
		int remindPos = getRemindTeacherPosition();
		LogUtil.error("SchoolyardFragment", "提醒老师 - 下载的feed流没有对应的数据 - remindPos - " + remindPos);
		if (remindPos >= 0) {
			datas.remove(remindPos);
			//数据有变化就分发adapter
			notifyItemDataByPos(remindPos);
		}
	}

	private RemindTeacherPublishRecordBean teacherPublishRecordBean;

	private void setRemindTeacherHolder(RemindTeacherPublishRecordBean teacherPublishRecordBean) {
		LogUtil.error("SchoolyardFragment", "提醒老师 - setRemindTeacherHolder - ");
		this.teacherPublishRecordBean = teacherPublishRecordBean;
		int remindPos = getRemindTeacherPosition();   //获取当前提醒老师的卡片位置
		boolean curNeedShow = teacherPublishRecordBean.isShow();  //当前是否需要展示

		// With real feed items the reminder is its own list row. Without them it is drawn inside
		// the multi-state (empty) holder instead.
		if (FeedDisplayUtils.containsMultiTypeBean(datas)) {
			LogUtil.error("SchoolyardFragment", "提醒老师 - 存在有效数据  - curNeedShow - " + curNeedShow);
			if (remindPos >= 0) {
				LogUtil.error("SchoolyardFragment", "提醒老师 - 存在有效数据  - 已经存在于列表 - " + remindPos);
				if (!curNeedShow) {
					datas.remove(remindPos);
					// Removing a row shifts every later row up by one, so the refresh covers
					// everything from remindPos to the end. For example, removing index 3 from 10
					// rows leaves 9, and 9 - 3 = 6 rows are refreshed.
					notifyRangeData(remindPos, datas.size() - remindPos);
				}
			} else {
				LogUtil.error("SchoolyardFragment", "提醒老师 - 存在有效数据  - 之前不存在与列表 - ");
				if (curNeedShow) {
					// Reported as 2 when shown as a list row. The empty-state path below reports
					// 1.
					SchoolStatistics.reportIntegralRemindDisplay(2);
					int needAddRemindTeacherPosition = needAddRemindTeacherPosition();
					LogUtil.error("SchoolyardFragment", "提醒老师 - 存在有效数据  - 之前不存在与列表 -需要报数！！！ 现在需要添加的位置 -"
							+ needAddRemindTeacherPosition);
					datas.add(needAddRemindTeacherPosition, teacherPublishRecordBean);
					// Inserting shifts every later row down by one, so the refresh runs from the
					// insert index to the new end of the list.
					notifyRangeData(needAddRemindTeacherPosition, datas.size() - needAddRemindTeacherPosition);
				}
			}
		} else {
			// pos is -1 when there is no multi-state holder. In that case no display is reported.
			int pos = mSchoolyardAdapter.hasMultiViewHolder(datas);
			if (teacherPublishRecordBean.isShow() && pos >= 0) {
				MultiStateViewBean bean = (MultiStateViewBean) mSchoolyardAdapter.getData().get(pos);
				// Report only when the empty-state holder was not already showing the reminder, so
				// repeated calls do not count the display again.
				if (!bean.isWillShowRemindTeacher()) {
					LogUtil.error("SchoolyardFragment", "提醒老师 - 不存在有效数据  - 之前不存在与列表 - 需要报数！！！");
					SchoolStatistics.reportIntegralRemindDisplay(1);
				}
			}

			boolean isSuccess = mSchoolyardAdapter.reSetMutiHolderEmptyState(teacherPublishRecordBean, datas);
			LogUtil.error("SchoolyardFragment", "提醒老师 - 不存在有效数据 - " + isSuccess);
			if (isSuccess) {
				LogUtil.error("SchoolyardFragment", "提醒老师 - 不存在有效数据 - pos - " + pos);
				notifyItemDataByPos(pos);
			}
		}
		// Runs after every branch, because any insert or removal above moves the rows that follow.
		updateDecorationPos();
	}

	//获取提醒卡片的位置
	public int getRemindTeacherPosition() {
		// Returns the first reminder card found, or -1 if there is none. At most one such card is
		// expected in datas.
		for (int i = 0; i < datas.size(); i++) {
			BaseTypeBean data = datas.get(i);
			if (data instanceof RemindTeacherPublishRecordBean) {
				return i;
			}
		}
		return -1;
	}

	//需要添加提醒老师的position
	public int needAddRemindTeacherPosition() {
		// Each header card that exists (banner, shortcut modules, new message, feed title) takes
		// one slot ahead of the feed, so the reminder card goes right after them. For example,
		// with only a banner and a feed title the card is inserted at index 2.
		int pos = 0;
		if (mHeadBannerBean != null) {
			pos = pos + 1;
		}
		if (mFunModelBean != null) {
			pos = pos + 1;
		}
		if (newMsgBean != null) {
			pos = pos + 1;
		}
		if (mFeedTitleBean != null) {
			pos = pos + 1;
		}
		return pos;
	}

	boolean hasShowBubbleOrPoP = false;
	private NewMsgBean newMsgBean;
	BubbleRemindPopup popup;

	@Subscribe
	public void onReceiveStyleEvent(UpdateFontStyleEvent event) {
		if (event != null && mSchoolyardAdapter != null) {
			mSchoolyardAdapter.notifyDataSetChanged();
		}
	}

	@Subscribe
	public void onDeleteLifeRecordEvent(DeleteLifeRecordEvent event) {
		String contentId = event.getContentId();
		String contentType = event.getContentType();

		// Both id and type are needed to find the item. Its position is not tracked, so the whole
		// list is refreshed.
		if (!TextUtils.isEmpty(contentType) && !TextUtils.isEmpty(contentId)) {
			BaseMultiTypeBean item = FeedDisplayUtils.findMultiTypeBean(datas, contentId, contentType);
			if (item != null) {
				datas.remove(item);
				notifyAllDataChanged();
			}

		}
	}

	@Override
	public void onAttendanceBabyClick(View view, BaseTypeBean baseTypeBean, int pos) {
		jumpItemTo(baseTypeBean, pos);
	}

	protected void registerSignalListener() {
		SignalBus.subscribe("ChangeBaby", this);
	}

	@Override
	public boolean isActive() {
		return isVisible;
	}

	@Override
	public String getParentViewId() {
		// Class name plus hashCode keeps the id distinct for each fragment instance on the signal
		// bus.
		return getClass().getSimpleName() + this.hashCode();
	}

	@Override
	public void onSignal(Signal data) {
		// Only ChangeBaby signals carrying a TaskState are handled. State 0 runs onChangeBaby.
		// State 1 hides the progress dialog and toasts the message if it is not blank. Any other
		// state is ignored.
		if ("ChangeBaby".equals(data.getName()) && data.getData() != null && (data
				.getData() instanceof TaskState)) {
			TaskState taskState = (TaskState) data.getData();
			if (taskState != null) {
				if (taskState.getState() == 0) {
					onChangeBaby();
				} else if (taskState.getState() == 1) {
					hideProgressDialog();
					String errStr = taskState.getMsg();
					if (!StringUtils2.isBlank(errStr)) {
						ToastUtils.showShort(errStr);
					}
				}
			}
		}
	}

	@Subscribe
	public void onNoticeCheckedEvent(UserIdBean event) {
		// Events can arrive after the view is gone, when the bound floating view must not be
		// touched.
		if (isViewDestroyed()) {
			return;
		}
		NoticeMsg extData = (NoticeMsg) viewNoticeFloating.getExtData();
		// The floating notice is refreshed only when the checked id matches the notice it is
		// currently showing.
		if (extData != null && extData.getMsgId() == event.getUserId()) {
			getPresenter().handleNoticeFloatingData();
		}
	}

	@Subscribe
	public void onNoticeRemindEvent(BaseBean2 event) {
		if (isViewDestroyed()) {
			return;
		}
		getPresenter().requestNoticeFloatData();
	}

	private FeedMultiViewTypeAdapter<BaseTypeBean> mSchoolyardAdapter;

	@Override
	public void adClose(int position, AdFeedbackBean feedbackBean, AdvBean adBean) {
		if (adBean != null) {
			AdStatisticsReporter.reportEvent("adv_cross_close",
					AdStatisticsReporter.toFeedbackJson(adBean), "", 1024);
		}
		if (mSchoolyardAdapter != null) {
			// The row is removed through the adapter at the position the feedback dialog reported.
			mSchoolyardAdapter.remove(position);
		}
	}

	@Override
	public void adComplain(int position, AdFeedbackBean feedbackBean, AdvBean adBean) {
		AdFeedbackDialog adFeedbackDialog = new AdFeedbackDialog(getActivity(), this, position, feedbackBean, adBean);
		adFeedbackDialog.showComplainDialog();
	}

	@Override
	public void startComplain(int position, AdFeedbackBean feedbackBean, AdvBean adBean) {
		// Only non-null image entries are collected. With no feedback images an empty list is
		// passed.
		ArrayList<String> adUrls = new ArrayList<String>();
		if (feedbackBean != null && !CollectionUtils.isEmpty(feedbackBean.getAdImageList())) {
			for (AdFeedbackItem item : feedbackBean.getAdImageList()) {
				if (item != null) {
					adUrls.add(item.getImageUrl());
				}
			}
		}
		AdInterceptUtil.addInterceptUrls(adUrls);

		if (adBean != null) {
			AdStatisticsReporter.reportEvent("adv_cross_complain",
					AdStatisticsReporter.toFeedbackJson(adBean), "", 1024);
		}
		if (mSchoolyardAdapter != null) {
			mSchoolyardAdapter.remove(position);
		}
	}

	@Override
	public void commitComplainSuc(int position) {
		ToastUtils.showShortRes(R.string.ad_complain_suc);
	}
}
