/*
 * Builds request parameters whose URL is the HostConfig server host plus a path, optionally
 * followed by a request code and a version segment.
 */
package com.bridarex.http;

import com.bridarex.parent.request.CommonRequestParam;
import com.quatevex.common.utils.KeepClass;

public class XMNewRequestParam extends CommonRequestParam implements KeepClass {


    public XMNewRequestParam(String url,int code,String version){
        // For example, ("/family/baby", 10802, "v2.0") yields host plus "/family/baby/10802/v2.0".
        this(HostConfig.getInstance().getServerHost(),url+"/"+code+"/"+version,code);
    }

    public XMNewRequestParam(String url,String version){
        this(HostConfig.getInstance().getServerHost(),url+"/"+version,0);
    }

    public XMNewRequestParam(String url,int reqcode){
        this(HostConfig.getInstance().getServerHost(),url,reqcode);
    }

    public XMNewRequestParam(String serverhost,String reqcode,int code) {
        super(serverhost + reqcode, 1,true);
    }

}
