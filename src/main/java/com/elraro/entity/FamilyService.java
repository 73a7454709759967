/*
 * Describes one service attached to a family member: its name, a validity value kept as text and
 * an integer expiry field. All are stored and returned unchanged, and the class is Serializable so
 * FamilyInfo can carry a list of them.
 */
package com.elraro.entity;

import java.io.Serializable;

public class FamilyService implements Serializable {
    private String 		servicename;
    private String 		valid;
    private int			expirestand;
    public String getServicename() {
        return servicename;
    }
    public void setServicename(String servicename) {
        this.servicename = servicename;
    }
    public String getValid() {
        return valid;
    }
    public void setValid(String valid) {
        this.valid = valid;
    }
    public int getExpirestand() {
        return expirestand;
    }
    public void setExpirestand(int expirestand) {
        this.expirestand = expirestand;
    }
}
