package com.bridarex.modelex;

import com.quatevex.common.bean.Link;
import com.quatevex.common.utils.KeepClass;

import java.io.Serializable;
import java.util.List;

/**
 * The community activity list (the /actList/getData answer): each activity's id, banner image,
 * description and the link a tap opens. exposure is the list's own note that the activity's
 * exposure was already reported, not a field of the answer.
 */
public class ActInfoList implements KeepClass, Serializable {

    private List<ActInfo> actList;

    public List<ActInfo> getActList() {
        return actList;
    }

    public static class ActInfo implements KeepClass, Serializable {
        private String id;
        private String image;
        private String describe;
        private Link link;
        private transient boolean exposure;

        public String getId() {
            return id;
        }

        public String getImage() {
            return image;
        }

        public String getDescribe() {
            return describe;
        }

        public Link getLink() {
            return link;
        }

        public boolean isExposure() {
            return exposure;
        }

        public void setExposure(boolean exposure) {
            this.exposure = exposure;
        }
    }
}
