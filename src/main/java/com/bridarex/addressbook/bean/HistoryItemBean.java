/*
 * Carries one history row, a keyword and a numeric index, for a multi-type list. getViewType
 * reports a fixed 8, which tells this row apart from HistoryTitleItemBean, which reports 9.
 */
package com.bridarex.addressbook.bean;

import com.quatevex.common.utils.KeepClass;
import com.quatevex.ui.uibase.adapter.recycler.bean.IMultiItemBean;

public class HistoryItemBean implements KeepClass, IMultiItemBean {

    private String keyWord;
    private int numIndex;

    /**
     * The empty constructor leaves keyWord null and numIndex 0.
     */
    public HistoryItemBean() {
    }

    public HistoryItemBean(String keyWord, int numIndex) {
        this.keyWord = keyWord;
        this.numIndex = numIndex;
    }

    public String getKeyWord() {
        return keyWord;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    @Override
    public int getViewType() {
        return 8;
    }

    public void setNumIndex(int numIndex) {
        this.numIndex = numIndex;
    }

    public int getNumIndex() {
        return numIndex;
    }
}
