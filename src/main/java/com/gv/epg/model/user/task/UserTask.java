/*
 * Post-processes user API replies: each handler gets the raw XML reply under "msg" and the
 * TaskParam request under "param", and acts only on result.status 200 (the token handlers also act
 * on an empty reply). A registration whose terminal needs no activation creates a local account
 * and pushes it remotely through AccountTask. A confirmed activation or password reset deletes the
 * stored token. A confirmed token request mails a link built from the bizline's cached template.
 * Keys for UserDao travel through the inherited taskDto.
 */
package com.gv.epg.model.user.task;

import com.gv.core.datastructure.Dto;
import com.gv.core.datastructure.impl.BaseDto;
import com.gv.core.util.cryption.DES;
import com.gv.epg.common.cache.api.ApiCache;
import com.gv.epg.common.constants.ApiConstants;
import com.gv.epg.common.util.EmailUtil;
import com.gv.epg.common.util.GvucepgUtil;
import com.gv.epg.common.util.XmlParse;
import com.gv.epg.model.account.dao.AccountDao;
import com.gv.epg.model.account.task.AccountTask;
import com.gv.epg.model.user.dao.UserDao;
import com.gv.epg.pojo.UcEpgUserAccount;
import com.gv.epg.ucapi.UcApiService;
import com.gv.epg.ucapi.thread.BaseTask;
import com.gv.epg.ucapi.thread.TaskParam;

import java.io.Serializable;
import java.util.Date;

/**
 * User process layer.
 * 
 */
public class UserTask extends BaseTask implements Serializable{

	private static final long serialVersionUID = 2584414793086452392L;
	/**
	 * Relative API paths; several handlers share one path: updateUrl, activateUrl and findPwdUrl
	 * are the same, as are biztokenUrl and pwdtokenUrl.
	 */
	public String saveUrl = "/api/useradd";
	public String updateUrl = "/api/useredit";
	public String biztokenUrl = "/api/biztoken";
	public String pwdtokenUrl = "/api/biztoken";
	public String activateUrl = "/api/useredit";
	public String findPwdUrl = "/api/useredit";

	/**
	 * User Save Service.
	 * 
	 * @param dto Dto.
	 */
	public void save(Dto dto) {
		// With no reply nothing happens, so no account is created.
		String msg = (String) dto.get("msg");
		if(msg != null){
			XmlParse parse = new XmlParse(msg);
			String statusstr = parse.getElementText("result.status");
			// Any status other than 200, or a missing status element, leaves local state
			// unchanged.
			if(statusstr != null && statusstr.equals("200")){
				TaskParam param = (TaskParam) dto.get("param");
				String terminal = param.get("terminal");
				String account = param.get("account");
				String usercode = param.get("code");
				String bizline = param.get("bizline");
				
				BaseDto acdto = new BaseDto();
				acdto.put("bizline", bizline);
				acdto.put("terminal", terminal);
				// bizline and terminal which user register
				boolean notNeedActive = isNotNeedActive(acdto);
				if(notNeedActive){  // no activation needed for this terminal
					AccountDao accountDao = new AccountDao();
					// An existing account code means the account is already recorded, so nothing
					// is created or sent remotely.
					String accountCode = accountDao.getCodeByAccount(account);
					if(accountCode == null){ // create  A account
						UcEpgUserAccount userAccount = new UcEpgUserAccount();
						userAccount.setAccount(account);
						userAccount.setCode(GvucepgUtil.createCode());
						Date now = new Date();
						userAccount.setCreateTime(now);
						// New accounts start with status 1; updateTime holds the same instant as
						// createTime, in epoch milliseconds.
						userAccount.setStatus(1);
						userAccount.setUpdateTime(now.getTime());
						userAccount.setUserCode(usercode);
						
						accountDao.save(userAccount);   //save 
						
						// The remote request takes its values from the saved object, so both sides
						// carry the same generated code.
						TaskParam accountparam = new TaskParam();
						accountparam.set("code", userAccount.getCode());
						accountparam.set("usercode", userAccount.getUserCode());
						accountparam.set("account", userAccount.getAccount());    
						accountparam.set("bizline", bizline);
						accountparam.set("terminal", terminal);
						
						UcApiService api = new UcApiService();
						api.execute(AccountTask.class, "save", accountparam); // save the account remotely
					}
				}
			}
		}
	}
	
	/**
	 * Does nothing.
	 * @param dto Dto.
	 */
	public void update(Dto dto) {
		
	}
	
	/**
	 * 过滤不需激活的bizline,terminal.
	 * 
	 * @param dto：bizline,terminal.
	 * @return true不需找激活,否需要激活
	 */
	public boolean isNotNeedActive(Dto dto){
		String bizline = dto.getAsString("bizline");
		String terminal = dto.getAsString("terminal");
		
		// The config value is a semicolon-separated list of terminals for this bizline.
		String terminals = ApiConstants.getBizConfig(bizline, "register.and.active.termimal");
		
		if(terminals != null && !terminals.equals("")){
			// A trailing semicolon lets the last entry match too: with config "tv;pc" and terminal
			// "pc", "pc;" is found in "tv;pc;" and the result is true.
			terminals += ";";
			if(terminals.indexOf(terminal + ";")>=0){
				return true;
			}
		}
		// A missing or empty list means every terminal needs activation.
		return false;
	}

