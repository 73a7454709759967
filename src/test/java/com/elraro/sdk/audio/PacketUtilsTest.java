package com.elraro.sdk.audio;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.Vector;

/**
 * A packet of strings reads back as the strings packed, Chinese text included.
 */
public class PacketUtilsTest {

    @Test
    public void packedStringsReadBack() {
        Vector<String> strings = new Vector<String>();
        strings.add("play");
        strings.add("");
        strings.add("大班教室");
        byte[] packet = PacketUtils.packStrings(strings);

        assertEquals(strings, PacketUtils.readStrings(packet, PacketUtils.readInt(packet, 0) - 2));
    }
}
