/*
 * Rebuilds the last-played item of an album from locally stored history so that playback can
 * resume. It looks the album up through VideoAudioHistoryManager and copies the stored fields into
 * a fresh AudioVideoBean flagged as history.
 */
package com.bridarex.parent.media.model;

import com.bridarex.parent.base.model.BaseParentModel;
import com.bridarex.parent.media.bean.AudioVideoBean;
import com.bridarex.parent.media.bean.VideoAudioHistoryBean;
import com.bridarex.parent.media.contract.VideoAlbumContract;
import com.bridarex.parent.media.history.VideoAudioHistoryManager;
import com.quatevex.common.Core;

public class VideoAlbumModel extends BaseParentModel implements VideoAlbumContract.IModel {

    /**
     * Builds a resumable play item from the saved history of album albumId. Returns null when there
     * is no history.
     */
    public AudioVideoBean getPlayHistoryBean(String albumId ) {
        // The manager is obtained with Core's context, so the caller does not need to supply one.
        VideoAudioHistoryBean bean = VideoAudioHistoryManager.getInstance(Core.getContext()).findByAlbum(albumId, 14);
        AudioVideoBean curPlay = null;
        if (bean != null) {
            // The album id copied out is the one stored in history, not the argument. The stored
            // audio id becomes the content id, and the stored album type becomes the content album
            // type.
            String historyAlbumId = bean.getAlbumId();
            String albumTitle = bean.getAlbumTitle();
            int moduleType = bean.getAlbumType();
            String videoId = bean.getAudioId();
            float videoLength = bean.getDuration();
            String bgImage = bean.getImage();
            String videoName = bean.getLastPlayTitle();
            int playSeconds = bean.getLastPlayTime();
            int channel = bean.getChannel();
            curPlay = new AudioVideoBean();
            curPlay.setAlbumId(historyAlbumId);
            curPlay.setAlbumTitle(albumTitle);
            curPlay.setContentAlbumType(moduleType);
            curPlay.setContentId(videoId);
            curPlay.setDuration(videoLength);
            curPlay.setTitle(videoName);
            curPlay.setLargeImage(bgImage);
            curPlay.setChannel(channel);
            curPlay.setPlayingSecond(playSeconds);
            // Marks the bean as coming from history, with playingSecond holding the stored
            // position to resume from.
            curPlay.setPlayHistory(true);
        }
        return curPlay;
    }
}
