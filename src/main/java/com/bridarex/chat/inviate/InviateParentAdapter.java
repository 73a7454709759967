/*
 * Binds family members to checkbox rows for the invite screen and reports row taps to an
 * OnItemClickListener. setData swaps the list and a shared canAdd flag, then redraws every row.
 * Each row is styled by two member flags, group enabled and joined. A tap is ignored when
 * ClickUtils reports a fast click. Otherwise joined members stay unchecked, members whose group
 * isn't enabled get an upgrade toast, and the rest either toggle selection or, when canAdd is
 * false, tell the listener so it can warn.
 */
package com.bridarex.chat.inviate;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bridarex.R;
import com.bridarex.chat.selectmember.select.bean.Member;
import com.bridarex.widget.makeramen.RoundedImageView;
import com.quatevex.common.utils.ClickUtils;
import com.quatevex.common.utils.ToastUtils;

import java.util.List;

public class InviateParentAdapter extends RecyclerView.Adapter<InviateParentAdapter.ViewHolder> {

    /**
     * Only view type; getItemViewType returns it for every position.
     */
    private static final int NORMAL_STATE = 1;

    private final Context mContext;
    private OnItemClickListener mListener;
    private List<Member> mDataList;
    /**
     * One flag for the whole list, not per row. getListSuccess sets it false once the join limit
     * is reached.
     */
    private boolean canAdd;

    public interface OnItemClickListener {
        void OnItemChangeListener(int pos,boolean isChecked,boolean canAdd);
    }

    public InviateParentAdapter(Context context) {
        mContext = context;
    }

    public void setListener(OnItemClickListener listener) {
        mListener = listener;
    }

    /**
     * The members are the caller's objects, so setSel on a tap changes them in the caller's list
     * too.
     */
    public void setData(List<Member> dataList, boolean canAdd) {
        mDataList = dataList;
        this.canAdd = canAdd;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_invitate_pt, parent, false));
    }


    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // With no data set yet, rows are left unbound.
        if (!(holder instanceof ViewHolder) || mDataList == null) {
            return;
        }
        final Member member = mDataList.get(position);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.divider.getLayoutParams();
        // The last row's divider loses its left alignment to tv_name and so spans the full width;
        // other rows align it with the name.
        if (position == getNormalItemCount()-1) {
            params.addRule(RelativeLayout.ALIGN_LEFT,0);
        } else {
            params.addRule(RelativeLayout.ALIGN_LEFT,R.id.tv_name);
        }
        holder.mName.setText(member.getStudentname() + "的" + member.getRelationname());
        // Three looks: group not enabled shows the not-selected icon and a grey name; enabled and
        // joined shows the grey selected icon; enabled and not joined shows the selector icon. In
        // that last case the checkbox mirrors the member's sel flag, so recycled views show the
        // right state.
        if (member.isClassgroupenabled()){
            if (member.getJoined()){
                //已入群
                holder.mCheck.setChecked(false);
                holder.mCheck.setButtonDrawable(R.drawable.icon_selected_gray);
                holder.mName.setTextColor(mContext.getResources().getColor(R.color.bg_c));
                holder.mfl.setVisibility(View.VISIBLE);
            }else {
                holder.mCheck.setButtonDrawable(R.drawable.school_sel_affair_selector);
                holder.mName.setTextColor(mContext.getResources().getColor(R.color.font_3));
                holder.mfl.setVisibility(View.GONE);
                if (member.isSel()) {
                    holder.mCheck.setChecked(true);
                } else {
                    holder.mCheck.setChecked(false);
                }
            }
        }else {
            holder.mCheck.setChecked(false);
            holder.mCheck.setButtonDrawable(R.drawable.icon_not_selected);
            holder.mName.setTextColor(mContext.getResources().getColor(R.color.bg_c));
            holder.mfl.setVisibility(View.VISIBLE);
        }

        // Avatar loads from the member's picture, with the default parent avatar shown while
        // loading and on error.
        Glide.with(mContext).load(member.getParentpic()).dontAnimate().placeholder(R.drawable.chat_default_avatar_parent)
                .error(R.drawable.chat_default_avatar_parent).centerCrop().into(holder.mIcon);

        // The params are written back after the rule change so the divider is laid out again.
        holder.divider.setLayoutParams(params);

        // A new listener is bound on each bind and captures this member, holder and position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ClickUtils.isFastClick()){
                    if (member.getJoined()){
                        holder.mCheck.setChecked(false);
                    }else {
                        if (member.isClassgroupenabled()){
                            if (canAdd){
                                // Unchecking only clears the flag and does not notify. Only the
                                // checking tap calls the listener, with isChecked true.
                                if (holder.mCheck.isChecked()) {
                                    holder.mCheck.setChecked(false);
                                    member.setSel(false);
                                } else {
                                    holder.mCheck.setChecked(true);
                                    member.setSel(true);
                                    mListener.OnItemChangeListener(position,true,canAdd);
                                }
                            }else {
                                // When the group is full, the listener is told with canAdd false
                                // and shows its warning, and the checkbox is left unchanged.
                                mListener.OnItemChangeListener(position,false,false);
                            }
                        }else {
                            ToastUtils.show(holder.itemView.getContext(),"请TA升级版本后才能添加");
                        }

                    }
                }


            }
        });
    }


    private int getNormalItemCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    /**
     * Returns null instead of throwing when the list is null or pos is out of range, after
     * printing the exception.
     */
    public Member getItem(int pos) {
        Member member = null;
        try {
            member = mDataList.get(pos);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return member;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getItemCount() {
        return getNormalItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        return NORMAL_STATE;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public RoundedImageView mIcon;
        private RoundedImageView mfl;
        public CheckBox mCheck;
        public TextView mName;
        public View divider;

        public ViewHolder(View itemView) {
            super(itemView);
            mCheck = (CheckBox) itemView.findViewById(R.id.btn_all_nosign);
            mCheck.setVisibility(View.VISIBLE);
            // Disabled so the user can't toggle it directly; the row click handler sets its state.
            mCheck.setEnabled(false);
            mIcon = (RoundedImageView) itemView.findViewById(R.id.icon_img);
            mName = (TextView) itemView.findViewById(R.id.tv_name);
            divider = itemView.findViewById(R.id.divider);
            mfl=(RoundedImageView)itemView.findViewById(R.id.view_fl);
        }
    }


}
