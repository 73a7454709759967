// Stand-in for the native GSM audio codec of the old camera audio player (com.ralrenia, native codec library):
// no codec is on board, so Init() hands out no handle (-1) and nothing is decoded.
package com.ralrenia;

public class GSMCodec {

    /** Returns a codec handle (>= 0) when ready; the stand-in has none. */
    public int Init() {
        return -1;
    }

    /** Decodes len bytes of GSM frames into pcm; returns the PCM byte count (none here). */
    public int DecodeAudioData(byte[] gsm, int len, byte[] pcm, int handle) {
        return 0;
    }

    public void Release(int handle) {
    }
}
