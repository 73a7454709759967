/*
 * Shows a map in a chat so the user can send their location or view one already sent. If the
 * launching intent carries a "latitude" extra, the screen only views: the camera moves to that
 * point and zoom and there is no send button. Otherwise the map, with this activity as its
 * location source, calls activate, which asks for one location fix; onLocationChanged stores it
 * and moves the camera on the first fix. Once the map loads, a marker is pinned to the screen's
 * centre pixel. Pressing send turns that pixel into a coordinate, looks up its address
 * asynchronously, then returns latitude, longitude, address and zoom as the result and closes.
 */
package com.easemob.map;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.UiSettings;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.MyLocationStyle;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.bridarex.R;
import com.bridarex.base.ui.BaseActivity;
import com.bridarex.chat.util.ChatUtils;
import com.bridarex.chat.widget.ResendAlertDialog;
import com.bridarex.customserver.improvider.GeoMessageProvider;
import com.elraro.zthome.libopenim.IMSdkManager;
import com.quatevex.common.utils.LogUtil;
import com.quatevex.common.utils.ToastUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 聊天中发送或查看位置的地图页面
 */
public class AMapChatActivity extends BaseActivity implements AMapLocationListener, AMap.OnMapLoadedListener, AMap.OnMapScreenShotListener,
		LocationSource, GeocodeSearch.OnGeocodeSearchListener {
	private AMap aMap;
	private MapView mapView;
	private UiSettings mUiSettings;// 定义一个UiSettings对象

	private String mLastAdressName;
	private double mLastLatitude;
	private double mLastLongitude;
	/**
	 * Zoom used by the recenter button and showResult; stays 15 unless the intent supplies a
	 * non-zero "zoom".
	 */
	private double mLastZoom = 15.0;

	private LocationSource.OnLocationChangedListener mListener;
	private AMapLocationClient mlocationClient;
	private AMapLocationClientOption mLocationOption;

	private GeocodeSearch mGeocodeSearch;

	private RelativeLayout mViewHint;
	
	private RelativeLayout mViewProgress;

	/**
	 * Read from the "customGeo" extra only in send mode; when true, sendPosition also posts the
	 * location through the geo message provider.
	 */
	private boolean mCustomGeo;

	/**
	 * True in view-only mode: no send button, no progress overlay, and the marker is not pinned to
	 * the screen centre.
	 */
	private boolean isClickMode = false;

	/**
	 * Set by a location extra or by the first successful fix; the send button does nothing until
	 * it is true.
	 */
	private boolean mSuccess = false;

	private String mPath;
	
	private Marker locationMarker;
	/**
	 * Coordinate under the centre pixel, filled by getCenterAddress and returned by sendPosition.
	 */
	private double centerLatitude,centerLongitude;
	

	private String centerAddress;
	/**
	 * Screen pixel where the marker is pinned; both stay 0 if setMarkerPosition never ran or
	 * failed.
	 */
	private int centerX,centerY;
	private double mZoom;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_amap_chat);

		mTitleHeaderBar.setTitle(getString(R.string.location_title));
		mViewHint = (RelativeLayout) findViewById(R.id.hint_bar);
		mViewProgress = (RelativeLayout) findViewById(R.id.progress_group);
		mapView = (MapView) findViewById(R.id.map);
		mapView.onCreate(savedInstanceState);// 此方法必须重写
		// Any non-empty "clickMode" extra forces view-only mode before init runs.
		if(!TextUtils.isEmpty(getIntent().getStringExtra("clickMode"))){
			isClickMode = true;
		}
		init();
		findViewById(R.id.iv_location).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Recenters on the last known position; the zoom is cut to an int, so 15.7 becomes
				// 15.
				aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(mLastLatitude, mLastLongitude), (int)mLastZoom));
			}
		});
		// init has already run, so an intent with a location has set both flags and no send button
		// is added.
		if(!mSuccess && !isClickMode){
			mTitleHeaderBar.setCustomizedRightView(getRightTextView(getResources()
					.getString(R.string.send),R.color.color_818D9D));
			mTitleHeaderBar.setRightOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(final View v) {
					// Taps before the first fix are ignored because mSuccess is still false.
					if (mSuccess) {
						mViewProgress.setVisibility(View.VISIBLE);
						((TextView)findViewById(R.id.tv_location)).setText("发送中...");
						getCenterAddress();
					}
				}
			});
		}
	}
	
	/**
	 * Opens a confirmation screen for location access; its answer comes back in onActivityResult
	 * under SURELOCATION.
	 */
	private void showDialog(){
		Intent intentUpdate = new Intent(this, ResendAlertDialog.class);
		intentUpdate.putExtra("btnSure", "好");
		intentUpdate.putExtra("btnCancel", "不允许");
		intentUpdate.putExtra("tvDesc", "允许\"掌通家园\"在您使用该应用时访问您的位置吗？");
		startActivityForResult(intentUpdate, SURELOCATION);
	}
	private static final int SURELOCATION = 4096;
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(requestCode==SURELOCATION){
			if(resultCode==RESULT_OK){
				// aMap is already set by now, so this repeat call only shows the progress overlay
				// again in send mode.
				init();
			}else{
				finish();
			}
		}
	}
	
	/**
	 * The aMap null check makes map setup happen once; a later call only touches the progress
	 * overlay.
	 */
	private void init() {
		if (aMap == null) {
			aMap = mapView.getMap();
			MyLocationStyle myLocationStyle = new MyLocationStyle(); // 初始化定位蓝点样式类
			// If the custom icon can't be inflated, the error is dropped and the style keeps its
			// default icon.
			try{
				myLocationStyle.myLocationIcon(BitmapDescriptorFactory
						.fromView(getLayoutInflater().inflate(R.layout.mark_myself, null)));
			}catch(Exception e){
				
			}
			myLocationStyle.strokeWidth(1f);// 设置圆形的边框粗细
			myLocationStyle.strokeColor(Color.TRANSPARENT);
			myLocationStyle.radiusFillColor(Color.argb(50, 66, 184, 252));

			aMap.setMyLocationStyle(myLocationStyle);
			aMap.setLocationSource(this);
			mUiSettings = aMap.getUiSettings();
			mUiSettings.setScaleControlsEnabled(true);
			aMap.setOnMapLoadedListener(this);
			// A "latitude" key switches to view mode and skips asking for a location fix.
			if(getIntent().getExtras() != null && getIntent().getExtras().containsKey("latitude")){
				mSuccess = true;
				isClickMode = true;
				mLastLatitude = getIntent().getDoubleExtra("latitude", 0);
				mLastLongitude = getIntent().getDoubleExtra("longitude", 0);
				mLastZoom = getIntent().getDoubleExtra("zoom", 15.0);
				// A stored zoom of 0 counts as missing and becomes 15.
				if(mLastZoom == 0){
					mLastZoom = 15.0;
				}
				showResult();
			} else {
				mCustomGeo = getIntent().getBooleanExtra("customGeo", false);
				setUpMap();
			}
		}
		// The overlay stays visible until onLocationChanged or deactivate hides it.
		if(!isClickMode){
			mViewProgress.setVisibility(View.VISIBLE);
		}
		
	}

	private void setUpMap() {

		aMap.setLocationSource(this);// 设置定位监听
		aMap.getUiSettings().setMyLocationButtonEnabled(false); // 设置默认定位按钮是否显示
		// Turning on the location layer, with this activity as source, is what makes the map call
		// activate.
		aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false

	}

	@Override
	public void onBackPressed() {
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
		// Drops the listener and destroys the location client, so a later activate starts a new
		// one-shot request.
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
		if (mapView != null) {
			mapView.onDestroy();
			mapView = null;
		}
	}


	/**
	 * The first call adds a draggable marker anchored at its middle; later calls only move it and
	 * redraw the map.
	 */
	private void setMarker(double latitude, double longitude) {
		if (locationMarker == null) {
			MarkerOptions markerOptions = new MarkerOptions();
			markerOptions.position(new LatLng(latitude, longitude));
			markerOptions.draggable(true);
			markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.map_icon_mark));
			markerOptions.anchor(0.5f, 0.5f);

			locationMarker = aMap.addMarker(markerOptions);
			if (!isClickMode) {
				// In send mode the marker is held at a screen pixel, so it stays centred while the
				// map pans under it.
				setMarkerPosition(locationMarker);
			}
		} else {
			locationMarker.setPosition(new LatLng(latitude, longitude));
			aMap.invalidate();// 刷新地图
		}
	}
	
	/**
	 * 定位回调方法
	 */
	@Override
	public void onLocationChanged(AMapLocation amapLocation) {
		// Callbacks that arrive after deactivate are ignored because mListener is null by then.
		if (mListener != null && amapLocation != null) {
			if (amapLocation != null && amapLocation.getErrorCode() == 0) {
				mLastLatitude = amapLocation.getLatitude();
				mLastLongitude = amapLocation.getLongitude();
				mLastAdressName = amapLocation.getAddress();
				// Only the first fix moves the camera, so later fixes don't override the user's
				// panning.
				boolean firstFix = !mSuccess;
				mSuccess = true;
				// An empty address becomes a single space.
				if(TextUtils.isEmpty(mLastAdressName)) {
					mLastAdressName = " ";
				}
				mListener.onLocationChanged(amapLocation);// 显示系统小蓝点
				
				if(firstFix) {
					showResult();
				}
			} else {
				// The hint bar appears only if no fix has succeeded yet.
				if(!mSuccess) {
					mViewHint.setVisibility(View.VISIBLE);
				}
			}
		}
		
		// Runs for every callback, including ignored ones, so the progress overlay always ends up
		// hidden.
		mViewProgress.setVisibility(View.GONE);
	}

	/**
	 * 激活定位
	 */
	@Override
	public void activate(LocationSource.OnLocationChangedListener listener) {
		mListener = listener;
		// A client is made only when none exists; with setOnceLocation it delivers one fix and
		// then stops.
		if (mlocationClient == null) {
			mlocationClient = new AMapLocationClient(this);
			mLocationOption = new AMapLocationClientOption();
			// 只定位一次
			mLocationOption.setOnceLocation(true);
			// 设置定位监听
			mlocationClient.setLocationListener(this);
			// 设置为高精度定位模式
			mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
			// 设置定位参数
			mlocationClient.setLocationOption(mLocationOption);
			// 开始定位
			mlocationClient.startLocation();
		}
	}

	/**
	 * 停止定位
	 */
	@Override
	public void deactivate() {
		mListener = null;
		if (mlocationClient != null) {
			mlocationClient.stopLocation();
			mlocationClient.onDestroy();
		}
		mlocationClient = null;
		mViewProgress.setVisibility(View.GONE);
	}
	
	/**
	 * Used both for a location passed in the intent and for the first fix.
	 */
	private void showResult() {
		// Uses mLastZoom with a 1000 ms animation.
		aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(mLastLatitude, mLastLongitude), (float) mLastZoom), 1000, null);
	}

	/**
	 * marker设置为在地图中心固定显示
	 * @param locationMarker 作为中心点的marker
	 */
	private void setMarkerPosition(Marker locationMarker) {
		// Centre is half the display size, less the title bar's centre container height; for
		// example 1080 by 1920 with a 144-pixel bar gives (540, 888).
		try{
			DisplayMetrics dm = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(dm);
			int screenWidth  = dm.widthPixels ;
			int screenHeight = dm.heightPixels - mTitleHeaderBar.getCenterViewContainer().getHeight();

			centerX = screenWidth / 2 ;
			centerY = screenHeight / 2 ;
			// getCenterAddress reads these same centerX and centerY, so the coordinate it sends is
			// the one under the marker.
			locationMarker.setPositionByPixels(centerX, centerY);
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Projects the pinned pixel back to a coordinate and records the current zoom for
	 * sendPosition.
	 */
	private void getCenterAddress(){
		CameraPosition cameraPosition = aMap.getCameraPosition();
		LatLng target = aMap.getProjection().fromScreenLocation(new Point(centerX, centerY));
		
		centerLatitude = target.latitude;
		centerLongitude = target.longitude;
		mZoom = cameraPosition.zoom;
		searcheToAddress(centerLatitude,centerLongitude);
	}

	/**
	 * 经纬度反查地址
	 */
	private void searcheToAddress(double latitude , double longitude){
		LatLonPoint point = new LatLonPoint(latitude, longitude);
		// A new search object is made for each request, with this activity as its listener.
		mGeocodeSearch = new GeocodeSearch(this);
		mGeocodeSearch.setOnGeocodeSearchListener(this);
		//经纬度反查地址
		RegeocodeQuery mQuery = new RegeocodeQuery(point, 200F,
				"autonavi");
		// Returns straight away; the answer arrives in onRegeocodeSearched.
		mGeocodeSearch.getFromLocationAsyn(mQuery);
	}
	
	@Override
	public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
		// Any failure here, such as a missing result, hides the overlay, shows a toast and leaves
		// the screen open without sending.
		try{
			centerAddress = result.getRegeocodeAddress().getFormatAddress();
			getMapScreenShotByWebMap();
		}catch(Exception e){
			mViewProgress.setVisibility(View.GONE);
			ToastUtils.showToast(this, "获取地理位置失败!");
		}
	}

	/**
	 * 不截图，直接发送位置
	 */
	private void getMapScreenShotByWebMap() {
		sendPosition();
	}
	
	@Override
	public void onGeocodeSearched(final GeocodeResult result, int rCode) {}

	@Override
	public void onMapLoaded() {
		LogUtil.debug("mapDebug", "onMapLoaded");
		// Places the marker at the last position; in send mode it is then pinned by pixels.
		setMarker(mLastLatitude, mLastLongitude);
	}

	@Override
	public void onMapScreenShot(Bitmap bitmap) {
		// Saves the bitmap as a PNG named map_ plus yyyyMMddHHmmss in the chat map image folder
		// and keeps its path in mPath.
		try {
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
			File file = new File(ChatUtils.getMapImgsPath());
			if (!file.exists()) {
				file.mkdirs();
			}
			mPath = file.getAbsolutePath() + File.separator + "map_"+ dateFormat.format(new Date()) +".png";
			FileOutputStream fos = new FileOutputStream(mPath);
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
			try {
				fos.flush();
			} catch (IOException e) {
				e.printStackTrace();
			}
			try {
				fos.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		
		// The location is sent even if the image file couldn't be opened.
		sendPosition();
	}
	private void sendPosition(){
		// An error from the provider is only logged, and the result is still returned.
		if(mCustomGeo) {
			try {
				((GeoMessageProvider)IMSdkManager.getInstance().getGeoMessageProvider()).postGeoMessage(centerLatitude, centerLongitude, centerAddress);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		LogUtil.debug("testmapDebug","test centerLatitude:"+centerLatitude);
		LogUtil.debug("testmapDebug","test centerLongitude:"+centerLongitude);
		LogUtil.debug("testmapDebug","test mZoom:"+mZoom);
		// The result reuses the launch intent with the same keys init reads, so a returned
		// location can be reopened in view mode.
		Intent intent = getIntent();
		intent.putExtra("latitude", centerLatitude);
		intent.putExtra("longitude", centerLongitude);
		intent.putExtra("address", centerAddress);
		intent.putExtra("zoom", mZoom);
		setResult(RESULT_OK, intent);
		// Hiding the overlay is posted to the UI thread before the activity finishes.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				mViewProgress.setVisibility(View.GONE);
			}
		});
		
		finish();
	}
}
