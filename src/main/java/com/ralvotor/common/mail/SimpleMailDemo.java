/*
 * Command-line program that configures a Spring JavaMailSenderImpl for authenticated SMTP and
 * sends one plain SimpleMailMessage. The host and port come from system properties when present.
 */
package com.ralvotor.common.mail;

import java.io.UnsupportedEncodingException;
import java.util.Properties;

import javax.mail.internet.MimeUtility;

import org.springframework.mail.SimpleMailMessage;
import org.springframework.mail.javamail.JavaMailSenderImpl;

/**
 * 发送简单的文本邮件
 *
 */
public class SimpleMailDemo {
	public static void main(String[] args) {
		JavaMailSenderImpl senderimpl = new JavaMailSenderImpl();

		Properties props = new Properties();
		props.put("mail.smtp.host", "smtp.exmail.qq.com");// 设置SMTP的发件服务器地址
		props.put("mail.smtp.auth", "true");// 支持服务器于SMTP认证
		// The timeout is in milliseconds, so 25000 allows 25 seconds for socket reads.
		props.put("mail.smtp.timeout", "25000");
		props.put("mail.transport.protocol", "smtp");// 传输协议

		// The explicit host set here is what the sender connects to, and the mail.smtp.host system
		// property overrides the default.
		senderimpl.setHost(System.getProperty("mail.smtp.host", "smtp.exmail.qq.com"));// 设置SMTP的发件服务器地址
		senderimpl.setPort(Integer.getInteger("mail.smtp.port", 25));
		senderimpl.setJavaMailProperties(props);

		senderimpl.setUsername("system@mail.example");// 发件人
		senderimpl.setPassword("YOUR_PASSWORD");// 发件人邮箱密码

		// 建立邮件消息
		SimpleMailMessage mailMessage = new SimpleMailMessage();
		// 收件人邮箱
		mailMessage.setTo("recipient@mail.example");//////用于测试							
		String nick="";
        try {
            nick = MimeUtility.encodeText("我的昵称");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
		// 设置发送的邮件主题
		mailMessage.setSubject("Test-设置邮箱标题");
		// 设置发送的邮件内容
		mailMessage.setText("This is a test-设置邮箱内容!!!!");
		// Spring reports failures as unchecked MailException, which ends main before the success
		// line is printed.
		senderimpl.send(mailMessage);
		System.out.println("邮件传送Ok...");
	}
}
