/*
 * A plain bean with no logic; every setter stores its argument as given, null included. Because it
 * implements Entity, it can go through every EntityManager method.
 */
package com.ralvotor.apptest.po;

import com.base.common.entity.Entity;

import java.io.Serializable;

/** the detail rows (qualifications) of a TZjyijizz form */
public class TZjyijizzMx  implements Serializable,Entity {

    // Fields   
    private static final long serialVersionUID = 11L;

	/**
	 * A String key, matching the String parameter of EntityManager.searchByID.
	 */
	private String id;
    private String forminstid;
    private String zzmc;
    private String zzdj;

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

    public String getZzmc() {
        return this.zzmc;
    }
    
    public void setZzmc(String zzmc) {
        this.zzmc = zzmc;
    }

    public String getZzdj() {
        return this.zzdj;
    }
    
    public void setZzdj(String zzdj) {
        this.zzdj = zzdj;
    }
}
