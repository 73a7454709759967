/*
 * Keeps a global counter that starts at 1; updateFlag increments it, and checkFlag tells whether a
 * value a caller holds is still current.
 */
package com.bridarex.im.chat.utils;

/**
 * IM页面初始化标记类
 */
public class ChatInitFlag {
    private static int mInitFlag = 1;

    public static boolean checkFlag(int flag){
        return mInitFlag == flag;
    }

    public static int updateFlag(){
        return ++mInitFlag;
    }
}
