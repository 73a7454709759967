/*
 * Shows a school bus's live position on an AMap 2D map next to the user's own location, with the
 * bus's name, number and timetable below. Startup loads the bus list page by page through the
 * presenter, picks the last viewed bus (cached per user) or the first one, then asks for that
 * bus's refresh interval. A successful interval reply starts a polling loop: WHAT_REFRESH_LOCATION
 * makes handlerCallback request the location, and onBusLocation queues the next message, shortened
 * by the request's duration. Polling needs both mShowTop (set between onResume and onPause) and
 * mLocating, and MessageCenter messages can switch the current bus or replace the list.
 */
package com.bridarex.personal.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdate;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.Projection;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.MyLocationStyle;
import com.bridarex.R;
import com.bridarex.base.AppContext;
import com.bridarex.base.params.AppParams;
import com.bridarex.base.ui.SwipeBackActivity;
import com.bridarex.model.BusInfo;
import com.bridarex.model.BusList;
import com.bridarex.model.BusLocation;
import com.bridarex.model.BusPlan;
import com.bridarex.model.BusRefreshInterval;
import com.bridarex.school.presenter.FunModelContract;
import com.bridarex.school.presenter.FunModelPresenter;
import com.bridarex.utils.statistics.StatisticsEvent;
import com.bridarex.utils.statistics.StatisticsManager;
import com.calvorix.message.MessageCenter;
import com.calvorix.message.MessageReceiver;
import com.calvorix.events.EventTracker;
import com.calvorix.view.BaseDialog;
import com.quatevex.common.handler.CommonHandler;
import com.quatevex.common.handler.IHandlerMessage;
import com.quatevex.common.utils.ClickUtils;
import com.quatevex.common.utils.DensityUtils3;
import com.quatevex.common.utils.IntentBuilder;
import com.quatevex.common.utils.ToastUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 校车
 */
public class BabyBusActivity extends SwipeBackActivity implements AMapLocationListener, LocationSource, FunModelContract.BusView, IHandlerMessage {

    @Bind(R.id.tv_tips)
    TextView mTvTips;

    /**
     * Zoom level used when centering on a new bus marker, on the user's first fix, or when follow
     * mode is switched on.
     */
    private static final float MAP_LEVEL = 17f;
    @Bind(R.id.map)
    MapView mapView;
    @Bind(R.id.moveto_bus)
    ImageView mMovetoBus;
    @Bind(R.id.moveto_myself)
    ImageView mMovetoMyself;

    private AMap aMap;
    private Marker mMarkerBus;
    private LocationSource.OnLocationChangedListener mListener;
    private AMapLocationClient mlocationClient;
    private AMapLocationClientOption mLocationOption;
    private double mLatitudeBus;
    private double mLongitudeBus;
    private boolean mLocatedMyself = false;
    private double mLatitudeMyself;
    private double mLongitudeMyself;
    private FunModelPresenter mFunModePresenter;
    /**
     * Milliseconds between bus location requests; replaced by the server's interval or by the one
     * sent with update_currentbus.
     */
    private int mRefreshInterval = 10000;
    /**
     * Whether polling should continue; set by a successful interval reply or a bus switch, cleared
     * when a location reply carries code 100015.
     */
    private boolean mLocating = false;
    /**
     * True between onResume and onPause; while false, setMarkerBus does nothing and no further
     * refresh is queued.
     */
    private boolean mShowTop = false;
    /**
     * Sole handler message id, so removing it by id cancels whichever refresh is pending.
     */
    private final static int WHAT_REFRESH_LOCATION = -999;
    private CommonHandler mCommonHandler;
    private int mCurPage = 0;
    private List<BusInfo> mBusInfos;
    /**
     * Bus whose location is polled and whose phone number the tel button dials; null until the
     * list completes or update_currentbus arrives.
     */
    private BusInfo mCurBusInfo = null;
    /**
     * Set once the bus marker is placed; moveto_bus and setZoom depend on it. update_currentbus
     * clears it and mInitedZoom so the new bus starts fresh.
     */
    private boolean mLocatedBus = false;
    private boolean mInitedZoom = false;

