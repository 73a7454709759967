/*
 * Models an ad response for one slot as Gson maps it from JSON: the slot settings plus a list of
 * ads, each with content, interaction targets and lists of tracking strings per event. The nested
 * static classes mirror the JSON nesting, and each @SerializedName gives the exact key Gson reads
 * and writes. Every type implements Serializable, so a whole parsed response can be stored or
 * passed on, which works only because each nested type implements it too. The toString methods
 * call down through the tree, so one call on the root prints everything for logging.
 */
package com.business.advert.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class AdsInfo implements Serializable {

    /**
     * Slot-level settings. Gson leaves a field at its default when its key is absent, so this is
     * null if the JSON has no spaceInfo.
     */
    @SerializedName("spaceInfo")
    private SpaceInfoBean spaceInfo;
    /**
     * Ads for the slot, in JSON array order. It is null when the key is absent and empty for an
     * empty array, so check both before reading the first ad.
     */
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
    /**
     * Nested beans print through their own toString, so one call shows the whole tree. A null
     * child prints as the word null and does not throw.
     */
    @Override
    public String toString() {
        return "AdsInfo{" +
                "spaceInfo=" + spaceInfo +
                ", adList=" + adList +
                '}';
    }

    /**
     * Slot size, count, style, ids and timing. All of these except closeAble are kept as strings
     * exactly as sent, so numeric use needs parsing, and that parsing fails on null or non-numeric
     * text.
     */
    public static class SpaceInfoBean implements Serializable {

        @SerializedName("width")
        private String width;
        @SerializedName("height")
        private String height;
        @SerializedName("count")
        private String count;
        @SerializedName("style")
        private String style;
        @SerializedName("spaceId")
        private String spaceId;
        @SerializedName("adpType")
        private String adpType;
        /**
         * refreshInterval, maxTime and minTime carry no unit here. They stay raw strings until the
         * code that reads them parses them.
         */
        @SerializedName("refreshInterval")
        private String refreshInterval;
        @SerializedName("maxTime")
        private String maxTime;
        @SerializedName("minTime")
        private String minTime;
        /**
         * The only boolean in the slot info. A missing key leaves it false, so a slot reads as not
         * closeable unless the JSON says true.
         */
        @SerializedName("closeAble")
        private boolean closeAble;

        public String getWidth() {
            return width;
        }

        public void setWidth(String width) {
            this.width = width;
        }

        public String getHeight() {
            return height;
        }

        public void setHeight(String height) {
            this.height = height;
        }

        public String getCount() {
            return count;
        }

        public void setCount(String count) {
            this.count = count;
        }

        public String getStyle() {
            return style;
        }

        public void setStyle(String style) {
            this.style = style;
        }

        public String getSpaceId() {
            return spaceId;
        }

        public void setSpaceId(String spaceId) {
            this.spaceId = spaceId;
        }

        public String getAdpType() {
            return adpType;
        }

        public void setAdpType(String adpType) {
            this.adpType = adpType;
        }

        public String getRefreshInterval() {
            return refreshInterval;
        }

        public void setRefreshInterval(String refreshInterval) {
            this.refreshInterval = refreshInterval;
        }

        public String getMaxTime() {
            return this.maxTime;
        }

        public void setMaxTime(String maxTime) {
            this.maxTime = maxTime;
        }

        public String getMinTime() {
            return minTime;
        }

        public void setMinTime(String minTime) {
            this.minTime = minTime;
        }

        public boolean isCloseAble() {
            return closeAble;
        }

        public void setCloseAble(boolean closeAble) {
            this.closeAble = closeAble;
        }

        /**
         * String fields are wrapped in single quotes, so a null width prints as width='null'.
         * closeAble is a boolean and prints bare.
         */
        @Override
        public String toString() {
            return "SpaceInfoBean{" +
                    "width='" + width + '\'' +
                    ", height='" + height + '\'' +
                    ", count='" + count + '\'' +
                    ", style='" + style + '\'' +
                    ", spaceId='" + spaceId + '\'' +
                    ", adpType='" + adpType + '\'' +
                    ", refreshInterval='" + refreshInterval + '\'' +
                    ", maxTime='" + maxTime + '\'' +
                    ", minTime='" + minTime + '\'' +
                    ", closeAble=" + closeAble +
                    '}';
        }
    }

    /**
     * One served ad: what to show (content), what happens on interaction (interact), and the
     * source, advertiser id, render type and source mark strings. All of these are null when their
     * keys are missing.
     */
    public static class AdListBean implements Serializable {

        @SerializedName("content")
        private ContentBean content;
        @SerializedName("interact")
        private InteractBean interact;
        @SerializedName("source")
        private String source;
        @SerializedName("adverId")
        private String adverId;
        @SerializedName("renderType")
        private String renderType;
        @SerializedName("sourceMark")
        private String sourceMark;

        public ContentBean getContent() {
            return content;
        }

        public void setContent(ContentBean content) {
            this.content = content;
        }

        public InteractBean getInteract() {
            return interact;
        }

        public void setInteract(InteractBean interact) {
            this.interact = interact;
        }

        public String getSource() {
            return source;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public String getAdverId() {
            return adverId;
        }

        public void setAdverId(String adverId) {
            this.adverId = adverId;
        }

        public String getRenderType() {
            return renderType;
        }

        public void setRenderType(String renderType) {
            this.renderType = renderType;
        }

        public String getSourceMark() {
            return sourceMark;
        }

        public void setSourceMark(String sourceMark) {
            this.sourceMark = sourceMark;
        }

        @Override
        public String toString() {
            return "AdListBean{" +
                    "content=" + content +
                    ", interact=" + interact +
                    ", source='" + source + '\'' +
                    ", adverId='" + adverId + '\'' +
                    ", renderType='" + renderType + '\'' +
                    ", sourceMark='" + sourceMark + '\'' +
                    '}';
        }

        /**
         * Ad body and play time, both kept as raw strings. playTime is read from the camel-case
         * key playTime.
         */
        public static class ContentBean implements Serializable {

            @SerializedName("data")
            private String data;
            @SerializedName("playTime")
            private String playTime;

            public String getData() {
                return data;
            }

            public void setData(String data) {
                this.data = data;
            }

            public String getPlayTime() {
                return playTime;
            }

            public void setPlayTime(String playTime) {
                this.playTime = playTime;
            }

            @Override
            public String toString() {
                return "ContentBean{" +
                        "data='" + data + '\'' +
                        ", playTime='" + playTime + '\'' +
                        '}';
            }
        }

        /**
         * Interaction settings. action is a plain string, the same type as the ACTION_ names in
         * AdsConstant. landing and deepLink are targets stored as strings.
         */
        public static class InteractBean implements Serializable {

            @SerializedName("action")
            private String action;
            @SerializedName("landing")
            private String landing;
            /**
             * Null when the ad has no thirdInteract object in the JSON.
             */
            @SerializedName("thirdInteract")
            private ThirdInteractBean thirdInteract;
            @SerializedName("deepLink")
            private String deepLink;

            public String getAction() {
                return action;
            }

            public void setAction(String action) {
                this.action = action;
            }

            public String getLanding() {
                return landing;
            }

            public void setLanding(String landing) {
                this.landing = landing;
            }

            public ThirdInteractBean getThirdInteract() {
                return thirdInteract;
            }

            public void setThirdInteract(ThirdInteractBean thirdInteract) {
                this.thirdInteract = thirdInteract;
            }

            public String getDeepLink() {
                return deepLink;
            }

            public void setDeepLink(String deepLink) {
                this.deepLink = deepLink;
            }

            @Override
            public String toString() {
                return "InteractBean{" +
                        "action='" + action + '\'' +
                        ", landing='" + landing + '\'' +
                        ", thirdInteract=" + thirdInteract +
                        ", deepLink='" + deepLink + '\'' +
                        '}';
            }

            /**
             * Four string lists for the view, click, start and stop events, each paired with a
             * boolean flag of the matching name. Flags that are absent from the JSON read false.
             */
            public static class ThirdInteractBean implements Serializable {

                /**
                 * Flag for the view list. It works like the three flags below it and defaults to
                 * false.
                 */
                @SerializedName("viewMacro")
                private boolean viewMacro;
                @SerializedName("clickMacro")
                private boolean clickMacro;//是否转义
                @SerializedName("startMacro")
                private boolean startMacro;//是否转义
                @SerializedName("stopMacro")
                private boolean stopMacro;//是否转义
                /**
                 * Per-event string lists. Each is null when its key is missing, so iterate only
                 * after a null check.
                 */
                @SerializedName("view")
                private List<String> view;
                @SerializedName("click")
                private List<String> click;
                @SerializedName("start")
                private List<String> start;
                @SerializedName("stop")
                private List<String> stop;

                public boolean isViewMacro() {
                    return viewMacro;
                }

                public void setViewMacro(boolean viewMacro) {
                    this.viewMacro = viewMacro;
                }

                public boolean isClickMacro() {
                    return clickMacro;
                }

                public void setClickMacro(boolean clickMacro) {
                    this.clickMacro = clickMacro;
                }

                public boolean isStartMacro() {
                    return startMacro;
                }

                public void setStartMacro(boolean startMacro) {
                    this.startMacro = startMacro;
                }

                public boolean isStopMacro() {
                    return stopMacro;
                }

                public void setStopMacro(boolean stopMacro) {
                    this.stopMacro = stopMacro;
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

                public List<?> getStart() {
                    return start;
                }

                public void setStart(List<String> start) {
                    this.start = start;
                }

                public List<String> getStop() {
                    return stop;
                }

                public void setStop(List<String> stop) {
                    this.stop = stop;
                }

                /**
                 * Lists print through List.toString, for example view=[a, b]. A missing list
                 * prints as view=null.
                 */
                @Override
                public String toString() {
                    return "ThirdInteractBean{" +
                            "viewMacro=" + viewMacro +
                            ", clickMacro=" + clickMacro +
                            ", startMacro=" + startMacro +
                            ", stopMacro=" + stopMacro +
                            ", view=" + view +
                            ", click=" + click +
                            ", start=" + start +
                            ", stop=" + stop +
                            '}';
                }
            }
        }
    }
}
