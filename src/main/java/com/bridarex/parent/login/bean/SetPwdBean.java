package com.bridarex.parent.login.bean;

import com.quatevex.ui.uibase.bean.BaseBean;
import java.io.Serializable;

/**
 * Answer of the set-password step of registration: the code the register request sends.
 */
public class SetPwdBean extends BaseBean implements Serializable {

    private String code;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
