/*
 * Feed item that returns the constant 51 as its view type, whatever its content.
 */
package com.bridarex.parent.find.bean;

public class AddBabyBean extends FindBaseBean {

    @Override
    public int getViewType() {
        return 51;
    }
}
