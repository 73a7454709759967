package com.bridarex.adver.bean;

import com.quatevex.common.utils.KeepClass;

import java.util.ArrayList;

/**
 * The answer of the advertisement request: the ads of every ad position.
 */
public class RetAdverInfo implements KeepClass {
    private ArrayList<Advertisement> advertisements;

    public ArrayList<Advertisement> getAdvertisements() {
        return advertisements;
    }

    public void setAdvertisements(ArrayList<Advertisement> advertisements) {
        this.advertisements = advertisements;
    }
}
