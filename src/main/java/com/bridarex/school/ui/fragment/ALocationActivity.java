/*
 * Lets the user pick a place from a point-of-interest search and reports it back with an
 * "update_location" message before closing. On start it searches around the coordinates passed in.
 * If either coordinate is zero, it takes one location fix and searches around that instead. Typing
 * in the search box switches to a keyword search with a half-second debounce. Both kinds of search
 * share currentPage, query, poiSearch and poiResult: onPoiSearched uses them to replace the list
 * on page 0 and append on later pages, and the load-more path advances them. The header row clears
 * the earlier selection instead of choosing a place.
 */
package com.bridarex.school.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import butterknife.Bind;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.bridarex.R;
import com.bridarex.parent.base.ui.activity.BaseParentActivity;
import com.bridarex.parent.location.LocationManager2;
import com.bridarex.parent.location.bean.LocationData;
import com.bridarex.parent.location.exception.LocationException;
import com.bridarex.parent.location.listener.OnLocationListener;
import com.bridarex.parent.statistical.CountSetting;
import com.bridarex.school.adapter.LocationListAdapter;
import com.bridarex.school.adapter.viewholder.LocationHolder;
import com.bridarex.utils.ProgressDialogHelper;
import com.quatevex.common.message.HandlerMessage;
import com.quatevex.common.message.MessageUtil;
import com.quatevex.common.utils.LogUtil;
import com.quatevex.common.utils.ToastUtils;
import com.quatevex.ui.uibase.adapter.BaseRecyclerAdapter;
import com.quatevex.ui.uibase.view.immersion.ImmersionBar;
import com.quatevex.ui.uibase.widget.ToolBarView;
import com.quatevex.ui.uibase.widget.refreshlayout.SmartRefreshLayout;
import com.quatevex.ui.uibase.widget.refreshlayout.api.RefreshLayout;
import com.quatevex.ui.uibase.widget.refreshlayout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ALocationActivity extends BaseParentActivity implements PoiSearch.OnPoiSearchListener, BaseRecyclerAdapter.OnItemHolderClickListener<PoiItem, LocationHolder> {
    private final String TAG = "ALocationActivity--";
    /**
     * key value
     */
    public static final String ADDRESS = "address";
    /**
     * Together with ADDRESS, these keys are read from actMSG in initData for the current place and
     * the previously chosen one; 0.0 is the default when a coordinate is absent.
     */
    public static final String LON = "lon";
    public static final String LAT = "lat";
    public static final String SELECTADDRESS = "selectaddress";
    public static final String SELECTLON = "selectlon";
    public static final String SELECTLAT = "selectlat";
    public static final String EMPTY = "empty";



    @Bind(R.id.loacation_search)
    EditText mLoacationSearch;
    @Bind(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @Bind(R.id.recyclerView)
    RecyclerView mRecycleView;
    private ArrayList<PoiItem> mSearchListDatas;
    private LocationListAdapter mAdapter;
    private LocationManager2 locationManager;
    private double mLongitude;
    private double mLatitude;
    /**
     * Time in milliseconds when the last keyword search started; the text watcher uses it to
     * choose between searching at once and waiting 500 ms.
     */
    private long lastChangeTime;
    /**
     * The deferred keyword search posted by the text watcher. It rereads the box when it runs, so
     * it searches the latest text, and it does nothing if the box has been emptied meanwhile.
     */
    private final Runnable searchRunnable = new Runnable() {
        @Override
        public void run() {
            String keyWords = mLoacationSearch.getText().toString().trim();
            if (!TextUtils.isEmpty(keyWords)) {
                lastChangeTime = System.currentTimeMillis();
                doSearchKeyWordQuery(keyWords);
            }
        }
    };
    private String mSelectAddress;
    private String mAddress;
    private double mSelectLongitude;
    private double mSelctLatitude;
    private ProgressDialogHelper mPopupWindow = new ProgressDialogHelper();


    private int currentPage;// 当前页面，从0开始计数
    private PoiSearch.Query query;// Poi查询条件类
    private PoiSearch poiSearch;// POI搜索
    private PoiResult poiResult; // poi返回的结果
    /**
     * True while a nearby search is in effect. A keyword search sets it false, so a location fix
     * arriving later does not replace keyword results.
     */
    private boolean isQueryRound = true;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_location;
    }

    @Override
    public boolean enabledImmersion() {
        return false;
    }

    @Override
    public void initImmersionOnVisible(ImmersionBar mImmersionBar) {
        super.initImmersionOnVisible(mImmersionBar);
    }

    @Override
    public boolean enabledVisibleToolBar() {
        return true;
    }

    @Override
    public int getCustomToolBarLayoutResId() {
        return 0;
    }


    /**
     * Takes a single fix. On success it stores the coordinates and address, starts a nearby search
     * unless a keyword search has already begun, and then stops the location manager. Errors are
     * ignored, which leaves the list empty until the user types.
     */
    private void getLocation() {
        locationManager = LocationManager2.getInstance(this);
        locationManager.setLocationCallback(new OnLocationListener() {
            @Override
            public void onStartLocation() {

            }

            @Override
            public void onLocationSuccess(LocationData locationData) {
                if (locationData != null) {
                    mLongitude = locationData.getLongitude();
                    mLatitude = locationData.getLatitude();
                    mAddress = locationData.getAddress();
                    LogUtil.info(TAG, "getLocation  mAddress=" + mAddress);
                    if (isQueryRound) {
                        doSearchLonLatQuery(locationData.getLatitude(), locationData.getLongitude());
                    }
                }
                CountSetting.updateLocation(locationData);
                if (locationManager != null) {
                    locationManager.stopLocation();
                }
            }

            @Override
            public void onLocationError(LocationException locationException) {
            }
        });
        locationManager.startLocation();
    }

    @Override
    public void initData() {
        mAddress = actMSG.getString(ADDRESS);
        mLongitude = actMSG.getDouble(LON, 0.0);
        mLatitude = actMSG.getDouble(LAT, 0.0);
        mSelectAddress = actMSG.getString(SELECTADDRESS);
        mSelectLongitude = actMSG.getDouble(SELECTLON, 0.0);
        mSelctLatitude = actMSG.getDouble(SELECTLAT, 0.0);
        // This one list instance is handed to the adapter; later searches clear and refill it
        // rather than replace it, so the adapter keeps seeing the current results.
        if (null == mSearchListDatas) {
            mSearchListDatas = new ArrayList<>();
        }
        mAdapter = new LocationListAdapter();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRecycleView.setLayoutManager(linearLayoutManager);
        mAdapter.addHeaderView(generatorHeadView());
        mAdapter.setSectAddress(mSelectAddress,mSelectLongitude,mSelctLatitude);
        mRecycleView.setAdapter(mAdapter);
        mAdapter.setData(mSearchListDatas);
        mAdapter.setOnItemHolderClickListener(this);
        // Both coordinates must be nonzero to search at once; for example, a longitude of 0.0 from
        // a missing extra falls back to a fresh fix. Only this branch shows the progress dialog,
        // which onPoiSearched dismisses.
        if (mLongitude != 0 && mLatitude != 0) {
            mPopupWindow.showDialog(this);
            doSearchLonLatQuery(mLatitude, mLongitude);
        } else {
            getLocation();
        }
    }

    private View generatorHeadView(){
        View headView = LayoutInflater.from(this).inflate(R.layout.item_location_header, mRecycleView, false);
        View tag = headView.findViewById(R.id.tag);
        // No complete earlier selection exists when the address is empty or either coordinate is
        // 0, and in that case the tag is shown.
        if (TextUtils.isEmpty(mSelectAddress) || mSelectLongitude == 0 || mSelctLatitude == 0) {//未选择
            tag.setVisibility(View.VISIBLE);
        }else{
            tag.setVisibility(View.GONE);
        }
        headView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i("onClick","onClick");
                // Clears the adapter's selection, sends update_location without address or
                // coordinates, and closes the screen.
                mAdapter.setSectAddress("", 0.0,0.0);
                mAdapter.notifyDataSetChanged();
                MessageUtil.sendMessage4(new HandlerMessage("update_location"));
                finish();
            }
        });
        return headView;
    }


    @Override
    public void onClickToolBarView(View v, ToolBarView.ViewType vt) {
        super.onClickToolBarView(v, vt);
        switch (vt) {
            case LEFT_IMAGE:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void initView(View root, @Nullable Bundle savedInstanceState) {
        super.initView(root, savedInstanceState);
        setToolBarTitle(R.string.location_title);
        setToolBarLeftImage(R.drawable.icon_return);
        mLoacationSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                //输入内容后搜索
                mLoacationSearch.removeCallbacks(searchRunnable);
                // Each edit cancels any pending deferred search. If more than 500 ms have passed
                // since the last search, it searches now; otherwise it schedules one 500 ms out.
                // For example, after a search at 0 ms, keys at 200 ms and 400 ms each reschedule,
                // and a single search runs at 900 ms. Clearing the box cancels the pending search
                // and starts none, so the old results stay shown.
                if ((System.currentTimeMillis() - lastChangeTime) > 500 && !TextUtils.isEmpty(s.toString().trim())) {
                    lastChangeTime = System.currentTimeMillis();
                    LogUtil.info(TAG, "s.toString():" + s.toString().trim());
                    doSearchKeyWordQuery(s.toString().trim());
                } else if (!TextUtils.isEmpty(s.toString().trim())) {
                    mLoacationSearch.postDelayed(searchRunnable, 500L);
                }
            }
        });
        // Pull-to-refresh is off; only load-more at the bottom drives paging.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                ALocationActivity.this.onLoadMore();
            }
        });
    }

    /**
     * Requests the next page of the current query if the last result says one exists. With
     * pageCount 3 and currentPage 1, 2 > 1, so page 2 is fetched; at currentPage 2 it stops and
     * marks no more data after 500 ms. With no result yet, it ends loading and shows the no-result
     * toast. currentPage is raised before the reply arrives, so a failed reply has to undo it.
     */
    private void onLoadMore() {
        if (query != null && poiSearch != null && poiResult != null) {
            if ((poiResult.getPageCount() - 1) > currentPage) {
                currentPage++;
                LogUtil.info("onPoiSearched", "poiResult:" + poiResult.getPageCount());
                query.setPageNum(currentPage);
                poiSearch.searchPOIAsyn();
            } else {
                mRecycleView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadMoreEnd();
                    }
                }, 500L);
            }

        } else {
            mRecycleView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadMoreEnd();
                    ToastUtils.showToastById(ALocationActivity.this, R.string.no_result);
                }
            }, 500L);
        }
    }

    /**
     * Undoes the increment made by onLoadMore so the next load-more retries the same page. On page
     * 0 nothing is rolled back and the indicator is not finished here.
     */
    private void onLoadMoreFailed() {
        if (currentPage > 0) {
            currentPage--;
            if (null != refreshLayout) {
                refreshLayout.finishLoadMore();
            }
        }
    }

    private void loadMoreEnd(){
        if (null != refreshLayout) {
            refreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    /**
     * 以给定坐标为中心搜索周边地点
     */
    private void doSearchLonLatQuery(double mLatitude, double mLongitude) {
        // Resets paging and marks a nearby search. Whatever is in the search box is used as the
        // keyword. The parameters shadow the fields and come latitude first, so the point passed
        // in is the one searched.
        currentPage = 0;
        isQueryRound = true;
        String searchStr = mLoacationSearch.getText().toString().trim();
        query = new PoiSearch.Query(searchStr, "街道|地址|建筑|餐饮|购物|娱乐|公司", "");// 第一个参数表示搜索字符串，第二个参数表示poi搜索类型，第三个参数表示poi搜索区域（空字符串代表全国）
        query.setPageSize(20);// 设置每页最多返回多少条poiitem
        query.setPageNum(currentPage);// 设置查第一页

        poiSearch = new PoiSearch(this, query);
        // Limits results to a circle of radius 2000 around the given point.
        poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(mLatitude, mLongitude), 2000, true));

        poiSearch.setOnPoiSearchListener(this);// 设置数据返回的监听器
        poiSearch.searchPOIAsyn();// 开始搜索

    }

    /**
     * Same query setup as the nearby search, but with no bound, and isQueryRound is set false so a
     * later location fix does not start a nearby search over these results.
     */
    private void doSearchKeyWordQuery(String keyWords) {
        currentPage = 0;
        isQueryRound = false;
        query = new PoiSearch.Query(keyWords, "街道|地址|建筑|餐饮|购物|娱乐|公司", "");// 第一个参数表示搜索字符串，第二个参数表示poi搜索类型，第三个参数表示poi搜索区域（空字符串代表全国）
        query.setPageSize(20);// 设置每页最多返回多少条poiitem
        query.setPageNum(currentPage);// 设置查第一页

        poiSearch = new PoiSearch(this, query);
        poiSearch.setOnPoiSearchListener(this);// 设置数据返回的监听器
        poiSearch.searchPOIAsyn();// 开始搜索
    }

    @Override
    public void onPoiSearched(PoiResult poiResult, int i) {
        // A null list means onDestroy has run, so late replies are ignored.
        if (mSearchListDatas == null) {
            return;
        }
        // Dismissed for every reply while the screen is alive, before the result code is checked.
        // Any code other than 1000 only rolls back a pending load-more page.
        mPopupWindow.dismiss();
        if (i == 1000) {
            if (poiResult != null && poiResult.getQuery() != null) {// 搜索poi的结果
                if (poiResult.getQuery().equals(query)) {// 是否是同一条
                    this.poiResult = poiResult;
                    ArrayList<PoiItem> poiItems = this.poiResult.getPois();// 取得当前页的poiitem数据，页数从数字0开始
                    if (poiItems != null) {
                        // Page 0 means a new search, so earlier results are replaced rather than
                        // appended.
                        if (currentPage == 0) {
                            mSearchListDatas.clear();
                            if (!isQueryRound)//不是查的附近地址显示
                            {
                            }
                        }
                        LogUtil.info("onPoiSearched", "currentPage:" + currentPage + "==poiItems:" + poiItems.size());
                        mSearchListDatas.addAll(poiItems);
                        // Later pages were started by load-more, so its indicator is finished
                        // here.
                        if (currentPage > 0 && poiItems.size() <= 20) {
                            refreshLayout.finishLoadMore();
                        }
                        LogUtil.info("onPoiSearched", "currentPage:" + currentPage + "==poiItems:" + poiItems.size());
                        mAdapter.notifyDataSetChanged();
                        if (currentPage == 0)
                            mRecycleView.scrollToPosition(0);
                    } else {
                        onLoadMoreFailed();
                        ToastUtils.showGlobalToast(getString(R.string.no_result));
                    }
                }
            } else {
                onLoadMoreFailed();
                ToastUtils.showGlobalToast(getString(R.string.no_result));
            }

        } else {
            onLoadMoreFailed();
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }

    @Override
    protected void onDestroy() {
        // Nulling the list makes any search reply after destroy return early. The pending deferred
        // search and location updates are stopped as well.
        mSearchListDatas = null;
        if (mLoacationSearch != null)
            mLoacationSearch.removeCallbacks(searchRunnable);
        if (locationManager != null)
            locationManager.stopLocation();
        super.onDestroy();
    }

    /**
     * 点击位置返回
     *
     * @param res
     * @param position
     */
    @Override
    public void onItemClick(LocationHolder holder, PoiItem res, View view, int position) {
        // Looks up the tapped place in the activity's own list by position, sends its title and
        // coordinates as update_location, and closes the screen. A null item closes without
        // sending. Any exception is printed and the screen stays open.
        LogUtil.info(TAG, "position:" + position);
        try {
            PoiItem poiItem = mSearchListDatas.get(position);
            if (poiItem != null) {
                mAdapter.notifyDataSetChanged();
                Map<String, Object> data = new HashMap<>();
                data.put("address", poiItem.getTitle());
                data.put("lon", poiItem.getLatLonPoint().getLongitude());
                data.put("lat", poiItem.getLatLonPoint().getLatitude());
                MessageUtil.sendMessage4(new HandlerMessage("update_location", data));
            }
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
