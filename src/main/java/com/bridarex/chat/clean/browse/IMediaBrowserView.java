package com.bridarex.chat.clean.browse;

/**
 * 查看媒体（图片/视频）
 */
public interface IMediaBrowserView {

}
