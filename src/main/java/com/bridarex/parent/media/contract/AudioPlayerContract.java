/*
 * Links an audio player view and presenter. The presenter subscribes, restores the last play mode
 * and binds a playback service, and the view hears of song changes, binding and play mode.
 */
package com.bridarex.parent.media.contract;

import android.support.annotation.Nullable;

import com.bridarex.parent.media.bean.MediaBean;
import com.bridarex.parent.media.bean.PlayMode;
import com.bridarex.parent.media.manager.PlaybackService;
import com.quatevex.ui.uibase.inter.IView;
import com.quatevex.ui.uibase.presenter.IPresenter;

public interface AudioPlayerContract {

    interface Presenter extends IPresenter {

        void subscribe();

        void unsubscribe();

        void retrieveLastPlayMode();

        void bindPlaybackService();

        void unbindPlaybackService();

    }

    interface View<T extends MediaBean> extends IView{

        /**
         * The song may be null, so implementers must handle that case.
         */
        void onSongUpdated(@Nullable T song);

        void onPlaybackServiceBound(PlaybackService service);

        void onPlaybackServiceUnbound();

        void updatePlayMode(PlayMode lastPlayMode);

    }

}
