/*
 * Adapts a list of group members to avatar-and-name rows, showing at most ten rows until expanded.
 * The member count is captured once in the constructor, and getCount, getDataItem and getView all
 * work from it, so setHasExpand only switches between the first ten and the full list and then
 * refreshes. Each row's label is built from the member's parent flag, the group type and the baby
 * name given to the constructor. Its avatar is loaded through Glide with a placeholder chosen by
 * role.
 */
package com.bridarex.im.chatinfo;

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
import com.bridarex.widget.makeramen.RoundedImageView;

import java.util.ArrayList;

public class ChatMemberInfoAdapter extends BaseAdapter {

    private ArrayList<GroupMember> mList;
    /**
     * Size captured in the constructor; items added to or removed from mList afterwards do not
     * change getCount or getDataItem.
     */
    private int mSumSize;
    private LayoutInflater mInflater;
    private boolean hasExpand = false;//默认不展开
    private Context mContext;
    private int groupType;
    private String babyName = "";

    /**
     * A null dataList is replaced by an empty list, so mList is never null and the count starts at
     * 0.
     */
    public ChatMemberInfoAdapter(Context context, ArrayList<GroupMember> dataList, int chatType,String babyName,int groupType) {
        mInflater = LayoutInflater.from(context);
        if (dataList != null) {
            mList = dataList;
        } else {
            mList = new ArrayList<GroupMember>();
        }
        this.groupType = groupType;
        this.babyName = babyName;
        mContext = context;
        mSumSize = mList != null ? mList.size() : 0;
    }

    public ArrayList<GroupMember> getList() {
        return mList;
    }

    public void setHasExpand(boolean hasExpand) {
        this.hasExpand = hasExpand;
        notifyDataSetChanged();
    }

    public boolean getHasExpand() {
        return hasExpand;
    }

    @Override
    public int getCount() {
        // Collapsed, the count is capped at ten: 25 members give 10 rows, or 25 once expanded; 6
        // members give 6 either way.
        return hasExpand ? mSumSize : (mSumSize > 10 ? 10 : mSumSize);
    }

    @Override
    public Object getItem(int i) {
        return getDataItem(i);
    }

    private GroupMember getDataItem(int pos) {
        // Out-of-range positions give null, which getView treats as nothing to bind.
        if (pos >= 0 && pos < mSumSize) {
            return mList.get(pos);
        } else {
            return null;
        }
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        HolderView holder;
        // A recycled row carries the HolderView stored in its tag when it was first inflated
        // below.
        if (convertView != null) {
            holder = (HolderView) convertView.getTag();
        } else {
            holder = new HolderView();
            convertView = mInflater.inflate(R.layout.item_chat_member_info, null);
            holder.ivHead = (RoundedImageView) convertView.findViewById(R.id.ivHead);
            holder.tvName = (TextView) convertView.findViewById(R.id.tvName);
            convertView.setTag(holder);
        }
        GroupMember bean = getDataItem(position);
        // With no member at this position the row is returned unchanged, keeping any text and
        // image from its earlier use.
        if (bean != null) {
            int defaultHead = R.drawable.chat_default_avatar_parent;
            String strName = "";
            // For parents, groupType 1 uses the call name, with "其他" shown as "亲友", and groupType
            // 3 prefixes the same value with babyName. An empty call name falls back to the
            // identity name for the family relation, without the prefix. Any other groupType
            // leaves the label empty, and non-parents show their own name.
            if (bean.isParent()) {
                if(groupType == 1){
                    if(!TextUtils.isEmpty(bean.getCallName())){
                        if(bean.getCallName().equals("其他")){
                            strName = "亲友";
                        }else{
                            strName = bean.getCallName();
                        }
                    }else{
                        strName = SBApplication.getUserManager().getSystemConfig()
                                .getIdentityName(bean.getFamilyrelation());
                    }
                }else if(groupType == 3){//展示宝宝名+关系名称
                    if(!TextUtils.isEmpty(bean.getCallName())){
                        if(bean.getCallName().equals("其他")){
                            strName = babyName+"亲友";
                        }else{
                            strName  = babyName+bean.getCallName();
                        }
                    }else{
                        strName = SBApplication.getUserManager().getSystemConfig()
                                .getIdentityName(bean.getFamilyrelation());
                    }
                }
            } else {
                strName = bean.getName();
            }
            holder.tvName.setText(strName);

            // Roles 2 and 3 get the teacher placeholder; role 1 and any other value keep the
            // parent placeholder set above.
            switch (bean.getRole()) {
                case 1:
                    defaultHead = R.drawable.chat_default_avatar_parent;
                    break;
                case 2:
                case 3:
                    defaultHead = R.drawable.chat_default_avatar_teacher;
                    break;
            }


            // A new ModelLoader per bind goes both to Glide and to the statistics listener, so the
            // listener reports on the loader that fetched this image; the URL asks for
            // HEADER_WIDTH on both sides.
            ModelLoader modelLoader = new ModelLoader();
            Glide.with(mContext)
                    .using(modelLoader)
                    .load(Utility.getQiniuImageUrl(bean.getHeaderUrl(), Const.HEADER_WIDTH, Const.HEADER_WIDTH))
                    .placeholder(defaultHead)
                    .listener(LoadStatistics.createGlideLoadListener(modelLoader, GlideDrawable.class))
                    .into(holder.ivHead);
        }
        return convertView;
    }

    /**
     * Row views kept in the row's tag so findViewById runs only when a row is first inflated.
     */
    class HolderView {
        RoundedImageView ivHead;
        TextView tvName;
    }

}
