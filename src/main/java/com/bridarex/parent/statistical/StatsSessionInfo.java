/*
 * A process-wide singleton holding six string slots that any code can set and read. Each slot is
 * null until its setter is called, and nothing here ties a slot to a meaning.
 */
package com.bridarex.parent.statistical;

public class StatsSessionInfo {

    //存储数据
    private String value1;
    private String value2;
    private String value3;
    private String value4;
    private String value5;
    private String value6;

    private static StatsSessionInfo instance;

    public static StatsSessionInfo getInstance() {

        if (instance == null) {
            // Double-checked creation: the lock is taken only while instance is still null, and
            // the second check keeps a racing thread from building a second object.
            synchronized (StatsSessionInfo.class) {
                if (instance == null) {
                    instance = new StatsSessionInfo();
                }
            }
        }
        return instance;
    }


    public String getValue6() {
        return value6;
    }

    /**
     * Each setter overwrites the shared value for every reader; a slot can be cleared only by
     * setting it to null.
     */
    public void setValue6(String value6) {
        this.value6 = value6;
    }

    public String getValue1() {
        return value1;
    }

    public void setValue1(String value1) {
        this.value1 = value1;
    }

    public String getValue2() {
        return value2;
    }

    public void setValue2(String value2) {
        this.value2 = value2;
    }

    public String getValue3() {
        return value3;
    }

    public void setValue3(String value3) {
        this.value3 = value3;
    }

    public String getValue4() {
        return value4;
    }

    public void setValue4(String value4) {
        this.value4 = value4;
    }

    public String getValue5() {
        return value5;
    }

    public void setValue5(String value5) {
        this.value5 = value5;
    }
}
