/*
 * Shows two expandable groups in a fixed order, "my_follow" then "more_topic", whose children come
 * from a map keyed by those strings. A group header shows a fixed title and hides its content area
 * when its list is missing or empty. A child row shows a topic's title, description and a resized
 * icon loaded through Glide; in the more-topics group an add control passes clicks to
 * CommunityTopicFragment. setTopicData replaces the map and notifies, while setGroupList,
 * setFollowList and the remove methods change one key and leave notifyDataSetChanged to the
 * caller.
 */
package com.bridarex.community.adapter;

import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bridarex.R;
import com.bridarex.community.ui.fragment.CommunityTopicFragment;
import com.bridarex.modelex.TopicInfo;
import com.bridarex.utils.ImageUrlUtils;
import com.quatevex.common.utils.DensityUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Description: 社群-专题适配器
 */

public class CommunityTopicAdapter extends BaseExpandableListAdapter {
    /**
     * Used as the lifecycle owner for Glide loads.
     */
    private final Fragment mContext;
    private final LayoutInflater inflater;
    /**
     * Keyed by MY_FOLLOW and MORE_TOPIC; a missing key reads as a group with no children.
     */
    private Map<String, List<TopicInfo>> topicsMap;
    /**
     * Fixed order sets the group positions: 0 is MY_FOLLOW and 1 is MORE_TOPIC.
     */
    private List<String> topicTypes;
    public static final String MORE_TOPIC = "more_topic";
    public static final String MY_FOLLOW = "my_follow";
    private final CommunityTopicFragment mFragment;
    /**
     * 60dp converted to pixels once, then used as both the width and the height of every icon
     * request.
     */
    private int iconWidth;

    public CommunityTopicAdapter(Fragment context, CommunityTopicFragment fragment) {
        this.inflater = LayoutInflater.from(context.getContext());
        this.mFragment = fragment;
        topicsMap = new HashMap<>();
        topicTypes = new ArrayList<>();
        topicTypes.add(MY_FOLLOW);
        topicTypes.add(MORE_TOPIC);
        this.mContext = context;
        iconWidth = DensityUtils.dip2px(context.getContext(), 60.0F);
    }

