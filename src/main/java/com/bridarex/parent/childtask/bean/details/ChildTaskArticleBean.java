/*
 * Holds a block of related articles for the task detail list. position says where the block goes
 * in that list, and list holds the articles. Each article is itself a typed bean that picks its
 * own row layout from how many images it has. Tags, counts, open mode and origin URL travel with
 * each article unchanged.
 */
package com.bridarex.parent.childtask.bean.details;

import com.bridarex.parent.find.bean.FindTagBean;
import java.util.ArrayList;
import com.bridarex.parent.bean.ContentImagesBean;
import com.quatevex.uicommon.bean.BaseTypeBean;
import java.util.List;

/**
 * The related articles of a task and where in the list they go.
 */
public class ChildTaskArticleBean extends BaseTypeBean {

    /**
     * position is 0 when absent, which the code here does not tell apart from an explicit first
     * slot.
     */
    private int position;
    private List<ListBean> list;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One related article: a row with three pictures when it has three or more, else a row with one.
     */
    public static class ListBean extends BaseTypeBean {
        private ArrayList<FindTagBean> tags;

        public ArrayList<FindTagBean> getTags() {
            return tags;
        }

        public void setTags(ArrayList<FindTagBean> tags) {
            this.tags = tags;
        }


        private String contentId;
        private int contentType;
        private String title;
        private List<ContentImagesBean> images;
        /**
         * pv and comments are long, so large counts do not overflow an int.
         */
        private long pv; // reads
        private long comments;
        private String openMode;
        private String originUrl;

        public String getContentId() {
            return contentId;
        }

        public void setContentId(String contentId) {
            this.contentId = contentId;
        }

        public int getContentType() {
            return contentType;
        }

        public void setContentType(int contentType) {
            this.contentType = contentType;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public List<ContentImagesBean> getImages() {
            return images;
        }

        public void setImages(List<ContentImagesBean> images) {
            this.images = images;
        }

        public long getPv() {
            return pv;
        }

        public void setPv(long pv) {
            this.pv = pv;
        }

        public long getComments() {
            return comments;
        }

        public void setComments(long comments) {
            this.comments = comments;
        }

        public String getOpenMode() {
            return openMode;
        }

        public void setOpenMode(String openMode) {
            this.openMode = openMode;
        }

        public String getOriginUrl() {
            return originUrl;
        }

        public void setOriginUrl(String originUrl) {
            this.originUrl = originUrl;
        }

        @Override
        public int getViewType() {
            // Worked cases: null images give 6, two images give 6, and three or more give 7. The
            // null check comes first, so a missing list never throws here.
            return images != null && images.size() >= 3 ? 7 : 6;
        }
    }
}
