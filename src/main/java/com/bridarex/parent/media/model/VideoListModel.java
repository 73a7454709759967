/*
 * Fetches an album's media list from the server and passes a parsed AudioVideoListBean to a
 * DataCallBack. onVideoListData builds a request with the album id, the album type and the current
 * user's id, then sends it through HttpManager.requestOnUiThread. A ParseTaskListener turns the
 * JSON body into the bean, and both success and error end in the caller's callback.
 */
package com.bridarex.parent.media.model;

import com.alibaba.fastjson.JSONObject;
import com.bridarex.http.HostConfig;
import com.bridarex.parent.base.model.BaseParentModel;
import com.bridarex.parent.media.bean.AudioVideoListBean;
import com.bridarex.parent.media.contract.VideoListContract;
import com.bridarex.parent.media.util.AudioVideoListParser;
import com.bridarex.parent.request.CommonRequestParam;
import com.bridarex.parent.usersystem.UserManager;
import com.quatevex.common.bean.ResultBean2;
import com.quatevex.common.inter.DataCallBack;
import com.quatevex.common.net.http.HttpManager;
import com.quatevex.common.request.ParseTaskListener;
import com.quatevex.common.utils.DataParserUtil;
import com.quatevex.uicommon.bean.BaseTypeBean;

import java.util.ArrayList;

public class VideoListModel extends BaseParentModel implements VideoListContract.IVideoListModel {
    private ArrayList<BaseTypeBean> beanList = new ArrayList<>();
    private String tag3 = "VideoListModel";


    @Override
    public void onVideoListData(final String albumId, final int albumType, final DataCallBack callback) {
        CommonRequestParam param = new CommonRequestParam(HostConfig.getInstance().getApiUrl() + "/appOpenServer/course/getMediaListByAlbumId/v2.0",
                1, false);
        param.put("albumId", albumId);
        param.put("albumType", albumType);
        // Reads the current user's id at request time, so this call depends on UserManager already
        // holding user info.
        param.put("userId", UserManager.getInstance().getUserInfo().getUserid());
        param.setRequestMediaType(2);
        HttpManager.requestOnUiThread(param, new ParseTaskListener<AudioVideoListBean>(AudioVideoListBean.class) {
            @Override
            public Object onParseBody(JSONObject jsonNode) {
                // Parsing is delegated to AudioVideoListParser, using the albumId and albumType
                // captured from the method's arguments, which is why those parameters are final.
                // The returned object is what onResult later receives.
                AudioVideoListBean audioVideoListBean = AudioVideoListParser.parseAudioVideoList(jsonNode, albumId, albumType);
                return audioVideoListBean;
            }

            @Override
            public void onResult(AudioVideoListBean data) {
                callback.onSuccess(data);
            }

            @Override
            public boolean hasCanceled() {
                // Always false, so this listener never reports itself as cancelled.
                return false;
            }

            @Override
            public void onTaskError(ResultBean2 resultBean) {
                // Runs the base error handling first, then passes the server's code and message on
                // to the caller.
                super.onTaskError(resultBean);
                callback.onError(resultBean.getCode(), resultBean.getMsg());
            }

        });
    }

    private AudioVideoListBean parseBean(JSONObject result) {
        AudioVideoListBean bean = null;
        try {
            bean = DataParserUtil.parseObject(result, AudioVideoListBean.class);
        } catch (Exception msg) {
            msg.printStackTrace();
        }
        return bean;
    }

}
