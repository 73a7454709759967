package com.bridarex.school.tag.bean;

import com.bridarex.label.bean.album.AlbumLabel;

/**
 * Posted on the EventBus when the user creates an album tag.
 */
public class TagCreatedEvent {

    private AlbumLabel albumLabel;

    public AlbumLabel getAlbumLabel() {
        return albumLabel;
    }

    public void setAlbumLabel(AlbumLabel albumLabel) {
        this.albumLabel = albumLabel;
    }
}
