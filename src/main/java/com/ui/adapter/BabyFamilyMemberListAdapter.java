/*
 * Shows the family members of one baby. Each row has the member's name, a description joining the
 * baby's name with the member's family nickname, and a fixed second line of text. The list is
 * given once to the constructor and read directly, and getItem and getItemId return null and 0
 * rather than data. The divider under each row is hidden only for the last row.
 */
package com.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bridarex.R;
import com.elraro.entity.FamilyInfo;
import com.bridarex.widget.makeramen.RoundedImageView;

import java.util.ArrayList;

/**
 * 宝贝家庭成员Adapter
 */
public class BabyFamilyMemberListAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<FamilyInfo> arrListFamilys;
	private String babyName;

	public BabyFamilyMemberListAdapter(Context context, ArrayList<FamilyInfo> arrListFamilys, String babyName) {
		this.context = context;
		this.arrListFamilys = arrListFamilys;
		this.babyName = babyName;
	}

	@Override
	public int getCount() {

		return arrListFamilys == null ? 0 : arrListFamilys.size();
	}

	@Override
	public Object getItem(int position) {

		return null;
	}

	@Override
	public long getItemId(int position) {

		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		BabyFamilyMemberViewHolder holder;

		if (convertView == null) {
			convertView = View.inflate(context, R.layout.baby_family_member_list_item, null);

			holder = new BabyFamilyMemberViewHolder();

			holder.headerImage = (RoundedImageView) convertView.findViewById(R.id.riv_Header);

			holder.nameText = (TextView) convertView.findViewById(R.id.tv_Name);

			holder.descText = (TextView) convertView.findViewById(R.id.tv_Desc);

			holder.secondLineText = (TextView) convertView.findViewById(R.id.tv_SecondLine);

			holder.lineView = convertView.findViewById(R.id.view_line);

			convertView.setTag(holder);
		} else {
			holder = (BabyFamilyMemberViewHolder) convertView.getTag();
		}

		// The list is indexed directly. getCount returns 0 for a null list, so no row is requested
		// in that case.
		final FamilyInfo familyInfo = arrListFamilys.get(position);

		holder.nameText.setText(familyInfo.getParentname());

		holder.descText.setText(babyName + "的" + familyInfo.getFamilynick());

		holder.secondLineText.setText("来过 35 次      最近： 11-06 20:08");
		
		
		// Visibility is set in both branches because a recycled row may have been the last row
		// earlier, or the reverse.
		if (position == arrListFamilys.size() - 1) {
			holder.lineView.setVisibility(View.GONE);
		} else {
			holder.lineView.setVisibility(View.VISIBLE);
		}
		return convertView;
	}

	class BabyFamilyMemberViewHolder {

		RoundedImageView headerImage;
		TextView nameText;
		TextView descText;
		TextView secondLineText;
		View lineView;
	}
}
