/*
 * Shows family members that permission can be switched to, mixed with two kinds of heading rows.
 * Each item's type picks the row layout through getItemViewType, and also decides how convert
 * fills the row. Types 1 and 2 show the parent name as a heading, with type 2 using the warning
 * layout. Type 0 shows an avatar and name with relation, and passes taps to the listener.
 */
package com.bridarex.school.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bridarex.R;
import com.bridarex.model.FamilyPermInfo;
import com.bridarex.utils.Const;
import com.bridarex.utils.CommonUtils;
import com.bridarex.widget.CircleImageView;
import com.calvorix.baseadapter.RecyclerAdapter;
import com.calvorix.baseadapter.RecyclerViewHolder;

public class PermSwitchRecyclerAdapter extends RecyclerAdapter<FamilyPermInfo> {


    public interface OnItemClickListener {
        void onItemClick(FamilyPermInfo item);
    }

    private OnItemClickListener mListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    public PermSwitchRecyclerAdapter(Context context) {
        // The layouts are listed in the order of the types convert handles: member row, heading,
        // warning heading.
        super(context,
                new int[]{R.layout.layout_item_switch_perm,
                        R.layout.layout_item_switch_perm_head,
                        R.layout.layout_item_switch_perm_head_warn});
    }

    @Override
    protected void convert(RecyclerViewHolder holder, final FamilyPermInfo data) {
        View convertView = holder.getConvertView();

        // Each type looks up only the ids of its own layout. A type other than 0, 1 or 2 leaves
        // the row unfilled.
        if (data.getType()== 1){
            TextView ftv_title = (TextView)convertView.findViewById(R.id.ftv_title);
            ftv_title.setText(data.getParentname());
        }else if (data.getType()== 2){
            TextView ftv_title = (TextView)convertView.findViewById(R.id.ftv_title_warn);
            ftv_title.setText(data.getParentname());
        }else if (data.getType() == 0){
            CircleImageView civ_head = (CircleImageView)convertView.findViewById(R.id.civ_head);
            TextView ftv_username = (TextView)convertView.findViewById(R.id.ftv_username);
            // For example, parent name A with relation B is shown as "A(B)".
            ftv_username.setText(String.format("%s(%s)",data.getParentname(), data.getRelationname()));
            // The avatar URL is rebuilt for a square of Const.AVATAR_SIZE on each side before
            // Glide loads it.
            Glide.with(context)
                    .load(CommonUtils.buildImageUrlDefault(data.getHeadimgurl(), Const.AVATAR_SIZE, Const.AVATAR_SIZE))
                    .into(civ_head);
            // Only member rows get a click listener, so headings never report taps.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onItemClick(data);
                    }
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The type defaults to 0 when the list is empty or the item is null, so such a position is
        // laid out as a member row.
        int type = 0;
        if (data != null && !data.isEmpty()) {
            FamilyPermInfo info = data.get(position);
            if(info != null) {
                type = info.getType();
            }
        }
        return type;
    }

    @Override
    public int getItemCount() {
        return data != null ? data.size() : 0;
    }
}
