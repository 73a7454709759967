/*
 * Lists family permission levels, marks the chosen one with a check, and passes row taps to a
 * listener. The check state is stored on the FamilyLevelInfo items themselves. check clears every
 * flag, sets the flag on the item whose level id matches, and refreshes; convert then shows or
 * hides the mark from that flag.
 */
package com.bridarex.school.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.model.FamilyLevelInfo;
import com.calvorix.baseadapter.RecyclerAdapter;
import com.calvorix.baseadapter.RecyclerViewHolder;

public class PermLevelRecyclerAdapter extends RecyclerAdapter<FamilyLevelInfo> {


    public interface OnItemClickListener {
        void onItemClick(FamilyLevelInfo item);
    }

    private OnItemClickListener mListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    public PermLevelRecyclerAdapter(Context context) {
        // A single layout serves every row.
        super(context, new int[]{R.layout.layout_item_perm_level});
    }

    @Override
    protected void convert(RecyclerViewHolder holder, final FamilyLevelInfo data) {
        View convertView = holder.getConvertView();

        ImageView checkImg = (ImageView) convertView.findViewById(R.id.check_img);
        TextView levelTv = (TextView) convertView.findViewById(R.id.level_tv);
        TextView levelContentTv = (TextView) convertView.findViewById(R.id.level_content_tv);

        if (data != null) {
            if (data.isCheck()) {
                checkImg.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE keeps the mark's space, so the level text does not shift when the
                // check moves.
                checkImg.setVisibility(View.INVISIBLE);
            }

            levelTv.setText(data.getLevelname());
            levelContentTv.setText(data.getContent());

            // The click hands back the bound item itself, whose check flag the caller can pass to
            // check.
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
    public int getItemCount() {
        // A null list counts as empty.
        return data != null ? data.size() : 0;
    }

    /**
     * 选中与item级别id相同的那一项
     * @param item
     */
    public void check(FamilyLevelInfo item) {
        clearCheck();
        for (FamilyLevelInfo info : data) {
            if (info.getLevelid() == item.getLevelid()) {
                info.setCheck(true);
                // The refresh is requested once, right after the only flag is set, and the loop
                // stops there.
                notifyDataSetChanged();
                break;
            }
        }
    }

    private void clearCheck() {
        for (FamilyLevelInfo item : data) {
            item.setCheck(false);
        }
    }
}
