/*
 * Drives a single wheel, R.id.select_sex, whose current item index serves as the sex code.
 * loadSexOptions, reloadSexOptions or setSexOptions must bind the wheel first, because setSex,
 * getSex and getSexText use the field that binding sets. getSexText maps index 0 to one string
 * resource and any other index to a second one.
 */
package com.bridarex.widget.mypicker;

import android.content.Context;
import android.view.View;

import com.bridarex.R;
import com.bridarex.utils.DocumentManager;

import java.util.ArrayList;

public class SexPicker {
	private View rootView;
	private Context context;
	private WheelView sexWheel;

	public int selectedIndex;

	public SexPicker(Context context, View rootView) {
		this.context = context;
		setRootView(rootView);
	}

	public void resumeWheels() {
		if (sexWheel != null) {
			sexWheel.onResume();
		}
	}

	public void setRootView(View rootView) {
		this.rootView = rootView;
	}

	/**
	 * 重新加载性别选项
	 */
	public void reloadSexOptions() {
		loadSexOptions();
	}

	/**
	 * 加载性别选项
	 */
	public void loadSexOptions() {
		try {

			ArrayList<String> options = new ArrayList<String>();
			// Index 0 is the first option and index 1 the second; getSex and setSex work with
			// these indexes.
			options.add(DocumentManager.getInstance().getDescription("TY-A0040", "男"));
			options.add(DocumentManager.getInstance().getDescription("TY-A0041", "女"));

			bindSexWheel(options);


		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 设置性别选项
	 */
	public void setSexOptions(ArrayList<String> options) {
		try {
			bindSexWheel(options);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void bindSexWheel(ArrayList<String> options) {
		// The wheel is looked up again on each bind, so a root view swapped in through setRootView
		// takes effect on the next load.
		sexWheel = (WheelView) rootView.findViewById(R.id.select_sex);
		sexWheel.setViewAdapter(new WheelArrayAdapter(context, options));
	}

	/**
	 * 设置默认值
	 */
	public void setSex(int sex) {
		sexWheel.setCurrentItem(sex);
	}

	/**
	 * 获取性别
	 */
	public int getSex() {
		return sexWheel.getCurrentItem();
	}

	/**
	 * 获取性别文本
	 */
	public String getSexText() {
		// Any index other than 0, not only 1, maps to R.string.baby_xgz.
		return getSex() == 0 ? context.getString(R.string.baby_xsg) : context.getString(R.string.baby_xgz);
	}
}
