/*
 * Carries third-party tracking data for an ad: four boolean macro flags and four lists for view,
 * click, download start and download stop, all filled by Gson from matching keys. Only view and
 * click are typed as string lists; the two download lists use a wildcard element type.
 */
package com.quatevex.libszyadview.ad.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class AdThirdInteractBean implements Serializable {

    /**
     * The flags are primitives, so each becomes false when its key is missing from the JSON.
     */
    @SerializedName("macroView")
    private boolean macroView;//曝光宏定义

    @SerializedName("macroClick")
    private boolean macroClick;//点击宏定义

    @SerializedName("macroDownStart")
    private boolean macroDownStart;//下载宏定义

    @SerializedName("macroDownStop")
    private boolean macroDownStop;//下载宏定义

    @SerializedName("view")
    private ArrayList<String> view;//曝光

    @SerializedName("click")
    private ArrayList<String> click;//点击

    /**
     * Because the element type is a wildcard, Gson picks general types for the items, such as
     * String, Double or maps for JSON objects, so readers must check each element's type.
     */
    @SerializedName("downStart")
    private ArrayList<?> downStart;

    @SerializedName("downStop")
    private ArrayList<?> downStop;


    public boolean isMacroView() {
        return macroView;
    }

    public void setMacroView(boolean macroView) {
        this.macroView = macroView;
    }

    public boolean isMacroClick() {
        return macroClick;
    }

    public void setMacroClick(boolean macroClick) {
        this.macroClick = macroClick;
    }

    public boolean isMacroDownStart() {
        return macroDownStart;
    }

    public void setMacroDownStart(boolean macroDownStart) {
        this.macroDownStart = macroDownStart;
    }

    public boolean isMacroDownStop() {
        return macroDownStop;
    }

    public void setMacroDownStop(boolean macroDownStop) {
        this.macroDownStop = macroDownStop;
    }

    /**
     * Returns the stored list, not a copy, and returns null when the key was absent.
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

    public ArrayList<?> getDownStart() {
        return downStart;
    }

    public void setDownStart(ArrayList<?> downStart) {
        this.downStart = downStart;
    }

    public ArrayList<?> getDownStop() {
        return downStop;
    }

    public void setDownStop(ArrayList<?> downStop) {
        this.downStop = downStop;
    }

    /**
     * Lists print through ArrayList's own toString, for example view=[a, b], and absent lists
     * print as null.
     */
    @Override
    public String toString() {
        return "AdThirdInteractBean{" +
            "macroView=" + macroView +
            ", macroClick=" + macroClick +
            ", macroDownStart=" + macroDownStart +
            ", macroDownStop=" + macroDownStop +
            ", view=" + view +
            ", click=" + click +
            ", downStart=" + downStart +
            ", downStop=" + downStop +
            '}';
    }
}
