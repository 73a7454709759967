/*
 * Gson-mapped configuration for a video page: a purchase bar, popup text and highlight, a list of
 * pay entries, a buy tip, letter and share fields, an evaluation block and two switches. Each
 * field is read from the JSON key in its SerializedName. Keys missing from the input leave
 * objects, lists and strings null and booleans false.
 */
package com.bridarex.school.adapter;

import com.google.gson.annotations.SerializedName;
import com.quatevex.common.utils.KeepClass;

import java.io.Serializable;
import java.util.List;

public class VideoPageConfigInfo implements KeepClass, Serializable{

    /**
     * 购买条相关信息
     */
    @SerializedName("purchasebar")
    private PurchaseBar purchasebar;


    /**
     * 是否显示弹出窗
     */
    @SerializedName("showpopup")
    private boolean showpopup;


    /**
     * 弹出窗文案
     */
    @SerializedName("popuptext")
    private String popuptext;


    /**
     * 弹出窗文案高亮
     */
    @SerializedName("popuphighlight")
    private String popuphighlight;

    /**
     * Null when the key is absent, not an empty list.
     */
    @SerializedName("payrocket")
    private List<PayRocket> payrocket;

    @SerializedName("buytip")
    private BuyTip buytip;

    @SerializedName("lettermsg")
    private String lettermsg;

    @SerializedName("letterurl")
    private String letterurl;

    @SerializedName("lettersharetitle")
    private String lettersharetitle;

    @SerializedName("lettersharedescribe")
    private String lettersharedescribe;

    /**
     * 评价
     */
    @SerializedName("evaluate")
    private Evaluate evaluate;

    /**
     * A String rather than a boolean, so callers compare its text themselves.
     */
    @SerializedName("feedbackSwitch")
    private String feedbackSwitch;

    /**
     * Read from the JSON key isCameraExist; the accessor names isCameraExist and setCameraExist do
     * not affect parsing.
     */
    @SerializedName("isCameraExist")
    private boolean isCameraExist;

    /**
     * The nested PurchaseBar parsed from "purchasebar", or null when that key was missing.
     */
    public PurchaseBar getPurchasebar() {
        return purchasebar;
    }

    public void setPurchasebar(PurchaseBar purchasebar) {
        this.purchasebar = purchasebar;
    }

    public boolean isShowpopup() {
        return showpopup;
    }

    public void setShowpopup(boolean showpopup) {
        this.showpopup = showpopup;
    }

    public String getPopuptext() {
        return popuptext;
    }

    public String getPopuphighlight() {
        return popuphighlight;
    }

    public void setPopuptext(String popuptext) {
        this.popuptext = popuptext;
    }

    public List<PayRocket> getPayrocket() {
        return payrocket;
    }

    public void setPayrocket(List<PayRocket> payrocket) {
        this.payrocket = payrocket;
    }

    public String getLettermsg() {
        return lettermsg;
    }

    public void setLettermsg(String lettermsg) {
        this.lettermsg = lettermsg;
    }

    public String getLetterurl() {
        return letterurl;
    }

    public void setLetterurl(String letterurl) {
        this.letterurl = letterurl;
    }

    public String getLettersharetitle() {
        return lettersharetitle;
    }

    public void setLettersharetitle(String lettersharetitle) {
        this.lettersharetitle = lettersharetitle;
    }

    public String getLettersharedescribe() {
        return lettersharedescribe;
    }

    public void setLettersharedescribe(String lettersharedescribe) {
        this.lettersharedescribe = lettersharedescribe;
    }

    public void setPopuphighlight(String popuphighlight) {
        this.popuphighlight = popuphighlight;
    }

    public BuyTip getBuytip() {
        return buytip;
    }

    public void setBuytip(BuyTip buytip) {
        this.buytip = buytip;
    }

    public Evaluate getEvaluate() {
        return evaluate;
    }

    public void setEvaluate(Evaluate evaluate) {
        this.evaluate = evaluate;
    }

    public String getFeedbackSwitch() {
        return feedbackSwitch;
    }

    public void setFeedbackSwitch(String feedbackSwitch) {
        this.feedbackSwitch = feedbackSwitch;
    }

    public boolean isCameraExist() {
        return isCameraExist;
    }

    public void setCameraExist(boolean cameraExist) {
        isCameraExist = cameraExist;
    }
}
