/*
 * Single callback with no arguments and no result.
 */
package com.bridarex.parent.inter;

public interface FeedItemCountListener {
    void evJumpGrowth();
}
