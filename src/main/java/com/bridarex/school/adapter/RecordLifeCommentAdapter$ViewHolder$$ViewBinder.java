/*
 * Binds the four views of a RecordLifeCommentAdapter.ViewHolder by id through ButterKnife's
 * Finder, casting each to the field's type, and sets them back to null on unbind.
 */
package com.bridarex.school.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.bridarex.R;
import com.bridarex.school.ui.views.DetailCommentWidget;
import com.bridarex.widget.makeramen.RoundedImageView;
import com.calvorix.view.FontTextView;

public class RecordLifeCommentAdapter$ViewHolder$$ViewBinder<T extends RecordLifeCommentAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, T target, Object source) {
        // findRequiredView fails when the id is missing from the row, naming the field in its
        // message, so each of the four views must exist in the layout.
        target.ivHeader = (RoundedImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_header, "field 'ivHeader'"), R.id.iv_header, "field 'ivHeader'");
        target.tvName = (FontTextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_name, "field 'tvName'"), R.id.tv_name, "field 'tvName'");
        target.tvTime = (FontTextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'"), R.id.tv_time, "field 'tvTime'");
        target.tvContent = (DetailCommentWidget) finder.castView((View) finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'"), R.id.tv_content, "field 'tvContent'");
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields drops the holder's references to the row's views.
        target.ivHeader = null;
        target.tvName = null;
        target.tvTime = null;
        target.tvContent = null;
    }
}
