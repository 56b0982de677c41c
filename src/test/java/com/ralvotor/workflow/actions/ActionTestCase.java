package com.ralvotor.workflow.actions;

import com.opensymphony.xwork2.ActionContext;
import com.opensymphony.xwork2.ActionProxy;
import com.ralvotor.workflow.dao.CommonDao;
import com.ralvotor.workflow.entity.Userinfo;

import org.apache.struts2.StrutsSpringTestCase;
import org.apache.struts2.dispatcher.RequestMap;
import org.apache.struts2.dispatcher.SessionMap;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;

/** Runs the actions of struts.xml as Struts and Spring build them, one fresh request per run. */
public abstract class ActionTestCase extends StrutsSpringTestCase {
	protected final String mark = "t" + System.nanoTime();
	protected Object action;

	protected String[] getContextLocations() {
		return new String[] { "classpath:applicationContext.xml" };
	}

	protected CommonDao dao() {
		return (CommonDao) applicationContext.getBean("commonDao");
	}

	protected void signIn(String loginname, String realname) {
		Userinfo user = new Userinfo();
		user.setULoginname(loginname);
		user.setURealname(realname);
		request.getSession().setAttribute(Userinfo.USER_OBJECT, user);
	}

	/** the request attributes and the session as the Struts filter gives them (the session is kept) */
	protected void applyAdditionalParams(ActionContext context) {
		context.put("request", new RequestMap(request));
	}

	protected void initSession(ActionContext context) {
		context.setSession(new SessionMap(request));
	}

	/** the action with name, value pairs as request parameters, on a fresh request; left in {@link #action} */
	protected ActionProxy proxy(String name, String... params) {
		MockHttpServletRequest next = new MockHttpServletRequest(servletContext);
		next.setSession(request.getSession());
		request = next;
		response = new MockHttpServletResponse();
		for (int i = 0; i < params.length; i += 2) {
			request.setParameter(params[i], params[i + 1]);
		}
		ActionProxy proxy = getActionProxy(name);
		action = proxy.getAction();
		return proxy;
	}

	/** runs the action; answers its result */
	protected String run(String name, String... params) throws Exception {
		return proxy(name, params).execute();
	}

	/** the JSP the result forwarded to */
	protected String page() {
		return response.getForwardedUrl();
	}
}
