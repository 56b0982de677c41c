/*
 * Serializable role record holding a name, a description, a numeric flag, a parent id string and
 * two untyped sets of related objects. Both sets start as empty HashSets, so a role built with the
 * default or minimal constructor returns non-null collections until a setter or the full
 * constructor replaces them.
 */
package com.ralvotor.superflow.security.po;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

public class HrSecurityRoles implements Serializable {

	private static final long serialVersionUID = 2237755312206993987L;
	private String id;
	private String name;
	private String description;
	private Integer flag;
	private String parentId;
	/**
	 * Raw Set with no element type, so callers must cast whatever they read out of it.
	 */
	private Set hrSecurityUserRoleses = new HashSet(
			0);
	private Set hrSecurityRoleResourceses = new HashSet(
			0);

	// Constructors

	/** default constructor */
	public HrSecurityRoles() {
	}

	/** minimal constructor */
	public HrSecurityRoles(Integer flag) {
		// Sets only flag; id, name and the other strings stay null, while both sets keep their
		// empty defaults.
		this.flag = flag;
	}

	/** full constructor */
	public HrSecurityRoles(String name, String description,
			Integer flag, String parentId,
			Set hrSecurityUserRoleses,
			Set hrSecurityRoleResourceses) {
		// Stores the caller's set references directly, so later changes to those sets show through
		// this role, and a null argument replaces the empty default with null.
		this.name = name;
		this.description = description;
		this.flag = flag;
		this.parentId = parentId;
		this.hrSecurityUserRoleses = hrSecurityUserRoleses;
		this.hrSecurityRoleResourceses = hrSecurityRoleResourceses;
	}

	// Property accessors

	public String getId() {
		return this.id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return this.name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return this.description;
	}

	public void setDescription(String description) {
		this.description = description;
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

	public Set getHrSecurityRoleResourceses() {
		return this.hrSecurityRoleResourceses;
	}

	public void setHrSecurityRoleResourceses(Set hrSecurityRoleResourceses) {
		this.hrSecurityRoleResourceses = hrSecurityRoleResourceses;
	}

	public String getParentId() {
		return parentId;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}
	
	

}
