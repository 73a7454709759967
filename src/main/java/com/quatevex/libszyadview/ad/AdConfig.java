package com.quatevex.libszyadview.ad;

/**
 * The ad level the app runs at (TableScreenAdActivity requests ads from level 4 up). No file of
 * the app sets it, so it stays 0 and no ad is requested.
 */
public class AdConfig {

    public static int adLevel;
}
