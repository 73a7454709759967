/*
 * Lays out parent and teacher avatars as one grid, family list first and teacher list after it,
 * and folds the grid once it is long. The constructor appends at most one marker item to the end
 * of that combined sequence. initData then counts the marker into mSumSize, and getCount shows
 * either the first HIDE_SIZE members plus a fold cell or every entry. The fold cell at position
 * mHideSize carries an overlay whose click calls clickHideorUnfold, while the marker, once
 * reachable, is drawn as a shrink button that calls shrinkList; both change mHideSize and refresh
 * the grid. The constructor adds to the caller's lists directly.
 */
package com.bridarex.chat.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bridarex.R;
import com.bridarex.base.SBApplication;
import com.bridarex.chat.bean.GroupMember;
import com.bridarex.chat.util.LoadStatistics;
import com.bridarex.chat.util.glideinterceptor.ModelLoader;
import com.bridarex.utils.Const;
import com.bridarex.utils.Utility;
import com.bridarex.utils.WebpUtil;
import com.bridarex.widget.CircleImageView;
import com.calvorix.log.JLog;

import java.util.ArrayList;

/**
 * Description:聊天成员头像
 */
public class ChatMemberGridAdapter extends BaseAdapter {
    /**
     * Number of member cells shown before the fold cell; the fold cell itself sits at this index.
     */
    private static final int HIDE_SIZE = 9;
    private Context mContext;
    private ArrayList<GroupMember> list_Family;
    private ArrayList<GroupMember> list_Teacher;
    /**
     * Compared with "parent" and "teacher" in setHasExpand, which throws if it is null.
     */
    private String mRole;
    //save the sum of list_Family and list_Teacher.
    private int mSumSize;
    //the Size to display or to hide
    private int mHideSize = HIDE_SIZE;
    private boolean mIsUnfold = false;
    private LayoutInflater mInflater;
    private boolean canInviate;
    private boolean hasExpand = false;
    /**
     * Entry that setHasExpand removes and, when hideAddItem is false, reinserts into the list for
     * mRole.
     */
    private GroupMember addMember;
    private boolean hideAddItem = true;

