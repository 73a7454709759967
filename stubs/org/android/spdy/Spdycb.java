// Stand-in for the Alibaba SPDY network SDK (org.android.spdy, a native engine): receives a stream's response; the stand-in engine opens no stream, so it is never called.
package org.android.spdy;

public interface Spdycb {
}
