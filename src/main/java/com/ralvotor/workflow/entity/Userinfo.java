/*
 * Defines string key constants and a serializable bean of eight String user properties, which are
 * set and read through accessors without checks.
 */
package com.ralvotor.workflow.entity;

import java.io.Serializable;

public class Userinfo implements Serializable {

	/**
	 * Code that stores a value under one of these keys and code that reads it back must use the
	 * same constant. Unlike the other keys, the value of USER_DEPTID has no leading underscore, so
	 * it should not be matched by prefix.
	 */
	public static final String USER_KEY = "_user_key";
	public static final String USER_NAME = "_user_name";
	public static final String USER_REAL_NAME = "_user_realName";
	public static final String USER_OBJECT = "_user_object";
	public static final String USER_TYPE = "_user_type";
	public static final String USER_DEPTID = "user_dept_id";
	public static final String RESOURCES_KEY = "_resources_key";
	public static final String U_JG_TYPE = "_u_jg_type";
	private static final long serialVersionUID = 1L;
	/**
	 * Every property, including UType and UJgType, is a String, so type codes are compared as
	 * text.
	 */
	private String UId;
	private String ULoginname;
	private String URealname;
	private String UEmail;
	private String UPhone;
	private String UAddress;
	private String UType;
	private String UJgType;

	public String getUJgType() {
		return UJgType;
	}

	public void setUJgType(String jGType) {
		UJgType = jGType;
	}

	public String getUId() {
		return UId;
	}

	public void setUId(String id) {
		UId = id;
	}

	public String getULoginname() {
		return ULoginname;
	}

	public void setULoginname(String loginname) {
		ULoginname = loginname;
	}

	public String getURealname() {
		return URealname;
	}

	public void setURealname(String realname) {
		URealname = realname;
	}

	public String getUEmail() {
		return UEmail;
	}

	public void setUEmail(String email) {
		UEmail = email;
	}

	public String getUPhone() {
		return UPhone;
	}

	public void setUPhone(String phone) {
		UPhone = phone;
	}

	public String getUAddress() {
		return UAddress;
	}

	public void setUAddress(String address) {
		UAddress = address;
	}

	public String getUType() {
		return UType;
	}

	public void setUType(String type) {
		UType = type;
	}

}
