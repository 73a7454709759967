/*
 * Serializable holder for sign-in data: a text context, a list of SignInfo entries, a list of
 * integer plan dates and a list of sign strings, each exposed by a getter and setter that return
 * and store the lists as they are.
 */
package com.quatevex.subscription.model;

import java.io.Serializable;
import java.util.List;

public class BabySign implements Serializable {
    private static final long serialVersionUID = -1211318661597967926L;
    private String context;
    private List<SignInfo> list;
    /**
     * Integers here, unlike the String entries of signarray.
     */
    private List<Integer> plandate;
    private List<String> signarray;

    public String getContext() {
        return context;
    }

    public void setContext(String context) {
        this.context = context;
    }

    public List<SignInfo> getList() {
        return list;
    }

    public void setList(List<SignInfo> list) {
        this.list = list;
    }

    public List<Integer> getPlandate() {
        return plandate;
    }

    public void setPlandate(List<Integer> plandate) {
        this.plandate = plandate;
    }

    public List<String> getSignarray() {
        return signarray;
    }

    public void setSignarray(List<String> signarray) {
        this.signarray = signarray;
    }

    public void processSignList() {
    }
}
