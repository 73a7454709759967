/*
 * Fetches an album's detail from the album-detail endpoint and hands the parsed AlbumBriefBean to
 * a DataCallBack. The request carries the album id, album type and the current user's id, and the
 * listener passes either the server's code and message to onError or the bean to onSuccess.
 */
package com.bridarex.parent.media.model;

import com.bridarex.http.HostConfig;
import com.bridarex.parent.base.model.BaseParentModel;
import com.bridarex.parent.media.bean.AlbumBriefBean;
import com.bridarex.parent.request.CommonRequestParam;
import com.bridarex.parent.usersystem.UserManager;
import com.quatevex.common.bean.ResultBean2;
import com.quatevex.common.inter.DataCallBack;
import com.quatevex.common.net.http.HttpManager;
import com.quatevex.common.request.ParseTaskListener;

public class AlbumDetailModel extends BaseParentModel {


    /**
     * Builds a fresh request on every call and reads the user id from UserManager at that moment,
     * so each request uses whichever user is current when it is sent.
     */
    public void loadAlbumDetail(String albumId, final int albumType, final DataCallBack callback) {
        String mURL = HostConfig.getInstance().getApiUrl() + "/appOpenServer/course/getAlbumDetail/v2.0";
        final CommonRequestParam request = new CommonRequestParam(mURL, 1, false);
        request.put("albumId", albumId);
        request.put("userId", UserManager.getInstance().getUserInfo().getUserid());
        request.put("albumType",albumType);

        request.setRequestMediaType(2);
        HttpManager.requestOnUiThread(request, new ParseTaskListener<AlbumBriefBean>(AlbumBriefBean.class) {
            @Override
            public boolean hasCanceled() {
                return false;
            }

            @Override
            public void onTaskError(ResultBean2 result) {
                // Unlike the BaseMediaModel requests, this error path skips super.onTaskError and
                // reports through onError rather than onFail.
                callback.onError(result.getCode(),result.getMsg());
            }

            @Override
            public void onResult(AlbumBriefBean result) {
                callback.onSuccess(result);
            }
        });
    }
}
