/*
 * Parses binary packets from a connection to a data server and routes them by kind: video frames
 * go to a live or playback event queue, audio packets go to the playback queue, and command
 * replies wake a caller blocked in sendAndWaitReply. Each packet is sorted by searching it for the
 * reversed bytes of a four-character tag, and a command packet's kind byte follows its tag.
 * Notices go out through an Android Handler or an error listener, and the receive listener gets 0
 * for video and 1 for audio. lastReply, replySignal, the audio flags and the byte-rate counters
 * are shared between the receive callback and the public methods.
 */
package com.elraro.sdk.audio;

import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.elraro.sdk.m.ClientMinaConnect;
import com.elraro.sdk.m.IConnectListener;

import java.util.Calendar;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

/**
 * Acts as its own connection listener, so messageReceived and onClose are called back by the
 * socket client created in the constructor.
 */
public class Connect2DataServer implements IConnectListener {

    /**
     * These values are compared with the single kind byte that sits four bytes after a command
     * tag, so each one must fit in a signed byte.
     */
    private final static byte TYPE_RECORD_STOP = 20;
    private final static byte TYPE_RECORD_REPLY = 12;
    private final static byte TYPE_RESPONSE = 2;
    private final static int RESULT_OK = 1;
    private final static int RESULT_FAILED = 4;
    private final static int RESULT_ERROR_MSG = 5;
    private final static int TYPE_AUDIO_DATA = 14;
    private final static int TYPE_FORWARD_LOGIN = 100;
    private final static int TYPE_FORWARD_NOTICE = 101;
    private final static int TYPE_LOGIN_RESULT = 33;
    private final static int TYPE_NOTICE = 34;

    /**
     * Each tag is searched for in reversed byte order, so its text is the reverse of what appears
     * on the wire.
     */
    private final String tagVideoData = "VDYR";
    private final String tagAudioSend = "AUSZ";
    private final String tagAudioEnd = "AUEX";
    private final String tagAudioYr = "AUYR";
    private final String tagPlaybackVideo = "PBVD";
    private final String tagPlaybackAudio = "PBAU";
    private final String tagCommand = "TCMD";

    private ClientMinaConnect socketClient = null;

    /**
     * Set by messageReceived before it releases replySignal, and read by sendAndWaitReply once the
     * wait ends; it stays null if no reply arrives in time.
     */
    private ServerReply lastReply = null;

    private EventQueue dataSink = null;
    private EventQueue playbackSink = null;
    private OnRecvdataListener dataListener;
    private Handler handler = null;
    /**
     * Starts with zero permits for each request, so the waiter blocks until a reply handler or
     * onClose releases it.
     */
    private Semaphore replySignal;
    /**
     * Tracks whether the current audio stream is enabled; it is set from AUSZ/AUYR command packets
     * and from bit 0 of an AUEX/PBAU header.
     */
    private boolean audioEnabled = false;
    /**
     * Records a pending change in audio state; the next playback packet built while audio is
     * disabled consumes it and gets its marker forced to 1.
     */
    private boolean audioChanged = false;
    /**
     * Counts header and payload bytes from both the audio and video paths, but only
     * deliverVideoFrame turns the count into rateKbps and resets it.
     */
    private int byteCount = 0;
    private long startTimeMs = 0L;
    private double rateKbps = 0;
    /**
     * Holds the last decoded playback video time, in epoch seconds.
     */
    private long serverTime = 0;
    private OnErrorListener errorListener = null;

    /**
     * Exceptions are swallowed here, so if the client cannot be built socketClient stays null and
     * the later calls fall into their own catch blocks (sendCommand and isConnected then return
     * false).
     */
    public Connect2DataServer(EventQueue liveSink, EventQueue playbackSink,
            OnRecvdataListener p_dataListener) {
        try {
            socketClient = new ClientMinaConnect();
            socketClient.setIConnectListener(this);
            dataSink = liveSink;
            this.playbackSink = playbackSink;
            dataListener = p_dataListener;
        } catch (Exception e) {
        }
    }

