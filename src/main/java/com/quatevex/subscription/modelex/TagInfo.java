/*
 * Serializable pair of a tag's display content and its URL, both strings with plain accessors and
 * no defaults.
 */
package com.quatevex.subscription.modelex;

import java.io.Serializable;

public class TagInfo implements Serializable {
    private String url;
    private String content;

    public String getUrl() {
        return url;
    }

    public void setUrl(String mUrl) {
        url = mUrl;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String mContent) {
        content = mContent;
    }
}
