/*
 * Lazily creates a single controller that starts the shared MinaClient once and keeps a static
 * connection flag that other code can read and set.
 */
package com.gv.epg.syncdata.socket;

import com.gv.epg.syncdata.socket.client.MinaClient;

public class SocketController {

	private static MinaClient client = null;
	private static SocketController socketController = null;

	private static Boolean isConnect = false;

	private SocketController() {

	}

	public static synchronized SocketController getInstance() {
		if (socketController == null) {
			socketController = new SocketController();
			client = new MinaClient();
			client.start();

			// The flag is read right after start returns, so the message reflects whatever value
			// it holds then.
			if (isConnect) {
				System.out.println("实时同步启动");
			} else {
				System.out.println("实时同步服务器未开");
			}
		}

		return socketController;
	}

	public void reConnect() {
		client.createSocketConnector();
	}

	public static Boolean getIsConnect() {
		return isConnect;
	}

	public static void setIsConnect(Boolean isConnect) {
		SocketController.isConnect = isConnect;
	}

}
