/*
 * Lists place search results below a leading row at position 0, so each later position p shows
 * result p-1. A tag marks the place that matches the address and coordinates given to
 * setSectAddress while mSelected is true. When mSelected is false, the tag marks the leading row
 * instead.
 */
package com.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.bridarex.R;

import java.util.ArrayList;

/**
* @ClassName: LocationListAdapter
* @Description:位置选择列表
*/
public class LocationListAdapter extends ArrayAdapter<PoiItem> {
	private LayoutInflater mInflater;
	private ArrayList<PoiItem> mListDatas;

 private String mAddress;
 private double mLongitude,mLatitude;
 /**
  * True means a place is chosen; false moves the tag to the leading row.
  */
 private boolean mSelected=true;

	public LocationListAdapter(Context context,int item,ArrayList<PoiItem> ds) {
		super(context, item, ds);
		mInflater = LayoutInflater.from(context);
		mListDatas=ds;
	}

 public void setSelected(boolean b){
  mSelected=b;
 }

 public void setSectAddress(String address,double longitude,double latitude){
  mAddress=address;
  mLongitude=longitude;
  mLatitude=latitude;
 }

	/**
	 * Replaces the list read by getCount and getView, then rebinds.
	 */
	public void setData(ArrayList<PoiItem> ds) {
		this.mListDatas=ds;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// Adds one row for position 0, so even a null list gives a count of 1.
		return mListDatas == null ? 1 : mListDatas.size()+1;
	}

 @Override
 public View getView(int position, View convertView, ViewGroup parent) {
  LocationViewHolder viewHolder;
  try {
   if (convertView != null) {
    viewHolder = (LocationViewHolder) convertView.getTag();
   } else {
    viewHolder = new LocationViewHolder();
    convertView = mInflater.inflate(R.layout.item_location, null);
    viewHolder.nameText = (TextView) convertView.findViewById(R.id.tv_name);
    viewHolder.placeText = (TextView) convertView.findViewById(R.id.tv_place);
    viewHolder.selectedTag = convertView.findViewById(R.id.tag);
    viewHolder.undisplayText=(TextView) convertView.findViewById(R.id.tv_undisplay);
    convertView.setTag(viewHolder);
   }

   // The leading row shows only the undisplay text, and its tag appears when no place is selected.
   if(position==0){
    viewHolder.undisplayText.setVisibility(View.VISIBLE);
    viewHolder.nameText.setVisibility(View.GONE);
    viewHolder.placeText.setVisibility(View.GONE);
    viewHolder.selectedTag.setVisibility(mSelected?View.GONE:View.VISIBLE);
   }else{
    viewHolder.undisplayText.setVisibility(View.GONE);
    viewHolder.nameText.setVisibility(View.VISIBLE);
    viewHolder.placeText.setVisibility(View.VISIBLE);
    PoiItem bean=mListDatas.get(position-1);
    viewHolder.nameText.setText(bean.getTitle());
    viewHolder.placeText.setText(bean.getSnippet());
    // The title must equal mAddress and both coordinates must be equal with ==, so the stored
    // values must be the exact doubles of this result.
    if(mSelected&&mAddress.equals(bean.getTitle())&&
            mLongitude==bean.getLatLonPoint().getLongitude()&&
            mLatitude==bean.getLatLonPoint().getLatitude())
     viewHolder.selectedTag.setVisibility(View.VISIBLE);
    else
     viewHolder.selectedTag.setVisibility(View.GONE);

   }
  }catch (Exception e){
   // Any exception while binding is printed, and the view is returned with whatever was bound
   // before it.
   e.printStackTrace();
  }

  return convertView;
 }


 class LocationViewHolder {
		TextView nameText, placeText,undisplayText;
		View selectedTag;
	}
}
