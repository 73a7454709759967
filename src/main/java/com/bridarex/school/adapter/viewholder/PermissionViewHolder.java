/*
 * Shows one PermissionItem as a role title and, beneath it, a single comma-separated line naming
 * the role's authorised users. initView caches both text views once per holder. updateView fills
 * them and builds the user line with getStrPermissionUsers from the item's role users.
 */
package com.bridarex.school.adapter.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.school.bean.PermissionItem;
import com.bridarex.school.bean.PermissionUser;
import com.bridarex.utils.CollectionUtils;
import com.quatevex.ui.uibase.adapter.BaseViewHolder;

import java.util.List;

public class PermissionViewHolder extends BaseViewHolder<PermissionItem> {
    private TextView tvPermissionTitle;
    private TextView tvPermissionUser;

    public PermissionViewHolder(ViewGroup parent){
        super(parent, R.layout.item_permission);
    }

    @Override
    protected void initView(View itemView) {
        super.initView(itemView);
        tvPermissionTitle = (TextView) itemView.findViewById(R.id.tv_permission_title);
        tvPermissionUser = (TextView) itemView.findViewById(R.id.tv_permission_user);
    }

    @Override
    public void updateView(PermissionItem item, int position) {
        //标题
        String title = item.getRoleName();
        tvPermissionTitle.setText(title);

        //授权人列表
        String users = getStrPermissionUsers(item.getRoleUsers());
        tvPermissionUser.setText(users);
    }

    /**
     * Joins name plus relation for each user with authed == 1, in list order. When
     * CollectionUtils.isEmpty reports the list empty, or no user is authorised, the result is the
     * empty string.
     */
    private String getStrPermissionUsers(List<PermissionUser> permissionUsers) {
        String strUsers = "";
        if(!CollectionUtils.isEmpty(permissionUsers)) {
            StringBuilder builder = new StringBuilder("");
            for (PermissionUser user : permissionUsers) {
                if (user.getAuthed() == 1) {//授权人，拼接名字
                    builder.append(user.getParentName()).append(user.getRelationName());
                    builder.append(",");
                }
            }
            // Drops the trailing comma. With users A/B authorised, C/D not and E/F authorised, the
            // builder holds 'AB,EF,' and the result is 'AB,EF'. The length check skips the delete
            // when nothing was appended.
            if (builder.length() > 0)
                builder.deleteCharAt(builder.length() - 1);
            strUsers = builder.toString();
        }
        return strUsers;
    }
}
