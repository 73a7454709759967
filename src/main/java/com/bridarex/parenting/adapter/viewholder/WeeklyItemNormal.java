/*
 * Shows one weekly entry as a list row with a date name and a subject name. The adapter inflates
 * getViewRes, calls onFindView once to bind the views, and then calls onBindData, which casts the
 * data to ParentingRecommendItem and fills the row.
 */
package com.bridarex.parenting.adapter.viewholder;

import android.support.annotation.NonNull;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bridarex.R;
import com.bridarex.modelex.ParentingRecommendItem;
import com.calvorix.view.FontTextView;

public class WeeklyItemNormal extends BaseItemViewHolder {

    @Bind(R.id.item_top_line)
    View itemTopLines;
    @Bind(R.id.ftv_date_name)
    FontTextView ftvDateName;
    @Bind(R.id.ftv_subject_name)
    FontTextView ftvSubjectName;

    @Override
    public void onBindData(int position, @NonNull View view, @NonNull Object data) {
        ParentingRecommendItem item = (ParentingRecommendItem) data;
        bindData(position, view, item);
    }

    @Override
    public int getViewRes() {
        return R.layout.item_parenting_weekly_normal;
    }


    @Override
    public void onFindView(@NonNull View itemView) {
        ButterKnife.bind(this, itemView);
    }

    public void bindData(int position, @NonNull View view, @NonNull ParentingRecommendItem item) {
        // The top line is hidden only for position 0, so the first row has no line above it.
        if (position == 0) {
            itemTopLines.setVisibility(View.GONE);
        } else {
            itemTopLines.setVisibility(View.VISIBLE);
        }
        // Title and subtitle are set as they are, and TextView shows a null value as empty text.
        ftvDateName.setText(item.getTitle());
        ftvSubjectName.setText(item.getSubTitle());

    }


}
