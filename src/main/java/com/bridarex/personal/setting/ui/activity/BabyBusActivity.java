/*
 * Shows a school bus and the user's own position on an AMap 2D map, and polls the bus position
 * while the screen is in front. onCreate sets up the map, registers message handlers and asks the
 * presenter for the bus list. onBusList pages until hasMore is false; onBusInfosComplete then
 * picks the current bus, shows its details and requests the refresh interval. onBusRefreshInterval
 * starts a loop: handlerCallback requests the bus location, and onBusLocation moves the marker and
 * schedules the next request. mShowTop and mLocating gate the loop, and onPause removes the
 * pending request and stops the device location client.
 */
package com.bridarex.personal.setting.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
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
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.MyLocationStyle;
import com.bridarex.R;
import com.bridarex.base.params.AppParams;
import com.bridarex.base.ui.SwipeBackActivity;
import com.bridarex.model.BusInfo;
import com.bridarex.model.BusList;
import com.bridarex.model.BusLocation;
import com.bridarex.model.BusPlan;
import com.bridarex.model.BusRefreshInterval;
import com.bridarex.parent.statistical.CountSetting;
import com.bridarex.parent.statistical.StatisticsEventKeys;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.school.presenter.FunModelContract;
import com.bridarex.school.presenter.SchoolFunPresenter;
import com.bridarex.utils.statistics.HitLogManager;
import com.bridarex.utils.statistics.ZtEventIds;
import com.calvorix.events.EventTracker;
import com.calvorix.view.BaseDialog;
import com.quatevex.common.handler.CommonHandler;
import com.quatevex.common.handler.IHandlerMessage;
import com.quatevex.common.message.CommandHandler;
import com.quatevex.common.message.MessageUtil;
import com.quatevex.common.statistcs.UmengStats;
import com.quatevex.common.utils.AppUtils;
import com.quatevex.common.utils.IntentBuilder;
import com.quatevex.common.utils.PathManager;
import com.quatevex.common.utils.ToastUtils;
import com.quatevex.ui.uibase.inter.OnToolBarClickListener;
import com.quatevex.ui.uibase.widget.ToolBarView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The activity is both the device location client's listener and the map's LocationSource, so a
 * device fix reaches the map through mListener. It also receives the presenter's bus callbacks and
 * the handler's polling messages.
 */
public class BabyBusActivity extends SwipeBackActivity implements AMapLocationListener, LocationSource, FunModelContract.BusView, IHandlerMessage, OnToolBarClickListener {

    /**
     * Used wherever the camera centres on the bus or on the user.
     */
    private static final float MAP_LEVEL = 17f;// 地图缩放级别
    /**
     * The only message what handled by handlerCallback. It is removed before each request and in
     * onPause, so at most one poll is pending.
     */
    private static final int WHAT_REFRESH_LOCATION = -999;// 刷新车辆的位置


    @Bind(R.id.tb_babybus)
    ToolBarView tbTitle;

    @Bind(R.id.tv_tips)
    TextView mTvTips;// 没有定位到车辆以前的提示信息 以便查看定位的过程

    @Bind(R.id.map)
    MapView mapView;

    @Bind(R.id.moveto_bus)
    ImageView mMovetoBus;// 回到车辆位置
    @Bind(R.id.moveto_myself)
    ImageView mMovetoMyself;// 回到自己的位置

    @Bind(R.id.tel)
    TextView mTel;// 联系老师

    private SchoolFunPresenter mFunModePresenter;// 校车功能

    private AMap aMap;

    /**
     * Set by activate and cleared by deactivate. onLocationChanged drops fixes while it is null.
     */
    private OnLocationChangedListener mListener;
    /**
     * Created lazily in activate. deactivate destroys it and nulls it, so the next activate builds
     * a new client.
     */
    private AMapLocationClient mlocationClient;
    private AMapLocationClientOption mLocationOption;

