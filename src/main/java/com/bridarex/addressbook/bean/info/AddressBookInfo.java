/*
 * Carries the teacher and parent lists of one address book reply. The presenter reads both lists
 * and turns each entry into a member row, then keeps only the list that the section's category
 * asks for.
 */
package com.bridarex.addressbook.bean.info;

import com.bridarex.addressbook.bean.TeacherBean;
import com.quatevex.common.utils.KeepClass;

import java.io.Serializable;
import java.util.ArrayList;

public class AddressBookInfo implements KeepClass,Serializable {
    /**
     * Both lists start empty, so a fresh instance never returns null from either getter. The
     * setters replace the reference.
     */
    private ArrayList<TeacherBean> teachers = new ArrayList<>();
    /**
     * Parents reuse the TeacherBean type. For these entries the presenter also reads the relation
     * name and the family relation.
     */
    private ArrayList<TeacherBean> parents = new ArrayList<>();

    public ArrayList<TeacherBean> getTeachers() {
        return teachers;
    }

    public void setTeachers(ArrayList<TeacherBean> teachers) {
        this.teachers = teachers;
    }

    public ArrayList<TeacherBean> getParents() {
        return parents;
    }

    public void setParents(ArrayList<TeacherBean> parents) {
        this.parents = parents;
    }
}
