/*
 * Plain KeepClass data holder with a version, a slogan, tips, a recommendation text and a city
 * name. It also holds a list of GrowthUpGuideRuleBean guides and a list of Millisvos entries that
 * pair a millisecond time with a year. It has no logic beyond getters, setters and toString, and
 * both list fields stay null until set.
 */
package com.bridarex.parent.home.bean;

import com.quatevex.common.utils.KeepClass;

import java.util.List;

public class GrowthUpGuideBean implements KeepClass {
    private List<GrowthUpGuideRuleBean> guides;
    private String guideSlogan;
    private String guideTips;
    private List<Millisvos> millisVos;
    private String recommendDesc;
    private String stayCityName;
    private int version;

    public int getVersion() {
        return this.version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public String getRecommendDesc() {
        return this.recommendDesc;
    }

    public void setRecommendDesc(String recommendDesc) {
        this.recommendDesc = recommendDesc;
    }

    public String getStayCityName() {
        return this.stayCityName;
    }

    public void setStayCityName(String stayCityName) {
        this.stayCityName = stayCityName;
    }

    public String getGuideSlogan() {
        return this.guideSlogan;
    }

    public void setGuideSlogan(String guideSlogan) {
        this.guideSlogan = guideSlogan;
    }

    public String getGuideTips() {
        return this.guideTips;
    }

    public void setGuideTips(String guideTips) {
        this.guideTips = guideTips;
    }

    public List<Millisvos> getMillisVos() {
        return this.millisVos;
    }

    public void setMillisVos(List<Millisvos> list) {
        this.millisVos = list;
    }

    public List<GrowthUpGuideRuleBean> getGuides() {
        return this.guides;
    }

    public void setGuides(List<GrowthUpGuideRuleBean> list) {
        this.guides = list;
    }

    /**
     * Renders both lists through their own toString. Millisvos does not override toString here,
     * and an interface cannot supply one, so each Millisvos entry prints in Object's default
     * class-name-and-hash form.
     */
    public String toString() {
        return "GrowthUpGuideBean{version=" + this.version + ", guideSlogan='" + this.guideSlogan + "', guideTips='" + this.guideTips + "', recommendDesc='" + this.recommendDesc + "', stayCityName='" + this.stayCityName + "', millisVos=" + this.millisVos + ", guides=" + this.guides + '}';
    }

    /**
     * Pairs a timeMillis value with a year. Nothing here checks that the two agree, and both
     * default to 0.
     */
    public static class Millisvos implements KeepClass {
        private long timeMillis;
        private int year;

        public long getTimeMillis() {
            return this.timeMillis;
        }

        public void setTimeMillis(long timeMillis) {
            this.timeMillis = timeMillis;
        }

        public int getYear() {
            return this.year;
        }

        public void setYear(int year) {
            this.year = year;
        }
    }
}
