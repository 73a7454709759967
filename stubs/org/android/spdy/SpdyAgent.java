// Stand-in for the Alibaba SPDY network SDK (org.android.spdy, a native engine): opens sessions and sends requests. This build has no SPDY engine: there is never an open
// session, and opening one fails, so callers use their other network path.
package org.android.spdy;

public final class SpdyAgent {

    private final SpdyVersion version;
    private SpdySessionKind sessionKind;

    private SpdyAgent(SpdyVersion version, SpdySessionKind kind) {
        this.version = version;
        this.sessionKind = kind;
    }

    public static SpdyAgent getInstance(SpdyVersion version, SpdySessionKind kind) {
        return new SpdyAgent(version, kind);
    }

    public void setSessionKind(SpdySessionKind kind) {
        this.sessionKind = kind;
    }

    /** The open session that could carry this request: none. */
    public SpdySession getSession(SpdyRequest request) {
        return null;
    }

    public SpdySession submitRequest(SpdyRequest request, SpdyDataProvider data, Object sessionUserData,
            Object streamUserData, Spdycb callback, SessionCb sessionCallback, SslCertcb sslCallback) {
        throw new UnsupportedOperationException("no SPDY engine in this build (" + version + ", " + sessionKind
                + "): " + request);
    }
}
