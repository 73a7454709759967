/*
 * Shows the second level of a knowledge-library tree, one string title per row, with a single
 * selected row highlighted. setCheckedPosition records the selected position and redraws every
 * row. Each SortHolder bind compares its own position with that value to pick its background and
 * text colors, and it always hides the divider line.
 */
package com.bridarex.parent.find.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.parent.find.pinned.PinnedRvAdapter;
import com.bridarex.parent.find.pinned.listener.PinnedRvListener;
import com.bridarex.parent.find.pinned.listener.holder.PinnedRvHolder;

import java.util.List;

/**
 * @des 知识库树形三级列表adapter - 第二级
 */
public class LibraryLinkageSecondAdapter extends PinnedRvAdapter<String> {

    /**
     * Position of the highlighted row. It defaults to 0, so the first row is highlighted until
     * this is set, and a value outside the list's range highlights no row.
     */
    private int checkedPosition;

    public void setCheckedPosition(int checkedPosition) {
        this.checkedPosition = checkedPosition;
        // Every row is redrawn because both the old and the new selected row must change colors.
        notifyDataSetChanged();
    }

    public LibraryLinkageSecondAdapter(Context context, List<String> list, PinnedRvListener listener) {
        super(context, list, listener);
    }

    @Override
    public void upDataTitleList(List<String> titles) {
        super.upDataTitleList(titles);

    }

    @Override
    protected int getLayoutId(int viewType) {
        return R.layout.item_knowledge_second_level;

    }

    @Override
    protected PinnedRvHolder getHolder(View view, int viewType) {
        return new SortHolder(view, viewType, listener);
    }

    private class SortHolder extends PinnedRvHolder<String> {

        private TextView tvTitle;
        private View viewLine;
        private View mView;

        SortHolder(View view, int holderType, PinnedRvListener listener) {
            super(view, holderType, listener);
            mView = view;
            tvTitle = (TextView) view.findViewById(R.id.tv_title);
            viewLine = view.findViewById(R.id.view_line);
        }

        /**
         * Both branches set the background and the text color on every bind, so a recycled holder
         * never keeps the colors of the row it showed before.
         */
        @Override
        public void bindHolder(String entity, int position) {
            tvTitle.setText(entity);
            viewLine.setVisibility(View.GONE);
            if (position == checkedPosition) {
                mView.setBackgroundColor(Color.parseColor("#FFFFFF"));
                tvTitle.setTextColor(Color.parseColor("#1C1C1C"));
            } else {
                mView.setBackgroundColor(Color.parseColor("#F2F3F5"));
                tvTitle.setTextColor(Color.parseColor("#999999"));
            }
        }
    }
}
