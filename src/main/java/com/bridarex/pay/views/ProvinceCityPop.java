/*
 * Shows a dialog with two linked wheels for picking a province and then one of its cities from a
 * BankCityModel. initDatas turns the model's result list into a province-name array and a map from
 * province name to city names, and initProvinces and initCitys copy those into the lists the wheel
 * adapters read. When a wheel changes, names are matched by index against result to refresh
 * strProvince, strCity and the three numeric codes. Confirm passes those five values to the
 * registered listener, and either button closes the dialog.
 */
package com.bridarex.pay.views;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.pay.bean.bankmodel.bankcitymodel.BankCityModel;
import com.bridarex.pay.bean.bankmodel.bankcitymodel.City;
import com.bridarex.pay.bean.bankmodel.bankcitymodel.Result;
import com.bridarex.pay.wheelview.AbstractWheelAdapter;
import com.bridarex.pay.wheelview.OnWheelChangedListener;
import com.bridarex.pay.wheelview.OnWheelScrollListener;
import com.bridarex.pay.wheelview.WheelView;
import com.quatevex.common.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProvinceCityPop extends Dialog implements View.OnClickListener, OnWheelChangedListener {

    private WheelView wvProvince;
    private WheelView wvCity;
    private TextView btnSure, btnCancle;
    private Context context;
    /**
     * Maps each province name to its city names. A province whose city list is null or throws gets
     * no entry, so get returns null for it.
     */
    private Map<String, String[]> mCityDatasMap = new HashMap<String, String[]>();


    /**
     * The adapters hold these same list objects, so refilling arrCitys in place changes what the
     * city wheel shows. Index i of arrProvinces matches result.get(i).
     */
    private ArrayList<String> arrProvinces = new ArrayList<String>();
    private ArrayList<String> arrCitys = new ArrayList<String>();
    /**
     * Passed to the adapters only; setTextviewSize uses the literal sizes 24 and 14.
     */
    private int maxsize = 24;
    private int minsize = 14;
    /**
     * Current selection names, read by onCreate for the first wheel positions and overwritten as
     * the wheels move.
     */
    private String strProvince, strCity;
    private String[] mProvinceData;
    private String provinceName;
    private String cityName;
    private TextWheelAdapter provinceAdapter;
    private TextWheelAdapter cityAdapter;
    private BankCityModel mpraJson;
    /**
     * These stay null until a province and city name pair is matched against result and the Long
     * parsing succeeds.
     */
    private Long provinceCode;
    private Long cityCode;
    private Long cityId;
    private List<Result> result;
    private List<City> jsonCity;

    /**
     * provinceName and cityName are only fallbacks, used when the preset names are not in the
     * lists.
     */
    public ProvinceCityPop(Context context,BankCityModel mpraJson,String provinceName,String cityName) {
        super(context, R.style.ShareDialog);
        this.context = context;
        this.mpraJson = mpraJson;
        this.provinceName = provinceName;
        this.cityName = cityName;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.area_street_pop);

        wvProvince = (WheelView) findViewById(R.id.wv_address_province);
        wvCity = (WheelView) findViewById(R.id.wv_address_city);
        btnSure = (TextView) findViewById(R.id.date_pop_textview_confirm);
        btnCancle = (TextView) findViewById(R.id.date_pop_textview_cancel);

        btnSure.setOnClickListener(this);
        btnCancle.setOnClickListener(this);
        wvProvince.addChangingListener(this);
        wvCity.addChangingListener(this);

        // initDatas must run first because it creates mProvinceData, and arrProvinces must be
        // filled before getProvinceItem can search it.
        initDatas();
        initProvinces();
        provinceAdapter = new TextWheelAdapter(context, arrProvinces,
                getProvinceItem(strProvince), maxsize, minsize);

        // 设置可见条目数量
        wvProvince.setVisibleItems(7);
        wvProvince.setViewAdapter(provinceAdapter);
        wvProvince.setCurrentItem(getProvinceItem(strProvince));

        // A null array from the map leaves arrCitys as it was, which is empty the first time.
        initCitys(mCityDatasMap.get(strProvince));
        // getCityItem also sets the codes when both names match, so a preset selection carries
        // codes before any scroll.
        cityAdapter = new TextWheelAdapter(context, arrCitys,
                getCityItem(strProvince, strCity), maxsize, minsize);

        // 设置可见条目数量
        wvCity.setVisibleItems(7);
        wvCity.setViewAdapter(cityAdapter);
        wvCity.setCurrentItem(getCityItem(strProvince, strCity));

        wvProvince.addScrollingListener(new OnWheelScrollListener() {

            @Override
            public void onScrollingStarted(WheelView wheel) {
            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                String currentText = (String) provinceAdapter.getItemText(wheel
                        .getCurrentItem());
                // Once scrolling stops, the item whose text equals the settled item is enlarged
                // and the rest shrink.
                setTextviewSize(currentText, provinceAdapter);
            }
        });
        wvCity.addScrollingListener(new OnWheelScrollListener() {

            @Override
            public void onScrollingStarted(WheelView wheel) {

            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                String currentText = (String) cityAdapter.getItemText(wheel
                        .getCurrentItem());
                setTextviewSize(currentText, cityAdapter);
            }
        });

    }

    /**
     * 地区选择
     *
     * @param province 省
     * @param city     市
     */
    public void setAddress(String province, String city) {
        // Null or empty arguments keep the previous value. Because onCreate reads these fields,
        // the values only steer the first wheel positions if set before the dialog is first shown.
        if (province != null && province.length() > 0) {
            strProvince = province;
        }

        if (city != null && city.length() > 0) {
            strCity = city;
        }
    }

    public void initProvinces() {
        // Names are appended in result order without clearing, so this is meant to run once.
        int size = mProvinceData.length;

        for (int i = 0; i < size; i++) {
            arrProvinces.add(mProvinceData[i]);
        }

        if (arrProvinces != null) {
            if (arrProvinces.size() > 0) {
                // If the preset province is absent, strProvince falls back to provinceName, which
                // this method does not check against the list.
                if (!arrProvinces.contains(strProvince)) {
                    strProvince = provinceName;
                }
            }
        }

    }

    public void initCitys(String[] citys) {
        if (citys != null) {
            arrCitys.clear();
            int size = citys.length;
            for (int i = 0; i < size; i++) {
                arrCitys.add(citys[i]);
            }
        }

        if (arrCitys != null) {
            if (arrCitys.size() > 0) {
                if (!arrCitys.contains(strCity)) {
                    strCity = cityName;
                }
            }
        }
    }


    // / 获取省位置
    public int getProvinceItem(String name) {
        // Linear search that returns the first index whose name equals the argument; no match
        // gives 0, the top item.
        int iCount = arrProvinces.size();
        int num = 0;

        for (int i = 0; i < iCount; i++) {
            if (arrProvinces.get(i).equals(name)) {
                return num;
            }
            num = num + 1;
        }
        name = provinceName;
        num = 0;
        return num;
    }

    // / 获取城市位置
    public int getCityItem(String province, String city) {
        // Returns the city's index j in arrCitys once the province matches. For example, a
        // province at i=3 and a city at j=2 return 2 and take the codes from
        // result.get(3).getCityList().get(2). Parse or index errors are swallowed, leaving the
        // earlier codes in place.
        int iProvince = arrProvinces.size();
        int iCity = arrCitys.size();
        int num = 0;

        for (int i = 0; i < iProvince; i++) {
            if (arrProvinces.get(i).equals(province)) {
                for (int j = 0; j < iCity; j++) {
                    if (arrCitys.get(j).equals(city)) {

                        try {
                            provinceCode = Long.valueOf(result.get(i).getProvince());
                            strProvince = result.get(i).getProvinceName();
                            cityCode = Long.valueOf(result.get(i).getCityList().get(j).getCity());
                            strCity = result.get(i).getCityList().get(j).getCityName();
                            cityId = Long.valueOf(result.get(i).getCityList().get(j).getCityId());
                        } catch (Exception e) {

                        }

                        return num;
                    }
                    num = num + 1;
                }
            }
        }

        // With no match, strCity reverts to cityName and the wheel starts at 0.
        strCity = cityName;
        num = 0;
        return num;
    }



    // / 更新城市数据
    private void updateCities() {
        // Reads the newly selected province text from the wheel.
        strProvince = (String) provinceAdapter.getItemText(wvProvince
                .getCurrentItem());
        String str = strProvince;

        int iProvince = arrProvinces.size();
        // arrCitys still holds the previous province's cities here; it is refilled only after this
        // loop.
        int iCity = arrCitys.size();

        for (int i = 0; i < iProvince; i++) {
            if (arrProvinces.get(i).equals(strProvince)) {
                for (int j = 0; j < iCity; j++) {
                    if (arrCitys.get(j).equals(strCity)) {

                        try {
                            provinceCode = Long.valueOf(result.get(i).getProvince());
                            strProvince = result.get(i).getProvinceName();
                            cityCode = Long.valueOf(result.get(i).getCityList().get(j).getCity());
                            strCity = result.get(i).getCityList().get(j).getCityName();
                            cityId = Long.valueOf(result.get(i).getCityList().get(j).getCityId());
                        } catch (Exception e) {

                        }

                    }
                }
            }
        }
        // str keeps the wheel text, because strProvince may have been replaced by the name from
        // result.
        setTextviewSize(str, provinceAdapter);

        String[] citys = mCityDatasMap.get(str);
        // A province with no map entry gets one blank item, so the city wheel is not empty.
        if (citys == null) {
            citys = new String[]{""};
        }

        // initCitys replaces strCity with cityName when the new list does not contain it.
        initCitys(citys);
        // The city wheel gets a new adapter and is reset to its first item.
        cityAdapter = new TextWheelAdapter(context, arrCitys, 0, maxsize,
                minsize);
        wvCity.setViewAdapter(cityAdapter);
        wvCity.setCurrentItem(0);
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // 省份监听事件
        if (wheel == wvProvince) {

            // updateCities is called inside this loop, once for each entry in arrProvinces, not
            // only for the matching one.
            for (int i = 0; i < arrProvinces.size(); i++) {
                if (arrProvinces.get(i).equals(arrProvinces.get(newValue))) {

                    try {
                        provinceCode = Long.valueOf(result.get(i).getProvince());
                        strProvince = result.get(i).getProvinceName();
                    } catch (Exception e) {

                    }
                }
                updateCities();
            }
        } else if (wheel == wvCity) {
            // currentText keeps the wheel's text for the highlight below, even if strCity is
            // replaced afterwards.
            String currentText = strCity = (String) cityAdapter.getItemText(wheel.getCurrentItem());
            for (int i = 0; i < arrProvinces.size(); i++) {
                // Same name-to-index pairing as getCityItem, with each failure swallowed.
                if (arrProvinces.get(i).equals(strProvince)) {
                    for (int j = 0; j < arrCitys.size(); j++) {
                        if (arrCitys.get(j).equals(strCity)) {

                            try {
                                provinceCode = Long.valueOf(result.get(i).getProvince());
                                strProvince = result.get(i).getProvinceName();
                                cityCode = Long.valueOf(result.get(i).getCityList().get(j).getCity());
                                strCity = result.get(i).getCityList().get(j).getCityName();
                                cityId = Long.valueOf(result.get(i).getCityList().get(j).getCityId());
                            } catch (Exception e) {

                            }
                        }
                    }
                }
            }
            // When the province has a map entry, strCity ends as the entry at the wheel index,
            // overwriting the name read from result above.
            String[] citys = mCityDatasMap.get(strProvince);
            if (citys != null) {
                strCity = citys[newValue];
            }
            setTextviewSize(currentText, cityAdapter);
        }
    }

    /**
     * 初始化所有的city
     */
    private void initDatas() {

        // result is cleared first so a failed read leaves it null instead of holding stale data.
        result = null;

        try {
            result = mpraJson.getResult();
            mProvinceData = new String[mpraJson.getResult().size()];
            for (int i = 0; i < mpraJson.getResult().size(); i++) {
                // 遍历省份
                String province = mpraJson.getResult().get(i)
                        .getProvinceName();
                mProvinceData[i] = province;
                jsonCity = null;
                // A failure reading one province's city list skips only that province; its name
                // stays in mProvinceData.
                try {
                    jsonCity = result.get(i).getCityList();
                } catch (Exception e1) {
                    continue;
                }
                if (jsonCity == null) {
                    continue;
                }


                String[] mCitiesDatas = new String[jsonCity.size()];

                for (int j = 0; j < mCitiesDatas.length; j++) {
                    mCitiesDatas[j] = jsonCity.get(j).getCityName();
                }
                mCityDatasMap.put(province, mCitiesDatas);
            }

        } catch (Exception e) {

        }
        // The model reference is dropped here, so initDatas cannot be run again on the same
        // dialog.
        mpraJson = null;
    }

    /**
     * Compares each item view's text with the given text: matches get 24sp and all others 14sp, so
     * duplicate names are all enlarged. Only the views the adapter has built are checked.
     */
    public void setTextviewSize(String curriteItemText, TextWheelAdapter adapter) {
        ArrayList<View> arrayList = adapter.getItemViews();
        int size = arrayList.size();
        String currentText;
        for (int i = 0; i < size; i++) {
            TextView textvew = (TextView) arrayList.get(i);
            currentText = textvew.getText().toString();
            if (curriteItemText.equals(currentText)) {
                textvew.setTextSize(24);
            } else {
                textvew.setTextSize(14);
            }
        }
    }

    private OnProvinceCityCListener onProvinceCityCListener;

    public void setAddresskListener(OnProvinceCityCListener onProvinceCityCListener) {
        this.onProvinceCityCListener = onProvinceCityCListener;
    }

    @Override
    public void onClick(View v) {
        // Only confirm reports the selection, and any code may still be null. Both buttons dismiss
        // the dialog.
        if (v == btnSure) {
            if (onProvinceCityCListener != null) {
                onProvinceCityCListener.onClick(strProvince, strCity, provinceCode, cityCode, cityId);
            }
        }
        dismiss();
    }

    /**
     * 选择地区监听口
     */
    public interface OnProvinceCityCListener {
        /**
         * Receives the chosen names plus the province code, city code and city id parsed from the
         * model.
         */
        public void onClick(String Province, String city, Long provinceCode, Long cityCode, Long cityId);
    }

    /**
     * Wheel adapter over a list of strings that it shares with the dialog rather than copies.
     */
    private class TextWheelAdapter extends AbstractWheelAdapter {
        /**
         * City names
         */
        ArrayList<String> items;

        /**
         * Constructor
         */
        protected TextWheelAdapter(Context context, ArrayList<String> items,
                                   int current, int maxsize, int minsize) {
            super(context, R.layout.item_birth_year, 0, current,
                    maxsize, minsize);
            this.items = items;
            setItemTextResource(R.id.tempValue);
        }

        @Override
        public View getItem(int index, View cachedView, ViewGroup parent) {
            return super.getItem(index, cachedView, parent);
        }

        @Override
        public int getItemsCount() {
            // Reads the shared list each time, so it reflects the current contents of arrCitys or
            // arrProvinces.
            return items.size();
        }

        @Override
        protected CharSequence getItemText(int index) {
            // With an empty list a toast is shown and null is returned, so callers that cast and
            // compare this text get null.
            if (items.size() <= 0) {
                ToastUtils.show("暂无城市信息");
                return null;
            }
            // String concatenation turns a null element into the text "null" instead of returning
            // null.
            return "" + items.get(index);
        }
    }
}
