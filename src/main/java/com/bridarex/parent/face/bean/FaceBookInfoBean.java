package com.bridarex.parent.face.bean;

import java.io.Serializable;

/**
 * The parent's registered face (/facedetection/parent/getface): the face image url and when it was last updated (milliseconds as text).
 */
public class FaceBookInfoBean implements Serializable {

    private String faceImage;
    private String updateTime;

    public String getFaceImage() {
        return faceImage;
    }

    public void setFaceImage(String faceImage) {
        this.faceImage = faceImage;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

}
