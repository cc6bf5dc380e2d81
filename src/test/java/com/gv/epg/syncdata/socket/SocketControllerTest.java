/*
 * Checks that SocketController keeps trying to reach the sync server and reports the link state.
 * The link is down at first, up once a TLS acceptor on mina.port starts, and down again after the
 * acceptor is disposed.
 */
package com.gv.epg.syncdata.socket;

import com.gv.epg.common.constants.ApiConstants;
import com.gv.epg.syncdata.socket.client.ssl.SSLContextGenerator;

import java.net.InetSocketAddress;

import org.apache.mina.core.service.IoHandlerAdapter;
import org.apache.mina.filter.ssl.SslFilter;
import org.apache.mina.transport.socket.nio.NioSocketAcceptor;
import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class SocketControllerTest {

	/**
	 * Polls the state every 100 ms for at most 100 rounds, about ten seconds, before asserting, so
	 * a slow connect or retry does not fail the test.
	 */
	private static void awaitConnect(boolean connected) throws Exception {
		for (int i = 0; i < 100 && SocketController.getIsConnect() != connected; i++) {
			Thread.sleep(100);
		}
		assertEquals(connected, SocketController.getIsConnect());
	}

	@Test
	public void connectsOnceServerIsUpAndTellsState() throws Exception {
		SocketController.getInstance();
		assertEquals(false, SocketController.getIsConnect());
		NioSocketAcceptor server = new NioSocketAcceptor();
		server.setReuseAddress(true);
		// The server uses the same keystore-based context as the client, so both ends present and
		// accept certificates from one keystore.
		server.getFilterChain().addLast("ssl", new SslFilter(new SSLContextGenerator().getSslContext()));
		server.setHandler(new IoHandlerAdapter());
		server.bind(new InetSocketAddress(ApiConstants.getMinaPort()));
		awaitConnect(true);
		// Disposing the acceptor drops the client's session, which must turn the state back to
		// false.
		server.dispose(true);
		awaitConnect(false);
	}
}
