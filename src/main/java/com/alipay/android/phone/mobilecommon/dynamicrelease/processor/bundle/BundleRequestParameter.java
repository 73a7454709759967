/*
 * Builds the BUNDLE-type request parameter, tagging it with the log context's bundle version and
 * listing each bundle key that BundleUpdate reports as pending. Each listed key is split into a
 * name and a version.
 */
package com.alipay.android.phone.mobilecommon.dynamicrelease.processor.bundle;

import android.content.Context;

import com.alipay.android.phone.mobilecommon.dynamicrelease.DynamicReleaseRequestParameter;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.quinox.bundle.tools.BundleHelper;
import com.alipay.mobileappcommon.biz.rpc.dynamic.model.wrapper.DynamicResourceBizType;
import com.alipay.mobileappcommon.biz.rpc.dynamic.model.wrapper.DynamicResourceIdv;
import com.alipay.mobileappcommon.biz.rpc.dynamic.model.wrapper.DynamicResourceParam;

import java.util.ArrayList;
import java.util.Set;

public class BundleRequestParameter implements DynamicReleaseRequestParameter {

    Context context;

    public BundleRequestParameter(Context context) {
        this.context = context;
    }

    @Override
    public DynamicResourceParam getRequestParam() {
        DynamicResourceParam dynamicResourceParam = new DynamicResourceParam();
        dynamicResourceParam.bizType = DynamicResourceBizType.BUNDLE;
        // updateVersion comes from the logging context's bundle version, not from any entry in the
        // pending set.
        dynamicResourceParam.updateVersion = LoggerFactory.getLogContext().getBundleVersion();

        Set<String> updateBundleKeys = BundleUpdate.getUpdateBundleKeys(context);
        // When the reflective lookup fails (null) or the set is empty, dynamicResourceIdv is left
        // unset rather than assigned an empty list.
        if (updateBundleKeys != null && !updateBundleKeys.isEmpty()) {
            // The list is presized to the set's size, since exactly one entry is added per key.
            dynamicResourceParam.dynamicResourceIdv = new ArrayList<DynamicResourceIdv>(updateBundleKeys.size());
            for (String bundleKey : updateBundleKeys) {
                DynamicResourceIdv dynamicResourceIdv = new DynamicResourceIdv();
                // BundleHelper splits each bundle key into a name and a version, which fill resId
                // and resVersion.
                dynamicResourceIdv.resId = BundleHelper.keyToName(bundleKey);
                dynamicResourceIdv.resVersion = BundleHelper.keyToVersion(bundleKey);
                dynamicResourceParam.dynamicResourceIdv.add(dynamicResourceIdv);
            }
        }
        return dynamicResourceParam;
    }
}
