/*
 * Connects CommunityDynamicFragment to its inflated layout. bind looks up each required view by
 * id, casts it into the matching fragment field, and attaches a debounced click listener to the
 * search layout that calls clickSearch. unbind sets the same six fields back to null.
 */
package com.bridarex.community.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bridarex.R;
import com.bridarex.widget.CircleImageView;
import com.calvorix.view.roundview.RoundLinearLayout;
import com.lorreza.ptr.PtrFrameLayout;
import com.lorreza.ptr.loadmore.LoadMoreListViewContainer;

public class CommunityDynamicFragment$$ViewBinder<T extends CommunityDynamicFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is absent, so a layout
    // missing any of these ids cannot be bound.
    view = finder.findRequiredView(source, R.id.iv_add_post, "field 'mAddPostView'");
    target.mAddPostView = finder.castView(view, R.id.iv_add_post, "field 'mAddPostView'");
    view = finder.findRequiredView(source, R.id.lv_communitydynamic, "field 'mLvCommunitydynamic'");
    target.mLvCommunitydynamic = finder.castView(view, R.id.lv_communitydynamic, "field 'mLvCommunitydynamic'");
    view = finder.findRequiredView(source, R.id.loadmore_communitydynamic, "field 'mLoadmoreCommunitydynamic'");
    target.mLoadmoreCommunitydynamic = finder.castView(view, R.id.loadmore_communitydynamic, "field 'mLoadmoreCommunitydynamic'");
    view = finder.findRequiredView(source, R.id.ptr_loadmore_communitydynamic, "field 'mPtrFrameLayout'");
    target.mPtrFrameLayout = finder.castView(view, R.id.ptr_loadmore_communitydynamic, "field 'mPtrFrameLayout'");
    view = finder.findRequiredView(source, R.id.ll_music, "field 'll_music'");
    target.ll_music = finder.castView(view, R.id.ll_music, "field 'll_music'");
    view = finder.findRequiredView(source, R.id.civ_music, "field 'civ_music'");
    target.civ_music = finder.castView(view, R.id.civ_music, "field 'civ_music'");
    // No field holds the search layout; only its click listener refers to it, which is why unbind
    // clears six fields and not seven.
    view = finder.findRequiredView(source, R.id.layout_search, "method 'clickSearch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSearch();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // After this the fragment holds none of these views, so fragment code that can run later must
    // null-check them, as onPlayStatusChanged does with civ_music and ll_music.
    target.mAddPostView = null;
    target.mLvCommunitydynamic = null;
    target.mLoadmoreCommunitydynamic = null;
    target.mPtrFrameLayout = null;
    target.ll_music = null;
    target.civ_music = null;
  }
}
