/*
 * Sends one plain-text message through JavaMail directly. It builds a session from the JVM system
 * properties plus SMTP settings and an authenticator, then sets a From header with a MIME-encoded
 * display name, the recipient, the date, the subject and the body.
 */
package com.ralvotor.common.mail;

import java.io.UnsupportedEncodingException;
import java.util.Date;
import java.util.Properties;

import javax.mail.Authenticator;
import javax.mail.Message;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeUtility;

/**
 * 发送简单的文本邮件
 *
 */
public class TextMessage {
	public static void main(String[] args) throws Exception 
	{
		// System.getProperties returns the live JVM properties, so the puts below change them for
		// the whole process.
		Properties props = System.getProperties();
		props.put("mail.smtp.host", System.getProperty("mail.smtp.host", "smtp.qq.com"));
		props.put("mail.smtp.auth", "true");  		//这样才能通过验证
		props.put("mail.transport.protocol", "smtp");

		Authenticator authenticator = 
			new Authenticator() 
			{
               // JavaMail calls this when the server requires authentication, which
               // mail.smtp.auth=true enables.
               public PasswordAuthentication 
               getPasswordAuthentication() 
               {
                  return new PasswordAuthentication("system@mail.example", "YOUR_PASSWORD");       
               }
		};
		
		// getDefaultInstance returns a JVM-wide shared session; later calls reuse the properties
		// and authenticator from the first call.
		Session session = Session.getDefaultInstance(props, authenticator);
		MimeMessage msg = new MimeMessage(session);

		//设置发件人昵称
		String nick="";
        try {
            // Encoding lets a non-ASCII display name appear in the header; if it fails, nick stays
            // "" and only the angle-bracketed address remains.
            nick = MimeUtility.encodeText("演示单位");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // InternetAddress parses the "name <address>" form into a display name and an address.
        msg.setFrom(new InternetAddress(nick+" <system@mail.example>"));
		msg.setRecipients(Message.RecipientType.TO,
		InternetAddress.parse("tester@mail.example"));
		msg.setSentDate(new Date());
		//设置邮件主题
		msg.setSubject("Test-设置邮箱标题"); 
		//设置邮件内容
		msg.setText("This is a test-设置邮箱内容!!!!"); 
		// Transport.send connects with the session settings and throws MessagingException out of
		// main on failure.
		Transport.send(msg);
	}
}
