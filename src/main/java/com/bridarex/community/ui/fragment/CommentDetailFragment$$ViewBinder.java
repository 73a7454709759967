/*
 * Assigns the fragment's four layout views to its fields when the view is bound, and sets those
 * fields back to null on unbind, so the fragment must not use them after unbind. Each lookup uses
 * the same resource id as the field's @Bind annotation.
 */
package com.bridarex.community.ui.fragment;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bridarex.R;
import com.lorreza.ptr.PtrFrameLayout;
import com.lorreza.ptr.loadmore.LoadMoreListViewContainer;

public class CommentDetailFragment$$ViewBinder<T extends CommentDetailFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    // findRequiredView fails with an error naming the field if the id is missing from the source,
    // and castView checks the found view against the field's type before it is assigned.
    target.lvPostCommentView = (ListView) finder.castView((View)(finder.findRequiredView(source, R.id.lv_post_comment, "field \'lvPostCommentView\'")), R.id.lv_post_comment, "field \'lvPostCommentView\'");
    target.lvcPostCommentLayout = (LoadMoreListViewContainer) finder.castView((View)(finder.findRequiredView(source, R.id.lvc_post_comment, "field \'lvcPostCommentLayout\'")), R.id.lvc_post_comment, "field \'lvcPostCommentLayout\'");
    target.flPostCommentLayout = (PtrFrameLayout) finder.castView((View)(finder.findRequiredView(source, R.id.fl_post_comment, "field \'flPostCommentLayout\'")), R.id.fl_post_comment, "field \'flPostCommentLayout\'");
    target.tvComment = (TextView) finder.castView((View)(finder.findRequiredView(source, R.id.tv_comment, "field \'tvComment\'")), R.id.tv_comment, "field \'tvComment\'");
  }

  @Override
  public void unbind(T target) {
    target.lvPostCommentView = null;
    target.lvcPostCommentLayout = null;
    target.flPostCommentLayout = null;
    target.tvComment = null;
  }
}
