package com.bridarex.personal.event;

/**
 * Posted on the EventBus when the album (photo group) settings were saved, so that the home
 * screen reloads them.
 */
public class AlbumSettingChangedEvent {
}
