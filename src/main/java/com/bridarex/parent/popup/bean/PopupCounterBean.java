/*
 * Holds one integer count, read and written through a getter and a setter.
 */
package com.bridarex.parent.popup.bean;

public class PopupCounterBean {
    int count;

    public int getCount(){
        return count;
    }
    public void setCount(int count){
        this.count = count;
    }
}
