/*
 * Gson-mapped, Serializable model of a purchase bar. Each field is read from the JSON key in its
 * SerializedName, so the Java field names can change without affecting parsing.
 */
package com.bridarex.school.adapter;

import com.google.gson.annotations.SerializedName;
import com.quatevex.common.utils.KeepClass;

import java.io.Serializable;

/**
 * 类文件描述：    购买条相关信息
 */

public class PurchaseBar implements KeepClass, Serializable {

    @SerializedName("image")
    private String image;

    @SerializedName("presentprice")
    private String presentprice;

    @SerializedName("originalprice")
    private String originalprice;

    @SerializedName("showprice")
    private boolean showprice;

    @SerializedName("purchasemsg")
    private String purchasemsg;

    /**
     * type and jumptype stay 0 when their keys are absent.
     */
    @SerializedName("type")
    private int type;

    @SerializedName("imgbutton")
    private String imgbutton;

    @SerializedName("imgbuttonid")
    private String imgbuttonid;

    @SerializedName("jumptype")
    private int jumptype;

    @SerializedName("jumpurl")
    private String jumpurl;

    public PurchaseBar(){}


    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getPresentprice() {
        return presentprice;
    }

    public void setPresentprice(String presentprice) {
        this.presentprice = presentprice;
    }

    /**
     * Only this getter turns null into an empty string; the others return null when their key was
     * missing.
     */
    public String getOriginalprice() {
        return originalprice == null ? "" : originalprice;
    }

    public void setOriginalprice(String originalprice) {
        this.originalprice = originalprice;
    }

    public boolean getShowprice() {
        return showprice;
    }

    public void setShowprice(boolean showprice) {
        this.showprice = showprice;
    }

    public String getPurchasemsg() {
        return purchasemsg;
    }

    public void setPurchasemsg(String purchasemsg) {
        this.purchasemsg = purchasemsg;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getImgbutton() {
        return imgbutton;
    }

    public void setImgbutton(String imgbutton) {
        this.imgbutton = imgbutton;
    }

    /**
     * Returns the same value as getShowprice.
     */
    public boolean isShowprice() {
        return showprice;
    }

    public String getImgbuttonid() {
        return imgbuttonid;
    }

    public void setImgbuttonid(String imgbuttonid) {
        this.imgbuttonid = imgbuttonid;
    }

    public String getJumpurl() {
        return jumpurl;
    }

    public void setJumpurl(String jumpurl) {
        this.jumpurl = jumpurl;
    }

    public int getJumptype() {
        return jumptype;
    }

    public void setJumptype(int jumptype) {
        this.jumptype = jumptype;
    }



}
