/*
 * Drives playback for the camera list shown by VideoLiveFragment. switchToPosition either defers
 * the position while ads occupy every item, or scrolls the fragment and binds and plays the camera
 * at that position. It also shows the paging arrows when there is more than one item. resumePlay
 * and pausePlay act on the adapter's current holder according to its play status (1 or 2). The
 * director reaches into the fragment's recycler view and tool bar, so it needs a fragment whose
 * views are bound.
 */
package com.bridarex.video.live;

import android.view.View;

import com.bridarex.R;
import com.bridarex.video.live.videolist.VideoLiveAdapter;
import com.bridarex.video.live.videolist.holder.VideoViewHolder;

/**
 * 业务逻辑模块:
 * 负责处理视频内部视频播放 和广告播放的状态管理
 *
 */
public class VideoPayDirector {

    VideoLiveFragment fragment;
    VideoLiveAdapter videoAdapter;
    private int lastPosition;
    /**
     * true until the first switchToPosition, which goes straight to binding and playback without
     * the scroll-first detour.
     */
    boolean isInitial = true;
    private boolean isPaused = false;

    public VideoPayDirector(VideoLiveFragment fragment, VideoLiveAdapter videoAdapter) {
        this.fragment = fragment;
        this.videoAdapter = videoAdapter;
    }



    /**
     * 切换到指定position的view,并播放
     * @param position
     */
    public void switchToPosition(final int position)
    {
        try {
            // While every item plays an ad, the position is only stored on the adapter for later
            // and nothing scrolls.
            if (fragment.getVideoLiveAdapter().isAllPlayingAd) {
                fragment.getVideoLiveAdapter().setNextposition(position);
                return;
            }
            if (isInitial) {
                isInitial = false;
            } else {
                // After the first call, a new position only scrolls with delayed play requested
                // and is recorded. A later call with that same position passes this check and
                // binds and plays.
                if (position != lastPosition) {
                    fragment.scrollToPosition(position, true);
                    lastPosition = position;
                    return;
                }
            }

            // 切换到该条目.等待播放
            videoAdapter.switchToVideoView(position, videoAdapter.getCamera(position));
            fragment.scrollToPosition(position, false);
            //方向控制
            fragment.mLoopRecyclerView.setCurrentPosition(position);
            // Arrows are shown only for more than one item; they are never hidden here, only in
            // the fragment's resetToolView.
            if (videoAdapter.getItemCount() > 1) {
                fragment.mViewTool.findViewById(R.id.previous).setVisibility(View.VISIBLE);
                fragment.mViewTool.findViewById(R.id.next).setVisibility(View.VISIBLE);
            }
            // Posted so that playback starts after the scroll and bind above have been handled by
            // the view.
            fragment.mLoopRecyclerView.post(new Runnable() {
                @Override
                public void run() {
                    fragment.getPresenter().playVideo(position);
                }
            });

            lastPosition = position;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 回到前台时恢复播放
     */
    public void resumePlay() {
        try {

                VideoViewHolder current = videoAdapter.getCurVideoViewHolder();
                // Status 1 continues the ad player in place. Any other non-zero status reruns
                // switchToPosition for the adapter's current position, and status 0 does nothing.
                if (current != null && current.getStatusPlay() == 1) {
                    //广告同步
                    current.getAdPlay().continuePlay();
                    return;
                }

            if (current != null && current.getStatusPlay() != 0) {
                switchToPosition(videoAdapter.getCurPosition());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 返回桌面 停止播放
     */
    public void pausePlay() {
        try {
            VideoViewHolder current = videoAdapter.getCurVideoViewHolder();
            // Status 1 pauses the ad, status 2 releases the holder's player, and any other status
            // leaves it untouched.
            if (current != null && current.getStatusPlay() == 1) {
                current.getAdPlay().pausePlay();
                return;
            }
            if (current != null && current.getStatusPlay() == 2) {
                current.release();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * activity级的destroy
     */
    public void releaseAll() {
        // Static release of all advert players, used from the fragment's onDestroy.
        JZVideoPlayerForAdvert.releaseAllVideos();
    }

    public void refreshFullIcon()
    {
    }

    public interface PlayStartListener
    {
        public void onPlayStart();
    }

}
