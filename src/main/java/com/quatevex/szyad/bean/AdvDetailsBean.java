/*
 * Describes one delivered ad creative: its ids, fill strategy, show flag, material type, source
 * platform and logo, and timing values, with interaction rules in interact and display content in
 * content. It may also hold a native ad object from the com.qq.e SDK, plus an image URL for that
 * case. AdvBean reads content to choose a view type and advertId to build its id.
 */
package com.quatevex.szyad.bean;

import com.qq.e.ads.nativ.NativeADDataRef;

import java.io.Serializable;

public class AdvDetailsBean implements Serializable {
    /**
     * An int defaulting to 0, so an unset id still gives AdvBean the id "0".
     */
    private int advertId;
    private int insertPos;//补缺策略  尚未定(insertPos:1/首条  advertId:0/按自然序  兜底投放方式)

    private AdvInteractBean interact;

    /**
     * An unset value reads as 0, the same as an explicit 0.
     */
    private int isShowAdvert;//是否展广告 0:是  1其他

    /**
     * An unset value reads as 0, which is neither of the two values listed.
     */
    private int materialType;//物料类型（1素材文件(必选) 2模板物料(备选)）

    private String orderId;

    private String platform;//来源平台WLXD外链下外部平台无素材时，返回具体的第三方平台标识：TENCENT和GDT

    /**
     * playtime and shelfLife are plain ints defaulting to 0, and nothing here fixes their units.
     */
    private int playtime;

    private int seatId;

    private int shelfLife;

    private String sourceLogo;//Logo链接 平台无素材时返回第三方平台logo
    private String sourceMark;//第三方平台叫做：腾讯或广点通

    /**
     * Only a reference is kept; nothing in this class copies or reads from the SDK object.
     */
    private NativeADDataRef nativeADDataRef; //腾讯广点通结构

    private String imageUrl;//腾讯广点通用的img

    /**
     * When this is null, AdvBean falls back to its default view type 501.
     */
    private AdvDataBean content;

    public int getAdvertId() {
        return advertId;
    }

    public void setAdvertId(int advertId) {
        this.advertId = advertId;
    }

    public int getInsertPos() {
        return insertPos;
    }

    public void setInsertPos(int insertPos) {
        this.insertPos = insertPos;
    }

    public AdvInteractBean getInteract() {
        return interact;
    }

    public void setInteract(AdvInteractBean interact) {
        this.interact = interact;
    }

    public int getIsShowAdvert() {
        return isShowAdvert;
    }

    public void setIsShowAdvert(int isShowAdvert) {
        this.isShowAdvert = isShowAdvert;
    }

    public int getMaterialType() {
        return materialType;
    }

    public void setMaterialType(int materialType) {
        this.materialType = materialType;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public int getPlaytime() {
        return playtime;
    }

    public void setPlaytime(int playtime) {
        this.playtime = playtime;
    }

    public int getSeatId() {
        return seatId;
    }

    public void setSeatId(int seatId) {
        this.seatId = seatId;
    }

    public int getShelfLife() {
        return shelfLife;
    }

    public void setShelfLife(int shelfLife) {
        this.shelfLife = shelfLife;
    }

    public String getSourceLogo() {
        return sourceLogo;
    }

    public void setSourceLogo(String sourceLogo) {
        this.sourceLogo = sourceLogo;
    }

    public String getSourceMark() {
        return sourceMark;
    }

    public void setSourceMark(String sourceMark) {
        this.sourceMark = sourceMark;
    }

    public NativeADDataRef getNativeADDataRef() {
        return nativeADDataRef;
    }

    public void setNativeADDataRef(NativeADDataRef nativeADDataRef) {
        this.nativeADDataRef = nativeADDataRef;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public AdvDataBean getContent() {
        return content;
    }

    public void setContent(AdvDataBean content) {
        this.content = content;
    }
}
