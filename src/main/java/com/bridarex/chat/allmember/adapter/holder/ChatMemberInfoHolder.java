/*
 * Draws one member row from item_chat_member_all with a name and an avatar, and colours the name
 * by the member's type. Taps anywhere on the row go to the listener that ChatMemberInfoAdapter
 * passed in.
 */
package com.bridarex.chat.allmember.adapter.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.bridarex.R;
import com.bridarex.chat.allmember.adapter.ChatMemberInfoAdapter;
import com.bridarex.chat.bean.GroupMember;
import com.quatevex.common.utils.image.ImageLoader;
import com.quatevex.common.utils.image.ValueHolder;
import com.quatevex.ui.uibase.adapter.BaseViewHolder;

/**
 * 群内成员信息Holder
 */
public class ChatMemberInfoHolder extends BaseViewHolder<GroupMember> {

    @Bind(R.id.iv_head)
    public ImageView ivHead;

    @Bind(R.id.tv_name)
    public TextView tvName;

    private ChatMemberInfoAdapter.ItemClickListener mItemClickListener;

    public ChatMemberInfoHolder(ViewGroup parent, ChatMemberInfoAdapter.ItemClickListener itemClickListener) {
        super(parent, R.layout.item_chat_member_all);
        mItemClickListener = itemClickListener;
    }

    @Override
    public void updateView(final GroupMember data, int position) {
        try {
            int type = data.getType();
            // A null member fails at getType before any view is touched; the exception is printed
            // and the row keeps its old content.
            ValueHolder valueHolder = new ValueHolder<>(mContext);
            tvName.setText(data.getMemberName());
            ImageLoader.displayImage(valueHolder, ivHead, data.getHeaderUrl(), data.getDefaultHead());
            // Any non-zero type gets color_00AAFF; type 0 gets color_333333.
            if (type != 0) {
                tvName.setTextColor(itemView.getContext().getResources().getColor(R.color.color_00AAFF));
            } else {
                tvName.setTextColor(itemView.getContext().getResources().getColor(R.color.color_333333));
            }
            // The click listener is replaced on every bind, so a recycled row reports the member
            // it now shows; with no listener set, a tap does nothing.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mItemClickListener != null) {
                        mItemClickListener.onItemClick(data);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
