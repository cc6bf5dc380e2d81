/*
 * Acts as both encoder and decoder in a MINA filter chain, passing raw bytes through unchanged.
 * The same instance is returned for every session, so it keeps no per-session state.
 */
package com.gv.epg.syncdata.socket.client.adapter;

import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolCodecFactory;
import org.apache.mina.filter.codec.ProtocolDecoderAdapter;
import org.apache.mina.filter.codec.ProtocolDecoderOutput;
import org.apache.mina.filter.codec.ProtocolEncoder;
import org.apache.mina.filter.codec.ProtocolEncoderOutput;

public class ByteArrayCodecFactory extends ProtocolDecoderAdapter implements ProtocolCodecFactory, ProtocolEncoder {

	public ProtocolEncoder getEncoder(IoSession session) {
		return this;
	}

	public ProtocolDecoderAdapter getDecoder(IoSession session) {
		return this;
	}

	/** Writes a byte[] message as it is. */
	public void encode(IoSession session, Object message, ProtocolEncoderOutput out) {
		// A message that isn't a byte[] fails with ClassCastException.
		out.write(IoBuffer.wrap((byte[]) message));
	}

	/** Hands on the bytes received as a byte[]. */
	public void decode(IoSession session, IoBuffer in, ProtocolDecoderOutput out) {
		// Takes whatever bytes arrived in this read, with no framing, so one sent message may come
		// out in pieces, or several may come out joined.
		byte[] bytes = new byte[in.remaining()];
		in.get(bytes);
		out.write(bytes);
	}
}
