/*
 * Frames each outgoing byte array as a little-endian length, the fixed type byte, the payload and
 * a zero end byte, the layout CommandDecoder reads back.
 */
package com.elraro.sdk.m;

import java.nio.ByteOrder;

import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolEncoderAdapter;
import org.apache.mina.filter.codec.ProtocolEncoderOutput;

public class CommandEncoder extends ProtocolEncoderAdapter{

	private byte type = 0;
	private byte end = 0;
	public CommandEncoder(byte type){
		this.type = type;
	}

	@Override
	public void encode(IoSession session, Object message,
			ProtocolEncoderOutput out) throws Exception {

		byte[] SendArray = (byte[]) message;
		IoBuffer buffer = IoBuffer.allocate(SendArray.length + 6);
		buffer.order(ByteOrder.LITTLE_ENDIAN);
		// The length counts the type and end bytes too: a 10-byte payload gives prefix 12 in a
		// 16-byte buffer.
		buffer.putInt(SendArray.length + 2);
		buffer.put(type);
		buffer.put(SendArray);
		buffer.put(end);
		buffer.flip();
		out.write(buffer);
	}
}
