package com.bridarex.video.tab.bean;

/**
 * One row of the family ranking (the reply's "body" array, read with Gson): rank, nickname,
 * avatar, attention count, the member type ("0" or other) and the parent id used to recharge.
 */
public class FamilyRankBean {

    private String ranking;
    private String nickname;
    private String picurl;
    private String attention;
    private String type;
    private String prentid;

    public String getRanking() {
        return ranking;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPicurl() {
        return picurl;
    }

    public String getAttention() {
        return attention;
    }

    public String getType() {
        return type;
    }

    public String getPrentid() {
        return prentid;
    }
}
