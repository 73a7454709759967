/*
 * Empty presenter for the media browser, with no fields or methods.
 */
package com.bridarex.chat.clean.browse;

public class MediaBrowserPresenter implements IMediaBrowserPresenter {
}
