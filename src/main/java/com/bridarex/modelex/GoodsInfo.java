/*
 * Models one shop order as nested plain beans. The order holds its address and goods lines, then
 * its price, freight and total lines, each built from coloured text pieces, plus the pay ways and
 * the button flags. Fields have no defaults, so any part that is never set reads null, and getters
 * hand back the stored lists, not copies. The two price-line classes each declare their own pair
 * of piece classes with the same three fields, but these are distinct types, so pieces from a
 * price line cannot be put in a total line or in the status block.
 */
package com.bridarex.modelex;

import com.bridarex.shopping.model.SpecBean;
import java.util.List;
import java.io.Serializable;

/**
 * A goods order (preview, detail or list row): address, goods, prices, pay ways, status and the keys the pay request needs (orderKey, serverTime).
 */
public class GoodsInfo implements Serializable {
    private String orderNo;
    private String orderKey;
    /**
     * serverTime is kept as text beside orderTime and expireTime; none of the three is parsed
     * here, so any time arithmetic between them happens in the code that reads them.
     */
    private String serverTime;
    private String orderTime;
    private String expireTime;
    private String orderStatus;
    private OrderStatusInfoBean orderStatusInfo;
    /**
     * orderAmount is text, so it must be parsed before it can be summed or compared. It is a
     * separate field from the finalPrize lines, and nothing here keeps the two in step.
     */
    private String orderAmount;
    /**
     * address is the modelex AddressInfor, the subclass of the subscription module's bean, so a
     * plain subscription AddressInfor cannot be set here.
     */
    private AddressInfor address;
    private List<GoodsListBean> goodsList;
    private List<PriceInfoBean> priceInfo;
    /**
     * freight reuses PriceInfoBean, the same type as priceInfo, so freight lines and price lines
     * can be handled by the same code.
     */
    private List<PriceInfoBean> freight;
    private List<FinalPrizeBean> finalPrize;
    /**
     * Each inner list is one group of styled pieces; two groups of three pieces give
     * getExpress().size() 2 and getExpress().get(0).size() 3. The pieces are
     * FinalPrizeBean.ItemValueBean, not PriceInfoBean's class of the same name.
     */
    private List<List<FinalPrizeBean.ItemValueBean>> express;
    private List<PayWaysBean> payWays;
    private String customerUrl;
    /**
     * showCancelBtn and showPayBtn are text flags, not booleans, so whoever reads them compares
     * strings.
     */
    private String showCancelBtn;
    private String showPayBtn;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getOrderKey() {
        return orderKey;
    }

    public void setOrderKey(String orderKey) {
        this.orderKey = orderKey;
    }

    public String getServerTime() {
        return serverTime;
    }

