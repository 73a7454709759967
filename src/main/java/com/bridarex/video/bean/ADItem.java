/*
 * Data holder with one private string field, source, and no methods.
 */
package com.bridarex.video.bean;

public class ADItem {
    /**
     * 渠道推广.渠道ID
     */
    private String source;
}
