/*
 * Holds one entry of a workflow work list as a mutable, serializable bean. It records the step and
 * process instance ids, who must act and on whose behalf, the receiving unit and post, the page
 * address, step and process names, title, arrival time and a start-step marker. All 16 fields are
 * Strings, and each getter and setter pair reads or replaces one field with no checking. The full
 * constructor sets all 16 fields, and the one-argument constructor sets only id.
 */
package com.ralvotor.workflow.entity;

import java.io.Serializable;

/**
 * Silences the compiler warning about the missing serialVersionUID. The runtime still derives one
 * from the class shape, so changing members breaks reading instances serialized before the change.
 */
@SuppressWarnings("serial")
public class AfWorklistHistory implements Serializable{
	public AfWorklistHistory() {
	}
	
	public AfWorklistHistory(String pk) {
		// Every other field stays null, so each getter except getId returns null until its setter
		// runs.
		this.id = pk;
	}
	
	/**
	 * All 16 parameters are String, so the compiler cannot catch two swapped arguments such as eai
	 * and epi; callers must follow this order exactly.
	 */
	public AfWorklistHistory(String id,String eai,String waitHuman,String lockStatus,String outHuman,String deptId,String deskId,String extUri,String extStepname,String extFromuser,String processId,String extProcname,String epi,String extTitle,String cometime,String isStart){
		this.id=id;
		this.eai=eai;
		this.waitHuman=waitHuman;
		this.lockStatus=lockStatus;
		this.outHuman=outHuman;
		this.deptId=deptId;
		this.deskId=deskId;
		this.extUri=extUri;
		this.extStepname=extStepname;
		this.extFromuser=extFromuser;
		this.processId=processId;
		this.extProcname=extProcname;
		this.epi=epi;
		this.extTitle=extTitle;
		this.cometime=cometime;
		this.isStart=isStart;
	}
	
	//属性
	private String id;//id  
	private String eai;//环节实例id     
	private String waitHuman;//待处理人  
	/**
	 * Kept as free text; this class neither defines nor enforces the lock values.
	 */
	private String lockStatus;//工作锁定状态 
	private String outHuman;//委托处理人   
	private String deptId;//待办单位 
	private String deskId;//待办职位    
	private String extUri;//页面地址   
	private String extStepname;//节点名称 
	private String extFromuser;//来自何人转交  
	private String processId;//流程定义key
	private String extProcname;//流程名称   
	private String epi;//流程实例id    
	private String extTitle;//工作标题   
	/**
	 * The arrival time is a String with no parsing or format check here. Sorting on it orders
	 * text, not instants, unless every writer uses one fixed zero-padded pattern.
	 */
	private String cometime;//到达时间  
	/**
	 * A textual flag, not a boolean; any string or null is accepted.
	 */
	private String isStart;//是否是开始节点  

	/**
	 *bean属性 AfWorklistHistory_id
	 */
	public String getId() {
		return id;
	}

	/**
	 *bean属性 AfWorklistHistory_id
	 */
	public void setId(String id) {
		this.id = id;
	}

	/**
	 *bean属性 AfWorklistHistory_流程实例id
	 */
	public String getEai() {
		// Returns the eai field, which is separate from epi; neither value is derived from the
		// other here.
		return eai;
	}

	/**
	 *bean属性 AfWorklistHistory_流程实例id
	 */
	public void setEai(String eai) {
		this.eai = eai;
	}

	/**
	 *bean属性 AfWorklistHistory_待处理人
	 */
	public String getWaitHuman() {
		return waitHuman;
	}

	/**
	 *bean属性 AfWorklistHistory_待处理人
	 */
	public void setWaitHuman(String waitHuman) {
		this.waitHuman = waitHuman;
	}

	/**
	 *bean属性 AfWorklistHistory_工作锁定状态
	 */
	public String getLockStatus() {
		return lockStatus;
	}

	/**
	 *bean属性 AfWorklistHistory_工作锁定状态
	 */
	public void setLockStatus(String lockStatus) {
		this.lockStatus = lockStatus;
	}

	/**
	 *bean属性 AfWorklistHistory_委托处理人
	 */
	public String getOutHuman() {
		return outHuman;
	}

	/**
	 *bean属性 AfWorklistHistory_委托处理人
	 */
	public void setOutHuman(String outHuman) {
		this.outHuman = outHuman;
	}

	/**
	 *bean属性 AfWorklistHistory_待办单位
	 */
	public String getDeptId() {
		return deptId;
	}

	/**
	 *bean属性 AfWorklistHistory_待办单位
	 */
	public void setDeptId(String deptId) {
		this.deptId = deptId;
	}

	/**
	 *bean属性 AfWorklistHistory_待办职位
	 */
	public String getDeskId() {
		return deskId;
	}

	/**
	 *bean属性 AfWorklistHistory_待办职位
	 */
	public void setDeskId(String deskId) {
		this.deskId = deskId;
	}

	/**
	 *bean属性 AfWorklistHistory_页面地址
	 */
	public String getExtUri() {
		return extUri;
	}

	/**
	 *bean属性 AfWorklistHistory_页面地址
	 */
	public void setExtUri(String extUri) {
		this.extUri = extUri;
	}

	/**
	 *bean属性 AfWorklistHistory_节点名称
	 */
	public String getExtStepname() {
		return extStepname;
	}

	/**
	 *bean属性 AfWorklistHistory_节点名称
	 */
	public void setExtStepname(String extStepname) {
		this.extStepname = extStepname;
	}

	/**
	 *bean属性 AfWorklistHistory_来自何人转交
	 */
	public String getExtFromuser() {
		return extFromuser;
	}

	/**
	 *bean属性 AfWorklistHistory_来自何人转交
	 */
	public void setExtFromuser(String extFromuser) {
		this.extFromuser = extFromuser;
	}
	
	/**
	 *bean属性 AfWorklistHistory_流程定义key
	 */
	public String getProcessId() {
		return processId;
	}

	/**
	 *bean属性 AfWorklistHistory_流程定义key
	 */
	public void setProcessId(String processId) {
		this.processId = processId;
	}

	/**
	 *bean属性 AfWorklistHistory_流程名称
	 */
	public String getExtProcname() {
		return extProcname;
	}

	/**
	 *bean属性 AfWorklistHistory_流程名称
	 */
	public void setExtProcname(String extProcname) {
		this.extProcname = extProcname;
	}

	/**
	 *bean属性 AfWorklistHistory_流程实例id
	 */
	public String getEpi() {
		return epi;
	}

	/**
	 *bean属性 AfWorklistHistory_流程实例id
	 */
	public void setEpi(String epi) {
		this.epi = epi;
	}

	/**
	 *bean属性 AfWorklistHistory_工作标题
	 */
	public String getExtTitle() {
		return extTitle;
	}

	/**
	 *bean属性 AfWorklistHistory_工作标题
	 */
	public void setExtTitle(String extTitle) {
		this.extTitle = extTitle;
	}

	/**
	 *bean属性 AfWorklistHistory_到达时间
	 */
	public String getCometime() {
		return cometime;
	}

	/**
	 *bean属性 AfWorklistHistory_到达时间
	 */
	public void setCometime(String cometime) {
		this.cometime = cometime;
	}

	/**
	 *bean属性 AfWorklistHistory_是否是开始节点
	 */
	public String getIsStart() {
		return isStart;
	}

	/**
	 *bean属性 AfWorklistHistory_是否是开始节点
	 */
	public void setIsStart(String isStart) {
		this.isStart = isStart;
	}
	
	
}
