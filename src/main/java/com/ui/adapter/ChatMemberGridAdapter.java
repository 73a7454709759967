/*
 * Shows family members and then teachers in one grid, folded to ten cells when the combined list
 * is long. The constructor may append a marker item to the caller's list, then initData fixes
 * mSumSize from the list sizes. getCount and getView both compare mSumSize with mHideSize, which
 * is the only state the clicks change. Tapping the shaded tenth cell raises mHideSize so every
 * cell shows, and the marker then appears last as a collapse cell whose click restores HIDE_SIZE.
 * Each click calls notifyDataSetChanged so the grid rebinds with the new count.
 */
package com.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridarex.R;
import com.elraro.family.FamilyRelationUtil;
import com.elraro.entity.HxUserParent;
import com.elraro.entity.HxUserTeacher;
import com.elraro.util.Const;
import com.elraro.util.ImageLoaderUtil;
import com.elraro.util.LogUtil;

import java.util.ArrayList;

public class ChatMemberGridAdapter extends BaseAdapter {

	/**
	 * Number of leading cells kept while folded; the cell at position HIDE_SIZE carries the shade.
	 */
	private static final int HIDE_SIZE=9;
	private LayoutInflater mInflater;
	private Context mContext;
	private ArrayList<HxUserParent> list_Family;
	private ArrayList<HxUserTeacher> list_Teacher;
	/**
	 * Taken once in the constructor with any marker included, so later changes to the lists are
	 * not reflected until a new adapter is built.
	 */
	private int mSumSize;				// 总数据条数
	/**
	 * Index of the last visible cell: HIDE_SIZE while folded, mSumSize-1 after unfolding.
	 */
	private int mHideSize = HIDE_SIZE;				// 默认隐藏多少条
	@SuppressWarnings("unused")
	private boolean mIsUnfold = false;	// 是否展开
	public ChatMemberGridAdapter(Context context,
			ArrayList<HxUserParent> list_Family,
			ArrayList<HxUserTeacher> list_Teacher) {
		mInflater = LayoutInflater.from(context);
		this.list_Family = list_Family;
		this.list_Teacher = list_Teacher;
		this.mContext = context;

		if (null != list_Family && !list_Family.isEmpty()) {
			// Adds a marker to the end of the caller's last non-empty list only when there are more
			// than HIDE_SIZE members in total. The marker later renders as the "shrink" cell.
			// Building another adapter on the same list adds a second marker.
			if(list_Family.size()>HIDE_SIZE && (null == list_Teacher || list_Teacher.isEmpty()))
			{
				list_Family.add(new AddParentItem());
			}
		}

		if (null != list_Teacher && !list_Teacher.isEmpty()) {
			// For 8 parents and 3 teachers, 11 > 9, so the teacher list grows to 4 entries and
			// mSumSize becomes 12.
			if(list_Teacher.size()+(null == list_Family ? 0 : list_Family.size())>HIDE_SIZE)
			{
				list_Teacher.add(new AddTeacherItem());
			}
		}


		// Must run after the markers are added so mSumSize counts them.
		initData();
		LogUtil.debug("hideTest", "first getCount():"+getCount());
	}


	private void initData()
	{
		int parentSize = list_Family == null ? 0 : list_Family.size();
		int teacherSize = list_Teacher == null ? 0 : list_Teacher.size();
		mSumSize = parentSize+teacherSize;
		LogUtil.debug("5236", "mSumSize="+mSumSize);
	}

	@Override
	public int getCount() {
		// While folded (mHideSize 9), up to 10 entries show in full; from 11 on only positions 0
		// to 9 show. With 15 members plus the marker, mSumSize 16 gives 10 cells. After unfolding,
		// mHideSize is 15, and 16 < 17, so all 16 show, the last being the marker.
		if(mSumSize<mHideSize+2)
		{
			return mSumSize;
		}else
		{
			return mHideSize+1;
		}
	}

	@Override
	public Object getItem(int position) {
		return getDataItem(position);
	}

	/**
	 * Treats the two lists as one, parents first: with 4 parents, position 5 is teacher index 1.
	 * Positions past both lists yield an empty string, which neither getView branch binds.
	 */
	private Object getDataItem(int position)
	{
		int parentSize = list_Family == null ? 0 : list_Family.size();
		int teacherSize = list_Teacher == null ? 0 : list_Teacher.size();
		Object item ;
		if(position >= 0 && position < parentSize)
		{
			item = list_Family.get(position);
		}else if(position -parentSize >= 0 && position -parentSize<teacherSize)
		{
			item = list_Teacher.get(position -parentSize);
		}else
		{
			item = "";
		}

		return item;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}


	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ChatMemberViewHolder viewHolder;
		// The holder is stored in the tag when the cell is inflated, so a recycled cell skips the
		// findViewById calls.
		if (convertView != null) {
			viewHolder = (ChatMemberViewHolder) convertView.getTag();
		} else {
			viewHolder = new ChatMemberViewHolder();
			convertView = mInflater.inflate(R.layout.item_chat_member, null);
			viewHolder.peopleGroup = convertView.findViewById(R.id.people_group);
			viewHolder.avatarImage = (ImageView) convertView.findViewById(R.id.img);
			viewHolder.nameText = (TextView) convertView.findViewById(R.id.txt);
			viewHolder.tagImage = convertView.findViewById(R.id.img_tag);
			viewHolder.shrinkGroup = convertView.findViewById(R.id.shrink_group);

			// 隐藏和展开
			viewHolder.shadeGroup = convertView.findViewById(R.id.shade_group);
			viewHolder.unfoldText = (TextView) convertView.findViewById(R.id.tv_unfold);
			// The counter shows mSumSize-1, the member count without the marker when one was
			// added: 16 entries show 15.
			viewHolder.unfoldText.setText(String.valueOf(mSumSize-1));
			viewHolder.shrinkText = (TextView) convertView.findViewById(R.id.tv_shrink);
			viewHolder.shrinkText.setText(String.valueOf(mSumSize-1));

			convertView.setTag(viewHolder);
		}

