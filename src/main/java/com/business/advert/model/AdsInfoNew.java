/*
 * A second ad response model with the same slot-plus-ad-list shape as AdsInfo but a different set
 * of keys. The slot adds limit settings, display switches and a platform list. Each ad holds its
 * data and play time directly instead of in a content object, and its landing page is a Link
 * object instead of a string. The tracking bean renames its keys and leaves the download lists
 * untyped. Every nested type implements Serializable, so the whole tree can be stored or passed as
 * one object.
 */
package com.business.advert.model;

import com.google.gson.annotations.SerializedName;
import com.bridarex.modelex.Link;

import java.io.Serializable;
import java.util.List;

public class AdsInfoNew implements Serializable {
    private long maxTime;

    @SerializedName("spaceInfo")
    private SpaceInfoBean spaceInfo;
    @SerializedName("adList")
    private List<AdListBean> adList;

    public SpaceInfoBean getSpaceInfo() {
        return spaceInfo;
    }

    public void setSpaceInfo(SpaceInfoBean spaceInfo) {
        this.spaceInfo = spaceInfo;
    }

    public List<AdListBean> getAdList() {
        return adList;
    }

    public void setAdList(List<AdListBean> adList) {
        this.adList = adList;
    }

    public long getMaxTime() {
        return maxTime;
    }

    public void setMaxTime(long maxTime) {
        this.maxTime = maxTime;
    }

    /**
     * Slot settings. Counts, sizes and limits stay strings, while limitEnable, showCount and
     * showSkip are booleans that default to false if missing.
     */
    public static class SpaceInfoBean implements Serializable {

        @SerializedName("width")
        private String width;
        @SerializedName("height")
        private String height;
        @SerializedName("adCount")
        private String adCount;
        @SerializedName("appType")
        private String appType;
        /**
         * limitEnable is stored apart from the limitSum and limitFreq strings, so the JSON can
         * carry limit values while this flag is false. Nothing here ties the three together.
         */
        @SerializedName("limitEnable")
        private boolean limitEnable;
        @SerializedName("limitSum")
        private String limitSum;
        @SerializedName("limitFreq")
        private String limitFreq;
        @SerializedName("showCount")
        private boolean showCount;
        @SerializedName("showSkip")
        private boolean showSkip;
        @SerializedName("showMaxTime")
        private String showMaxTime;
        /**
         * The slot id and type are strings, while the slot ids in AdsConstant are ints, so
         * comparing them needs a conversion on one side.
         */
        @SerializedName("id")
        private String id;
        @SerializedName("type")
        private String type;
        /**
         * The platform names for the slot. The list is null when the key is absent.
         */
        @SerializedName("platforms")
        private List<String> platforms;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getHeight() {
            return height;
        }

        public void setHeight(String height) {
            this.height = height;
        }

        public String getWidth() {
            return width;
        }

        public void setWidth(String width) {
            this.width = width;
        }

        public String getAdCount() {
            return adCount;
        }

        public void setAdCount(String adCount) {
            this.adCount = adCount;
        }

        public String getAppType() {
            return appType;
        }

        public void setAppType(String appType) {
            this.appType = appType;
        }

        public boolean isLimitEnable() {
            return limitEnable;
        }

        public void setLimitEnable(boolean limitEnable) {
            this.limitEnable = limitEnable;
        }

        public String getLimitSum() {
            return limitSum;
        }

        public void setLimitSum(String limitSum) {
            this.limitSum = limitSum;
        }

        public String getLimitFreq() {
            return limitFreq;
        }

        public void setLimitFreq(String limitFreq) {
            this.limitFreq = limitFreq;
        }

        public boolean isShowCount() {
            return showCount;
        }

        public void setShowCount(boolean showCount) {
            this.showCount = showCount;
        }

        public boolean isShowSkip() {
            return showSkip;
        }

        public void setShowSkip(boolean showSkip) {
            this.showSkip = showSkip;
        }

        public String getShowMaxTime() {
            return showMaxTime;
        }

        public void setShowMaxTime(String showMaxTime) {
            this.showMaxTime = showMaxTime;
        }

        public List<String> getPlatforms() {
            return platforms;
        }

        public void setPlatforms(List<String> platform) {
            this.platforms = platform;
        }
    }

    /**
     * One ad. Platform, shelf life, ids, play time, body data, material type and the flags sit
     * directly on the ad, next to its interaction block.
     */
    public static class AdListBean implements Serializable {

        @SerializedName("platform")
        private String platform;
        /**
         * shelfLife is a raw string with no unit given, so it is parsed by whoever reads it.
         */
        @SerializedName("shelfLife")
        private String shelfLife;
        @SerializedName("sourceMark")
        private String sourceMark;
        @SerializedName("advertId")
        private String advertId;
        @SerializedName("activityId")
        private String activityId;
        @SerializedName("interact")
        private InteractBean interact;
        /**
         * The JSON key here is all lower case (playtime), unlike AdsInfo's playTime. So neither
         * model picks up this value from JSON written for the other.
         */
        @SerializedName("playtime")
        private String playtime;
        /**
         * isOperate and isZtjy are named like flags but are strings, so a check must compare their
         * text instead of testing a boolean.
         */
        @SerializedName("isOperate")
        private String isOperate;
        @SerializedName("data")
        private String data;
        @SerializedName("materialType")
        private String materialType;
        @SerializedName("isZtjy")
        private String isZtjy;

