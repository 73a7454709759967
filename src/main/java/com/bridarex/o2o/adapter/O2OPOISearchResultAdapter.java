/*
 * Adapter that lists point-of-interest search results, showing each entry's title, an address
 * built from the city name, ad name and snippet, and a formatted distance. Rows are recycled
 * through a ViewHolder stored as the view's tag, and ButterKnife fills it once for each newly
 * inflated row. The distance is measured from the last location of the given LocationManager2 when
 * one is available.
 */
package com.bridarex.o2o.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bridarex.R;
import com.bridarex.parent.location.LocationManager2;
import com.bridarex.parent.location.utils.DistanceUtils;
import com.bridarex.parent.location.bean.PoiData;
import com.calvorix.view.FontTextView;

import java.util.List;

public class O2OPOISearchResultAdapter extends BaseAdapter
{

    /**
     * Held by reference, not copied, so changes the caller makes to it show on the next redraw.
     */
    private List<PoiData> list;
    private Context mContext;
    private LocationManager2 locationManager;

    public O2OPOISearchResultAdapter(Context context, List<PoiData> list, LocationManager2 manager)
    {
        this.mContext = context;
        this.list = list;
        this.locationManager  = manager;
    }


    @Override
    public int getCount()
    {
        return list.size();
    }


    @Override
    public Object getItem(int position)
    {
        return list.get(position);
    }


    @Override
    public long getItemId(int position)
    {
        // The position doubles as the id, so ids do not stay with an item when the list changes.
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHolder holder;
        PoiData data = list.get(position);
        // Only a freshly inflated row is bound; a recycled row already carries its holder in the
        // tag.
        if (convertView == null)
        {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_o2o_search_result, null);
            holder=new ViewHolder();
            convertView.setTag(holder);
            ButterKnife.bind(holder, convertView);
        }
        else
        {
            holder=(ViewHolder) convertView.getTag();
        }
        // The three parts are joined with no separator between them.
        holder.tv_kindergarten_address.setText(data.getCityName()+data.getAdName()+ data.getSnippet());
        holder.tv_kindergarten_name.setText(data.getTitle());
        try {
            // Without a last known location, the distance is measured from latitude 0, longitude
            // 0.
            if(locationManager != null && locationManager.getLastLocation() != null) {
                holder.tv_kindergarten_distance.setText(DistanceUtils.formatDistance(data.getLatitude(),
                        data.getLongitude(), locationManager.getLastLocation().getLatitude(), locationManager.getLastLocation().getLongitude(), ""));
            } else {
                holder.tv_kindergarten_distance.setText(DistanceUtils.formatDistance(data.getLatitude(),
                        data.getLongitude(), 0.0, 0.0, ""));
            }
        } catch (Exception e){
            // A failure while formatting is only logged, and the distance text is left unchanged.
            e.printStackTrace();
        }
        return convertView;
    }

    class ViewHolder
    {
        @Bind(R.id.tv_kindergarten_name)
        FontTextView tv_kindergarten_name;
        @Bind(R.id.tv_kindergarten_address)
        FontTextView tv_kindergarten_address;
        @Bind(R.id.tv_kindergarten_distance)
        FontTextView tv_kindergarten_distance;
    }
}
