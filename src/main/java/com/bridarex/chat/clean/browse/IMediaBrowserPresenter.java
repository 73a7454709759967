/*
 * Empty presenter contract for the media browser; declares no methods.
 */
package com.bridarex.chat.clean.browse;

public interface IMediaBrowserPresenter {

}
