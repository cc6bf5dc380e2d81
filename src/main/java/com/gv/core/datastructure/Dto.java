/*
 * String-keyed value map that can also read any entry back as text.
 */
package com.gv.core.datastructure;

import java.util.Map;

public interface Dto extends Map<String, Object> {

	/** Gets a value as text, or null. */
	String getAsString(String key);
}
