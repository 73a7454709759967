/*
 * Holds a mall picture, the showluckyrecord, luckytext and luckynum strings, a crecordurl and a
 * list of Luckyrecordlist entries. Each entry is a nested bean with schoolname, username, phone
 * and goods strings, and the outer object only stores that list.
 */
package com.bridarex.model;

import com.quatevex.common.utils.KeepClass;

import java.io.Serializable;
import java.util.List;

public class ShopScoreInfo implements KeepClass, Serializable {

    private String mallpic;
    /**
     * showluckyrecord and luckynum arrive as text rather than a boolean or number, so any caller
     * needing a flag or count must parse them and handle null or non-numeric values.
     */
    private String showluckyrecord;
    private String luckytext;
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

    /**
     * Unlike the lazily built lists in SchoolMsg, this returns null when no list was set, so
     * callers must check before iterating.
     */
    public List<Luckyrecordlist> getLuckyrecordlist() {
        return luckyrecordlist;
    }

    public void setLuckyrecordlist(List<Luckyrecordlist> luckyrecordlist) {
        this.luckyrecordlist = luckyrecordlist;
    }

    /**
     * Static, so entries can be built on their own without an enclosing ShopScoreInfo; it is
     * Serializable too, which Java serialization of the outer list needs.
     */
    public static class Luckyrecordlist implements KeepClass, Serializable {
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
