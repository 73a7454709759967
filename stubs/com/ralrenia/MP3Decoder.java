// Stand-in for the native MP3 stream decoder of the old camera audio player (com.ralrenia, native codec
// library): no decoder is on board, so the data handed in is dropped, StartDecode() returns at once and
// GetPcmData() yields no PCM (0 bytes).
package com.ralrenia;

public class MP3Decoder {

    public int Init() {
        return 0;
    }

    public void AddMP3Data(byte[] data, int len) {
    }

    /** Runs the decode loop until Release(); the stand-in has nothing to decode. */
    public void StartDecode() {
    }

    /** Copies decoded PCM into out; returns its byte count (none here). */
    public int GetPcmData(byte[] out) {
        return 0;
    }

    public void Release() {
    }
}
