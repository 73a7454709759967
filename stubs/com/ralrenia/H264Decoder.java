// Stand-in for the native H.264 decoder of the old camera player (com.ralrenia, native codec library):
// no decoder is on board, so InitDecoder() hands out no decoder id (-1) and nothing is decoded (null),
// which the player treats as "decoder not ready".
package com.ralrenia;

public class H264Decoder {

    /** Returns a decoder id (>= 0) when ready; the stand-in has none. */
    public int InitDecoder(int mode) {
        return -1;
    }

    /** Decodes one NAL unit into RGB565 pixels and writes the picture size into size; none here. */
    public byte[] DecoderNal(byte[] nal, int length, int[] size, int width, int height, int decoderId, int mode) {
        return null;
    }

    public void UninitDecoder(int decoderId) {
    }

    /** Starts collecting decoded frames for a GIF; returns its parameters (none here). */
    public int[] StartAddGifData(int decoderId, int delayTime, int eachTime) {
        return null;
    }

    public byte[] GetGifData(int decoderId) {
        return null;
    }
}
