/*
 * Carries one goods' detail as a plain bean with one getter and one setter per field. The price
 * and the stock and buy-limit counts are Strings, so code that checks a chosen amount against
 * stock or the limits must parse them first. The image list is returned as stored, not copied, and
 * every field reads null until it is set.
 */
package com.bridarex.modelex;

import java.util.List;
import java.io.Serializable;

/**
 * A goods' detail page: cover, images, name, price, stock and buy limits (numbers as text), sale status, H5 description and share data.
 */
public class GoodsDetail implements Serializable {
    private String goodsId;
    private String goodsName;
    private String goodsCover;
    /**
     * goodsImgs is separate from goodsCover; the cover is a single path, and this list is null
     * when it is never set, since no default list is created.
     */
    private List<String> goodsImgs;
    private String goodsPrice;
    private String inventoryNum;
    /**
     * The bean holds no amount and enforces neither bound. With minBuyNum "1", maxBuyNum "5" and
     * inventoryNum "3", the usable top of 3 comes only from a caller that parses all three and
     * takes the smaller of limit and stock.
     */
    private String minBuyNum;
    private String maxBuyNum;
    /**
     * status is free text with no constants defined here, so any sale-state test compares strings.
     */
    private String status;
    private String infoUrl;
    private String shareUrl;
    private String shareDesc;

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

    public List<String> getGoodsImgs() {
        return goodsImgs;
    }

    public void setGoodsImgs(List<String> goodsImgs) {
        this.goodsImgs = goodsImgs;
    }

    public String getGoodsPrice() {
        return goodsPrice;
    }

    public void setGoodsPrice(String goodsPrice) {
        this.goodsPrice = goodsPrice;
    }

    public String getInventoryNum() {
        return inventoryNum;
    }

    public void setInventoryNum(String inventoryNum) {
        this.inventoryNum = inventoryNum;
    }

    public String getMinBuyNum() {
        return minBuyNum;
    }

    public void setMinBuyNum(String minBuyNum) {
        this.minBuyNum = minBuyNum;
    }

    public String getMaxBuyNum() {
        return maxBuyNum;
    }

    public void setMaxBuyNum(String maxBuyNum) {
        this.maxBuyNum = maxBuyNum;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getInfoUrl() {
        return infoUrl;
    }

    public void setInfoUrl(String infoUrl) {
        this.infoUrl = infoUrl;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getShareDesc() {
        return shareDesc;
    }

    public void setShareDesc(String shareDesc) {
        this.shareDesc = shareDesc;
    }
}
