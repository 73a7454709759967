/*
 * Binds the two views a TagEditHolder uses. bind finds tv_title and default_tag in the source
 * view, casts them, and stores them on the holder. unbind sets both fields back to null, so the
 * holder stops referencing those views.
 */
package com.bridarex.school.tag.ui.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bridarex.R;
import com.bridarex.school.tag.ui.view.TagFlowLayout;

public class TagEditHolder$$ViewBinder<T extends TagEditHolder> implements ButterKnife.ViewBinder<T> {
    @Override

    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        target.tvTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
        target.defaultTag = (TagFlowLayout) finder.castView((View) finder.findRequiredView(
                source, R.id.default_tag, "field 'defaultTag'"), R.id.default_tag, "field 'defaultTag'");

    }

    @Override
    public void unbind(T target) {
        target.tvTitle = null;
        target.defaultTag = null;
    }
}
