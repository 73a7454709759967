/*
 * Holds three picture references used as camera list defaults: one list placeholder and two
 * loading images. Only the strings are stored; nothing here fetches or checks them.
 */
package com.quatevex.subscription.model;

import java.io.Serializable;

public class CameraDefaultImgList implements Serializable {

    private static final long serialVersionUID = 1104751882870190254L;
    private String listdefaultpic;
    private String loadpic1;
    private String loadpic2;

    public String getListdefaultpic() {
        return listdefaultpic;
    }

    public void setListdefaultpic(String listdefaultpic) {
        this.listdefaultpic = listdefaultpic;
    }

    public String getLoadpic1() {
        return loadpic1;
    }

    public void setLoadpic1(String loadpic1) {
        this.loadpic1 = loadpic1;
    }

    public String getLoadpic2() {
        return loadpic2;
    }

    public void setLoadpic2(String loadpic2) {
        this.loadpic2 = loadpic2;
    }
}
