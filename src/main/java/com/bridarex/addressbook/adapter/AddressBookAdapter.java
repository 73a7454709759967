/*
 * Feeds an ExpandableListView with an address book: each RoleBean in the list is one group header,
 * and the members from its getRoleBeanArrayList() are the child rows. Group rows take a title from
 * the group's category and an arrow image from the expanded state. Child rows build a display name
 * from username and jobname and load an avatar, with a fallback drawable chosen by category and
 * member type. They also color every match of the current search key, which is shared state read
 * on each child bind. Rows are recycled, with their holder objects stored as view tags.
 */
package com.bridarex.addressbook.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.mobileim.YWChannel;
import com.bridarex.R;
import com.bridarex.addressbook.bean.MemberBean;
import com.bridarex.addressbook.bean.RoleBean;
import com.bridarex.im.header.MergeHeaderUtils;
import com.bridarex.parent.usersystem.UserManager;
import com.quatevex.common.utils.image.ImageLoader;
import com.quatevex.common.utils.image.ValueHolder;

import java.util.ArrayList;

/**
 * Desc:通讯录列表适配器
 */
public class AddressBookAdapter extends BaseExpandableListAdapter {

    /**
     * Groups in display order, stored by reference, so each bind reads whatever the caller's list
     * holds at that moment.
     */
    private ArrayList<RoleBean> gradeList;
    /**
     * Text to color in child names; null or empty turns highlighting off.
     */
    private String strSeacher;
    /**
     * Used only to fetch the name format string; inflation uses the parent's context instead.
     */
    private Context context;

    public AddressBookAdapter(Context context, ArrayList<RoleBean> gradeList) {
        this.context = context;
        this.gradeList = gradeList;
    }

    /**
     * Only stores the key; visible rows change only after the caller refreshes the list, for
     * example with notifyDataSetChanged.
     */
    public void setSearchkey(String searchkey) {
        this.strSeacher = searchkey;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public int getGroupCount() {
        return gradeList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group's child count is the size of its member list, so an empty list gives a header
        // with no rows.
        return gradeList.get(groupPosition).getRoleBeanArrayList().size();
    }

    @Override
    public RoleBean getGroup(int groupPosition) {
        return gradeList.get(groupPosition);
    }

    @Override
    public MemberBean getChild(int groupPosition, int childPosition) {
        return gradeList.get(groupPosition).getRoleBeanArrayList().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, so child ids repeat across groups; hasStableIds returning false
        // keeps the list from relying on them.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder groupViewHolder;

        // A recycled row already carries its holder as tag; a new row is inflated and its subviews
        // are looked up once.
        if (convertView != null) {
            groupViewHolder = (GroupViewHolder) convertView.getTag();
        } else {
            groupViewHolder = new GroupViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_address_book_role, parent, false);
            groupViewHolder.dividerView = convertView.findViewById(R.id.divider);
            groupViewHolder.arrowIcon = (ImageView) convertView.findViewById(R.id.drop_icon);
            groupViewHolder.titleText = (TextView) convertView.findViewById(R.id.source_name);
            convertView.setTag(groupViewHolder);
        }

        // The divider is hidden on the first group's row and shown on all others, set both ways
        // because rows are reused.
        if (groupPosition == 0) {
            groupViewHolder.dividerView.setVisibility(View.GONE);
        } else {
            groupViewHolder.dividerView.setVisibility(View.VISIBLE);
        }

        // Category 1 gets the group chat title and 2 the teacher title; any other value, including
        // 3, falls back to the family title.
        if (getGroup(groupPosition).getCategory()==AddressBookItemTypes.CATEGORY_GROUP_CHAT) {
            groupViewHolder.titleText.setText(R.string.address_book_group_chat);
        } else if (getGroup(groupPosition).getCategory()==AddressBookItemTypes.CATEGORY_TEACHER) {
            groupViewHolder.titleText.setText(R.string.address_book_teacher);
        } else {
            groupViewHolder.titleText.setText(R.string.address_book_family);
        }


        // Set on every bind, since a reused header may still show the other arrow.
        if (isExpanded) {
            groupViewHolder.arrowIcon.setImageResource(R.mipmap.icon_spread);
        } else {
            groupViewHolder.arrowIcon.setImageResource(R.mipmap.icon_shrink);
        }

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder childViewHolder;

        if (convertView != null) {
            childViewHolder = (ChildViewHolder) convertView.getTag();
        } else {
            childViewHolder = new ChildViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_address_book_child, parent, false);
            childViewHolder.nameText = (TextView) convertView.findViewById(R.id.source_name);
            childViewHolder.tipsText = (TextView) convertView.findViewById(R.id.tvTips);
            childViewHolder.avatarView = (ImageView) convertView.findViewById(R.id.iv_contacts_head);
            childViewHolder.dividerView = convertView.findViewById(R.id.divider);
            convertView.setTag(childViewHolder);
        }

        // The last child of a group hides its divider; both states are set because a recycled row
        // may carry the other one.
        if (isLastChild) {
            childViewHolder.dividerView.setVisibility(View.GONE);
        } else {
            childViewHolder.dividerView.setVisibility(View.VISIBLE);
        }

        MemberBean mb = getChild(groupPosition, childPosition);

