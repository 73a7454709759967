/*
 * Mutable record for one log entry: a set of text fields and a few numeric ones, each exposed
 * through a plain getter and setter with no checks, plus a flag test and a short string form.
 */
package com.elraro.sdk.audio;

public class LogEntry {
    private String key;
    private String tag;
    private String source;
    private String content;
    private String extraData;
    /**
     * Only the value 1 counts as flagged in isFlagged; any other value, including the default 0,
     * reads as not flagged.
     */
    private int flag;
    private String url;
    private long timestamp;
    private int level;
    /**
     * level, status and timestamp start at 0 until set.
     */
    private int status;

    /**
     * title, summary, remark and note start as empty strings, so their getters give "" until set;
     * label, detail and the other string fields start as null.
     */
    private String title = "";
    private String summary = "";
    private String label;
    private String detail;
    private String remark = "";
    private String note = "";


    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }



    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }




    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getExtraData() {
        return extraData;
    }

    public void setExtraData(String extraData) {
        this.extraData = extraData;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public boolean isFlagged() {
        return (flag == 1);
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    @Override
    public String toString() {
        // A field still null prints as the text null, so a fresh entry gives null:null-null.
        return key + ":" + tag + "-" + content;
    }

}
