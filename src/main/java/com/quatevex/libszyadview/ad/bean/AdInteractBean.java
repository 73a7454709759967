/*
 * Groups how an ad responds when used: an action code, an open mode, a landing Link, a deep link
 * string and third-party tracking in AdThirdInteractBean. Gson fills all of them from the matching
 * JSON keys.
 */
package com.quatevex.libszyadview.ad.bean;

import com.google.gson.annotations.SerializedName;
import com.quatevex.common.bean.Link;

import java.io.Serializable;

public class AdInteractBean implements Serializable {

    //行为
    @SerializedName("action")
    private int action;
    //打开方式
    @SerializedName("openMode")
    private String openMode;
    //页面跳转地址
    @SerializedName("landPage")
    private Link landPage;
    //App跳转地址
    @SerializedName("deepLink")
    private String deepLink;
    //第三方行为
    @SerializedName("thirdInteract")
    private AdThirdInteractBean thirdInteract;


    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public String getOpenMode() {
        return openMode;
    }

    public void setOpenMode(String openMode) {
        this.openMode = openMode;
    }

    public Link getLandPage() {
        return landPage;
    }

    public void setLandPage(Link landPage) {
        this.landPage = landPage;
    }

    public String getDeepLink() {
        return deepLink;
    }

    public void setDeepLink(String deepLink) {
        this.deepLink = deepLink;
    }

    public AdThirdInteractBean getThirdInteract() {
        return thirdInteract;
    }

    public void setThirdInteract(AdThirdInteractBean thirdInteract) {
        this.thirdInteract = thirdInteract;
    }

    /**
     * Includes every field. landPage and thirdInteract print through their own toString, and null
     * fields print as null.
     */
    @Override
    public String toString() {
        return "AdInteractBean{" +
            "action=" + action +
            ", openMode='" + openMode + '\'' +
            ", landPage=" + landPage +
            ", deepLink='" + deepLink + '\'' +
            ", thirdInteract=" + thirdInteract +
            '}';
    }
}
