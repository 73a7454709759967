/*
 * Holds a grouped parent's chat-profile fields and converts them to and from a JSONObject with the
 * fixed keys UserId, ImAccount, CallName, PicUrl, Relation and TrueName. toJsonObject writes the
 * fields under those keys, and fromJsonObject reads the same keys back into this object. A round
 * trip keeps every non-null value, while a null field comes back as an empty string.
 */
package com.elraro.entity;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 分组家长信息
 * */
public class HxUserParent implements Serializable{

    private String parentid;
    private String imaccount;
    private String callname;
    private String photourl;
    private String familyrelation;
    private String truename;

    public String getParentid() {
        return parentid;
    }

    public void setParentid(String parentid) {
        this.parentid = parentid;
    }

    public String getImaccount() {
        return imaccount;
    }

    public void setImaccount(String imaccount) {
        this.imaccount = imaccount;
    }

    public String getCallname() {
        return callname;
    }

    public void setCallname(String callname) {
        this.callname = callname;
    }

    public String getPhotourl() {
        return photourl;
    }

    public void setPhotourl(String photourl) {
        this.photourl = photourl;
    }

    public String getFamilyrelation() {
        return familyrelation;
    }

    public void setFamilyrelation(String familyrelation) {
        this.familyrelation = familyrelation;
    }

    public String getTruename() {
        return truename;
    }

    public void setTruename(String truename) {
        this.truename = truename;
    }

    /**
     * If any put throws, the stack trace is printed and null is returned instead of a partly
     * filled object, so callers must allow for null.
     */
    public JSONObject toJsonObject() {
        try {
            JSONObject jsonObject = new JSONObject();
            // When a field is null, org.json's put removes the key instead of storing a null, so
            // that key is simply absent from the output.
            jsonObject.put("UserId", getParentid());
            jsonObject.put("ImAccount", getImaccount());
            jsonObject.put("CallName", getCallname());
            jsonObject.put("PicUrl", getPhotourl());
            jsonObject.put("Relation", getFamilyrelation());
            jsonObject.put("TrueName", getTruename());
            return jsonObject;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Fills this instance in place and returns it, so new HxUserParent().fromJsonObject(json)
     * builds one in a single expression. optString falls back to "" for a missing key, so no field
     * is left null. A null jsonObject throws NullPointerException.
     */
    public HxUserParent fromJsonObject(JSONObject jsonObject) {
        setParentid(jsonObject.optString("UserId", ""));
        setImaccount(jsonObject.optString("ImAccount", ""));
        setCallname(jsonObject.optString("CallName", ""));
        setPhotourl(jsonObject.optString("PicUrl", ""));
        setFamilyrelation(jsonObject.optString("Relation", ""));
        setTruename(jsonObject.optString("TrueName", ""));
        return this;
    }
}
