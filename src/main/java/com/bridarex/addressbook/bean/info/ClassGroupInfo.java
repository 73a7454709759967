/*
 * Wraps the class group list of one reply. The presenter keeps only entries that match its student
 * id and report both state and joined as true.
 */
package com.bridarex.addressbook.bean.info;

import com.bridarex.addressbook.bean.ClassGroupBean;
import com.quatevex.common.utils.KeepClass;

import java.io.Serializable;
import java.util.ArrayList;

public class ClassGroupInfo implements KeepClass,Serializable {
    /**
     * Starts empty so the presenter's loop has a list to iterate on a fresh instance.
     */
    private ArrayList<ClassGroupBean> classgroups = new ArrayList<>();

    public ArrayList<ClassGroupBean> getClassgroups() {
        return classgroups;
    }

    public void setClassgroups(ArrayList<ClassGroupBean> classgroups) {
        this.classgroups = classgroups;
    }
}
