/*
 * Builds a HEAD request from the GET builder's url, tag, params and headers by handing them to an
 * OtherRequest with the method "HEAD".
 */
package com.quatevex.core.net.builder;

import com.quatevex.core.net.request.OtherRequest;
import com.quatevex.core.net.request.RequestCall;

public class HeadBuilder extends GetBuilder
{
    @Override
    public RequestCall build()
    {
        return new OtherRequest(null, null, "HEAD", url, tag, params, headers).build();
    }
}
