/*
 * Groups everything an ad request sends: the ad space id, feed paging, a DeviceInfo with network,
 * hardware, screen and location details, and a UserInfo with the user's profile and the content
 * being viewed. Field names are the snake_case or short keys of the JSON sent under "adParams".
 * Int fields default to 0 and nested objects stay null until set.
 */
package com.quatevex.szyad.bean;

/**
 * The ad request's parameters (space, feed paging, device and user), sent as JSON under
 * "adParams" and handed to H5 pages (getAdParams).
 */
public class AdParamBean {

    /**
     * An int here, unlike the string space_id of AdFeedbackCountBean.
     */
    private int space_id;
    /**
     * feed_max and feed_page are stored exactly as given; nothing here checks for zero or negative
     * values.
     */
    private int feed_max;
    /**
     * The page counter for feed requests; 0 when never set.
     */
    private int feed_page;
    /**
     * Null until setDevice_info is called.
     */
    private DeviceInfo device_info;
    /**
     * Null until setUser_info is called.
     */
    private UserInfo user_info;

    public int getSpace_id() {
        return space_id;
    }

    public void setSpace_id(int space_id) {
        this.space_id = space_id;
    }

    public int getFeed_max() {
        return feed_max;
    }

    public void setFeed_max(int feed_max) {
        this.feed_max = feed_max;
    }

    public int getFeed_page() {
        return feed_page;
    }

    public void setFeed_page(int feed_page) {
        this.feed_page = feed_page;
    }

    public DeviceInfo getDevice_info() {
        return device_info;
    }

    public void setDevice_info(DeviceInfo device_info) {
        this.device_info = device_info;
    }

    public UserInfo getUser_info() {
        return user_info;
    }

    public void setUser_info(UserInfo user_info) {
        this.user_info = user_info;
    }

    /**
     * The device part of the request. carrier, os, connectiontype and devicetype are int codes
     * whose meanings this class does not define, with 0 when unset. The other fields are strings,
     * except geo and the w and h sizes.
     */
    public static class DeviceInfo {

        private String ip;
        private String ua;
        /**
         * Nested location, null until setGeo is called.
         */
        private Geo geo;
        private String imei;
        private String adid;
        private String mac;
        /**
         * Int code, 0 when unset.
         */
        private int carrier;
        private String make;
        private String model;
        /**
         * Int code, kept apart from the osv version string.
         */
        private int os;
        private String osv;
        /**
         * w and h are ints and stay 0 unless set.
         */
        private int w;
        private int h;
        private int connectiontype;
        private int devicetype;
        private String brand;
        private String app_version;
        /**
         * A string, unlike the int w and h.
         */
        private String density;

        public String getIp() {
            return ip;
        }

        public void setIp(String ip) {
            this.ip = ip;
        }

        public String getUa() {
            return ua;
        }

        public void setUa(String ua) {
            this.ua = ua;
        }

        public Geo getGeo() {
            return geo;
        }

        public void setGeo(Geo geo) {
            this.geo = geo;
        }

        public String getImei() {
            return imei;
        }

        public void setImei(String imei) {
            this.imei = imei;
        }

        public String getAdid() {
            return adid;
        }

        public void setAdid(String adid) {
            this.adid = adid;
        }

        public String getMac() {
            return mac;
        }

        public void setMac(String mac) {
            this.mac = mac;
        }

        public int getCarrier() {
            return carrier;
        }

        public void setCarrier(int carrier) {
            this.carrier = carrier;
        }

        public String getMake() {
            return make;
        }

        public void setMake(String make) {
            this.make = make;
        }

        public String getModel() {
            return model;
        }

        public void setModel(String model) {
            this.model = model;
        }

        public int getOs() {
            return os;
        }

        public void setOs(int os) {
            this.os = os;
        }

        public String getOsv() {
            return osv;
        }

        public void setOsv(String osv) {
            this.osv = osv;
        }

        public int getW() {
            return w;
        }

        public void setW(int w) {
            this.w = w;
        }

        public int getH() {
            return h;
        }

        public void setH(int h) {
            this.h = h;
        }

        public int getConnectiontype() {
            return connectiontype;
        }

        public void setConnectiontype(int connectiontype) {
            this.connectiontype = connectiontype;
        }

        public int getDevicetype() {
            return devicetype;
        }

        public void setDevicetype(int devicetype) {
            this.devicetype = devicetype;
        }

        public String getBrand() {
            return brand;
        }

        public void setBrand(String brand) {
            this.brand = brand;
        }

        public String getApp_version() {
            return app_version;
        }

        public void setApp_version(String app_version) {
            this.app_version = app_version;
        }

        public String getDensity() {
            return density;
        }

        public void setDensity(String density) {
            this.density = density;
        }

    }

    /**
     * The location of the device: a city code as an int and latitude and longitude as doubles.
     */
    public static class Geo {

        private int city;
        /**
         * lat and lon default to 0.0, a real coordinate, so an unset Geo cannot be told apart from
         * one that is set to that point.
         */
        private double lat;
        private double lon;

        public int getCity() {
            return city;
        }

        public void setCity(int city) {
            this.city = city;
        }

        public double getLat() {
            return lat;
        }

        public void setLat(double lat) {
            this.lat = lat;
        }

        public double getLon() {
            return lon;
        }

        public void setLon(double lon) {
            this.lon = lon;
        }

    }

    /**
     * The user and content part of the request. babycity, gender, relative and yob are int codes,
     * 0 when unset. schoolid, uid, authorId and contentId are strings, null when unset.
     */
    public static class UserInfo {

        private int babycity;
        private int gender;
        private int relative;
        private String schoolid;
        private String uid;
        private int yob;
        /**
         * authorId and contentId sit beside the user fields, so one request can describe both the
         * user and the content on screen.
         */
        private String authorId;
        private String contentId;

        public int getBabycity() {
            return babycity;
        }

        public void setBabycity(int babycity) {
            this.babycity = babycity;
        }

        public int getGender() {
            return gender;
        }

        public void setGender(int gender) {
            this.gender = gender;
        }

        public int getRelative() {
            return relative;
        }

        public void setRelative(int relative) {
            this.relative = relative;
        }

        public String getSchoolid() {
            return schoolid;
        }

        public void setSchoolid(String schoolid) {
            this.schoolid = schoolid;
        }

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public int getYob() {
            return yob;
        }

        public void setYob(int yob) {
            this.yob = yob;
        }

        public String getAuthorId() {
            return authorId;
        }

        public void setAuthorId(String authorId) {
            this.authorId = authorId;
        }

        public String getContentId() {
            return contentId;
        }

        public void setContentId(String contentId) {
            this.contentId = contentId;
        }

    }
}
