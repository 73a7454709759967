/*
 * Binds views that implement AudioPlayerContract.View to PlaybackService and hands them the bound
 * service. Callers set a context with withContext, register views with addView, and then call
 * subscribe, which binds with BIND_AUTO_CREATE. When the connection arrives, each registered view
 * receives onPlaybackServiceBound and the current song. unsubscribe unbinds, empties the view list
 * and drops the context. Playback queries go to the bound service and report not playing when none
 * is bound.
 */
package com.bridarex.parent.media.manager;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.bridarex.parent.media.contract.AudioPlayerContract;

import java.util.ArrayList;
import java.util.List;

/**
 * 实现View和Service之间的绑定关系的控制器
 */

public class PlaybackController implements AudioPlayerContract.Presenter {

    private Context context;
    // 当前正在绑定Controller的View列表
    private List<AudioPlayerContract.View> views = new ArrayList<>();
    /**
     * Set only after bindService returns without throwing; it makes unbindPlaybackService call
     * unbindService only after a bind.
     */
    private boolean serviceBound;
    private PlaybackService playbackService;

    public PlaybackService getPlaybackService() {
        return playbackService;
    }

    private ServiceConnection serviceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder iBinder) {
            try {
                // The cast works only for the LocalBinder returned by PlaybackService.onBind, so
                // the service must run in this process.
                playbackService = ((PlaybackService.LocalBinder) iBinder).getService();
                for (AudioPlayerContract.View view : views) {
                    view.onPlaybackServiceBound(playbackService);
                    view.onSongUpdated(playbackService.getPlayingSong());
                }
            }catch(Exception e){
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            playbackService = null;
            // Each view is told to drop the service, which is now null here as well.
            for (AudioPlayerContract.View view : views) view.onPlaybackServiceUnbound();
        }
    };

    private PlaybackController() {

    }

    private static PlaybackController instance;

    public static PlaybackController getInstance() {
        if (instance == null) {
            synchronized(PlaybackController.class) {
                if (instance == null) {
                    instance = new PlaybackController();
                }
            }
        }
        return instance;
    }

    public void pause() {
        if (playbackService != null) {
            playbackService.pause();
        }
    }

    public boolean isPlaying() {
        return playbackService != null ? playbackService.isPlaying() : false;
    }

    public void pauseIfPlaying() {
        if (isPlaying()) {
            pause();
        }
    }

    /**
     * Returns the singleton for chaining; bindPlaybackService and unbindPlaybackService both use
     * this context, so it must be set before subscribe.
     */
    public PlaybackController withContext(Context context) {
        this.context = context;
        return instance;
    }

    public PlaybackController addView(AudioPlayerContract.View view) {
        // A view added after the connection is made is told about the service at once, and gets
        // the current song only if something is playing. Views added earlier get both callbacks
        // when the connection arrives.
        if (playbackService != null && view != null) {
            view.onPlaybackServiceBound(playbackService);
            if (playbackService.isPlaying()) {
                view.onSongUpdated(playbackService.getPlayingSong());
            }
        }
        views.add(view);
        return instance;
    }

    public void clearViews() {
        views.clear();
    }

    /**
     * ===================================
     * Presenter(Controller) Methods:
     * ===================================
     */

    @Override
    public void subscribe() {
        bindPlaybackService();
        retrieveLastPlayMode();

    }

    @Override
    public void unsubscribe() {
        try {
            unbindPlaybackService();
            clearViews();
        }catch(Exception e){

        }
        // Cleared after unbinding, so withContext must be called again before the next subscribe.
        context = null;
    }

    @Override
    public void retrieveLastPlayMode() {
    }

    @Override
    public void bindPlaybackService() {
        try {
            context.bindService(
                    new Intent(context, PlaybackService.class),
                    serviceConnection,
                    Context.BIND_AUTO_CREATE);
            serviceBound = true;
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void unbindPlaybackService() {
        if (serviceBound) {
            context.unbindService(serviceConnection);
            serviceBound = false;
        }
    }
}