    /**
     * Enables the move-to-myself button once set. A second successful fix also turns off bus
     * following.
     */
    private boolean mLocatedMyself = false;//是否定位到自己
    /**
     * In milliseconds, because it is passed to sendMessageDelayed. It is replaced by
     * onBusRefreshInterval or the update_currentbus message.
     */
    private int mRefreshInterval = 10 * 1000;//刷新的时间间隔 后台会传递过来
    private Marker mMarkerBus;//车辆的位置
    /**
     * Gate for the poll loop: handlerCallback, onResume and onBusLocation only schedule or send a
     * request while it is true.
     */
    private boolean mLocating = false;//正在加载定位数据
    /**
     * True between onResume and onPause. While it is false, setMarkerBus ignores positions and no
     * next poll is scheduled.
     */
    private boolean mShowTop = false;//页面处于前台
    private CommonHandler mCommonHandler;
    private int mCurPage = 0;//获取校车列表的分页
    private BusInfo mCurBusInfo = null;//当前的校车信息
    private List<BusInfo> mBusInfos;// 所有的校车列表
    private double mLatitudeMyself;// 我自己的纬度
    private double mLongitudeMyself;// 我自己的经度
    private double mLatitudeBus;// 校车的纬度
    private double mLongitudeBus;// 校车的经度
    /**
     * Stamped in handlerCallback just before each request, so onBusLocation can measure the wait
     * from the request rather than from the response.
     */
    private long mGetBusLocateTime;// 获取公交车定位时间

    private boolean mLocatedBus = false;// 是否已经定位到校车
    private boolean mInitedZoom = false;// 是否设置过地图的级别
    /**
     * When true, setMarkerBus re-centres the camera each time the bus leaves the visible area.
     */
    private boolean mBlnSeeBus = true;


    /**
     * Read in onCreate. setLatestBusId saves nothing unless both are non-empty.
     */
    private String mBabyId, mUserId;

    /**
     * Kept so a second tap does not stack another dial dialog, and so onDestroy can dismiss it.
     */
    private BaseDialog mBaseDialog;// 拨打电话

    @Override
    protected boolean needCountActivityPageEvent() {
        return true;
    }

    private long startTime = System.currentTimeMillis();

    /**
     * Must run after setContentView, because mapView comes from the inflated layout. The loading
     * indicator shown here stays until a presenter callback calls hideLoading.
     */
    private void initView() {

        if (aMap == null) {
            aMap = mapView.getMap();
        }
        setUpMap();
        String title = "";
        try {
            // A missing or empty title extra leaves the toolbar title empty.
            title = getIntent().getStringExtra("title");
            if (TextUtils.isEmpty(title))
                title = "";
        } catch (Exception e) {
            e.printStackTrace();
        }
        tbTitle.setCenterText(title);
        tbTitle.setRightText("");
        tbTitle.setToolBarClickListener(this);
        showLoading();
    }

    @Override
    public boolean haveTitleBar() {
        return false;
    }

    /**
     * 设置一些amap的属性
     */
    private void setUpMap() {


        // If inflating or converting the custom icon throws, the style keeps no custom icon and
        // setup continues.
        MyLocationStyle locationStyle = new MyLocationStyle();
        try {
            locationStyle.myLocationIcon(BitmapDescriptorFactory
                    .fromView(getLayoutInflater().inflate(R.layout.mark_myself, null)));
        } catch (Exception e) {

        }
        locationStyle.strokeWidth(1);
        // 自定义精度范围的圆形边框颜色
        locationStyle.strokeColor(Color.TRANSPARENT);
        // 自定义精度范围的圆形填充颜色
        locationStyle.radiusFillColor(Color.argb(50, 66, 184, 252));
        // 将自定义的 myLocationStyle 对象添加到地图上
        aMap.setMyLocationStyle(locationStyle);
        // With this activity as the source, enabling the location layer makes the map call
        // activate, which starts the one-shot device fix.
        aMap.setLocationSource(this);// 设置定位监听
        aMap.getUiSettings().setMyLocationButtonEnabled(true);// 设置默认定位按钮是否显示
        aMap.setMyLocationEnabled(true);// 显示定位层并可触发定位
    }

