/*
 * Lists the device's video folders and opens a chosen folder's videos in VideoSelectActivity.
 * initLayout starts a CheckVideoUtil load, and its checkComplete callback counts each folder's
 * entries. On the UI thread that callback then stores the folder list and an id-to-entries map,
 * binds them to the list and stops the loader. A tap looks up the tapped folder's entries in that
 * map and passes them on. A broadcast with the registered action closes the screen, and onDestroy
 * stops loading, unregisters the receiver and deletes a working directory.
 */
package com.bridarex.mediarecord;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.bridarex.BaseActivity;
import com.bridarex.R;
import com.elraro.entity.BucketEntry;
import com.elraro.entity.BucketEntryList;
import com.elraro.util.CheckVideoUtil;
import com.elraro.util.KBBApplication;
import com.elraro.util.PhoneUtil;
import com.ui.adapter.VideoBucketLVAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;

public class VideoBucketSelectActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener,
		CheckVideoUtil.CheckVideoListener {

	private CheckVideoUtil mCheckVideoUtil;

	private ListView mListView;
	private VideoBucketLVAdapter mBucketLVAdapter;

	/**
	 * Both are set together on the UI thread in checkComplete, and the list has no adapter before
	 * then, so onItemClick only runs once they are filled.
	 */
	private ArrayList<BucketEntry> mListBuckets;
	private Map<Integer, ArrayList<BucketEntry>> mMapBuckets;

	@Override
	protected void initAfterLogin() {

	}

	@Override
	protected void initLayout() {
		setContentView(R.layout.activity_videobucket_select);
		findViewById(R.id.iv_back).setOnClickListener(this);
		((TextView) this.findViewById(R.id.topbarTv))
				.setText(R.string.video_select_title);

		mListView = (ListView) findViewById(R.id.lv_bucketlist);
		mListView.setOnItemClickListener(this);

		mCheckVideoUtil = new CheckVideoUtil();
		mCheckVideoUtil.setListener(this);
		mCheckVideoUtil.loadVideos(this, 10);

		/** 注册接收关闭页面的广播 **/
		this.registerReceiver(broadcastReceiver, new IntentFilter(
				"ztjy_jz_f_a_v_a"));
	}

	/** 接收关闭页面的广播 **/
	private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if ("ztjy_jz_f_a_v_a".equals(intent
					.getAction())) {
				VideoBucketSelectActivity.this.finish();
			}
		}
	};

	@Override
	protected void customFinishActivity(Intent intent) {
		finish();
	}

	@Override
	protected void userTickoff() {

	}

	@Override
	protected void onDestroy() {
		mCheckVideoUtil.stop();
		// An exception from unregistering is printed and swallowed, so the directory deletion
		// below and the superclass teardown still run.
		try {
			this.unregisterReceiver(broadcastReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Removes the videophoto folder under the app's English-named directory on external
		// storage.
		PhoneUtil.delete(Environment.getExternalStorageDirectory()
				+ File.separator
				+ KBBApplication.getInstance().getString(R.string.app_name_en)
				+ File.separator
				+ "videophoto" + File.separator);

		super.onDestroy();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.iv_back:
			KBBApplication.getInstance().setIsRecordStart(false);
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void checkComplete(final ArrayList<BucketEntry> bucketList,
			final Map<Integer, ArrayList<BucketEntry>> bucketMap) {

		// Each folder's bucketSize becomes the count of entries mapped to its id; for example,
		// three entries under id 7 give a size of 3, and a folder with no mapped list keeps its
		// size.
		for (BucketEntry bucketEntry : bucketList) {
			ArrayList<BucketEntry> bucket = bucketMap
					.get(bucketEntry.bucketId);
			if (bucket != null) {
				bucketEntry.bucketSize = bucket.size();
			}
		}

		// Counting runs on the callback's thread, but the fields and views are touched only on the
		// UI thread.
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				mListBuckets = bucketList;
				mMapBuckets = bucketMap;
				mBucketLVAdapter = new VideoBucketLVAdapter(
						VideoBucketSelectActivity.this, mListBuckets);
				mListView.setAdapter(mBucketLVAdapter);
				mCheckVideoUtil.stop();
			}
		});

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (position >= 0 && position < mListBuckets.size()) {
			BucketEntry bucketItem = mListBuckets.get(position);
			ArrayList<BucketEntry> bucketList = mMapBuckets
					.get(bucketItem.bucketId);

			// A folder with no mapped list does nothing when tapped.
			if (bucketList != null) {
				BucketEntryList bucketEntryList = new BucketEntryList();
				bucketEntryList.setArrayList(bucketList);

				Intent intent = new Intent(this, VideoSelectActivity.class);
				intent.putExtra("bucket_list", bucketEntryList);

				KBBApplication.getInstance().setIsRecordStart(false);
				startActivity(intent);
			}

		}
	}

}
