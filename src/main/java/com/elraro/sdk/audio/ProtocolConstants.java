/*
 * Shared constants for playback status, stream mode, an error sentinel, delays in milliseconds and
 * single-byte opcodes.
 */
package com.elraro.sdk.audio;

public class ProtocolConstants {
    public static final int OPCODE_SYNC = 0x9d;
    public static final int OPCODE_SYNC_ACK = 0x9f;

    public static final int MODE_VOD = 0;
    public static final int MODE_LIVE = 1;

    public static int[][] EMPTY_TABLE = {};

    public static final int STATUS_IDLE = 0x0;
    public static final int STATUS_PLAYING = 0x1;
    public static final int STATUS_PAUSED = 0x2;
    public static final int STATUS_BUFFERING = 0x3;
    public static final int STATUS_ENDED = 0x4;

    /**
     * RecvData treats a reply with this status as one whose errorCode must be inspected.
     */
    public static final int ERROR_UNKNOWN = -100;

    public static final long POLL_DELAY_MS = 500;
    public static final long RETRY_DELAY_MS = 2000;

    /**
     * Same values as the literal type bytes in PacketBuilder's play and pause builders.
     */
    public static final byte OP_PLAY = 0x19;
    public static final byte OP_PAUSE = 0x1a;
    public static final byte OP_RESUME = 0x1b;
    public static final byte OP_SEEK = 0x1c;
    public static final byte OP_RATE = 0x1e;
}
