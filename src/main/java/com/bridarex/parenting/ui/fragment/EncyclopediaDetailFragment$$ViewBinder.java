/*
 * Looks up each annotated view of an EncyclopediaDetailFragment in a layout source and stores it,
 * cast to its declared type, in the matching field of the fragment. bind must run once the layout
 * exists and before any of those fields are read. unbind later clears the same nine fields so the
 * fragment stops holding the views.
 */
package com.bridarex.parenting.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bridarex.R;
import com.lorreza.ptr.PtrFrameLayout;
import com.lorreza.ptr.loadmore.LoadMoreListViewContainer;

/**
 * Generic over T so one binder serves the fragment and any subclass of it. The source object is
 * passed through to the finder untouched, and the finder does the actual lookup.
 */
public class EncyclopediaDetailFragment$$ViewBinder<T extends EncyclopediaDetailFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each field takes two steps. findRequiredView fails, naming the quoted field, when the id is
    // missing from the layout. castView then fails when the widget has a different type. So a
    // mismatched layout stops binding at that field rather than leaving it null.
    view = (View) finder.findRequiredView(source, R.id.lv_post_comment, "field 'lvPostCommentView'");
    target.lvPostCommentView = (ListView) finder.castView(view, R.id.lv_post_comment, "field 'lvPostCommentView'");
    view = (View) finder.findRequiredView(source, R.id.lvc_post_comment, "field 'lvcPostCommentLayout'");
    target.lvcPostCommentLayout = (LoadMoreListViewContainer) finder.castView(view, R.id.lvc_post_comment, "field 'lvcPostCommentLayout'");
    view = (View) finder.findRequiredView(source, R.id.fl_post_comment, "field 'flPostCommentLayout'");
    target.flPostCommentLayout = (PtrFrameLayout) finder.castView(view, R.id.fl_post_comment, "field 'flPostCommentLayout'");
    view = (View) finder.findRequiredView(source, R.id.tv_comment, "field 'tvComment'");
    target.tvComment = (TextView) finder.castView(view, R.id.tv_comment, "field 'tvComment'");
    view = (View) finder.findRequiredView(source, R.id.iv_collection, "field 'ivCollection'");
    target.ivCollection = (ImageView) finder.castView(view, R.id.iv_collection, "field 'ivCollection'");
    view = (View) finder.findRequiredView(source, R.id.iv_share, "field 'ivShare'");
    target.ivShare = (ImageView) finder.castView(view, R.id.iv_share, "field 'ivShare'");
    view = (View) finder.findRequiredView(source, R.id.rl_page_status, "field 'rlPageStatus'");
    target.rlPageStatus = (RelativeLayout) finder.castView(view, R.id.rl_page_status, "field 'rlPageStatus'");
    view = (View) finder.findRequiredView(source, R.id.iv_status_icon, "field 'ivStatusIcon'");
    target.ivStatusIcon = (ImageView) finder.castView(view, R.id.iv_status_icon, "field 'ivStatusIcon'");
    view = (View) finder.findRequiredView(source, R.id.tv_status_msg, "field 'tvStatusMsg'");
    target.tvStatusMsg = (TextView) finder.castView(view, R.id.tv_status_msg, "field 'tvStatusMsg'");
  }

  /**
   * Nulls the fields in the same order as bind. The header views that the fragment finds by hand
   * in initView are not touched here.
   */
  @Override
  public void unbind(T target) {
    target.lvPostCommentView = null;
    target.lvcPostCommentLayout = null;
    target.flPostCommentLayout = null;
    target.tvComment = null;
    target.ivCollection = null;
    target.ivShare = null;
    target.rlPageStatus = null;
    target.ivStatusIcon = null;
    target.tvStatusMsg = null;
  }
}
