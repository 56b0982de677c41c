/*
 * Checks the mailSender bean of the Spring context and the TestMailSender and AttachmentMailTest
 * programs by sending through a GreenMail SMTP server in the same process. Before each test the
 * server's host and port go into the mail.smtp.host and mail.smtp.port system properties,
 * contextSender also copies them onto the bean's JavaMailSenderImpl, and after each test they and
 * mail.attachment are cleared so no setting carries into the next test. The tests expect exactly
 * one received message, except the unknown host case, which expects none.
 */
package com.ralvotor.common.mail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.base.common.spring.SpringContextUtil;
import com.icegreen.greenmail.configuration.GreenMailConfiguration;
import com.icegreen.greenmail.junit.GreenMailRule;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetupTest;

import java.io.File;
import java.nio.file.Files;

import javax.mail.Multipart;
import javax.mail.Part;
import javax.mail.internet.MimeMessage;

import org.apache.commons.mail.EmailException;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.springframework.mail.javamail.JavaMailSenderImpl;

/** MailSender of the application context and the mail programs, sending to an in-process GreenMail. */
public class MailSenderTest {
	/**
	 * A fresh SMTP server for each test on a free port, accepting mail without login.
	 */
	@Rule
	public GreenMailRule greenMail = new GreenMailRule(ServerSetupTest.SMTP.dynamicPort())
			.withConfiguration(GreenMailConfiguration.aConfig().withDisabledAuthentication());
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * nanoTime gives each test its own subject, so the subject check ties the received message to
	 * this send.
	 */
	private final String subject = "subject-" + System.nanoTime();

	@Before
	public void pointAtGreenMail() {
		System.setProperty("mail.smtp.host", greenMail.getSmtp().getBindTo());
		System.setProperty("mail.smtp.port", String.valueOf(greenMail.getSmtp().getPort()));
	}

	@After
	public void clear() {
		System.clearProperty("mail.smtp.host");
		System.clearProperty("mail.smtp.port");
		System.clearProperty("mail.attachment");
	}

	private MailSender contextSender() {
		// The bean's configured host and port are replaced with GreenMail's; Integer.getInteger
		// reads the port property set in pointAtGreenMail.
		MailSender sender = (MailSender) SpringContextUtil.getBean("mailSender");
		JavaMailSenderImpl impl = (JavaMailSenderImpl) sender.getMailSender();
		impl.setHost(System.getProperty("mail.smtp.host"));
		impl.setPort(Integer.getInteger("mail.smtp.port"));
		return sender;
	}

	private File file(String name, String text) throws Exception {
		File file = folder.newFile(name);
		Files.write(file.toPath(), text.getBytes("UTF-8"));
		return file;
	}

	private MimeMessage received() {
		MimeMessage[] messages = greenMail.getReceivedMessages();
		// Exactly one message is expected, so a duplicate send fails the test too.
		assertEquals(1, messages.length);
		return messages[0];
	}

	/** the HTML text inside the mixed/related parts that MimeMessageHelper builds */
	private String html(Multipart parts) throws Exception {
		return (String) ((Multipart) parts.getBodyPart(0).getContent()).getBodyPart(0).getContent();
	}

	@Test
	public void sendWithReplyToAndAttachment() throws Exception {
		File file = file("report.txt", "attached text");
		// The paths include a blank entry and a directory; only report.txt may be attached, so the
		// message holds the HTML part and one attachment.
		contextSender().send("boss@mail.example", subject, "请审批", "clerk@mail.example",
				new String[] { file.getPath(), " ", folder.getRoot().getPath() });
		MimeMessage mail = received();
		assertEquals(subject, mail.getSubject());
		// The sender address comes from the bean's configuration, not from the call.
		assertEquals("system@mail.example", mail.getFrom()[0].toString());
		assertEquals("clerk@mail.example", mail.getReplyTo()[0].toString());
		Multipart parts = (Multipart) mail.getContent();
		assertEquals(2, parts.getCount());
		Part attachment = parts.getBodyPart(1);
		assertEquals("report.txt", attachment.getFileName());
		assertEquals("attached text", GreenMailUtil.getBody(attachment));
		String text = html(parts);
		assertTrue(text.contains("<TD>请审批</TD>"));
		// With a reply-to address given, the body must not carry the no-reply notice.
		assertFalse(text.contains("请勿回复"));
	}

	@Test
	public void sendWithoutReplyToOrAttachmentsAsksNotToReply() throws Exception {
		// Null reply-to and null attachments must be accepted; the message then has no Reply-To
		// header, a single part and the no-reply notice.
		contextSender().send("boss@mail.example", subject, "请审批", null, null);
		MimeMessage mail = received();
		assertEquals(subject, mail.getSubject());
		assertNull(mail.getHeader("Reply-To"));
		Multipart parts = (Multipart) mail.getContent();
		assertEquals(1, parts.getCount());
		String text = html(parts);
		assertTrue(text.contains("此邮件为系统发出，请勿回复"));
	}

	@Test
	public void testMailSenderSendsThroughContextTest() throws Exception {
		// Runs the program's main as it would run alone; with no other settings it reaches
		// GreenMail through the host and port properties, using its own recipient and subject.
		TestMailSender.main(new String[0]);
		MimeMessage mail = received();
		assertEquals("tester@mail.example", mail.getAllRecipients()[0].toString());
		assertEquals("邮件测试", mail.getSubject());
	}

	@Test
	public void attachmentMailTestSendsTheFileItIsGiven() throws Exception {
		// The program is pointed at the file to attach through mail.attachment.
		System.setProperty("mail.attachment", file("smile.jpg", "picture").getPath());
		AttachmentMailTest.main(new String[0]);
		Multipart parts = (Multipart) received().getContent();
		assertEquals("this a attachment Eamil Test", GreenMailUtil.getBody(parts.getBodyPart(0)));
		// The attachment carries the program's own fixed file name, not smile.jpg, while its
		// content is that of the given file.
		assertEquals("demouser", parts.getBodyPart(1).getFileName());
		assertEquals("picture", GreenMailUtil.getBody(parts.getBodyPart(1)));
	}

	@Test
	public void attachmentMailTestFailsOnAnUnknownHost() throws Exception {
		// The .invalid domain never resolves; the EmailException message must name the host and
		// nothing may reach GreenMail.
		System.setProperty("mail.smtp.host", "no-such-host.invalid");
		System.setProperty("mail.attachment", file("smile.jpg", "picture").getPath());
		try {
			AttachmentMailTest.main(new String[0]);
			fail();
		} catch (EmailException e) {
			assertTrue(e.getMessage().contains("no-such-host.invalid"));
		}
		assertEquals(0, greenMail.getReceivedMessages().length);
	}
}
