/*
 * Caches one inflated row view per holder, stored on the view's tag so a recycled view gives back
 * its holder instead of being inflated again.
 */
package com.calvorix.baseadapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calvorix.R;

public final class AdapterHelper extends BaseAdapterHelper<AdapterHelper>{

	protected View convertView;
	protected int position = -1;
	
	private AdapterHelper(Context context, ViewGroup parent, int layoutId, int position){
		this.position = position;
		this.views = new SparseArray<View>();
		this.convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
		this.convertView.setTag(R.id_2.tag_adapter_helper, this);
	}
	
	/**
	 * A null convertView inflates a new row; otherwise the holder is read from the tag, so
	 * convertView must have come from this helper, and only its position is updated.
	 */
	static AdapterHelper get(Context context, View convertView, ViewGroup parent, int layoutId,
			int position){
		AdapterHelper holder;
		if(convertView == null){
			holder = new AdapterHelper(context, parent, layoutId, position);
		}
		else{
			holder = (AdapterHelper)convertView.getTag(R.id_2.tag_adapter_helper);
			holder.position = position;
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
