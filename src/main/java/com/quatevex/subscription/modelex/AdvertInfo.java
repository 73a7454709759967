/*
 * Maps an advert reply parsed with fastjson into nested beans. SpaceInfoBean holds the slot
 * settings, and adList holds AdListBean entries. Each entry may carry an InteractBean, which may
 * in turn hold a ThirdInteractBean of tracking lists and a Link landing page. maxTime, code and
 * message sit beside them at the top level. Every @JSONField name equals its Java field name, so
 * the annotations keep the JSON keys fixed if a field is renamed; fields without one bind by their
 * getter and setter names. Absent keys leave objects and lists null and primitives at false or 0.
 */
package com.quatevex.subscription.modelex;

import com.alibaba.fastjson.annotation.JSONField;
import com.quatevex.common.bean.Link;

import java.io.Serializable;
import java.util.List;

/**
 * Neither this class nor its nested beans declares a serialVersionUID, so Java derives each one
 * from the class structure, and any field change alters it.
 */
public class AdvertInfo implements Serializable {


    /**
     * spaceInfo : {"id":"615fdasfasdf","type":"0","height":"300","width":"720","adCount":"2","appType":"1","limitEnable":true,"limitSum":"4","limitFreq":"2","showCount":true,"showSkip":true,"showMaxTime":"5","platforms":["1","2"]}
     * maxTime : 12345678
     * code : E40001
     * message : 广告位有效期已经结束
     */

    @JSONField(name = "spaceInfo")
    private SpaceInfoBean spaceInfo;
    /**
     * Stays null unless the parsed JSON has an adList array; an empty array gives an empty list,
     * so callers must tell the two cases apart.
     */
    @JSONField(name = "adList")
    private List<AdListBean> adList;
    /**
     * A primitive long bound by property name, so a missing key leaves it at 0 rather than null.
     */
    private long maxTime;
    /**
     * code and message are plain strings bound by property name; the sample pairs a code with a
     * message text, and nothing here checks either one.
     */
    private String code;
    private String message;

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

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Slot settings. height, width, adCount, appType, limitSum, limitFreq and showMaxTime are
     * strings, as in the sample where height is "300", so any arithmetic needs parsing first; only
     * limitEnable, showCount and showSkip are real booleans. Because it is static nested, it can
     * be built and parsed on its own.
     */
    public static class SpaceInfoBean implements Serializable {
        /**
         * id : 615fdasfasdf
         * type : 0
         * height : 300
         * width : 720
         * adCount : 2
         * appType : 1
         * limitEnable : true
         * limitSum : 4
         * limitFreq : 2
         * showCount : true
         * showSkip : true
         * showMaxTime : 5
         * platforms : ["1","2"]
         */

        @JSONField(name = "id")
        private String id;
        @JSONField(name = "type")
        private String type;
        @JSONField(name = "height")
        private String height;
        @JSONField(name = "width")
        private String width;
        @JSONField(name = "adCount")
        private String adCount;
        @JSONField(name = "appType")
        private String appType;
        /**
         * Primitive boolean, so a missing key reads as false, the same as an explicit false.
         */
        @JSONField(name = "limitEnable")
        private boolean limitEnable;
        @JSONField(name = "limitSum")
        private String limitSum;
        @JSONField(name = "limitFreq")
        private String limitFreq;
        @JSONField(name = "showCount")
        private boolean showCount;
        @JSONField(name = "showSkip")
        private boolean showSkip;
        @JSONField(name = "showMaxTime")
        private String showMaxTime;
        /**
         * A list of strings, ["1","2"] in the sample; it is null rather than empty when the key is
         * missing.
         */
        @JSONField(name = "platforms")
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

        /**
         * The is-prefix getter is the form that bean tools and fastjson pair with setLimitEnable
         * for a primitive boolean property; the same holds for isShowCount and isShowSkip.
         */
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

        public void setPlatforms(List<String> platforms) {
            this.platforms = platforms;
        }
    }

    /**
     * One adList entry. Every scalar is a string, including advertId ("10308" in the sample) and
     * the flags isOperate and isZtjy, so they compare as strings, for example
     * "0".equals(getIsOperate()) rather than against an int.
     */
    public static class AdListBean implements Serializable {
        /**
         * activityId : mcmi_act_id
         * advertId : 10308
         * isOperate : 0
         * materialType : 1
         * shelfLife : 1
         * sourceMark : lianmeng
         * isZtjy : 1
         * platform : 1
         */

        @JSONField(name = "activityId")
        private String activityId;
        @JSONField(name = "advertId")
        private String advertId;
        @JSONField(name = "isOperate")
        private String isOperate;
        @JSONField(name = "materialType")
        private String materialType;
        @JSONField(name = "shelfLife")
        private String shelfLife;
        @JSONField(name = "sourceMark")
        private String sourceMark;
        @JSONField(name = "isZtjy")
        private String isZtjy;
        @JSONField(name = "platform")
        private String platform;
        /**
         * data, interact and playtime are not in the sample above; when an entry lacks them, they
         * stay null.
         */
        @JSONField(name = "data")
        private String data;
        /**
         * Bound from a nested JSON object into InteractBean; it is null when the entry has no
         * interact key, so reading its fields needs a null check first.
         */
        @JSONField(name = "interact")
        private InteractBean interact;
        @JSONField(name = "playtime")
        private String playtime;

        /**
         * playtime is a string, so its unit and format are not checked here.
         */
        public String getPlaytime() {
            return playtime;
        }

        public void setPlaytime(String playtime) {
            this.playtime = playtime;
        }

        public String getData() {
            return data;
        }


        /**
         * data is kept as a raw string; this bean does not parse any structure inside it.
         */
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
         * Groups the action and openMode strings ("download" and "0" in the sample), an optional
         * deepLink string, a Link landPage and a ThirdInteractBean; any of these is null when its
         * key is absent.
         */
        public static class InteractBean implements Serializable{
            /**
             * action : download
             * openMode : 0
             */

            @JSONField(name = "action")
            private String action;
            @JSONField(name = "openMode")
            private String openMode;
            @JSONField(name = "thirdInteract")
            private ThirdInteractBean thirdInteract;
            /**
             * Typed as the Link bean from com.quatevex.common.bean, so the landPage JSON must
             * match that class's properties for fastjson to fill it.
             */
            @JSONField(name = "landPage")
            private Link landPage;
            @JSONField(name = "deepLink")
            private String deepLink;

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

            /**
             * deepLink and landPage are independent fields; nothing here chooses between them.
             */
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
             * Each of the four lists has a matching macro boolean with the same suffix: view with
             * macroView, click with macroClick, downStart with macroDownStart, and downStop with
             * macroDownStop. view and click hold strings, while downStart and downStop are
             * List<?>.
             */
            public static class ThirdInteractBean implements Serializable{
                @JSONField(name = "view")
                private List<String> view;
                @JSONField(name = "click")
                private List<String> click;
                /**
                 * The element type is a wildcard, so elements arrive as whatever the parser
                 * builds; treating them as String needs an instanceof check or a conversion first.
                 */
                @JSONField(name = "downStart")
                private List<?> downStart;
                @JSONField(name = "downStop")
                private List<?> downStop;
                /**
                 * Primitive booleans default to false when their key is absent.
                 */
                @JSONField(name = "macroView")
                private boolean macroView;
                @JSONField(name = "macroClick")
                private boolean macroClick;
                @JSONField(name = "macroDownStart")
                private boolean macroDownStart;
                @JSONField(name = "macroDownStop")
                private boolean macroDownStop;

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

                /**
                 * Returns the stored reference itself with no copy, so changes made through it
                 * show here.
                 */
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
