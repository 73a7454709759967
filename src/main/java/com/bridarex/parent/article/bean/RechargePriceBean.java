/*
 * Price row extending BaseBean, holding a product id and type, a charged price, a shown price, a
 * position and a selected flag.
 */
package com.bridarex.parent.article.bean;

import com.quatevex.ui.uibase.bean.BaseBean;

/**
 * Data bean as the server answers it and the callers read it (fields from its callers).
 */
public class RechargePriceBean extends BaseBean {

    /**
     * pos and select read 0 and false until a caller sets them.
     */
    private int pos;
    /**
     * price and showPrice are separate floats that need not match. As binary floats they may not
     * hold decimal amounts such as 0.1 exactly.
     */
    private float price;
    private String productId;
    private int productType;
    private boolean select;
    private float showPrice;

    public int getPos() {
        return pos;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }

    public float getPrice() {
        return price;
    }

    public String getProductId() {
        return productId;
    }

    public int getProductType() {
        return productType;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public float getShowPrice() {
        return showPrice;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProductType(int productType) {
        this.productType = productType;
    }

    public void setShowPrice(float showPrice) {
        this.showPrice = showPrice;
    }

    /** RechargeAdapter's price row. */
    @Override
    public int getViewType() {
        return 30000;
    }
}
