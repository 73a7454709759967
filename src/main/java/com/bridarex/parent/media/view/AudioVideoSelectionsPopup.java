/*
 * Shows one album's media list in a popup anchored to the bottom of the screen, with
 * pull-to-refresh, load-more, an order toggle and a marker on the item now playing. setData
 * supplies the AudioVideoListBean, and its media list is the list the adapter displays.
 * showAtDropDown registers the popup on the message bus, marks the playing item, applies purchase
 * flags, scrolls to that item and shows the window. Paging goes through MediaListPresenter, whose
 * callbacks only stop the refresh indicators; list changes reach the popup through setData, also
 * via AudioVideoListEvent. Play and pause messages move the marker, and dismiss unregisters from
 * the bus.
 */
package com.bridarex.parent.media.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.parent.media.bean.AudioVideoBean;
import com.bridarex.parent.media.bean.AudioVideoListBean;
import com.bridarex.parent.media.event.AudioAlbumPageBean;
import com.bridarex.parent.media.event.AudioVideoListEvent;
import com.bridarex.parent.media.event.VideoAlbumPageBean;
import com.bridarex.parent.media.presenter.MediaListPresenter;
import com.bridarex.parent.media.ui.adapter.AudioListAdapter;
import com.bridarex.parent.media.ui.adapter.holder.AudioVideoListHolder;
import com.quatevex.common.message.MessageUtil;
import com.quatevex.common.utils.CollectionUtils;
import com.quatevex.common.utils.DisplayUtils2;
import com.quatevex.common.utils.LogUtil;
import com.quatevex.ui.uibase.adapter.BaseRecyclerAdapter;
import com.quatevex.ui.uibase.utils.ToastUtils;
import com.quatevex.ui.uibase.widget.refreshlayout.SmartRefreshLayout;
import com.quatevex.ui.uibase.widget.refreshlayout.api.RefreshLayout;
import com.quatevex.ui.uibase.widget.refreshlayout.listener.OnLoadMoreListener;
import com.quatevex.ui.uibase.widget.refreshlayout.listener.OnRefreshListener;

