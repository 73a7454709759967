// Stand-in for the native AAC decoder of the old camera audio player (com.ralrenia, native codec library):
// no decoder is on board, so Init() reports failure (0) and Decode() yields no PCM (0 bytes).
package com.ralrenia;

public class AacDecoder {
    private int sampleRate;
    private int channels;

    /** Returns a value above 0 when the decoder is ready; the stand-in has none. */
    public int Init() {
        return 0;
    }

    /** Decodes len bytes of data into out; returns the PCM byte count (none here). */
    public int Decode(byte[] data, int len, byte[] out, int sampleRate, int channels) {
        this.sampleRate = sampleRate;
        this.channels = channels;
        return 0;
    }

    public int GetSamplerates() {
        return sampleRate;
    }

    public int GetChannels() {
        return channels;
    }
}
