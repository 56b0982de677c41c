/*
 * Spring-based mail helper that wraps caller text in a GBK-encoded HTML page and sends it with
 * optional reply-to and file attachments. The page has a header row with an image referenced as
 * cid:logoImage and a title. When no reply-to is given, the header also carries a do-not-reply
 * notice. The JavaMailSender must be injected through setMailSender before send is called.
 */
package com.ralvotor.common.mail;

import java.io.File;
import java.util.Date;

import javax.mail.MessagingException;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeUtility;

import org.springframework.core.io.FileSystemResource;
import org.springframework.mail.javamail.JavaMailSender;
import org.springframework.mail.javamail.MimeMessageHelper;

/**
 * 邮件发送
 */
public class MailSender {
	/**
	 * Supplied by the container or caller through the setter; TestMailSender obtains the
	 * configured bean this way. It must be non-null before send is called.
	 */
	private JavaMailSender mailSender ;


	/**
	 * 邮件发送
	 * @param toAddress 接收地址
	 * @param subject 邮件主题
	 * @param text 邮件内容
	 * @param replyTo 回复地址
	 * @param attachments 邮件附件
	 * @throws Exception
	 */
	public void send(String toAddress, String subject, String text, String replyTo, String[] attachments) throws Exception{
		MimeMessage mime = mailSender.createMimeMessage();
		try {
			// The true flag selects multipart mode, which addAttachment needs, and GBK matches the
			// charset declared in the HTML meta tag.
			MimeMessageHelper helper = new MimeMessageHelper(mime, true, "GBK");

			helper.setFrom("system@mail.example");
			helper.setTo(toAddress);
			helper.setSubject(subject);
			helper.setSentDate(new Date());
			
		
			StringBuffer sendText = new StringBuffer();
			sendText.append("<html>")
					.append("<head>")
					.append("<meta http-equiv='Content-Type' content='text/html; charset=GBK'>")
					.append("</head>")
					.append("<body>")
					.append("<TABLE width='90%' height='100%' align='center' border='0' cellpadding='0' cellspacing='2'>")
					.append("<TR>")
					.append("<TD align='right'>")
					.append("<img src='cid:logoImage' >")
					.append("<font size='4'><b><i>&nbsp;人力资源管理系统</i></b></font>")
					.append(replyTo!=null?"":"<font size='2'>&nbsp;&nbsp;此邮件为系统发出，请勿回复</font>")
					.append("</TD>")
					.append("</TR>")
					.append("<TR>")
					.append("<TD>").append(text).append("</TD>")
					.append("</TR>")
					.append("</TABLE>")
					.append("</body>")
					.append("</html>");

			// The second argument marks the body as HTML rather than plain text.
			helper.setText(sendText.toString(), true);
			
			
			if(replyTo != null)
				helper.setReplyTo(replyTo);
			
			if(attachments != null && attachments.length > 0){
				FileSystemResource attachment = null;
				File file = null;
				for(int i=0; i<attachments.length;i++){
					// Null and blank entries are skipped, and so are paths that are not regular
					// files, such as missing paths or directories, without any error.
					if(attachments[i]!=null && !attachments[i].trim().equals("")){
						file = new File(attachments[i]);
						if(file.isFile()){
							attachment = new FileSystemResource(file);
							// encodeWord MIME-encodes the file name so that non-ASCII names
							// survive in the attachment headers.
							helper.addAttachment(MimeUtility.encodeWord(file.getName()), attachment);
						}
					}
				}
			}
		} catch (MessagingException e) {
			e.printStackTrace();
			throw e;
		}
		
		// Sending is outside the try, so its exceptions propagate without being printed here.
		mailSender.send(mime);
	}


	public JavaMailSender getMailSender() {
		return mailSender;
	}


	public void setMailSender(JavaMailSender mailSender) {
		this.mailSender = mailSender;
	}
	
}
