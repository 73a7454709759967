/*
 * Holds one page of reactions to a record as three independent lists, each with a plain getter and
 * setter that store and return the list reference unchanged. Point and Likelist are static nested
 * beans, so they serialize on their own without an outer instance; every field in them is text, so
 * times and ids are compared as strings. A list the answer omits stays null rather than empty, so
 * callers must check before iterating.
 */
package com.bridarex.model;

import java.io.Serializable;
import java.util.List;

/**
 * One page of a life record's likes and comments: point holds the likes of app users, likelist
 * the likes made from WeChat, comment the comments.
 */
public class ZanCommentList implements Serializable {
    /**
     * The three lists are not merged or counted here; a view that shows a total must add their
     * sizes, treating null as 0.
     */
    private List<Point> point;
    private List<Likelist> likelist;
    private List<Comment> comment;

    public List<Point> getPoint() {
        return point;
    }

    public void setPoint(List<Point> point) {
        this.point = point;
    }

    public List<Likelist> getLikelist() {
        return likelist;
    }

    public void setLikelist(List<Likelist> likelist) {
        this.likelist = likelist;
    }

    public List<Comment> getComment() {
        return comment;
    }

    public void setComment(List<Comment> comment) {
        this.comment = comment;
    }

    /**
     * A like by an app user (parent, teacher or leader by usertype).
     */
    public static class Point implements Serializable {
        private String userid;
        private String username;
        private String usertype;
        private String photo;
        /**
         * A like keeps both childid and studentid as given; nothing here ties one to the other or
         * to userid.
         */
        private String childid;
        private String studentid;
        private String createtime;

        public String getUserid() {
            return userid;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getUsertype() {
            return usertype;
        }

        public void setUsertype(String usertype) {
            this.usertype = usertype;
        }

        public String getPhoto() {
            return photo;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }

        public String getChildid() {
            return childid;
        }

        public void setChildid(String childid) {
            this.childid = childid;
        }

        public String getStudentid() {
            return studentid;
        }

        public void setStudentid(String studentid) {
            this.studentid = studentid;
        }

        public String getCreatetime() {
            return createtime;
        }

        public void setCreatetime(String createtime) {
            this.createtime = createtime;
        }
    }

    /**
     * A like made from WeChat: the WeChat name and photo.
     */
    public static class Likelist implements Serializable {
        /**
         * A WeChat like has no userid, so it cannot be matched against the app users in point.
         */
        private String weixin;
        private String photo;
        /**
         * createtime is text as sent; neither list is sorted by it here.
         */
        private String createtime;

        public String getWeixin() {
            return weixin;
        }

        public void setWeixin(String weixin) {
            this.weixin = weixin;
        }

        public String getPhoto() {
            return photo;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }

        public String getCreatetime() {
            return createtime;
        }

        public void setCreatetime(String createtime) {
            this.createtime = createtime;
        }
    }
}
