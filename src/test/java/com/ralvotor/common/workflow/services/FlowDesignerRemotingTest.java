/*
 * Boots BlazeDS's MessageBrokerServlet on a mock servlet context and drives it with AMF remoting
 * calls, the way the flow designer client does. call() wraps a RemotingMessage in an AMF3
 * ActionMessage, posts the bytes through a mock request, decodes the reply and returns the remote
 * method's result. It needs the broker initialised first, so the test builds the broker before its
 * first call. Flows saved here carry a flowType unique to this instance, and clean() deletes them
 * after the test and destroys the broker.
 */
package com.ralvotor.common.workflow.services;

import static org.junit.Assert.assertEquals;

import com.ralvotor.superflow.common.db.DatabaseFactory;

import flex.messaging.MessageBrokerServlet;
import flex.messaging.io.SerializationContext;
import flex.messaging.io.amf.ActionContext;
import flex.messaging.io.amf.ActionMessage;
import flex.messaging.io.amf.AmfMessageDeserializer;
import flex.messaging.io.amf.AmfMessageSerializer;
import flex.messaging.io.amf.MessageBody;
import flex.messaging.messages.Message;
import flex.messaging.messages.RemotingMessage;
import flex.messaging.util.UUIDUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.List;
import java.util.Scanner;

import org.junit.After;
import org.junit.Test;
import org.springframework.core.io.FileSystemResourceLoader;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.mock.web.MockServletConfig;
import org.springframework.mock.web.MockServletContext;

/** The flow designer's calls, sent as AMF to BlazeDS's message broker as web.xml sets it up. */
public class FlowDesignerRemotingTest {
	/**
	 * The nanoTime suffix gives each test instance its own flow type, so clean() deletes only the
	 * rows this run saved.
	 */
	private final String type = "amf-" + System.nanoTime();
	/**
	 * One session is shared by every call, so the broker sees all calls as coming from one client
	 * session.
	 */
	private final MockHttpSession session = new MockHttpSession();
	/**
	 * Null until the test assigns it; clean() checks for null so an early failure doesn't raise a
	 * second error.
	 */
	private MessageBrokerServlet broker;

	@After
	public void clean() throws Exception {
		if (broker != null) {
			broker.destroy();
		}
		// Runs whether or not the broker started; the flowType parameter keeps the delete to this
		// instance's rows.
		DatabaseFactory.getCommonService().updateHql("delete from XpdlFlow where flowType=?", new Object[] { type });
	}

	/**
	 * Returns the body of the acknowledgement the broker sends back; any reply not addressed to
	 * "/1/onResult", such as a fault, fails the assertion instead of being returned as data.
	 */
	private Object call(String destination, String operation, Object... args) throws Exception {
		RemotingMessage message = new RemotingMessage();
		message.setMessageId(UUIDUtils.createUUID());
		message.setDestination(destination);
		message.setOperation(operation);
		message.setBody(args);
		// Version 3 selects AMF3 encoding for the envelope.
		ActionMessage request = new ActionMessage(3);
		// The response URI "/1" is what the broker prefixes to its answer's target, which is how
		// the reply is checked at the end.
		request.addBody(new MessageBody(null, "/1", new Object[] { message }));
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		AmfMessageSerializer serializer = new AmfMessageSerializer();
		serializer.initialize(SerializationContext.getSerializationContext(), out, null);
		serializer.writeMessage(request);

		// Context path, servlet path and path info must add up to the request URI so the broker's
		// endpoint matching sees /messagebroker/amf.
		MockHttpServletRequest post = new MockHttpServletRequest("POST", "/application/messagebroker/amf");
		post.setContextPath("/application");
		post.setServletPath("/messagebroker");
		post.setPathInfo("/amf");
		post.setContentType("application/x-amf");
		post.setContent(out.toByteArray());
		post.setSession(session);
		MockHttpServletResponse response = new MockHttpServletResponse();
		// service() runs the whole remoting pipeline synchronously, so the response bytes are
		// complete when it returns.
		broker.service(post, response);

		AmfMessageDeserializer deserializer = new AmfMessageDeserializer();
		deserializer.initialize(SerializationContext.getSerializationContext(),
				new ByteArrayInputStream(response.getContentAsByteArray()), null);
		ActionMessage answer = new ActionMessage();
		deserializer.readMessage(answer, new ActionContext());
		assertEquals("/1/onResult", answer.getBody(0).getTargetURI());
		// The first body's data is the acknowledgement message, and its body is the value the
		// remote method returned.
		return ((Message) answer.getBody(0).getData()).getBody();
	}

	@Test
	public void designerSavesAFlowAndReadsItBack() throws Exception {
		// Resources resolve against src/main/webapp on disk, so the broker reads the webapp's own
		// WEB-INF/flex configuration.
		MockServletContext context = new MockServletContext("src/main/webapp", new FileSystemResourceLoader());
		context.setContextPath("/application");
		MockServletConfig config = new MockServletConfig(context, "MessageBrokerServlet");
		config.addInitParameter("services.configuration.file", "/WEB-INF/flex/services-config.xml");
		broker = new MessageBrokerServlet();
		// Assigned to the field before init so clean() can reach it.
		broker.init(config);

		// With the "\A" delimiter, next() returns the whole stream as one token.
		String xpdl = new Scanner(getClass().getResourceAsStream("/flow/approval.xpdl"), "UTF-8").useDelimiter("\\A").next();
		// The remote save answers with the string "true", not a boolean.
		assertEquals("true", call("XpdlFlowDAO", "saveXpdl", "", "Leave request", type, "form-leave", xpdl, "0", ""));
		// The list returned by name holds the flow id at index 0 and the stored XPDL at index 3.
		List<?> byName = (List<?>) call("CommonFlexService", "getXpdl", "Leave request", type);
		String flowId = (String) byName.get(0);
		// The stored XPDL is the uploaded one with its first "processId" replaced by the flow id.
		assertEquals(xpdl.replaceFirst("processId", flowId), byName.get(3));
		List<?> byId = (List<?>) call("XpdlFlowDAO", "getXpdlByFlowId", flowId);
		// Both lookups must agree on the first four elements; only the lookup by id adds the form
		// id at index 4.
		assertEquals(byName.subList(0, 4), byId.subList(0, 4));
		assertEquals("form-leave", byId.get(4));
	}
}
