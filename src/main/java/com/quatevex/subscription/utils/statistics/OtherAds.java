/*
 * Serializable record pairing a zt_id string with an AdsData2 payload of fourteen generic string
 * slots, value1 to value14, each reached through a plain getter and setter.
 */
package com.quatevex.subscription.utils.statistics;

import java.io.Serializable;

public class OtherAds implements Serializable {

    /**
     * A fixed serialVersionUID keeps Java serialization of this class compatible across changes to
     * its fields; AdsData2 declares none, so the JVM computes its id from the class shape.
     */
    private static final long serialVersionUID = 2525038480417734458L;
    private String zt_id;
    private AdsData2 data;

    public String getZt_id() {
        return zt_id;
    }

    public void setZt_id(String zt_id) {
        this.zt_id = zt_id;
    }

    /**
     * The slots carry no meaning in this code; which slot holds what is up to whoever fills them.
     * Every field is null until its setter runs.
     */
    public static class AdsData2 implements Serializable {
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

        public String getValue6() {
            return value6;
        }

        public void setValue6(String value6) {
            this.value6 = value6;
        }

        public String getValue7() {
            return value7;
        }

        public void setValue7(String value7) {
            this.value7 = value7;
        }

        public String getValue8() {
            return value8;
        }

        public void setValue8(String value8) {
            this.value8 = value8;
        }

        public String getValue9() {
            return value9;
        }

        /**
         * Setters from value9 on name their parameter value; they behave the same as the earlier
         * ones.
         */
        public void setValue9(String value) {
            this.value9 = value;
        }

        public String getValue10() {
            return value10;
        }

        public void setValue10(String value) {
            this.value10 = value;
        }

        public String getValue11() {
            return value11;
        }

        public void setValue11(String value) {
            this.value11 = value;
        }

        public String getValue12() {
            return value12;
        }

        public void setValue12(String value) {
            this.value12 = value;
        }

        public String getValue13() {
            return value13;
        }

        public void setValue13(String value) {
            this.value13 = value;
        }

        public String getValue14() {
            return value14;
        }

        public void setValue14(String value) {
            this.value14 = value;
        }

        /**
         * Fields are declared after the accessors, and value6 comes before value5; declaration
         * order has no effect on the accessors.
         */
        private String value1;
        private String value2;
        private String value3;
        private String value4;
        private String value6;
        private String value5;
        private String value7;
        private String value8;
        private String value9;
        private String value10;
        private String value11;
        private String value12;
        private String value13;
        private String value14;
    }

    /**
     * Returns null until setData has been called.
     */
    public AdsData2 getData() {
        return data;
    }

    public void setData(AdsData2 data) {
        this.data = data;
    }
}
