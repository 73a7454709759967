/*
 * Lists the folders that contain videos. On create it shows a loading indicator and starts a
 * CheckVideoUtil scan. The checkComplete callback stores the folder list and the map from folder
 * id to videos, then posts to mHandler. That handler was created with the activity, so it builds
 * the list adapter, hides loading and stops the scan on the main thread. Tapping a folder opens
 * VideoSelectActivity with that folder's videos. The "close_recordactivi" message finishes this
 * screen, and onDestroy stops the scan and deletes a working folder on external storage.
 */
package com.bridarex.school.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.bridarex.R;
import com.bridarex.base.SBApplication;
import com.bridarex.base.ui.BaseActivity;
import com.bridarex.model.BucketEntry;
import com.bridarex.model.BucketEntryList;
import com.bridarex.school.adapter.VideoBucketLVAdapter;
import com.bridarex.utils.CheckVideoUtil;
import com.bridarex.utils.ImageUrlUtils;
import com.calvorix.message.MessageCenter;
import com.calvorix.message.MessageReceiver;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;

public class VideoBucketSelectActivity extends BaseActivity implements AdapterView.OnItemClickListener,CheckVideoUtil.CheckVideoListener {

	private ListView mListView;

	private CheckVideoUtil mCheckVideoUtil;
	private Map<Integer, ArrayList<BucketEntry>> mMapBuckets;
	private ArrayList<BucketEntry> mListBuckets;

	private VideoBucketLVAdapter mBucketLVAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bucketselect);
		initView();
		initMessage();
	}


	private void initMessage(){
		// Registered under this activity's toString value, so each instance has its own receiver.
		MessageCenter.register("close_recordactivi", new MessageReceiver(this.toString()) {
			@Override public void onMessage(Map<String, Object> map, Bundle bundle) {
				VideoBucketSelectActivity.this.finish();
			}
		});

	}

	private void initView() {
		setHeaderTitle(R.string.video_select_title);
		mListView = (ListView) findViewById(R.id.lv_bucketlist);
		mListView.setOnItemClickListener(this);
		mCheckVideoUtil = new CheckVideoUtil();
		mCheckVideoUtil.setListener(this);
		showLoading();
		mCheckVideoUtil.scanVideos(this,10);
	}

	/**
	 * Created when the activity is constructed, so its messages run on the main thread's looper
	 * even if checkComplete is called from another thread.
	 */
	private Handler mHandler = new Handler(){
		@Override public void handleMessage(Message msg) {
			onHandlerMessage(msg);
		}
	};

	private void onHandlerMessage(Message msg){
		hideLoading();
		mBucketLVAdapter = new VideoBucketLVAdapter(this, mListBuckets);
		mListView.setAdapter(mBucketLVAdapter);
		mCheckVideoUtil.stop();
	}

	@Override
	public void checkComplete(ArrayList<BucketEntry> listBuckets, Map<Integer, ArrayList<BucketEntry>> mapBuckets) {
		// Each folder's bucketSize becomes the number of videos the map holds for its id. A folder
		// with no map entry keeps its existing size.
		for (BucketEntry bucket : listBuckets){
			ArrayList<BucketEntry> bucketEntries = mapBuckets.get(bucket.bucketId);
			if (null != bucketEntries){
				bucket.bucketSize = bucketEntries.size();
			}
		}
		mListBuckets = listBuckets;
		mMapBuckets = mapBuckets;
		// The message content is not used; it only hands the UI work to mHandler.
		mHandler.sendEmptyMessage(0);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (position >= 0 && position < mListBuckets.size()) {
			BucketEntry bucket = mListBuckets.get(position);
			ArrayList<BucketEntry> listVideos = mMapBuckets.get(bucket.bucketId);
			// A folder with no video list in the map does nothing when tapped.
			if (null != listVideos) {
				BucketEntryList list = new BucketEntryList();
				list.setArrayList(listVideos);
				Intent intent = new Intent(this, VideoSelectActivity.class);
				intent.putExtra("bucket_list", list);
				startActivity(intent);
			}
		}
	}

	@Override protected void onDestroy() {
		mCheckVideoUtil.stop();
		// Deletes the "videophoto" folder under external storage, inside the directory named by
		// the app_name_en string.
		com.bridarex.utils.Utility.deleteDir(Environment.getExternalStorageDirectory()+ File.separator+SBApplication.getInstance().getString(R.string.app_name_en)+File.separator+"videophoto"+ File.separator);
		super.onDestroy();
	}
}
