/*
 * Assembles byte-array control packets for a data server in one shared 1024-byte buffer. Each
 * build method first calls reset, appends a prefix made by reversing EMPTY_HEADER, then one type
 * byte, then zero-padded fixed-width fields and little-endian integers through the append helpers,
 * and finally copies the first totalLength bytes into a new array. The buffer and write position
 * belong to the single instance from getInstance, so every build overwrites the one before it, and
 * only the returned copy stays valid. RecvData uses it for stream, range, play, pause and settings
 * packets.
 */
package com.elraro.sdk.audio;

import android.util.Log;

public class PacketBuilder {

    /**
     * Capacity of the shared buffer; appendBytes and appendByte refuse writes past it, so no
     * packet can grow beyond 1024 bytes.
     */
    private static final int MAX_BUFFER_SIZE = 1024;

    /**
     * Type byte written right after the prefix; buildLoginPacket and buildInitPacket both use
     * TYPE_INIT, so those two packets differ only in length and trailing fields.
     */
    private static final byte TYPE_INIT = 1;
    private static final byte TYPE_STATUS = 0;

    private static final byte TYPE_DATA = 100;

    private static final byte TYPE_SEEK = 10;
    private static final byte TYPE_RATE = 13;
    private static final byte TYPE_RANGE = 11;
    private static final byte TYPE_QUERY = 36;


    private static final byte TYPE_OFFSET = 19;

    private static final byte TYPE_SETTINGS = 5;

    private static final byte TYPE_KEEPALIVE = 4;

    private static final String EMPTY_HEADER = "";

    /**
     * Created lazily by getInstance; all callers share this one buffer and position.
     */
    private static PacketBuilder instance = null;

    private byte[] buffer;
    private int position = 0;

    /**
     * Double-checked locking: the outer test skips the lock once the instance exists, and the
     * inner test stops two threads that both saw null from each creating an instance.
     */
    public static PacketBuilder getInstance() {
        if (instance == null) {
            synchronized (PacketBuilder.class) {
                if (instance == null) {
                    instance = new PacketBuilder();
                }
            }
        }
        return instance;
    }

    /**
     * Writes the least significant byte first: 0x01020304 gives {0x04, 0x03, 0x02, 0x01}, and -1
     * gives four 0xFF bytes.
     */
    public byte[] intToBytes(int value) {
        byte[] bytes = new byte[4];
        for (int i = 0; i < 4; i++) {
            bytes[i] = (byte) ((value >> (i * 8)) & 0xFF);
        }
        return bytes;
    }

    /**
     * Same little-endian order, but keeps only the low 32 bits of the long: 0x100000005L gives
     * {0x05, 0, 0, 0}, which matches the 4 bytes appendLong reserves.
     */
    private byte[] longToBytes(long value) {
        byte[] bytes = new byte[4];
        for (int i = 0; i < 4; i++) {
            bytes[i] = (byte) ((value >> (i * 8)) & 0xFFL);
        }
        return bytes;
    }

    /**
     * Builds the result back to front one char at a time, so "abc" becomes "cba".
     */
    public String reverse(String input) {
        String result = "";
        for (int i = input.length() - 1; i >= 0; i--) {
            result += input.charAt(i);
        }
        return result;
    }

    /**
     * Encodes with the platform default charset, so the byte count can exceed the character count
     * for non-ASCII text.
     */
    public boolean appendString(String input) {
        byte[] bytes = input.getBytes();
        return appendBytes(bytes, bytes.length);
    }

    /**
     * Copies only when the whole array fits. At position 1000 a 30-byte array would need 1030 >
     * 1024, so nothing is written, position stays 1000 and false is returned. length must not
     * exceed data.length, or System.arraycopy throws.
     */
    public boolean appendBytes(byte[] data, int length) {
        boolean result = MAX_BUFFER_SIZE >= (position + length);
        if (result) {
            System.arraycopy(data, 0, buffer, position, length);
            position += length;
        }
        return result;
    }

    public boolean appendInt(int i) {
        return appendBytes(intToBytes(i), 4);
    }

    /**
     * Appends the 4 bytes from longToBytes, so each long field takes 4 bytes in the packet.
     */
    private boolean appendLong(long value) {
        return appendBytes(longToBytes(value), 4);
    }

