/*
 * Connects each LogisticsListAdapter.ViewHolder field to its view in a logistics row. bind looks
 * up every id in the source through the ButterKnife finder, casts the found view to the field's
 * type and stores it on the target. unbind sets the same seven fields to null, so the holder no
 * longer references the row's views.
 */
package com.bridarex.shopping.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bridarex.R;

@SuppressWarnings("all")
public class LogisticsListAdapter$ViewHolder$$ViewBinder<T extends LogisticsListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails, with the quoted field description in its message, when the id is
    // absent. So every id below must exist in item_logistics_adapter, the layout the holder is
    // built on.
    view = finder.findRequiredView(source, R.id.tv_publishtime, "field 'publishtime'");
    target.publishtime = finder.castView(view, R.id.tv_publishtime, "field 'publishtime'");
    view = finder.findRequiredView(source, R.id.tv_expressstatus, "field 'expressstatus'");
    target.expressstatus = finder.castView(view, R.id.tv_expressstatus, "field 'expressstatus'");
    view = finder.findRequiredView(source, R.id.tv_goodcover, "field 'googdCover'");
    target.googdCover = finder.castView(view, R.id.tv_goodcover, "field 'googdCover'");
    view = finder.findRequiredView(source, R.id.tv_goodinfo, "field 'goodInfo'");
    target.goodInfo = finder.castView(view, R.id.tv_goodinfo, "field 'goodInfo'");
    view = finder.findRequiredView(source, R.id.tv_expressnum, "field 'expressnum'");
    target.expressnum = finder.castView(view, R.id.tv_expressnum, "field 'expressnum'");
    view = finder.findRequiredView(source, R.id.tv_express, "field 'tv_express'");
    target.tv_express = finder.castView(view, R.id.tv_express, "field 'tv_express'");
    view = finder.findRequiredView(source, R.id.rl_w, "field 'rl_w'");
    target.rl_w = finder.castView(view, R.id.rl_w, "field 'rl_w'");
  }

  @Override public void unbind(T target) {
    target.publishtime = null;
    target.expressstatus = null;
    target.googdCover = null;
    target.goodInfo = null;
    target.expressnum = null;
    target.tv_express = null;
    target.rl_w = null;
  }
}
