/*
 * Serializable record storing an exName/exValue string pair and an info note against a
 * userLoginName, with its own id.
 */
package com.ralvotor.superflow.security.po;

import java.io.Serializable;

public class HrSecurityUsersEx implements
		Serializable {

	private static final long serialVersionUID = -1497209331873413972L;
	private String id;
	/**
	 * A plain login-name string rather than a reference to a HrSecurityUsers object, so nothing
	 * here keeps the two in step.
	 */
	private String userLoginName;
	private String exName;
	/**
	 * Kept as text whatever the value; any typed reading is left to the caller.
	 */
	private String exValue;
	private String info;

	// Constructors

	/** default constructor */
	public HrSecurityUsersEx() {
	}

	/** full constructor */
	public HrSecurityUsersEx(String userLoginName,
			String exName, String exValue, String info) {
		// Fills everything except id, which stays null until setId.
		this.userLoginName = userLoginName;
		this.exName = exName;
		this.exValue = exValue;
		this.info = info;
	}

	// Property accessors
	public String getId() {
		return this.id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getUserLoginName() {
		return this.userLoginName;
	}

	public void setUserLoginName(String userLoginName) {
		this.userLoginName = userLoginName;
	}

	public String getExName() {
		return this.exName;
	}

	public void setExName(String exName) {
		this.exName = exName;
	}

	public String getExValue() {
		return this.exValue;
	}

	public void setExValue(String exValue) {
		this.exValue = exValue;
	}

	public String getInfo() {
		return this.info;
	}

	public void setInfo(String info) {
		this.info = info;
	}

}
