// Stand-in for the Alibaba OpenIM (Baichuan) SDK: the application's resources, from the application given to SysUtil.
package com.alibaba.mobileim;

import android.content.res.Resources;

import com.alibaba.wxlib.util.SysUtil;

public class YWChannel {
    public static Resources getResources() {
        return SysUtil.getApplication().getResources();
    }
}
