/*
 * Builder capability to set a whole parameter map or add one key and value, each returning the
 * builder for chaining.
 */
package com.calvorix.net.builder;

import java.util.Map;

public interface HasParamsable
{
    public abstract OkHttpRequestBuilder params(Map<String, String> params);

    public abstract OkHttpRequestBuilder addParams(String key, String val);

}
