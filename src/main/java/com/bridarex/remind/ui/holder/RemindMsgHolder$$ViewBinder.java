/*
 * Wires RemindMsgHolder's view fields to the row layout. bind looks up each id in source through
 * the finder, requires the view to exist and casts it to the field's type. unbind nulls the same
 * seven fields afterwards.
 */
package com.bridarex.remind.ui.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bridarex.R;

public class RemindMsgHolder$$ViewBinder<T extends RemindMsgHolder> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.tvTime = finder.castView(finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'"), R.id.tv_time, "field 'tvTime'");
        target.ivIcon = finder.castView(finder.findRequiredView(source, R.id.iv_icon, "field 'ivIcon'"), R.id.iv_icon, "field 'ivIcon'");
        target.tvType = finder.castView(finder.findRequiredView(source, R.id.tv_type, "field 'tvType'"), R.id.tv_type, "field 'tvType'");
        target.tvTitle = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
        target.tvContent = finder.castView(finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'"), R.id.tv_content, "field 'tvContent'");
        // layoutContent is declared as a plain View, so the view is assigned without a cast.
        target.layoutContent = finder.findRequiredView(source, R.id.layoutContent, "field 'layoutContent'");
        target.tvDetail = finder.castView(finder.findRequiredView(source, R.id.tv_detail, "field 'tvDetail'"), R.id.tv_detail, "field 'tvDetail'");
    }

    @Override
    public void unbind(T target) {
        // All seven fields are cleared here, so the holder keeps no view references after
        // unbinding.
        target.tvTime = null;
        target.ivIcon = null;
        target.tvType = null;
        target.tvTitle = null;
        target.tvContent = null;
        target.layoutContent = null;
        target.tvDetail = null;
    }
}
