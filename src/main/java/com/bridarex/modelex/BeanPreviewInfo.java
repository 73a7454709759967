/*
 * Holds the top-up page's data as a plain bean with no logic. The user, balance and top-up values
 * are text, the agreement is a Gson JsonObject kept as parsed, and the pay ways, prices and
 * banners are lists of nested beans. Each getter returns the stored reference and each setter
 * replaces it. No field has a default, so every one reads null until it is set.
 */
package com.bridarex.modelex;

import com.google.gson.JsonObject;
import com.quatevex.common.bean.Link;
import java.util.List;
import java.io.Serializable;

/**
 * The bean (top-up) page: the user, the bean balance, the price choices, the pay ways, the banners and the top-up agreement.
 */
public class BeanPreviewInfo implements Serializable {
    private String userName;
    private String sumNum;
    private String topUp;
    /**
     * The agreement is an untyped Gson JsonObject, so code that reads it looks up its keys itself;
     * this bean gives them no shape.
     */
    private JsonObject chargeAgreement;
    private List<PayWaysBean> payWay;
    private List<PriceListBean> priceList;
    private List<BannerListBean> bannerList;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getSumNum() {
        return sumNum;
    }

    public void setSumNum(String sumNum) {
        this.sumNum = sumNum;
    }

    public String getTopUp() {
        return topUp;
    }

    public void setTopUp(String topUp) {
        this.topUp = topUp;
    }

    public JsonObject getChargeAgreement() {
        return chargeAgreement;
    }

    public void setChargeAgreement(JsonObject chargeAgreement) {
        this.chargeAgreement = chargeAgreement;
    }

    public List<PayWaysBean> getPayWay() {
        return payWay;
    }

    public void setPayWay(List<PayWaysBean> payWay) {
        this.payWay = payWay;
    }

    /**
     * Returns the list object itself, not a copy, so adding to or clearing it changes this bean's
     * prices too. It is null until setPriceList runs.
     */
    public List<PriceListBean> getPriceList() {
        return priceList;
    }

    public void setPriceList(List<PriceListBean> priceList) {
        this.priceList = priceList;
    }

    public List<BannerListBean> getBannerList() {
        return bannerList;
    }

    public void setBannerList(List<BannerListBean> bannerList) {
        this.bannerList = bannerList;
    }

    /**
     * One bean amount and its price.
     */
    public static class PriceListBean implements Serializable {
        private String id;
        /**
         * beansNum and price are text as the answer gives them, so any sum or comparison needs
         * them parsed first, and a non-numeric value fails only at that parse.
         */
        private String beansNum;
        private String price;
        /**
         * isDefault is kept as text rather than a boolean, so whoever reads it compares it as a
         * string.
         */
        private String isDefault;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getBeansNum() {
            return beansNum;
        }

        public void setBeansNum(String beansNum) {
            this.beansNum = beansNum;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getIsDefault() {
            return isDefault;
        }

        public void setIsDefault(String isDefault) {
            this.isDefault = isDefault;
        }
    }

    /**
     * One banner of the bean page.
     */
    public static class BannerListBean implements Serializable {
        private String image;
        private Link link;

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public Link getLink() {
            return link;
        }

        public void setLink(Link link) {
            this.link = link;
        }
    }

}
