/*
 * Copies the five views of the fan and follow list layout into the activity's fields after
 * inflation, and clears them again on unbind. bind looks up each id through the Finder, then casts
 * it to the field's type. unbind sets every bound field to null, so the activity holds no view
 * references after teardown.
 */
package com.bridarex.parent.personal.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.bridarex.R;
import com.calvorix.view.FontTextView;
import com.lorreza.ptr.PtrClassicFrameLayout;

public class PersonalFunAttentionListActivity$$ViewBinder<T extends PersonalFunAttentionListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    
    // findRequiredView fails with the quoted field description if the id is not in the inflated
    // layout, so a layout missing any of these views stops binding.
    target.mIvTitleBarLeft = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_title_bar_left, "field 'mIvTitleBarLeft'"), R.id.iv_title_bar_left, "field 'mIvTitleBarLeft'");
    
    target.mTvTitleBarTitle = (FontTextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_title_bar_title, "field 'mTvTitleBarTitle'"), R.id.tv_title_bar_title, "field 'mTvTitleBarTitle'");
    
    target.mToolbar = (Toolbar) finder.castView((View) finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'"), R.id.toolbar, "field 'mToolbar'");
    
    target.mRecyclerView = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.recyclerView, "field 'mRecyclerView'"), R.id.recyclerView, "field 'mRecyclerView'");
    
    target.mPflRecommend = (PtrClassicFrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.pfl_recommend, "field 'mPflRecommend'"), R.id.pfl_recommend, "field 'mPflRecommend'");
  }

  @Override
  public void unbind(T target) {
    // Each field set in bind is nulled here, so add or remove a binding in both places.
    target.mIvTitleBarLeft = null;
    target.mTvTitleBarTitle = null;
    target.mToolbar = null;
    target.mRecyclerView = null;
    target.mPflRecommend = null;
  }
}
