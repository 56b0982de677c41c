/*
 * Command-line check of MailSender: it loads bean definitions from Context-test.xml on the
 * classpath, fetches the bean named "mailBean" and sends one message.
 */
package com.ralvotor.common.mail;

import org.springframework.beans.factory.BeanFactory;
import org.springframework.beans.factory.xml.XmlBeanFactory;
import org.springframework.core.io.ClassPathResource;

/**
 * 邮件发送测试
 */
public class TestMailSender {
	public static void main(String[] args) 
	{
		ClassPathResource resource = new ClassPathResource("Context-test.xml");
		BeanFactory factory = new XmlBeanFactory(resource);
		MailSender mailSender = (MailSender) factory.getBean("mailBean");
		try {
			// With null replyTo the do-not-reply notice is included, and null attachments are
			// skipped.
			mailSender.send("tester@mail.example", "邮件测试", "aaaaaaa", null, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
