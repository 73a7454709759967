/*
 * Holds the extra details of an article as a plain Serializable value object: guide text,
 * highlights, a play code, three long prices plus an int teacher price, a purchase flag, channel,
 * episode total and a list of video definitions. Every field is read and written through a plain
 * getter and setter with no checks or conversions, so whatever a caller stores is returned
 * unchanged. The guide-visibility flag is the only field that starts with a value other than the
 * Java default.
 */
package com.bridarex.parent.media.bean;

import com.bridarex.parent.find.bean.AlbumVideoDefiniBean;

import java.io.Serializable;
import java.util.ArrayList;

public class ArticleExtraBean implements Serializable {
    private String guide;//引导语
    private String strengths;//亮点
    private String playCode;//视频地址
    private long standardPrice;//原价
    private long parentPrice;//家长价
    private long parentFirstPrice;//新用户价格
    /**
     * Kept as an int rather than a boolean, so callers compare it against integer codes instead of
     * testing true or false.
     */
    private int alreadyBuy;//是否购买了
    private int channel;
    private int mediaTotal;//全集多少个
    /**
     * The setter stores the list reference as given and the getter returns that same instance, so
     * changes made through either are seen by this bean.
     */
    private ArrayList<AlbumVideoDefiniBean> definitions;//视频清晰度列表
    /**
     * Unlike the three long prices above, this price is an int, so its setter and getter take and
     * return int values only.
     */
    private int teacherPrice;//老师购买价格
    /**
     * Starts as true, so the guide counts as shown until setShowGuide(false) is called;
     * serialization carries whatever value the flag holds at that moment.
     */
    private boolean isShowGuide = true;

    public int getTeacherPrice() {
        return teacherPrice;
    }

    public void setTeacherPrice(int teacherPrice) {
        this.teacherPrice = teacherPrice;
    }

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public String getStrengths() {
        return strengths;
    }

    public void setStrengths(String strengths) {
        this.strengths = strengths;
    }

    public long getStandardPrice() {
        return standardPrice;
    }

    public void setStandardPrice(long standardPrice) {
        this.standardPrice = standardPrice;
    }

    public long getParentPrice() {
        return parentPrice;
    }

    public void setParentPrice(long parentPrice) {
        this.parentPrice = parentPrice;
    }

    public long getParentFirstPrice() {
        return parentFirstPrice;
    }

    public void setParentFirstPrice(long parentFirstPrice) {
        this.parentFirstPrice = parentFirstPrice;
    }

    public int getMediaTotal() {
        return mediaTotal;
    }

    public void setMediaTotal(int mediaTotal) {
        this.mediaTotal = mediaTotal;
    }

    public int getAlreadyBuy() {
        return alreadyBuy;
    }

    public void setAlreadyBuy(int alreadyBuy) {
        this.alreadyBuy = alreadyBuy;
    }

    public String getPlayCode() {
        return playCode;
    }

    public void setPlayCode(String playCode) {
        this.playCode = playCode;
    }

    public ArrayList<AlbumVideoDefiniBean> getDefinitions() {
        return definitions;
    }

    public void setDefinitions(ArrayList<AlbumVideoDefiniBean> definitions) {
        this.definitions = definitions;
    }

    public String getGuide() {
        return guide;
    }

    public void setGuide(String guide) {
        this.guide = guide;
    }

    public boolean isShowGuide() {
        return isShowGuide;
    }

    public void setShowGuide(boolean showGuide) {
        isShowGuide = showGuide;
    }
}
