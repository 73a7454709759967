/*
 * Lets the user pick a location on an AMap 2D map and returns it to the caller as result extras.
 * When the launching intent already carries a latitude, it only centres the map on that point for
 * viewing. In picking mode, enabling the map's location layer makes the map call activate, which
 * starts location updates. The first good fix in onLocationChanged moves the camera, and
 * onMapLoaded adds a marker that setMarkerPosition places by screen pixels. Pressing the send text
 * projects that pixel back to coordinates and reverse-geocodes them, and sendPosition writes
 * latitude, longitude, address and zoom into the result before finishing.
 */
package com.bridarex.map;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.Projection;
import com.amap.api.maps2d.UiSettings;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.bridarex.BaseActivity;
import com.bridarex.R;
import com.bridarex.chat.util.ChatUtils;
import com.bridarex.chat.widget.ResendAlertDialog;
import com.elraro.util.KBBApplication;
import com.elraro.util.LogUtil;
import com.elraro.util.ToastUtil;
import com.bridarex.customserver.provider.CustomGeoMessageProvider;
import com.elraro.zthome.libopenim.IMSdkManager;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class AMapChatActivity extends BaseActivity implements View.OnClickListener,AMapLocationListener, AMap.OnMapLoadedListener, AMap.OnMapScreenShotListener, LocationSource, GeocodeSearch.OnGeocodeSearchListener {

    private AMap aMap;
    private MapView mapView;
    private UiSettings mUiSettings;//定义一个UiSettings对象
    private OnLocationChangedListener mListener;
    private Marker locationMarker;
    private LocationManagerProxy mAMapLocationManager;

    private RelativeLayout mViewHint;
    private RelativeLayout mViewProgress;
    /**
     * True when the screen only displays a location: set by a non-empty "clickMode" extra or by a
     * "latitude" extra in init. It suppresses the progress bar, the send button and pixel
     * placement of the marker.
     */
    private boolean isClickMode = false;
    /**
     * Becomes true on the first successful fix or when coordinates come in the intent; the send
     * click does nothing until then.
     */
    private boolean mSuccess = false;

    private double mLastLatitude;
    private double mLastLongitude;
    /**
     * Camera zoom captured at send time by getCenterAddress and returned as the "zoom" extra,
     * which a later viewing launch reads back into mLastZoom.
     */
    private double mZoom;
    /**
     * Zoom used when centring on the last fix; it stays 15 unless the intent supplies a non-zero
     * "zoom".
     */
    private double mLastZoom = 15;
    private String mLastAdressName;
    private String mPath;

    /**
     * Screen pixel where the marker is placed. getCenterAddress converts the same pixel back to
     * coordinates, so the sent point is the one under the marker. It stays 0 if setMarkerPosition
     * never ran.
     */
    private int centerX;//地图中心位置x
    private int centerY;//地图中心位置y
    private double centerLatitude;//地图中心点坐标
    private double centerLongitude;//地图中心点坐标
    private String centerAddress;//地图中心点地址

    private static final int SURELOCATION = 0x1000;
    /**
     * From the "customGeo" extra; when true, sendPosition also passes the location to the IM SDK's
     * geo message provider before returning the result.
     */
    private boolean mCustomGeo = false;

    private GeocodeSearch mGeocodeSearch;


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
    protected void customFinishActivity(Intent intent) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_amap_chat);
        ((TextView) findViewById(R.id.topbarTv)).setText(R.string.location_title);
        findViewById(R.id.iv_back).setOnClickListener(this);
        mViewHint = (RelativeLayout) findViewById(R.id.hint_bar);
        mViewProgress = (RelativeLayout) findViewById(R.id.progress_group);

        mapView = (MapView) findViewById(R.id.map);
        mapView.onCreate(savedInstanceState);
        // Any non-empty "clickMode" extra turns on viewing mode before init runs, so init does not
        // show the progress bar.
        String clickMode = getIntent().getStringExtra("clickMode");
        if (!TextUtils.isEmpty(clickMode)) {
            isClickMode = true;
        }
        init();

        // The send button is wired only here, once, and only in picking mode; a "latitude" extra
        // makes init set both flags, so it stays unwired.
        if (false==mSuccess&&false==isClickMode) {
            TextView status = (TextView) findViewById(R.id.statusTv);
            status.setText(R.string.send);
            status.setOnClickListener(this);
        }

        findViewById(R.id.iv_location).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Recentres on the last fix or the supplied point. The zoom is cast to int here,
                // so 16.7 becomes 16, whereas showResult keeps the fraction.
                aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(mLastLatitude, mLastLongitude), (int)mLastZoom));
            }
        });
    }

    /**
     * Opens the confirmation dialog for a result under SURELOCATION; onActivityResult then either
     * reruns init or closes the screen.
     */
    private void showDialog() {
        Intent center = new Intent(this,ResendAlertDialog.class);
        center.putExtra("btnSure", "好");
        center.putExtra("btnCancel", "不允许");
        center.putExtra("tvDesc", "允许\"示例应用\"在您使用该应用时访问您的位置吗？");
        startActivityForResult(center, SURELOCATION);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case SURELOCATION:
                if (resultCode == Activity.RESULT_OK) {
                    // A second init call repeats no map setup because of the aMap null check; it
                    // only reshows the progress bar in picking mode.
                    init();
                } else {
                    finish();
                }
                break;
        }
    }

    /**
     * Fetches the map once and chooses the mode. A "latitude" extra means viewing that point;
     * otherwise the location layer is enabled so the map starts requesting fixes through activate.
     */
    private void init() {
        if (aMap == null) {
            aMap = mapView.getMap();
            mUiSettings = aMap.getUiSettings();
            mUiSettings.setCompassEnabled(true);//显示指南针
            aMap.setOnMapLoadedListener((AMap.OnMapLoadedListener) this);
            if (null != getIntent().getExtras() && getIntent().getExtras().containsKey("latitude")) {
                mSuccess = true;
                isClickMode = true;
                mLastLatitude = getIntent().getDoubleExtra("latitude", 0);
                mLastLongitude = getIntent().getDoubleExtra("longitude", 0);
                mLastZoom = getIntent().getDoubleExtra("zoom", 15);
                // An explicit zoom of 0 is treated like a missing one and becomes 15.
                if (mLastZoom == 0) {
                    mLastZoom = 15;
                }
                showResult();
            } else {
                mCustomGeo = getIntent().getBooleanExtra("customGeo", false);
                setUpMap();
            }
        }
        if (!isClickMode) {
            mViewProgress.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置一些amap的属性
     */
    private void setUpMap() {
        // 设置定位监听
        aMap.setLocationSource(this);
        // 设置默认定位按钮是否显示
        aMap.getUiSettings().setMyLocationButtonEnabled(false);
        // 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
        aMap.setMyLocationEnabled(true);
    }

    @Override
    public void onBackPressed() {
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
        // Location updates stop whenever the screen leaves the foreground. deactivate also clears
        // mListener, so fixes that arrive later are ignored.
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


    /**
     * 此方法已经废弃
     */
    @Override
    public void onLocationChanged(Location location) {

    }

    /**
     * 在地图上添加或移动定位标记
     */
    private void setMarker(double latitude, double longitude) {
        //开始组装地图覆盖物
        if (locationMarker == null) {

            // The first call creates the draggable marker; later calls only move it and redraw the
            // map.
            final MarkerOptions options = new MarkerOptions();
            options.position(new LatLng(latitude, longitude));
            options.draggable(true);
            options.icon(BitmapDescriptorFactory.fromResource(R.drawable.map_icon_mark));
            options.period(5);
            locationMarker = aMap.addMarker(options);
            // In picking mode the marker is then positioned by screen pixels instead of by the
            // given coordinates.
            if (false == isClickMode) {
                setMarkerPosition(locationMarker);
            }
        } else {
            locationMarker.setPosition(new LatLng(latitude, longitude));
            aMap.invalidate();
        }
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

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // Fixes are accepted only while activated. An error code other than 0 shows the hint bar
        // and logs the code instead of updating the fields.
        if (mListener != null && amapLocation != null) {
            if (amapLocation != null
                    && amapLocation.getAMapException().getErrorCode() == 0) {
                mLastLatitude = amapLocation.getLatitude();
                mLastLongitude = amapLocation.getLongitude();
                mLastAdressName = amapLocation.getAddress();
                // Captured before mSuccess is set, so only the first good fix moves the camera;
                // later fixes update the fields silently.
                boolean firstFix = !mSuccess;
                mSuccess = true;
                // An empty address is replaced by a single space, so later code sees a non-empty
                // string.
                if (TextUtils.isEmpty(mLastAdressName)) {
                    mLastAdressName = " ";
                }
                if (firstFix) {
                    showResult();
                }
            } else {
                mViewHint.setVisibility(View.VISIBLE);
                String errText = "Location ERR:"
                        + amapLocation.getAMapException().getErrorCode();
                android.util.Log.e("AmapErr", errText);
            }
        }
        // Runs for every callback, including errors and ignored fixes, so any response ends the
        // spinner.
        mViewProgress.setVisibility(View.GONE);

    }

    /**
     * 激活定位
     */
    @Override
    public void activate(OnLocationChangedListener listener) {
        mListener = listener;
        // Only one location manager is created per activation. Updates use the "lbs" provider with
        // a 60000 ms interval and a 10 m distance step.
        if (mAMapLocationManager == null) {
            mAMapLocationManager = LocationManagerProxy.getInstance((Activity) this);
            // 开始请求定位
            mAMapLocationManager.requestLocationData("lbs", 60000, 10, this);
        }
    }

    /**
     * 停止定位
     */
    @Override
    public void deactivate() {
        // Removes updates and destroys the manager, then nulls it so the next activate builds a
        // fresh one.
        mListener = null;
        if (mAMapLocationManager != null) {
            mAMapLocationManager.removeUpdates((AMapLocationListener) this);
            mAMapLocationManager.destroy();
        }
        mAMapLocationManager = null;
        mViewProgress.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                KBBApplication.getInstance().setIsRecordStart(false);
                finish();
                break;
            case R.id.statusTv: {
                // Ignored until a fix or supplied point exists. Otherwise it shows progress and
                // starts the centre-point lookup, which ends in sendPosition.
                if (mSuccess) {
                    mViewProgress.setVisibility(View.VISIBLE);
                    ((TextView) findViewById(R.id.tv_location)).setText("发送中...");
                    getCenterAddress();
                    KBBApplication.getInstance().setIsRecordStart(false);
                }
            }
            break;
            default:
                break;
        }

    }


    private void showResult() {

        aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(mLastLatitude, mLastLongitude), (float) mLastZoom));

    }





    /**
     * Halves the display width and the display height minus the top bar. For example, 1080 x 1920
     * with a 144 px bar gives centerX 540 and centerY (1920 - 144) / 2 = 888.
     */
    private void setMarkerPosition(Marker marker) {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        int height = dm.heightPixels;

        height = height - findViewById(R.id.layout_stats_topbar).getHeight();

        centerX = width / 2;
        centerY = height / 2;
        //指定marker覆盖在视图中心位置
        marker.setPositionByPixels(centerX, centerY);
    }

    private void getCenterAddress() {
        CameraPosition cameraPosition = aMap.getCameraPosition();
        Projection mScreenPosition = aMap.getProjection();
        Point point = new Point(centerX, centerY);
        // Converts the marker's pixel back to a map coordinate using the current camera, so
        // panning the map before sending changes the result.
        LatLng centerPoint = mScreenPosition.fromScreenLocation(point);
        centerLatitude = centerPoint.latitude;
        centerLongitude = centerPoint.longitude;
        mZoom = cameraPosition.zoom;

        searcheToAddress(centerLatitude, centerLongitude);
    }

    /**
     * 发起逆地理编码查询
     */
    private void searcheToAddress(double latitude, double longitude) {
        LatLonPoint latLonPoint = new LatLonPoint(latitude, longitude);
        mGeocodeSearch = new GeocodeSearch(this);
        mGeocodeSearch.setOnGeocodeSearchListener(this);
        // Reverse geocoding uses a radius of 200 around the point in AMap coordinates; the answer
        // arrives asynchronously in onRegeocodeSearched.
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200,
                GeocodeSearch.AMAP);
        /**异步查询地址信息*/
        mGeocodeSearch.getFromLocationAsyn(query);
    }

    /**
     * 逆地理编码回调
     */
    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
        // Any failure, such as a null result or address, lands in the catch. The spinner is
        // hidden, a toast is shown, and the screen stays open without sending.
        try {
            centerAddress = result.getRegeocodeAddress().getFormatAddress();
            getMapScreenShotByWebMap();
        } catch (Exception e) {
            mViewProgress.setVisibility(View.GONE);
            ToastUtil.show(this, "获取地理位置失败!");
        }
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {

    }
    /**
     * Passes straight to sendPosition; no screenshot is requested here.
     */
    private void getMapScreenShotByWebMap() {
        sendPosition();
    }
    /**
     * 地图截屏回调
     */
    @Override
    public void onMapScreenShot(Bitmap bitmap) {
        //截屏
        FileOutputStream out = null;
        try {
            // Names the PNG by the current time down to the second, so two shots in the same
            // second get the same path.
            SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
            File file = new File(ChatUtils.getMapImgsPath());
            if (!file.exists()) {
                file.mkdirs();
            }
            mPath = file.getAbsolutePath() + File.separator
                    + "map_" + format.format(new Date()) + ".png";
            out = new FileOutputStream(mPath);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            try {
                out.flush();
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        // sendPosition runs even if the file could not be opened.
        sendPosition();
    }
    private void sendPosition() {
        if(mCustomGeo){
            // Errors from the SDK provider, including a failed cast, are printed, and the result
            // is still returned.
            try {
                ((CustomGeoMessageProvider) IMSdkManager.getInstance().getGeoMessageProvider()).sendGeoMessage(centerLatitude, centerLongitude, centerAddress);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        LogUtil.debug("testmapDebug", "test centerLatitude:" + centerLatitude);
        LogUtil.debug("testmapDebug", "test centerLongitude:" + centerLongitude);
        LogUtil.debug("testmapDebug", "test mZoom:" + mZoom);
        // The launching intent is reused as the result, so its original extras travel back with
        // the new latitude, longitude, address and zoom; -1 equals Activity.RESULT_OK.
        Intent intent = getIntent();
        intent.putExtra("latitude", centerLatitude);
        intent.putExtra("longitude", centerLongitude);
        intent.putExtra("address", centerAddress);
        intent.putExtra("zoom", mZoom);
        setResult(-1, intent);
        LogUtil.debug("webMapDebug1", "width:" + mapView.getWidth() + ",height" + mapView.getHeight());
        // Hides the spinner on the UI thread before finish closes the screen.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mViewProgress.setVisibility(View.GONE);
            }
        });
        finish();
    }

    @Override
    public void onMapLoaded() {
        LogUtil.debug("mapDebug", "onMapLoaded");
        // If no fix has arrived yet, the coordinates are still 0; in picking mode the marker is
        // placed by pixels regardless.
        setMarker(mLastLatitude,mLastLongitude);
    }
}
