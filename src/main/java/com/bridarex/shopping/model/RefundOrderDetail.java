/*
 * Holds the details of one after-sale order as a tree of serializable beans: top-level codes and
 * statuses, a status message made of coloured text pieces, the goods lines with their chosen
 * specs, the refund request, the return carrier and a list of timed progress entries. Each member
 * is a plain field with a getter and setter and no checks, so any of them stays null if it is
 * never set. Amounts, counts and statuses are all kept as text, so a caller has to parse them
 * before doing any arithmetic.
 */
package com.bridarex.shopping.model;

import com.quatevex.common.bean.Link;

import java.io.Serializable;
import java.util.List;

/** An after-sale (refund) order's details (/shopOrder/refundinfo). */
public class RefundOrderDetail implements Serializable {
    /**
     * Kept as raw strings exactly as set; nothing in this class parses or validates them.
     */
    private String customerCode;
    private String backStatus;
    private String backType;
    /**
     * Link comes from the common bean package and is stored and returned unchanged.
     */
    private Link link;
    /**
     * Null until set; the status text itself sits one level down as a list of pieces.
     */
    private OrderStatusInfoBean orderStatusInfo;
    /**
     * Lists are kept by reference: each getter hands back the same list object its setter
     * received, so a caller who changes that list changes this order's data too.
     */
    private List<GoodsListBean> goodsList;
    private RefundInfoBean refundInfo;
    private AddressBean address;
    private List<ScheduleBean> schedule;

    public String getCustomerCode() {
        return customerCode;
    }

    public void setCustomerCode(String customerCode) {
        this.customerCode = customerCode;
    }

    public String getBackStatus() {
        return backStatus;
    }

    public void setBackStatus(String backStatus) {
        this.backStatus = backStatus;
    }

    public String getBackType() {
        return backType;
    }

    public void setBackType(String backType) {
        this.backType = backType;
    }

    public Link getLink() {
        return link;
    }

    public void setLink(Link link) {
        this.link = link;
    }

    public OrderStatusInfoBean getOrderStatusInfo() {
        return orderStatusInfo;
    }

    public void setOrderStatusInfo(OrderStatusInfoBean orderStatusInfo) {
        this.orderStatusInfo = orderStatusInfo;
    }

    public List<GoodsListBean> getGoodsList() {
        return goodsList;
    }

    public void setGoodsList(List<GoodsListBean> goodsList) {
        this.goodsList = goodsList;
    }

    public RefundInfoBean getRefundInfo() {
        return refundInfo;
    }

    public void setRefundInfo(RefundInfoBean refundInfo) {
        this.refundInfo = refundInfo;
    }

    public AddressBean getAddress() {
        return address;
    }

    public void setAddress(AddressBean address) {
        this.address = address;
    }

    public List<ScheduleBean> getSchedule() {
        return schedule;
    }

    public void setSchedule(List<ScheduleBean> schedule) {
        this.schedule = schedule;
    }

    /**
     * One goods line of the order; goodsPrice and buyNum stay text, so for example "9.90" and "2"
     * must be parsed before they can be multiplied.
     */
    public static class GoodsListBean implements Serializable {
        private String goodsId;
        private String goodsCover;
        private String goodsName;
        private String goodsPrice;
        private String buyNum;
        /**
         * Chosen attributes of this goods item, each a SpecBean name and value pair; null when
         * none were set.
         */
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

        public List<SpecBean> getSpec() {
            return spec;
        }

        public void setSpec(List<SpecBean> spec) {
            this.spec = spec;
        }

    }

    /**
     * Holds the status message as a list of TextBean pieces, so one message can mix several
     * colours.
     */
    public static class OrderStatusInfoBean implements Serializable {
        private List<TextBean> text;

        public List<TextBean> getText() {
            return text;
        }

        public void setText(List<TextBean> text) {
            this.text = text;
        }

    }

    /**
     * One piece of status text; color is a plain string whose format is not checked here.
     */
    public static class TextBean implements Serializable {
        private String content;
        private String color;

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

    }

    /**
     * The refund request: order number, the amount asked (applyMoney) and the goods count as text,
     * reason and method descriptions, the user's note and a voucher list of strings.
     */
    public static class RefundInfoBean implements Serializable {
        private String orderNo;
        private String applyMoney;
        private String goodsNum;
        private String reasonInfo;
        private String methodInfo;
        private String userNote;
        /**
         * May be null or empty; nothing here supplies a default.
         */
        private List<String> voucher;

        public String getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public String getApplyMoney() {
            return applyMoney;
        }

        public void setApplyMoney(String applyMoney) {
            this.applyMoney = applyMoney;
        }

        public String getGoodsNum() {
            return goodsNum;
        }

        public void setGoodsNum(String goodsNum) {
            this.goodsNum = goodsNum;
        }

        public String getReasonInfo() {
            return reasonInfo;
        }

        public void setReasonInfo(String reasonInfo) {
            this.reasonInfo = reasonInfo;
        }

        public String getMethodInfo() {
            return methodInfo;
        }

        public void setMethodInfo(String methodInfo) {
            this.methodInfo = methodInfo;
        }

        public String getUserNote() {
            return userNote;
        }

        public void setUserNote(String userNote) {
            this.userNote = userNote;
        }

        public List<String> getVoucher() {
            return voucher;
        }

        public void setVoucher(List<String> voucher) {
            this.voucher = voucher;
        }

    }

    /** Where the returned goods go: carrier name and code. */
    public static class AddressBean implements Serializable {
        private String company;
        private String companyCode;

        public String getCompany() {
            return company;
        }

        public void setCompany(String company) {
            this.company = company;
        }

        public String getCompanyCode() {
            return companyCode;
        }

        public void setCompanyCode(String companyCode) {
            this.companyCode = companyCode;
        }

    }

    /**
     * One progress entry; time is a plain string, and the entries keep the order they were set in
     * because nothing here sorts them.
     */
    public static class ScheduleBean implements Serializable {
        private String time;
        private String content;

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

    }

}