    /**
     * Writes one byte and advances position while room remains; at position 1024 the byte is
     * dropped without an error.
     */
    public boolean appendByte(byte value) {
        if (position < MAX_BUFFER_SIZE) {
            buffer[position] = value;
            position++;
        }
        return false;

    }

    /**
     * A new array is always zero-filled, which leaves the unused tail of each fixed-width field as
     * zero padding; position 0 makes the next append start at the front of the packet.
     */
    public void reset() {
        buffer = null;
        buffer = new byte[MAX_BUFFER_SIZE];
        position = 0;
    }

    /**
     * Layout: reversed prefix, TYPE_INIT, a 20-byte field holding EMPTY_HEADER unreversed, then
     * the session bytes zero-padded to 30, giving prefix length + 51 bytes. A session longer than
     * 30 encoded bytes makes System.arraycopy throw IndexOutOfBoundsException before anything is
     * appended.
     */
    public byte[] buildLoginPacket(String session) {
        reset();


        byte[] headerBytes = EMPTY_HEADER.getBytes();
        byte[] header = new byte[20];
        byte[] data = session.getBytes();
        byte[] data2 = new byte[30];
        System.arraycopy(headerBytes, 0, header, 0, headerBytes.length);
        System.arraycopy(data, 0, data2, 0, data.length);
        // headerBytes is reused: before this line it holds the forward bytes copied into the
        // 20-byte field, and after it holds the reversed prefix that opens the packet and sizes
        // totalLength.
        headerBytes = reverse(EMPTY_HEADER).getBytes();

        // Summed from the same arrays that are appended next, so it equals the final position and
        // the copy below takes the whole packet and nothing more.
        int totalLength = headerBytes.length + 1 + header.length + data2.length;

        // 添加包头
        appendBytes(headerBytes, headerBytes.length);
        appendByte(TYPE_INIT);

        appendBytes(header, header.length);
        appendBytes(data2, data2.length);
        Log.d(EMPTY_HEADER, "" + buffer);
        byte[] result = new byte[totalLength];
        System.arraycopy(buffer, 0, result, 0, totalLength);
        return result;
    }

    /**
     * Same fields as buildLoginPacket plus a 30-byte zero block and the int 1 as bytes 01 00 00
     * 00, giving prefix length + 85 bytes.
     */
    public byte[] buildInitPacket(String session) {
        reset();

        byte[] headerBytes = EMPTY_HEADER.getBytes();
        byte[] header = new byte[20];
        byte[] data = session.getBytes();
        byte[] data2 = new byte[30];
        byte[] data3 = new byte[30];
        System.arraycopy(headerBytes, 0, header, 0, headerBytes.length);
        System.arraycopy(data, 0, data2, 0, data.length);
        headerBytes = reverse(EMPTY_HEADER).getBytes();

        int totalLength = headerBytes.length + 1 + header.length + data2.length + data3.length + 4;

        // 添加包头
        appendBytes(headerBytes, headerBytes.length);
        appendByte(TYPE_INIT);

        appendBytes(header, header.length);
        appendBytes(data2, data2.length);
        appendBytes(data3, data3.length);
        appendInt(1);
        Log.d(EMPTY_HEADER, "" + buffer);
        byte[] result = new byte[totalLength];
        System.arraycopy(buffer, 0, result, 0, totalLength);
        return result;
    }

    /**
     * Same layout as buildLoginPacket but with TYPE_STATUS as the type byte, giving prefix length
     * + 51 bytes.
     */
    public byte[] buildStatusPacket(String session) {
        reset();
        byte[] headerBytes = EMPTY_HEADER.getBytes();
        byte[] header = new byte[20];
        byte[] data = session.getBytes();
        byte[] data2 = new byte[30];
        System.arraycopy(headerBytes, 0, header, 0, headerBytes.length);
        System.arraycopy(data, 0, data2, 0, data.length);
        headerBytes = reverse(EMPTY_HEADER).getBytes();

        int totalLength = headerBytes.length + 1 + header.length + data2.length;

        // 添加包头
        appendBytes(headerBytes, headerBytes.length);
        appendByte(TYPE_STATUS);

        appendBytes(header, header.length);
        appendBytes(data2, data2.length);

        byte[] result = new byte[totalLength];
        System.arraycopy(buffer, 0, result, 0, totalLength);
        return result;
    }

