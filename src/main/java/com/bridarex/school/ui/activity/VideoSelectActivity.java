/*
 * Shows the videos of one folder in a grid. The list arrives as the serialized "bucket_list"
 * extra. The adapter is built each time the window gains focus, because the grid's width is known
 * by then and is used to size the items. Tapping a video opens VideoCutActivity with its path if
 * the file still exists and is non-empty; otherwise a toast tells the user the file was deleted.
 * The "close_recordactivi" message finishes the screen.
 */
package com.bridarex.school.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.bridarex.R;
import com.bridarex.base.ui.SwipeBackActivity;
import com.bridarex.model.BucketEntry;
import com.bridarex.model.BucketEntryList;
import com.bridarex.school.adapter.VideoSelectGVAdapter;
import com.calvorix.message.MessageCenter;
import com.calvorix.message.MessageReceiver;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;

public class VideoSelectActivity extends SwipeBackActivity implements AdapterView.OnItemClickListener {

	private GridView mGridView;

	private ArrayList<BucketEntry> mListVideos;

	private VideoSelectGVAdapter mVideoGVAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_video_select);
		initView();
		initHandlerMessage();
	}


	private void initHandlerMessage(){
		MessageCenter.register("close_recordactivi", new MessageReceiver(this.toString()) {
			@Override public void onMessage(Map<String, Object> map, Bundle bundle) {
				VideoSelectActivity.this.finish();
			}
		});
	}
	private void initView() {
		BucketEntryList list = (BucketEntryList)getIntent().getSerializableExtra("bucket_list");
		// The caller must supply "bucket_list"; without it, list is null and this line throws.
		mListVideos = list.getArrayList();

		setHeaderTitle(R.string.video_select_title);

		mGridView = (GridView)findViewById(R.id.gv_videoselect);
		mGridView.setOnItemClickListener(this);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// The adapter is created again on every focus gain, for example when returning from
		// VideoCutActivity, using the width the grid has at that moment.
		if(hasFocus){
			mVideoGVAdapter = new VideoSelectGVAdapter(this,mListVideos);
			int width = mGridView.getWidth();
			mVideoGVAdapter.initItemSize(width);
			mGridView.setAdapter(mVideoGVAdapter);
		}
		super.onWindowFocusChanged(hasFocus);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if(position >= 0 && position < mListVideos.size()){
			BucketEntry video = mListVideos.get(position);
			File temp = new File(video.bucketUrl);
			// Requires the file to exist and have a length above 0, since a video can be deleted
			// after the scan found it.
			if(temp.exists() && temp.length() > 0){
				startActivity(
						new Intent(this,VideoCutActivity.class)
						.putExtra("videoPath",video.bucketUrl)
				);
			} else{
				toastor.showToast("视频文件已经被删除");
			}
		}

	}

}
