/*
 * Reads and inserts rows of uc_epg_user_account over JDBC. Each call opens a new connection from
 * the db.url setting and closes it through try-with-resources. SQL errors are rethrown as
 * IllegalStateException.
 */
package com.gv.epg.model.account.dao;

import com.gv.epg.common.constants.ApiConstants;
import com.gv.epg.pojo.UcEpgUserAccount;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class AccountDao {

	/** Gets the code of the account's local account, or null. */
	public String getCodeByAccount(String account) {
		try (Connection conn = DriverManager.getConnection(ApiConstants.getEpgConfig("db.url"));
				PreparedStatement ps = conn.prepareStatement("SELECT code FROM uc_epg_user_account WHERE account = ?")) {
			ps.setString(1, account);
			ResultSet rs = ps.executeQuery();
			// When several rows share the account, the first row the database returns wins, and no
			// row gives null.
			return rs.next() ? rs.getString(1) : null;
		} catch (SQLException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Saves a local account. */
	public void save(UcEpgUserAccount userAccount) {
		try (Connection conn = DriverManager.getConnection(ApiConstants.getEpgConfig("db.url"));
				PreparedStatement ps = conn.prepareStatement("INSERT INTO uc_epg_user_account VALUES (?, ?, ?, ?, ?, ?)")) {
			// The insert names no columns, so these values must follow the table's column order:
			// code, account, userCode, status, createTime, updateTime.
			Object[] values = { userAccount.getCode(), userAccount.getAccount(), userAccount.getUserCode(), userAccount.getStatus(),
					userAccount.getCreateTime(), userAccount.getUpdateTime() };
			for (int i = 0; i < values.length; i++) {
				ps.setObject(i + 1, values[i]);
			}
			ps.executeUpdate();
		} catch (SQLException e) {
			throw new IllegalStateException(e);
		}
	}
}
