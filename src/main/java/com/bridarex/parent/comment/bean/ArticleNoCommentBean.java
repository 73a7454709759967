/*
 * Row bean that carries one text string, given at construction or set later, and reports view type
 * 10021.
 */
package com.bridarex.parent.comment.bean;

import com.quatevex.uicommon.bean.BaseTypeBean;

public class ArticleNoCommentBean extends BaseTypeBean {
    private String noEmptyStr;

    public ArticleNoCommentBean(String s){
        noEmptyStr = s;
    }

    public String getNoEmptyStr() {
        return noEmptyStr;
    }

    public void setNoEmptyStr(String noEmptyStr) {
        this.noEmptyStr = noEmptyStr;
    }

    @Override
    public int getViewType() {
        return 10021;
    }

    @Override
    public String getDataId() {
        // The row has no data id or data type, so both accessors return empty strings.
        return "";
    }

    @Override
    public String getDataType() {
        return "";
    }
}
