/*
 * Feeds a horizontal RecyclerView of babies, putting the baby whose id is stored under
 * "Key_Babyid" first and keeping the rest in the given order. Both the constructor and setDatas
 * rebuild the adapter's own list through orderBabyList. Each bound card shows the avatar, name,
 * mark count, level and a new-message dot taken from MsgManager. Tapping a card passes its
 * BabyInfo to the onBabyListListener.
 */
package com.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.msg.MsgManager;
import com.elraro.entity.BabyInfo;
import com.elraro.util.ImageLoaderUtil;
import com.elraro.util.PreferenceHelper;

import java.util.ArrayList;

public class BabyListHoriLvAdapter extends RecyclerView.Adapter<BabyListHoriLvAdapter.HolderView> {
	private LayoutInflater mInflater;
	private ArrayList<BabyInfo> mBabyInfoList;
	private onBabyListListener mListener;

	public interface onBabyListListener {
		public void onClickBaby(BabyInfo info);
	}

	public BabyListHoriLvAdapter(Context context, ArrayList<BabyInfo> arrListDatas) {
		mInflater = LayoutInflater.from(context);
		orderBabyList(arrListDatas);
	}

	public void setListener(onBabyListListener l) {
		mListener = l;
	}

	public void setDatas(ArrayList<BabyInfo> arrListDatas) {
		try {
			orderBabyList(arrListDatas);
			notifyDataSetChanged();
		} catch (Exception e) {

			e.printStackTrace();
		}

	}

	/**
	 * 排序
	 */
	private void orderBabyList(ArrayList<BabyInfo> srcList) {
		// A null or empty source sets the list to null, which makes getItemCount return 0.
		if (srcList == null || srcList.isEmpty()) {
			mBabyInfoList = null;
			return;
		}

		// The adapter keeps its own list, reused and cleared before refilling, so it is never the
		// caller's list object.
		if (mBabyInfoList == null)
			mBabyInfoList = new ArrayList<BabyInfo>();
		else {
			mBabyInfoList.clear();
		}

		final String babyid = new PreferenceHelper(null).getString("Key_Babyid");
		if (!TextUtils.isEmpty(babyid)) {
			for (BabyInfo bi : srcList) {
				if (babyid.equals(bi.getBabyid())) {

					// break follows straight after the removal, so the for-each iterator is not
					// advanced after the list changes. The matched baby is also taken out of the
					// caller's list.
					srcList.remove(bi);
					mBabyInfoList.add(0, bi);
					break;
				}
			}
		}
		// Example: a source of [A, B, C] with B's id stored gives [B, A, C]; with no match or no
		// stored id the order stays [A, B, C].
		mBabyInfoList.addAll(srcList);

	}

	public BabyInfo getItem(int pos) {

		// Out-of-range positions are caught and give null, and onBindViewHolder then skips the
		// card.
		try {
			if (mBabyInfoList != null) {
				return mBabyInfoList.get(pos);
			}
		} catch (Exception e) {
		}

		return null;
	}

	@Override
	public HolderView onCreateViewHolder(ViewGroup parent, int viewType) {
		return new HolderView(mInflater.inflate(R.layout.list_baby_sel, parent, false));
	}

	@Override
	public void onBindViewHolder(HolderView holder, int position) {
		final BabyInfo babyInfo = getItem(position);
		if (babyInfo != null) {
			ImageLoaderUtil.getInstance().displayImage(holder.baby_header, babyInfo.getPictureurl(),
					R.drawable.icon_head);
			// The nickname is shown, and the true name is used only when the nickname is empty.
			holder.baby_name.setText(TextUtils.isEmpty(babyInfo.getNickname()) ? babyInfo.getTruename() : babyInfo
					.getNickname());
			// The "%d" in the resource string is replaced as plain text with the mark number, not
			// passed through a formatter.
			holder.baby_mark.setText(holder.baby_mark.getResources().getString(R.string.baby_sel_mark)
					.replace("%d", "" + babyInfo.getMarknum()));
			holder.level_baby.setText(babyInfo.getLevel());
			// The dot is set visible or gone on every bind, so a recycled card never keeps an
			// earlier baby's state.
			holder.msg_red.setVisibility(MsgManager.getInstance().hasNewMsg(babyInfo.getBabyid()) ? View.VISIBLE : View.GONE);
			holder.rootView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mListener != null) {
						mListener.onClickBaby(babyInfo);
					}
				}
			});
		}
	}

	@Override
	public int getItemCount() {
		return mBabyInfoList == null ? 0 : mBabyInfoList.size();
	}

	class HolderView extends RecyclerView.ViewHolder {
		View rootView;
		ImageView baby_header;// 图像
		TextView baby_name;// 宝贝名字
		TextView baby_mark;// 分数
		TextView level_baby;// 等级
		TextView msg_num;// 消息总数
		View msg_red;

		public HolderView(View itemView) {
			super(itemView);

			rootView = itemView;
			baby_header = (ImageView) itemView.findViewById(R.id.baby_header);
			baby_name = (TextView) itemView.findViewById(R.id.baby_name);
			baby_mark = (TextView) itemView.findViewById(R.id.baby_mark);
			level_baby = (TextView) itemView.findViewById(R.id.level);
			msg_num = (TextView) itemView.findViewById(R.id.msg_num);
			msg_red = itemView.findViewById(R.id.msg_red);
		}
	}

}
