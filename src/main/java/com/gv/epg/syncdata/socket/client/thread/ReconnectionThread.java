/*
 * Retries the connection every three seconds until MinaClient returns a connector; an interrupt
 * ends the loop.
 */
package com.gv.epg.syncdata.socket.client.thread;

import com.gv.epg.syncdata.socket.client.MinaClient;

public class ReconnectionThread extends Thread {

	public void run() {
		try {
			do {
				Thread.sleep(3000);
			} while (new MinaClient().createSocketConnector() == null);
		} catch (InterruptedException e) {
		}
	}
}
