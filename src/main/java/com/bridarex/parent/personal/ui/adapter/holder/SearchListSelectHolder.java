/*
 * A flat selection row that uses the same bean and listener types as the tree row but has no
 * arrow, indent or expand toggle. Tapping the row only reports onItemClick; the holder changes no
 * state and triggers no refresh, so selection changes are the listener's job.
 */
package com.bridarex.parent.personal.ui.adapter.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.parent.personal.bean.SearchTreeSelectBean;
import com.bridarex.parent.personal.ui.adapter.SearchTreeSelectAdapter;

import java.util.List;

public class SearchListSelectHolder extends RecyclerView.ViewHolder {

    private ImageView ivSelect;
    private TextView tvName;

    public SearchListSelectHolder(View itemView) {
        super(itemView);
        ivSelect = (ImageView) itemView.findViewById(R.id.iv_select);
        tvName = (TextView) itemView.findViewById(R.id.tv_name);
    }

    public void updateView(final SearchTreeSelectAdapter adapter, final SearchTreeSelectBean bean, final int position, final List<SearchTreeSelectBean> data,
                           final SearchTreeSelectAdapter.OnItemClickListener listener) {
        if (bean != null) {
            // The listener may be null, in which case row taps do nothing.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(itemView, position, bean);
                    }
                }
            });

            // Selection styling matches SeachTreeSelectHolder: checked icon with 00baff text, or
            // unchecked icon with 333333.
            if (bean.isSelected()) {
                ivSelect.setImageResource(R.drawable.icon_checked);
                tvName.setTextColor(itemView.getContext().getResources().getColor(R.color.bg_00baff));
            } else {
                ivSelect.setImageResource(R.drawable.icon_unchecked);
                tvName.setTextColor(itemView.getContext().getResources().getColor(R.color.color_333333));
            }
            tvName.setText(bean.getName());
        }
    }
}