    public void setServerTime(String serverTime) {
        this.serverTime = serverTime;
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

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public OrderStatusInfoBean getOrderStatusInfo() {
        return orderStatusInfo;
    }

    public void setOrderStatusInfo(OrderStatusInfoBean orderStatusInfo) {
        this.orderStatusInfo = orderStatusInfo;
    }

    public String getOrderAmount() {
        return orderAmount;
    }

    public void setOrderAmount(String orderAmount) {
        this.orderAmount = orderAmount;
    }

    public AddressInfor getAddress() {
        return address;
    }

    public void setAddress(AddressInfor address) {
        this.address = address;
    }

    public List<GoodsListBean> getGoodsList() {
        return goodsList;
    }

    public void setGoodsList(List<GoodsListBean> goodsList) {
        this.goodsList = goodsList;
    }

    public List<PriceInfoBean> getPriceInfo() {
        return priceInfo;
    }

    public void setPriceInfo(List<PriceInfoBean> priceInfo) {
        this.priceInfo = priceInfo;
    }

    public List<PriceInfoBean> getFreight() {
        return freight;
    }

    public void setFreight(List<PriceInfoBean> freight) {
        this.freight = freight;
    }

    public List<FinalPrizeBean> getFinalPrize() {
        return finalPrize;
    }

    public void setFinalPrize(List<FinalPrizeBean> finalPrize) {
        this.finalPrize = finalPrize;
    }

    public List<List<FinalPrizeBean.ItemValueBean>> getExpress() {
        return express;
    }

    public void setExpress(List<List<FinalPrizeBean.ItemValueBean>> express) {
        this.express = express;
    }

    public List<PayWaysBean> getPayWays() {
        return payWays;
    }

    public void setPayWays(List<PayWaysBean> payWays) {
        this.payWays = payWays;
    }

    public String getCustomerUrl() {
        return customerUrl;
    }

    public void setCustomerUrl(String customerUrl) {
        this.customerUrl = customerUrl;
    }

    public String getShowCancelBtn() {
        return showCancelBtn;
    }

    public void setShowCancelBtn(String showCancelBtn) {
        this.showCancelBtn = showCancelBtn;
    }

    public String getShowPayBtn() {
        return showPayBtn;
    }

    public void setShowPayBtn(String showPayBtn) {
        this.showPayBtn = showPayBtn;
    }

    /**
     * One goods line of the order.
     */
    public static class GoodsListBean implements Serializable {
        private String id;
        private String goodsId;
        private String goodsName;
        private String goodsCover;
        private String goodsPrice;
        /**
         * buyNum and goodsPrice are text, and this bean computes no total; a line total such as
         * goodsPrice "12.50" times buyNum "2" giving 25.00 needs both parsed first.
         */
        private String buyNum;
        /**
         * spec holds this line's specification entries; it is null when it is never set, as no
         * default list is created.
         */
        private List<SpecBean> spec;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getGoodsId() {
            return goodsId;
        }

        public void setGoodsId(String goodsId) {
            this.goodsId = goodsId;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public String getGoodsCover() {
            return goodsCover;
        }

        public void setGoodsCover(String goodsCover) {
            this.goodsCover = goodsCover;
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
     * One price line: an icon, its name pieces and its value pieces.
     */
    public static class PriceInfoBean implements Serializable {
        private String itemIcon;
        /**
         * The lists let one label or amount be split into pieces of different colour and size; the
         * pieces keep the order in which they were set.
         */
        private List<ItemNameBean> itemName;
        private List<ItemValueBean> itemValue;

        public String getItemIcon() {
            return itemIcon;
        }

        public void setItemIcon(String itemIcon) {
            this.itemIcon = itemIcon;
        }

        public List<ItemNameBean> getItemName() {
            return itemName;
        }

        public void setItemName(List<ItemNameBean> itemName) {
            this.itemName = itemName;
        }

        public List<ItemValueBean> getItemValue() {
            return itemValue;
        }

        public void setItemValue(List<ItemValueBean> itemValue) {
            this.itemValue = itemValue;
        }

        /**
         * One piece of text with its colour and size (sp, as text).
         */
        public static class ItemNameBean implements Serializable {
            private String content;
            private String color;
            /**
             * size is text in sp, so a view that applies it must parse it, and a value that is not
             * a number fails at that parse, not here.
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

        /**
         * One piece of text with its colour and size (sp, as text).
         */
        public static class ItemValueBean implements Serializable {
            private String content;
            private String color;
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

    /**
     * The order status block.
     */
    public static class OrderStatusInfoBean implements Serializable {
        private String icon;
        /**
         * The status text uses FinalPrizeBean.ItemValueBean, the same piece type as express, so
         * the two can share code, while PriceInfoBean pieces cannot be stored here.
         */
        private List<FinalPrizeBean.ItemValueBean> text;

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public List<FinalPrizeBean.ItemValueBean> getText() {
            return text;
        }

        public void setText(List<FinalPrizeBean.ItemValueBean> text) {
            this.text = text;
        }
    }

    /**
     * One total line: an icon, its name pieces and its value pieces.
     */
    public static class FinalPrizeBean implements Serializable {
        private String itemIcon;
        private List<ItemNameBean> itemName;
        /**
         * The layout matches PriceInfoBean, but the nested piece classes belong to this class, so
         * a PriceInfoBean.ItemValueBean list cannot be set here even though the fields match.
         */
        private List<ItemValueBean> itemValue;

        public String getItemIcon() {
            return itemIcon;
        }

        public void setItemIcon(String itemIcon) {
            this.itemIcon = itemIcon;
        }

        public List<ItemNameBean> getItemName() {
            return itemName;
        }

        public void setItemName(List<ItemNameBean> itemName) {
            this.itemName = itemName;
        }

        public List<ItemValueBean> getItemValue() {
            return itemValue;
        }

        public void setItemValue(List<ItemValueBean> itemValue) {
            this.itemValue = itemValue;
        }

        /**
         * One piece of text with its colour and size (sp, as text).
         */
        public static class ItemNameBean implements Serializable {
            private String content;
            private String color;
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

        /**
         * One piece of text with its colour and size (sp, as text).
         */
        public static class ItemValueBean implements Serializable {
            private String content;
            private String color;
            /**
             * This piece class is also used outside FinalPrizeBean, by express and by the status
             * block, so changing its fields changes those too.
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

}
