package com.elraro.entity;

/**
 * A like (point) on a life record, as the old app receives it.
 */
public class Zan extends com.bridarex.model.Zan {

    public Zan() {
    }

    public Zan(String pointid) {
        super(pointid);
    }
}
