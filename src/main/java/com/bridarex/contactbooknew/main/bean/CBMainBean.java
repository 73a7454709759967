/*
 * Holds one term's contact book as Serializable beans: school, class, student and term labels, a
 * cover picture, the reminder tip, the catalogue entries and the full affairs. The red-dot check
 * walks the catalogue and asks each entry through needDeleteRedDot. The book therefore shows a dot
 * while at least one entry is new or marked.
 */
package com.bridarex.contactbooknew.main.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The contact book of one term (/affairs/parent/detail): cover, catalogue, affairs and the reminder tip.
 */
public class CBMainBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String schoolname;
    private String schoollogo;
    private String gradename;
    private String classname;
    private String studentname;
    private String studentpic;
    private String termname;
    private String contactsurfacepic;
    /**
     * Read and written as-is; no method here looks inside it.
     */
    private CBTips tips;
    /**
     * Catalogue entries and affairs are separate lists; nothing here links them beyond each
     * carrying a commentid.
     */
    private ArrayList<CBCataLog> catalog;
    private ArrayList<CBDetailBean> affairs;

    public String getSchoolname() {
        return schoolname;
    }

    public void setSchoolname(String schoolname) {
        this.schoolname = schoolname;
    }

    public String getSchoollogo() {
        return schoollogo;
    }

    public void setSchoollogo(String schoollogo) {
        this.schoollogo = schoollogo;
    }

    public String getGradename() {
        return gradename;
    }

    public void setGradename(String gradename) {
        this.gradename = gradename;
    }

    public String getClassname() {
        return classname;
    }

    public void setClassname(String classname) {
        this.classname = classname;
    }

    public String getStudentname() {
        return studentname;
    }

    public void setStudentname(String studentname) {
        this.studentname = studentname;
    }

    public String getStudentpic() {
        return studentpic;
    }

    public void setStudentpic(String studentpic) {
        this.studentpic = studentpic;
    }

    public String getTermname() {
        return termname;
    }

    public void setTermname(String termname) {
        this.termname = termname;
    }

    public String getContactsurfacepic() {
        return contactsurfacepic;
    }

    public void setContactsurfacepic(String contactsurfacepic) {
        this.contactsurfacepic = contactsurfacepic;
    }

    public CBTips getTips() {
        return tips;
    }

    public void setTips(CBTips tips) {
        this.tips = tips;
    }

    public ArrayList<CBCataLog> getCatalog() {
        return catalog;
    }

    /** Whether any entry of the term still shows a red dot. */
    public boolean needShowRedDot() {
        // A null catalogue, null entries or an empty list all give false.
        if (catalog != null) {
            for (CBCataLog item : catalog) {
                // Returns at the first entry that needs its dot cleared. Entries with flags
                // (false, false) and (false, true) give true at the second.
                if (item != null && item.needDeleteRedDot()) {
                    return true;
                }
            }
        }
        return false;
    }

    public void setCatalog(ArrayList<CBCataLog> catalog) {
        this.catalog = catalog;
    }

    public ArrayList<CBDetailBean> getAffairs() {
        return affairs;
    }

    public void setAffairs(ArrayList<CBDetailBean> affairs) {
        this.affairs = affairs;
    }

    /**
     * One catalogue line. It is Serializable because the outer bean serializes the list that holds
     * it.
     */
    public static class CBCataLog implements Serializable {

        private static final long serialVersionUID = 1L;

        private long commentid;
        private String contactname;
        private int type;
        /**
         * Both flags default to false, so an entry built without them never raises a dot.
         */
        private boolean newflag;
        private boolean sign;

        public long getCommentid() {
            return commentid;
        }

        public void setCommentid(long commentid) {
            this.commentid = commentid;
        }

        public String getContactname() {
            return contactname;
        }

        public void setContactname(String contactname) {
            this.contactname = contactname;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public boolean isNewflag() {
            return newflag;
        }

        public void setNewflag(boolean newflag) {
            this.newflag = newflag;
        }

        public boolean isSign() {
            return sign;
        }

        public void setSign(boolean sign) {
            this.sign = sign;
        }

        /** A new or marked (red-dot) entry, whose dot the server is told to clear once it is read. */
        public boolean needDeleteRedDot() {
            // Either flag is enough: newflag false with sign true still gives true.
            return newflag || sign;
        }
    }

    public static class CBTips implements Serializable {

        private static final long serialVersionUID = 1L;

        /**
         * An int, while CBCataLog and CBDetailBean hold commentid as long, so matching a tip to an
         * entry widens this value.
         */
        private int commentid;
        private int type;
        private String info;
        private String buttoninfo;

        public int getCommentid() {
            return commentid;
        }

        public void setCommentid(int commentid) {
            this.commentid = commentid;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getInfo() {
            return info;
        }

        public void setInfo(String info) {
            this.info = info;
        }

        public String getButtoninfo() {
            return buttoninfo;
        }

        public void setButtoninfo(String buttoninfo) {
            this.buttoninfo = buttoninfo;
        }
    }
}
