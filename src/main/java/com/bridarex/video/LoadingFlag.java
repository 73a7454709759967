/*
 * Holds five public boolean flags, all false initially; callers read and set them directly.
 */
package com.bridarex.video;

public class LoadingFlag {


    public boolean loadingHeartInfo = false;


    public boolean needLoadHeartInfo = false;


    public boolean clickingHeader = false;


    public boolean loadingRiseRanking = false;


    public boolean needLoadRiseRanking = false;
}