        // msgTag stays empty except for member types 2 and 3 in the last branch, where it marks
        // rows whose avatar may still be merging.
        String username;
        String msgTag = "";
        // Teachers show "username, jobname" through the format string, or the username alone when
        // there is no job name; the fallback avatar is the leader drawable when usertype is
        // "leader", otherwise the teacher drawable.
        if (getGroup(groupPosition).getCategory()==AddressBookItemTypes.CATEGORY_TEACHER) {

            childViewHolder.tipsText.setVisibility(View.GONE);
            if (TextUtils.isEmpty(mb.getJobname())) {
                username = mb.getUsername();
            } else {
                username = String.format(context.getString(R.string.address_book_role_name), mb.getUsername(), mb.getJobname());
            }

            ImageLoader.loadImage(new ValueHolder<>(parent.getContext()), childViewHolder.avatarView, mb.getUserpic(),
                    "leader".equals(mb.getUsertype()) ? R.drawable.common_avatar_leader : R.drawable.common_avatar_teacher);

        } else if (getGroup(groupPosition).getCategory()==AddressBookItemTypes.CATEGORY_FAMILY) {

            // Family rows reverse the order, jobname first and then username; with no username the
            // job name is shown alone, and the fallback avatar comes from the member's family
            // relation.
            childViewHolder.tipsText.setVisibility(View.GONE);
            if (TextUtils.isEmpty(mb.getUsername())) {
                username = mb.getJobname();
            } else {
                username = String.format(context.getString(R.string.address_book_role_name), mb.getJobname(), mb.getUsername());
            }

            ImageLoader.loadImage(new ValueHolder<>(parent.getContext()), childViewHolder.avatarView, mb.getUserpic(),
                    UserManager.getInstance().getRelationAvatarResId(mb.getFamilyrelation()));
        } else {

            // Any other category formats the name as the teacher branch does; the fallback avatar
            // starts as the class group icon and member type may replace it.
            if (TextUtils.isEmpty(mb.getJobname())) {
                username = mb.getUsername();
            } else {
                username = String.format(context.getString(R.string.address_book_role_name), mb.getUsername(), mb.getJobname());
            }

            String avatarUrl = mb.getUserpic();
            int defualtAvatarResId = R.drawable.icon_message_class_group;

            // Type 0 uses the default baby avatar and the first tip, 1 the class avatar and the
            // second tip, 2 shows the third tip and tags a family group, 3 hides the tip and tags
            // another group; other values hide the tip and keep the group icon.
            if (mb.getMemberType() == 0) {
                defualtAvatarResId = UserManager.getDefaultBabyAvatarResId();
                childViewHolder.tipsText.setVisibility(View.VISIBLE);
                childViewHolder.tipsText.setText(R.string.address_book_tip);
            } else if (mb.getMemberType() == 1) {
                defualtAvatarResId = R.drawable.common_avatar_class;
                childViewHolder.tipsText.setVisibility(View.VISIBLE);
                childViewHolder.tipsText.setText(R.string.address_book_tip1);
            } else if (mb.getMemberType()==2) {
                childViewHolder.tipsText.setVisibility(View.VISIBLE);
                childViewHolder.tipsText.setText(R.string.address_book_tip2);
                msgTag = "FamilyGroupMsg";
            } else if (mb.getMemberType()==3) {
                childViewHolder.tipsText.setVisibility(View.GONE);
                msgTag = "OtheryGroupMsg";
            } else {
                childViewHolder.tipsText.setVisibility(View.GONE);
            }

            // 群组头像仍在合成时不显示地址，使用默认头像
            if (("FamilyGroupMsg".equals(msgTag) || "OtheryGroupMsg".equals(msgTag))
                    && MergeHeaderUtils.isMerging(avatarUrl)) {
                // Clearing the URL makes the next line pass an empty string, so only the fallback
                // drawable shows.
                avatarUrl = null;
            }

            // A null URL is sent as an empty string; the resource id is the image used when no
            // picture loads.
            ImageLoader.loadImage(new ValueHolder<>(parent.getContext()), childViewHolder.avatarView, (avatarUrl == null ? "" : avatarUrl), defualtAvatarResId);
        }

        // The span builder wraps the final name so matches can be colored without changing the
        // text.
        SpannableStringBuilder style = new SpannableStringBuilder(username);

        if (!TextUtils.isEmpty(strSeacher)) {
            // Colors each non-overlapping, case-sensitive match. Example: name "Anna", key "n": a
            // match at 1 colors 1–2 and the search resumes at 2; a match there colors 2–3 and it
            // resumes at 3; no further match ends the loop. With "aaa" and key "aa" only 0–2 is
            // colored.
            int index = 0;
            while (true) {
                index = username.indexOf(strSeacher, index);
                if (index >= 0) {
                    style.setSpan(new ForegroundColorSpan(YWChannel.getResources().getColor(R.color.color_00aaff)), index, index + strSeacher.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    index = index + strSeacher.length();
                    // Once the next start reaches the end of the name no further match can fit, so
                    // the loop stops.
                    if (index >= username.length())
                        break;
                } else {
                    break;
                }
            }
        }

        childViewHolder.nameText.setText(style);

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public boolean isEmpty() {
        return false;
    }

    @Override
    public void onGroupExpanded(int groupPosition) {
    }

    @Override
    public void onGroupCollapsed(int groupPosition) {
    }

    @Override
    public long getCombinedChildId(long groupId, long childId) {
        return 0;
    }

    @Override
    public long getCombinedGroupId(long groupId) {
        return 0;
    }

    /**
     * Header subviews, filled once when the row is inflated and reused on every later bind.
     */
    public static class GroupViewHolder {

        ImageView arrowIcon;
        TextView titleText;
        View dividerView;

    }

    /**
     * Child row subviews; every bind resets the divider, tip visibility, avatar and name, since
     * each may hold a previous row's state.
     */
    public static class ChildViewHolder {

        ImageView avatarView;
        TextView nameText;
        TextView tipsText;
        View dividerView;

    }
}
