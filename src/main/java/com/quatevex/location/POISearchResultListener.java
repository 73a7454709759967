package com.quatevex.location;

import java.util.ArrayList;

/**
 * The answer of LocationUtils.PIOSearch: AMap's result code, the query, whether more pages follow,
 * and the places (null on failure).
 */
public interface POISearchResultListener {

    void onPOISearch(int rCode, String query, boolean hasMore, ArrayList<BasePOIResultItem> items);
}
