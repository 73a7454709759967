/*
 * Shows a video album's video list and comment sections as one RecyclerView built from an ordered
 * list of blocks (contentDatas): the video block, an optional tag block, a most-recommended
 * comment block and latest-comment blocks. Every change to contentDatas is pushed to
 * VideoListAdapter through notifyList, which also passes the current contentId. MediaListPresenter
 * loads the album's media list and its pages, while VideoListPresenter handles comments, likes,
 * deletion and reports and calls back through the IVideoListView methods. VideoAlbumPageBean
 * events (act_play, act_pause, act_comment) and RechargeOrBuyEvent choose which video is marked as
 * playing, whose comments are loaded and whether the comment input is shown. setAlbumID has to run
 * before initView and initData, because both read albumID, contentAlbumType and contentId.
 */
package com.bridarex.parent.media.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bridarex.R;
import com.bridarex.base.params.AppParams;
import com.bridarex.parent.article.format.PraiseNumberFormatter;
import com.bridarex.parent.base.ui.fragment.BaseParentFragment;
import com.bridarex.parent.comment.bean.ArticleCommentItem;
import com.bridarex.parent.comment.bean.ArticleHotCommendBean;
import com.bridarex.parent.comment.bean.LikeItemBean;
import com.bridarex.parent.comment.bean.ReplyItemBean;
import com.bridarex.parent.comment.inter.OnCommentItemClickListener;
import com.bridarex.parent.find.ui.activity.LibraryLinkageActivity;
import com.bridarex.parent.find.ui.activity.LibraryTagActivity;
import com.bridarex.parent.media.stats.SocialEventReport;
import com.bridarex.parent.media.bean.AlbumBlockBean;
import com.bridarex.parent.media.bean.AlbumBriefBean;
import com.bridarex.parent.media.bean.AudioVideoBean;
import com.bridarex.parent.media.bean.AudioVideoListBean;
import com.bridarex.parent.media.bean.ListBlockBean;
import com.bridarex.parent.media.bean.ReportUtilsBeanNew;
import com.bridarex.parent.media.bean.TagListBean;
import com.bridarex.parent.media.bean.TagsBean;
import com.bridarex.parent.media.contract.VideoListContract;
import com.bridarex.parent.media.event.AudioVideoListEvent;
import com.bridarex.parent.media.event.RechargeOrBuyEvent;
import com.bridarex.parent.media.event.VideoAlbumPageBean;
import com.bridarex.parent.media.inter.BlockInterface;
import com.bridarex.parent.media.presenter.MediaListPresenter;
import com.bridarex.parent.media.presenter.VideoListPresenter;
import com.bridarex.parent.media.ui.adapter.VideoListAdapter;
import com.bridarex.parent.media.ui.adapter.holder.ArticleDetailHotCommentsHolder;
import com.bridarex.parent.media.util.AudioVideoUtils;
import com.bridarex.parent.media.util.BlockUtils;
import com.bridarex.parent.media.util.MoreActionDialogHelper;
import com.bridarex.parent.media.view.AudioVideoSelectionsPopup;
import com.bridarex.parent.media.view.CopyDeleReportPopup;
import com.bridarex.parent.media.view.InputDialogArticle;
import com.bridarex.parent.personal.ui.activity.PersonalHomePageActivity;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.parent.utils.FeedDisplayUtils;
import com.bridarex.utils.CommonUtils;
import com.calvorix.wideget.BaseCommonDialog;
import com.bridarex.video.live2.LiveStats;
import com.quatevex.common.inter.DataCallBack;
import com.quatevex.common.message.MessageUtil;
import com.quatevex.common.statistcs.UmengStats;
import com.quatevex.common.utils.CollectionUtils;
import com.quatevex.common.utils.DeviceUtil;
import com.quatevex.common.utils.DisplayUtils;
import com.quatevex.common.utils.InputMethodUtils;
import com.quatevex.common.utils.LogUtil;
import com.quatevex.common.utils.PathManager;
import com.quatevex.common.utils.StringUtils2;
import com.bridarex.parent.statistical.StatisticsEventKeys;
import com.quatevex.ui.uibase.adapter.BaseRecyclerAdapter;
import com.quatevex.ui.uibase.adapter.BaseViewHolder;
import com.quatevex.ui.uibase.adapter.recycler.bean.IMultiItemBean;
import com.quatevex.ui.uibase.bean.BaseBean;
import com.quatevex.common.utils.ToastUtils;
import com.calvorix.view.FontTextView;
import com.quatevex.ui.uibase.widget.refreshlayout.SmartRefreshLayout;
import com.quatevex.ui.uibase.widget.refreshlayout.api.RefreshLayout;
import com.quatevex.ui.uibase.widget.refreshlayout.listener.OnLoadMoreListener;
import com.calvorix.view.tab.utils.UnreadMsgUtils;
import com.calvorix.view.tab.widget.MsgView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * View for both presenters and click target for the adapter's item, child, long-press and comment
 * callbacks; the base class's getPresenter() returns the VideoListPresenter made in initPresenter.
 */
