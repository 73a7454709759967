/*
 * Groups everything one feed entry shows as plain fields, with two nested types for link cards and
 * for the extras of each kind. Each list stays null until set; getImageUrls is the only method
 * that builds something, a new list of image urls that is never null.
 */
package com.bridarex.parent.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * What a feed entry holds: its text and publish time, images, videos, audios, links, tags, body measures and the extra data of its kind.
 */
public class FeedContentBean implements Serializable {

    private String text;
    /**
     * Reads 0 when the sender gives no publish time.
     */
    private long publishTime;
    /**
     * The getters hand back these same list objects, so changes made through them change this
     * bean.
     */
    private List<ContentImagesBean> images;
    private List<ContentVideoBean> videos;
    private List<ContentAudioBean> audios;
    private List<Link> links;
    private List<ContentTagsBean> tags;
    /**
     * bodyFeature, extend and attendance stay null unless the sender fills them, so readers check
     * before use.
     */
    private BodyFeatureBean bodyFeature;
    private Extend extend;
    private AttendanceBean attendance;
    /**
     * A free-form string; no format is checked.
     */
    private String location;

    public AttendanceBean getAttendance() {
        return attendance;
    }

    public void setAttendance(AttendanceBean attendance) {
        this.attendance = attendance;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    /**
     * The image URLs in the order of getImages(); empty when there are no images.
     */
    public List<String> getImageUrls() {
        // A new list is built on each call, so callers may change it without touching images.
        List<String> urls = new ArrayList<>();
        if (images != null) {
            for (ContentImagesBean image : images) {
                // A null url is added as it is, so the result has one entry per image in the same
                // order; e.g. two images give two entries even if one has no url.
                urls.add(image.getImageUrl());
            }
        }
        return urls;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public long getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(long publishTime) {
        this.publishTime = publishTime;
    }

    public List<ContentImagesBean> getImages() {
        return images;
    }

    public void setImages(List<ContentImagesBean> images) {
        this.images = images;
    }

    public List<ContentVideoBean> getVideos() {
        return videos;
    }

    public void setVideos(List<ContentVideoBean> videos) {
        this.videos = videos;
    }

    public List<ContentAudioBean> getAudios() {
        return audios;
    }

    public void setAudios(List<ContentAudioBean> audios) {
        this.audios = audios;
    }

    public List<Link> getLinks() {
        return links;
    }

    public void setLinks(List<Link> links) {
        this.links = links;
    }

    public List<ContentTagsBean> getTags() {
        return tags;
    }

    public void setTags(List<ContentTagsBean> tags) {
        this.tags = tags;
    }

    public BodyFeatureBean getBodyFeature() {
        return bodyFeature;
    }

    public void setBodyFeature(BodyFeatureBean bodyFeature) {
        this.bodyFeature = bodyFeature;
    }

    public Extend getExtend() {
        return extend;
    }

    public void setExtend(Extend extend) {
        this.extend = extend;
    }

    /**
     * A link card of the entry; the type tells what it opens (2 and 3 pages, 4 the shared item).
     */
    public static class Link implements Serializable {

        /**
         * Reads 0 when absent, which is none of the listed types 2, 3 or 4.
         */
        private int type;
        /**
         * url, title, subTitle and image describe the card, and each may be null on its own.
         */
        private String url;
        private String title;
        private String subTitle;
        private ContentImagesBean image;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getSubTitle() {
            return subTitle;
        }

        public void setSubTitle(String subTitle) {
            this.subTitle = subTitle;
        }

        public ContentImagesBean getImage() {
            return image;
        }

        public void setImage(ContentImagesBean image) {
            this.image = image;
        }
    }

    /**
     * What the entry adds for its kind: how a shared item shows (1 big image), whether the images
     * went through face recognition, and the class, student or school it names.
     */
    public static class Extend implements Serializable {

        /**
         * Reads 0 when absent, so only an explicit 1 picks the big image.
         */
        private int showType;
        /**
         * False unless the sender sets it.
         */
        private boolean faceImage;
        /**
         * These ids are separate from the classId and studentId on FeedBaseMultiTypeBean; this
         * class does not keep them equal.
         */
        private String classId;
        private String studentId;
        private String schoolName;

        public int getShowType() {
            return showType;
        }

        public void setShowType(int showType) {
            this.showType = showType;
        }

        public boolean isFaceImage() {
            return faceImage;
        }

        public void setFaceImage(boolean faceImage) {
            this.faceImage = faceImage;
        }

        public String getClassId() {
            return classId;
        }

        public void setClassId(String classId) {
            this.classId = classId;
        }

        public String getStudentId() {
            return studentId;
        }

        public void setStudentId(String studentId) {
            this.studentId = studentId;
        }

        public String getSchoolName() {
            return schoolName;
        }

        public void setSchoolName(String schoolName) {
            this.schoolName = schoolName;
        }
    }
}
