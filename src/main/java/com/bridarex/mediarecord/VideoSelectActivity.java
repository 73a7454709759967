/*
 * Shows a grid of video entries passed in through the launching intent. When one is tapped and its
 * file still exists with content, it opens VideoCutActivity with that file's path. A broadcast
 * with the custom action registered in initLayout closes the screen. The grid adapter is created
 * only after the window has focus, so it can be sized to the grid's measured width.
 */
package com.bridarex.mediarecord;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.TextView;

import com.bridarex.BaseActivity;
import com.bridarex.R;
import com.elraro.entity.BucketEntry;
import com.elraro.entity.BucketEntryList;
import com.elraro.util.KBBApplication;
import com.ui.adapter.VideoSelectGVAdapter;

import java.io.File;
import java.util.ArrayList;

public class VideoSelectActivity extends BaseActivity implements
		OnClickListener, OnItemClickListener {

	private ArrayList<BucketEntry> mListVideos;
	private VideoSelectGVAdapter mVideoGVAdapter;
	private GridView mGridView;
	@Override
	protected void initLayout() {
		setContentView(R.layout.activity_video_select);
		// Entries come from the serializable "bucket_list" extra. The same list backs the adapter
		// and the bounds check in onItemClick.
		mListVideos = ((BucketEntryList) getIntent().getSerializableExtra("bucket_list")).getArrayList();
		findViewById(R.id.iv_back).setOnClickListener(this);
		((TextView) findViewById(R.id.topbarTv)).setText(R.string.video_select_title);
		mGridView = (GridView) findViewById(R.id.gv_videoselect);
		mGridView.setOnItemClickListener(this);
		// Registered here and unregistered in onDestroy. Any component that sends this action
		// finishes the screen.
		registerReceiver(broadcastReceiver, new IntentFilter("ztjy_jz_f_a_v_a"));
	}

	@Override
	protected void initAfterLogin() {

	}

	@Override
	protected void userTickoff() {

	}

	@Override
	protected void customFinishActivity(Intent data) {
		finish();
	}

	@Override
	protected void onDestroy() {
		// unregisterReceiver throws if the receiver is not registered, so the failure is only
		// logged and super.onDestroy still runs.
		try{
			unregisterReceiver(broadcastReceiver);
		}catch(Exception e){
			e.printStackTrace();
		}
		super.onDestroy();
	}

	private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if("ztjy_jz_f_a_v_a".equals(intent.getAction())){
				finish();
			}
		}
	};

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		if (hasFocus) {
			// Runs on every focus gain and replaces the adapter each time. The grid width is read
			// here because a view's width is zero until it has been laid out.
			mVideoGVAdapter = new VideoSelectGVAdapter(this,mListVideos);
			int width = mGridView.getWidth();
			mVideoGVAdapter.initItemSize(width);
			mGridView.setAdapter(mVideoGVAdapter);
		}
		super.onWindowFocusChanged(hasFocus);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			KBBApplication.getInstance().setIsRecordStart(false);
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if(position >= 0 && position< mListVideos.size()){
			BucketEntry entry = mListVideos.get(position);
			File file = new File(entry.bucketUrl);
			// A missing or zero-length file shows a toast instead of opening the cutter, and the
			// record-start flag is left unchanged.
			if(file.exists() && file.length() > 0){
				KBBApplication.getInstance().setIsRecordStart(false);
				startActivity(new Intent(this, VideoCutActivity.class).putExtra("videoPath", entry.bucketUrl));
			}else{
				showToast("视频文件已经被删除");
			}
		}

	}

}
