package com.bridarex.parent.find.bean;

import com.quatevex.ui.uibase.bean.BaseBean;

import java.util.List;

/**
 * Knowledge library tags (/appOpenServer/operation/repository/getList/v1.0) in three levels: the
 * first level (tabs, with an age range), the second level (left column titles) and the third level
 * (the tags under each title).
 */
public class LibraryLinkageBean extends BaseBean {

    private List<OneData> data;

    public List<OneData> getData() {
        return data;
    }

    public void setData(List<OneData> data) {
        this.data = data;
    }

    /** A first-level entry: a tab of the library page. */
    public static class OneData extends BaseBean {
        private String id;
        private String title;
        private String tagFakeId;
        private DataBean data;
        private List<SecondData> children;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTagFakeId() {
            return tagFakeId;
        }

        public void setTagFakeId(String tagFakeId) {
            this.tagFakeId = tagFakeId;
        }

        public DataBean getData() {
            return data;
        }

        public void setData(DataBean data) {
            this.data = data;
        }

        public List<SecondData> getChildren() {
            return children;
        }

        public void setChildren(List<SecondData> children) {
            this.children = children;
        }

        @Override
        public String toString() {
            return "OneData{" + id + ", " + title + ", " + tagFakeId + '}';
        }

        /** Age range of a tab in years, as text: min included, max excluded (empty = open). */
        public static class DataBean extends BaseBean {
            private String min;
            private String max;

            public String getMin() {
                return min;
            }

            public void setMin(String min) {
                this.min = min;
            }

            public String getMax() {
                return max;
            }

            public void setMax(String max) {
                this.max = max;
            }
        }

        /** A second-level entry: a title with its third-level tags (children). */
        public static class SecondData extends BaseChildrenBean {

            /** A third-level entry: one tag, opened by its tagFakeId. */
            public static class ThreeData extends BaseChildrenBean {
            }
        }
    }
}
