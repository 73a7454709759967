/*
 * A list of CountBean lists whose add stores only non-null, non-empty lists and returns false for
 * anything else.
 */
package com.elraro.trunk.libflog.statistical.utils;

import com.elraro.trunk.libflog.statistical.bean.CountBean;

import java.util.ArrayList;

/**
 * <p>多个CountBean集合的列表，空集合不会被加入</p>
 *
 */
public class CountArrayList<E> extends ArrayList<ArrayList<CountBean>> {

    @Override
    public boolean add(ArrayList<CountBean> aliBeans) {
        if (aliBeans != null && !aliBeans.isEmpty()) {
            return super.add(aliBeans);
        }
        return false;
    }
}
