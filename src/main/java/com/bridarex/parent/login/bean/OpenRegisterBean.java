/*
 * Holds the registration switch and, nested, the dialog text with its optional link; the switch is
 * stored as given and nothing here checks it against the two documented values.
 */
package com.bridarex.parent.login.bean;

import com.quatevex.ui.uibase.bean.BaseBean;

import java.io.Serializable;

/**
 * Answer of the registration switch: openregister 1 opens registration, 0 shows registerHelp.
 */
public class OpenRegisterBean extends BaseBean implements Serializable {

    /**
     * openregister is an int, so an answer that leaves it unset reads as 0, the value the class
     * comment pairs with registerHelp.
     */
    private int openregister;
    /**
     * registerHelp stays null when unset, and reading its title without a check then throws
     * NullPointerException.
     */
    private RegisterHelp registerHelp;

    public int getOpenregister() {
        return openregister;
    }

    public void setOpenregister(int openregister) {
        this.openregister = openregister;
    }

    public RegisterHelp getRegisterHelp() {
        return registerHelp;
    }

    public void setRegisterHelp(RegisterHelp registerHelp) {
        this.registerHelp = registerHelp;
    }

    /**
     * The text of the "registration closed" dialog, with an optional help link.
     */
    public static class RegisterHelp implements Serializable {
        private String title;
        private String desc;
        private DescLink descLink;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public DescLink getDescLink() {
            return descLink;
        }

        public void setDescLink(DescLink descLink) {
            this.descLink = descLink;
        }
    }

    /**
     * DescLink has no setters: text and url are set only by the two-argument constructor, and the
     * no-argument one leaves both null.
     */
    public static class DescLink implements Serializable {
        private String text;
        private String url;

        public DescLink() {
        }

        public DescLink(String text, String url) {
            this.text = text;
            this.url = url;
        }

        public String getText() {
            return text;
        }

        public String getUrl() {
            return url;
        }
    }
}
