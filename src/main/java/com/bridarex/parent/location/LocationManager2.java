/*
 * Wraps the AMap SDK behind one shared instance that gives continuous device location, keyword
 * search for points of interest, and turning coordinates into a city name and area code. The
 * constructor runs init, which builds the location client with high-accuracy, address-resolving,
 * repeating fixes every 2000 ms and attaches one inner location listener. startLocation starts
 * that client; each fix reaches LocationListenerImpl, which converts it to LocationData, caches it
 * as the last location and passes it to the registered OnLocationListener. searchPoi and
 * reverseGeocode start asynchronous queries whose inner listeners map SDK results into PoiData or
 * a city/area-code pair for the registered listeners. destroy releases the client, and a later
 * startLocation rebuilds it through init.
 */
package com.bridarex.parent.location;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.bridarex.base.SBApplication;
import com.bridarex.parent.location.bean.LocationData;
import com.bridarex.parent.location.bean.PoiData;
import com.bridarex.parent.location.exception.LocationException;
import com.bridarex.parent.location.listener.OnGeocodeSearchListener;
import com.bridarex.parent.location.listener.OnLocationListener;
import com.bridarex.parent.location.listener.OnPoiSearchListener;
import com.quatevex.common.Core;
import com.quatevex.common.utils.LogUtil;

import java.util.ArrayList;

/**
 * Because there is one shared instance, each setter replaces the previous listener of its kind, so
 * only the last caller to register receives results.
 */
public class  LocationManager2 {

    /**
     * 上下文
     */
    private Context context;

    //声明AMapLocationClient类对象
    private AMapLocationClient locationClient;

    //声明AMapLocationClientOption对象
    private AMapLocationClientOption locationOption = null;

    /**
     * Created lazily by getLocationListener and kept so destroy can unregister the same object
     * that init attached.
     */
    private AMapLocationListener locationListener;

    /**
     * Cleared by destroy, unlike the POI and geocode listeners, which stay registered after
     * destroy.
     */
    private OnLocationListener locationCallback;

    private OnPoiSearchListener poiSearchListener;

    private OnGeocodeSearchListener geocodeSearchListener;


    /**
     * 声明几何编绎对象
     */
    private GeocodeSearch geocodeSearch;

    /**
     * 保存当前经纬度
     */
    private LocationData lastLocation;


    public static final String TAG = "LocationManager";

    /**
     * volatile is required for the double-checked locking in getInstance, so another thread never
     * sees a reference to a partly constructed instance.
     */
    private static volatile LocationManager2 instance = null;

    private LocationManager2(Context context) {
        init(context);
    }

    /**
     * The context argument only matters on the first call; later calls return the existing
     * instance and ignore it.
     */
    public static LocationManager2 getInstance(@NonNull Context context) {
        if (instance == null) {
            synchronized (LocationManager2.class) {
                if (instance == null) {
                    instance = new LocationManager2(context);
                }
            }
        }
        return instance;
    }

    /**
     * A non-null context is swapped for its application context, so the long-lived singleton does
     * not keep an Activity alive; null falls back to the context held by Core.
     */
    private void init(Context context) {
        if (context == null) {
            SBApplication.getInstance();
            context = Core.getContext();
        } else {
            context = context.getApplicationContext();
        }

        this.context = context;
        locationClient = new AMapLocationClient(context);
        locationOption = new AMapLocationClientOption();
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // 设置是否需要显示地址信息
        locationOption.setNeedAddress(true);

        // 发送定位指令家在一次定位后是否立刻关闭
        locationOption.setOnceLocation(false);

        // 打开wifi定位确保准确性
        locationOption.setWifiActiveScan(true);

        // 关闭模拟位置
        locationOption.setMockEnable(false);

        // 设置定位间隔
        locationOption.setInterval(2000);
        // The client reads the option when it is set, so any later change to locationOption must
        // be pushed again with setLocationOption, as setOnceLocation does.
        locationClient.setLocationOption(locationOption);

        // 设置定位监听
        locationClient.setLocationListener(getLocationListener());
    }


    /**
     * 定位监听回调
     *
     * @param callback
     * @return
     */
    public LocationManager2 setLocationCallback(@NonNull OnLocationListener callback) {
        this.locationCallback = callback;
        return this;
    }

