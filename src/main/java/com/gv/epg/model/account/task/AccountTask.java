/*
 * A UC task for UcApiService: its public saveUrl gives the endpoint for save, and save ignores the
 * reply.
 */
package com.gv.epg.model.account.task;

import com.gv.core.datastructure.Dto;
import com.gv.epg.ucapi.thread.BaseTask;

public class AccountTask extends BaseTask {

	/**
	 * UcApiService reads this field by reflection as the method name plus Url, so it must stay
	 * public and keep this name.
	 */
	public String saveUrl = "/api/accountadd";

	/** Account save service: the UC reply needs no handling. */
	public void save(Dto dto) {
	}
}
