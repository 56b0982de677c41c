/*
 * Serializable data holder for six string fields, an id, a form instance id, a user name and three
 * others, implementing the Entity interface imported from com.base.common.entity. Its state is set
 * through one of three constructors or the setters and read back through the getters, with no
 * checks or derived values.
 */
package com.ralvotor.apptest.po;

import com.base.common.entity.Entity;

import java.io.Serializable;

public class TZjyijizz  implements Serializable,Entity {

    // Fields   
    private static final long serialVersionUID = 10L;

	/**
	 * All fields start as null and stay null until a constructor or setter assigns them; no method
	 * here checks for null or empty values.
	 */
	private String id;
    private String forminstid;
    private String username;
    private String sqdw;
    private String xyzz;
    private String shenqingzz;

    // Constructors

    /** default constructor */
    public TZjyijizz() {
    }

	/** minimal constructor */
    public TZjyijizz(String id) {
        // Only the id is set here; the other five fields remain null.
        this.id = id;
    }
    
    /** full constructor */
    public TZjyijizz(String id, String forminstid, String username, String sqdw, String xyzz, String shenqingzz) {
        this.id = id;
        this.forminstid = forminstid;
        this.username = username;
        this.sqdw = sqdw;
        this.xyzz = xyzz;
        this.shenqingzz = shenqingzz;
    }

   
    // Property accessors

    public String getId() {
        return this.id;
    }
    
    public void setId(String id) {
        this.id = id;
    }

    public String getForminstid() {
        return this.forminstid;
    }
    
    public void setForminstid(String forminstid) {
        this.forminstid = forminstid;
    }

    public String getUsername() {
        return this.username;
    }
    
    public void setUsername(String username) {
        this.username = username;
    }

    public String getSqdw() {
        return this.sqdw;
    }
    
    public void setSqdw(String sqdw) {
        this.sqdw = sqdw;
    }

    public String getXyzz() {
        return this.xyzz;
    }
    
    public void setXyzz(String xyzz) {
        this.xyzz = xyzz;
    }

    public String getShenqingzz() {
        return this.shenqingzz;
    }
    
    public void setShenqingzz(String shenqingzz) {
        this.shenqingzz = shenqingzz;
    }

	/**
	 * Static accessor for the fixed serialization version (10); it is shared by all instances and
	 * reads no object state.
	 */
	public static long getSerialVersionUID() {
		return serialVersionUID;
	}
}
