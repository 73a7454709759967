/*
 * Binds three views of BabyDayOffListActivity by resource id into its annotated fields, and clears
 * them again on unbind.
 */
package com.bridarex.dayoff;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.bridarex.R;
import com.lorreza.ptr.PtrFrameLayout;
import com.lorreza.ptr.loadmore.LoadMoreListViewContainer;

public class BabyDayOffListActivity$$ViewBinder<T extends BabyDayOffListActivity> implements butterknife.ButterKnife.ViewBinder<T> { 
/**
 * Each view is looked up as required, so a missing id fails with the quoted field description. It
 * is then cast to the field's type before assignment.
 */
@Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
		View view;
		
			view = (View) finder.findRequiredView( source,R.id.fl_post_education,"field 'flPostEducationLayout'");
			
			target.flPostEducationLayout = finder.castView(view,R.id.fl_post_education,"field 'flPostEducationLayout'");
		
			view = (View) finder.findRequiredView( source,R.id.load_more_education_list_view,"field 'mListView'");
			
			target.mListView = finder.castView(view,R.id.load_more_education_list_view,"field 'mListView'");
		
			view = (View) finder.findRequiredView( source,R.id.load_more_list_view_container_educationlist,"field 'loadMoreListViewContainer'");
			
			target.loadMoreListViewContainer = finder.castView(view,R.id.load_more_list_view_container_educationlist,"field 'loadMoreListViewContainer'");
		}

/**
 * Drops the view references so the activity no longer holds them after unbinding.
 */
@Override public void unbind(T target) {
			target.flPostEducationLayout = null;
			target.mListView = null;
			target.loadMoreListViewContainer = null;
			
		}
	}
