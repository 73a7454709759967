package com.bridarex.parent.personal.bean;

import com.quatevex.common.utils.KeepClass;
import java.io.Serializable;

/**
 * The version of a dictionary on the server; update tells whether the cached copy must be fetched again.
 */
public class DictVersionBean implements KeepClass, Serializable {

    private String version;
    private boolean update;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public boolean isUpdate() {
        return update;
    }

    public void setUpdate(boolean update) {
        this.update = update;
    }
}
