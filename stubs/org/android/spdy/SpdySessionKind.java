// Stand-in for the Alibaba SPDY network SDK (org.android.spdy, a native engine): the kind of network the sessions run on.
package org.android.spdy;

public enum SpdySessionKind {
    NONE_SESSION, TWO_G_SESSION, THREE_G_SESSION
}
