package com.base.common.action;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts2.interceptor.ServletRequestAware;

import com.opensymphony.xwork2.ActionSupport;

/**
 * Base of the Struts actions: the current request and the page asked for (1 by default).
 */
public class BaseActionSupport extends ActionSupport implements ServletRequestAware {
	protected HttpServletRequest request;
	private int page = 1;

	public void setServletRequest(HttpServletRequest request) {
		this.request = request;
	}

	public int getPage() {
		return page;
	}

	public void setPage(int page) {
		this.page = page;
	}
}
