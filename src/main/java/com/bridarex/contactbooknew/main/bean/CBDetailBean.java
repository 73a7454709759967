/*
 * Holds one contact-book affair as plain Serializable beans: the affair id and name, the teacher's
 * evaluation, and the parent's evaluation. The teacher's side holds remarks, photos and rated
 * items. The parent's side holds the same kinds of data plus a status, and Performance is shared
 * by both sides. The parent side also turns its photos and rated items into fastjson arrays for a
 * save, and reads its status to decide whether it is still editable.
 */
package com.bridarex.contactbooknew.main.bean;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * One affair of the contact book: the school's evaluation and the home's.
 */
public class CBDetailBean implements Serializable {

    /**
     * Fixed, so streams written before a compatible field change still read back; changing it
     * makes older serialized copies fail to load.
     */
    private static final long serialVersionUID = 1L;

    private long commentid;
    private String contactname;
    /**
     * Every nested type implements Serializable too. Serializing the bean writes these fields, and
     * a non-serializable one would throw NotSerializableException.
     */
    private SchoolPerform teacherevaluate;
    private HomePerform parentevaluate;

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

    public SchoolPerform getTeacherevaluate() {
        return teacherevaluate;
    }

    public void setTeacherevaluate(SchoolPerform teacherevaluate) {
        this.teacherevaluate = teacherevaluate;
    }

    public HomePerform getParentevaluate() {
        return parentevaluate;
    }

    public void setParentevaluate(HomePerform parentevaluate) {
        this.parentevaluate = parentevaluate;
    }

    public static class Performance implements Serializable {

        private static final long serialVersionUID = 1L;

        private String name;
        /**
         * Defaults to 0, which isSelected never matches for the scores 1 to 3, so an unrated item
         * has no choice selected.
         */
        private int level;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getLevel() {
            return level;
        }

        public void setLevel(int level) {
            this.level = level;
        }
        /** Whether the given score (1..3) is the one chosen. */
        public boolean isSelected(int score) {
            // For example, level 2 gives true for score 2 and false for 1 and 3.
            return level == score;
        }
    }

    public static class SchoolPerform implements Serializable {

        private static final long serialVersionUID = 1L;

        private String teachername;
        private String teacherjobname;
        private String teachersay;
        private ArrayList<String> teacherpic;
        private ArrayList<Performance> performance;
        /**
         * Both flags default to false until their setters are called.
         */
        private boolean editState;
        private boolean needShowGuide;

        public String getTeachername() {
            return teachername;
        }

        public void setTeachername(String teachername) {
            this.teachername = teachername;
        }

        public String getTeacherjobname() {
            return teacherjobname;
        }

        public void setTeacherjobname(String teacherjobname) {
            this.teacherjobname = teacherjobname;
        }

        public String getTeachersay() {
            return teachersay;
        }

        public void setTeachersay(String teachersay) {
            this.teachersay = teachersay;
        }

        public ArrayList<String> getTeacherpic() {
            return teacherpic;
        }

        public void setTeacherpic(ArrayList<String> teacherpic) {
            this.teacherpic = teacherpic;
        }

        public ArrayList<Performance> getPerformance() {
            return performance;
        }

        public void setPerformance(ArrayList<Performance> performance) {
            this.performance = performance;
        }

        public boolean isEditState() {
            return editState;
        }

        public void setEditState(boolean editState) {
            this.editState = editState;
        }

        public boolean isNeedShowGuide() {
            return needShowGuide;
        }

        public void setNeedShowGuide(boolean needShowGuide) {
            this.needShowGuide = needShowGuide;
        }
    }

    public static class HomePerform implements Serializable {

        private static final long serialVersionUID = 1L;

        private String parentrelation;
        private String parentsay;
        /**
         * May be null; getPicArray then sends no photos.
         */
        private ArrayList<String> parentpic;
        private ArrayList<Performance> performance;
        private int status;
        private int operationtype;

        public String getParentrelation() {
            return parentrelation;
        }

        public void setParentrelation(String parentrelation) {
            this.parentrelation = parentrelation;
        }

        public String getParentsay() {
            return parentsay;
        }

        public void setParentsay(String parentsay) {
            this.parentsay = parentsay;
        }

        public ArrayList<String> getParentpic() {
            return parentpic;
        }

        public void setParentpic(ArrayList<String> parentpic) {
            this.parentpic = parentpic;
        }

        public ArrayList<Performance> getPerformance() {
            return performance;
        }

        public void setPerformance(ArrayList<Performance> performance) {
            this.performance = performance;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getOperationtype() {
            return operationtype;
        }

        public void setOperationtype(int operationtype) {
            this.operationtype = operationtype;
        }

        /** The home page is filled in while its status is 0; a save sets 2 and "edit" sets 0 again. */
        public boolean isEditState() {
            // An int field defaults to 0, so a HomePerform whose status was never set counts as
            // editable.
            return status == 0;
        }
        /** The home photos as sent with a save. */
        public JSONArray getPicArray() {
            // A new array is built on each call. addAll copies the current entries, so later
            // changes to parentpic do not reach an array already built.
            JSONArray array = new JSONArray();
            if (parentpic != null) {
                array.addAll(parentpic);
            }
            // A null parentpic gives an empty array rather than null.
            return array;
        }
        /** The chosen level of each item, as sent with a save. */
        public JSONArray getRatingArray() {
            JSONArray array = new JSONArray();
            if (performance != null) {
                // Each item becomes one object in list order; name "focus" with level 3 gives an
                // object holding name "focus" and level 3.
                for (Performance item : performance) {
                    JSONObject object = new JSONObject();
                    object.put("name", item.getName());
                    object.put("level", item.getLevel());
                    array.add(object);
                }
            }
            // A null performance list also gives an empty array, so callers always get something
            // they can send.
            return array;
        }
    }
}
