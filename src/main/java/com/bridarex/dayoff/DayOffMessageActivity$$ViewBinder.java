/*
 * Binds three views of DayOffMessageActivity by resource id into its annotated fields, and clears
 * them again on unbind.
 */
package com.bridarex.dayoff;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.bridarex.R;
import com.lorreza.ptr.PtrFrameLayout;
import com.lorreza.ptr.loadmore.LoadMoreListViewContainer;

public class DayOffMessageActivity$$ViewBinder<T extends DayOffMessageActivity> implements butterknife.ButterKnife.ViewBinder<T> { 
/**
 * Each view is looked up as required, so a missing id fails with the quoted field description,
 * then it is cast to the field's type.
 */
@Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
		View view;
		
			view = (View) finder.findRequiredView( source,R.id.lv_message,"field 'lvMessage'");
			
			target.lvMessage = finder.castView(view,R.id.lv_message,"field 'lvMessage'");
		
			view = (View) finder.findRequiredView( source,R.id.loadmore_leave_container,"field 'mLoadmoreCouponContainer'");
			
			target.mLoadmoreCouponContainer = finder.castView(view,R.id.loadmore_leave_container,"field 'mLoadmoreCouponContainer'");
		
			view = (View) finder.findRequiredView( source,R.id.ptr_leave_message,"field 'ptrCouponMessage'");
			
			target.ptrCouponMessage = finder.castView(view,R.id.ptr_leave_message,"field 'ptrCouponMessage'");
		}

/**
 * Clears the references so the activity stops holding its views.
 */
@Override public void unbind(T target) {
			target.lvMessage = null;
			target.mLoadmoreCouponContainer = null;
			target.ptrCouponMessage = null;
			
		}
	}
