package com.elraro.sdk.m;

import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolCodecFactory;
import org.apache.mina.filter.codec.ProtocolDecoder;
import org.apache.mina.filter.codec.ProtocolEncoder;

/**
 * The frame codec of the camera server connection: commands are framed by CommandEncoder with
 * the connection's type byte, replies are unframed by CommandDecoder.
 */
public class CommandCodecFactory implements ProtocolCodecFactory {

    private final CommandEncoder encoder;
    private final CommandDecoder decoder;

    public CommandCodecFactory(byte type) {
        encoder = new CommandEncoder(type);
        decoder = new CommandDecoder();
    }

    @Override
    public ProtocolEncoder getEncoder(IoSession session) throws Exception {
        return encoder;
    }

    @Override
    public ProtocolDecoder getDecoder(IoSession session) throws Exception {
        return decoder;
    }
}
