// Stand-in for the AMap (Gaode) search SDK: reverse geocoding through Android's Geocoder. Codes: 1000 found, 1900 no result (no geocoder
// on the device or no address), 1802 geocoder failure. Results come on the main thread.
package com.amap.api.services.geocoder;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AddressMapper;

import java.util.List;

public class GeocodeSearch {
    public static final String AMAP = "autonavi";
    public static final String GPS = "gps";
    public static final int CODE_OK = 1000;
    public static final int CODE_IO_ERROR = 1802;
    public static final int CODE_NO_RESULT = 1900;

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int code);

        void onGeocodeSearched(GeocodeResult result, int code);
    }

    private final Context context;
    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public void getFromLocationAsyn(final RegeocodeQuery query) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                int code = CODE_NO_RESULT;
                RegeocodeAddress address = null;
                if (Geocoder.isPresent()) {
                    try {
                        // Only the point goes to the Geocoder. The query's radius is ignored in
                        // this stub, unlike the AMap service, which looks for places within that
                        // radius of the point.
                        List<Address> list = new Geocoder(context).getFromLocation(
                                query.getPoint().getLatitude(), query.getPoint().getLongitude(), 5);
                        if (list != null && !list.isEmpty()) {
                            Address a = list.get(0);
                            address = new RegeocodeAddress();
                            address.formatAddress = AddressMapper.line(a);
                            address.province = AddressMapper.nz(a.getAdminArea());
                            address.city = AddressMapper.nz(a.getLocality());
                            address.district = AddressMapper.nz(a.getSubLocality());
                            address.adCode = AddressMapper.nz(a.getPostalCode());
                            for (Address each : list) {
                                address.pois.add(AddressMapper.toPoi(each));
                            }
                            code = CODE_OK;
                        }
                    } catch (Exception e) {
                        code = CODE_IO_ERROR;
                    }
                }
                final RegeocodeResult result = address == null ? null : new RegeocodeResult(query, address);
                final int resultCode = code;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onRegeocodeSearched(result, resultCode);
                        }
                    }
                });
            }
        }).start();
    }
}
