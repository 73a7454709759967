/*
 * Serializable holder of one int, isVacation, which starts at 0 and is read and written through
 * plain accessors.
 */
package com.bridarex.parent.bean;

import java.io.Serializable;

public class VacationStateBean implements Serializable{
    private int isVacation;

    public int getIsVacation() {
        return isVacation;
    }

    public void setIsVacation(int isVacation) {
        this.isVacation = isVacation;
    }
}
