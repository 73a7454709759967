/*
 * Upload record for a voice clip with view type 101. Its long during value is given at
 * construction and can be changed later by the setter.
 */
package com.bridarex.parent.home.bean;

public class UploadRecordVoiceBean extends UploadRecordBean {
    private long during;

    public long getDuring() {
        return this.during;
    }

    public void setDuring(long during) {
        this.during = during;
    }

    public UploadRecordVoiceBean(long during) {
        this.during = during;
    }

    @Override
    public int getViewType() {
        return 101;
    }
}
