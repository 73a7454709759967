package com.bridarex.model;

import com.quatevex.common.utils.KeepClass;

import java.io.Serializable;

/**
 * 删除家人返回结果: the notice (title and text) shown after a family member was removed.
 */
public class DeleteFamily implements KeepClass, Serializable {
    private String title;
    private String content;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
