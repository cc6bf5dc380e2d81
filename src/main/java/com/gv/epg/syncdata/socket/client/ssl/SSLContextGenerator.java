/*
 * Builds a TLS context from one PKCS12 keystore, named together with its password in the settings.
 * That keystore serves both as the local key material and as the trust store.
 */
package com.gv.epg.syncdata.socket.client.ssl;

import com.gv.epg.common.constants.ApiConstants;

import java.io.FileInputStream;
import java.io.InputStream;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

public class SSLContextGenerator {

	/** Gets a TLS context on the keystore of the settings. */
	public SSLContext getSslContext() {
		// A missing password setting throws NullPointerException here, outside the try, so it is
		// not wrapped.
		char[] password = ApiConstants.getEpgConfig("mina.keystore.password").toCharArray();
		try (InputStream in = new FileInputStream(ApiConstants.getEpgConfig("mina.keystore"))) {
			KeyStore keyStore = KeyStore.getInstance("PKCS12");
			keyStore.load(in, password);
			KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509");
			kmf.init(keyStore, password);
			TrustManagerFactory tmf = TrustManagerFactory.getInstance("PKIX");
			// Trust anchors come from the same keystore, so the peer's certificate chain must lead
			// to a certificate stored in it.
			tmf.init(keyStore);
			SSLContext context = SSLContext.getInstance("TLS");
			context.init(kmf.getKeyManagers(), tmf.getTrustManagers(), null);
			return context;
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
