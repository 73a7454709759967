// Stand-in for the Tencent GDT ad SDK: the last ad response, empty as no ad is ever fetched.
package com.qq.e.comm.util;

public class GDTLogger {
    public static String GDT_ADRESPONSE = "";
}
