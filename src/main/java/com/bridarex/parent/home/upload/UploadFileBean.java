/*
 * Subclass of FileBean that overrides the fail-count getter and setter to use its own failCount
 * field.
 */
package com.bridarex.parent.home.upload;

import com.bridarex.parent.home.upload.bean.FileBean;

public class UploadFileBean extends FileBean {

    private int failCount;

    @Override
    public int getFailCount() {
        return failCount;
    }

    @Override
    public void setFailCount(int failCount) {
        this.failCount = failCount;
    }
}
