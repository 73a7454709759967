/*
 * Bundles the launch arguments of a web page screen into one Serializable object, so it can be
 * passed whole. The two- and four-argument constructors fill only url, title, pageType and
 * showCenterIcon. The content fields, school, camera and needResult stay at their defaults until
 * their setters are called.
 */
package com.bridarex.parent.web.bean;

import com.bridarex.video.live.bean.Camera;
import java.io.Serializable;

/**
 * What DSBridgeWebApiActivity opens: the page url, title, page type and title-bar icon, with the content (id, type, source, school) and live camera it is about; needResult starts it for a result.
 */
public class DSParamBean implements Serializable {

    private String url;
    private String title;
    private String pageType;
    private boolean showCenterIcon;
    private String contentId;
    private int contentType;
    /**
     * A primitive int, so it is 0 unless setSource is called.
     */
    private int source;
    private String schoolId;
    /**
     * False by default, including after either constructor that takes arguments.
     */
    private boolean needResult;
    /**
     * Null unless setCamera is called; no constructor sets it.
     */
    private Camera camera;

    public DSParamBean() {
    }

    /**
     * Delegates with an empty pageType and showCenterIcon false. For example, new DSParamBean(u,
     * "T") gives pageType "" (not null) and no center icon.
     */
    public DSParamBean(String url, String title) {
        this(url, title, "", false);
    }

    /**
     * Leaves contentType and source at 0, contentId, schoolId and camera null, and needResult
     * false.
     */
    public DSParamBean(String url, String title, String pageType, boolean showCenterIcon) {
        this.url = url;
        this.title = title;
        this.pageType = pageType;
        this.showCenterIcon = showCenterIcon;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPageType() {
        return pageType;
    }

    public void setPageType(String pageType) {
        this.pageType = pageType;
    }

    public boolean isShowCenterIcon() {
        return showCenterIcon;
    }

    public void setShowCenterIcon(boolean showCenterIcon) {
        this.showCenterIcon = showCenterIcon;
    }

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public int getContentType() {
        return contentType;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public String getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public boolean isNeedResult() {
        return needResult;
    }

    public void setNeedResult(boolean needResult) {
        this.needResult = needResult;
    }

    public Camera getCamera() {
        return camera;
    }

    public void setCamera(Camera camera) {
        this.camera = camera;
    }
}
