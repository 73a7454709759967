/*
 * Posts a batch of comments, with the author's identity, to the comment server. When the upload
 * belongs to the logged-in user, the name and picture come from the live session. The identity
 * also comes from the session, but only for the current child. Otherwise every identity field
 * comes from the stored UploadData.
 */
package com.business.advert.upload;

import com.bridarex.http.HostConfig;
import com.bridarex.parent.request.CommonRequestParam;
import com.bridarex.parent.schoolyard.bean.ContentListBean;
import com.bridarex.parent.schoolyard.db.UploadData;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.video.utils.UserInfoUtils;
import com.quatevex.common.net.http.HttpManager;
import com.quatevex.common.net.http.HttpParam;
import com.quatevex.common.request.HttpTaskAdapter;

import java.util.ArrayList;

/**
 * 评论数据上传。
 */

public class CommentUploader {

    /**
     * 上传评论
     */
    public void uploadComments(final ArrayList<ContentListBean> dataList,final UploadData bean){
        // The address is the configured API host plus a fixed path.
        String url = HostConfig.getInstance().getApiUrl() + "/commentserver/view/addlist/v1";
        CommonRequestParam request = new CommonRequestParam(url,1,false);
        request.put("contentList",dataList);
        request.put("userId",bean.getUserId());
        request.put("childId",bean.getBabyId());
        request.put("schoolId",bean.getSchoolId());
        request.put("studentId",bean.getStudentId());
        // getUserid() is called on the live user info, so that value and getBabyId() below must be
        // non-null, or the call throws a NullPointerException.
        if(UserManager.getInstance().getUserInfo().getUserid().equals(bean.getUserId())){
            request.put("userName",UserInfoUtils.getTrueNameWithRelation());
            request.put("userPic",UserManager.getInstance().getPictureUrl());
            if(bean.getBabyId().equals(UserManager.getInstance().getCurrentBaby().getBabyuid())){
                // The default identity is used only when both the user and the child match the
                // current session.
                request.put("userType",UserManager.getInstance().getDefaultIdentity());
            }else{
                request.put("userType",bean.getUserType());
            }
        }else{
            request.put("userName",bean.getUserName());
            request.put("userPic",bean.getUserPic());
            request.put("userType",bean.getUserType());
        }
        // No response handler is passed, so the result of the upload is not observed.
        HttpManager.request((HttpParam) request, (HttpTaskAdapter) null);
    }
}
