// Stand-in for the AMap (Gaode) location SDK: a location with its address parts, taken from an android.location.Location and, when asked
// for, Android's Geocoder.
package com.amap.api.location;

import android.location.Address;
import android.location.Location;

import com.amap.api.location.core.AMapLocException;

public class AMapLocation extends Location {
    public static final int LOCATION_SUCCESS = 0;
    public static final int ERROR_CODE_FAILURE_LOCATION_PERMISSION = 12;
    public static final int ERROR_CODE_FAILURE_NOENOUGHSATELLITES = 13;
    public static final int LOCATION_TYPE_GPS = 1;
    public static final int LOCATION_TYPE_CELL = 6;

    private int errorCode;
    private String errorInfo = "success";
    private int locationType;
    private String country = "";
    private String province = "";
    private String city = "";
    private String cityCode = "";
    private String district = "";
    private String adCode = "";
    private String street = "";
    private String streetNum = "";
    private String aoiName = "";
    private String address = "";

    public AMapLocation(String provider) {
        super(provider);
    }

    public AMapLocation(Location location) {
        // Coordinates are copied from the platform fix unchanged, so they stay WGS-84, whereas
        // AMap's SDK gives GCJ-02 coordinates inside mainland China.
        super(location);
        locationType = android.location.LocationManager.GPS_PROVIDER.equals(location.getProvider())
                ? LOCATION_TYPE_GPS : LOCATION_TYPE_CELL;
    }

    static AMapLocation error(int code, String info) {
        AMapLocation l = new AMapLocation("lbs");
        l.errorCode = code;
        l.errorInfo = info;
        return l;
    }

    void setAddress(Address a) {
        country = nz(a.getCountryName());
        province = nz(a.getAdminArea());
        city = nz(a.getLocality());
        district = nz(a.getSubLocality());
        street = nz(a.getThoroughfare());
        streetNum = nz(a.getSubThoroughfare());
        // adCode takes the postal code here, whereas AMap's adCode is the administrative division
        // code; cityCode is never set in this stub and stays empty.
        adCode = nz(a.getPostalCode());
        aoiName = nz(a.getFeatureName());
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i <= a.getMaxAddressLineIndex(); i++) {
            sb.append(a.getAddressLine(i));
        }
        address = sb.toString();
    }

    private static String nz(String s) {
        return s == null ? "" : s;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public AMapLocException getAMapException() {
        return new AMapLocException(errorCode, errorInfo);
    }

    public int getLocationType() {
        return locationType;
    }

    public String getCountry() {
        return country;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getDistrict() {
        return district;
    }

    public String getAdCode() {
        return adCode;
    }

    public String getStreet() {
        return street;
    }

    public String getStreetNum() {
        return streetNum;
    }

    public String getAoiName() {
        return aoiName;
    }

    public String getAddress() {
        return address;
    }
}
