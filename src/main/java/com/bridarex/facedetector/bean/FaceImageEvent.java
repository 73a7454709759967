/*
 * Event carrying an image path; FaceDetectInfoActivity receives it through EventBus to refresh its
 * face picture.
 */
package com.bridarex.facedetector.bean;

public class FaceImageEvent {

    String imagePath;

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

}
