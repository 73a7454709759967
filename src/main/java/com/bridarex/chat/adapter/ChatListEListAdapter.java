/*
 * Backs an expandable contact list in which each group is a class and each child is a baby in that
 * class. Group rows come from the list passed to the constructor. Child lists arrive later through
 * setChildData, keyed by class id in a static synchronized map, and searchBaby scans that map by
 * name, full pinyin or pinyin initials. A group row shows a progress bar until its class id has an
 * entry in the map, a fail tag after onFailGetBabyList, and the child count once data is stored.
 * Every change is applied by posting to mHandler, which calls notifyDataSetChanged on the thread
 * that built the adapter.
 */
package com.bridarex.chat.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bridarex.R;
import com.elraro.entity.BabyInfo;
import com.elraro.entity.ClassInfo;
import com.bridarex.utils.Const;
import com.elraro.util.ImageLoaderUtil;
import com.elraro.util.KBBApplication;
import com.bridarex.utils.PinyinUtil;
import com.bridarex.widget.makeramen.RoundedImageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * 班级列表适配器
 */

@SuppressLint("DefaultLocale")
public class ChatListEListAdapter extends BaseExpandableListAdapter {
    private ArrayList<ClassInfo> mGroup;
    /**
     * Static, so all adapter instances share it and clearBabyList empties it for all of them. A
     * key that is present, even with a null or empty list, marks the class as loaded for
     * getGroupView.
     */
    private static Map<String, ArrayList<BabyInfo>> mChildren =
            Collections.synchronizedMap(new HashMap<String, ArrayList<BabyInfo>>());
    private LayoutInflater mInflater;
    private OnBabyClickListener mListener;
    private long mSeacherFlag;
    /**
     * Only the keys are used; a class id here makes its group row show the fail tag while it still
     * has no child data.
     */
    private Map<String, Object> mFailClass = new HashMap<>();
    /**
     * The message code that mHandler turns into notifyDataSetChanged.
     */
    private final int MSGWHAT_REFRESH = -666;
    private boolean mIsFailGetClassList = false;

    public ChatListEListAdapter(Context context, ArrayList<ClassInfo> group){
        mInflater = LayoutInflater.from(context);
		// A null group list becomes an empty list, so the group methods can index mGroup without a
		// null check.
		mGroup = group== null ? new ArrayList<ClassInfo>() : group;
	}

