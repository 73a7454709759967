/*
 * Data holder for the face-recognition record fetched from the server, carrying only the user's
 * picture URL.
 */
package com.bridarex.facedetector.bean;

import com.quatevex.common.utils.KeepClass;

public class FaceDetectorInfo implements KeepClass {

    private String userPic;

    public String getUserPic() {
        return userPic;
    }

    public void setUserPic(String userPic) {
        this.userPic = userPic;
    }
}
