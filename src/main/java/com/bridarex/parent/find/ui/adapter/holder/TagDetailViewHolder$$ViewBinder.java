/*
 * Connects each view field of a TagDetailViewHolder to its view in the holder's inflated layout,
 * and detaches them again later. bind asks the ButterKnife Finder for each id in the source,
 * requiring the view to exist, then casts it to the field's type and assigns it. unbind sets the
 * same eight fields back to null. bind has to run before the holder reads any of these fields.
 */
package com.bridarex.parent.find.ui.adapter.holder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bridarex.R;

public class TagDetailViewHolder$$ViewBinder<T extends TagDetailViewHolder> implements ButterKnife.ViewBinder<T> {
    public TagDetailViewHolder$$ViewBinder() {
    }

    /**
     * Each lookup also passes the field name as text, which the Finder uses to describe the field
     * when a view is missing or has the wrong type.
     */
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.tvTagName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_tag_name, "field 'tvTagName'"), R.id.tv_tag_name, "field 'tvTagName'");
        target.tvTagDetail = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_tag_detail, "field 'tvTagDetail'"), R.id.tv_tag_detail, "field 'tvTagDetail'");
        target.tvTag1 = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_tag_1, "field 'tvTag1'"), R.id.tv_tag_1, "field 'tvTag1'");
        target.tvTag2 = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_tag_2, "field 'tvTag2'"), R.id.tv_tag_2, "field 'tvTag2'");
        target.tvTag3 = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_tag_3, "field 'tvTag3'"), R.id.tv_tag_3, "field 'tvTag3'");
        target.layoutTagDetail = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.layout_tag_detail, "field 'layoutTagDetail'"), R.id.layout_tag_detail, "field 'layoutTagDetail'");
        target.layoutTagList = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.layout_tag_list, "field 'layoutTagList'"), R.id.layout_tag_list, "field 'layoutTagList'");
        target.layoutTag = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.layout_tag, "field 'layoutTag'"), R.id.layout_tag, "field 'layoutTag'");
    }

    /**
     * Clears exactly the fields that bind set, so the holder no longer keeps its views.
     */
    public void unbind(T target) {
        target.tvTagName = null;
        target.tvTagDetail = null;
        target.tvTag1 = null;
        target.tvTag2 = null;
        target.tvTag3 = null;
        target.layoutTagDetail = null;
        target.layoutTagList = null;
        target.layoutTag = null;
    }
}