    /**
     * Order matters. mBusInfos must exist before the handlers and presenter can add to it,
     * mapView.onCreate must precede getMap in initView, and the presenter must exist before
     * refreshBusList.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_babybus);
        HitLogManager.getInstance().logEvent(ZtEventIds.zt2610012, "");

        mBusInfos = new ArrayList<>();

        // The map view needs each lifecycle call forwarded. onResume, onPause, onSaveInstanceState
        // and onDestroy below do the same.
        mapView.onCreate(savedInstanceState);

        initView();
        initHandlerMessage();
        initBabyBusPresenter();
        mFunModePresenter.refreshBusList();
        try {
            // If the user or baby lookup throws, both ids stay null and the last-used bus id is
            // never saved.
            mUserId = UserManager.getInstance().getUserInfo().getUserid();
            mBabyId = UserManager.getInstance().getCurrentBaby().getStudentid();
        } catch (Exception e) {

        }
        PathManager.getInstance().updatePageInfo(getPathId(), StatisticsEventKeys.SCH_BUS, "", "", "4");

        pvEvent(1);
    }

    /**
     * State 1 marks entering the page and also sends a Umeng event. Both states report the stay
     * time and path id; onDestroy passes 0.
     */
    private void pvEvent(int state) {
        if (state == 1) {
            UmengStats.onEventId(this,"");
        }
        CountSetting.pvLeavePage6(state, getStayTime(), getPathId());
    }

