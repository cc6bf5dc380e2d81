/*
 * Makes a random 32-character hex code from a UUID without its dashes.
 */
package com.gv.epg.common.util;

import java.util.UUID;

public class GvucepgUtil {

	/** Creates a new unique code. */
	public static String createCode() {
		return UUID.randomUUID().toString().replace("-", "");
	}
}
