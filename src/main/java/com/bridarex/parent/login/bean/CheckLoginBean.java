package com.bridarex.parent.login.bean;

import com.quatevex.ui.uibase.bean.BaseBean;
import java.io.Serializable;

/**
 * Answer of the one-tap phone check: the code handed on as the login token.
 */
public class CheckLoginBean extends BaseBean implements Serializable {

    private String code;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