    /**
     * 注册一些handler事件
     */
    private void initHandlerMessage() {
        // Switches the current bus from a message. It shows the new bus's details, takes the
        // interval from the data, hides the old marker and resets the located flags so the next
        // position is treated as a first fix.
        MessageUtil.registerHandler("update_currentbus", new CommandHandler(toString()) {
            @Override
            public void onMessage(Map<String, Object> data, Bundle recvData) {
                int interval = (int) data.get("interval");
                BusInfo info = (BusInfo) data.get("currentBus");
                if (info != null) {
                    try {
                        ToastUtils.showGlobalToastById(R.string.bus_seeing);
                        mCurBusInfo = info;
                        mTvTips.setVisibility(View.GONE);
                        showBusInfo(info);
                        mRefreshInterval = interval;
                        // No request is sent here. Because mLocating is now true, onResume
                        // schedules a poll 1 s later, and that poll uses the new mCurBusInfo.
                        mLocating = true;
                        mInitedZoom = false;
                        mLocatedBus = false;
                        // The marker is hidden rather than removed. setMarkerBus moves it and
                        // makes it visible again at the next position.
                        if (mMarkerBus != null)
                            mMarkerBus.setVisible(false);
                        BusInfo busInfo = null;
                        try {

                            // Matches by busid, then removes and reinserts at the front, so the
                            // list keeps one entry per id with the current bus first. Selecting B
                            // in [A, B, C] gives [B, A, C].
                            for (BusInfo businfo : mBusInfos) {
                                String busid = businfo.getBusid();
                                if (busid != null && busid.equals(info.getBusid())) {
                                    busInfo = businfo;
                                    break;
                                }
                            }
                        } catch (Exception e) {

                        }
                        if (busInfo != null) {
                            mBusInfos.remove(busInfo);
                        }
                        mBusInfos.add(0, info);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        // Replaces the whole list with the serializable "allbus" list from the Bundle. A missing
        // Bundle or list leaves the current list unchanged.
        MessageUtil.registerHandler("update_allbus", new CommandHandler(toString()) {
            @Override
            public void onMessage(Map<String, Object> data, Bundle recvData) {
                if (recvData != null) {
                    List<BusInfo> list = (List<BusInfo>) recvData.getSerializable("allbus");
                    if (list != null) {
                        mBusInfos.clear();
                        mBusInfos.addAll(list);
                    }

                }
            }
        });
    }

    private void initBabyBusPresenter() {
        mFunModePresenter = new SchoolFunPresenter(this);
        mFunModePresenter.setBusView(this);
        // The handler delivers its messages back to handlerCallback. Presenter results arrive
        // through the BusView callbacks set just above.
        mCommonHandler = new CommonHandler<>(this);
    }

    /**
     * The first call creates the marker and zooms to it over 1 s. Later calls only move the marker
     * and show it, keeping the user's zoom.
     */
    private void setMarkerBus(double latitude, double longitude) {
        if (mShowTop) {
            mLatitudeBus = latitude;
            mLongitudeBus = longitude;
            mLocatedBus = true;
            if (mMarkerBus == null) {
                MarkerOptions markerOption = new MarkerOptions();
                markerOption.position(new LatLng(latitude, longitude));
                markerOption.draggable(false);
                try {
                    markerOption.icon(BitmapDescriptorFactory
                            .fromResource(R.raw.ic_bus_mark_bus));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Centres the icon on the coordinate instead of pinning its bottom edge there.
                markerOption.anchor(0.5f, 0.5f);
                mMarkerBus = aMap.addMarker(markerOption);
                CameraUpdate mCameraUpdate = CameraUpdateFactory.newLatLngZoom(new LatLng(mLatitudeBus, mLongitudeBus), MAP_LEVEL);
                aMap.animateCamera(mCameraUpdate, 1000, null);
            } else {
                mMarkerBus.setPosition(new LatLng(latitude, longitude));
                mMarkerBus.setVisible(true);
                aMap.invalidate();
            }
            // Needs a laid-out map (non-zero size) for the projection to mean anything. The bus is
            // projected to screen pixels, and the camera moves only when it falls outside the
            // view: on a 1080×1600 view, x=1200 triggers a 300 ms recentre, while x=500, y=800
            // leaves the camera where it is.
            if(mBlnSeeBus && mapView != null && mapView.getWidth() > 0 && mapView.getHeight() > 0) {
                Point point = aMap.getProjection().toScreenLocation(new LatLng(latitude, longitude));
                if (point.x < 0 || point.x > mapView.getWidth() || point.y < 0 || point.y > mapView.getHeight()) {
                    CameraUpdate update = CameraUpdateFactory.newLatLngZoom(new LatLng(mLatitudeBus, mLongitudeBus), MAP_LEVEL);
                    aMap.animateCamera(update, 300, null);
                }
                Log.d("Amap", "" + point.x + "" + point.y);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set before scheduling, so the first response after resuming is accepted by setMarkerBus.
        mShowTop = true;
        mapView.onResume();
        if (mLocating) {
            // Restarts a loop that onPause stopped, 1 s after returning to the front.
            mCommonHandler.sendMessageDelayed(mCommonHandler.obtainMessage(WHAT_REFRESH_LOCATION), 1000);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        mShowTop = false;
        mapView.onPause();
        // A request already sent can still reach onBusLocation. It does not reschedule, because
        // mShowTop is now false.
        mCommonHandler.removeMessages(WHAT_REFRESH_LOCATION);
        deactivate();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    /**
     * 激活定位
     */
    @Override
    public void activate(OnLocationChangedListener listener) {
        mListener = listener;
        if (mlocationClient == null) {
            mlocationClient = new AMapLocationClient(this);
            mLocationOption = new AMapLocationClientOption();
            mLocationOption.setOnceLocation(true);//只定位一次
            // 设置定位监听
            mlocationClient.setLocationListener(this);
            // 设置为高精度定位模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            // 设置定位参数
            mlocationClient.setLocationOption(mLocationOption);
            mlocationClient.startLocation();
        }
    }

    @Override
    protected void onDestroy() {
        // mapView is nulled after destroy so the null check in setMarkerBus skips it.
        if (mapView != null) {
            mapView.onDestroy();
            mapView = null;
        }
        if (mFunModePresenter != null) {
            // Detaching the view, and nulling the presenter, makes the presenter null checks in
            // onBusList, onBusInfosComplete and handlerCallback skip further requests.
            mFunModePresenter.setBusView(null);
            mFunModePresenter = null;
        }

        if (mBaseDialog != null) {
            mBaseDialog.dismiss();
            mBaseDialog = null;
        }
        pvEvent(0);

        super.onDestroy();
    }



    /**
     * 这是移除定位的方法
     */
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
     * 定位结果的回调
     */
    @Override
    public void onLocationChanged(AMapLocation aLocation) {
        Log.d("444", "");
        if (mListener != null && aLocation != null) {
            if (aLocation != null && aLocation.getErrorCode() == 0) {
                // A fix arriving after one was already received, such as from a new client after
                // deactivate and activate, turns off bus following.
                if (mLocatedMyself) {
                    mBlnSeeBus = false;
                    ToastUtils.showGlobalToastById(R.string.bus_noseeing);
                }
                mLocatedMyself = true;
                mListener.onLocationChanged(aLocation);// 显示系统小蓝点
                mLatitudeMyself = aLocation.getLatitude();
                mLongitudeMyself = aLocation.getLongitude();
                // The camera centres on the user only until a bus marker exists; after that the
                // bus view takes precedence.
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
     * 校车列表的返回
     */
    @Override
    public void onBusList(String result, String msg, BusList busList, boolean hasMore) {
        hideLoading();
        if (busList != null) {
            List<BusInfo> busInfos = busList.getList();
            if (busInfos != null) {
                mBusInfos.addAll(busInfos);
                if (hasMore) {
                    if (mFunModePresenter != null)
                        mFunModePresenter.getMoreBusList();
                } else {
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
     * 获取所有车辆列表的失败返回
     */
    private void onBusInfosFail() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!isDestroyed()) {
                    tbTitle.getRightText().setVisibility(View.GONE);
                    findViewById(R.id.bottom).setVisibility(View.GONE);
                    showTopTips(R.string.bus_error_businfo);
                    hideLoading();
                }
            }
        });

    }

    /**
     * 获取所有的车辆完毕后触发的
     */
    private void onBusInfosComplete() {
        try {
            if (mBusInfos == null || mBusInfos.isEmpty()) {
                onBusInfosFail();
            } else {
                String busId = getLatestBusId();
                if (!"-1".equalsIgnoreCase(busId)) {

                    BusInfo busInfo = null;
                    for (BusInfo info : mBusInfos) {
                        if (busId != null && busId.equals(info.getBusid())) {
                            busInfo = info;
                            break;
                        }
                    }
                    if (busInfo != null) {
                        mBusInfos.remove(busInfo);
                        mBusInfos.add(0, busInfo);
                        mCurBusInfo = busInfo;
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
                // Requesting the interval is what starts the poll loop, through
                // onBusRefreshInterval.
                if (mFunModePresenter != null)
                    mFunModePresenter.getBusRefreshInterval(mCurBusInfo.getBusid());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示具体的车辆信息
     */
    private void showBusInfo(final BusInfo busInfo) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    ((TextView) findViewById(R.id.name)).setText(busInfo.getBusname());
                    ((TextView) findViewById(R.id.bus_no)).setText(busInfo.getBusno());

                    TextView tv = (TextView) findViewById(R.id.time);
                    StringBuffer stringBuffer = new StringBuffer();
                    boolean blnHave = false;
                    try {
                        for (BusPlan plan : busInfo.getPlanlist()) {
                            if (!TextUtils.isEmpty(plan.getWeeks()) && !TextUtils.isEmpty(BusPlan.ParseBusPlanTime(plan.getTimelist()))) {

                                if (blnHave)
                                    stringBuffer.append("\n");
                                stringBuffer.append(plan.getWeeks()).append("\n").append(BusPlan.ParseBusPlanTime(plan.getTimelist()));
                                blnHave = true;
                            }
                        }
                    } catch (Exception e) {

                    }
                    tv.setText(stringBuffer.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * 获取最近一次使用的公车id
     */
    public String getLatestBusId() {
        String currentBusId = "-1";
        try {
            currentBusId = AppParams.getInstance().getParamsCache().get(UserManager.getInstance().buildCacheKey() + "", String.class, String.valueOf(-1));
        } catch (Exception e) {
            currentBusId = String.valueOf(-1);
        }
        return currentBusId;
    }

    /**
     * 保存最近一次使用的公车id
     */
    public void setLatestBusId(String busId) {
        try {
            if (!TextUtils.isEmpty(mBabyId) && !TextUtils.isEmpty(mUserId)) {
                AppParams.getInstance().getParamsCache()
                        .put(UserManager.getInstance().buildCacheKey() + "", busId);
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onBusRefreshInterval(String result, String msg, BusRefreshInterval interval) {
        hideLoading();
        // "10000" is the success code. When the screen is in front, polling starts at once;
        // otherwise onResume starts it.
        if ("10000".equalsIgnoreCase(result)) {
            mRefreshInterval = interval.getInterval();
            mLocating = true;
            if (mShowTop && mLocating) {
                mCommonHandler.sendMessage(mCommonHandler.obtainMessage(WHAT_REFRESH_LOCATION));
            }
        } else if ("".equalsIgnoreCase(result)) {//数据为空
            showTopTips(R.string.bus_error_exist);
        } else if ("".equals(result)) {// 超出使用时间
            showTopTips(R.string.bus_error_time);
        } else {
            if (!TextUtils.isEmpty(msg))
                toastor.showToast(msg);
        }
    }

    @Override
    public void onBusLocation(String result, String msg, BusLocation location) {
        hideLoading();

        if ("10000".equalsIgnoreCase(result)) {
            double latitude = 0, longitude = 0;
            try {
                latitude = Double.parseDouble(location.getLatitude());
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                longitude = Double.parseDouble(location.getLongitude());
            } catch (Exception e) {
                e.printStackTrace();
            }
            setMarkerBus(latitude, longitude);
            mTvTips.setVisibility(View.GONE);
        } else {
            if ("".equals(result)) {
                mLocating = false;
            }
            if (!TextUtils.isEmpty(msg)) {
                showTopTips(msg);
            }
        }
        // The wait is counted from the request. With a 10000 ms interval and a 1200 ms response,
        // the next poll comes in 8800 ms; a 12000 ms response gives a negative value and polls
        // immediately.
        if (mShowTop && mLocating) {
            long offset = System.currentTimeMillis() - mGetBusLocateTime;
            long nextTime = mRefreshInterval - offset;
            if (nextTime > 0) {
                mCommonHandler.sendMessageDelayed(mCommonHandler.obtainMessage(WHAT_REFRESH_LOCATION), mRefreshInterval - offset);
            } else {
                //已超过刷新间隔，立即刷新
                mCommonHandler.sendMessage(mCommonHandler.obtainMessage(WHAT_REFRESH_LOCATION));
            }
        }
    }

    /**
     * The move-to-bus button reuses this tip text as a toast while the bus is still unlocated.
     */
    private void showTopTips(int resId) {
        mTvTips.setText(resId);
        mTvTips.setVisibility(View.VISIBLE);
    }

    private void showTopTips(String msg) {
        mTvTips.setText(msg);
        mTvTips.setVisibility(View.VISIBLE);
    }

    /**
     * Any exception in the handler is swallowed.
     */
    @OnClick({R.id.moveto_bus, R.id.moveto_myself, R.id.seeing_bus, R.id.tel})
    public void onClick(View view) {
        try {
            switch (view.getId()) {
                case R.id.moveto_bus:
                    if (mLocatedBus)
                        aMap.animateCamera(CameraUpdateFactory.changeLatLng(new LatLng(mLatitudeBus, mLongitudeBus)), 1000, null);
                    else {
                        if (mTvTips != null && mTvTips.getVisibility() == View.VISIBLE)
                            toastor.showToast(mTvTips.getText().toString());
                    }
                    break;
                case R.id.moveto_myself:
                    if (mLocatedMyself) {
                        // Following is turned off so the next bus position does not pull the
                        // camera back from the user.
                        mBlnSeeBus = false;
                        ToastUtils.showGlobalToastById(R.string.bus_noseeing);
                        aMap.animateCamera(CameraUpdateFactory.changeLatLng(new LatLng(mLatitudeMyself, mLongitudeMyself)), 1000, null);
                    } else
                        toastor.showToastById(R.string.bus_locating);
                    break;
                case R.id.seeing_bus:
                    ImageView img_see = (ImageView) findViewById(R.id.seeing_bus);
                    // Toggles following and its icon. Turning it on also recentres on the last bus
                    // coordinates at MAP_LEVEL.
                    if (mBlnSeeBus) {
                        mBlnSeeBus = false;
                        img_see.setImageResource(R.drawable.icon_track_n);
                        ToastUtils.showGlobalToastById(R.string.bus_noseeing);
                    } else {
                        mBlnSeeBus = true;
                        img_see.setImageResource(R.drawable.icon_track_p);
                        ToastUtils.showGlobalToastById(R.string.bus_seeing);
                        CameraUpdate mCameraUpdate = CameraUpdateFactory.newLatLngZoom(new LatLng(mLatitudeBus, mLongitudeBus), MAP_LEVEL);
                        aMap.animateCamera(mCameraUpdate, 1000, null);
                    }

                    break;
                case R.id.tel:
                    EventTracker.onEvent("01_12_02_callTeacher");
                    if (mCurBusInfo == null) {
                        toastor.showToastById(R.string.bus_tel_error);
                    } else {
                        if (TextUtils.isEmpty(mCurBusInfo.getTelphone()))
                            toastor.showToastById(R.string.bus_tel_error2);
                        else
                            showDlgDial(mCurBusInfo.getTelphone());
                    }
                    break;
            }
        } catch (Exception e) {

        }

    }

    /**
     * Opens only when no dialog is showing. The positive button dismisses the dialog before
     * starting ACTION_CALL, which on Android needs the CALL_PHONE permission.
     */
    private void showDlgDial(final String telephone) {
        if (mBaseDialog == null || !mBaseDialog.isShowing()) {
            BaseDialog.DialogBuilder builder = new BaseDialog.DialogBuilder(BabyBusActivity.this);
            builder.setBackgroundColor(getResources().getColor(R.color.bg_22)).setCancelable(true).setCanceledOnTouchOutside(true).setWidthRatio(0.75f)
                    .setMessage((CharSequence) telephone).setMessageTextSize(16).setMessageCentered(true).setMessageColorRes(R.color.font_2)
                    .setPositiveButton("", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mBaseDialog != null) {
                                mBaseDialog.dismiss();
                                mBaseDialog = null;
                            }
                            startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("" + telephone)));
                        }

                    });
            mBaseDialog = builder.show();
        }
    }

    /**
     * Removing duplicates keeps a single request in flight. When there is no current bus, polling
     * has stopped or the presenter is gone, nothing is requested and nothing reschedules, so the
     * loop ends.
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

    @Override
    public void onClickToolBarView(View view, ToolBarView.ViewType viewType) {
        // The left image closes the screen. Any other toolbar click, filtered by isDoubleClick,
        // opens the bus list screen.
        if (viewType == ToolBarView.ViewType.LEFT_IMAGE) {
            finish();
        } else if (!AppUtils.isDoubleClick()) {
            EventTracker.onEvent("01_12_03_intoCarList");
            // mBusInfos is always an ArrayList, so the Serializable cast holds. Its first entry is
            // the current bus.
            IntentBuilder.createFromActivity(this, BabyBusListActivity.class)
                    .putSerializable("busInfos", (Serializable) mBusInfos)
                    .start();
        }
    }
}
