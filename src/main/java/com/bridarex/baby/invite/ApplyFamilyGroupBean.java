/*
 * Holds a family-group application as a title, a content string and a list of parent entries, each
 * with telephone, call name and parent id. ApplyFamilyGroupDialog lists those entries and flips
 * their selection flag from its check boxes. Both classes are Serializable and implement
 * KeepClass, with plain getters and setters and no validation.
 */
package com.bridarex.baby.invite;

import com.quatevex.common.utils.KeepClass;

import java.io.Serializable;
import java.util.List;

public class ApplyFamilyGroupBean implements KeepClass, Serializable {
    private List<RetApplyFamilyGroup> parentlist;
    private String content;
    private String title;

    public List<RetApplyFamilyGroup> getParentlist() {
        return parentlist;
    }

    public void setParentlist(List<RetApplyFamilyGroup> parentlist) {
        this.parentlist = parentlist;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public static class RetApplyFamilyGroup implements KeepClass, Serializable {
        private String telephone;
        private String callname;
        private String parentid;
        /**
         * Selection state is kept on the entry itself. It starts false and is set by the dialog's
         * check box listener, so it survives the list being redrawn.
         */
        private boolean isSelect = false;

        public String getTelephone() {
            return telephone;
        }

        public void setTelephone(String telephone) {
            this.telephone = telephone;
        }

        public String getCallname() {
            return callname;
        }

        public void setCallname(String callname) {
            this.callname = callname;
        }

        public String getParentid() {
            return parentid;
        }

        public void setParentid(String parentid) {
            this.parentid = parentid;
        }

        public boolean isSelect() {
            return isSelect;
        }

        public void setSelect(boolean select) {
            isSelect = select;
        }
    }
}
