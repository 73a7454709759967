/*
 * Holds one order's detail response with no logic, only getters and setters. It has the order's
 * own fields, the delivery address, each bought item, a status block and two price lists. Every
 * number, flag and time is a String, so callers parse them and must allow null. TextBean is the
 * shared piece of styled text: status lines, price rows and an item's return status are all lists
 * of it. OrderStatusInfoBean serves both the order's status and each item's return status.
 */
package com.bridarex.shopping.model;

import com.quatevex.common.bean.Link;

import java.io.Serializable;
import java.util.List;

/** One shop order's details (/shopOrder/info). */
public class NormalGoodsInfo implements Serializable {
    private String orderNo;
    /**
     * A status code kept as a String; callers compare it as text.
     */
    private String orderStatus;
    private String orderTime;
    /**
     * When the order expires, as text; nothing here compares it with orderTime.
     */
    private String expireTime;
    /**
     * Why the order was closed; may be null.
     */
    private String orderCloseInfo;
    /**
     * The buyer's message on the order; may be null or empty.
     */
    private String leaveMessage;
    private String serviceTel;
    /**
     * A flag kept as a String, not a boolean, so callers compare it as text.
     */
    private String canReturn;
    private AddressBean address;
    /**
     * One entry per item bought; may be null.
     */
    private List<GoodsListBean> goodsList;
    private OrderStatusInfoBean orderStatusInfo;
    /**
     * The freight rows, each a list of styled pieces.
     */
    private List<PriceInfoBean> freight;
    /**
     * The final price rows, built the same way as freight.
     */
    private List<PriceInfoBean> finalPrize;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    public String getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(String expireTime) {
        this.expireTime = expireTime;
    }

    public String getOrderCloseInfo() {
        return orderCloseInfo;
    }

    public void setOrderCloseInfo(String orderCloseInfo) {
        this.orderCloseInfo = orderCloseInfo;
    }

    public String getLeaveMessage() {
        return leaveMessage;
    }

    public void setLeaveMessage(String leaveMessage) {
        this.leaveMessage = leaveMessage;
    }

    public String getServiceTel() {
        return serviceTel;
    }

    public void setServiceTel(String serviceTel) {
        this.serviceTel = serviceTel;
    }

    public String getCanReturn() {
        return canReturn;
    }

    public void setCanReturn(String canReturn) {
        this.canReturn = canReturn;
    }

    public AddressBean getAddress() {
        return address;
    }

    public void setAddress(AddressBean address) {
        this.address = address;
    }

    public List<GoodsListBean> getGoodsList() {
        return goodsList;
    }

    public void setGoodsList(List<GoodsListBean> goodsList) {
        this.goodsList = goodsList;
    }

    public OrderStatusInfoBean getOrderStatusInfo() {
        return orderStatusInfo;
    }

    public void setOrderStatusInfo(OrderStatusInfoBean orderStatusInfo) {
        this.orderStatusInfo = orderStatusInfo;
    }

    public List<PriceInfoBean> getFreight() {
        return freight;
    }

    public void setFreight(List<PriceInfoBean> freight) {
        this.freight = freight;
    }

    public List<PriceInfoBean> getFinalPrize() {
        return finalPrize;
    }

    public void setFinalPrize(List<PriceInfoBean> finalPrize) {
        this.finalPrize = finalPrize;
    }

    /**
     * The delivery address. areaString is kept apart from the street address, and callers join
     * them to show the whole address.
     */
    public static class AddressBean implements Serializable {
        private String name;
        private String mobile;
        private String areaString;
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

        public String getAreaString() {
            return areaString;
        }

        public void setAreaString(String areaString) {
            this.areaString = areaString;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

    }

    /**
     * One bought item. Price and quantity are Strings, spec is a list of SpecBean, and
     * returnsStatus uses the same status block as the order itself.
     */
    public static class GoodsListBean implements Serializable {
        private String goodsId;
        private String goodsCover;
        private String goodsName;
        private String goodsPrice;
        private String buyNum;
        /**
         * The item's return flag as text, apart from the styled returnsStatus.
         */
        private String backStatus;
        /**
         * A Link object taken straight from the response.
         */
        private Link link;
        private OrderStatusInfoBean returnsStatus;
        private List<SpecBean> spec;

        public String getGoodsId() {
            return goodsId;
        }

        public void setGoodsId(String goodsId) {
            this.goodsId = goodsId;
        }

        public String getGoodsCover() {
            return goodsCover;
        }

        public void setGoodsCover(String goodsCover) {
            this.goodsCover = goodsCover;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public String getGoodsPrice() {
            return goodsPrice;
        }

        public void setGoodsPrice(String goodsPrice) {
            this.goodsPrice = goodsPrice;
        }

        public String getBuyNum() {
            return buyNum;
        }

        public void setBuyNum(String buyNum) {
            this.buyNum = buyNum;
        }

        public String getBackStatus() {
            return backStatus;
        }

        public void setBackStatus(String backStatus) {
            this.backStatus = backStatus;
        }

        public Link getLink() {
            return link;
        }

        public void setLink(Link link) {
            this.link = link;
        }

        public OrderStatusInfoBean getReturnsStatus() {
            return returnsStatus;
        }

        public void setReturnsStatus(OrderStatusInfoBean returnsStatus) {
            this.returnsStatus = returnsStatus;
        }

        public List<SpecBean> getSpec() {
            return spec;
        }

        public void setSpec(List<SpecBean> spec) {
            this.spec = spec;
        }

    }

    /**
     * A status block: an icon as a String and the status text as styled pieces shown in list
     * order.
     */
    public static class OrderStatusInfoBean implements Serializable {
        private String icon;
        private List<TextBean> text;

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public List<TextBean> getText() {
            return text;
        }

        public void setText(List<TextBean> text) {
            this.text = text;
        }

    }

    /**
     * One price row: a list of styled pieces, so that one row can mix colours and sizes.
     */
    public static class PriceInfoBean implements Serializable {
        private List<TextBean> itemValue;

        public List<TextBean> getItemValue() {
            return itemValue;
        }

        public void setItemValue(List<TextBean> itemValue) {
            this.itemValue = itemValue;
        }

    }

    /** A piece of text with its colour (#RRGGBB) and size in sp; both may be empty. */
    public static class TextBean implements Serializable {
        /**
         * The text to show.
         */
        private String content;
        /**
         * A colour such as "#FF0000", or empty for the default; callers must check it before
         * parsing.
         */
        private String color;
        /**
         * The size as a String, so it is parsed before use and may be empty.
         */
        private String size;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getColor() {
            return color;
        }

        public void setColor(String color) {
            this.color = color;
        }

        public String getSize() {
            return size;
        }

        public void setSize(String size) {
            this.size = size;
        }

    }

}
