/*
 * Draws one group member row from item_chatmember. The row shows the member's name, an avatar
 * loaded through ImageLoader from the header URL and default head, a divider, and a nickname label
 * set by MemberLabelHelper. The school id passed to that helper is read from UserManager once,
 * when the holder is constructed, and reused for every member it binds.
 */
package com.bridarex.chat.allmember.adapter.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.bridarex.R;
import com.bridarex.chat.bean.GroupMember;
import com.bridarex.chat.util.MemberLabelHelper;
import com.bridarex.parent.usersystem.UserManager;
import com.calvorix.view.roundview.RoundTextView;
import com.quatevex.common.utils.image.ImageLoader;
import com.quatevex.common.utils.image.ValueHolder;
import com.quatevex.ui.uibase.adapter.BaseViewHolder;

public class ChatMemberHolder extends BaseViewHolder<GroupMember> {

    @Bind(R.id.img_head)
    ImageView imgHead;

    @Bind(R.id.tv_name)
    TextView tvName;

    @Bind(R.id.line)
    View line;

    @Bind(R.id.tv_round_nick_label)
    RoundTextView tvRoundNickLabel;

    String  schoolId = UserManager.getInstance().getSchoolInfo().getSchoolid();


    public ChatMemberHolder(ViewGroup parent) {
        super(parent, R.layout.item_chatmember);
    }

    @Override
    public void updateView(final GroupMember data, int position) {
        // A null member leaves the recycled row showing whatever it last held.
        if (data != null) {
            try {
                tvName.setText(data.getMemberName());
                ImageLoader.displayImage(new ValueHolder<>(mContext), imgHead, data.getHeaderUrl(), data.getDefaultHead());
                // The divider is hidden for the last member of a role.
                line.setVisibility(data.isLaseItemForRole()? View.GONE : View.VISIBLE);
                MemberLabelHelper.applyLabel(tvRoundNickLabel,data,schoolId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
