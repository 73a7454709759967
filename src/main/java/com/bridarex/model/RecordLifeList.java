/*
 * Holds one feed answer as a tree of plain beans: the outer object keeps the record list and the
 * feed head, and three static nested classes carry the unread news, the newest message and the
 * last access time. Every member is a field with a getter and a setter that store and return
 * references unchanged, so the list passed to setGrowuplist is the same list callers later read.
 * Absent parts stay null, and the int counts stay 0.
 */
package com.bridarex.model;

import com.bridarex.ding.detail.KeepClass;

import java.io.Serializable;
import java.util.List;

/**
 * 成长动态列表: one page of the life-record feed (/growup/list 1124) or one record's detail
 * (/growup/dynamicgrowth 11303), with the feed head: album cover, record count, the unread
 * family/teacher/other-family news, the newest comment/like message and the last access time.
 * Kept in the feed cache, so it stays Serializable.
 */
public class RecordLifeList implements KeepClass, Serializable {
    /**
     * A fixed serialVersionUID keeps cached instances readable while the field layout stays
     * compatible; changing it makes Java serialization reject older cache entries with an
     * InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    private List<LifeRecord> growuplist;
    private AlbumCover albumcover;
    /**
     * The record count arrives as text, not a number, so a caller that needs arithmetic must parse
     * it and handle a null or non-numeric value.
     */
    private String growthcount;
    private String growthtips;
    private GrowthNews growthnews;
    private NewMessage newmessage;
    private Remind remind;

    public List<LifeRecord> getGrowuplist() {
        return growuplist;
    }

    public void setGrowuplist(List<LifeRecord> growuplist) {
        this.growuplist = growuplist;
    }

    public AlbumCover getAlbumcover() {
        return albumcover;
    }

    public void setAlbumcover(AlbumCover albumcover) {
        this.albumcover = albumcover;
    }

    public String getGrowthcount() {
        return growthcount;
    }

    public void setGrowthcount(String growthcount) {
        this.growthcount = growthcount;
    }

    public String getGrowthtips() {
        return growthtips;
    }

    public void setGrowthtips(String growthtips) {
        this.growthtips = growthtips;
    }

    public GrowthNews getGrowthnews() {
        return growthnews;
    }

    public void setGrowthnews(GrowthNews growthnews) {
        this.growthnews = growthnews;
    }

    public NewMessage getNewmessage() {
        return newmessage;
    }

    public void setNewmessage(NewMessage newmessage) {
        this.newmessage = newmessage;
    }

    public Remind getRemind() {
        return remind;
    }

    public void setRemind(Remind remind) {
        this.remind = remind;
    }

    /**
     * Unread records by publisher: a "1" flag marks news, the counts go on the filter menu.
     */
    public static class GrowthNews implements KeepClass, Serializable {
        /**
         * Each nested class carries its own serialVersionUID because it is written to the cache as
         * a separate object inside the outer one.
         */
        private static final long serialVersionUID = 1L;

        /**
         * The news flags are kept as strings and the counts below as ints, so a missing flag reads
         * as null while a missing count reads as 0.
         */
        private String familynews;
        private String teachernews;
        private String otherfamilynews;
        private int familycount;
        private int teachercount;
        private int otherfamilycount;

        public String getFamilynews() {
            return familynews;
        }

        public void setFamilynews(String familynews) {
            this.familynews = familynews;
        }

        public String getTeachernews() {
            return teachernews;
        }

        public void setTeachernews(String teachernews) {
            this.teachernews = teachernews;
        }

        public String getOtherfamilynews() {
            return otherfamilynews;
        }

        public void setOtherfamilynews(String otherfamilynews) {
            this.otherfamilynews = otherfamilynews;
        }

        public int getFamilycount() {
            return familycount;
        }

        public void setFamilycount(int familycount) {
            this.familycount = familycount;
        }

        public int getTeachercount() {
            return teachercount;
        }

        public void setTeachercount(int teachercount) {
            this.teachercount = teachercount;
        }

        public int getOtherfamilycount() {
            return otherfamilycount;
        }

        public void setOtherfamilycount(int otherfamilycount) {
            this.otherfamilycount = otherfamilycount;
        }
    }

    /**
     * The newest comment/like on the user's records; growthid "0" or empty means none.
     */
    public static class NewMessage implements KeepClass, Serializable {
        private static final long serialVersionUID = 1L;

        /**
         * All three fields are strings held as received; a caller must handle null as well as the
         * "0" and empty values before opening the record.
         */
        private String growthid;
        private String message;
        private String photourl;

        public String getGrowthid() {
            return growthid;
        }

        public void setGrowthid(String growthid) {
            this.growthid = growthid;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public String getPhotourl() {
            return photourl;
        }

        public void setPhotourl(String photourl) {
            this.photourl = photourl;
        }
    }

    /**
     * When the user last read the new-message list; the list screen asks for what came after it.
     */
    public static class Remind implements KeepClass, Serializable {
        private static final long serialVersionUID = 1L;

        /**
         * The time is kept as the server's text; this class neither parses it nor checks its
         * format.
         */
        private String lastaccesstime;

        public String getLastaccesstime() {
            return lastaccesstime;
        }

        public void setLastaccesstime(String lastaccesstime) {
            this.lastaccesstime = lastaccesstime;
        }
    }
}
