/*
 * Hosts a local-services web page centred on a place. On creation it starts a one-shot location
 * fix and loads the configured page with that fix's coordinates, adcode and city as query
 * parameters. If the fix fails, it falls back to values from the launching ModuleInfo. In parallel
 * it fetches the open-city list, so a tap on the title can open the city search screen, and the
 * place picked there reloads the page. Entry and exit are reported for page-stay statistics when a
 * source page name was passed in.
 */
package com.bridarex.o2o.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.bridarex.R;
import com.bridarex.base.params.AppParams;
import com.bridarex.o2o.model.CityInfos;
import com.bridarex.o2o.presenter.O2OContract;
import com.bridarex.o2o.presenter.O2OPresenterImpl;
import com.bridarex.parent.find.stat.FindStatistics;
import com.bridarex.parent.location.LocationManager2;
import com.bridarex.parent.location.bean.LocationData;
import com.bridarex.parent.location.exception.LocationException;
import com.bridarex.parent.location.listener.OnLocationListener;
import com.bridarex.parent.statistical.CountSetting;
import com.bridarex.raisingchild.model.ModuleInfo;
import com.bridarex.utils.statistics.HitLogManager;
import com.bridarex.utils.statistics.ZtEventIds;
import com.bridarex.web.WebApiActivity;
import com.rendatra.utils.WebViewJavaScriptImp;
import com.quatevex.common.utils.DisplayUtils2;
import com.quatevex.common.utils.IntentBuilder;
import com.quatevex.common.utils.LogUtil;
import com.quatevex.common.utils.StringUtils2;
import com.quatevex.common.utils.ToastUtils;

public class O2OMainActicity extends WebApiActivity implements O2OContract.O2OMainView, WebViewJavaScriptImp.onGeneralCallBackListener {
    /**
     * Passed in by the launcher; its school name, coordinates, zipcode and city are the fallback
     * when locating fails.
     */
    private ModuleInfo moduleInfo;
    public static final String EXTRA_MODULEINFO = "moduleInfo";
    public static final int REQUESTLOCATION = 2;
    /**
     * Set only from the city search result; a missing extra leaves 0.0.
     */
    private double latitude, longitude;
    /**
     * Holds the last city list that arrived with code "10000"; it stays null until then, which
     * makes a title tap retry the request.
     */
    private CityInfos mCityInfos;
    private O2OPresenterImpl mO2OPresenter;
    /**
     * City from the last successful fix, handed to the city search screen as locationcity.
     */
    public String currentCity;
    /**
     * Source page name, id and location from the second start overload; a blank f_page turns
     * page-stay reporting off.
     */
    private String f_page, f_page_id, f_page_loaction;
    private long startTime;
    public static final String KEY_F_PAGE = "key_f_page";
    public static final String KEY_F_PAGE_ID = "key_f_page_id";
    public static final String KEY_F_PAGE_LOCATION = "key_f_page_location";
    private LocationManager2 locationManager;

    /**
     * Launches with only the ModuleInfo, optionally for a result under request code 1090; no
     * source-page extras are set, so pages opened this way report no page stay.
     */
    public static void start(Activity activity, ModuleInfo moduleInfo, boolean isForResult) {

        if (isForResult) {
            IntentBuilder.createFromActivity(activity, O2OMainActicity.class)
                    .putSerializable(EXTRA_MODULEINFO, moduleInfo)
                    .startForResult(1090);
        } else {
            IntentBuilder.createFromActivity(activity, O2OMainActicity.class)
                    .putSerializable(EXTRA_MODULEINFO, moduleInfo)
                    .start();
        }


    }

