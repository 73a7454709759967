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

        /** The play/pause state of the player; views without a toggle ignore it. */
        default void updatePlayToggle(int playStatus) {
        }

        /** A playback failure; views that show none ignore it. */
        default void handleError(Throwable error) {
        }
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
