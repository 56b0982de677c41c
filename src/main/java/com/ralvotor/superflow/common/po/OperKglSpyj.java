/*
 * Serializable record of one approval outcome for a form instance, kept as string fields with
 * getters and setters and no validation or conversion. Every field, including mark and checkDate,
 * is a free-form String, so callers decide the format of the pass flag and of the date.
 */
package com.ralvotor.superflow.common.po;

import com.base.common.entity.Entity;

import java.io.Serializable;

public class OperKglSpyj implements Serializable,Entity {

	// Fields
	private static final long serialVersionUID = 9L;
	
	private String id;            //id                
	private String forminstid;    //表单的实例ID
	private String fusername;     //申请表的申请人
	private String applyCardId;   //申请表中的身份证
	private String auditPerson;   //经办人--审核人
	private String person;        //不通过的人
	private String idea;          //不通过的原因
	/**
	 * Stored as given text; the class never checks it against fixed values, so null or any string
	 * is accepted.
	 */
	private String mark;          //是否通过
	private String checkDate;     //审批的时间


	// Constructors

	/** default constructor */
	public OperKglSpyj() {
	}

	/**
	 * Fills every field except id, which stays null until setId is called, so an instance built
	 * here has no identity yet.
	 */
	public OperKglSpyj(String forminstid, String fusername, String applyCardId, String auditPerson, String person,
			String idea, String mark, String checkDate) {
		super();
		this.forminstid = forminstid;
		this.fusername = fusername;
		this.applyCardId = applyCardId;
		this.auditPerson = auditPerson;
		this.person = person;
		this.idea = idea;
		this.mark = mark;
		this.checkDate = checkDate;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getForminstid() {
		return forminstid;
	}

	public void setForminstid(String forminstid) {
		this.forminstid = forminstid;
	}

	public String getFusername() {
		return fusername;
	}

	public void setFusername(String fusername) {
		this.fusername = fusername;
	}

	public String getApplyCardId() {
		return applyCardId;
	}

	public void setApplyCardId(String applyCardId) {
		this.applyCardId = applyCardId;
	}

	public String getAuditPerson() {
		return auditPerson;
	}

	public void setAuditPerson(String auditPerson) {
		this.auditPerson = auditPerson;
	}

	public String getPerson() {
		return person;
	}

	public void setPerson(String person) {
		this.person = person;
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

	public String getCheckDate() {
		return checkDate;
	}

	public void setCheckDate(String checkDate) {
		this.checkDate = checkDate;
	}
	
	
	

}
