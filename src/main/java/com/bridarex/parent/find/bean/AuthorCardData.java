/*
 * Holds the course and pricing details shown on an author card, together with a list of authors,
 * each described by the nested AuthorData. Both classes are serializable value holders whose
 * accessors store and return fields as given. toString prints every field, including each author
 * through the list's toString.
 */
package com.bridarex.parent.find.bean;

import com.quatevex.common.utils.KeepClass;

import java.io.Serializable;
import java.util.List;

public class AuthorCardData implements KeepClass, Serializable {
    private int channel;// 门路: 0：专辑；1：录播课；2：专栏
    private String strengths;//课程特色
    /**
     * The three price fields are longs counted in cents, per their own comments, so 1990 means
     * 19.90.
     */
    private long standardPrice;//课程标准价格(分)
    private long parentPrice;//课程会员价格(分)
    private long parentFirstPrice;//课程会员首购价(分)
    /**
     * Unlike the price fields above, this is an int, not a long.
     */
    private int teacherPrice;//达人最低价("0":免费)
    private int mediaTotal;//课程资源总数
    /**
     * The field is an int rather than a boolean, and nothing here rejects values other than 0 and
     * 1.
     */
    private int alreadyBuy;//0:未购买；1:以购买
    private String guide;//特殊课程说明
    /**
     * Each new instance starts as true, so hiding the guide takes an explicit setShowGuide(false).
     */
    private boolean isShowGuide = true;// 默认展示

    /**
     * Null until setAuthorList is called, and the setter keeps the caller's list by reference. For
     * the bean to serialize, every AuthorData in the list must be serializable, which it is.
     */
    private List<AuthorData> authorList;// 作者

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

    public int getTeacherPrice() {
        return teacherPrice;
    }

    public void setTeacherPrice(int teacherPrice) {
        this.teacherPrice = teacherPrice;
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

    public List<AuthorData> getAuthorList() {
        return authorList;
    }

    public void setAuthorList(List<AuthorData> authorList) {
        this.authorList = authorList;
    }

    @Override
    public String toString() {
        return "AuthorCardData{" +
                "channel=" + channel +
                ", strengths='" + strengths + '\'' +
                ", standardPrice=" + standardPrice +
                ", parentPrice=" + parentPrice +
                ", parentFirstPrice=" + parentFirstPrice +
                ", teacherPrice=" + teacherPrice +
                ", mediaTotal=" + mediaTotal +
                ", alreadyBuy=" + alreadyBuy +
                ", guide='" + guide + '\'' +
                ", isShowGuide=" + isShowGuide +
                ", authorList=" + authorList +
                '}';
    }

    /**
     * Static, so it can be created without an AuthorCardData instance. It is Serializable so that
     * it can travel inside authorList.
     */
    public static class AuthorData implements KeepClass, Serializable {
        private String id;// 作者 ID
        /**
         * The type is stored as a plain int, and no check limits it to the two values listed.
         */
        private int type;// 0: 老师, 1: 达人
        private String name;// author 姓名
        private String image;// 作者头像
        private String honor;
        private String iconUrl;// 尊享标识 url
        private String follow;// 关注文案

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getHonor() {
            return honor;
        }

        public void setHonor(String honor) {
            this.honor = honor;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public void setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
        }

        public String getFollow() {
            return follow;
        }

        public void setFollow(String follow) {
            this.follow = follow;
        }

        @Override
        public String toString() {
            // Prints type inside quotes even though it is an int, so type 1 appears as type='1'.
            return "AuthorData{" +
                    "id='" + id + '\'' +
                    ", type='" + type + '\'' +
                    ", name='" + name + '\'' +
                    ", image='" + image + '\'' +
                    ", honor='" + honor + '\'' +
                    ", iconUrl='" + iconUrl + '\'' +
                    ", follow='" + follow + '\'' +
                    '}';
        }
    }
}
