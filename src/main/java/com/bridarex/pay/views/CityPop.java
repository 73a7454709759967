/*
 * Runs a dialog with two linked wheels that pick a province and then one of its cities from a
 * BankCityModel, and on confirm passes the chosen city name and ids to a listener. initDatas
 * flattens the model into a province name array and a map from province name to city names, and
 * onCreate builds both wheels from them. Scrolling either wheel updates strProvince, strCity,
 * provinceCode, cityCode and cityId by matching names back to indexes in result, which assumes
 * arrProvinces and result share indexes and that arrCitys holds the cities of the province at that
 * index. Names that cannot be found fall back to the constructor's provinceName and cityName.
 * setAddress must be called before the dialog is first shown, because onCreate reads strProvince
 * and strCity.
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CityPop extends Dialog implements View.OnClickListener, OnWheelChangedListener {

    private Context context;
    private WheelView wvProvince;
    private WheelView wvCitys;

    private TextView btnSure;

    private TextView btnCancle;

    private CityWheelAdapter provinceAdapter;
    private CityWheelAdapter cityAdapter;

    /**
     * Read by the constructor and initDatas; initDatas sets it to null when done.
     */
    private BankCityModel mpraJson;
    private String[] mProvinceDatas;
    private List<Result> result;
    private List<City> jsonCity;

    private String strProvince;
    private Long provinceCode;
    private String strCity;
    private Long cityCode;
    private Long cityId;
    private String provinceName;
    private String cityName;

    /**
     * Keyed by province name; a province whose city list is null or cannot be read gets no entry.
     */
    private Map<String, String[]> mCitisDatasMap = new HashMap<String, String[]>();
    private ArrayList<String> arrProvinces = new ArrayList<>();
    private ArrayList<String> arrCitys = new ArrayList<>();

    /**
     * Passed to each adapter; setTextviewSize uses the literal sizes 24 and 14, which equal these
     * values.
     */
    private int maxsize = 24;
    private int minsize = 14;

    /**
     * When prov or cityname is null or empty, it defaults to the first province and that
     * province's first city, so the model needs at least one province with at least one city.
     */
    public CityPop(Context context, BankCityModel mpraJson, String prov, String cityname) {
        super(context, R.style.ShareDialog);
        this.context = context;
        this.mpraJson = mpraJson;
        if (prov == null || prov.equals("")) {
            prov = this.mpraJson.getResult().get(0).getProvinceName();
        }
        this.provinceName = prov;
        if (cityname == null || cityname.equals("")) {
            cityname = this.mpraJson.getResult().get(0).getCityList().get(0).getCityName();
        }
        this.cityName = cityname;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.city_pop);

        wvProvince = (WheelView) findViewById(R.id.wv_address_province);
        wvCitys = (WheelView) findViewById(R.id.wv_address_city);

        btnSure = (TextView) findViewById(R.id.date_pop_textview_confirm);
        btnCancle = (TextView) findViewById(R.id.date_pop_textview_cancel);

        btnSure.setOnClickListener(this);
        btnCancle.setOnClickListener(this);
        wvProvince.addChangingListener(this);
        wvCitys.addChangingListener(this);
        initDatas();
        initProvinces();
        // If setAddress was not called, strProvince starts null and initProvinces replaces it with
        // provinceName.
        provinceAdapter = new CityWheelAdapter(context, arrProvinces, getProvinceItem(strProvince), maxsize, minsize);
        wvProvince.setVisibleItems(7);
        wvProvince.setViewAdapter(provinceAdapter);
        wvProvince.setCurrentItem(getProvinceItem(strProvince));

        // A province with no map entry passes null, which leaves arrCitys empty.
        initCitys(mCitisDatasMap.get(strProvince));
        cityAdapter = new CityWheelAdapter(context, arrCitys,
                getCityItem(strProvince, strCity), maxsize, minsize);
        wvCitys.setVisibleItems(7);
        wvCitys.setViewAdapter(cityAdapter);
        wvCitys.setCurrentItem(getCityItem(strProvince, strCity));

        wvProvince.addScrollingListener(new OnWheelScrollListener() {

            @Override
            public void onScrollingStarted(WheelView wheel) {

            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                // When the wheel stops, the item now at the center is shown large and the others
                // small.
                String currentText = (String) provinceAdapter
                        .getItemText(wheel.getCurrentItem());
                setTextviewSize(currentText, provinceAdapter);
            }
        });

        wvCitys.addScrollingListener(new OnWheelScrollListener() {

            @Override
            public void onScrollingStarted(WheelView wheel) {

            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                String currentText = (String) cityAdapter
                        .getItemText(wheel.getCurrentItem());
                setTextviewSize(currentText, cityAdapter);
            }
        });
    }

    /**
     * The area argument is not used.
     */
    public void setAddress(String province, String city, String area) {
        if (province != null && province.length() > 0) {
            strProvince = province;
        }
        if (city != null && city.length() > 0) {
            strCity = city;
        }
    }

    public void initProvinces() {
        int length = mProvinceDatas.length;
        for (int i = 0; i < length; i++) {
            arrProvinces.add(mProvinceDatas[i]);
        }

        // For example, a strProvince of "X" that is not in the list is replaced by provinceName.
        if (arrProvinces != null
                && arrProvinces.size() > 0
                && !arrProvinces.contains(strProvince)) {
            strProvince = provinceName;
        }
    }

    /**
     * A null array leaves the previous arrCitys untouched, and the fallback check below then runs
     * on that old list.
     */
    public void initCitys(String[] citys) {
        if (citys != null) {
            arrCitys.clear();
            int length = citys.length;
            for (int i = 0; i < length; i++) {
                arrCitys.add(citys[i]);
            }
        }

        if (arrCitys != null
                && arrCitys.size() > 0
                && !arrCitys.contains(strCity)) {
            strCity = cityName;
        }
    }

    /**
     * Returns the index of the first equal name. Without a match it resets strProvince to
     * provinceName and returns 0, even when provinceName sits at another index.
     */
    public int getProvinceItem(String prov) {
        for (int i = 0, len = arrProvinces.size(); i < len; i++) {
            String name = arrProvinces.get(i);
            if (name.equals(prov)) {
                return i;
            }
        }
        strProvince = provinceName;
        return 0;
    }

    // Also stores the province and city codes of the matched city.
    public int getCityItem(String prov, String city) {
        // Index i from arrProvinces is used to index result, and j from arrCitys to index that
        // province's city list. If parsing a code throws, the index is still returned and the
        // codes keep their previous values.
        int cityNum = 0;
        for (int i = 0, len = arrProvinces.size(); i < len; i++) {
            String provName = arrProvinces.get(i);
            if (provName.equals(prov)) {
                for (int j = 0, lenc = arrCitys.size(); j < lenc; j++) {
                    String cityName = arrCitys.get(j);
                    if (cityName.equals(city)) {
                        cityNum = j;
                        try {
                            provinceCode = Long.valueOf(result.get(i).getProvince());
                            cityCode = Long.valueOf(result.get(i).getCityList().get(j).getCity());
                            cityId = Long.valueOf(result.get(i).getCityList().get(j).getCityId());
                        } catch (Exception e) {
                            return cityNum;
                        }
                        return cityNum;
                    } else {
                        cityNum = 0;
                    }
                }
            } else {
                cityNum = 0;
            }
        }
        // Reached only when nothing matched, so cityNum is always 0 here. cityName here is the
        // field, because the loop's local variable is out of scope.
        if (cityNum == 0) {
            strCity = cityName;
        }
        return cityNum;
    }

    /**
     * The matching loop runs before initCitys, so it compares strCity against arrCitys as it was
     * before the province changed.
     */
    private void updateCities() {
        int pCurrent = wvProvince.getCurrentItem();
        strProvince = (String) provinceAdapter.getItemText(pCurrent);
        for (int i = 0, plen = arrProvinces.size(); i < plen; i++) {
            String provName = arrProvinces.get(i);
            if (provName.equals(strProvince)) {
                for (int j = 0, clen = arrCitys.size(); j < clen; j++) {
                    String cityName = arrCitys.get(j);
                    if (cityName.equals(strCity)) {
                        try {
                            provinceCode = Long.valueOf(result.get(i).getProvince());
                            cityCode = Long.valueOf(result.get(i).getCityList().get(j).getCity());
                            cityId = Long.valueOf(result.get(i).getCityList().get(j).getCityId());
                            strCity = result.get(i).getCityList().get(j).getCityName();
                        } catch (Exception e) {
                        }
                    }
                }
            }
        }
        setTextviewSize((String) provinceAdapter.getItemText(pCurrent),
                provinceAdapter);
        String[] citys = mCitisDatasMap.get(strProvince);
        // A province with no map entry gets a single empty item, so the city wheel is never given
        // an empty list.
        if (citys == null) {
            citys = new String[]{""};
        }
        // initCitys sets strCity to the constructor's cityName when the old city is not among the
        // new province's cities.
        initCitys(citys);
        cityAdapter = new CityWheelAdapter(context, arrCitys, 0, maxsize, minsize);

        wvCitys.setViewAdapter(cityAdapter);
        wvCitys.setCurrentItem(0);
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // updateCities runs once for each province in arrProvinces, and every run rebuilds the
        // city wheel from the same current province.
        if (wheel == wvProvince) {
            for (int i = 0, plen = arrProvinces.size(); i < plen; i++) {
                updateCities();
            }
        } else if (wheel == wvCitys) {
            int pCurrent = wvCitys.getCurrentItem();
            // The name is taken from the adapter at the wheel's current item, and the loop below
            // fills in the codes for that name.
            strCity = (String) cityAdapter.getItemText(pCurrent);
            for (int i = 0, plen = arrProvinces.size(); i < plen; i++) {
                String provName = arrProvinces.get(i);
                if (provName.equals(strProvince)) {
                    for (int j = 0, clen = arrCitys.size(); j < clen; j++) {
                        String cityName = arrCitys.get(j);
                        if (cityName.equals(strCity)) {
                            try {
                                provinceCode = Long.valueOf(result.get(i).getProvince());
                                cityCode = Long.valueOf(result.get(i).getCityList().get(j).getCity());
                                cityId = Long.valueOf(result.get(i).getCityList().get(j).getCityId());
                                strCity = result.get(i).getCityList().get(j).getCityName();
                            } catch (Exception e) {
                            }
                        }
                    }
                }
            }
            // When the province has a map entry, strCity ends as the entry at newValue,
            // overriding the name set in the loop above.
            String[] provCitys = mCitisDatasMap.get(strProvince);
            if (provCitys != null) {
                strCity = provCitys[newValue];
            }
            setTextviewSize((String) cityAdapter.getItemText(pCurrent),
                    cityAdapter);
        }
    }

    /**
     * An exception anywhere in the outer block silently ends the loading. If getResult itself
     * throws, mProvinceDatas stays null.
     */
    private void initDatas() {
        result = null;
        try {
            result = mpraJson.getResult();
            mProvinceDatas = new String[mpraJson.getResult().size()];
            for (int i = 0; i < mpraJson.getResult().size(); i++) {
                String provinceName = mpraJson.getResult().get(i).getProvinceName();
                mProvinceDatas[i] = provinceName;
                jsonCity = null;
                // A city list that is null or throws skips only that province's map entry; its
                // name stays in mProvinceDatas.
                try {
                    jsonCity = result.get(i).getCityList();
                } catch (Exception e) {
                    continue;
                }
                if (jsonCity == null) {
                    continue;
                }

                String[] mCitiesDatas = new String[jsonCity.size()];
                for (int j = 0; j < mCitiesDatas.length; j++) {
                    mCitiesDatas[j] = jsonCity.get(j).getCityName();
                }
                mCitisDatasMap.put(provinceName, mCitiesDatas);
            }
        } catch (Exception e) {
        }
        // After this, only result, mProvinceDatas and the map hold model data.
        mpraJson = null;
    }

    /**
     * Compares the current text with each TextView the adapter has created, sizing matches at 24
     * and the rest at 14; if several items share the text, all of them are enlarged.
     */
    public void setTextviewSize(String curriteItemText, CityWheelAdapter adapter) {
        ArrayList<View> arrayList = adapter.getTextViews();
        int size = arrayList.size();
        TextView textvew = null;
        for (int i = 0; i < size; i++) {
            textvew = (TextView) arrayList.get(i);
            if (curriteItemText.equals(textvew.getText().toString())) {
                textvew.setTextSize(24);
            } else {
                textvew.setTextSize(14);
            }
        }
    }

    private OnAddressCListener onAddressCListener;

    public void setAddresskListener(OnAddressCListener onAddressCListener) {
        this.onAddressCListener = onAddressCListener;
    }

    /**
     * Any click on a view that uses this listener dismisses the dialog, but only the confirm
     * button reports. The Long values are still null if no match has set them.
     */
    @Override
    public void onClick(View v) {
        if (v == btnSure) {
            if (null != onAddressCListener) {
                onAddressCListener.onClick(strCity, cityId, cityCode, provinceCode);
            }
        }
        dismiss();
    }

    public interface OnAddressCListener {
        void onClick(String city, Long cityid, Long citycode, Long provincecode);
    }

    /**
     * Keeps a reference to the list it was given, so when initCitys clears and refills arrCitys,
     * an existing adapter sees the new contents.
     */
    private class CityWheelAdapter extends AbstractWheelAdapter {
        ArrayList<String> items;

        @Override
        public View getItem(int index, View convertView, ViewGroup parent) {
            return super.getItem(index, convertView, parent);
        }

        protected CityWheelAdapter(Context context, ArrayList<String> items,
                                   int current, int maxsize, int minsize) {
            super(context, R.layout.item_birth_year, 0, current, maxsize, minsize);
            this.items = items;
            setItemTextResource(R.id.tempValue);
        }

        @Override
        public int getItemsCount() {
            return items.size();
        }

        @Override
        protected CharSequence getItemText(int index) {
            // Appending "" turns a null entry into the text "null".
            return items.get(index) + "";
        }
    }

}