    /**
     * 设置poi搜索监听回调
     *
     * @param callback
     * @return
     */
    public LocationManager2 setPoiSearchListener(@NonNull OnPoiSearchListener callback) {
        this.poiSearchListener = callback;
        return this;
    }

    /**
     * 设置地址编码监听
     * @param callback
     * @return
     */
    public LocationManager2 setGeocodeSearchListener(@NonNull OnGeocodeSearchListener callback) {
        this.geocodeSearchListener = callback;
        return this;
    }

    /**
     * 设置是否单次定位
     * @param isOnce
     * @return
     */
    public LocationManager2 setOnceLocation(boolean isOnce) {
        // After destroy the client is null, so the flag only changes the old option object; the
        // next startLocation calls init, which builds a fresh option with single-shot location
        // turned off again.
        if (locationOption != null) {
            // 设置是否只定位一次,默认为false
            locationOption.setOnceLocation(isOnce);
            if (locationClient != null) {
                locationClient.setLocationOption(locationOption);
            }
        }

        return this;
    }


    /**
     * 启动 定位
     */
    public void startLocation() {
        try {
            LogUtil.debug(TAG, "-> startLocation() ---- ");

            // The client is null only after destroy, so this rebuilds the client, options and
            // listener from the stored context.
            if (locationClient == null) {
                init(context);
            }

            // A running client is stopped first, so repeated calls restart the location cycle
            // instead of failing.
            if (locationClient.isStarted()) {
                stopLocation();
            }

            // 开始定位
            locationClient.startLocation();

            // Fires once the start request has been issued, before any fix has arrived.
            if (locationCallback != null) {
                locationCallback.onStartLocation();
            }

        } catch (Exception e) {
            e.printStackTrace();
            // Any exception while starting goes to the callback with the fixed code 65537 and the
            // exception message, so callers see failures only through onLocationError.
            LogUtil.error(TAG, "-> startLocation() ---- " + e.getMessage());
            if (locationCallback != null) {
                locationCallback.onLocationError(new LocationException(65537, e.getMessage()));
            }
        }
    }


    /**
     * 关闭 定位
     */
    public void stopLocation() {
        // Does nothing before init or after destroy, when the client is null.
        if (locationClient != null) {
            LogUtil.debug(TAG, "-> stopLocation() ---- ");
            locationClient.stopLocation();
        }
    }


    /**
     * 删除定位详解该类后一定要调用这个方法
     */
    public void destroy() {
        // Order matters: stop, unregister the listener, release the client, then null the fields
        // so that the next startLocation rebuilds everything; lastLocation and the singleton
        // itself remain.
        stopLocation();
        if (locationClient != null) {
            LogUtil.debug(TAG, "-> onDestroy() ---- ");

            //移除监听
            if (locationListener != null) {
                locationClient.unRegisterLocationListener(locationListener);
            }

            locationClient.onDestroy();
        }

        locationListener = null;
        locationClient = null;
        locationCallback = null;
    }

    /**
     * 监听定位信息
     *
     * @return
     */
    private AMapLocationListener getLocationListener() {
        // Built once per client lifetime; because destroy nulls it, the init that follows creates
        // and attaches a new one.
        if (locationListener == null) {
            locationListener = new LocationListenerImpl();
        }
        return locationListener;
    }


    /**
     * Copies the SDK fix field by field into the app's own bean; only called for fixes whose error
     * code is 0.
     */
    private LocationData toLocationData(AMapLocation aMapLocation) {
        LocationData locData = new LocationData();
        locData.setLocationType(aMapLocation.getLocationType());
        locData.setLatitude(aMapLocation.getLatitude());
        locData.setLongitude(aMapLocation.getLongitude());
        locData.setAccuracy(aMapLocation.getAccuracy());
        locData.setTime(aMapLocation.getTime());
        locData.setAddress(aMapLocation.getAddress());
        locData.setCountry(aMapLocation.getCountry());
        locData.setProvince(aMapLocation.getProvince());
        locData.setCity(aMapLocation.getCity());
        locData.setDistrict(aMapLocation.getDistrict());
        locData.setStreet(aMapLocation.getStreet());
        locData.setStreetNum(aMapLocation.getStreetNum());
        locData.setCityCode(aMapLocation.getCityCode());
        locData.setAdCode(aMapLocation.getAdCode());
        locData.setAoiName(aMapLocation.getAoiName());
        return locData;
    }

