/*
 * Groups reply entries, each a keyword with its info text, into four lists named for common,
 * student, class and temporary groups, and serializes them into one JSON string. toJSONString
 * walks each list in turn and converts entries through the private IMReply.toJSONObject. A list
 * that ChatUtils.isEmpty rejects is left out of the output entirely.
 */
package com.bridarex.chat.bean;

import com.bridarex.im.chat.utils.ChatUtils;
import com.quatevex.ui.uibase.bean.BaseBean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class IMReplyBean extends BaseBean{

    private ArrayList<IMReply> common;
    private ArrayList<IMReply> studentgroup;
    private ArrayList<IMReply> classgroup;
    private ArrayList<IMReply> tempgroup;


    public ArrayList<IMReply> getCommon() {
        return common;
    }

    public void setCommon(ArrayList<IMReply> common) {
        this.common = common;
    }

    public ArrayList<IMReply> getStudentgroup() {
        return studentgroup;
    }

    public void setStudentgroup(ArrayList<IMReply> studentgroup) {
        this.studentgroup = studentgroup;
    }

    public ArrayList<IMReply> getClassgroup() {
        return classgroup;
    }

    public void setClassgroup(ArrayList<IMReply> classgroup) {
        this.classgroup = classgroup;
    }

    public ArrayList<IMReply> getTempgroup() {
        return tempgroup;
    }

    public void setTempgroup(ArrayList<IMReply> tempgroup) {
        this.tempgroup = tempgroup;
    }

    public static class IMReply extends BaseBean {

        private String keyword;
        private String info;

        /**
         * Returns a two-key object. With Android's JSONObject, putting a null value removes the
         * key, so a null info yields an object holding only keyword.
         */
        private JSONObject toJSONObject(){
            JSONObject object = null;
            try {
                object = new JSONObject();
                object.put("keyword", keyword);
                object.put("info", info);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return object;
        }

        public String getKeyword() {
            return keyword;
        }

        public void setKeyword(String keyword) {
            this.keyword = keyword;
        }

        public String getInfo() {
            return info;
        }

        public void setInfo(String info) {
            this.info = info;
        }

    }

    /**
     * Builds one object with a key only for each list that is not empty, so a bean whose four
     * lists all count as empty yields "{}". If anything throws, the method returns "" rather than
     * partial JSON, because string is assigned only after all four sections are built.
     */
    public String toJSONString() {
        String string = "";
        try {
            JSONObject jsonObject = new JSONObject();
            if (!ChatUtils.isEmpty(getCommon())){
                JSONArray jsonArray = new JSONArray();
                for (int i=0; i < getCommon().size(); i++) {
                    IMReply reply = getCommon().get(i);
                    // Array order follows list order. A null entry in the list throws here, and
                    // the whole method then returns "".
                    jsonArray.put(reply.toJSONObject());
                }
                jsonObject.put("common", jsonArray);
            }

            if (!ChatUtils.isEmpty(getStudentgroup())){
                JSONArray jsonArray = new JSONArray();
                for (int i=0; i < getStudentgroup().size(); i++) {
                    IMReply reply = getStudentgroup().get(i);
                    jsonArray.put(reply.toJSONObject());
                }
                jsonObject.put("studentgroup", jsonArray);
            }

            if (!ChatUtils.isEmpty(getClassgroup())){
                JSONArray jsonArray = new JSONArray();
                for (int i=0; i < getClassgroup().size(); i++) {
                    IMReply reply = getClassgroup().get(i);
                    jsonArray.put(reply.toJSONObject());
                }
                jsonObject.put("classgroup", jsonArray);
            }

            if (!ChatUtils.isEmpty(getTempgroup())){
                JSONArray jsonArray = new JSONArray();
                for (int i=0; i < getTempgroup().size(); i++) {
                    IMReply reply = getTempgroup().get(i);
                    jsonArray.put(reply.toJSONObject());
                }
                jsonObject.put("tempgroup", jsonArray);
            }

            string = jsonObject.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return string;
    }
}
