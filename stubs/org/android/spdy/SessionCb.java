// Stand-in for the Alibaba SPDY network SDK (org.android.spdy, a native engine): told about a session's life; the stand-in engine opens no session, so it is never called.
package org.android.spdy;

public interface SessionCb {
}
