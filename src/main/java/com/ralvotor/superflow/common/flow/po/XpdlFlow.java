/*
 * Holds one flow definition record: its identifier, numeric flow id, name, category, organisation
 * and unit codes, definition time, the XML definition text, a default form id and end settings.
 * The fields are public and also have getters and setters. The class has no logic of its own. It
 * is Serializable and implements Entity, so it can be passed wherever either type is required.
 */
package com.ralvotor.superflow.common.flow.po;

import com.base.common.entity.Entity;

import java.io.Serializable;

public class XpdlFlow implements Serializable,Entity{
	// 序列号
	public static final long serialVersionUID = 1L;
    public String id;						//UUID
    public Integer flowId;					//流程ID
    public String flowName;				//流程名称
    public String flowType;				//流程分类
    public String orgCode;
    /**
     * Kept as a String rather than a date type, so its format is whatever the caller supplies.
     */
    public String defTime;
    public String unitId;
    public String xpdlStr;					//流程定义XML信息
    public String defaultFormId;			//默认表单信息(启动需选择表单)
    public String allowDel;
    public String endType;
	public String endSql;
    
    
    public String getAllowDel() {
		return allowDel;
	}
	public void setAllowDel(String allowDel) {
		this.allowDel = allowDel;
	}
	public String getDefaultFormId() {
		return defaultFormId;
	}
	public void setDefaultFormId(String defaultFormId) {
		this.defaultFormId = defaultFormId;
	}
	/**
	 * Leaves every field null; callers fill the object through the setters or the public fields.
	 */
	public XpdlFlow(){
    	
    }
    /**
     * Sets the eight given fields only; id, allowDel, endType and endSql stay null and must be set
     * separately.
     */
    public XpdlFlow(Integer flowId, String flowName, String flowType,
			String orgCode, String defTime, String unitId, String xpdlStr,String defaultFormId) {
		super();
		this.flowId = flowId;
		this.flowName = flowName;
		this.flowType = flowType;
		this.orgCode = orgCode;
		this.defTime = defTime;
		this.xpdlStr = xpdlStr;
		this.unitId = unitId;
		this.defaultFormId = defaultFormId;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public Integer getFlowId() {
		return flowId;
	}
	public void setFlowId(Integer flowId) {
		this.flowId = flowId;
	}
	public String getFlowName() {
		return flowName;
	}
	public void setFlowName(String flowName) {
		this.flowName = flowName;
	}
	public String getFlowType() {
		return flowType;
	}
	public void setFlowType(String flowType) {
		this.flowType = flowType;
	}
	public String getOrgCode() {
		return orgCode;
	}
	public void setOrgCode(String orgCode) {
		this.orgCode = orgCode;
	}
	public String getDefTime() {
		return defTime;
	}
	public void setDefTime(String defTime) {
		this.defTime = defTime;
	}
	public String getUnitId() {
		return unitId;
	}
	public void setUnitId(String unitId) {
		this.unitId = unitId;
	}
	public String getXpdlStr() {
		return xpdlStr;
	}
	public void setXpdlStr(String xpdlStr) {
		this.xpdlStr = xpdlStr;
	}

	public String getEndType() {
		return endType;
	}
	public void setEndType(String endType) {
		this.endType = endType;
	}
	public String getEndSql() {
		return endSql;
	}
	public void setEndSql(String endSql) {
		this.endSql = endSql;
	}

}
