package com.bridarex.modelex;

import java.util.List;

/**
 * The pictures of a post, question or recommendation: their URLs (items) and, in the same order,
 * their sizes as the server gives them.
 */
public class Images extends com.quatevex.subscription.modelex.Images {
    private List<String> sizes;

    public List<String> getSizes() {
        return sizes;
    }

    public void setSizes(List<String> sizes) {
        this.sizes = sizes;
    }
}
