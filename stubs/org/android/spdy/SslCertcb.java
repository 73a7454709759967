// Stand-in for the Alibaba SPDY network SDK (org.android.spdy, a native engine): checks the server certificate of a session; the stand-in engine opens no session, so it is
// never asked.
package org.android.spdy;

public interface SslCertcb {
}
