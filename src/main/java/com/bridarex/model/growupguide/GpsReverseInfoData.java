package com.bridarex.model.growupguide;

import java.io.Serializable;
import java.util.List;

/**
 * The answer of the photo address lookup (/lbs/geocoder/reverse 14001): one address per location
 * sent, matched back to its photo by seq.
 */
public class GpsReverseInfoData implements Serializable {

    private List<GpsReverseInfo> addrs;

    public List<GpsReverseInfo> getAddrs() {
        return addrs;
    }

    public void setAddrs(List<GpsReverseInfo> addrs) {
        this.addrs = addrs;
    }

    /**
     * One location's address: seq as sent, addr (the country for a photo taken abroad), city and
     * district.
     */
    public static class GpsReverseInfo implements Serializable {

        private int seq;
        private String addr;
        private String city;
        private String district;

        public int getSeq() {
            return seq;
        }

        public void setSeq(int seq) {
            this.seq = seq;
        }

        public String getAddr() {
            return addr;
        }

        public void setAddr(String addr) {
            this.addr = addr;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getDistrict() {
            return district;
        }

        public void setDistrict(String district) {
            this.district = district;
        }

        @Override
        public String toString() {
            return seq + ":" + addr + "," + city + "," + district;
        }
    }
}
