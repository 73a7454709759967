/*
 * Shows a camera's weekly opening schedule as a list, one row per weekday entry. initLayout reads
 * the Camera passed in the launching intent under "camera" and binds a MyTimeListAdapter, which
 * reads its rows straight from that camera's open-time list rather than from the ArrayAdapter's
 * own storage. Each row's weekday picks one of seven colors for its label and dot, and its time
 * periods are laid out two per line. Leaving through the back icon or the back key clears the
 * application's record-start flag first.
 */
package com.bridarex;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elraro.entity.Camera;
import com.elraro.entity.OpenTime;
import com.elraro.entity.Period;
import com.elraro.util.KBBApplication;
import com.elraro.util.PreferenceHelper;
import com.widget.pulltorefresh.PullToRefreshBase;
import com.widget.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;

public class VideoTimeActivity extends BaseActivity {
	private PullToRefreshListView mListView;
	private MyTimeListAdapter mMyAdapter;

	private Camera mCamera;

	@Override
	protected void initLayout() {
		setContentView(R.layout.activity_video_time);
		TextView actionTitle = (TextView) findViewById(R.id.tv_common_view_nav_title);
		actionTitle.setText(R.string.video_time_title);
		ImageView mBack = (ImageView) findViewById(R.id.iv_back);
		mBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				KBBApplication.getInstance().setIsRecordStart(false);
				VideoTimeActivity.this.finish();
			}
		});
		// The intent must carry extras; the "camera" value is cast to Camera, and a null value
		// just leaves the list empty because getCount checks for it.
		mCamera = (Camera) (getIntent().getExtras()).get("camera");

		mListView = (PullToRefreshListView) findViewById(R.id.list);
		mListView.setMode(PullToRefreshBase.Mode.MANUAL_REFRESH_ONLY);
		mMyAdapter = new MyTimeListAdapter(this, R.layout.video_time_list_item);
		mListView.setAdapter(mMyAdapter);
		// The count comes from mCamera at this point, so with no open times the divider line is
		// hidden once here; it is not checked again later.
		if(mMyAdapter.getCount()<1){
			findViewById(R.id.bg_line).setVisibility(View.GONE);
		}
	}

	@Override
	protected void initAfterLogin() {
			}

	@Override
	protected void userTickoff() {
			}

	@Override
	protected void customFinishActivity(Intent intent) {
		finish();
	}

	@Override
	protected void onResume() {
		new PreferenceHelper(this).setBoolean("Srelogin", true);
		super.onResume();
	}

	class ViewHolder {
		TextView weekView;
		View dotView;
		TextView timeView;
	}
	class MyTimeListAdapter extends ArrayAdapter<OpenTime> {
		private LayoutInflater mInflater;
		private int[] mColors;

		public MyTimeListAdapter(Context context, int textViewId) {
			super(context, textViewId);
			mInflater = LayoutInflater.from(context);
			mColors=new int[]{
					Color.parseColor("#f7644d"),
					Color.parseColor("#f39800"),
					Color.parseColor("#e4d400"),
					Color.parseColor("#8fc31f"),
					Color.parseColor("#22ac38"),
					Color.parseColor("#0068b7"),
					Color.parseColor("#aa89bd"),
			};
		}

		@Override
		public int getCount() {
			// The row count is taken from the camera rather than from items added to the adapter,
			// so getView indexes the same list; a missing camera or missing list gives zero rows.
			return mCamera == null || mCamera.getOpentimes() == null ? 0 : mCamera.getOpentimes().size();
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Maps a weekday label to an index 0-6 by scanning 周一 through 周日 and stopping at the first
		 * entry that ends with the label. If nothing matches, the counter still runs to the end
		 * and 6 is returned, so the row gets the last color.
		 */
		private int getWeekNum(String week){
			int num=-1;
			String[] weekStrings= new String[]{"周一","周二","周三","周四","周五","周六","周日"};
			for(String weekPerDay:weekStrings){
				num++;
				if(weekPerDay.endsWith(week)){
					break;
				}
			}
			return num;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			String weekString = "";
			// Rows are inflated once and their child views are cached in a ViewHolder tag;
			// recycled rows reuse that tag instead of looking the views up again.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = mInflater.inflate(R.layout.video_time_list_item,
						null);
				holder.weekView = (TextView) convertView
						.findViewById(R.id.txt_week);
				holder.dotView=convertView.findViewById(R.id.dot);
				holder.timeView = (TextView) convertView
						.findViewById(R.id.txt_time);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			weekString = mCamera.getOpentimes().get(position).getWeek();
			holder.weekView.setText(weekString);

			int weekNum=getWeekNum(weekString);
			// weekNum indexes mColors, which holds seven colors in the same Monday-to-Sunday
			// order; the dot's background must be a GradientDrawable for the cast on the next
			// line.
			holder.weekView.setTextColor(mColors[weekNum]);
			((GradientDrawable)holder.dotView.getBackground()).setColor(mColors[weekNum]);

			ArrayList<Period> periods=mCamera.getOpentimes().get(position).getTimes();
			// Periods are joined as "start-end". The first has no separator, odd indexes follow
			// three spaces and even indexes start a new line, so four periods p0..p3 render as "p0
			// p1" and then "p2   p3".
			if(periods!=null&&!periods.isEmpty()){
				StringBuffer sb=new StringBuffer();
				if(periods.size()>0){
					Period period=periods.get(0);
					sb.append(period.getStTime()).append("-").append(period.getEndTime());
				}
				for(int i=1;i<periods.size();i++){
					Period period=periods.get(i);
					if(i%2==0){
						sb.append("\n").append(period.getStTime()).append("-").append(period.getEndTime());
					}else {
						sb.append("   ").append(period.getStTime()).append("-").append(period.getEndTime());
					}
				}
				holder.timeView.setText(sb);
			}else{
				// Clearing the text matters because convertView may be a recycled row still
				// showing another weekday's periods.
				holder.timeView.setText("");
			}

			return convertView;
		}
	}
	@Override
	public void onBackPressed() {
		KBBApplication.getInstance().setIsRecordStart(false);
		super.onBackPressed();
	}
}
