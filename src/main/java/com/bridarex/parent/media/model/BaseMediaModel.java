/*
 * Issues the two media requests shared by the media screens: a paged media list for an album and
 * one media item's detail. Each builds a CommonRequestParam against the configured API host and
 * sends it through HttpManager.requestOnUiThread. It then passes either the parsed bean to
 * onSuccess or the server code and message to onFail of the caller's IDataCallBack.
 */
package com.bridarex.parent.media.model;

import com.bridarex.http.HostConfig;
import com.bridarex.parent.base.model.BaseParentModel;
import com.bridarex.parent.media.bean.AudioDetailBean;
import com.bridarex.parent.media.bean.AudioVideoListBean;
import com.bridarex.parent.media.contract.BaseMediaContract;
import com.bridarex.parent.request.CommonRequestParam;
import com.bridarex.parent.usersystem.UserManager;
import com.quatevex.common.bean.ResultBean2;
import com.quatevex.common.net.http.HttpManager;
import com.quatevex.common.request.ParseTaskListener;
import com.quatevex.ui.uibase.model.IDataCallBack;

public class BaseMediaModel extends BaseParentModel implements BaseMediaContract.IModel {

    @Override
    public void getMediaList(String albumId, int albumType, String mediaId, int page, int sortBy, final IDataCallBack callBack) {
        String mURL = HostConfig.getInstance().getApiUrl() + "/appOpenServer/course/getMediaListByAlbumId/v2.0";
        final CommonRequestParam request = new CommonRequestParam(mURL, 1, false);
        request.put("albumId", albumId);
        request.put("albumType", albumType);
        request.put("userId", UserManager.getInstance().getUserInfo().getUserid());
        request.put("page", page);
        request.put("pageSize", 20);
        request.put("sortBy", sortBy);
        request.put("mediaId",mediaId);
        request.setRequestMediaType(2);
        HttpManager.requestOnUiThread(request, new ParseTaskListener<AudioVideoListBean>(AudioVideoListBean.class) {
            @Override
            public boolean hasCanceled() {
                // This listener never reports itself as cancelled, so delivery does not depend on
                // any caller state.
                return false;
            }

            @Override
            public void onTaskError(ResultBean2 result) {
                // The base listener's error handling runs first and the caller is notified after
                // it, so both see every failure.
                super.onTaskError(result);
                callBack.onFail(result.getCode(), result.getMsg());
            }

            @Override
            public void onResult(AudioVideoListBean result) {
                callBack.onSuccess(result);
            }
        });
    }

    @Override
    public void getMediaDetail(String mediaId,int contentType,final IDataCallBack callBack) {
        String mURL = HostConfig.getInstance().getApiUrl() + "/appOpenServer/course/getMediaDetail/v2.0";
        // Unlike the list request, this one sends no user id, only the media id and content type.
        final CommonRequestParam request = new CommonRequestParam(mURL, 0, false);
        request.put("mediaId", mediaId);
        request.put("contentType", contentType);
        request.setRequestMediaType(2);
        HttpManager.requestOnUiThread(request, new ParseTaskListener<AudioDetailBean>(AudioDetailBean.class) {
            @Override
            public boolean hasCanceled() {
                return false;
            }

            @Override
            public void onTaskError(ResultBean2 result) {
                super.onTaskError(result);
                callBack.onFail(result.getCode(), result.getMsg());
            }

            @Override
            public void onResult(AudioDetailBean result) {
                callBack.onSuccess(result);
            }
        });
    }
}
