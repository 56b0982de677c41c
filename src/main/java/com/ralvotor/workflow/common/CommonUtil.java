/*
 * Static helpers for the workflow pages: reading the logged-in user from the HTTP session,
 * splitting comma lists, undoing HTML escaping of submitted text, matching column names against
 * the WfContent form variable filter, and making shallow bean copies. None of them keep state;
 * each works only on its arguments and, for the filter, that constant.
 */
package com.ralvotor.workflow.common;

import com.ralvotor.workflow.entity.Userinfo;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.springframework.beans.BeanUtils;

public class CommonUtil {

	/**
	 * 当前登录用户（session 中 Userinfo.USER_OBJECT）
	 * 未登录时返回一个空的 Userinfo，从不返回 null，调用方通过 getULoginname() 判断是否登录
	 */
	public static Userinfo getCurrentUser(HttpServletRequest request) {
		if (request != null) {
			// getSession(false) looks up an existing session without creating one, so a request
			// with no session falls through to the empty user.
			HttpSession session = request.getSession(false);
			if (session != null) {
				Object user = session.getAttribute(Userinfo.USER_OBJECT);
				if (user instanceof Userinfo) {
					return (Userinfo) user;
				}
			}
		}
		return new Userinfo();
	}

	/**
	 * 将节点的当前变量（CURRENTVARIABLE，逗号分隔的变量名）拆分为列表
	 */
	public static List<String> getListFromString(String str) {
		List<String> list = new ArrayList<String>();
		// Splits on both the ASCII comma and the full-width comma; e.g. "a, b，,c" gives [a, b, c],
		// since blank pieces are dropped and kept pieces are trimmed. A null string gives an empty
		// list.
		for (String item : (str == null ? "" : str).split("[,，]")) {
			if (!item.trim().equals("")) {
				list.add(item.trim());
			}
		}
		return list;
	}

	/**
	 * 还原界面返回的已选办理人信息（JSON）中被转义的 HTML 字符
	 */
	public static String unescapeHtml(String str) {
		if (str == null) {
			return null;
		}
		// &amp; is replaced last so that text like "&amp;lt;" ends as "&lt;" and is not turned
		// into "<" by a second pass.
		return str.replace("&quot;", "\"").replace("&lt;", "<").replace("&gt;", ">").replace("&amp;", "&");
	}

	public static boolean isInclud(String column) {
		for (String filter : WfContent.FORM_VARIABLE_FILTER.split(",")) {
			// The match ignores case and surrounding spaces on both sides; a null column never
			// matches.
			if (column != null && filter.trim().equalsIgnoreCase(column.trim())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 复制对象：生成同一类的新实例，并复制所有可读写属性（浅复制）
	 */
	public static Object copy(Object source) {
		if (source == null) {
			return null;
		}
		try {
			// newInstance needs an accessible no-argument constructor; without one, or if copying
			// fails, the checked exception is wrapped in IllegalStateException.
			Object target = source.getClass().newInstance();
			BeanUtils.copyProperties(source, target);
			return target;
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

}
