/*
 * Shows a chosen bus and the user on an AMap map and keeps the bus position fresh by polling.
 * Start-up pages through the bus list, picks the bus saved for this user and child (or the first
 * one), loads its details and then asks for its location. Each handled response posts a delayed
 * handler message that asks again, so requests, responses and the handler form one loop gated by
 * mLocating. The device position arrives through the LocationSource callbacks, and setZoom frames
 * both points the first time both are known. Static methods reach the live screen through the
 * static self field to replace the list or switch buses.
 */
package com.bridarex.bus;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.MyLocationStyle;
import com.http.request.IResponseHandle;
import com.http.request.HttpRequestServer;
import com.http.request.RequestType;
import com.bridarex.BaseActivity;
import com.bridarex.R;
import com.calvorix.events.EventTracker;
import com.elraro.entity.BusInfo;
import com.elraro.entity.BusLocationInfo;
import com.elraro.entity.BusPlan;
import com.elraro.entity.RetCode;
import com.elraro.entity.ret.BaseRetEntity;
import com.elraro.entity.ret.RetBusInfo;
import com.elraro.entity.ret.RetBusList;
import com.elraro.entity.ret.RetBusLocation;
import com.elraro.util.KBBApplication;
import com.elraro.util.PreferenceHelper;
import com.elraro.util.ToastUtil;
import com.ui.base.util.PopupWindowUtil;

import java.util.ArrayList;

