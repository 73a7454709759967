/*
 * Holds one page of an order list response with no logic, only getters and setters. Its nested
 * types share names with those of NormalGoodsInfo but are separate classes with fewer fields.
 * TextBean here has no size, OrderStatusInfoBean has no icon and GoodsListBean has no return
 * status or link. Code that moves data between the two must therefore copy each field by hand. All
 * numbers and flags are Strings, and any field may be null.
 */
package com.bridarex.shopping.model;

import com.quatevex.common.bean.Link;

import java.io.Serializable;
import java.util.List;

/** A page of shop orders (or after-sale orders); isMore is "1" when another page follows. */
public class NormalOrderListInfo implements Serializable {
    /**
     * A String, not a boolean, so callers compare it as text.
     */
    private String isMore;
    /**
     * The orders of this page; may be null or empty on the last page.
     */
    private List<OrderListBean> orderList;

    public String getIsMore() {
        return isMore;
    }

    public void setIsMore(String isMore) {
        this.isMore = isMore;
    }

    public List<OrderListBean> getOrderList() {
        return orderList;
    }

    public void setOrderList(List<OrderListBean> orderList) {
        this.orderList = orderList;
    }

    /**
     * One order in the list, with its status text, return status and items.
     */
    public static class OrderListBean implements Serializable {
        private String orderNo;
        /**
         * A customer code as the response gives it; nothing here uses it.
         */
        private String customerCode;
        private String orderStatus;
        /**
         * A return flag kept as a String, like backStatus.
         */
        private String isReturn;
        private String backStatus;
        /**
         * The order total as text; it is not parsed here.
         */
        private String orderAmount;
        /**
         * The amount applied for, as text; it sits beside orderAmount.
         */
        private String applyMoney;
        /**
         * The item count as a String, apart from the size of goodsList.
         */
        private String totalPiece;
        /**
         * A Link object taken straight from the response.
         */
        private Link link;
        private OrderStatusInfoBean orderStatusInfo;
        /**
         * Unlike in NormalGoodsInfo, the return status here is a plain list of styled pieces, not
         * a status block.
         */
        private List<TextBean> returnsStatus;
        /**
         * The items of this order; may be null.
         */
        private List<GoodsListBean> goodsList;

        public String getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public String getCustomerCode() {
            return customerCode;
        }

        public void setCustomerCode(String customerCode) {
            this.customerCode = customerCode;
        }

        public String getOrderStatus() {
            return orderStatus;
        }

        public void setOrderStatus(String orderStatus) {
            this.orderStatus = orderStatus;
        }

        public String getIsReturn() {
            return isReturn;
        }

        public void setIsReturn(String isReturn) {
            this.isReturn = isReturn;
        }

        public String getBackStatus() {
            return backStatus;
        }

        public void setBackStatus(String backStatus) {
            this.backStatus = backStatus;
        }

        public String getOrderAmount() {
            return orderAmount;
        }

        public void setOrderAmount(String orderAmount) {
            this.orderAmount = orderAmount;
        }

        public String getApplyMoney() {
            return applyMoney;
        }

        public void setApplyMoney(String applyMoney) {
            this.applyMoney = applyMoney;
        }

        public String getTotalPiece() {
            return totalPiece;
        }

        public void setTotalPiece(String totalPiece) {
            this.totalPiece = totalPiece;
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

        public List<TextBean> getReturnsStatus() {
            return returnsStatus;
        }

        public void setReturnsStatus(List<TextBean> returnsStatus) {
            this.returnsStatus = returnsStatus;
        }

        public List<GoodsListBean> getGoodsList() {
            return goodsList;
        }

        public void setGoodsList(List<GoodsListBean> goodsList) {
            this.goodsList = goodsList;
        }

        /**
         * A smaller item record than NormalGoodsInfo.GoodsListBean, with only identity, cover,
         * name, price, quantity and spec.
         */
        public static class GoodsListBean implements Serializable {
            private String goodsId;
            private String goodsCover;
            private String goodsName;
            /**
             * The price as text, parsed by the caller.
             */
            private String goodsPrice;
            /**
             * The quantity as text, parsed by the caller.
             */
            private String buyNum;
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

    }

    /**
     * A status block with only styled text and no icon.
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

    /** A piece of status text with its colour (#RRGGBB, may be empty). */
    public static class TextBean implements Serializable {
        private String content;
        /**
         * Empty or null means the default colour, so callers check it before parsing.
         */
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

}
