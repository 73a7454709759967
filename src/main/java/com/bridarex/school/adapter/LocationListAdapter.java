/*
 * Lists PoiItem search results; setSectAddress stores an address and coordinates that are handed
 * to each row holder.
 */
package com.bridarex.school.adapter;

import android.text.TextUtils;
import android.view.ViewGroup;

import com.amap.api.services.core.PoiItem;
import com.bridarex.school.adapter.viewholder.LocationHolder;
import com.quatevex.ui.uibase.adapter.BaseRecyclerAdapter;

public class LocationListAdapter extends BaseRecyclerAdapter<PoiItem, LocationHolder>
{
    private String mAddress;
    private double mLongitude;
    private double mLatitude;
    private boolean mSelected = false;
    /**
     * Each holder gets the values only when it is created; holders made before a later
     * setSectAddress keep the old ones.
     */
    @Override protected LocationHolder createBaseViewHolder(ViewGroup parent)
    {
        LocationHolder holder = new LocationHolder(parent);
        holder.setSectAddress(mAddress , mLongitude , mLatitude);
        return holder;
    }

    public void setSectAddress(String address, double longitude, double latitude) {
        mAddress = address;
        mLongitude = longitude;
        mLatitude = latitude;
        // True only when the address is non-empty and both coordinates are non-zero; latitude 0
        // gives false.
        mSelected = !TextUtils.isEmpty(mAddress) && mLongitude != 0 && mLatitude != 0;
    }
}