public class VideoListFragment extends BaseParentFragment<VideoListPresenter>
		implements View.OnClickListener, OnCommentItemClickListener,
		VideoListContract.IVideoListView, MediaListPresenter.MediaListener,
		BaseRecyclerAdapter.OnItemChildHolderClickListener<BaseBean, BaseViewHolder>,
		BaseRecyclerAdapter.OnItemChildHolderLongClickListener,
		BaseRecyclerAdapter.OnItemHolderClickListener<BaseBean, BaseViewHolder> {

	private String TAG = "VideoListFragment";

	/**
	 * View references bound by id in initView from fragment_sub_video_list.
	 */
	FontTextView tvComment;
	RelativeLayout rlBottomComment;
	MsgView msgView;
	RecyclerView recyclerView;
	SmartRefreshLayout refreshLayout;
	private LinearLayoutManager layoutManager;

	/**
	 * Shadow shown over the list while it scrolls or rests away from the first item; OnScroll
	 * toggles it.
	 */
	ImageView img_shadow_album_list;

	/**
	 * 播放中的视频位置
	 */
	int videoPlayIngIndex = -1;
	/**
	 * False only when setAlbumBriefBean saw a positive price that was not bought;
	 * onCallMediaListSuccess reads it to decide whether the bottom input bar is shown.
	 */
	private boolean isFree = false;
	/**
	 * Starts at 2 and is overwritten by each successful media list load with the list's
	 * getSortByUser value.
	 */
	private int sortByNew = 2;
	/**
	 * Latest video block built by onAudioVideoListChanged; cleanAllData puts it back at index 0
	 * and getMostRecommendIndex counts it.
	 */
	AlbumBlockBean videoListBlockItem;
	/**
	 * Tag block built by setAlbumBriefBean; cleanAllData re-adds it after the video block, and
	 * getMostRecommendIndex counts it.
	 */
	AlbumBlockBean TagListBlockItem;
	/**
	 * Created in initData and cleared and set to null in onDestroyView when not empty;
	 * getAudioVideoBeanList and getAudioVideoBean expect the video block at index 0.
	 */
	private ArrayList<BlockInterface> contentDatas;

	/**
	 * 是否暂停播放中的视频
	 */
	private boolean isPause = false;
	/**
	 * 是否自动播放中的视频
	 */
	private boolean autoPlaying = false;
	/**
	 * Album id from setAlbumID; incoming events are matched against it and it is sent with every
	 * statistics report.
	 */
	private String albumID;
	/**
	 * Id of the video whose comments are shown; act_play, act_pause and rquestVideoComment replace
	 * it.
	 */
	private String contentId;//内容ID
	private int contentType;//内容的 contentType
	private int contentAlbumType;//专辑的 contentType
	/**
	 * Zero-based; load-more pre-increments it before the request, a failed comment load steps it
	 * back, and upDateCommentCount only applies totals while it is 0.
	 */
	private int curCommentPage;//加载评论的page

	/**
	 * cleanAllData resets it to the number of fixed blocks. Example: video block and tag block
	 * give 2, and a most-recommend block raises it to 3, so deleteCommentItem appends the empty
	 * latest-comment block once fewer than 4 blocks remain.
	 */
	private int blockCount = 0;//已加入列表的 block 数量，删除评论后用来判断是否需要补充无评论的 ui

	/**
	 * Refreshed on every scroll; onDeleteComments compares the pressed row with it to choose the
	 * popup's vertical offset.
	 */
	private int firstPosition;
	/**
	 * Stored next to firstPosition on each scroll event.
	 */
	private View firstVisiableChildView;
	/**
	 * Count shown in the comment badge; set on page-0 loads, increased on a new comment and
	 * decreased for each deleted match.
	 */
	private int totalCommentCount;
	/**
	 * Makes the media list go out as a VideoAlbumPageBean only on the first successful load.
	 */
	private boolean isSendList = false;
    /**
     * Lets onAudioVideoListChanged insert the video block into contentDatas only once; later
     * events only replace videoListBlockItem.
     */
    private boolean isAddList = false;
    /**
     * Set in onPause and cleared in onResume; receiveUpDateList drops VideoAlbumPageBean events
     * while it is true.
     */
    private boolean isPagePause;
    /**
     * Host callback registered through setClickShare and called when the share area is tapped.
     */
    public interface ClickShareAlbumListener{
        void onClickShare(View view);
    }
    private ClickShareAlbumListener shareListener;
    LinearLayout layoutBottomInput;
    LinearLayout llShare;
    /**
     * Episode selection popup, built in initRecycleView with contentAlbumType and filled by
     * lookAtAll.
     */
    private AudioVideoSelectionsPopup selectionsPopup;
    /**
     * Loads the album's media list and later pages; it reports back to this fragment as its
     * MediaListener.
     */
    private MediaListPresenter mediaListPresenter;
    private VideoListPresenter videoListPresenter;
    /**
     * Created on the first report request and reused afterwards.
     */
    private MoreActionDialogHelper mMoreActionDialogHelper;
    /**
     * Tracks whether the bottom input bar is visible; taps on comment rows or text open the input
     * dialog only while it is true.
     */
    private boolean hasShowIngInputBox;
    /**
     * Rebuilt on each showDlgInput call that finds no dialog showing.
     */
    private InputDialogArticle inputDialog;
    private CopyDeleReportPopup copyDeleReportPopup;
    private boolean mShouldScroll;
    private int mToPosition;
    /**
     * Rendered from contentDatas by transformationBlockItem inside notifyList.
     */
    VideoListAdapter<BaseBean> mAdapter;
    /**
     * act_play compares it with the new contentId to skip a second comment request for a video
     * just requested through act_comment; both act_play paths then clear it.
     */
    private String curCommentAVId;//记录当前请求评论的 AV ID
    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_sub_video_list;
    }

    @Override
    public void initView(View rootView, Bundle savedInstanceState) {
        // Views are bound before initRecycleView because it hides the input bar and sets a
        // listener on llShare.
        super.initView(rootView, savedInstanceState);
        layoutBottomInput = (LinearLayout) rootView.findViewById(R.id.ll_bottom);
        tvComment = (FontTextView) rootView.findViewById(R.id.tv_comment);
        rlBottomComment = (RelativeLayout) rootView.findViewById(R.id.rl_bottom_comment);
        msgView = (MsgView) rootView.findViewById(R.id.tv_comment_msg);
        llShare = (LinearLayout) rootView.findViewById(R.id.ll_share);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
        refreshLayout =  (SmartRefreshLayout) rootView.findViewById(R.id.refreshLayout);
        // Registers the @Subscribe methods below for events; onDestroyView unregisters them.
        MessageUtil.register(this);
        initRecycleView(rootView);
        initBottomSheetView();
        initRefreshLayout();
    }

    @Override
    public void onDestroyView() {
       super.onDestroyView();
        // Sends the exit page-view event with the stay time; initData sent the entry event.
        reportPv(false);
        if(!CollectionUtils.isEmpty(contentDatas)){
            contentDatas.clear();
            contentDatas = null;
        }
        MessageUtil.unregister(VideoListFragment.this);
    }

    @Override
	protected VideoListPresenter initPresenter() {
		// Both presenters are created together; mediaListPresenter gets this fragment as its
		// listener, and videoListPresenter becomes the base presenter.
		videoListPresenter = new VideoListPresenter();
		mediaListPresenter = new MediaListPresenter(this);
		return videoListPresenter;
	}

	@Override
	public void initData() {
		super.initData();
        // Starts the page-view record, then starts with an empty block list and comment page 0
        // before asking for the media list of the album set in setAlbumID.
        reportPv(true);
		contentDatas = new ArrayList<>();
		curCommentPage = 0;
		mediaListPresenter.loadMediaListByContentId(albumID, contentAlbumType,
				contentId);
	}


	private void initBottomSheetView() {
		// Tapping the comment text opens the input dialog; tapping the comment bar scrolls to the
		// comments.
		tvComment.setOnClickListener(this);
		rlBottomComment.setOnClickListener(this);
	}

	@Override
	public boolean enabledVisibleToolBar() {
		return false;
	}

	@Override
	public void onCallMediaListSuccess(AudioVideoListBean audioVideoListBean) {
        // Any pending refresh or load-more animation is ended before the result is applied.
        loadRefreshComplete();
        hideStatusLayout();
		sortByNew = audioVideoListBean.getSortByUser();
		// The input bar shows for a free album or when getAlreadyBuy() is 1; any other value hides
		// it.
		if (this.isFree) {
            showLayoutBottomInput();
		} else {
			if (1 == audioVideoListBean.getAlreadyBuy()) {
                showLayoutBottomInput();
			} else {
                hideLayoutBottomInput();
			}
		}
		if (!isSendList) {
			isSendList = true;
			// Hands the first page of media to other listeners of VideoAlbumPageBean; this method
			// itself adds no block to contentDatas.
			MessageUtil
					.post(new VideoAlbumPageBean(audioVideoListBean.getMediaList()));
		}
		// An empty media list replaces the content with the empty layout, even though the status
		// layout was hidden just above.
		if(CollectionUtils.isEmpty(audioVideoListBean.getMediaList())){
            showEmptyLayout();
		}
        mAdapter.setUpdateStatus(audioVideoListBean.getUpdateStatus());
        mAdapter.notifyDataSetChanged();
	}

	@Override
	public void onCallMediaListFail(int pageState, String errMsg) {
		// Only the error layout is shown; no retry is started here.
		showLoadErrorLayout();
	}


	private void rquestVideoComment(AudioVideoBean audioVideoBean) {
		// A null bean does nothing; otherwise it becomes the current content and comments restart
		// from page 0.
		if(audioVideoBean!=null){
            contentId = audioVideoBean.getMediaId();
            contentType = audioVideoBean.getContentType();
            curCommentPage = 0;
            LogUtil.debug("sxl", "请求评论 - contentId:" + contentId + "，contentType：" + contentType);
            getCommentList(contentId,contentType, curCommentPage);
        }
	}


    @Override
    public void onGetMostRecommend(AlbumBlockBean replyHotBean) {
        // A non-empty block is inserted and counted as a fixed block; an empty one is skipped, but
        // the list is still refreshed.
        if(replyHotBean != null && replyHotBean.getBlockData() != null){
            if (replyHotBean.getBlockData().size() > 0) {

                contentDatas.add(getMostRecommendIndex(), replyHotBean);

                blockCount++;
            }
            notifyList();
        }
    }

    /**
     * Index just after the fixed blocks. Example: video block and tag block both present give 2,
     * only the video block gives 1, neither gives 0.
     */
    public  int getMostRecommendIndex(){
        int position = 0;
        if(videoListBlockItem!=null){
          position++;
        }
        if(TagListBlockItem != null){
          position++;
        }
        return position;
    }
    @Override
    public void onGetVideoNewCommendSuccess(AlbumBlockBean newCommendBean, int totalCount, boolean hasMore) {
        loadRefreshComplete();
        // No block at all counts as zero comments and makes sure the empty comment block is
        // present.
        if(newCommendBean == null){
            upDateCommentCount(0);
            checkNeedShowNoCommentUi();
        }else if(newCommendBean.getBlockData() != null&& newCommendBean.getBlockData().size() != 0){
            // BlockUtils.removePos4 runs on contentDatas before the new page's block is appended.
            BlockUtils.removePos4(contentDatas);
            if(hasMore){
                loadMoreEnable();
            }else{
                loadMoreEnd();
            }
            contentDatas.add(newCommendBean);
            notifyList();
            LogUtil.debug(TAG,"onGetVideoNewCommendSuccess commentCount = " + totalCount);
            // Only applied on page 0, so later pages do not change the badge.
            upDateCommentCount(totalCount);
        }else{
            // An empty block is handled like no block, and load-more is closed only when the
            // server reports no more pages.
            upDateCommentCount(0);
            checkNeedShowNoCommentUi();
            if(!hasMore){
                loadMoreEnd();
            }
        }
    }



    @Override
    public void onGetVideoNewCommendFail(int pageState, String errMsg) {
        // Undoes the pre-increment from onLoadMore so the next attempt asks for the same page
        // again. Example: page 1 loaded, load-more asks for 2 and fails, the page goes back to 1
        // and the next attempt requests 2 again.
        if (curCommentPage > 0) {
            curCommentPage--;
        }
        // A failure hides the badge and ensures the empty comment block is present.
        totalCommentCount = 0;
        reSetTopAndBottomView(totalCommentCount);
        notifyList();
        checkNeedShowNoCommentUi();
        loadLoadMoreComplete();
        loadMoreFail();
    }

    @Override
    public void onNewCommentSucc(ArticleHotCommendBean.CommentItem commentBean, String entry) {
        UmengStats.onEvent(getActivity(), "ev_comment_suc","videoalbum");
        SocialEventReport.reportCommentSuccess(StatisticsEventKeys.VIDEO_ALBUM,albumID, entry,
                "video",contentId);
        // The badge grows by one before the comment is inserted at the top of the latest block,
        // and the list then jumps to the adapter's new-comment position.
        totalCommentCount ++;
        LogUtil.debug(TAG,"onNewCommentSucc" + totalCommentCount);
        reSetTopAndBottomView(totalCommentCount);
        addCommentToFirst(commentBean);
        jumpNewCommentItemPosition();
    }
    @Override
    public void onNewCommentFail(int i, String errMsg, String entry) {
        UmengStats.onEvent(getActivity(), "ev_comment_fail","videoalbum");
        SocialEventReport.reportCommentFail(StatisticsEventKeys.VIDEO_ALBUM,albumID,entry,
                "video",contentId);
    }
    private void loadMoreFail() {
        // Tells the refresh layout the load-more failed.
        refreshLayout.finishLoadMore(false);
    }



    @Override
    public void toastShow(String msg) {

    }

	/**
	 * Keeps the shadow in step with the scroll state and records the first visible row for popup
	 * placement.
	 */
	class OnScroll extends RecyclerView.OnScrollListener {

		@Override
		public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
			super.onScrollStateChanged(recyclerView, newState);
			// Maps the three scroll states to 0 (idle), 1 (dragging) and 2 (settling) for
			// setShadowVisible.
			switch (newState) {
			case RecyclerView.SCROLL_STATE_IDLE:
				setShadowVisible(0);
				break;
			case RecyclerView.SCROLL_STATE_DRAGGING:
				setShadowVisible(1);
				break;
			case RecyclerView.SCROLL_STATE_SETTLING:
				setShadowVisible(2);
				break;
			}
		}

		@Override
		public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
			super.onScrolled(recyclerView, dx, dy);
			// Stores the first visible position after each scroll.
			if(layoutManager != null){
				 firstPosition = layoutManager.findFirstVisibleItemPosition();
				 firstVisiableChildView = layoutManager.findViewByPosition(firstPosition);
			}

		}

		private void setShadowVisible(int state) {
			// The shadow is hidden only when scrolling is idle and the first visible item is
			// position 0; while dragging or settling it is shown.
			int firstVisibleItemPosition = layoutManager
					.findFirstVisibleItemPosition();
			if (state == 0) {
                if (firstVisibleItemPosition == 0) {
                    img_shadow_album_list.setVisibility(View.GONE);
                } else {
                    img_shadow_album_list.setVisibility(View.VISIBLE);
                }
            } else {
                img_shadow_album_list.setVisibility(View.VISIBLE);
            }
		}
	}

    private void initRecycleView(View rootView) {
        // The input bar starts hidden until purchase or free status is known.
        hideLayoutBottomInput();
        img_shadow_album_list = (ImageView) rootView.findViewById(R.id.img_shadow_album_list);
        img_shadow_album_list.setVisibility(View.GONE);
        llShare.setOnClickListener(this);
        // Built with contentAlbumType, so setAlbumID has to have run before initView.
        selectionsPopup = new AudioVideoSelectionsPopup(getActivity(),
                contentAlbumType);
        selectionsPopup.setOnCloseClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                selectionsPopup.dismiss();
            }
        });
        // Restores the playing index from the app's parameter cache; -1 when nothing is stored.
        videoPlayIngIndex = AppParams.getInstance().getParamsCache().get("videoPlayIngIndex", Integer.class, -1);
        mAdapter = new VideoListAdapter<BaseBean>();
        // The adapter is attached before its listeners and the layout manager are set.
        mAdapter.bindToRecyclerView(this.recyclerView);
        mAdapter.setPlayIngIndex(videoPlayIngIndex);
        mAdapter.setOnItemHolderClickListener(this);
        mAdapter.setOnItemChildHolderClickListener(this);
        mAdapter.setOnCommentItemClickListener(this);
        mAdapter.setOnItemChildHolderLongClickListener(this);

        // Kept in a field because OnScroll and smoothMoveToPosition read positions from it.
        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnScrollListener(new OnScroll());
        mAdapter.setOnItemClickEventListener(new BaseRecyclerAdapter.OnItemClickEventListener() {
            @Override
            public void onClickEvent(BaseViewHolder helper, Object source, View v, int position, int viewType, Map map) {
                // Only view type 1 (tag clicks) is handled; the tag comes from the click's
                // parameter map under TagsBeanParam.
                switch (viewType){
                    case 1:{
                        TagsBean mTagsBean = (TagsBean) FeedDisplayUtils.getParam(map,"TagsBeanParam");
                        if(mTagsBean != null){
                            // wiki-1 passes the tag's fake id as the first id argument and wiki-2
                            // as the second; wiki-3 opens the tag page instead. Other display
                            // values do nothing.
                            if("wiki-1".equals(mTagsBean.getDisplay())) {
                                LibraryLinkageActivity.start(getParentActivity(),mTagsBean.getFakeId(),"",0);
                            }else if("wiki-2".equals(mTagsBean.getDisplay())){
                                LibraryLinkageActivity.start(getParentActivity(),"",mTagsBean.getFakeId(),0);
                            }else if("wiki-3".equals(mTagsBean.getDisplay())){
                                LibraryTagActivity.start(getParentActivity(),mTagsBean.getFakeId());
                            }
                        }
                        break;
                    }
                }
            }
        });
    }

	private void initRefreshLayout() {
		// Pre-increments before the request. Example: after page 0 the first load-more asks for
		// page 1, and a failure steps it back in onGetVideoNewCommendFail.
		refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
			@Override
			public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
				getPresenter().getNewRecommend(contentId, contentType,++curCommentPage);
			}
		});
	}

	private void loadRefreshComplete() {
  		// Guarded because a result can arrive when the refresh layout is no longer there.
  		if (refreshLayout != null) {
			refreshLayout.finishRefresh(true);
			refreshLayout.finishLoadMore();
		}
	}

	private void loadMoreEnable() {
		// Clears any earlier no-more-data state so load-more works again.
		refreshLayout.setNoMoreData(false);
		refreshLayout.setEnableLoadMore(true);
	}

	private void loadMoreEnd() {
		// Stops the load and marks the list as having no more data.
		refreshLayout.finishLoadMoreWithNoMoreData();
	}

	private void loadLoadMoreComplete() {
		if (refreshLayout != null) {
			refreshLayout.finishLoadMore(true);
		}
	}

	/**
	 * Stores the album, album type and starting content; initView and initData read these values.
	 */
	public void setAlbumID(String id,int contentAlbumType,String contentId) {
		this.albumID = id;
		this.contentAlbumType = contentAlbumType;
		this.contentId = contentId;
	}

	/**
	 * 根据内容 id 请求评论
	 * 
	 * @param contentId
	 * @param contentType
	 * @param curCommentPage
	 */
	private void getCommentList(String contentId,int contentType, int curCommentPage) {
        // Closes any open comment popup, then resets contentDatas to the fixed blocks before
        // asking for both comment lists.
        dismissCopyDeleReportPopup();
		cleanAllData();
		LogUtil.debug(TAG, "请求评论 getCommentList : " + contentDatas.size());
		// The most-recommend block is inserted at getMostRecommendIndex and the latest block is
		// appended, so the hot block ends up ahead of the latest one whichever reply comes back
		// first.
		getPresenter().getMostRecommend(contentId,contentType);
		getPresenter().getNewRecommend(contentId,contentType ,curCommentPage);
	}

    private void cleanAllData() {
       // Keeps only the video and tag blocks, in that order, and counts them as the fixed blocks.
       contentDatas.clear();
       if(videoListBlockItem != null){
           contentDatas.add(videoListBlockItem);
       }
       if(TagListBlockItem != null){
           contentDatas.add(TagListBlockItem);
       }
       blockCount = contentDatas.size();
    }

    private void upDateCommentCount(int commentCount){
        // Totals from pages after 0 are ignored so they cannot overwrite the count from the first
        // page.
        if(curCommentPage == 0){
            totalCommentCount = commentCount;
            reSetTopAndBottomView(totalCommentCount);
        }
    }

	/**
	 * 添加标签进视频专辑列表
	 *
	 * @param albumBriefBean
	 */
	public void setAlbumBriefBean(AlbumBriefBean albumBriefBean) {
		// A null brief leaves both the tags and the free status unchanged.
		if (null != albumBriefBean) {
			if (!CollectionUtils.isEmpty(albumBriefBean.getTags())) {
				// Wraps all tags in one TagListBean inside a pos-1 block.
				TagListBean tagListBean = new TagListBean();
				tagListBean.setTags(albumBriefBean.getTags());

				AlbumBlockBean tagBlockBean = new AlbumBlockBean();
				tagBlockBean.setPos(1);
				List<TagListBean> tagListBeanList = new ArrayList<>();
				tagListBeanList.add(tagListBean);
				tagBlockBean.setBlockData(tagListBeanList);
                TagListBlockItem = tagBlockBean;
				// Inserted after the existing first block when there is one. Example: empty list
				// puts it at 0; list with the video block puts it at 1.
				if (contentDatas.size() >= 1) {
					contentDatas.add(1, tagBlockBean);
				} else {
					contentDatas.add(0, tagBlockBean);
				}

				blockCount++;
			}
			// Not free only when the price is above 0 and getAlreadyBuy() is 0; free otherwise,
			// which also shows the input bar. Setting it to false does not hide the bar.
			if (albumBriefBean.getStandardPrice() > 0
					&& 0 == albumBriefBean.getAlreadyBuy()) {
				this.isFree = false;
			} else {
				this.isFree = true;
			    if(isFree){
                   showLayoutBottomInput();
                }
			}
		}
	}

	public void dismissSelectionsPopup() {
		// Safe to call when the popup was never shown.
		if (null != selectionsPopup && selectionsPopup.isShowing()) {
			selectionsPopup.dismiss();
		}
	}

	@Override
	public void onItemClick(BaseViewHolder helper, BaseBean item, View v, int position) {
		// View type 502 is a video row and 503 opens the full episode list.
		switch (item.getViewType()){
			case 502: {//点击视频列表
			   if(item instanceof AudioVideoBean){
                   AudioVideoBean audioVideoBean = (AudioVideoBean) item;
                    LogUtil.debug(TAG, "onItemClick  "+audioVideoBean.toString());
                    // Playback is blocked with a toast only when the album is paid, not bought,
                    // the item is paid and it is not a trailer.
                    if ((1 == audioVideoBean.getIsPaidAlbum()) &&
                            (0 == audioVideoBean.getAlreadyBuy()) &&
                            (1 == audioVideoBean.getIsPaid()) && (1 != audioVideoBean.getIsTrailer())) {
                        ToastUtils.show("请先购买");
                    } else {
                        // The tapped video is marked as playing with a static photo, then act_play
                        // is posted with frompage 1; receiveUpDateList's action branches only
                        // handle frompage 0.
                        isPause = true;
                        upDateVideoList(audioVideoBean,isPause);
                        MessageUtil.post(new VideoAlbumPageBean("act_play", 1,
                                audioVideoBean));
                    }
               }
				break;
			}
			case 503: {//　进入专辑
					lookAtAll(v);
				break;
			}
			default:break;
		}
	}


    /**
     * Marks the video whose getId() matches as playing and every other one as not playing with a
     * static photo; the match's static photo follows paused. Example: ids [5, 7, 9], id 7 with
     * paused false gives index 1 playing without a static photo and returns 1; no match returns 0.
     */
    private int upDateVideoList(AudioVideoBean audioVideoBean, boolean paused) {
        int videoIndex = 0;
        List<AudioVideoBean> audioVideoBeanList = getAudioVideoBeanList();
        if (null != audioVideoBeanList) {
            for (int i = 0; i < audioVideoBeanList.size(); i++) {
                if (audioVideoBean.getId() == audioVideoBeanList.get(i)
                        .getId()) {
                    videoIndex = i;
                    if (paused) {
                        audioVideoBeanList.get(i).setStaticPhoto(true);
                    } else {
                        audioVideoBeanList.get(i).setStaticPhoto(false);
                    }
                    audioVideoBeanList.get(i).setPlaying(true);
                } else {
                    audioVideoBeanList.get(i).setStaticPhoto(true);
                    audioVideoBeanList.get(i).setPlaying(false);
                }
            }
            // Refreshes only when a video list exists.
            notifyList();
        }
        return videoIndex;
    }
    @Override
    public void onPause() {
        super.onPause();
        // Used by receiveUpDateList to drop events while the page is in the background.
        isPagePause = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Events posted from now on are handled again.
        isPagePause = false;
    }

    @Override
    public void onItemChildClick(BaseViewHolder helper, BaseBean item, View v, int position) {
        // Like toggles on a comment, the look-all row opens the episode popup, and comment text
        // opens the input only while the input bar is visible.
        if(v.getId() == R.id.sub_like_layout){
            onSendContentLike(helper, item, position);
        }else if(v.getId() == R.id.llayout_look_all){
            lookAtAll(v);
        }else if (v.getId() == R.id.sub_tv_article_content && hasShowIngInputBox){
            showDlgInput(null);
        }
    }

    private void lookAtAll(View v) {
        // Nothing is shown when contentDatas has no video block at index 0; otherwise the popup
        // drops from v and gets the current contentId and pause state.
        AudioVideoListBean audioVideoListBean = getAudioVideoBean();
        if (null != audioVideoListBean) {
            selectionsPopup.setData(audioVideoListBean, true);
            selectionsPopup.showAtDropDown(v,contentId,isPause);
        }
    }

    /**
	 * 返回视频专辑列表
	 * 
	 * @return
	 */
	private List<AudioVideoBean> getAudioVideoBeanList() {
		// Returns the list from block 0 only when that block is an AlbumBlockBean; null when
		// contentDatas is null, empty or starts with another block.
		List<AudioVideoBean> audioVideoBeans = null;
		if(null != contentDatas && !CollectionUtils.isEmpty(contentDatas)){
			BlockInterface baseBlockBean = contentDatas.get(0);
			if(baseBlockBean instanceof AlbumBlockBean){
                audioVideoBeans = ((AlbumBlockBean) baseBlockBean).getBlockData();
            }
		}
		return audioVideoBeans;
	}


    /**
     * 获取视频的排序
     * @return
     */
    public int getVideoSort() {
        // 2 is the default when no video block exists; otherwise the album's getSortByUser value
        // is returned.
        int sort = 2;
        if(getAudioVideoBean() != null){
            sort = getAudioVideoBean().getSortByUser();
            LogUtil.verbose(TAG,"调用 - getVideoSort() - " + sort);
        }else {
            LogUtil.verbose(TAG,"调用 - getVideoSort() - " + "返回默认值 -正序");
        }
        return sort;
    }

	private AudioVideoListBean getAudioVideoBean() {
        // Same index-0 rule as getAudioVideoBeanList, but returns the AudioVideoListBean stored
        // with the block.
        AudioVideoListBean audioVideoListBean = null;
        if(null != contentDatas && !CollectionUtils.isEmpty(contentDatas)){
          BlockInterface baseBlockBean = contentDatas.get(0);
          if(baseBlockBean instanceof AlbumBlockBean){
           audioVideoListBean = ((AlbumBlockBean) baseBlockBean).getAudioVideoList();
          }
        }
        return audioVideoListBean;
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onAudioVideoListChanged(AudioVideoListEvent audioVideoListEvent) {
		// Events for other albums are ignored by the album id check.
		AudioVideoListBean audioVideoListBean = audioVideoListEvent
				.getAudioVideoListBean();
        if (TextUtils.equals(audioVideoListBean.getAlbumId(),albumID)) {
            // Builds a pos-0 block from the media list and keeps it for cleanAllData; only the
            // first event inserts it into contentDatas and counts it as a fixed block.
            AlbumBlockBean videoBlockBean = new AlbumBlockBean();
            videoBlockBean.setPos(0);
            videoBlockBean.setBlockData(audioVideoListBean.getMediaList());
            videoBlockBean.setAudioVideoList(audioVideoListBean);
            videoListBlockItem = videoBlockBean;
            if (!isAddList) {
                isAddList = true;
                contentDatas.add(0, videoBlockBean);
                blockCount++;
            }
            notifyList();
        }

	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void receiveUpDateList(VideoAlbumPageBean videoAlbumPageBean) {
        // Ignored while the page is paused; only frompage 0 runs the action branches, but the list
        // is refreshed for every accepted event.
        if(videoAlbumPageBean!=null && !isPagePause){
            LogUtil.debug("sxl","receiveUpDateList() ");
            String action = videoAlbumPageBean.getAction();
            boolean isLoadCommentData = false;
            int frompage = videoAlbumPageBean.getFrompage();
            if (frompage == 0) {
                if ("act_play".equalsIgnoreCase(action)) {
                    LogUtil.debug("sxl","接收到 -  ACTIVITY - ACT_PLAY - contentId - " +contentId);
                    AudioVideoBean videoBean = videoAlbumPageBean.getCurAudioVideoBean();
                    if(videoBean != null){
                        // Comments reload when either id is empty or the ids differ, and stay when
                        // the same video plays again; contentType changes only on a reload.
                        if(TextUtils.isEmpty(contentId) || TextUtils.isEmpty(videoBean.getMediaId())) {
                            LogUtil.debug("sxl","接收到 -  ACTIVITY - ACT_PLAY - isLoadCommentData - true");
                            isLoadCommentData = true;
                            contentType = videoBean.getContentType();
                        }else if (contentId.equalsIgnoreCase(videoBean.getMediaId())){
                            LogUtil.debug("sxl","接收到 -  ACTIVITY - ACT_PLAY - isLoadCommentData - false");
                            isLoadCommentData = false;
                        }else {
                            LogUtil.debug("sxl","接收到 -  ACTIVITY - ACT_PLAY - isLoadCommentData - true");
                            isLoadCommentData = true;
                            contentType = videoBean.getContentType();
                        }

                        // contentId always takes the played video's media id before the list is
                        // updated and a next page is considered.
                        contentId = videoBean.getMediaId();
                        LogUtil.debug(TAG,"receiveUpDateList position = " + contentId + ",contentId = " + contentId);
                        isPause = false;
                        upDateVideoList(videoBean,isPause);
                        // 播放到列表最后三条时加载下一页
                        loadNextPage(videoBean);
                    }
                }

                if ("act_pause".equalsIgnoreCase(action)) {
                    AudioVideoBean videoBean = videoAlbumPageBean
                            .getCurAudioVideoBean();
                    if (null != videoBean) {
                        // Here the id comes from getContentId() while act_play uses getMediaId();
                        // the video is marked paused and no comments are requested.
                        contentId = videoBean.getContentId();
                        contentType = videoBean.getContentType();
                        LogUtil.debug(TAG,"receiveUpDateList" +contentId);
                        isPause = true;
                        upDateVideoList(videoBean,isPause);
                    }
                    LogUtil.debug(TAG,"receiveUpDateList  contentId = " + contentId);
                }

                if ("act_comment".equalsIgnoreCase(action)) {
                    // With a video the request uses it; without one the first video of the list is
                    // used, and nothing happens when the list is empty.
                    AudioVideoBean videoBean = videoAlbumPageBean.getCurAudioVideoBean();
                    if (null != videoBean) {
                        curCommentAVId = videoBean.getMediaId();
                        rquestVideoComment(videoBean);
                    }else{
                        //没有带视频数据时，取视频列表中的第一个来请求评论
                        List<AudioVideoBean> audioVideoBeanList = getAudioVideoBeanList();
                        if(audioVideoBeanList != null && audioVideoBeanList.size() > 0){
                            AudioVideoBean videoBean1 = audioVideoBeanList.get(0);
                            curCommentAVId = videoBean1.getMediaId();
                            rquestVideoComment(videoBean1);
                        }
                    }
                }

            }
            notifyList();
            // Example: act_comment for video A sets curCommentAVId to A; a following act_play that
            // needs a reload for A skips the request. Both paths clear curCommentAVId, so it
            // suppresses one request at most.
            if(frompage == 0 && "act_play".equalsIgnoreCase(action) && isLoadCommentData){
                LogUtil.debug("sxl","请求评论 - 需要请求评论列表 -");
                curCommentPage = 0;
                if(!StringUtils2.isEmpty(curCommentAVId) && curCommentAVId.equals(contentId)){
                    curCommentAVId = "";
                    LogUtil.debug("sxl","请求评论 已经请请求过该评论 - return");
                }else {
                    curCommentAVId = "";
                    getCommentList(contentId, contentType, curCommentPage);
                }
            }
        }
	}




    /**
     * Sorts a copy with AudioVideoUtils.sortById, so the order of the shown list is left as it is. It
     * then checks whether the target content id is among the last three.
     */
    private boolean isLastThree(String targetContentId) {
        // Example: five videos give subList(2, 5) of the sorted copy; two videos give subList(0,
        // 2), so every video counts as one of the last three.
        List<AudioVideoBean> audioVideoBeanList = getAudioVideoBeanList();
        if (!CollectionUtils.isEmpty(audioVideoBeanList)) {
            List<AudioVideoBean> copy = new ArrayList<AudioVideoBean>(audioVideoBeanList.size());
            copy.addAll(audioVideoBeanList);
            AudioVideoUtils.sortById(copy);
            List<AudioVideoBean> lastThrees = copy.subList(Math.max(0, copy.size() - 3), copy.size());
            for (AudioVideoBean lastThree : lastThrees) {
                if (TextUtils.equals(lastThree.getContentId(), targetContentId)) {
                    return true;
                }
            }
        }
        return false;
    }


    private void loadNextPage(AudioVideoBean videoBean){
        try {
            // A paid video that is not bought never starts the next page; other videos start it
            // only when they are among the last three and the presenter reports more pages.
            int isPaid = videoBean.getIsPaid();
            int alreadyBuy = videoBean.getAlreadyBuy();
            if (isPaid == 1 && alreadyBuy == 0) {
                LogUtil.info(TAG,"付费，没有购买的，不自动加载下一页面");
            } else {
                boolean isLastThree = isLastThree(videoBean.getContentId());
                LogUtil.info(TAG,"当前这条数据在是否最后三条：" + isLastThree + "; 能否加载下一页:" + mediaListPresenter.canLoadMore());
                if (isLastThree && mediaListPresenter.canLoadMore()) {
                    String albumId = videoBean.getAlbumId();
                    int contentAlbumType = videoBean.getContentAlbumType();
                    int sortBy = mediaListPresenter.getSortBy();
                    // isNew and isOld are exact opposites: sortBy 1 gives isNew true, any other
                    // value gives isOld true.
                    boolean isNew = sortBy == 1;
                    boolean isOld = sortBy != 1;

                    mediaListPresenter.loadMediaListByPage(albumId, contentAlbumType, sortBy, isNew, isOld);
                }
            }
        }catch (Throwable e){
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveUpDateList(RechargeOrBuyEvent event ) {
        // Acts only on content type 14 whose content id matches albumID, ignoring case; every
        // video and the list bean are marked as bought and the input bar is shown.
        if (event != null && 14 == event.getContentType()) {
            if (albumID.equalsIgnoreCase(event.getContentId())) {
                List<AudioVideoBean> audioVideoBeanList = getAudioVideoBeanList();
                for (int i = 0; audioVideoBeanList != null && i < audioVideoBeanList.size(); i++) {
                    audioVideoBeanList.get(i).setAlreadyBuy(1);
                }
                AudioVideoListBean audioVideoListBean = getAudioVideoBean();
                if (null != audioVideoListBean) {
                    audioVideoListBean.setAlreadyBuy(1);
                }
                showLayoutBottomInput();
                notifyList();
            }
        }
    }


    private void showLayoutBottomInput() {
        // Share and input areas are shown together, and the flag lets comment taps open the input
        // dialog.
        llShare.setVisibility(View.VISIBLE);
        layoutBottomInput.setVisibility(View.VISIBLE);
        hasShowIngInputBox =true;
    }

	private void hideLayoutBottomInput(){
        // Hiding also clears the flag, so taps on comment rows no longer open the input.
        llShare.setVisibility(View.GONE);
        layoutBottomInput.setVisibility(View.GONE);
        hasShowIngInputBox = false;
    }

    private void jumpPersonPage(String authorid, String refrom) {
        // Records the page's path info for statistics before the profile page opens.
        PathManager.getInstance().updatePageInfo(getParentActivity().getPathId(), StatisticsEventKeys.VIDEO_ALBUM,albumID, "", "3");
        PersonalHomePageActivity.start(getActivity(), authorid, "Audio", refrom, "content");
    }

	private void notifyList() {
		// The adapter rebuilds its rows from the blocks, and contentId lets it tell which video is
		// current.
		mAdapter.transformationBlockItem(this.contentDatas,this.contentId);
	}



	@Override
	public void onClick(View v) {
		// The comment text opens an input for a main comment; the comment bar reports the click
		// and jumps to the adapter's comment position; share goes to the host listener from
		// setClickShare.
		if (v.getId() == R.id.tv_comment) {// 主楼评论
			showDlgInput(null);
		}else if(v.getId() == R.id.rl_bottom_comment){//跳到评论位置
            SocialEventReport.reportCommentClick(StatisticsEventKeys.VIDEO_ALBUM,
                    "video", albumID, "");
           jumpCommentItemPosition();
		}else if(v.getId() == R.id.ll_share){
            shareListener.onClickShare(v);
        }
	}




    @Override
    public void likeResult(boolean success, ArticleHotCommendBean.CommentItem commentBean, String errorMsg, int position) {
        // Nothing to undo when the comment, adapter or block list is gone.
        if(commentBean == null || mAdapter == null || contentDatas == null ){
            return;
        }
        // Undoes the optimistic toggle from onSendContentLike. Example: after an add the state is
        // 1 with count 5, so failure calls updateLike(false) giving state 0 and count 4, then
        // redraws that row.
        if(!success){
            ToastUtils.show(errorMsg);
            updateLike(commentBean.getLikeState() == 1? false :true, commentBean);
            mAdapter.notifyItemChanged(position);
        }
    }




    @Override
    public void onReportResult(String msg) {
        // Closes the progress dialog from the report request and shows the server's message.
        hideProgressDialog();
        ToastUtils.show(msg);
    }



    /**
     * 点赞，对评论点赞
     */
    private void onSendContentLike(BaseViewHolder helper, IMultiItemBean item, int position) {
        // The state flips and the holder redraws before the request is sent; likeResult reverses
        // the change if the server rejects it.
        if(item instanceof ArticleHotCommendBean.CommentItem){
            ArticleHotCommendBean.CommentItem commentItem = (ArticleHotCommendBean.CommentItem)item;
            boolean isAddLike = commentItem.getLikeState() == 1 ? false : true;
            ArticleHotCommendBean.CommentItem comment = updateLike(isAddLike,commentItem);
            // For comment items the holder is cast to ArticleDetailHotCommentsHolder to update the
            // like view directly.
            ArticleDetailHotCommentsHolder holder = ((ArticleDetailHotCommentsHolder)helper);
            holder.setLike(isAddLike,comment.getLikeCount());
            getPresenter().onSendContentLike(contentId,contentType,comment,position);
        }
    }

    private ArticleHotCommendBean.CommentItem updateLike(boolean isAddLike, ArticleHotCommendBean.CommentItem commentItem) {
        // Changes the comment in place and returns the same object. Example: count 3 with
        // isAddLike true gives 4 and puts the current user's entry first in the like list; false
        // gives 2 and removes every entry with the user's id, ignoring case.
        commentItem.setLikeState(isAddLike?1:0);
        int likeCount = commentItem.getLikeCount();
        if(isAddLike){
            likeCount++;
        }else{
            likeCount--;
        }
        commentItem.setLikeCount(likeCount);
        List<LikeItemBean> likeItemBeans = commentItem.getLikeList();
        // A missing like list is created and attached so the new entry is kept.
        if(likeItemBeans == null){
            likeItemBeans = new ArrayList<>(1);
            commentItem.setLikeList(likeItemBeans);
        }
        String myId = UserManager.getInstance().getUserInfo().getUserid();
        if(isAddLike){
            LikeItemBean like = new LikeItemBean();
            like.setUserPic(UserManager.getInstance().getUserInfo().getPictureurl());
            like.setUserName(UserManager.getInstance().getUserInfo().getNickname());
            like.setUserId(myId);
            likeItemBeans.add(0,like);
        }else{
            // Removal goes through the iterator so entries can be dropped while the list is
            // walked.
            try{
                Iterator<LikeItemBean> itemBeanIterator = likeItemBeans.iterator();
                while(itemBeanIterator.hasNext()){
                    LikeItemBean likeItemBean = itemBeanIterator.next();
                    if(myId.equalsIgnoreCase(likeItemBean.getUserId())){
                        itemBeanIterator.remove();
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        return commentItem;
    }

    /**
     * 删除对应commentId的本地数据
     *
     * @param commentId
     */
    private void deleteCommentItem(String commentId) {
        // First removes matching comments from the adapter's data and lowers the total for each
        // match, then removes them from every block and drops blocks left empty.
        List<BaseBean> dataList = mAdapter.getData();
        if (dataList != null) {
            for(int i=0;i< dataList.size();i++){
                if(dataList.get(i) instanceof ArticleCommentItem){
                    ArticleCommentItem articleCommentItem = (ArticleCommentItem)dataList.get(i);
                    if(articleCommentItem.getId().equals(commentId)){
                        dataList.remove(articleCommentItem);
                        totalCommentCount--;
                    }
                }
            }

            // The loop stops early if contentDatas is null or a block entry is null.
            for (int i = 0; i < contentDatas.size(); i++) {
                if( contentDatas == null){
                        return;
                }
                BlockInterface blockBean = contentDatas.get(i);
                if(blockBean == null){
                    return;
                }
                List articleCommentItems = blockBean.getBlockData();
                for(int j=0; j < articleCommentItems.size();j++){
                    if(articleCommentItems.get(j) instanceof ArticleCommentItem){
                        ArticleCommentItem articleCommentItem = (ArticleCommentItem)articleCommentItems.get(j);
                        if(articleCommentItem.getId().equals(commentId)){
                            articleCommentItems.remove(articleCommentItem);
                            if(articleCommentItems.size() == 0){
                                contentDatas.remove(blockBean);
                            }
                        }
                    }
                }
            }

            // Adds the empty latest-comment block when only fixed blocks remain. Example:
            // blockCount 2 and two blocks left after removal gives 2 < 3, so it is appended.
            if(contentDatas.size() < blockCount+1){
                contentDatas.add(BlockUtils.buildLatestCommentBlock());
            }
            // Deletion statistics are sent only after the local data was changed.
            UmengStats.onEvent(getParentActivity(), "ev_comment_delete_suc", "videoalbum");
            SocialEventReport.reportCommentDeleteSuccess(StatisticsEventKeys.VIDEO_ALBUM, albumID,
                    "1", "video",contentId);
            notifyList();
            reSetTopAndBottomView(totalCommentCount);
        }
    }

    private void reSetTopAndBottomView( int totalCommentCount) {
        // Positive counts show the formatted number; zero or less makes the badge INVISIBLE,
        // keeping its space in the layout.
        if(msgView != null) {
            if (totalCommentCount > 0) {
                msgView.setVisibility(View.VISIBLE);
                UnreadMsgUtils.show(msgView, PraiseNumberFormatter.formatCount(totalCommentCount));
            } else {
                LogUtil.debug(TAG,"nummber = " + totalCommentCount);
                msgView.setVisibility(View.INVISIBLE);
            }
        }
    }

    private void jumpCommentItemPosition() {
        if(mAdapter != null) {
            // Jumps to the first comment position the adapter reports.
            int commentPosition = mAdapter.getCommentPos();
            smoothMoveToPosition(recyclerView, commentPosition);
        }
    }

    private void jumpNewCommentItemPosition() {
       if(mAdapter != null) {
           // Jumps to where the adapter placed the newly added comment.
           int commentPosition = mAdapter.getNewCommentPos();
           smoothMoveToPosition(recyclerView, commentPosition);
       }
    }

    // 滑动到指定位置
    private void smoothMoveToPosition(RecyclerView mRecyclerView, final int position) {
        LogUtil.debug(TAG,"smoothMoveToPosition position = " + position);
            // The list jumps without animation so the item sits at the top; -1 means no such row
            // and is ignored.
            if(position != -1){
                layoutManager.scrollToPositionWithOffset(position,0);
            }
    }


    private void addCommentToFirst(ArticleCommentItem commentBean) {
        // BlockUtils.removePos4 runs first; the new comment then goes at the top of the first
        // pos-3 block as a CommentItem copy.
        BlockUtils.removePos4(contentDatas);
        int listSize = contentDatas.size();
        for (int i = 0; i < listSize; i++) {
            if (contentDatas.get(i).getPos() != 3) {
                continue;
            }
            ArticleHotCommendBean.CommentItem itemBean = new ArticleHotCommendBean.CommentItem();
            itemBean.copyFormParent(commentBean);
            contentDatas.get(i).getBlockData().add(0,itemBean);
            notifyList();
            return;
        }
        //新创一个最新评论block
        ArrayList<ArticleHotCommendBean.CommentItem> list = new ArrayList<ArticleHotCommendBean.CommentItem>();
        ArticleHotCommendBean.CommentItem itemBean = new ArticleHotCommendBean.CommentItem();
        itemBean.copyFormParent(commentBean);
        list.add(itemBean);
        ListBlockBean<ArticleHotCommendBean.CommentItem> articleDetailHotCommentsBeanListBlockBean = new ListBlockBean();
        articleDetailHotCommentsBeanListBlockBean.setPos(3);
        articleDetailHotCommentsBeanListBlockBean.setBlockTitle("最新评论");
        articleDetailHotCommentsBeanListBlockBean.setBlockData(list);
        contentDatas.add(articleDetailHotCommentsBeanListBlockBean);
        //更新
        UnreadMsgUtils.show(msgView, 1);
        notifyList();
    }
    /**
     * 在数据中添加一个空Item，用来显示没有评论时的ui
     */
    private void checkNeedShowNoCommentUi() {
        // Only added when neither a pos-3 nor a pos-4 block exists, so repeated calls do not stack
        // empty blocks; load-more is then closed.
        if(!BlockUtils.hasPos3(contentDatas) && !BlockUtils.hasPos4(contentDatas)) {
            contentDatas.add(BlockUtils.buildLatestCommentBlock());
            notifyList();
            loadMoreEnd();
        }
    }
    /**
     * 弹出输入框
     */
    private void showDlgInput(final ArticleCommentItem.CommentItem commentItem) {
        // Without a context no dialog is built; an already showing dialog is left as it is.
        if(getContext() == null){
            return;
        }
        try {
            if (inputDialog == null || !inputDialog.isShowing()) {
                // Type 1 with the general hint is a main comment; type 2 with the reply hint
                // naming the author is a reply.
                String type = "1";
                String tipsWriteComment;
                if(commentItem != null){
                    type = "2";
                    tipsWriteComment =  String.format(
                            getContext().getResources().getString(R.string.repey),
                            commentItem.getFromUserName());
                }else{
                    tipsWriteComment =    getContext().getResources().getString(R.string.liferecord_list_tips_comment);
                }
                final String commentType = type;
                inputDialog = new InputDialogArticle(getContext(), R.style.Theme_dialog_tran);
                // 对话框宽度设为屏幕宽度
                DisplayMetrics dm = new DisplayMetrics();
                getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
                inputDialog.setWidth(dm.widthPixels);
                inputDialog.getViewInput().setHint(tipsWriteComment);
                inputDialog
                        .setListener(new InputDialogArticle.OnInputListener() {
                            @Override
                            public void onSendClicked(String html) {

                                // Empty text shows an error and keeps the dialog open; without
                                // network the text is also kept.
                                if (TextUtils.isEmpty(html)) {
                                    showToast(R.string.liferecord_list_error_empty);
                                } else {
                                    try {
                                        InputMethodUtils.hideSoftInput(inputDialog.getViewInput());
                                    }catch (Exception e){
                                        e.printStackTrace();
                                    }
                                    if (CommonUtils.isNetworkAvailable(getContext())) {
                                        // Sends the comment for the current contentId with the
                                        // chosen comment type, then reports the attempt and closes
                                        // the dialog.
                                        getPresenter().addNewComment(contentId, 3, "", 0,html, commentType);
                                        UmengStats.onEvent(getActivity(), "ev_comment_try", "videoalbum");
                                        SocialEventReport.reportCommentTry(StatisticsEventKeys.VIDEO_ALBUM, albumID,commentType,"video",contentId);
                                        inputDialog.dismiss();
                                    } else {
                                        showToast(R.string.network_unavailable);
                                    }
                                }
                            }

                            @Override
                            public void onDissmiss() {
                                // Hides the soft keyboard 300 ms after dismissal; any error is
                                // only printed.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            InputMethodUtils.hideSoftInput(getActivity().getWindow().peekDecorView());
                                        }catch (Exception e){
                                            e.printStackTrace();
                                        }
                                    }
                                },300);

                            }
                        });
                SocialEventReport.reportCommentActive(StatisticsEventKeys.VIDEO_ALBUM,
                        albumID, commentType, "video",contentId);
                UmengStats.onEvent(getContext(), "ev_comment_active", "videoalbum");
                // The copy, delete and report popup is closed so it does not sit over the dialog.
                if(copyDeleReportPopup != null){
                    copyDeleReportPopup.dismiss();
                }
                inputDialog.show();
                // Focus and the keyboard are requested after the dialog is shown, in a posted
                // step, so the input view is attached first.
                inputDialog.getViewInput().post(new Runnable() {
                    @Override
                    public void run() {
                        inputDialog.getViewInput().requestFocus();
                        InputMethodUtils.showSoftInput(getContext(), inputDialog.getViewInput());
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onCommentItemClick(BaseViewHolder helper, View item , Object commentParent, Object commentItem, int position) {
        // Tapping a comment opens a new main comment input, not a reply, and only while the input
        // bar is visible.
        if(hasShowIngInputBox){
            showDlgInput(null);
        }
    }

    @Override
    public void onCommentItemLongClick(View view,Object commentParent, Object commentItem, int position) {
        // Anything other than a ReplyItemBean gives id 0, empty text and empty author for the
        // popup.
        String commentId = "0";
        String fromUserId = "";
        String commentText = "";
        ReplyItemBean replyItemBean = null;
        if(commentItem instanceof ReplyItemBean){
            replyItemBean = (ReplyItemBean) commentItem;
        }
        commentText = replyItemBean != null ? replyItemBean.getContent() : "";
        commentId = replyItemBean != null ? replyItemBean.getId() : "0";
        fromUserId = replyItemBean != null ? replyItemBean.getFromUserId() : "";
        onDeleteComments(view, commentText,commentId,fromUserId,position);
    }




    public void onDeleteComments(final View view, final String commentText, final String commentId, final String fromUserId, final int position) {
        copyDeleReportPopup = new CopyDeleReportPopup(getParentActivity(),
                view);
        // Report is hidden only when the logged-in user wrote the comment; the popup then offers
        // delete instead.
        if(UserManager.getInstance().getUserInfo() != null && !TextUtils.isEmpty(UserManager.getInstance().getUserInfo().getUserid()) && UserManager.getInstance().getUserInfo().getUserid().equals(fromUserId)){
            copyDeleReportPopup.setReport(false);
        }else{
            copyDeleReportPopup.setReport(true);
        }
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int y = location[1];
        // Rows below the first visible row use offset 0; for the first visible row or above, an
        // on-screen y of at most 252 dp gives offset 1, else 0. Example: first visible row, y 200
        // dp gives 1.
        if(position > firstPosition){
         copyDeleReportPopup.setYOffset(0);
        }else{
            int comment2Height = DisplayUtils.dip2px(getParentActivity(), 252.0F);
            if(y <= comment2Height){
                copyDeleReportPopup.setYOffset(1);
            }else{
                copyDeleReportPopup.setYOffset(0);
            }
        }
        copyDeleReportPopup.setListener(new CopyDeleReportPopup.OnCopyDeletReportContentListener() {
            @Override
            public void onCopyContent() {

                CommonUtils.copyToClipboard(getParentActivity(), commentText);
            }

            @Override
            public void onDeletContent() {
                // Deletion needs the confirm button of the dialog; the cancel button does nothing.
                BaseCommonDialog dialog = new BaseCommonDialog(getParentActivity());
                dialog.setCommonDialogListener(new BaseCommonDialog.CommonDialogListener() {
                    @Override
                    public void onLeft() {

                    }

                    @Override
                    public void onRight() {
                        deleteComment( commentId,position);
                    }
                });
                dialog.show(getResources().getString(R.string.warm_prompt),
                        getResources().getString(R.string.sure_delete_comment), "取消", "确认");
            }

            @Override
            public void onReportContent() {
                // The report targets the comment's author and id within the current content and
                // type.
                showReportDialog(fromUserId,commentId,contentId,contentType);
            }


            @Override
            public void onDismiss() {
                if(view != null) {
                    view.setBackgroundColor(getResources().getColor(R.color.color_00000000));
                }
            }
        });
        // The pressed view stays highlighted until the popup's onDismiss clears its background.
        if(view != null){
            view.setBackgroundColor(getResources().getColor(R.color.color_CCCCCC));
        }
        copyDeleReportPopup.show();
    }

    private void deleteComment(final String commentId, final int position) {
        // Without a connection only a toast is shown; on success the comment is removed locally by
        // id, and on error a failure toast is shown.
        if (!DeviceUtil.isNetworkConnected(getParentActivity())) {
            ToastUtils.show(
                    getResources().getString(R.string.internet_error_comment));
        } else {
            videoListPresenter.deleteComment(contentId, String.valueOf(contentType), String.valueOf(commentId),
                    new DataCallBack() {

                        @Override
                        public void onSuccess(Object obj) {
                            deleteCommentItem(commentId);
                        }

                        @Override
                        public void onError(int i, String s) {
                            ToastUtils.show(
                                    getResources().getString(R.string.delete_failure));
                        }

                    });
        }
    }

    @Override
    public boolean onItemChildLongClick(BaseViewHolder helper, Object item ,View v, int position) {
        // Only the comment text view opens the popup; items that are not ArticleCommentItem give
        // id 0. Returning false does not consume the event.
        if(v.getId() == R.id.sub_tv_article_content) {
            ArticleCommentItem commentItem = null;
            if(item instanceof ArticleCommentItem){
                commentItem = (ArticleCommentItem) item;
            }
            final String commentId = commentItem != null ? commentItem.getId() : "0";
            final  String fromUserId = commentItem != null ? commentItem.getUserId() : "";
            final String commentText = commentItem != null ? commentItem.getContent() : "";
            onDeleteComments(v,commentText,commentId,fromUserId,position);
        }
        return false;
    }

    public void dismissCopyDeleReportPopup() {
        // Safe to call before any popup has been made.
        if (copyDeleReportPopup != null) {
            copyDeleReportPopup.dismiss();
        }
    }



    private void showReportDialog(final  String targetUserId, final String targetEntryId, final String artId, final int targetType) {
        // The helper is made on first use and kept for later reports.
        if(mMoreActionDialogHelper == null){
            mMoreActionDialogHelper = new MoreActionDialogHelper(getParentActivity());
        }

        mMoreActionDialogHelper.showReportCommentDialog(new MoreActionDialogHelper.OnReportCommentListener() {
            @Override
            public void onReportItemClickListener(int which, List<ReportUtilsBeanNew.CommentBean> reportUtilsBeanList) {
                try {
                    if (!DeviceUtil.isNetworkConnected(getParentActivity())) {
                        ToastUtils.show(getResources().getString(R.string.internet_error_comment));
                        return;
                    }
                    // An index outside the reason list is ignored; otherwise a progress dialog
                    // shows until onReportResult closes it.
                    if (which < reportUtilsBeanList.size()) {
                        VideoListFragment.this.showProgressDialog();
                        int id = reportUtilsBeanList.get(which).getReportType();
                        String content = reportUtilsBeanList.get(which).getReportText();
                        videoListPresenter.reportComment(targetUserId,targetEntryId,artId,targetType,id,content);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }

            }
        });
    }

    public void setClickShare(ClickShareAlbumListener listener){
        // Called by the host; the share click calls this listener.
        this.shareListener = listener;
    }

    private void reportPv(boolean isEnter) {
        // Entry reports a duration of 0 and exit reports getStayTime().
        if(isEnter){
            LiveStats.trackLiveProductVideoPv(isEnter,0);
        }else {
            LiveStats.trackLiveProductVideoPv(isEnter,getStayTime());
        }

    }


}
