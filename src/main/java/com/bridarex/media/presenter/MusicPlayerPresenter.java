/*
 * Shares one presenter across the app that binds to PlaybackService and relays its state to
 * registered views. setContext must be called first, since bindPlaybackService,
 * unbindPlaybackService and retrieveLastPlayMode all use mContext. subscribe binds the service and
 * pushes the stored play mode to the views. When the binding completes, mConnection hands the
 * service and its current song to every view. unsubscribe unbinds, clears the service reference
 * and drops all views.
 */
package com.bridarex.media.presenter;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.bridarex.media.manager.PlaybackService;
import com.bridarex.media.manager.PlaybackConfig;
import com.bridarex.media.player.PlayMode;

import java.util.ArrayList;
import java.util.List;

public class MusicPlayerPresenter implements MusicPlayerContract.Presenter{

    private static MusicPlayerPresenter sInstance;

    private Context mContext;

    /**
     * Views are notified in registration order; add does not check for duplicates, so a view
     * registered twice is called twice.
     */
    private List<MusicPlayerContract.View> views = new ArrayList<>();

    private boolean mIsServiceBound;
    private PlaybackService mPlaybackService;
    private ServiceConnection mConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            // Any exception here, such as a binder that is not a PlaybackService.LocalBinder or a
            // view that throws, is swallowed, and views after the failing one are not notified.
            try {
                mPlaybackService = ((PlaybackService.LocalBinder) service).getService();

                for (MusicPlayerContract.View callback : views) {
                    callback.onPlaybackServiceBound(mPlaybackService);
                    callback.onSongUpdated(mPlaybackService.getPlayingSong());
                }
            } catch (Exception e) {
            }
        }

        // Views are told the service is gone, but mIsServiceBound stays true, so a later
        // unbindPlaybackService still unbinds.
        @Override
        public void onServiceDisconnected(ComponentName className) {
            mPlaybackService = null;
            for (MusicPlayerContract.View callback : views) {
                callback.onPlaybackServiceUnbound();
            }
        }
    };

    private MusicPlayerPresenter() {
    }

    public PlaybackService getPlaybackService() {
        return mPlaybackService;
    }

    /**
     * Double-checked locking: the lock is taken only while sInstance is still null, and the inner
     * check stops two threads from each creating an instance.
     */
    public static MusicPlayerPresenter getMusicPlayerPresenter() {

        if (sInstance == null) {
            synchronized (MusicPlayerPresenter.class) {
                if (sInstance == null) {
                    sInstance = new MusicPlayerPresenter();
                }
            }
        }
        return sInstance;
    }

    public void pauseAudio() {
        if (mPlaybackService != null) {
            mPlaybackService.pause();
        }
    }

    /**
     * Returns the shared instance so calls can be chained after getMusicPlayerPresenter().
     */
    public MusicPlayerPresenter setContext(Context mContext) {
        this.mContext = mContext;
        return sInstance;
    }


    /**
     * A view added after the service is bound gets onPlaybackServiceBound at once, since no
     * connect event will reach it. It gets onSongUpdated only if a song is playing.
     */
    public MusicPlayerPresenter registerCallback(MusicPlayerContract.View view) {
        if(mPlaybackService!=null&&view!=null){
            view.onPlaybackServiceBound(mPlaybackService);
            if(mPlaybackService.isPlaying())
                view.onSongUpdated(mPlaybackService.getPlayingSong());
        }
        views.add(view);
        return sInstance;
    }

    public void unregisterCallback(MusicPlayerContract.View callback) {
        views.remove(callback);
    }

    public void removeCallbacks() {
        views.clear();
    }

    @Override
    public void subscribe() {
        bindPlaybackService();
        retrieveLastPlayMode();
    }

    @Override
    public void unsubscribe() {
        try {
            // unbindService does not call onServiceDisconnected, so unbindPlaybackService clears
            // mPlaybackService itself.
            unbindPlaybackService();
            removeCallbacks();
        } catch (Exception e) {
        }
    }

    @Override
    public void retrieveLastPlayMode() {
        PlayMode mode = PlaybackConfig.getPlayMode(mContext);
        for (MusicPlayerContract.View view : views) {
            view.updatePlayMode(mode);
        }
    }

    @Override
    public void bindPlaybackService() {
        mContext.bindService(new Intent(mContext, PlaybackService.class), mConnection, Context.BIND_AUTO_CREATE);
        // The flag lets unbindPlaybackService skip unbinding when nothing was bound, so calling it
        // twice unbinds only once.
        mIsServiceBound = true;

    }

    @Override
    public void unbindPlaybackService() {
        if (mIsServiceBound) {
            mContext.unbindService(mConnection);
            mIsServiceBound = false;
            mPlaybackService = null;
        }
    }

    @Override
    public void start() {

    }
}
