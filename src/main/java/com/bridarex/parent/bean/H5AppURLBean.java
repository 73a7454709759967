/*
 * Mirrors the nested configuration as plain serializable holders: the root keeps the cache token
 * and a ParentBean, which groups the page urls, texts, pop settings, ad settings and the family
 * limit. Every named page in UrlsBean is a UrlBean with a url, name and icon, so adding a page
 * means adding one more field with its accessors. Nothing here checks values or supplies defaults:
 * absent objects stay null and absent numbers read 0.
 */
package com.bridarex.parent.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The app's H5 configuration (/appOpenServer/proxy/config): the WebView cache token and, for the
 * parent app, the H5 page urls, the sign-in button text, the share pop count and tip, the ad settings and the
 * most family members.
 */
public class H5AppURLBean implements Serializable {
    /**
     * Kept as the raw string given; this class does not parse it.
     */
    private String clearCache;
    /**
     * Null when the configuration has no parent section, so every reader must check it before
     * reaching urls, text or adConfig.
     */
    private ParentBean parent;

    public String getClearCache() {
        return clearCache;
    }

    public void setClearCache(String clearCache) {
        this.clearCache = clearCache;
    }

    public ParentBean getParent() {
        return parent;
    }

    public void setParent(ParentBean parent) {
        this.parent = parent;
    }

    /**
     * Holds only parent-app settings; each nested part may be null on its own.
     */
    public static class ParentBean implements Serializable {
        private UrlsBean urls;
        private TextBean text;
        /**
         * popCount and maxFamilyNum are ints that read 0 when the sender leaves them out, so a
         * sent 0 cannot be told apart from a missing value.
         */
        private int popCount;
        private String popTip;
        private AdConfigBean adConfig;
        private int maxFamilyNum;

        public UrlsBean getUrls() {
            return urls;
        }

        public void setUrls(UrlsBean urls) {
            this.urls = urls;
        }

        public TextBean getText() {
            return text;
        }

        public void setText(TextBean text) {
            this.text = text;
        }

        public int getPopCount() {
            return popCount;
        }

        public void setPopCount(int popCount) {
            this.popCount = popCount;
        }

        public String getPopTip() {
            return popTip;
        }

        public void setPopTip(String popTip) {
            this.popTip = popTip;
        }

        public AdConfigBean getAdConfig() {
            return adConfig;
        }

        public void setAdConfig(AdConfigBean adConfig) {
            this.adConfig = adConfig;
        }

        /**
         * Returns 0 when absent; a caller comparing a member count against it would then see no
         * room, e.g. 0 members against a limit of 0.
         */
        public int getMaxFamilyNum() {
            return maxFamilyNum;
        }

        public void setMaxFamilyNum(int maxFamilyNum) {
            this.maxFamilyNum = maxFamilyNum;
        }

        /**
         * Each field is one H5 page; a page missing from the config leaves its field null, so
         * callers must check it before calling getUrl.
         */
        public static class UrlsBean implements Serializable {
            private UrlBean classRanking;
            private UrlBean scoreTask;
            private UrlBean scoreMall;
            private UrlBean familyInvite;
            private UrlBean bankSelect;
            private UrlBean feedBack;
            private UrlBean cityWide;
            private UrlBean nearby;
            private UrlBean ztjy;
            private UrlBean help;
            private UrlBean ztLevel;
            private UrlBean ztOtoLife;
            private UrlBean ztOtoOrderList;

            /**
             * Each getter returns the whole UrlBean and not just its url, so one object serves the
             * url, name and icon of that page.
             */
            public UrlBean getClassRanking() {
                return classRanking;
            }

            public void setClassRanking(UrlBean classRanking) {
                this.classRanking = classRanking;
            }

            public UrlBean getScoreTask() {
                return scoreTask;
            }

            public void setScoreTask(UrlBean scoreTask) {
                this.scoreTask = scoreTask;
            }

            public UrlBean getScoreMall() {
                return scoreMall;
            }

            public void setScoreMall(UrlBean scoreMall) {
                this.scoreMall = scoreMall;
            }

