/*
 * Shows a single wheel of two labelled choices and reports the selection by index. init() looks up
 * each label in DocumentUtil by id and falls back to a string resource when that lookup is empty.
 * init(list) accepts any labels instead. One of the two must run before setCurrentItem or the
 * getters, which use the wheel it binds.
 */
package com.bridarex.widget.mypicker;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.bridarex.R;
import com.bridarex.utils.DocumentUtil;

import java.util.ArrayList;

/**
 * 性别选择组件
 * 
 * 
 */
public class WheelMainSex {
	private View view;

	private WheelView wv;

	public int screenheight;

	private Context mContext;
	


	public WheelMainSex(Context context, View view) {
		mContext = context;
		setView(view);

	}

	public void onResume() {
		if (wv != null) {
			wv.onResume();
		}

	}

	public void setView(View view) {
		this.view = view;
	}

	public void setRange() {

		init();
		
	}

	public void init() {
		try {
			ArrayList<String> list = new ArrayList<String>();

			String babyxsg = DocumentUtil.getInstance().getDocumentById(
					"XX-0001");
			if (TextUtils.isEmpty(babyxsg)) {
				list.add(mContext.getString(R.string.baby_xsg));
			} else {
				list.add(babyxsg);
			}

			String babyxgz = DocumentUtil.getInstance().getDocumentById(
					"XX-0002");
			if (TextUtils.isEmpty(babyxgz)) {
				list.add(mContext.getString(R.string.baby_xgz));
			} else {
				list.add(babyxgz);
			}

			initDlgView(list);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * With caller-supplied labels, indexes 0 and 1 are still mapped to the two resource strings by
	 * getSelectedString.
	 */
	public void init(ArrayList<String> list) {
		try {
			initDlgView(list);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void initDlgView(ArrayList<String> list) {
		wv = (WheelView) view.findViewById(R.id.select_sex);
		wv.setViewAdapter(new WheelArrayAdapter(mContext, list));
	}

	/**
	 * 设置当前选中项
	 * 
	 * @param index
	 *            index
	 */
	public void setCurrentItem(int index) {
		wv.setCurrentItem(index);
	}

	/**
	 * 选择性别
	 * 
	 * @return 0 xsg 1 xgz
	 */
	public int getSelectedInt() {
		return wv.getCurrentItem();
	}
	
	public String getSelectedString(){
		// Maps index 0 to baby_xsg and any other index to baby_xgz, always taken from the
		// resources, so a label loaded from DocumentUtil is not what is returned.
		return getSelectedInt() == 0 ? mContext
				.getString(R.string.baby_xsg) : mContext.getString(R.string.baby_xgz);
	}
}
