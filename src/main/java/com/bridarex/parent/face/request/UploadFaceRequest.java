/*
 * Holds the body sent to upload a parent's face photo for a child: the child's class list, the
 * parent and child ids, the face image URL, a feature string and an md5 string. It computes
 * nothing, so the caller must fill in every field before sending.
 */
package com.bridarex.parent.face.request;

import com.bridarex.parent.usersystem.bean.ClassListInfo;
import java.io.Serializable;
import java.util.List;

/**
 * The body of /facedetection/parent/uploadface: the baby's classes, the parent and baby ids, and the face image url with its feature and md5.
 */
public class UploadFaceRequest implements Serializable {

    /**
     * Holds the caller's own list by reference, so changing that list after setClassInfo also
     * changes what this request sends.
     */
    private List<ClassListInfo> classInfo;
    private String userId;
    private String childId;
    /**
     * Only the image URL is carried here, not image data, so the image must already be uploaded
     * elsewhere.
     */
    private String faceImage;
    private String feature;
    private String md5;

    public List<ClassListInfo> getClassInfo() {
        return classInfo;
    }

    public void setClassInfo(List<ClassListInfo> classInfo) {
        this.classInfo = classInfo;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getChildId() {
        return childId;
    }

    public void setChildId(String childId) {
        this.childId = childId;
    }

    public String getFaceImage() {
        return faceImage;
    }

    public void setFaceImage(String faceImage) {
        this.faceImage = faceImage;
    }

    public String getFeature() {
        return feature;
    }

    public void setFeature(String feature) {
        this.feature = feature;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }
}
