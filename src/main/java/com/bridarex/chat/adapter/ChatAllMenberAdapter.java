/*
 * Binds group members into rows of an ArrayAdapter, each row holding an optional section title
 * bar, a divider, a nickname and a round avatar loaded with Glide. The constructor may rewrite
 * parent entries in the caller's list before any row is drawn. getView then reads each ChatMenber
 * and takes the teacher or the parent branch. Teachers are labelled by name plus job name, and
 * parents by the stored baby name joined to their family-relation identity name. Row views are
 * recycled through a ViewHolder kept in the view tag.
 */
package com.bridarex.chat.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bridarex.R;
import com.bridarex.base.SBApplication;
import com.bridarex.chat.bean.GroupMember;
import com.bridarex.chat.model.ChatMenber;
import com.bridarex.utils.Const;
import com.bridarex.utils.Utility;
import com.bridarex.widget.CircleImageView;
import com.calvorix.log.JLog;
import com.calvorix.util.Remember;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:全部群成员
 */
public class ChatAllMenberAdapter extends ArrayAdapter<ChatMenber> {
    private ArrayList<ChatMenber> mList;
    private LayoutInflater mInflater;
    private Context mContext;
    private int chatType;

    public ChatAllMenberAdapter(Context context, int resource, List<ChatMenber> item, int chatType) {
        super(context, resource, item);
        this.mInflater = LayoutInflater.from(context);
        // The caller must pass an ArrayList or this cast throws ClassCastException; the same list
        // object is also handed to the superclass, so the rewrites below are visible through both.
        this.mList = (ArrayList<ChatMenber>) item;

        // For chat type 1, every entry that has a parent gets that parent's name replaced by the
        // stored baby name, and entries without a parent are skipped. getView only tests whether
        // this name is empty, so an empty stored value makes parent rows fall back to the identity
        // name alone.
        String babyName = Remember.getString("baby_name", "");
        if (chatType == 1) {//班级群
            for (int i = 0; i < mList.size(); i++) {
                if (mList.get(i).getParent() != null) {
                    mList.get(i).getParent().setName(babyName);
                }
            }
        }

        mContext = context;
        this.chatType = chatType;
    }

    @Override
    public int getCount() {
        return mList != null ? mList.size() : 0;
    }

    @Override
    public ChatMenber getItem(int position) {
        return mList != null ? mList.get(position) : null;
    }

    @Override
    public int getPosition(ChatMenber item) {
        return super.getPosition(item);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they do not stay with a member when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        JLog.d("getViewTest", "postion:" + position + mList.get(position));
        if (convertView != null) {
            vh = (ViewHolder) convertView.getTag();
        } else {
            convertView = mInflater.inflate(R.layout.chat_allmenber_item, null);
            vh = new ViewHolder();
            vh.iv_header = (CircleImageView) convertView.findViewById(R.id.menber_item_header);
            vh.tv_nickname = (TextView) convertView.findViewById(R.id.menber_item_nickname);
            vh.view_group = convertView.findViewById(R.id.header_group);
            vh.divider = convertView.findViewById(R.id.divider);

            vh.rel_layout = (RelativeLayout) convertView.findViewById(R.id.rel_title);
            vh.tip = (TextView) convertView.findViewById(R.id.tv_group_title);

            // Registering even a null listener marks the title bar clickable, so touches on it are
            // taken by the bar itself.
            vh.rel_layout.setOnClickListener(null);
            convertView.setTag(vh);
        }

        if (!TextUtils.isEmpty(mList.get(position).getTitle())) {
            vh.rel_layout.setVisibility(View.VISIBLE);
            vh.tip.setText(mList.get(position).getTitle());
        } else {
            vh.rel_layout.setVisibility(View.GONE);
        }

        //分割线：最后一项铺满，其余与昵称左对齐
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) vh.divider.getLayoutParams();
        // The rule is set in both branches because a recycled row keeps the rule of the row it
        // last showed; passing 0 removes ALIGN_LEFT, so the last row's divider spans the full
        // width.
        if (position == getCount() - 1) {
            layoutParams.addRule(RelativeLayout.ALIGN_LEFT, 0);
        } else {
            layoutParams.addRule(RelativeLayout.ALIGN_LEFT, R.id.menber_item_nickname);
        }

        if (mList.get(position).isTeacher()) {//老师信息
            GroupMember teacher = mList.get(position).getTeacher();
            // Name and job name are joined with no separator; a member is expected to hold a
            // non-null teacher whenever isTeacher is true.
            String name = teacher.getName() + teacher.getJobname();
            vh.tv_nickname.setText(name);
            int nDedault = R.drawable.chat_default_avatar_teacher;
            Glide.with(mContext)
                    .load(Utility.getQiniuImageUrl(teacher.getHeaderUrl(), Const.HEADER_WIDTH, Const.HEADER_WIDTH))
                    .placeholder(nDedault)
                    .dontAnimate()
                    .into(vh.iv_header);
        } else {//父母信息
            GroupMember user = mList.get(position).getParent();
            String relationName = user.getName();
            // A non-empty parent name only chooses the label form: the name itself is not shown,
            // and the label becomes the stored baby name + 的 + the identity name, or just the
            // identity name when the parent name is empty.
            if (!TextUtils.isEmpty(relationName)) {
                relationName = Remember.getString("baby_name", "") + "的" + SBApplication.getUserManager().getSystemConfig().getIdentityName(user.getFamilyrelation());
                vh.tv_nickname.setText(relationName);
            } else {
                relationName = SBApplication.getUserManager().getSystemConfig().getIdentityName(user.getFamilyrelation());
                vh.tv_nickname.setText(relationName);
            }

            int nDedault = R.drawable.chat_default_avatar_parent;
            // Clearing Glide's request on the recycled view first stops an earlier pending load
            // from replacing the default avatar set here.
            if (TextUtils.isEmpty(user.getHeaderUrl())){
                Glide.clear(vh.iv_header);
                vh.iv_header.setImageResource(nDedault);
            }else {
                Glide.with(mContext)
                        .load(Utility.getQiniuImageUrl(user.getHeaderUrl(),Const.HEADER_WIDTH, Const.HEADER_WIDTH))
                        .placeholder(nDedault)
                        .dontAnimate()
                        .into(vh.iv_header);
            }

        }
        return convertView;
    }

    static class ViewHolder {
        CircleImageView iv_header;
        TextView tv_nickname;
        View view_root;
        View view_group;
        public View divider;

        public RelativeLayout rel_layout;
        public TextView tip;
    }
}
