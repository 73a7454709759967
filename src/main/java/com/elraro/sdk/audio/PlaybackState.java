/*
 * Mutable holder for one playback's status, mode and per-frame values, with plain getters and
 * setters and no logic. Several setters with different names write into shared fields, so the last
 * writer wins whichever name it used. Status starts at STATUS_IDLE and mode at MODE_VOD from
 * ProtocolConstants.
 */
package com.elraro.sdk.audio;

public class PlaybackState {
    /**
     * Starts idle; nothing here limits it to the STATUS_* values.
     */
    private int status = ProtocolConstants.STATUS_IDLE;
    /**
     * Written by both setRetries and setLength, so it holds a retry count or a frame length
     * depending on which was called last.
     */
    private int retries;
    private int mode = ProtocolConstants.MODE_VOD;
    /**
     * Null until a setter runs, so callers of getPayload must handle null. The array is stored by
     * reference, so later changes by the caller show through.
     */
    private byte[] payload = null;
    /**
     * Written by both setOffset and setSequence.
     */
    private long offset = 0;
    private int code = 0;
    private int bufferLimit = 0;
    private int bufferCount = 0;
    private int level;
    /**
     * Written by both setStartTime and setTimestamp.
     */
    private long startTime;
    private double ratio;
    private int index;
    private int height;
    private int channel;
    private int width;
    private int quality;
    /**
     * Written by both setDuration and setMarker.
     */
    private long duration;
    private int total;
    /**
     * Written by both setSpeed and setKeyFrame.
     */
    private int speed;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getOffset() {
        return offset;
    }

    public void setOffset(long offset) {
        this.offset = offset;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public double getRatio() {
        return ratio;
    }

    public void setRatio(double r) {
        this.ratio = r;
    }

    public void setBufferCount(int bufferCount) {
        this.bufferCount = bufferCount;
    }

    public void setBufferLimit(int bufferLimit) {
        this.bufferLimit = bufferLimit;
    }

    public int getQuality() {
        return quality;
    }

    public void setQuality(int quality) {
        this.quality = quality;
    }

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public int getSpeed() {
        return speed;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getStartTime() {
        return startTime;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public byte[] getPayload() {
        return payload;
    }

    public void setPayload(byte[] payload) {
        this.payload = payload;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getRetries() {
        return retries;
    }

    public void setRetries(int retries) {
        this.retries = retries;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    // The stream reader (Connect2DataServer) fills an audio frame under these names; AudioPlayer reads
    // the same values as payload, retries (byte count), startTime, duration (stream header), speed
    // (1 = key frame) and offset (sequence number).
    public void setData(byte[] data) {
        this.payload = data;
    }

    /**
     * A later setRetries replaces this length, and a later setLength replaces a retry count.
     */
    public void setLength(int length) {
        this.retries = length;
    }

    public void setTimestamp(long timestamp) {
        this.startTime = timestamp;
    }

    public void setMarker(long marker) {
        this.duration = marker;
    }

    public void setKeyFrame(int keyFrame) {
        this.speed = keyFrame;
    }

    public void setSequence(long sequence) {
        this.offset = sequence;
    }

    // Video frame header values; no reader in this tree.
    private int frameRate;
    private int startUp;
    private int reset;
    private int codec;
    private int precision;
    private int variant;
    private long serverTime;
    private double rate;

    public void setFrameRate(int frameRate) {
        this.frameRate = frameRate;
    }

    public void setStartUp(int startUp) {
        this.startUp = startUp;
    }

    public void setReset(int reset) {
        this.reset = reset;
    }

    public void setCodec(int codec) {
        this.codec = codec;
    }

    public void setPrecision(int precision) {
        this.precision = precision;
    }

    public void setVariant(int variant) {
        this.variant = variant;
    }

    public void setServerTime(long serverTime) {
        this.serverTime = serverTime;
    }

    public void setRate(double rate) {
        this.rate = rate;
    }
}