    /**
     * Launches with the source page name, id and location that enable page-stay reporting.
     */
    public static void start(Activity activity, ModuleInfo moduleInfo, String pageName, String pageID, String pageLocation) {
        Intent intent = new Intent(activity, O2OMainActicity.class);
        intent.putExtra(EXTRA_MODULEINFO, moduleInfo);
        intent.putExtra(KEY_F_PAGE_LOCATION, pageLocation);
        intent.putExtra(KEY_F_PAGE_ID, pageID);
        intent.putExtra(KEY_F_PAGE, pageName);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Extras are read before initData so that the location error path can already fall back to
        // moduleInfo.
        moduleInfo = (ModuleInfo) getIntent().getSerializableExtra(EXTRA_MODULEINFO);
        f_page = getIntent().getStringExtra(KEY_F_PAGE);
        f_page_id = getIntent().getStringExtra(KEY_F_PAGE_ID);
        f_page_loaction = getIntent().getStringExtra(KEY_F_PAGE_LOCATION);
        initData();
        registerLinstener();
        // The presenter must exist before getCityInfo runs, because that call goes straight
        // through mO2OPresenter.
        initPresenters();
        getCityInfo();
        reprotPv(true);
    }

    private void initPresenters() {
        mO2OPresenter = new O2OPresenterImpl(this);
        mO2OPresenter.setO2OMainView(this);
    }

    private void getCityInfo() {
        mO2OPresenter.getCityInfo();
    }

    private void registerLinstener() {
        mWebViewJavaScriptImp.setGeneralCallBackListener(this);
    }

    private void initData() {

        // Each call, including a relocation requested through the bridge, sets a fresh callback on
        // the manager and starts a new fix.
        locationManager = LocationManager2.getInstance(this);
        locationManager.setOnceLocation(true).setLocationCallback(new OnLocationListener() {
            @Override
            public void onLocationSuccess(LocationData locationData) {

                CountSetting.updateLocation(locationData);

                if (locationManager != null) {
                    locationManager.stopLocation();
                }

                // Saved so that the city search screen can be told where the user is.
                currentCity = locationData.getCity();

                initTitle(locationData.getAoiName());

                if (mWebView != null) {
                    mUrlMap.clear();
                    String url = AppParams.getInstance().getParamsCache().getParam("ztOtoLife_url", String.class, "");
                    // For a fix at 39.9, 116.4 with adcode 110000 in Beijing, this loads
                    // base?lat=39.9&lon=116.4&adcode=110000&city=Beijing, where base comes from
                    // the ztOtoLife_url parameter.
                    mWebView.loadUrl(url + "?lat=" + locationData.getLatitude() +
                            "&lon=" + locationData.getLongitude() + "&adcode=" + locationData.getAdCode() + "&city=" + locationData.getCity());
                }

                if (locationManager != null) {
                    locationManager.stopLocation();
                }

            }

            @Override
            public void onStartLocation() {
                // Shown while the fix is pending, then replaced by the AOI name, a fallback title
                // or a picked place.
                initTitle("定位中...");
            }

            @Override
            public void onLocationError(LocationException e) {

                // Each field starts empty and is replaced only by a non-empty ModuleInfo value, so
                // without a ModuleInfo the page still loads, with empty coordinates and the
                // network-failure title.
                try {
                    mUrlMap.clear();
                    String title = "定位失败,请检查网络";
                    String longitude = "";
                    String latitude = "";
                    String zipcode = "";
                    String city = "";
                    if (moduleInfo != null) {
                        if (!TextUtils.isEmpty(moduleInfo.getSchoolName())) {
                            title = moduleInfo.getSchoolName();
                        }
                        if (!TextUtils.isEmpty(moduleInfo.getLongitude())) {
                            longitude = moduleInfo.getLongitude();
                        }
                        if (!TextUtils.isEmpty(moduleInfo.getLatitude())) {
                            latitude = moduleInfo.getLatitude();
                        }
                        if (!TextUtils.isEmpty(moduleInfo.getZipcode())) {
                            zipcode = moduleInfo.getZipcode();
                        }
                        if (!TextUtils.isEmpty(moduleInfo.getCity())) {
                            city = moduleInfo.getCity();
                        }
                    }

                    String url = AppParams.getInstance().getParamsCache().getParam("ztOtoLife_url", String.class, "");
                    mWebView.loadUrl(url + "?lat=" + latitude + "&lon=" + longitude +
                            "&adcode=" + zipcode + "&city=" + city);

                    initTitle(title);

                } catch (Exception we) {
                    // Exceptions raised while building or loading the fallback page are printed
                    // and not rethrown.
                    we.printStackTrace();
                }
            }
        });
        locationManager.startLocation();


        mNeedGoback = false;

    }

