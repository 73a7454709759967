/*
 * Carries one selectable term for the main screen's term menu: its display name, whether it is the
 * current term, and the school-year start, school-year end and term number that CBMainPresenter
 * passes to the detail request.
 */
package com.bridarex.contactbooknew.main.bean;

import com.quatevex.ui.uibase.bean.BaseBean;

/**
 * 首页term选择
 */
public class CBTermBean extends BaseBean {
    private boolean current;
    private String termname;
    private int schoolyearstart;
    private int schoolyearend;
    /**
     * Sent as the semester argument of the term detail request.
     */
    private int term;

    public boolean isCurrent() {
        return current;
    }

    public void setCurrent(boolean current) {
        this.current = current;
    }

    public String getTermname() {
        return termname;
    }

    public void setTermname(String termname) {
        this.termname = termname;
    }

    public int getSchoolyearstart() {
        return schoolyearstart;
    }

    public void setSchoolyearstart(int schoolyearstart) {
        this.schoolyearstart = schoolyearstart;
    }

    public int getSchoolyearend() {
        return schoolyearend;
    }

    public void setSchoolyearend(int schoolyearend) {
        this.schoolyearend = schoolyearend;
    }

    public int getTerm() {
        return term;
    }

    public void setTerm(int term) {
        this.term = term;
    }
}
