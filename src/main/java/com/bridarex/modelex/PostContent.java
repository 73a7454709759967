package com.bridarex.modelex;

/**
 * The content of a feed post: the subscription part's PostContent under the name the community
 * screens import.
 */
public class PostContent extends com.quatevex.subscription.modelex.PostContent {
}
