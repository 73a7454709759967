/*
 * Holds the tag card payload: an optional guide text with a show flag, a parent tag id, and a list
 * of TagCardData entries, each with an id, a name and a fakeId. Both classes are plain
 * Serializable holders. Each toString prints every field, and the tag list is printed through each
 * entry's own toString.
 */
package com.bridarex.parent.find.bean;

import com.quatevex.common.utils.KeepClass;

import java.io.Serializable;
import java.util.List;

public class FindTagCardData implements KeepClass, Serializable {

    private String guide;
    /**
     * Starts true, so a new instance shows the guide until setShowGuide(false) is called. The
     * accessors drop the field's "is" prefix in the setter name.
     */
    private boolean isShowGuide = true;
    private String parentTagId;
    /**
     * Stays null until setTagList is called, so callers should check it before iterating.
     */
    private List<TagCardData> tagList;

    public String getGuide() {
        return guide;
    }

    public void setGuide(String guide) {
        this.guide = guide;
    }

    public boolean isShowGuide() {
        return isShowGuide;
    }

    public void setShowGuide(boolean showGuide) {
        isShowGuide = showGuide;
    }

    public String getParentTagId() {
        return parentTagId;
    }

    public void setParentTagId(String parentTagId) {
        this.parentTagId = parentTagId;
    }

    public List<TagCardData> getTagList() {
        return tagList;
    }

    public void setTagList(List<TagCardData> tagList) {
        this.tagList = tagList;
    }

    @Override
    public String toString() {
        return "FindTagCardData{" +
                "guide='" + guide + '\'' +
                ", isShowGuide=" + isShowGuide +
                ", parentTagId='" + parentTagId + '\'' +
                ", tagList=" + tagList +
                '}';
    }

    /**
     * Declared as a nested static class, so entries can be built and serialized without an outer
     * FindTagCardData instance.
     */
    public static class TagCardData implements KeepClass, Serializable {
        private String id;
        private String name;
        private String fakeId;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setFakeId(String fakeId) {
            this.fakeId = fakeId;
        }

        public String getFakeId() {
            return fakeId;
        }

        @Override
        public String toString() {
            return "TagCardData{" +
                    "id='" + id + '\'' +
                    ", name='" + name + '\'' +
                    ", fakeId='" + fakeId + '\'' +
                    '}';
        }
    }
}
