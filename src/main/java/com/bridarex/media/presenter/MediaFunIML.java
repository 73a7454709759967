package com.bridarex.media.presenter;

import com.bridarex.model.MediaInfos;
import com.calvorix.base.XActivity;
import com.calvorix.http.HttpBack;
import com.calvorix.http.HttpResultModel;
import com.quatevex.subscription.http.ObjResponse;
import com.quatevex.subscription.http.ParentNetwork;
import com.quatevex.subscription.http.ResultHelper;

/**
 * The album requests of the audio player screen: one page of the album's songs (/edu/playList)
 * and the record that a song was played (/edu/playRecord). A page's answer goes to the Callback
 * with the header code and message.
 */
public class MediaFunIML {

    public interface Callback {
        void getMediaInfosDelegate(String code, String message, String topicId, String iMedias, MediaInfos mediaInfos);
    }

    private final Callback callback;
    private final XActivity activity;
    private final ParentNetwork network = new ParentNetwork();

    public MediaFunIML(Callback callback, XActivity activity) {
        this.callback = callback;
        this.activity = activity;
    }

    /**
     * topicId is the album's content id; iMedias (the media kind) only travels back to the view.
     */
    public void getMediaInfos(final String topicId, final String iMedias, String page) {
        network.getMediaInfos(topicId, page, new HttpBack<ObjResponse<MediaInfos>>(new ObjResponse(MediaInfos.class)) {
            @Override
            public void onResponse(HttpResultModel<ObjResponse<MediaInfos>> result) {
                ResultHelper resultHelper = new ResultHelper(result);
                MediaInfos mediaInfos = resultHelper.getObj();
                if (callback != null) {
                    callback.getMediaInfosDelegate(resultHelper.getObjResponse().mCode,
                            resultHelper.getObjResponse().msg, topicId, iMedias, mediaInfos);
                }
            }
        }, activity);
    }

    /**
     * noticeId is the album's content id, resId the song; the answer is not used.
     */
    public void playRecord(String noticeId, String resId) {
        network.playRecord(noticeId, resId, new HttpBack<ObjResponse<Object>>(new ObjResponse(Object.class)) {
            @Override
            public void onResponse(HttpResultModel<ObjResponse<Object>> result) {
            }
        }, activity);
    }
}
