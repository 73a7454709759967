/*
 * Lets the user pick a place and hands it back to the calling activity as a result. On view
 * creation it registers location and POI search callbacks on the shared LocationManager2, wires up
 * the views, then fills a city list and a kindergarten list from the data passed in. Typing in the
 * keyword box starts a city-scoped, paged POI search whose replies arrive in poiSearchResult; the
 * load-more footer asks for further pages with the same keyword. Tapping a search result, a
 * kindergarten (after reverse geocoding its coordinates) or the device's own location all end in
 * onBackData, which sets RESULT_OK and finishes the activity. The start panel, city picker and
 * result panel share one screen and are switched only by visibility.
 */
package com.bridarex.o2o.ui.fragment;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bridarex.R;
import com.bridarex.base.ui.BaseFragmentSep;
import com.bridarex.o2o.adapter.O2OPOISearchResultAdapter;
import com.bridarex.o2o.model.CityInfo;
import com.bridarex.o2o.model.CityInfos;
import com.bridarex.o2o.model.KindergartenInfo;
import com.bridarex.parent.location.LocationManager2;
import com.bridarex.parent.location.bean.LocationData;
import com.bridarex.parent.location.bean.PoiData;
import com.bridarex.parent.location.exception.LocationException;
import com.bridarex.parent.location.listener.OnGeocodeSearchListener;
import com.bridarex.parent.location.listener.OnLocationListener;
import com.bridarex.parent.location.listener.OnPoiSearchListener;
import com.bridarex.parent.statistical.CountSetting;
import com.bridarex.utils.statistics.HitLogManager;
import com.bridarex.utils.statistics.ZtEventIds;
import com.calvorix.view.FontEditText;
import com.calvorix.view.FontTextView;
import com.quatevex.common.utils.AppUtils;
import com.quatevex.common.utils.IntentBuilder;
import com.quatevex.common.utils.LogUtil;
import com.quatevex.common.utils.ToastUtils;
import com.lorreza.ptr.loadmore.LoadMoreContainer;
import com.lorreza.ptr.loadmore.LoadMoreHandler;
import com.lorreza.ptr.loadmore.LoadMoreListViewContainer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @description o2o搜索孩校位置fragment
 */
public class SearchO2OLocationFragment extends BaseFragmentSep implements AdapterView.OnItemClickListener {

    private static final String TAG = "SearchO2OLocationFragment";
    /**
     * Minimum gap in milliseconds between two searches accepted by startSearch; isInterval
     * enforces it.
     */
    private static final long TIMEINTERVAL = 100;

    @Bind(R.id.layout_start_search)
    ScrollView layoutStartSearch;
    @Bind(R.id.rl_select_city)
    RelativeLayout rl_select_city;
    @Bind(R.id.layout_result_search)
    LinearLayout layoutResultSearch;
    @Bind(R.id.lv_select_city)
    ListView lv_select_city;

    @Bind(R.id.view_search_clear)
    ImageView viewSearchClear;
    @Bind(R.id.view_edit_keywords)
    FontEditText viewEditKeywords;
    @Bind(R.id.tv_location)
    FontTextView tv_location;
    @Bind(R.id.rl_kindergarten)
    RelativeLayout rl_kindergarten;
    @Bind(R.id.lv_kindergarten)
    ListView lv_kindergarten;

    @Bind(R.id.empty_page)
    RelativeLayout layoutEmptyPage;
    @Bind(R.id.iv_status_icon)
    ImageView iconEmpty;
    @Bind(R.id.tv_status_msg)
    FontTextView msgEmpty;
    @Bind(R.id.loadmore_contrainer)
    LoadMoreListViewContainer loadmoreContrainer;
    @Bind(R.id.ll_result)
    ListView ll_result;

    @Bind(R.id.iv_city_arrow)
    ImageView iv_city_arrow;
    @Bind(R.id.tv_city)
    TextView tv_city;

    /**
     * Rebuilt on each first-page search; load-more replies only notify it of changes.
     */
    private O2OPOISearchResultAdapter mAdapter;
    /**
     * Items behind ll_result: replaced by a first-page search, extended by load-more, and read by
     * position when a row is tapped.
     */
    List<PoiData> basePOIItemList = new ArrayList<>();
    /**
     * Keyword of the last accepted search, reused by loadMoreData so later pages belong to the
     * same query.
     */
    private String keyword = "";
    /**
     * Page size and page index sent to searchPoi. startSearch resets page to 0 and each load-more
     * adds one, so the second load-more after a search asks for page 2 with 10 items.
     */
    private int pagesize = 10;
    private int page = 0;


