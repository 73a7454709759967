// Stand-in for the AMap (Gaode) search SDK: place search through Android's Geocoder: by keyword (with the city) when a keyword is given,
// else the addresses around the bound's centre. Pages are cut from the Geocoder's answer. Codes: 1000
// found (possibly an empty page), 1900 no geocoder or nothing to search, 1802 geocoder failure.
// Results come on the main thread.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.amap.api.services.core.AddressMapper;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.List;

public class PoiSearch {
    private static final int MAX_RESULTS = 100;

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int code);

        default void onPoiItemSearched(PoiItem item, int code) {
        }

        /** The old SDK's detail callback. */
        default void onPoiItemDetailSearched(PoiItemDetail detail, int code) {
        }
    }

    public static class Query {
        private final String query;
        private final String category;
        private final String city;
        private int pageNum;
        private int pageSize = 20;

        public Query(String query, String category, String city) {
            this.query = query;
            this.category = category;
            this.city = city;
        }

        public String getQueryString() {
            return query;
        }

        public String getCategory() {
            return category;
        }

        public String getCity() {
            return city;
        }

        public int getPageNum() {
            return pageNum;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }

        public int getPageSize() {
            return pageSize;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }
    }

    public static class SearchBound {
        private final LatLonPoint center;
        private final int radius;
        private final boolean distanceSort;

        public SearchBound(LatLonPoint center, int radius, boolean distanceSort) {
            this.center = center;
            this.radius = radius;
            this.distanceSort = distanceSort;
        }

        public SearchBound(LatLonPoint center, int radius) {
            this(center, radius, true);
        }

        public LatLonPoint getCenter() {
            return center;
        }

        public int getRange() {
            return radius;
        }
    }

    private final Context context;
    private Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.context = context.getApplicationContext();
        this.query = query;
    }

    public void setQuery(Query query) {
        this.query = query;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void searchPOIAsyn() {
        final Query q = query;
        final SearchBound b = bound;
        new Thread(new Runnable() {
            @Override
            public void run() {
                int code = 1900;
                PoiResult result = null;
                if (Geocoder.isPresent() && q != null) {
                    try {
                        Geocoder geocoder = new Geocoder(context);
                        List<Address> found = null;
                        if (!TextUtils.isEmpty(q.getQueryString())) {
                            // The query's category is ignored in this stub, unlike the AMap
                            // service, which uses it to narrow the search.
                            String name = TextUtils.isEmpty(q.getCity()) ? q.getQueryString() : q.getCity() + " " + q.getQueryString();
                            found = geocoder.getFromLocationName(name, MAX_RESULTS);
                        } else if (b != null) {
                            // Only the bound's centre is used here. Its range is ignored, unlike
                            // the AMap service, which limits a bounded search to that radius
                            // around the centre.
                            found = geocoder.getFromLocation(b.getCenter().getLatitude(), b.getCenter().getLongitude(), MAX_RESULTS);
                        }
                        if (found != null) {
                            result = page(q, found);
                            code = 1000;
                        }
                    } catch (Exception e) {
                        code = 1802;
                    }
                }
                final PoiResult r = result;
                final int c = code;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onPoiSearched(r, c);
                        }
                    }
                });
            }
        }).start();
    }

    private static PoiResult page(Query q, List<Address> found) {
        int size = Math.max(1, q.getPageSize());
        int pageCount = (found.size() + size - 1) / size;
        ArrayList<PoiItem> items = new ArrayList<>();
        for (int i = q.getPageNum() * size; i < found.size() && i < (q.getPageNum() + 1) * size; i++) {
            items.add(AddressMapper.toPoi(found.get(i)));
        }
        return new PoiResult(q, items, pageCount);
    }
}
