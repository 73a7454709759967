package com.bridarex.video.bean;

import com.quatevex.common.utils.KeepClass;

import org.json.JSONObject;

/**
 * The current baby's attention count and its class ranking (/score/info/getAttentionClassRank),
 * both as the server writes them; the presenter parses them into numbers.
 */
public class BabyRanking implements KeepClass {
    private String attention;
    private String ranking;

    public String getAttention() {
        return attention;
    }

    public void setAttention(String attention) {
        this.attention = attention;
    }

    public String getRanking() {
        return ranking;
    }

    public void setRanking(String ranking) {
        this.ranking = ranking;
    }

    /**
     * Null when the body cannot be read.
     */
    public static BabyRanking parse(JSONObject jsonObject) {
        BabyRanking babyRanking = null;
        try {
            babyRanking = new BabyRanking();
            babyRanking.setAttention(jsonObject.optString("attention"));
            babyRanking.setRanking(jsonObject.optString("ranking"));
        } catch (Exception e) {
            e.printStackTrace();
            babyRanking = null;
        }
        return babyRanking;
    }
}
