/*
 * Wraps an AMap location client in a lazily created singleton. The constructor sets up
 * high-accuracy, continuous fixes every 5000 ms with addresses. startLocation binds one listener
 * and starts or restarts the client. Each successful fix updates the static latitude, longitude
 * and address and is passed to the LocationListener, while failures go to its onError. The class
 * also offers straight-line distance helpers with formatted text, asynchronous POI keyword search
 * reported through POISearchResultListener, and reverse geocoding reported through
 * RegeocodeListener. setmLocObserver must be called before startLocation, because startLocate
 * calls the observer without a null check.
 */
package com.quatevex.location;

import android.content.Context;
import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.AMapUtils;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class LocationUtils {
	private static final String TAG = LocationUtils.class.getSimpleName();
	/**
	 * Only the first getInstance call constructs this, so the Context passed then is the one kept;
	 * later Contexts are ignored until onDestory clears it.
	 */
	private static LocationUtils utils = null;

	private AMapLocationClient mLocationClient;

	private Context mContext;
	private AMapLocationClientOption mLocationOption = null;
	private LocationListener mLocObserver;
	/**
	 * These static fields are shared process-wide and hold the last successful fix. They read 0
	 * and "" until the first fix, and onDestory does not reset them.
	 */
	public static double longitude = 0;
	public static double latitude = 0;
	public static String address = "";

	private GeocodeSearch geocoderSearch;

	private AMapLocationListener mAMapLocationListener;
	private POISearchResultListener poiSearchResult;
	private RegeocodeListener mRegeoCodeResult;
	
	private String cityCode;


	private LocationUtils(Context mContext) {
		this.mContext = mContext;

		// mContext is also kept for the POI and geocode searches created later.
		mLocationClient = new AMapLocationClient(mContext);
		mLocationOption = new AMapLocationClientOption();
		//设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
		mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
		//设置是否需要显示地址信息
		mLocationOption.setNeedAddress(true);
		//设置是否只定位一次
		mLocationOption.setOnceLocation(false);
		//设置是否强制刷新WIFI
		mLocationOption.setWifiActiveScan(true);
		//设置是否允许模拟位置，不允许模拟位置
		mLocationOption.setMockEnable(false);
		//设置定位间隔,单位毫秒
		mLocationOption.setInterval(5000);
		// The client only sees option changes when the option is applied again, which is why each
		// setter below reapplies it.
		mLocationClient.setLocationOption(mLocationOption);

	}

	/**
	 * 设置为只定位一次
	 * @param onlyOnce
	 */
	public void setOnceLocation(boolean onlyOnce){
		// The same option object is changed and reapplied, so earlier settings such as the
		// interval and accuracy are kept.
		if(mLocationOption != null){
			mLocationOption.setOnceLocation(onlyOnce);
			if(mLocationClient != null){
				mLocationClient.setLocationOption(mLocationOption);
			}
		}
	}

	/**
	 * Whether a fix carries its address (city, area code...); on unless set otherwise.
	 */
	public void setNeedAddress(boolean needAddress){
		if(mLocationOption != null){
			mLocationOption.setNeedAddress(needAddress);
			if(mLocationClient != null){
				mLocationClient.setLocationOption(mLocationOption);
			}
		}
	}

	/**
	 * Both the method lock and the inner block guard creation, so only one instance is ever built
	 * while utils is non-null.
	 */
	public synchronized static LocationUtils getInstance(Context context) {
		if (utils == null) {
			synchronized (LocationUtils.class) {
				if (utils == null) {
					utils = new LocationUtils(context);
				}
			}
		}
		return utils;
	}

	// 启动定位实例
	public void startLocation() {
		try {
			// The listener is created and bound only once; later calls reuse it, so calling
			// startLocation again does not add duplicate listeners.
			if (null == mAMapLocationListener) {
				mAMapLocationListener = this.getAMapLocationListener();
				// 绑定定位监听
				mLocationClient.setLocationListener(mAMapLocationListener);
			}
			
			// A running client is stopped and then started again, so calling this after
			// setOnceLocation or setNeedAddress restarts updates with the new option.
			if (mLocationClient.isStarted()) {// 如果实例存在，则终止实例
				this.stop();
			}

			this.startLocate();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void stopLocation(){
		if(mLocationClient != null){
			mLocationClient.stopLocation();
		}
	}

	private void startLocate() {
		if (null != mLocationClient) {
			mLocationClient.startLocation();
			// The observer hears locating() as soon as the start is requested, before any fix
			// arrives.
			mLocObserver.locating();
		}
	}

	// 获取定位监听事件
	private AMapLocationListener getAMapLocationListener() {
		AMapLocationListener mAMapLocationListener = new AMapLocationListener() {

			@Override
			public void onLocationChanged(AMapLocation amapLocation) {

				if (amapLocation != null) {
					// Error code 0 means success; any other code goes to onError and is logged
					// with its code and text.
					if (amapLocation.getErrorCode() == 0) {
						// 定位成功回调信息，设置相关消息

						amapLocation.getLocationType();// 获取当前定位结果来源
						// Of this fix only latitude, longitude, address and cityCode are stored;
						// the full AMapLocation object is still passed to the observer.
						latitude = amapLocation.getLatitude();
						longitude = amapLocation.getLongitude();
						amapLocation.getAccuracy();//获取精度信息
						SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
						Date date = new Date(amapLocation.getTime());
						df.format(date);// 定位时间
						address = amapLocation.getAddress();//获取地址
						amapLocation.getCountry();//获取国家
						amapLocation.getProvince();//获取省
						amapLocation.getCity();
						amapLocation.getDistrict();
						amapLocation.getStreet();// 街道
						amapLocation.getStreetNum();// 门牌号
						cityCode = amapLocation.getCityCode();
						amapLocation.getAdCode();// 区域代码
						amapLocation.getAoiName();

						// Note the argument order: longitude comes before latitude.
						if (null != mLocObserver) {
							mLocObserver.observer(amapLocation.getLongitude(),
									amapLocation.getLatitude(), amapLocation);
						}
					} else {
						// 定位失败
						if (null != mLocObserver) {
							mLocObserver.onError();
						}
						LogUtils.e(TAG, "location Error, ErrCode:"
								+ amapLocation.getErrorCode() + ", errInfo:"
								+ amapLocation.getErrorInfo());
					}
				}
			}
		};
		return mAMapLocationListener;
	}

	// 获取定位客户端
	private AMapLocationClient getClient() {
		return mLocationClient;
	}

	// 停止定位客户端
	private void stop() {
		if (null != mLocationClient) {
			mLocationClient.stopLocation();
		}
	}


	// 代码销毁
	public void onDestory() {
		// Stops the client, unregisters the listener, destroys the client and clears the
		// singleton, so the next getInstance builds a fresh client that needs its observer set
		// again.
		this.stop();
		if (null != this.getClient()) {
			if (null != mAMapLocationListener) {
				this.getClient().unRegisterLocationListener(mAMapLocationListener);
			}
			this.getClient().onDestroy();
		}

		if (null != mAMapLocationListener) {
			this.mAMapLocationListener = null;
		}
		this.utils = null;
	}

	public void setmLocObserver(LocationListener observer) {
		this.mLocObserver = observer;
	}

	/**
	 * Distance in metres; the string helpers below rely on this unit.
	 */
	public static float calculateLineDistance(LatLng latLng1, LatLng latLng2) {
		return AMapUtils.calculateLineDistance(latLng1, latLng2);
	}

	/**
	 * @param lat1 点1 纬度
	 * @param lng1 点1 经度
	 * @param lat2 点2 纬度
	 * @param lng2 点2 经度
	 * @return 经纬度计算直线距离
	 */
	public static float calculateLineDistance(double lat1, double lng1, double lat2, double lng2) {
		// Arguments are taken as latitude first, then longitude, for each point.
		LatLng latLng1 = new LatLng(lat1, lng1);
		LatLng latLng2 = new LatLng(lat2, lng2);
		return LocationUtils.calculateLineDistance(latLng1, latLng2);
	}

	/**
	 * 返回字符串的距离
	 * @param p1Lat   点1 纬度
	 * @param p1Lng    点1 经度
	 * @param p2Lat      点2 纬度
	 * @param p2Lng      点2 经度
	 * @param distanceUnit  单位样式。使用参数 “m” 或 "km" 时返回 m/km，否则返回 米/千米
	 * @return String 的距离
	 */
	public static String calculateLineDistanceToString(double p1Lat, double p1Lng, double p2Lat, double p2Lng, String distanceUnit) {
		LatLng latLng1 = new LatLng(p1Lat, p1Lng);
		LatLng latLng2 = new LatLng(p2Lat, p2Lng);
		return LocationUtils.calculateLineDistanceToString(latLng1, latLng2, distanceUnit);
	}

	/**
	 * 返回字符串的距离
	 * @param latLng1 点1
	 * @param latLng2 点2
	 * @param distanceUnit 单位样式，m 或 km 时返回 m/km，否则返回 米/千米
	 * @return
	 */
	public static String calculateLineDistanceToString(LatLng latLng1, LatLng latLng2, String distanceUnit) {
		String returnstr = "";
		float distancegap = LocationUtils.calculateLineDistance(latLng1, latLng2);
		// Worked cases: 1534.6 becomes "1.53km" (or "1.53千米"); 999.9 becomes "999m" because the
		// int cast truncates; exactly 1000 stays "1000m" because the test is a strict
		// greater-than.
		if (distancegap > 1000) {
			returnstr = String.format("%.2f", distancegap/1000);
			// distanceUnit must be non-null, since equals is called on it. Any value other than
			// "m" or "km" selects the Chinese unit.
			returnstr = returnstr + ((distanceUnit.equals("m") || distanceUnit.equals("km")) ? "km" : "千米");
		} else {
			returnstr = String.format("%d", (int)distancegap);
			returnstr = returnstr + ((distanceUnit.equals("m") || distanceUnit.equals("km")) ? "m" : "米");
		}
		return returnstr;
	}

	/**
	 * 返回字符串的距离
	 * @param latLng1 点1
	 * @param latLng2 点2
	 * @return
	 */
	public static String calculateLineDistanceToString(LatLng latLng1, LatLng latLng2) {
		// Defaults to "m", which gives the Latin unit suffixes.
		return LocationUtils.calculateLineDistanceToString(latLng1, latLng2, "m");
	}

	/**
	 * 根据关键字获取兴趣点数据
	 * @param query    要查询的关键字
	 * @param type    查询POI 类型
	 * @param city    要查询的所属的城市
	 * @param pageSize    单页展示数量
	 * @param curPage    查询页码，从0开始
	 */

	public void PIOSearch(final String query, String type, String city, final int pageSize, final int curPage) {

		// Each call builds its own query and search object; results arrive later through the
		// listener, not as a return value.
		PoiSearch.Query mQuery = new PoiSearch.Query(query, type, city);// 第一个参数表示搜索字符串，第二个参数表示poi搜索类型，第三个参数表示poi搜索区域
		mQuery.setPageSize(pageSize);// 设置每页最多返回多少条poiitem
		mQuery.setPageNum(curPage);// 设置查询页码

		PoiSearch mPoiSearch = new PoiSearch(mContext, mQuery);
		mPoiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {

			// poiResult:     POI查询返回的结果
			// rCode:     返回结果描述，1000 代表成功，此外的代表错误。
			@Override
			public void onPoiSearched(PoiResult poiResult, int rCode) {
				if (rCode == 1000) {
					LogUtils.e(TAG, "poiResult: " + poiResult.toString());
					ArrayList<PoiItem> pios = poiResult.getPois();
					ArrayList<BasePOIResultItem> pioList = new ArrayList<BasePOIResultItem>();
					// Each PoiItem is copied into a BasePOIResultItem, keeping the order of the
					// result page.
					for(int i = 0, ilen = pios.size(); i < ilen; i++) {
						BasePOIResultItem item = new BasePOIResultItem();
						PoiItem pioitem = pios.get(i);
						item.setCityname(pioitem.getCityName());		// 城市名
						item.setAdCode(pioitem.getAdCode());
						item.setPoiId(pioitem.getPoiId());					// poi id
						item.setLatitude(pioitem.getLatLonPoint().getLatitude());		// 纬度
						item.setLongitude(pioitem.getLatLonPoint().getLongitude());		// 经度
						item.setTitle(pioitem.getTitle());
						item.setPname(pioitem.getProvinceName());
						item.setCityname(pioitem.getCityName());
						item.setAdname(pioitem.getAdName());
						item.setSnippet(pioitem.getSnippet());				// 地址
						pioList.add(item);
						LogUtils.e(TAG, "pname:　" + pioitem.getProvinceName() + "  cityName:　" +pioitem.getCityName()  + " adName： "
								+ pioitem.getAdName() + "Snippet: " + pioitem.getSnippet());
					}

					if(poiSearchResult != null) {
						// curPage is zero-based, so more pages remain while pageCount exceeds
						// curPage + 1. For example, with 3 pages, page 1 gives true and page 2
						// gives false.
						poiSearchResult.onPOISearch(rCode, query, poiResult.getPageCount() > curPage + 1, pioList);
					}
				} else {
					LogUtils.e(TAG, "rCode: " + rCode);
					if(poiSearchResult != null) {
						// On failure the listener gets the code with a null list and no further
						// pages. With no listener set, the result is dropped.
						poiSearchResult.onPOISearch(rCode, query, false, null);
					}
				}
			}

			@Override
			public void onPoiItemSearched(PoiItem poiItem, int rCode) {
				// Single-item results are only logged and are never passed to a listener.
				if (rCode == 1000) {
					LogUtils.e(TAG, "poiItem: " + poiItem.toString());
				} else {
					LogUtils.e(TAG, "rCode: " + rCode);
				}
			}
		});
		mPoiSearch.searchPOIAsyn();
	}

	public void startGeocodeSearch(double latitude, double longitude) {
		try {
			// The geocoder and its listener are created once and reused. Later calls only send new
			// queries, and each result goes to whichever RegeocodeListener is set when it arrives.
			if (null == geocoderSearch) {
				geocoderSearch = new GeocodeSearch(mContext);

				geocoderSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
					// 逆地理编码事件监听
					public void onRegeocodeSearched(RegeocodeResult mRegeocodeResult, int rCode) {
						// 逆地理编码结果回调
						if (1000 == rCode) {
							if (mRegeocodeResult != null) {


								String valueAdcode = mRegeocodeResult.getRegeocodeAddress().getAdCode();
								// The city is reported, falling back to the province when the city
								// is empty; for example, city "" and province "P" give "P".
								String province = TextUtils.isEmpty(mRegeocodeResult.getRegeocodeAddress().getCity()) ? mRegeocodeResult.getRegeocodeAddress().getProvince() : mRegeocodeResult.getRegeocodeAddress().getCity();
								if(null != mRegeocodeResult) {
									// Status 1 carries the place name and area code. A success
									// code with a null result produces no callback.
									mRegeoCodeResult.onAdCode(1,
											province,
											valueAdcode);
								}

							}
						} else {
							// Any non-1000 code reports status 0 with two empty strings.
							mRegeoCodeResult.onAdCode(0,
									"",
									"");
						}
					}

					public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {
					}
				});
			}
			//发起异步逆地理编码请求
			RegeocodeQuery query = new RegeocodeQuery(
					new LatLonPoint(latitude, longitude), 200, "autonavi");
			// The query uses a radius of 200 and the "autonavi" coordinate type. The request is
			// asynchronous, so the answer comes later through onRegeocodeSearched.
			geocoderSearch.getFromLocationAsyn(query);
		}  catch (Exception e) {
			// Any exception while setting up or sending the request ends the call silently, with
			// no callback.
			return;
		}
	}

	/**
	 * The static getters return values from the last successful fix, or 0 and "" before any fix.
	 */
	public static double getLongitude() {
		return longitude;
	}

	public static double getLatitude() {
		return latitude;
	}

	public static String getAddress() {
		return address;
	}

	/**
	 * The listeners can be replaced at any time, because the callbacks read these fields only when
	 * results arrive.
	 */
	public void setPoiSearchResult(POISearchResultListener poiSearchResult) {
		this.poiSearchResult = poiSearchResult;
	}

	public void setRegeoCodeResult(RegeocodeListener regeoCodeResult) {
		this.mRegeoCodeResult = regeoCodeResult;
	}
}
