package com.bridarex.parent.pay.bean;

import com.quatevex.common.utils.KeepClass;
import java.io.Serializable;

/**
 * Answer of the wallet requests that only report success (result true), e.g. add bank card or check pay password.
 */
public class ResultBean implements KeepClass, Serializable {

    private boolean result;

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }
}
