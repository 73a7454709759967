package com.bridarex.parent.media.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Report reasons kept in the params cache under key_report_list: one list for comments and one for
 * articles, each reason with the type sent to the report request and the text shown in the dialog.
 */
public class ReportUtilsBeanNew implements Serializable {

    private List<CommentBean> comment;
    private List<ArticleBean> article;

    public List<CommentBean> getComment() {
        return comment;
    }

    public void setComment(List<CommentBean> comment) {
        this.comment = comment;
    }

    public List<ArticleBean> getArticle() {
        return article;
    }

    public void setArticle(List<ArticleBean> article) {
        this.article = article;
    }

    @Override
    public String toString() {
        return "ReportUtilsBeanNew{comment=" + comment + ", article=" + article + '}';
    }

    public static class CommentBean implements Serializable {
        private int reportType;
        private String reportText;

        public int getReportType() {
            return reportType;
        }

        public void setReportType(int reportType) {
            this.reportType = reportType;
        }

        public String getReportText() {
            return reportText;
        }

        public void setReportText(String reportText) {
            this.reportText = reportText;
        }

        @Override
        public String toString() {
            return reportType + ":" + reportText;
        }
    }

    public static class ArticleBean extends CommentBean {
    }
}
