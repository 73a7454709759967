package com.bridarex.parent.bean;

import java.io.Serializable;

/**
 * The A/B landing page answered by /config/parent/get: which main tab the app opens on (one of
 * StatisticsEventKeys.LAND_TAB_*) and which channel the find page opens on ("1" to "4"). Kept per
 * user under "key_ab_land_page" + uid.
 */
public class ABLandPageBean implements Serializable {

    private LandPage landPage;

    public LandPage getLandPage() {
        return landPage;
    }

    public void setLandPage(LandPage landPage) {
        this.landPage = landPage;
    }

    @Override
    public String toString() {
        return "ABLandPageBean{landPage=" + landPage + "}";
    }

    public static class LandPage implements Serializable {
        private String tab;
        private String channel;

        public String getTab() {
            return tab;
        }

        public void setTab(String tab) {
            this.tab = tab;
        }

        public String getChannel() {
            return channel;
        }

        public void setChannel(String channel) {
            this.channel = channel;
        }

        @Override
        public String toString() {
            return "LandPage{tab=" + tab + ", channel=" + channel + "}";
        }
    }
}