            public UrlBean getFamilyInvite() {
                return familyInvite;
            }

            public void setFamilyInvite(UrlBean familyInvite) {
                this.familyInvite = familyInvite;
            }

            public UrlBean getBankSelect() {
                return bankSelect;
            }

            public void setBankSelect(UrlBean bankSelect) {
                this.bankSelect = bankSelect;
            }

            public UrlBean getFeedBack() {
                return feedBack;
            }

            public void setFeedBack(UrlBean feedBack) {
                this.feedBack = feedBack;
            }

            public UrlBean getCityWide() {
                return cityWide;
            }

            public void setCityWide(UrlBean cityWide) {
                this.cityWide = cityWide;
            }

            public UrlBean getNearby() {
                return nearby;
            }

            public void setNearby(UrlBean nearby) {
                this.nearby = nearby;
            }

            public UrlBean getZtjy() {
                return ztjy;
            }

            public void setZtjy(UrlBean ztjy) {
                this.ztjy = ztjy;
            }

            public UrlBean getHelp() {
                return help;
            }

            public void setHelp(UrlBean help) {
                this.help = help;
            }

            public UrlBean getZtLevel() {
                return ztLevel;
            }

            public void setZtLevel(UrlBean ztLevel) {
                this.ztLevel = ztLevel;
            }

            public UrlBean getZtOtoLife() {
                return ztOtoLife;
            }

            public void setZtOtoLife(UrlBean ztOtoLife) {
                this.ztOtoLife = ztOtoLife;
            }

            public UrlBean getZtOtoOrderList() {
                return ztOtoOrderList;
            }

            public void setZtOtoOrderList(UrlBean ztOtoOrderList) {
                this.ztOtoOrderList = ztOtoOrderList;
            }
        }

        /** One H5 entry: its url, and for the entries shown as icons, name and icon. */
        public static class UrlBean implements Serializable {
                /**
                 * For an entry that is only a url, name and icon stay null.
                 */
                private String url;
                private String name;
                private String icon;

                public String getUrl() {
                    return url;
                }

                public void setUrl(String url) {
                    this.url = url;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public String getIcon() {
                    return icon;
                }

                public void setIcon(String icon) {
                    this.icon = icon;
                }
        }

        /**
         * Null when the config gives no texts, and its single field may be null even when the
         * object is present.
         */
        public static class TextBean implements Serializable {
                private String signInButtonText;

                public String getSignInButtonText() {
                    return signInButtonText;
                }

                public void setSignInButtonText(String signInButtonText) {
                    this.signInButtonText = signInButtonText;
                }
        }

        /** Ad settings: background interval, filtered industries and corporations, launch show times. */
        public static class AdConfigBean implements Serializable {
            /**
             * The background interval is held as a string, not a number, so it must be parsed
             * before any arithmetic.
             */
            private String bgIntervalTime;
            /**
             * Both filter lists are held by reference; null means no list was sent, which is not
             * the same as an empty list.
             */
            private ArrayList<String> filterAdIndustryIds;
            private ArrayList<String> filterCorporationName;
            /**
             * Reads 0 when absent; this class does not fix its unit.
             */
            private long showTime;

            public String getBgIntervalTime() {
                return bgIntervalTime;
            }

            public void setBgIntervalTime(String bgIntervalTime) {
                this.bgIntervalTime = bgIntervalTime;
            }

            public ArrayList<String> getFilterAdIndustryIds() {
                return filterAdIndustryIds;
            }

            public void setFilterAdIndustryIds(ArrayList<String> filterAdIndustryIds) {
                this.filterAdIndustryIds = filterAdIndustryIds;
            }

            public ArrayList<String> getFilterCorporationName() {
                return filterCorporationName;
            }

            public void setFilterCorporationName(ArrayList<String> filterCorporationName) {
                this.filterCorporationName = filterCorporationName;
            }

            public long getShowTime() {
                return showTime;
            }

            public void setShowTime(long showTime) {
                this.showTime = showTime;
            }
        }
    }
}
