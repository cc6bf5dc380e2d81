/*
 * Encrypts text with DES in ECB mode under a fixed key and returns the ciphertext as lowercase
 * hex.
 */
package com.gv.core.util.cryption;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class DES {

	private static final byte[] KEY = "gv#epg#1".getBytes(StandardCharsets.UTF_8);

	/** Encrypts text to hex, safe in a url. */
	public static String encrypt(String text) {
		try {
			Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY, "DES"));
			byte[] bytes = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
			// The width of twice the byte count keeps leading zero bytes, which BigInteger drops;
			// for example, 16 cipher bytes always give a 32-digit string.
			return String.format("%0" + bytes.length * 2 + "x", new BigInteger(1, bytes));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
