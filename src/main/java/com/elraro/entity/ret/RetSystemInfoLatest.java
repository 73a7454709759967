/*
 * Holds a list of SystemInfoLatest entries on top of the RetMessage fields; the list stays null
 * until set.
 */
package com.elraro.entity.ret;

import com.elraro.entity.SystemInfoLatest;

import java.util.ArrayList;

public class RetSystemInfoLatest extends RetMessage {

    private ArrayList<SystemInfoLatest> newrecordlist;

    public ArrayList<SystemInfoLatest> getNewrecordlist() {
        return newrecordlist;
    }

    public void setNewrecordlist(ArrayList<SystemInfoLatest> newrecordlist) {
        this.newrecordlist = newrecordlist;
    }

}
