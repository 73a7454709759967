/*
 * Carries the shop's lucky-draw summary: display text, a picture link, a record flag, the draw
 * count and a record URL, plus a list of past winners as nested Luckyrecordlist entries. The outer
 * and nested classes are both Serializable, so Java serialization can write the whole object as
 * long as the list implementation is serializable too.
 */
package com.quatevex.subscription.model;

import java.io.Serializable;
import java.util.List;

/**
 * 获取商城的抽奖次数等信息返回数据实例
 */

public class ShopScoreInfo implements Serializable {
    private String luckytext;
    private String mallpic;
    /**
     * Kept as a String, not a boolean, and no parsing happens here.
     */
    private String showluckyrecord;
    /**
     * The count is a String too, so callers must parse it and handle null or non-numeric text
     * themselves.
     */
    private String luckynum;
    private String crecordurl;

    private List<Luckyrecordlist> luckyrecordlist;

    public String getMallpic() {
        return mallpic;
    }

    public void setMallpic(String mallpic) {
        this.mallpic = mallpic;
    }

    public String getShowluckyrecord() {
        return showluckyrecord;
    }

    public void setShowluckyrecord(String showluckyrecord) {
        this.showluckyrecord = showluckyrecord;
    }

    public String getLuckytext() {
        return luckytext;
    }

    public void setLuckytext(String luckytext) {
        this.luckytext = luckytext;
    }

    public String getLuckynum() {
        return luckynum;
    }

    public void setLuckynum(String luckynum) {
        this.luckynum = luckynum;
    }

    public String getCrecordurl() {
        return crecordurl;
    }

    public void setCrecordurl(String crecordurl) {
        this.crecordurl = crecordurl;
    }

    public List<Luckyrecordlist> getLuckyrecordlist() {
        return luckyrecordlist;
    }

    public void setLuckyrecordlist(List<Luckyrecordlist> luckyrecordlist) {
        this.luckyrecordlist = luckyrecordlist;
    }

    /**
     * Static nested class, so instances exist without an outer ShopScoreInfo, and reflection-based
     * parsers can create them on their own.
     */
    public static class Luckyrecordlist implements Serializable {
        private String schoolname;
        private String username;
        private String phone;
        private String goods;

        public String getSchoolname() {
            return schoolname;
        }

        public void setSchoolname(String schoolname) {
            this.schoolname = schoolname;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getGoods() {
            return goods;
        }

        public void setGoods(String goods) {
            this.goods = goods;
        }
    }
}
