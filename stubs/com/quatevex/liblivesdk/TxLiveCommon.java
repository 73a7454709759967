// Stand-in for the maker's live-video SDK module (com.quatevex.liblivesdk): its native engine is not
// in this build, so this player plays the url through Android's MediaPlayer on a SurfaceView inside
// the given view (HLS and http files; what MediaPlayer can't open is reported as playHlsErrkey), and
// reports loading, start, first frame, progress (every second), end and errors to the listener.
package com.quatevex.liblivesdk;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * Call init before startPlay: without a context, startPlay returns false. Each startPlay stops and
 * releases the previous MediaPlayer first, and every callback ignores any player that is no longer
 * mMediaPlayer. mPrepared gates pause, resume and seek, so they do nothing until onPrepared fires.
 * The playType argument is ignored. Progress uses the last buffering percent, so 40% of a 60000 ms
 * file is reported as 24000 ms buffered.
 */
public class TxLiveCommon implements ILiveCommon<TXCloudVideoView> {

    private static final int PROGRESS_INTERVAL = 1000;

    private Context mContext;
    private TXCloudVideoView mVideoView;
    private SurfaceView mSurfaceView;
    private IlivePlayListener mListener;
    private MediaPlayer mMediaPlayer;
    private boolean mPrepared;
    private int mBufferedPercent;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private final Runnable mProgressRunnable = new Runnable() {
        @Override
        public void run() {
            if (mMediaPlayer != null && mPrepared && mListener != null) {
                int duration = mMediaPlayer.getDuration();
                mListener.playProgress(mMediaPlayer.getCurrentPosition(), duration,
                        duration * mBufferedPercent / 100);
            }
            mHandler.postDelayed(this, PROGRESS_INTERVAL);
        }
    };

    private final SurfaceHolder.Callback mSurfaceCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            if (mMediaPlayer != null) {
                mMediaPlayer.setDisplay(holder);
            }
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            if (mMediaPlayer != null) {
                mMediaPlayer.setDisplay(null);
            }
        }
    };

    @Override
    public void init(Context context, TXCloudVideoView videoView, IlivePlayListener listener) {
        mContext = context;
        mListener = listener;
        removeSurface();
        mVideoView = videoView;
        mSurfaceView = new SurfaceView(context);
        mSurfaceView.getHolder().addCallback(mSurfaceCallback);
        mVideoView.addView(mSurfaceView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** Live streams have no length: only files report their progress. */
    protected boolean reportsProgress() {
        return true;
    }

    @Override
    public boolean startPlay(String url, int playType, final int startPosition) {
        if (mContext == null || TextUtils.isEmpty(url)) {
            return false;
        }
        stopPlay(false);
        final MediaPlayer player = new MediaPlayer();
        try {
            player.setDataSource(mContext, Uri.parse(url));
        } catch (Exception e) {
            player.release();
            return false;
        }
        mMediaPlayer = player;
        mBufferedPercent = 0;
        SurfaceHolder holder = mSurfaceView == null ? null : mSurfaceView.getHolder();
        if (holder != null && holder.getSurface() != null && holder.getSurface().isValid()) {
            player.setDisplay(holder);
        }
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                if (mp != mMediaPlayer) {
                    return;
                }
                mPrepared = true;
                if (startPosition > 0) {
                    mp.seekTo(startPosition);
                }
                mp.start();
                if (mListener != null) {
                    mListener.playStart();
                }
                startProgress();
            }
        });
        player.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                if (mp != mMediaPlayer || mListener == null) {
                    return false;
                }
                if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                    mListener.getFirstIFrame();
                } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                    mListener.playLoading();
                } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                    mListener.playStart();
                }
                return false;
            }
        });
        player.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer mp, int percent) {
                mBufferedPercent = percent;
            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (mp != mMediaPlayer) {
                    return;
                }
                mHandler.removeCallbacks(mProgressRunnable);
                if (mListener != null) {
                    mListener.playEnd();
                }
            }
        });
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                if (mp != mMediaPlayer) {
                    return true;
                }
                mHandler.removeCallbacks(mProgressRunnable);
                if (mListener != null) {
                    mListener.playHlsErrkey();
                }
                return true;
            }
        });
        try {
            player.prepareAsync();
        } catch (IllegalStateException e) {
            stopPlay(false);
            return false;
        }
        if (mListener != null) {
            mListener.playLoading();
        }
        return true;
    }

    private void startProgress() {
        mHandler.removeCallbacks(mProgressRunnable);
        if (reportsProgress()) {
            mHandler.post(mProgressRunnable);
        }
    }

    @Override
    public void pausePlay() {
        if (mMediaPlayer != null && mPrepared && mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
            mHandler.removeCallbacks(mProgressRunnable);
        }
    }

    @Override
    public void resumePlay() {
        if (mMediaPlayer != null && mPrepared && !mMediaPlayer.isPlaying()) {
            mMediaPlayer.start();
            startProgress();
        }
    }

    @Override
    public void seekPlay(int position) {
        if (mMediaPlayer != null && mPrepared) {
            mMediaPlayer.seekTo(position);
        }
    }

    /** The stand-in leaves the surface as it is (clearLastFrame has no engine frame to clear). */
    @Override
    public void stopPlay(boolean clearLastFrame) {
        mHandler.removeCallbacks(mProgressRunnable);
        if (mMediaPlayer != null) {
            MediaPlayer player = mMediaPlayer;
            mMediaPlayer = null;
            mPrepared = false;
            try {
                player.stop();
            } catch (IllegalStateException e) {
                // not started yet
            }
            player.release();
        }
    }

    @Override
    public void release() {
        stopPlay(true);
        removeSurface();
        mListener = null;
        mContext = null;
    }

    private void removeSurface() {
        if (mVideoView != null && mSurfaceView != null) {
            mSurfaceView.getHolder().removeCallback(mSurfaceCallback);
            mVideoView.removeView(mSurfaceView);
        }
        mSurfaceView = null;
        mVideoView = null;
    }
}
