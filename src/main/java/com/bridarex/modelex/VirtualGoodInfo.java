package com.bridarex.modelex;

import java.io.Serializable;

/**
 * A virtual good paid with beans: the good, the count, whether the beans are enough ("1") and the shortfall, and the key of the order to create.
 */
public class VirtualGoodInfo implements Serializable {
    private GoodsDetail goodsInfo;
    private String buyNum;
    private String isEnough;
    private String diffNum;
    private String orderKey;

    public GoodsDetail getGoodsInfo() {
        return goodsInfo;
    }

    public void setGoodsInfo(GoodsDetail goodsInfo) {
        this.goodsInfo = goodsInfo;
    }

    public String getBuyNum() {
        return buyNum;
    }

    public void setBuyNum(String buyNum) {
        this.buyNum = buyNum;
    }

    public String getIsEnough() {
        return isEnough;
    }

    public void setIsEnough(String isEnough) {
        this.isEnough = isEnough;
    }

    public String getDiffNum() {
        return diffNum;
    }

    public void setDiffNum(String diffNum) {
        this.diffNum = diffNum;
    }

    public String getOrderKey() {
        return orderKey;
    }

    public void setOrderKey(String orderKey) {
        this.orderKey = orderKey;
    }
}
