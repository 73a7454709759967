package com.bridarex.parent.home.bean;

public class UploadRecordVoiceBean extends UploadRecordBean {
    private long during;

    public long getDuring() {
        return this.during;
    }

    public void setDuring(long j) {
        this.during = j;
    }

    /**
     * The duration is stored as given; this class fixes no unit. View type is 101.
     */
    public UploadRecordVoiceBean(long j) {
        this.during = j;
    }

    @Override
    public int getViewType() {
        return 101;
    }
}
