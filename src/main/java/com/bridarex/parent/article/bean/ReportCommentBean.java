/*
 * Serializable report of a comment, holding the author, comment and content ids, the content type,
 * a report type and a free-text reason, with plain accessors.
 */
package com.bridarex.parent.article.bean;

import java.io.Serializable;

/**
 * Data bean as the server answers it and the callers read it (fields from its callers).
 */
public class ReportCommentBean implements Serializable {

    private String authorId;
    private String commentId;
    private String contentId;
    /**
     * contentType and reportType are ints with no range check, and they read 0 when never set.
     */
    private int contentType;
    private int reportType;
    /**
     * This is the only snake_case field. Its getter and setter keep the underscore, so mapping by
     * property name uses report_reason.
     */
    private String report_reason;

    public String getAuthorId() {
        return authorId;
    }

    public void setAuthorId(String authorId) {
        this.authorId = authorId;
    }

    public String getCommentId() {
        return commentId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public int getContentType() {
        return contentType;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public int getReportType() {
        return reportType;
    }

    public void setReportType(int reportType) {
        this.reportType = reportType;
    }

    public String getReport_reason() {
        return report_reason;
    }

    public void setReport_reason(String report_reason) {
        this.report_reason = report_reason;
    }
}