    @Bind(R.id.tel)
    TextView mTel;

    private BaseDialog mBaseDialog;
    /**
     * Start time of the last location request, used by onBusLocation to subtract the request's
     * duration from the next delay.
     */
    private long mGetBusLocateTime;
    /**
     * Loaded in onCreate; setLatestBusId only caches a choice when both ids are non-empty.
     */
    private String mUserId;
    private String mBabyId;

    @Override
    protected boolean needCountActivityPageEvent() {
        return true;
    }

    /**
     * Reads mapView, so it must run after setContentView. It ends by showing the loading state,
     * which the list and interval callbacks hide.
     */
    private void initView() {
        if (aMap == null) {
            aMap = mapView.getMap();
        }
        setUpMap();
        String title = "校车";
        // The title extra is optional; a missing or empty value keeps the default title.
        try {
            title = getIntent().getStringExtra("title");
            if (TextUtils.isEmpty(title)) {
                title = "校车";
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        mTitleHeaderBar.setTitle(title);
        ViewGroup.LayoutParams layoutParams = mTitleHeaderBar.getRightViewContainer().getLayoutParams();
        if (layoutParams != null) {
            layoutParams.width = DensityUtils3.screenWidth(80f);
            mTitleHeaderBar.getRightViewContainer().setLayoutParams(layoutParams);
        }
        mTitleHeaderBar.setCustomizedRightView(getRightTextView("校车列表"));
        mTitleHeaderBar.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list is handed over as a Serializable extra, which works because mBusInfos
                // is the ArrayList created in onCreate.
                if (!ClickUtils.isFastClick()) {
                    EventTracker.onEvent("01_12_03_intoCarList");
                    IntentBuilder.from(BabyBusActivity.this, BabyBusListActivity.class)
                            .putExtra("busInfos", (Serializable) mBusInfos).start();
                }
            }
        });

