package com.elraro.entity;

import java.io.Serializable;

/**
 * A local picture in the picture picker and whether it is ticked.
 */
public class PicselectInfo implements Serializable {

    private String path;
    private boolean checked;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
