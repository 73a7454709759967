package com.bridarex.parent.media.model;

import com.bridarex.parent.base.model.BaseParentModel;
import com.bridarex.parent.media.bean.AudioVideoBean;
import com.bridarex.parent.media.bean.VideoAudioHistoryBean;
import com.bridarex.parent.media.contract.VideoAlbumContract;
import com.bridarex.parent.media.history.VideoAudioHistoryManager;
import com.quatevex.common.Core;

public class VideoAlbumModel extends BaseParentModel implements VideoAlbumContract.IModel {

    /**
     * Builds a resumable play item from the saved history of album callId. Returns null when there
     * is no history.
     */
    public AudioVideoBean getPlayHistoryBean(String callId ) {
        // The history lookup is synchronous and runs on the calling thread.
        VideoAudioHistoryBean bean = VideoAudioHistoryManager.getInstance(Core.getContext()).findByAlbum(callId, 14);
        AudioVideoBean curPlay = null;
        if (bean != null) {
            String callId0 = bean.getAlbumId();
            String callName = bean.getAlbumTitle();
            int moduleType = bean.getAlbumType();
            String videoId = bean.getAudioId();
            float videoLength = bean.getDuration();
            String bgImage = bean.getImage();
            String videoName = bean.getLastPlayTitle();
            int playSeconds = bean.getLastPlayTime();
            int currentVolume = bean.getChannel();
            curPlay = new AudioVideoBean();
            curPlay.setAlbumId(callId0);
            curPlay.setAlbumTitle(callName);
            curPlay.setContentAlbumType(moduleType);
            curPlay.setContentId(videoId);
            curPlay.setDuration(videoLength);
            curPlay.setTitle(videoName);
            curPlay.setLargeImage(bgImage);
            // The channel stored in history is copied into the play item's channel.
            curPlay.setChannel(currentVolume);
            curPlay.setPlayingSecond(playSeconds);
            // Marks the item as restored from history, not chosen fresh.
            curPlay.setPlayHistory(true);
        }
        return curPlay;
    }
}
