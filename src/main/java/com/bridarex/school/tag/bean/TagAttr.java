package com.bridarex.school.tag.bean;

import android.view.View;

import com.bridarex.label.bean.BaseLabel;

/**
 * One tag shown in a TagFlowLayout: its label, its view and whether it is selected. Entries
 * compare by identity.
 */
public class TagAttr<T extends BaseLabel> {

    private T t;
    private View view;
    private boolean select;

    public T getT() {
        return t;
    }

    public void setT(T t) {
        this.t = t;
    }

    public View getView() {
        return view;
    }

    public void setView(View view) {
        this.view = view;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
