/*
 * A plain holder of nine String fields for one list entry, with a getter and setter for each and
 * no logic. Unlike the other beans here, it is not Serializable.
 */
package com.ralvotor.workflow.entity;

public class WorkListView {
	private String extTitle;
	private String extProcname;
	/**
	 * extCometime is stored as text, so sorting entries by it compares strings, not times, unless
	 * the stored format sorts the same way.
	 */
	private String extCometime;
	private String extFromuser;
	private String extProctype;
	private String extStepname;
	/**
	 * eai and activityId share names and types with fields of OutGoTransition. Values move between
	 * the two classes only through explicit getter and setter calls.
	 */
	private String eai;
	private String extName;
	private String activityId;

	public String getExtTitle() {
		return extTitle;
	}

	public void setExtTitle(String extTitle) {
		this.extTitle = extTitle;
	}

	public String getExtProcname() {
		return extProcname;
	}

	public void setExtProcname(String extProcname) {
		this.extProcname = extProcname;
	}

	public String getExtCometime() {
		return extCometime;
	}

	public void setExtCometime(String extCometime) {
		this.extCometime = extCometime;
	}

	public String getExtFromuser() {
		return extFromuser;
	}

	public void setExtFromuser(String extFromuser) {
		this.extFromuser = extFromuser;
	}

	public String getExtProctype() {
		return extProctype;
	}

	public void setExtProctype(String extProctype) {
		this.extProctype = extProctype;
	}

	public String getExtStepname() {
		return extStepname;
	}

	public void setExtStepname(String extStepname) {
		this.extStepname = extStepname;
	}

	public String getEai() {
		return eai;
	}

	public void setEai(String eai) {
		this.eai = eai;
	}

	public String getExtName() {
		return extName;
	}

	public void setExtName(String extName) {
		this.extName = extName;
	}

	public String getActivityId() {
		return activityId;
	}

	public void setActivityId(String activityId) {
		this.activityId = activityId;
	}

}
