/*
 * Holds fourteen String properties for one routing transition, each read and written through a
 * plain getter and setter pair with no checks or derived values. The class has only the implicit
 * no-argument constructor, so callers create an empty instance and fill it one field at a time,
 * and any property left unset reads back as null. Nothing links the fields to each other, so the
 * code that fills an instance must keep ids such as processId and activityId consistent.
 */
package com.ralvotor.workflow.entity;

import java.io.Serializable;

/**
 * 流向路由中参与者信息
 */
public class OutGoTransition implements Serializable {
	private String eai;
	private String epi ;
	private String transName ;
	private String toActivity ;
	private String waitHuman ;
	private String userRealName ; 
	private String processId;
	private String isSelectNext;
	private String activityId ;
	private String dealType ;
	/** 
	 * 节点任务超时处理 1：超时长度
	 */
	private String dealTimeOutDay ;
	/**
	 * 条件转移是否可选 0:表示不可选   1：表示可选
	 */
	private String ifAllow ;
	/**
	 * 转移条件
	 */
	private String transCondition;
	/**
	 * 任务条件
	 */
	private String relation;
	
	/**
	 * ifAllow holds its flag as text, "0" or "1" per its field comment, so compare it with equals.
	 * A null or any other string is returned unchanged.
	 */
	public String getIfAllow() {
		return ifAllow;
	}
	public void setIfAllow(String ifAllow) {
		this.ifAllow = ifAllow;
	}
	/**
	 * The timeout length is also text. Converting it with Integer.parseInt throws
	 * NumberFormatException when it is null or not numeric.
	 */
	public String getDealTimeOutDay() {
		return dealTimeOutDay;
	}
	public void setDealTimeOutDay(String dealTimeOutDay) {
		this.dealTimeOutDay = dealTimeOutDay;
	}
	public String getDealType() {
		return dealType;
	}
	public void setDealType(String dealType) {
		this.dealType = dealType;
	}
	public String getIsSelectNext() {
		return isSelectNext;
	}
	public void setIsSelectNext(String isSelectNext) {
		this.isSelectNext = isSelectNext;
	}
	public String getEai() {
		return eai;
	}
	public void setEai(String eai) {
		this.eai = eai;
	}
	public String getEpi() {
		return epi;
	}
	public void setEpi(String epi) {
		this.epi = epi;
	}
	public String getTransName() {
		return transName;
	}
	public void setTransName(String transName) {
		this.transName = transName;
	}
	public String getToActivity() {
		return toActivity;
	}
	public void setToActivity(String toActivity) {
		this.toActivity = toActivity;
	}
	public String getWaitHuman() {
		return waitHuman;
	}
	public void setWaitHuman(String waitHuman) {
		this.waitHuman = waitHuman;
	}
	public String getProcessId() {
		return processId;
	}
	public void setProcessId(String processId) {
		this.processId = processId;
	}
	public String getActivityId() {
		return activityId;
	}
	public void setActivityId(String activityId) {
		this.activityId = activityId;
	}
	public String getUserRealName() {
		return userRealName;
	}
	public void setUserRealName(String userRealName) {
		this.userRealName = userRealName;
	}
	public String getTransCondition() {
		return transCondition;
	}
	public void setTransCondition(String transCondition) {
		this.transCondition = transCondition;
	}
	public String getRelation() {
		return relation;
	}
	public void setRelation(String relation) {
		this.relation = relation;
	}
	

}
