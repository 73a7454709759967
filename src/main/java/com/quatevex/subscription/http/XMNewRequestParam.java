/*
 * Builds requests whose path carries the request code and protocol version, and whose body is the
 * inherited bodyJson sent as JSON.
 */
package com.quatevex.subscription.http;

import com.quatevex.common.net.http.ResultException;

import okhttp3.MediaType;

/**
 * 功能：寻妈family的新协议
 * 描述： XMNewRequestParam
 */
public class XMNewRequestParam extends XMRequestParam {


    public XMNewRequestParam(String url, int reqcode,String protocalVersion) {
        // Every "/ZTHServer" is stripped from the host; "/family/baby/list", 1343, "v1.0" gives
        // "/family/baby/list/1343/v1.0".
        super(HostConfig.getHostConfig().getmXMCoreHost().replace("/ZTHServer",""), url+"/"+reqcode + "/" +protocalVersion, reqcode);
    }

    @Override
    public MediaType getRequestType() {
        return MediaType.parse("application/json; charset=utf-8");
    }

    @Override
    public String buildJSON() throws ResultException {
        return bodyJson.toString();
    }
}
