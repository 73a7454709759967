/*
 * Supplies the text, title, image URL and URL of shared content, and a URL-parameter flag.
 */
package com.bridarex.parent.inter;

/**
 * @des 分享数据接口
 */

public interface ShareDataDelegate {
    String getShareContent();
    String getShareTitle();
    String getShareImgUrl();

    boolean isShareUrlAddParam();
    String getShareUrl();
}
