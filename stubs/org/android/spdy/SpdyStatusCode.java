// Stand-in for the Alibaba SPDY network SDK (org.android.spdy, a native engine): how a stream ended.
package org.android.spdy;

public enum SpdyStatusCode {
    SPDY_OK, SPDY_STREAM_REQUESTCANCELLED
}
