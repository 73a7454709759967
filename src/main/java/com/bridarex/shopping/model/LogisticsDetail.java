/*
 * Holds the parcel tracking response as plain serializable beans with getters and setters only.
 * The top level keeps the carrier and tracking number, OrderAddressBean the recipient and
 * TradeBean each carrier event. Nothing is checked or converted, so any field may be null when the
 * response lacks it.
 */
package com.bridarex.shopping.model;

import java.io.Serializable;
import java.util.List;

/** A parcel's carrier, tracking number, delivery address and events (/expressTrade/getExpressInfo). */
public class LogisticsDetail implements Serializable {
    /**
     * The carrier's name as the response gives it.
     */
    private String epsCompany;
    /**
     * The tracking number, kept as a String.
     */
    private String epsNo;
    /**
     * Where the parcel goes; null when the response has no address.
     */
    private OrderAddressBean orderAddress;
    /**
     * The carrier events in the order the response lists them; nothing here sorts them.
     */
    private List<TradeBean> trade;

    public String getEpsCompany() {
        return epsCompany;
    }

    public void setEpsCompany(String epsCompany) {
        this.epsCompany = epsCompany;
    }

    public String getEpsNo() {
        return epsNo;
    }

    public void setEpsNo(String epsNo) {
        this.epsNo = epsNo;
    }

    public OrderAddressBean getOrderAddress() {
        return orderAddress;
    }

    public void setOrderAddress(OrderAddressBean orderAddress) {
        this.orderAddress = orderAddress;
    }

    public List<TradeBean> getTrade() {
        return trade;
    }

    public void setTrade(List<TradeBean> trade) {
        this.trade = trade;
    }

    /**
     * The recipient: name, mobile number and the address as one String.
     */
    public static class OrderAddressBean implements Serializable {
        private String name;
        private String mobile;
        private String address;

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

    }

    /** One carrier event: when and where the parcel was handled. */
    public static class TradeBean implements Serializable {
        /**
         * The event time as text; it is never parsed here.
         */
        private String acceptTime;
        /**
         * A description of where the parcel was handled and what happened.
         */
        private String acceptStation;

        public String getAcceptTime() {
            return acceptTime;
        }

        public void setAcceptTime(String acceptTime) {
            this.acceptTime = acceptTime;
        }

        public String getAcceptStation() {
            return acceptStation;
        }

        public void setAcceptStation(String acceptStation) {
            this.acceptStation = acceptStation;
        }

    }

}
