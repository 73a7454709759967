/*
 * Declares the presenter, view and model interfaces for the live video player screen. The
 * presenter drives playback and error reporting. The view exposes its list widget, its adapter and
 * the pay director, so the presenter can act on them directly. The model only submits warnings
 * about a camera.
 */
package com.bridarex.video.contract;

import android.app.Activity;
import android.graphics.Bitmap;

import com.alibaba.fastjson.JSONObject;
import com.bridarex.chat.util.listener.MainThreadValueCallback;
import com.bridarex.parent.base.inter.IBaseParentModel;
import com.bridarex.parent.base.inter.IBaseParentPresenter;
import com.bridarex.parent.base.inter.IBaseParentView;
import com.bridarex.video.live.VideoPayDirector;
import com.bridarex.video.live.bean.Camera;
import com.bridarex.video.live.bean.RetCameras;
import com.bridarex.video.live.listener.VideoLiveListener;
import com.bridarex.video.live.videolist.VideoLiveAdapter;
import com.bridarex.video.live.videolist.loopwidge.PageLoopRecyclerView;

import java.util.ArrayList;

public class VideoLiveContract {

    public interface IPresenter extends IBaseParentPresenter {
        void initVideoPlayListener();
        void onReloadList();
        void onUseTry();
        /**
         * The presenter adds the class id and hands the three values on to the model's
         * submitErrorMsg in the same order.
         */
        void submitErrorMsg(final String errorMsg, final String picUrl, final String errorTags, MainThreadValueCallback<JSONObject> callback);
        /**
         * Takes an image URL and a Bitmap and returns the outcome as a boolean.
         */
        boolean uploadVideoPicture(String url, Bitmap bitmap);
        /**
         * initVideoPlayListener, getVideoPlayListener and IView.setListener all deal with one
         * VideoLiveListener type; the interfaces leave the call order to the caller.
         */
        VideoLiveListener getVideoPlayListener();
        void onDestroy();
        void playVideo(int index);
    }

    public interface IView extends IBaseParentView {
        void setFullScreenView(boolean isFullScreen);
        void setListener(VideoLiveListener listener);
        void setCameras(RetCameras data);
        boolean isVisiable();
        void showVideoLiveView(ArrayList<Camera> RetCameras);
        void onSwitchCamera();
        void showPayGuideWithAnim(boolean isAnim);
        void setStatusText(int status);
        Activity getActivity();
        /**
         * The view hands out its PageLoopRecyclerView and VideoLiveAdapter rather than wrapping
         * their use in view methods.
         */
        PageLoopRecyclerView getLoopRecyclerView();
        VideoLiveAdapter getVideoLiveAdapter();
        boolean switchToolView();
        void setToolView(boolean autoHide);
        void showFeedbackButton();
        void hideFeedbackButton();
        void resetToolView();
        void showTitle(String title);
        VideoPayDirector getVideoPayDirector();
    }

    public interface IModel extends IBaseParentModel {
        /**
         * Sends the warning of one camera with the class id. The result is delivered as a fastjson
         * JSONObject.
         */
        void submitErrorMsg(final String cameraId, final String cameraName, final String warnMsg, final String classId, final MainThreadValueCallback<JSONObject> callback);
    }
}
