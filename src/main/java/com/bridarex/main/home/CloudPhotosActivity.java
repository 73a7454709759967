/*
 * Shows the user's cloud albums as a pull-to-refresh list of per-month picture and video entries,
 * with a summary item held by the adapter. A refresh first requests the summary and, once that
 * succeeds, requests page 1; pulling up requests the next page, and both responses are handled in
 * onResponse on the UI thread. Shared fields track paging: mPullDown decides whether a page
 * replaces or extends the list, mCurPage counts loaded pages, and mFrushBottom stops requests
 * after a short page. Each successful page is deduplicated, shown and written to PicCloudCache,
 * which also fills the list at startup before the first network refresh.
 */
package com.bridarex.main.home;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bridarex.BaseActivity;
import com.bridarex.R;
import com.bridarex.liferecord.AlbumsDetailActivity;
import com.bridarex.liferecord.PublishLifeRecordActivity;
import com.elraro.cache.PicCloudCache;
import com.calvorix.events.EventTracker;
import com.elraro.entity.PicCloudIndex;
import com.elraro.entity.ret.RetPicCloudIndex;
import com.elraro.entity.ret.RetPicCloudIndexAll;
import com.elraro.util.KBBApplication;
import com.elraro.util.ToastUtil;
import com.ui.adapter.AlbumsListAdapter;
import com.widget.pulltorefresh.PullToRefreshBase;
import com.widget.pulltorefresh.PullToRefreshListView;
import com.http.request.HttpRequestServer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CloudPhotosActivity extends BaseActivity implements View.OnClickListener,PullToRefreshBase.OnRefreshListener2<ListView> {
	private HttpRequestServer mHttpRequestServer;
	private PullToRefreshListView mListView;
	private AlbumsListAdapter mAdapter;
	private Dialog mDialog;
	
	/**
	 * Rows in display order; kept in step with mMapIds, which decides what may be added here.
	 */
	private ArrayList<PicCloudIndex> mListDatas = new ArrayList<PicCloudIndex>();
	/**
	 * Keys already shown, built from the month string plus the file type; values are always null,
	 * so only key presence matters.
	 */
	private Map<String, Object> mMapIds = new HashMap<String, Object>();
	/**
	 * Summary from the last accepted 1125 response, handed to the adapter only when the following
	 * pull-down page arrives.
	 */
	private RetPicCloudIndexAll mRetPicCloudIndexAll;
	
	/**
	 * Set by the first completed response, so the failure empty view is attached once and never
	 * shows during the initial load.
	 */
	private boolean mInit = false;
	/**
	 * True while the pending page request came from a pull-down; onResponse uses it to choose
	 * between replacing and caching as first page, or appending.
	 */
	private boolean mPullDown = false;
	/**
	 * True once the last page held fewer than PAGE_SIZE rows.
	 */
	private boolean mFrushBottom = false;
	/**
	 * Number of pages loaded so far; a pull-up requests mCurPage + 1.
	 */
	private int mCurPage = 0;
	private static int PAGE_SIZE = 25;
	
	@Override
	protected void initLayout() {
		EventTracker.onEvent("02_04_01_intoCloudAlbums");
		setContentView(R.layout.activity_cloud_photos);
		findViewById(R.id.iv_back).setOnClickListener(this);
		TextView tvTitle = (TextView) findViewById(R.id.topbarTv);
		tvTitle.setText(getString(R.string.liferecord_yxc));
		
		ImageView ivRight = (ImageView) findViewById(R.id.iv_right);
		ivRight.setImageResource(R.drawable.czda_topbar_album_add);
		ivRight.setOnClickListener(this);
		
		mHttpRequestServer = new HttpRequestServer();
		mHttpRequestServer.setCallback(this);
		mListView = (PullToRefreshListView) findViewById(R.id.list);
		mListView.setOnRefreshListener(this);
		mListView.setMode(PullToRefreshBase.Mode.BOTH);
		mAdapter = new AlbumsListAdapter(this,R.layout.item_albums);
		mAdapter.setmListener(mOnItemListener);
		mListView.setAdapter(mAdapter);
		// Cached rows are shown at once so the list is not blank while the refresh below runs; a
		// cache failure just leaves the list empty.
		try {
			ArrayList<PicCloudIndex> list = PicCloudCache.getCachedIndexList();
			if(list != null && !list.isEmpty()){
				RetPicCloudIndexAll listAll = PicCloudCache.getCachedIndexAll();
				mAdapter.setAllItem(listAll);
				addRecordDatas(list);
				mAdapter.setDatas(mListDatas);
				// Restores the page count so the next pull-up continues after the cached pages.
				mCurPage = PicCloudCache.getCachedPage();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Starts a refresh immediately; the server answer replaces the cached rows.
		mListView.setRefreshing();
		
		// Paired with unregisterReceiver in onDestroy.
		registerReceiver(mReceiver,new IntentFilter("com.bridarex.update.liferecord"));
	}
	
	@Override
	protected void initAfterLogin() {

	}

	@Override
	protected void userTickoff() {
	}
	
	@Override
	protected void customFinishActivity(Intent intent) {
	}

	@Override
	protected void onDestroy() {
		try {
			unregisterReceiver(mReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onDestroy();
	}
	
	private BroadcastReceiver mReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Scrolling to the top and forcing pull-from-start mode makes the refresh reload from
			// page 1 instead of appending.
			if("com.bridarex.update.liferecord".equals(intent.getAction())){
				mListView.getRefreshableView().setSelection(0);
				mListView.setCurrentMode(PullToRefreshBase.Mode.PULL_FROM_START);
				mListView.setRefreshing();
			}
		};
	};
	
	private AlbumsListAdapter.OnItemListener mOnItemListener = new AlbumsListAdapter.OnItemListener() {
		@Override
		public void onItemClick(String title, boolean isAll, String requestMonth,boolean isVideo) {
			// Each of the four combinations of summary or month and picture or video logs its own
			// event before the detail screen opens.
			if(isAll){
				if(!isVideo){
					EventTracker.onEvent("02_04_03_intoAllPicture");
				}else{
					EventTracker.onEvent("02_04_04_intoAllVideo");
				}
			}else{
				if(!isVideo){
					EventTracker.onEvent("02_04_05_intoPictureByMonth");
				}else{
					EventTracker.onEvent("02_04_06_intoVideoByMonth");
				}
			}
			try {
				Intent intent = new Intent(CloudPhotosActivity.this, AlbumsDetailActivity.class);
				intent.putExtra("title", title);
				intent.putExtra("all", isAll);
				intent.putExtra("requestMonth", requestMonth);
				intent.putExtra("videoType", isVideo);
				KBBApplication.getInstance().setIsRecordStart(false);
				startActivity(intent);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			KBBApplication.getInstance().setIsRecordStart(false);
			CloudPhotosActivity.this.finish();
			break;
		case R.id.iv_right: 
			showDlgAddPicCloud();
			break;
		default:
			break;
		}
	}
	
	/**
	 * Appends entries whose month-plus-file-type key is new and removes repeats from the passed
	 * list itself, so a caller that later caches that list stores only new rows. Example with no
	 * keys seen and keys X, X, Y: X is added, the second X is removed, then Y is checked and
	 * added.
	 */
	private void addRecordDatas(ArrayList<PicCloudIndex> list){
		try {
			for (int i = 0; i < list.size(); i++) { // 去重复
				PicCloudIndex pic = list.get(i);
				String key = pic.getMonthstr() + pic.getFiletype();
				if (!mMapIds.containsKey(key)) {
					mListDatas.add(pic);
					mMapIds.put(key, null);
				} else {
					// Stepping back before the removal makes the loop revisit this index, which
					// then holds the next element.
					i--;
					list.remove(i + 1);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		mPullDown = true;
		// Only the summary is requested here; page 1 is requested from its response.
		mHttpRequestServer.getPicCloudIndexAll();
	}
	
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		mPullDown = false;
		// After a short page no request is sent; the runnable ends the spinner and shows the
		// no-more toast one second later.
		if (mFrushBottom) {
			mListView.postDelayed(mRunnable, 1000);
		} else {
			// A pull-up leaves the list and cache as they are and asks for the page after
			// mCurPage.
			mHttpRequestServer.getPicCloudIndex("", PAGE_SIZE, mCurPage + 1); 
		}
	}

	protected Runnable mRunnable = new Runnable() {
		@Override
		public void run() {
			try {
				mListView.onRefreshComplete();
				ToastUtil.show(CloudPhotosActivity.this, R.string.messagedetail_nomoremsg);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};
	
	@Override
	public void onResponse(final int requestId, final String returnCode,final Object responsedObj) {
		try {
			// Handling touches views, so it is posted to the UI thread; super.onResponse runs
			// right after posting, without waiting for it.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					try {
						// The 1125 response carries a RetPicCloudIndexAll; only when both codes
						// match is the summary kept and page 1 requested, so the spinner keeps
						// running across both requests.
						if (requestId == 1125) {
							if ("-30000".equals(returnCode)) {
								RetPicCloudIndexAll ret = (RetPicCloudIndexAll) responsedObj;
								if ("10000".equals(ret.getReturncode())) {
									mRetPicCloudIndexAll = ret;
									mHttpRequestServer.getPicCloudIndex("", PAGE_SIZE, 1);
								} else {
									ToastUtil.show(CloudPhotosActivity.this, ret.getMessage());
									mListView.onRefreshComplete();
									if (!mInit) {
										mInit = true;
										mListView.setEmptyView(CloudPhotosActivity.this.findViewById(R.id.view_fail));
									}
								}
							} else {
								mListView.onRefreshComplete();
								if (!mInit) {
									mInit = true;
									mListView.setEmptyView(CloudPhotosActivity.this.findViewById(R.id.view_fail));
								}
							}
						} else if (requestId == 1126) {
							// A 1126 response always ends the spinner, whatever its outcome.
							mListView.onRefreshComplete();
							if (!mInit) {	
								mInit = true;
								mListView.setEmptyView(CloudPhotosActivity.this.findViewById(R.id.view_fail));
							}
							if ("-30000".equals(returnCode)) {
								RetPicCloudIndex ret = (RetPicCloudIndex) responsedObj;
								if ("10000".equals(ret.getReturncode())) {
									// A pull-down answer replaces everything: rows and keys are
									// cleared, the page count is reset to 1 and the stored summary
									// goes to the adapter.
									if (mPullDown) {
										mListDatas.clear();
										mMapIds.clear();
										mCurPage = 1;
										mAdapter.setAllItem(mRetPicCloudIndexAll);
									}
									if(ret.getPhotolist() != null){
										// Example: 25 rows keep paging open; 12 rows set
										// mFrushBottom, so the next pull-up sends no request.
										mFrushBottom = ret.getPhotolist().size() >= PAGE_SIZE ? false : true;
										addRecordDatas(ret.getPhotolist());
										mAdapter.setDatas(mListDatas);
										if (mPullDown) {
											// addRecordDatas has already dropped repeats from this
											// list, so the cache receives the deduplicated page.
											PicCloudCache.saveFirstPage(mRetPicCloudIndexAll,ret.getPhotolist());
										} else {
											// mCurPage is incremented before the call, so the page
											// is cached under the number just loaded, for example
											// 2 after the first page.
											PicCloudCache.appendPage(ret.getPhotolist(),++mCurPage);
										}
									}
								} else {
									ToastUtil.show(CloudPhotosActivity.this, ret.getMessage());
								}
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
			super.onResponse(requestId, returnCode, responsedObj);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void showDlgAddPicCloud() {
		try {
			// A tap while the sheet is open does nothing; otherwise a new sheet is built each
			// time.
			if (mDialog == null || !mDialog.isShowing()) {
				View view = getLayoutInflater().inflate(R.layout.dlg_setheader, null);
				Button btnAlbum = (Button) view.findViewById(R.id.btn_album);
				Button btnCamera = (Button) view.findViewById(R.id.btn_camera);
				btnAlbum.setText(R.string.liferecord_item_album);
				btnCamera.setText(R.string.liferecord_item_camera);
				View.OnClickListener listener = new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Every button, cancel included, dismisses the sheet first; cancel then
						// falls to default and does nothing more.
						mDialog.dismiss();
						EventTracker.onEvent("02_04_02_intoAddMarking");
						switch (v.getId()) {
						case R.id.btn_album:
							KBBApplication.getInstance().setIsRecordStart(false);
							// The album button passes start_way 2 and the camera button passes 1.
							startActivity(new Intent(CloudPhotosActivity.this, PublishLifeRecordActivity.class).putExtra("start_way", 2));
							break;
						case R.id.btn_camera:
							KBBApplication.getInstance().setIsRecordStart(false);
							startActivity(new Intent(CloudPhotosActivity.this, PublishLifeRecordActivity.class).putExtra("start_way", 1));
							break;
						default:
							break;
						}
					}
				};
				btnAlbum.setOnClickListener(listener);
				btnCamera.setOnClickListener(listener);
				view.findViewById(R.id.btn_cancel).setOnClickListener(listener);
				mDialog = new Dialog(CloudPhotosActivity.this, R.style.Theme_dialog);
				mDialog.setContentView(view);
				WindowManager.LayoutParams params = mDialog.getWindow().getAttributes();
				// Anchored to the bottom at full display width, with its own window animation.
				params.gravity = Gravity.BOTTOM;
				params.width = getWindowManager().getDefaultDisplay().getWidth();
				mDialog.getWindow().setAttributes(params);
				mDialog.getWindow().setWindowAnimations(R.style.anim_dlg_updown);
				mDialog.show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
}
