/*
 * Carries two boolean flags named for showing add-parent and add-teacher options. Both stay false
 * until their setters run.
 */
package com.bridarex.chat.bean;

import com.quatevex.common.utils.KeepClass;

public class RetBody implements KeepClass {

    private boolean appearaddparent;
    private boolean appearaddteacher;

    public boolean isAppearaddparent() {
        return appearaddparent;
    }

    public void setAppearaddparent(boolean appearaddparent) {
        this.appearaddparent = appearaddparent;
    }

    public boolean isAppearaddteacher() {
        return appearaddteacher;
    }

    public void setAppearaddteacher(boolean appearaddteacher) {
        this.appearaddteacher = appearaddteacher;
    }
}
