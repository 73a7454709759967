/*
 * Shows a dialog at the bottom of the screen that lays identity types out in rows of five buttons,
 * highlights one, and reports the tapped identity to a listener. show() copies the identities and
 * splits them into the rows map, keyed by row index. It also records the preselected identity's
 * row and column in selection. The inner adapter draws one list row per map entry and highlights
 * the button at selection. A click finds the clicked text again, updates selection, sets
 * hasSelected and refreshes the adapter, whose redraw of the selected row then dismisses the
 * dialog.
 */
package com.ui.base.util;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.bridarex.R;
import com.elraro.entity.IdentityType;
import com.elraro.util.DensityUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 选择身份选择框
 *
 */
public class DlgSelectIdentity {

	/**
	 * Recreated on each call to show(); both the cancel button and the adapter dismiss it.
	 */
	private Dialog dialog;

	private Context context;
	private OnSelectListener selectListener;
	/**
	 * Reads rows, selection and hasSelected from the enclosing object rather than from its own
	 * item list.
	 */
	private MyListAdapter adapter;

	// 所有的身份
	private ArrayList<IdentityType> identities;

	// 每行身份容器,key为行数（从0开始），value为当前行上的身份列表
	private HashMap<Integer, ArrayList<IdentityType>> rows;

	// 选中的Button的坐标
	private Point selection = new Point(-1, -1);// 默认为（-1，-1）无效

	// 是否已选中
	private boolean hasSelected = false;

