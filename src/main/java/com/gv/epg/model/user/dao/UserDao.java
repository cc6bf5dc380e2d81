/*
 * Removes the pending activation or password codes for an account. Each call runs one delete on a
 * fresh connection from the db.url setting.
 */
package com.gv.epg.model.user.dao;

import com.gv.core.datastructure.Dto;
import com.gv.epg.common.constants.ApiConstants;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.SQLException;

public class UserDao {

	/** Deletes the activation codes of dto's account. */
	public void deleteActive(Dto dto) {
		delete("uc_epg_user_active", dto);
	}

	/** Deletes the password retrieval codes of dto's account. */
	public void deletefindPwdCode(Dto dto) {
		delete("uc_epg_user_findpwd", dto);
	}

	private void delete(String table, Dto dto) {
		try (Connection conn = DriverManager.getConnection(ApiConstants.getEpgConfig("db.url"));
				PreparedStatement ps = conn.prepareStatement("DELETE FROM " + table + " WHERE account = ?")) {
			ps.setString(1, dto.getAsString("account"));
			ps.executeUpdate();
		} catch (SQLException e) {
			throw new IllegalStateException(e);
		}
	}
}
