/*
 * Request parameter whose URL is the configured O2O host followed by the given path, so callers
 * pass only paths such as /api/position/citykindlist.
 */
package com.bridarex.o2o.http;

import com.bridarex.http.HostConfig;
import com.bridarex.parent.request.CommonRequestParam;
import com.quatevex.common.utils.KeepClass;

public class O2ORequestParam extends CommonRequestParam implements KeepClass {

    public O2ORequestParam(String path) {
        super(HostConfig.getInstance().getO2oUrl() + path, 1, true, true, true);
        setRequestMediaType(0);
    }

}