	/**
	 * 显示身份选择框
	 * 
	 * @param context
	 * @param selectListener
	 * @param identities 全部的身份
	 * @param selectIdentityName 默认选中的身份
	 * @param isInit 未使用
	 */
	public void show(Context context, OnSelectListener selectListener,
			ArrayList<IdentityType> identities, String selectIdentityName, boolean isInit) {

		this.context = context;
		this.selectListener = selectListener;

		// Cleared on each show, so the first layout pass of the new list does not close the
		// dialog.
		hasSelected = false;

		// A fresh copy, so later changes to the caller's list do not reach the rows; with null
		// identities the method returns early and no dialog is shown.
		this.identities = new ArrayList<IdentityType>();
		if (identities == null)
			return;

		this.identities.addAll(identities);

		// 将身份放到每个行上的容器
		rows = new HashMap<Integer, ArrayList<IdentityType>>();

		// 行数
		int rowCount = this.identities.size() / 5 + ((this.identities.size() % 5 > 0) ? 1 : 0);
		// 当前行
		int rowIndex = 0;
		// 标记是否存在已被选中的身份
		boolean exist = false;
		// rowCount is size/5 rounded up, so 12 identities give rows of 5, 5 and 2; if several
		// names match the preselected one, the last match is kept.
		for (rowIndex = 0; rowIndex < rowCount; rowIndex++) {

			ArrayList<IdentityType> rowItem = new ArrayList<IdentityType>();
			for (int index = 0; index < 5
					&& (rowIndex * 5 + index) < this.identities.size(); index++) {
				rowItem.add(this.identities.get(rowIndex * 5 + index));
				if (this.identities.get(rowIndex * 5 + index).getTypename()
						.equals(selectIdentityName)) {
					// 找到默认选中的身份
					exist = true;
					selection.x = rowIndex;
					selection.y = index;
				}
			}
			// 标记行
			rows.put(rowIndex, rowItem);
		}

		// 未找到时选中最后一个身份
		if (!exist && !TextUtils.isEmpty(selectIdentityName)) {
			// A non-empty name that matches nothing highlights the last identity, for example row
			// 2, column 1 for 12 identities.
			selection.x = rowCount - 1;
			selection.y = (this.identities.size() - 1) % 5;
		}

		// Given no item list, because its count and views come from rows, which is why it is
		// created after rows is filled.
		adapter = new MyListAdapter(this.context, R.id.lv_identity, null);

		View view = LayoutInflater.from(context).inflate(R.layout.dialog_select_identity, null);
		ListView lv = (ListView) view.findViewById(R.id.lv_identity);
		// The list is 42dp tall per row, for example 126dp for three rows.
		int height = DensityUtil.dipToPx(context, 42.0F) * rowCount;
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
		lv.setLayoutParams(params);

		lv.setAdapter(adapter);

		view.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				//取消按钮执行隐藏的操作
				dialog.dismiss();
			}
		});

		dialog = new Dialog(context, R.style.Theme_dialog);
		dialog.setContentView(view);
		// The window is full width and as tall as its content, uses the anim_dlg_updown animation
		// and sits at the bottom of the screen.
		dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// 设置动画
		dialog.getWindow().setWindowAnimations(R.style.anim_dlg_updown);
		dialog.getWindow().setGravity(Gravity.BOTTOM);
		dialog.show();
	}

	/**
	 * 身份的列表
	 */
	public class MyListAdapter extends ArrayAdapter<String> {

		public MyListAdapter(Context context, int resource, List<String> objects) {
			super(context, resource, objects);
		}

		@Override
		public int getCount() {
			// One list row per map entry, which is one row per five identities.
			return rows.size();
		}

		@Override
		public String getItem(int position) {
			// Items carry no data; getView reads rows directly.
			return "";
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		// View复用
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			
			ViewHolder holder = null;

			try {
				// A recycled row keeps its holder in the tag, so the five buttons are looked up
				// only once per row view.
				if (convertView != null) {

					holder = (ViewHolder) convertView.getTag();
					//直接将convertView当作视图
				} else {
					holder = new ViewHolder();
					//加载视图
					convertView = LayoutInflater.from(context).inflate(R.layout.identity_list_item,
							null);
					holder.button1 = (Button) convertView.findViewById(R.id.btn_identity1);
					holder.button2 = (Button) convertView.findViewById(R.id.btn_identity2);
					holder.button3 = (Button) convertView.findViewById(R.id.btn_identity3);
					holder.button4 = (Button) convertView.findViewById(R.id.btn_identity4);
					holder.button5 = (Button) convertView.findViewById(R.id.btn_identity5);

					convertView.setTag(holder);
				}
				// Every button is hidden first and shown again only for the identities in this
				// row; INVISIBLE keeps the space of the empty slots, so a short last row stays
				// aligned in columns.
				holder.button1.setVisibility(View.INVISIBLE);
				holder.button2.setVisibility(View.INVISIBLE);
				holder.button3.setVisibility(View.INVISIBLE);
				holder.button4.setVisibility(View.INVISIBLE);
				holder.button5.setVisibility(View.INVISIBLE);

				ArrayList<IdentityType> row = rows.get(position);
				for (int i = 0; i < row.size(); i++) {
					switch (i) {
					case 0:
						holder.button1.setText(row.get(0).getTypename());
						holder.button1.setVisibility(View.VISIBLE);
						break;
					case 1:
						holder.button2.setText(row.get(1).getTypename());
						holder.button2.setVisibility(View.VISIBLE);
						break;
					case 2:
						holder.button3.setText(row.get(2).getTypename());
						holder.button3.setVisibility(View.VISIBLE);
						break;
					case 3:
						holder.button4.setText(row.get(3).getTypename());
						holder.button4.setVisibility(View.VISIBLE);
						break;
					case 4:
						holder.button5.setText(row.get(4).getTypename());
						holder.button5.setVisibility(View.VISIBLE);
						break;
					}
				}

				// Listeners and normal backgrounds are applied again on each bind, because a
				// recycled row may still carry an earlier highlight.
				holder.button1.setOnClickListener(onClickListener);
				holder.button2.setOnClickListener(onClickListener);
				holder.button3.setOnClickListener(onClickListener);
				holder.button4.setOnClickListener(onClickListener);
				holder.button5.setOnClickListener(onClickListener);

				holder.button1.setBackgroundResource(R.drawable.identity_bg_normal);
				holder.button2.setBackgroundResource(R.drawable.identity_bg_normal);
				holder.button3.setBackgroundResource(R.drawable.identity_bg_normal);
				holder.button4.setBackgroundResource(R.drawable.identity_bg_normal);
				holder.button5.setBackgroundResource(R.drawable.identity_bg_normal);
				holder.button1.setGravity(Gravity.CENTER);

				// Only the row whose index equals selection.x gets a highlight; the default of
				// (-1,-1) matches no row.
				if (position == selection.x) {
					Log.d("1236", "mPoint.y：" + selection.y);

					switch (selection.y) {
					case 0:
						holder.button1.setBackgroundResource(R.drawable.identity_bg_select);
						break;
					case 1:
						holder.button2.setBackgroundResource(R.drawable.identity_bg_select);
						break;
					case 2:
						holder.button3.setBackgroundResource(R.drawable.identity_bg_select);
						break;
					case 3:
						holder.button4.setBackgroundResource(R.drawable.identity_bg_select);
						break;
					case 4:
						holder.button5.setBackgroundResource(R.drawable.identity_bg_select);
						break;
					}

					// After a click, this redraw of the selected row also closes the dialog; on
					// first display hasSelected is false, so the dialog stays open.
					if (hasSelected) {
						dialog.dismiss();
					}
				}
			} catch (Exception e) {
				// Any failure while binding is printed, and the row view is returned as it stands.
				e.printStackTrace();
			}

			return convertView;
		}

		// 点击身份按钮
		private View.OnClickListener onClickListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				try {
					
					//找到被点击的按钮
					Button button = (Button) v;
					
					// Finds the clicked button by matching its text against the identity names in
					// order and keeps the row and column of the first match.
					int rowCount = identities.size() / 5 + ((identities.size() % 5 > 0) ? 1 : 0);
					boolean exist = false;
					for (int rowIndex = 0; rowIndex < rowCount; rowIndex++) {
						
						for (int index = 0; index < 5; index++) {
							
							//将所有的身份与点击的按钮进行比较
							if (identities.get(rowIndex * 5 + index).getTypename()
									.equals(button.getText().toString())) {
								
								selection.x = rowIndex;
								selection.y = index;
								
								Log.d("1236", "点击1：mPoint.x=" + selection.x + ",mPoint.y=" + selection.y);
								exist = true;
								break;
							}
						}
						if (exist) {
							break;
						}
					}

					// A non-empty text that matches nothing falls back to the last row at column
					// size%5-1, for example (2,1) for 12 identities.
					if (!exist && !TextUtils.isEmpty(button.getText().toString())) {
						selection.x = rowCount - 1;
						selection.y = identities.size() % 5 - 1;
					}
					Log.d("1236", "点击2：mPoint.x=" + selection.x + ",mPoint.y=" + selection.y);
					// Set before the refresh, so getView closes the dialog when it redraws the
					// selected row.
					hasSelected = true;

					adapter.notifyDataSetChanged();

					// The listener gets the identity at row*5+column, for example index 11 for
					// (2,1); any exception here is printed and not passed on.
					if (selectListener != null) {
						selectListener.onSelectIdentity(identities.get(selection.x * 5
								+ selection.y));
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};

		class ViewHolder {
			Button button1, button2, button3, button4, button5;
		}
	}

	// 选中监听
	public interface OnSelectListener {
		void onSelectIdentity(IdentityType identity);
	}
}