    /**
     * After the type byte come a 20-byte EMPTY_HEADER field, sessionId padded to 30 and session
     * padded to 40, giving prefix length + 91 bytes. A sessionId over 30 or a session over 40
     * encoded bytes throws.
     */
    public byte[] buildStreamPacket(String sessionId, String session) {
        reset();

        byte[] headerBytes = EMPTY_HEADER.getBytes();
        byte[] headerBytes2 = sessionId.getBytes();
        byte[] data = session.getBytes();
        byte[] data2 = new byte[20];
        byte[] data3 = new byte[30];
        byte[] data4 = new byte[40];
        System.arraycopy(headerBytes, 0, data2, 0, headerBytes.length);
        System.arraycopy(headerBytes2, 0, data3, 0, headerBytes2.length);
        System.arraycopy(data, 0, data4, 0, data.length);
        headerBytes = reverse(EMPTY_HEADER).getBytes();

        int totalLength = headerBytes.length + 1 + data2.length + data3.length + data4.length;

        // 添加包头
        appendBytes(headerBytes, headerBytes.length);
        appendByte(TYPE_DATA);

        appendBytes(data2, data2.length);
        appendBytes(data3, data3.length);
        appendBytes(data4, data4.length);
        Log.d(EMPTY_HEADER, "" + buffer);
        byte[] result = new byte[totalLength];
        System.arraycopy(buffer, 0, result, 0, totalLength);
        return result;
    }

    /**
     * After TYPE_QUERY come a 20-byte EMPTY_HEADER field, sessionId padded to 30, 30 reserved zero
     * bytes, then session and session2 each padded to 30, giving prefix length + 141 bytes.
     */
    public byte[] buildQueryPacket(String sessionId, String session, String session2) {
        reset();

        byte[] headerBytes = EMPTY_HEADER.getBytes();
        byte[] headerBytes2 = sessionId.getBytes();
        byte[] data1 = new byte[20];
        byte[] data2 = new byte[30];
        System.arraycopy(headerBytes, 0, data1, 0, headerBytes.length);
        System.arraycopy(headerBytes2, 0, data2, 0, headerBytes2.length);
        headerBytes = reverse(EMPTY_HEADER).getBytes();

        appendBytes(headerBytes, headerBytes.length);
        appendByte(TYPE_QUERY);

        appendBytes(data1, data1.length);
        appendBytes(data2, data2.length);
        // 预留30bytes
        byte[] reserved = new byte[30];

        appendBytes(reserved, reserved.length);
        byte[] sessionBytes = session.getBytes();
        byte[] session2Bytes = session2.getBytes();
        byte[] field1 = new byte[30];
        byte[] field2 = new byte[30];
        System.arraycopy(sessionBytes, 0, field1, 0, sessionBytes.length);
        System.arraycopy(session2Bytes, 0, field2, 0, session2Bytes.length);

        appendBytes(field1, field1.length);
        appendBytes(field2, field2.length);

        // The literal 30 stands for the reserved block, which is appended but not named in the
        // sum.
        int totalLength = headerBytes.length + 1 + data1.length + data2.length + field1.length + field2.length + 30;
        byte[] result = new byte[totalLength];
        System.arraycopy(buffer, 0, result, 0, totalLength);
        return result;
    }

    /**
     * The parameter named buffer hides the field, so the copy below must use this.buffer. Each int
     * is cast to a byte that keeps its low 8 bits, so 300 is sent as 44.
     */
    public byte[] buildSettingsPacket(int speed, int hwdecode, int buffer) {
        reset();

        byte[] headerBytes = reverse(EMPTY_HEADER).getBytes();

        int totalLength = headerBytes.length + 1 + 3;

        // 添加包头
        appendBytes(headerBytes, headerBytes.length);
        appendByte(TYPE_SETTINGS);
        appendByte((byte) speed);
        appendByte((byte) hwdecode);
        appendByte((byte) buffer);

        byte[] result = new byte[totalLength];
        System.arraycopy(this.buffer, 0, result, 0, totalLength);
        return result;
    }

    /**
     * Type byte followed by seekFrom as 4 little-endian bytes, giving prefix length + 5.
     */
    public byte[] buildSeekPacket(int seekFrom) {
        reset();

        byte[] headerBytes = reverse(EMPTY_HEADER).getBytes();
        int totalLength = headerBytes.length + 1 + 4;
        appendBytes(headerBytes, headerBytes.length);
        appendByte(TYPE_SEEK);
        appendInt(seekFrom);

        byte[] result = new byte[totalLength];
        System.arraycopy(buffer, 0, result, 0, totalLength);
        return result;
    }

