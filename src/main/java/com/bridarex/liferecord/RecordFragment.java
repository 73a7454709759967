/*
 * Shows a pull-to-refresh list of life records, fetched page by page through HttpRequestServer. It
 * runs in one of two modes, picked by the host activity's "latest" intent extra. In normal mode
 * the list is first filled from LifeRecordCache and update broadcasts are received; in latest mode
 * neither happens and only pull-down refresh is offered. Pull-down asks for page 1 and pull-up for
 * the page after currentPage. Server replies arrive in onResponse and are re-posted to the UI
 * thread, while filterDuplicates merges record lists into the records list and recordIds map that
 * back the adapter. The show*Dialog methods share the single dialog field, so a new one is refused
 * while another is showing.
 */
package com.bridarex.liferecord;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.WechatShareLifeRecord;

import com.http.request.HttpRequestServer;
import com.http.request.IResponseHandle;
import com.bridarex.BaseActivity;
import com.bridarex.R;
import com.elraro.cache.LifeRecordCache;
import com.elraro.data.CacheManager;
import com.elraro.entity.LatestTip;
import com.elraro.entity.LifeRecord;
import com.elraro.util.ImageLoader;
import com.elraro.util.KBBApplication;
import com.ui.adapter.LifeRecordAdapter;
import com.ui.adapter.OnRecordActionListener;
import com.ui.base.MyShareImageView;
import com.ui.base.util.LoadingHelper;
import com.widget.mypicker.PickerDialogHolder;
import com.widget.pulltorefresh.Mode;
import com.widget.pulltorefresh.OnRefreshListener2;
import com.widget.pulltorefresh.PullToRefreshBase;
import com.widget.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Acts as its own click, touch, HTTP-response and refresh listener, so the list, banner and
 * presenter all report back to this instance.
 */
