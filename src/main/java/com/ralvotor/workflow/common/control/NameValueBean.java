/*
 * Holds one submitted form field as a name and value pair; the no-argument constructor and setters
 * let a binding framework fill it, and the two-argument constructor builds one in code.
 */
package com.ralvotor.workflow.common.control;

import java.io.Serializable;

/**
 * 表单提交的字段名/字段值（由 Struts 从 controlList[i].name / controlList[i].value 绑定）
 */
public class NameValueBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String name;//字段名
	private String value;//字段值

	public NameValueBean() {
	}

	public NameValueBean(String name, String value) {
		this.name = name;
		this.value = value;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

}