    private void setLastLocation(LocationData locationData) {
        this.lastLocation = locationData;
    }

    /**
     * 获取保存的定位信息
     *
     * @return
     */
    @Nullable
    public LocationData getLastLocation() {
        // Null until the first successful fix; errors never overwrite it and destroy does not
        // clear it, so it may be stale.
        return lastLocation;
    }


    /**
     * 根据关键字搜索Poi
     *
     * @param keyWord
     * @param city
     */
    public void searchPoi(String keyWord, String type, String city, int pageSize, int pageNum) {
        // 创建PoiSearch的查询对象instance（参数2表示POI搜索的类型，参数3表示限制搜索POI的城市）
        PoiSearch.Query query = new PoiSearch.Query(keyWord, type, city);
        // pageNum is also handed to the result listener, which compares it with the page count to
        // report whether more pages exist.
        query.setPageSize(pageSize);
        query.setPageNum(pageNum);
        // 创建搜索
        PoiSearch poiSearch = new PoiSearch(context, query);
        // 设置搜索监听
        poiSearch.setOnPoiSearchListener(new PoiSearchListener(keyWord, pageNum));
        poiSearch.searchPOIAsyn();
    }


    public void reverseGeocode(double lat, double lon) {
        // The GeocodeSearch object is created once and reused, while its listener is replaced on
        // every call; every RegeocodeListener forwards to the same geocodeSearchListener field.
        if (geocodeSearch == null) {
            // 创建几何编码和反编码对象的实例
            geocodeSearch = new GeocodeSearch(context);
        }

        //设置回调监听
        geocodeSearch.setOnGeocodeSearchListener(new RegeocodeListener());
        //构造查询的经纬度
        LatLonPoint latLng = new LatLonPoint(lat, lon);

        // The query asks for the address within a radius of 200 around the point, with coordinates
        // given in the AMap coordinate system.
        RegeocodeQuery regeocodeQuery = new RegeocodeQuery(latLng, 200, GeocodeSearch.AMAP);
        geocodeSearch.getFromLocationAsyn(regeocodeQuery);
    }


    /**
     * 经纬度编码监听
     */
    private class RegeocodeListener implements GeocodeSearch.OnGeocodeSearchListener {


        @Override
        public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int code) {
            LogUtil.debug(TAG, "DefaultGeocodeSearchImpl  -> onRegeocodeSearched() ---- code = " + code);
            // Only code 1000 counts as success; any other code, or a result without an address, is
            // reported as AD_CODE_ERROR with a null name and code.
            if (code == 1000) {
                if (regeocodeResult != null && regeocodeResult.getRegeocodeAddress() != null) {

                    RegeocodeAddress regeocodeAddress = regeocodeResult.getRegeocodeAddress();
                    String adCode = regeocodeAddress.getAdCode();
                    String cityName;
                    // When the city field is empty the province name stands in, so callers still
                    // get a usable name whenever the province is set.
                    if (TextUtils.isEmpty(regeocodeAddress.getCity())) {
                        cityName = regeocodeAddress.getProvince();
                    } else {
                        cityName = regeocodeAddress.getCity();
                    }

                    LogUtil.debug(TAG, "onRegeocodeSearched() ---- adCode = " + adCode + " ; cityName = " + cityName);

                    if (geocodeSearchListener != null) {
                        geocodeSearchListener.onAdCode(OnGeocodeSearchListener.AD_CODE_OK, cityName, adCode);
                    }
                } else {
                    if (geocodeSearchListener != null) {
                        geocodeSearchListener.onAdCode(OnGeocodeSearchListener.AD_CODE_ERROR, null, null);
                    }
                }
            } else {
                if (geocodeSearchListener != null) {
                    geocodeSearchListener.onAdCode(OnGeocodeSearchListener.AD_CODE_ERROR, null, null);
                }
            }
        }