    @Override
    protected boolean needCountActivityPageEvent() {
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (locationManager != null) {
            locationManager.stopLocation();
        }
        reprotPv(false);
    }

    private void initTitle(String title) {
        // Both branches load the same drawable resource; Context.getDrawable(int) needs API 21.
        Drawable drawable;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            drawable = getDrawable(R.drawable.chat_allmember_down);
        } else {
            drawable = getResources().getDrawable(R.drawable.chat_allmember_down);
        }

        if (mTitle != null) {
            // The relative setter, available from API 17, places the drawable on the end side so
            // it follows the layout direction; older versions put it on the right.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                mTitle.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, drawable, null);
            } else {
                mTitle.setCompoundDrawables(null, null, drawable, null);

            }
        } else {
            Log.e("O2O", "mTitleHeaderBar  mTextView null");
        }
        mTitle.setCompoundDrawablePadding(DisplayUtils2.dpToPx(10));
        // A new listener replaces the old one on each title update, and it reads currentCity and
        // mCityInfos when clicked, not when set.
        mTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only a non-empty city list opens the search screen; otherwise the list is
                // requested again and the user is asked to tap once more.
                if (mCityInfos != null && mCityInfos.getCity() != null && mCityInfos.getCity().size() > 0) {
                    HitLogManager.getInstance().logHit(ZtEventIds.zt2820011, "");
                    IntentBuilder.createFromActivity(O2OMainActicity.this, SearchO2OLocationActivity.class)
                            .putString("locationcity", currentCity)
                            .putSerializable("cityinfos", mCityInfos)
                            .startForResult(REQUESTLOCATION);
                } else {
                    getCityInfo();
                    ToastUtils.showToast(O2OMainActicity.this, "获取开放城市失败,请点击重试");
                }
            }
        });
        mTitle.setText(title == null ? "" : title);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // Case 2 is REQUESTLOCATION from the title click, and a result is used whenever data is
        // non-null, whatever the resultCode.
        switch (requestCode) {
            case 2:
                if (data != null) {

                    // These write the fields, unlike the error path, which uses local strings with
                    // the same names.
                    latitude = data.getDoubleExtra("latitude", 0.00);
                    longitude = data.getDoubleExtra("longitude", 0.00);

                    String adcode = data.getStringExtra("adcode");
                    String title = data.getStringExtra("title");
                    String city = data.getStringExtra("city");
                    LogUtil.error("TAG", "latitude :　　" + latitude + "  longitude :　　" + longitude);
                    initTitle(title);
                    if (mWebView != null) {
                        mUrlMap.clear();
                        String url = AppParams.getInstance().getParamsCache().getParam("ztOtoLife_url", String.class, "");
                        // Uses the same query layout as after a fix; an adcode or city missing
                        // from the extras appears as the text null.
                        mWebView.loadUrl(url + "?lat=" + latitude + "&lon=" + longitude + "&adcode=" + adcode + "&city=" + city);
                    }
                }
                break;
            default:

                break;

        }
    }

    @Override
    public void onGetCityInfo(String code, String msg, CityInfos cityInfos) {
        // A failed request leaves the earlier list in place, or null if no list has arrived yet.
        if ("10000".equals(code) && cityInfos != null) {
            this.mCityInfos = cityInfos;
        }
    }

    @Override
    public void onRelocaO2OPage() {
        // Triggered through the listener registered on mWebViewJavaScriptImp, this reruns the
        // whole location flow, which reloads the page.
        initData();
    }

    /**
     * Does nothing when f_page is blank. Entry reports flag 1 with zero stay, and exit reports
     * flag 0 with the elapsed milliseconds; for example, entry at 1,000 and destroy at 61,000 give
     * 60,000.
     */
    private void reprotPv(boolean isEnter) {
        if (!StringUtils2.isBlank(f_page)) {
            if (isEnter) {
                startTime = System.currentTimeMillis();
                FindStatistics.reportPageStayR(1, 0, f_page, f_page_id, f_page_loaction);
            } else {
                FindStatistics.reportPageStayR(0, System.currentTimeMillis() - startTime, f_page, f_page_id, f_page_loaction);
            }
        }
    }
}
