/*
 * Command-line program that sends one plain-text message over TLS through Commons Email
 * SimpleEmail, with host and port taken from system properties or their defaults.
 */
package com.ralvotor.common.mail;

import org.apache.commons.mail.EmailException;
import org.apache.commons.mail.SimpleEmail;

public class Send {
	public static void main(String[] args) {
		send();
	}
	
	public static void send(){		
		SimpleEmail email = new SimpleEmail();
		email.setTLS(true);//是否加密的意思
		email.setHostName(System.getProperty("mail.smtp.host", "smtp.gmail.com"));//设置在哪里发送
		// The mail.smtp.port system property overrides the default port 25.
		email.setSmtpPort(Integer.getInteger("mail.smtp.port", 25));
		email.setAuthentication("sender@mail.example", "YOUR_PASSWORD");// 邮件服务器登录的用户名、密码
		try {
			email.addTo("recipient@mail.example");//////用于测试								
			email.setFrom("sender@mail.example");//////用于测试
			email.setSubject("Java Mail Test-Java发送邮件测试");
			email.setMsg("Just a simple send test-这是一封Java程序发出的测试邮件 .");
			email.send();
		} catch (EmailException e) {
			// Failures are only printed, so main ends normally even when nothing was sent.
			e.printStackTrace();
		}
	}
}
