/*
 * Plain holder for one local account row, which AccountDao.save writes in the order code, account,
 * userCode, status, createTime, updateTime.
 */
package com.gv.epg.pojo;

import java.util.Date;

public class UcEpgUserAccount {

	private String code;
	private String account;
	private String userCode;
	private Integer status;
	/**
	 * createTime is a Date while updateTime is a Long, and each goes to the database as that type
	 * through setObject.
	 */
	private Date createTime;
	private Long updateTime;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public String getUserCode() {
		return userCode;
	}

	public void setUserCode(String userCode) {
		this.userCode = userCode;
	}

	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public Long getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(Long updateTime) {
		this.updateTime = updateTime;
	}
}
