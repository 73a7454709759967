package com.bridarex.model;

import java.io.Serializable;
import java.util.List;

/**
 * The activation report of the baby's family: the parents not yet active, each with the relation
 * code, name, phone and picture the invite dialog shows and shares to.
 */
public class ActivationReportBean implements Serializable {

    private List<ParentInfo> parents;

    public List<ParentInfo> getParents() {
        return parents;
    }

    public void setParents(List<ParentInfo> parents) {
        this.parents = parents;
    }

    public static class ParentInfo implements Serializable {
        private String relationcode;
        private String name;
        private String phone;
        private String picurl;

        public String getRelationcode() {
            return relationcode;
        }

        public void setRelationcode(String relationcode) {
            this.relationcode = relationcode;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getPicurl() {
            return picurl;
        }

        public void setPicurl(String picurl) {
            this.picurl = picurl;
        }
    }
}
