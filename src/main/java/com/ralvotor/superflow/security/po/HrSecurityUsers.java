/*
 * Serializable user record with a code, a pinyin name, a password string and a numeric flag, plus
 * two untyped sets that both start empty. The password is stored exactly as set; this class
 * neither encodes nor compares it.
 */
package com.ralvotor.superflow.security.po;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

public class HrSecurityUsers implements Serializable {

	private static final long serialVersionUID = -977691840225378880L;
	/**
	 * Neither constructor sets this, so it must come from setEmployeeCode.
	 */
	private String employeeCode;
	private String employeePinyin;
	private String password;
	private Integer flag;
	private Set hrSecurityUserRoleses = new HashSet(
			0);
	/**
	 * A second, separate set of the same default kind; nothing here ties its contents to
	 * hrSecurityUserRoleses.
	 */
	private Set hrSecurityUserRoleses_1 = new HashSet(
			0);

	// Constructors

	/** default constructor */
	public HrSecurityUsers() {
	}

	/** full constructor */
	public HrSecurityUsers(String employeePinyin, String password,
			Integer flag, Set hrSecurityUserRoleses,
			Set hrSecurityUserRoleses_1) {
		// Keeps the passed set references as they are, so passing null replaces the empty defaults
		// with null.
		this.employeePinyin = employeePinyin;
		this.password = password;
		this.flag = flag;
		this.hrSecurityUserRoleses = hrSecurityUserRoleses;
		this.hrSecurityUserRoleses_1 = hrSecurityUserRoleses_1;
	}

	// Property accessors

	public String getEmployeeCode() {
		return this.employeeCode;
	}

	public void setEmployeeCode(String employeeCode) {
		this.employeeCode = employeeCode;
	}

	public String getEmployeePinyin() {
		return this.employeePinyin;
	}

	public void setEmployeePinyin(String employeePinyin) {
		this.employeePinyin = employeePinyin;
	}

	public String getPassword() {
		return this.password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public Integer getFlag() {
		return this.flag;
	}

	public void setFlag(Integer flag) {
		this.flag = flag;
	}

	public Set getHrSecurityUserRoleses() {
		return this.hrSecurityUserRoleses;
	}

	public void setHrSecurityUserRoleses(Set hrSecurityUserRoleses) {
		this.hrSecurityUserRoleses = hrSecurityUserRoleses;
	}

	public Set getHrSecurityUserRoleses_1() {
		return this.hrSecurityUserRoleses_1;
	}

	public void setHrSecurityUserRoleses_1(
			Set hrSecurityUserRoleses_1) {
		this.hrSecurityUserRoleses_1 = hrSecurityUserRoleses_1;
	}

}
