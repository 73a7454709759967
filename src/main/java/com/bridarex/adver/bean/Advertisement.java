/*
 * Bean for one ad slot, filled from the server body by fastjson's JSON.parseObject in
 * AdvertManager through these setters.
 */
package com.bridarex.adver.bean;

import com.quatevex.common.utils.KeepClass;

import java.util.ArrayList;

public class Advertisement implements KeepClass {

    private String adscode;
    private String adstitle;
    private ArrayList<Bannerre> bannerres;

    /**
     * AdvertManager caches each record under this code, so records sharing a code replace one
     * another.
     */
    public String getAdscode() {
        return adscode;
    }

    public void setAdscode(String adscode) {
        this.adscode = adscode;
    }

    public String getAdstitle() {
        return adstitle;
    }

    public void setAdstitle(String adstitle) {
        this.adstitle = adstitle;
    }


    public ArrayList<Bannerre> getBannerres() {
        return bannerres;
    }

    public void setBannerres(ArrayList<Bannerre> bannerres) {
        this.bannerres = bannerres;
    }
}
