/*
 * Pairs a page view with its holder through a view tag, the way a list adapter helper does. Unlike
 * a list row, every path also adds the page view to the parent container. One get inflates from a
 * layout id when no view is given, while the other wraps a view supplied by the caller when isNew
 * is true.
 */
package com.calvorix.baseadapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calvorix.R;

public final class PagerAdapterHelper extends BaseAdapterHelper<PagerAdapterHelper>{

	protected View convertView;
	protected int position = -1;

	private PagerAdapterHelper(Context context, ViewGroup parent, int layoutId, int position){
		this.position = position;
		this.views = new SparseArray<View>();
		this.convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
		this.convertView.setTag(R.id_2.tag_adapter_helper, this);
		parent.addView(this.convertView);
	}

	private PagerAdapterHelper(Context context, ViewGroup parent, View view, int position){
		this.position = position;
		this.views = new SparseArray<View>();
		this.convertView = view;
		this.convertView.setTag(R.id_2.tag_adapter_helper, this);
		parent.addView(this.convertView);
	}

	static PagerAdapterHelper get(Context context, View convertView, ViewGroup parent, int layoutId,
								  int position){
		PagerAdapterHelper holder;
		if(convertView == null){
			holder = new PagerAdapterHelper(context, parent, layoutId, position);
		}
		else{
			holder = (PagerAdapterHelper)convertView.getTag(R.id_2.tag_adapter_helper);
			holder.position = position;
			// A recycled view is re-added here, so it must already be detached from any parent, or
			// addView throws IllegalStateException.
			parent.addView(convertView);
		}
		return holder;
	}

	static PagerAdapterHelper get(Context context, View convertView, ViewGroup parent, int position,boolean isNew){
		PagerAdapterHelper holder;
		if(isNew){
			holder = new PagerAdapterHelper(context, parent, convertView, position);
		}
		else{
			// With isNew false the view must already carry a holder from an earlier call, or the
			// cast result is null and the position update throws.
			holder = (PagerAdapterHelper)convertView.getTag(R.id_2.tag_adapter_helper);
			holder.position = position;
			parent.addView(convertView);
		}
		return holder;
	}

	public View getItemView(){
		return convertView;
	}
	public int getPosition(){
		return position;
	}

}
