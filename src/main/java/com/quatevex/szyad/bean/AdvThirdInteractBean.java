/*
 * Groups four lists of strings, one per ad event: view, click, download start and download stop.
 * It has no logic, and each list is null until set.
 */
package com.quatevex.szyad.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class AdvThirdInteractBean implements Serializable {

    private ArrayList<String> view;
    private ArrayList<String> click;
    private ArrayList<String> downStart;
    private ArrayList<String> downStop;

    /**
     * Getters return the stored list itself, so adding to it changes this bean's contents.
     */
    public ArrayList<String> getView() {
        return view;
    }

    public void setView(ArrayList<String> view) {
        this.view = view;
    }

    public ArrayList<String> getClick() {
        return click;
    }

    public void setClick(ArrayList<String> click) {
        this.click = click;
    }

    public ArrayList<String> getDownStart() {
        return downStart;
    }

    public void setDownStart(ArrayList<String> downStart) {
        this.downStart = downStart;
    }

    public ArrayList<String> getDownStop() {
        return downStop;
    }

    public void setDownStop(ArrayList<String> downStop) {
        this.downStop = downStop;
    }
}