    public ChatMemberGridAdapter(Context context, ArrayList<GroupMember> list_Family, ArrayList<GroupMember> list_Teacher, String role, boolean canInviteMember) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        this.list_Family = list_Family;
        this.list_Teacher = list_Teacher;
        this.mRole = role;
        this.canInviate = canInviteMember;
        mContext = context;
        //append a marker item that is shown as the shrink button once the list is unfolded
        if (list_Family != null && !list_Family.isEmpty() && (list_Teacher == null || list_Teacher.isEmpty()) && list_Family.size() > HIDE_SIZE + 1) {
            AddParentItem item = new AddParentItem();
            item.setRole(1);
            list_Family.add(item);
        }
        // Example: 6 parents and 5 teachers give 11 > 10, so an AddTeacherItem goes to the end of
        // the teacher list and the combined size becomes 12.
        if (list_Teacher != null && !list_Teacher.isEmpty() && list_Teacher.size() + (list_Family == null ? 0 : list_Family.size()) > HIDE_SIZE + 1) {
            AddParentItem addParentItem = new AddParentItem();
            addParentItem.setRole(2);
            list_Teacher.add(new AddTeacherItem());
        }
        // Must run after the marker is appended so that mSumSize counts it; with a marker,
        // mSumSize is at least 12.
        initData();
        JLog.d("hideTest", "first getCount():" + getCount());
    }

    private void initData() {
        // Null lists count as empty. The sum is stored rather than read live, so getCount and the
        // labels use the sizes from the last call.
        mSumSize = (list_Family == null ? 0 : list_Family.size()) + (list_Teacher == null ? 0 : list_Teacher.size());
        JLog.d("5236", "mSumSize=" + mSumSize);
    }

    /**
     * Example with mSumSize 12: folded, mHideSize 9 gives 12 >= 11, so 10 cells at positions 0 to
     * 9 show; after unfolding, mHideSize 11 gives 12 >= 13, which is false, so all 12 show. With 8
     * entries, 8 >= 11 fails and all 8 show.
     */
    @Override
    public int getCount() {
        //while folded, show mHideSize members plus the item at mHideSize that carries the unfold button
        return mSumSize >= mHideSize + 2 ? mHideSize + 1 : mSumSize;
    }

    @Override
    public Object getItem(int position) {
        return getDataItem(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Maps a grid position onto the family list first and then the teacher list; a negative
     * position or one past both lists gives null. Example: with 4 parents and 3 teachers, position
     * 5 is teacher index 1.
     */
    private GroupMember getDataItem(int position) {
        int sizeFamly = list_Family == null ? 0 : list_Family.size();
        int sizeTeacher = list_Teacher == null ? 0 : list_Teacher.size();
        GroupMember result = null;
        if ((0 <= position) && (position < sizeFamly)) {
            result = list_Family.get(position);
        } else {
            int nIndexOfTeacher = position - sizeFamly;
            result = ((0 <= nIndexOfTeacher) && (nIndexOfTeacher < sizeTeacher)) ? list_Teacher.get(nIndexOfTeacher) : null;
        }
        return result;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HolderView holder;

        if (convertView != null) {
            holder = (HolderView) convertView.getTag();
        } else {
            holder = new HolderView();
            convertView = mInflater.inflate(R.layout.item_chat_member, null);
            holder.group = convertView.findViewById(R.id.people_group);
            holder.iv_Header = (CircleImageView) convertView.findViewById(R.id.img);
            holder.tv_Name = (TextView) convertView.findViewById(R.id.txt);
            holder.iv_Tag = convertView.findViewById(R.id.img_tag);
            holder.shrink_group = convertView.findViewById(R.id.shrink_group);
            holder.shade_group = convertView.findViewById(R.id.shade_group);
            holder.tv_unfold = (TextView) convertView.findViewById(R.id.tv_unfold);
            // Labels show mSumSize - 1, the member count without the marker (11 for mSumSize 12);
            // they are set again below because recycled views skip this block.
            holder.tv_unfold.setText(String.valueOf(mSumSize - 1));
            holder.tv_shrink = (TextView) convertView.findViewById(R.id.tv_shrink);
            holder.tv_shrink.setText(String.valueOf(mSumSize - 1));
            convertView.setTag(holder);
        }
        JLog.d("hideTest", "mSumSize - HIDE_SIZE - 1=" + String.valueOf(mSumSize - HIDE_SIZE - 1 ));
        holder.tv_unfold.setText(String.valueOf(mSumSize - 1));
        holder.tv_shrink.setText(String.valueOf(mSumSize - 1));
        // Reset on every bind because a recycled view may have been the shrink cell, where the
        // group is hidden.
        holder.group.setVisibility(View.VISIBLE);
        GroupMember dataItem = getDataItem(position);
        if (dataItem != null && dataItem.isParent()) {
            JLog.d("hideTest", "position:" + position+",mSumSize="+mSumSize);
            // Position mHideSize is the fold cell: while folded it is the tenth member, and once
            // unfolded it is the marker at index mSumSize - 1.
            if (position == mHideSize) {
                // A marker exists only when the total exceeded 10, which leaves mSumSize at least
                // 12, so this overlay appears only on grids long enough to fold.
                if (mSumSize > HIDE_SIZE+2){
                    holder.shade_group.setVisibility(View.VISIBLE);
                }else {
                    holder.shade_group.setVisibility(View.GONE);
                }
                JLog.d("hideTest", "position == mHideSize" + position);
                // The marker reaches this index only after unfolding, when mHideSize equals
                // mSumSize - 1; while folded the marker's index is at least 11, so index 9 is
                // still a real member.
                if (dataItem instanceof AddParentItem) {
                    holder.group.setVisibility(View.GONE);
                    holder.shrink_group.setVisibility(View.VISIBLE);
                    // Copy used inside the anonymous listener; the listener is replaced on each
                    // bind, so it acts on this cell's current views.
                    HolderView finalHolder = holder;
                    holder.shrink_group.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            shrinkList(finalHolder.group,finalHolder.shrink_group);
                        }
                    });
                } else {
                    holder.shrink_group.setVisibility(View.GONE);
                    holder.iv_Tag.setVisibility(View.GONE);
                    GroupMember hxParent =  dataItem;
                    // Parents without a name fall back to the identity name of their family
                    // relation.
                    if (!TextUtils.isEmpty(hxParent.getName())) {
                        holder.tv_Name.setText(hxParent.getName());
                    } else {
                        String identityName = SBApplication.getUserManager().getSystemConfig().getIdentityName(hxParent.getFamilyrelation());
                        holder.tv_Name.setText(identityName);
                    }

                    // The default avatar comes from the user manager, keyed by user type and user
                    // id, and also serves as the placeholder while loading.
                    int nDedault = SBApplication.getUserManager().getDefaultAvartByUserType("parent", hxParent.getUserId());
                    if (TextUtils.isEmpty(hxParent.getHeaderUrl())){
                        holder.iv_Header.setImageResource(nDedault);
                    }else {
                        // The same ModelLoader instance goes to both using and the statistics
                        // listener, so the recorded load belongs to this request.
                        ModelLoader modelLoader = new ModelLoader();
                        Glide.with(mContext)
                                .using(modelLoader)
                                .load(WebpUtil.appendWebPUrl(Utility.getQiniuImageUrl(hxParent.getHeaderUrl(),Const.HEADER_WIDTH, Const.HEADER_WIDTH)))
                                .placeholder(nDedault)
                                .dontAnimate()
                                .listener(LoadStatistics.createGlideLoadListener(modelLoader, GlideDrawable.class))
                                .into(holder.iv_Header);
                    }

                    HolderView finalHolder2 = holder;
                    // Tapping the overlay on the fold cell unfolds the grid.
                    holder.shade_group.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            JLog.d("oddClickDebug","into 1");
                            clickHideorUnfold(finalHolder2.shade_group);
                        }
                    });
                }
            } else {
                // Ordinary cells hide both overlays, since a recycled view may have been the fold
                // cell or the shrink cell.
                holder.shrink_group.setVisibility(View.GONE);

                holder.shade_group.setVisibility(View.GONE);
                holder.iv_Tag.setVisibility(View.GONE);
                GroupMember hxParent =  dataItem;
                if (hxParent != null) {
                    if (!TextUtils.isEmpty(hxParent.getName())) {
                        holder.tv_Name.setText(hxParent.getName());
                    } else {
                        String identityName = SBApplication.getUserManager().getSystemConfig().getIdentityName(hxParent.getFamilyrelation());
                        holder.tv_Name.setText(identityName);
                    }
                    int nDedault = SBApplication.getUserManager().getDefaultAvartByUserType("parent", hxParent.getUserId());
                    if (TextUtils.isEmpty(hxParent.getHeaderUrl())){
                        holder.iv_Header.setImageResource(nDedault);
                    }else {
                        ModelLoader modelLoader = new ModelLoader();
                        Glide.with(mContext)
                                .using(modelLoader)
                                .load(Utility.getQiniuImageUrl(hxParent.getHeaderUrl(),Const.HEADER_WIDTH, Const.HEADER_WIDTH))
                                .placeholder(nDedault)
                                .dontAnimate()
                                .listener(LoadStatistics.createGlideLoadListener(modelLoader, GlideDrawable.class))
                                .into(holder.iv_Header);
                    }
                }
            }
        } else if (dataItem != null && !dataItem.isParent()) {
            JLog.d("hideTest", "position:" + position+",mSumSize="+mSumSize);
            if (position == mHideSize) {
                if (mSumSize > HIDE_SIZE+2){
                    JLog.d("oddClickDebug","> HIDE_SIZE");
                    holder.shade_group.setVisibility(View.VISIBLE);
                }else {
                    JLog.d("oddClickDebug","< HIDE_SIZE");
                    holder.shade_group.setVisibility(View.GONE);
                }
                JLog.d("hideTest", "position == mHideSize" + position);
                // Teacher-side counterpart of the parent marker check; this marker is the one
                // added when any teacher is present.
                if (dataItem instanceof AddTeacherItem) {
                    holder.group.setVisibility(View.GONE);
                    holder.shrink_group.setVisibility(View.VISIBLE);
                    HolderView finalHolder = holder;
                    holder.shrink_group.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            shrinkList(finalHolder.group,finalHolder.shrink_group);
                        }
                    });
                } else {
                    holder.shrink_group.setVisibility(View.GONE);
                    holder.iv_Tag.setVisibility(View.GONE);
                    GroupMember teacherInfo = dataItem;
                    holder.tv_Name.setText(teacherInfo.getName());
                    if (teacherInfo.isLeader()) {
                        holder.iv_Tag.setBackgroundResource(R.drawable.tag_teacher_leader);
                    } else {
                        holder.iv_Tag.setBackgroundResource(R.drawable.tag_teacher);
                    }
                    int nDedault = R.drawable.info_headlogo_girl;
                    // Only the exact string male picks the boy image; any other value, null
                    // included, keeps the girl image.
                    if ("male".equals(teacherInfo.getGender())){
                        nDedault = R.drawable.info_headlogo_boy;
                    }
                    ModelLoader modelLoader = new ModelLoader();
                    Glide.with(mContext)
                            .using(modelLoader)
                            .load(Utility.getQiniuImageUrl(teacherInfo.getHeaderUrl(),Const.HEADER_WIDTH, Const.HEADER_WIDTH))
                            .placeholder(nDedault)
                            .dontAnimate()
                            .listener(LoadStatistics.createGlideLoadListener(modelLoader, GlideDrawable.class))
                            .into(holder.iv_Header);

                    HolderView finalHolder1 = holder;
                    holder.shade_group.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            JLog.d("oddClickDebug","into 2");
                            clickHideorUnfold(finalHolder1.shade_group);
                        }
                    });
                }
            } else {
                holder.shrink_group.setVisibility(View.GONE);
                holder.shade_group.setVisibility(View.GONE);
                holder.iv_Tag.setVisibility(View.GONE);
                GroupMember teacherInfo = dataItem;

                if (teacherInfo != null) {
                    holder.tv_Name.setText(teacherInfo.getName());
                    if (teacherInfo.isLeader()) {
                        holder.iv_Tag.setBackgroundResource(R.drawable.tag_teacher_leader);
                    } else {
                        holder.iv_Tag.setBackgroundResource(R.drawable.tag_teacher);
                    }
                    int nDedault = R.drawable.info_headlogo_girl;
                    if ("male".equals(teacherInfo.getGender())){
                        nDedault = R.drawable.info_headlogo_boy;
                    }
                    ModelLoader modelLoader = new ModelLoader();
                    Glide.with(mContext)
                            .using(modelLoader)
                            .load(Utility.getQiniuImageUrl(teacherInfo.getHeaderUrl(),Const.HEADER_WIDTH, Const.HEADER_WIDTH))
                            .placeholder(nDedault)
                            .dontAnimate()
                            .listener(LoadStatistics.createGlideLoadListener(modelLoader, GlideDrawable.class))
                            .into(holder.iv_Header);
                }
            }
        }

        return convertView;
    }

    /**
     * Views of one grid cell, kept in the cell's tag so that recycled cells skip findViewById.
     */
    class HolderView {
        CircleImageView iv_Header;
        TextView tv_Name;
        View iv_Tag;
        View group, shrink_group, shade_group;
        TextView tv_shrink, tv_unfold;
    }

    /**
     * Empty subclasses used only as markers, told apart from real members with instanceof in
     * getView.
     */
    class AddParentItem extends GroupMember {

    }

    class AddTeacherItem extends GroupMember {

    }


   private void clickHideorUnfold(View shadeGroup){


       // Raising mHideSize to the marker's index makes getCount return mSumSize, so every entry
       // shows and the marker becomes the fold cell. Example: mSumSize 12 gives mHideSize 11 and
       // 12 cells.
       mHideSize=mSumSize-1;
       JLog.d("hideTestDebug","mHideSize:"+mHideSize);
       shadeGroup.setVisibility(View.GONE);
       JLog.d("hideTest", "mHideSize:" + mHideSize);
       JLog.d("hideTest", "mSumSize:" + mSumSize);
       JLog.d("hideTest", "after getCount():" + getCount());
       notifyDataSetChanged();
   }



    private void shrinkList(View groupView,View shrinkView){
        // Restores the folded count of 10 cells; the views are changed directly so the tapped cell
        // updates before the grid rebinds.
        mHideSize=HIDE_SIZE;
        groupView.setVisibility(View.VISIBLE);
        shrinkView.setVisibility(View.GONE);
        notifyDataSetChanged();
    }

    public boolean getHasExpand(){
        return hasExpand;
    }

    /**
     * Removes addMember from the list for the current role, then, if hideAddItem is false, puts it
     * back at the end when expanded or at index HIDE_SIZE, the fold position, when collapsed. The
     * insert at HIDE_SIZE throws if that list holds fewer than 9 entries.
     */
    public void setHasExpand(boolean hasExpand){
        this.hasExpand=hasExpand;
        if (mRole.equals("parent")) {
            list_Family.remove(addMember);
            if (!hideAddItem) {
                if (hasExpand) {
                    list_Family.add(addMember);
                } else {
                    list_Family.add(HIDE_SIZE, addMember);
                }
            }
        } else if (mRole.equals("teacher")) {
            list_Teacher.remove(addMember);
            if (!hideAddItem) {
                if (hasExpand) {
                    list_Teacher.add(addMember);
                } else {
                    list_Teacher.add(HIDE_SIZE, addMember);
                }
            }
        }
        notifyDataSetChanged();

    }

}
