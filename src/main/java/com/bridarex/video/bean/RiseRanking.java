/*
 * Carries the track text for a live stream: attention and ranking numbers, their display strings,
 * and a list of text pieces that each have a colour. parse builds an instance from a JSONObject.
 * It reads the scalars with the opt methods and hands the data array to Gson. The setters return
 * this for chaining.
 */
package com.bridarex.video.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quatevex.common.utils.KeepClass;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 直播轨道文案
 */
public class RiseRanking implements KeepClass {
    private int attention;
    private int ranking;
    private String strAttention;
    private String strRanking;
    /**
     * Filled from the JSON key "data" and exposed through getTextDatas.
     */
    private ArrayList<TextData> data;

    public String getStrAttention() {
        return strAttention;
    }

    public RiseRanking setStrAttention(String strAttention) {
        this.strAttention = strAttention;
        return this;
    }

    public String getStrRanking() {
        return strRanking;
    }

    public RiseRanking setStrRanking(String strRanking) {
        this.strRanking = strRanking;
        return this;
    }

    public int getAttention() {
        return attention;
    }

    public RiseRanking setAttention(int attention) {
        this.attention = attention;
        return this;
    }

    public int getRanking() {
        return ranking;
    }

    public RiseRanking setRanking(int ranking) {
        this.ranking = ranking;
        return this;
    }

    public ArrayList<TextData> getTextDatas() {
        return data;
    }

    public RiseRanking setTextDatas(ArrayList<TextData> data) {
        this.data = data;
        return this;
    }

    /**
     * Returns null on any failure. This includes a null jsonObject and a missing or non-array
     * "data" key, because getJSONArray throws. The opt calls never throw: missing keys become an
     * empty string or 0.
     */
    public static RiseRanking parse(JSONObject jsonObject) {
        RiseRanking riseRanking = null;
        try {
            riseRanking = new RiseRanking();
            riseRanking.setStrAttention(jsonObject.optString("attentionstr"));
            riseRanking.setStrRanking(jsonObject.optString("rankingstr"));

            riseRanking.setAttention(jsonObject.optInt("attention"));
            riseRanking.setRanking(jsonObject.optInt("ranking"));
            Gson gson = new Gson();
            // The anonymous subclass keeps the generic ArrayList<TextData> type, so Gson builds
            // TextData elements rather than maps.
            TypeToken<ArrayList<TextData>> typeToken = new TypeToken<ArrayList<TextData>>() {
            };
            // Gson is given the array re-serialised as a string.
            riseRanking.setTextDatas((ArrayList<TextData>) gson.fromJson(jsonObject.getJSONArray("data").toString(), typeToken.getType()));
        } catch (Exception e) {
            e.printStackTrace();
            riseRanking = null;
        }
        return riseRanking;
    }

    /**
     * One piece of track text. Its colour is kept as the raw JSON string.
     */
    public class TextData implements Serializable {
        private String text;
        private String color;

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getColor() {
            return color;
        }

        public void setColor(String color) {
            this.color = color;
        }
    }
}
