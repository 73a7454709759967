/*
 * A process-wide holder of three string-to-string maps that callers fill now and read later;
 * getInstance creates the single instance lazily.
 */
package com.bridarex.parent.statistical;

import java.util.HashMap;

public class StatisticsMapStore {


    // 暂存统计用的map，供后续使用时取出
    private HashMap<String, String> firstMap;
    private HashMap<String, String> secondMap;
    private HashMap<String, String> thirdMap;
    private static StatisticsMapStore instance;
    public static StatisticsMapStore getInstance (){

        if (instance == null) {
            // The lock is StatsSessionInfo.class, the same monitor StatsSessionInfo.getInstance
            // uses, so the two first-time creations wait on each other.
            synchronized (StatsSessionInfo.class) {
                if (instance == null) {
                    instance = new StatisticsMapStore();
                }
            }
        }
        return instance;
    }
    private StatisticsMapStore(){
        firstMap = new HashMap<>();
        secondMap = new HashMap<>();
        thirdMap = new HashMap<>();
    }

    /**
     * Returns the live map, not a copy, so changes are seen by every caller; HashMap itself is not
     * synchronized.
     */
    public HashMap<String, String> getFirstMap() {
        if (firstMap == null) {
            firstMap = new HashMap<>();
        }
        return firstMap;
    }

    public HashMap<String, String> getSecondMap() {
        if (secondMap == null) {
            secondMap = new HashMap<>();
        }
        return secondMap;
    }

    public HashMap<String, String> getThirdMap() {
        if (thirdMap == null) {
            thirdMap = new HashMap<>();
        }
        return thirdMap;
    }
}
