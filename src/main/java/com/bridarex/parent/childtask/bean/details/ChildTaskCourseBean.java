/*
 * Holds a block of related courses for the task detail list. position gives the slot and list
 * holds the courses. The block as a whole reports view type 5, so one row renders all its courses.
 * Unlike the article block, the course entries are plain serializable beans, not typed beans.
 */
package com.bridarex.parent.childtask.bean.details;

import com.quatevex.uicommon.bean.BaseTypeBean;
import java.io.Serializable;
import java.util.List;

/**
 * The related courses of a task (one row of up to three) and where in the list they go.
 */
public class ChildTaskCourseBean extends BaseTypeBean {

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

    @Override
    public int getViewType() {
        // The constant 5 applies however many courses list holds, including none.
        return 5;
    }

    public static class ListBean implements Serializable {
        private String albumId;

        public String getAlbumId() {
            return albumId;
        }

        public void setAlbumId(String albumId) {
            this.albumId = albumId;
        }


        private String title;
        private int albumType; // audio or video album
        private String largeImage;
        /**
         * As a fen amount, 1990 means 19.90 yuan, so divide by 100 for display. Printing the
         * double raw would show 1990.0.
         */
        private double standardPrice; // in fen
        /**
         * parentPrice and parentFirstPrice are separate values read as they come. Nothing here
         * derives one from another or from standardPrice.
         */
        private double parentPrice;
        private double parentFirstPrice;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getAlbumType() {
            return albumType;
        }

        public void setAlbumType(int albumType) {
            this.albumType = albumType;
        }

        public String getLargeImage() {
            return largeImage;
        }

        public void setLargeImage(String largeImage) {
            this.largeImage = largeImage;
        }

        public double getStandardPrice() {
            return standardPrice;
        }

        public void setStandardPrice(double standardPrice) {
            this.standardPrice = standardPrice;
        }

        public double getParentPrice() {
            return parentPrice;
        }

        public void setParentPrice(double parentPrice) {
            this.parentPrice = parentPrice;
        }

        public double getParentFirstPrice() {
            return parentFirstPrice;
        }

        public void setParentFirstPrice(double parentFirstPrice) {
            this.parentFirstPrice = parentFirstPrice;
        }
    }
}
