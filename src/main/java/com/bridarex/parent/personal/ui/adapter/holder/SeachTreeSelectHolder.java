/*
 * A row in a tree selection list. The arrow shows whether the node is expanded, the check icon and
 * text colour show selection, and the row is indented by its level. Tapping the row notifies the
 * listener, toggles the node's expand flag and refreshes the whole adapter. Tapping the check icon
 * only calls onClickSelect. The holder extends RecyclerView.ViewHolder directly, so the adapter
 * passes itself, the data and the listener into updateView.
 */
package com.bridarex.parent.personal.ui.adapter.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.parent.personal.bean.SearchTreeSelectBean;
import com.bridarex.parent.personal.ui.adapter.SearchTreeSelectAdapter;

import java.util.List;

public class SeachTreeSelectHolder extends RecyclerView.ViewHolder {

    private ImageView ivSelect;
    private ImageView ivArrow;
    private RelativeLayout rlSearchSelect;
    private TextView tvName;

    public SeachTreeSelectHolder(View itemView) {
        super(itemView);
        rlSearchSelect = (RelativeLayout) itemView.findViewById(R.id.rl_search_select);
        ivArrow = (ImageView) itemView.findViewById(R.id.iv_arrow);
        ivSelect = (ImageView) itemView.findViewById(R.id.iv_select);
        tvName = (TextView) itemView.findViewById(R.id.tv_name);
    }

    public void updateView(final SearchTreeSelectAdapter adapter, final SearchTreeSelectBean bean, final int position, List<SearchTreeSelectBean> data,
                           final SearchTreeSelectAdapter.OnItemClickListener listener) {
        if (bean != null) {
            // The arrow points down when the node is expanded and right when it is collapsed.
            if (bean.isExpand()) {
                ivArrow.setImageResource(R.drawable.icon_arrow_down_gray);
            } else {
                ivArrow.setImageResource(R.drawable.icon_arrow_right_gray);
            }
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The row listener is optional here. It runs before the toggle, so it sees the
                    // node's expand state as it was before the tap.
                    if (listener != null) {
                        listener.onItemClick(itemView, position, bean);
                    }

                    // The flag is toggled, then notifyDataSetChanged rebinds every row so the new
                    // arrow state is drawn.
                    bean.setExpand(!bean.isExpand());
                    adapter.notifyDataSetChanged();
                }
            });

            // A selected node gets the checked icon and the 00baff text colour; otherwise it gets
            // the unchecked icon and 333333.
            if (bean.isSelected()) {
                ivSelect.setImageResource(R.drawable.icon_checked);
                tvName.setTextColor(itemView.getContext().getResources().getColor(R.color.bg_00baff));
            } else {
                ivSelect.setImageResource(R.drawable.icon_unchecked);
                tvName.setTextColor(itemView.getContext().getResources().getColor(R.color.color_333333));
            }
            ivSelect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The check icon does not change expansion or refresh the adapter, so
                    // redrawing after a selection change is left to the listener.
                    listener.onClickSelect(itemView, position, bean);
                }
            });
            tvName.setText(bean.getName());
            // The indent is 50 pixels per level: level 0 has none, level 2 gets 100 px. The other
            // three paddings are reset to zero.
            int layerMargin = bean.getLevel() * 50;
            itemView.setPadding(layerMargin, 0, 0, 0);
        }
    }
}
