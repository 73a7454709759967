// Stand-in for the Tencent GDT ad SDK: whether app downloads from ads ask first.
package com.qq.e.ads.cfg;

public enum DownAPPConfirmPolicy {
    Default, NOConfirm
}