import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AudioVideoSelectionsPopup extends PopupWindow implements View.OnClickListener,MediaListPresenter.MediaListener, BaseRecyclerAdapter.OnItemHolderClickListener<AudioVideoBean,AudioVideoListHolder>{
	private View conentView;
	private TextView tv_close,tv_update_set_number;
	private ImageView img_sortBy;
	private SmartRefreshLayout refreshLayout;
	private RecyclerView recyclerView;
	private int height;
	private int width;
	private AudioVideoListBean audioVideoListBean;
	/**
	 * Content id of the item marked as playing; getPosition uses it to choose where the list
	 * scrolls when the popup opens.
	 */
	private String playingContentId;
	private RelativeLayout relayout_audio_video_update;
	/**
	 * Stays -1 until showAtDropDown reads getAlreadyBuy from a bean; only the value 1 makes
	 * upDateListViewBuyAlbum mark items as bought.
	 */
	private int alreadyBuyAlbum = -1;
	/**
	 * Is 0 until the user toggles the order, then holds the chosen order (1 or 2), so that setData
	 * can reverse incoming lists that arrive in the other order.
	 */
	private int sortByUserNew;
	private LinearLayoutManager layoutManager;

	private Activity context;
	private AudioListAdapter mAdapter;
	private String TAG = "AudioVideoSelectionsPopup";

	/**
	 * The adapter is created before initPopupWindow because that method attaches it to the
	 * RecyclerView. The presenter is assigned afterwards; the refresh listeners registered there
	 * reach it only when the user drags the list, after construction has finished.
	 */
	public AudioVideoSelectionsPopup(Activity context, int contentAlbumType) {
		super(context);
		this.context = context;
		this.contentAlbumType = contentAlbumType;

		mAdapter = new AudioListAdapter(true);
		initPopupWindow();

		mediaListPresenter = new MediaListPresenter(this);

	}

	private int contentAlbumType;

	/**
	 * 初始化popupWindow
	 */
	private void initPopupWindow() {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		conentView = inflater.inflate(R.layout.popup_audio_video_selections, null);
		setContentView(conentView);

		tv_close = (TextView) conentView.findViewById(R.id.tv_close);
		recyclerView = (RecyclerView) conentView.findViewById(R.id.recyclerView);

		img_sortBy = (ImageView) conentView.findViewById(R.id.img_sortBy);
		refreshLayout = (SmartRefreshLayout) conentView.findViewById(R.id.refreshLayout);
		relayout_audio_video_update = (RelativeLayout) conentView.findViewById(R.id.relayout_audio_video_update);


		img_sortBy.setOnClickListener(this);
		relayout_audio_video_update.setOnClickListener(this);
		tv_update_set_number = (TextView) conentView.findViewById(R.id.tv_update_set_number);
		// No bean is set yet at this point, so getUserSortBy falls back to 2 and the up-order icon
		// is shown; showAtDropDown refreshes the icon again.
		upDateSortByView();

		/*layoutManager为LinearLayoutManager (线性布局)，adapter为上面创建的adapter*/
		layoutManager = new LinearLayoutManager(context);
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.setAdapter(mAdapter);
		mAdapter.setOnItemHolderClickListener(this);

		// 获取屏幕高和宽
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		float density = dm.density;
		// The popup spans the full width and the screen height minus 202dp. For example, a 1920 px
		// tall screen at density 3 gives 1920 - 606 = 1314 px.
		height = dm.heightPixels - DisplayUtils2.scaleDp(202.0F);
		width = dm.widthPixels;

		// 设置弹出窗体的背景、宽和高
		this.setBackgroundDrawable(new BitmapDrawable(null,""));
		this.setHeight(height);
		this.setWidth(width);

		// 弹出窗体不获取焦点，点击外部可关闭
		this.setFocusable(false);
		this.setOutsideTouchable(true);

		// 刷新状态
		this.update();
		refreshLayout.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh(@NonNull RefreshLayout refreshLayout) {
				doRefresh();
			}
		});
		refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
			@Override
			public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
				doLoadMore();
			}
		});

	}

	private final MediaListPresenter mediaListPresenter;

	/**
	 * 取消刷新
	 */
	private void loadComplete(){
		refreshLayout.finishLoadMore();
		refreshLayout.finishRefresh();
	}

	/**
	 * 排序
	 * @return
	 */
	private int getUserSortBy(){
		// Falls back to order 2 when no bean is set; order 1 is the one drawn with the down-order
		// icon.
		return audioVideoListBean!=null?audioVideoListBean.getSortByUser():2;
	}

	/**
	 * The direction of the fetch depends on the order. With order 1, pull-down fetches with asc
	 * true and load-more with asc false; with any other order it is the reverse. A pull-down at
	 * order 2 therefore checks canLoadFirstPage.
	 */
	private void doRefresh(){
		if(getUserSortBy() == 1){
			loadMediaListByPage(false,true );
		}else{
			loadMediaListByPage(false,false);
		}
	}

	private void doLoadMore(){
		if(getUserSortBy() == 1){
			loadMediaListByPage(true,false);
		}else{
			loadMediaListByPage(true,true);
		}
	}
	/**
	 * 分页加载数据列表
	 * @param isLoadMore  是否加载更多
	 * @param asc 排序
	 */
	private void loadMediaListByPage(boolean isLoadMore, boolean asc){
		// When the presenter reports no page left in the requested direction, the indicators are
		// closed at once so the spinner does not keep running.
		if(asc) {
			if(getPresenter().canLoadLastPage()) {
				getPresenter().loadMediaListByPage(getAlbumId(),contentAlbumType, getUserSortBy(), isLoadMore, asc);
			}else{
				loadComplete();
			}
		}else {
			if (getPresenter().canLoadFirstPage()) {
				getPresenter().loadMediaListByPage(getAlbumId(),contentAlbumType, getUserSortBy(), isLoadMore, asc);
			} else {
				loadComplete();
			}
		}
	}

	private MediaListPresenter getPresenter(){
		return mediaListPresenter;
	}

	private void upDateSortByView(){
		if(1 == getUserSortBy()){
			img_sortBy.setImageResource(R.drawable.ic_audio_video_down_order);
		}else{
			img_sortBy.setImageResource(R.drawable.ic_audio_video_up_order);
		}
	}

	/**
	 * isReversal true also hands the bean to the presenter so paging follows it;
	 * onAudioVideoListChanged passes false. If the user has already picked an order that differs
	 * from the incoming one, the incoming list is reversed in place and relabelled. For example,
	 * the user chose 1 and the list arrives as 2, so it is reversed and set to 1. The adapter
	 * receives that same list instance.
	 */
	public void setData(AudioVideoListBean audioVideoListBean, boolean isReversal){
		if(audioVideoListBean != null) {


			LogUtil.info(TAG,"打开之前排序："+sortByUserNew+";之后："+audioVideoListBean.getSortByUser());
			this.audioVideoListBean = audioVideoListBean;
			LogUtil.info(TAG, "popup data:" + audioVideoListBean.getMediaList().size());
			if (isReversal) {
				getPresenter().setAudioVideoListBean(audioVideoListBean);
			}
			mAdapter.setUpdateStatus(audioVideoListBean.getUpdateStatus());

			List<AudioVideoBean> audioVideoBeans = audioVideoListBean.getMediaList();
			if(0!=sortByUserNew && sortByUserNew!=audioVideoListBean.getSortByUser()){
				audioVideoListBean.setSortByUser(sortByUserNew);
				Collections.reverse(audioVideoBeans);
			}
			mAdapter.setData(audioVideoBeans);
		}
	}

	private String getAlbumId(){
		return audioVideoListBean!=null?audioVideoListBean.getAlbumId():"";
	}

	/**
	 * Does nothing if the popup is already showing or the anchor view is hidden; any failure is
	 * caught and printed. The popup registers on the bus first so it can take play and pause
	 * messages while visible. Purchase flags and scrolling are applied before showAtLocation, so
	 * the window opens at the playing item.
	 */
	public void showAtDropDown(View view,String playingContentId,boolean isAudio){
		try{
			if (!this.isShowing()) {
				if (view.getVisibility() != View.GONE && view.getVisibility() != View.INVISIBLE) {

					this.playingContentId = playingContentId;
					if (!MessageUtil.isRegistered(this)) {
						MessageUtil.register(this);
					}

					// The label shows getMediaCount, or 0 when no bean has been set.
					int updateStatus=0;
					if(audioVideoListBean!=null){
						updateStatus=audioVideoListBean.getMediaCount();
					}

					// Only album types 13 and 14 set the count label and move the playing marker;
					// other types skip both.
					if (contentAlbumType == 13) {
						//当为音频时
						tv_update_set_number.setText("共" + updateStatus + "个音频");
						upDateListView(playingContentId, isAudio);
					}
					if (contentAlbumType == 14) {
						//当为视频时
						tv_update_set_number.setText("共" + updateStatus + "个视频");
						upDateListView(playingContentId, isAudio);
					}

					upDateSortByView();


					if (audioVideoListBean != null) {
						alreadyBuyAlbum = audioVideoListBean.getAlreadyBuy();
					}
					upDateListViewBuyAlbum();
					int scrollPosition = getPosition();
					LogUtil.info(TAG, "显示滚动位置：" + scrollPosition);
					scrollToPosition(scrollPosition);
					this.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
				}
			}
		}catch (Throwable e){
			e.printStackTrace();
		}
	}

	/**
	 * 滚动列表
	 * @param position  滚动到的位置
	 */
	private void scrollToPosition(int position){
		layoutManager.scrollToPosition(position);
	}

	/**
	 * 获取播放列表
	 * @return 获取到的位置
	 */
	private int getPosition(){
		// Linear search that returns the index of the first item whose id equals playingContentId.
		// It returns 0 when there is no id, no bean, an empty list or no match. For example, if
		// the playing id sits at index 3, the result is 3.
		int position = 0;
		if(!TextUtils.isEmpty(playingContentId) && audioVideoListBean != null){
			List<AudioVideoBean> mediaList = audioVideoListBean.getMediaList();
			if(!CollectionUtils.isEmpty(mediaList)) {
				for (int j = 0; j < mediaList.size(); j++) {
					AudioVideoBean bean = mediaList.get(j);
					if (TextUtils.equals(bean.getContentId(), playingContentId)) {
						position = j;
						return position;
					}
				}
			}
		}
		return position;
	}

	public void setOnCloseClickListener(View.OnClickListener listener){
		tv_close.setOnClickListener(listener);
	}

	@Override
	public void onItemClick(AudioVideoListHolder holder, AudioVideoBean audioVideoBean, View view, int position) {
		// Blocks the tap only when all four conditions hold: the album is paid, it is not bought,
		// the item is paid and the item is not a trailer. Otherwise the marker moves and a play
		// message is posted with fromPage 1. While the popup is registered, the receivers below
		// get that message back; because fromPage is not 0 they skip the marker, but they still
		// refresh the adapter.
		if(1 == audioVideoBean.getIsPaidAlbum() && audioVideoBean.getAlreadyBuy()== 0 && 1 == audioVideoBean.getIsPaid() && 1 != audioVideoBean.getIsTrailer()){
			ToastUtils.showShort("请先购买");
		}else{
			upDateListView(audioVideoBean.getContentId(), true);
			// Content type 3 posts a video page message; every other type posts an audio page
			// message.
			if(3 == audioVideoBean.getContentType()) {          //视频播放条目的消息发送
				MessageUtil.post(new VideoAlbumPageBean("act_play",1, audioVideoBean));
			}else {									        //音频
				MessageUtil.post(new AudioAlbumPageBean("act_play",1, audioVideoBean));
				LogUtil.debug(TAG,"onItemClick:"+audioVideoBean.toString());

			}
		}
	}

	@Override
	public void onClick(View view) {
		try {
			if (audioVideoListBean != null) {
				// Both the sort icon and the update row use this listener, so tapping either
				// toggles the order between 1 and 2. The adapter's current list is reversed in
				// place instead of being fetched again, and the presenter gets the relabelled bean
				// so later paging follows the new order.
				sortByUserNew = 1 == audioVideoListBean.getSortByUser() ? 2 : 1;
				audioVideoListBean.setSortByUser(sortByUserNew);

				upDateSortByView();
				Collections.reverse(mAdapter.getData());
				mediaListPresenter.setAudioVideoListBean(audioVideoListBean);
				mAdapter.notifyDataSetChanged();
			}
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	@Override
	public void onCallMediaListSuccess(AudioVideoListBean data) {
		// The returned data is not applied here; only the refresh and load-more indicators are
		// stopped.
		loadComplete();
	}

	@Override
	public void onCallMediaListFail(int errorCode, String msg) {
		loadComplete();
		ToastUtils.showShort("加载失败");
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onAudioVideoListChanged(AudioVideoListEvent event){
		AudioVideoListBean bean = event.getAudioVideoListBean();
		if(bean!=null && TextUtils.equals(bean.getAlbumId(),getAlbumId())){
			setData(bean,false);
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void receiveUpDateList(VideoAlbumPageBean videoAlbumPageBean){
		if(videoAlbumPageBean != null) {
			String action = videoAlbumPageBean.getAction();
			int fromPage = videoAlbumPageBean.getFrompage();
			LogUtil.info("receiveUpDateList","fromPage" + fromPage);
			if (fromPage == 0) {
				if ("act_play".equalsIgnoreCase(action)) {
					playingContentId = videoAlbumPageBean.getCurAudioVideoBean().getContentId();
					upDateListView(playingContentId,false);
				}
				if ("act_pause".equalsIgnoreCase(action)) {
					playingContentId = videoAlbumPageBean.getCurAudioVideoBean().getContentId();
					upDateListView(playingContentId,true);
				}
			}
			mAdapter.notifyDataSetChanged();
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void receiveUpDateList(AudioAlbumPageBean audioVideoAlbumPageBean){
		String action = audioVideoAlbumPageBean.getAction();
		int fromPage = audioVideoAlbumPageBean.getFrompage();
		LogUtil.info(TAG,"receiveUpDateList-fromPage = " + fromPage);
		if (fromPage == 0) {
			if ("act_play".equalsIgnoreCase(action)) {
				AudioVideoBean avb = audioVideoAlbumPageBean.getCurAudioVideoBean();
				if(avb != null) {
					playingContentId = avb.getContentId();
					upDateListView(playingContentId,false);
				}
				LogUtil.debug(TAG,"receiveUpDateList  contentId = " + playingContentId);
			}
			if ("act_pause".equalsIgnoreCase(action)) {
				AudioVideoBean avb = audioVideoAlbumPageBean.getCurAudioVideoBean();
				if(avb != null) {
					playingContentId = avb.getContentId();
					upDateListView(playingContentId,true);
				}
				LogUtil.debug(TAG,"receiveUpDateList  contentId = " + playingContentId);

			}
		}
		mAdapter.notifyDataSetChanged();
	}


	/**
	 * Single pass over the list. The item whose id matches, ignoring case, is marked playing and
	 * gets its static-photo flag from isAudio; every other item is marked not playing with a
	 * static photo. An empty id leaves the list untouched.
	 */
	private void upDateListView(String contentId,boolean isAudio){
		if(audioVideoListBean != null){
			List<AudioVideoBean> list = audioVideoListBean.getMediaList();
			if(!TextUtils.isEmpty(contentId)) {
				for (int j = 0; j < list.size(); j++) {
					if (contentId.equalsIgnoreCase(list.get(j).getContentId())) {
						if(isAudio){
							list.get(j).setStaticPhoto(true);
						}else{
							list.get(j).setStaticPhoto(false);
						}
						list.get(j).setPlaying(true);
						LogUtil.debug(TAG, "upDateListView"+list.get(j).toString());
					} else {
						list.get(j).setStaticPhoto(true);
						list.get(j).setPlaying(false);
					}
				}
			}

		}
	}

	/**
	 * Runs only when alreadyBuyAlbum is 1. Each item is marked bought when the first item's album
	 * id matches the album id of the list.
	 */
	private void upDateListViewBuyAlbum(){
		if(alreadyBuyAlbum!=-1 && 1 == alreadyBuyAlbum && audioVideoListBean != null) {

			List<AudioVideoBean> list = audioVideoListBean.getMediaList();
			if(!CollectionUtils.isEmpty(list)) {

				for (int j = 0; j < list.size(); j++) {
					if (getAlbumId().equalsIgnoreCase(list.get(0).getAlbumId())) {
						list.get(j).setAlreadyBuy(1);
					}
				}
			}
		}
	}

	@Override
	public void dismiss() {
		if(MessageUtil.isRegistered(this)){
			MessageUtil.unregister(this);
		}
		super.dismiss();
	}
}
