/*
 * Reuses the GET builder's url, tag, params and headers but builds the request as an HTTP HEAD
 * call instead.
 */
package com.calvorix.net.builder;

import com.calvorix.net.request.OtherRequest;
import com.calvorix.net.request.RequestCall;

public class HeadBuilder extends GetBuilder
{
    @Override
    public RequestCall build()
    {
        return new OtherRequest(null, null, "HEAD", url, tag, params, headers).build();
    }
}
