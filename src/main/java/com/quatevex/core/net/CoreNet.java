/*
 * Holds a single IHttpTools, lazily created as an HttpTools on the first NETAPI call and returned
 * again on every later call.
 */
package com.quatevex.core.net;

import com.quatevex.core.net.tools.HttpTools;
import com.quatevex.core.net.tools.IHttpTools;

/**
 * 网络请求的api
 * 这个CoreNet不存在继承关系
 */

public class CoreNet {
    public static IHttpTools httpApi;
    public static synchronized IHttpTools NETAPI(){
        if(httpApi==null){
            httpApi=new HttpTools();
        }
        return httpApi;
    }
}