	/**
	 * Ignores an empty class id. A non-empty list is stored on a new background thread after each
	 * baby is given its class name, so that search results carry it. A null or empty list is
	 * stored at once on the calling thread. In both cases a refresh is posted, not run directly.
	 */
	public void setChildData(final String classId,final ArrayList<BabyInfo> arrChildren,boolean isLastPage){
		if (TextUtils.isEmpty(classId)) {
			return;
		} else {
            if (arrChildren != null && arrChildren.size() > 0 ) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            //add class name for search
                            ClassInfo classInfo = getGroup(classId);
                            if (classInfo != null) {
                                for (BabyInfo babyInfo : arrChildren) {
                                    babyInfo.setClassname(classInfo.getClassname());
                                }
                            }
                            // Stored only after the class names are set, so a search cannot see a
                            // list that is only partly tagged.
                            mChildren.put(classId, arrChildren);
                            // The worker thread must not touch the adapter, so the refresh goes
                            // through the handler.
                            mHandler.sendEmptyMessage(MSGWHAT_REFRESH);
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }
                }).start();
            }else{
                // A null list is stored as a null value; getChildrenCount reports 0 for it and the
                // group row shows a count instead of the progress bar.
                mChildren.put(classId, arrChildren);
                mHandler.sendEmptyMessage(MSGWHAT_REFRESH);
            }
		}
	}

    public void refresh() {
        mHandler.sendEmptyMessage(MSGWHAT_REFRESH);
    }

	/**
	 * Records a failure only when the class has no child data yet; data that is already loaded
	 * keeps being shown.
	 */
	public void onFailGetBabyList(String classId) {
        if (mChildren == null
                || !mChildren.containsKey(classId)) {
            mFailClass.put(classId,null);
            refresh();
        }

    }

	/**
	 * Linear scan for the first group whose class id equals the argument; returns null for an
	 * empty id or when nothing matches.
	 */
	private ClassInfo getGroup(String classId) {
		if (!TextUtils.isEmpty(classId)) {
			for (ClassInfo classInfo : mGroup) {
				if (classId.equals(classInfo.getClassid())) {
					return classInfo;
				}
			}
			return null;
		} else {
			return null;
		}
	}

    /**
     * count starts at -1 and is increased before each comparison, so a match on the first group
     * returns 0 and a match on the third returns 2. Returns -1 when there is no match, no list or
     * no id.
     */
    public int getGroupPos(String classId){
        try {
            int count = -1;
            if (mGroup != null && !TextUtils.isEmpty(classId)) {
                for (ClassInfo classInfo : mGroup) {
                    count++;
                    if (classId.equals(classInfo.getClassid())) {
                        return count;
                    }
                }
                return -1;
            } else {
                return -1;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return -1;
    }

	public void setmListener(OnBabyClickListener listener) {
		mListener = listener;
	}

	/**
	 * Returns matching babies from all loaded classes. An exact name match is put at the front,
	 * and other matches are appended in the order the map is walked. The search ends early with
	 * the results found so far when a newer call replaces mSeacherFlag.
	 */
	public ArrayList<BabyInfo> searchBaby(String keyStr){//搜索宝宝
		//标识本次搜索
		long curFlag = System.currentTimeMillis();
		mSeacherFlag = curFlag;

        ArrayList<BabyInfo> searchResult = new ArrayList<>();
		try {
			// Iterating a synchronizedMap's entry set requires holding the map's lock; writers
			// from setChildData block until the scan finishes.
			synchronized (mChildren) {
			for (Map.Entry<String, ArrayList<BabyInfo>> map : mChildren.entrySet()) {
				//检查是否中断本次搜索
				if(curFlag != mSeacherFlag){
					return searchResult;
				}
				ArrayList<BabyInfo> list = map.getValue();
				if (list == null) {
					continue;
				}
				for (BabyInfo baby : list) {
					//检查是否中断本次搜索
					if(curFlag != mSeacherFlag){
						return searchResult;
					}
					if (null == baby || TextUtils.isEmpty(baby.getTruename())) {
						continue;
					} else if (baby.getTruename().equals(keyStr)) {
						searchResult.add(0, baby);
					} else if (baby.getTruename().contains(keyStr)) {
						searchResult.add(baby);
					} else if (!keyStr.matches("[\u4E00-\u9FA5]")) {
						// The pinyin is compared with the lowercased key, so for example "ABC" is
						// tested as "abc".
						if (PinyinUtil.toFullPinyin(baby.getTruename()).contains(
								keyStr.toLowerCase())) {
							searchResult.add(baby);
						} else if (PinyinUtil.toPinyinInitials(
								baby.getTruename()).contains(
								keyStr.toLowerCase()))
							searchResult.add(baby);
					}
				}
			}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return searchResult;
	}

	/**
	 * Returns null when the class has no entry or a position is out of range; the exception is
	 * caught and printed.
	 */
	public BabyInfo getChild(int groupPosition, int childPosition) {
        BabyInfo child = null;
        try {
            if (mChildren != null
                    && mChildren
                    .containsKey(mGroup.get(groupPosition).getClassid())) {
                child = mChildren.get(mGroup.get(groupPosition).getClassid())
                        .get(childPosition);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return child;
	}

	/**
	 * Ids are positions, which matches hasStableIds returning false.
	 */
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	class ChildViewHolder {
		RoundedImageView avatar;
        TextView name;
        TextView flagCount;
        View divider;
	}

	@Override
	public View getChildView(int groupPosition, final int childPosition,
			boolean isLastChild, View convertView, ViewGroup p) {
		// Holder pattern: views are looked up once when the row is inflated and then reused
		// through the row's tag.
		ChildViewHolder item = null;
		if (convertView == null) {
			item = new ChildViewHolder();
			convertView = mInflater.inflate(
					R.layout.item_contact_child, null);
			item.avatar = (RoundedImageView) convertView
					.findViewById(R.id.iv_header);
			item.name = (TextView) convertView.findViewById(R.id.tv_name);
            item.flagCount = (TextView) convertView.findViewById(R.id.flag_cnt);
            item.divider = convertView.findViewById(R.id.divider);
			convertView.setTag(item);
		} else {
			item = (ChildViewHolder) convertView.getTag();
		}
		setChildView(groupPosition, childPosition, isLastChild,
				convertView, item);
		return convertView;
	}

	/**
	 * Fills a reused child row: the avatar URL gets a size suffix built from Const.AVATAR_SIZE for
	 * both width and height, then the name, the badge tag, the divider and the click handler are
	 * set.
	 */
	private void setChildView(final int groupPosition,
                              final int childPosition,
                              boolean isLastChild,
                              View convertView,
                              ChildViewHolder item) {
		final BabyInfo baby = getChild(groupPosition, childPosition);
		ImageLoaderUtil.getInstance().displayImage(item.avatar,
				baby.getPictureurl() + "?imageView2/2/w/" + Const.AVATAR_SIZE + "/h/" + Const.AVATAR_SIZE,
				R.drawable.default_baby_chat_img);
		item.name.setText(baby.getTruename());

        // Tags the badge with the baby's im group id followed by "flag"; the badge itself stays
        // hidden here.
        item.flagCount.setTag(baby.getImgroupid() + "flag");//存有groupId和标签

        item.flagCount.setVisibility(View.GONE);

        // The divider is hidden under the last child of a group.
        item.divider.setVisibility(isLastChild ? View.GONE : View.VISIBLE);
        // Child rows are not selectable (see isChildSelectable), so taps are delivered through
        // this listener on the row view instead.
        convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try{
				if (mListener != null) {
					mListener.onClickBaby(baby);
				}}catch (Exception e){
					e.printStackTrace();
				}
			}
		});

	}

	/**
	 * 设置item是否可用
	 */
	private void enableItem(ChildViewHolder item, boolean enabled) {
		// 153 of 255 alpha is about 60% opacity for a disabled row; 255 restores full opacity.
		if (!enabled) {
			item.avatar.setAlpha(153);
			item.name.setTextColor(KBBApplication.getInstance()
					.getResources().getColor(R.color.font_hint));
		} else {
			item.avatar.setAlpha(255);
			item.name.setTextColor(KBBApplication.getInstance()
					.getResources().getColor(R.color.font_3));
		}
	}

	@Override
	public int getChildrenCount(int groupPosition) {
        // Returns 0 both when the class has no entry and when its stored list is null.
        int result = 0;
        if (mChildren != null
                && mChildren
                .containsKey(mGroup.get(groupPosition).getClassid())) {
            ArrayList<BabyInfo> child = mChildren.get(mGroup.get(groupPosition)
                    .getClassid());
            result = child == null ? 0 : child.size();
        }
        return result;
	}

	@Override
	public ClassInfo getGroup(int groupPosition) {
		return mGroup == null ? null : mGroup.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return mGroup == null ? 0 : mGroup.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	class GroupViewHolder {
		ImageView indicator;
		TextView className;
        TextView count;
        View firstPadding;
        View failTag;
        ProgressBar progress;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		GroupViewHolder holder = null;
		if (convertView != null) {
			holder = (GroupViewHolder) convertView.getTag();
		} else {
			holder = new GroupViewHolder();
			convertView = mInflater.inflate(R.layout.item_contact_group, null);
			holder.indicator = (ImageView) convertView.findViewById(R.id.iv_indicator);
			holder.className = (TextView) convertView.findViewById(R.id.tv_class);
            holder.count = (TextView) convertView.findViewById(R.id.tv_count);
            holder.firstPadding = convertView.findViewById(R.id.first_padding);
            holder.failTag = convertView.findViewById(R.id.tag_fail);
            holder.progress = (ProgressBar) convertView.findViewById(R.id.progress);
			convertView.setTag(holder);
		}
		ClassInfo classInfo = mGroup.get(groupPosition);

        // The top padding view is shown only above the first group.
        holder.firstPadding.setVisibility(groupPosition == 0 ? View.VISIBLE : View.GONE);

		if (isExpanded) {
			holder.indicator.setImageResource(R.drawable.group_expand_baby);
		} else {
			holder.indicator.setImageResource(R.drawable.group_expand_nobaby);
		}
		holder.className.setText(classInfo.getGradename() + classInfo.getClassname());
        // No entry for the class means it is still loading or has failed, so the count is hidden
        // and the fail tag or the progress bar is shown instead.
        if(!mChildren.containsKey(classInfo.getClassid())){
            holder.count.setVisibility(View.GONE);
            if (mFailClass.containsKey(classInfo.getClassid())){
                holder.failTag.setVisibility(View.VISIBLE);
                holder.progress.setVisibility(View.GONE);
            }else{
                holder.progress.setVisibility(View.VISIBLE);
                holder.failTag.setVisibility(View.GONE);
            }
        }else {
            holder.failTag.setVisibility(View.GONE);
            holder.progress.setVisibility(View.GONE);
            holder.count.setVisibility(View.VISIBLE);
            holder.count.setText(getChildrenCount(groupPosition) + "");
        }
		return convertView;
	}

    /**
     * Static, so it clears child data for every adapter instance; groups show progress again until
     * setChildData runs.
     */
    public static void clearBabyList(){
	    mChildren.clear();
    }

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return false;
	}

	public interface OnBabyClickListener {
		void onClickBaby(BabyInfo baby);
	}

    /**
     * Created with the no-argument constructor while the adapter is being built, so it runs
     * messages on that thread's Looper and the notifyDataSetChanged calls happen there.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            try{
                if(msg.what == MSGWHAT_REFRESH){
                    notifyDataSetChanged();
                }
                super.handleMessage(msg);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    };
}