        public String getPlaytime() {
            return playtime;
        }

        public void setPlaytime(String playtime) {
            this.playtime = playtime;
        }

        public String getData() {
            return data;
        }

        public void setData(String data) {
            this.data = data;
        }

        public InteractBean getInteract() {
            return interact;
        }

        public void setInteract(InteractBean interact) {
            this.interact = interact;
        }



        public String getActivityId() {
            return activityId;
        }

        public void setActivityId(String activityId) {
            this.activityId = activityId;
        }

        public String getAdvertId() {
            return advertId;
        }

        public void setAdvertId(String advertId) {
            this.advertId = advertId;
        }

        public String getIsOperate() {
            return isOperate;
        }

        public void setIsOperate(String isOperate) {
            this.isOperate = isOperate;
        }

        public String getMaterialType() {
            return materialType;
        }

        public void setMaterialType(String materialType) {
            this.materialType = materialType;
        }

        public String getShelfLife() {
            return shelfLife;
        }

        public void setShelfLife(String shelfLife) {
            this.shelfLife = shelfLife;
        }

        public String getSourceMark() {
            return sourceMark;
        }

        public void setSourceMark(String sourceMark) {
            this.sourceMark = sourceMark;
        }

        public String getIsZtjy() {
            return isZtjy;
        }

        public void setIsZtjy(String isZtjy) {
            this.isZtjy = isZtjy;
        }

        public String getPlatform() {
            return platform;
        }

        public void setPlatform(String platform) {
            this.platform = platform;
        }

        /**
         * Interaction settings: an action string, an open mode, the landing page as a Link, a deep
         * link string, and the tracking lists.
         */
        public static class InteractBean implements Serializable {

            @SerializedName("action")
            private String action;
            @SerializedName("openMode")
            private String openMode;
            /**
             * Gson builds a Link from the landPage value. This differs from AdsInfo, where the
             * landing target is the plain landing string.
             */
            @SerializedName("landPage")
            private Link landPage;
            @SerializedName("deepLink")
            private String deepLink;
            @SerializedName("thirdInteract")
            private ThirdInteractBean thirdInteract;

            public String getAction() {
                return action;
            }

            public void setAction(String action) {
                this.action = action;
            }

            public String getOpenMode() {
                return openMode;
            }

            public void setOpenMode(String openMode) {
                this.openMode = openMode;
            }

            public Link getLandPage() {
                return landPage;
            }

            public void setLandPage(Link landPage) {
                this.landPage = landPage;
            }

            public String getDeepLink() {
                return deepLink;
            }

            public void setDeepLink(String deepLink) {
                this.deepLink = deepLink;
            }

            public ThirdInteractBean getThirdInteract() {
                return thirdInteract;
            }

            public void setThirdInteract(ThirdInteractBean thirdInteract) {
                this.thirdInteract = thirdInteract;
            }

            /**
             * Serves the same role as AdsInfo's tracking bean under new keys. The flags now start
             * with macro, and the start/stop lists become downStart/downStop.
             */
            public static class ThirdInteractBean implements Serializable {

                @SerializedName("macroView")
                private boolean macroView;
                @SerializedName("macroClick")
                private boolean macroClick;
                @SerializedName("macroDownStart")
                private boolean macroDownStart;
                @SerializedName("macroDownStop")
                private boolean macroDownStop;
                @SerializedName("view")
                private List<String> view;
                @SerializedName("click")
                private List<String> click;
                /**
                 * downStart and downStop are List<?>, so Gson fills them without a declared
                 * element type. JSON strings come back as String and numbers as Double.
                 */
                @SerializedName("downStart")
                private List<?> downStart;
                @SerializedName("downStop")
                private List<?> downStop;

                public boolean isMacroView() {
                    return macroView;
                }

                public void setMacroView(boolean macroView) {
                    this.macroView = macroView;
                }

                public boolean isMacroClick() {
                    return macroClick;
                }

                public void setMacroClick(boolean macroClick) {
                    this.macroClick = macroClick;
                }

                public boolean isMacroDownStart() {
                    return macroDownStart;
                }

                public void setMacroDownStart(boolean macroDownStart) {
                    this.macroDownStart = macroDownStart;
                }

                public boolean isMacroDownStop() {
                    return macroDownStop;
                }

                public void setMacroDownStop(boolean macroDownStop) {
                    this.macroDownStop = macroDownStop;
                }

                public List<String> getView() {
                    return view;
                }

                public void setView(List<String> view) {
                    this.view = view;
                }

                public List<String> getClick() {
                    return click;
                }

                public void setClick(List<String> click) {
                    this.click = click;
                }

                public List<?> getDownStart() {
                    return downStart;
                }

                public void setDownStart(List<?> downStart) {
                    this.downStart = downStart;
                }

                public List<?> getDownStop() {
                    return downStop;
                }

                public void setDownStop(List<?> downStop) {
                    this.downStop = downStop;
                }
            }
        }
    }
}