		LogUtil.debug("hideTest", "mSumSize - HIDE_SIZE - 1="+String.valueOf(mSumSize-HIDE_SIZE-1));
		viewHolder.unfoldText.setText(String.valueOf(mSumSize-1));
		viewHolder.shrinkText.setText(String.valueOf(mSumSize-1));
		// Restores the member views that a recycled marker cell may have hidden; the branches
		// below likewise set shrink, shade and tag visibility on every bind.
		viewHolder.peopleGroup.setVisibility(View.VISIBLE);
		Object item = getDataItem(position);
		// Markers subclass the user types, so they fall into these branches and are told apart
		// only by the instanceof check at position mHideSize.
		if (null != item && item instanceof HxUserParent) {
			LogUtil.debug("hideTest", "position:"+position+",mSumSize="+mSumSize);
			// Only this position can hold the marker: while folded the marker lies past the
			// visible count, and after unfolding mHideSize equals mSumSize-1, the marker's own
			// index.
			if(position == mHideSize)
			{
				// 阴影
				if(mSumSize>mHideSize+2) {
					// The shade only appears while collapsed and mSumSize is at least HIDE_SIZE+3.
					// With exactly 11 items, the tenth cell shows as a plain member.
					viewHolder.shadeGroup.setVisibility(View.VISIBLE);
				}else
				{
					viewHolder.shadeGroup.setVisibility(View.GONE);
				}
				LogUtil.debug("hideTest", "position == mHideSize"+position);
				if(item instanceof AddParentItem)
				{
					// The collapse cell replaces the member views, and its click folds the grid
					// back through shrinkList.
					viewHolder.peopleGroup.setVisibility(View.GONE);
					viewHolder.shrinkGroup.setVisibility(View.VISIBLE);
					viewHolder.shrinkGroup.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							shrinkList(viewHolder.peopleGroup, viewHolder.shrinkGroup);
						}
					});
				}else
				{
					viewHolder.shrinkGroup.setVisibility(View.GONE);
					viewHolder.tagImage.setVisibility(View.GONE);
					// The avatar request appends width and height query parameters equal to
					// Const.avatarSize to the photo URL and passes a default parent drawable.
					HxUserParent user = (HxUserParent) item;

					// The call name wins when set; otherwise the name comes from the family
					// relation.
					if (!TextUtils.isEmpty(user.getCallname())) {
						viewHolder.nameText.setText(user.getCallname());
					} else {
						viewHolder.nameText.setText(FamilyRelationUtil
								.getDisplayName(user.getFamilyrelation()));
					}
					if (FamilyRelationUtil.isGuardian(user.getFamilyrelation())) {
					} else {
					}
					// 家长头像
					ImageLoaderUtil.getInstance().displayImage(viewHolder.avatarImage, user.getPhotourl()+"?imageView2/2/w/"+Const.avatarSize+"/h/"+Const.avatarSize,
							R.drawable.default_par_img_chat);
					// Only the member at mHideSize gets the unfold click, since its shade is the
					// only one that can be visible.
					viewHolder.shadeGroup.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							LogUtil.debug("oddClickDebug", "into 1");
							clickHideorUnfold(viewHolder.shadeGroup);
						}
					});
				}
			}else
			{
				// Hides shrink and shade here so a cell recycled from position mHideSize does not
				// keep them.
				viewHolder.shrinkGroup.setVisibility(View.GONE);
				// 阴影
				viewHolder.shadeGroup.setVisibility(View.GONE);
				viewHolder.tagImage.setVisibility(View.GONE);
				HxUserParent user = (HxUserParent) item;
				if (null != user) {
					if (!TextUtils.isEmpty(user.getCallname())) {
						viewHolder.nameText.setText(user.getCallname());
					} else {
						viewHolder.nameText.setText(FamilyRelationUtil
								.getDisplayName(user.getFamilyrelation()));
					}
					if (FamilyRelationUtil.isGuardian(user.getFamilyrelation())) {
					} else {
					}
					// 家长头像
					ImageLoaderUtil.getInstance().displayImage(viewHolder.avatarImage, user.getPhotourl()+"?imageView2/2/w/"+Const.avatarSize+"/h/"+Const.avatarSize,
							R.drawable.default_par_img_chat);
				}
			}
		} else if(null != item && item instanceof HxUserTeacher){
			LogUtil.debug("hideTest", "position:"+position+",mSumSize="+mSumSize);
			if(position == mHideSize)
			{
				// 阴影
				if(mSumSize>mHideSize+2) {
					LogUtil.debug("oddClickDebug", "> HIDE_SIZE");
					viewHolder.shadeGroup.setVisibility(View.VISIBLE);
				}else
				{
					LogUtil.debug("oddClickDebug", "< HIDE_SIZE");
					viewHolder.shadeGroup.setVisibility(View.GONE);
				}
				LogUtil.debug("hideTest", "position == mHideSize"+position);
				// Same marker handling as for parents, for a marker appended to the teacher list.
				if(item instanceof AddTeacherItem)
				{
					viewHolder.peopleGroup.setVisibility(View.GONE);
					viewHolder.shrinkGroup.setVisibility(View.VISIBLE);
					viewHolder.shrinkGroup.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							shrinkList(viewHolder.peopleGroup, viewHolder.shrinkGroup);
						}
					});
				}else
				{
					viewHolder.shrinkGroup.setVisibility(View.GONE);
					viewHolder.tagImage.setVisibility(View.GONE);
					HxUserTeacher teacher = (HxUserTeacher)item;
					// Teachers show their name directly, with no fallback.
					viewHolder.nameText.setText(teacher.getName());
					// 判断老师是否为班主任
					if ("leader".equals(teacher.getTeachertype())) {
						viewHolder.tagImage.setBackgroundResource(R.drawable.tag_teacher_leader);
					} else {
						viewHolder.tagImage.setBackgroundResource(R.drawable.tag_teacher);
					}
					// 老师头像
					int teacherSex = teacher.getSex();
					if(teacherSex == 0)
					{
					}
					ImageLoaderUtil.getInstance().displayImage(viewHolder.avatarImage, teacher.getPictureurl()+"?imageView2/2/w/"+Const.avatarSize+"/h/"+Const.avatarSize,
							R.drawable.default_tea_img_chat);
					// Same unfold click as on the parent cell at this position.
					viewHolder.shadeGroup.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							LogUtil.debug("oddClickDebug", "into 2");
							clickHideorUnfold(viewHolder.shadeGroup);
						}
					});
				}
			}else
			{
				viewHolder.shrinkGroup.setVisibility(View.GONE);
				// 阴影
				viewHolder.shadeGroup.setVisibility(View.GONE);
				viewHolder.tagImage.setVisibility(View.GONE);
				HxUserTeacher teacher = (HxUserTeacher)item;
				if (null != teacher) {
					viewHolder.nameText.setText(teacher.getName());
					// 判断老师是否为班主任
					if ("leader".equals(teacher.getTeachertype())) {
						viewHolder.tagImage.setBackgroundResource(R.drawable.tag_teacher_leader);
					} else {
						viewHolder.tagImage.setBackgroundResource(R.drawable.tag_teacher);
					}
					// 老师头像
					int teacherSex = teacher.getSex();
					if(teacherSex == 0)
					{
					}
					ImageLoaderUtil.getInstance().displayImage(viewHolder.avatarImage, teacher.getPictureurl()+"?imageView2/2/w/"+Const.avatarSize+"/h/"+Const.avatarSize,
							R.drawable.default_tea_img_chat);
				}

			}

		}
		return convertView;
	}


	/**
	 * Sets mHideSize to the last index, so getCount returns mSumSize; the shade view is hidden at
	 * once, before the rebind.
	 */
	private void clickHideorUnfold(View v)
	{

		mHideSize = mSumSize-1;
		LogUtil.debug("hideTestDebug", "mHideSize:"+mHideSize);
		v.setVisibility(View.GONE);
		LogUtil.debug("hideTest", "mHideSize:"+mHideSize);
		LogUtil.debug("hideTest", "mSumSize:"+mSumSize);
		LogUtil.debug("hideTest", "after getCount():"+getCount());
		notifyDataSetChanged();
	}

	/**
	 * Resets mHideSize to HIDE_SIZE, so getCount returns HIDE_SIZE+1 again and the marker drops
	 * out of view.
	 */
	private void shrinkList(View peopleGroup,View shrinkGroup)
	{

		mHideSize = HIDE_SIZE;
		peopleGroup.setVisibility(View.VISIBLE);
		shrinkGroup.setVisibility(View.GONE);
		notifyDataSetChanged();
	}

	class ChatMemberViewHolder {
		View peopleGroup;
		ImageView avatarImage;
		TextView nameText;
		View tagImage;
		View shrinkGroup;
		View shadeGroup;
		TextView unfoldText;		// 展开文本
		TextView shrinkText;		// 收起文本
	}

	/**
	 * Empty subclass used only as a marker entry; the instanceof checks tell it apart from a real
	 * parent.
	 */
	class AddParentItem extends HxUserParent
	{

	}

	/**
	 * Teacher-list counterpart of AddParentItem, told apart by instanceof in the teacher branch.
	 */
	class AddTeacherItem extends HxUserTeacher
	{

	}
}