    /**
     * The map's entries are replaced by the given ones, not merged; a null map is ignored and
     * sends no notification.
     */
    public void setTopicData(Map<String, List<TopicInfo>> map) {
        if (map != null) {
            topicsMap.clear();
            topicsMap.putAll(map);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getGroupCount() {
        return topicTypes.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        String type = getGroup(groupPosition);
        // A key absent from the map yields zero children rather than a null error.
        List<TopicInfo> topicInfos = topicsMap.get(type);
        return topicInfos == null ? 0 : topicInfos.size();
    }

    @Override
    public String getGroup(int groupPosition) {
        return topicTypes.get(groupPosition);
    }

    @Override
    public TopicInfo getChild(int groupPosition, int childPosition) {
        String type = getGroup(groupPosition);
        List<TopicInfo> topicInfos = topicsMap.get(type);
        // No null check: this is reached only for positions counted by getChildrenCount, which is
        // 0 when the key is absent.
        return topicInfos.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are constant and hasStableIds is false, so the list does not rely on ids to track
        // rows.
        return 0;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        View view;
        GroupViewHolder holder;
        if (convertView == null) {
            view = inflater.inflate(R.layout.item_topic_index_group, parent, false);
            holder = new GroupViewHolder(view);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (GroupViewHolder) view.getTag();
        }
        //数据填充
        if (MY_FOLLOW.equals(getGroup(groupPosition))) {
            holder.tvTypeName.setText("我关注的");
            List<TopicInfo> myFollows = topicsMap.get(MY_FOLLOW);
            if (myFollows != null && !myFollows.isEmpty()) {
                holder.llItemTopic.setVisibility(View.VISIBLE);
            } else {
                holder.llItemTopic.setVisibility(View.GONE);
            }

        } else {
            holder.tvTypeName.setText("更多话题");
            List<TopicInfo> groups = topicsMap.get(MORE_TOPIC);
            if (groups != null && !groups.isEmpty()) {
                holder.llItemTopic.setVisibility(View.VISIBLE);
            } else {
                holder.llItemTopic.setVisibility(View.GONE);
            }
        }

        //分组分割线是否展示
        if (groupPosition == 0) {
            holder.tvGroupLine.setVisibility(View.GONE);
        } else {
            List<TopicInfo> myFollows = topicsMap.get(MY_FOLLOW);
            if (myFollows != null && !myFollows.isEmpty()) {
                holder.tvGroupLine.setVisibility(View.VISIBLE);
            } else {
                holder.tvGroupLine.setVisibility(View.GONE);
            }
        }
        return view;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        View view;
        ViewHolder holder;
        if (convertView == null) {
            view = inflater.inflate(R.layout.item_topic_index_child, parent, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }
        //数据填充
        final TopicInfo topic = getChild(groupPosition, childPosition);
        holder.tvTopicTitle.setText(topic.getTopicTitle());
        holder.tvTopicDesc.setText(topic.getTopicDesc());
        // Shows the topic_default drawable while the icon loads.
        Glide.with(mContext).load(getIconUrl(topic.getTopicIcon())).dontAnimate().placeholder(R.drawable.topic_default).into(holder.ivTopicImage);
        //初始化专题状态
        if (MY_FOLLOW.equals(getGroup(groupPosition))) {
            holder.ivIconAdd.setVisibility(View.GONE);
        } else {
            holder.ivIconAdd.setVisibility(View.VISIBLE);
            holder.ivIconAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mFragment.clickFollowTopic(groupPosition, childPosition, topic);
                }
            });
        }
        //线条是否展示
        if (isLastChild) {
            holder.tvChildLine.setVisibility(View.GONE);
        } else {
            holder.tvChildLine.setVisibility(View.VISIBLE);
        }
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Returns the map's own list, or null when the group has no entry.
     */
    public List<TopicInfo> getGroupList(int groupPosition) {
        String type = getGroup(groupPosition);
        return topicsMap.get(type);
    }

    public void setGroupList(List<TopicInfo> groupList) {
        // Replaces the more-topics list by reference; null is ignored.
        if (groupList != null) {
            topicsMap.put(MORE_TOPIC, groupList);
        }
    }

    public void setFollowList(List<TopicInfo> followList) {
        // Replaces the follow list by reference; null is ignored.
        if (followList != null) {
            topicsMap.put(MY_FOLLOW, followList);
        }
    }

    public void removeGroupList() {
        // After removal the group header hides its content and the group reports zero children.
        topicsMap.remove(MORE_TOPIC);
    }

    public void removeFollowList() {
        topicsMap.remove(MY_FOLLOW);
    }

    public Map<String, List<TopicInfo>> getAllTopicInfos() {
        // Returns the live map, so changes through it alter the groups without a notification.
        return topicsMap;
    }

    /**
     * 分组ViewHolder
     */
    static class GroupViewHolder {
        @Bind(R.id.tv_group_line)
        View tvGroupLine;
        @Bind(R.id.tv_type_name)
        TextView tvTypeName;
        @Bind(R.id.ll_item_topic)
        LinearLayout llItemTopic;

        /**
         * Fills the annotated fields from the inflated row through Butter Knife.
         */
        GroupViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * 子项ViewHolder
     */
    static class ViewHolder {
        @Bind(R.id.iv_topic_image)
        ImageView ivTopicImage;
        @Bind(R.id.tv_topic_title)
        TextView tvTopicTitle;
        @Bind(R.id.tv_topic_desc)
        TextView tvTopicDesc;
        @Bind(R.id.tv_child_line)
        View tvChildLine;
        @Bind(R.id.iv_icon_add)
        LinearLayout ivIconAdd;

        /**
         * Fills the five annotated fields from the inflated child row through Butter Knife.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    //更改图片尺寸
    private String getIconUrl(String url){
        // An empty URL is returned as an empty string without resizing; any other URL is resized
        // to iconWidth by iconWidth.
        if(TextUtils.isEmpty(url)){
            return "";
        }
        return ImageUrlUtils.resizeImageUrl(url, iconWidth, iconWidth);
    }
}
