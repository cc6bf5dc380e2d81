/*
 * Holds task parameters as string pairs that iterate in insertion order.
 */
package com.gv.epg.ucapi.thread;

import java.util.LinkedHashMap;

public class TaskParam extends LinkedHashMap<String, String> {

	/** Sets a param. */
	public void set(String key, String value) {
		// Reusing a key replaces its value but keeps the key's first position.
		put(key, value);
	}
}
