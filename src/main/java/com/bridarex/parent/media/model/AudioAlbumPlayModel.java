/*
 * Audio album playback model that takes its media list and detail requests from BaseMediaModel and
 * fills the audio-album contract role.
 */
package com.bridarex.parent.media.model;

import com.bridarex.parent.media.contract.AudioAlbumPlayContract;
import com.quatevex.common.inter.DataCallBack;

public class AudioAlbumPlayModel extends BaseMediaModel implements AudioAlbumPlayContract.IModel {
    @Override
    public void getAudioDetail(String albumId, String audioId, DataCallBack callback) {
    }
}
