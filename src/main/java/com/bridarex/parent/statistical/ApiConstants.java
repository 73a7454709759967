/*
 * Holds fixed values for the statistics code: one integer request code and the share-message API
 * path.
 */
package com.bridarex.parent.statistical;

public class ApiConstants {

    public static class RequestCodes {
        public static final int requestCode = 1229;
    }


    public static class ShareMessageApi {
        /** 分享消息API */
        public static final String sharePath ="/sharemessage/shareMessage";
    }

}
