package com.bridarex.media.presenter;

import com.bridarex.media.manager.PlaybackService;
import com.bridarex.media.model.Song;
import com.bridarex.media.player.PlayMode;

/**
 * The audio player's presenter (binds PlaybackService) and the views that follow it.
 */
public interface MusicPlayerContract {

    interface View {
        void onPlaybackServiceBound(PlaybackService service);

        void onPlaybackServiceUnbound();

        void onSongUpdated(Song song);

        void updatePlayMode(PlayMode playMode);
    }

    interface Presenter {
        void subscribe();

        void unsubscribe();

        void retrieveLastPlayMode();

        void bindPlaybackService();

        void unbindPlaybackService();

        void start();
    }
}
