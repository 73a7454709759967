package com.bridarex.modelex;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The newest audio entries of the parenting recommend page (audiovisuals).
 */
public class ParentingAudioList implements Serializable {

    private ArrayList<ParentingAudioItem> list;

    public ArrayList<ParentingAudioItem> getList() {
        return list;
    }

    public void setList(ArrayList<ParentingAudioItem> list) {
        this.list = list;
    }
}
