package com.bridarex.parent.comment.bean;

import com.quatevex.ui.uibase.adapter.recycler.bean.IMultiItemBean;

import java.io.Serializable;
import java.util.List;

/**
 * A page of comments (hot, latest, detail header): the items plus the paging fields of the
 * answer's body. Each subclass gives its view type.
 */
public abstract class ArticleCommonCommentBean<T extends ArticleCommentItem> implements IMultiItemBean, Serializable {

    protected List<T> list;
    protected int number;
    protected int size;
    protected int total;
    protected int totalPages;

    public List<T> getList() {
        return list;
    }

    public void setList(List<T> list) {
        this.list = list;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getTotalPages() {
        return totalPages;
    }

    public void setTotalPages(int totalPages) {
        this.totalPages = totalPages;
    }
}
