/*
 * Supplies a content item's title and its creation time as a long.
 */
package com.bridarex.parent.home.upload.inter;

public interface ContentCallBack {

    String getContentTitle();

    long getCreateTime();

}
