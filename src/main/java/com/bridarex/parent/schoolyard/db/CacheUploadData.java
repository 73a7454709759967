package com.bridarex.parent.schoolyard.db;

/**
 * A feed item already reported as read (cache-upload table of "upload.db"), kept so it is not reported
 * twice; stamped with the user, baby and school current when it was stored. Same columns as {@link UploadData}.
 */
public class CacheUploadData extends UploadData {

    public CacheUploadData() {
    }

    public CacheUploadData(Long id, String userId, String babyId, String schoolId, String studentId, int userType, String userName, String userPic, String contentId, int contentType, String contentUserId) {
        super(id, userId, babyId, schoolId, studentId, userType, userName, userPic, contentId, contentType, contentUserId);
    }
}
