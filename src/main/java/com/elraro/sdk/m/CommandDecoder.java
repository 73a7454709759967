/*
 * Splits the incoming byte stream into frames written by CommandEncoder and passes each frame's
 * payload, without its type and end bytes, on to the handler as a byte array.
 */
package com.elraro.sdk.m;

import java.nio.ByteOrder;

import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.CumulativeProtocolDecoder;
import org.apache.mina.filter.codec.ProtocolDecoderOutput;

public class CommandDecoder extends CumulativeProtocolDecoder {

	private int MAX_LENTH = 1024*500;

	@Override
	protected boolean doDecode(IoSession session, IoBuffer in,
			ProtocolDecoderOutput out) throws Exception {
		// 转换成小端模式
		in.order(ByteOrder.LITTLE_ENDIAN);
		// False keeps the bytes buffered until a whole frame arrives; a length prefix above
		// 512,000 makes MINA throw.
		if (in.prefixedDataAvailable(4,MAX_LENTH)) {
			int lenth = in.getInt();
			if (lenth < 2) {
				// True lets the cumulative decoder call again for any frames still buffered.
				in.skip(lenth); // 长度不足以容纳 type 和 end，丢弃该帧
				return true;
			}
			in.get(); // type
			byte[] bytes = new byte[lenth - 2];  //读出其余的
			in.get(bytes);
			in.get(); // end
			out.write(bytes);  //  out.write(bytes) 才会触发 ClientMinaConnect::messageReceived(...)
			return true;
		} else {
			return false;
		}
	}

}
