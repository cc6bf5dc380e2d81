/*
 * Backs Dto with a HashMap, so getAsString turns any stored value into text through its toString,
 * and a missing key gives null.
 */
package com.gv.core.datastructure.impl;

import com.gv.core.datastructure.Dto;

import java.util.HashMap;

public class BaseDto extends HashMap<String, Object> implements Dto {

	public String getAsString(String key) {
		Object value = get(key);
		return value == null ? null : value.toString();
	}
}
