package com.bridarex.parent.schoolyard.ui.fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import com.bridarex.R;
import com.bridarex.base.SBApplication;
import com.bridarex.base.User.UserContract;
import com.bridarex.msg.MsgContract;
import com.bridarex.parent.base.ui.fragment.BaseParentFragment;
import com.bridarex.parent.bean.BaseMultiTypeBean;
import com.bridarex.parent.bean.ModelInfo;
import com.bridarex.parent.comment.bean.ArticleCommentItem;
import com.bridarex.parent.common.jump.JumpUtils;
import com.bridarex.parent.download.contract.VideoDownLoadContract;
import com.bridarex.parent.home.ui.activity.MainActivity;
import com.bridarex.parent.inter.AdUserFeedbackListener;
import com.bridarex.parent.schoolyard.contract.SchoolyardContract;
import com.bridarex.parent.schoolyard.feed.FeedRepository;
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
import com.bridarex.parent.schoolyard.statistics.SchoolStatistics;
import com.bridarex.parent.schoolyard.ui.NoticeFloatingView;
import com.bridarex.parent.schoolyard.ui.adapter.FeedMultiViewTypeAdapter;
import com.bridarex.parent.statistical.StatisticsEventKeys;
import com.bridarex.parent.usersystem.ModelInfoManager;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.parent.usersystem.bean.BabyInfo;
import com.bridarex.parent.utils.BubbleRemindPopup;
import com.bridarex.parent.utils.FeedDisplayUtils;
import com.bridarex.parent.view.RecyclerViewItemDecoration;
import com.bridarex.school.presenter.FunModelContract;
import com.bridarex.utils.Download.DownloadTask;
import com.quatevex.common.handler.IHandlerMessage;
import com.quatevex.common.handler.CommonHandler;
import com.quatevex.common.signalqueue.SignalBus;
import com.quatevex.common.signalqueue.SignalQueueInterface;
import com.quatevex.common.statistcs.UmengStats;
import com.quatevex.common.utils.AppUtils;
import com.quatevex.common.utils.InputMethodUtils;
import com.quatevex.common.utils.LogUtil;
import com.quatevex.common.utils.PathManager;
import com.quatevex.szyad.bean.AdvBean;
import com.quatevex.szyad.bean.CoordinateBean;
import com.quatevex.szyad.check.AdTypeChecker;
import com.quatevex.ui.uibase.adapter.BaseRecyclerAdapter;
import com.quatevex.ui.uibase.adapter.BaseViewHolder;
import com.quatevex.ui.uibase.manager.LinearLayoutManagerWrap;
import com.quatevex.ui.uibase.widget.refreshlayout.SmartRefreshLayout;
import com.quatevex.uicommon.bean.BaseTypeBean;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/*
 * School feed fragment: adapter and list setup, scroll-driven ad exposure and feed
 * visibility tracking, item click routing, and the baby info header.
 */
