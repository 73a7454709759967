package com.bridarex.modelex;

import java.io.Serializable;
import java.util.List;

/**
 * A start-up ad: which ad it is (id, platform, title) and its images in several sizes.
 */
public class StartAdsData implements Serializable {
    private String adId;
    private String adPlatform;
    private String title;
    private List<ImgsBean> imgs;

    public String getAdId() {
        return adId;
    }

    public String getAdPlatform() {
        return adPlatform;
    }

    public String getTitle() {
        return title;
    }

    public List<ImgsBean> getImgs() {
        return imgs;
    }

    public static class ImgsBean implements Serializable {
        private String src;
        private String width;
        private String height;

        public String getSrc() {
            return src;
        }

        public String getWidth() {
            return width;
        }

        public String getHeight() {
            return height;
        }
    }
}