        showLoading();
    }

    /**
     * 设置一些amap的属性
     */
    private void setUpMap() {
        //自定义定位蓝点图标
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        // If the custom icon layout fails to inflate or convert, the exception is swallowed and
        // the map keeps its default location icon.
        try {
            myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromView(getLayoutInflater().inflate(R.layout.mark_myself, null)));
        } catch (Exception ex) {
        }
        myLocationStyle.strokeWidth(1f);//设置圆形的边框粗细
        myLocationStyle.strokeColor(Color.TRANSPARENT);//设置圆形的边框颜色
        myLocationStyle.radiusFillColor(Color.argb(50, 66, 184, 252));//设置圆形的填充颜色
        aMap.setMyLocationStyle(myLocationStyle);
        // Registering this activity as the location source routes the map's location requests to
        // activate and deactivate below.
        aMap.setLocationSource(this);// 设置定位监听
        aMap.getUiSettings().setMyLocationButtonEnabled(true);
        aMap.setMyLocationEnabled(true);// 显示定位层并可触发定位
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_babybus);
        StatisticsManager.getInstance().addEvent(StatisticsEvent.BABY_BUS_PAGE, "");
        // The list must exist before the first presenter callback, since onBusList appends to it
        // and the message receivers edit it.
        mBusInfos = new ArrayList<BusInfo>();

        // MapView needs its lifecycle calls forwarded, and onCreate has to precede initView, which
        // asks it for the map.
        mapView.onCreate(savedInstanceState);

        initView();
        initHandlerMessage();
        // The presenter and handler are created before the first list request, so its callbacks
        // and the later polling find them set.
        initBabyBusPresenter();
        mFunModePresenter.refreshBusList();
        // Failure to read the user or baby leaves the ids null, which only disables caching of the
        // chosen bus.
        try {
            mUserId = AppContext.getInstance().getUser().getUserid();
            mBabyId = AppContext.getInstance().getCurrentBaby().getBabyid();
        } catch (Exception ex) {

        }
    }

    /**
     * Registers two receivers keyed by this activity's toString: update_currentbus switches the
     * polled bus, and update_allbus replaces the list contents.
     */
    private void initHandlerMessage() {
        MessageCenter.register("update_currentbus", new MessageReceiver(this.toString()) {
            @Override
            public void onMessage(Map<String, Object> data, Bundle config) {
                // The sent bus becomes current and its details are shown at once, while its marker
                // only reappears after its first location reply, because the old marker is hidden
                // and the located flags are reset.
                int interval = (int) data.get("interval");
                BusInfo busInfo = (BusInfo) data.get("currentBus");
                try {
                    if (busInfo != null) {
                        ToastUtils.showGlobalToastById(R.string.bus_seeing);
                        mCurBusInfo = busInfo;
                        mTvTips.setVisibility(View.GONE);
                        showBusInfo(busInfo);
                        // No message is queued here; the next tick uses the new bus, for example
                        // the tick onResume queues one second after this screen returns to the
                        // front, since mLocating is now true.
                        mRefreshInterval = interval;
                        mLocating = true;
                        mInitedZoom = false;
                        mLocatedBus = false;
                        if (mMarkerBus != null)
                            mMarkerBus.setVisible(false);
                        // An entry with the same bus id is removed before inserting at the front,
                        // so the bus appears once: [A, B, C] with B sent becomes [B, A, C].
                        BusInfo exitsBus = null;
                        try {
                            for (BusInfo bi : mBusInfos) {
                                String oldBusId = bi.getBusid();
                                if (oldBusId != null && oldBusId.equals(busInfo.getBusid())) {
                                    exitsBus = bi;
                                    break;
                                }
                            }
                        } catch (Exception ex) {

                        }
                        if (exitsBus != null)
                            mBusInfos.remove(exitsBus);
                        mBusInfos.add(0, busInfo);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            }
        });
        MessageCenter.register("update_allbus", new MessageReceiver(this.toString()) {
            @Override
            public void onMessage(Map<String, Object> data, Bundle config) {
                // Only a non-null allbus list in the Bundle replaces the contents; the same
                // mBusInfos object is kept and refilled.
                if (config != null) {
                    List<BusInfo> busInfos = (List<BusInfo>) config.getSerializable("allbus");
                    if (busInfos != null) {
                        mBusInfos.clear();
                        mBusInfos.addAll(busInfos);
                    }
                }
            }
        });
    }

    /**
     * The presenter reports back through this activity's BusView methods, and the handler is given
     * this activity, whose handlerCallback handles WHAT_REFRESH_LOCATION.
     */
    private void initBabyBusPresenter() {
        mFunModePresenter = new FunModelPresenter(this);
        mFunModePresenter.setBusView((FunModelContract.BusView) this);
        mCommonHandler = new CommonHandler<>(this);
    }

    /**
     * Ignored while the screen is not in front, so neither coordinates nor flags change then. The
     * first call creates an icon-centered marker and animates to it at MAP_LEVEL; later calls move
     * and reshow the same marker, which update_currentbus may have hidden.
     */
    private void setMarkerBus(double Latitude, double Longitude) {
        if (mShowTop) {
            mLatitudeBus = Latitude;
            mLongitudeBus = Longitude;
            mLocatedBus = true;
            if (mMarkerBus == null) {
                MarkerOptions markerOptions = new MarkerOptions();
                markerOptions.position(new LatLng(Latitude, Longitude));
                markerOptions.draggable(false);
                try {
                    // A failed icon load is logged and the marker is still added.
                    markerOptions.icon(BitmapDescriptorFactory.fromResource(R.raw.ic_bus_mark_bus));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                markerOptions.anchor(0.5f, 0.5f);
                mMarkerBus = aMap.addMarker(markerOptions);
                CameraUpdate mCameraUpdate = CameraUpdateFactory.newLatLngZoom(new LatLng(mLatitudeBus, mLongitudeBus), MAP_LEVEL);
                aMap.animateCamera(mCameraUpdate, 1000, null);
            } else {
                mMarkerBus.setPosition(new LatLng(Latitude, Longitude));//地图上面的图标
                mMarkerBus.setVisible(true);
                aMap.invalidate();
            }
            // Follow mode compares screen pixels: on a 1080x1600 map view, a bus projected to
            // x=1200 lies outside, so the camera recenters in 300 ms. The size check skips this
            // before the view is laid out.
            if (mBlnSeeBus && mapView != null && mapView.getWidth() > 0 && mapView.getHeight() > 0) {
                Projection pj = aMap.getProjection();
                LatLng latLng = new LatLng(Latitude, Longitude);
                Point point = pj.toScreenLocation(latLng);
                // 校车移出可见区域时重新居中
                if (point.x < 0 || point.x > mapView.getWidth() || point.y < 0 || point.y > mapView.getHeight()) {
                    CameraUpdate mCameraUpdate = CameraUpdateFactory.newLatLngZoom(new LatLng(mLatitudeBus, mLongitudeBus), MAP_LEVEL);
                    aMap.animateCamera(mCameraUpdate, 300, null);
                }
                Log.d("Amap", "x=" + point.x + ",y=" + point.y);
            }
        }
    }

    /**
     * 设置缩放级别
     */

    private void setZoom() {
        try {
            // The fit-both step runs once, when both positions are known. The larger of the
            // latitude and longitude gaps, times 1000, selects a zoom from the ladder: gaps of
            // 0.003 and 0.001 degrees give 3.0, so zoom 17, centered halfway between bus and user.
            if (!mInitedZoom && mLocatedMyself && mLocatedBus) {
                mInitedZoom = true;
                double zoom = 16;
                double latSpace = Math.abs(mLatitudeBus - mLatitudeMyself);
                double lngSpace = Math.abs(mLongitudeBus - mLongitudeMyself);
                double distance = Math.max(latSpace, lngSpace) * 1000.0;
                if (distance < 2.0)
                    zoom = 18.0;
                else if (distance < 4.0)
                    zoom = 17.0;
                else if (distance < 6.0)
                    zoom = 16.0;
                else if (distance < 16.0)
                    zoom = 15.0;
                else if (distance < 25.0)
                    zoom = 14.0;
                else if (distance < 50.0)
                    zoom = 13.0;
                else if (distance < 120.0)
                    zoom = 12.0;
                else if (distance < 250.0)
                    zoom = 11.0;
                else if (distance < 400.0)
                    zoom = 10.0;
                else if (distance < 800.0)
                    zoom = 9.0;
                else
                    zoom = 8.0;
                // The ladder yields 8 to 18, so only gaps of 0.8 degrees or more reach the else
                // branch, which centers on the user at zoom 8 instead of the midpoint.
                if (zoom > 8.0 && zoom < 19.0) {
                    CameraUpdate mCameraUpdate = CameraUpdateFactory.newLatLngZoom(new LatLng((mLatitudeBus + mLatitudeMyself) / 2, (mLongitudeBus + mLongitudeMyself) / 2), (float) zoom);
                    aMap.animateCamera(mCameraUpdate, 1000, null);
                } else {
                    CameraUpdate mCameraUpdate = CameraUpdateFactory.newLatLngZoom(new LatLng(mLatitudeMyself, mLongitudeMyself), 8.0f);
                    aMap.animateCamera(mCameraUpdate, 1000, null);
                }
            } else if (!mInitedZoom && mLocatedMyself) {
                CameraUpdate mCameraUpdate = CameraUpdateFactory.zoomTo(15);
                aMap.animateCamera(mCameraUpdate, 1000, null);
            } else if (!mInitedZoom && mLocatedBus) {
                CameraUpdate mCameraUpdate = CameraUpdateFactory.newLatLngZoom(new LatLng(mLatitudeBus, mLongitudeBus), 15);
                aMap.animateCamera(mCameraUpdate, 1000, null);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Polling was cancelled in onPause, so if it was active it restarts here after one second.
     */
    @Override
    public void onResume() {
        super.onResume();
        mShowTop = true;
        mapView.onResume();
        if (mLocating)
            mCommonHandler.sendMessageDelayed(mCommonHandler.obtainMessage(WHAT_REFRESH_LOCATION), 1000);
    }

    /**
     * Cancels the pending refresh and tears down the location client; with mShowTop false, late
     * replies neither move the marker nor queue another request.
     */
    @Override
    public void onPause() {
        super.onPause();
        mShowTop = false;
        mapView.onPause();
        mCommonHandler.removeMessages(WHAT_REFRESH_LOCATION);
        deactivate();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    /**
     * A client is created only when none exists and is set for a single high-accuracy fix.
     * deactivate destroys and nulls it, so a later activate builds a new one.
     */
    @Override
    public void activate(LocationSource.OnLocationChangedListener listener) {
        mListener = listener;
        if (mlocationClient == null) {
            mlocationClient = new AMapLocationClient(this);
            mLocationOption = new AMapLocationClientOption();
            mLocationOption.setOnceLocation(true);
            mlocationClient.setLocationListener(this);
            //设置为高精度定位模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置定位参数
            mlocationClient.setLocationOption(mLocationOption);
            mlocationClient.startLocation();
        }
    }

    /**
     * Detaching the view from the presenter keeps late callbacks from reaching this destroyed
     * activity, and dismissing the dialog releases its window before the activity goes.
     */
    @Override
    protected void onDestroy() {
        if (mapView != null) {
            mapView.onDestroy();
            mapView = null;
        }
        if (mFunModePresenter != null) {
            mFunModePresenter.setBusView((FunModelContract.BusView)null);
            mFunModePresenter = null;
        }
        if (mBaseDialog != null) {
            mBaseDialog.dismiss();
            mBaseDialog = null;
        }
        super.onDestroy();
    }

    @Override
    public void deactivate() {
        mListener = null;
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.unRegisterLocationListener(this);
            mlocationClient.onDestroy();
        }
        mlocationClient = null;
    }

    /**
     * Uses a fix only when the map has an active listener and the error code is 0. Any fix after
     * the first turns follow mode off. The camera moves to the user only while no bus marker
     * exists, so a bus already on screen keeps the view.
     */
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        Log.d("444", "定位成功");
        if (mListener != null && amapLocation != null) {
            if (amapLocation != null
                    && amapLocation.getErrorCode() == 0) {
                if (mLocatedMyself){
                    mBlnSeeBus = false;
                    ToastUtils.showGlobalToastById(R.string.bus_noseeing);
                }
                mLocatedMyself = true;
                mListener.onLocationChanged(amapLocation);// 显示系统小蓝点
                mLatitudeMyself = amapLocation.getLatitude();
                mLongitudeMyself = amapLocation.getLongitude();
                if (mMarkerBus == null) {
                    CameraUpdate mCameraUpdate = CameraUpdateFactory.newLatLngZoom(new LatLng(mLatitudeMyself, mLongitudeMyself), MAP_LEVEL);
                    aMap.animateCamera(mCameraUpdate, 1000, null);
                }
            } else {
                ToastUtils.showToastById(this, R.string.chat_fail_location);
            }
        }
    }

    /**
     * Each page is appended and the next requested while mlnHasNext is true, so only the last page
     * runs onBusInfosComplete. A null page or null list runs onBusInfosFail, and pages already
     * added stay in the list.
     */
    @Override
    public void onBusList(String code, String msg, BusList busList, boolean mlnHasNext) {
        hideLoading();
        if (busList != null) {
            List<BusInfo> plist = busList.getList();
            if (plist != null) {
                mBusInfos.addAll(plist);
                if (mlnHasNext) {//继续获取下一页
                    if (mFunModePresenter != null)
                        mFunModePresenter.getMoreBusList();
                } else {//加载完所有的list
                    onBusInfosComplete();
                }
            } else {
                onBusInfosFail();
            }
        } else {
            onBusInfosFail();
        }
    }

    /**
     * Hides the bus-list header button and the bottom panel, then shows the error tip;
     * runOnUiThread keeps these view changes on the UI thread.
     */
    private void onBusInfosFail() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mTitleHeaderBar.getRightViewContainer().setVisibility(View.GONE);
                findViewById(R.id.bottom).setVisibility(View.GONE);
                showTopTips(R.string.bus_error_businfo);
                hideLoading();
            }
        });
    }

    /**
     * Chooses the current bus. A cached id ("-1" when none) is looked up and its entry moved to
     * the front; with no cached id, or one missing from the list while no bus is current, the
     * first bus is used and its id cached. It then shows the bus and requests its refresh
     * interval, whose reply starts polling.
     */
    private void onBusInfosComplete() {
        try {
            if (mBusInfos != null && !mBusInfos.isEmpty()) {
                String busId = getLatestBusId();
                if (!"-1".equalsIgnoreCase(busId)) {
                    for (BusInfo bi : mBusInfos) {
                        String oldBusId = bi.getBusid();
                        if (oldBusId != null && oldBusId.equals(busId)) {
                            // Removing inside the for-each is followed at once by break, so the
                            // loop never advances over the changed list.
                            mBusInfos.remove(bi);
                            mBusInfos.add(0, bi);
                            mCurBusInfo = bi;
                            break;
                        }
                    }
                } else {
                    mCurBusInfo = mBusInfos.get(0);
                    setLatestBusId(mCurBusInfo.getBusid());
                }
                if (mCurBusInfo == null) {
                    mCurBusInfo = mBusInfos.get(0);
                    setLatestBusId(mCurBusInfo.getBusid());
                }
                showBusInfo(mCurBusInfo);
                if (mFunModePresenter != null) {
                    mFunModePresenter.getBusRefreshInterval(mCurBusInfo.getBusid());
                }
            } else {
                onBusInfosFail();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Fills in name, number and timetable. Each plan with non-empty weeks and parsed times adds
     * two lines, weeks then times, so two plans give four lines in order W1, T1, W2, T2. A failure
     * while reading plans keeps the text built so far.
     */
    private void showBusInfo(final BusInfo busInfo) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    TextView tvBusName = (TextView) findViewById(R.id.name);
                    tvBusName.setText(busInfo.getBusname());
                    TextView tvBusNo = (TextView) findViewById(R.id.bus_no);
                    tvBusNo.setText(busInfo.getBusno());
                    TextView tvTimes = (TextView) findViewById(R.id.time);
                    StringBuffer values = new StringBuffer();
                    // isFirst turns true after the first kept plan, so only later plans are
                    // preceded by a newline.
                    boolean isFirst = false;
                    try {
                        for (BusPlan plan : busInfo.getPlanlist()) {
                            if (!TextUtils.isEmpty(plan.getWeeks()) && !TextUtils.isEmpty(plan.ParseBusPlanTime(plan.getTimelist()))) {
                                if (!isFirst) {
                                    isFirst = true;
                                } else {
                                    values.append("\n");
                                }
                                values.append(plan.getWeeks()).append("\n").append(plan.ParseBusPlanTime(plan.getTimelist()));
                            }
                        }
                    } catch (Exception ex) {
                    }
                    tvTimes.setText(values.toString());
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }

    /**
     * Reads the last chosen bus id from the params cache under the user key plus a fixed suffix;
     * "-1" means none, both as the cache default and when the read throws.
     */
    public String getLatestBusId() {
        String value;
        try {
            value = AppParams.getInstance().getParamsCache().get(AppContext.getInstance().getUserKey() + "ztjy_p_xc_bid", String.class, String.valueOf(-1));
            return value;
        } catch (Exception ex) {
            return String.valueOf(-1);
        }
    }

    /**
     * Writes under the same key as getLatestBusId, only when both ids were loaded in onCreate;
     * errors are ignored.
     */
    public void setLatestBusId(String busId) {
        try {
            if (!TextUtils.isEmpty(mBabyId) && !TextUtils.isEmpty(mUserId)) {
                AppParams.getInstance().getParamsCache().put(AppContext.getInstance().getUserKey() + "ztjy_p_xc_bid", busId);
            }
        } catch (Exception ex) {
        }
    }

    /**
     * On code 10000 the server's interval becomes the polling period and, if the screen is shown,
     * a refresh is requested at once. Codes 100013 and 100014 show their own top tips; any other
     * code toasts a non-empty server message. Only the 10000 branch sets mLocating or queues a
     * request.
     */
    @Override
    public void onBusRefreshInterval(String code, String msg, BusRefreshInterval interval) {
        hideLoading();
        if ("10000".equalsIgnoreCase(code)) {
            mRefreshInterval = interval.getInterval();
            mLocating = true;
            if (mShowTop && mLocating)
                mCommonHandler.sendMessage(mCommonHandler.obtainMessage(WHAT_REFRESH_LOCATION));
        } else if ("100013".equalsIgnoreCase(code)) {
            showTopTips(R.string.bus_error_exist);
        } else if ("100014".equals(code)) {
            showTopTips(R.string.bus_error_time);
        } else if (!TextUtils.isEmpty(msg)) {
            toastor.showToast(msg);
        }
    }

    /**
     * On code 10000 the coordinates are parsed and the marker placed; a coordinate that fails to
     * parse stays 0 and is still used. Code 100015 stops polling, and any error shows a non-empty
     * message as a top tip. Unless polling stopped or the screen is hidden, the next request is
     * queued in both cases.
     */
    @Override
    public void onBusLocation(String code, String msg, BusLocation busLocation) {
        hideLoading();
        if ("10000".equalsIgnoreCase(code)) {
            double latitude = 0;
            try {
                latitude = Double.parseDouble(busLocation.getLatitude());
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            double longitude = 0;
            try {
                longitude = Double.parseDouble(busLocation.getLongitude());
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            setMarkerBus(latitude, longitude);
            mTvTips.setVisibility(View.GONE);
        } else {
            if ("100015".equals(code)) {
                mLocating = false;
            }
            if (!TextUtils.isEmpty(msg)) {
                showTopTips(msg);
            }
        }
        if (mShowTop && mLocating) {
            // 按刷新间隔扣除本次请求耗时后再请求下一次位置
            long time = mRefreshInterval - ( System.currentTimeMillis() - mGetBusLocateTime );
            if (time > 0)
                mCommonHandler.sendMessageDelayed(mCommonHandler.obtainMessage(WHAT_REFRESH_LOCATION), time);
            else
                mCommonHandler.sendMessage(mCommonHandler.obtainMessage(WHAT_REFRESH_LOCATION));
        }
    }

    /**
     * Both overloads show the tip bar whose text moveto_bus repeats as a toast while the bus has
     * no position.
     */
    private void showTopTips(int msg) {
        mTvTips.setText(msg);
        mTvTips.setVisibility(View.VISIBLE);
    }

    private void showTopTips(String msg) {
        mTvTips.setText(msg);
        mTvTips.setVisibility(View.VISIBLE);
    }

    private boolean mBlnSeeBus = true;

    /**
     * moveto_bus pans to the last bus position without changing zoom, or repeats a visible tip if
     * none is known. moveto_myself pans to the user and turns follow mode off. seeing_bus toggles
     * follow mode and its icon. tel offers to dial the current bus's phone number. Exceptions from
     * any branch are swallowed.
     */
    @OnClick({R.id.moveto_bus, R.id.moveto_myself, R.id.seeing_bus, R.id.tel})
    public void onClick(View v) {
        try {
            switch (v.getId()) {
                case R.id.moveto_bus:
                    if (mLocatedBus) {
                        CameraUpdate mCameraUpdate = CameraUpdateFactory.changeLatLng(new LatLng(mLatitudeBus, mLongitudeBus));
                        aMap.animateCamera(mCameraUpdate, 1000, null);
                    } else {
                        if (mTvTips != null && mTvTips.getVisibility() == View.VISIBLE) {
                            String msg = mTvTips.getText().toString();
                            toastor.showToast(msg);
                        }
                    }
                    break;
                case R.id.moveto_myself:
                    if (mLocatedMyself) {
                        mBlnSeeBus = false;
                        ToastUtils.showGlobalToastById(R.string.bus_noseeing);
                        CameraUpdate mCameraUpdate = CameraUpdateFactory.changeLatLng(new LatLng(mLatitudeMyself, mLongitudeMyself));
                        aMap.animateCamera(mCameraUpdate, 1000, null);
                    } else {
                        toastor.showToastById(R.string.bus_locating);
                    }
                    break;
                case R.id.seeing_bus:
                    ImageView ivBusSeeBus = (ImageView) findViewById(R.id.seeing_bus);
                    if (mBlnSeeBus) {
                        mBlnSeeBus = false;
                        ivBusSeeBus.setImageResource(R.drawable.icon_track_n);
                        ToastUtils.showGlobalToastById(R.string.bus_noseeing);
                    } else {
                        mBlnSeeBus = true;
                        ivBusSeeBus.setImageResource(R.drawable.icon_track_p);
                        ToastUtils.showGlobalToastById(R.string.bus_seeing);
                        // Switching follow on recenters at MAP_LEVEL on the stored bus
                        // coordinates, which are 0,0 until the first location arrives.
                        CameraUpdate mCameraUpdate = CameraUpdateFactory.newLatLngZoom(new LatLng(mLatitudeBus, mLongitudeBus), MAP_LEVEL);
                        aMap.animateCamera(mCameraUpdate, 1000, null);
                    }
                    break;
                case R.id.tel:
                    EventTracker.onEvent("01_12_02_callTeacher");
                    if (mCurBusInfo == null)
                        toastor.showToastById(R.string.bus_tel_error);
                    else if (TextUtils.isEmpty(mCurBusInfo.getTelphone())) {
                        toastor.showToastById(R.string.bus_tel_error2);
                    } else {
                        showDlgDial(mCurBusInfo.getTelphone());
                    }
                    break;
            }
        } catch (Exception ex) {

        }
    }

    /**
     * Shows at most one dial dialog at a time; its call button dismisses it and starts an
     * ACTION_CALL intent for the number.
     */
    private void showDlgDial(final String tel) {
        if (mBaseDialog == null || !mBaseDialog.isShowing()) {
            BaseDialog.DialogBuilder builder = new BaseDialog.DialogBuilder(this);
            builder.setBackgroundColor(this.getResources().getColor(R.color.bg_22)).setCancelable(true).setCanceledOnTouchOutside(true).setWidthScale(0.75f).setMessage((CharSequence) tel).setMessageTextSize(16).setMessageCentered(true).setMessageColor(R.color.font_2)
                    .setPositiveButton("呼叫", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mBaseDialog != null) {
                                mBaseDialog.dismiss();
                                mBaseDialog = null;
                            }
                            startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + tel)));
                        }
                    });
            mBaseDialog = builder.show();
        }
    }

    /**
     * Each tick clears any other pending tick, then requests the current bus's location if polling
     * is on and the presenter still exists. The request start time is recorded so onBusLocation
     * can subtract the request's duration.
     */
    @Override
    public void handlerCallback(Message msg) {
        if (msg.what == WHAT_REFRESH_LOCATION) {
            mCommonHandler.removeMessages(WHAT_REFRESH_LOCATION);
            if (mCurBusInfo != null && mLocating && mFunModePresenter != null) {
                mGetBusLocateTime = System.currentTimeMillis();
                mFunModePresenter.getBusLocation(mCurBusInfo.getBusid());
            }
        }
    }
}