    /**
     * Passes the XML and channel to the client's connect with a zero flag byte and returns its
     * result, or false if it throws.
     */
    public boolean sendCommand(String xml, int channel) {
        boolean result = false;
        try {
            result = socketClient.connect(xml, channel, (byte)0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public void disconnectSocket(boolean async) {
        try {
            socketClient.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fire-and-forget write; write failures are silently ignored.
     */
    public void sendBytes(byte[] bytes) {
        try {
            socketClient.write(bytes);
        } catch (Exception e) {
        }
    }

    /**
     * Blocks the calling thread for up to timeoutSeconds and returns the parsed reply, or null on
     * timeout, on failure, or when the connection closes first.
     */
    public ServerReply sendAndWaitReply(byte[] bytes, long timeoutSeconds) {
        lastReply = null;
        // A fresh semaphore for each call means a release left over from an earlier reply cannot
        // satisfy this wait.
        replySignal = new Semaphore(0);
        try {
            socketClient.write(bytes);
            // The boolean result is ignored, so the only sign of a timeout is that lastReply is
            // still null.
            replySignal.tryAcquire(timeoutSeconds, TimeUnit.SECONDS);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return lastReply;
    }

    /**
     * Returns false both when the client reports no connection and when the query throws.
     */
    public boolean isConnected() {
        boolean ret = false;
        try {
            ret = socketClient.isConnected();
        } catch (Exception e) {
        }
        return ret;
    }

    /**
     * Releases any pending waiter so sendAndWaitReply returns at once instead of running to its
     * timeout.
     */
    @Override
    public void onClose() {
        try {
            if (replySignal != null) {
                replySignal.release();
            }
            disconnectSocket(false);
        } catch (Exception e) {
        }
    }

    /**
     * The incoming object must be a byte array; any cast or parsing exception is swallowed and the
     * packet is dropped.
     */
    @Override
    public void messageReceived(Object message) {
        try {
            byte[] packet = (byte[]) message;
            // Packets shorter than five bytes are ignored, since a command needs at least the four
            // tag bytes and the kind byte.
            if (packet.length >= 5) {
                int start = 0;
                boolean audio = false;
                int pos = -1;
                // The command tag is checked before the video and audio tags, so a packet that
                // holds it is treated only as a command.
                start = PacketUtils.indexOfBytes(
                        PacketUtils.reverse(tagCommand), packet);
                if (start >= 0) {
                    //result
                    if (packet[start + 4] == TYPE_RESPONSE) {
                        // The payload begins right after the four tag bytes and the kind byte.
                        start += 5;
                        lastReply = new ServerReply();
                        // The first four payload bytes give the result code; a code other than 1,
                        // 4 or 5 builds a reply but never releases the waiter, which then times
                        // out and gets null.
                        switch (PacketUtils.readInt(packet, start)) {
                        case RESULT_OK:
                            lastReply.setStatus(1);
                            replySignal.release();
                            break;
                        case RESULT_FAILED:
                            lastReply.setStatus(0);
                            replySignal.release();
                            break;
                        case RESULT_ERROR_MSG:
                            lastReply.setStatus(-1);
                            // For an error result the integer after the result code is stored as
                            // the extra text, for example a value of 7 becomes "7".
                            lastReply.setExtra(""
                                    + PacketUtils.readInt(packet, start + 4));
                            replySignal.release();
                            break;
                        }
                    } else if (packet[start + 4] == TYPE_FORWARD_LOGIN) {
                        //转发登陆返回
                        start += 5;
                        try {
                            String retCode = "";
                            String retParam = "";
                            // The reply holds a 10-byte code field followed by a 100-byte
                            // parameter field.
                            retCode = PacketUtils
                                    .bytesToString(packet, start, 10);
                            start = start + 10;
                            retParam = PacketUtils
                                    .bytesToString(packet, start, 100);
                            lastReply = new ServerReply();
                            lastReply.setStatus(-100);
                            // Only code "10000" counts as success (status 1); any other code
                            // leaves status at -100 and keeps the code for the caller.
                            if ("10000".equals(retCode)) {
                                lastReply.setStatus(1);
                            }
                            lastReply.setErrorCode(retCode);
                            lastReply.setExtra(retParam);

                            Log.d("1237", "转发登陆返回" + "retCode=" + retCode +
                                    "--retParam=" + retParam + ".");

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // This release sits outside the inner try, so the waiter wakes even when
                        // parsing failed; lastReply may then be null or only partly filled.
                        replySignal.release();
                    } else if (packet[start + 4] == TYPE_FORWARD_NOTICE) {
                        //转发通知
                        start += 5;
                        try {
                            String retCode = "";
                            String retParam = "";
                            retCode = PacketUtils
                                    .bytesToString(packet, start, 10);
                            start = start + 10;
                            retParam = PacketUtils
                                    .bytesToString(packet, start, 100);
                            // Only the five codes below reach the listener, each mapped to a fixed
                            // negative number; any other code is only logged.
                            if (errorListener != null) {
                                if ("10021".equals(retCode)) {
                                    errorListener.onErrorInfo(-6, retParam);
                                } else if ("10022".equals(retCode)) {
                                    errorListener.onErrorInfo(-1, retParam);
                                } else if ("10028".equals(retCode)) {
                                    errorListener.onErrorInfo(-5, retParam);
                                } else if ("10030".equals(retCode)) {
                                    //10030 超出观看时长
                                    Log.d("1237", "10030超出观看时长");
                                    errorListener.onErrorInfo(-8, retParam);
                                } else if ("10031".equals(retCode)) {
                                    //10031 试看结束通知
                                    Log.d("1237", "10031试看结束通知");
                                    errorListener.onErrorInfo(-9, retParam);
                                }
                            }

                            Log.d("1237", "转发通知" + "retCode=" + retCode +
                                    "--retParam=" + retParam + ".");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (packet[start + 4] == TYPE_LOGIN_RESULT) {
                        //登陆返回
                        start += 5;
                        try {
                            String retCode = "";
                            String retParam = "";
                            retCode = PacketUtils
                                    .bytesToString(packet, start, 10);
                            start = start + 10;
                            retParam = PacketUtils
                                    .bytesToString(packet, start, 100);
                            lastReply = new ServerReply();
                            lastReply.setStatus(-100);
                            if ("10000".equals(retCode)) {
                                lastReply.setStatus(1);
                            }
                            lastReply.setErrorCode(retCode);
                            lastReply.setExtra(retParam);

                            Log.d("1234", "转发登陆返回" + "retCode=" + retCode +
                                    "--retParam=" + retParam + ".");

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        replySignal.release();
                    } else if (packet[start + 4] == TYPE_NOTICE) {
                        //转发通知
                        start += 5;
                        try {
                            String retCode = "";
                            String retParam = "";
                            retCode = PacketUtils
                                    .bytesToString(packet, start, 10);
                            start = start + 10;
                            retParam = PacketUtils
                                    .bytesToString(packet, start, 100);
                            if (!"10000".equals(retCode)) {
                                ServerReply notice = new ServerReply();
                                notice.setErrorCode(retCode);
                                notice.setExtra(retParam);
                            }
                            Log.d("1234", "转发通知" + "retCode=" + retCode +
                                    "--retParam=" + retParam + ".");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (packet[start + 4] == TYPE_RECORD_REPLY) {
                        //录像情况
                        Log.d("1234", "录像返回："
                                + PacketUtils.readInt(packet, start + 5));
                        // Result values 0, 1 and 2 all wake the waiter without setting lastReply,
                        // so sendAndWaitReply returns null or the previous reply; other values
                        // leave it to time out.
                        switch (PacketUtils.readInt(packet, start + 5)) {
                        case 0:
                            replySignal.release();
                            break;
                        case 1:
                            replySignal.release();
                            break;
                        case 2:
                            replySignal.release();
                            break;
                        }
                    } else if (packet[start + 4] == TYPE_RECORD_STOP) {
                        //录像停止
                        Log.d("1234", "录像停止");
                        if (handler != null) {
                            // Notifies the handler with message 159 and no payload, and nothing
                            // happens when no handler is set.
                            handler.sendEmptyMessage(159);
                        }
                    } else if (packet[start + 4] == TYPE_AUDIO_DATA) {
                        //音频数据
                        if ((pos = PacketUtils.indexOfBytes(
                                PacketUtils.reverse(tagAudioSend), packet)) >= 0) {
                            audioEnabled = true;
                            deliverPlaybackPacket(packet, pos, false, 12);
                            if (dataListener != null) {
                                dataListener.onRecvdata(1);
                            }
                        } else if ((pos = PacketUtils.indexOfBytes(
                                PacketUtils.reverse(tagAudioYr), packet)) >= 0) {
                            audioEnabled = true;
                            deliverPlaybackPacket(packet, pos, true, 8);
                            if (dataListener != null) {
                                dataListener.onRecvdata(1);
                            }
                        }
                    } else if (packet[start + 4] == 25) {
                        Message msg = null;
                        msg = new Message();
                        msg.what = 157;
                        msg.arg1 = 25;
                        // Only kind 25 carries a value: the integer right after the kind byte goes
                        // in arg2.
                        msg.arg2 = PacketUtils.readInt(packet, start + 5);
                        if (handler != null) {
                            handler.sendMessage(msg);
                        }
                    } else if (packet[start + 4] == 27) {
                        Message msg = null;
                        msg = new Message();
                        msg.what = 157;
                        msg.arg1 = 27;
                        if (handler != null) {
                            handler.sendMessage(msg);
                        }
                    } else if (packet[start + 4] == 28) {
                        Message msg = null;
                        msg = new Message();
                        msg.what = 157;
                        msg.arg1 = 28;
                        if (handler != null) {
                            handler.sendMessage(msg);
                        }
                    } else if (packet[start + 4] == 30) {
                        Message msg = null;
                        msg = new Message();
                        msg.what = 157;
                        msg.arg1 = 30;
                        if (handler != null) {
                            handler.sendMessage(msg);
                        }
                    }
                } else if ((pos = PacketUtils
                        .indexOfBytes(PacketUtils.reverse(tagVideoData),
                                packet)) >= 0) {
                    try {

                        // A malformed frame is logged and skipped, but the receive listener is
                        // still told that video arrived.
                        deliverVideoFrame(packet, pos, false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (dataListener != null) {
                        dataListener.onRecvdata(0);
                    }
                } else if ((pos = PacketUtils.indexOfBytes(
                        PacketUtils.reverse(tagPlaybackVideo), packet)) >= 0) {
                    //视频回放
                    try {
                        deliverVideoFrame(packet, pos, true);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (dataListener != null) {
                        dataListener.onRecvdata(0);
                    }
                } else if ((pos = PacketUtils.indexOfBytes(
                        PacketUtils.reverse(tagAudioSend), packet)) >= 0) {
                    if (audioEnabled) {
                        audioChanged = true;
                    }
                    audioEnabled = false;
                    deliverPlaybackPacket(packet, pos, false, 12);
                    if (dataListener != null) {
                        dataListener.onRecvdata(1);
                    }
                } else if ((pos = PacketUtils.indexOfBytes(
                        PacketUtils.reverse(tagAudioEnd), packet)) >= 0
                        || (pos = PacketUtils.indexOfBytes(
                                PacketUtils.reverse(tagPlaybackAudio), packet)) >= 0) {
                    //回放语音(20字节头)
                    if ((PacketUtils.readLong(packet, pos + 16, 4, true) & 1) == 1L) {
                        audio = true;
                    } else {
                        audio = false;
                    }
                    // Only a change from off to on flags a change here; a change from on to off
                    // just clears audioEnabled.
                    if (audio != audioEnabled) {
                        if (audio) {
                            audioChanged = true;
                        }
                    }
                    audioEnabled = audio;
                    deliverPlaybackPacket(packet, pos, false, 20);
                    if (dataListener != null) {
                        dataListener.onRecvdata(1);
                    }
                } else if ((pos = PacketUtils.indexOfBytes(
                        PacketUtils.reverse(tagAudioYr), packet)) >= 0) {
                    if (audioEnabled) {
                        audioChanged = true;
                    }
                    audioEnabled = false;
                    deliverPlaybackPacket(packet, pos, true, 8);
                    if (dataListener != null) {
                        dataListener.onRecvdata(1);
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Builds a PlaybackState from an audio packet at start and queues it on the playback sink; the
     * payload begins audioHeaderLen bytes after the tag, and nothing is queued if the length
     * cannot be set.
     */
    private void deliverPlaybackPacket(byte[] data, int start,
            boolean swapAudioTime, int audioHeaderLen) {
        int len = -1;
        long timestamp = 0L;
        int ver = 0;
        byte[] buffer = null;
        if (swapAudioTime) {
            // computed but not applied; the timestamp stays 0 here
            long audioTime = 0L;
            audioTime |= 1L << 24;
            audioTime |= 1L << 20;
            audioTime |= 0x5622L;
        } else {
            timestamp = PacketUtils.readLong(data, start + 8, 4, true);
        }
        // With the 20-byte header the length comes from offset 12 and is accepted only from 0 to
        // 10239, so 10240 or a negative value drops the packet.
        if (audioHeaderLen == 20) {
            len = (int) PacketUtils.readLong(data, start + 12, 4, true);
            if (len >= 0 && len < 10240) {
                buffer = new byte[len];
            }
        } else {
            // Shorter headers take the length from the top four bits of the timestamp: version 0
            // gives 180 bytes and version 4 gives 330, for example 0x40001234 >> 28 = 4 gives 330.
            // Any other version drops the packet, and with swapAudioTime the timestamp is 0, so
            // the length is always 180.
            ver = (int) (timestamp >> 28);
            switch (ver) {
            case 0:
                len = 180;
                buffer = new byte[len];
                break;
            case 4:
                len = 330;
                buffer = new byte[len];
                break;
            }
        }
        // System.arraycopy throws if the packet is shorter than the header plus the chosen length,
        // and that exception reaches the catch in messageReceived.
        if (buffer != null) {
            if (swapAudioTime) {
                System.arraycopy(data, start + audioHeaderLen, buffer, 0,
                        buffer.length);
            } else {
                System.arraycopy(data, start + audioHeaderLen, buffer, 0,
                        buffer.length);
            }
            PlaybackState state = new PlaybackState();
            state.setSequence(PacketUtils.readLong(data, start + 4, 4, true));
            // Timestamp-free packets never read a marker from the data.
            if (!swapAudioTime) {
                if (audioHeaderLen == 20) {
                    try {
                        // Drops bit 0, the audio flag, so the marker is the rest of the word, for
                        // example 0x7 >> 1 = 3.
                        state.setMarker((int) ((PacketUtils.readLong(data, start + 16,
                                4, true)) >> 1));
                    } catch (Exception e) {
                    }
                } else {
                    try {
                        // For 12-byte headers the marker is the single byte just past the payload,
                        // and it is left unset if the packet ends there.
                        state.setMarker(data[start + audioHeaderLen + buffer.length]);
                    } catch (Exception e) {
                    }
                }
            }
            // Consumes a pending audio change only when audio is now off, so a change to on stays
            // pending until a later packet arrives with audio off.
            if (audioEnabled == false && audioChanged) {
                audioChanged = false;
                state.setMarker(1);
            }
            state.setData(buffer);
            state.setLength(buffer.length);
            state.setKeyFrame(1);
            state.setTimestamp(timestamp);
            playbackSink.add(state);
            // Adds to the shared rate counter and starts the rate window if none is open, but only
            // the video path computes the rate.
            byteCount += audioHeaderLen + buffer.length;
            if (startTimeMs == 0) {
                startTimeMs = System.currentTimeMillis();
            }
        }
    }

    /**
     * Parses one video frame at start and queues it on the live sink, throwing
     * IndexOutOfBoundsException when the declared length would run past the array.
     */
    private void deliverVideoFrame(byte[] data, int start, boolean synchronize)
            throws Exception {
        // The payload is copied from offset - 3, so live frames have a 28-byte header and playback
        // frames a 32-byte header that adds the time field at offset 28.
        int offset = 31;
        if (synchronize) {
            offset = 35;
        }
        // Header fields after the tag: sequence at 4, payload length at 8, width at 12, height at
        // 14 (two bytes each), flags at 20 and a packed type word at 24.
        long seqNo = PacketUtils.readLong(data, start + 4, 4, true);
        int length = (int) PacketUtils.readLong(data, start + 8, 4, true);
        int w = (int) PacketUtils.readLong(data, start + 12, 2, true);
        int h = (int) PacketUtils.readLong(data, start + 14, 2, true);
        // The type word packs precision in bits 0-6, the requested frame rate in bits 11-15,
        // startUp in bit 16, reset in bit 17, codec in bits 18-19 and variant in bits 21-22.
        long type = PacketUtils.readLong(data, start + 24, 4, true);
        int precision = (int) (type & 0x7F);
        int capacityAlloc = (int) (type >> 7 & 0xF);
        // For example a type word of 0x2A00 gives 0x2A00 >> 11 = 5, and 5 & 31 = 5.
        int requestedSlot = (int) (type >> 11 & 31);
        int startUp = (int) (type >> 16 & 1);
        int reset = (int) (type >> 17 & 1);
        int codec = (int) (type >> 18 & 3);
        int runInGroup = (int) (type >> 20 & 1);
        int variant = (int) (type >> 21 & 3);
        if (start + offset + length - 3 < data.length) {
            byte spsCounter = data[start + offset + length - 3];
        }
        byte slotCounter = 12;
        // The three bytes after the payload form a trailer; its middle byte is a fallback frame
        // rate, used only when it lies between 1 and 30 and replaced by 12 otherwise or when the
        // packet is too short.
        if (start + offset + length - 2 < data.length) {
            slotCounter = data[start + offset + length - 2];
            if (slotCounter <= 0 || slotCounter > 30) {
                slotCounter = 12;
            }
        }
        boolean nextIframe = false;
        // A key frame is marked when the last trailer byte is 1.
        if (start + offset + length - 1 < data.length
                && data[start + offset + length - 1] == 1) {
            nextIframe = true;
        }
        // Bit 31 of the flags word at offset 20 also forces a key frame.
        boolean isNewSps = (PacketUtils
                .readLong(data, start + 20, 4, true) >> 31 & 1) == 1;
        if (isNewSps) {
            nextIframe = true;
        }
        // The frame rate from the type word wins when it lies between 1 and 30; otherwise the
        // trailer value or 12 is used.
        int capacity = requestedSlot;
        if (requestedSlot <= 0 || requestedSlot > 30) {
            capacity = slotCounter;
        }
        // The sum is done in long so a huge declared length cannot overflow the check, and a
        // negative length is rejected as well.
        if (length < 0 || (long) start + offset - 3 + length > data.length) {
            throw new IndexOutOfBoundsException("frame length " + length);
        }
        byte[] buffer = new byte[length];
        // Only the payload is copied, not the header or trailer.
        System.arraycopy(data, start + offset - 3, buffer, 0, buffer.length);
        PlaybackState state = new PlaybackState();
        state.setSequence(seqNo);
        state.setData(buffer);
        state.setLength(length);
        state.setKeyFrame(nextIframe ? 1 : 0);
        state.setFrameRate(capacity);
        state.setStartUp(startUp);
        state.setReset(reset);
        state.setWidth(w);
        state.setHeight(h);
        state.setCodec(codec);
        state.setPrecision(precision);
        state.setVariant(variant);
        // Only playback frames carry the encoded time, and serverTime keeps the last one decoded.
        if (synchronize) {
            serverTime = decodeTimestamp(PacketUtils.readLong(data, start + 28,
                    4, true));
            state.setServerTime(serverTime);
        }
        // The counted header size is offset, three bytes more than the real header, so the trailer
        // is counted in the rate.
        byteCount += offset + length;
        if (startTimeMs == 0) {
            startTimeMs = System.currentTimeMillis();
        }
        // The rate is recomputed at most about once a second, and each frame in between carries
        // the last computed value.
        if (System.currentTimeMillis() - startTimeMs >= 1000) {
            // Bytes per second divided by 1024 and rounded to two decimals; for example 51200
            // bytes over 1000 ms gives 51200 * 1000 / (1000 * 1024) = 50.0.
            rateKbps = ((double) byteCount * 1000) / ((System.currentTimeMillis() - startTimeMs) * 1024);
            rateKbps = Math.round(rateKbps * 100) / 100.0;
            byteCount = 0;
            startTimeMs = System.currentTimeMillis();
        }
        state.setRate(rateKbps);
        // Playback frames also go to the live sink; playbackSink receives only audio.
        dataSink.add(state);
    }

    /**
     * Returns 0 until the first playback video frame is decoded.
     */
    public long getServerTime() {
        return serverTime;
    }

    /**
     * Without a handler, record-stop messages and messages for kinds 25, 27, 28 and 30 are
     * dropped.
     */
    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        errorListener = listener;
    }

    /**
     * Decodes a packed time word in the device's default time zone and returns epoch seconds.
     */
    private long decodeTimestamp(long encoded) {
        Calendar calendar = Calendar.getInstance();
        // The fields are: year since 2000 in bits 0-5, month counted from 1 in bits 6-9 (Calendar
        // wants months from 0), day in bits 10-14, hour in bits 15-19, minute in bits 20-25 and
        // second in bits 26-31.
        calendar.set((int) (encoded & 0x3F) + 2000,
                (int) ((encoded >> 6) & 0xF) - 1,
                (int) ((encoded >> 10) & 0x1F),
                (int) ((encoded >> 15) & 0x1F),
                (int) ((encoded >> 20) & 0x3F),
                (int) ((encoded >> 26) & 0x3F));
        // Calendar.set leaves the current milliseconds in place, and the integer division by 1000
        // removes them.
        return calendar.getTimeInMillis() / 1000;
    }

    /**
     * Returns the external storage root path, or null when external storage is not mounted.
     */
    public String getStorageDir() {
        boolean sdCardExist = Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
        String sdDir = null;
        if (sdCardExist) {
            sdDir = Environment.getExternalStorageDirectory().toString();
        }
        return sdDir;
    }

    /**
     * Receives forwarded notices as -6, -1, -5, -8 or -9 together with the server's parameter
     * text.
     */
    public interface OnErrorListener {
        void onErrorInfo(int errorCode, String errorInfo);
    }

    /**
     * mark is 0 after a video frame and 1 after an audio packet.
     */
    public interface OnRecvdataListener {
        void onRecvdata(int mark);
    }
}
