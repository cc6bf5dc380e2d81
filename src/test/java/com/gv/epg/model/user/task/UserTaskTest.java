/*
 * Tests UserTask jobs through UcApiService against a stub UC server on port 8090, a GreenMail SMTP
 * server and the database from the settings. Each job first adds one pending activation code and
 * one password code, then sets the stub's reply. It posts account, code, bizline and one extra
 * param. Tables are checked by deleting their rows, which also clears them for the next run.
 */
package com.gv.epg.model.user.task;

import com.gv.core.util.cryption.DES;
import com.gv.epg.common.constants.ApiConstants;
import com.gv.epg.ucapi.UcApiService;
import com.gv.epg.ucapi.thread.TaskParam;
import com.icegreen.greenmail.junit.GreenMailRule;
import com.icegreen.greenmail.util.ServerSetupTest;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.sql.DriverManager;
import java.sql.Statement;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class UserTaskTest {
	/**
	 * A success reply in the XML form the tasks read with XmlParse.
	 */
	private static final String OK = "<result><status>200</status></result>";
	/**
	 * Static so the HTTP handler thread and the test share it; null makes the stub fail the call.
	 */
	private static String reply;
	private static String calls;
	private static Statement db;
	@Rule
	public GreenMailRule mail = new GreenMailRule(ServerSetupTest.SMTP);

	@BeforeClass
	public static void startUc() throws Exception {
		HttpServer uc = HttpServer.create(new InetSocketAddress(8090), 0);
		uc.createContext("/", ex -> {
			// Collects every request path, so a test can check which UC endpoints were hit.
			calls += ex.getRequestURI();
			// A null reply is answered with status 500 and the body "null", which UcApiService
			// turns into a null msg.
			ex.sendResponseHeaders(reply == null ? 500 : 200, 0);
			ex.getResponseBody().write(String.valueOf(reply).getBytes());
			ex.close();
		});
		uc.start();
		db = DriverManager.getConnection(ApiConstants.getEpgConfig("db.url")).createStatement();
	}

	// each job starts with an activation and a password code pending
	private static void run(String method, String answer, String key, String value) throws Exception {
		db.execute("INSERT INTO uc_epg_user_active VALUES ('li@x.cn', 'c1')");
		db.execute("INSERT INTO uc_epg_user_findpwd VALUES ('li@x.cn', 'c1')");
		reply = answer;
		calls = "";
		TaskParam param = new TaskParam();
		param.set("account", "li@x.cn");
		param.set("code", "c1");
		param.set("bizline", "demo");
		param.set(key, value);
		new UcApiService().execute(UserTask.class, method, param);
	}

	private static int left(String table) throws Exception {
		// executeUpdate returns the number of rows deleted, so this both counts the rows and
		// empties the table.
		return db.executeUpdate("DELETE FROM " + table);
	}

	@Test
	public void saveCreatesAccountForTerminalsWithoutActivation() throws Exception {
		// A stb terminal must create no local account.
		run("save", OK, "terminal", "stb");
		assertEquals(0, left("uc_epg_user_account"));
		// A web terminal must call the account add endpoint and leave exactly one account row.
		run("save", OK, "terminal", "web");
		assertTrue(calls.contains("/api/accountadd"));
		assertEquals(1, left("uc_epg_user_account"));
	}

	@Test
	public void activationMailAndCodeDeletion() throws Exception {
		// A success reply must send a mail whose link carries the encrypted account, the code and
		// the language.
		run("biztoken", OK, "lang", "en");
		assertEquals("Activate", mail.getReceivedMessages()[0].getSubject());
		assertTrue(mail.getReceivedMessages()[0].getContent().toString().contains("a=" + DES.encrypt("li@x.cn") + "&c=c1&l=en"));
		// An empty reply and, after it, an activation must each leave the activation table empty.
		run("biztoken", "", "lang", "en");
		assertEquals(0, left("uc_epg_user_active"));
		run("activate", OK, "token", "c1");
		assertEquals(0, left("uc_epg_user_active"));
	}

	@Test
	public void passwordMailInDefaultLanguageAndCodeDeletion() throws Exception {
		// fr is not among the demo bizline's languages, so the mail must use the default
		// language's subject.
		run("pwdtoken", OK, "lang", "fr");
		assertEquals("找回密码", mail.getReceivedMessages()[0].getSubject());
		// A failed UC call gives a null msg, yet the password table must still end up empty.
		run("pwdtoken", null, "lang", "fr");
		assertEquals(0, left("uc_epg_user_findpwd"));
		run("findPwd", OK, "token", "c1");
		assertEquals(0, left("uc_epg_user_findpwd"));
	}
}
