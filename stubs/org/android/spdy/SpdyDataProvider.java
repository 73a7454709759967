// Stand-in for the Alibaba SPDY network SDK (org.android.spdy, a native engine): the body sent with a request.
package org.android.spdy;

public class SpdyDataProvider {

    private final byte[] data;

    public SpdyDataProvider(byte[] data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "SpdyDataProvider(" + (data == null ? 0 : data.length) + " bytes)";
    }
}
