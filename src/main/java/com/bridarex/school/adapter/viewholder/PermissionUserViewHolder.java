/*
 * Shows one PermissionUser as a row with an avatar, the user's name and relation, and a checkbox
 * image for whether the user is authorised. initView caches the three views once per holder, and
 * updateView fills them from the item on every bind.
 */
package com.bridarex.school.adapter.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.school.bean.PermissionUser;
import com.bridarex.utils.AvatarResolver;
import com.quatevex.common.utils.image.ImageLoader;
import com.quatevex.common.utils.image.ValueHolder;
import com.quatevex.ui.uibase.adapter.BaseViewHolder;

public class PermissionUserViewHolder extends BaseViewHolder<PermissionUser> {
    private ImageView ivAvatar;
    private View icCheckBox;
    private TextView tvUserTitle;

    public PermissionUserViewHolder(ViewGroup parent){
        super(parent, R.layout.item_permission_user);
    }

    @Override
    protected void initView(View itemView) {
        super.initView(itemView);
        ivAvatar = (ImageView) itemView.findViewById(R.id.iv_avatar);
        tvUserTitle = (TextView) itemView.findViewById(R.id.tv_user_title);
        icCheckBox = itemView.findViewById(R.id.ic_check_box);
    }

    @Override
    public void updateView(PermissionUser item, int position) {
        // The picture URL is passed together with the avatar resource id that AvatarResolver gives
        // for the relation code.
        ImageLoader.displayAvatar(new ValueHolder<>(mContext), ivAvatar,
                item.getParentPic(),
                AvatarResolver.getAvatarResId(item.getRelationCode(), true));

        StringBuilder builder = new StringBuilder("");
        // Name and relation are joined with no separator, e.g. name 'A' and relation 'B' give
        // 'AB'; StringBuilder appends a null part as the text 'null'.
        builder.append(item.getParentName()).append(item.getRelationName());
        tvUserTitle.setText(builder.toString());

        // Only authed == 1 shows the checked image; any other value shows unchecked.
        if(item.getAuthed() == 1)
            icCheckBox.setBackgroundResource(R.drawable.ic_checkbox_checked);
        else
            icCheckBox.setBackgroundResource(R.drawable.ic_checkbox_unchecked);

    }
}