    /**
     * The literal type 25 equals ProtocolConstants.OP_PLAY (0x19); the packet holds only the
     * prefix and this byte.
     */
    public byte[] buildPlayPacket() {
        reset();

        byte[] headerBytes = reverse(EMPTY_HEADER).getBytes();
        int totalLength = headerBytes.length + 1;
        appendBytes(headerBytes, headerBytes.length);
        appendByte((byte) 25);

        byte[] result = new byte[totalLength];
        System.arraycopy(buffer, 0, result, 0, totalLength);
        return result;
    }

    /**
     * The literal 26 equals ProtocolConstants.OP_PAUSE (0x1a).
     */
    public byte[] buildPausePacket() {
        reset();

        byte[] headerBytes = reverse(EMPTY_HEADER).getBytes();
        int totalLength = headerBytes.length + 1;
        appendBytes(headerBytes, headerBytes.length);
        appendByte((byte) 26);

        byte[] result = new byte[totalLength];
        System.arraycopy(buffer, 0, result, 0, totalLength);
        return result;
    }

    /**
     * After TYPE_RANGE come hwLevel, seekFrom and seekTo as 4 bytes each, then session padded to
     * 30; the 8 in totalLength is the two 4-byte values. RecvData passes its token as session.
     */
    public byte[] buildRangePacket(byte hwLevel, long seekFrom, long seekTo, String session) {
        reset();
        byte[] data1 = session.getBytes();
        byte[] data2 = new byte[30];
        System.arraycopy(data1, 0, data2, 0, data1.length);
        byte[] headerBytes = reverse(EMPTY_HEADER).getBytes();
        int totalLength = headerBytes.length + data2.length + 1 + 1 + 8;
        appendBytes(headerBytes, headerBytes.length);
        appendByte(TYPE_RANGE);
        appendByte(hwLevel);
        appendLong(seekFrom);
        appendLong(seekTo);
        appendBytes(data2, data2.length);

        byte[] result = new byte[totalLength];
        System.arraycopy(buffer, 0, result, 0, totalLength);
        return result;
    }

    /**
     * bitrate, then level, each as 4 little-endian bytes, giving prefix length + 9.
     */
    public byte[] buildRatePacket(int bitrate, int level) {
        reset();

        byte[] headerBytes = reverse(EMPTY_HEADER).getBytes();
        int totalLength = headerBytes.length + 1 + 4 + 4;
        appendBytes(headerBytes, headerBytes.length);
        appendByte(TYPE_RATE);
        appendInt(bitrate);
        appendInt(level);

        byte[] result = new byte[totalLength];
        System.arraycopy(buffer, 0, result, 0, totalLength);
        return result;
    }

    /**
     * offset takes only 4 bytes, which is why totalLength adds 4.
     */
    public byte[] buildOffsetPacket(long offset) {
        reset();

        byte[] headerBytes = reverse(EMPTY_HEADER).getBytes();
        int totalLength = headerBytes.length + 1 + 4;
        appendBytes(headerBytes, headerBytes.length);
        appendByte(TYPE_OFFSET);
        appendLong(offset);

        byte[] result = new byte[totalLength];
        System.arraycopy(buffer, 0, result, 0, totalLength);
        return result;
    }

    /**
     * The packet holds only the prefix and TYPE_KEEPALIVE.
     */
    public byte[] buildKeepAlivePacket() {
        reset();

        byte[] headerBytes = reverse(EMPTY_HEADER).getBytes();
        int totalLength = headerBytes.length + 1;
        appendBytes(headerBytes, headerBytes.length);
        appendByte(TYPE_KEEPALIVE);

        byte[] result = new byte[totalLength];
        System.arraycopy(buffer, 0, result, 0, totalLength);
        return result;
    }

    /**
     * General form of the one-byte packets: buildTypedPacket((byte) 25) gives the same bytes as
     * buildPlayPacket.
     */
    public byte[] buildTypedPacket(byte type) {
        reset();

        byte[] headerBytes = reverse(EMPTY_HEADER).getBytes();
        int totalLength = headerBytes.length + 1;
        appendBytes(headerBytes, headerBytes.length);
        appendByte(type);

        byte[] result = new byte[totalLength];
        System.arraycopy(buffer, 0, result, 0, totalLength);
        return result;
    }
}
