/*
 * Holds the string identifiers of find-page channel types as constants, plus a lookup map TYPE_MAP
 * keyed by those identifiers. The static initializer fills the map once, when the class first
 * loads, and maps each registered identifier to itself. A get on the map therefore returns the
 * same string for a known type and null for any other. containsKey works as a plain membership
 * test.
 */
package com.bridarex.parent.find.tags;

import java.util.HashMap;

public class FindChannelTypes {
    public final static String BABY_VIDEO = "babyVideo";
    public final static String ALL_TOPIC = "allTopic";
    public final static String BABY_AV = "babyAV";
    public final static String DAILY_SELECT = "dailySelect";
    public final static String EXT_H5 = "extH5";
    public final static String ARTICLE = "article";
    public final static String O2O = "O2O";
    public final static String H5 = "h5";
    public final static String NEW_H5 = "newH5";
    public final static String FIND_CHANNEL = "findChannel";
    public final static String PAY = "pay";
    public final static String CONTENT = "content";
    public final static String SCHOOL_OLD_H5 = "schoolOldH5";
    public final static String RECIPES = "recipes";
    public final static String KNOWLEDGE_BASE = "knowledgeBase";
    public final static String AUTHOR_LIBRARY = "authorLibrary";
    public final static String SMALL_ROUTINE = "smallRoutine";
    public final static String INTEGRAL_MALL = "integralMall";


    /**
     * Keys and values are the same strings, and lookups are case-sensitive, so "O2O" is found but
     * "o2o" returns null.
     */
    public static HashMap<String,String> TYPE_MAP = new HashMap<>();
    static {
        TYPE_MAP.put(BABY_VIDEO, BABY_VIDEO);
        TYPE_MAP.put(ALL_TOPIC, ALL_TOPIC);
        TYPE_MAP.put(BABY_AV, BABY_AV);
        TYPE_MAP.put(DAILY_SELECT, DAILY_SELECT);
        TYPE_MAP.put(EXT_H5, EXT_H5);
        TYPE_MAP.put(ARTICLE, ARTICLE);
        TYPE_MAP.put(O2O, O2O);
        TYPE_MAP.put(H5, H5);
        TYPE_MAP.put(NEW_H5, NEW_H5);
        TYPE_MAP.put(FIND_CHANNEL, FIND_CHANNEL);
        TYPE_MAP.put(PAY, PAY);
        TYPE_MAP.put(SCHOOL_OLD_H5, SCHOOL_OLD_H5);
        TYPE_MAP.put(RECIPES, RECIPES);
        TYPE_MAP.put(KNOWLEDGE_BASE, KNOWLEDGE_BASE);
        TYPE_MAP.put(AUTHOR_LIBRARY, AUTHOR_LIBRARY);
        TYPE_MAP.put(SMALL_ROUTINE, SMALL_ROUTINE);
        TYPE_MAP.put(INTEGRAL_MALL, INTEGRAL_MALL);
    }
}
