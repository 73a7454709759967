package com.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.bridarex.R;
import com.elraro.entity.PicCloud;

import java.util.ArrayList;
import java.util.List;

/**
 * The album detail list: one row per month (consecutive pictures with the same monthstr), each a
 * month title over a grid of that month's pictures. A tap in a grid goes to the listener with the
 * picture's index in the row as position and the row's index as id (AlbumsImageGridAdapter's item
 * id).
 */
public class AlbumsDetailListAdapter extends BaseAdapter {

	private final LayoutInflater mInflater;
	private final Context mContext;
	private final int mLayoutId;
	private final AdapterView.OnItemClickListener mListener;
	private final boolean mVideoType;
	private final ArrayList<ArrayList<PicCloud>> mRows = new ArrayList<ArrayList<PicCloud>>();

	public AlbumsDetailListAdapter(Context context, int layoutId, AdapterView.OnItemClickListener listener,
			boolean videoType) {
		mContext = context;
		mInflater = LayoutInflater.from(context);
		mLayoutId = layoutId;
		mListener = listener;
		mVideoType = videoType;
	}

	/** Appends a page: a picture of the last row's month joins that row, any other starts a new row. */
	public void addDatas(List<PicCloud> clouds) {
		if (clouds != null) {
			for (PicCloud cloud : clouds) {
				ArrayList<PicCloud> last = mRows.isEmpty() ? null : mRows.get(mRows.size() - 1);
				if (last != null && !last.isEmpty()
						&& TextUtils.equals(last.get(0).getMonthstr(), cloud.getMonthstr())) {
					last.add(cloud);
				} else {
					ArrayList<PicCloud> row = new ArrayList<PicCloud>();
					row.add(cloud);
					mRows.add(row);
				}
			}
		}
		notifyDataSetChanged();
	}

	public void clearDatas() {
		mRows.clear();
		notifyDataSetChanged();
	}

	/** Puts the given pictures in place of row pos; an empty list takes the row away. */
	public void replace(int pos, ArrayList<PicCloud> clouds) {
		if (pos < 0 || pos >= mRows.size()) {
			return;
		}
		if (clouds == null || clouds.isEmpty()) {
			mRows.remove(pos);
		} else {
			mRows.set(pos, new ArrayList<PicCloud>(clouds));
		}
		notifyDataSetChanged();
	}

	/** The pictures of row pos, or null when there is no such row. */
	public ArrayList<PicCloud> getUrls(int pos) {
		return pos >= 0 && pos < mRows.size() ? mRows.get(pos) : null;
	}

	@Override
	public int getCount() {
		return mRows.size();
	}

	@Override
	public ArrayList<PicCloud> getItem(int position) {
		return mRows.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(mLayoutId, parent, false);
		}
		ArrayList<PicCloud> row = mRows.get(position);
		TextView title = (TextView) convertView.findViewById(R.id.tv_albums_month);
		title.setText(row.isEmpty() ? "" : row.get(0).getMonthstr());
		GridView grid = (GridView) convertView.findViewById(R.id.gv_albums_images);
		AlbumsImageGridAdapter gridAdapter = (AlbumsImageGridAdapter) grid.getAdapter();
		if (gridAdapter == null) {
			gridAdapter = new AlbumsImageGridAdapter(mContext, mVideoType);
			grid.setAdapter(gridAdapter);
			grid.setOnItemClickListener(mListener);
		}
		gridAdapter.setDatas(row, position);
		return convertView;
	}
}
