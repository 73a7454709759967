/*
 * Full-screen image browser: it reads launch options from the host activity's intent and a
 * PhotoModel from mDataIn, feeds thumbnails, full-size urls and image beans into a paging adapter,
 * and tracks the shown index for the title and every action. A bottom menu dispatches by numeric
 * type to share, save to device, save to cloud album or delete, and the presenter reports deletion
 * and favorite results back through callbacks. Optional background music plays through the shared
 * audio manager while the music icon spins. When the view is torn down it reports viewing stats,
 * stops the music it started and broadcasts the deleted photo ids.
 */
package com.bridarex.school.ui.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.quatevex.image.picker.view.ViewPagerFixed;

import com.bridarex.R;
import com.bridarex.base.SBApplication;
import com.bridarex.base.ui.BaseFragmentSep;
import com.bridarex.media.models.ParentAudioModel;
import com.bridarex.media.parenting.recorderlibrary.ParentingAudioManager;
import com.bridarex.parent.bean.ContentImagesBean;
import com.bridarex.parent.bean.ShareDialogBean;
import com.bridarex.parent.common.model.SaveCloudParamModel;
import com.bridarex.parent.home.statistics.HomeStatistics;
import com.bridarex.parent.inter.ShareLayoutListener;
import com.bridarex.parent.media.manager.PlaybackController;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.parent.view.ShareDialogLayout;
import com.bridarex.school.adapter.PhotoBoswerPagerAdapter;
import com.bridarex.school.model.PhotoModel;
import com.bridarex.school.presenter.FunModelContract;
import com.bridarex.school.presenter.SchoolFunPresenter;
import com.bridarex.school.ui.activity.PreviewAlbumImageActivity;
import com.bridarex.utils.CommonUtils;
import com.bridarex.utils.MediaFileUtils;
import com.bridarex.utils.ShareDlgHelper;
import com.bridarex.utils.thread.DownloadFile;
import com.calvorix.events.EventTracker;
import com.calvorix.view.NormalImageView;
import com.calvorix.wideget.ExtendDialog;
import com.quatevex.common.message.HandlerMessage;
import com.quatevex.common.message.MessageUtil;
import com.quatevex.common.utils.AppUtils;
import com.quatevex.common.utils.CollectionUtils;
import com.quatevex.common.utils.DeviceUtil;
import com.quatevex.common.utils.DisplayUtils2;
import com.quatevex.common.utils.LogUtil;
import com.quatevex.common.utils.ToastUtils;
import com.quatevex.ui.uibase.utils.UIBaseConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import onekeyshare.ShareOptions;
import onekeyshare.ShareParams;