    private LocationManager2 locationManager;
    private int RadiusINMeters = 10000;
    /**
     * City name from the incoming data, later replaced by the city of a location result; used to
     * preselect a city in initData.
     */
    private String currentCity;
    /**
     * Time in milliseconds of the last search that passed isInterval; starts at 0 so the first
     * search always passes.
     */
    private long lastTime = 0;
    /**
     * Tells the result callback to append rather than replace. loadMoreData sets it; startSearch
     * and each handled reply clear it.
     */
    private boolean isLoadingMore = false;
    /**
     * Set once a listed city matches currentCity, so the first city is not forced as the default.
     */
    private boolean isLocal;

    private int selectedCityCode = -1;
    private ListAdapter mKinderAdapter;

    /**
     * Category filter sent with every POI search, with categories joined by '|'.
     */
    private String searchType="生活服务|体育休闲服务|医疗保健服务|科教文化服务|地名地址信息|风景名胜|公共设施";
    /**
     * Place built from the last location result; tapping tv_location returns it.
     */
    private PoiData poiData;
    /**
     * Becomes true on the first location result and decides whether tapping tv_location returns
     * poiData or starts locating again.
     */
    private boolean isMyLocated;

    /**
     * Open state of the city picker, flipped by each tap on tv_city.
     */
    private boolean isShowCity;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_search_o2o_location, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The location manager and its callbacks must exist before initView, whose listeners call
        // searchPoi and reverseGeocode on it.
        initDataPresenter();
        initView();
        initData();
    }

    /**
     * Reads the city and school lists passed in through mDataIn under the keys cityinfos and
     * locationcity. Any exception, such as missing data or an empty city list, is caught and
     * printed, and the lists stay unfilled from that point on.
     */
    private void initData() {
        try {
            IntentBuilder builder = (IntentBuilder) mDataIn;
            CityInfos cityInfos = (CityInfos) builder.getSerializable("cityinfos");
            currentCity=builder.getString("locationcity");
            List<KindergartenInfo> schooles = cityInfos.getSchool();
            List<CityInfo> cities = cityInfos.getCity();
            if (cities != null) {
                List<Map<String, String>> lsMapCitys = new ArrayList<>();
                for (int i = 0; i < cities.size(); i++) {
                    Map<String, String> map = new HashMap<>();
                    map.put("city", cities.get(i).getCname());
                    // Matching is by containment: a current city of "Hangzhou City" selects the
                    // listed "Hangzhou". If several names match, the last match sets the label.
                    if(!TextUtils.isEmpty(currentCity) && currentCity.contains(cities.get(i).getCname())){
                        tv_city.setText(cities.get(i).getCname());
                        isLocal=true;
                    }
                    lsMapCitys.add(map);
                }
                // With no match, the first listed city becomes the search city.
                if (!isLocal) {
                    tv_city.setText(cities.get(0).getCname());
                }
                // This local adapter shadows the mAdapter field and backs only the city list.
                SimpleAdapter mAdapter = new SimpleAdapter(mActivity,
                        lsMapCitys,
                        R.layout.item_o2o_search_city,
                        new String[]{"city"},
                        new int[]{R.id.tv_cityname});
                lv_select_city.setAdapter(mAdapter);
            }
            // Each row keeps lat and lon without showing them; GeocodeSearchMap reads them back
            // when the row is tapped.
            if (schooles != null && schooles.size() > 0) {
                List<Map<String, String>> lsMapKinderagarten = new ArrayList<>();
                for (int i = 0; i < schooles.size(); i++) {
                    Map<String, String> map = new HashMap<>();
                    map.put("name", schooles.get(i).getSchoolName());
                    map.put("address", schooles.get(i).getMapAddress());
                    map.put("lon", schooles.get(i).getLongitude());
                    map.put("lat", schooles.get(i).getLatitude());
                    lsMapKinderagarten.add(map);
                }
                mKinderAdapter = new SimpleAdapter(mActivity,
                        lsMapKinderagarten,
                        R.layout.item_o2o_search_kinder,
                        new String[]{"name", "address"},
                        new int[]{R.id.tv_kindername, R.id.tv_kindergarten_address});
                lv_kindergarten.setAdapter(mKinderAdapter);
                rl_kindergarten.setVisibility(View.VISIBLE);
            } else {
                // A null or empty school list hides the whole kindergarten section.
                rl_kindergarten.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void text() {
    }

    private void initDataPresenter() {
        // Results from this manager flow into mLocationListener and poiSearchResult, which update
        // this fragment's views.
        locationManager = LocationManager2.getInstance(mActivity);
        locationManager.setLocationCallback(mLocationListener);
        locationManager.setPoiSearchListener(poiSearchResult);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Locating restarts on every resume; onLocationSuccess stops it again after the first
        // result.
        if (locationManager != null) {
            locationManager.startLocation();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void initView() {
        // Initial state: only the start panel shows, while the city picker, clear button and
        // results stay hidden until used.
        layoutStartSearch.setVisibility(View.VISIBLE);
        rl_select_city.setVisibility(View.GONE);
        viewSearchClear.setVisibility(View.GONE);
        layoutResultSearch.setVisibility(View.GONE);
        viewEditKeywords.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every non-blank edit starts a search, subject to the gap check in startSearch. A
                // blank box hides the clear button and returns to the start panel.
                if (s.toString().trim().length() > 0) {
                    viewSearchClear.setVisibility(View.VISIBLE);
                    startSearch(s.toString().trim());
                } else {
                    viewSearchClear.setVisibility(View.GONE);
                    clearInput();
                }
            }
        });

        viewEditKeywords.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Checking ACTION_UP makes one Enter press search once rather than on both down
                // and up. Returning false lets the key event continue to other handlers.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                    LogUtil.error(TAG, "onKey :　　" + keyCode);
                    String keywords = viewEditKeywords.getText().toString().trim();
                    showSearchResultView(keywords);
                }
                return false;
            }

        });


        // The footer's load-more trigger fetches the next page for the current keyword.
        loadmoreContrainer.useDefaultFooter();
        loadmoreContrainer.setLoadMoreHandler(new LoadMoreHandler() {

            @Override
            public void onLoadMore(LoadMoreContainer frame) {
                loadMoreData();
            }
        });
        ll_result.setOnItemClickListener(this);
        lv_select_city.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows are the maps built in initData, so the cast holds. The chosen name becomes
                // the city for later searches, and the picker closes.
                HashMap<String, String> hashMap = (HashMap<String, String>) lv_select_city.getAdapter().getItem(position);
                tv_city.setText(hashMap.get("city"));
                showCityPage(false);
            }
        });
        lv_kindergarten.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The loading indicator stays until the reverse geocode callback hides it.
                showLoading();
                HitLogManager.getInstance().logHit(ZtEventIds.zt2820013, "");
                GeocodeSearchMap(position);
            }
        });

    }

    /**
     * Turns a tapped kindergarten row into a PoiData. The listener is set before reverseGeocode is
     * called, so the reply is handled with this row's name and coordinates.
     */
    private void GeocodeSearchMap(int position) {
        final HashMap<String, String> hashMap = (HashMap<String, String>) lv_kindergarten.getAdapter().getItem(position);
        locationManager.setGeocodeSearchListener(new OnGeocodeSearchListener() {
            @Override
            public void onAdCode(int i, @Nullable String city, @Nullable String adcode) {
                hideLoading();
                // Only status 73729 is treated as success. City and adcode come from the geocoder,
                // while the name and coordinates come from the tapped row. Any other status shows
                // a failure toast and returns nothing.
                if (73729 == i) {
                    String name = hashMap.get("name");
                    PoiData poiData = new PoiData();
                    poiData.setTitle(name);
                    poiData.setCityName(city);
                    poiData.setLatitude(Double.parseDouble(hashMap.get("lat").toString()));
                    poiData.setLongitude(Double.parseDouble(hashMap.get("lon").toString()));
                    poiData.setAdCode(adcode);
                    onBackData(poiData);
                } else {
                    ToastUtils.showToast(getActivity(), "幼儿园坐标逆编码失败");
                }
            }
        });
        locationManager.reverseGeocode(Double.parseDouble(hashMap.get("lat").toString()), Double
                .parseDouble(hashMap.get("lon").toString()));
    }

    /**
     * Increments the page before the request, so the first load-more after a search asks for page
     * 1 with the stored keyword.
     */
    private void loadMoreData() {
        page++;
        LogUtil.error(TAG, "loadMoreData :　　");
        isLoadingMore = true;
        locationManager.searchPoi(keyword, searchType, tv_city.getText().toString(), pagesize, page);
    }

    /**
     * Requires a city label. A search that comes within TIMEINTERVAL of the previous accepted one
     * is dropped and only logged, and the keyword stays unchanged.
     */
    private void startSearch(String newKeyword) {
        LogUtil.error(TAG, "startSearch :　　" + newKeyword);
        if (TextUtils.isEmpty(tv_city.getText().toString())) {
            toastor.showToast("请选择有效的城市");
        } else if (isInterval()) {
            // A new keyword always starts again at page 0 in replace mode, which cancels any
            // pending append.
            keyword = newKeyword;
            isLoadingMore = false;
            page = 0;
            locationManager.searchPoi(keyword, searchType, tv_city.getText().toString(), pagesize, page);
        } else {
            LogUtil.error(TAG, "startSearch :　error　");
        }
    }

    /**
     * Example: with lastTime at 1000, a call at 1050 gives a gap of 50, which is not above 100, so
     * it returns false and keeps lastTime. A call at 1101 returns true and sets lastTime to 1101.
     * Only accepted calls move lastTime, so rejected calls do not lengthen the wait.
     */
    private boolean isInterval() {
        long TimeChange = System.currentTimeMillis();
        if (TimeChange - lastTime > TIMEINTERVAL) {
            lastTime = TimeChange;
            return true;
        } else {
            LogUtil.error(TAG, "isInterval :　false　");
            return false;
        }
    }

    private void showSearchResultView(String keywords) {
        // Repeated presses are ignored. The keyboard is hidden first.
        if (!AppUtils.isDoubleClick()) {
            LogUtil.error(TAG, "showSearchResultView  " + keywords);
            InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(viewEditKeywords.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            // Blank input shows the hint string instead of searching.
            if (!TextUtils.isEmpty(keywords)) {
                startSearch(keywords);
            } else {
                toastor.showToastById(R.string.search_edit_hint);
            }
        }
    }

    /**
     * Used only when a first-page search returns no items; it takes the place of the load-more
     * list.
     */
    private void showEmptyView() {
        layoutEmptyPage.setVisibility(View.VISIBLE);
        loadmoreContrainer.setVisibility(View.GONE);
        iconEmpty.setImageResource(R.drawable.ic_page_empty);
        msgEmpty.setText(R.string.o2o_no_result);
    }

    private void showContent() {
        loadmoreContrainer.setVisibility(View.VISIBLE);
        layoutEmptyPage.setVisibility(View.GONE);
    }

    /**
     * One handler for the four ids bound in the view binder, routed by the clicked view's id.
     */
    @OnClick({R.id.view_search_clear, R.id.tv_location, R.id.tv_city,R.id.bar_back})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_location:
                changeMyLocation();
                break;
            case R.id.tv_city:
                isShowCity = !isShowCity;
                showCityPage(isShowCity);
                break;
            case R.id.bar_back:
                onBackPressed();
                break;
            case R.id.view_search_clear:
                viewEditKeywords.setText("");
                clearInput();
                break;
            default:
                break;
        }
    }

    /**
     * Shows either the start panel or the city picker, empties the keyword box and turns the arrow
     * half a turn. Opening rotates it from 0 to 180 and closing from 180 to 360, which looks the
     * same as 0, so repeated toggles stay in step. Any exception here is caught and ignored.
     */
    private void showCityPage(boolean flag) {
        try {
            layoutStartSearch.setVisibility(flag ? View.GONE : View.VISIBLE);
            rl_select_city.setVisibility(flag ? View.VISIBLE : View.GONE);
            viewEditKeywords.setText("");
            ObjectAnimator.ofFloat(iv_city_arrow, "rotation", flag ? 0 : 180, flag ? 180 : 360).setDuration(200).start();
        } catch (Exception e) {
        }
    }

    /**
     * Returns the stored place at once when a location result exists. Otherwise it only starts
     * locating, and the user must tap again after the result arrives.
     */
    private void changeMyLocation() {
        HitLogManager.getInstance().logHit(ZtEventIds.zt2820014, "");
        if(!isMyLocated){
            locationManager.startLocation();
        }else{
            if(poiData!=null){
                onBackData(poiData);
            }
        }

    }

    /**
     * Returns to the start panel and leaves the result list and its data as they are.
     */
    private void clearInput() {
        layoutStartSearch.setVisibility(View.VISIBLE);
        layoutResultSearch.setVisibility(View.GONE);
    }

    /**
     * Handles every POI reply. Results are used only when rCode is 1000 and the keyword box is not
     * blank, so a reply that arrives after the box was cleared is dropped.
     */
    private OnPoiSearchListener poiSearchResult = new OnPoiSearchListener() {

        @Override
        public void onPoiSearch(int rCode, String msg, boolean isMore, List<PoiData> basePOIItemList) {
            if (rCode == 1000) {
                if (!TextUtils.isEmpty(viewEditKeywords.getText().toString().trim())) {
                    for (PoiData poiData : basePOIItemList) {
                        LogUtil.error(TAG, "PoiData :　　" + poiData.toString());
                    }
                    LogUtil.error(TAG, "poiSearchResult :　　");
                    // Load-more appends to the current list. A fresh search replaces the list,
                    // builds a new adapter and chooses the empty or content view by its size.
                    if (isLoadingMore) {
                        SearchO2OLocationFragment.this.basePOIItemList.addAll(basePOIItemList);
                    } else {
                        SearchO2OLocationFragment.this.basePOIItemList = basePOIItemList;
                        mAdapter = new O2OPOISearchResultAdapter(getActivity(), SearchO2OLocationFragment.this.basePOIItemList, locationManager);
                        ll_result.setAdapter(mAdapter);
                        if (SearchO2OLocationFragment.this.basePOIItemList.size() == 0) {
                            showEmptyView();
                        } else {
                            showContent();
                        }
                    }
                    // Tells the footer whether the list is empty and whether more pages exist,
                    // which decides whether it offers another load. Resetting isLoadingMore makes
                    // the next reply count as a fresh search unless loadMoreData runs again.
                    loadmoreContrainer.loadMoreFinish(SearchO2OLocationFragment.this.basePOIItemList.isEmpty(), isMore);
                    isLoadingMore = false;
                    // Any accepted reply shows the result panel and closes the start panel and
                    // city picker.
                    layoutStartSearch.setVisibility(View.GONE);
                    layoutResultSearch.setVisibility(View.VISIBLE);
                    rl_select_city.setVisibility(View.GONE);
                    mAdapter.notifyDataSetChanged();
                }
            } else {
                //请求失败
                LogUtil.error(TAG, "onPOISearch  " + "rCode :　　" + rCode);
            }

        }
    };

    /**
     * On success it shows the area name, records the city and builds poiData for changeMyLocation,
     * then stops locating so each start yields one result. Start and error only change the
     * tv_location text.
     */
    private OnLocationListener mLocationListener = new OnLocationListener() {

        @Override
        public void onLocationSuccess(LocationData locationData) {
            if (null != locationData) {
                tv_location.setText(locationData.getAoiName());
                currentCity=locationData.getCity();
                poiData=new PoiData();
                poiData.setLatitude(locationData.getLatitude());
                poiData.setLongitude(locationData.getLongitude());
                poiData.setCityName(locationData.getCity());
                poiData.setAdCode(locationData.getAdCode());
                poiData.setTitle(locationData.getAoiName());
                isMyLocated=true;
                CountSetting.updateLocation(locationData);
            }
            if (locationManager != null) {
                locationManager.stopLocation();
            }
        }

        @Override
        public void onStartLocation() {
            tv_location.setText(getString(R.string.locating_trip));

        }

        @Override
        public void onLocationError(LocationException error) {
            tv_location.setText(getString(R.string.locate_fail));
        }

    };

    /**
     * Hands the chosen place to the calling activity as the extras city, title, adcode, latitude
     * and longitude, then sets RESULT_OK and finishes it. A null place does nothing and the screen
     * stays open.
     */
    private void onBackData(PoiData poiData){
        if(poiData!=null){
            Intent intent = new Intent();
            intent.putExtra("city", poiData.getCityName());
            intent.putExtra("title", poiData.getTitle());
            intent.putExtra("adcode", poiData.getAdCode());
            intent.putExtra("latitude", poiData.getLatitude());
            intent.putExtra("longitude", poiData.getLongitude());
            LogUtil.error("TAG", "latitude :　　" + poiData.getLatitude() + "  longitude :　　" + poiData.getLongitude());
            mActivity.setResult(Activity.RESULT_OK, intent);
            mActivity.finish();
        }
    }

    /**
     * Positions map straight onto basePOIItemList. Any exception, including an out-of-range
     * position, is caught and the tap is ignored.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try{
            onBackData(basePOIItemList.get(position));
        }catch(Exception e){}

    }

}