	/**
	 * User activation service.
	 * 
	 * @param dto Dto.
	 */
	public void activate(Dto dto) { 
		UserDao dao = new UserDao();
		String msg = (String) dto.get("msg");
		TaskParam param = (TaskParam) dto.get("param");
		String token = param.get("token");
		String email = param.get("account");
		if (msg != null) {
			XmlParse parse = new XmlParse(msg);
			String statusstr = parse.getElementText("result.status");
			// Only a 200 reply removes the pending activation record; otherwise it stays in place.
			if (statusstr != null && statusstr.equals("200")) {
				// taskDto is inherited state shared by these handlers; the keys are written into
				// it just before it is passed to the DAO.
				taskDto.put("token", token);
				taskDto.put("account", email);
				
				dao.deleteActive(taskDto);// Delete token.
			}
		}
	}

	 
	/**
	 * Find password service.
	 * 
	 * @param dto Dto.
	 */
	public void findPwd(Dto dto) { 
		UserDao dao = new UserDao();
		String msg = (String) dto.get("msg");
		TaskParam param = (TaskParam) dto.get("param");
		String token = param.get("token");
		String email = param.get("account");
		if (msg != null) {
			XmlParse parse = new XmlParse(msg);
			String statusstr = parse.getElementText("result.status");
			// Only a 200 reply removes the pending password-reset record.
			if (statusstr != null && statusstr.equals("200")) {
				taskDto.put("token", token);
				taskDto.put("account", email);
				
				dao.deletefindPwdCode(taskDto);// Delete token.
			}
		}
	}
	
	/**
	 * User activation email.
	 * 
	 * @param dto Dto.
	 */
	public void biztoken(Dto dto) {
		UserDao dao = new UserDao();

		String msg = (String) dto.get("msg"); // Return
		TaskParam param = (TaskParam) dto.get("param"); // Request
		String code = param.get("code");
		String email = param.get("account");
		String lang = param.get("lang");
		// An empty or missing reply removes the pending activation record, keyed by code and
		// account, instead of mailing a link.
		if (msg == null || msg.equals("")) {
			taskDto.put("code", code);
			taskDto.put("account", email);
			
			dao.deleteActive(taskDto);// Delete token.
		} else { // Send the activation mail.
			XmlParse parse = new XmlParse(msg);
			String statusstr = parse.getElementText("result.status");
			if (statusstr != null && statusstr.equals("200")) { // Business line records.
				String bizline = param.get("bizline");   // Business line of information.
				// Resolves the requested language to the locale key of the bizline's template map.
				String localstr = ApiCache.getInstance().getLang(bizline, lang);
				// The link carries the encrypted email, while the plain address is the recipient.
				String account = DES.encrypt(email);
				// Mail template for the resolved language.
				String[] emails = ApiCache.getInstance().getActiveMap(bizline).get(localstr);
				// Each template is a three-element array: title, body and link pattern.
				String title = emails[0];
				String content = emails[1];
				String url = emails[2];
				// The link is completed before it is put into the body, so #url receives the
				// finished link; String.replace swaps every occurrence of a placeholder.
				url = url.replace("#account", account);
				url = url.replace("#code", code);
				url = url.replace("#lang", localstr);
				content = content.replace("#url", url);
				// Send mail contents.
				dto.clear();
				// The incoming dto is reused as the mail request, so its msg and param entries are
				// gone after this point.
				dto.put("bizline", bizline);
				dto.put("userEmail", email);  

				dto.put("title", title);
				dto.put("content", content);
				EmailUtil eutil = new EmailUtil();
				eutil.sendEmailNoticePub(dto);
			}
		}
	}

	/**
	 * Password retrieval email.
	 * 
	 * @param dto Dto.
	 */
	public void pwdtoken(Dto dto) {
		UserDao dao = new UserDao();

		String msg = (String) dto.get("msg"); // Return
		TaskParam param = (TaskParam) dto.get("param"); // Request
		String code = param.get("code");
		String email = param.get("account");
		String lang = param.get("lang");
		// Mirrors biztoken but uses the password-reset store and template map: an empty reply
		// removes the pending reset code.
		if (msg == null || msg.equals("")) {
			taskDto.put("code", code);
			taskDto.put("account", email);
			
			dao.deletefindPwdCode(taskDto);// Delete token.
		} else { // Send the password retrieval mail.
			XmlParse parse = new XmlParse(msg);
			String statusstr = parse.getElementText("result.status");
			if (statusstr != null && statusstr.equals("200")) { // Business line records.
				String bizline = param.get("bizline");   // Business line of information.
				String localstr = ApiCache.getInstance().getLang(bizline, lang);
				String account = DES.encrypt(email);
				// Mail template for the resolved language.
				String[] emails = ApiCache.getInstance().getFindPwdMap(bizline).get(localstr);
				String title = emails[0];
				String content = emails[1];
				String url = emails[2];
				url = url.replace("#account", account);
				url = url.replace("#code", code);
				url = url.replace("#lang", localstr);
				// As in biztoken, placeholders in the link are filled before it is inserted at
				// #url.
				content = content.replace("#url", url);
				// Send mail contents.
				dto.clear();
				dto.put("bizline", bizline);
				dto.put("userEmail", email);

				dto.put("title", title);
				dto.put("content", content);
				EmailUtil eutil = new EmailUtil();
				eutil.sendEmailNoticePub(dto);
			}
		}
	}

}
