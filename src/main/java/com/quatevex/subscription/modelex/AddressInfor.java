/*
 * Carries one address entry as strings (name, mobile, address text, id, area text, default flag)
 * plus an AreaCodes object with province, city, county and street codes. AreaCodes is the only
 * part with logic: its getters turn a stored "0" into an empty string, so a zero code reads as no
 * code while the raw value stays in the field.
 */
package com.quatevex.subscription.modelex;

import java.io.Serializable;

public class AddressInfor implements Serializable {

    private String name;
    private String mobile;
    private String address;
    private String addrId;
    private String areaString;
    private String isDefault;
    private String defaultAddress;
    private AreaCodes areaCodes;
    private static final long serialVersionUID = 5834967041849589611L;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAddrId() {
        return addrId;
    }

    public void setAddrId(String addrId) {
        this.addrId = addrId;
    }

    public String getAreaString() {
        return areaString;
    }

    public void setAreaString(String areaString) {
        this.areaString = areaString;
    }

    public String getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(String isDefault) {
        this.isDefault = isDefault;
    }

    public AreaCodes getAreaCodes() {
        return areaCodes;
    }

    public void setAreaCodes(AreaCodes areaCodes) {
        this.areaCodes = areaCodes;
    }

    public static class AreaCodes implements Serializable {
        private static final long serialVersionUID = -2591329094404436264L;
        private String province;
        private String city;
        private String county;
        private String street;

        /**
         * Stores the four codes as given; the "0" check happens only on read, so passing "0" here
         * is allowed and later reads return "".
         */
        public AreaCodes(String mProvince, String mCity, String mCounty, String mStreet) {
            province = mProvince;
            city = mCity;
            county = mCounty;
            street = mStreet;
        }

        /**
         * Needed alongside the four-argument constructor, since declaring that one removes the
         * implicit no-argument constructor; with this, the setters can fill the codes instead.
         */
        public AreaCodes() {
        }

        public String getProvince() {
            // A "0" becomes "" and any other value comes back as stored: province "0" reads "",
            // "440000" reads "440000", and null reads null because equalsIgnoreCase(null) is
            // false.
            return "0".equalsIgnoreCase(province) ? "" : province;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public String getCity() {
            return "0".equalsIgnoreCase(city) ? "" : city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getCounty() {
            return "0".equalsIgnoreCase(county) ? "" : county;
        }

        public void setCounty(String county) {
            this.county = county;
        }

        public String getStreet() {
            return "0".equalsIgnoreCase(street) ? "" : street;
        }

        public void setStreet(String street) {
            this.street = street;
        }
    }
}