        @Override
        public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {
            // Forward-geocoding results are only logged, since reverseGeocode is the only query
            // this class issues.
            LogUtil.debug(TAG, "onRegeocodeSearched() ---- code = " + i);
        }
    }


    /**
     * POI查询监听
     */
    private class PoiSearchListener implements PoiSearch.OnPoiSearchListener {
        private  String keyword;
        private  int pageNum;

        PoiSearchListener(String keyword, int pageNum){
            this.keyword = keyword;
            this.pageNum = pageNum;
        }
        @Override
        public void onPoiSearched(PoiResult result, int rCode) {
            LogUtil.debug(TAG, "DefaultPoiSearchImpl  -> onPoiSearched() ---- rCode = " + rCode);
            // A code other than 1000 is passed through unchanged with no next page and a null
            // list, so callers can tell failures apart by rCode.
            if (rCode == 1000) {
                LogUtil.debug(TAG, "DefaultPoiSearchImpl  -> onPoiSearched() ---- rCode = " + result);
                if (result != null) {
                    ArrayList<PoiItem> poiItems = result.getPois();
                    ArrayList<PoiData> poiList = new ArrayList<>();

                    int len = poiItems.size();

                    // Each SDK item becomes a PoiData in the same order, so the list keeps the
                    // page's ranking.
                    for (int i =0; i< len; i++) {
                        PoiItem poiItem = poiItems.get(i);

                        PoiData poiData = new PoiData();
                        poiData.setCityName(poiItem.getCityName());
                        poiData.setAdName(poiItem.getAdCode());
                        poiData.setPoiId(poiItem.getPoiId());
                        poiData.setLatitude(poiItem.getLatLonPoint().getLatitude());
                        poiData.setLongitude(poiItem.getLatLonPoint().getLongitude());
                        poiData.setTitle(poiItem.getTitle());
                        poiData.setpName(poiItem.getProvinceName());
                        poiData.setSnippet(poiItem.getSnippet());

                        poiList.add(poiData);
                    }

                    if (poiSearchListener != null) {
                        // hasNextPage is true when the total page count exceeds the requested
                        // page, e.g. pageCount 3 with pageNum 1 gives true and pageNum 3 gives
                        // false.
                        poiSearchListener.onPoiSearch(rCode, keyword, (result.getPageCount() > pageNum), poiList);
                    }
                } else {
                    if (poiSearchListener != null) {
                        poiSearchListener.onPoiSearch(rCode, keyword, false, null);
                    }
                }

            } else {
                LogUtil.error(TAG, "rCode: " + rCode);
                if (poiSearchListener != null) {
                    poiSearchListener.onPoiSearch(rCode, keyword, false, null);
                }
            }
        }

        @Override
        public void onPoiItemSearched(PoiItem poiItem, int i) {
            // Only logs; searchPoi uses searchPOIAsyn, whose results arrive in onPoiSearched
            // instead.
            LogUtil.debug(TAG, "DefaultPoiSearchImpl  -> onPoiItemSearched() ---- rCode = " + i);
            if (i == 1000) {
                LogUtil.error(TAG, "" + poiItem.toString());


            } else {
                LogUtil.error(TAG, "rCode: " + i);
            }
        }
    }


    /**
     * 定位监听
     */
    private class LocationListenerImpl implements AMapLocationListener {

        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            LogUtil.debug(TAG, "DefaultAMapLocationImpl  -> onLocationChanged() ---- " + aMapLocation);
            // A null fix is reported with the fixed code 65545 and an empty message.
            if (aMapLocation == null) {
                LogUtil.error(TAG, "onLocationChanged()  -> aMapLocation == null");
                if (locationCallback != null) {
                    locationCallback.onLocationError(new LocationException(65545, ""));
                }
            } else {

                LogUtil.debug(TAG, "onLocationChanged()  -> 定位信息 ：" + aMapLocation.toString());
                // Error code 0 marks a valid fix; any other code and its info are forwarded as a
                // LocationException, and lastLocation keeps its previous value.
                if (aMapLocation.getErrorCode() == 0) {
                    // 定位成功回调信息，设置相关消息
                    LocationData locationData = toLocationData(aMapLocation);
                    setLastLocation(locationData);
                    if (locationCallback != null) {
                        locationCallback.onLocationSuccess(locationData);
                    }
                } else {
                    // 显示错误信息ErrCode是错误码，errInfo是错误信息，详见错误码表。
                    LogUtil.error(TAG, "onLocationChanged()  -> Error" + ", ErrCode:"
                            + aMapLocation.getErrorCode() + ", errInfo:"
                            + aMapLocation.getErrorInfo());
                    if (locationCallback != null) {
                        locationCallback.onLocationError(new LocationException(aMapLocation.getErrorCode(),
                                aMapLocation.getErrorInfo()));
                    }
                }
            }
        }
    }
}
