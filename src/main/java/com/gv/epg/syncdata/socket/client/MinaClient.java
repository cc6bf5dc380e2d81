/*
 * Maintains one static SSL socket connector to the configured sync server. Each connect attempt
 * rebuilds the connector from scratch, and a ReconnectionThread takes over when the first attempt
 * fails. A null connector after createSocketConnector signals failure.
 */
package com.gv.epg.syncdata.socket.client;

import com.gv.epg.common.constants.ApiConstants;
import com.gv.epg.syncdata.socket.client.adapter.ByteArrayCodecFactory;
import com.gv.epg.syncdata.socket.client.handler.MinaClientHandler;
import com.gv.epg.syncdata.socket.client.ssl.SSLContextGenerator;
import com.gv.epg.syncdata.socket.client.thread.ReconnectionThread;

import java.net.InetSocketAddress;

import javax.net.ssl.SSLContext;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.mina.core.filterchain.DefaultIoFilterChainBuilder;
import org.apache.mina.core.future.ConnectFuture;
import org.apache.mina.filter.codec.ProtocolCodecFilter;
import org.apache.mina.filter.logging.LoggingFilter;
import org.apache.mina.filter.ssl.SslFilter;
import org.apache.mina.transport.socket.nio.NioSocketConnector;

public class MinaClient {
	private static final Log logger = LogFactory.getLog(MinaClient.class);
	/**
	 * Static, so every MinaClient instance shares and replaces the same connector.
	 */
	private static NioSocketConnector connector = null;

	public void start() {
		if (createSocketConnector() == null) {
			new ReconnectionThread().start();
		}
	}

	public NioSocketConnector createSocketConnector() {
		// 如果连接器还存在则先关闭
		closeSocketConnector();

		connector = new NioSocketConnector();

		SSLContextGenerator generator = new SSLContextGenerator();
		SSLContext sslContext = generator.getSslContext();
		SslFilter sslFilter = new SslFilter(sslContext);
		sslFilter.setUseClientMode(true);

		DefaultIoFilterChainBuilder chain = connector.getFilterChain();
		chain.addLast("logger", new LoggingFilter());
		chain.addLast("codec", new ProtocolCodecFilter(new ByteArrayCodecFactory())); // 设置子协议工厂

		MinaClientHandler handler = new MinaClientHandler();

		// Added after the logger and codec but with addFirst, so SSL sits at the head of the chain
		// (sslFilter, logger, codec) and bytes are decrypted before logging and decoding.
		connector.getFilterChain().addFirst("sslFilter", sslFilter);
		connector.setHandler(handler);

		try {
			ConnectFuture cf = connector.connect(new InetSocketAddress(ApiConstants
					.getEpgConfig("mina.ip"), ApiConstants.getMinaPort()));
			// Blocks until the attempt finishes; an unconnected result closes the connector, so
			// the method returns null.
			cf.awaitUninterruptibly();

			if (cf.isDone()) {
				if (!cf.isConnected()) {
					closeSocketConnector();
				}
			} else {
				closeSocketConnector();
			}

		} catch (Exception e) {
			logger.error("mina连接异常：" + e.getMessage());

			e.printStackTrace();
			// On an exception the connector is disposed without waiting and cleared, so the method
			// returns null.
			connector.dispose();
			connector = null;
		}

		return connector;

	}

	// 关闭socket
	public void closeSocketConnector() {
		// 如果连接器还存在则先断开
		if (connector != null) {
			// 主要是使用了setSoLinger这个方法来保证快断
			connector.getSessionConfig().setSoLinger(0);
			connector.setConnectTimeoutMillis(0L);
			// dispose(true) waits for the connector's threads to finish before the field is
			// cleared.
			connector.dispose(true);
			connector = null;
		}

	}

	public static void main(String[] args) {
		MinaClient client = new MinaClient();
		client.start();
	}

}