public class RecordFragment extends Fragment implements View.OnClickListener, View.OnTouchListener, IResponseHandle,
		OnRefreshListener2<ListView> {

	PullToRefreshListView listView;
	LifeRecordAdapter adapter;
	Dialog dialog;
	HttpRequestServer presenter;
	private LatestTip latestRecord;

	/**
	 * Kept for the helper classes, since none of the methods in this class read it.
	 */
	LoadingHelper refreshHelper = new LoadingHelper();
	static PickerDialogHolder pickerDialogHolder;
	/**
	 * Same list instance handed to adapter.setData, so records appended here belong to the
	 * adapter's data.
	 */
	ArrayList<LifeRecord> records = new ArrayList<LifeRecord>();
	/**
	 * Used as a set of record ids already in records; the values are always null and only
	 * containsKey is checked.
	 */
	Map<Integer, Object> recordIds = new HashMap<Integer, Object>();
	/**
	 * Number of records asked for per page, in both pull-down and pull-up requests.
	 */
	static int pageSize = 25;
	boolean requestPending = false;
	boolean refreshingFromStart = false;
	boolean noMoreData = false;
	int currentPage = 0;
	/**
	 * The derived constants are 666, 667 and 668, with resumeMessage being 668.
	 */
	static int requestCodeBase = 666;
	static int requestCodeNext = requestCodeBase + 1;
	static int resumeMessage = requestCodeNext + 1;
	/**
	 * Sentinel meaning no position is stored yet, chosen as Integer.MIN_VALUE so no real list
	 * index can match it.
	 */
	static int noPosition = Integer.MIN_VALUE;
	int lastPosition = noPosition;
	int scrollPosition = noPosition;
	static int tempCounter = 0;
	static int tempCounterAlt = 0;
	boolean scrolling = false;
	boolean hasNewUpdate = false;
	CacheManager cacheManager = CacheManager.getInstance();
	ArrayList<String> imagePaths = new ArrayList<String>();
	/**
	 * The handler, listeners, receiver and task below each get this fragment so they can call back
	 * into its package-private members.
	 */
	Handler handler = new RecordHandler(this);

	private OnRecordActionListener adapterListener = new AdapterListener(this);
	private BroadcastReceiver updateReceiver=new UpdateReceiver(this);

	private Runnable stopRefreshTask = new StopRefreshTask(this);
	AbsListView.OnScrollListener scrollListener = new ListScrollListener(this);

	@Override
	public void onResume() {
		// Sends resumeMessage to RecordHandler before the superclass resume runs.
		handler.sendEmptyMessage(resumeMessage);
		super.onResume();

	}

	private void showChoiceDialog(final int type, final int position) {
		try {
			// One dialog at a time: if the shared dialog is visible the request is dropped, not
			// queued.
			if (null != dialog && dialog.isShowing()) {
				return;
			}
			View view = getActivity().getLayoutInflater().inflate(
					R.layout.layout_item_longclick_dialog, null);
			ChoiceClickListener choiceListener = new ChoiceClickListener(this, type,
					position);
			view.findViewById(R.id.dialog_close).setOnClickListener(
					choiceListener);
			view.findViewById(R.id.dialog_confirm).setOnClickListener(
					choiceListener);

			dialog = new Dialog(getActivity(),
					R.style.Theme_Dialog_BottomOption);
			dialog.setContentView(view);
			dialog.getWindow().setWindowAnimations(
					R.style.LifeRecordImageTranslate);
			DisplayMetrics metrics = new DisplayMetrics();
			getActivity().getWindowManager().getDefaultDisplay()
					.getMetrics(metrics);
			int width = metrics.widthPixels;
			// Dialog is 80 percent of the screen width, for example 1080 px gives 864 px, with
			// height fitting its content.
			dialog.getWindow().setLayout((int) (width * 0.8), WindowManager.LayoutParams.WRAP_CONTENT);
			dialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Shows the option list at the bottom of the screen.
	 * 
	 * @param position
	 */
	private void showBottomDialog(final int position, final boolean isImage) {
		try {
			if (null != dialog && dialog.isShowing()) {
				return;
			}
			View view = getActivity().getLayoutInflater().inflate(
					R.layout.layout_dialog_bottom_list, null);
			BottomClickListener bottomListener = new BottomClickListener(this, position,isImage);
			view.findViewById(R.id.dialog_header).setOnClickListener(
					bottomListener);
			view.findViewById(R.id.dialog_cancel).setOnClickListener(
					bottomListener);

			dialog = new Dialog(getActivity(),
					R.style.Theme_Dialog_BottomOption);
			dialog.setContentView(view);
			WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
			params.gravity = Gravity.BOTTOM;
			dialog.getWindow().setAttributes(params);
			dialog.getWindow().setWindowAnimations(R.style.PopupAnimator);
			DisplayMetrics metrics = new DisplayMetrics();
			getActivity().getWindowManager().getDefaultDisplay()
					.getMetrics(metrics);
			int width = metrics.widthPixels;
			// Uses 98 percent of the width, so 1080 px gives 1058 px after the cast truncates
			// 1058.4, anchored to the bottom by the gravity set above.
			dialog.getWindow().setLayout((int) (width * 0.98), WindowManager.LayoutParams.WRAP_CONTENT);
			dialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Shows the comment input dialog.
	 * 
	 * @param position
	 * @param isFromNotification
	 * @param nickname
	 */
	final void showInputDialog(final int position,
			final boolean isFromNotification, final String nickname,final int type,final String recordId,final int refType,final long refRecordId) {
		try {
			if (null != dialog && dialog.isShowing()) {
				return;
			}
			View view = getActivity().getLayoutInflater().inflate(
					R.layout.layout_dialog_input, null);
			View editText = view.findViewById(R.id.input_message);
			// A reply from a notification shows the reply hint followed by the nickname; otherwise
			// the plain comment hint is shown.
			if (isFromNotification) {
				((EditText) editText).setHint(getString(R.string.reply_hint)
						+ nickname);
			} else {
				((EditText) editText).setHint(R.string.comment_hint);
			}

			// The listener receives the EditText and the record and reference ids, so the cancel
			// and submit buttons are handled with the comment's target.
			InputClickListener inputClickListener = new InputClickListener(this,editText, type,recordId, refType,refRecordId);

			view.findViewById(R.id.input_cancel).setOnClickListener(
					inputClickListener);
			view.findViewById(R.id.input_submit).setOnClickListener(
					inputClickListener);

			dialog = new Dialog(getActivity(), R.style.Theme_Dialog_Input);
			dialog.setContentView(view);
			WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
			// ADJUST_RESIZE lets the window shrink above the soft keyboard so the bottom input
			// stays visible.
			dialog.getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
			params.gravity = Gravity.BOTTOM;
			DisplayMetrics metrics = new DisplayMetrics();
			getActivity().getWindowManager().getDefaultDisplay()
					.getMetrics(metrics);
			int width = metrics.widthPixels;
			params.width = width;
			dialog.getWindow().setAttributes(params);
			dialog.show();

			// Posting the focus task queues it on the view so it runs after show() has returned.
			editText.post(new InputFocusTask(this,editText, isFromNotification, position));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void showLatestRecord(LatestTip latestRecord) {
		try {
			// Stored even when null, so onClick later sends an empty latest_time.
			this.latestRecord = latestRecord;
			View wealth = getView().findViewById(R.id.liferecord_wealth);
			// A missing tip or empty content hides the banner instead of showing blank text.
			if (latestRecord == null || TextUtils.isEmpty(latestRecord.getContent())) {
				wealth.setVisibility(View.GONE);
				return;
			}
			TextView wealthText = (TextView) wealth
					.findViewById(R.id.wealth_text);
			wealthText.setText(latestRecord.getContent());
			wealth.setVisibility(View.VISIBLE);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Shows an image full screen; a cached bitmap is shown at once.
	 */
	private void showShareImage(String largeImage) {
		try {
			if (null != dialog && dialog.isShowing()) {
				return;
			}
			View view = getActivity().getLayoutInflater().inflate(R.layout.layout_dialog_show_image, null);
			MyShareImageView shareImage = (MyShareImageView) view.findViewById(R.id.share_image);
			
			int defaultImageResource = R.drawable.im_default;
			Bitmap existing = ImageLoader.getInstance().getBitmap(largeImage);
			// A bitmap already held by ImageLoader is shown at once, and the placeholder resource
			// is cleared to 0 before the displayImage call.
			if(existing != null)
			{
				shareImage.setImageBitmap(existing);
				defaultImageResource = 0;
			}
			ImageLoader.getInstance().displayImage(shareImage, largeImage, defaultImageResource);
			shareImage.setCallback(new ShareImageCallback(this));

			dialog = new Dialog(getActivity(), R.style.Theme_Dialog_BottomOption);
			dialog.setContentView(view);
			dialog.getWindow().setWindowAnimations(R.style.LifeRecordImageTranslate);
			View parent = getActivity().getWindow().findViewById(android.R.id.content);
			// Sized to the activity's content view, so the image dialog covers the app area.
			dialog.getWindow().setLayout(parent.getWidth(),  parent.getHeight());
			dialog.show();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Shows the share targets that are enabled.
	 */
	final void showShareMenu(final String shareUrl,
	final String title, final String content, final String imageUrl) {
		try {
			if (null != dialog && dialog.isShowing()) {
				return;
			}
			View view = getActivity().getLayoutInflater().inflate(
					R.layout.layout_share_dialog, null);
			ShareClickListener shareListener = new ShareClickListener(this, shareUrl, title, content, imageUrl);

			view.findViewById(R.id.share_cancel).setOnClickListener(
					shareListener);
			View wechat = view.findViewById(R.id.dialog_item1);
			// Each share target is wired only when the application reports its function code open;
			// otherwise it is hidden, so the menu can show fewer than three items.
			if (KBBApplication.getInstance().isFunctionOpen("jz016001")) {
				wechat.setOnClickListener(shareListener);
			} else {
				wechat.setVisibility(View.GONE);
			}
			View moments = view.findViewById(R.id.dialog_item3);
			if (KBBApplication.getInstance().isFunctionOpen("jz016003")) {
				moments.setOnClickListener(shareListener);
			} else {
				moments.setVisibility(View.GONE);
			}
			View qq = view.findViewById(R.id.dialog_item2);
			if (KBBApplication.getInstance().isFunctionOpen("jz016002")) {
				qq.setOnClickListener(shareListener);
			} else {
				qq.setVisibility(View.GONE);
			}

			dialog = new Dialog(getActivity(), R.style.Theme_Dialog_BottomOption);
			dialog.setContentView(view);
			WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
			params.gravity = Gravity.BOTTOM;
			DisplayMetrics metrics = new DisplayMetrics();
			getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
			params.width = metrics.widthPixels;
			dialog.getWindow().setAttributes(params);
			dialog.getWindow().setWindowAnimations(R.style.PopupAnimator);
			dialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Adds the records not shown yet and removes the duplicates from the given list.
	 */
	private void filterDuplicates(ArrayList<LifeRecord> list) {
		try {
			// Order of the kept items is preserved. Example: ids [5, 7, 5] with recordIds empty
			// adds 5 and 7, then removes the second 5.
			for (int i = 0; i < list.size(); i++) {
				LifeRecord record = list.get(i);
				if (!recordIds.containsKey(record.getId())) {
					// Relies on adapter already existing, which onActivityCreated ensures by
					// building it before the cache is merged.
					record.setCached((adapter.findCached(record) != null));
					this.records.add(record);
					recordIds.put(record.getId(), null);
				} else {
					// The post-decrement steps i back so the element that slides into this index
					// is checked next, not skipped.
					list.remove(i--);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	final void shareToWechat(String shareUrl,String title, String content, String imageUrl) {
		ShareSDK.initSDK(getActivity());
		// The suffix starts with '&', so shareUrl is expected to already carry a query string; the
		// moments share uses the same weixin tag.
		String redirectUrl = shareUrl + "&sharetype=weixin";
		WechatShareLifeRecord wechatShare = new WechatShareLifeRecord(getActivity(), imageUrl);
		wechatShare.share2Wechat(redirectUrl, title, content);
	}

	final void shareToQq(String shareUrl, String title, String content,String imageUrl) {
		ShareSDK.initSDK(getActivity());
		String redirectUrl = shareUrl + "&sharetype=qq";
		WechatShareLifeRecord wechatShare = new WechatShareLifeRecord(getActivity(), imageUrl);
		wechatShare.share2Qqchat(redirectUrl, title, content);
	}

	final void shareToMoments(String shareUrl,String title, String content,  String imageUrl) {
		ShareSDK.initSDK(getActivity());
		String redirectUrl = shareUrl + "&sharetype=weixin";
		WechatShareLifeRecord wechatShare = new WechatShareLifeRecord(getActivity(), imageUrl);
		wechatShare.share2WechatMoments(redirectUrl, title, content);
	}

	private boolean isLatestMode() {
		boolean latestMode = false;
		try {
			// Any failure, such as a detached fragment with no activity, is logged and treated as
			// normal mode.
			latestMode = getActivity().getIntent().getBooleanExtra("latest",
					false);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return latestMode;
	}

	private String getLatestTime() {
		String latestTime = "";
		try {
			// Returns null when the intent has no latest_time extra, since getStringExtra returns
			// null then; the empty default only survives an exception.
			latestTime = getActivity().getIntent().getStringExtra(
					"latest_time");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return latestTime;
	}

	@Override
	public View onCreateView(android.view.LayoutInflater inflater,
			android.view.ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_liferecord, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		getView().findViewById(R.id.liferecord_wealth).setOnClickListener(this);
		getView().findViewById(R.id.liferecord_wealth).setOnTouchListener(this);

		listView = (PullToRefreshListView) getView().findViewById(
				R.id.lv_photowall);
		listView.setOnRefreshListener(this);
		// Latest mode allows pull-down only and gets no scroll listener, because there are no
		// further pages to fetch.
		if (isLatestMode()) {
			listView.setMode(Mode.PULL_FROM_START);
		} else {
			listView.setMode(Mode.BOTH);
			listView.setOnScrollListener(scrollListener);
		}

		adapter = new LifeRecordAdapter(getActivity(),R.layout.layout_item_liferecord_empty, isLatestMode());
		adapter.setListener(adapterListener);
		listView.setAdapter(adapter);
		
		try {
			if (!isLatestMode()) {
				ArrayList<LifeRecord> cached = LifeRecordCache.getRecords();
				// The cached page number is taken only when cached records were merged, so later
				// pull-ups continue after it. For example, a cached page of 2 makes the next
				// pull-up request page 3.
				if (cached != null && !cached.isEmpty()) {
					filterDuplicates(cached);
					adapter.setData(this.records);
					currentPage = LifeRecordCache.getPage();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The presenter and its listener are set up before setRefreshing so any refresh callback
		// finds them ready.
		presenter = new HttpRequestServer();
		presenter.setListener(this);
		listView.setRefreshing();
		if(!isLatestMode())
		{
			// Registered only in normal mode; onDestroy must check the same mode so it unregisters
			// exactly what was registered here.
			getActivity().registerReceiver(updateReceiver, new IntentFilter("com.bridarex.update.liferecord"));
			getActivity().registerReceiver(updateReceiver, new IntentFilter("com.bridarex.update.liferecord.outbox"));
		}
	}
	
	@Override
	public void onDestroy() {
		if(!isLatestMode())getActivity().unregisterReceiver(updateReceiver);
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		try {
			switch (v.getId()) {
			case R.id.liferecord_wealth:
				getView().findViewById(R.id.liferecord_wealth).setVisibility(
						View.GONE);
				// Clears the application's has-latest flag together with hiding the banner before
				// LatestActivity opens.
				KBBApplication.getInstance().setHasLatest(false);
				startActivity(new Intent(getActivity(), LatestActivity.class)
						.putExtra(
								"latest_time",
								latestRecord == null ? "" : latestRecord
										.getTime()));
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void hidePopup() {
		// The adapter exists only after onActivityCreated, so earlier callers get no action.
		if (adapter != null) {
			adapter.hidePopup();
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		try {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				hidePopup();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Returning false leaves the event unconsumed, so the banner's click listener still fires
		// after the popup is hidden.
		return false;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> listView) {
		// Marks the coming response as a refresh from the start rather than an appended page.
		refreshingFromStart = true;
		if (isLatestMode()) {
			presenter.getLatestRecords("", getLatestTime());

		} else {
			presenter.getLifeRecords("", pageSize, 1);
		}

	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> listView) {
		refreshingFromStart = false;
		// When the last page is known, no request is sent and stopRefreshTask ends the spinner
		// after 1000 ms.
		if (noMoreData) {
			this.listView.postDelayed(stopRefreshTask, 1000);
		} else {
			presenter.getLifeRecords("", pageSize, currentPage + 1);
		}
	}

	@Override
	public void onResponse(int requestId, String url, Object resp) {
		try {
			// A detached fragment has no activity, so the response is dropped, and a host that is
			// not a BaseActivity ends in the catch.
			BaseActivity activity = (BaseActivity) getActivity();
			if (activity != null) {
				// The reply is handled on the UI thread by ResponseRunnable, and the activity is
				// also given the same response.
				activity.runOnUiThread(new ResponseRunnable(this, requestId, url, resp));
				activity.onResponse(requestId, url, resp);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
