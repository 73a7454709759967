/*
 * Holds the term list and the current term, both as CBTermBean. Java-serializing it with terms
 * present requires CBTermBean to be Serializable as well.
 */
package com.bridarex.contactbooknew.main.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The terms of the contact book (/affairs/termlist) and the current one.
 */
public class CBTermListBean implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Held apart from the list; nothing here checks that it is one of the list's elements.
     */
    private CBTermBean currentTerm;
    private ArrayList<CBTermBean> list;

    public CBTermBean getCurrentTerm() {
        return currentTerm;
    }

    public void setCurrentTerm(CBTermBean currentTerm) {
        this.currentTerm = currentTerm;
    }

    public ArrayList<CBTermBean> getList() {
        return list;
    }

    public void setList(ArrayList<CBTermBean> list) {
        this.list = list;
    }
}
