/*
 * Runs a UC task by reflection. It builds the task with its no-argument constructor and posts the
 * params as a form to uc.url plus the task's public <method>Url field. It then hands the reply and
 * the params in a Dto to the task's public method that takes a Dto. A failed post still reaches
 * the task with msg null.
 */
package com.gv.epg.ucapi;

import com.gv.core.datastructure.Dto;
import com.gv.core.datastructure.impl.BaseDto;
import com.gv.epg.common.constants.ApiConstants;
import com.gv.epg.ucapi.thread.TaskParam;

import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.Objects;
import java.util.stream.Collectors;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import static java.nio.charset.StandardCharsets.UTF_8;

public class UcApiService {
	private static final Log logger = LogFactory.getLog(UcApiService.class);

	/** Posts param to the task's &lt;method&gt;Url, then calls task.method with msg (the reply, or null) and param. */
	public void execute(Class<?> task, String method, TaskParam param) {
		try {
			Object target = task.getDeclaredConstructor().newInstance();
			Dto dto = new BaseDto();
			dto.put("msg", post(ApiConstants.getEpgConfig("uc.url") + task.getField(method + "Url").get(target), param));
			dto.put("param", param);
			task.getMethod(method, Dto.class).invoke(target, dto);
		} catch (ReflectiveOperationException e) {
			// A missing field, method or constructor is logged and the task is skipped; exceptions
			// thrown inside the task method arrive here wrapped as well.
			logger.error("UC task " + method + " failed", e);
		}
	}

	private String post(String url, TaskParam param) {
		// Params are joined in insertion order, with keys as they are and values URL-encoded, and
		// a null value becomes empty: account=a%40b&lang=en.
		String form = param.entrySet().stream().map(e -> e.getKey() + "=" + URLEncoder.encode(Objects.toString(e.getValue(), ""), UTF_8))
				.collect(Collectors.joining("&"));
		try {
			URLConnection conn = new URL(url).openConnection();
			conn.setDoOutput(true);
			conn.getOutputStream().write(form.getBytes(UTF_8));
			// An HTTP error status makes getInputStream throw, so a 500 reply also gives null.
			return new String(conn.getInputStream().readAllBytes(), UTF_8);
		} catch (Exception e) {
			logger.error("UC call " + url + " failed: " + e);
			return null;
		}
	}
}
