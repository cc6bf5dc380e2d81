/*
 * Sends one plain-text mail through the SMTP host and port from the settings. The recipient,
 * subject and body come from the dto, and the sender comes from the bizline's mail.from setting.
 * Any failure, from an address that won't parse to the send itself, is rethrown as
 * IllegalStateException.
 */
package com.gv.epg.common.util;

import com.gv.core.datastructure.Dto;
import com.gv.epg.common.constants.ApiConstants;

import java.util.Properties;

import javax.mail.Message;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

public class EmailUtil {

	/** Sends a mail (userEmail, title, content) from the bizline's sender. */
	public void sendEmailNoticePub(Dto dto) {
		Properties props = new Properties();
		props.put("mail.smtp.host", ApiConstants.getEpgConfig("mail.smtp.host"));
		props.put("mail.smtp.port", ApiConstants.getEpgConfig("mail.smtp.port"));
		try {
			MimeMessage message = new MimeMessage(Session.getInstance(props));
			message.setFrom(new InternetAddress(ApiConstants.getBizConfig(dto.getAsString("bizline"), "mail.from")));
			// Passing a String here parses it as a comma-separated address list.
			message.setRecipients(Message.RecipientType.TO, dto.getAsString("userEmail"));
			message.setSubject(dto.getAsString("title"), "UTF-8");
			message.setText(dto.getAsString("content"), "UTF-8");
			Transport.send(message);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
