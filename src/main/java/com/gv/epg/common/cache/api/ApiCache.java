/*
 * Reads per-bizline language lists and mail templates from the settings through ApiConstants,
 * keeping no state beyond the one shared instance. A bizline's langs setting is a
 * semicolon-separated list, and each <kind>.<lang> setting is split on '|' into its parts.
 */
package com.gv.epg.common.cache.api;

import com.gv.epg.common.constants.ApiConstants;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class ApiCache {

	private static final ApiCache INSTANCE = new ApiCache();

	/** Gets the cache. */
	public static ApiCache getInstance() {
		return INSTANCE;
	}

	/** Gets lang, or the line's default (its first) when it has no lang. */
	public String getLang(String bizline, String lang) {
		String[] langs = langs(bizline);
		// With langs "zh;en", "en" is kept and "fr" gives "zh"; a bizline with no langs setting
		// makes split throw NullPointerException.
		return Arrays.asList(langs).contains(lang) ? lang : langs[0];
	}

	/** Gets language to activation mail {title, content, url}. */
	public Map<String, String[]> getActiveMap(String bizline) {
		return templates(bizline, "active");
	}

	/** Gets language to password mail {title, content, url}. */
	public Map<String, String[]> getFindPwdMap(String bizline) {
		return templates(bizline, "findpwd");
	}

	private String[] langs(String bizline) {
		return ApiConstants.getBizConfig(bizline, "langs").split(";");
	}

	private Map<String, String[]> templates(String bizline, String kind) {
		Map<String, String[]> map = new HashMap<>();
		for (String lang : langs(bizline)) {
			// Every listed language needs its own template setting, or the null from getBizConfig
			// makes split throw.
			map.put(lang, ApiConstants.getBizConfig(bizline, kind + "." + lang).split("\\|"));
		}
		return map;
	}
}
