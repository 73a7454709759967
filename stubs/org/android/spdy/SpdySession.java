// Stand-in for the Alibaba SPDY network SDK (org.android.spdy, a native engine): an open connection to one host. The stand-in engine opens none, so no instance is ever made.
package org.android.spdy;

public final class SpdySession {

    private SpdySession() {
    }

    public int submitRequest(SpdyRequest request, SpdyDataProvider data, Object streamUserData, Spdycb callback) {
        throw new UnsupportedOperationException("no SPDY engine in this build");
    }
}
