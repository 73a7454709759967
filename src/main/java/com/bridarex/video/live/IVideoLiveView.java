/*
 * View side of the live video screen. It exposes its activity, list adapter and a view-holder
 * lookup by index, and sets the camera list and listener. It switches between loading, empty,
 * error, buy, pay-guide, used-up-trial, no-trial-advert and advert video views, and it controls
 * the tool bar, title, expiry tips and full-screen mode.
 */
package com.bridarex.video.live;

import android.app.Activity;

import com.bridarex.video.live.listener.VideoLiveListener;
import com.bridarex.video.live.model.CameraList;
import com.bridarex.video.live.videolist.VideoLiveAdapter;
import com.bridarex.video.live.videolist.holder.VideoViewHolder;

import java.util.List;

public interface IVideoLiveView {

    void setCameras(CameraList cameras);

    void setListener(VideoLiveListener listener);

    Activity getActivity();

    VideoLiveAdapter getVideoLiveAdapter();

    void setToolView(boolean show);

    boolean isVisiable();

    boolean switchToolView();

    void showTitle(String title);

    void resetToolView();

    void setFullScreenView(boolean isFullScreen);

    VideoViewHolder findViewHolder(int selectIndex);

    void showLoadingView();

    void showEmptyView();

    void showErrorView();

    void showPayGuideWithAnim();

    void switchToUseUpTryView();

    void setBottomExpiredTips(CharSequence chatBottomTipsText, String ctimer);

    void showNoTrialAdvertView();

    void showBuyView();

    void showAdvertVideoView(List<String> videos, String advert);

}
