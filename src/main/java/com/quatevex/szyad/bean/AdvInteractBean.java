/*
 * Holds how an ad reacts to a click: an action code, an open mode, a web address, a deep link, and
 * an AdvThirdInteractBean of string lists for view, click and download events.
 */
package com.quatevex.szyad.bean;

import java.io.Serializable;

public class AdvInteractBean implements Serializable {
    /**
     * These fields have no access modifier, so other classes in this package can read or change
     * them without the setters.
     */
    int action;//点击交互动作   1:打开落地页  2 下载应用
    int openMode; // 1 站内打开 2系统浏览器打开第三方交互情况
    String landPage;//web地址 打开方式为2的时候字段为系统浏览器打开地址
    String deepLink;//应用某个界面的链接

    public AdvThirdInteractBean getThirdInteract() {
        return thirdInteract;
    }

    public void setThirdInteract(AdvThirdInteractBean thirdInteract) {
        this.thirdInteract = thirdInteract;
    }

    /**
     * Null until setThirdInteract is called.
     */
    AdvThirdInteractBean thirdInteract;

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public int getOpenMode() {
        return openMode;
    }

    public void setOpenMode(int openMode) {
        this.openMode = openMode;
    }

    public String getLandPage() {
        return landPage;
    }

    public void setLandPage(String landPage) {
        this.landPage = landPage;
    }

    public String getDeepLink() {
        return deepLink;
    }

    public void setDeepLink(String deepLink) {
        this.deepLink = deepLink;
    }
}
