/*
 * Row holder for the contact selection list: it inflates item_select_contacts and, in updateView,
 * shows a member's avatar, name and selection icon, with its view fields filled through the Bind
 * annotations.
 */
package com.bridarex.chat.selectmember.select.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.bridarex.R;
import com.bridarex.chat.selectmember.select.bean.Member;
import com.bridarex.utils.AvatarResolver;
import com.quatevex.common.utils.image.ImageLoader;
import com.quatevex.common.utils.image.ValueHolder;
import com.quatevex.ui.uibase.adapter.BaseViewHolder;

public class SelectContactsHolder extends BaseViewHolder<Member>
{

    @Bind(R.id.iv_contacts_head)
    ImageView ivContactsHead;

    @Bind(R.id.rb_select_contacts)
    ImageView rbSelectContacts;
    @Bind(R.id.tv_contacts)
    TextView tvName;
    @Bind(R.id.divider)
    View divider;

    public SelectContactsHolder(ViewGroup parent)
    {
        super(parent, R.layout.item_select_contacts);
    }

    @Override
    public void updateView(Member member, int position)
    {
        // Loads the avatar from the member's picture, passing as the last argument a resource id
        // that AvatarResolver picks from the family relation.
        ImageLoader.loadImage(new ValueHolder<>(mContext), ivContactsHead, member.getParentpic(),AvatarResolver.getAvatarResId(member.getFamilyrelation()));
        tvName.setText(member.getShowName());

        // Joined wins over selection: a joined member gets the grey selected icon whatever isSel
        // says, and others get a checked or unchecked box from isSel.
        if (member.getJoined()) {
            rbSelectContacts.setImageResource(R.drawable.icon_selected_gray);
        }
        else {
            if (member.isSel()) {
                rbSelectContacts.setImageResource(R.drawable.ic_checkbox_checked);
            } else {
                rbSelectContacts.setImageResource(R.drawable.ic_checkbox_unchecked);
            }
        }
    }


}
