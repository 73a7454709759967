/*
 * Lets the user pick a place on a 2D AMap map and returns the choice by broadcast. The starting
 * point comes from address extras in the launching intent or, when the "empty" extra is true, from
 * a single network location fix; a tap on the map moves it later. Each new point moves the one
 * marker and starts an asynchronous nearby POI search, whose pages fill mListDatas as the user
 * pulls up for more. Text typed in the search box filters mListDatas locally into
 * mSearchListDatas, and mSearchResult tells the item click which of the two lists the tapped row
 * indexes.
 */
package com.bridarex.map;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptor;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.MyLocationStyle;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiItemDetail;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.bridarex.BaseActivity;
import com.bridarex.R;
import com.elraro.util.KBBApplication;
import com.bridarex.utils.PinyinUtil;
import com.elraro.util.ToastUtil;
import com.ui.adapter.LocationListAdapter;
import com.widget.pulltorefresh.PullToRefreshBase;
import com.widget.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;

public class ALocationActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener,
        AMapLocationListener, AMap.OnMapClickListener, LocationSource,
        PoiSearch.OnPoiSearchListener, com.widget.pulltorefresh.PullToRefreshBase.OnRefreshListener2<ListView> {

    // 地图
    private MapView mapView;
    private AMap aMap;

    // 定位
    private LocationManagerProxy mAMapLocationManager;
    /**
     * Created by the first setMarker call and only moved after that, so the map never shows more
     * than this one marker.
     */
    private Marker locationMarker;
    /**
     * mAddress, mLongitude and mlatitude are filled only when the intent lacks a true "empty"
     * extra; otherwise they keep their defaults (null and 0.0).
     */
    private String mAddress;
    private double mLongitude;
    private double mlatitude;

    // 搜索
    private PoiSearch.Query query;
    private PoiSearch poiSearch;
    private int currentPage = 0;// 当前页面，从0开始计数
    /**
     * The latest result accepted by onPoiSearched; its page count decides whether pulling up can
     * load another page.
     */
    private PoiResult poiResult; // poi返回的结果
    private EditText location_search;
    private PullToRefreshListView mListView;
    private LocationListAdapter mAdapter;

    // 地理位置数据
    private ArrayList<PoiItem> mListDatas = new ArrayList<PoiItem>();
    private ArrayList<PoiItem> mSearchListDatas = new ArrayList<PoiItem>();

    // 地图选中状态
    private boolean mSelected = true;
    /**
     * True while the list shows filtered rows, so onItemClick reads mSearchListDatas instead of
     * mListDatas.
     */
    private boolean mSearchResult = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location);

        mapView = (MapView) findViewById(R.id.map);
        // The MapView must get onCreate before init asks it for the map.
        mapView.onCreate(savedInstanceState);
        init();

        ((TextView) findViewById(R.id.topbarTv)).setText(R.string.location_title);

        findViewById(R.id.iv_back).setOnClickListener(this);

        location_search = (EditText) findViewById(R.id.loacation_search);
        location_search.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Filters again on every edit; the text is trimmed, so a box holding only spaces
                // restores the full list.
                showSearchResult(s.toString().trim());

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mListView = (PullToRefreshListView) findViewById(R.id.listview);
        mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        mListView.setOnRefreshListener(this);
        mListView.setOnItemClickListener(this);
        mAdapter = new LocationListAdapter(this, R.layout.item_location, null);
        if (mSelected) {
            mAdapter.setSectAddress(mAddress, mLongitude, mlatitude);

        } else {
            mAdapter.setSelected(false);
        }
        mListView.setAdapter(mAdapter);
    }

    protected void showSearchResult(String keyword) {
        try {
            if (keyword.length() == 0) {
                // refreshSearchList sets mSearchResult to true, so it is reset afterwards to make
                // clicks index mListDatas again.
                refreshSearchList(mListDatas);
                mSearchResult = false;
                return;
            }

            ArrayList<PoiItem> result = new ArrayList<PoiItem>();

            char[] keywordArr = keyword.toCharArray();
            // The filter always starts from the full nearby list rather than the last result, so
            // deleting characters widens the matches again.
            ArrayList<PoiItem> candidateList = mListDatas;

            // 匹配类型
            /*
             * 1:逐字
             * 2:逐词首拼
             * 3:逐词拼音匹配，名称中任意一段的全拼包含输入即可
             */

            // 遍历条目，匹配地点名称
            for (PoiItem item : candidateList) {
                String name = item.getTitle();
                // An item is added at most once: when one stage adds it, continue skips the later
                // stages, and the last stage ends its loops after adding.
                boolean succ = false;

                // 逐字
                if (name.contains(keyword)) {
                    // Once the name contains the keyword, this scan for the keyword's first
                    // character finds it, so a literal match adds the item here.
                    char[] tokenArr = name.toCharArray();
                    for (char mChar : tokenArr) {
                        if (String.valueOf(mChar).contains(String.valueOf(keywordArr[0]))) {
                            result.add(item);
                            succ = true;
                            break;
                        }
                    }
                    if (succ)
                        continue;
                }

                // 逐词首拼
                String ltrPY = PinyinUtil.toPinyinInitials(name);
                // Second stage: the keyword is compared with the pinyin initials that PinyinUtil
                // builds for the name.
                if (ltrPY.contains(keyword)) {
                    char[] tokenArr = ltrPY.toCharArray();
                    int tokenLen = ltrPY.length();
                    for (int j = 0; j < tokenLen; j++) {
                        if (String.valueOf(tokenArr[j]).contains(String.valueOf(keywordArr[0]))) {
                            result.add(item);
                            succ = true;
                            break;
                        }
                    }
                    if (succ)
                        continue;
                }

                // 逐词拼音匹配
                String allPY = PinyinUtil.toFullPinyin(name);
                if (allPY.contains(keyword)) {
                    // Third stage: after the whole name's full pinyin has matched, runs of
                    // consecutive characters are tried, shortest first, to find one whose own
                    // pinyin contains the keyword.
                    char[] tokenArr = name.toCharArray();
                    int tokenLen = name.length();

                    // For a three-character name this tries the three single characters, then the
                    // two pairs, then the whole name, and it stops at the first run that matches.
                    for (int begin = 1, count = tokenLen; begin <= count; begin++) {
                        boolean rtn = false;
                        for (int i = 0; i + begin <= count; i++) {
                            String subStr = String.valueOf(tokenArr, i, begin);
                            String subPY = PinyinUtil.toFullPinyin(subStr);
                            if (subPY.contains(keyword)) {
                                result.add(item);
                                succ = true;
                                rtn = true;
                                break;
                            }
                        }
                        if (rtn) {
                            break;
                        }
                    }
                }
            }
            // 刷新列表
            refreshSearchList(result);
        } catch (Exception e) {
            // Any exception, including one from PinyinUtil, is shown to the user as a toast, and
            // the list keeps its previous contents.
            ToastUtil.show(getApplicationContext(), e.getMessage());
        }

    }

    private void refreshSearchList(ArrayList<PoiItem> searchList) {
        try {
            mSearchListDatas.clear();
            // The shown rows are copied into mSearchListDatas so that a click position maps to the
            // same item the adapter displays.
            mSearchListDatas.addAll(searchList);
            mSearchResult = true;
            // Each filter pass puts a new adapter on the list with the selection flag off, unlike
            // the first adapter, which may carry the preselected address.
            mAdapter = new LocationListAdapter(this, R.layout.item_location, null);
            mAdapter.setData(searchList);
            mAdapter.setSelected(false);
            mListView.setAdapter(mAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initLayout() {

    }

    @Override
    protected void initAfterLogin() {

    }

    @Override
    protected void userTickoff() {

    }

    @Override
    protected void customFinishActivity(Intent callIntent) {
        finish();

    }

    private void init() {
        if (aMap == null) {
            // The null check means the map is fetched and configured only once.
            aMap = mapView.getMap();
            setUpMap();
        }

    }

    private void setUpMap() {

        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.strokeColor(0);
        myLocationStyle.radiusFillColor(0);
        myLocationStyle.strokeWidth(0.0f);
        aMap.setLocationSource(this);
        aMap.getUiSettings().setMyLocationButtonEnabled(true);
        // 传入的参数
        if (getIntent().getBooleanExtra("empty", false)) {
            // With no preselected place, the marker and the search wait for the first fix in
            // onLocationChanged.
            mSelected = false;
            aMap.setMyLocationEnabled(true);
        } else {
            mAddress = getIntent().getStringExtra("address_name");
            // Missing coordinates fall back to 0.0, and the search then runs around that point.
            mlatitude = getIntent().getDoubleExtra("address_latitude", 0.0);
            mLongitude = getIntent().getDoubleExtra("address_longitude", 0.0);
            Log.d("home", "已选：" + mLongitude + "," + mlatitude);
            // Zoom level 15 matches the zoom used when a location fix arrives.
            aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(mlatitude, mLongitude), 15));
            setMarker(mlatitude, mLongitude);
            doSearchQuery(mlatitude, mLongitude);
        }
        aMap.setOnMapClickListener(this);
    }

    @Override
    public void onBackPressed() {
        // Each way out of this screen (back key, back button, item choice) clears the
        // application's record-start flag before finishing.
        KBBApplication.getInstance().setIsRecordStart(false);
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
        // Location updates stop in onPause; they start again only when the map calls activate.
        deactivate();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

    @Override
    public void onLocationChanged(Location location) {
    }

    @Override
    public void onProviderDisabled(String provider) {

    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    private void setMarker(double lat, double lng) {
        if (locationMarker == null) {
            // Four default marker icons of different hues are cycled, changing every 5 period
            // units, to animate the marker.
            ArrayList<BitmapDescriptor> giflist = new ArrayList<BitmapDescriptor>();
            giflist.add(BitmapDescriptorFactory.defaultMarker(180));
            giflist.add(BitmapDescriptorFactory.defaultMarker(0));
            giflist.add(BitmapDescriptorFactory.defaultMarker(120));
            giflist.add(BitmapDescriptorFactory.defaultMarker(60));
            MarkerOptions options = new MarkerOptions();
            options.position(new LatLng(lat, lng));
            options.draggable(true);
            options.icons(giflist);
            options.period(5);

            locationMarker = aMap.addMarker(options);
        } else {
            locationMarker.setPosition(new LatLng(lat, lng));
            aMap.invalidate();
        }
    }

    /**
     * 开始进行poi搜索
     */
    private void doSearchQuery(double lat, double lon) {
        // Every new point restarts paging at page 0 and replaces query, so results of an earlier
        // search no longer match it.
        currentPage = 0;
        query = new PoiSearch.Query("",
                "街道|地址|建筑|餐饮|购物|娱乐|公司",
                "");
        query.setPageSize(50);// 设置每页最多返回多少条poiitem
        query.setPageNum(currentPage);// 设置查第一页
        poiSearch = new PoiSearch(this, query);
        // Searches within 2000 metres of the given point, returning at most 50 items per page.
        poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(lat, lon), 2000, true));// 设置周边搜索的中心点以及半径
        poiSearch.setOnPoiSearchListener(this);
        // The search runs asynchronously and its outcome arrives in onPoiSearched.
        poiSearch.searchPOIAsyn();
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (aMapLocation != null) {
            aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(
                    new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude()), 15));

            setMarker(aMapLocation.getLatitude(), aMapLocation.getLongitude());

            Log.d("home", "定位成功");
            // Updates stop after the first non-null fix, so the position is taken once and moves
            // later only through map taps.
            deactivate();
            doSearchQuery(aMapLocation.getLatitude(), aMapLocation.getLongitude());
        }
    }

    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
        // The null check stops a second manager from being created while one is already delivering
        // updates.
        if (mAMapLocationManager == null) {
            mAMapLocationManager = LocationManagerProxy.getInstance((Activity) this);
            // 网络定位，时间间隔2000毫秒，距离间隔10米
            mAMapLocationManager.requestLocationData("lbs", 2000L, 10.0F, this);
        }
    }

    @Override
    public void deactivate() {
        if (mAMapLocationManager != null) {
            mAMapLocationManager.removeUpdates(this);
            mAMapLocationManager.destroy();
        }
        // Cleared so that the next activate builds a new manager instead of reusing the destroyed
        // one.
        mAMapLocationManager = null;
    }

    @Override
    public void onPoiItemDetailSearched(PoiItemDetail poiItemDetail, int i) {

    }

    @Override
    public void onPoiSearched(PoiResult result, int rCode) {
        // The pull-up indicator is stopped before the result code is checked, so it ends on
        // failure too.
        mListView.onRefreshComplete();
        Log.d("home", "rCode:" + rCode);
        if (rCode == 0) {
            if (result != null && result.getQuery() != null) {
                // A response whose query differs from the current one comes from an older search
                // and is ignored without a message.
                if (result.getQuery().equals(query)) {// 是否是同一条
                    poiResult = result;
                    ArrayList<PoiItem> poiItems = poiResult.getPois();// 取得当前页的poiitem数据，页数从数字0开始
                    Log.d("home", "PoiSearched Size:" + ((poiItems == null) ? 0 : poiItems.size())
                            + ",PageCount:" + poiResult.getPageCount());
                    if (poiItems != null && poiItems.size() > 0) {
                        // Page 0 replaces the list and later pages append; for example, 50 items
                        // on page 0 followed by 30 on page 1 leave 80 items.
                        if (currentPage == 0) {
                            mListDatas.clear();
                        }
                        mListDatas.addAll(poiItems);
                        // A new page shows the full list on the current adapter, so any filter
                        // text in the box is no longer applied to the rows.
                        mSearchResult = false;
                        mAdapter.setData(mListDatas);
                        if (currentPage == 0) {
                            mListView.getRefreshableView().setSelection(0);
                        }
                    } else {
                        ToastUtil.show(this, R.string.no_result);
                    }
                }
            } else {
                ToastUtil.show(this, R.string.no_result);
            }
        } else if (rCode == 27) {
            // Result code 27 shows the network error message, and any other non-zero code shows
            // the generic error.
            ToastUtil.show(this, R.string.error_network);
        } else {
            ToastUtil.show(this, R.string.error);
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        Log.d("home", "上拉加载更多地理位置");
        // Before any search result has arrived, for instance while the first fix is still awaited,
        // pulling up only shows the no-result message.
        if (query != null && poiSearch != null && poiResult != null) {
            // Pages count from 0, so a further page exists only while currentPage is below the
            // last index. For example, if poiResult.getPageCount() returns 3, two pulls fetch pages 1 and 2,
            // and a third shows the no-more message.
            if (poiResult.getPageCount() - 1 > currentPage) {
                currentPage++;
                query.setPageNum(currentPage);// 搜索下一页
                poiSearch.searchPOIAsyn();
            } else {
                // The end of the refresh and the message are posted with a 500 ms delay rather
                // than run directly.
                mListView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mListView.onRefreshComplete();
                        ToastUtil.show(ALocationActivity.this, R.string.messagedetail_nomoremsg);
                    }
                }, 500);
            }
        } else {
            mListView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mListView.onRefreshComplete();
                    ToastUtil.show(ALocationActivity.this, R.string.no_result);
                }
            }, 500);
        }

    }

    @Override
    public void onMapClick(LatLng latLng) {
        Log.d("home", "onMapClick");
        // A tap moves the existing marker and starts a new nearby search around the tapped point,
        // which replaces the list from page 0.
        setMarker(latLng.latitude, latLng.longitude);
        doSearchQuery(latLng.latitude, latLng.longitude);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                KBBApplication.getInstance().setIsRecordStart(false);
                finish();
                break;
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            Intent locationIntent = new Intent("com.bridarex.record.location.sect");
            // Row 1 sends display false and no address; rows from 2 on map to list index position
            // minus 2, so position 5 picks the item at index 3.
            if (position == 1) {
                locationIntent.putExtra("display", false);
            } else {
                PoiItem poiItem = null;
                if (mSearchResult) {
                    poiItem = mSearchListDatas.get(position - 2);
                } else {
                    poiItem = mListDatas.get(position - 2);
                }
                // The name and coordinates come from the filtered or full list, according to
                // mSearchResult.
                Log.d("home", "选择：" + poiItem.getLatLonPoint().getLongitude() + "," + poiItem.getLatLonPoint().getLatitude());
                locationIntent.putExtra("address_name", poiItem.getTitle());
                locationIntent.putExtra("address_latitude", poiItem.getLatLonPoint().getLatitude());
                locationIntent.putExtra("address_longitude", poiItem.getLatLonPoint().getLongitude());

            }
            // The choice is returned by broadcast with action "com.bridarex.record.location.sect",
            // not by setResult, so the receiver must listen for that action.
            sendBroadcast(locationIntent);
            KBBApplication.getInstance().setIsRecordStart(false);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
