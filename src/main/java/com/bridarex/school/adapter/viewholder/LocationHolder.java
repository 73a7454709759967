/*
 * Row holder for an AMap point of interest. It shows the item's title and snippet, and shows the
 * tag marker only when the item matches the selection stored by setSectAddress.
 */
package com.bridarex.school.adapter.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.amap.api.services.core.PoiItem;
import com.bridarex.R;
import com.quatevex.ui.uibase.adapter.BaseViewHolder;

public class LocationHolder extends BaseViewHolder<PoiItem> {

    @Bind(R.id.tv_name)
    public TextView tvName;
    @Bind(R.id.tv_place)
    public TextView tvPlace;
    @Bind(R.id.tag)
    public ImageView viewTag;


    private String mAddress;
    private double mLongitude, mLatitude;
    /**
     * This is false until setSectAddress receives a non-empty address with nonzero longitude and
     * latitude.
     */
    private boolean mSelected = false;

    public LocationHolder(ViewGroup viewGroup) {
        super(viewGroup, R.layout.item_location);
    }

    @Override
    public void updateView(PoiItem mPoiItem, int pos) {

        tvName.setVisibility(View.VISIBLE);
        tvPlace.setVisibility(View.VISIBLE);

        tvName.setText(mPoiItem.getTitle());
        tvPlace.setText(mPoiItem.getSnippet());

        // A match needs an equal title and exactly equal doubles. For example, a selection at
        // longitude 116.0 and latitude 39.0 marks only an item with that title at exactly those
        // coordinates.
        if (mSelected && mPoiItem.getTitle().equals(mAddress)
                && mLongitude == mPoiItem.getLatLonPoint().getLongitude()
                && mLatitude == mPoiItem.getLatLonPoint().getLatitude()) {
            viewTag.setVisibility(View.VISIBLE);
        } else {
            viewTag.setVisibility(View.GONE);
        }
    }

    public void setSectAddress(String address, double longitude, double latitude) {
        mAddress = address;
        mLongitude = longitude;
        mLatitude = latitude;
        // Zero in either coordinate counts as no selection, so a point at longitude 0 never shows
        // the marker.
        mSelected = !TextUtils.isEmpty(mAddress) && mLongitude != 0 && mLatitude != 0;
    }
}
