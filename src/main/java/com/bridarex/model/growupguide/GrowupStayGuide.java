package com.bridarex.model.growupguide;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A resident growth-record guide on the home page: its type (1, 3 and 4 show the latest local photos,
 * 2 shows the server's thumbnail, 5 leaves the publish text empty), the title and content lines, and
 * the image paths that the guide shows and hands to the publish page.
 */
public class GrowupStayGuide implements Serializable {

    private int type;
    private String thunbnail;
    private String titledesc;
    private String contentdesc;
    private List<String> imagePaths = new ArrayList<>();

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getThunbnail() {
        return thunbnail;
    }

    public void setThunbnail(String thunbnail) {
        this.thunbnail = thunbnail;
    }

    public String getTitledesc() {
        return titledesc;
    }

    public void setTitledesc(String titledesc) {
        this.titledesc = titledesc;
    }

    public String getContentdesc() {
        return contentdesc;
    }

    public void setContentdesc(String contentdesc) {
        this.contentdesc = contentdesc;
    }

    public List<String> getImagePaths() {
        return imagePaths;
    }

    public void setImagePaths(List<String> imagePaths) {
        this.imagePaths = imagePaths;
    }
}
