/*
 * Binds the six view fields of PreviewAlbumImageFragment to views looked up by id in the given
 * source, and sends back-button clicks to the fragment's onClickListener. bind must run before the
 * fields are used, and unbind clears the same six fields once the views are gone.
 */
package com.bridarex.school.ui.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import cn.quatevex.image.picker.view.ViewPagerFixed;

import com.bridarex.R;
import com.calvorix.view.NormalImageView;

public class PreviewAlbumImageFragment$$ViewBinder<T extends com.bridarex.school.ui.fragment.PreviewAlbumImageFragment> implements ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails, quoting the field description, when the id is absent, so the
    // inflated layout must contain all six ids.
    view = finder.findRequiredView(source, R.id.photo_pager, "field 'mPhotoPager'");
    target.mPhotoPager = finder.castView(view, R.id.photo_pager, "field 'mPhotoPager'");
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onClickListener'");
    target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
    // DebouncingOnClickListener drops a repeat click that arrives before the first one is handled,
    // so a double tap on back only calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onClickListener(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.iv_more, "field 'ivMore'");
    target.ivMore = finder.castView(view, R.id.iv_more, "field 'ivMore'");
    view = finder.findRequiredView(source, R.id.fl_titlebar, "field 'fl_titlebar'");
    target.fl_titlebar = finder.castView(view, R.id.fl_titlebar, "field 'fl_titlebar'");
    view = finder.findRequiredView(source, R.id.iv_music, "field 'ivMusic'");
    target.ivMusic = finder.castView(view, R.id.iv_music, "field 'ivMusic'");
  }

  @Override
  public void unbind(T target) {
    // Called through ButterKnife.unbind from the fragment's onDestroyView, so the fragment keeps
    // no references to destroyed views.
    target.mPhotoPager = null;
    target.btnBack = null;
    target.mTvTitle = null;
    target.ivMore = null;
    target.fl_titlebar = null;
    target.ivMusic = null;
  }
}
