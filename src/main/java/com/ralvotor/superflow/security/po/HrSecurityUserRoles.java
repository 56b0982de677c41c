/*
 * Links one HrSecurityUsers object with one HrSecurityRoles object under an orgCode string, and
 * gives each pairing its own id.
 */
package com.ralvotor.superflow.security.po;

import java.io.Serializable;

public class HrSecurityUserRoles implements
		Serializable {

	private static final long serialVersionUID = -7370783339236708671L;
	private String id;
	private HrSecurityUsers hrSecurityUsers;
	private HrSecurityRoles hrSecurityRoles;
	/**
	 * A plain string kept beside the two references; the class does not check it against either
	 * side.
	 */
	private String orgCode;
	/** default constructor */
	public HrSecurityUserRoles() {
	}

	/** full constructor */
	public HrSecurityUserRoles(
			HrSecurityUsers hrSecurityUsers,
			HrSecurityRoles hrSecurityRoles,String orgCode) {
		// Sets everything except id, which stays null until setId; the references are kept as
		// passed.
		this.hrSecurityUsers = hrSecurityUsers;
		this.hrSecurityRoles = hrSecurityRoles;
		this.orgCode = orgCode;
	}

	// Property accessors
	
	public String getId() {
		return this.id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public HrSecurityUsers getHrSecurityUsers() {
		return this.hrSecurityUsers;
	}

	public void setHrSecurityUsers(
			HrSecurityUsers hrSecurityUsers) {
		this.hrSecurityUsers = hrSecurityUsers;
	}

	public HrSecurityRoles getHrSecurityRoles() {
		return this.hrSecurityRoles;
	}

	public void setHrSecurityRoles(
			HrSecurityRoles hrSecurityRoles) {
		this.hrSecurityRoles = hrSecurityRoles;
	}

	public String getOrgCode() {
		return orgCode;
	}

	public void setOrgCode(String orgCode) {
		this.orgCode = orgCode;
	}
	
	

}