public class SchoolyardFragment extends BaseParentFragment<SchoolyardPresenter> implements DrawerLayout.DrawerListener,
		UserContract.BabyLatestJoinSchoolInfoView, MsgContract.MsgHomeView, MsgContract.MsgSchoolView,
		VideoDownLoadContract.IVideoDownLoadView<DownloadTask>, AdUserFeedbackListener,
		SchoolyardContract.ISchoolyardView, OnAttendanceBabyListener<BaseTypeBean>, OnDeleteCommentListener,
		OnLikeListener, OnModuleItemClickListener<ModelInfo>, OnMorePicListener,
		OnMultiStateViewClickListener, OnPageListener, OnShowPhotoListener, SchoolBannerPagerListener,
		FunModelContract.FavoritesView, IHandlerMessage, SignalQueueInterface,
		InputMethodUtils.OnSoftKeyboardChangeListener, BaseRecyclerAdapter.OnItemChildHolderClickListener<BaseTypeBean, BaseViewHolder>,
		BaseRecyclerAdapter.OnItemHolderClickListener<BaseTypeBean, BaseViewHolder> {

	SchoolyardPresenter mPresenter;
	Timer newMsgTimer;
	TimerTask timerTask;

	@Bind(R.id.recyclerView)
	RecyclerView mRecycleView;

	private FeedMultiViewTypeAdapter<BaseTypeBean> mSchoolyardAdapter;
	private boolean isOpenDrawer;
	private boolean isOnlySeeTeacherPublic;
	private boolean isPlayingVideo;

	@Bind(R.id.refreshLayout)
	com.quatevex.ui.uibase.widget.refreshlayout.SmartRefreshLayout mSmartRefreshLayout;
	@Bind(R.id.tv_class_name)
	TextView mTvClassName;
	@Bind(R.id.tv_isgraduation)
	TextView tvGraduation;
	@Bind(R.id.layout_scan)
	LinearLayout mImScan;
	@Bind(R.id.list_top_line)
	View topLineView;
	@Bind(R.id.view_notice_floating)
	NoticeFloatingView viewNoticeFloating;

	BubbleRemindPopup popup;


	private LinearLayoutManagerWrap linearLayoutManager;
	private int firstPosition;
	private RecyclerViewItemDecoration itemDecoration;

	private int recyclerVisibleHeight;
	private int showListState;

	int feedPageCount = 1;
	private List<BaseTypeBean> datas = new ArrayList<>();

	// positions whose delayed exposure has been started
	private ArrayList<Integer> delayedExposedPos = new ArrayList<>();
	private CommonHandler commonHandler;

	private boolean hasComePage;
	private boolean isPreviewPhoto = false;
	public void initRecycleView() {
		mSchoolyardAdapter = new FeedMultiViewTypeAdapter<>(0);
		mSchoolyardAdapter.setFunModeOnItemClickListener(this);
		mSchoolyardAdapter.setOnPageListener(this);
		mSchoolyardAdapter.setOnShowPhotoListener(this);
		mSchoolyardAdapter.setOnItemHolderClickListener(this);
		mSchoolyardAdapter.setOnItemChildHolderClickListener(this);
		mSchoolyardAdapter.setBannerPagerListener(this);
		mSchoolyardAdapter.setOnMultiStateViewClickListener(this);
		mSchoolyardAdapter.setOnMorePicListener(this);
		mSchoolyardAdapter.setAttendanceBabyListener(this);
		linearLayoutManager = new LinearLayoutManagerWrap(getContext());
		mRecycleView.setLayoutManager(linearLayoutManager);
		itemDecoration = new RecyclerViewItemDecoration(getContext(),
				15, 15);
		((SimpleItemAnimator) mRecycleView.getItemAnimator()).setSupportsChangeAnimations(false);
		mRecycleView.addItemDecoration(itemDecoration);
		mRecycleView.setAdapter(mSchoolyardAdapter);
		// The scroll checks index datas with positions from the layout manager, so datas must stay
		// in the adapter's item order.
		mSchoolyardAdapter.setData(datas);

		mSchoolyardAdapter.setOnItemClickEventListener(new BaseRecyclerAdapter.OnItemClickEventListener() {
			@Override
			public void onClickEvent(BaseViewHolder holder, Object data, View
					widget, int position, int eventId, Map map) {
				// The eventId picks the action: comment reply, comment long press, user page,
				// delete, open item, content long press, comment content, notice list.
				switch (eventId) {
					case 1: {
						onCommentItemClick(holder,widget,position,map);
						break;
					}
					case 2: {
						onCommentItemLongClick(widget,map,position);
						break;
					}
					case 3: {
						JumpUtils.jumpToUserPage(getParentActivity(), map, position);
						break;
					}
					case 4: {
						JumpUtils.handleDeleteClick(getParentActivity(), map, position);
						break;
					}
					case 5: {
						BaseTypeBean item = (BaseTypeBean) FeedDisplayUtils.getParam(map, "BaseMultiTypeParam");
						jumpItemTo(item, position);
						break;
					}
					case 6: {
						onLongClickContent( widget,map,position);
						break;
					}
					case 7: {
						JumpUtils.jumpToCommentContent(getParentActivity(), widget, map);
						break;
					}
					case 8: {
						JumpUtils.jumpToNoticeList(getParentActivity());
						break;
					}
					default:
						break;
				}
			}
		});
		mRecycleView.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				LogUtil.error("ADCount", "onScrollStateChanged  " + newState);
				// On each stop, the presenter's page records are closed and the cached content
				// data is uploaded.
				if (newState == RecyclerView.SCROLL_STATE_IDLE) {
					// scrolling stopped: flush the exposure records
					if (mPresenter != null) {
						mPresenter.endPage();
					}
					com.business.advert.core.ContentUploadManager.getInstance().uploadCachedData();
				}
			}

			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				checkRecycleView();
				// Hiding when dy is 0 as well means a layout pass that reports no movement also
				// clears the top line.
				if (dy > 0) {
					if (topLineView.getVisibility() != View.VISIBLE) {
						topLineView.setVisibility(View.VISIBLE);
					}
				} else {
					if (topLineView.getVisibility() != View.GONE) {
						topLineView.setVisibility(View.GONE);
					}
				}
				if (linearLayoutManager != null) {
					firstPosition = linearLayoutManager.findFirstVisibleItemPosition();
				}
			}
		});
	}

	private void onCommentItemClick(BaseViewHolder holder, View view, int position, Map map) {
		BaseMultiTypeBean mti = (BaseMultiTypeBean)FeedDisplayUtils.getParam(map, "BaseMultiTypeParam");
		ArticleCommentItem.CommentItem item  = (ArticleCommentItem.CommentItem)FeedDisplayUtils.getParam(map, "CommentItemParam");
		if(null != mti && null != item) {
			showDlgInput(holder,position,view,item,mti.getContentId());
		}
	}

	/**
	 * Checks the visible items of the list for ad exposure and feed display.
	 */
	private void checkRecycleView() {
		if (linearLayoutManager != null) {
			recyclerVisibleHeight = linearLayoutManager.getHeight();
			int firstPos = linearLayoutManager.findFirstVisibleItemPosition();

			if (advNeedExposure(firstPos)) {
				if (isGdtPlatform(firstPos)) {
					View view1 = linearLayoutManager.findViewByPosition(firstPos);
					int firstViewHeight = view1.getHeight();
					int topY = (int) view1.getY();
					LogUtil.info("ADCount", "firstPosition=" + firstPos + "   firstViewHeight=" + firstViewHeight);
					// Half-visibility test for the top item: topY goes negative as it scrolls off,
					// so topY + height is its visible part. Height 400 at topY -150 leaves 250
					// visible, at least 200, so it counts.
					if (firstViewHeight >> 1 <= topY + firstViewHeight) {
						checkGdtAdsExpoesed(firstPos);
					}
				} else {
					checkAdsExpoesed(firstPos);
				}
			}
			isFeedShow(firstPos);

			int lastPos = linearLayoutManager.findLastVisibleItemPosition();
			if (advNeedExposure(lastPos)) {
				if (isGdtPlatform(lastPos)) {
					View view1 = linearLayoutManager.findViewByPosition(lastPos);
					int lastViewHeight = view1.getHeight();
					int bottomY = (int) view1.getY();
					LogUtil.info("ADCount", "lastPosition=" + lastPos + "   lastViewHeight=" + lastViewHeight);
					// Same half-visible rule for the bottom item: recyclerVisibleHeight - bottomY
					// is how much of it lies inside the list. Height 400 starting 300 above the
					// bottom edge counts, since 300 is at least 200.
					if (lastViewHeight >> 1 <=  recyclerVisibleHeight - bottomY) {
						checkGdtAdsExpoesed(lastPos);
					}
				} else {
					checkAdsExpoesed(lastPos);
				}
			}
			isFeedShow(lastPos);

			// Items strictly between first and last are fully on screen, so they skip the
			// half-height test. When first equals last, this loop does not run.
			for (int k = (firstPos + 1); k < lastPos; k++) {
				if (advNeedExposure(k)) {
					if (isGdtPlatform(k)) {
						checkGdtAdsExpoesed(k);
					} else {
						checkAdsExpoesed(k);
					}
				}
				isFeedShow(k);
			}

		}
	}

	private void updateList(boolean isRefresh) {
		if(isRefresh) {
			mSmartRefreshLayout.setNoMoreData(false);
			// A refresh restarts paging at page 1 with "0" as the last feed id. Load-more sends
			// the ids of the current list and the next page number, so after page 1 it asks for
			// page 2.
			feedPageCount = 1;
			getPresenter().getFeedData(isRefresh, "0", 1,
					isOnlySeeTeacherPublic ? "1" : "0");
		} else {
			String lastFeedIds = FeedRepository.getLastFeedIds(datas);
			getPresenter().getFeedData(isRefresh, lastFeedIds, ++feedPageCount, isOnlySeeTeacherPublic ? "1" : "0");
		}
	}

	public void getNewMsgCountData() {
		getPresenter().loadNotifyMsgCount(UserManager.getInstance().getUser().getUserid());
	}

	public void showNewMsgCountAsyn() {
		if (newMsgTimer == null) {
			newMsgTimer = new Timer();
		}
		if (timerTask == null) {
			timerTask = new TimerTask() {
				@Override
				public void run() {
					getNewMsgCountData();
				}
			};
		}
		// First run is immediate, then every 300000 ms (5 minutes). TimerTask runs on the Timer's
		// own thread, not the main thread.
		newMsgTimer.schedule(timerTask, 0, 1000 * 60 * 5);
	}

	public void cancelNewMsgCountAsyn() {
		if (newMsgTimer != null) {
			newMsgTimer.cancel();
			// A cancelled Timer cannot be scheduled again, so both are cleared and the next call
			// creates new ones.
			timerTask = null;
			newMsgTimer = null;
		}
	}

	@Override
	public void onItemClick(BaseViewHolder holder, BaseTypeBean data, View view, int position) {
		LogUtil.debug("ADCount","onItemClick "+position);
		// Taps that the double-click check flags are ignored.
		if (!AppUtils.isDoubleClick()) {
			switch (holder.getItemViewType()) {
				// These view types are handled as ad clicks, with the tap coordinates taken from
				// the view's tag. Every other type opens the item.
				case 501:
				case 502:
				case 503:
					adClick(view,position,(CoordinateBean) view.getTag());
					break;
				default:
					jumpItemTo(data, position);
			}
		}
	}

	public void jumpItemTo(BaseTypeBean data, int position) {
		if (data != null) {
			if (data instanceof BaseMultiTypeBean) {
				BaseMultiTypeBean bean = (BaseMultiTypeBean) data;
				// content restricted by its visibility settings is not opened
				if (FeedDisplayUtils.isHiddenFromUser(bean.getToClassIds(), bean.getVisible(), bean.getRoleType())) {
					return;
				}
			}

			PathManager.getInstance().updatePageInfo(getParentActivity().getPathId(),
					StatisticsEventKeys.SCHOOL, "", "feed", "1");
			UmengStats.onEventParam(SBApplication.getInstance(), "ev_growth", "sch");

			// Items that are not BaseMultiTypeBean still record the page path and event but do not
			// open a detail page.
			if (data instanceof BaseMultiTypeBean) {
				BaseMultiTypeBean baseData = (BaseMultiTypeBean) data;
				JumpUtils.jumpToDetail(getParentActivity(), baseData.getContentId(), baseData.getContentType(),
						getResources().getString(R.string.life_record_title), 2, ((BaseMultiTypeBean) data).getSchoolId());
			}
		}
	}

    @Override
    protected void onVisible() {
        super.onVisible();
	    LogUtil.error("SchoolyardFragment","\u6821\u56ed\u9875 - onVisible() - " + hasComePage);
        isPreviewPhoto = false;
        SchoolStatistics.reportPageView();
		PathManager.getInstance().updatePageInfo(getParentActivity().getPathId(),
				StatisticsEventKeys.SCHOOL, "", "feed", "1");
		SignalBus.activateView(getParentViewId());

		if(!isPlayingVideo()){
			onBabyLevelInfoGetSuccess(null);
		}

		showNewMsgCountAsyn();
		if(UserManager.getInstance().hasJoinedSchool() && hasComePage && showListState == 0) {
			getFunModelData();
		}
	    startAutoPlay();
		// notice data is only reloaded when the floating notice is not shown
		if (viewNoticeFloating.getVisibility() !=View.VISIBLE) {
			getPresenter().handleNoticeFloatingData();
		}
		needShowNewBabyPopop();
		// Only after the page has been reached once and the state has changed. State 4 asks for
		// school info again, and other states switch the layout.
		if(hasComePage && hasStateChange()){
			if(showListState == 4){
				requestSchoolInfo();
			}else {
				showDiffentLayout();
			}
		}

		if(getParentActivity() != null && getParentActivity() instanceof MainActivity) {
			LogUtil.error("SchoolyardFragment","[remindPop] schoolfragment visible ...");
			((MainActivity)getParentActivity()).hidenRemindPopView();
		}
    }

	private void checkGdtAdsExpoesed(int position) {
		// The flag is set before posting, so later scroll callbacks for this ad do not queue it
		// again.
		if (!((AdvBean)datas.get(position)).isStartDelayedExposed()) {
			LogUtil.error("ADCount","onScrolled  "+position+"  \u5e7f\u70b9\u901a\u5e7f\u544a \u5ef6\u65f6\u66dd\u5149");
			((AdvBean)datas.get(position)).setStartDelayedExposed(true);
			delayedExposedPos.add(position);
			// The message code is the list position. Removing it first leaves one pending message
			// per position, fired 1000 ms later.
			commonHandler.removeMessages(position);
			commonHandler.sendEmptyMessageDelayed(position, 1000);
		}
	}

	/**
	 * Ads not on the GDT platforms are marked exposed and reported as soon as they are visible,
	 * without a delay.
	 */
	private void checkAdsExpoesed(int position) {
		LogUtil.error("ADCount","onScrolled  "+position+"    \u975e\u5e7f\u70b9\u901a\u5e7f\u544a\u663e\u793a\u5373\u66dd\u5149");
		((AdvBean)datas.get(position)).setExposed(true);
		adExposurdStatistics((AdvBean)datas.get(position), String.valueOf(1024));
	}

	private boolean isGdtPlatform(int position) {
		return AdTypeChecker.isPlatform8((AdvBean) datas.get(position)) || AdTypeChecker.isPlatform10((AdvBean) datas.get(position));
	}

	/**
	 * Returns true only for in-range AD_DATA_TYPE items not yet marked exposed. Out-of-range
	 * positions, including a first-visible result of -1, return false.
	 */
	public boolean advNeedExposure(int position) {
		if (mSchoolyardAdapter != null && datas != null
				&& position < datas.size() && position >= 0
				&& "AD_DATA_TYPE".equals(datas.get(position).getDataType())) {
			return !((AdvBean)datas.get(position)).isExposed();
		}
		return false;
	}

	/**
	 * Only items of view type 0 to 100 that are BaseMultiTypeBean are recorded.
	 */
	public void isFeedShow(int position) {
		if (mSchoolyardAdapter != null && datas != null
				&& position < datas.size() && position >= 0
				&& datas.get(position).getViewType() >= 0
				&& datas.get(position).getViewType() <= 100
				&& mPresenter != null
				&& datas.get(position) instanceof BaseMultiTypeBean) {
			// The key is contentType_contentId, or 999_contentId when the item has recognised
			// faces of the current baby. For example, type "3" with id "abc" gives "3_abc".
			String isFeedShowKey = (((BaseMultiTypeBean)datas.get(position)).getFaceRecogCurrentBabyNum() > 0 ? "999"
					: ((BaseMultiTypeBean)datas.get(position)).getContentType()) + "_"
					+ ((BaseMultiTypeBean)datas.get(position)).getContentId();
			mPresenter.recordFeedShow(isFeedShowKey);
		}
	}

	@Override
	public void onDrawerSlide(View drawerView, float slideOffset) {
		if (null != popup && popup.isShowing()) {
			popup.dismissPopup();
		}
	}

	@Override
	public void onDrawerOpened(View drawerView) {
		// isOpenDrawer is only tracked while a popup exists.
		if (null != popup) {
			isOpenDrawer = true;
			if (popup.isShowing()) {
				popup.dismissPopup();
			}
		}
	}

	@Override
	public void onDrawerClosed(View drawerView) {
		if (null != popup) {
			isOpenDrawer = false;
			needShowNewBabyPopop();
		}
	}

	@Override
	public void onDrawerStateChanged(int newState) {
		if (null != popup && popup.isShowing()) {
			popup.dismissPopup();
		}
	}

	private void initBabyInfo(BabyInfo mBabyInfo) {
		String className = mBabyInfo.getClassname();
		String isgraduated = mBabyInfo.getIsgraduated();
		// The class name shows only when it is non-empty, the current baby's iscarestudent is not
		// "0", studystatus is "1" and the school name is non-empty. mBabyInfo must not be null.
		if(!TextUtils.isEmpty(className) && !"0".equals(UserManager.getInstance().getCurrentBaby().getIscarestudent())
				&& mBabyInfo.getStudystatus().equalsIgnoreCase("1") && !TextUtils.isEmpty(mBabyInfo.getSchoolname())) {
			mTvClassName.setVisibility(View.VISIBLE);
			mTvClassName.setText(className);
			// The graduated label needs this baby's isgraduated to be non-empty and the current
			// baby's value to be "1".
			if (!TextUtils.isEmpty(isgraduated) && "1".equals(UserManager.getInstance().getCurrentBaby().getIsgraduated())) {
				tvGraduation.setVisibility(View.VISIBLE);
				tvGraduation.setText(R.string.graduated);
			} else {
				tvGraduation.setVisibility(View.GONE);
			}
		}else {
			mTvClassName.setVisibility(View.GONE);
			tvGraduation.setVisibility(View.GONE);
		}

		updateTitleBar();

		List<BabyInfo> mListBabyInfo = UserManager.getInstance().getBabyInfoData().getBabyinfolist();

		LogUtil.error("SchoolYardFragment","whb initBabyInfo() isOpenDrawer="+isOpenDrawer);
		needShowNewBabyPopop();

		showRedDotToHead(mListBabyInfo);

		// the scan entry is only shown when its module is enabled
		if (UserManager.getInstance().getSchoolInfo() != null && ModelInfoManager.getInstance().hasModel("jz015000")) {
			mImScan.setVisibility(View.VISIBLE);
		} else {
			mImScan.setVisibility(View.GONE);
		}

	}

}
