/*
 * Extends the response callback with a hook for cached results.
 */
package com.http.request;

public interface ICacheResponseHandle extends IResponseHandle
{
    void onCacheResponse(Object obj);
}
