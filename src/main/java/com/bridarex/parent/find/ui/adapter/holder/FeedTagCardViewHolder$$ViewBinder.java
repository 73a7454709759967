/*
 * Binds the four views of a tag card row into FeedTagCardViewHolder's package-private fields and
 * releases them again. bind and unbind must cover the same fields.
 */
package com.bridarex.parent.find.ui.adapter.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bridarex.R;

/**
 * DESC：标签 数据信息绑定类
 */

public class FeedTagCardViewHolder$$ViewBinder<T extends FeedTagCardViewHolder> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // Every lookup is required, so a layout missing one of these ids fails at bind time. Only
        // the divider is kept as a plain View, without castView.
        target.topLineTagCard = (View) finder.findRequiredView(source, R.id.top_line_tag_card, "field 'topLineTagCard'");
        target.tvTagCardTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_tag_card_title,
                "field 'tvTagCardTitle'"), R.id.tv_tag_card_title, "field 'tvTagCardTitle'");
        target.recyclerTagCard = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.recycler_tag_card,
                "field 'recyclerTagCard'"), R.id.recycler_tag_card, "field 'recyclerTagCard'");
        target.tvTagCardGuide = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_tag_card_guide,
                "field 'tvTagCardGuide'"), R.id.tv_tag_card_guide, "field 'tvTagCardGuide'");
    }

    /**
     * Dropping these references means the holder no longer keeps the row's views reachable.
     */
    @Override
    public void unbind(T target) {
        target.topLineTagCard = null;
        target.tvTagCardTitle = null;
        target.recyclerTagCard = null;
        target.tvTagCardGuide = null;
    }
}
