package com.elraro.entity;

import java.io.Serializable;

/**
 * A local image in the multi-select picker and whether it is ticked.
 */
public class ImageEntity implements Serializable {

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
