package com.elraro.entity.ret;

import java.io.Serializable;

/**
 * Base of every reply of the old protocol: the server's return code ("10000" means success) and
 * its message. Subclasses add the reply's own fields.
 */
public class RetMessage implements Serializable {

    private String returncode;
    private String message;

    public String getReturncode() {
        return returncode;
    }

    public void setReturncode(String returncode) {
        this.returncode = returncode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
