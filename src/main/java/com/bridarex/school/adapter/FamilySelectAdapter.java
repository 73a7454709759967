/*
 * Lets the user pick family members in a RecyclerView. Each row shows an avatar (loaded with
 * Glide, or a default chosen by sex), a name and a badge. Selection state lives on the
 * FamilyMember objects of the shared list. Members with istackuser == 1 show a fixed "already
 * chosen" badge and cannot be toggled. Other members toggle on an avatar tap, up to a combined
 * limit of five. After each change the listener receives the number of ids returned by
 * getSelectedMemberIds.
 */
package com.bridarex.school.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bridarex.R;
import com.bridarex.model.FamilyMember;
import com.bridarex.utils.CommonUtils;
import com.bridarex.utils.Const;
import com.quatevex.common.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class FamilySelectAdapter extends RecyclerView.Adapter {
    private List<FamilyMember> data;
    private Context context;
    private OnSelectChangeListener selectChangeListener;

    public FamilySelectAdapter(Context context, List<FamilyMember> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_item_family_member, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // A failure while binding is printed and the row keeps whatever it showed before.
        try {
            ViewHolder currentHolder = (ViewHolder) holder;
            currentHolder.setUpView(position, data.get(position));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return data == null ? 0 : data.size();
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivAvatar;
        private View iconBox;
        private TextView tvTitle;


        public ViewHolder(View view) {
            super(view);
            initView(view);
        }

        private void initView(View view) {
            ivAvatar = (ImageView) view.findViewById(R.id.iv_avatar);
            iconBox = view.findViewById(R.id.icon_box);
            tvTitle = (TextView) view.findViewById(R.id.text_title);
        }

        /**
         * `index` is captured at bind time and is the row refreshed after a toggle.
         */
        public void setUpView(final int index, final FamilyMember member) {
            if (!TextUtils.isEmpty(member.getUserpic())) {
                Glide.with(context).load(CommonUtils.buildImageUrlDefault(member.getUserpic(), Const.AVATAR_SIZE, Const.AVATAR_SIZE)).into(ivAvatar);
            } else {
                if ("male".equals(member.getSex())) {
                    ivAvatar.setImageResource(R.drawable.common_avatar_moreman);
                } else {
                    ivAvatar.setImageResource(R.drawable.common_avatar_morewome);
                }
            }

            // The istackuser badge takes precedence over the selection badge.
            if (member.getIstackuser() == 1) {
                iconBox.setVisibility(View.VISIBLE);
                iconBox.setBackgroundResource(R.drawable.icon_already_choice);
            } else {
                if (member.isSelect()) {
                    iconBox.setVisibility(View.VISIBLE);
                    iconBox.setBackgroundResource(R.drawable.icon_choice);
                } else {
                    iconBox.setVisibility(View.GONE);
                }
            }
            tvTitle.setText(member.getUsername());

            ivAvatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // Members with istackuser 1 are locked and ignore taps.
                        if (member.getIstackuser() == 1) {
                            return;
                        }

                        // The cap is checked only when adding; deselecting is always allowed. With
                        // 3 selected and 2 istackuser members, a new selection is refused.
                        if (!member.isSelect() && isPickUpPersonMax()) {
                            ToastUtils.showToast(itemView.getContext(), "最多选择5人");
                            return;
                        }

                        // Toggles the member, reports the new selected count, then redraws only
                        // this row.
                        member.setSelect(!member.isSelect());

                        if (selectChangeListener != null) {
                            selectChangeListener.onSelectChange(getSelectedMemberIds().size());
                        }
                        notifyItemChanged(index);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }


    public void setOnSelectChangeListener(OnSelectChangeListener selectChangeListener) {
        this.selectChangeListener = selectChangeListener;
    }

    public interface OnSelectChangeListener {
        public void onSelectChange(int selectedCount);
    }

    /**
     * Counts both selected and istackuser members and tests for exactly 5, so the limit holds only
     * while every change passes this check.
     */
    private boolean isPickUpPersonMax() {
        int count = 0;
        try {
            for (FamilyMember member : data) {
                if (member.isSelect() || member.getIstackuser() == 1) {
                    count++;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return count == 5;
    }

    /**
     * Returns ids only for members flagged isSelect, in list order; istackuser members are not
     * included unless they are also flagged.
     */
    public List<String> getSelectedMemberIds() {
        List<String> ids = new ArrayList<>();
        try {
            for (FamilyMember member : data) {
                if (member.isSelect()) {
                    ids.add(member.getUserid());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ids;
    }
}
