package com.quatevex.subscription.modelex;

import java.io.Serializable;
import java.util.List;

/**
 * The image URLs of a post or article.
 */
public class Images implements Serializable {

    private List<String> items;

    public List<String> getItems() {
        return items;
    }

    public void setItems(List<String> items) {
        this.items = items;
    }

}
