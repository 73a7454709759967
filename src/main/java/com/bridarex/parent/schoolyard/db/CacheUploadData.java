package com.bridarex.parent.schoolyard.db;

/**
 * A feed item already reported as read (cache-upload table of "upload.db"), kept so it is not reported
 * twice; stamped with the user, baby and school current when it was stored.
 */
public class CacheUploadData {

    private Long id;
    private String userId;
    private String babyId;
    private String schoolId;
    private String studentId;
    private int userType;
    private String userName;
    private String userPic;
    private String contentId;
    private int contentType;
    private String contentUserId;

    public CacheUploadData() {
    }

    public CacheUploadData(Long id, String userId, String babyId, String schoolId, String studentId, int userType, String userName, String userPic, String contentId, int contentType, String contentUserId) {
        this.id = id;
        this.userId = userId;
        this.babyId = babyId;
        this.schoolId = schoolId;
        this.studentId = studentId;
        this.userType = userType;
        this.userName = userName;
        this.userPic = userPic;
        this.contentId = contentId;
        this.contentType = contentType;
        this.contentUserId = contentUserId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getBabyId() {
        return babyId;
    }

    public void setBabyId(String babyId) {
        this.babyId = babyId;
    }

    public String getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public String getStudentId() {
        return studentId;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserPic() {
        return userPic;
    }

    public void setUserPic(String userPic) {
        this.userPic = userPic;
    }

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public int getContentType() {
        return contentType;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public String getContentUserId() {
        return contentUserId;
    }

    public void setContentUserId(String contentUserId) {
        this.contentUserId = contentUserId;
    }
}
