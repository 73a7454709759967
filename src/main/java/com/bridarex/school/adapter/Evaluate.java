package com.bridarex.school.adapter;

import com.quatevex.common.utils.KeepClass;
import java.io.Serializable;

/**
 * The parent review shown on the live-video buy bar ("evaluate" of the video page config): whether
 * it shows, the reviewer's avatar, the text, and the page it links to.
 */
public class Evaluate implements KeepClass, Serializable {

    private boolean show;
    private String headerurl;
    private String content;
    private String linkurl;

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    public String getHeaderurl() {
        return headerurl;
    }

    public void setHeaderurl(String headerurl) {
        this.headerurl = headerurl;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getLinkurl() {
        return linkurl;
    }

    public void setLinkurl(String linkurl) {
        this.linkurl = linkurl;
    }
}