public class PreviewAlbumImageFragment extends BaseFragmentSep implements
        PhotoBoswerPagerAdapter.OnPhotoViewClickListener,
		FunModelContract.DelPicView,
		FunModelContract.FavoritesView {

	@Bind(R.id.photo_pager)
	ViewPagerFixed mPhotoPager;

	@Bind(R.id.btn_back)
	NormalImageView btnBack;

	@Bind(R.id.tv_title)
	TextView mTvTitle;
	@Bind(R.id.iv_more)
	NormalImageView ivMore;

	@Bind(R.id.fl_titlebar)
	FrameLayout fl_titlebar;
	@Bind(R.id.iv_music)
	NormalImageView ivMusic;

	private final static String TAG = "PreviewAlbumImageFragment";

	/**
	 * Full-size image urls, index-aligned with imagesBeanList and mPhotoIds; onDelPic removes the
	 * same index from each list to keep them aligned.
	 */
	private List<String> mAllImage;
	private ArrayList<String> mThumb;

	public final static String CURRENTINDEX = "currentindex";

	public final static String PREVIEWIMAGES = "previewiamges";

	public final static String THUMBSIZE = "thumbsize";
	private int thumbSize;

	/**
	 * Index of the page now shown, set on entry and by the page listener; share, save, cloud save
	 * and delete all act on this index.
	 */
	private int curentPos;

	private PhotoBoswerPagerAdapter adapter;

	public final static String ISTEACHER = "isTeacher";

	public final static String ARCHIVESID = "archivesid";
	private String mArchivesid;

	public final static String ALLIMAGE = "alliamge";
	/**
	 * Intent key whose value is read into mFrom; the FROM_ALBUM_* constants below are the values
	 * it carries.
	 */
	public final static String FROM = "from";

	private Dialog mDialog;
	public final static String CONTENT_TYPE = "content_type";

	private String contentType;

	/**
	 * -1 means the model gave no cloud photo index, and in that case the index is left out of the
	 * update message on destroy.
	 */
	private int mCloundIndex = -1;
	/**
	 * True when this same music was already playing before the fragment opened; the fragment then
	 * neither binds its loop listener nor stops that playback on destroy.
	 */
	private boolean mInitPlaying = false;

	public static final int FROM_ALBUM_HOME = 0x01;  //从班级相册浏览图片

	public static final int FROM_ALBUM_DETAIL = 0x02;  //从相册详情浏览图片

	public static final int FROM_ALBUM_CLOUD = 0x03;  //从云相册浏览图片

	public static final int FROM_ALBUM_SCHOOL = 0x04;  //从校相册浏览图片

	public static final int FROM_ALBUM_LABLE = 0x05;  //从精彩发现浏览图片

	public static final int FROM_ALBUM_TASK = 0x06;

	/**
	 * 0 means no source was given, and buildClassName then falls back to the base class name.
	 */
	private int mFrom = 0;

	public final static String IS_CAN_COLLECT = "is_can_collect";
	private boolean isCanCollect;

	List<ContentImagesBean> imagesBeanList;
	private boolean isDownLoading;

	/**
	 * Ids of photos deleted successfully during this visit, sent as one update message on destroy;
	 * the list is created only when the model allows deletion.
	 */
	private ArrayList<String> mDeletedPics;
	private ArrayList<String> mPhotoIds;

	//相册浏览上报功能
	private List<Integer> reviewList = new ArrayList<Integer>();

	@Override
	protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The layout is inflated without a parent, so the root's layout_ attributes are not
		// resolved against container.
		return inflater.inflate( R.layout.fragment_previewalbumimage, null);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// initView must run before initData because the adapter reads thumbSize and the menu reads
		// mFrom, which initView loads. The presenter is created before initData so its views are
		// set before any action can fire.
		initView();
		mFunModelPresenter = new SchoolFunPresenter(mActivity);
		mFunModelPresenter.setDelPicView(this);
		mFunModelPresenter.setFavoritesView(this);
		initData();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	/**
	 * Any failure while reading the extras is only printed, leaving the defaults in place: 0, null
	 * or false.
	 */
	private void initView() {
		try {
            mFrom = mActivity.getIntent().getIntExtra(FROM, 0);
            mArchivesid = mActivity.getIntent().getStringExtra(ARCHIVESID);
	        thumbSize = mActivity.getIntent().getIntExtra(THUMBSIZE, 0);
			isCanCollect = mActivity.getIntent().getBooleanExtra(IS_CAN_COLLECT,false);
			contentType = mActivity.getIntent().getStringExtra(CONTENT_TYPE);
		} catch (Exception e1) {
			e1.printStackTrace();
        }
	}

	/**
	 * Saves the current page's image to the device album. Nothing happens when the index is out of
	 * range or the url is empty.
	 */
	private void DownLoadPicToLocal() {
		try {
			String url = "";

			if(mAllImage!=null&&mAllImage.size()>curentPos){
				url = mAllImage.get(curentPos);
			}

			if (!TextUtils.isEmpty(url)) {
				CommonUtils.downloadImageToAlbum(url, new DownloadFile.DownloadListener() {
					@Override
					public void onfail(final String errorTips) {
						mActivity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								isDownLoading = false;
								// The string passed to onfail is treated as a file path and
								// deleted before the failure toast is shown.
								MediaFileUtils.deleteFile(errorTips);
								toastor.showToast("图片保存失败");
							}
						});
					}

					@Override
					public void onProgress(int prog) {

					}

					@Override
					public void onSuccess(String path) {
						// The flag is cleared on the callback's own thread, and only the toast is
						// posted to the UI thread.
						isDownLoading = false;
						mActivity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								toastor.showToast("图片保存成功");
							}
						});
					}
				});
			}
		}catch (Exception e){

		}
	}

    private void initData() {
		try {

			adapter = new PhotoBoswerPagerAdapter(this);
			adapter.setThumbSize(thumbSize);
			adapter.setOnPhotoViewClickListener( this);
			// mDataIn must be a PhotoModel; otherwise the cast throws, the outer catch only prints
			// the error, and the pager stays unset.
			PhotoModel model = (PhotoModel) mDataIn;
			curentPos = model.getCurrentPos();
			mAllImage = model.getBigPics();
			imagesBeanList = model.getImagesBeanList();

			// An empty list replaces null so the adapter and onDelPic can size and index it.
			if (imagesBeanList == null) {
				imagesBeanList = new ArrayList<ContentImagesBean>();
			}

			mThumb = model.getThumb();

			// Reports entry to the screen; the stay time and count are only sent with the exit
			// report.
			pvCount(1);

            if (mAllImage != null && mAllImage.size() > 0) {
                // For example, curentPos 2 with 5 images shows "3/5".
                mTvTitle.setText((curentPos + 1) + "/" + mAllImage.size());
				// Only the first url is checked; if it does not start with http, the more button
				// stays hidden for the whole visit.
				if (!mAllImage.get(0).startsWith("http")){
					ivMore.setVisibility(View.GONE);
				}
			}

			// When the model carries a music url, other playback is paused and an audio model is
			// built using the url as both its id and its source. If the manager already plays that
			// model, the fragment only mirrors its state: the icon spins unless playback is
			// paused. Otherwise playMusicAnim(true) starts it and the loop listener is bound.
			if (model.getBackgroundMusic()!=null && !TextUtils.isEmpty(model.getBackgroundMusic().getMusicurl())){
				stopPlayAudio();
				mMusicModel = new ParentAudioModel(model.getBackgroundMusic().getMusicurl(), model.getBackgroundMusic().getMusicurl(), "", "", "", "", "", "0");
				mMusicModel.setNeedDecode(1);
				ivMusic.setVisibility(View.VISIBLE);
				if (ParentingAudioManager.getInstance().isPlayingModel(mMusicModel)){
					mInitPlaying = true;
					if (!ParentingAudioManager.getInstance().isPaused()){
						playMusicAnim(true);
					}
				}else {
					playMusicAnim(true);
				}
				if (!mInitPlaying) {
					ParentingAudioManager.getInstance().bindListener(new MusicPlayListener(), mMusicModel);
				}
			}else {
				ivMusic.setVisibility(View.GONE);
			}

			mPhotoPager.setAdapter(adapter);

			// A single image locks the pager so it cannot be swiped.
			mPhotoPager.setLocked(mAllImage.size()==1);
			adapter.resetDatas(mThumb, mAllImage, imagesBeanList);
			// The item is selected after resetDatas so the adapter already holds that index.
			mPhotoPager.setCurrentItem(curentPos);

			// The start page is recorded here because onPageSelected may not fire for the first
			// item.
			reviewList.add(curentPos);
			mPhotoPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

				@Override
				public void onPageSelected(final int position) {

					curentPos = position;
					if (mAllImage.size() > 0) {
						mTvTitle.setText((position + 1) + "/" + mAllImage.size());
					}

					//增加浏览的图片项的上报功能,进行去重
					if (!reviewList.contains(position)) {
						reviewList.add(position);
						LogUtil.debug(TAG, "onPageSelected : add position = " + position);
					}
				}

				@Override
				public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

				}

				@Override
				public void onPageScrollStateChanged(int state) {

				}

			});

			if (model.isCanDelete()) {
				if (mDeletedPics == null) {
					mDeletedPics = new ArrayList<String>();
				} else {
					mDeletedPics.clear();
				}

				if (model.getParams() != null) {

					// The params must hold a String list under "photoid" and an Integer under
					// "cloudphotoindex"; the Integer is unboxed into an int.
					mPhotoIds = (ArrayList<String>) model.getParams().get("photoid");
					mCloundIndex = (Integer) model.getParams().get("cloudphotoindex");

				}
			}

			ivMore.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					showMenu();
				}
			});
			ivMusic.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// The icon's animation stands for the playing state: no animation means start,
					// and an animation present means pause.
					playMusicAnim(ivMusic.getAnimation()==null);
				}
			});

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void stopPlayAudio() {
		// Pauses other media playback so it does not overlap the album music.
		PlaybackController.getInstance().pauseIfPlaying();
	}

	@Override
	public String buildClassName() {
		// A nonzero source is passed into the class name so each entry path is named separately.
		if (mFrom != 0) {
			return getClassNameWithParam(mFrom);
		}
		return super.buildClassName();
	}

	private void showMenu() {
		// The menu only opens while the activity is alive. Items come from getCurShareItem, and
		// each click closes the dialog before dispatching on the item's type, which must match the
		// type ids set in getCurShareItem.
		if (mActivity != null && !mActivity.isFinishing()) {
			ArrayList<ShareDialogBean> bean = getCurShareItem();
			final ShareDialogLayout rlcontainer = new ShareDialogLayout(
					getActivity());
			final ExtendDialog dialog  = new ExtendDialog.Builder2(getActivity()).setContentView(rlcontainer).setWidth(DisplayUtils2.screenWidthPixels).setAnimations(R.style.Animation_Bottom_Dialog).setGravity(Gravity.BOTTOM).create();
			rlcontainer.setShareLayoutListener(new ShareLayoutListener() {
				@Override
				public void onClickDiffentTypeItem(int position, int type) {

					dialog.dismiss();

					LogUtil.info(TAG, "点击类型 - " + type);
					switch (type) {
						case 1:
							showDlgShare(1);
							break;

						case 2:
							showDlgShare(2);
							break;

						case 5:
							saveToPhone();
							break;

						case 4:
							saveToCloudAlbum();
							break;

						case 6:
							deleteLifeRecord();
							break;
					}
				}

				@Override
				public void onCancel() {
					if (dialog != null && dialog.isShowing()) {
						dialog.dismiss();
					}
				}

				@Override
				public void onSeekBarChange(int progress) {
				}
			});
			rlcontainer.showFontSet(false);
			rlcontainer.setShareData(bean);
			dialog.show();
		}
	}

	private ContentImagesBean getPreviewImageBean() {

		// The bounds check uses mAllImage, so this relies on imagesBeanList being index-aligned
		// with it.
		if (mAllImage != null && mAllImage.size() > curentPos) {
			return imagesBeanList.get(curentPos);
		}

		return null;
	}

	/**
	 * Sends the current image's url, size and the content id and type to the presenter; the result
	 * arrives in onFavoritesReturn. Nothing is sent when the bean list is empty or the bean at
	 * this index is null.
	 */
	private void saveToCloudAlbum() {
		try {
			if (mAllImage != null && mAllImage.size() > curentPos) {
				String url = mAllImage.get(curentPos);
				if (!com.quatevex.common.utils.CollectionUtils.isEmpty(imagesBeanList)) {
					ContentImagesBean bean = imagesBeanList.get(curentPos);
					if (bean != null) {
						SaveCloudParamModel paramModel = new SaveCloudParamModel();
						paramModel.setContentid(mArchivesid);
						paramModel.setFrom(contentType);

						// String concatenation turns the numbers into text, so a height of 1080
						// becomes "1080".
						paramModel.setHeight("" + bean.getHeight());
						paramModel.setWidth("" + bean.getWidth());
						paramModel.setUrl(url);
						paramModel.setUrltype(1);
						mFunModelPresenter.favoritesToCloudNew(paramModel);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	private void saveToPhone(){
		// Source 3 is FROM_ALBUM_CLOUD; only that path logs this event.
		if (mFrom == 3){
			com.calvorix.events.EventTracker.onEvent(
					"02_05_02_keepPictureInAllPicture");
		}
		DownLoadPicToLocal();
	}

    @Override
    public void onPhotoViewClick(View v) {
        // Tapping the photo closes the preview, just like the back button.
        _onBackPressed();
    }

    private void _onBackPressed() {
        onBackPressed();
    }

    @OnClick(R.id.btn_back)
    void onClickListener(View v) {
        try {
            switch (v.getId()) {
                case R.id.btn_back:
                    _onBackPressed();
                    break;
            }
        } catch (Exception e) {
        }
    }

	@Override
	public void onStop() {
		// The spin stops and the music pauses if the fragment started the music, or if the app is
		// leaving the foreground or the screen is locked. Music that was already playing on entry
		// keeps going while the app stays in front.
		if (mMusicModel!=null&&(!mInitPlaying||!AppUtils.isAppForeground(SBApplication.getInstance())
				||DeviceUtil.isKeyguardLocked(SBApplication.getInstance())||!UIBaseConfig.getManager().isAppInForeground())){
			playMusicAnim(false);
		}
		super.onStop();
	}

	@Override
    public void onDestroyView() {
		// Sent first, while reviewList and the host activity are still present, carrying the stay
		// time and the number of distinct pages.
		pvCount(0);
		if (mPhotoPager != null) {
			mPhotoPager = null;
		}

		// Audio the fragment started is stopped here; music that was already playing on entry is
		// left running.
		if (mMusicModel!=null&&!mInitPlaying){
			ParentingAudioManager.getInstance().notifyCompletion(null);
			ParentingAudioManager.getInstance().stop(mMusicModel);
		}

		// Only sent when at least one deletion succeeded: it carries file type 1, the deleted ids
		// and, when known, the cloud index.
		if (mDeletedPics != null && mDeletedPics.size() > 0) {

			Map<String, Object> data = new HashMap<String, Object>();
			data.put("filetype", 1);
			data.put("deletedPics", mDeletedPics);
			if (mCloundIndex != -1) {
				data.put("cloudphotoindex", mCloundIndex);
			}

			HandlerMessage hm = new HandlerMessage("update_photo", data, null);
			MessageUtil.sendMessage4(hm);
		}

		if (mDialog != null && mDialog.isShowing()) {
			mDialog.dismiss();
			mDialog = null;
		}
		if (mThumb != null) {

			mThumb = null;
		}
		mDeletedPics = null;
		mFunModelPresenter = null;
		mPhotoIds = null;

		super.onDestroyView();
		// Clears the bound view fields, so none of them may be used after this point.
		ButterKnife.unbind(this);
	}

	/**
	 * Created on first share and reused afterwards.
	 */
	private ShareDlgHelper mShareDlgHelper;

	/**
	 * Shares the current page's url as the page link. Type 2 goes to moments and type 1 to a chat
	 * session; any other type sets up the content but shares nothing. Source 3 also logs the
	 * matching event.
	 */
	private void showDlgShare(int type) {
		try {
			EventTracker.onEvent("02_08_07_clickSharePhoto");

				if (mShareDlgHelper == null) {
					mShareDlgHelper = new ShareDlgHelper();
					ShareOptions options = new ShareOptions();
					options.setOrder(5);
					mShareDlgHelper.setDisplayOptions(options);
				}

                String text = mAllImage.get(curentPos);
				ShareParams shareParams = new ShareParams();
				shareParams.setPageUrl(text);
				mShareDlgHelper.setShareContent(shareParams);

				if (type == 2) {
					if (mFrom == 3) {
						com.calvorix.events.EventTracker.onEvent(
								"02_08_09_clickSharePhotoByPengyouquan");
					}
					mShareDlgHelper.shareToWeChatMoments(mActivity);
				} else if (type == 1) {
					if (mFrom == 3) {
						com.calvorix.events.EventTracker.onEvent(
								"02_08_08_clickSharePhotoByWeixin");

					}
					mShareDlgHelper.shareToWeChatSession(mActivity);
				}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private SchoolFunPresenter mFunModelPresenter;

	@Override
	public void onDelPic(int errorcode, String msg, String photoId) {
		hideLoading();
		// 10000 is the success code. For example, with ids [a, b, c], deleting b removes index 1
		// from the adapter, urls, ids and beans, and records b. The title keeps curentPos, so
		// viewing 2 of 3 becomes "2/2". An empty list closes the screen.
		if (errorcode == 10000) {
			int photoindex = mPhotoIds.indexOf(photoId);
			if(photoindex != -1){
				adapter.deletePicId(mPhotoIds.indexOf(photoId));
				mAllImage.remove(photoindex);
				mPhotoIds.remove(photoindex);
				if (imagesBeanList != null && photoindex < imagesBeanList.size()) {
					imagesBeanList.remove(photoindex);
				}
				if (mDeletedPics != null) {
					mDeletedPics.add(photoId);
				}

				if (mAllImage.size() == 0) {
					getContext().onBackPressed();
				}
				if (mAllImage.size() > 0) {
					mTvTitle.setText((curentPos + 1) + "/" + mAllImage.size());
				}
			}
		} else {
			// On failure only a non-empty message is shown; the loading indicator was already
			// hidden above.
			if (!TextUtils.isEmpty(msg)) {
				 toastor.showToast(msg);
			}
		}
	}

    private void deleteLifeRecord() {

		if (mFrom == 3){
			com.calvorix.events.EventTracker.onEvent("02_05_03_deletePictureInAllPicture");
		}
			// Deletion needs the ids that the model's params supply; the request uses the current
			// baby's uid and the id at the shown index.
			if (mPhotoIds == null || mPhotoIds.isEmpty()) {
				toastor.showToast("图片ID不能为空");
				return;
			}
			// The loading indicator stays up until onDelPic hides it.
			showLoading();
			mFunModelPresenter.deletePic(UserManager.getInstance().getCurrentBaby().getBabyuid(), mPhotoIds.get(curentPos));
    }

	/**
	 * Makes the album music loop: each completion replays mMusicModel. hasStarted stops a replay
	 * when completion fires before playback ever started.
	 */
	class MusicPlayListener implements ParentingAudioManager.ParentAudioPlayingListener {

		private boolean hasStarted = false;

		@Override
		public void audioPrepare(ParentAudioModel music) {

		}

		@Override
		public void audioStart(ParentAudioModel music) {
			hasStarted = true;
		}

		@Override
		public void audioCompletion(ParentAudioModel music) {
			if (hasStarted) {
				ParentingAudioManager.getInstance().play(mMusicModel);
			}
		}

		@Override
		public void updateVoiceProgress(ParentAudioModel music, int current) {
		}

		@Override
		public void audioException(ParentAudioModel music) {
		}
	}

	private ParentAudioModel mMusicModel;
	private void onMusicEvent(boolean isPlay){
		Log.i("xyz", "onMusicEvent:" + isPlay + ",mFrom=" + mFrom);
		// Play and pause events are logged only for sources 1 and 2.
		if (mFrom == 1) {
			if (isPlay){
				EventTracker.onEvent("02_01_28_playMusic");
			}else {
				EventTracker.onEvent("02_01_29_pauseMusic");
			}
		}else if (mFrom == 2){
			if (isPlay) {
				EventTracker.onEvent("02_22_13_playMusc");
			}else {
				EventTracker.onEvent("02_22_14_pauseMusc");
			}
		}

	}
	private void playMusicAnim(boolean isPlay){
		Log.i("xyz", "play="+isPlay);
		onMusicEvent(isPlay);
		// With a model present, the icon spins a full turn every 3000 ms without end. Playback is
		// left alone if this model is already playing and not paused; otherwise the manager
		// resumes it if it is the same model, or plays it from the start.
		if (isPlay && mMusicModel!=null){
			RotateAnimation rotateAnimation = new RotateAnimation(0,360f,Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF,0.5f);
			rotateAnimation.setDuration(3000);
			rotateAnimation.setInterpolator(new LinearInterpolator());
			rotateAnimation.setRepeatCount(Animation.INFINITE);
			ivMusic.startAnimation(rotateAnimation);
			if (!(ParentingAudioManager.getInstance().isPlayingModel(mMusicModel) && !ParentingAudioManager.getInstance().isPaused())){
				if (!ParentingAudioManager.getInstance().resumeIfSame(mMusicModel)) {
					ParentingAudioManager.getInstance().play(mMusicModel);
				}
			}

		}else {
			// Reached both for pause and when there is no model, so the call to pause may receive
			// null.
			ivMusic.clearAnimation();
			ParentingAudioManager.getInstance().pause(mMusicModel);
		}
	}

	@Override
	public void onFavoritesReturn(int code, String msg) {
		ToastUtils.showToast(getActivity(),msg);
	}

	/**
	 * pv 统计
	 */
	public void pvCount(int isShow) {
		// Reports only when the host is PreviewAlbumImageActivity. With isShow 1 it sends a stay
		// time of 0 and an empty count; with isShow 0 it sends the activity's stay time and
		// reviewList's size as text.
		if (getActivity() instanceof PreviewAlbumImageActivity) {
			HomeStatistics.reportViewPictureStay(isShow, isShow == 0 ? ((PreviewAlbumImageActivity) getActivity()).getStayTime() : 0, ((PreviewAlbumImageActivity) getActivity()).getPathId(), isShow == 0 ? reviewList.size() + "" : "");
		}
	}

	private ArrayList<ShareDialogBean> getCurShareItem(){
		ArrayList<ShareDialogBean> list = new ArrayList<>();
		// Both share items need an http url at the current index. Saving is always offered, cloud
		// saving only when collecting is allowed, and delete only when the model allows it. The
		// type ids must match the switch in showMenu.
		if(!CollectionUtils.isEmpty(mAllImage) && mAllImage.size() > curentPos && mAllImage.get(curentPos).startsWith("http")){
			list.add(new ShareDialogBean(2, R.drawable.icon_share_circle, getActivity().getResources().getString(R.string.we_circle)));
			list.add(new ShareDialogBean(1, R.drawable.icon_share_friend, getActivity().getResources().getString(R.string.we_friend)));
		}
		list.add(new ShareDialogBean(5, R.drawable.icon_detail_down, getActivity().getResources().getString(R.string.liferecord_photos_save)));

		if (isCanCollect) {
			list.add(new ShareDialogBean(4, R.drawable.icon_detail_collection_album, getActivity().getResources().getString(R.string.save_to_cloud)));
		}

		if (((PhotoModel)mDataIn).isCanDelete()){
			list.add(new ShareDialogBean(6, R.drawable.icon_detail_delete, getActivity().getResources().getString(R.string.delete)));
		}

		return list;
	}
}