public class BusMapActivity extends com.bridarex.BaseActivity implements View.OnClickListener, AMapLocationListener, LocationSource, IResponseHandle {
    /**
     * Handler message code for one bus-location poll; pending copies are removed when one is
     * handled and on pause, so stale polls are dropped.
     */
    private static final int WHAT_REFRESH_LOCATION = -999;
    private MapView mapView;
    private AMap aMap;
    /**
     * Callback supplied by AMap in activate; device fixes are forwarded only while it is non-null.
     */
    private LocationSource.OnLocationChangedListener mListener;
    private LocationManagerProxy mAMapLocationManager;
    /**
     * Delay between polls, starting at 10000; switchBus replaces it with the value it is given,
     * unchanged.
     */
    int mRefreshInterval = 10000;
    /**
     * True once a bus is selected; while true, onResume and every handled response schedule the
     * next location poll.
     */
    boolean mLocating = false;
    /**
     * True between onResume and onPause; it gates toasts and marker updates so nothing is drawn or
     * shown while hidden.
     */
    boolean mShowTop = false;
    private Dialog mDialog;
    private static final int PAGE_SIZE = 50;
    /**
     * Count of list pages received; the next page requested is mCurPage + 1 because paging starts
     * at 1.
     */
    private int mCurPage = 0;
    BusInfo mCurBusInfo = null;
    private ArrayList<BusInfo> mBusInfos = new ArrayList<>();
    private double mLatitudeMyself;
    private double mLongitudeMyself;
    private double mLatitudeBus;
    private double mLongitudeBus;
    private Marker mMarkerBus;
    HttpRequestServer mHttpRequestServer;
    TextView mTvTips;
    /**
     * Live instance for the static updateDatas and switchBus; cleared in onDestroy and on token
     * errors.
     */
    private static BusMapActivity self = null;
    /**
     * Set once a device fix has arrived; setZoom frames both points only when this and mLocatedBus
     * are true.
     */
    private boolean mLocatedMyself = false;
    private boolean mLocatedBus = false;
    /**
     * Keeps the framing in setZoom to a single run per bus; only switchBus resets it.
     */
    private boolean mInitedZoom = false;
    PopupWindowUtil mPopupWindowUtil = new PopupWindowUtil();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bus_map);
        setWindowTranslucentStatus(true);
        self = this;
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tel).setOnClickListener(this);
        ((TextView) findViewById(R.id.topbarTv)).setText(getIntent().getStringExtra("title"));
        TextView tvNum = (TextView) findViewById(R.id.statusTv);
        tvNum.setOnClickListener(this);
        tvNum.setText(R.string.bus_list_title);

        View bottom = findViewById(R.id.driver);
        bottom.setVisibility(View.GONE);
        bottom = findViewById(R.id.sected);
        bottom.setVisibility(View.GONE);

        mTvTips = (TextView) findViewById(R.id.tv_tips);

        // One request server delivers every response to onResponse below, which tells them apart
        // by request id.
        mHttpRequestServer = new HttpRequestServer();
        mHttpRequestServer.setResponseHandle(this);

        mapView = (MapView) findViewById(R.id.map);
        // MapView needs these lifecycle calls, starting with onCreate here, before init asks it
        // for the map.
        mapView.onCreate(savedInstanceState);
        init();

        // First page of the bus list; onResponse keeps asking for further pages until a short or
        // empty one arrives.
        mHttpRequestServer.requestBusList("", 1, PAGE_SIZE);

        mPopupWindowUtil.attach(this);

        EventTracker.onEvent("01_12_01_intoCar");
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
    protected void customFinishActivity(Intent setIntent) {
        finish();
    }

    private void init() {
        // The null check keeps setUpMap to a single run even if init is called again.
        if (aMap == null) {
            aMap = mapView.getMap();
            setUpMap();
        }
    }

    private void setUpMap() {
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        try {
            // If the custom icon view cannot be turned into a bitmap, the default icon remains.
            myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromView(getLayoutInflater().inflate(R.layout.mark_myself, null)));
        } catch (Exception e) {
        }
        myLocationStyle.strokeWidth(1.0F);
        // Stroke colour 0 is fully transparent, so only the faint fill (alpha 50 of 255) marks the
        // accuracy circle.
        myLocationStyle.strokeColor(0);
        myLocationStyle.radiusFillColor(Color.argb(50, 66, 184, 252));
        aMap.setMyLocationStyle(myLocationStyle);
        // Registering this class as the source makes AMap call activate and deactivate here;
        // enabling my-location starts that.
        aMap.setLocationSource(this);
        aMap.getUiSettings().setMyLocationButtonEnabled(true);
        aMap.setMyLocationEnabled(true);
    }

    @Override
    protected void onResume() {
        mShowTop = true;
        // Polling restarts after 1 s, for example when returning from the list after switchBus set
        // mLocating and hid the bus marker.
        if (mLocating)
            mHandler.sendMessageDelayed(mHandler.obtainMessage(WHAT_REFRESH_LOCATION), 1000);
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        mShowTop = false;
        // Pending polls are dropped while hidden; only onResume or a response that arrives later
        // schedules another.
        mHandler.removeMessages(WHAT_REFRESH_LOCATION);
        super.onPause();
        mapView.onPause();

        // deactivate destroys and nulls the location manager, so the next activate builds a new
        // one.
        deactivate();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        // Cleared only if it still points here, so a newer instance that already took self keeps
        // it.
        if (this == self)
            self = null;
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

    final void setMarkerBus(double Latitude, double Longitude) {
        // Ignored while hidden, so neither the stored bus position nor the located flag changes
        // then.
        if (mShowTop) {
            mLatitudeBus = Latitude;
            mLongitudeBus = Longitude;
            mLocatedBus = true;
            // The first fix creates the marker centred on the point; later fixes move it and show
            // it again, since switchBus hides it.
            if (mMarkerBus == null) {
                MarkerOptions markerOptions = new MarkerOptions();
                markerOptions.position(new LatLng(Latitude, Longitude));
                markerOptions.draggable(false);
                try {
                    markerOptions.icon(BitmapDescriptorFactory.fromView(getLayoutInflater().inflate(R.layout.mark_bus, null)));
                } catch (Exception e) {
                }
                markerOptions.anchor(0.5f, 0.5f);
                mMarkerBus = aMap.addMarker(markerOptions);
            } else {
                mMarkerBus.setPosition(new LatLng(Latitude, Longitude));
                mMarkerBus.setVisible(true);
                aMap.invalidate();
            }
            // May trigger the one-time framing if the device position is already known.
            setZoom();
        }
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        Log.d("444", "定位成功");
        // Fixes are dropped unless AMap has supplied a listener; error code 0 is the success case.
        if (mListener != null && amapLocation != null) {
            if (amapLocation != null && amapLocation.getAMapException().getErrorCode() == 0) {
                mLocatedMyself = true;
                mListener.onLocationChanged(amapLocation);// 显示系统小蓝点
                mLatitudeMyself = amapLocation.getLatitude();
                mLongitudeMyself = amapLocation.getLongitude();
                setZoom();
            } else {
                ToastUtil.show(this, R.string.chat_fail_location);
                Log.e("AmapErr", "Location ERR:" + amapLocation.getAMapException().getErrorCode());
            }
        }
    }

    @Override
    public void activate(LocationSource.OnLocationChangedListener listener) {
        Log.d("444", "激活定位");
        mListener = listener;
        // A fresh proxy is made after deactivate has destroyed the old one; in both branches this
        // class receives the fixes.
        if (mAMapLocationManager == null) {
            mAMapLocationManager = LocationManagerProxy.getInstance(this);
            //设置定位监听
            mAMapLocationManager.requestLocationData("lbs", -1, 10, this);
        } else {
            mAMapLocationManager.requestLocationData("lbs", -1, 10, this);
        }
    }

    @Override
    public void deactivate() {
        Log.d("444", "停止定位");
        // With the listener cleared, any fix that still arrives is ignored by onLocationChanged.
        mListener = null;
        if (mAMapLocationManager != null) {
            mAMapLocationManager.removeUpdates(this);
            mAMapLocationManager.destroy();
        }
        mAMapLocationManager = null;
    }

    private void showDlgDial(String phone) {
        try {
            // A new dialog is built only when none is showing, so repeated taps do not stack
            // dialogs.
            if (mDialog == null || !mDialog.isShowing()) {
                View dlgView = getLayoutInflater().inflate(R.layout.dlg_common, null);
                ((TextView) dlgView.findViewById(R.id.tv_tips)).setText(phone);
                ((TextView) dlgView.findViewById(R.id.tv_ok)).setText(R.string.dial);
                View.OnClickListener onClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // Both buttons share this listener; only the ok button places the
                            // call, and either one closes the dialog.
                            if (v.getId() == R.id.tv_ok) {
                                startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
                                        + phone)));
                            }
                            mDialog.dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                };
                dlgView.findViewById(R.id.tv_cancel).setOnClickListener(onClickListener);
                dlgView.findViewById(R.id.tv_ok).setOnClickListener(onClickListener);
                mDialog = new Dialog(this, R.style.Theme_dialog);
                mDialog.setContentView(dlgView);
                mDialog.getWindow().setWindowAnimations(R.style.anim_dialog);
                DisplayMetrics dm = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(dm);
                // Width is 90% of the screen, e.g. 972 px on a 1080 px-wide display; height
                // follows the content.
                mDialog.getWindow().setLayout((int) (dm.widthPixels * 0.9), ViewGroup.LayoutParams.WRAP_CONTENT);
                mDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {
                case R.id.iv_back:
                    // The app-wide record flag is cleared before leaving, as it is before opening
                    // the list.
                    KBBApplication.getInstance().setIsRecordStart(false);
                    finish();
                    break;
                case R.id.moveto_myself:
                    // The camera moves only to a known point; otherwise a toast says location is
                    // still in progress.
                    if (mLocatedMyself) {
                        aMap.animateCamera(CameraUpdateFactory.changeLatLng(new LatLng(mLatitudeMyself, mLongitudeMyself)), 1000, null);
                    } else {
                        ToastUtil.show(this, R.string.bus_locating);
                    }
                    break;
                case R.id.moveto_bus:
                    if (mLocatedBus) {
                        aMap.animateCamera(CameraUpdateFactory.changeLatLng(new LatLng(mLatitudeBus, mLongitudeBus)), 1000, null);
                    } else if (mTvTips.getVisibility() == View.VISIBLE) {
                        ToastUtil.show(this, mTvTips.getText().toString());
                    }
                    break;
                case R.id.tel:
                    // Checks run in order: no bus selected, then a bus without a phone number, and
                    // only then the dial dialog.
                    if (mCurBusInfo == null) {
                        ToastUtil.show(this, R.string.bus_tel_error);
                    } else if (TextUtils.isEmpty(mCurBusInfo.getTelphone())) {
                        ToastUtil.show(this, R.string.bus_tel_error2);
                    } else {
                        EventTracker.onEvent("01_12_02_callTeacher");
                        showDlgDial(mCurBusInfo.getTelphone());
                    }
                    break;
                case R.id.statusTv:
                    EventTracker.onEvent("01_12_03_intoCarList");
                    KBBApplication.getInstance().setIsRecordStart(false);
                    // The list screen receives the current list, selected bus first, plus the
                    // child extras this screen was started with.
                    startActivity(new Intent(this, BusListActivity.class).putExtra("busInfos", mBusInfos)
                            .putExtra("babyName", getIntent().getStringExtra("babyName"))
                            .putExtra("babyId", getIntent().getStringExtra("babyId")));
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setZoom() {
        try {
            // mInitedZoom is set before the camera moves, so this framing runs once until
            // switchBus clears it.
            if (!mInitedZoom && mLocatedMyself && mLocatedBus) {
                mInitedZoom = true;
                // zoom level chosen from the larger coordinate difference between bus and user
                double distance = Math.max(Math.abs(mLatitudeBus - mLatitudeMyself), Math.abs(mLongitudeBus - mLongitudeMyself));
                // The larger degree difference times 1000 picks the zoom; e.g. a bus 0.010° north
                // and 0.003° east of the user gives 10, which is under 16, so zoom 15 centred on
                // the midpoint.
                distance = distance * 1000;
                int zoom = 16;
                if (distance < 2) {
                    zoom = 18;
                } else if (distance < 4) {
                    zoom = 17;
                } else if (distance < 6) {
                    zoom = 16;
                } else if (distance < 16) {
                    zoom = 15;
                } else if (distance < 25) {
                    zoom = 14;
                } else if (distance < 50) {
                    zoom = 13;
                } else if (distance < 120) {
                    zoom = 12;
                } else if (distance < 250) {
                    zoom = 11;
                } else if (distance < 400) {
                    zoom = 10;
                } else if (distance < 800) {
                    zoom = 9;
                } else {
                    zoom = 8;
                }
                // Only the last branch yields 8 (a difference of 0.8° or more), and that case
                // centres on the user instead of the midpoint.
                if (zoom > 8 && zoom < 19) {
                    aMap.animateCamera(
                            CameraUpdateFactory.newLatLngZoom(
                                    new LatLng((mLatitudeBus + mLatitudeMyself) / 2, (mLongitudeBus + mLongitudeMyself) / 2), zoom),
                            1000, null);
                } else {
                    aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(
                            new LatLng(mLatitudeMyself, mLongitudeMyself), 8), 1000, null);
                }
            } else if (!mInitedZoom && mLocatedMyself) {
                // With only the device fix known the zoom changes without moving the camera, and
                // with only the bus known the camera centres on it; neither sets mInitedZoom, so
                // the full framing still happens once both arrive.
                aMap.animateCamera(CameraUpdateFactory.zoomTo(15), 1000, null);
            } else if (!mInitedZoom && mLocatedBus) {
                aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(mLatitudeBus, mLongitudeBus), 15), 1000, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void updateDatas(ArrayList<BusInfo> datas) {
        try {
            // Does nothing when no screen is live.
            if (self != null) {
                // The saved bus is moved to the front and the loop stops right after the move; the
                // given list then replaces mBusInfos.
                int id = self.getLatestBusId();
                for (BusInfo busInfo : datas) {
                    if (id == busInfo.getBusid()) {
                        datas.remove(busInfo);
                        datas.add(0, busInfo);
                        break;
                    }
                }
                self.mBusInfos = datas;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void switchBus(BusInfo busInfo, int refreshSeconds) {
        try {
            // Switching clears the located flag and the one-time zoom so the next bus fix reframes
            // the map; the marker stays hidden until that fix arrives.
            if (busInfo != null && self != null) {
                self.mCurBusInfo = busInfo;
                self.mTvTips.setVisibility(View.GONE);
                self.showBusInfo(busInfo);
                self.mRefreshInterval = refreshSeconds;
                self.mLocating = true;
                self.mInitedZoom = false;
                self.mLocatedBus = false;
                if (self.mMarkerBus != null) {
                    self.mMarkerBus.setVisible(false);
                }

                try {
                    // The first entry with the same bus id is removed before the chosen bus is put
                    // at the front.
                    for (BusInfo tempInfo : self.mBusInfos) {
                        if (tempInfo.getBusid() == busInfo.getBusid()) {
                            self.mBusInfos.remove(tempInfo);
                            break;
                        }
                    }
                } catch (Exception e) {
                }
                self.mBusInfos.add(0, busInfo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showBusInfo(final BusInfo busInfo) {
        // Posted to the UI thread because callers include response handling.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    ((TextView) findViewById(R.id.name)).setText(busInfo.getBusname());
                    ((TextView) findViewById(R.id.bus_no)).setText(busInfo.getBusno());
                    TextView tvTime = (TextView) findViewById(R.id.time);
                    StringBuffer sb = new StringBuffer();
                    boolean already = false;
                    try {
                        // Plans missing a week or a time are skipped; each kept plan adds its week
                        // and time on separate lines, with a line break between plans.
                        for (BusPlan busPlan : busInfo.getPlanlist()) {
                            if (TextUtils.isEmpty(busPlan.getPlanWeek()) || TextUtils.isEmpty(busPlan.getPlanTime())) {
                                continue;
                            }
                            if (already) {
                                sb.append("\n");
                            }
                            sb.append(busPlan.getPlanWeek()).append("\n").append(busPlan.getPlanTime());
                            already = true;
                        }
                    } catch (Exception e) {
                    }
                    tvTime.setText(sb.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public int getLatestBusId() {
        // Stays -1 when nothing is stored or reading fails.
        int id = -1;
        try {
            final String babyId = getIntent().getStringExtra("babyId");
            PreferenceHelper preferenceHelper = new PreferenceHelper(null);
            final String userId = preferenceHelper.getString("Key_Userid");
            // The key joins the user id, the literal Key_Userid and the child id, e.g. u1 and b2
            // give u1Key_Useridb2, so each user and child keep their own bus.
            id = preferenceHelper.getInt(userId + "Key_Userid" + babyId, -1);
            Log.d("333", "get bus id:" + id);
            Log.d("333", "get bus babyId:" + babyId);
            Log.d("333", "get bus userId:" + userId);
        } catch (Exception e) {
            id = -1;
        }
        return id;
    }

    public void setLatestBusId(int id) {
        try {
            final String babyId = getIntent().getStringExtra("babyId");
            PreferenceHelper preferenceHelper = new PreferenceHelper(null);
            final String userId = preferenceHelper.getString("Key_Userid");
            Log.i("333", "set bus id:" + id);
            Log.i("333", "set bus babyId:" + babyId);
            Log.i("333", "set bus userId:" + userId);
            // Nothing is stored unless both ids are present, so getLatestBusId keeps returning -1
            // for that pair.
            if (!TextUtils.isEmpty(babyId) && !TextUtils.isEmpty(userId)) {
                preferenceHelper.putInt(userId + "Key_Userid" + babyId, id);
            }
        } catch (Exception e) {
        }
    }

    private void showTopTips(final int strId) {
        mTvTips.setText(strId);
        mTvTips.setVisibility(View.VISIBLE);
    }

    private void showTopTips(String strId) {
        mTvTips.setText(strId);
        mTvTips.setVisibility(View.VISIBLE);
    }

    /**
     * Each WHAT_REFRESH_LOCATION message makes one location request for the selected bus;
     * onResponse posts the next message, which closes the polling loop.
     */
    Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            try {
                if (msg.what == WHAT_REFRESH_LOCATION) {
                    // Other queued copies are dropped so one request goes out for this handled
                    // message.
                    mHandler.removeMessages(WHAT_REFRESH_LOCATION);
                    if (self != null && mCurBusInfo != null && mLocating) {
                        mHttpRequestServer.requestBusLocation("", mCurBusInfo.getBusid());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            super.handleMessage(msg);
        }
    };

    /**
     * An empty or failed list hides the list button and the bottom panel and shows the error tip
     * instead.
     */
    private void onBusInfosFail() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                findViewById(R.id.statusTv).setVisibility(View.GONE);
                findViewById(R.id.bottom).setVisibility(View.GONE);
                showTopTips(R.string.bus_error_businfo);
                mPopupWindowUtil.dismiss();
            }
        });
    }

    private void onBusInfosComplete() {
        try {
            if (mBusInfos == null || mBusInfos.isEmpty()) {
                onBusInfosFail();
            } else {
                int id = getLatestBusId();
                // A saved id moves that bus to the front and selects it; with no saved id the
                // first bus is selected and saved, and if nothing was selected the check below
                // falls back to the first bus.
                if (id >= 0) {
                    for (BusInfo busInfo : mBusInfos) {
                        if (id == busInfo.getBusid()) {
                            mBusInfos.remove(busInfo);
                            mBusInfos.add(0, busInfo);
                            mCurBusInfo = busInfo;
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
                // Polling is enabled here, and the details request starts the chain: details, then
                // location, then delayed polls.
                mLocating = true;
                mHttpRequestServer.requestBusInfo("", mCurBusInfo.getBusid());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResponse(final int requestId, final String errCode, final Object response) {
        try {
            // Responses with id 1197 are bus-list pages; errCode -30000 with return code 10000 is
            // what this branch accepts, and anything else ends in onBusInfosFail.
            if (requestId == 1197) {
                if ("-30000".equals(errCode)) {
                    RetBusList bus = (RetBusList) response;
                    if ("10000".equals(bus.getReturncode())) {
                        if (bus.getList() == null || bus.getList().isEmpty()) {
                            onBusInfosComplete();
                        } else {
                            // A full page of 50 asks for the next page, and a shorter or empty one
                            // finishes; e.g. pages of 50 then 12 give 62 buses and leave mCurPage
                            // at 2.
                            ++mCurPage;
                            mBusInfos.addAll(bus.getList());
                            if (bus.getList().size() >= PAGE_SIZE) {
                                mHttpRequestServer.requestBusList("", mCurPage + 1, PAGE_SIZE);
                            } else {
                                onBusInfosComplete();
                            }
                        }
                    } else {
                        onBusInfosFail();
                    }
                } else {
                    onBusInfosFail();
                }
            } else {
                // All other responses are handled on the UI thread because they touch views.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        BaseRetEntity baseRetEntity = null;
                        // On a network failure or exception a toast appears only when visible, and
                        // polling continues at the normal interval.
                        if (errCode.equals(BaseRetEntity.REQ_FAILED)) {
                            switch (requestId) {
                                default:
                                    if (mShowTop) {
                                        ToastUtil.show(BusMapActivity.this, R.string.net_error);
                                    }
                                    break;
                            }
                            if (mLocating)
                                mHandler.sendMessageDelayed(mHandler.obtainMessage(WHAT_REFRESH_LOCATION), mRefreshInterval);
                            return;
                        }
                        if (errCode.equals(BaseRetEntity.REQ_EXCEPTION)) {
                            if (mShowTop) {
                                ToastUtil.show(BusMapActivity.this, R.string.net_error);
                            }
                            if (mLocating)
                                mHandler.sendMessageDelayed(mHandler.obtainMessage(WHAT_REFRESH_LOCATION), mRefreshInterval);
                            return;
                        }
                        if (errCode.equals(BaseRetEntity.REQ_SUCCESS)) {
                            baseRetEntity = (BaseRetEntity) response;
                            if (!baseRetEntity.isSuccess()) {
                                // Token error and token expiry clear self so static calls stop
                                // reaching this screen, then call tickoff or logoutApp.
                                if (RetCode.TOKEN_ERROR.equals(baseRetEntity.getReturncode())) {
                                    self = null;
                                    tickoff();
                                }
                                if (RetCode.TOKEN_OUTDATE.equals(baseRetEntity.getReturncode())) {
                                    self = null;
                                    logoutApp(true, RetCode.TOKEN_OUTDATE);
                                }
                                // A failed location query shows the error tip; other failures show
                                // the server message as a toast when visible.
                                if (requestId == RequestType.QUERY_BUS_LOCATION)
                                    showTopTips(R.string.bus_error_businfo);
                                else if (mShowTop)
                                    ToastUtil.show(BusMapActivity.this, baseRetEntity.getReturnmsg());
                            } else {
                                switch (requestId) {
                                    case RequestType.QUERY_BUS_INFO:
                                        findViewById(R.id.statusTv).setVisibility(View.VISIBLE);
                                        findViewById(R.id.bottom).setVisibility(View.VISIBLE);
                                        RetBusInfo busInfo = (RetBusInfo) response;
                                        final BusInfo info = busInfo.getBusinfo();
                                        // Details are merged only if they are for the bus still
                                        // selected, since a switch may happen while the request is
                                        // out; the phone button appears only when a number came
                                        // back.
                                        if (info != null && mCurBusInfo != null && info.getBusid() == mCurBusInfo.getBusid()) {
                                            if (!TextUtils.isEmpty(info.getTelphone())) {
                                                mCurBusInfo.setTelphone(info.getTelphone());
                                                findViewById(R.id.tel).setVisibility(View.VISIBLE);
                                            }
                                            mCurBusInfo.setPlanlist(info.getPlanlist());
                                            showBusInfo(mCurBusInfo);
                                        }
                                        // Details always lead to the first location request for
                                        // the selected bus.
                                        mHttpRequestServer.requestBusLocation("", mCurBusInfo.getBusid());
                                        break;
                                    case RequestType.QUERY_BUS_LOCATION:
                                        RetBusLocation bus = (RetBusLocation) response;
                                        BusLocationInfo locationInfo = bus.getLocationInfo();
                                        if (locationInfo == null) {
                                            showTopTips(R.string.bus_error_location);
                                        } else if (mCurBusInfo == null || locationInfo.getBusId() != mCurBusInfo.getBusid()) {
                                            if (mShowTop)
                                                ToastUtil.show(BusMapActivity.this, R.string.bus_location_error);
                                        } else {
                                            setMarkerBus(locationInfo.getLatitude(), locationInfo.getLongitude());
                                        }
                                        break;
                                }
                            }
                            baseRetEntity = (BaseRetEntity) response;
                        } else {
                            if (mShowTop) {
                                ToastUtil.show(BusMapActivity.this, R.string.net_error);
                            }
                        }
                        // The next poll follows every handled response except a failed one with
                        // TOKEN_OUTDATE; e.g. an unknown errCode leaves baseRetEntity null and
                        // still reschedules.
                        if (mLocating && (baseRetEntity == null || baseRetEntity.isSuccess() || !RetCode.TOKEN_OUTDATE.equals
                                (baseRetEntity.getReturncode())))
                            mHandler.sendMessageDelayed(mHandler.obtainMessage(WHAT_REFRESH_LOCATION), mRefreshInterval);
                    }

                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The base class also receives every response.
        super.onResponse(requestId, errCode, response);
    }

}
