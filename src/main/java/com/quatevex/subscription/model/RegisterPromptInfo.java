package com.quatevex.subscription.model;

import java.io.Serializable;

/**
 * The sign-up prompts of /initial/dialog: registerHelp (shown when sign-up is by invitation only)
 * and inviteFamily, each a title, a description and a link under it.
 */
public class RegisterPromptInfo implements Serializable {
    private Prompt registerHelp;
    private Prompt inviteFamily;

    public Prompt getRegisterHelp() {
        return registerHelp;
    }

    public Prompt getInviteFamily() {
        return inviteFamily;
    }

    public static class Prompt implements Serializable {
        private String title;
        private String desc;
        private DescLink descLink;

        public String getTitle() {
            return title;
        }

        public String getDesc() {
            return desc;
        }

        public DescLink getDescLink() {
            return descLink;
        }
    }

    public static class DescLink implements Serializable {
        private String text;
        private String url;

        public String getText() {
            return text;
        }

        public String getUrl() {
            return url;
        }
    }
}
