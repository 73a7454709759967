/*
 * Shows group members in a grid or list, with an optional "add" placeholder entry and at most ten
 * entries unless expanded. The constructor decides whether the placeholder is present.
 * hasAddMember inserts it and fixes the total count in mSumSize. setHasExpand later moves the
 * placeholder between the end of the list and the tenth slot. getView labels each entry according
 * to groupType and picks a default avatar by role, or the add icon for the placeholder.
 */
package com.bridarex.chat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.chat.bean.GroupMember;
import com.bridarex.pay.utils.MyUtils;
import com.calvorix.util.Remember;
import com.quatevex.common.utils.ImageUtils;
import com.quatevex.common.utils.image.ImageLoader;
import com.quatevex.common.utils.image.ValueHolder;

import java.util.ArrayList;

public class NewChatAllMemberAdapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<GroupMember> mList;
    /**
     * Set from the constructor argument. Only the constructor reads it.
     */
    private boolean canInvite = false;
    /**
     * Placeholder entry with a blank name, role -1 and the isAddMember flag. getView draws it with
     * the add icon instead of an avatar.
     */
    private GroupMember addMember;
    /**
     * Entry count including the placeholder, fixed in the constructor. Later changes to mList made
     * from outside do not update it, so getCount and getDataItem keep using this value.
     */
    private int mSumSize;
    private boolean hideAddItem = true;
    private boolean hasExpand = false;
    private int chatType = 0;

    private int groupType;

    /**
     * @param canInvite 是否可以邀请
     */
    public NewChatAllMemberAdapter(Context context, ArrayList<GroupMember> list, boolean canInvite, int type,int groupType) {

        // The list is kept by reference, so adding the placeholder also changes the list the
        // caller passed in.
        if (list != null)
            this.mList = list;
        else
            mList = new ArrayList<>();

        this.groupType = groupType;
        this.canInvite = canInvite;
        this.mContext = context;

        addMember = new GroupMember();
        addMember.setName(" ");
        addMember.setRole(-1);
        addMember.setAddMember(true);

        // The placeholder appears only when inviting is allowed, type is 1, and the
        // "chat_appear_add_parent" preference is true. The preference read passes true as its
        // fallback.
        if (canInvite) {
            if (type == 1) {
                boolean condition = Remember.getBoolean("chat_appear_add_parent", true);
                if (condition) {
                    hasAddMember(true);
                } else {
                    hasAddMember(false);
                }
            } else {
                hasAddMember(false);
            }
        } else {
            hasAddMember(false);
        }

    }

    private void hasAddMember(boolean add) {
        if (add) {
            hideAddItem = false;
            // Example: 12 members give mSumSize 13, which is over 10, so the placeholder goes to
            // index 9 and becomes the last of the ten entries shown collapsed. 5 members give 6,
            // so it is appended at index 5.
            mSumSize = mList != null ? mList.size() + 1 : 0;
            if (mSumSize > 10) {
                mList.add(9, addMember);
            } else {
                mList.add(addMember);
            }
        } else {
            hideAddItem = true;
            mSumSize = mList != null ? mList.size() : 0;
        }
    }

    public ArrayList<GroupMember> getList() {
        return mList;
    }

    public void setHasExpand(boolean hasExpand) {
        this.hasExpand = hasExpand;
        // The placeholder is removed first so it is never in the list twice. Removing it when it
        // is absent changes nothing.
        this.mList.remove(addMember);

        if (!hideAddItem) {
            if (hasExpand) {
                mList.add(addMember);
            } else {
                // Putting the placeholder at index 9 keeps it visible when the view is collapsed
                // to ten entries. This needs at least nine other entries, or List.add throws
                // IndexOutOfBoundsException.
                mList.add(9, addMember);
            }
        }
        notifyDataSetChanged();
    }

    public boolean getHasExpand() {
        return hasExpand;
    }

    @Override
    public int getCount() {
        // When collapsed, min(mSumSize, 10) entries are shown. When expanded, all mSumSize entries
        // are shown.
        return hasExpand ? mSumSize : (mSumSize > 10 ? 10 : mSumSize);
    }

    @Override
    public Object getItem(int position) {

        return getDataItem(position);
    }

    public GroupMember getDataItem(int pos) {

        // Bounds are checked against mSumSize, not against mList.size(). Out-of-range positions
        // return null, and getView then leaves the row unfilled.
        if (pos >= 0 && pos < mSumSize) {
            return mList.get(pos);
        } else {
            return null;
        }

    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View view = convertView;

        try {
            if (view == null) {
                view = LayoutInflater.from(mContext).inflate(R.layout.item_chat_member_info, parent, false);

            }
            ImageView ivHead = (ImageView) MyUtils.getViewFromVH(view, R.id.ivHead);
            TextView tvName = (TextView) MyUtils.getViewFromVH(view, R.id.tvName);
            GroupMember member = getDataItem(position);
            if (member != null) {
                // For parents, groupType 1 uses the call name and groupType 3 uses the name
                // followed by the relation name. Any other groupType leaves the text empty.
                // Non-parents always show the plain name.
                String sb = "";
                if (member.isParent()) {
                    if (groupType == 1) {
                        sb = member.getCallName();
                    } else if (groupType == 3) {
                        sb = member.getName() + member.getRelationname();
                    }

                } else {
                    sb = member.getName();
                }
                tvName.setText(sb);

                if (member.isAddMember()) {
                    ImageLoader.displayResource(new ValueHolder(mContext), ivHead, ImageUtils.toResourceUri(mContext, R.drawable.chat_ic_add));
                } else {
                    // Roles 2 and 3 get the teacher avatar. Role 1 and any other role keep the
                    // parent avatar.
                    int defaultImageRes = R.drawable.chat_default_avatar_parent;
                    switch (member.getRole()) {
                        case 1:
                            defaultImageRes = R.drawable.chat_default_avatar_parent;
                            break;
                        case 2:
                        case 3:
                            defaultImageRes = R.drawable.chat_default_avatar_teacher;
                            break;
                    }
                    ImageLoader.displayAvatar(new ValueHolder<Context>(mContext), ivHead, member.getHeaderUrl(), defaultImageRes);
                }
            }
        } catch (Exception e) {
            // Any failure while binding is only logged, and the view is still returned, possibly
            // partly filled.
            e.printStackTrace();
        }

        return view;
    }

}
