/*
 * Describes one dynamic resource to download, adding the biz type name, a sync value and two file
 * names derived from the item's id, version and type.
 */
package com.alipay.android.phone.mobilecommon.dynamicrelease.processor.download;

import com.alipay.mobileappcommon.biz.rpc.dynamic.model.BaseResourceItem;
import com.alipay.mobileappcommon.biz.rpc.dynamic.model.wrapper.DynamicResourceBizType;
import com.alipay.mobileappcommon.biz.rpc.dynamic.model.wrapper.DynamicResourceItem;

public class DownloadItem extends BaseResourceItem {

    public String drt;
    public String drv;
    public String fileName;
    public String diffFileName;

    public DownloadItem(DynamicResourceBizType dynamicResourceBizType, String dynamicSync, DynamicResourceItem dynamicResourceItem) {
        super(dynamicResourceItem);
        // bizType must be non-null: both name() here and the switch in suffix would throw
        // NullPointerException.
        this.drt = dynamicResourceBizType.name();
        this.drv = dynamicSync;
        String suffix = suffix(dynamicResourceBizType);
        this.fileName = dynamicResourceItem.resId + "@" + dynamicResourceItem.resVersion + suffix;
        this.diffFileName = dynamicResourceItem.resId + "@" + dynamicResourceItem.resVersion + "_diff" + suffix;
    }

    /**
     * HOTPATCH and BUNDLE share the ".jar" suffix; every other biz type falls through to ".dyre".
     */
    public static String suffix(DynamicResourceBizType bizType) {
        switch (bizType) {
            case HOTPATCH:
            case BUNDLE:
                return ".jar";
            default:
                return ".dyre";
        }
    }

    @Override
    public String toString() {
        // The string embeds the parent's toString, followed by the four fields added here.
        return "DownloadItem{" +
                super.toString() +
                ", drt='" + drt + '\'' +
                ", drv='" + drv + '\'' +
                ", fileName='" + fileName + '\'' +
                ", diffFileName='" + diffFileName + '\'' +
                '}';
    }
}
