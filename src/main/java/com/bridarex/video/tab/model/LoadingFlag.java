/*
 * Plain mutable holder of paging flags, all false, and a counter starting at zero.
 */
package com.bridarex.video.tab.model;

public class LoadingFlag {
    public boolean inited = false;
    public boolean loadingTop = false;
    public boolean loadingBottom = false;
    public boolean needLoadBottom = false;
    public int topFlag = 0;
}
