/*
 * Command-line program that sends one message with a file attachment through Commons Email
 * MultiPartEmail. The attachment path, SMTP host and port come from system properties and fall
 * back to built-in defaults.
 */
package com.ralvotor.common.mail;

import java.net.MalformedURLException;

import org.apache.commons.mail.EmailAttachment;
import org.apache.commons.mail.EmailException;
import org.apache.commons.mail.MultiPartEmail;

public class AttachmentMailTest 
{
	public static void main(String[] args) throws EmailException,
			                                      MalformedURLException 
	{
		EmailAttachment attachment = new EmailAttachment();
		// The mail.attachment system property overrides the default attachment path.
		attachment.setPath(System.getProperty("mail.attachment", "/biao_05.jpg"));
		attachment.setDisposition(EmailAttachment.ATTACHMENT);
		attachment.setDescription("This is Smile picture");
		// This name is the file name the recipient sees, independent of the file on disk.
		attachment.setName("demouser");

		MultiPartEmail email = new MultiPartEmail();
		email.setHostName(System.getProperty("mail.smtp.host", "smtp.163.com"));
		// Integer.getInteger reads the mail.smtp.port system property and falls back to 25 when it
		// is absent or not a number.
		email.setSmtpPort(Integer.getInteger("mail.smtp.port", 25));
		email.addTo("demouser@inbox.example","demouser");
		email.setFrom("demouser@mail.example","demouser");
		email.setAuthentication("demouser","YOUR_PASSWORD");
		email.setSubject("This is a attachment Email");
		email.setMsg("this a attachment Eamil Test");
		email.attach(attachment);
		// Any send failure surfaces as EmailException thrown out of main.
		email.send();
		System.out.println("The attachmentEmail send sucessful!!!");

	}

}
