/*
 * Draws a section header row for an AlbumHeaderSection. updateView shows or hides the top divider,
 * sets the title, and shows the "more" view only when the section has a non-empty tag. The layout
 * is inflated by BaseViewHolder in the constructor, and the fields are expected to be bound before
 * updateView is called.
 */
package com.bridarex.parent.find.ui.adapter.holder;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.bridarex.R;
import com.bridarex.parent.find.bean.AlbumHeaderSection;
import com.quatevex.ui.uibase.adapter.BaseViewHolder;

public class AlbumViewHeaderHolder extends BaseViewHolder<AlbumHeaderSection> {
    @Bind(R.id.titleLayout)
    RelativeLayout titleLayout;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_more)
    TextView moreView;
    @Bind(R.id.top_line)
    View topLine;

    public AlbumViewHeaderHolder(ViewGroup parent) {
        super(parent, R.layout.item_elite_parent_list_title);
    }

    @Override
    public void updateView(AlbumHeaderSection item, int pos) {
        // A null section returns early, leaving a recycled header with its previous divider, title
        // and "more" state.
        if (item == null) {
            return;
        }
        if (item.isShowLine()) {
            topLine.setVisibility(View.VISIBLE);
        } else {
            topLine.setVisibility(View.GONE);
        }

        tvTitle.setText(item.getTitle());
        // The tag only decides the visibility of the "more" view. Its text is not shown here, and
        // a null or empty tag hides the view.
        if (TextUtils.isEmpty(item.getTag())) {
            moreView.setVisibility(View.GONE);
        } else {
            moreView.setVisibility(View.VISIBLE);
        }

    }
}
