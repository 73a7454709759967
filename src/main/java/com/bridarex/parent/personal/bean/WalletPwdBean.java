package com.bridarex.parent.personal.bean;

import com.quatevex.common.utils.KeepClass;
import java.io.Serializable;

/**
 * Answer of /wallet/isSetPassword: result is true when the wallet pay password is set.
 */
public class WalletPwdBean implements KeepClass, Serializable {

    private boolean result;

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }
}
