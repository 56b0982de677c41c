/*
 * Carries thirteen String values for one task result, set and read through getters and setters
 * with no checks. Unlike the other beans in this package, the class is not Serializable. Its
 * fields have package access, so other classes in the same package can read or change them
 * directly without the accessors.
 */
package com.ralvotor.workflow.entity;

public class TaskResult {
	String tableName;
	String process_id;
	String process_epi;
	String process_eai;
	String taskName;
	String fromUserName;
	String formInstId;
	String fromUser;
	String idea;
	String mark;
	/**
	 * check_date is stored as plain text, and no date parsing or format check happens here.
	 */
	String check_date;
	String process_form_table;
	String user;

	/**
	 * Accessor names keep the underscores of the field names, so bean-style property names are
	 * process_form_table, process_id and the like. Any mapping by name must use that exact form.
	 */
	public String getProcess_form_table() {
		return process_form_table;
	}

	public void setProcess_form_table(String process_form_table) {
		this.process_form_table = process_form_table;
	}

	public String getTableName() {
		return tableName;
	}

	public void setTableName(String tableName) {
		this.tableName = tableName;
	}

	public String getProcess_id() {
		return process_id;
	}

	public void setProcess_id(String process_id) {
		this.process_id = process_id;
	}

	public String getProcess_epi() {
		return process_epi;
	}

	public void setProcess_epi(String process_epi) {
		this.process_epi = process_epi;
	}

	public String getProcess_eai() {
		return process_eai;
	}

	public void setProcess_eai(String process_eai) {
		this.process_eai = process_eai;
	}

	public String getFromUserName() {
		return fromUserName;
	}

	public void setFromUserName(String fromUserName) {
		this.fromUserName = fromUserName;
	}

	public String getFormInstId() {
		return formInstId;
	}

	public void setFormInstId(String formInstId) {
		this.formInstId = formInstId;
	}

	public String getFromUser() {
		return fromUser;
	}

	public void setFromUser(String fromUser) {
		this.fromUser = fromUser;
	}

	public String getIdea() {
		return idea;
	}

	public void setIdea(String idea) {
		this.idea = idea;
	}

	public String getMark() {
		return mark;
	}

	public void setMark(String mark) {
		this.mark = mark;
	}

	public String getCheck_date() {
		return check_date;
	}

	public void setCheck_date(String check_date) {
		this.check_date = check_date;
	}

	public String getTaskName() {
		return taskName;
	}

	public void setTaskName(String taskName) {
		this.taskName = taskName;
	}

	public String getUser() {
		return user;
	}

	public void setUser(String user) {
		this.user = user;
	}

}
