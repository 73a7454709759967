/*
 * ButterKnife view binder for AuthorListHolder: bind looks up each required view of the author row
 * by id, casts it where the field has a view subtype, and assigns it to the holder's
 * package-visible field, while unbind clears the same nine fields.
 */
package com.bridarex.parent.holder;

import android.view.View;

import butterknife.ButterKnife;

import com.bridarex.R;

public class AuthorListHolder$$ViewBinder<T extends AuthorListHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with the given field description when the id is absent from the
   * inflated layout, so every bound id must exist in item_author_list.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.view_top_line_around, "field 'viewTopLineAround'");
    target.viewTopLineAround = view;
    view = finder.findRequiredView(source, R.id.iv_author_head, "field 'ivAuthorHead'");
    target.ivAuthorHead = finder.castView(view, R.id.iv_author_head, "field 'ivAuthorHead'");
    view = finder.findRequiredView(source, R.id.tv_author_name, "field 'tvAuthorName'");
    target.tvAuthorName = finder.castView(view, R.id.tv_author_name, "field 'tvAuthorName'");
    view = finder.findRequiredView(source, R.id.tv_author_funcount, "field 'tvAuthorFuncount'");
    target.tvAuthorFuncount = finder.castView(view, R.id.tv_author_funcount, "field 'tvAuthorFuncount'");
    view = finder.findRequiredView(source, R.id.tv_author_honor, "field 'tvAuthorhonor'");
    target.tvAuthorhonor = finder.castView(view, R.id.tv_author_honor, "field 'tvAuthorhonor'");
    view = finder.findRequiredView(source, R.id.iv_author_icon, "field 'ivAuthorIcon'");
    target.ivAuthorIcon = finder.castView(view, R.id.iv_author_icon, "field 'ivAuthorIcon'");
    view = finder.findRequiredView(source, R.id.tv_attention, "field 'tvAttention'");
    target.tvAttention = finder.castView(view, R.id.tv_attention, "field 'tvAttention'");
    view = finder.findRequiredView(source, R.id.img_attention_ing, "field 'imgAttentionIng'");
    target.imgAttentionIng = finder.castView(view, R.id.img_attention_ing, "field 'imgAttentionIng'");
    view = finder.findRequiredView(source, R.id.layout_attention, "field 'layoutAttention'");
    target.layoutAttention = finder.castView(view, R.id.layout_attention, "field 'layoutAttention'");
  }

  /**
   * Clears the same fields bind set, so the holder no longer references the views after unbinding.
   */
  @Override public void unbind(T target) {
    target.viewTopLineAround = null;
    target.ivAuthorHead = null;
    target.tvAuthorName = null;
    target.tvAuthorFuncount = null;
    target.tvAuthorhonor = null;
    target.ivAuthorIcon = null;
    target.tvAttention = null;
    target.imgAttentionIng = null;
    target.layoutAttention = null;
  }
}
