// Stand-in for the Alibaba SPDY network SDK (org.android.spdy, a native engine): the protocol version an agent speaks.
package org.android.spdy;

public enum SpdyVersion {
    SPDY2, SPDY3
}
