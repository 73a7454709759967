/*
 * Connects the live-video view to LiveModel and to VideoEvent updates. initVideoPlayListener
 * builds the VideoLiveListener that playback, error and empty views and release go through, and
 * initData registers this presenter as an observer. Type 9 events bring camera lists that either
 * reach the view or switch the listener to an error or empty view, and type 7 moves the pay
 * director to a position. initVideoPlayListener must run before playVideo, onDestroy or a
 * camera-less type 9 event, since those call liveListener.
 */
package com.bridarex.video.presenter;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.bridarex.chat.util.listener.MainThreadValueCallback;
import com.bridarex.parent.base.inter.IBaseParentModel;
import com.bridarex.parent.base.presenter.BaseParentPresenter;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.utils.CollectionUtils;
import com.bridarex.video.VideoActivity;
import com.bridarex.video.classroom.LiveModel;
import com.bridarex.video.contract.VideoLiveContract;
import com.bridarex.video.event.VideoEvent;
import com.bridarex.video.live.bean.RetCameras;
import com.bridarex.video.live.listener.VideoLiveListener;
import com.bridarex.video.live.upload.UploadVideoPicHelper;
import com.quatevex.ui.uibase.model.IBaseModel;

import java.util.Observable;
import java.util.Observer;

public class LivePresenter extends BaseParentPresenter implements VideoLiveContract.IPresenter, Observer {
    private UploadVideoPicHelper pictureUploader;
    private VideoLiveListener liveListener;

    @Override
    protected IBaseParentModel createParentModel() {
        return newModel();
    }


    @Override
    protected IBaseModel createModel() {
        return newModel();
    }

    protected LiveModel newModel() {
        return new LiveModel();
    }

    @Override
    public VideoLiveListener getVideoPlayListener() {
        return liveListener;
    }

    @Override
    public void initVideoPlayListener() {
        // activity stays null when the host is not a VideoActivity; the listener is still built
        // and handed to the view.
        VideoActivity activity = null;
        if (getActivity() instanceof VideoActivity) {
            activity = (VideoActivity) getActivity();
        }
        liveListener = new VideoLiveListener(activity, this, (VideoLiveContract.IView) getAttachedView(), ((VideoLiveContract.IView) getAttachedView()).getVideoLiveAdapter());
        ((VideoLiveContract.IView) getAttachedView()).setListener(liveListener);
    }

    @Override
    public void initData() {
        super.initData();
        VideoEvent.getInstance().addObserver(this);
    }

    @Override
    public void onDestroy() {
        // Unregisters first so later VideoEvent updates no longer reach liveListener after it is
        // released.
        VideoEvent.getInstance().deleteObserver(this);
        liveListener.release();
    }

    @Override
    public void onUseTry() {

    }

    @Override
    public void playVideo(int positon) {
        liveListener.switchToPosition(positon);
    }

    /**
     * Created on the first upload and reused afterwards.
     */
    private UploadVideoPicHelper getPictureUploader() {
        if (pictureUploader == null) {
            pictureUploader = new UploadVideoPicHelper();
        }
        return pictureUploader;
    }

    @Override
    public boolean uploadVideoPicture(String url, Bitmap bitmap) {
        // Returns true once a non-empty url and a bitmap are handed to the uploader. An empty url,
        // a null bitmap, a null createBitmap result or any exception gives false.
        try {
            if (!TextUtils.isEmpty(url) && bitmap != null) {
                Bitmap picture = Bitmap.createBitmap(bitmap);
                if (picture != null) {
                    getPictureUploader().uploadPicture(url, picture);
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void submitErrorMsg(String errcode, String errstring, String url, final MainThreadValueCallback<JSONObject> callback) {
        // Falls back to an empty class id when the school info lookup throws, so the error report
        // is still sent.
        String classId = "";
        try {
            classId = UserManager.getInstance().getSchoolInfo().getClassid();
        } catch (Exception e) {
            e.printStackTrace();
        }
        ((LiveModel) getModel()).submitErrorMsg(errcode, errstring, url, classId, callback);
    }

    @Override
    public void onReloadList() {
        // Only a VideoActivity host can reload the list; other hosts ignore the request.
        if (getActivity() != null && getActivity() instanceof VideoActivity) {
            ((VideoActivity) getActivity()).getPresenter().loadVideoList();
        }
    }

    @Override
    public void update(Observable observable, Object o) {
        try {
            if (isViewDetached()) {
                return;
            }
            if (o instanceof VideoEvent.EventPayload) {
                VideoEvent.EventPayload payload = (VideoEvent.EventPayload) o;
                switch (payload.getType()) {
                    case 9:
                        try {
                            // With no cameras, an Integer extra picks the view: 4, 6 and any
                            // unlisted code show the error view, and 10000 shows the empty view. A
                            // missing or non-Integer extra changes nothing, and cast errors in
                            // this case are swallowed.
                            RetCameras cameras = (RetCameras) payload.getData();
                            if (cameras == null || CollectionUtils.isEmpty(cameras.getCameraInfoList())) {
                                int code;
                                if (payload.getExtra() instanceof Integer) {
                                    code = (int) payload.getExtra();
                                    switch (code) {
                                        case 4:
                                        case 6:
                                            liveListener.switchToErrorView();
                                            break;
                                        case 10000:
                                            liveListener.switchToEmptyView();
                                            break;
                                        default:
                                            liveListener.switchToErrorView();
                                            break;
                                    }
                                }
                            } else {
                                ((VideoLiveContract.IView) getAttachedView()).setCameras(cameras);
                            }
                        } catch (Exception e) {
                        }
                        break;
                    case 7:
                        // The data must be an Integer position; any other type makes the cast
                        // throw, and the outer catch only logs it.
                        int position = (int) payload.getData();
                        ((VideoLiveContract.IView) getAttachedView()).getVideoPayDirector().switchToPosition(position);
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
