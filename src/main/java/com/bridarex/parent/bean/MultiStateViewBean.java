/*
 * List bean that stands for a state of the whole list (loading, load failed, no data, no network
 * or graduation) instead of a data item, chosen by one of five constants.
 */
package com.bridarex.parent.bean;

import com.quatevex.uicommon.bean.BaseTypeBean;

public class MultiStateViewBean extends BaseTypeBean {

    public static final int LOADING_VIEWSTATE = 0;
    public static final int LOADFAIL_VIEWSTATE = 1;
    public static final int NODATA_VIEWSTATE = 2;
    public static final int NONET_VIEWSTATE = 3;
    public static final int GRADUATION_VIEWSTATE = 4;

    /**
     * Holds one of the *_VIEWSTATE constants, 0 to 4. Neither the constructor nor the setter
     * checks the range.
     */
    private int viewState;

    private String showContent;

    /**
     * Plain flag with no default beyond false, set only through setWillShowRemindTeacher.
     */
    private boolean isWillShowRemindTeacher;

    public MultiStateViewBean(int viewState) {
        this.viewState = viewState;
    }

    public int getViewState() {
        return viewState;
    }

    public void setViewState(int viewState) {
        this.viewState = viewState;
    }

    public String getShowContent() {
        return showContent;
    }

    public void setShowContent(String showContent) {
        this.showContent = showContent;
    }

    public boolean isWillShowRemindTeacher() {
        return isWillShowRemindTeacher;
    }

    public void setWillShowRemindTeacher(boolean willShowRemindTeacher) {
        isWillShowRemindTeacher = willShowRemindTeacher;
    }

    @Override
    public int getViewType() {
        // Returns -1 in every state, so the five states are told apart by viewState and not by
        // view type.
        return -1;
    }
}
