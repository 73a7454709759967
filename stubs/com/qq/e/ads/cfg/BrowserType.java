// Stand-in for the Tencent GDT ad SDK: where ad pages open.
package com.qq.e.ads.cfg;

public enum BrowserType {
    Default, Inner, Sys
}
