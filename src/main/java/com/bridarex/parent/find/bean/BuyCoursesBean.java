/*
 * Holds what a purchase screen needs for one album: its identity, image and media count, the
 * buyer's usable asset and the album price, plus the payment options in the nested PayWaysBean.
 * Values are stored and returned as given. Nothing here compares the asset with the price, or
 * keeps only one payment option selected.
 */
package com.bridarex.parent.find.bean;

import com.quatevex.uicommon.bean.BaseTypeBean;

import java.util.List;

public class BuyCoursesBean extends BaseTypeBean {

    private String albumId;//	专辑id
    private String title;//	专辑title
    private String image;//	专辑图片
    private int mediaTotal;//	专辑内媒体总数
    /**
     * asset and price are floats, which cannot hold most decimal amounts exactly; 0.1, for
     * instance, is stored as a nearby binary value.
     */
    private float asset;//	可用资产
    private float price;//	该专辑价格
    /**
     * Null until setPayWays is called, and the setter keeps the caller's list by reference.
     */
    private List<PayWaysBean> payWays;    //	支付方式列表

    public String getAlbumId() {
        return albumId;
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getMediaTotal() {
        return mediaTotal;
    }

    public void setMediaTotal(int mediaTotal) {
        this.mediaTotal = mediaTotal;
    }

    public float getAsset() {
        return asset;
    }

    public void setAsset(float asset) {
        this.asset = asset;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public List<PayWaysBean> getPayWays() {
        return payWays;
    }

    public void setPayWays(List<PayWaysBean> payWays) {
        this.payWays = payWays;
    }

    public static class PayWaysBean extends BaseTypeBean {
        private String payId;//	支付方式ID  type为99时，该值为assetId
        private String typeIcon;//	支付方式icon
        /**
         * The flag is a String, so the wallet case must be matched as the text "99" with equals,
         * not as the number 99.
         */
        private String typeFlag;//  支付方式值。1.微信 2.支付宝 3.零钱 99.钱包
        private String payName;//	支付方式名称
        /**
         * A float like asset and price, so the same rounding limits apply.
         */
        private float balance;//	余额,精确到分
        /**
         * The accessors are isSelect and setSelect. Each PayWaysBean stores its own flag, so
         * selecting one option does not clear the flag on the others.
         */
        private boolean isSelect;//	是否被选中

        public float getBalance() {
            return balance;
        }

        public void setBalance(float balance) {
            this.balance = balance;
        }

        public boolean isSelect() {
            return isSelect;
        }

        public void setSelect(boolean select) {
            isSelect = select;
        }

        public String getPayId() {
            return payId;
        }

        public void setPayId(String payId) {
            this.payId = payId;
        }

        public String getTypeIcon() {
            return typeIcon;
        }

        public void setTypeIcon(String typeIcon) {
            this.typeIcon = typeIcon;
        }

        public String getTypeFlag() {
            return typeFlag;
        }

        public void setTypeFlag(String typeFlag) {
            this.typeFlag = typeFlag;
        }

        public String getPayName() {
            return payName;
        }

        public void setPayName(String payName) {
            this.payName = payName;
        }
    }
}
