/*
 * Looks up settings in the epg resource bundle, which is loaded once when the class is first used;
 * bizline settings are keys prefixed with the bizline and a dot.
 */
package com.gv.epg.common.constants;

import java.util.ResourceBundle;

public class ApiConstants {

	// epg.properties, read as UTF-8
	private static final ResourceBundle CONFIG = ResourceBundle.getBundle("epg");

	/** Gets a setting, or null. */
	public static String getEpgConfig(String key) {
		return CONFIG.containsKey(key) ? CONFIG.getString(key) : null;
	}

	/** Gets the setting &lt;bizline&gt;.&lt;key&gt;, or null. */
	public static String getBizConfig(String bizline, String key) {
		return getEpgConfig(bizline + "." + key);
	}

	/** Gets the sync server's port. */
	public static Integer getMinaPort() {
		// A missing or non-numeric mina.port throws NumberFormatException.
		return Integer.valueOf(getEpgConfig("mina.port"));
	}
}
