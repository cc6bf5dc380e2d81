/*
 * Tracks the sync link state in SocketController as MINA sessions open and close, and logs each
 * received message as UTF-8 text.
 */
package com.gv.epg.syncdata.socket.client.handler;

import com.gv.epg.syncdata.socket.SocketController;

import java.nio.charset.StandardCharsets;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.mina.core.service.IoHandlerAdapter;
import org.apache.mina.core.session.IoSession;

public class MinaClientHandler extends IoHandlerAdapter {
	private static final Log logger = LogFactory.getLog(MinaClientHandler.class);

	public void sessionCreated(IoSession session) {
		SocketController.setIsConnect(true);
	}

	public void sessionClosed(IoSession session) {
		SocketController.setIsConnect(false);
	}

	public void messageReceived(IoSession session, Object message) {
		logger.info("实时同步数据：" + new String((byte[]) message, StandardCharsets.UTF_8));
	}

	/**
	 * Closing the session on any error leads to sessionClosed, which marks the link as down.
	 */
	public void exceptionCaught(IoSession session, Throwable cause) {
		logger.error("mina会话异常：" + cause);
		session.closeNow();
	}
}
