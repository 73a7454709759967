/*
 * Lists the parents an install invite can target. The outer object only holds the list. Each
 * ParentInfo is a set of four independent strings that callers read to build an invite.
 */
package com.bridarex.model;

import com.quatevex.common.utils.KeepClass;

import java.io.Serializable;
import java.util.List;

/**
 * The parents-install guide (request 1356): the baby's parents who have not installed the app,
 * each with what an invite to them needs.
 */
public class InviteParentInstallGuideInfo implements KeepClass, Serializable {

    /**
     * Null until set; an empty list means there is no parent to invite.
     */
    private List<ParentInfo> parentlist;

    public List<ParentInfo> getParentlist() {
        return parentlist;
    }

    /**
     * Every field is text, including type and relationcode, so compare with equals, not with ==.
     */
    public static class ParentInfo implements KeepClass, Serializable {
        private String parentid;
        private String type;
        private String relationcode;
        private String relationname;

        public String getParentid() {
            return parentid;
        }

        public String getType() {
            return type;
        }

        public String getRelationcode() {
            return relationcode;
        }

        public String getRelationname() {
            return relationname;
        }

        public void setParentid(String parentid) {
            this.parentid = parentid;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setRelationcode(String relationcode) {
            this.relationcode = relationcode;
        }

        public void setRelationname(String relationname) {
            this.relationname = relationname;
        }
    }

    /**
     * Replaces the whole list reference; entries are not merged.
     */
    public void setParentlist(List<ParentInfo> parentlist) {
        this.parentlist = parentlist;
    }
}
