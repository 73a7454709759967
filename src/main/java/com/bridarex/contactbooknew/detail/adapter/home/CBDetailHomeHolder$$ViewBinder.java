/*
 * Connects the holder's public view fields to views inside an inflated row: bind looks up each
 * view id in source, casts it to the field's type and stores it on the target, and unbind clears
 * the same fields. Every @Bind field declared in CBDetailHomeHolder has one lookup and one clear
 * here, so a field added there needs both.
 */
package com.bridarex.contactbooknew.detail.adapter.home;

import android.view.View;

import com.bridarex.R;

public class CBDetailHomeHolder$$ViewBinder<T extends com.bridarex.contactbooknew.detail.adapter.home.CBDetailHomeHolder> implements butterknife.ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws when the id is missing from the row layout, using the quoted text to
   * name the field in the message.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for all sixteen lookups, each overwriting the previous one.
    View view;
    view = finder.findRequiredView(source, R.id.tv_intro, "field 'tvIntro'");
    // castView converts the found View to the field's declared type, so a layout element of a
    // different class fails here instead of later.
    target.tvIntro = finder.castView(view, R.id.tv_intro, "field 'tvIntro'");
    view = finder.findRequiredView(source, R.id.rl_right, "field 'rlRight'");
    target.rlRight = finder.castView(view, R.id.rl_right, "field 'rlRight'");
    view = finder.findRequiredView(source, R.id.rl_start, "field 'rlStart'");
    target.rlStart = finder.castView(view, R.id.rl_start, "field 'rlStart'");
    view = finder.findRequiredView(source, R.id.rl_first, "field 'rlFirst'");
    target.rlFirst = finder.castView(view, R.id.rl_first, "field 'rlFirst'");
    view = finder.findRequiredView(source, R.id.iv_first, "field 'ivFirst'");
    target.ivFirst = finder.castView(view, R.id.iv_first, "field 'ivFirst'");
    view = finder.findRequiredView(source, R.id.tv_first, "field 'tvFirst'");
    target.tvFirst = finder.castView(view, R.id.tv_first, "field 'tvFirst'");
    view = finder.findRequiredView(source, R.id.rl_second, "field 'rlSecond'");
    target.rlSecond = finder.castView(view, R.id.rl_second, "field 'rlSecond'");
    view = finder.findRequiredView(source, R.id.iv_second, "field 'ivSecond'");
    target.ivSecond = finder.castView(view, R.id.iv_second, "field 'ivSecond'");
    view = finder.findRequiredView(source, R.id.tv_second, "field 'tvSecond'");
    target.tvSecond = finder.castView(view, R.id.tv_second, "field 'tvSecond'");
    view = finder.findRequiredView(source, R.id.rl_third, "field 'rlThird'");
    target.rlThird = finder.castView(view, R.id.rl_third, "field 'rlThird'");
    view = finder.findRequiredView(source, R.id.iv_third, "field 'ivThird'");
    target.ivThird = finder.castView(view, R.id.iv_third, "field 'ivThird'");
    view = finder.findRequiredView(source, R.id.tv_third, "field 'tvThird'");
    target.tvThird = finder.castView(view, R.id.tv_third, "field 'tvThird'");
    view = finder.findRequiredView(source, R.id.rl_end, "field 'rlEnd'");
    target.rlEnd = finder.castView(view, R.id.rl_end, "field 'rlEnd'");
    view = finder.findRequiredView(source, R.id.iv_end, "field 'ivEnd'");
    target.ivEnd = finder.castView(view, R.id.iv_end, "field 'ivEnd'");
    view = finder.findRequiredView(source, R.id.tv_end, "field 'tvEnd'");
    target.tvEnd = finder.castView(view, R.id.tv_end, "field 'tvEnd'");
    // The divider field is typed as plain View, so it is assigned without a cast.
    view = finder.findRequiredView(source, R.id.line, "field 'line'");
    target.line = view;
  }

  /**
   * Nulls all sixteen references so the holder stops pointing at the row's views; a field read
   * after this call is null.
   */
  @Override public void unbind(T target) {
    target.tvIntro = null;
    target.rlRight = null;
    target.rlStart = null;
    target.rlFirst = null;
    target.ivFirst = null;
    target.tvFirst = null;
    target.rlSecond = null;
    target.ivSecond = null;
    target.tvSecond = null;
    target.rlThird = null;
    target.ivThird = null;
    target.tvThird = null;
    target.rlEnd = null;
    target.ivEnd = null;
    target.tvEnd = null;
    target.line = null;
  }
}
